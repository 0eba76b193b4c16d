/*
 * Mutable record of one screen's state, with no behavior: a controller, views, a saved bundle,
 * request and result codes, a mode, and added, removed, visible, hidden and retained flags.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

public final class ScreenState {
  public ScreenController pendingFragment;
  public int requestCode;
  public LifecycleHolder lifecycleOwner;
  public Bundle savedState;
  public View primaryView;
  public View secondaryView;
  public MenuEntry menuHost;
  public TransitionHolder transitionHolder;
  public boolean added;
  public boolean removed;
  public boolean visible;
  public int flags;
  public int resultCode;
  public boolean hidden;
  public boolean retained;
  public int mode;
}
