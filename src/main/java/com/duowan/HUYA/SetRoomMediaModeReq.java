/*
 * Carries a request that changes a room's media mode, encoded in Jce as tId on tag 0, iMode on tag
 * 1 and sStreamName on tag 2. writeTo and readFrom handle the network form. writeToParcel and
 * CREATOR reuse those bytes inside an Android Parcel, so both paths depend on the same tag layout.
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

public class SetRoomMediaModeReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Recreates the request from the byte array stored by writeToParcel, decoding it through
     * readFrom.
     */
    public static final Creator<SetRoomMediaModeReq> CREATOR = new Creator<SetRoomMediaModeReq>() {
        public SetRoomMediaModeReq createFromParcel(Parcel parcel) {
            byte[] bb = parcel.createByteArray();
            JceInputStream jce = new JceInputStream();
            jce.warp(bb);
            SetRoomMediaModeReq result = new SetRoomMediaModeReq();
            result.readFrom(jce);
            return result;
        }

        public SetRoomMediaModeReq[] newArray(int size) {
            return new SetRoomMediaModeReq[size];
        }
    };
    /**
     * A lazily created UserId prototype, shared by all instances, that tells the stream what to
     * build for tag 0.
     */
    static UserId cache_tId;
    public int iMode = 0;
    public String sStreamName = "";
    public UserId tId = null;

    public SetRoomMediaModeReq() {
    }

    public SetRoomMediaModeReq(UserId tId, int iMode, String sStreamName) {
        this.tId = tId;
        this.iMode = iMode;
        this.sStreamName = sStreamName;
    }

    public String className() {
        return "HUYA.SetRoomMediaModeReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SetRoomMediaModeReq";
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    /**
     * iMode is always written, so a mode of 0 is still sent on tag 1. Null tId or sStreamName
     * values are left out.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.tId != null) {
            jceOutputStream.write(this.tId, 0);
        }
        jceOutputStream.write(this.iMode, 1);
        if (this.sStreamName != null) {
            jceOutputStream.write(this.sStreamName, 2);
        }
    }

    public void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.iMode, "iMode");
        jceDisplayer.display(this.sStreamName, "sStreamName");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SetRoomMediaModeReq setRoomMediaModeReq = (SetRoomMediaModeReq) o;
        // Matches on all three fields through JceUtil. hashCode combines the same fields in tag
        // order.
        if (JceUtil.equals(this.tId, setRoomMediaModeReq.tId) && JceUtil.equals(this.iMode, setRoomMediaModeReq.iMode) && JceUtil.equals(this.sStreamName, setRoomMediaModeReq.sStreamName)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.iMode), JceUtil.hashCode(this.sStreamName)});
    }

    /**
     * Decodes in ascending tag order with every tag optional. iMode falls back to its current
     * value when tag 1 is missing.
     */
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) jceInputStream.read(cache_tId, 0, false);
        this.iMode = jceInputStream.read(this.iMode, 1, false);
        this.sStreamName = jceInputStream.readString(2, false);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Stores the Jce encoding as one byte array, the form CREATOR expects to read.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
