/*
 * Holds two integers, iUri and iStatus, and converts them to and from the Jce tagged binary format
 * under tags 0 and 1. readFrom and writeTo define that layout, and the Parcelable side reuses it:
 * writeToParcel stores the encoded bytes as one byte array, and CREATOR reads that array back and
 * decodes it into a new instance. equals, hashCode and display each cover both fields.
 */
package com.duowan.HuyaVirtualActor;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class VirtualRegisterServerNotify extends JceStruct implements Cloneable, Parcelable {
    public int iUri = 0;
    /**
     * Defaults to 1 rather than 0, and this default is what survives a decode whose input lacks
     * tag 1.
     */
    public int iStatus = 1;

    public VirtualRegisterServerNotify() {
    }

    public VirtualRegisterServerNotify(int iUri, int iStatus) {
        this.iUri = iUri;
        this.iStatus = iStatus;
    }

    public String fullClassName() {
        return "com.duowan.HuyaVirtualActor.VirtualRegisterServerNotify";
    }

    @Override
    public void display(StringBuilder sb, int iLevel) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, iLevel);
        jceDisplayer.display(this.iUri, "iUri");
        jceDisplayer.display(this.iStatus, "iStatus");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        VirtualRegisterServerNotify other = (VirtualRegisterServerNotify) obj;
        // The exact class is compared first, so an instance of a subclass never equals one of this
        // class.
        return JceUtil.equals(this.iUri, other.iUri) && JceUtil.equals(this.iStatus, other.iStatus);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iUri), JceUtil.hashCode(this.iStatus)});
    }

    @Override
    public void readFrom(JceInputStream inputStream) {
        // Each read passes the field's current value and its tag, with false marking the tag
        // optional; the tag numbers must match writeTo, or encoded data lands in the wrong field.
        this.iUri = inputStream.read(this.iUri, 0, false);
        this.iStatus = inputStream.read(this.iStatus, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        outputStream.write(this.iUri, 0);
        outputStream.write(this.iStatus, 1);
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Returns null instead of throwing, so callers must check the result.
            return null;
        }
    }

    public String className() {
        return "HuyaVirtualActor.VirtualRegisterServerNotify";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        // The whole struct travels as one byte array, so createFromParcel must read exactly one
        // array back with createByteArray.
        parcel.writeByteArray(jos.toByteArray());
    }

    public static final Creator<VirtualRegisterServerNotify> CREATOR = new Creator<VirtualRegisterServerNotify>() {
        @Override
        public VirtualRegisterServerNotify createFromParcel(Parcel in) {
            byte[] data = in.createByteArray();
            JceInputStream jis = new JceInputStream();
            // The stream is pointed at the received bytes before decoding into a fresh instance,
            // so an absent tag leaves the constructor default; for example, iStatus stays 1.
            jis.warp(data);
            VirtualRegisterServerNotify o = new VirtualRegisterServerNotify();
            o.readFrom(jis);
            return o;
        }

        @Override
        public VirtualRegisterServerNotify[] newArray(int size) {
            return new VirtualRegisterServerNotify[size];
        }
    };
}
