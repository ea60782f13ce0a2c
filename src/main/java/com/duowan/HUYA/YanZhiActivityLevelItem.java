/*
 * Carries seven values as one tagged JCE record, tags 0 to 6, and moves it between JCE streams and
 * Android Parcels. writeTo and readFrom must use the same tag and type for each field, because the
 * encoded bytes carry only tags, not names. writeToParcel encodes through writeTo into one byte
 * array, and CREATOR decodes that array through readFrom, so a Parcel round trip is the same as a
 * JCE round trip. equals and hashCode cover the same seven fields, and display prints them in tag
 * order.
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

public class YanZhiActivityLevelItem extends JceStruct implements Cloneable, Parcelable {
    public static final Parcelable.Creator<YanZhiActivityLevelItem> CREATOR = new Parcelable.Creator<YanZhiActivityLevelItem>() {
        // Reads the array written by writeToParcel; createByteArray pairs with writeByteArray, so
        // the Parcel cursor ends just past this object. Decoding fills a fresh default instance,
        // so a numeric tag missing from the bytes leaves that field at zero.
        public YanZhiActivityLevelItem createFromParcel(Parcel source) {
            byte[] bs = source.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(bs);
            YanZhiActivityLevelItem result = new YanZhiActivityLevelItem();
            result.readFrom(is);
            return result;
        }

        public YanZhiActivityLevelItem[] newArray(int size) {
            return new YanZhiActivityLevelItem[size];
        }
    };
    /**
     * Field initialisers are the starting values for a new instance: numbers start at zero and
     * strings start empty rather than null.
     */
    public long lPid = 0;
    public String sLevelIcon = "";
    public String sExtern = "";
    public String sRNUrl = "";
    public String sLevelName = "";
    public int iStatus = 0;
    public String sTitle = "";

    public YanZhiActivityLevelItem() {
    }

    public YanZhiActivityLevelItem(long lPid, String sLevelIcon, String sExtern, String sRNUrl, String sLevelName, int iStatus, String sTitle) {
        this.lPid = lPid;
        this.sLevelIcon = sLevelIcon;
        this.sExtern = sExtern;
        this.sRNUrl = sRNUrl;
        this.sLevelName = sLevelName;
        this.iStatus = iStatus;
        this.sTitle = sTitle;
    }

    /**
     * Returns a fixed string, the JCE-style name without the Java package prefix, so renaming the
     * class does not change it.
     */
    public String className() {
        return "HUYA.YanZhiActivityLevelItem";
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // Numbers are written every time, but each string is written only when non-null, so a null
        // string drops its tag from the stream instead of failing the encode.
        os.write(this.lPid, 0);
        if (this.sLevelIcon != null) {
            os.write(this.sLevelIcon, 1);
        }
        if (this.sExtern != null) {
            os.write(this.sExtern, 2);
        }
        if (this.sRNUrl != null) {
            os.write(this.sRNUrl, 3);
        }
        if (this.sLevelName != null) {
            os.write(this.sLevelName, 4);
        }
        os.write(this.iStatus, 5);
        if (this.sTitle != null) {
            os.write(this.sTitle, 6);
        }
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lPid, "lPid");
        _ds.display(this.sLevelIcon, "sLevelIcon");
        _ds.display(this.sExtern, "sExtern");
        _ds.display(this.sRNUrl, "sRNUrl");
        _ds.display(this.sLevelName, "sLevelName");
        _ds.display(this.iStatus, "iStatus");
        _ds.display(this.sTitle, "sTitle");
    }

    /**
     * Comparing getClass rather than using instanceof means an instance of a subclass never equals
     * an instance of this class. The chained check stops at the first field that differs.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        YanZhiActivityLevelItem t = (YanZhiActivityLevelItem) o;
        if (!JceUtil.equals(this.lPid, t.lPid) || !JceUtil.equals(this.sLevelIcon, t.sLevelIcon) || !JceUtil.equals(this.sExtern, t.sExtern) || !JceUtil.equals(this.sRNUrl, t.sRNUrl) || !JceUtil.equals(this.sLevelName, t.sLevelName) || !JceUtil.equals(this.iStatus, t.iStatus) || !JceUtil.equals(this.sTitle, t.sTitle)) {
            return false;
        }
        return true;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored. The whole struct goes into the Parcel as one length-prefixed byte array,
     * so the Parcel only needs to know how long the JCE encoding is.
     */
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        dest.writeByteArray(os.toByteArray());
    }

    /**
     * Hashes the same fields that equals compares, in the same order, so two items that are equal
     * always give the same hash.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lPid), JceUtil.hashCode(this.sLevelIcon), JceUtil.hashCode(this.sExtern), JceUtil.hashCode(this.sRNUrl), JceUtil.hashCode(this.sLevelName), JceUtil.hashCode(this.iStatus), JceUtil.hashCode(this.sTitle)});
    }

    /**
     * Every read uses the tag that writeTo used for that field, and false marks the field
     * optional, so a record with missing tags still decodes. For numbers, the current value is
     * passed as the fallback that is returned when the tag is absent.
     */
    public void readFrom(JceInputStream is) {
        this.lPid = is.read(this.lPid, 0, false);
        this.sLevelIcon = is.readString(1, false);
        this.sExtern = is.readString(2, false);
        this.sRNUrl = is.readString(3, false);
        this.sLevelName = is.readString(4, false);
        this.iStatus = is.read(this.iStatus, 5, false);
        this.sTitle = is.readString(6, false);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.YanZhiActivityLevelItem";
    }

    /**
     * Object.clone copies field by field, so the copy shares the original's String references. The
     * catch branch cannot run, because the class implements Cloneable.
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
