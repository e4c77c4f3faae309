/*
 * Shows the grid-size dialog, which takes one of two forms depending on the app's purchase state.
 */
package com.velredex;

import android.app.AlertDialog;
import android.view.View;

import unnamed.UiUtils;

class GridSizeClickListener implements View.OnClickListener {
    final GameSettingsActivity activity;

    GridSizeClickListener(GameSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UiUtils.pressFeedback(v);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.lbl_cross_size));
        // Without a purchase the dialog shows only a message with Yes and No. Yes opens the
        // subscription screen through GridSizeResizeConfirmListener, No just closes the dialog,
        // and size stays as it was.
        if (activity.getTrainerApp()
                .isNoPurchase()) {
            builder.setMessage(activity.getString(R.string.msg_change_size_limited));
            builder.setPositiveButton(activity.getString(R.string.str_Yes), new GridSizeResizeConfirmListener(this));
            builder.setNegativeButton(activity.getString(R.string.str_No), null);
        } else {
            // With a purchase the sizeOptions rows are listed, and GridSizeSelectListener stores
            // the tapped position.
            builder.setItems(activity.sizeOptions, new GridSizeSelectListener(this));
        }
        builder.create()
                .show();
    }
}
