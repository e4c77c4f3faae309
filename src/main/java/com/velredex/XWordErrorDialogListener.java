/*
 * Handles the error dialog's button by vibrating; the dialog's own button handling closes it.
 */
package com.velredex;

import android.content.DialogInterface;

import unnamed.UiUtils;

class XWordErrorDialogListener implements DialogInterface.OnClickListener {
    final XWordActivity activity;

    XWordErrorDialogListener(XWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UiUtils.vibrate(activity);
    }
}
