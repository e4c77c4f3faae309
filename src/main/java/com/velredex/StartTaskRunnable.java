package com.velredex;

class StartTaskRunnable implements Runnable {
    final SplashActivity splashActivity;
    StartTaskRunnable(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }
    /**
     * When posted, starts the splash activity's logo animation.
     */
    public void run() {
        splashActivity.logoAnimation.start();
    }
}
