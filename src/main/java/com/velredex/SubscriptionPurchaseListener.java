/*
 * Handles the result of a subscription purchase. A failure is logged through the activity; a
 * success shows a restart dialog whose OK kills the process through PurchaseRestartClickListener.
 */
package com.velredex;

import android.app.AlertDialog;
import android.util.Log;

import unnamed.InventoryEntry;
import unnamed.ItemCallback;
import unnamed.RefreshStatus;

class SubscriptionPurchaseListener implements ItemCallback {
    final SubscriptionActivity activity;

    SubscriptionPurchaseListener(SubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItem(RefreshStatus result, InventoryEntry purchase) {
        Log.d(activity.logTag, "Purchase finished: " + result + ", purchase: " + purchase);
        if (result.isFailure()) {
            activity.logError("Error purchasing: " + result);
            return;
        } else {
            AlertDialog.Builder alize = new AlertDialog.Builder(activity);
            alize.setMessage(R.string.lbl_restart_app);
            alize.setPositiveButton(activity.getResources()
                    .getString(R.string.str_Ok), new PurchaseRestartClickListener(this));
            // The dialog cannot be cancelled, so neither back nor a tap outside it closes it; only
            // OK does, and that ends the process.
            alize.setCancelable(false);
            AlertDialog alert = alize.create();
            alert.show();
            Log.d(activity.logTag, "Purchase successful.");
        }

    }
}
