/*
 * Waits for the splash logo animation to end and then posts OpenWelcomeRunnable, which leaves the
 * splash screen two seconds later; start and repeat events are ignored.
 */
package com.velredex;

import android.os.Handler;
import android.view.animation.Animation;

class SplashAnimationListener implements Animation.AnimationListener {
    final SplashActivity splashActivity;
    SplashAnimationListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }
    @Override public void onAnimationStart(Animation arg0) {
    }
    @Override public void onAnimationEnd(Animation arg0) {
        // new Handler() binds to the calling thread's looper; the runnable keeps this listener to
        // reach the splash activity.
        new Handler().postDelayed(new OpenWelcomeRunnable(this), 2000);
    }
    @Override public void onAnimationRepeat(Animation arg0) {
    }
}
