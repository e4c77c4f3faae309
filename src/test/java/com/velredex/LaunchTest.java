/*
 * Runs the launch path under Robolectric with native graphics on a 360 × 640 dp xhdpi screen. Each
 * activity is built from the intent the previous one started, so the tests follow the chain of
 * screens instead of opening them directly. Helpers advance the main looper, step view animations
 * by hand and save the pixels of each screen. The timing tests check that the splash hands over
 * after its animation, or later when touched, and that the welcome pager cycles through three
 * pages.
 */
package com.velredex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * Starts the app as its launcher does and follows it as a user would: splash, welcome pager,
 * start button, hub. A PNG of each screen goes to target/screens/ (the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchTest {

    static void screenshot(Activity activity, String name) throws IOException {
        // Idles first so that pending layout and posted work have run and the decor view has a
        // size before it is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Stands in for the frames Robolectric does not draw: advances the clock, stepping the view's animation. */
    static void frames(View view, long millis) {
        // Works in 50 ms steps, so 900 ms runs 18 steps and a span that is not a multiple of 50 is
        // rounded up to the next step.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Animation animation = view.getAnimation();
            // Asking for the transformation at the current animation time lets the animation pass
            // its end, at which point Android's Animation calls its listener's end callback.
            if (animation != null) animation.getTransformation(AnimationUtils.currentAnimationTimeMillis(), new Transformation());
        }
    }

    static Intent nextStarted(Activity activity, Class<?> expected) {
        // Takes the intent from Robolectric's queue of started activities, so each call consumes
        // one and a second call sees the next one or null.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no activity started from " + activity.getClass().getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void launcherLeadsThroughWelcomeToTheHub() throws IOException {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Building the splash with the launcher's intent gives it the action and category the home
        // screen would send.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        screenshot(splash, "1-splash");
        // 5000 ms of clock and animation steps lets the splash finish and start the welcome
        // screen.
        frames(splash.findViewById(R.id.logo), 5000);

        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, nextStarted(splash, WelcomeActivity.class)).setup().get();
        screenshot(welcome, "2-welcome");
        welcome.findViewById(R.id.start).performClick();

        Activity hub = Robolectric.buildActivity(SettingsActivity.class, nextStarted(welcome, SettingsActivity.class)).setup().get();
        screenshot(hub, "3-hub");
        assertEquals(View.VISIBLE, hub.findViewById(R.id.level_easy).getVisibility());
    }

    @Test
    public void aTouchOnTheSplashPostponesTheWelcomeScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View logo = splash.findViewById(R.id.logo);
        // The touch comes 900 ms in; 2900 ms later, 3800 in all, nothing has started, and after
        // 5000 more the welcome screen starts and the splash finishes.
        frames(logo, 900);
        splash.findViewById(R.id.splash).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        frames(logo, 2900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        frames(logo, 5000);
        nextStarted(splash, WelcomeActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void welcomePagesWrapAroundAndLightTheirDot() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.welcome_info);
        ViewGroup dots = (ViewGroup) welcome.findViewById(R.id.welcome_info_indicator);
        // The pager's first item is taken as the base, and the dot lit for a step is (step + 3) %
        // 3: 1, 2 and 3 light dots 1, 2 and 0, and -1 lights dot 2.
        assertEquals(3, dots.getChildCount());
        int first = pager.getCurrentItem();
        for (int step : new int[] {1, 2, 3, -1}) {
            pager.setCurrentItem(first + step);
            shadowOf(Looper.getMainLooper()).idle();
            for (int dot = 0; dot < 3; dot++) assertEquals(dot == (step + 3) % 3, dots.getChildAt(dot).isSelected());
        }
        // Each page change sends its analytics hit to the tracker.
        boolean hit = false;
        // Scans the Tracker tag's log for the first change; the page number in the action is the
        // absolute pager position, first + 1.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tracker")) hit |= item.msg.contains("action=PageSelected" + (first + 1));
        assertTrue(hit);
        welcome.findViewById(R.id.start).performClick();
        nextStarted(welcome, SettingsActivity.class);
        assertTrue(welcome.isFinishing());
    }
}
