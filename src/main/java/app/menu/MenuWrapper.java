/*
 * Maps extended menu items and submenus to wrapper objects and caches each wrapper, so the same
 * source item yields the same wrapper until the cache is pruned. Both caches are created lazily on
 * the first wrap. The removal methods prune only the item cache, by the wrapper's group or item
 * id, and clearCache empties both.
 */
package app.menu;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

import collection.IndexedMap;
import menuext.ExtendedMenuItem;
import menuext.ExtendedSubMenu;

public abstract class MenuWrapper {
    public final Context context;
    public IndexedMap<ExtendedMenuItem, MenuItem> menuItemCache;
    public IndexedMap<ExtendedSubMenu, SubMenu> subMenuCache;

    public MenuWrapper(Context context) {
        this.context = context;
    }

    /**
     * An ExtendedMenuItem seen for the first time gets a new DecodeStatusMonitor built from the
     * context, which is then cached; any other MenuItem is returned unwrapped and uncached.
     */
    public final MenuItem wrapMenuItem(MenuItem menuItem) {
        if (menuItem instanceof ExtendedMenuItem) {
            ExtendedMenuItem menuItem1 = (ExtendedMenuItem)menuItem;
            if (this.menuItemCache == null) {
                this.menuItemCache = new IndexedMap<>();
            }

            MenuItem menuItem2 = this.menuItemCache.get(menuItem1);
            if (menuItem2 == null) {
                menuItem2 = new DecodeStatusMonitor(this.context, menuItem1);
                this.menuItemCache.put(menuItem1, menuItem2);
            }

            return menuItem2;
        } else {
            return menuItem;
        }
    }

    /**
     * Uses the same lookup-or-create pattern as wrapMenuItem, keyed by ExtendedSubMenu and
     * producing a FallbackHandler.
     */
    public final SubMenu wrapSubMenu(SubMenu subMenu) {
        if (subMenu instanceof ExtendedSubMenu) {
            ExtendedSubMenu supportSubMenu = (ExtendedSubMenu)subMenu;
            if (this.subMenuCache == null) {
                this.subMenuCache = new IndexedMap<>();
            }

            SubMenu SubMenu = this.subMenuCache.get(supportSubMenu);
            if (SubMenu == null) {
                SubMenu = new FallbackHandler(this.context, supportSubMenu);
                this.subMenuCache.put(supportSubMenu, SubMenu);
            }

            return SubMenu;
        } else {
            return subMenu;
        }
    }

    public final void clearCache() {
        if (this.menuItemCache != null) {
            this.menuItemCache.clear();
        }

        if (this.subMenuCache != null) {
            this.subMenuCache.clear();
        }

    }

    /**
     * Removes every cached item in the group, judged by the wrapper's group id. Stepping i back
     * after removeAt rescans the slot that the next entry moved into. With groups [5, 5, 7] and
     * groupId 5, the second 5 shifts to index 0 and is removed too instead of being skipped.
     */
    public final void removeItemsByGroup(int groupId) {
        if (this.menuItemCache == null) {
        } else {
            for(int i = 0; i < this.menuItemCache.size(); ++i) {
                int groupId1 = this.menuItemCache.valueAt(i).getGroupId();
                if (groupId1 == groupId) {
                    this.menuItemCache.removeAt(i);
                    // re-check the index that now holds the next entry
                    --i;
                }
            }

        }
    }

    /**
     * Stops at the first match, so only one cached item with this id is removed; a null cache
     * makes this a no-op.
     */
    public final void removeItemById(int itemId) {
        if (this.menuItemCache == null) {
        } else {
            for(int i = 0; i < this.menuItemCache.size(); ++i) {
                int itemId1 = this.menuItemCache.valueAt(i).getItemId();
                if (itemId1 == itemId) {
                    this.menuItemCache.removeAt(i);
                    break;
                }
            }

        }
    }
}
