/*
 * Pairs an integer result code with an optional nested TextReportRsp and encodes both as JCE
 * tagged fields, iRet at tag 0 and tReportRsp at tag 1. writeTo and readFrom must keep those tags
 * in step. The parcel support goes through both methods and carries the encoded bytes as one byte
 * array. Decoding the nested struct relies on a static prototype instance that is created on the
 * first read and shared by all instances.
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

public class TextReportResult extends JceStruct implements Cloneable, Parcelable {
    static TextReportRsp cache_tReportRsp;
    public static final Parcelable.Creator<TextReportResult> CREATOR = new Parcelable.Creator<TextReportResult>() {
        @Override
        public TextReportResult createFromParcel(Parcel in) {
            byte[] v = in.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(v);
            TextReportResult wup = new TextReportResult();
            wup.readFrom(is);
            return wup;
        }

        @Override
        public TextReportResult[] newArray(int size) {
            return new TextReportResult[size];
        }
    };
    public int iRet;
    public TextReportRsp tReportRsp;

    @Override
    public Object clone() {
        try {
            // Shallow copy: the clone shares the same tReportRsp object with the original.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public TextReportResult() {
        this.iRet = 0;
        this.tReportRsp = null;
    }

    public TextReportResult(int iRet, TextReportRsp tReportRsp) {
        this.iRet = iRet;
        this.tReportRsp = tReportRsp;
    }

    public String className() {
        return "HUYA.TextReportResult";
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(this.iRet, "iRet");
        _ds.display(this.tReportRsp, "tReportRsp");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TextReportResult t = (TextReportResult) o;
        // Both fields must match for two results to be equal.
        return JceUtil.equals(this.iRet, t.iRet) && JceUtil.equals(this.tReportRsp, t.tReportRsp);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.TextReportResult";
    }

    @Override
    public int hashCode() {
        int[] hashes = new int[2];
        hashes[0] = JceUtil.hashCode(this.iRet);
        hashes[1] = JceUtil.hashCode(this.tReportRsp);
        // With hashes a and b, Arrays.hashCode gives (31 + a) * 31 + b; for example, a = 1 and b =
        // 0 give 992.
        return Arrays.hashCode(hashes);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Fields are read in tag order 0 then 1, both as optional, matching the order writeTo
        // uses.
        this.iRet = _is.read(this.iRet, 0, false);
        if (cache_tReportRsp == null) {
            // Prototype that the stream uses to know which struct type to build for tag 1; it is
            // made once and then kept in the static field.
            cache_tReportRsp = new TextReportRsp();
        }
        this.tReportRsp = (TextReportRsp) _is.read(cache_tReportRsp, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // iRet is always written, while a null tReportRsp leaves tag 1 out of the output.
        _os.write(this.iRet, 0);
        if (this.tReportRsp != null) {
            _os.write(this.tReportRsp, 1);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes through writeTo and stores the result as one byte array, which CREATOR reads
        // back with createByteArray.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        byte[] v = jceOutputStream.toByteArray();
        dest.writeByteArray(v);
    }
}
