/*
 * Holds a badge-level integer and two optional nested badge structures, and moves them through the
 * JCE tagged binary format and through Android parcels. writeTo and readFrom must keep the same
 * tag order (0, 1, 2). The parcel path wraps that same encoding: writeToParcel stores the writeTo
 * bytes, and CREATOR rebuilds an object by feeding them to readFrom. The two static cache fields
 * are shared by every instance and are created lazily on the first read.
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

public class CommonRalreTiaResource extends JceStruct implements Cloneable, Parcelable {

    /**
     * Type template for tag 1 when decoding. It is created once on the first readFrom and shared
     * across all instances, not kept per object.
     */
    static CommonRalreTiaCommResource cache_tCommonBadge;

    static CustomRalreTiaCommResource cache_tCustomBadgeComm;

    public static final Parcelable.Creator<CommonRalreTiaResource> CREATOR
            = new Parcelable.Creator<CommonRalreTiaResource>() {
        @Override
        public CommonRalreTiaResource createFromParcel(Parcel parcel) {
            // Reads the byte array written by writeToParcel and decodes it with readFrom, so a
            // parcel round-trips only if both sides use the same tag layout.
            byte[] b = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(b);
            CommonRalreTiaResource t = new CommonRalreTiaResource();
            t.readFrom(_is);
            return t;
        }

        @Override
        public CommonRalreTiaResource[] newArray(int i) {
            return new CommonRalreTiaResource[i];
        }
    };

    /**
     * Nested structures start as null, so a freshly built object writes only tag 0 until they are
     * assigned.
     */
    public CommonRalreTiaResource() {
        this.iMaxBadgeLevel = 0;
        this.tCommonBadge = null;
        this.tCustomBadgeComm = null;
    }

    public CommonRalreTiaResource(int iMaxBadgeLevel, CommonRalreTiaCommResource tCommonBadge,
            CustomRalreTiaCommResource tCustomBadgeComm) {
        this.iMaxBadgeLevel = iMaxBadgeLevel;
        this.tCommonBadge = tCommonBadge;
        this.tCustomBadgeComm = tCustomBadgeComm;
    }

    public String className() {
        return "HUYA.CommonRalreTiaResource";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.CommonRalreTiaResource";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // The int is always written, but each structure is written only when it is non-null. For
        // example, iMaxBadgeLevel 3 with only tCustomBadgeComm set gives entries at tags 0 and 2
        // and nothing at tag 1.
        _os.write(this.iMaxBadgeLevel, 0);
        if (null != this.tCommonBadge) {
            _os.write(this.tCommonBadge, 1);
        }
        if (null != this.tCustomBadgeComm) {
            _os.write(this.tCustomBadgeComm, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Fields are read in the same tag order they are written, each marked as not required.
        this.iMaxBadgeLevel = _is.read(this.iMaxBadgeLevel, 0, false);
        if (null == cache_tCommonBadge) {
            cache_tCommonBadge = new CommonRalreTiaCommResource();
        }
        this.tCommonBadge = (CommonRalreTiaCommResource) _is.read(cache_tCommonBadge, 1, false);
        if (null == cache_tCustomBadgeComm) {
            cache_tCustomBadgeComm = new CustomRalreTiaCommResource();
        }
        this.tCustomBadgeComm = (CustomRalreTiaCommResource) _is
                .read(cache_tCustomBadgeComm, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iMaxBadgeLevel, "iMaxBadgeLevel");
        _ds.display(this.tCommonBadge, "tCommonBadge");
        _ds.display(this.tCustomBadgeComm, "tCustomBadgeComm");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing getClass instead of using instanceof means a subclass instance never equals
        // this class.
        if (null == obj || getClass() != obj.getClass()) {
            return false;
        }
        CommonRalreTiaResource t = (CommonRalreTiaResource) obj;
        return JceUtil.equals(this.iMaxBadgeLevel, t.iMaxBadgeLevel)
                && JceUtil.equals(this.tCommonBadge, t.tCommonBadge) && JceUtil
                .equals(this.tCustomBadgeComm, t.tCustomBadgeComm);
    }

    @Override
    public int hashCode() {
        int[] iArray = {
                JceUtil.hashCode(this.iMaxBadgeLevel), JceUtil.hashCode(this.tCommonBadge),
                JceUtil.hashCode(this.tCustomBadgeComm)
        };
        return Arrays.hashCode(iArray);
    }

    @Override
    public Object clone() {
        // Returns null instead of throwing if cloning is refused, so callers must check the
        // result.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            /* ignore error */
        }
        return o;
    }

    public int iMaxBadgeLevel;

    public CommonRalreTiaCommResource tCommonBadge;

    public CustomRalreTiaCommResource tCustomBadgeComm;
}
