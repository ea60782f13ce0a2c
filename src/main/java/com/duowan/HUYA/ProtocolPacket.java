/*
 * Wraps a payload as a protocol id plus raw bytes so it can cross Jce streams and Android parcels.
 * writeTo puts the id at tag 0 and the bytes at tag 1, and readFrom reads them back in the same
 * order using a shared static sample array. Parcel support simply wraps that Jce encoding in one
 * byte array.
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

public class ProtocolPacket extends JceStruct implements Cloneable, Parcelable {

    public int protocolId;
    public byte[] packetBytes;

    public ProtocolPacket() {
        this.protocolId = 0;
        // Unlike the numeric field, the payload defaults to null, so a default instance encodes
        // only tag 0.
        this.packetBytes = null;
    }

    /**
     * Keeps the caller's array reference, so later changes to that array show in this packet.
     */
    public ProtocolPacket(int protocolId, byte[] packetBytes) {
        this.protocolId = protocolId;
        this.packetBytes = packetBytes;
    }

    /**
     * Shallow copy: the clone and the original share the same packetBytes array.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        }
        catch(CloneNotSupportedException ex) {
        }
        return o;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        byte[] buf = jos.toByteArray();
        dest.writeByteArray(buf);
    }

    public static final Creator<ProtocolPacket> CREATOR = new Creator<ProtocolPacket>() {

        @Override
        public ProtocolPacket createFromParcel(Parcel source) {
            byte[] readBuf = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(readBuf);
            ProtocolPacket result = new ProtocolPacket();
            result.readFrom(jis);
            return result;
        }

        @Override
        public ProtocolPacket[] newArray(int size) {
            return new ProtocolPacket[size];
        }
    };

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.protocolId, 0);
        // A null payload is omitted, leaving only the id in the encoding.
        if (null != this.packetBytes) {
            _os.write(this.packetBytes, 1);
        }
    }

    /**
     * Static one-element array shared by every ProtocolPacket; in readFrom its static type selects
     * the byte-array overload of read for tag 1.
     */
    static byte[] cache_packetBytes;

    @Override
    public void readFrom(JceInputStream _is) {
        this.protocolId = _is.read(this.protocolId, 0, false);
        {
            // Created on the first readFrom and then reused by every later call without
            // reallocation.
            if (null == cache_packetBytes) {
                byte[] defaultBytes = new byte[1];
                defaultBytes[0] = (byte) 0;
                cache_packetBytes = defaultBytes;
            }
            this.packetBytes = _is.read(cache_packetBytes, 1, false);
        }
    }

    @Override
    public void display(StringBuilder _ds, int _level) {
        JceDisplayer _d = new JceDisplayer(_ds, _level);
        _d.display(this.protocolId, "protocolId");
        _d.display(this.packetBytes, "packetBytes");
    }

    @Override
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (_o == null || getClass() != _o.getClass()) {
            return false;
        }
        ProtocolPacket other = (ProtocolPacket) _o;
        return JceUtil.equals(this.protocolId, other.protocolId) && JceUtil.equals(this.packetBytes, other.packetBytes);
    }

    @Override
    public int hashCode() {
        // For two field hashes a and b, Arrays.hashCode yields 31 * (31 + a) + b, that is 961 +
        // 31a + b.
        return Arrays.hashCode(new int[] { JceUtil.hashCode(this.protocolId), JceUtil.hashCode(this.packetBytes) });
    }

    public String className() {
        return "HUYA.ProtocolPacket";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ProtocolPacket";
    }
}
