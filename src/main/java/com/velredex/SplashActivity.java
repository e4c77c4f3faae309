package com.velredex;

import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Launcher screen. Its logo animation starts after a short delay; when the animation ends the
 * welcome screen opens, and every touch postpones the start.
 */
public class SplashActivity extends VelreDexBaseActivity {
    Animation logoAnimation;
    private final Handler handler = new Handler();
    private StartTaskRunnable pendingStart;

    final void scheduleNavigation(long delayMillis) {
        handler.removeCallbacks(pendingStart);
        pendingStart = new StartTaskRunnable(this);
        handler.postDelayed(pendingStart, delayMillis);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        logoAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_top);
        logoAnimation.setAnimationListener(new SplashAnimationListener(this));
        // Bound now but held back until StartTaskRunnable starts it.
        logoAnimation.setStartTime(Long.MAX_VALUE);
        findViewById(R.id.logo).setAnimation(logoAnimation);
        findViewById(R.id.splash).setOnTouchListener(new SkipSplashTouchListener(this));
        scheduleNavigation(1000);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(pendingStart);
        super.onDestroy();
    }
}
