/*
 * Pairs an int command code with a byte payload and moves them through JCE tags 0 and 1. The pair
 * travels either directly via writeTo and readFrom, or inside an Android Parcel as one encoded
 * byte array that the nested creator decodes. equals and hashCode cover both fields. clone is
 * shallow, so the payload array stays shared.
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

public class VirtualActorPacket extends JceStruct implements Parcelable, Cloneable {
    public static final Creator<VirtualActorPacket> CREATOR = new VirtualActorPacketCreator();
    /**
     * Template for reading tag 1. It is built on the first readFrom call and reused by later
     * decodes through this static field.
     */
    static byte[] cache_packetBytes = null;
    public int iCmd = 0;
    public byte[] packetBytes = null;

    static class VirtualActorPacketCreator implements Creator<VirtualActorPacket> {
        VirtualActorPacketCreator() {
        }

        public VirtualActorPacket createFromParcel(Parcel parcel) {
            return readVirtualActorPacketFromParcel(parcel);
        }

        public VirtualActorPacket[] newArray(int i) {
            return newVirtualActorPacketArray(i);
        }

        /**
         * Rebuilds an instance from the single byte array that writeToParcel stored, decoding it
         * into a new object whose fields start at their defaults.
         */
        VirtualActorPacket readVirtualActorPacketFromParcel(Parcel parcel) {
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(parcel.createByteArray());
            VirtualActorPacket virtualActorPacket = new VirtualActorPacket();
            virtualActorPacket.readFrom(jceInputStream);
            return virtualActorPacket;
        }

        VirtualActorPacket[] newVirtualActorPacketArray(int i) {
            return new VirtualActorPacket[i];
        }
    }

    public String className() {
        return "HUYA.VirtualActorPacket";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.VirtualActorPacket";
    }

    /**
     * The defaults are command 0 and a null payload, so writing a default instance emits only tag
     * 0.
     */
    public VirtualActorPacket() {
        setICmd(this.iCmd);
        setPacketBytes(this.packetBytes);
    }

    /**
     * i becomes the command at tag 0. bArr becomes the payload at tag 1 and is stored by
     * reference, not copied.
     */
    public VirtualActorPacket(int i, byte[] bArr) {
        setICmd(i);
        setPacketBytes(bArr);
    }

    public int getICmd() {
        return this.iCmd;
    }

    public void setICmd(int i) {
        this.iCmd = i;
    }

    public byte[] getPacketBytes() {
        return this.packetBytes;
    }

    public void setPacketBytes(byte[] bArr) {
        this.packetBytes = bArr;
    }

    /**
     * The command is compared first. The payload is compared only when the commands match.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        VirtualActorPacket virtualActorPacket = (VirtualActorPacket) obj;
        if (JceUtil.equals(this.iCmd, virtualActorPacket.iCmd)) {
            return JceUtil.equals(this.packetBytes, virtualActorPacket.packetBytes);
        }
        return false;
    }

    /**
     * Hashes the same two fields equals uses, in the same order.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iCmd), JceUtil.hashCode(this.packetBytes)});
    }

    /**
     * The shallow copy shares packetBytes with the original, so writing into that array through
     * one object changes what the other sees.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    /**
     * The command is always written. The payload is skipped when null, and readFrom still decodes
     * the stream because tag 1 is read as optional.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iCmd, 0);
        if (this.packetBytes != null) {
            jceOutputStream.write(this.packetBytes, 1);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        setICmd(jceInputStream.read(this.iCmd, 0, false));
        // The one-byte array only selects the byte-array read for tag 1. The value that comes back
        // replaces packetBytes.
        if (cache_packetBytes == null) {
            cache_packetBytes = new byte[1];
            cache_packetBytes[0] = (byte) 0;
        }
        setPacketBytes((byte[]) jceInputStream.read(cache_packetBytes, 1, false));
    }

    public void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(this.iCmd, "iCmd");
        jceDisplayer.display(this.packetBytes, "packetBytes");
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Serializes with writeTo and stores the result as one byte array for createFromParcel. The
     * flags argument is unused.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
