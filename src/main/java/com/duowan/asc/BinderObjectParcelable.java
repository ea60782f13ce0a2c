/*
 * Wraps an IBinder so it can travel in a Parcel. writeToParcel writes it as a strong binder, and
 * CREATOR reads it back into a new wrapper.
 */
package com.duowan.asc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries a binder (the screen recorder's controller) as a Parcelable intent extra.
 */
public class BinderObjectParcelable implements Parcelable {
    private final IBinder binder;

    public BinderObjectParcelable(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors, only the binder.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStrongBinder(binder);
    }

    /**
     * Android looks up this static CREATOR field to rebuild the object on the receiving side.
     */
    public static final Creator<BinderObjectParcelable> CREATOR = new Creator<BinderObjectParcelable>() {
        @Override
        public BinderObjectParcelable createFromParcel(Parcel source) {
            return new BinderObjectParcelable(source.readStrongBinder());
        }

        @Override
        public BinderObjectParcelable[] newArray(int size) {
            return new BinderObjectParcelable[size];
        }
    };
}
