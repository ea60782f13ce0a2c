/*
 * Carries a status code, a message string and a list of texts for a text report, encoded as JCE
 * tagged fields 0, 1 and 2. readFrom decodes the fields in that tag order, and writeTo emits them
 * the same way but skips null references. The parcel creator and writeToParcel reuse both methods
 * around a single byte array. The list decode depends on a static one-element template list shared
 * by all instances.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class TextReportRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * One-element list holding an empty string, built on the first readFrom; it only serves as the
     * element-type template for decoding tag 2.
     */
    static ArrayList<String> cache_vText;
    public static final Parcelable.Creator<TextReportRsp> CREATOR = new Parcelable.Creator<TextReportRsp>() {
        @Override
        public TextReportRsp createFromParcel(Parcel in) {
            byte[] v = in.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(v);
            TextReportRsp wup = new TextReportRsp();
            wup.readFrom(is);
            return wup;
        }

        @Override
        public TextReportRsp[] newArray(int size) {
            return new TextReportRsp[size];
        }
    };
    public int iCode;
    public String sMsg;
    public ArrayList<String> vText;

    @Override
    public Object clone() {
        try {
            // Shallow copy, so the clone and the original share the same vText list.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public TextReportRsp() {
        this.iCode = 0;
        // Defaults to an empty string rather than null, so a default instance still writes tag 1.
        this.sMsg = "";
        this.vText = null;
    }

    public TextReportRsp(int iCode, String sMsg, ArrayList<String> vText) {
        this.iCode = iCode;
        this.sMsg = sMsg;
        this.vText = vText;
    }

    public String className() {
        return "HUYA.TextReportRsp";
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(this.iCode, "iCode");
        _ds.display(this.sMsg, "sMsg");
        _ds.display(this.vText, "vText");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TextReportRsp t = (TextReportRsp) o;
        // All three fields must match; each comparison goes through JceUtil.
        return JceUtil.equals(this.iCode, t.iCode) && JceUtil.equals(this.sMsg, t.sMsg) && JceUtil.equals(this.vText, t.vText);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.TextReportRsp";
    }

    @Override
    public int hashCode() {
        int[] hashes = new int[3];
        hashes[0] = JceUtil.hashCode(this.iCode);
        hashes[1] = JceUtil.hashCode(this.sMsg);
        hashes[2] = JceUtil.hashCode(this.vText);
        // For three values a, b and c, Arrays.hashCode gives ((31 + a) * 31 + b) * 31 + c; with
        // all three zero that is 29791.
        return Arrays.hashCode(hashes);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Reads tags 0, 1 and 2 in the same order writeTo writes them, each marked optional.
        this.iCode = _is.read(this.iCode, 0, false);
        this.sMsg = _is.readString(1, false);
        if (cache_vText == null) {
            cache_vText = new ArrayList<>();
            cache_vText.add("");
        }
        this.vText = (ArrayList) _is.read(cache_vText, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // iCode is a primitive and is always written; null references below are skipped, so their
        // tags are absent from the encoded bytes.
        _os.write(this.iCode, 0);
        if (this.sMsg != null) {
            _os.write(this.sMsg, 1);
        }
        if (this.vText != null) {
            _os.write(this.vText, 2);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        byte[] v = jceOutputStream.toByteArray();
        dest.writeByteArray(v);
    }
}
