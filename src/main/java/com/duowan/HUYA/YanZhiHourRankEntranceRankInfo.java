/*
 * Holds a rank entry of three numbers and a location string, encoded as a JCE record with tags 0
 * to 3. writeTo and readFrom must keep those tags and types in step, because writeToParcel stores
 * writeTo's bytes and CREATOR rebuilds the object from them through readFrom. equals, hashCode and
 * display cover the same four fields.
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

public class YanZhiHourRankEntranceRankInfo extends JceStruct implements Cloneable, Parcelable {
    public static final Parcelable.Creator<YanZhiHourRankEntranceRankInfo> CREATOR = new Parcelable.Creator<YanZhiHourRankEntranceRankInfo>() {
        // Decodes the byte array written by writeToParcel into a fresh instance, so numeric tags
        // missing from the array leave those fields at zero.
        public YanZhiHourRankEntranceRankInfo createFromParcel(Parcel source) {
            byte[] bs = source.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(bs);
            YanZhiHourRankEntranceRankInfo result = new YanZhiHourRankEntranceRankInfo();
            result.readFrom(is);
            return result;
        }

        public YanZhiHourRankEntranceRankInfo[] newArray(int size) {
            return new YanZhiHourRankEntranceRankInfo[size];
        }
    };
    public long lPid = 0;
    public int iRank = 0;
    public int iIsInTopRank = 0;
    /**
     * The only field that can be missing from the encoding, because writeTo skips it when it is
     * null.
     */
    public String sLocation = "";

    public YanZhiHourRankEntranceRankInfo() {
    }

    public YanZhiHourRankEntranceRankInfo(long lPid, int iRank, int iIsInTopRank, String sLocation) {
        this.lPid = lPid;
        this.iRank = iRank;
        this.iIsInTopRank = iIsInTopRank;
        this.sLocation = sLocation;
    }

    public String className() {
        return "HUYA.YanZhiHourRankEntranceRankInfo";
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // lPid, iRank and iIsInTopRank are always written, at tags 0 to 2, ahead of the optional
        // string at tag 3.
        os.write(this.lPid, 0);
        os.write(this.iRank, 1);
        os.write(this.iIsInTopRank, 2);
        if (this.sLocation != null) {
            os.write(this.sLocation, 3);
        }
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lPid, "lPid");
        _ds.display(this.iRank, "iRank");
        _ds.display(this.iIsInTopRank, "iIsInTopRank");
        _ds.display(this.sLocation, "sLocation");
    }

    /**
     * Needs the same runtime class and all four fields equal; a subclass instance never matches.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        YanZhiHourRankEntranceRankInfo t = (YanZhiHourRankEntranceRankInfo) o;
        if (!JceUtil.equals(this.lPid, t.lPid) || !JceUtil.equals(this.iRank, t.iRank) || !JceUtil.equals(this.iIsInTopRank, t.iIsInTopRank) || !JceUtil.equals(this.sLocation, t.sLocation)) {
            return false;
        }
        return true;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The JCE bytes become one Parcel byte array, so the Parcel side does not depend on the field
     * layout.
     */
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        dest.writeByteArray(os.toByteArray());
    }

    /**
     * Combines the hashes of the four fields equals uses, so equal entries hash the same.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lPid), JceUtil.hashCode(this.iRank), JceUtil.hashCode(this.iIsInTopRank), JceUtil.hashCode(this.sLocation)});
    }

    /**
     * Each read passes the tag writeTo used and false for optional. For the int and long fields,
     * the current value is the fallback used when the tag is absent.
     */
    public void readFrom(JceInputStream is) {
        this.lPid = is.read(this.lPid, 0, false);
        this.iRank = is.read(this.iRank, 1, false);
        this.iIsInTopRank = is.read(this.iIsInTopRank, 2, false);
        this.sLocation = is.readString(3, false);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.YanZhiHourRankEntranceRankInfo";
    }

    /**
     * Shallow copy through Object.clone. It shares the sLocation reference, and the null return
     * cannot be reached because the class implements Cloneable.
     */
    public Object clone() {
        Object o = null;
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return o;
        }
    }
}
