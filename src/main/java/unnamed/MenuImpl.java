/*
 * A Menu type that adds no members to android.view.Menu.
 */
package unnamed;

import android.view.Menu;

public interface MenuImpl extends Menu {
}
