/*
 * Callback that receives a RefreshStatus alone, without an inventory or an entry.
 */
package unnamed;

public interface StatusCallback {
    void onStatus(RefreshStatus status);
}
