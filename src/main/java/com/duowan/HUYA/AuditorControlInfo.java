/*
 * Holds two ints and two longs and encodes them with JCE tags 0 to 3 in field order through
 * writeTo and readFrom. writeToParcel stores that JCE encoding as one byte array, and CREATOR
 * decodes it with readFrom. With no reference fields, writeTo emits all four tags on every call
 * and readFrom needs no prototype cache.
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

// 审核控制状态
public class AuditorControlInfo extends JceStruct implements Cloneable, Parcelable {

    public int iStatu;

    public int iRole;

    public long lTime;

    public long lAutoFailTs;

    /**
     * All fields start at zero, so a fresh instance encodes four zero values.
     */
    public AuditorControlInfo() {
        this.iStatu = 0;
        this.iRole = 0;
        this.lTime = 0;
        this.lAutoFailTs = 0;
    }

    public String className() {
        return "HUYA.AuditorControlInfo";

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Every argument is a primitive, so nothing is shared with the caller.
     */
    public AuditorControlInfo(int iStatu, int iRole, long lTime, long lAutoFailTs) {
        this.iStatu = iStatu;
        this.iRole = iRole;
        this.lTime = lTime;
        this.lAutoFailTs = lAutoFailTs;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AuditorControlInfo that = (AuditorControlInfo) o;
        // All four fields must match through JceUtil.equals, and a subclass instance never
        // compares equal.
        return (
                (JceUtil.equals(this.iStatu, that.iStatu)) &&
                (JceUtil.equals(this.iRole, that.iRole)) &&
                (JceUtil.equals(this.lTime, that.lTime)) &&
                (JceUtil.equals(this.lAutoFailTs, that.lAutoFailTs)) &&
                true
        );
    }

    public String fullClassName() {
        return "com.duowan.HUYA.AuditorControlInfo";

    }

    @Override
    public int hashCode() {
        // Combines the four field hashes in field order through Arrays.hashCode, so equal
        // instances hash alike.
        return Arrays.hashCode(new int[]{
                    JceUtil.hashCode(this.iStatu),
                    JceUtil.hashCode(this.iRole),
                    JceUtil.hashCode(this.lTime),
                    JceUtil.hashCode(this.lAutoFailTs),
                 }
        );
    }

    @Override
    public Object clone() {
        Object cloned = null;
        // If super.clone() throws CloneNotSupportedException, the exception is dropped and null is
        // returned.
        try {
            cloned = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return cloned;
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iStatu, "iStatu");
        _ds.display(this.iRole, "iRole");
        _ds.display(this.lTime, "lTime");
        _ds.display(this.lAutoFailTs, "lAutoFailTs");
    }

    /**
     * Each read passes the field's current value as its default, so a tag missing from the input
     * leaves that field as it was. For example, decoding bytes that hold only tags 0 to 2 into a
     * fresh instance leaves lAutoFailTs at 0.
     */
    public void readFrom(JceInputStream _is) {
        this.iStatu = (int) _is.read(this.iStatu, 0, false);
        this.iRole = (int) _is.read(this.iRole, 1, false);
        this.lTime = (long) _is.read(this.lTime, 2, false);
        this.lAutoFailTs = (long) _is.read(this.lAutoFailTs, 3, false);
    }

    /**
     * These tag numbers must stay in step with readFrom. Swapping tags 2 and 3 in only one of the
     * two methods would load lTime into lAutoFailTs and the other way round.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iStatu, 0);
        _os.write(this.iRole, 1);
        _os.write(this.lTime, 2);
        _os.write(this.lAutoFailTs, 3);
    }

    public static final Creator<AuditorControlInfo> CREATOR = new Creator<AuditorControlInfo>() {
        @Override
        public AuditorControlInfo createFromParcel(Parcel source) {
            // Reads the single byte array written by writeToParcel and decodes it into a zeroed
            // instance.
            byte[] b = source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(b);
            AuditorControlInfo jceStruct = new AuditorControlInfo();
            jceStruct.readFrom(_is);
            return jceStruct;
        }

        @Override
        public AuditorControlInfo[] newArray(int size) {
            return new AuditorControlInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Reuses writeTo, so the parcel form always matches the JCE tag layout above.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        dest.writeByteArray(_os.toByteArray());
    }
}
