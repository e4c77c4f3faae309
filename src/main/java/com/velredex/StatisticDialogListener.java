/*
 * Dialog button handler on the statistics screen whose only action is calling
 * StatisticActivity.returnToSettings, whichever button was pressed.
 */
package com.velredex;

import android.content.DialogInterface;

class StatisticDialogListener implements DialogInterface.OnClickListener {
    final StatisticActivity statisticActivity;
    StatisticDialogListener(StatisticActivity statisticActivity) {
        this.statisticActivity = statisticActivity;
    }
    @Override public void onClick(DialogInterface arg0, int arg1) {
        statisticActivity.returnToSettings();
    }
}
