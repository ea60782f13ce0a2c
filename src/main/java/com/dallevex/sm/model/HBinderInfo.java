/*
 * Parcelable pairing a binder with the name of the process that owns it, so both can travel
 * through intent extras or binder calls. writeToParcel and the parcel constructor must keep the
 * same field order: binder first, then process name.
 */
package com.dallevex.sm.model;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 将Binder和它所在进程的名字关联起来;
 */
public class HBinderInfo implements Parcelable {
    private IBinder mBinder;
    private String mProcessName;

    public HBinderInfo() {
    }

    public IBinder getBinder() {
        return mBinder;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public String getProcessName() {
        return mProcessName;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("mProcessName:");
        stringBuilder.append(mProcessName);
        stringBuilder.append("|");
        stringBuilder.append("mBinder:");
        stringBuilder.append(mBinder);
        return stringBuilder.toString();
    }


    public HBinderInfo(IBinder binder, String processName) {
        mBinder = binder;
        mProcessName = processName;
    }

    /**
     * The read order mirrors writeToParcel. Swapping either side would make the binder read fail.
     */
    public HBinderInfo(Parcel parcel) {
        mBinder = parcel.readStrongBinder();
        mProcessName = parcel.readString();
    }

    /**
     * Leaves the process name null. It is written and read back as a null string.
     */
    public HBinderInfo(IBinder binder) {
        mBinder = binder;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStrongBinder(mBinder);
        dest.writeString(mProcessName);
    }

    public static final Creator<HBinderInfo> CREATOR = new Creator<HBinderInfo>() {
        @Override
        public HBinderInfo createFromParcel(Parcel source) {
            return new HBinderInfo(source);
        }

        @Override
        public HBinderInfo[] newArray(int size) {
            return new HBinderInfo[size];
        }
    };
}
