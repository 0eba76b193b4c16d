/*
 * Thread factory that wraps each runnable it is given in a new PoolThread.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class PoolThreadFactory implements ThreadFactory {
  @Override public Thread newThread(Runnable runnable) {
    return new PoolThread(runnable);
  }
}
