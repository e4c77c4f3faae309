package com.google.android.gms.common.stats;

import android.os.SystemClock;
import android.util.Log;

import unnamed.IndexedMap;

public class zze {
    private final long a;
    private final int b;
    private final IndexedMap c;

    public zze() {
        // Defaults: entries older than 60000 ms are evicted first, and at most 10 keys are kept.
        this.a = 60000L;
        this.b = 10;
        this.c = new IndexedMap(10);
    }

    public zze(int maxSize, long timeoutMillis) {
        this.a = timeoutMillis;
        this.b = maxSize;
        this.c = new IndexedMap();
    }

    // Drops entries recorded more than durationThreshold milliseconds before now.
    private void a(long durationThreshold, long now) {
        // Walks from the last index down, so removing an entry never shifts an index still to be
        // visited.
        for(int i = this.c.size() - 1; i >= 0; --i) {
            if(now - ((Long)this.c.valueAt(i)).longValue() > durationThreshold) {
                this.c.removeAt(i);
            }
        }

    }

    // Records the current time for the key; while the map is full, evicts entries with a halving age threshold.
    public Long a(String key) {
        long now = SystemClock.elapsedRealtime();
        long durationThreshold = this.a;
        synchronized(this) {
            while(this.c.size() >= this.b) {
                this.a(durationThreshold, now);
                durationThreshold /= 2L;
                Log.w("ConnectionTracker", "The max capacity " + this.b + " is not enough. Current durationThreshold is: " + durationThreshold);
            }

            return (Long)this.c.put(key, Long.valueOf(now));
        }
    }

    /**
     * Returns true only when the key had an entry to remove.
     */
    public boolean b(String key) {
        synchronized(this) {
            return this.c.remove(key) != null;
        }
    }
}
