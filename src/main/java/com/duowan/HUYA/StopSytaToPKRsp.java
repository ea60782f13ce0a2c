/*
 * Carries a return code and an error message and converts them between JCE bytes, Android parcels
 * and text. writeTo puts iRetCode at tag 0 and sErrMsg at tag 1, and readFrom reads the same tags.
 * The parcel methods wrap that encoding as one byte array.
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

public class StopSytaToPKRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Starts at 0 with an empty message until decoding or the constructor sets them.
     */
    public int iRetCode = 0;
    public String sErrMsg = "";

    public StopSytaToPKRsp() {
    }

    public StopSytaToPKRsp(int iRetCode, String sErrMsg) {
        this.iRetCode = iRetCode;
        this.sErrMsg = sErrMsg;
    }

    public String className() {
        return "HUYA.StopSytaToPKRsp";
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.StopSytaToPKRsp";
    }

    /**
     * Returns null rather than throwing if super.clone refuses.
     */
    public Object clone() {
        try {
            return (StopSytaToPKRsp) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * The flags argument is not used; the CREATOR below expects exactly this single byte array.
     */
    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    /**
     * Wraps the parcel's byte array in a JceInputStream and decodes it into a fresh default
     * instance.
     */
    public static final Parcelable.Creator<StopSytaToPKRsp> CREATOR = new Parcelable.Creator<StopSytaToPKRsp>() {
        @Override // android.os.Parcelable.Creator
        public StopSytaToPKRsp createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            StopSytaToPKRsp stopSytaToPKRsp = new StopSytaToPKRsp();
            stopSytaToPKRsp.readFrom(jceInputStream);
            return stopSytaToPKRsp;
        }

        @Override // android.os.Parcelable.Creator
        public StopSytaToPKRsp[] newArray(int i) {
            return new StopSytaToPKRsp[i];
        }
    };

    @Override // com.duowan.taf.jce.JceStruct
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        StopSytaToPKRsp stopSytaToPKRsp = (StopSytaToPKRsp) obj;
        // Both fields must match through JceUtil, and comparing getClass() keeps subclass
        // instances from matching.
        return JceUtil.equals(this.iRetCode, stopSytaToPKRsp.iRetCode) && JceUtil.equals(this.sErrMsg, stopSytaToPKRsp.sErrMsg);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public int hashCode() {
        // Hashes iRetCode's hash and then sErrMsg's, in the same order as the tags.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iRetCode), JceUtil.hashCode(this.sErrMsg)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // A missing tag 0 leaves iRetCode at its current value, because that value is passed as
        // the fallback; sErrMsg gets no fallback.
        this.iRetCode = jceInputStream.read(this.iRetCode, 0, false);
        this.sErrMsg = jceInputStream.readString(1, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // iRetCode is always written, while a null sErrMsg is skipped, so the bytes then hold tag
        // 0 alone.
        jceOutputStream.write(this.iRetCode, 0);
        String sErrMsg = this.sErrMsg;
        if (sErrMsg != null) {
            jceOutputStream.write(sErrMsg, 1);
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.iRetCode, "iRetCode");
        jceDisplayer.display(this.sErrMsg, "sErrMsg");
    }
}
