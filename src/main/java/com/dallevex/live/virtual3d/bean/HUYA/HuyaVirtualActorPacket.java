/*
 * Carries a packet made of a long type and a raw byte payload, and encodes it as a JCE struct with
 * the type at tag 0 and the bytes at tag 1. writeTo and readFrom use the same tags, and the
 * Parcelable methods move the whole encoding as one byte array. equals and hashCode use both
 * fields.
 */
package com.dallevex.live.virtual3d.bean.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class HuyaVirtualActorPacket extends JceStruct implements Cloneable, Parcelable {
    public long type = 0;
    public byte[] data = null;

    /**
     * The field initializers have already set type 0 and a null payload, and the setters store
     * those values.
     */
    public HuyaVirtualActorPacket() {
        this.setType(this.type);
        this.setData(this.data);
    }

    /**
     * Starts from the defaults, then stores the arguments; the payload array is kept by reference,
     * not copied.
     */
    public HuyaVirtualActorPacket(long type, byte[] data) {
        this.type = 0;
        this.data = null;
        this.setType(type);
        this.setData(data);
    }

    public void setType(long type) {
        this.type = type;
    }

    public long getType() {
        return this.type;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return this.data;
    }

    public String className() {
        return "HuyaVirtualActor.HuyaVirtualActorPacket";
    }

    public String fullClassName() {
        return "com.duowan.HuyaVirtualActor.HuyaVirtualActorPacket";
    }

    /**
     * type is always written, but a null payload leaves tag 1 out, so a packet with type 5 and no
     * data encodes tag 0 only.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.type, 0);
        if (this.data != null) {
            _os.write(this.data, 1);
        }

    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.type, "type");
        _ds.display(this.data, "data");
    }

    /**
     * Needs the exact same class, then compares type first and the payload only if the types
     * match.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            HuyaVirtualActorPacket t = (HuyaVirtualActorPacket) o;
            return !JceUtil.equals(this.type, t.type) ? false : JceUtil.equals(this.data, t.data);
        } else {
            return false;
        }
    }

    public int hashCode() {
        int[] __h = new int[]{JceUtil.hashCode(this.type), JceUtil.hashCode(this.data)};
        return Arrays.hashCode(__h);
    }

    /**
     * Reads type with its current value as the fallback, then the optional payload at tag 1.
     */
    public void readFrom(JceInputStream _is) {
        this.setType(_is.read(this.type, 0, false));
        // Built on the first read and shared by all instances, the one-byte static array tells the
        // JCE reader that tag 1 holds a byte array.
        if (cache_data == null) {
            cache_data = new byte[1];
            cache_data[0] = 0;
        }

        this.setData(_is.read(cache_data, 1, false));
    }

    /**
     * Object.clone is shallow, so the clone and the original share the same payload array.
     */
    public Object clone() {
        Object o = null;

        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            ;
        }

        return o;
    }

    public static final Creator<HuyaVirtualActorPacket> CREATOR = new Creator<HuyaVirtualActorPacket>() {
        @Override
        public HuyaVirtualActorPacket createFromParcel(Parcel in) {
            byte[] __buffer_val = in.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(__buffer_val);
            HuyaVirtualActorPacket _res = new HuyaVirtualActorPacket();
            _res.readFrom(_is);
            return _res;
        }

        @Override
        public HuyaVirtualActorPacket[] newArray(int size) {
            return new HuyaVirtualActorPacket[size];
        }
    };
    static byte[] cache_data;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Stores the JCE encoding as one byte array, which CREATOR decodes with readFrom.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte[] __buffer_val = _os.toByteArray();
        out.writeByteArray(__buffer_val);
    }
}
