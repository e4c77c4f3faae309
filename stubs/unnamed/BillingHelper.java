// Stand-in for the app store's billing service (no store can be reached here). It answers
// "unpaid": setup succeeds, inventories list the asked subscriptions with no purchase in them, and
// every purchase flow is refused.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import java.util.List;

public class BillingHelper {
    static final int RESPONSE_OK = 0;
    static final int RESPONSE_BILLING_UNAVAILABLE = 3;
    final Context context;
    final String key;
    boolean debugLogging;
    boolean disposed;
    boolean asyncInProgress;

    public BillingHelper(Context context, String key) {
        this.context = context.getApplicationContext();
        this.key = key;
    }

    public void enableDebugLogging(boolean enable) {
        debugLogging = enable;
    }

    public void startSetup(StatusCallback callback) {
        logDebug("Starting in-app billing setup.");
        if (callback != null) callback.onStatus(new RefreshStatus(RESPONSE_OK, "Setup successful."));
    }

    public Inventory queryInventory(boolean querySkuDetails, List<String> skus) throws RefreshException {
        Inventory inventory = new Inventory();
        if (skus != null) {
            for (String sku : skus) inventory.addGroup(new InventoryGroup(sku));
        }
        return inventory;
    }

    public void queryInventoryAsync(RefreshCallback callback) {
        asyncInProgress = true;
        new Thread(new InventoryRefreshTask(this, true, null, callback, new Handler())).start();
    }

    void endAsyncOperation() {
        asyncInProgress = false;
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, ItemCallback callback, String payload) {
        logDebug("Purchase of " + sku + " refused: no billing service.");
        if (callback != null) callback.onItem(new RefreshStatus(RESPONSE_BILLING_UNAVAILABLE, "Billing service unavailable."), null);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // No purchase flow is ever started, so no result belongs to this helper.
        return false;
    }

    public void dispose() {
        disposed = true;
    }

    private void logDebug(String msg) {
        if (debugLogging) Log.d("BillingHelper", msg);
    }
}
