/*
 * Holds three long identifiers, encoded in JCE under tags 0, 1 and 2, and gives them equality,
 * hashing and a total order field by field. readFrom mirrors writeTo's tags. The Parcelable
 * methods carry the same JCE bytes as one byte array.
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

public class ChannelPair extends JceStruct implements Comparable<ChannelPair>, Cloneable, Parcelable {

    public long lTid;

    public long lSid;

    public long lPid;

    public ChannelPair() {
        this.lTid = 0L;
        this.lSid = 0L;
        this.lPid = 0L;
    }

    /**
     * Stores the three values as given; any long, including negatives, is accepted.
     */
    public ChannelPair(long lTid, long lSid, long lPid) {
        this.lTid = lTid;
        this.lSid = lSid;
        this.lPid = lPid;
    }

    /**
     * Equal only for the exact same class with all three longs equal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (null == other || (getClass() != other.getClass()))
            return false;

        ChannelPair t = (ChannelPair) other;
        return (JceUtil.equals(this.lTid, t.lTid))
                && (JceUtil.equals(this.lSid, t.lSid))
                && (JceUtil.equals(this.lPid, t.lPid));
    }

    @Override
    public int hashCode() {
        int[] is = new int[]{ JceUtil.hashCode(this.lTid), JceUtil.hashCode(this.lSid), JceUtil.hashCode(this.lPid) };
        return Arrays.hashCode(is);
    }

    public String className() {
        return "HUYA.ChannelPair";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ChannelPair";
    }

    /**
     * All fields are primitives, so the shallow copy from Object.clone shares nothing with the
     * original.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch(CloneNotSupportedException ex) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(this.lTid, "lTid");
        _ds.display(this.lSid, "lSid");
        _ds.display(this.lPid, "lPid");
    }

    /**
     * With the required flag false, an absent tag keeps the field's current value, which is 0 on a
     * fresh instance.
     */
    public void readFrom(JceInputStream _is) {
        this.lTid = _is.read(this.lTid, 0, false);
        this.lSid = _is.read(this.lSid, 1, false);
        this.lPid = _is.read(this.lPid, 2, false);
    }

    /**
     * All three are always written, even when zero, because a long cannot be null.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.lTid, 0);
        _os.write(this.lSid, 1);
        _os.write(this.lPid, 2);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte []bytes = _os.toByteArray();
        parcel.writeByteArray(bytes);
    }

    /**
     * Orders by lTid, then lSid, then lPid, returning the first non-zero comparison. Example:
     * (1,5,0) against (1,3,9) ties on lTid and gives a positive result on lSid, so lPid is never
     * consulted. It uses the same fields as equals, so a result of 0 matches equality.
     */
    public int compareTo(ChannelPair t) {
        int[] is = new int[]{ JceUtil.compareTo(this.lTid, t.lTid), JceUtil.compareTo(this.lSid, t.lSid), JceUtil.compareTo(this.lPid, t.lPid) };
        for (int i = 0; i < is.length; i++) {
            if (is[i] != 0)
                return is[i];
        }
        return 0;
    }

    /**
     * Rebuilds an instance from the parcel's byte array through readFrom.
     */
    public static final Parcelable.Creator<ChannelPair> CREATOR = new Parcelable.Creator<ChannelPair>() {
        @Override
        public ChannelPair createFromParcel(Parcel parcel) {
            byte bytes[] = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(bytes);
            ChannelPair _jce = new ChannelPair();
            _jce.readFrom(_is);
            return _jce;
        }

        @Override
        public ChannelPair[] newArray(int i) {
            return new ChannelPair[i];
        }
    };

    /**
     * Only lSid and lTid have getters; lPid is read through its public field.
     */
    public long getLSid() {
        return lSid;
    }

    public long getLTid() {
        return lTid;
    }
}
