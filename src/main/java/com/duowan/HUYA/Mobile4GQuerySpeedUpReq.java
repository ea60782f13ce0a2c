/*
 * Builds a request from a UserId, an int and a string, and encodes it in the Jce tagged binary
 * format for the wire and for Android Parcels. writeTo writes tags 0 to 2 and readFrom reads them
 * back, decoding tag 0 through a static UserId that readFrom creates on first use and all
 * instances share. The Parcel path reuses the same encoding: writeToParcel turns writeTo's output
 * into one byte array, and CREATOR wraps that array in a JceInputStream and calls readFrom on a
 * fresh instance. A parcel round trip therefore keeps exactly what a Jce round trip keeps.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public class Mobile4GQuerySpeedUpReq extends JceStruct implements Parcelable, Cloneable {
    /**
     * Static, so one object serves every instance of this class; it is only handed to the stream
     * while decoding tag 0.
     */
    static UserId cache_tId;
    public UserId tId = null;
    public int iSpeedUpType = 0;
    public String sCorrelationId = "";

    public String className() {
        return "HUYA.Mobile4GQuerySpeedUpReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.Mobile4GQuerySpeedUpReq";
    }

    public Mobile4GQuerySpeedUpReq() {
        setTId(this.tId);
        setISpeedUpType(this.iSpeedUpType);
        setSCorrelationId(this.sCorrelationId);
    }

    public Mobile4GQuerySpeedUpReq(UserId tId, int iSpeedUpType, String sCorrelationId) {
        setTId(tId);
        setISpeedUpType(iSpeedUpType);
        setSCorrelationId(sCorrelationId);
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public int getISpeedUpType() {
        return this.iSpeedUpType;
    }

    public void setISpeedUpType(int iSpeedUpType) {
        this.iSpeedUpType = iSpeedUpType;
    }

    public String getSCorrelationId() {
        return this.sCorrelationId;
    }

    public void setSCorrelationId(String sCorrelationId) {
        this.sCorrelationId = sCorrelationId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && getClass() == o.getClass()) {
            Mobile4GQuerySpeedUpReq mobile4GQuerySpeedUpReq = (Mobile4GQuerySpeedUpReq) o;
            // tId is compared through JceUtil.equals, so two requests match only if their UserId
            // values compare equal there as well.
            return JceUtil.equals(this.tId, mobile4GQuerySpeedUpReq.tId) && JceUtil.equals(this.iSpeedUpType, mobile4GQuerySpeedUpReq.iSpeedUpType) && JceUtil.equals(this.sCorrelationId, mobile4GQuerySpeedUpReq.sCorrelationId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Same 31-multiplier scheme as the other structs; with all three field hashes at 0 the
        // result is 31^3 = 29791.
        return (((((1 * 31) + JceUtil.hashCode(this.tId)) * 31) + JceUtil.hashCode(this.iSpeedUpType)) * 31) + JceUtil.hashCode(this.sCorrelationId);
    }

    @Override
    public Object clone() {
        try {
            // Shallow copy: the clone and the original share the same UserId object.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // A null tId or sCorrelationId is left out of the output; the int under tag 1 is always
        // written.
        if (this.tId != null) {
            jceOutputStream.write(this.tId, 0);
        }
        jceOutputStream.write(this.iSpeedUpType, 1);
        if (this.sCorrelationId != null) {
            jceOutputStream.write(this.sCorrelationId, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Created on the first readFrom call and reused by every later call.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // The stream's result is cast to UserId and replaces whatever tId held before.
        setTId((UserId) jceInputStream.read(cache_tId, 0, false));
        setISpeedUpType(jceInputStream.read(this.iSpeedUpType, 1, false));
        setSCorrelationId(jceInputStream.readString(2, false));
    }

    @Override
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.iSpeedUpType, "iSpeedUpType");
        jceDisplayer.display(this.sCorrelationId, "sCorrelationId");
    }

    @Override
    public int describeContents() {
        // 0 declares no special contents such as file descriptors in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The flags argument i is not used; the whole struct travels as one Jce-encoded byte
        // array.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<Mobile4GQuerySpeedUpReq> CREATOR = new Parcelable.Creator<Mobile4GQuerySpeedUpReq>() {
        public Mobile4GQuerySpeedUpReq createFromParcel(Parcel parcel) {
            // Reads back the single byte array written by writeToParcel.
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            Mobile4GQuerySpeedUpReq mobile4GQuerySpeedUpReq = new Mobile4GQuerySpeedUpReq();
            mobile4GQuerySpeedUpReq.readFrom(jceInputStream);
            return mobile4GQuerySpeedUpReq;
        }

        public Mobile4GQuerySpeedUpReq[] newArray(int i) {
            // Returns an array of i null slots, as Parcelable.Creator requires.
            return new Mobile4GQuerySpeedUpReq[i];
        }
    };
}
