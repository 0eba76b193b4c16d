/*
 * Base for inset implementations that keep the platform WindowInsets and their InsetsCompat host;
 * subclasses set overlay insets and build inset copies.
 */
package unnamed;

import android.view.WindowInsets;

public abstract class InsetsImplBase {
  public final InsetsCompat host;
  public final WindowInsets platformInsets;

  public InsetsImplBase(InsetsCompat host, WindowInsets insets) {
    this.host = host;
    this.platformInsets = insets;
  }

  public abstract void setOverlayInsets(InsetValues insets);

  public abstract InsetsCompat inset(int left, int top, int right, int bottom);
}
