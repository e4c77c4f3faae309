/*
 * Checks under Robolectric that a tracker built with a capacity of two and a 1000 ms age limit
 * drops the oldest keys as a third and fourth key arrive. It also checks that untrack returns true
 * once for each kept key.
 */
package com.google.android.gms.common.stats;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConnectionTrackerTest {
    private static void advance(long millis) {
        // Moves the main looper's clock forward by the given span, running any tasks that fall
        // due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void trackingBeyondCapacityEvictsOldKeys() {
        ConnectionTracker tracker = new ConnectionTracker(2, 1000L);
        tracker.track("k1");
        advance(600);
        tracker.track("k2");
        advance(600);
        tracker.track("k3"); // k1 is older than 1000 ms
        advance(100);
        tracker.track("k4"); // none older than 1000 ms: the threshold halves and k2 (700 ms) goes
        assertFalse(tracker.untrack("k1"));
        assertFalse(tracker.untrack("k2"));
        assertTrue(tracker.untrack("k3"));
        // The first untrack removed k3, so a second one returns false.
        assertFalse(tracker.untrack("k3"));
        assertTrue(tracker.untrack("k4"));
    }
}
