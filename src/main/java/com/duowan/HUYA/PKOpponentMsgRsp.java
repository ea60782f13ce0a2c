/*
 * Wraps a single integer result code, iRet, as a JCE struct under tag 0. The Parcelable methods
 * carry it as a JCE byte array, and equals and hashCode depend on that one field alone.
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

public class PKOpponentMsgRsp extends JceStruct implements Cloneable, Parcelable {
    public int iRet = 0;

    public PKOpponentMsgRsp() {
    }

    public PKOpponentMsgRsp(int iRet) {
        this.iRet = iRet;
    }

    /**
     * iRet is written even when it is 0, so every encoding of this struct holds tag 0.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iRet, 0);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        new JceDisplayer(_os, _level).display(this.iRet, "iRet");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (JceUtil.equals(this.iRet, ((PKOpponentMsgRsp) o).iRet)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iRet)});
    }

    /**
     * Tag 0 is optional on read. The current iRet is passed as the value to keep if the tag is
     * absent, so a default-constructed response reads a stream without tag 0 as 0.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        this.iRet = _is.read(this.iRet, 0, false);
    }

    /**
     * Returns null rather than throwing when cloning fails.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public String className() {
        return "HUYA.PKOpponentMsgRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PKOpponentMsgRsp";
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * Parcels the struct as one JCE byte array. createFromParcel below decodes exactly that array,
     * so the two must stay in step.
     */
    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    public static final Parcelable.Creator<PKOpponentMsgRsp> CREATOR = new Parcelable.Creator<PKOpponentMsgRsp>() {

        @Override // android.os.Parcelable.Creator
        public PKOpponentMsgRsp createFromParcel(Parcel parcel) {
            byte[] byteAry = parcel.createByteArray();
            JceInputStream jceInput = new JceInputStream();
            jceInput.warp(byteAry);
            PKOpponentMsgRsp pkOpponentMsgRsp = new PKOpponentMsgRsp();
            pkOpponentMsgRsp.readFrom(jceInput);
            return pkOpponentMsgRsp;
        }

        @Override // android.os.Parcelable.Creator
        public PKOpponentMsgRsp[] newArray(int size) {
            return new PKOpponentMsgRsp[size];
        }
    };
}
