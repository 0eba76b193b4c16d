/*
 * Runs each task on a new Thread started at once, with no pooling or limit.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ThreadExecutor implements Executor {
    @Override
    public final void execute(Runnable runnable) {
        (new Thread(runnable)).start();
    }
}
