/*
 * Holds one sticker's catalogue entry, made of id, download and icon URLs, name, weight and local
 * path, plus a selection flag and an optional PluginStickerInfo. It is passed between components
 * as a Parcelable.
 */
package com.dallevex.live.textwidget.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.auk.NoProguard;

import com.google.gson.annotations.SerializedName;

public class StickerBean implements Parcelable, NoProguard, Cloneable {

    @SerializedName("id")
    public int id;
    @SerializedName("fileUrl")
    public String fileUrl;
    @SerializedName("iconUrl")
    public String iconUrl;
    @SerializedName("pasterName")
    public String pasterName;

    @SerializedName("weight")
    public int weight;

    @SerializedName("filePath")
    public String filePath;

    public String secondCategory;

    public int type;

    public boolean isSelect;
    public PluginStickerInfo pluginStickerInfo;

    public StickerBean() {
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcelled contents hold no special objects such as file
        // descriptors.
        return 0;
    }

    @Override
    public String toString() {
        return "StickerBean{" +
                "id=" + id +
                ", fileUrl='" + fileUrl + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", pasterName='" + pasterName + '\'' +
                ", weight=" + weight +
                ", filePath='" + filePath + '\'' +
                ", secondCategory='" + secondCategory + '\'' +
                ", pluginStickerInfo=" + pluginStickerInfo +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor field by field.
        dest.writeInt(this.id);
        dest.writeString(this.fileUrl);
        dest.writeString(this.iconUrl);
        dest.writeString(this.pasterName);
        dest.writeInt(this.weight);
        dest.writeString(this.filePath);
        dest.writeString(this.secondCategory);
        dest.writeInt(this.type);
        // The boolean is stored as one byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        // writeParcelable records the concrete class and accepts null; the constructor reads it
        // back with PluginStickerInfo's class loader.
        dest.writeParcelable(this.pluginStickerInfo, flags);
    }

    public StickerBean(Parcel in) {
        this.id = in.readInt();
        this.fileUrl = in.readString();
        this.iconUrl = in.readString();
        this.pasterName = in.readString();
        this.weight = in.readInt();
        this.filePath = in.readString();
        this.secondCategory = in.readString();
        this.type = in.readInt();
        this.isSelect = in.readByte() != 0;
        this.pluginStickerInfo = in.readParcelable(PluginStickerInfo.class.getClassLoader());
    }

    /**
     * Android calls this creator to rebuild beans from a Parcel, and to allocate typed arrays of
     * them.
     */
    public static final Creator<StickerBean> CREATOR = new Creator<StickerBean>() {
        @Override
        public StickerBean createFromParcel(Parcel source) {
            return new StickerBean(source);
        }

        @Override
        public StickerBean[] newArray(int size) {
            return new StickerBean[size];
        }
    };
}
