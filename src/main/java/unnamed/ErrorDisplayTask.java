/*
 * UI-thread task that reports an exception on the main activity, with the kind choosing the path.
 * Every kind except 2 clears the ticket-redeemed flag, hides loading and shows the exception
 * message, or a default, in an error dialog. Kind 2 instead passes that message to the
 * update-failure handler.
 */
package unnamed;

import com.privateworkspace.mobile.MainActivity;

public final class ErrorDisplayTask implements Runnable {
  public final int kind;
  public final MainActivity activity;
  public final Exception error;

  public ErrorDisplayTask(MainActivity activity, Exception error, int kind) {
    this.kind = kind;
    this.activity = activity;
    this.error = error;
  }

  @Override public void run() {
    switch (kind) {
      case 0: {
        activity.ticketRedeemed = false;
        activity.hideLoading();
        activity.showErrorDialog(MainActivity.messageOrDefault(error));
        break;
      }
      case 1: {
        activity.ticketRedeemed = false;
        activity.hideLoading();
        activity.showErrorDialog(MainActivity.messageOrDefault(error));
        break;
      }
      case 2: {
        activity.failUpdate(MainActivity.messageOrDefault(error));
        break;
      }
      default: {
        activity.ticketRedeemed = false;
        activity.hideLoading();
        activity.showErrorDialog(MainActivity.messageOrDefault(error));
      }
    }
  }
}
