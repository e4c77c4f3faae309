/*
 * Maps the tapped row of the period dialog to a push period in minutes and shows it.
 */
package com.velredex;

import android.content.DialogInterface;

class PeriodSelectListener implements DialogInterface.OnClickListener {
    final GameSettingsPeriodClickListener parent;

    PeriodSelectListener(GameSettingsPeriodClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Row 0 gives 15, row 1 gives 30 and row 2 gives 45; any other position falls back to 15,
        // the same as row 0.
        switch (which) {
            case 0:
                parent.activity.pushPeriod = 15;
                break;
            case 1:
                parent.activity.pushPeriod = 30;
                break;
            case 2:
                parent.activity.pushPeriod = 45;
                break;
            default:
                parent.activity.pushPeriod = 15;
        }
        // The text is the number followed by the minute label string, for example 30 and then
        // lbl_minute.
        parent.activity.pushPeriodView
                .setText(String.valueOf(parent.activity.pushPeriod) + parent.activity.getString(R.string.lbl_minute));
    }
}
