/*
 * Handles OK in the post-purchase restart dialog: it vibrates, then kills the app's own process,
 * so the user must start the app again.
 */
package com.velredex;

import android.content.DialogInterface;

import unnamed.UiUtils;

class PurchaseRestartClickListener implements DialogInterface.OnClickListener {
    final SubscriptionPurchaseListener parent;

    PurchaseRestartClickListener(SubscriptionPurchaseListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UiUtils.vibrate(parent.activity);
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
