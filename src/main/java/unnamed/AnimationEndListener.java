/*
 * When an animation ends, hides the action view of the presenter held in helper.helper and clears
 * its current animator, whatever kind is set.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class AnimationEndListener extends AnimatorListenerAdapter {
  public final int kind;
  public final EditorComponentHelper helper;

  public AnimationEndListener(int kind, EditorComponentHelper helper) {
    this.kind = kind;
    this.helper = helper;
  }

  @Override public void onAnimationEnd(Animator animation) {
    // The cast throws unless helper.helper is an ActionBarPresenter.
    ActionBarPresenter presenter = (ActionBarPresenter) this.helper.helper;
    presenter.actionView.setVisibility(View.GONE);
    presenter.currentAnimator = null;
  }
}
