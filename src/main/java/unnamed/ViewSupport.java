package unnamed;

import android.view.View;

import java.util.WeakHashMap;

public abstract class ViewSupport {
  public static WeakHashMap tags = new WeakHashMap();

  public static PropertyAnimation animate(View view) {
    return new PropertyAnimation(view);
  }
}
