/*
 * Shows a 24-hour time picker whose result goes through TillTimeSetListener into the activity's
 * pushTime2, the end of the push window.
 */
package com.velredex;

import android.app.TimePickerDialog;
import android.view.View;

import java.util.Calendar;

import unnamed.UiUtils;

class GameSettingsTillClickListener implements View.OnClickListener {
    final GameSettingsActivity activity;

    GameSettingsTillClickListener(GameSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UiUtils.pressFeedback(v);
        // The picker opens at the device's current local time, not at the stored pushTime2.
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        // The final true selects 24-hour mode, which matches the H:MM strings the set listener
        // builds.
        TimePickerDialog tPD = new TimePickerDialog(activity, new TillTimeSetListener(this), hour, minute, true);
        tPD.setTitle(activity.getString(R.string.lbl_select_time));
        tPD.show();
    }
}
