/*
 * Three optional strings carried as JCE tags 0 to 2, serialized through writeTo and readFrom and,
 * for Android, through a parcel that holds the same JCE bytes. CREATOR and writeToParcel are the
 * two halves of that parcel round trip, and readFrom reads the tags in the order writeTo emits
 * them. Unlike CommonRalreTiaSplitResource, which nests this type, it needs no static type caches
 * because every field is a plain string.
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

public class CommonRalreTiaSplitCommResource extends JceStruct implements Cloneable, Parcelable {

    public static final Parcelable.Creator<CommonRalreTiaSplitCommResource> CREATOR
            = new Parcelable.Creator<CommonRalreTiaSplitCommResource>() {
        @Override
        public CommonRalreTiaSplitCommResource createFromParcel(Parcel parcel) {
            // The parcel must contain one byte array produced by writeToParcel. It is wrapped in a
            // fresh stream and decoded into a new instance.
            byte[] b = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(b);
            CommonRalreTiaSplitCommResource t = new CommonRalreTiaSplitCommResource();
            t.readFrom(_is);
            return t;
        }

        @Override
        public CommonRalreTiaSplitCommResource[] newArray(int i) {
            return new CommonRalreTiaSplitCommResource[i];
        }
    };

    /**
     * Defaults are empty strings, not null, so a default-constructed object writes all three tags.
     */
    public CommonRalreTiaSplitCommResource() {
        this.sFloorUrl = "";
        this.sIdentitySuffixUrl = "";
        this.sAppZipUrl = "";
    }

    public CommonRalreTiaSplitCommResource(String sFloorUrl, String sIdentitySuffixUrl, String sAppZipUrl) {
        this.sFloorUrl = sFloorUrl;
        this.sIdentitySuffixUrl = sIdentitySuffixUrl;
        this.sAppZipUrl = sAppZipUrl;
    }

    public String className() {
        return "HUYA.CommonRalreTiaSplitCommResource";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.CommonRalreTiaSplitCommResource";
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
        // A null string is left out of the stream entirely, so a reader finds no entry at that tag
        // instead of an empty value.
        if (null != this.sFloorUrl) {
            _os.write(this.sFloorUrl, 0);
        }
        if (null != this.sIdentitySuffixUrl) {
            _os.write(this.sIdentitySuffixUrl, 1);
        }
        if (null != this.sAppZipUrl) {
            _os.write(this.sAppZipUrl, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Each string is read with the required flag set to false, matching writeTo, which may
        // have skipped it.
        this.sFloorUrl = _is.readString(0, false);
        this.sIdentitySuffixUrl = _is.readString(1, false);
        this.sAppZipUrl = _is.readString(2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sFloorUrl, "sFloorUrl");
        _ds.display(this.sIdentitySuffixUrl, "sIdentitySuffixUrl");
        _ds.display(this.sAppZipUrl, "sAppZipUrl");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (null == obj || getClass() != obj.getClass()) {
            return false;
        }
        CommonRalreTiaSplitCommResource t = (CommonRalreTiaSplitCommResource) obj;
        return JceUtil.equals(this.sFloorUrl, t.sFloorUrl) && JceUtil
                .equals(this.sIdentitySuffixUrl, t.sIdentitySuffixUrl) && JceUtil
                .equals(this.sAppZipUrl, t.sAppZipUrl);
    }

    @Override
    public int hashCode() {
        // Per-field hashes go into an array and are combined by Arrays.hashCode. They cover the
        // same three fields that equals compares, so equal objects get equal hashes.
        int[] iArray = {
                JceUtil.hashCode(this.sFloorUrl), JceUtil.hashCode(this.sIdentitySuffixUrl),
                JceUtil.hashCode(this.sAppZipUrl)
        };
        return Arrays.hashCode(iArray);
    }

    @Override
    public Object clone() {
        // A refused clone yields null instead of an exception, so callers must check the result.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            /* ignore error */
        }
        return o;
    }

    public String sFloorUrl;

    public String sIdentitySuffixUrl;

    public String sAppZipUrl;
}
