package com.exlusoft.otoreport.library;

import android.widget.LinearLayout;

/**
 * One home card: its menu key, the pipe-wrapped groups it is hidden from, and its layout.
 */
public class MenuItemCard {
    private final String menuKey;
    private final String hiddenGroups;
    private final LinearLayout layout;

    public MenuItemCard(String menuKey, String hiddenGroups, LinearLayout layout) {
        this.menuKey = menuKey;
        this.hiddenGroups = hiddenGroups;
        this.layout = layout;
    }

    public String getMenuKey() { return menuKey; }
    public String getHiddenGroups() { return hiddenGroups; }
    public LinearLayout getLayout() { return layout; }
}
