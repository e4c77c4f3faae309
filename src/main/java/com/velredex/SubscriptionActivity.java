package com.velredex;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import unnamed.BillingHelper;
import unnamed.InventoryGroup;
import unnamed.PurchaseReceiver;
import unnamed.UiUtils;

/**
 * Offers the subscriptions, one button per product, and buys through its own billing helper.
 */
public class SubscriptionActivity extends VelreDexBaseActivity implements View.OnClickListener {
    private static final int PURCHASE_REQUEST = 10001;
    final String logTag = getClass().getSimpleName();
    BillingHelper billingHelper;
    PurchaseReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);
        showOffer(R.id.sku_m3, getTrainerApp().getThreeMonthSku());
        showOffer(R.id.sku_m12, getTrainerApp().getTwelveMonthSku());
        billingHelper = new BillingHelper(this, UiUtils.decodeEmpty());
        billingHelper.enableDebugLogging(true);
        billingHelper.startSetup(new SubscriptionSetupListener(this));
    }

    private void showOffer(int buttonId, InventoryGroup sku) {
        View button = findViewById(buttonId);
        button.setTag(sku);
        button.setVisibility(sku != null ? View.VISIBLE : View.GONE);
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        UiUtils.pressFeedback(v);
        InventoryGroup sku = (InventoryGroup) v.getTag();
        billingHelper.launchPurchaseFlow(this, sku.getId(), PURCHASE_REQUEST, new SubscriptionPurchaseListener(this), "");
    }

    /**
     * Runs the app's billing setup again, which queries its inventory and stores what is owned.
     */
    public void refreshInventory() {
        VelreDexApp app = getTrainerApp();
        app.billingHelper = new BillingHelper(app, UiUtils.decodeEmpty());
        app.billingHelper.startSetup(new SetupListener(app));
    }

    void logError(String message) {
        Log.e(logTag, message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        if (receiver != null) unregisterReceiver(receiver);
        billingHelper.dispose();
        billingHelper = null;
        super.onDestroy();
    }
}
