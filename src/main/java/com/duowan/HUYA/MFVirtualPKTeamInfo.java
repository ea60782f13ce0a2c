/*
 * Holds one team's state: an int id, three long counters and a list of MFVirtualPKSeatInfo
 * entries, encoded in the JCE tagged binary format. writeTo emits the fields under tags 0 to 4 and
 * readFrom reads the same tags back, so the two must change together. The Parcelable methods reuse
 * that encoding: writeToParcel stores the JCE bytes as one byte array and CREATOR decodes them
 * into a fresh instance. A static seat-list template, built on the first read and shared by every
 * instance, tells the decoder what element type to build.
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
import java.util.Arrays;

public class MFVirtualPKTeamInfo extends JceStruct implements Cloneable, Parcelable {
    public int iTeamId = 0;
    public long lTotalDemage = 0L;
    public long lMaxDemage = 0L;
    public long lCurDemage = 0L;
    public ArrayList<MFVirtualPKSeatInfo> vSeat = null;

    /**
     * Returns a shallow copy from Object.clone, so the copy shares the same vSeat list object;
     * null comes back only if cloning is refused.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Passes each field's declared default through its setter, so a new instance starts with zero
     * counters and a null vSeat.
     */
    public MFVirtualPKTeamInfo() {
        this.setITeamId(this.iTeamId);
        this.setLTotalDemage(this.lTotalDemage);
        this.setLMaxDemage(this.lMaxDemage);
        this.setLCurDemage(this.lCurDemage);
        this.setVSeat(this.vSeat);
    }

    public MFVirtualPKTeamInfo(int iTeamId, long lTotalDemage, long lMaxDemage, long lCurDemage, ArrayList<MFVirtualPKSeatInfo> vSeat) {
        this.setITeamId(iTeamId);
        this.setLTotalDemage(lTotalDemage);
        this.setLMaxDemage(lMaxDemage);
        this.setLCurDemage(lCurDemage);
        this.setVSeat(vSeat);
    }

    public String className() {
        return "HUYA.MFVirtualPKTeamInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MFVirtualPKTeamInfo";
    }

    /**
     * Serializes through writeTo and stores the result as a single byte array, which
     * createFromParcel reads back with createByteArray; the flags argument is not used.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream outputStream = new JceOutputStream();
        this.writeTo(outputStream);
        parcel.writeByteArray(outputStream.toByteArray());
    }

    public int describeContents() {
        return 0;
    }

    public void setITeamId(int iTeamId) {
        this.iTeamId = iTeamId;
    }

    public int getITeamId() {
        return this.iTeamId;
    }

    public void setLTotalDemage(long lTotalDemage) {
        this.lTotalDemage = lTotalDemage;
    }

    public long getLTotalDemage() {
        return this.lTotalDemage;
    }

    public void setLMaxDemage(long lMaxDemage) {
        this.lMaxDemage = lMaxDemage;
    }

    public long getLMaxDemage() {
        return this.lMaxDemage;
    }

    public void setLCurDemage(long lCurDemage) {
        this.lCurDemage = lCurDemage;
    }

    public long getLCurDemage() {
        return this.lCurDemage;
    }

    public void setVSeat(ArrayList<MFVirtualPKSeatInfo> vSeat) {
        this.vSeat = vSeat;
    }

    public ArrayList<MFVirtualPKSeatInfo> getVSeat() {
        return this.vSeat;
    }

    /**
     * Tag numbers here must match readFrom: the int at 0, the three longs at 1 to 3 and the seat
     * list at 4.
     */
    public void writeTo(JceOutputStream stream) {
        stream.write(this.iTeamId, 0);
        stream.write(this.lTotalDemage, 1);
        stream.write(this.lMaxDemage, 2);
        stream.write(this.lCurDemage, 3);
        // A null list is left out of the output instead of being written empty, so a reader finds
        // no tag 4.
        if (null != this.vSeat) {
            stream.write(this.vSeat, 4);
        }

    }

    /**
     * Shared element template for decoding tag 4; readFrom fills it lazily with one default
     * MFVirtualPKSeatInfo so the stream knows the type of each list element.
     */
    static ArrayList<MFVirtualPKSeatInfo> cache_vSeat;

    public void display(StringBuilder builder, int indent) {
        JceDisplayer displayer = new JceDisplayer(builder, indent);
        displayer.display(this.iTeamId, "iTeamId");
        displayer.display(this.lTotalDemage, "lTotalDemage");
        displayer.display(this.lMaxDemage, "lMaxDemage");
        displayer.display(this.lCurDemage, "lCurDemage");
        displayer.display(this.vSeat, "vSeat");
    }

    /**
     * Two teams are equal only if their runtime classes match exactly and all five fields, the
     * seat lists included, compare equal through JceUtil.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null) {
            return false;
        } else if (this.getClass() != o.getClass()) {
            return false;
        } else {
            MFVirtualPKTeamInfo other = (MFVirtualPKTeamInfo)o;
            return JceUtil.equals(this.iTeamId, other.iTeamId) && JceUtil.equals(this.lTotalDemage, other.lTotalDemage) && JceUtil.equals(this.lMaxDemage, other.lMaxDemage) && JceUtil.equals(this.lCurDemage, other.lCurDemage) && JceUtil.equals(this.vSeat, other.vSeat);
        }
    }

    /**
     * Combines the same five per-field hashes that equals compares, so equal objects hash alike.
     */
    public int hashCode() {
        int[] hashes = new int[]{JceUtil.hashCode(this.iTeamId), JceUtil.hashCode(this.lTotalDemage), JceUtil.hashCode(this.lMaxDemage), JceUtil.hashCode(this.lCurDemage), JceUtil.hashCode(this.vSeat)};
        return Arrays.hashCode(hashes);
    }

    /**
     * Every field is optional on input: each numeric read passes the current value as its
     * fallback, so a missing tag leaves that field as it was.
     */
    public void readFrom(JceInputStream stream) {
        this.setITeamId(stream.read(this.iTeamId, 0, false));
        this.setLTotalDemage(stream.read(this.lTotalDemage, 1, false));
        this.setLMaxDemage(stream.read(this.lMaxDemage, 2, false));
        this.setLCurDemage(stream.read(this.lCurDemage, 3, false));
        // Built once and then reused by every instance; it only describes the element type and
        // does not hold decoded data.
        if (cache_vSeat == null) {
            cache_vSeat = new ArrayList();
            MFVirtualPKSeatInfo seatInfo = new MFVirtualPKSeatInfo();
            cache_vSeat.add(seatInfo);
        }

        this.setVSeat((ArrayList)stream.read(cache_vSeat, 4, false));
    }

    /**
     * Rebuilds an instance from the byte array written by writeToParcel by wrapping it in a
     * JceInputStream and running readFrom.
     */
    public static final Creator<MFVirtualPKTeamInfo> CREATOR = new Creator<MFVirtualPKTeamInfo>() {
        public MFVirtualPKTeamInfo createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream inputStream = new JceInputStream();
            inputStream.warp(bytes);
            MFVirtualPKTeamInfo info = new MFVirtualPKTeamInfo();
            info.readFrom(inputStream);
            return info;
        }

        public MFVirtualPKTeamInfo[] newArray(int size) {
            return new MFVirtualPKTeamInfo[size];
        }
    };
}
