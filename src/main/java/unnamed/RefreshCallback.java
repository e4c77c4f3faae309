/*
 * Receives a refresh's status and inventory; the inventory is null after a failed query.
 */
package unnamed;

public interface RefreshCallback {
    void onComplete(RefreshStatus status, Inventory inventory);
}
