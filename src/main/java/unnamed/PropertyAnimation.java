/*
 * Thin helper over the view's property animator: each call fetches view.animate() and then
 * cancels, sets an alpha target, or sets the listener.
 */
package unnamed;

import android.view.View;

public final class PropertyAnimation {
  public final View view;

  public PropertyAnimation(View view) {
    this.view = view;
  }

  public void cancel() {
    this.view.animate().cancel();
  }

  public void alpha(float value) {
    this.view.animate().alpha(value);
  }

  public void setListener(AnimationEndListener listener) {
    this.view.animate().setListener(listener);
  }
}
