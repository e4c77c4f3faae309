/*
 * Callback interface delivering a RefreshStatus together with one InventoryEntry.
 */
package unnamed;

public interface ItemCallback {
    void onItem(RefreshStatus status, InventoryEntry entry);
}
