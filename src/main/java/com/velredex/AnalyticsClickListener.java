/*
 * Dialog button handler for the settings screen whose only action is calling UiUtils.vibrate with
 * the activity; the dialog and the pressed button are ignored.
 */
package com.velredex;

import android.content.DialogInterface;

import unnamed.UiUtils;

class AnalyticsClickListener implements DialogInterface.OnClickListener {
    final SettingsActivity settingsActivity;
    AnalyticsClickListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }
    @Override public void onClick(DialogInterface arg0, int arg1) {
        UiUtils.vibrate(settingsActivity);
    }
}
