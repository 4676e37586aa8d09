package com.nordadex.ptt.data.data;

/**
 * One entry of a list or grid menu: an optional icon, a caption and the id string that a click
 * is matched on.
 */
public class MenuItemB {
    private int resId;
    private String menuName;
    private String menuId;

    public MenuItemB(String menuName, String menuId) {
        this(0, menuName, menuId);
    }

    public MenuItemB(int resId, String menuName, String menuId) {
        this.resId = resId;
        this.menuName = menuName;
        this.menuId = menuId;
    }

    public int getResId() {
        return resId;
    }

    public String getMenuName() {
        return menuName;
    }

    public String getMenuId() {
        return menuId;
    }
}
