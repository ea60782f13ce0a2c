/*
 * Carries a response envelope made of an error code, a server code, an opaque byte payload and a
 * long serial number. These are encoded in the Jce tagged format with eCode at tag 0, iSvrCode at
 * 1, vData at 2 and reqSerialNumber at 3. readFrom and writeTo must keep that mapping. The
 * Parcelable support stores and restores the encoded bytes rather than separate fields.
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

public class UniPacketRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * One-byte prototype array, created on the first readFrom and shared by all instances, that
     * tells the reader tag 2 is a byte array.
     */
    static byte[] cache_vData;
    static int cache_eCode;
    public static final Parcelable.Creator<UniPacketRsp> CREATOR = new Parcelable.Creator<UniPacketRsp>() {
        @Override
        public UniPacketRsp createFromParcel(Parcel parcel) {
            // Expects the single byte array produced by writeToParcel and decodes it with readFrom
            // into a new instance.
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            UniPacketRsp uniPacketRsp = new UniPacketRsp();
            uniPacketRsp.readFrom(jceInputStream);
            return uniPacketRsp;
        }

        @Override
        public UniPacketRsp[] newArray(int i) {
            return new UniPacketRsp[i];
        }
    };
    /**
     * The declaration order differs from the tag order; only the tags in readFrom and writeTo fix
     * the encoding.
     */
    public int iSvrCode;
    public int eCode;
    public byte[] vData;
    public long reqSerialNumber;

    /**
     * Both codes and the serial number start at 0 and the payload at null.
     */
    public UniPacketRsp() {
        this.eCode = 0;
        this.iSvrCode = 0;
        this.vData = null;
        this.reqSerialNumber = 0L;
    }

    /**
     * Parameters follow tag order, eCode first, even though iSvrCode is declared first; vData is
     * stored as the caller's array.
     */
    public UniPacketRsp(int eCode, int iSvrCode, byte[] vData, long reqSerialNumber) {
        this.eCode = 0;
        this.iSvrCode = 0;
        this.vData = null;
        this.reqSerialNumber = 0L;
        this.eCode = eCode;
        this.iSvrCode = iSvrCode;
        this.vData = vData;
        this.reqSerialNumber = reqSerialNumber;
    }

    public String className() {
        return "HUYA.UniPacketRsp";
    }

    @Override
    public Object clone() {
        try {
            // Delegates to super.clone() and returns null on CloneNotSupportedException.
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.eCode, "eCode");
        jceDisplayer.display(this.iSvrCode, "iSvrCode");
        jceDisplayer.display(this.vData, "vData");
        jceDisplayer.display(this.reqSerialNumber, "reqSerialNumber");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        UniPacketRsp uniPacketRsp = (UniPacketRsp) obj;
        // All four fields must match under JceUtil.equals, and hashCode folds the same four
        // fields.
        return JceUtil.equals(this.eCode, uniPacketRsp.eCode) && JceUtil.equals(this.iSvrCode, uniPacketRsp.iSvrCode) && JceUtil.equals(this.vData, uniPacketRsp.vData) && JceUtil.equals(this.reqSerialNumber, uniPacketRsp.reqSerialNumber);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.UniPacketRsp";
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.eCode), JceUtil.hashCode(this.iSvrCode), JceUtil.hashCode(this.vData), JceUtil.hashCode(this.reqSerialNumber)});
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Both codes are read as optional ints with their current values as defaults, tag 0 then
        // tag 1.
        this.eCode = jceInputStream.read(this.eCode, 0, false);
        this.iSvrCode = jceInputStream.read(this.iSvrCode, 1, false);
        if (cache_vData == null) {
            byte[] defaultData = new byte[1];
            defaultData[0] = 0;
            cache_vData = defaultData;
        }
        // Tag 2 is optional; the cached prototype only gives the type.
        this.vData = jceInputStream.read(cache_vData, 2, false);
        this.reqSerialNumber = jceInputStream.read(this.reqSerialNumber, 3, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Both codes and the serial number are always written, so tag 2 is the only tag that can
        // be missing, and only when vData is null.
        jceOutputStream.write(this.eCode, 0);
        jceOutputStream.write(this.iSvrCode, 1);
        byte[] data = this.vData;
        if (data != null) {
            jceOutputStream.write(data, 2);
        }
        jceOutputStream.write(this.reqSerialNumber, 3);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Encodes with writeTo and stores the result as one byte array for CREATOR.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
