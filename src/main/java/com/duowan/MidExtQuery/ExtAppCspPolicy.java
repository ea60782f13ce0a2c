/*
 * Carries a host-whitelist policy, made of a control level and three whitelist strings for image,
 * network and media hosts, as a JCE struct under tags 0 to 3. readFrom and writeTo share this tag
 * map. Parcelling packs the writeTo output into one byte array, and CREATOR unpacks it through
 * readFrom. equals and hashCode cover the same four fields.
 */
package com.duowan.MidExtQuery;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * 安全域名policy
 */
public class ExtAppCspPolicy extends JceStruct implements Cloneable, Parcelable {

    /**
     * Reads back the single byte array written by writeToParcel and fills a new default instance
     * through readFrom.
     */
    public static final Creator<ExtAppCspPolicy> CREATOR = new Creator<ExtAppCspPolicy>() {
        @Override
        public ExtAppCspPolicy createFromParcel(Parcel parcel) {
            byte[] bs = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bs);

            ExtAppCspPolicy result = new ExtAppCspPolicy();
            result.readFrom(jceInputStream);
            return result;
        }

        @Override
        public ExtAppCspPolicy[] newArray(int size) {
            return new ExtAppCspPolicy[size];
        }
    };

    /**
     * 域名管控级别
     */
    public int hostLevel = 0;

    /**
     * 图片域名白名单
     */
    public String imageHostWl = "";

    /**
     * 网络域名白名单
     */
    public String networkHostWl = "";

    /**
     * 媒体域名白名单
     */
    public String mediaHostWl = "";

    public ExtAppCspPolicy() {
    }

    public ExtAppCspPolicy(int hostLevel, String imageHostWl, String networkHostWl, String mediaHostWl) {
        this.hostLevel = hostLevel;
        this.imageHostWl = imageHostWl;
        this.networkHostWl = networkHostWl;
        this.mediaHostWl = mediaHostWl;
    }

    public String className() {
        return "MidExtQuery.ExtAppCspPolicy";
    }

    public String fullClassName() {
        return "com.duowan.MidExtQuery.ExtAppCspPolicy";
    }

    /**
     * Reuses writeTo, so the parcel format changes whenever the JCE tag layout changes; flags has
     * no effect.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        this.writeTo(jceOutputStream);

        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Object.clone gives a field-by-field copy; because the class implements Cloneable, the catch
     * does not run in practice.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Writes the level and the three whitelist strings into the builder, labelled by field
        // name and indented by _level.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.hostLevel, "hostLevel");

        _ds.display(this.imageHostWl, "imageHostWl");

        _ds.display(this.networkHostWl, "networkHostWl");

        _ds.display(this.mediaHostWl, "mediaHostWl");

    }

    /**
     * Checks null, then identity, then the exact runtime class, before comparing the four fields
     * through JceUtil.equals.
     */
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }

        if (this == o) {
            return true;
        }

        if (getClass() != o.getClass()) {
            return false;
        }

        ExtAppCspPolicy t = (ExtAppCspPolicy) o;

        return (JceUtil.equals(this.hostLevel, t.hostLevel))
                && (JceUtil.equals(this.imageHostWl, t.imageHostWl))
                && (JceUtil.equals(this.networkHostWl, t.networkHostWl))
                && (JceUtil.equals(this.mediaHostWl, t.mediaHostWl));
    }

    public int hashCode() {
        // Combined with Arrays.hashCode, so two policies that differ only in which whitelist holds
        // a given string can still hash differently, because position matters in the 31*acc+h
        // fold.
        int[] hcArr = new int[]{JceUtil.hashCode(this.hostLevel),
                JceUtil.hashCode(this.imageHostWl),
                JceUtil.hashCode(this.networkHostWl),
                JceUtil.hashCode(this.mediaHostWl),
        };
        return Arrays.hashCode(hcArr);
    }

    public void readFrom(JceInputStream _is) {

        // hostLevel is read at tag 0 with its current value as the type hint, and the three
        // whitelists follow at tags 1 to 3; none is required.
        this.hostLevel = _is.read(this.hostLevel, 0, false);

        this.imageHostWl = _is.readString(1, false);

        this.networkHostWl = _is.readString(2, false);

        this.mediaHostWl = _is.readString(3, false);

    }

    public void writeTo(JceOutputStream _os) {
        // hostLevel is always written, but each whitelist is written only when non-null; a policy
        // whose networkHostWl is null, for example, emits tags 0, 1 and 3.
        _os.write(this.hostLevel, 0);
        if (null != this.imageHostWl) {
            _os.write(this.imageHostWl, 1);
        }
        if (null != this.networkHostWl) {
            _os.write(this.networkHostWl, 2);
        }
        if (null != this.mediaHostWl) {
            _os.write(this.mediaHostWl, 3);
        }

    }

}
