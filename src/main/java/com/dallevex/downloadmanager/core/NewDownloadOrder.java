/*
 * Carries one download request between components as a Parcelable: an action string plus a Bundle
 * of extras, with typed helpers that put and get extra values. The download's NewDownloadInfo is
 * kept in the extras under the "download_info" key and read back through getDownloadInfo.
 * Parceling writes action and then the Bundle, and the Parcel constructor reads them back in that
 * same order, so the two must stay in step.
 */
package com.dallevex.downloadmanager.core;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.dallevex.downloadmanager.NewDownloadInfo;

public class NewDownloadOrder implements Parcelable {

    public static final Parcelable.Creator<NewDownloadOrder> CREATOR = new Parcelable.Creator<NewDownloadOrder>() {

        @Override
        public NewDownloadOrder createFromParcel(Parcel source) {
            return new NewDownloadOrder(source);
        }

        @Override
        public NewDownloadOrder[] newArray(int size) {
            return new NewDownloadOrder[size];
        }
    };

    /**
     * The defaults give a new order an empty action and an empty Bundle, so the put and get
     * helpers work before anything has been set.
     */
    public String action = "";

    public Bundle extra = new Bundle();

    /**
     * Not written by writeToParcel, so an order rebuilt from a Parcel starts with failCount 0.
     */
    public int failCount = 0;

    public static NewDownloadInfo getDownloadInfo(NewDownloadOrder order) {
        if (order == null) {
            return null;
        }

        // Returns null when no value is stored under the key; a value of another type under this
        // key makes the cast throw ClassCastException.
        return (NewDownloadInfo) order.extra.getParcelable("download_info");
    }

    public String getAction() {
        return action;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getExtraLong(String key, long defaultValue) {
        return extra.getLong(key, defaultValue);
    }

    public NewDownloadOrder(Parcel in) {
        action = in.readString();
        // Uses this class's loader so that Parcelable values inside the Bundle, such as
        // NewDownloadInfo, can be rebuilt.
        extra = in.readBundle(getClass().getClassLoader());
    }

    public <T extends Parcelable> T getExtraParcelable(String key) {
        return extra.getParcelable(key);
    }

    public NewDownloadOrder() {

    }

    public String getExtraString(String key) {
        return extra.getString(key);
    }

    public void putExtraParcelable(String key, Parcelable value) {
        extra.putParcelable(key, value);
    }

    public void putExtraString(String key, String val) {
        extra.putString(key, val);
    }

    public void setAction(String action) {
        this.action = action;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(action);
        dest.writeBundle(extra);
    }
}
