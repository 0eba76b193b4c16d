/*
 * Getter and setter for the MenuItemData that an implementing object carries.
 */
package unnamed;

public interface MenuItemHolder {
   void setItemData(MenuItemData itemData);

   MenuItemData getItemData();
}
