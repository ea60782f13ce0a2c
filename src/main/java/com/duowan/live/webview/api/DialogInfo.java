package com.duowan.live.webview.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The type Dialog info.
 */
public class DialogInfo implements Parcelable {
    /**
     * The M title.
     */
    public String mTitle;
    /**
     * The M msg.
     */
    public String mMsg;
    /**
     * The M confirm msg.
     */
    public String mConfirmMsg;
    /**
     * The M cancel msg.
     */
    public String mCancelMsg;

    public static final Creator<DialogInfo> CREATOR = new Creator<DialogInfo>() {
        @Override
        public DialogInfo createFromParcel(Parcel in) {
            return new DialogInfo(in);
        }

        @Override
        public DialogInfo[] newArray(int size) {
            return new DialogInfo[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor exactly. Adding
        // a field means appending it at the same position in both places.
        dest.writeString(this.mTitle);
        dest.writeString(this.mMsg);
        dest.writeString(this.mConfirmMsg);
        dest.writeString(this.mCancelMsg);
    }

    /**
     * Instantiates a new Dialog info.
     */
    public DialogInfo() {
    }

    /**
     * Instantiates a new Dialog info.
     *
     * @param parcel the parcel
     */
    public DialogInfo(Parcel parcel) {
        // Reads happen in the same order as writeToParcel. A null field comes back as null,
        // because writeString and readString keep nulls.
        this.mTitle = parcel.readString();
        this.mMsg = parcel.readString();
        this.mConfirmMsg = parcel.readString();
        this.mCancelMsg = parcel.readString();

    }
}
