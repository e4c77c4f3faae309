package unnamed;

/**
 * The crash reporting's logger: messages go to a LevelLogger as debug output, so they show only
 * when its level lets DEBUG through.
 */
final class CrashLogger {
    private static final CrashLogger LOGGER = new CrashLogger(new LevelLogger());

    private final Logger logger;

    private CrashLogger(final Logger logger) {
        this.logger = logger;
    }

    static CrashLogger getLogger() {
        return LOGGER;
    }

    void log(final String tag, final String msg) {
        logger.debug(tag, msg);
    }
}
