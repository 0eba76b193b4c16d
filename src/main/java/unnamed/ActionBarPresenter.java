/*
 * Holds the window, action view, running animator and hide runnable of an action bar. Subclasses
 * react when animations finish.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public abstract class ActionBarPresenter {
  public Object pendingHide;
  public Object animListener;
  public Window window;
  public Runnable hideRunnable;
  public View actionView;
  public PropertyAnimation currentAnimator;
  public ViewGroup decorViewGroup;

  public abstract void onAnimationsFinished();
}
