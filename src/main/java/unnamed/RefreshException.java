/*
 * Carries a RefreshStatus in a checked exception whose message is the status text, and keeps the
 * status for callers.
 */
package unnamed;

public class RefreshException extends Exception {
    private final RefreshStatus status;

    public RefreshException(RefreshStatus status) {
        super(status.toString());
        this.status = status;
    }

    public RefreshStatus getStatus() {
        return status;
    }
}
