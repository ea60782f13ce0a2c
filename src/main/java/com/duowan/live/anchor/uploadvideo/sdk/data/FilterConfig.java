/*
 * Holds a filter's name, file name, path, image name, intensity and an intensity-disabled flag,
 * plus a package-private order value, and can be cloned or sent through a Parcel. Strings default
 * to empty and intensity to 0, so a fresh instance has no null strings until a setter or the
 * Parcel constructor puts one there.
 */
package com.duowan.live.anchor.uploadvideo.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

public class FilterConfig implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    public FilterConfig() {

    }


    private String name = "";
    private String filterFileName = "";
    private float filterIntensity = 0;
    private String imageName = "";
    private boolean intensityDisable = false;



    private String filterPath = "";

    public String getFilterFileName() {
        return filterFileName;
    }

    public float getFilterIntensity() {
        return filterIntensity;
    }

    public String getFilterPath() {
        return filterPath;
    }

    public String getImageName() {
        return imageName;
    }

    public String getName() {
        return name;
    }

    public boolean isIntensityDisable() {
        return intensityDisable;
    }

    public void setFilterFileName(String filterFileName) {
        this.filterFileName = filterFileName;
    }

    public void setFilterIntensity(float filterIntensity) {
        this.filterIntensity = filterIntensity;
    }

    public void setFilterPath(String filterPath) {
        this.filterPath = filterPath;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setIntensityDisable(boolean intensityDisable) {
        this.intensityDisable = intensityDisable;
    }

    /**
     * Package-private. It is read and written by the parcel code but not set by clone(), so a
     * clone has order 0.
     */
    int order;


    /* 实现 Parcelable 接口必须提供 */
    public static final Parcelable.Creator<FilterConfig> CREATOR = new Parcelable.Creator<FilterConfig>() {

        @Override
        public FilterConfig createFromParcel(Parcel in) {
            return new FilterConfig(in);
        }

        @Override
        public FilterConfig[] newArray(int size) {
            return new FilterConfig[size];
        }
    };

    @Override
    public FilterConfig clone() {
        FilterConfig config = new FilterConfig();
        config.setFilterFileName(getFilterFileName());
        config.setName(getName());
        config.setFilterIntensity(getFilterIntensity());
        config.setFilterPath(getFilterPath());
        config.setImageName(getImageName());
        config.setIntensityDisable(isIntensityDisable());
        return config;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Reads in the same order writeToParcel writes, ending with order. A null string written for
     * any field comes back null, replacing the empty-string default.
     */
    public FilterConfig(Parcel in) {
        name = in.readString();
        filterFileName = in.readString();
        filterIntensity = in.readFloat();
        imageName = in.readString();
        intensityDisable = in.readByte() != 0;
        filterPath = in.readString();
        order = in.readInt();

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(filterFileName);
        dest.writeFloat(filterIntensity);
        dest.writeString(imageName);
        // The flag goes out as byte 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte((byte) (intensityDisable ? 1 : 0));
        dest.writeString(filterPath);
        dest.writeInt(order);
    }
}
