/*
 * Dialog button handler whose only action is calling SettingsActivity.openSubscription; unlike the
 * neighbouring handlers it does not call UiUtils.vibrate.
 */
package com.velredex;

import android.content.DialogInterface;

class ResetSettingsListener implements DialogInterface.OnClickListener {
    final SettingsActivity settingsActivity;
    ResetSettingsListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }
    @Override public void onClick(DialogInterface arg0, int arg1) {
        settingsActivity.openSubscription();
    }
}
