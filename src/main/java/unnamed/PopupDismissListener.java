/*
 * When the popup is dismissed, removes the layout listener from the spinner's view tree, so later
 * layout passes no longer show the popup again.
 */
package unnamed;

import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
  public final SpinnerPopupWindow owner;
  public final PopupLayoutListener layoutListener;

  public PopupDismissListener(SpinnerPopupWindow owner, PopupLayoutListener layoutListener) {
    this.owner = owner;
    this.layoutListener = layoutListener;
  }

  @Override public void onDismiss() {
    this.owner.spinner.getViewTreeObserver().removeOnGlobalLayoutListener(this.layoutListener);
  }
}
