/*
 * One help menu entry, holding the title and page taken from a menuItem element's value and page
 * attributes.
 */
package com.callavo.imindmap.help;

public final class HelpMenuItem {
    private String title;
    private String page;    
    
    public HelpMenuItem (String title, String page){
        this.title = title;
        this.page = page;
    }
        
    public final String getTitle() {
        return title;
    }

    public final String getPage() {
        return page;
    }
}
