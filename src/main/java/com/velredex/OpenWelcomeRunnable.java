/*
 * Leaves the splash screen for WelcomeActivity; SplashAnimationListener posts it after the logo
 * animation ends.
 */
package com.velredex;

import android.content.Intent;

class OpenWelcomeRunnable implements Runnable {
    final SplashAnimationListener animationListener;
    OpenWelcomeRunnable(SplashAnimationListener animationListener) {
        this.animationListener = animationListener;
    }
    public void run() {
        Intent i = new Intent(animationListener.splashActivity, WelcomeActivity.class);
        animationListener.splashActivity.startActivity(i);
        // Finishing removes the splash activity from the back stack, so Back from the welcome
        // screen does not return to it.
        animationListener.splashActivity.finish();
    }
}
