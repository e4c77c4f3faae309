/*
 * Shows a dialog of the activity's periodOptions and passes the tapped row to
 * PeriodSelectListener.
 */
package com.velredex;

import android.app.AlertDialog;
import android.view.View;

import unnamed.UiUtils;

class GameSettingsPeriodClickListener implements View.OnClickListener {
    final GameSettingsActivity activity;

    GameSettingsPeriodClickListener(GameSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UiUtils.pressFeedback(v);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.lbl_select_period);
        // PeriodSelectListener maps rows by position only (0 to 15, 1 to 30, 2 to 45 minutes) and
        // ignores the labels, so the order of periodOptions decides what each row means.
        builder.setItems(activity.periodOptions, new PeriodSelectListener(this));
        builder.create()
                .show();
    }
}
