package app.model;

public class MenuItem {
    public String menuId;

    public String getMenuId() { return menuId; }
}
