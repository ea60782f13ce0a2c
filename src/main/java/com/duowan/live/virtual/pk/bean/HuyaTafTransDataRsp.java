/*
 * Wraps one byte array as a JCE struct under tag 0 and passes it through Android parcels as JCE
 * bytes. writeTo and readFrom use the same tag, and writeToParcel and CREATOR wrap those calls
 * around one parcel byte array. readFrom shares a lazily built static template array across
 * instances.
 */
package com.duowan.live.virtual.pk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class HuyaTafTransDataRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Built on the first readFrom and kept for every later call in any instance. It serves only as
     * the template argument to the stream's byte-array read.
     */
    static byte[] cache_vData;
    public byte[] vData = null;

    public HuyaTafTransDataRsp() {
        this.setVData(this.vData);
    }

    public HuyaTafTransDataRsp(byte[] vData) {
        this.setVData(vData);
    }

    public String className() {
        return "HuyaVirtualActor.HuyaTafTransDataRsp";
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The shallow Object.clone copy shares the vData array with the original, so changing its
     * bytes affects both. A failed clone returns null.
     */
    public Object clone() {
        Object o = null;

        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            ;
        }

        return (HuyaTafTransDataRsp)o;
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _d = new JceDisplayer(sb, level);
        _d.display((byte[])this.vData, "vData");
    }

    /**
     * Equality depends on vData alone, and only for objects of exactly this class.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (null != obj && this.getClass() == obj.getClass()) {
            HuyaTafTransDataRsp other = (HuyaTafTransDataRsp)obj;
            return JceUtil.equals(this.vData, other.vData);
        } else {
            return false;
        }
    }

    public String fullClassName() {
        return "com.duowan.HuyaVirtualActor.HuyaTafTransDataRsp";
    }

    public byte[] getVData() {
        return this.vData;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.vData)});
    }

    /**
     * The template must exist before the read call, so it is created once here if still null.
     */
    public void readFrom(JceInputStream _is) {
        if (cache_vData == null) {
            cache_vData = new byte[1];
            cache_vData[0] = 0;
        }

        this.setVData(_is.read((byte[])cache_vData, 0, false));
    }

    public void setVData(byte[] vData) {
        this.vData = vData;
    }

    /**
     * A null vData leaves tag 0 out entirely instead of writing an empty field.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.vData) {
            _os.write((byte[])this.vData, 0);
        }

    }

    /**
     * The whole JCE encoding travels as one byte array in the parcel.
     */
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        dest.writeByteArray(_os.toByteArray());
    }

    public static final Creator<HuyaTafTransDataRsp> CREATOR = new Creator<HuyaTafTransDataRsp>() {
        // Reads the single array written by writeToParcel and decodes it into a fresh default
        // instance.
        public HuyaTafTransDataRsp createFromParcel(Parcel source) {
            byte[] buffer = source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(buffer);
            HuyaTafTransDataRsp _jce = new HuyaTafTransDataRsp();
            _jce.readFrom(_is);
            return _jce;
        }

        public HuyaTafTransDataRsp[] newArray(int size) {
            return new HuyaTafTransDataRsp[size];
        }
    };
}
