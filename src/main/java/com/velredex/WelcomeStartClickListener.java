/*
 * Handles the welcome screen's start button: it vibrates, opens SettingsActivity and finishes the
 * host activity, so back does not return to the welcome screen.
 */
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
        UiUtils.vibrate(fragment.getActivity());
        Intent intent = new Intent(fragment.getActivity(), SettingsActivity.class);
        fragment.getActivity().startActivity(intent);
        fragment.getActivity().finish();
    }
}
