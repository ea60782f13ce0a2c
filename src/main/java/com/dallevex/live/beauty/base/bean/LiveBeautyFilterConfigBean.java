/*
 * Maps one beauty filter's JSON to an object with a getter and setter for each field, plus a
 * selection flag and an icon resource id. The JSON holds the name, id, icon and file URLs with
 * MD5, local path, weight, default parameter, description, and the authorization and list fields.
 */
package com.dallevex.live.beauty.base.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Keeps the class and its fields through code shrinking, so Gson can still build it by reflection.
 */
@Keep
public class LiveBeautyFilterConfigBean {


    /**
     * filterName and id start as empty strings, while every other string field starts as null.
     */
    @SerializedName("filter_name")
    private String filterName = "";

    @SerializedName("id")
    private String id = "";

    @SerializedName("icon_url")
    private String iconUrl;

    @SerializedName("file_url")
    private String fileUrl;

    @SerializedName("file_md5")
    private  String fileMd5;

    @SerializedName("filePath")
    private String filePath;

    /**
     * isSelected and iconResId also carry SerializedName, so Gson reads and writes them in JSON
     * like the other fields.
     */
    @SerializedName("isSelected")
    private boolean isSelected;

    @SerializedName("iconResId")
    private int iconResId;

    /**
     * weight and default_param are kept as strings; this class does no number parsing on them.
     */
    @SerializedName("weight")
    private String weight;

    @SerializedName("default_param")
    private String defaultParam;

    @SerializedName("filter_description")
    private String filterDescription;

    @SerializedName("category_auth_type")
    private String categoryAuthType;

    @SerializedName("anchor_auth_type")
    private String anchorAuthType;

    /**
     * whiteList and categoryList are single strings, so Gson fails if a JSON array appears under
     * these keys.
     */
    @SerializedName("white_list")
    private String whiteList;

    @SerializedName("category_list")
    private String categoryList;

    public String getAnchorAuthType() {
        return anchorAuthType;
    }

    public String getCategoryAuthType() {
        return categoryAuthType;
    }

    public String getCategoryList() {
        return categoryList;
    }

    public String getDefaultParam() {
        return defaultParam;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getFilterDescription() {
        return filterDescription;
    }

    public String getFilterName() {
        return filterName;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getId() {
        return id;
    }

    public String getWeight() {
        return weight;
    }

    public String getWhiteList() {
        return whiteList;
    }

    public boolean isSelected() {
        return isSelected;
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

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setWhiteList(String whiteList) {
        this.whiteList = whiteList;
    }

    /**
     * Repeats the empty-string defaults for id and filterName; Gson calls this constructor, so
     * both fields stay empty rather than null when the JSON omits them.
     */
    public LiveBeautyFilterConfigBean(){
        this.id = "";
        this.filterName = "";
    }

    /**
     * Assigns the arguments as given, so passing null replaces the empty defaults with null.
     */
    public LiveBeautyFilterConfigBean(String name, String id) {
        this.filterName = name;
        this.id = id;
    }

    @Override
    public String toString() {
        // Shows only filterName and id.
        return "LiveBeautyFilterConfigBean{" +
                "filterName='" + filterName + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
