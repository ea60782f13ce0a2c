/*
 * Holds one selectable beauty or filter option as a label string resource id, an icon drawable id,
 * an int type code and a selection flag. The label is resolved from resources only when getName is
 * called, and the copy constructor gives a separate instance whose selection can change without
 * touching the original.
 */
package com.duowan.live.live.living.settingboard.beauty.data;

import com.duowan.auk.app.BaseApp;

public class BeautyItem {

    private int mNameResId;
    private int mIconResId;
    private int mBeautyType;
    private boolean isSelected;

    public BeautyItem(int nameResId, int iconResId, int beautyType) {
        this.mNameResId = nameResId;
        this.mIconResId = iconResId;
        this.mBeautyType = beautyType;
    }

    /**
     * Copies all four fields, selection included, so a caller can change the copy's selection
     * without altering the shared static items in Constants.
     */
    public BeautyItem(BeautyItem beautyItem) {
        this.mNameResId = beautyItem.mNameResId;
        this.mIconResId = beautyItem.mIconResId;
        this.mBeautyType = beautyItem.mBeautyType;
        this.isSelected = beautyItem.isSelected;
    }

    public BeautyItem(int nameResId, int iconResId, int beautyType, boolean isSelected) {
        this.mNameResId = nameResId;
        this.mIconResId = iconResId;
        this.mBeautyType = beautyType;
        this.isSelected = isSelected;
    }

    public String getName() {
        // Looks the string up through the application context on every call, so BaseApp.gContext
        // must already be set.
        return BaseApp.gContext.getString(mNameResId);
    }

    /**
     * Takes a string resource id, not display text; getName resolves it later.
     */
    public void setName(int mName) {
        this.mNameResId = mName;
    }

    public int getIconResId() {
        return mIconResId;
    }

    public void setIconResId(int mIconResId) {
        this.mIconResId = mIconResId;
    }

    public int getBeautyType() {
        return mBeautyType;
    }

    public void setBeautyType(int beautyType) {
        this.mBeautyType = beautyType;
    }


    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
