/*
 * Builds a seven-field request holding a UserId, two ints, three strings and a list of strings,
 * encoded in the Jce tagged binary format under tags 0 to 6. writeTo skips any null object field
 * and always writes both ints, and readFrom reads the tags back in the same order. For tags 0 and
 * 3 readFrom hands the stream static objects, a UserId and a one-element string list, that it
 * creates on first use and every instance then shares. The Parcelable side reuses this encoding:
 * writeToParcel stores writeTo's bytes as one array, and CREATOR decodes them with readFrom into a
 * new instance.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public class Mobile4GStartSpeedUpReq extends JceStruct implements Parcelable, Cloneable {
    /**
     * Static and shared by every instance; only passed to the stream while decoding tag 0.
     */
    static UserId cache_tId;
    /**
     * Static sample list for decoding tag 3; it is filled with one empty string on first use and
     * is never returned to callers.
     */
    static ArrayList<String> cache_vDestinationIp;
    public UserId tId = null;
    public int iSpeedUpType = 0;
    public String sSourceIp = "";
    /**
     * Starts null rather than empty, so a default request writes no tag 3 at all.
     */
    public ArrayList<String> vDestinationIp = null;
    public String sPhoneNumber = "";
    public int iBitRate = 0;
    public String sToken = "";

    public String className() {
        return "HUYA.Mobile4GStartSpeedUpReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.Mobile4GStartSpeedUpReq";
    }

    /**
     * Routes each initializer value through its setter, leaving tId and vDestinationIp null, the
     * ints 0 and the strings empty.
     */
    public Mobile4GStartSpeedUpReq() {
        setTId(this.tId);
        setISpeedUpType(this.iSpeedUpType);
        setSSourceIp(this.sSourceIp);
        setVDestinationIp(this.vDestinationIp);
        setSPhoneNumber(this.sPhoneNumber);
        setIBitRate(this.iBitRate);
        setSToken(this.sToken);
    }

    /**
     * Stores the given list itself, not a copy, so later changes to that list are seen by this
     * request.
     */
    public Mobile4GStartSpeedUpReq(UserId tId, int iSpeedUpType, String sSourceIp, ArrayList<String> vDestinationIp, String sPhoneNumber, int iBitRate, String sToken) {
        setTId(tId);
        setISpeedUpType(iSpeedUpType);
        setSSourceIp(sSourceIp);
        setVDestinationIp(vDestinationIp);
        setSPhoneNumber(sPhoneNumber);
        setIBitRate(iBitRate);
        setSToken(sToken);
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

    public String getSSourceIp() {
        return this.sSourceIp;
    }

    public void setSSourceIp(String sSourceIp) {
        this.sSourceIp = sSourceIp;
    }

    public ArrayList<String> getVDestinationIp() {
        return this.vDestinationIp;
    }

    public void setVDestinationIp(ArrayList<String> vDestinationIp) {
        this.vDestinationIp = vDestinationIp;
    }

    public String getSPhoneNumber() {
        return this.sPhoneNumber;
    }

    public void setSPhoneNumber(String sPhoneNumber) {
        this.sPhoneNumber = sPhoneNumber;
    }

    public int getIBitRate() {
        return this.iBitRate;
    }

    public void setIBitRate(int iBitRate) {
        this.iBitRate = iBitRate;
    }

    public String getSToken() {
        return this.sToken;
    }

    public void setSToken(String sToken) {
        this.sToken = sToken;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && getClass() == o.getClass()) {
            Mobile4GStartSpeedUpReq mobile4GStartSpeedUpReq = (Mobile4GStartSpeedUpReq) o;
            // Compares all seven fields in declaration order; vDestinationIp goes through
            // JceUtil.equals, which also receives two nulls when neither list is set.
            return JceUtil.equals(this.tId, mobile4GStartSpeedUpReq.tId) && JceUtil.equals(this.iSpeedUpType, mobile4GStartSpeedUpReq.iSpeedUpType) && JceUtil.equals(this.sSourceIp, mobile4GStartSpeedUpReq.sSourceIp) && JceUtil.equals(this.vDestinationIp, mobile4GStartSpeedUpReq.vDestinationIp) && JceUtil.equals(this.sPhoneNumber, mobile4GStartSpeedUpReq.sPhoneNumber) && JceUtil.equals(this.iBitRate, mobile4GStartSpeedUpReq.iBitRate) && JceUtil.equals(this.sToken, mobile4GStartSpeedUpReq.sToken);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Seven rounds of multiply-by-31 overflow int: with every field hash at 0 the value is
        // 31^7 = 27512614111, which wraps to 1742810335.
        return (((((((((((((1 * 31) + JceUtil.hashCode(this.tId)) * 31) + JceUtil.hashCode(this.iSpeedUpType)) * 31) + JceUtil.hashCode(this.sSourceIp)) * 31) + JceUtil.hashCode(this.vDestinationIp)) * 31) + JceUtil.hashCode(this.sPhoneNumber)) * 31) + JceUtil.hashCode(this.iBitRate)) * 31) + JceUtil.hashCode(this.sToken);
    }

    @Override
    public Object clone() {
        try {
            // Shallow copy: the clone shares the original's UserId and ArrayList, so adding a
            // destination to one list shows up in the other.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Each object field is written only when non-null; tags 1 and 5 hold the two ints and are
        // always present.
        if (this.tId != null) {
            jceOutputStream.write(this.tId, 0);
        }
        jceOutputStream.write(this.iSpeedUpType, 1);
        if (this.sSourceIp != null) {
            jceOutputStream.write(this.sSourceIp, 2);
        }
        if (this.vDestinationIp != null) {
            // The whole list goes under tag 3 as one value, including the empty case, which
            // differs from the null case above.
            jceOutputStream.write(this.vDestinationIp, 3);
        }
        if (this.sPhoneNumber != null) {
            jceOutputStream.write(this.sPhoneNumber, 4);
        }
        jceOutputStream.write(this.iBitRate, 5);
        if (this.sToken != null) {
            jceOutputStream.write(this.sToken, 6);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Created on the first readFrom call and reused afterwards by all instances.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) jceInputStream.read(cache_tId, 0, false));
        setISpeedUpType(jceInputStream.read(this.iSpeedUpType, 1, false));
        setSSourceIp(jceInputStream.readString(2, false));
        // The single empty string gives the stream a sample String element, since the list's
        // generic element type is erased at run time.
        if (cache_vDestinationIp == null) {
            cache_vDestinationIp = new ArrayList<>();
            cache_vDestinationIp.add("");
        }
        // The raw ArrayList cast is needed because read returns a plain object; the decoded list
        // replaces any earlier vDestinationIp.
        setVDestinationIp((ArrayList) jceInputStream.read(cache_vDestinationIp, 3, false));
        setSPhoneNumber(jceInputStream.readString(4, false));
        setIBitRate(jceInputStream.read(this.iBitRate, 5, false));
        // Tag 6 is read last, matching its place at the end of writeTo.
        setSToken(jceInputStream.readString(6, false));
    }

    @Override
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.iSpeedUpType, "iSpeedUpType");
        jceDisplayer.display(this.sSourceIp, "sSourceIp");
        jceDisplayer.display(this.vDestinationIp, "vDestinationIp");
        jceDisplayer.display(this.sPhoneNumber, "sPhoneNumber");
        jceDisplayer.display(this.iBitRate, "iBitRate");
        jceDisplayer.display(this.sToken, "sToken");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Serializes through writeTo into a new stream; the Parcel flags argument i plays no part.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<Mobile4GStartSpeedUpReq> CREATOR = new Parcelable.Creator<Mobile4GStartSpeedUpReq>() {
        public Mobile4GStartSpeedUpReq createFromParcel(Parcel parcel) {
            // Reads the byte array written by writeToParcel and decodes it with the same readFrom
            // used for wire data.
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            Mobile4GStartSpeedUpReq mobile4GStartSpeedUpReq = new Mobile4GStartSpeedUpReq();
            mobile4GStartSpeedUpReq.readFrom(jceInputStream);
            return mobile4GStartSpeedUpReq;
        }

        public Mobile4GStartSpeedUpReq[] newArray(int i) {
            // Returns i null slots, as Parcelable.Creator requires.
            return new Mobile4GStartSpeedUpReq[i];
        }
    };
}
