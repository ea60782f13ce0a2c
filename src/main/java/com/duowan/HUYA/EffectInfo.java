/*
 * Holds four integer settings for a stream gift effect and moves them between three forms: the Jce
 * binary encoding through writeTo and readFrom, an Android Parcel that carries that same encoding
 * as one byte array, and an indented text dump through display. equals and hashCode both cover all
 * four fields, so objects that compare equal also hash alike.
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
 * 流礼物特效信息
 */
public class EffectInfo extends JceStruct implements Cloneable, Parcelable {

    // 流礼物特效信息
    public int iStreamColor = 0;

    // 流礼物特效值 
    public int iTriggerType = 0;

    // 出发礼物个数
    public int iStreamTiggerNum = 0;

    // 出发礼物个数
    public int iBigGiftTiggerNum = 0;

    public EffectInfo() {
    }

    public EffectInfo(int iStreamColor, int iTriggerType, int iStreamTiggerNum, int iBigGiftTiggerNum) {
        this.iStreamColor = iStreamColor;
        this.iTriggerType = iTriggerType;
        this.iStreamTiggerNum = iStreamTiggerNum;
        this.iBigGiftTiggerNum = iBigGiftTiggerNum;
    }

    public String className() {
        return "HUYA.EffectInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.EffectInfo";
    }

    /**
     * Fields go out under tags 1 through 4 and tag 0 is not used; readFrom must use the same tag
     * for each field, or values would land in the wrong field.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(iStreamColor, 1);
        _os.write(iTriggerType, 2);
        _os.write(iStreamTiggerNum, 3);
        _os.write(iBigGiftTiggerNum, 4);
    }

    /**
     * Each read passes the field's current value as the default and marks the tag as not required,
     * so an encoding that leaves out a tag still decodes.
     */
    public void readFrom(JceInputStream _is) {
        this.iStreamColor = _is.read(iStreamColor, 1, false);
        this.iTriggerType = _is.read(iTriggerType, 2, false);
        this.iStreamTiggerNum = _is.read(iStreamTiggerNum, 3, false);
        this.iBigGiftTiggerNum = _is.read(iBigGiftTiggerNum, 4, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iStreamColor, "iStreamColor");
        _ds.display(iTriggerType, "iTriggerType");
        _ds.display(iStreamTiggerNum, "iStreamTiggerNum");
        _ds.display(iBigGiftTiggerNum, "iBigGiftTiggerNum");
    }

    /**
     * Comparing getClass rather than using instanceof means an instance of a subclass never equals
     * an EffectInfo, even with the same four values.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }
        EffectInfo t = (EffectInfo) o;
        return (JceUtil.equals(this.iStreamColor, t.iStreamColor)
                && JceUtil.equals(this.iTriggerType, t.iTriggerType)
                && JceUtil.equals(this.iStreamTiggerNum, t.iStreamTiggerNum)
                && JceUtil.equals(this.iBigGiftTiggerNum, t.iBigGiftTiggerNum));
    }

    /**
     * The field hashes are combined in declaration order, so swapping values between fields, say 1
     * and 2 between iStreamColor and iTriggerType, generally changes the hash.
     */
    public int hashCode() {
        int[] _hc = {JceUtil.hashCode(iStreamColor), JceUtil.hashCode(iTriggerType), JceUtil.hashCode(iStreamTiggerNum), JceUtil.hashCode(iBigGiftTiggerNum)};
        return Arrays.hashCode(_hc);
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * flags is not used; the Parcel receives the whole Jce encoding as one byte array, which
     * createFromParcel reads back.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte[] bs = _os.toByteArray();
        parcel.writeByteArray(bs);
    }

    public static final Parcelable.Creator<EffectInfo> CREATOR = new Parcelable.Creator<EffectInfo>() {

        // Decodes into a new object, so EffectInfo(1, 2, 3, 4) sent through a Parcel comes back as
        // an object equal to the one sent.
        public EffectInfo createFromParcel(Parcel parcel) {
            byte[] bs = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(bs);
            EffectInfo _t = new EffectInfo();
            _t.readFrom(_is);
            return _t;
        }

        public EffectInfo[] newArray(int size) {
            return new EffectInfo[size];
        }
    };

}
