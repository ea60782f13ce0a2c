/*
 * Holds one beauty filter's settings in a form Gson reads from and writes to JSON, with a plain
 * getter and setter per field. Every value except iconResId and isSelected is kept as a String, so
 * any numeric or list meaning of weight, categoryList or the auth types is left to whoever reads
 * them.
 */
package com.dallevex.mint.filter.api.beatuty.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class BeautyFilterConfigBean {
    @SerializedName("anchor_auth_type")
    private String anchorAuthType;
    @SerializedName("category_auth_type")
    private String categoryAuthType;
    @SerializedName("category_list")
    private String categoryList;
    @SerializedName("default_param")
    private String defaultParam;
    @SerializedName("file_md5")
    private String fileMd5;
    @SerializedName("filePath")
    private String filePath;
    @SerializedName("file_url")
    private String fileUrl;
    @SerializedName("filter_description")
    private String filterDescription;
    @SerializedName("filter_name")
    private String filterName;
    /**
     * When a key is absent from the JSON, iconResId stays 0, isSelected stays false and every
     * String field stays null, so readers must allow for those defaults.
     */
    @SerializedName("iconResId")
    private int iconResId;
    @SerializedName("icon_url")
    private String iconUrl;
    @SerializedName("id")
    private String id;
    @SerializedName("isSelected")
    private boolean isSelected;
    /**
     * weight is text, not a number: if two weights are compared as Strings, "10" sorts before "9".
     */
    @SerializedName("weight")
    private String weight;
    @SerializedName("white_list")
    private String whiteList;

    public String getAnchorAuthType() {
        return this.anchorAuthType;
    }

    public String getCategoryAuthType() {
        return this.categoryAuthType;
    }

    public String getCategoryList() {
        return this.categoryList;
    }

    public String getDefaultParam() {
        return this.defaultParam;
    }

    public String getFileMd5() {
        return this.fileMd5;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public String getFileUrl() {
        return this.fileUrl;
    }

    public String getFilterDescription() {
        return this.filterDescription;
    }

    public String getFilterName() {
        return this.filterName;
    }

    public int getIconResId() {
        return this.iconResId;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public String getId() {
        return this.id;
    }

    public String getWeight() {
        return this.weight;
    }

    public String getWhiteList() {
        return this.whiteList;
    }

    public boolean isSelected() {
        return this.isSelected;
    }

    public void setAnchorAuthType(String anchorAuthType) {
        this.anchorAuthType = anchorAuthType;
    }

    public void setCategoryAuthType(String categoryAuthType) {
        this.categoryAuthType = categoryAuthType;
    }

    public void setCategoryList(String categoryList) {
        this.categoryList = categoryList;
    }

    public void setDefaultParam(String defaultParam) {
        this.defaultParam = defaultParam;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setFilterDescription(String filterDescription) {
        this.filterDescription = filterDescription;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The setter drops the "is" prefix but writes the isSelected field, pairing with the
     * isSelected() getter in the usual JavaBean boolean style.
     */
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setWhiteList(String whiteList) {
        this.whiteList = whiteList;
    }

    /**
     * Gives Gson a constructor to call when deserializing; every field keeps its default until
     * filled from the JSON.
     */
    public BeautyFilterConfigBean() {
    }

    /**
     * Sets only the name and id; all other fields stay null, 0 or false until their setters are
     * called.
     */
    public BeautyFilterConfigBean(String filterName, String id) {
        this.filterName = filterName;
        this.id = id;
    }
}
