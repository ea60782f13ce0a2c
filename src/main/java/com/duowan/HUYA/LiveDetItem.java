/*
 * Holds one record of ten numeric and text fields, encoded in the JCE binary format with tags 0 to
 * 9 in declaration order. writeTo and readFrom must keep the same tag for each field, because
 * decoders match fields by tag rather than by position. writeToParcel and CREATOR carry the struct
 * across Parcels as one JCE byte array. equals, hashCode and display all cover the same ten
 * fields, and the setters only assign the public fields, which callers can also write directly.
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

public class LiveDetItem extends JceStruct implements Cloneable, Parcelable {

    static int cache_mobileNetType;

    /**
     * Each field starts at zero or an empty string, and on a freshly built instance these are the
     * fallbacks readFrom uses for absent numeric tags.
     */
    public int iTermType = 0;

    public long lUid = 0L;

    public long lTid = 0L;

    public long lSid = 0L;

    public long lCodeRate = 0L;

    public int iEncode = 0;

    public int iRetCode = 0;

    public String sError = "";

    public String sVersion = "";

    public int mobileNetType = 0;

    public LiveDetItem() {
    }

    /**
     * Assigns all ten fields as given; a null sError or sVersion passed here makes writeTo leave
     * tag 7 or 8 out of the encoding.
     */
    public LiveDetItem(int iTermType, long lUid, long lTid, long lSid, long lCodeRate, int iEncode, int iRetCode, String sError, String sVersion, int mobileNetType) {
        this.iTermType = iTermType;
        this.lUid = lUid;
        this.lTid = lTid;
        this.lSid = lSid;
        this.lCodeRate = lCodeRate;
        this.iEncode = iEncode;
        this.iRetCode = iRetCode;
        this.sError = sError;
        this.sVersion = sVersion;
        this.mobileNetType = mobileNetType;
    }

    /**
     * Decodes into a freshly built instance, so any numeric tag missing from the bytes leaves that
     * field at its declared default.
     */
    public static final Parcelable.Creator<LiveDetItem> CREATOR = new Parcelable.Creator<LiveDetItem>() {
        @Override
        public LiveDetItem createFromParcel(Parcel parcel) {
            LiveDetItem ret = new LiveDetItem();
            JceInputStream jis = new JceInputStream();
            jis.warp(parcel.createByteArray());
            ret.readFrom(jis);
            return ret;
        }

        @Override
        public LiveDetItem[] newArray(int i) {
            return new LiveDetItem[i];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jos = new JceOutputStream();
        this.writeTo(jos);
        dest.writeByteArray(jos.toByteArray());
    }

    @Override
    public void writeTo(JceOutputStream jos) {
        // Numeric fields are always written, even when they are zero; only the two strings are
        // written conditionally.
        jos.write(this.iTermType, 0);
        jos.write(this.lUid, 1);
        jos.write(this.lTid, 2);
        jos.write(this.lSid, 3);
        jos.write(this.lCodeRate, 4);
        jos.write(this.iEncode, 5);
        jos.write(this.iRetCode, 6);
        // A null sError or sVersion is skipped, so tag 7 or 8 may be missing from the output,
        // while mobileNetType still follows at tag 9.
        if (null != this.sError) {
            jos.write(this.sError, 7);
        }
        if (null != this.sVersion) {
            jos.write(this.sVersion, 8);
        }
        jos.write(this.mobileNetType, 9);
    }

    @Override
    public void readFrom(JceInputStream jis) {
        // Each numeric read passes the field's current value as its default, so on a reused
        // instance an absent tag keeps whatever value was already there rather than resetting to
        // zero.
        this.iTermType = jis.read(this.iTermType, 0, false);
        this.lUid = jis.read(this.lUid, 1, false);
        this.lTid = jis.read(this.lTid, 2, false);
        this.lSid = jis.read(this.lSid, 3, false);
        this.lCodeRate = jis.read(this.lCodeRate, 4, false);
        this.iEncode = jis.read(this.iEncode, 5, false);
        this.iRetCode = jis.read(this.iRetCode, 6, false);
        // Strings are read without a default value, and tags 7 and 8 are optional, so their
        // absence does not make decoding fail.
        this.sError = jis.readString(7, false);
        this.sVersion = jis.readString(8, false);
        this.mobileNetType = jis.read(this.mobileNetType, 9, false);
    }

    /**
     * Create a cloned instance.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iTermType, "iTermType");
        _ds.display(this.lUid, "lUid");
        _ds.display(this.lTid, "lTid");
        _ds.display(this.lSid, "lSid");
        _ds.display(this.lCodeRate, "lCodeRate");
        _ds.display(this.iEncode, "iEncode");
        _ds.display(this.iRetCode, "iRetCode");
        _ds.display(this.sError, "sError");
        _ds.display(this.sVersion, "sVersion");
        _ds.display(this.mobileNetType, "mobileNetType");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LiveDetItem that = (LiveDetItem) o;

        // Compares all ten fields in tag order and stops at the first mismatch; the getClass check
        // above means an instance of a subclass is never equal to a LiveDetItem.
        return JceUtil.equals(this.iTermType, that.iTermType) &&
                JceUtil.equals(this.lUid, that.lUid) &&
                JceUtil.equals(this.lTid, that.lTid) &&
                JceUtil.equals(this.lSid, that.lSid) &&
                JceUtil.equals(this.lCodeRate, that.lCodeRate) &&
                JceUtil.equals(this.iEncode, that.iEncode) &&
                JceUtil.equals(this.iRetCode, that.iRetCode) &&
                JceUtil.equals(this.sError, that.sError) &&
                JceUtil.equals(this.sVersion, that.sVersion) &&
                JceUtil.equals(this.mobileNetType, that.mobileNetType);
    }

    @Override
    public int hashCode() {
        // Holds one slot per field in the same order as equals, and Arrays.hashCode combines them
        // so equal items get equal hashes; adding a field means growing this array and adding the
        // field to equals as well.
        int[] _array = new int[10];
        _array[0] = JceUtil.hashCode(this.iTermType);
        _array[1] = JceUtil.hashCode(this.lUid);
        _array[2] = JceUtil.hashCode(this.lTid);
        _array[3] = JceUtil.hashCode(this.lSid);
        _array[4] = JceUtil.hashCode(this.lCodeRate);
        _array[5] = JceUtil.hashCode(this.iEncode);
        _array[6] = JceUtil.hashCode(this.iRetCode);
        _array[7] = JceUtil.hashCode(this.sError);
        _array[8] = JceUtil.hashCode(this.sVersion);
        _array[9] = JceUtil.hashCode(this.mobileNetType);
        return java.util.Arrays.hashCode(_array);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LiveDetItem";
    }

    public String className() {
        return "HUYA.LiveDetItem";
    }

    public void setIEncode(int iEncode) {
        this.iEncode = iEncode;
    }

    public void setIRetCode(int iRetCode) {
        this.iRetCode = iRetCode;
    }

    public void setITermType(int iTermType) {
        this.iTermType = iTermType;
    }

    public void setLCodeRate(long lCodeRate) {
        this.lCodeRate = lCodeRate;
    }

    public void setLSid(long lSid) {
        this.lSid = lSid;
    }

    public void setLTid(long lTid) {
        this.lTid = lTid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public void setSError(String sError) {
        this.sError = sError;
    }

    public void setSVersion(String sVersion) {
        this.sVersion = sVersion;
    }
}
