package com.duowan.live.common.widget.flowtag;

/**
 * Sets and queries the checked state of an item by its position.
 */
public interface OnInitSelectedPosition {

    /**
     * pass in the selected position which to be checked
     */
    public void setItemSelected(int position, boolean isChecked);

    /**
     * Judge the specified position is Selected or not
     */
    public boolean isItemSelected(int position);
}
