package unnamed;

/**
 * Record of the application in a session snapshot.
 */
public class ApplicationInfo {
}
