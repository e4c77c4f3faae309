/*
 * Turns the tapped app-language row into a UiLanguage, stores its code as appLocale, shows its
 * label and logs it, then saves settings and asks for a restart.
 */
package com.velredex;

import android.content.DialogInterface;

class UiLangSelectListener implements DialogInterface.OnClickListener {
    final UiLangClickListener parent;

    UiLangSelectListener(UiLangClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The language is looked up by the row's label text, so each appLangOptions entry must be
        // a label UiLanguage.fromLabel recognises.
        UiLanguage ul = UiLanguage.fromLabel(parent.activity.appLangOptions[which].toString(), parent.activity.getTrainerApp());
        parent.activity.appLocale = ul.getCode();
        parent.activity.appLangView.setText(ul.getLabel(parent.activity.getTrainerApp()));
        parent.activity.getTrainerApp()
                .sendEvent(parent.activity.logTag, "AppLangSelected=" + parent.activity.appLocale);
        // Settings are saved before the restart prompt, so the new appLocale is already stored
        // when the dialog appears.
        parent.activity.saveSettings();
        parent.activity.showRestartDialog();
    }
}
