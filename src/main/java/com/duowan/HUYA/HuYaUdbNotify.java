/*
 * A notification struct holding an int type code and a message string, encoded as JCE tags 0 and 1
 * and parceled as the raw encoded bytes. readFrom and writeTo define the wire layout, while
 * writeToParcel and CREATOR only wrap them, so parcels and JCE payloads share one format.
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

public class HuYaUdbNotify extends JceStruct implements Cloneable, Parcelable {
    public int eNotifyType = 0;
    public String sMsg = "";

    public HuYaUdbNotify() {
    }

    public HuYaUdbNotify(int eNotifyType, String sMsg) {
        this.eNotifyType = eNotifyType;
        this.sMsg = sMsg;
    }

    public String className() {
        return "HUYA.HuYaUdbNotify";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.HuYaUdbNotify";
    }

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
        // The class must match exactly before any field is compared, so the cast cannot fail.
        HuYaUdbNotify t = (HuYaUdbNotify) o;
        return (JceUtil.equals(this.eNotifyType, t.eNotifyType) && JceUtil.equals(
                this.sMsg, t.sMsg));
    }

    public int hashCode() {
        int[] val = new int[2];
        val[0] = JceUtil.hashCode(this.eNotifyType);
        val[1] = JceUtil.hashCode(this.sMsg);
        return Arrays.hashCode(val);
    }

    public void writeTo(JceOutputStream os) {
        os.write(this.eNotifyType, 0);
        // A null sMsg is simply omitted, while the type code is always emitted.
        if (this.sMsg != null) {
            os.write(this.sMsg, 1);
        }
    }

    static int cache_eNotifyType;

    public void readFrom(JceInputStream is) {
        // eNotifyType is read as a plain int and not checked against any set of known codes, so
        // unknown values pass through unchanged.
        this.eNotifyType = is.read(this.eNotifyType, 0, false);
        this.sMsg = is.readString(1, false);
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(this.eNotifyType, "eNotifyType");
        _ds.display(this.sMsg, "sMsg");
    }

    public int describeContents() {
        return 0;
    }

    public static final Creator<HuYaUdbNotify> CREATOR = new Creator<HuYaUdbNotify>() {
        public HuYaUdbNotify createFromParcel(Parcel source) {
            byte[] opaque = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            // The parcel entry at this position must be the byte array written by writeToParcel,
            // because it is decoded as JCE bytes with no further check.
            jis.warp(opaque);
            HuYaUdbNotify result = new HuYaUdbNotify();
            result.readFrom(jis);
            return result;
        }

        public HuYaUdbNotify[] newArray(int size) {
            return new HuYaUdbNotify[size];
        }
    };

    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream _jos = new JceOutputStream();
        this.writeTo(_jos);
        byte[] _bs = _jos.toByteArray();
        dest.writeByteArray(_bs);
    }


}
