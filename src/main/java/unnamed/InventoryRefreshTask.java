/*
 * Performs one inventory query on whichever thread runs it and reports back through a Handler. The
 * outcome is either the loaded inventory with a default success status, or a null inventory with
 * the status carried by a RefreshException. endAsyncOperation follows in both cases, and a
 * DeliverRefreshResult is posted only when the loader is not disposed and a callback was supplied.
 */
package unnamed;

import android.os.Handler;

import java.util.List;

class InventoryRefreshTask implements Runnable {
    final BillingHelper loader;
    final boolean forceRefresh;
    final List items;
    final RefreshCallback callback;
    final Handler handler;

    InventoryRefreshTask(BillingHelper loader, boolean forceRefresh, List items, RefreshCallback callback, Handler handler) {
        this.loader = loader;
        this.forceRefresh = forceRefresh;
        this.items = items;
        this.callback = callback;
        this.handler = handler;
    }

    @Override
    public void run() {
        RefreshStatus status = new RefreshStatus(0, "Inventory refresh successful.");
        Inventory inventory = null;

        try {
            inventory = loader.queryInventory(forceRefresh, items);
        } catch (RefreshException e) {
            status = e.getStatus();
        }

        loader.endAsyncOperation();

        if (!loader.disposed && callback != null) {
            handler.post(new DeliverRefreshResult(this, status, inventory));
        }
    }
}
