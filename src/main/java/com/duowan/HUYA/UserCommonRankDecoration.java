/*
 * Holds one typed decoration payload, an int type plus raw bytes, and moves it between JCE tagged
 * binary form and Android Parcels. writeTo emits tag 0 and then tag 1, and readFrom reads the same
 * tags back. The Parcel path wraps that same encoding in a single byte array, so both directions
 * must keep their tag numbers in step.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public class UserCommonRankDecoration extends JceStruct implements Cloneable, Parcelable {

    public int iType;
    public byte[] vData;

    public UserCommonRankDecoration() {
        this.iType = 0;
        this.vData = null;
    }

    public UserCommonRankDecoration(int iType, byte[] vData) {
        this.iType = iType;
        this.vData = vData;
    }

    public String className() {
        return "HUYA.UserCommonRankDecoration";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.UserCommonRankDecoration";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored. The whole struct is JCE-encoded first and written as one byte
     * array, which CREATOR reads back with createByteArray.
     */
    public void writeToParcel(Parcel parcel, int n) {
        JceOutputStream os = new JceOutputStream();
        this.writeTo(os);
        parcel.writeByteArray(os.toByteArray());
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.iType, "iType");
        jd.display(this.vData, "vData");
    }

    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || this.getClass() != obj.getClass()) return false;
        UserCommonRankDecoration o = (UserCommonRankDecoration) obj;
        return JceUtil.equals(this.iType, o.iType) && JceUtil.equals(this.vData, o.vData);
    }

    public int hashCode() {
        return java.util.Arrays.hashCode(new int[]{JceUtil.hashCode(this.iType), JceUtil.hashCode(this.vData)});
    }

    /**
     * Object.clone gives a shallow copy, so the clone shares the same vData array with the source.
     * The null return is reached only if cloning is refused.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return null;
    }

    public void writeTo(JceOutputStream os) {
        os.write(this.iType, 0);
        // A null vData leaves tag 1 out entirely, so a reader sees the field as absent rather than
        // as an empty array.
        if (null != this.vData) {
            os.write(this.vData, 1);
        }
    }

    /**
     * This shared one-element prototype tells the stream which type tag 1 decodes to. It is built
     * lazily on the first readFrom and reused by every instance.
     */
    static byte[] cache_vData;

    public void readFrom(JceInputStream is) {
        this.iType = is.read(this.iType, 0, false);
        if (null == cache_vData) {
            cache_vData = new byte[1];
            cache_vData[0] = 0;
        }
        this.vData = is.read(cache_vData, 1, false);
    }

    public static final Parcelable.Creator<UserCommonRankDecoration> CREATOR = new Parcelable.Creator<UserCommonRankDecoration>() {
        public UserCommonRankDecoration createFromParcel(Parcel parcel) {
            byte[] buffer = parcel.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(buffer);
            UserCommonRankDecoration r = new UserCommonRankDecoration();
            r.readFrom(is);
            return r;
        }

        public UserCommonRankDecoration[] newArray(int size) {
            return new UserCommonRankDecoration[size];
        }
    };

}
