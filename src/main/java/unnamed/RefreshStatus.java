package unnamed;

/**
 * The outcome of a billing call: response code 0 is success, any other code a failure.
 */
public class RefreshStatus {
    private final int response;
    private final String message;

    public RefreshStatus(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "RefreshStatus: " + message + " (response " + response + ")";
    }
}
