/*
 * Maps one face beauty item's JSON (name, key name, id, icon and file URLs, file MD5, local file
 * path, description and thin face flag) to a plain object with a getter and setter for each field.
 */
package com.dallevex.live.beauty.base.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Keeps the class and its members through code shrinking, so Gson can still create it and reach
 * its fields by reflection.
 */
@Keep
public class BeautyFaceConfigBean {

    @SerializedName("name")
    private String name;

    @SerializedName("keyName")
    private String keyName;

    @SerializedName("id")
    private String id;

    @SerializedName("icon_url")
    private String iconUrl;

    @SerializedName("file_url")
    private String fileUrl;

    @SerializedName("file_md5")
    private  String fileMd5;

    /**
     * Unlike the snake_case keys around it, this key is camelCase, so the JSON must spell it
     * filePath.
     */
    @SerializedName("filePath")
    private String filePath;

    @SerializedName("filter_description")
    private String filterDescription;

    @SerializedName("thinFace")
    private boolean thinFace;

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

    public String getIconUrl() {
        return iconUrl;
    }

    public String getId() {
        return id;
    }

    public String getKeyName() {
        return keyName;
    }

    public String getName() {
        return name;
    }

    public boolean isThinFace() {
        return thinFace;
    }

    /**
     * Returns the same thinFace field as isThinFace.
     */
    public boolean getThinFace() {
        return thinFace;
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

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setThinFace(boolean thinFace) {
        this.thinFace = thinFace;
    }

    /**
     * Gson uses this no-arg constructor, so any field missing from the JSON keeps its Java default
     * of null or false.
     */
    public BeautyFaceConfigBean() {}

    /**
     * Sets only name and id; every other field stays null or false.
     */
    public BeautyFaceConfigBean(String name, String id) {
        this.name = name;
        this.id = id;
    }

    @Override
    public String toString() {
        // Shows only id, name and fileUrl.
        return "BeautyFaceConfigBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", fileUrl='" + fileUrl + '\'' +
                '}';
    }
}
