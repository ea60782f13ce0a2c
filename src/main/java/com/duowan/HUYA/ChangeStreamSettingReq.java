/*
 * Requests a change of stream settings for a user: a UserId plus bit rate, resolution, frame rate
 * and codec type. Codec type defaults to -1 and the other ints to 0. The fields map to JCE tags 0
 * to 4, written by writeTo and read back by readFrom in that order, and the Android Parcel path
 * wraps that JCE encoding as one byte array. readFrom depends on the static cache_tId sample to
 * decode the nested UserId struct.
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

public class ChangeStreamSettingReq extends JceStruct implements Cloneable, Parcelable {
    public UserId tId = null;

    public int iBitRate = 0;

    public int iResolution = 0;

    public int iFrameRate = 0;

    /**
     * Unlike the other ints, this starts at -1. When tag 4 is absent while decoding into a new
     * instance, it stays -1.
     */
    public int iCodecType = -1;

    public ChangeStreamSettingReq() {
    }

    public ChangeStreamSettingReq(UserId tId, int iBitRate, int iResolution, int iFrameRate, int iCodecType) {
        this.tId = tId;
        this.iBitRate = iBitRate;
        this.iResolution = iResolution;
        this.iFrameRate = iFrameRate;
        this.iCodecType = iCodecType;
    }

    /**
     * Returns null rather than throwing if the superclass clone fails.
     */
    public Object clone() {
        Object o = null;

        try {
            o = (super.clone());
        } catch (CloneNotSupportedException e) {
        }

        return o;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ChangeStreamSettingReq";
    }

    public String className() {
        return "HUYA.ChangeStreamSettingReq";
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(iBitRate, "iBitRate");
        _ds.display(iResolution, "iResolution");
        _ds.display(iFrameRate, "iFrameRate");
        _ds.display(iCodecType, "iCodecType");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ChangeStreamSettingReq t = (ChangeStreamSettingReq) o;
        return (JceUtil.equals(tId, t.tId))
                && (JceUtil.equals(iBitRate, t.iBitRate))
                && (JceUtil.equals(iResolution, t.iResolution))
                && (JceUtil.equals(iFrameRate, t.iFrameRate))
                && (JceUtil.equals(iCodecType, t.iCodecType));
    }

    /**
     * Arrays.hashCode folds the five hashes as r = 31*r + h from r = 1. For example, five hashes
     * of 1 go 32, 993, 30784, 954305 and end at 29583456.
     */
    public int hashCode() {
        int[] _result = new int[5];
        _result[0] = JceUtil.hashCode(tId);
        _result[1] = JceUtil.hashCode(iBitRate);
        _result[2] = JceUtil.hashCode(iResolution);
        _result[3] = JceUtil.hashCode(iFrameRate);
        _result[4] = JceUtil.hashCode(iCodecType);
        return Arrays.hashCode(_result);
    }

    /**
     * A null tId leaves tag 0 out. The four ints are always written, including -1 for an unset
     * codec type.
     */
    public void writeTo(JceOutputStream _os) {
        if (tId != null) {
            _os.write(tId, 0);
        }
        _os.write(iBitRate, 1);
        _os.write(iResolution, 2);
        _os.write(iFrameRate, 3);
        _os.write(iCodecType, 4);
    }

    /**
     * Static sample shared by every instance, created on the first readFrom and passed to the
     * stream so tag 0 is decoded as a UserId struct.
     */
    static UserId cache_tId;

    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        tId = (UserId) _is.read(cache_tId, 0, false);
        // These ints use their current values as fallbacks, so a missing tag does not reset a
        // field on an object that is already populated.
        iBitRate = _is.read(iBitRate, 1, false);
        iResolution = _is.read(iResolution, 2, false);
        iFrameRate = _is.read(iFrameRate, 3, false);
        iCodecType = _is.read(iCodecType, 4, false);
    }

    public static final Creator<ChangeStreamSettingReq> CREATOR = new Creator<ChangeStreamSettingReq>() {
        public ChangeStreamSettingReq createFromParcel(Parcel source) {
            byte[] data = source.createByteArray();
            JceInputStream jsonInput = new JceInputStream();
            jsonInput.warp(data);
            ChangeStreamSettingReq result = new ChangeStreamSettingReq();
            result.readFrom(jsonInput);
            return result;
        }

        public ChangeStreamSettingReq[] newArray(int size) {
            return new ChangeStreamSettingReq[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jsonOutput = new JceOutputStream();
        writeTo(jsonOutput);
        parcel.writeByteArray(jsonOutput.toByteArray());
    }

    /**
     * Setters store values directly with no range checks; setTId keeps the reference passed in.
     */
    public void setIBitRate(int iBitRate) {
        this.iBitRate = iBitRate;
    }

    public void setICodecType(int iCodecType) {
        this.iCodecType = iCodecType;
    }

    public void setIFrameRate(int iFrameRate) {
        this.iFrameRate = iFrameRate;
    }

    public void setIResolution(int iResolution) {
        this.iResolution = iResolution;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }
}
