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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void trackingBeyondCapacityEvictsOldKeys() {
        zze tracker = new zze(2, 1000L);
        tracker.a("k1");
        advance(600);
        tracker.a("k2");
        advance(600);
        tracker.a("k3"); // k1 is older than 1000 ms
        advance(100);
        tracker.a("k4"); // none older than 1000 ms: the threshold halves and k2 (700 ms) goes
        assertFalse(tracker.b("k1"));
        assertFalse(tracker.b("k2"));
        assertTrue(tracker.b("k3"));
        assertFalse(tracker.b("k3"));
        assertTrue(tracker.b("k4"));
    }
}
