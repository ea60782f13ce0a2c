/*
 * Response struct holding a status code and a list of UserInitPacket entries in the JCE tagged
 * binary format, with iCode on tag 0 and vPkt on tag 1. writeTo and readFrom handle the same tags
 * in the same order, so they must change together. The Android parcel path reuses that encoding:
 * writeToParcel stores the JCE bytes as one byte array, and CREATOR rebuilds the object by feeding
 * those bytes back through readFrom.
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

public class GetUserInitInfoRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Rebuilds an instance from a parcel written by writeToParcel. The single byte array is the
     * whole JCE encoding, so no other parcel values may be read or written around it.
     */
    public static final Creator<GetUserInitInfoRsp> CREATOR = new Creator<GetUserInitInfoRsp>() {
        public GetUserInitInfoRsp createFromParcel(Parcel parcel) {
            byte[] readByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(readByteArray);
            GetUserInitInfoRsp getUserInitInfoRsp = new GetUserInitInfoRsp();
            getUserInitInfoRsp.readFrom(jceInputStream);
            return getUserInitInfoRsp;
        }

        public GetUserInitInfoRsp[] newArray(int size) {
            return new GetUserInitInfoRsp[size];
        }
    };
    /**
     * Shared by every instance, its single element only tells the stream which element type to
     * decode for tag 1.
     */
    static ArrayList<UserInitPacket> cache_vPkt;
    public int iCode;
    public ArrayList<UserInitPacket> vPkt;

    public GetUserInitInfoRsp() {
        this.iCode = 0;
        this.vPkt = null;
    }

    public String className() {
        return "HUYA.GetUserInitInfoRsp";
    }

    /**
     * Shallow copy through Object.clone, so the copy shares the same vPkt list; null comes back
     * only if CloneNotSupportedException is thrown.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public int describeContents() {
        return 0;
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.iCode, "iCode");
        jceDisplayer.display(this.vPkt, "vPkt");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetUserInitInfoRsp getUserInitInfoRsp = (GetUserInitInfoRsp) o;
        return JceUtil.equals(this.iCode, getUserInitInfoRsp.iCode) && JceUtil.equals(this.vPkt, getUserInitInfoRsp.vPkt);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetUserInitInfoRsp";
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iCode), JceUtil.hashCode(this.vPkt)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.iCode = jceInputStream.read(this.iCode, 0, false);
        // The prototype list is built once, on the first decode by any instance, and is reused
        // afterwards.
        if (cache_vPkt == null) {
            cache_vPkt = new ArrayList<>();
            cache_vPkt.add(new UserInitPacket());
        }
        this.vPkt = (ArrayList) jceInputStream.read(cache_vPkt, 1, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iCode, 0);
        // A null list is left out of the encoding entirely, while iCode is written even when it is
        // 0.
        if (this.vPkt != null) {
            jceOutputStream.write(this.vPkt, 1);
        }
    }

    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through this object.
     */
    public GetUserInitInfoRsp(int iCode, ArrayList<UserInitPacket> vPkt) {
        this.iCode = 0;
        this.vPkt = null;
        this.iCode = iCode;
        this.vPkt = vPkt;
    }
}
