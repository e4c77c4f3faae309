/*
 * Dialog button handler that calls UiUtils.vibrate and then restarts the game through
 * SettingsActivity.startGame with the stored mode and the activity's current words.
 */
package com.velredex;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import unnamed.UiUtils;

class ModeListener implements DialogInterface.OnClickListener {
    final SettingsActivity settingsActivity;
    final SharedPreferences preferences;
    ModeListener(SettingsActivity settingsActivity, SharedPreferences preferences) {
        this.settingsActivity = settingsActivity;
        this.preferences = preferences;
    }
    @Override public void onClick(DialogInterface arg0, int arg1) {
        UiUtils.vibrate(settingsActivity);
        // When no MODE has been saved, the mode passed on is 3.
        int nextMode = preferences.getInt("MODE", 3);
        settingsActivity.startGame(nextMode, settingsActivity.words);
    }
}
