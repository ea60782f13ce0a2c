/*
 * Holds one selectable beauty entry: a display name given either as a string resource id or as a
 * literal string, an icon given either as a resource id or as a URL, the LiveBeautyKey it
 * controls, a selected flag and an int type. getName prefers the literal name and resolves the
 * resource id through the app context only when that name is null or empty. Items built with the
 * String constructor therefore never touch resources.
 */
package com.duowan.live.beauty.data;

import android.text.TextUtils;

import com.duowan.auk.ArkValue;
import com.duowan.auk.NoProguard;
import com.dallevex.live.beauty.base.bean.LiveBeautyKey;

public class BeautyItem implements NoProguard {
    private int mNameResId;
    private int mIconResId;
    private String mName;
    private String mIconUrl;
    private LiveBeautyKey mBeautyType;
    private boolean isSelected;
    /**
     * Stays 0 unless the single-int constructor or setType sets it; every other constructor leaves
     * it at 0.
     */
    private int type = 0;

    public BeautyItem(int name, int iconResId, LiveBeautyKey beautyType) {
        mNameResId = name;
        mIconResId = iconResId;
        mBeautyType = beautyType;
    }

    public LiveBeautyKey getBeautyType() {
        return mBeautyType;
    }

    public int getIconResId() {
        return mIconResId;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public String getName() {
        // TextUtils.isEmpty treats both null and "" as empty, so an item with no literal name
        // needs a valid mNameResId here.
        if(TextUtils.isEmpty(mName)) {
            return ArkValue.gContext.getString(mNameResId);
        } else {
            return mName;
        }
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setBeautyType(LiveBeautyKey beautyType) {
        this.mBeautyType = beautyType;
    }

    public void setIconResId(int iconResId) {
        this.mIconResId = iconResId;
    }

    public void setIconUrl(String iconUrl) {
        mIconUrl = iconUrl;
    }

    /**
     * The two setName overloads write different fields; a non-empty String set through the other
     * overload wins over any resource id in getName.
     */
    public void setName(int nameResId) {
        this.mNameResId = nameResId;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    /**
     * Copies only the resource ids, the key and the selected flag, so mName, mIconUrl and type
     * come out null, null and 0 on the copy.
     */
    public BeautyItem(BeautyItem beautyItem) {
        this.mNameResId = beautyItem.mNameResId;
        this.mIconResId = beautyItem.mIconResId;
        this.mBeautyType = beautyItem.mBeautyType;
        this.isSelected = beautyItem.isSelected;
    }

    public BeautyItem(int name, int iconResId, LiveBeautyKey beautyType, boolean selected) {
        this.mNameResId = name;
        this.mIconResId = iconResId;
        this.mBeautyType = beautyType;
        this.isSelected = selected;
    }

    public BeautyItem(String name, String iconUrl, LiveBeautyKey beautyType) {
        this.mName = name;
        this.mIconUrl = iconUrl;
        this.mBeautyType = beautyType;
    }

    /**
     * Leaves the name, icon and key unset, so getName falls back to resource id 0.
     */
    public BeautyItem(int type) {
        this.type = type;
    }
}
