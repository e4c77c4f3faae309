package com.velredex;

class StartTaskRunnable implements Runnable {
    final SplashActivity splashActivity;
    StartTaskRunnable(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }
    /**
     * When posted, calls start() on the splash activity's bridge.
     */
    public void run() {
        splashActivity.bridge.start();
    }
}
