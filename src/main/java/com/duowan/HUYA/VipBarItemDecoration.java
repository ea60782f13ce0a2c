/*
 * Pairs an integer app id with an opaque byte array as a two-tag JCE struct, and serves as the
 * element type of VipBarItem's vDecoration list. writeTo puts iAppId under tag 0 and vData under
 * tag 1 when it is not null, and readFrom reads both tags back, with the static cache_vData giving
 * the stream a byte-array template. Parceling wraps the same encoding in one byte array.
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

public class VipBarItemDecoration
        extends JceStruct
        implements Cloneable, Parcelable {

    public int iAppId = 0;
    public byte[] vData = null;

    public VipBarItemDecoration() {
    }

    /**
     * Stores the array reference itself, so later changes to the caller's array show up in this
     * item.
     */
    public VipBarItemDecoration(int iAppId, byte[] vData) {
        this.iAppId = iAppId;
        this.vData = vData;
    }

    public String className() {
        return "HUYA.VipBarItemDecoration";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.VipBarItemDecoration";
    }

    public int getIAppId() {
        return iAppId;
    }

    public void setIAppId(int iAppId) {
        this.iAppId = iAppId;
    }

    public byte[] getVData() {
        return vData;
    }

    public void setVData(byte[] vData) {
        this.vData = vData;
    }

    /**
     * Requires the exact same runtime class, then compares iAppId and vData through
     * JceUtil.equals; hashCode uses the same two fields, so equal items hash alike.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        VipBarItemDecoration other = (VipBarItemDecoration) o;

        return JceUtil.equals(this.iAppId, other.iAppId) && JceUtil.equals(this.vData, other.vData);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iAppId), JceUtil.hashCode(this.vData)});
    }

    /**
     * Shallow copy: the vData array is shared between the original and the clone.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * A null vData leaves tag 1 out entirely, while iAppId is always written.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iAppId, 0);
        if (this.vData != null) {
            _os.write(this.vData, 1);
        }
    }

    /**
     * One-byte template shared by all instances, built lazily in readFrom and passed to the stream
     * to name the byte-array type for tag 1.
     */
    static byte[] cache_vData;

    /**
     * Both tags are optional; a missing tag 0 keeps iAppId's current value, which is 0 on a fresh
     * instance.
     */
    public void readFrom(JceInputStream _is) {
        setIAppId(_is.read(this.iAppId, 0, false));
        if (cache_vData == null) {
            cache_vData = new byte[1];
            cache_vData[0] = 0;
        }
        setVData(_is.read(cache_vData, 1, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iAppId, "iAppId");
        _ds.display(this.vData, "vData");
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Parcel form is the writeTo encoding as one byte array; CREATOR decodes it back through
     * readFrom into a new instance.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    public static final Creator<VipBarItemDecoration> CREATOR = new Creator<VipBarItemDecoration>() {
        public VipBarItemDecoration createFromParcel(Parcel parcel) {
            byte[] barray = parcel.createByteArray();

            JceInputStream _is = new JceInputStream();
            _is.warp(barray);

            VipBarItemDecoration _jce = new VipBarItemDecoration();
            _jce.readFrom(_is);
            return _jce;
        }

        public VipBarItemDecoration[] newArray(int i) {
            return new VipBarItemDecoration[i];
        }
    };
}
