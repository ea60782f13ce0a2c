/*
 * Holds one beauty filter entry as a plain data object that Gson fills from JSON through the
 * @SerializedName keys, and that callers read and update through getters and setters. Most values
 * are kept as raw strings, including weight, id, the auth types and both lists, so any parsing or
 * comparison is left to the code that uses them.
 */
package com.duowan.live.beauty.data;

import com.duowan.auk.NoProguard;
import com.google.gson.annotations.SerializedName;

public class BeautyFilterConfigBean implements NoProguard {

    /**
     * The JSON keys mix snake_case (filter_name, file_url) with camelCase (filePath, iconResId,
     * isSelected). Renaming a key stops that field from being filled, and Gson leaves the field at
     * its default without reporting an error.
     */
    @SerializedName("filter_name")
    private String filterName; //滤镜名称

    @SerializedName("filePath")
    private String filePath; //滤镜解压路径

    /**
     * iconResId is a primitive, so a missing key leaves it 0 rather than null; isSelected likewise
     * starts as false.
     */
    @SerializedName("iconResId")
    private int iconResId; //滤镜列表图片资源id

    @SerializedName("isSelected")
    private boolean isSelected; //是否被选择

    @SerializedName("filter_description")
    private String filterDescription; //滤镜介绍

    @SerializedName("icon_url")
    private String iconUrl; //滤镜列表图片的下载地址

    @SerializedName("file_url")
    private String fileUrl; //滤镜文件下载地址

    @SerializedName("anchor_auth_type")
    private String anchorAuthType; //主播权限类型

    @SerializedName("white_list")
    private String whiteList; //主播白名单

    @SerializedName("file_md5")
    private String fileMd5; //文件md5值

    /**
     * weight is a string, not a number, so parse it before comparing: as strings "10" sorts before
     * "9".
     */
    @SerializedName("weight")
    private String weight; //权重

    @SerializedName("category_auth_type")
    private String categoryAuthType; //分类权限

    @SerializedName("category_list")
    private String categoryList; //分类白名单

    @SerializedName("id")
    private String id; //标识

    @SerializedName("default_param")
    private String defaultParam;

    /**
     * Leaves every field at its Java default (null, 0, false). Gson uses this no-argument
     * constructor when it exists, then assigns the parsed values.
     */
    public BeautyFilterConfigBean() {
    }

    /**
     * Sets only the name and the id; every other field stays null, 0 or false until a setter runs.
     */
    public BeautyFilterConfigBean(String filterName, String id) {
        this.filterName = filterName;
        this.id = id;
    }

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public String getFilterDescription() {
        return filterDescription;
    }

    public void setFilterDescription(String filterDescription) {
        this.filterDescription = filterDescription;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getAnchorAuthType() {
        return anchorAuthType;
    }

    public void setAnchorAuthType(String anchorAuthType) {
        this.anchorAuthType = anchorAuthType;
    }

    public String getWhiteList() {
        return whiteList;
    }

    public void setWhiteList(String whiteList) {
        this.whiteList = whiteList;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getCategoryAuthType() {
        return categoryAuthType;
    }

    public void setCategoryAuthType(String categoryAuthType) {
        this.categoryAuthType = categoryAuthType;
    }

    public String getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(String categoryList) {
        this.categoryList = categoryList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Writes the isSelected field, which is also bound to the "isSelected" JSON key, so
     * serializing after this call carries the new state.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public String getDefaultParam() {
        return defaultParam;
    }

    public void setDefaultParam(String defaultParam) {
        this.defaultParam = defaultParam;
    }
}
