/*
 * Holds list display and paging settings as public fields that are read through getters. Only
 * expanded has a setter; every other field can be set only by assigning it directly.
 */
package app.config;

public class ListConfig {
    /**
     * No field has an initializer, so a fresh instance, such as the one ConfigBundle.getList
     * returns when its list is unset, has false booleans, zero ints and null strings.
     */
    public boolean selected ;
    public boolean expanded;
    public int rowIndex ;
    public int anchor;
    public int columns ;
    public int spacing ;
    public int itemWidth ;
    public int itemHeight ;
    public String caption ;
    public int margin ;
    public int pageSize ;
    public int pageCount ;
    public int elevation ;
    public int badgeCount ;
    public int group ;
    public String emptyText ;
    public int total ;
    public int loaded ;
    public int scrollPos ;
    public int sortOrder;
    public boolean checked ;

    public int getSortOrder() {
        return sortOrder;
    }

    public int getGroup() {
        return group;
    }

    public int getColumns() {
        return columns;
    }

    public int getElevation() {
        return elevation;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public int getMargin() {
        return margin;
    }

    public int getLoaded() {
        return loaded;
    }

    public int getScrollPos() {
        return scrollPos;
    }

    /**
     * Returns null, not an empty string, when emptyText was never assigned, and callers must
     * handle that.
     */
    public String getEmptyText() {
        return emptyText;
    }

    public int getTotal() {
        return total;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPageCount() {
        return pageCount;
    }

    public String getCaption() {
        return caption;
    }

    public int getBadgeCount() {
        return badgeCount;
    }

    public int getAnchor() {
        return anchor;
    }

    public int getRowIndex() {
        return rowIndex;
    }

    public int getItemWidth() {
        return itemWidth;
    }

    public int getSpacing() {
        return spacing;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * This is the only mutator, and it changes expanded in place, so every holder of this same
     * object sees the new value.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }


}
