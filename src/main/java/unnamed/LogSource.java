package unnamed;

import com.google.protobuf.ByteString;

/**
 * Gives the log written with a crash event.
 */
interface LogSource {
    /**
     * The log bytes, or null when there is no log.
     */
    ByteString getLogData();

    void clearLog();
}
