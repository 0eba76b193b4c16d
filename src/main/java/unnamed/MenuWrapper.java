/*
 * Implements Menu by passing each call straight to the wrapped MenuImpl and returning its result
 * unchanged. This covers adding items and submenus, intent options, removal, group state, lookups,
 * shortcuts and closing. The items that come back are the ones the inner menu creates, and
 * wrapMenuItem returns its argument as it is.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

public final class MenuWrapper implements Menu {
  public final Context context;
  public final MenuImpl menu;

  public MenuWrapper(Context context, MenuImpl menu) {
    this.context = context;
    this.menu = menu;
  }

  /**
   * Returns the same item object, with no wrapper added.
   */
  public MenuItem wrapMenuItem(MenuItem item) {
    return item;
  }

  @Override public MenuItem add(CharSequence title) {
    return this.menu.add(title);
  }

  @Override public MenuItem add(int titleRes) {
    return this.menu.add(titleRes);
  }

  @Override public MenuItem add(int groupId, int itemId, int order, CharSequence title) {
    return this.menu.add(groupId, itemId, order, title);
  }

  @Override public MenuItem add(int groupId, int itemId, int order, int titleRes) {
    return this.menu.add(groupId, itemId, order, titleRes);
  }

  @Override public SubMenu addSubMenu(CharSequence title) {
    return this.menu.addSubMenu(title);
  }

  @Override public SubMenu addSubMenu(int titleRes) {
    return this.menu.addSubMenu(titleRes);
  }

  @Override public SubMenu addSubMenu(int groupId, int itemId, int order, CharSequence title) {
    return this.menu.addSubMenu(groupId, itemId, order, title);
  }

  @Override public SubMenu addSubMenu(int groupId, int itemId, int order, int titleRes) {
    return this.menu.addSubMenu(groupId, itemId, order, titleRes);
  }

  @Override public int addIntentOptions(int groupId, int itemId, int order, ComponentName caller, Intent[] specifics, Intent intent, int flags, MenuItem[] outSpecificItems) {
    // The count and any outSpecificItems entries are produced entirely by the inner menu.
    return this.menu.addIntentOptions(groupId, itemId, order, caller, specifics, intent, flags, outSpecificItems);
  }

  @Override public void removeItem(int id) {
    // Removing items, changing groups and clearing all act on the inner menu, so the changes show
    // through any other reference to that menu.
    this.menu.removeItem(id);
  }

  @Override public void removeGroup(int groupId) {
    this.menu.removeGroup(groupId);
  }

  @Override public void clear() {
    this.menu.clear();
  }

  @Override public void setGroupCheckable(int group, boolean checkable, boolean exclusive) {
    this.menu.setGroupCheckable(group, checkable, exclusive);
  }

  @Override public void setGroupVisible(int group, boolean visible) {
    this.menu.setGroupVisible(group, visible);
  }

  @Override public void setGroupEnabled(int group, boolean enabled) {
    this.menu.setGroupEnabled(group, enabled);
  }

  @Override public boolean hasVisibleItems() {
    return this.menu.hasVisibleItems();
  }

  @Override public MenuItem findItem(int id) {
    return this.menu.findItem(id);
  }

  @Override public int size() {
    // Size and positions come from the inner menu, so getItem accepts exactly the indexes the
    // inner menu accepts.
    return this.menu.size();
  }

  @Override public MenuItem getItem(int index) {
    return this.menu.getItem(index);
  }

  @Override public void close() {
    this.menu.close();
  }

  @Override public boolean performShortcut(int keyCode, KeyEvent event, int flags) {
    // Shortcut matching and the meaning of the flags are left to the inner menu.
    return this.menu.performShortcut(keyCode, event, flags);
  }

  @Override public boolean isShortcutKey(int keyCode, KeyEvent event) {
    return this.menu.isShortcutKey(keyCode, event);
  }

  @Override public boolean performIdentifierAction(int id, int flags) {
    return this.menu.performIdentifierAction(id, flags);
  }

  @Override public void setQwertyMode(boolean isQwerty) {
    // The key mode is stored by the inner menu, and later isShortcutKey checks there follow it.
    this.menu.setQwertyMode(isQwerty);
  }
}
