// Stands in for androidx.core.widget.NestedScrollView (androidx.core): only the constructor that
// callers use; the rest comes from FrameLayout.
package androidx.core.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class NestedScrollView extends FrameLayout {
  /**
   * Unlike androidx's NestedScrollView, this neither scrolls nor takes part in nested scrolling;
   * it acts as a plain FrameLayout.
   */
  public NestedScrollView(Context context) {
    super(context);
  }
}
