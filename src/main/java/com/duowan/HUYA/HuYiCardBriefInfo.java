/*
 * Holds one card name string under JCE tag 0 and makes it Parcelable by carrying the JCE encoding
 * as a single byte array. writeTo and readFrom form the codec, and writeToParcel and CREATOR reuse
 * them, so both transports read and write the same bytes.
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

public class HuYiCardBriefInfo extends JceStruct implements Cloneable, Parcelable {
    public String sCardName = "";

    public HuYiCardBriefInfo() {
    }

    public HuYiCardBriefInfo(String sCardName) {
        this.sCardName = sCardName;
    }

    public String className() {
        return "HUYA.HuYiCardBriefInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.HuYiCardBriefInfo";
    }

    /**
     * Swallows CloneNotSupportedException and then returns null.
     */
    public Object clone() {
        Object o = null;

        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }

        return o;
    }

    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (null == o || getClass() != o.getClass())
            return false;
        HuYiCardBriefInfo t = (HuYiCardBriefInfo) o;
        return (JceUtil.equals(this.sCardName, t.sCardName));
    }

    /**
     * A single string field gives 31 + h, where h is JceUtil's hash of sCardName.
     */
    public int hashCode() {
        int[] val = new int[1];
        val[0] = JceUtil.hashCode(this.sCardName);
        return Arrays.hashCode(val);
    }

    public void writeTo(JceOutputStream os) {
        // When the name is null nothing is written, so the encoded struct is empty.
        if (this.sCardName != null) {
            os.write(this.sCardName, 0);
        }
    }

    public void readFrom(JceInputStream is) {
        // Unlike the int reads elsewhere, no fallback value is passed here, so whatever readString
        // returns replaces sCardName outright.
        this.sCardName = is.readString(0, false);
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(this.sCardName, "sCardName");
    }

    public int describeContents() {
        return 0;
    }

    public static final Creator<HuYiCardBriefInfo> CREATOR = new Creator<HuYiCardBriefInfo>() {
        public HuYiCardBriefInfo createFromParcel(Parcel source) {
            byte[] opaque = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(opaque);
            HuYiCardBriefInfo result = new HuYiCardBriefInfo();
            result.readFrom(jis);
            return result;
        }

        public HuYiCardBriefInfo[] newArray(int size) {
            return new HuYiCardBriefInfo[size];
        }
    };

    /**
     * The encoded struct is written as one length-prefixed byte array, which is the only form
     * createFromParcel expects to read back.
     */
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream _jos = new JceOutputStream();
        this.writeTo(_jos);
        byte[] _bs = _jos.toByteArray();
        dest.writeByteArray(_bs);
    }


}
