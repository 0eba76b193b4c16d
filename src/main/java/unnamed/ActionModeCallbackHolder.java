/*
 * Keeps a context and a platform ActionMode.Callback, both typed as Object. It wraps an
 * ActionModeHolder into an ActionModeAdapter built on that context.
 */
package unnamed;

import android.content.Context;
import android.view.ActionMode;

public final class ActionModeCallbackHolder {
  public final Object context;
  public final Object callback;
  public final Object menuMap = new MapStorage();

  public ActionModeCallbackHolder(Context context, ActionMode.Callback callback) {
    this.context = context;
    this.callback = callback;
  }

  public ActionModeAdapter wrap(ActionModeHolder mode) {
    return new ActionModeAdapter((Context) this.context, mode);
  }
}
