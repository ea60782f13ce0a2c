/*
 * Defines the reply record with an integer result code and a message string, encoded in JCE format
 * under tags 0 and 1. The Parcel form wraps that same JCE encoding in one byte array, written by
 * writeToParcel and decoded by CREATOR.
 */
package com.duowan.CPPAnchorContent;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class ReportIllegalDetailRsp extends JceStruct implements Cloneable, Parcelable {
    public int iRet;
    public String sMsg;

    public String className() {
        return "CPPAnchorContent.ReportIllegalDetailRsp";
    }

    @Override
    public Object clone() {
        // Shallow copy through Object.clone; if CloneNotSupportedException is thrown, null is
        // returned.
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException ignored) {
        }
        return obj;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.iRet, "iRet");
        jceDisplayer.display(this.sMsg, "sMsg");
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }

        ReportIllegalDetailRsp that = (ReportIllegalDetailRsp) other;

        // Equality checks exactly the two fields that hashCode combines, so equal replies always
        // hash alike.
        return JceUtil.equals(this.iRet, that.iRet) && JceUtil.equals(this.sMsg, that.sMsg);
    }

    public String fullClassName() {
        return "com.duowan.CPPAnchorContent.ReportIllegalDetailRsp";
    }

    @Override
    public int hashCode() {
        int[] iArr = {JceUtil.hashCode(this.iRet), JceUtil.hashCode(this.sMsg)};
        return Arrays.hashCode(iArr);
    }

    @Override
    public void readFrom(JceInputStream input) {
        // Both tags are optional; when tag 0 is absent, iRet keeps its current value, which is 0
        // on a freshly constructed instance.
        this.iRet = input.read(this.iRet, 0, false);
        this.sMsg = input.readString(1, false);
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        // The int is written on every call, while a null sMsg is left out of the stream so tag 1
        // is absent on reading.
        outputStream.write(this.iRet, 0);
        if (this.sMsg != null) {
            outputStream.write(this.sMsg, 1);
        }
    }

    /**
     * A default reply has code 0 and an empty message, so both tags are written.
     */
    public ReportIllegalDetailRsp() {
        this.iRet = 0;
        this.sMsg = "";
    }

    public ReportIllegalDetailRsp(int iRet, String sMsg) {
        this.iRet = iRet;
        this.sMsg = sMsg;
    }

    public static final Parcelable.Creator<ReportIllegalDetailRsp> CREATOR = new Parcelable.Creator<ReportIllegalDetailRsp>() {
        @Override
        public ReportIllegalDetailRsp createFromParcel(Parcel in) {
            // Expects the single JCE byte array written by writeToParcel and decodes it over a
            // default-constructed reply.
            byte[] bytes = in.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            ReportIllegalDetailRsp result = new ReportIllegalDetailRsp();
            result.readFrom(jceInputStream);
            return result;
        }

        @Override
        public ReportIllegalDetailRsp[] newArray(int size) {
            return new ReportIllegalDetailRsp[size];
        }

    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes the reply through writeTo and stores the result as one byte array, which is the
        // form createFromParcel reads back.
        JceOutputStream ops = new JceOutputStream();
        writeTo(ops);

        dest.writeByteArray(ops.toByteArray());
    }
}
