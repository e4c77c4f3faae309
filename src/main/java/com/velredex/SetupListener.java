/*
 * Runs when billing setup reports back. If setup succeeded and the app's helper is still present,
 * it queries inventory for "m3" and "m12" synchronously into app.inventory. It then also starts an
 * asynchronous query whose result goes to the app's InventoryListener.
 */
package com.velredex;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import unnamed.RefreshException;
import unnamed.StatusCallback;
import unnamed.RefreshStatus;

class SetupListener implements StatusCallback {
    final VelreDexApp app;

    SetupListener(VelreDexApp app) {
        this.app = app;
    }

    @Override
    public void onStatus(RefreshStatus result) {
        Log.d("VelreDexApp", "Setup finished.");

        if (!result.isSuccess()) {
            // There was a problem setting up billing.
            return;
        }

        // Billing is set up. Now get an inventory of what we own.
        if (this.app.billingHelper != null) {
            List<String> additionalSkuList = new ArrayList<String>();
            additionalSkuList.add("m3");
            additionalSkuList.add("m12");
            // A RefreshException only prints its stack trace. app.inventory then keeps its
            // previous value, and the asynchronous query below still starts.
            try {
                this.app.inventory = this.app.billingHelper.queryInventory(true, additionalSkuList);
            }
            catch (RefreshException refreshException) {
                refreshException.printStackTrace();
            }

            Log.d("VelreDexApp", "Setup successful. Querying inventory.");
            this.app.billingHelper.queryInventoryAsync(this.app.inventoryListener);
        }
    }
}
