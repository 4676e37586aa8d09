package com.nordadex.ptt.data.pojo;

import com.nordadex.ptt.data.data.MenuItemB;

/**
 * An entry of a member's action menu: icon, caption and action id, as MenuItemB holds them.
 */
public class AdvanceMenuBean extends MenuItemB {

    public AdvanceMenuBean(int resId, String menuName, String menuId) {
        super(resId, menuName, menuId);
    }
}
