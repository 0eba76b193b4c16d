/*
 * Adapts an action-expand listener so it receives menu items wrapped by the MenuWrapper rather
 * than raw platform items. Each callback returns whatever the delegate returns.
 */
package unnamed;

import android.view.MenuItem;

public final class MenuItemExpandListenerWrapper implements MenuItem.OnActionExpandListener {
  public final MenuWrapper menuWrapper;
  public final MenuItem.OnActionExpandListener delegate;

  public MenuItemExpandListenerWrapper(MenuWrapper menuWrapper, MenuItem.OnActionExpandListener delegate) {
    this.menuWrapper = menuWrapper;
    this.delegate = delegate;
  }

  @Override public boolean onMenuItemActionCollapse(MenuItem item) {
    return this.delegate.onMenuItemActionCollapse(this.menuWrapper.wrapMenuItem(item));
  }

  @Override public boolean onMenuItemActionExpand(MenuItem item) {
    return this.delegate.onMenuItemActionExpand(this.menuWrapper.wrapMenuItem(item));
  }
}
