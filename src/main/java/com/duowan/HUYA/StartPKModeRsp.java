/*
 * Holds a two-integer reply, a return code at tag 0 and a round result time at tag 1. It encodes
 * and decodes through JCE streams and carries those bytes inside Android Parcels. There is no
 * nested struct, so no prototype cache is needed. Both fields are always written, and on read each
 * keeps its current value when its tag is missing. Getters expose the two fields alongside the
 * public fields.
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

public class StartPKModeRsp extends JceStruct implements Cloneable, Parcelable {
    public static final Parcelable.Creator<StartPKModeRsp> CREATOR = new Parcelable.Creator<StartPKModeRsp>() {
        @Override
        public StartPKModeRsp createFromParcel(Parcel parcel) {
            // Reads the single byte array written by writeToParcel and decodes it into a fresh
            // instance. Any tag missing from the bytes leaves that field at 0.
            byte[] bs = parcel.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(bs);
            StartPKModeRsp jceStruct = new StartPKModeRsp();
            jceStruct.readFrom(jis);
            return jceStruct;
        }

        @Override
        public StartPKModeRsp[] newArray(int size) {
            return new StartPKModeRsp[size];
        }
    };
    public int iRet;
    public int iPKRoundResultTime;

    public StartPKModeRsp() {
        this.iRet = 0;
        this.iPKRoundResultTime = 0;
    }

    public StartPKModeRsp(int iRet, int iPKRoundResultTime) {
        this.iRet = iRet;
        this.iPKRoundResultTime = iPKRoundResultTime;
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The tags here must match writeTo: 0 for iRet and 1 for iPKRoundResultTime. The current
        // value is the fallback when a tag is absent.
        this.iRet = jceInputStream.read(this.iRet, 0, false);
        this.iPKRoundResultTime = jceInputStream.read(this.iPKRoundResultTime, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Both ints are written without a null check, because primitives always have a value.
        jceOutputStream.write(this.iRet, 0);
        jceOutputStream.write(this.iPKRoundResultTime, 1);
    }

    @Override
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.iRet, "iRet");
        jceDisplayer.display(this.iPKRoundResultTime, "iPKRoundResultTime");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        StartPKModeRsp startPKModeRsp = (StartPKModeRsp) obj;
        // Two replies are equal only when both the return code and the round result time match.
        return JceUtil.equals(this.iRet, startPKModeRsp.iRet) && JceUtil.equals(this.iPKRoundResultTime, startPKModeRsp.iPKRoundResultTime);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, in the same order, so equal replies hash the same.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iRet), JceUtil.hashCode(this.iPKRoundResultTime)});
    }

    @Override
    public Object clone() {
        try {
            // A failed clone returns null instead of raising, so the caller has to check.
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
        // Encodes through writeTo and stores the bytes as one array. The flags are ignored.
        JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        byte[] _jce = _os.toByteArray();
        parcel.writeByteArray(_jce);
    }

    public String className() {
        return "HUYA.StartPKModeRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.StartPKModeRsp";
    }

    /**
     * Returns the public field as is. Assigning the field directly bypasses nothing here.
     */
    public int getIPKRoundResultTime() {
        return iPKRoundResultTime;
    }

    public int getIRet() {
        return iRet;
    }
}
