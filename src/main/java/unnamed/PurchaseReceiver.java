package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velredex.SubscriptionActivity;

/**
 * Made with the subscription screen: when the store reports changed purchases, the app's
 * inventory is queried again.
 */
public class PurchaseReceiver extends BroadcastReceiver {
    private final SubscriptionActivity activity;

    public PurchaseReceiver(SubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.refreshInventory();
    }
}
