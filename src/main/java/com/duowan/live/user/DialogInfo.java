/*
 * Carries the four texts of a dialog (title, message, confirm label and cancel label) so they can
 * be passed between Android components as a Parcelable.
 */
package com.duowan.live.user;

import android.os.Parcel;
import android.os.Parcelable;

public class DialogInfo implements Parcelable {
    public String mTitle;
    public String mMsg;
    public String mConfirmMsg;
    public String mCancelMsg;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mTitle);
        dest.writeString(this.mMsg);
        dest.writeString(this.mConfirmMsg);
        dest.writeString(this.mCancelMsg);
    }

    public DialogInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing the order on only
     * one side would swap their values.
     */
    protected DialogInfo(Parcel in) {
        this.mTitle = in.readString();
        this.mMsg = in.readString();
        this.mConfirmMsg = in.readString();
        this.mCancelMsg = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<DialogInfo> CREATOR = new Parcelable.Creator<DialogInfo>() {
        @Override
        public DialogInfo createFromParcel(Parcel source) {
            return new DialogInfo(source);
        }

        @Override
        public DialogInfo[] newArray(int size) {
            return new DialogInfo[size];
        }
    };
}
