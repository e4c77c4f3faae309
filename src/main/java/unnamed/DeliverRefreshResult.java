/*
 * Runnable that passes a finished refresh's status and inventory to the originating task's
 * callback; InventoryRefreshTask posts it through the task's Handler, so the callback runs on that
 * Handler's thread.
 */
package unnamed;

class DeliverRefreshResult implements Runnable {
    final InventoryRefreshTask task;
    final RefreshStatus status;
    final Inventory result;

    DeliverRefreshResult(InventoryRefreshTask task, RefreshStatus status, Inventory result) {
        this.task = task;
        this.status = status;
        this.result = result;
    }

    @Override
    public void run() {
        task.callback.onComplete(status, result);
    }
}
