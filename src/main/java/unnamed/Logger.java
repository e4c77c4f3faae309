/*
 * Declares one generic call that takes a priority, a check for whether a tag and level are logged,
 * and one shortcut per level, with Throwable variants for debug, warning and error.
 */
package unnamed;

/**
 * A logger with android.util.Log priorities.
 */
public interface Logger {
    boolean isLoggable(String tag, int level);

    void log(int priority, String tag, String msg);

    void debug(String tag, String msg);

    void debug(String tag, String msg, Throwable tr);

    void verbose(String tag, String msg);

    void info(String tag, String msg);

    void warning(String tag, String msg);

    void warning(String tag, String msg, Throwable tr);

    void error(String tag, String msg);

    void error(String tag, String msg, Throwable tr);
}
