/*
 * Dialog button handler that calls UiUtils.vibrate and then clears the saved words and sets their
 * saved time to -1 in the preferences it was given.
 */
package com.velredex;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import unnamed.UiUtils;

class ResetWordsListener implements DialogInterface.OnClickListener {
    final SettingsActivity settingsActivity;
    final SharedPreferences preferences;
    ResetWordsListener(SettingsActivity settingsActivity, SharedPreferences preferences) {
        this.settingsActivity = settingsActivity;
        this.preferences = preferences;
    }
    @Override public void onClick(DialogInterface arg0, int arg1) {
        UiUtils.vibrate(settingsActivity);
        // Each change uses its own editor and commit(), which writes synchronously, so both values
        // are stored by the time onClick returns.
        preferences.edit().putString("WORDS", "").commit();
        preferences.edit().putLong("TIME", -1).commit();
    }
}
