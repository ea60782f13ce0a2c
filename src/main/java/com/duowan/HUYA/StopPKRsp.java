/*
 * Carries a single int result code and serializes it as JCE tag 0. The Parcelable support stores
 * those JCE bytes in a Parcel byte array and rebuilds an instance by wrapping the array in a
 * JceInputStream and calling readFrom.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class StopPKRsp extends JceStruct implements Cloneable, Parcelable {

    /**
     * Defaults to 0, and because writeTo has no skip case, the field is emitted on every call.
     */
    public int iRet = 0;

    public StopPKRsp() {
    }

    public StopPKRsp(int iRet) {
        this.iRet = iRet;
    }

    public String className() {
        return "HUYA.StopPKRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.StopPKRsp";
    }

    /**
     * The only field is a primitive, so the shallow copy from Object.clone fully separates a clone
     * from its original; a CloneNotSupportedException yields null instead.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }

        return o;
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.iRet, "iRet");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (null != o && this.getClass() == o.getClass()) {
            StopPKRsp other = (StopPKRsp)o;
            // True exactly when both iRet values compare equal through JceUtil.equals.
            return !JceUtil.equals(this.iRet, other.iRet)?false:true;
        } else {
            return false;
        }
    }

    public int hashCode() {
        // For one field hash h, the result is 31 + h.
        int[] hashes = new int[]{JceUtil.hashCode(this.iRet)};
        return Arrays.hashCode(hashes);
    }

    public void readFrom(JceInputStream stream) {
        // The current iRet is passed as the value argument, and it is 0 on an instance made by
        // CREATOR.
        this.iRet = stream.read(this.iRet, 0, false);
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.iRet, 0);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream oos = new JceOutputStream();
        this.writeTo(oos);
        parcel.writeByteArray(oos.toByteArray());
    }

    public static final Parcelable.Creator<StopPKRsp> CREATOR = new Parcelable.Creator<StopPKRsp>() {
        @Override
        public StopPKRsp createFromParcel(Parcel parcel) {
            byte[] buffer = parcel.createByteArray();
            JceInputStream ois = new JceInputStream();
            // warp attaches the byte array to the stream so that the readFrom call below decodes
            // from it.
            ois.warp(buffer);
            StopPKRsp result = new StopPKRsp();
            result.readFrom(ois);
            return result;
        }

        @Override
        public StopPKRsp[] newArray(int size) {
            return new StopPKRsp[size];
        }
    };
}
