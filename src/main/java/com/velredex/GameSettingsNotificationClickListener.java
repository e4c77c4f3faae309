/*
 * Flips the activity's train247 flag on each tap and logs the new value as an event.
 */
package com.velredex;

import android.content.Intent;
import android.view.View;

import unnamed.UiUtils;

class GameSettingsNotificationClickListener implements View.OnClickListener {
    final GameSettingsActivity activity;

    GameSettingsNotificationClickListener(GameSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UiUtils.pressFeedback(v);
        activity.train247 = !activity.train247;
        // Turning the flag off also stops XWordService at once; turning it on starts nothing here.
        if (!activity.train247) {
            activity.stopService(new Intent(activity, XWordService.class));
        }
        activity.getTrainerApp().sendEvent(activity.logTag, "NotificationSelected=" + String.valueOf(activity.train247));
    }
}
