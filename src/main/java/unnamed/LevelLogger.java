/*
 * Writes to the Android log only when a message's priority is at or above a minimum level, INFO
 * unless another is given. Each method checks isLoggable, which ignores the tag; only logMessage
 * has a flag that can bypass that check.
 */
package unnamed;

import android.util.Log;

public class LevelLogger implements Logger {
    private int level;

    public LevelLogger() {
        this.level = Log.INFO;
    }

    public LevelLogger(int level) {
        this.level = level;
    }

    @Override
    public void log(int priority, String tag, String msg) {
        this.logMessage(priority, tag, msg, false);
    }

    public void logMessage(int priority, String tag, String msg, boolean checkLoggable) {
        // A true checkLoggable skips the threshold; log passes false, so its messages are
        // filtered.
        if(checkLoggable || this.isLoggable(tag, priority)) {
            Log.println(priority, tag, msg);
        }
    }

    @Override
    public void debug(String tag, String msg) {
        this.debug(tag, msg, null);
    }

    @Override
    public void debug(String tag, String msg, Throwable tr) {
        if(this.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, msg, tr);
        }
    }

    @Override
    public boolean isLoggable(String tag, int level) {
        // Android priorities rise from VERBOSE 2 to ERROR 6, so with the default INFO 4 a DEBUG 3
        // message is dropped and WARN 5 passes.
        return this.level <= level;
    }

    @Override
    public void verbose(String tag, String msg) {
        this.verbose(tag, msg, null);
    }

    public void verbose(String tag, String msg, Throwable tr) {
        if(this.isLoggable(tag, Log.VERBOSE)) {
            Log.v(tag, msg, tr);
        }
    }

    @Override
    public void info(String tag, String msg) {
        this.info(tag, msg, null);
    }

    public void info(String tag, String msg, Throwable tr) {
        if(this.isLoggable(tag, Log.INFO)) {
            Log.i(tag, msg, tr);
        }
    }

    @Override
    public void warning(String tag, String msg) {
        this.warning(tag, msg, null);
    }

    @Override
    public void warning(String tag, String msg, Throwable tr) {
        if(this.isLoggable(tag, Log.WARN)) {
            Log.w(tag, msg, tr);
        }
    }

    @Override
    public void error(String tag, String msg) {
        this.error(tag, msg, null);
    }

    @Override
    public void error(String tag, String msg, Throwable tr) {
        if(this.isLoggable(tag, Log.ERROR)) {
            Log.e(tag, msg, tr);
        }
    }
}
