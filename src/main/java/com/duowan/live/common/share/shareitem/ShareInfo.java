/*
 * Plain holder of five share strings that can pass through a Parcel. writeToParcel writes the
 * fields in a fixed order, and the Parcel constructor reads them back in that same order. CREATOR
 * lets Android rebuild single instances and arrays from a Parcel.
 */
package com.duowan.live.common.share.shareitem;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareInfo implements Parcelable {
    public String mTitle;
    public String mContent;
    public String mShareUrl;
    public String mImageUrl;
    public String mPlatform;

    public ShareInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the reads in ShareInfo(Parcel); a new field has to go at the
        // same position in both. Null fields survive the round trip, because writeString and
        // readString accept null.
        dest.writeString(mTitle);
        dest.writeString(mContent);
        dest.writeString(mShareUrl);
        dest.writeString(mImageUrl);
        dest.writeString(mPlatform);
    }

    public ShareInfo(Parcel in) {
        mTitle = in.readString();
        mContent = in.readString();
        mShareUrl = in.readString();
        mImageUrl = in.readString();
        mPlatform = in.readString();
    }

    public static final Creator<ShareInfo> CREATOR = new Creator<ShareInfo>() {
        @Override
        public ShareInfo createFromParcel(Parcel in) {
            return new ShareInfo(in);
        }

        @Override
        public ShareInfo[] newArray(int size) {
            // This returns an array of nulls of the requested size, which the Parcelable contract
            // fills element by element.
            return new ShareInfo[size];
        }
    };
}
