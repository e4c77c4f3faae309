package com.google.android.gms.common.stats;

import android.os.SystemClock;
import android.support.v4.util.SimpleArrayMap;
import android.util.Log;

public class ConnectionTracker {
    private final long timeoutMillis;
    private final int maxSize;
    private final SimpleArrayMap<String, Long> entries;

    public ConnectionTracker() {
        // Defaults: entries older than 60000 ms are evicted first, and at most 10 keys are kept.
        this.timeoutMillis = 60000L;
        this.maxSize = 10;
        this.entries = new SimpleArrayMap<String, Long>(10);
    }

    public ConnectionTracker(int maxSize, long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
        this.maxSize = maxSize;
        this.entries = new SimpleArrayMap<String, Long>();
    }

    // Drops entries recorded more than durationThreshold milliseconds before now.
    private void evictOlderThan(long durationThreshold, long now) {
        // Walks from the last index down, so removing an entry never shifts an index still to be
        // visited.
        for(int i = this.entries.size() - 1; i >= 0; --i) {
            if(now - this.entries.valueAt(i) > durationThreshold) {
                this.entries.removeAt(i);
            }
        }

    }

    // Records the current time for the key; while the map is full, evicts entries with a halving age threshold.
    public Long track(String key) {
        long now = SystemClock.elapsedRealtime();
        long durationThreshold = this.timeoutMillis;
        synchronized(this) {
            while(this.entries.size() >= this.maxSize) {
                this.evictOlderThan(durationThreshold, now);
                durationThreshold /= 2L;
                Log.w("ConnectionTracker", "The max capacity " + this.maxSize + " is not enough. Current durationThreshold is: " + durationThreshold);
            }

            return this.entries.put(key, now);
        }
    }

    /**
     * Returns true only when the key had an entry to remove.
     */
    public boolean untrack(String key) {
        synchronized(this) {
            return this.entries.remove(key) != null;
        }
    }
}
