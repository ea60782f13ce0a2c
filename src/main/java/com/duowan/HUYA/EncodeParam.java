/*
 * Carries five integer live encoding parameters and converts them to and from the Jce binary
 * encoding, with display producing a text dump and equals and hashCode covering all five fields.
 * Unlike the other structs beside it, it is not Parcelable. Every field assignment in both
 * constructors and in readFrom goes through the public setters, so a change to a setter affects
 * construction and decoding alike.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * 直播编码参数
 */
public class EncodeParam extends JceStruct implements Cloneable {

    // 码率
    public int iBitrate = 0;

    // 帧率
    public int iFrameRate = 0;

    // 编码分辨率宽
    public int iEncodeWidth = 0;

    // 编码分辨率高
    public int iEncodeHeight = 0;

    // 编码器类型
    public int iCodecType = -1;

    /**
     * Each setter receives the field's own initial value, so the object ends with bitrate, frame
     * rate, width and height at 0 and codec type at -1, the same as without the calls.
     */
    public EncodeParam() {
        setIBitrate(iBitrate);
        setIFrameRate(iFrameRate);
        setIEncodeWidth(iEncodeWidth);
        setIEncodeHeight(iEncodeHeight);
        setICodecType(iCodecType);
    }

    /**
     * Values are stored as given with no range check, so a negative bitrate or a zero width is
     * kept and later encoded.
     */
    public EncodeParam(int iBitrate, int iFrameRate, int iEncodeWidth, int iEncodeHeight, int iCodecType) {
        setIBitrate(iBitrate);
        setIFrameRate(iFrameRate);
        setIEncodeWidth(iEncodeWidth);
        setIEncodeHeight(iEncodeHeight);
        setICodecType(iCodecType);
    }

    public String className() {
        return "HUYA.EncodeParam";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.EncodeParam";
    }

    /**
     * Tags run 0 through 4 in field order, and all five fields are always written, including a
     * codec type of -1.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(iBitrate, 0);
        _os.write(iFrameRate, 1);
        _os.write(iEncodeWidth, 2);
        _os.write(iEncodeHeight, 3);
        _os.write(iCodecType, 4);
    }

    /**
     * The current value is passed as the default for each tag and no tag is required; on a fresh
     * object, a missing tag 4 therefore leaves the codec type at its starting -1 rather than 0.
     */
    public void readFrom(JceInputStream _is) {
        this.setIBitrate(_is.read(iBitrate, 0, false));
        this.setIFrameRate(_is.read(iFrameRate, 1, false));
        this.setIEncodeWidth(_is.read(iEncodeWidth, 2, false));
        this.setIEncodeHeight(_is.read(iEncodeHeight, 3, false));
        this.setICodecType(_is.read(iCodecType, 4, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iBitrate, "iBitrate");
        _ds.display(iFrameRate, "iFrameRate");
        _ds.display(iEncodeWidth, "iEncodeWidth");
        _ds.display(iEncodeHeight, "iEncodeHeight");
        _ds.display(iCodecType, "iCodecType");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }
        EncodeParam t = (EncodeParam) o;
        return (JceUtil.equals(this.iBitrate, t.iBitrate)
                && JceUtil.equals(this.iFrameRate, t.iFrameRate)
                && JceUtil.equals(this.iEncodeWidth, t.iEncodeWidth)
                && JceUtil.equals(this.iEncodeHeight, t.iEncodeHeight)
                && JceUtil.equals(this.iCodecType, t.iCodecType));
    }

    /**
     * Field order matters here: the five hashes are combined in declaration order, so equal
     * objects hash alike, but swapped width and height usually do not.
     */
    public int hashCode() {
        int[] _hc = {JceUtil.hashCode(iBitrate),
                JceUtil.hashCode(iFrameRate), JceUtil.hashCode(iEncodeWidth),
                JceUtil.hashCode(iEncodeHeight), JceUtil.hashCode(iCodecType)};
        return Arrays.hashCode(_hc);
    }

    /**
     * Object.clone gives a field-by-field copy; every field is an int, so the copy shares no state
     * with the original.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public int getIBitrate() {
        return iBitrate;
    }

    public void setIBitrate(int iBitrate) {
        this.iBitrate = iBitrate;
    }


    public int getIFrameRate() {
        return iFrameRate;
    }

    public void setIFrameRate(int iFrameRate) {
        this.iFrameRate = iFrameRate;
    }


    public int getIEncodeWidth() {
        return iEncodeWidth;
    }

    public void setIEncodeWidth(int iEncodeWidth) {
        this.iEncodeWidth = iEncodeWidth;
    }


    public int getIEncodeHeight() {
        return iEncodeHeight;
    }

    public void setIEncodeHeight(int iEncodeHeight) {
        this.iEncodeHeight = iEncodeHeight;
    }


    public int getICodecType() {
        return iCodecType;
    }

    public void setICodecType(int iCodecType) {
        this.iCodecType = iCodecType;
    }
}
