/*
 * Width and height pair encoded in JCE as tags 0 and 1, both written unconditionally. readFrom
 * reads them back in the same order, and equals and hashCode use both values. writeToParcel and
 * CREATOR move the encoded bytes through an Android Parcel.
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

public class MediaResolution extends JceStruct implements Cloneable, Parcelable {
    public int iWidth;
    public int iHeight;
    public MediaResolution() {
        // Both dimensions start at 0, and no range is checked, so any int value, including
        // negative ones, encodes unchanged.
        iWidth = 0;
        iHeight = 0;
    }
    public MediaResolution(int iWidth, int iHeight) {
        this.iWidth = iWidth;
        this.iHeight = iHeight;
    }
    public String className() {
        return "HUYA.MediaResolution";
    }
    public String fullClassName() {
        return "com.duowan.HUYA.MediaResolution";
    }
    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os,_level);
        _ds.display(iWidth, "iWidth");
        _ds.display(iHeight, "iHeight");
    }
    @Override
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (null == _o || getClass() != _o.getClass()) {
            // Requires the exact same class, so subclasses never compare equal.
            return false;
        }
        MediaResolution _t = (MediaResolution)_o;
        // Equal only when both width and height match.
        return JceUtil.equals(iWidth, _t.iWidth) && JceUtil.equals(iHeight, _t.iHeight);
    }
    @Override
    public int hashCode() {
        // Hashes width and then height, matching the fields that equals compares.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(iWidth), JceUtil.hashCode(iHeight)});
    }
    @Override
    public Object clone() {
        Object o = null;
        try {
            // Returns null if super.clone throws CloneNotSupportedException.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex) {
        }
        return o;
    }
    @Override
    public void writeTo(JceOutputStream _os) {
        // Both tags are always present, so decoding never falls back to a default for either
        // field.
        _os.write(this.iWidth, 0);
        _os.write(this.iHeight, 1);
    }
    public void readFrom(JceInputStream _is) {
        // The order and tags must mirror writeTo: tag 0 is width and tag 1 is height.
        this.iWidth = _is.read(this.iWidth, 0, false);
        this.iHeight = _is.read(this.iHeight, 1, false);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        // The JCE encoding is stored as one byte array that createFromParcel reads back.
        JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    public static final Parcelable.Creator<MediaResolution> CREATOR = new Parcelable.Creator<MediaResolution>() {

        @Override
        public MediaResolution createFromParcel(Parcel parcel) {
            // Decodes the stored array into a default-constructed instance through readFrom.
            byte[] bytes = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(bytes);
            MediaResolution _s = new MediaResolution();
            _s.readFrom(_is);
            return _s;
        }

        @Override
        public MediaResolution[] newArray(int size) {
            return new MediaResolution[size];
        }
    };
}
