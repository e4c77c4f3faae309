/*
 * Shows a dialog listing the activity's appLangOptions and passes the tapped row to
 * UiLangSelectListener.
 */
package com.velredex;

import android.app.AlertDialog;
import android.view.View;

import unnamed.UiUtils;

class UiLangClickListener implements View.OnClickListener {
    final GameSettingsActivity activity;

    UiLangClickListener(GameSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UiUtils.pressFeedback(v);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.lbl_ui_lang));
        // The rows are the appLangOptions entries themselves, so the select listener reads the
        // label back by the tapped index.
        builder.setItems(activity.appLangOptions, new UiLangSelectListener(this));
        builder.create()
                .show();

    }
}
