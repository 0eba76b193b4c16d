/*
 * Process-wide synchronized map with weakly held keys; an entry can go once its key is no longer
 * referenced elsewhere.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class WeakCache {
  public static final Map weakCache = Collections.synchronizedMap(new WeakHashMap());
}
