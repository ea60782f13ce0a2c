/*
 * Holds one icon entry for display: its sort position, title, drawable, badge count, and a
 * selection flag that starts false.
 */
package app.storage.paths;

import android.graphics.drawable.Drawable;

public class IconItem {

    public int sortOrder;
    //名字
    public String title;

    //图标
    public Drawable icon;

    public boolean selected = false;

    public int badgeCount;

    public IconItem(int sortOrder, String title, Drawable icon, int badgeCount){
        this.sortOrder = sortOrder;
        this.title = title;
        this.icon = icon;
        this.badgeCount = badgeCount;
    }
}
