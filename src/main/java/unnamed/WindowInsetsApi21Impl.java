/*
 * Insets implementation over platform WindowInsets. Overlay insets are ignored, and inset()
 * shrinks the platform insets and wraps the result, with a null second argument, in a new
 * InsetsCompat.
 */
package unnamed;

import android.view.WindowInsets;

public class WindowInsetsApi21Impl extends InsetsImplBase {
  public WindowInsetsApi21Impl(InsetsCompat host, WindowInsets insets) {
    super(host, insets);
  }

  @Override public void setOverlayInsets(InsetValues insets) {
  }

  @Override public InsetsCompat inset(int left, int top, int right, int bottom) {
    return InsetsCompat.wrap(this.platformInsets.inset(left, top, right, bottom), null);
  }
}
