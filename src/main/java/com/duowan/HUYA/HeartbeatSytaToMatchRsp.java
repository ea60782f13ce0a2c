/*
 * Models a reply made of an integer result code and a message string, serialised under JCE tags 0
 * and 1 and passed across Android parcels as one opaque byte array. writeToParcel encodes through
 * writeTo, and createFromParcel in CREATOR wraps that array in a JceInputStream and feeds it to
 * readFrom on a new instance, so the two methods must keep the same tags and types.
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

public class HeartbeatSytaToMatchRsp extends JceStruct implements Cloneable, Parcelable {
    public int iResult = 0;
    public String sMessage = "";

    public HeartbeatSytaToMatchRsp() {
    }

    public HeartbeatSytaToMatchRsp(int iResult, String sMessage) {
        this.iResult = iResult;
        this.sMessage = sMessage;
    }

    public String className() {
        return "HUYA.HeartbeatSytaToMatchRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.HeartbeatSytaToMatchRsp";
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
        HeartbeatSytaToMatchRsp t = (HeartbeatSytaToMatchRsp) o;
        return (JceUtil.equals(this.iResult, t.iResult) && JceUtil.equals(this.sMessage, t.sMessage));
    }

    /**
     * Combines the field hashes through Arrays.hashCode. For example, if the result hashes to 0
     * and the message to h, the code is 31*(31*1+0)+h = 961 + h.
     */
    public int hashCode() {
        int[] val = new int[2];
        val[0] = JceUtil.hashCode(this.iResult);
        val[1] = JceUtil.hashCode(this.sMessage);
        return Arrays.hashCode(val);
    }

    public void writeTo(JceOutputStream os) {
        os.write(this.iResult, 0);
        // Skipping a null message keeps a null string from reaching the output stream, and
        // readFrom reads tag 1 as optional to match.
        if (this.sMessage != null) {
            os.write(this.sMessage, 1);
        }
    }

    public void readFrom(JceInputStream is) {
        this.iResult = is.read(this.iResult, 0, false);
        this.sMessage = is.readString(1, false);
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(this.iResult, "iResult");
        _ds.display(this.sMessage, "sMessage");
    }

    /**
     * Zero reports that the parcel holds no file descriptors, which fits because only a byte array
     * is written.
     */
    public int describeContents() {
        return 0;
    }

    public static final Creator<HeartbeatSytaToMatchRsp> CREATOR = new Creator<HeartbeatSytaToMatchRsp>() {
        public HeartbeatSytaToMatchRsp createFromParcel(Parcel source) {
            byte[] opaque = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(opaque);
            HeartbeatSytaToMatchRsp result = new HeartbeatSytaToMatchRsp();
            result.readFrom(jis);
            return result;
        }

        public HeartbeatSytaToMatchRsp[] newArray(int size) {
            return new HeartbeatSytaToMatchRsp[size];
        }
    };

    /**
     * A fresh output stream is built on each call, so no encoder state carries over between parcel
     * writes.
     */
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream _jos = new JceOutputStream();
        this.writeTo(_jos);
        byte[] _bs = _jos.toByteArray();
        dest.writeByteArray(_bs);
    }

}
