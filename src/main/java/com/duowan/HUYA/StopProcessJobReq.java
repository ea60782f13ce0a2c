/*
 * Describes a request with a numeric uid, an int appId and a string jobKey. These are written as
 * JCE tags 0, 1 and 2 and read back in the same tag order. Parcelable support layers on that
 * encoding by storing the JCE bytes as a byte array, which CREATOR turns back into an instance
 * through readFrom. display, equals and hashCode all cover the same three fields.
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

public class StopProcessJobReq extends JceStruct implements Cloneable, Parcelable {

    public long uid = 0;
    public int appId = 0;
    /**
     * Initialized to the empty string, so writeTo emits tag 2 unless the field has been set to
     * null.
     */
    public String jobKey = "";

    public StopProcessJobReq() {
    }

    /**
     * Stores jobKey as given, including null, which later makes writeTo skip tag 2.
     */
    public StopProcessJobReq(long uid, int appId, String jobKey) {
        this.uid = uid;
        this.appId = appId;
        this.jobKey = jobKey;
    }

    public String className() {
        return "HUYA.StopProcessJobReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.StopProcessJobReq";
    }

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
        displayer.display(this.uid, "uid");
        displayer.display(this.appId, "appId");
        displayer.display(this.jobKey, "jobKey");
    }

    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(null != o && this.getClass() == o.getClass()) {
            StopProcessJobReq other = (StopProcessJobReq)o;
            // Checks uid, then appId, then jobKey, returning false at the first field that
            // JceUtil.equals rejects.
            return !JceUtil.equals(this.uid, other.uid)?false:(!JceUtil.equals(this.appId, other.appId)?false:(!JceUtil.equals(this.jobKey, other.jobKey)?false:true));
        } else {
            return false;
        }
    }

    public int hashCode() {
        // The fields fold in order as 31 * result + h, starting from 1. For example, hashes 1, 2
        // and 3 give 31*(31*(31+1)+2)+3 = 30817.
        int[] hashes = new int[]{JceUtil.hashCode(this.uid), JceUtil.hashCode(this.appId), JceUtil.hashCode(this.jobKey)};
        return Arrays.hashCode(hashes);
    }

    public void readFrom(JceInputStream stream) {
        this.uid = stream.read(this.uid, 0, false);
        this.appId = stream.read(this.appId, 1, false);
        // Unlike the uid and appId reads, the string read passes no current value, so jobKey takes
        // whatever readString returns for tag 2.
        this.jobKey = stream.readString(2, false);
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.uid, 0);
        stream.write(this.appId, 1);
        // The null check guards only jobKey; the two numeric fields are written unconditionally
        // above.
        if(null != this.jobKey) {
            stream.write(this.jobKey, 2);
        }

    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream oos = new JceOutputStream();
        this.writeTo(oos);
        parcel.writeByteArray(oos.toByteArray());
    }

    public static final Parcelable.Creator<StopProcessJobReq> CREATOR = new Parcelable.Creator<StopProcessJobReq>() {
        @Override
        public StopProcessJobReq createFromParcel(Parcel parcel) {
            byte[] buffer = parcel.createByteArray();
            JceInputStream ois = new JceInputStream();
            ois.warp(buffer);
            StopProcessJobReq result = new StopProcessJobReq();
            result.readFrom(ois);
            return result;
        }
        @Override
        public StopProcessJobReq[] newArray(int size) {
            return new StopProcessJobReq[size];
        }
    };
}
