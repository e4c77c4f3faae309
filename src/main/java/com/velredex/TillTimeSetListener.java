/*
 * Stores the time picked for the end of the push window in pushTime2 and shows it after the "till"
 * label.
 */
package com.velredex;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class TillTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final GameSettingsTillClickListener parent;

    TillTimeSetListener(GameSettingsTillClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onTimeSet(TimePicker view, int hour, int minute) {
        // Only the minutes are zero-padded, so 9 and 5 give "9:05" and 14 and 30 give "14:30"; the
        // hour is never padded.
        parent.activity.pushTime2 = hour + ":" + (minute < 10 ? "0" + minute : minute);
        parent.activity.pushTime2View.setText(parent.activity.getString(R.string.lbl_till) + parent.activity.pushTime2);

    }
}
