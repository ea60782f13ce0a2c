/*
 * Carries a request envelope made of two name strings, an opaque byte payload and a long serial
 * number, encoded in the Jce tagged format with tags 0 to 3. writeTo and readFrom must keep the
 * same tag for each field. The Parcelable support wraps those encoded bytes, so a Parcel holds the
 * encoded form rather than separate fields. The payload is never interpreted here.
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

public class UniPacketReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * One-byte prototype array, created on the first readFrom and shared by all instances, that
     * tells the reader tag 2 is a byte array.
     */
    static byte[] cache_vData;
    public static final Parcelable.Creator<UniPacketReq> CREATOR = new Parcelable.Creator<UniPacketReq>() {
        @Override
        public UniPacketReq createFromParcel(Parcel parcel) {
            // Expects the single byte array produced by writeToParcel and decodes it with readFrom
            // into a new instance.
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            UniPacketReq uniPacketReq = new UniPacketReq();
            uniPacketReq.readFrom(jceInputStream);
            return uniPacketReq;
        }

        @Override
        public UniPacketReq[] newArray(int i) {
            return new UniPacketReq[i];
        }
    };
    public String sFuncName;
    public String sServantName;
    public byte[] vData;
    public long reqSerialNumber;

    /**
     * Strings start empty, the payload null and the serial number 0, so an unset payload is left
     * out by writeTo.
     */
    public UniPacketReq() {
        this.sServantName = "";
        this.sFuncName = "";
        this.vData = null;
        this.reqSerialNumber = 0L;
    }

    /**
     * vData is kept as the caller's array, not a copy, so changing that array later also changes
     * this request.
     */
    public UniPacketReq(String sServantName, String sFuncName, byte[] vData, long reqSerialNumber) {
        this.sServantName = "";
        this.sFuncName = "";
        this.vData = null;
        this.reqSerialNumber = 0L;
        this.sServantName = sServantName;
        this.sFuncName = sFuncName;
        this.vData = vData;
        this.reqSerialNumber = reqSerialNumber;
    }

    public String className() {
        return "HUYA.UniPacketReq";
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
        // Prints the four fields in tag order, labelled with their names.
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.sServantName, "sServantName");
        jceDisplayer.display(this.sFuncName, "sFuncName");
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
        UniPacketReq uniPacketReq = (UniPacketReq) obj;
        // All four fields must match under JceUtil.equals, including the payload bytes and the
        // serial number.
        return JceUtil.equals(this.sServantName, uniPacketReq.sServantName) && JceUtil.equals(this.sFuncName, uniPacketReq.sFuncName) && JceUtil.equals(this.vData, uniPacketReq.vData) && JceUtil.equals(this.reqSerialNumber, uniPacketReq.reqSerialNumber);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.UniPacketReq";
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode over the four per-field hashes, in the same field order as equals.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sServantName), JceUtil.hashCode(this.sFuncName), JceUtil.hashCode(this.vData), JceUtil.hashCode(this.reqSerialNumber)});
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Tags 0 and 1 are optional strings.
        this.sServantName = jceInputStream.readString(0, false);
        this.sFuncName = jceInputStream.readString(1, false);
        if (cache_vData == null) {
            byte[] defaultData = new byte[1];
            defaultData[0] = 0;
            cache_vData = defaultData;
        }
        // Tag 2 is read as optional; the cached one-byte array only tells the reader the field
        // type.
        this.vData = jceInputStream.read(cache_vData, 2, false);
        // The current serial number is passed in as the default for tag 3.
        this.reqSerialNumber = jceInputStream.read(this.reqSerialNumber, 3, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Null names and a null payload are skipped, so tags 0 to 2 can be missing, while the
        // serial number is always written under tag 3.
        String servantName = this.sServantName;
        if (servantName != null) {
            jceOutputStream.write(servantName, 0);
        }
        String funcName = this.sFuncName;
        if (funcName != null) {
            jceOutputStream.write(funcName, 1);
        }
        byte[] data = this.vData;
        if (data != null) {
            jceOutputStream.write(data, 2);
        }
        jceOutputStream.write(this.reqSerialNumber, 3);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Encodes with writeTo and stores the result as one byte array for CREATOR to read back.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
