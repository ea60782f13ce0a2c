/*
 * Wraps one byte array as a JCE struct under tag 0 and carries it through Android parcels as JCE
 * bytes. writeToParcel encodes through writeTo and CREATOR decodes through readFrom into a new
 * instance. Every readFrom call shares one static template array.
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

public class HuyaTafTransDataReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * A one-byte array created on the first readFrom and shared by all instances. It is passed to
     * the stream's byte-array read as the template argument.
     */
    static byte[] cache_vData;
    public byte[] vData = null;

    public HuyaTafTransDataReq() {
        this.setVData(this.vData);
    }

    public HuyaTafTransDataReq(byte[] vData) {
        this.setVData(vData);
    }

    public String className() {
        return "HuyaVirtualActor.HuyaTafTransDataReq";
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Object.clone makes a shallow copy, so the clone and the original share the same vData array.
     * A failed clone returns null.
     */
    public Object clone() {
        Object o = null;

        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            ;
        }

        return (HuyaTafTransDataReq)o;
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _d = new JceDisplayer(sb, level);
        _d.display((byte[])this.vData, "vData");
    }

    /**
     * Only vData is compared, and only against instances of exactly this class.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (null != obj && this.getClass() == obj.getClass()) {
            HuyaTafTransDataReq other = (HuyaTafTransDataReq)obj;
            return JceUtil.equals(this.vData, other.vData);
        } else {
            return false;
        }
    }

    public String fullClassName() {
        return "com.duowan.HuyaVirtualActor.HuyaTafTransDataReq";
    }

    public byte[] getVData() {
        return this.vData;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.vData)});
    }

    /**
     * The template is set up before the read, so the call always gets a non-null array argument.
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
     * A null vData writes nothing, so the encoding is then empty and tag 0 is absent when read
     * back.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.vData) {
            _os.write((byte[])this.vData, 0);
        }

    }

    /**
     * The JCE bytes go into the parcel as a single array, which createFromParcel below reads back
     * with createByteArray.
     */
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        dest.writeByteArray(_os.toByteArray());
    }

    public static final Creator<HuyaTafTransDataReq> CREATOR = new Creator<HuyaTafTransDataReq>() {
        // Decodes into a new default instance; vData is set from whatever the tag 0 read returns.
        public HuyaTafTransDataReq createFromParcel(Parcel source) {
            byte[] buffer = source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(buffer);
            HuyaTafTransDataReq _jce = new HuyaTafTransDataReq();
            _jce.readFrom(_is);
            return _jce;
        }

        public HuyaTafTransDataReq[] newArray(int size) {
            return new HuyaTafTransDataReq[size];
        }
    };
}
