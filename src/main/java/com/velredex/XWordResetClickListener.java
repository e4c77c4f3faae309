/*
 * Confirms a crossword reset: it vibrates, hides the finish menu item, shows the close item, marks
 * a restore as pending and saves the history.
 */
package com.velredex;

import android.content.DialogInterface;

import unnamed.UiUtils;

class XWordResetClickListener implements DialogInterface.OnClickListener {
    final XWordActivity activity;

    XWordResetClickListener(XWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UiUtils.vibrate(activity);
        activity.finishMenuItem.setVisible(false);
        activity.closeMenuItem.setVisible(true);
        activity.pendingRestore = true;
        activity.saveHistory();
    }
}
