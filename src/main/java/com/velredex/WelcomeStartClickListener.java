package com.velredex;

import android.content.Intent;
import android.view.View;

import unnamed.UiUtils;

class WelcomeStartClickListener implements View.OnClickListener {
    final WelcomeFragment fragment;

    WelcomeStartClickListener(WelcomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        UiUtils.vibrate2(fragment.g());
        Intent intent = new Intent(fragment.g(), SettingsActivity.class);
        fragment.g().startActivity(intent);
        // Finishing the activity drops the welcome screen, so Back from settings does not return
        // here.
        fragment.g().finish();
    }
}
