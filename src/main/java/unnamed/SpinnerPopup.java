/*
 * Popup driven by a spinner: prompt text, horizontal offset, adapter, and show with text direction
 * and alignment.
 */
package unnamed;

import android.widget.ListAdapter;

public interface SpinnerPopup {
  void setPrompt(CharSequence prompt);

  CharSequence getPrompt();

  void setHorizontalOffset(int horizontalOffset);

  void show(int textDirection, int textAlignment);

  void setAdapter(ListAdapter adapter);
}
