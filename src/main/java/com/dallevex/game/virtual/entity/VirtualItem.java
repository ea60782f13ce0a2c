/*
 * Bundles what one avatar needs: the avatar image resource, a background resource, its on-screen
 * placement and an autoRestart flag that defaults to true. The whole bundle is passed between
 * components as a Parcelable.
 */
package com.dallevex.game.virtual.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class VirtualItem implements Parcelable {
    private VirtualPandantInfo mPandantInfo;
    private TelbeRaInfo mImageInfo;
    private TelbeRaInfo mBgInfo;
    /**
     * A freshly built item has autoRestart set to true, but one read from a Parcel takes whatever
     * byte was written.
     */
    private boolean autoRestart = true;

    /**
     * All three info members start out null, and the setters store the passed objects as given,
     * without copying.
     */
    public VirtualItem() {

    }

    public TelbeRaInfo getBgInfo() {
        return mBgInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public TelbeRaInfo getImageInfo() {
        return mImageInfo;
    }

    public VirtualPandantInfo getPandantInfo() {
        return mPandantInfo;
    }

    public boolean isAutoRestart() {
        return autoRestart;
    }

    public void setAutoRestart(boolean autoRestart) {
        this.autoRestart = autoRestart;
    }

    public void setBgInfo(TelbeRaInfo mBgInfo) {
        this.mBgInfo = mBgInfo;
    }

    public void setImageInfo(TelbeRaInfo mImageInfo) {
        this.mImageInfo = mImageInfo;
    }

    public void setPandantInfo(VirtualPandantInfo mPandantInfo) {
        this.mPandantInfo = mPandantInfo;
    }

    /**
     * The image and background print through TelbeRaInfo.toString, so the result lists every
     * nested field.
     */
    public String toString() {
        return "VirtualItem{" +
                "mImage=" + mImageInfo +
                ", mBg=" + mBgInfo +
                ", mPandantInfo=" + mPandantInfo +
                ", autoRestart=" + autoRestart +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order image, background, placement, autoRestart, and the Parcel constructor
        // reads them back in that order. Null members round-trip as null.
        dest.writeParcelable(this.mImageInfo, flags);
        dest.writeParcelable(this.mBgInfo, flags);
        dest.writeParcelable(this.mPandantInfo, flags);
        dest.writeByte((byte) (this.autoRestart ? 1 : 0));
    }

    public VirtualItem(Parcel in) {
        // Each nested object is read with its own class's loader, so the Parcel can build
        // TelbeRaInfo and VirtualPandantInfo through their CREATOR fields.
        this.mImageInfo = in.readParcelable(TelbeRaInfo.class.getClassLoader());
        this.mBgInfo = in.readParcelable(TelbeRaInfo.class.getClassLoader());
        this.mPandantInfo = in.readParcelable(VirtualPandantInfo.class.getClassLoader());
        this.autoRestart = in.readByte() != 0;
    }

    public static final Creator<VirtualItem> CREATOR = new Creator<VirtualItem>() {
        @Override
        public VirtualItem createFromParcel(Parcel source) {
            return new VirtualItem(source);
        }

        @Override
        public VirtualItem[] newArray(int size) {
            return new VirtualItem[size];
        }
    };
}
