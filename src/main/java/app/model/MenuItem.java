/*
 * A mutable pair of a menu key and a title. The key has a getter; the title is read as a public
 * field.
 */
package app.model;

/** An entry of a main screen's menu: its key (com.belrito.base.activity.ThemeBaseActivity) and its title. */
public class MenuItem {
    public String menuId;
    public String title;

    public MenuItem(String menuId, String title) {
        this.menuId = menuId;
        this.title = title;
    }

    public String getMenuId() { return menuId; }
}
