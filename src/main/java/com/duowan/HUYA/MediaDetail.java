/*
 * Holds a long id, a stream name, two VelnoFenPosInfo positions, a z-order, a crop flag and two
 * integer mode values. writeTo encodes them under tags 0 to 7. It always writes the primitives but
 * skips a null name or a null position. readFrom reads the same tags in the same order, and it
 * decodes the two positions through static VelnoFenPosInfo templates shared by all instances.
 * writeToParcel and CREATOR carry the JCE bytes through an Android Parcel as a single byte array.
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

public class MediaDetail extends JceStruct implements Cloneable, Parcelable {
    public long lPid;
    public String sStreamName;
    public VelnoFenPosInfo tPutPos;
    public VelnoFenPosInfo tCropPos;
    public int iZOrder;
    public boolean bIsCrop;
    public int iMixModel;
    public int iScaleModel;
    public MediaDetail() {
        // The name starts as an empty string while both positions start null. Writing a default
        // instance therefore omits only tags 2 and 3.
        lPid = 0L;
        sStreamName = "";
        tPutPos = null;
        tCropPos = null;
        iZOrder = 0;
        bIsCrop = false;
        iMixModel = 0;
        iScaleModel = 0;
    }
    public MediaDetail(long lPid, String sStreamName, VelnoFenPosInfo tPutPos, VelnoFenPosInfo tCropPos, int iZOrder, boolean bIsCrop, int iMixModel, int iScaleModel) {
        this.lPid = lPid;
        this.sStreamName = sStreamName;
        this.tPutPos = tPutPos;
        this.tCropPos = tCropPos;
        this.iZOrder = iZOrder;
        this.bIsCrop = bIsCrop;
        this.iMixModel = iMixModel;
        this.iScaleModel = iScaleModel;
    }
    public String className() {
        return "HUYA.MediaDetail";
    }
    public String fullClassName() {
        return "com.duowan.HUYA.MediaDetail";
    }
    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os,_level);
        _ds.display(lPid, "lPid");
        _ds.display(sStreamName, "sStreamName");
        _ds.display(tPutPos, "tPutPos");
        _ds.display(tCropPos, "tCropPos");
        _ds.display(iZOrder, "iZOrder");
        _ds.display(bIsCrop, "bIsCrop");
        _ds.display(iMixModel, "iMixModel");
        _ds.display(iScaleModel, "iScaleModel");
    }
    @Override
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        // Requires an exact class match, so subclasses never compare equal.
        if (null == _o || getClass() != _o.getClass()) {
            return false;
        }
        MediaDetail _t = (MediaDetail)_o;
        // All eight fields must match. Both positions are compared through JceUtil.equals rather
        // than by reference.
        return JceUtil.equals(lPid, _t.lPid) && JceUtil.equals(sStreamName, _t.sStreamName) &&
        JceUtil.equals(tPutPos, _t.tPutPos) && JceUtil.equals(tCropPos, _t.tCropPos) &&
        JceUtil.equals(iZOrder, _t.iZOrder) && JceUtil.equals(bIsCrop, _t.bIsCrop) &&
        JceUtil.equals(iMixModel, _t.iMixModel) && JceUtil.equals(iScaleModel, _t.iScaleModel);
    }
    @Override
    public int hashCode() {
        // Combines the hashes of the same eight fields in a fixed order, which keeps hashCode
        // consistent with equals.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(lPid), JceUtil.hashCode(sStreamName), JceUtil.hashCode(tPutPos), JceUtil.hashCode(tCropPos), JceUtil.hashCode(iZOrder), JceUtil.hashCode(bIsCrop), JceUtil.hashCode(iMixModel), JceUtil.hashCode(iScaleModel)});
    }
    @Override
    public Object clone() {
        Object o = null;
        try {
            // A CloneNotSupportedException is swallowed here and leaves null as the result.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex) {
        }
        return o;
    }
    @Override
    public void writeTo(JceOutputStream _os) {
        // lPid, iZOrder, bIsCrop, iMixModel and iScaleModel are written unconditionally, so zero
        // or false values still take up their tags.
        _os.write(this.lPid, 0);
        // A null name is skipped, but an empty string is still written under tag 1.
        if (this.sStreamName != null) {
            _os.write(this.sStreamName, 1);
        }
        if (this.tPutPos != null) {
            _os.write(this.tPutPos, 2);
        }
        if (this.tCropPos != null) {
            _os.write(this.tCropPos, 3);
        }
        _os.write(this.iZOrder, 4);
        _os.write(this.bIsCrop, 5);
        _os.write(this.iMixModel, 6);
        _os.write(this.iScaleModel, 7);
    }
    public void readFrom(JceInputStream _is) {
        // Each primitive read is given the field's current value, and the false flag lets the tag
        // be absent. Every tag here must match the one writeTo uses.
        this.lPid = _is.read(this.lPid, 0, false);
        this.sStreamName = _is.readString(1, false);
        // cache_tPutPos is created once and shared. It only serves as the template for decoding
        // tag 2, and the decoded result is what lands in tPutPos.
        if (cache_tPutPos == null) {
            cache_tPutPos = new VelnoFenPosInfo();
        }
        this.tPutPos = (VelnoFenPosInfo) _is.read(cache_tPutPos, 2, false);
        // Tag 3 uses its own template, separate from the one used for tag 2.
        if (cache_tCropPos == null) {
            cache_tCropPos = new VelnoFenPosInfo();
        }
        this.tCropPos = (VelnoFenPosInfo) _is.read(cache_tCropPos, 3, false);
        this.iZOrder = _is.read(this.iZOrder, 4, false);
        this.bIsCrop = _is.read(this.bIsCrop, 5, false);
        this.iMixModel = _is.read(this.iMixModel, 6, false);
        this.iScaleModel = _is.read(this.iScaleModel, 7, false);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        // Encodes with writeTo and stores the result as one byte array. CREATOR reverses exactly
        // this layout.
        JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    public static final Parcelable.Creator<MediaDetail> CREATOR = new Parcelable.Creator<MediaDetail>() {

        @Override
        public MediaDetail createFromParcel(Parcel parcel) {
            // Takes the byte array back out of the Parcel and decodes it into a new default
            // instance.
            byte[] bytes = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(bytes);
            MediaDetail _s = new MediaDetail();
            _s.readFrom(_is);
            return _s;
        }

        @Override
        public MediaDetail[] newArray(int size) {
            return new MediaDetail[size];
        }
    };
    //静态变量java的引用类型为CloudMixPosInfo
    static VelnoFenPosInfo cache_tPutPos;
    //静态变量java的引用类型为CloudMixPosInfo
    static VelnoFenPosInfo cache_tCropPos;
}
