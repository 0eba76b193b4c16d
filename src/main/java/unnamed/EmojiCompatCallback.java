package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Passes the font load's outcome to the session, then shuts the load's executor down.
 */
public final class EmojiCompatCallback {
    public final LoginSession session;
    public final ThreadPoolExecutor executor;

    public EmojiCompatCallback(LoginSession session, ThreadPoolExecutor executor) {
        this.session = session;
        this.executor = executor;
    }

    public void onLoaded() {
        this.session.loaded();
        // The executor shuts down on both paths, only after the session hears the outcome.
        this.executor.shutdown();
    }

    public void onFailed(Throwable throwable) {
        this.session.fail(throwable);
        this.executor.shutdown();
    }
}
