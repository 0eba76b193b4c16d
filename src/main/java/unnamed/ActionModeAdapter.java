/*
 * Adapts ActionModeHolder to the platform ActionMode. Every setter and getter forwards to the
 * holder unchanged, so the holder owns the title, subtitle, custom view and menu state. The
 * context is only stored.
 */
package unnamed;

import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

public final class ActionModeAdapter extends ActionMode {
  public final Context context;
  /**
   * Each method goes straight to this holder; a null holder makes every call throw.
   */
  public final ActionModeHolder holder;

  public ActionModeAdapter(Context context, ActionModeHolder holder) {
    this.context = context;
    this.holder = holder;
  }

  @Override public void setTitle(CharSequence title) {
    this.holder.setTitle(title);
  }

  @Override public void setTitle(int resId) {
    this.holder.setTitle(resId);
  }

  @Override public void setSubtitle(CharSequence subtitle) {
    this.holder.setSubtitle(subtitle);
  }

  @Override public void setSubtitle(int resId) {
    this.holder.setSubtitle(resId);
  }

  @Override public void setCustomView(View view) {
    this.holder.setCustomView(view);
  }

  @Override public void invalidate() {
    this.holder.invalidate();
  }

  /**
   * finish goes straight to the holder; nothing is kept here to reset.
   */
  @Override public void finish() {
    this.holder.finish();
  }

  @Override public Menu getMenu() {
    return this.holder.getMenu();
  }

  @Override public CharSequence getTitle() {
    return this.holder.getTitle();
  }

  @Override public CharSequence getSubtitle() {
    return this.holder.getSubtitle();
  }

  @Override public View getCustomView() {
    return this.holder.getCustomView();
  }

  @Override public MenuInflater getMenuInflater() {
    return this.holder.getMenuInflater();
  }
}
