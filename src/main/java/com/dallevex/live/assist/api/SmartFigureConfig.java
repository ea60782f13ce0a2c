/*
 * Holds one saved smart-assist selection as a Gson-mapped bean: its type, selection id, animation
 * and icon paths, field control id and path, preview type, extra data, tab and display names, and
 * a using time. SmartAssistResManager and ControlCallback read it, rewrite the animation and field
 * control paths after resource checks, and pass it back to
 * SmartAssistApiConfig.setSmartAssistConfig. Each setter returns the same instance, so updates can
 * be chained.
 */
package com.dallevex.live.assist.api;

import com.google.gson.annotations.SerializedName;

public class SmartFigureConfig {

    /**
     * Gson reads and writes this field under the key mPreviewPath, not mAnimPath. Changing the key
     * would stop JSON that uses the old name from filling this field.
     */
    @SerializedName("mPreviewPath")
    private String mAnimPath;

    @SerializedName("mExtra")
    private String mExtra;

    @SerializedName("mFieldControlId")
    private String mFieldControlId;

    /**
     * Holds the CartoonIconCache directory, then "/", then the MD5 of the download URL.
     * ControlCallback strips the directory and slash to recover that MD5. An empty string means
     * there is no field control file.
     */
    @SerializedName("mFieldControlPath")
    private String mFieldControlPath;

    @SerializedName("mIconFilePath")
    private String mIconFilePath;

    @SerializedName("mType")
    private String mType;

    @SerializedName("mPreviewType")
    private String mPreviewType;

    @SerializedName("mSelectId")
    private String mSelectId;

    @SerializedName("tabName")
    private String tabName;

    @SerializedName("name")
    private String name;

    /**
     * A long read from the key usingTime. It stays 0 when the JSON has no such key.
     */
    @SerializedName("usingTime")
    private long mUsingTime;

    public String getAnimPath() {
        return mAnimPath;
    }

    public String getExtra() {
        return mExtra;
    }

    public String getFieldControlId() {
        return mFieldControlId;
    }

    public String getFieldControlPath() {
        return mFieldControlPath;
    }

    public String getIconFilePath() {
        return mIconFilePath;
    }

    public String getName() {
        return name;
    }

    public String getPreviewType() {
        return mPreviewType;
    }

    public String getSelectId() {
        return mSelectId;
    }

    public String getTabName() {
        return tabName;
    }

    public String getType() {
        return mType;
    }

    public long getUsingTime() {
        return mUsingTime;
    }

    /**
     * Each setter returns this, so calls chain, for example
     * config.setAnimPath(p).setFieldControlPath(q).
     */
    public SmartFigureConfig setAnimPath(String mAnimPath) {
        this.mAnimPath = mAnimPath;
        return this;
    }

    public SmartFigureConfig setExtra(String mExtra) {
        this.mExtra = mExtra;
        return this;
    }

    public SmartFigureConfig setFieldControlId(String mFieldControlId) {
        this.mFieldControlId = mFieldControlId;
        return this;
    }

    public SmartFigureConfig setFieldControlPath(String mFieldControlPath) {
        this.mFieldControlPath = mFieldControlPath;
        return this;
    }

    public SmartFigureConfig setIconFilePath(String mIconFilePath) {
        this.mIconFilePath = mIconFilePath;
        return this;
    }

    public SmartFigureConfig setName(String name) {
        this.name = name;
        return this;
    }

    public SmartFigureConfig setPreviewType(String mPreviewType) {
        this.mPreviewType = mPreviewType;
        return this;
    }

    public SmartFigureConfig setSelectId(String mSelectId) {
        this.mSelectId = mSelectId;
        return this;
    }

    public SmartFigureConfig setTabName(String tabName) {
        this.tabName = tabName;
        return this;
    }

    public SmartFigureConfig setType(String mType) {
        this.mType = mType;
        return this;
    }

    public SmartFigureConfig setUsingTime(long mUsingTime) {
        this.mUsingTime = mUsingTime;
        return this;
    }

    /**
     * Meant for logging. It leaves out the field control id and path and the using time.
     */
    @Override
    public String toString() {
        return "SmartFigureConfig{" +
                "mSelectId='" + mSelectId + '\'' +
                ", mType='" + mType + '\'' +
                ", mExtra='" + mExtra + '\'' +
                ", mPreviewType='" + mPreviewType + '\'' +
                ", mAnimPath='" + mAnimPath + '\'' +
                ", mIconFilePath='" + mIconFilePath + '\'' +
                ", name='" + name + '\'' +
                ", tabName='" + tabName + '\'' +
                '}';
    }
}
