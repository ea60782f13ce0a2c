/*
 * Parcelable holder for one avatar resource: its display name, type name, thumbnail and the URL of
 * its packed image file.
 */
package com.dallevex.game.virtual.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TelbeRaInfo implements Parcelable {
    //虚拟形象名称
    public String name;
    //虚拟形象类型
    public String typeName;
    //虚拟形象缩略图
    public String thumb;
    //虚拟形象组合文件url
    public String image;
    private static final String KEY_SPLIT = ",";

    public TelbeRaInfo() {
    }

    /**
     * The download code passes this URL to downloadIfMissing together with the type name, and the
     * two form the cache key.
     */
    public String getImage() {
        return image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return name;
    }

    /**
     * The type name is the id of a resource (indexOfType matches on it).
     */
    public String getId() {
        return typeName;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String toString() {
        return "TelbeRaInfo{" +
                "name='" + name + '\'' +
                ", typeName='" + typeName + '\'' +
                ", thumb='" + thumb + '\'' +
                ", image='" + image + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The four strings are written in the order name, typeName, thumb, image, and the Parcel
        // constructor reads them back in exactly that order, so adding a field means changing both
        // in step. Null strings come back as null.
        dest.writeString(this.name);
        dest.writeString(this.typeName);
        dest.writeString(this.thumb);
        dest.writeString(this.image);
    }

    public TelbeRaInfo(Parcel in) {
        this.name = in.readString();
        this.typeName = in.readString();
        this.thumb = in.readString();
        this.image = in.readString();
    }

    /**
     * Parcel readers such as readParcelable look up this CREATOR to rebuild the object.
     */
    public static final Creator<TelbeRaInfo> CREATOR = new Creator<TelbeRaInfo>() {
        @Override
        public TelbeRaInfo createFromParcel(Parcel source) {
            return new TelbeRaInfo(source);
        }

        @Override
        public TelbeRaInfo[] newArray(int size) {
            return new TelbeRaInfo[size];
        }
    };
}
