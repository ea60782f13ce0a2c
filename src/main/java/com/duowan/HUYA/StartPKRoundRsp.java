/*
 * Holds a reply of three integers: a return code at tag 0, a count at tag 1 and a seconds value at
 * tag 2. It travels in JCE tagged form, directly or wrapped as one byte array in an Android
 * Parcel. readFrom and writeTo must keep the same tag numbers. On decode, a missing tag leaves its
 * field at its current value. Getters return the public fields unchanged.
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

public class StartPKRoundRsp extends JceStruct implements Cloneable, Parcelable {
    public static final Parcelable.Creator<StartPKRoundRsp> CREATOR = new Parcelable.Creator<StartPKRoundRsp>() {
        @Override
        public StartPKRoundRsp createFromParcel(Parcel parcel) {
            // Pulls the single byte array from the Parcel and decodes it into a new instance.
            // Missing tags leave fields at the constructor's 0.
            byte[] bs = parcel.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(bs);
            StartPKRoundRsp jceStruct = new StartPKRoundRsp();
            jceStruct.readFrom(jis);
            return jceStruct;
        }

        @Override
        public StartPKRoundRsp[] newArray(int size) {
            return new StartPKRoundRsp[size];
        }
    };
    public int iRet;
    public int iCodePKCnt;
    public int iCodeSec;

    public StartPKRoundRsp() {
        this.iRet = 0;
        this.iCodePKCnt = 0;
        this.iCodeSec = 0;
    }

    public StartPKRoundRsp(int iRet, int iCodePKCnt, int iCodeSec) {
        this.iRet = iRet;
        this.iCodePKCnt = iCodePKCnt;
        this.iCodeSec = iCodeSec;
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Tags are read in ascending order, 0 to 2, matching writeTo. Each call passes the current
        // value as the fallback for an absent optional tag.
        this.iRet = jceInputStream.read(this.iRet, 0, false);
        this.iCodePKCnt = jceInputStream.read(this.iCodePKCnt, 1, false);
        this.iCodeSec = jceInputStream.read(this.iCodeSec, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // All three ints are always written, including zeros, so the reader never falls back on a
        // round trip.
        jceOutputStream.write(this.iRet, 0);
        jceOutputStream.write(this.iCodePKCnt, 1);
        jceOutputStream.write(this.iCodeSec, 2);
    }

    @Override
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.iRet, "iRet");
        jceDisplayer.display(this.iCodePKCnt, "iCodePKCnt");
        jceDisplayer.display(this.iCodeSec, "iCodeSec");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        StartPKRoundRsp startPKRoundRsp = (StartPKRoundRsp) obj;
        // Equal only when all three fields match. The comparison stops at the first mismatch.
        return JceUtil.equals(this.iRet, startPKRoundRsp.iRet) && JceUtil.equals(this.iCodePKCnt, startPKRoundRsp.iCodePKCnt) && JceUtil.equals(this.iCodeSec, startPKRoundRsp.iCodeSec);
    }

    @Override
    public int hashCode() {
        // Combines the hashes of the same three fields, in the same order as equals, so equal
        // replies hash the same.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iRet), JceUtil.hashCode(this.iCodePKCnt), JceUtil.hashCode(this.iCodeSec)});
    }

    @Override
    public Object clone() {
        try {
            // Yields null instead of throwing if cloning is refused, so callers must check for
            // null.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The flags are ignored. The Parcel carries only the JCE bytes produced by writeTo.
        JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        byte[] _jce = _os.toByteArray();
        parcel.writeByteArray(_jce);
    }

    public String className() {
        return "HUYA.StartPKRoundRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.StartPKRoundRsp";
    }

    /**
     * Returns the field as stored. It is the same value as the public iCodePKCnt.
     */
    public int getICodePKCnt() {
        return iCodePKCnt;
    }

    public int getICodeSec() {
        return iCodeSec;
    }

    public int getIRet() {
        return iRet;
    }
}
