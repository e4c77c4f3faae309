/*
 * Stores the time picked for the start of the push window in pushTime1 and shows it after the
 * "from" label.
 */
package com.velredex;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class FromTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final GameSettingsFromClickListener parent;

    FromTimeSetListener(GameSettingsFromClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onTimeSet(TimePicker view, int hour, int minute) {
        // Only the minutes are zero-padded, so 9 and 5 give "9:05" and 14 and 30 give "14:30"; the
        // hour is never padded.
        parent.activity.pushTime1 = hour + ":" + (minute < 10 ? "0" + minute : minute);
        parent.activity.pushTime1View.setText(parent.activity.getString(R.string.lbl_from) + parent.activity.pushTime1);

    }
}
