/*
 * Dialog button handler on the statistics screen that clears the RATE_APP flag and opens the store
 * details page for this app's own package.
 */
package com.velredex;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class RateAppListener implements DialogInterface.OnClickListener {
    final StatisticActivity statisticActivity;
    RateAppListener(StatisticActivity statisticActivity) {
        this.statisticActivity = statisticActivity;
    }
    @Override public void onClick(DialogInterface arg0, int arg1) {
        // The flag is cleared before the store is opened, so it stays false even when no app can
        // handle the link.
        statisticActivity.prefs.edit().putBoolean("RATE_APP", false).apply();
        Uri uri = Uri.parse("market://details?id=" + statisticActivity.getPackageName());
        Intent toGoogleMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            statisticActivity.startActivity(toGoogleMarket);
        } catch (ActivityNotFoundException e) {
            // No app store on the device: the user stays on the statistics.
        }
    }
}
