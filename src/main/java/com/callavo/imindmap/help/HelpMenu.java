/*
 * A titled help menu and its list of HelpMenuItem entries, built from one menuList element. The
 * list is stored as passed, not copied.
 */
package com.callavo.imindmap.help;

import java.util.ArrayList;

public final class HelpMenu {
    
    private String title;
    private ArrayList menuItems;
    
    public HelpMenu (String title, ArrayList menuItems){
        this.title = title;
        this.menuItems = menuItems;
    }
    
    public final String getTitle() {
        return title;
    }
    public final ArrayList getItems() {
        return menuItems;
    }
   
}
