/*
 * Handles the result of an inventory query. On success it stores the entries found for "m3" and
 * "m12" in the app's trialPurchase and fullPurchase fields, then disposes of the billing helper
 * and clears it.
 */
package com.velredex;

import android.util.Log;

import unnamed.RefreshCallback;
import unnamed.RefreshStatus;
import unnamed.Inventory;

class InventoryListener implements RefreshCallback {
    final VelreDexApp app;

    InventoryListener(VelreDexApp app) {
        this.app = app;
    }

    @Override
    public void onComplete(RefreshStatus result,
                           Inventory inventory) {

        Log.d("VelreDexApp", "Query inventory finished.");
        // A cleared helper makes any later callback return here. A failed result returns below and
        // leaves the helper in place.
        if (this.app.billingHelper == null) return;

        // Is it a failure?
        if (result.isFailure()) {
            return;
        }

        Log.d("VelreDexApp", "Query inventory was successful.");

        /*
         * Look up the trial and full purchases.
         */
        this.app.trialPurchase = inventory.findEntry("m3");
        this.app.fullPurchase = inventory.findEntry("m12");

        this.app.billingHelper.dispose();
        this.app.billingHelper = null;
    }
}
