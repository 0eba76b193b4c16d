/*
 * Runs the callable and swallows any exception, which leaves the result null. It then posts a
 * FontCallbackRunnable with the callback, the constant 5 and that result to the handler.
 */
package unnamed;

import android.os.Handler;

public final class CallbackRunnable implements Runnable {
  public ResultCallable callable;
  public ResultCallback callback;
  public Handler handler;

  @Override public void run() {
    Object result = null;
    try {
      result = this.callable.call();
    }
    catch (Exception error) {
    }

    ResultCallback callback = this.callback;
    this.handler.post(new FontCallbackRunnable(callback, 5, result));
  }
}
