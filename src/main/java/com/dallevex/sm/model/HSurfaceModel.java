/*
 * Parcelable carrying a Surface together with texture width and height, a tag, a layout id and an
 * extra Bundle, so they can be sent to another process. The parcel constructor reads the fields in
 * exactly the order writeToParcel writes them, and CREATOR routes unparceling through that
 * constructor.
 */
package com.dallevex.sm.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.Surface;

/**
 * 存储关于Surface相关的信息；
 */
public class HSurfaceModel implements Parcelable {
    public Surface mSurface;
    public int mTextureViewWidth;
    public int mTextureViewHeight;
    public String mTag;
    public int mLayoutId;
    public Bundle mBundle;

    /**
     * Fields must be read in the order writeToParcel writes them: surface, width, height, tag,
     * layout id, bundle. Moving one read shifts every later field.
     */
    public HSurfaceModel(Parcel in) {
        // Surface is itself Parcelable, so it is read back with the class loader of its own class.
        mSurface = in.readParcelable(Surface.class.getClassLoader());
        mTextureViewWidth = in.readInt();
        mTextureViewHeight = in.readInt();
        mTag = in.readString();
        mLayoutId = in.readInt();
        mBundle = in.readBundle();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Layout id and bundle are left out, and no separators are added, so width 1080 and height
        // 1920 print as "mTextureViewWidth:1080mTextureViewHeight:1920".
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("mSurface:");
        stringBuilder.append(mSurface);
        stringBuilder.append("mTextureViewWidth:");
        stringBuilder.append(mTextureViewWidth);
        stringBuilder.append("mTextureViewHeight:");
        stringBuilder.append(mTextureViewHeight);
        stringBuilder.append("mTag:");
        stringBuilder.append(mTag);
        return stringBuilder.toString();

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mSurface, flags);
        dest.writeInt(mTextureViewWidth);
        dest.writeInt(mTextureViewHeight);
        dest.writeString(mTag);
        dest.writeInt(mLayoutId);
        dest.writeBundle(mBundle);
    }

    public static final Creator<HSurfaceModel> CREATOR = new Creator<HSurfaceModel>() {
        @Override
        public HSurfaceModel createFromParcel(Parcel in) {
            return new HSurfaceModel(in);
        }

        @Override
        public HSurfaceModel[] newArray(int size) {
            return new HSurfaceModel[size];
        }
    };
}
