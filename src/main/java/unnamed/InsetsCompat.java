package unnamed;

import android.view.View;
import android.view.WindowInsets;

public final class InsetsCompat {
  public InsetsImplBase impl;

  // The view is not read: these insets carry no root view state.
  public static InsetsCompat wrap(WindowInsets insets, View view) {
    InsetsCompat compat = new InsetsCompat();
    // The impl keeps a back-reference to this wrapper, so compat is built first.
    compat.impl = new WindowInsetsApi21Impl(compat, insets);
    return compat;
  }
}
