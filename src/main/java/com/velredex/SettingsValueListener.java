/*
 * Dialog button handler built for one settings entry; a click calls UiUtils.vibrate and passes the
 * stored position and value to SettingsActivity.chooseLevel, whichever button was pressed.
 */
package com.velredex;

import android.content.DialogInterface;

import unnamed.UiUtils;

class SettingsValueListener implements DialogInterface.OnClickListener {
    final SettingsActivity settingsActivity;
    final int position;
    final String value;
    SettingsValueListener(SettingsActivity settingsActivity, int position, String value) {
        this.settingsActivity = settingsActivity;
        this.position = position;
        this.value = value;
    }
    @Override public void onClick(DialogInterface arg0, int arg1) {
        UiUtils.vibrate(settingsActivity);
        settingsActivity.chooseLevel(position, value);
    }
}
