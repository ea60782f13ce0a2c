/*
 * Describes one beauty style as read by Gson: ids, name, icon URL, minimum, maximum and current
 * values for face and makeup, a filter item, a makeup item and a list of per-feature face items.
 * Lookups by key scan the face list and return the first item whose id matches. getSkin and
 * getSkinGrind add a fallback: when no item has the requested key, they take the item under a
 * second key and rewrite its id and secondId in place. That edit changes the shared list, so later
 * lookups by the first key find the item directly.
 */
package com.duowan.live.beauty.data;

import com.duowan.auk.NoProguard;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class BeautyStyleInfo implements NoProguard {

    @SerializedName("styleid")
    private String styleId;
    @SerializedName("stylename")
    private String styleName;
    /**
     * An int under the JSON key "default", not a boolean.
     */
    @SerializedName("default")
    private int isDefault;
    @SerializedName("styleindex")
    private int styleIndex;
    /**
     * The class keeps the implicit no-arg constructor, so Gson runs these initializers; a JSON
     * without facemin or facemax yields 0 and 100, and makeupmin and makeupmax behave the same.
     */
    @SerializedName("facemin")
    private int faceMin = 0;
    @SerializedName("facemax")
    private int faceMax = 100;
    @SerializedName("facevalue")
    private int faceValue;
    @SerializedName("makeupmin")
    private int makeupMin = 0;
    @SerializedName("makeupmax")
    private int makeupMax = 100;
    @SerializedName("makeupvalue")
    private int makeupValue;
    @SerializedName("filter")
    private BeautyStyleItem filter;
    @SerializedName("makeup")
    private BeautyStyleItem makeup;
    @SerializedName("face")
    private ArrayList<BeautyStyleItem> face;
    @SerializedName("iconurl")
    private String iconUrl;
    @SerializedName("mIsSelected")
    private boolean mIsSelected;
    @SerializedName("mIsCustomStyle")
    private boolean mIsCustomStyle;


    // Falls back to the item under fallbackKey and re-labels it with key and secondId.
    private BeautyStyleItem getChangeItem(String key, String fallbackKey, String secondId) {
        // A direct match always wins, so the fallback item is touched only when key is absent.
        BeautyStyleItem item = getFaceItemByKey(key);

        if(item == null) {
            item = getFaceItemByKey(fallbackKey);
            if(item != null) {
                // This edits the object held in face, so after the first call a lookup by key
                // finds it and a lookup by fallbackKey no longer does. For example, with only
                // "white" present, getSkin returns that item relabelled "skin" with secondId
                // "skin_white".
                item.setId(key);
                item.setSecondId(secondId);
            }
        }

        return item;
    }


    public ArrayList<BeautyStyleItem> getFace() {
        return face;
    }

    public BeautyStyleItem getFaceItemByKey(String key){
        if(face != null) {
            for(BeautyStyleItem item : face){
                // Calling equals on key means items with a null id simply never match; a null key
                // throws NullPointerException.
                if(key.equals(item.getId())){
                    return item;
                }
            }
        }
        return null;
    }

    public BeautyStyleItem getFaceItemExpendByKey(String key){
        // Returns null when face is null, even for the skin keys; those keys are checked first so
        // they go through the relabelling fallback instead of a plain lookup.
        if(face != null) {
            if("skin".equals(key)) {
                return getSkin();
            } else if ("skin_grind".equals(key)) {
                return getSkinGrind();
            } else {
                return getFaceItemByKey(key);
            }
        }

        return null;
    }

    public int getFaceMax() {
        return faceMax;
    }

    public int getFaceMin() {
        return faceMin;
    }

    public int getFaceValue() {
        return faceValue;
    }

    public BeautyStyleItem getFilter() {
        return filter;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public BeautyStyleItem getMakeup() {
        return makeup;
    }

    public int getMakeupMax() {
        return makeupMax;
    }

    public int getMakeupMin() {
        return makeupMin;
    }

    public int getMakeupValue() {
        return makeupValue;
    }

    public BeautyStyleItem getSkin() {
        return getChangeItem("skin", "white", "skin_white");
    }

    public BeautyStyleItem getSkinGrind() {
        return getChangeItem("skin_grind", "dermabrasion", "skin_grind_normal");
    }

    public String getStyleId() {
        return styleId;
    }

    public int getStyleIndex() {
        return styleIndex;
    }

    public String getStyleName() {
        return styleName;
    }

    /**
     * A plain lookup with no fallback, so it returns null when no item has id "thin_face".
     */
    public BeautyStyleItem getThinFace() {
        return getFaceItemByKey("thin_face");
    }

    public boolean isCustomStyle() {
        return mIsCustomStyle;
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    public void setCustomStyle(boolean customStyle) {
        mIsCustomStyle = customStyle;
    }

    /**
     * Replaces the list reference; later relabelling by getSkin or getSkinGrind acts on whatever
     * list is set here.
     */
    public void setFace(ArrayList<BeautyStyleItem> face) {
        this.face = face;
    }

    public void setFaceMax(int faceMax) {
        this.faceMax = faceMax;
    }

    public void setFaceMin(int faceMin) {
        this.faceMin = faceMin;
    }

    public void setFaceValue(int faceValue) {
        this.faceValue = faceValue;
    }

    public void setFilter(BeautyStyleItem filter) {
        this.filter = filter;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public void setMakeup(BeautyStyleItem makeup) {
        this.makeup = makeup;
    }

    public void setMakeupMax(int makeupMax) {
        this.makeupMax = makeupMax;
    }

    public void setMakeupMin(int makeupMin) {
        this.makeupMin = makeupMin;
    }

    public void setMakeupValue(int makeupValue) {
        this.makeupValue = makeupValue;
    }

    public void setSelected(boolean selected) {
        mIsSelected = selected;
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    public void setStyleIndex(int styleIndex) {
        this.styleIndex = styleIndex;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    @Override
    public String toString() {
        // Leaves out mIsSelected and mIsCustomStyle; the nested items and the face list print
        // through their own toString.
        return "BeautyStyleInfo{" +
                "styleId='" + styleId + '\'' +
                ", styleName='" + styleName + '\'' +
                ", isDefault=" + isDefault +
                ", styleIndex=" + styleIndex +
                ", faceMin=" + faceMin +
                ", faceMax=" + faceMax +
                ", faceValue=" + faceValue +
                ", makeupMin=" + makeupMin +
                ", makeupMax=" + makeupMax +
                ", makeupValue=" + makeupValue +
                ", filter=" + filter +
                ", makeup=" + makeup +
                ", face=" + face +
                ", iconUrl='" + iconUrl + '\'' +
                '}';
    }
}
