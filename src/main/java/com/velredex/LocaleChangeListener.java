/*
 * Applies the activity's chosen appLocale to the default locale and to the base context's
 * resources, then ends the app's process.
 */
package com.velredex;

import android.content.DialogInterface;
import android.content.res.Configuration;

import java.util.Locale;

import unnamed.UiUtils;

class LocaleChangeListener implements DialogInterface.OnClickListener {
    final GameSettingsActivity activity;

    LocaleChangeListener(GameSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UiUtils.vibrate(activity);
        Configuration config = activity.getBaseContext()
                .getResources()
                .getConfiguration();
        // appLocale is used as a bare language code, with no country part.
        Locale locale = new Locale(activity.appLocale);
        Locale.setDefault(locale);
        config.locale = locale;
        activity.getBaseContext()
                .getResources()
                .updateConfiguration(config, activity.getBaseContext()
                        .getResources()
                        .getDisplayMetrics());
        // After the process is killed, the new locale takes effect only when the app is started
        // again, and nothing after this line runs.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
