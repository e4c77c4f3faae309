package unnamed;

/**
 * Gives the log written with a crash event.
 */
interface LogSource {
    /**
     * The log bytes, or null when there is no log.
     */
    EncodedText getLogData();

    void clearLog();
}
