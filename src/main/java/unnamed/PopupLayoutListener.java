/*
 * On each global layout of the owner's spinner, dismisses the popup if the spinner is detached or
 * has no visible area; otherwise it recomputes the drop-down layout and shows the popup again.
 */
package unnamed;

import android.view.ViewTreeObserver;

public final class PopupLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  public final int kind;
  public final SpinnerPopupWindow owner;

  public PopupLayoutListener(int kind, SpinnerPopupWindow owner) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override public void onGlobalLayout() {
    CompatSpinner spinner = this.owner.spinner;
    if (!spinner.isAttachedToWindow() || !spinner.getGlobalVisibleRect(this.owner.tempRect)) {
      this.owner.dismiss();
    }
    else {
      this.owner.computeDropDownLayout();
      this.owner.show();
    }
  }
}
