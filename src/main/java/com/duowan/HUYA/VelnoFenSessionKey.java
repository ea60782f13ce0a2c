/*
 * Identifies a session by five numeric fields, encodes them as JCE tags 0 to 4, and gives keys a
 * field-by-field ordering through compareTo. Because every field is a primitive, writeTo always
 * emits all five tags. VelnoFenReq and VelnoFenRsp embed this struct and decode it through their
 * own static template instances. Parcel transfer reuses the JCE encoding as a single byte array,
 * which CREATOR feeds back through readFrom.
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

public class VelnoFenSessionKey extends JceStruct implements Cloneable, Parcelable, Comparable<VelnoFenSessionKey> {
    public long lSessionId;
    public long lPid;
    public int iType;
    public int iAppid;
    public long lCreateTime;

    public VelnoFenSessionKey() {
        lSessionId = 0L;
        lPid = 0L;
        iType = 0;
        iAppid = 0;
        lCreateTime = 0L;
    }


    public String className() {
        return "HUYA.VelnoFenSessionKey";
    }


    /**
     * If super.clone throws CloneNotSupportedException, the exception is dropped and null is
     * returned.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.lSessionId, "lSessionId");
        displayer.display(this.lPid, "lPid");
        displayer.display(this.iType, "iType");
        displayer.display(this.iAppid, "iAppid");
        displayer.display(this.lCreateTime, "lCreateTime");
    }


    /**
     * All five fields must match for equality. The exact class check rules out subclass instances.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            VelnoFenSessionKey other = (VelnoFenSessionKey) o;
            return JceUtil.equals(this.lSessionId, other.lSessionId) && JceUtil.equals(this.lPid, other.lPid) && JceUtil.equals(this.iType, other.iType) && JceUtil.equals(this.iAppid, other.iAppid) && JceUtil.equals(this.lCreateTime, other.lCreateTime);
        } else {
            return false;
        }
    }


    public String fullClassName() {
        return "com.duowan.HUYA.VelnoFenSessionKey";
    }


    /**
     * Hashes the same five fields as equals and compareTo, in the same order.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lSessionId), JceUtil.hashCode(this.lPid), JceUtil.hashCode(this.iType), JceUtil.hashCode(this.iAppid), JceUtil.hashCode(this.lCreateTime)});
    }


    /**
     * Each read defaults to the field's current value when its tag is missing, so decoding onto a
     * fresh key leaves 0 there.
     */
    @Override
    public void readFrom(JceInputStream stream) {
        this.lSessionId = stream.read(this.lSessionId, 0, false);
        this.lPid = stream.read(this.lPid, 1, false);
        this.iType = stream.read(this.iType, 2, false);
        this.iAppid = stream.read(this.iAppid, 3, false);
        this.lCreateTime = stream.read(this.lCreateTime, 4, false);
    }


    /**
     * No null checks are needed here, and the encoded form always carries tags 0 through 4.
     */
    @Override
    public void writeTo(JceOutputStream stream) {
        stream.write(this.lSessionId, 0);
        stream.write(this.lPid, 1);
        stream.write(this.iType, 2);
        stream.write(this.iAppid, 3);
        stream.write(this.lCreateTime, 4);
    }


    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream stream = new JceOutputStream();
        this.writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }


    /**
     * All five comparisons are computed before any is examined. lSessionId is the most significant
     * field and lCreateTime the least, and a null key throws NullPointerException when its first
     * field is read. For example, with lSessionId 7 on both sides and lPid 3 against 9, the first
     * entry is 0 and the call returns the lPid comparison.
     */
    @Override
    public int compareTo(VelnoFenSessionKey key) {
        int[] results = new int[]{JceUtil.compareTo(this.lSessionId, key.lSessionId), JceUtil.compareTo(this.lPid, key.lPid), JceUtil.compareTo(this.iType, key.iType), JceUtil.compareTo(this.iAppid, key.iAppid), JceUtil.compareTo(this.lCreateTime, key.lCreateTime)};
        int count = results.length;

        // first non-zero field comparison decides the order
        for (int i = 0; i < count; ++i) {
            if (results[i] != 0) {
                return results[i];
            }
        }

        return 0;
    }

    /**
     * Rebuilds a key from the byte array that writeToParcel stored, decoding it with readFrom into
     * a new default instance.
     */
    public static final Creator<VelnoFenSessionKey> CREATOR = new Creator() {

        public VelnoFenSessionKey createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            VelnoFenSessionKey key = new VelnoFenSessionKey();
            key.readFrom(stream);
            return key;
        }


        public VelnoFenSessionKey[] newArray(int size) {
            return new VelnoFenSessionKey[size];
        }
    };

    public VelnoFenSessionKey(long lSessionId, long lPid, int iType, int iAppid, long lCreateTime) {
        this.lSessionId = lSessionId;
        this.lPid = lPid;
        this.iType = iType;
        this.iAppid = iAppid;
        this.lCreateTime = lCreateTime;
    }

}
