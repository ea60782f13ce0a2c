/*
 * Holds a two-field reply, an int status and a string message, encoded in the Jce tagged binary
 * format under tags 0 and 1. writeTo and readFrom use those same tags in the same order, and
 * equals and hashCode both cover the two fields. For Android, writeToParcel stores writeTo's
 * output as one byte array and CREATOR decodes it with readFrom into a new instance, so Parcel
 * transfer and Jce encoding stay in step.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public class Mobile4GQuerySpeedUpRsp extends JceStruct implements Parcelable, Cloneable {
    public int iStatus = 0;
    public String sMsg = "";

    public String className() {
        return "HUYA.Mobile4GQuerySpeedUpRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.Mobile4GQuerySpeedUpRsp";
    }

    /**
     * Sends each initializer value through its setter, leaving 0 and an empty string.
     */
    public Mobile4GQuerySpeedUpRsp() {
        setIStatus(this.iStatus);
        setSMsg(this.sMsg);
    }

    public Mobile4GQuerySpeedUpRsp(int iStatus, String sMsg) {
        setIStatus(iStatus);
        setSMsg(sMsg);
    }

    public int getIStatus() {
        return this.iStatus;
    }

    public void setIStatus(int iStatus) {
        this.iStatus = iStatus;
    }

    public String getSMsg() {
        return this.sMsg;
    }

    public void setSMsg(String sMsg) {
        this.sMsg = sMsg;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Exact-class comparison: a different class never matches, even with the same field
        // values.
        if (o != null && getClass() == o.getClass()) {
            Mobile4GQuerySpeedUpRsp mobile4GQuerySpeedUpRsp = (Mobile4GQuerySpeedUpRsp) o;
            return JceUtil.equals(this.iStatus, mobile4GQuerySpeedUpRsp.iStatus) && JceUtil.equals(this.sMsg, mobile4GQuerySpeedUpRsp.sMsg);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // With both field hashes at 0 this gives (1 * 31) * 31 = 961; each field's hash shifts the
        // result as it is mixed in.
        return ((1 * 31) + JceUtil.hashCode(this.iStatus)) * 31 + JceUtil.hashCode(this.sMsg);
    }

    @Override
    public Object clone() {
        try {
            // Both fields are a primitive and an immutable String, so the shallow copy is
            // independent of the original.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Tag 0 is always written; a null sMsg leaves tag 1 out.
        jceOutputStream.write(this.iStatus, 0);
        if (this.sMsg != null) {
            jceOutputStream.write(this.sMsg, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Reads tags 0 and 1 as not required; the int read is also given the current iStatus.
        setIStatus(jceInputStream.read(this.iStatus, 0, false));
        setSMsg(jceInputStream.readString(1, false));
    }

    @Override
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.iStatus, "iStatus");
        jceDisplayer.display(this.sMsg, "sMsg");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Encodes into a fresh stream each call; the flags argument i is ignored.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<Mobile4GQuerySpeedUpRsp> CREATOR = new Parcelable.Creator<Mobile4GQuerySpeedUpRsp>() {
        public Mobile4GQuerySpeedUpRsp createFromParcel(Parcel parcel) {
            // The byte array is the one writeToParcel produced; warp points the stream at it
            // before readFrom runs.
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            Mobile4GQuerySpeedUpRsp mobile4GQuerySpeedUpRsp = new Mobile4GQuerySpeedUpRsp();
            mobile4GQuerySpeedUpRsp.readFrom(jceInputStream);
            return mobile4GQuerySpeedUpRsp;
        }

        public Mobile4GQuerySpeedUpRsp[] newArray(int i) {
            // Sized array of null slots, per the Parcelable.Creator contract.
            return new Mobile4GQuerySpeedUpRsp[i];
        }
    };
}
