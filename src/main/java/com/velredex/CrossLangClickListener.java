/*
 * Shows a dialog listing the activity's langOptions when its view is tapped. The tapped row goes
 * to CrossLangSelectListener, which reaches the settings activity through this listener's activity
 * field.
 */
package com.velredex;

import android.app.AlertDialog;
import android.view.View;

import unnamed.UiUtils;

class CrossLangClickListener implements View.OnClickListener {
    final GameSettingsActivity activity;

    CrossLangClickListener(GameSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UiUtils.pressFeedback(v);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.lbl_cross_lang));
        // The rows are the langOptions entries themselves, so the index handed to the select
        // listener is a position in that array.
        builder.setItems(activity.langOptions, new CrossLangSelectListener(this));
        builder.create()
                .show();

    }
}
