/*
 * Wraps the given view in a new PropertyAnimation on every call.
 */
package unnamed;

import android.view.View;

public abstract class ViewSupport {
  public static PropertyAnimation animate(View view) {
    return new PropertyAnimation(view);
  }
}
