/*
 * Carries the flag name and flag picture of the personalised on-TV configuration as a JCE struct,
 * with sName under tag 0 and sPic under tag 1. It is also a Parcelable whose payload is that JCE
 * encoding. Both fields start with non-empty defaults, so a freshly built instance encodes both
 * tags.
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
 * flag configuration
 */
public class OnTVCfgDiyFlag extends JceStruct implements Cloneable, Parcelable {
    /**
     * flag name
     */
    public String sName = "上电视";
    /**
     * flag image
     */
    public String sPic = "http://static.example/ontv_<ua>.png";
    
    public OnTVCfgDiyFlag() {
    }

    /**
     * Replaces both defaults, including with null, which writeTo then omits.
     */
    public OnTVCfgDiyFlag(String sName, String sPic) {
        this.sName = sName;
        this.sPic = sPic;
    }

    /**
     * Create from the Parcel, for Parcelable
     */
    public static final Creator<OnTVCfgDiyFlag> CREATOR = new Creator<OnTVCfgDiyFlag>() {
        @Override
        public OnTVCfgDiyFlag createFromParcel(Parcel source) {
            byte[] buf = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(buf);

            // The new instance holds the default name and picture until readFrom runs.
            OnTVCfgDiyFlag result = new OnTVCfgDiyFlag();
            result.readFrom(jis);
            return result;
        }

        @Override
        public OnTVCfgDiyFlag[] newArray(int size) {
            return new OnTVCfgDiyFlag[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        OnTVCfgDiyFlag that = (OnTVCfgDiyFlag) o;
        // Both fields must match, and a difference in either one makes the structs unequal.
        if (JceUtil.equals(this.sName, that.sName) &&
            JceUtil.equals(this.sPic, that.sPic)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The order of the seeds matters: Arrays.hashCode gives (31 + n) * 31 + p for name hash n
        // and picture hash p.
        final int[] seeds = {
            JceUtil.hashCode(this.sName),
            JceUtil.hashCode(this.sPic)
        };

        return Arrays.hashCode(seeds);
    }

    public String className() {
        return "HUYA.OnTVCfgDiyFlag";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.OnTVCfgDiyFlag";
    }


    public void display(StringBuilder sb, int level) {
        JceDisplayer _dis = new JceDisplayer(sb, level);
        _dis.display(this.sName, "sName");
        _dis.display(this.sPic, "sPic");
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    /**
     * Tags 0 and 1 are read in ascending order, the same order in which writeTo emits them.
     */
    public void readFrom(JceInputStream _is) {
        this.sName = _is.readString(0, false);
        this.sPic = _is.readString(1, false);
    }

    /**
     * Each string is written only when non-null, under the tag that readFrom expects.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.sName) {
            _os.write(this.sName, 0);
        }
        if (null != this.sPic) {
            _os.write(this.sPic, 1);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Encodes through writeTo and stores the bytes as one array for CREATOR to read back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);

        dest.writeByteArray(_os.toByteArray());
    }
}
