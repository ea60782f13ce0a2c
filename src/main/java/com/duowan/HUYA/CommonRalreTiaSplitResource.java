/*
 * Bundles a badge-level integer with a nested split-resource structure and an optional custom
 * badge structure, encoded as JCE tags 0, 1 and 2. writeTo always emits the int and emits the
 * structures only when they are set. readFrom reads the same tags back in that order, and the
 * Android parcel methods carry those JCE bytes unchanged. The static cache fields, shared by every
 * instance and built on the first decode, tell the input stream which structure type belongs at
 * each tag.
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

/**
 * Same tag layout as CommonRalreTiaResource. Here, though, tag 1 carries a
 * CommonRalreTiaSplitCommResource, so data for one class cannot be read as the other at that tag.
 */
public class CommonRalreTiaSplitResource extends JceStruct implements Cloneable, Parcelable {

    /**
     * Decoding template for tag 1. Its type must stay CommonRalreTiaSplitCommResource for that tag
     * to decode into the right class.
     */
    static CommonRalreTiaSplitCommResource cache_tCommonBadge;

    static CustomRalreTiaCommResource cache_tCustomBadgeComm;

    public static final Parcelable.Creator<CommonRalreTiaSplitResource> CREATOR
            = new Parcelable.Creator<CommonRalreTiaSplitResource>() {
        @Override
        public CommonRalreTiaSplitResource createFromParcel(Parcel parcel) {
            // Takes the bytes written by writeToParcel, which readFrom decodes into a new
            // instance.
            byte[] b = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(b);
            CommonRalreTiaSplitResource t = new CommonRalreTiaSplitResource();
            t.readFrom(_is);
            return t;
        }

        @Override
        public CommonRalreTiaSplitResource[] newArray(int i) {
            return new CommonRalreTiaSplitResource[i];
        }
    };

    /**
     * Both nested fields start as null, so only the int is encoded until they are set.
     */
    public CommonRalreTiaSplitResource() {
        this.iMaxBadgeLevel = 0;
        this.tCommonBadge = null;
        this.tCustomBadgeComm = null;
    }

    public CommonRalreTiaSplitResource(int iMaxBadgeLevel, CommonRalreTiaSplitCommResource tCommonBadge,
            CustomRalreTiaCommResource tCustomBadgeComm) {
        this.iMaxBadgeLevel = iMaxBadgeLevel;
        this.tCommonBadge = tCommonBadge;
        this.tCustomBadgeComm = tCustomBadgeComm;
    }

    public String className() {
        return "HUYA.CommonRalreTiaSplitResource";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.CommonRalreTiaSplitResource";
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
        // Example: iMaxBadgeLevel 5 with tCommonBadge set and tCustomBadgeComm null produces
        // entries at tags 0 and 1 only.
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
        this.iMaxBadgeLevel = _is.read(this.iMaxBadgeLevel, 0, false);
        // The cache is created once and reused on later reads by any instance.
        if (null == cache_tCommonBadge) {
            cache_tCommonBadge = new CommonRalreTiaSplitCommResource();
        }
        // The result is cast to the template's type, so the template and this field's type must
        // agree.
        this.tCommonBadge = (CommonRalreTiaSplitCommResource) _is
                .read(cache_tCommonBadge, 1, false);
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
        // The getClass comparison keeps instances of subclasses from ever comparing equal.
        if (null == obj || getClass() != obj.getClass()) {
            return false;
        }
        CommonRalreTiaSplitResource t = (CommonRalreTiaSplitResource) obj;
        return JceUtil.equals(this.iMaxBadgeLevel, t.iMaxBadgeLevel)
                && JceUtil.equals(this.tCommonBadge, t.tCommonBadge) && JceUtil
                .equals(this.tCustomBadgeComm, t.tCustomBadgeComm);
    }

    @Override
    public int hashCode() {
        // Combines, with Arrays.hashCode, the hashes of the same three fields that equals
        // compares, so equal objects get equal hashes.
        int[] iArray = {
                JceUtil.hashCode(this.iMaxBadgeLevel), JceUtil.hashCode(this.tCommonBadge),
                JceUtil.hashCode(this.tCustomBadgeComm)
        };
        return Arrays.hashCode(iArray);
    }

    @Override
    public Object clone() {
        // Returns null if cloning is refused.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            /* ignore error */
        }
        return o;
    }

    public int iMaxBadgeLevel;

    public CommonRalreTiaSplitCommResource tCommonBadge;

    public CustomRalreTiaCommResource tCustomBadgeComm;
}
