/*
 * Dismisses its ListPopupBase when run, so a dismissal can be posted or scheduled.
 */
package unnamed;

public final class DismissRunnable implements Runnable {
  public final ListPopupBase owner;

  public DismissRunnable(ListPopupBase owner) {
    this.owner = owner;
  }

  @Override public void run() {
    this.owner.dismiss();
  }
}
