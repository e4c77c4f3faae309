/*
 * Each touch on the watched view asks SplashActivity to schedule navigation with 3000; returning
 * false leaves the touch unconsumed, so the view still handles it.
 */
package com.velredex;

import android.view.MotionEvent;
import android.view.View;

class SkipSplashTouchListener implements View.OnTouchListener {
    final SplashActivity splashActivity;
    SkipSplashTouchListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }
    @Override public boolean onTouch(View v, MotionEvent event) {
        splashActivity.scheduleNavigation(3000);
        return false;
    }
}
