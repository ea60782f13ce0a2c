/*
 * Parcelable description of where and how the avatar is drawn in the broadcast picture: its
 * position and scaled size, a top offset, landscape and view-position flags, a volume factor and a
 * view size. Values go through plain setters and getters with no checks. The whole object is
 * parcelled as ten values in a fixed order.
 */
package com.dallevex.game.virtual.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class VirtualPandantInfo implements Parcelable {
    //虚拟形象在直播中的X坐标
    private int mImageX;
    //虚拟形象在直播中的Y坐标
    private int mImageY;
    //虚拟形象图片缩放的宽度
    private int mImageW;
    //虚拟形象图片缩放的高度
    private int mImageH;

    private int mTop;
    //是否检测为横屏直播
    private boolean mLandscape = true;

    //音量百分比 0-1
    private float mSteamScal;

    /**
     * This flag starts false while mLandscape starts true, so a default-built object describes
     * landscape content without view positioning.
     */
    private boolean isViewPosition = false;

    private int mViewWidth;
    private int mViewHeight;

    public VirtualPandantInfo() {
    }

    /**
     * No clamping happens here, so a value outside the 0–1 range noted on the field is stored and
     * parcelled as given.
     */
    public void setSteamScal(float steamScal) {
        mSteamScal = steamScal;
    }


    public void setTop(int top) {
        mTop = top;
    }

    public void setViewHeight(int viewHeight) {
        mViewHeight = viewHeight;
    }

    public void setViewPosition(boolean viewPosition) {
        isViewPosition = viewPosition;
    }

    public void setViewWidth(int viewWidth) {
        mViewWidth = viewWidth;
    }

    public int getImageH() {
        return mImageH;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getImageW() {
        return mImageW;
    }

    public int getImageX() {
        return mImageX;
    }

    public int getImageY() {
        return mImageY;
    }

    public float getSteamScal() {
        return mSteamScal;
    }

    public int getTop() {
        return mTop;
    }

    public int getViewHeight() {
        return mViewHeight;
    }

    public int getViewWidth() {
        return mViewWidth;
    }

    public boolean isLandscape() {
        return mLandscape;
    }

    public String toString() {
        return "VirtualPandantInfo{" +
                "mImageX=" + mImageX +
                ", mImageY=" + mImageY +
                ", mImageW=" + mImageW +
                ", mImageH=" + mImageH +
                ", mTop=" + mTop +
                ", mLandscape=" + mLandscape +
                ", mSteamScal=" + mSteamScal +
                ", isViewPosition=" + isViewPosition +
                ", mViewWidth=" + mViewWidth +
                ", mViewHeight=" + mViewHeight +
                '}';
    }

    public boolean isViewPosition() {
        return isViewPosition;
    }

    public void setImageH(int imageH) {
        mImageH = imageH;
    }

    public void setImageW(int imageW) {
        mImageW = imageW;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is X, Y, W, H, top, landscape, viewPosition, volume, view width, view
        // height. Volume comes after both flags even though it is declared before isViewPosition,
        // so follow this sequence rather than the field order when adding fields. The Parcel
        // constructor must mirror it exactly, or every later value shifts.
        dest.writeInt(this.mImageX);
        dest.writeInt(this.mImageY);
        dest.writeInt(this.mImageW);
        dest.writeInt(this.mImageH);
        dest.writeInt(this.mTop);
        // Each boolean is written as one byte, 1 or 0, and the reader treats any non-zero byte as
        // true.
        dest.writeByte(this.mLandscape ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isViewPosition ? (byte) 1 : (byte) 0);
        dest.writeFloat(this.mSteamScal);
        dest.writeInt(this.mViewWidth);
        dest.writeInt(this.mViewHeight);
    }

    public void setImageX(int imageX) {
        mImageX = imageX;
    }

    public void setImageY(int imageY) {
        mImageY = imageY;
    }

    public void setLandscape(boolean landscape) {
        mLandscape = landscape;
    }

    public VirtualPandantInfo(Parcel in) {
        this.mImageX = in.readInt();
        this.mImageY = in.readInt();
        this.mImageW = in.readInt();
        this.mImageH = in.readInt();
        this.mTop = in.readInt();
        this.mLandscape = in.readByte() != 0;
        this.isViewPosition = in.readByte() != 0;
        this.mSteamScal = in.readFloat();
        this.mViewWidth = in.readInt();
        this.mViewHeight = in.readInt();
    }

    /**
     * Parcel readers use this CREATOR to rebuild the object, for example when VirtualItem reads
     * its placement member.
     */
    public static final Creator<VirtualPandantInfo> CREATOR = new Creator<VirtualPandantInfo>() {
        @Override
        public VirtualPandantInfo createFromParcel(Parcel source) {
            return new VirtualPandantInfo(source);
        }

        @Override
        public VirtualPandantInfo[] newArray(int size) {
            return new VirtualPandantInfo[size];
        }
    };
}
