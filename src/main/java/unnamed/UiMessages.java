package unnamed;

/** Throws the message so the caller's error dialog shows it. */
public abstract class UiMessages {
    /**
     * Never returns normally; both methods always throw, so nothing after a call runs.
     */
    public static void error(String message) {
        throw new IllegalStateException(message);
    }

    public static void fail() {
        throw new IllegalStateException("Check failed.");
    }
}
