/*
 * Reacts to the end of billing setup by starting to listen for purchase-update broadcasts.
 */
package com.velredex;

import android.content.IntentFilter;
import android.util.Log;

import unnamed.PurchaseReceiver;
import unnamed.RefreshStatus;
import unnamed.StatusCallback;

class SubscriptionSetupListener implements StatusCallback {
    final SubscriptionActivity activity;

    SubscriptionSetupListener(SubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStatus(RefreshStatus result) {
        Log.d(activity.logTag, "Setup finished.");

        // The receiver is created and registered only when setup succeeded and billingHelper is
        // still set; otherwise activity.receiver is left as it was.
        if (result.isSuccess() && activity.billingHelper != null) {
            activity.receiver = new PurchaseReceiver(activity);
            IntentFilter intentFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
            activity.registerReceiver(activity.receiver, intentFilter);
        }
    }
}
