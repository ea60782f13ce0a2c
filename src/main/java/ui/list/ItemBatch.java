/*
 * Holds a list of elements plus the view type and edit flag that ListAdapter2.addItems passes to
 * each ListItem it builds.
 */
package ui.list;

import java.util.List;

public class ItemBatch<T> {
    public int viewType;
    public List<T> items;
    public boolean inEdit;

    public ItemBatch(List<T> items) {
        this(-1, items, false);
    }


    /**
     * Unlike the one-argument constructor, this leaves viewType at its default of 0 rather than
     * -1.
     */
    public ItemBatch(List<T> items, boolean inEdit) {
        this.items = items;
        this.inEdit = inEdit;
    }

    public ItemBatch(int viewType, List<T> items, boolean isEdit) {
        this.viewType = viewType;
        this.items = items;
        this.inEdit = isEdit;
    }

    @Override
    public boolean equals(Object obj) {
        // Two batches are equal when their items lists are equal; viewType and inEdit are ignored.
        ItemBatch batch = (ItemBatch) obj;
        if (batch != null && batch.items != null) {
            return batch.items.equals(items);
        }
        return false;
    }

}
