/*
 * Carries a request made of a UserId struct at JCE tag 0 and a long at tag 1, with Android parcel
 * support layered on top of the JCE encoding. readFrom decodes the fields in the same tag order
 * that writeTo emits them. createFromParcel and writeToParcel call those two methods through a
 * byte array, so both paths share one wire format.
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

public class MGGUStopJoinMaiReq extends JceStruct implements Cloneable, Parcelable {
    public long lPid;
    public UserId tId;

    public MGGUStopJoinMaiReq() {
        this.tId = null;
        this.lPid = 0;
    }

    public MGGUStopJoinMaiReq(UserId tId, long lPid) {
        this.tId = tId;
        this.lPid = lPid;
    }

    public String className() {
        return "HUYA.MGGUStopJoinMaiReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MGGUStopJoinMaiReq";
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // A null tId is left out of the output, while lPid is written every time, including the
        // default 0.
        if (this.tId != null) {
            jceOutputStream.write(this.tId, 0);
        }
        jceOutputStream.write(this.lPid, 1);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.lPid, "lPid");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MGGUStopJoinMaiReq req = (MGGUStopJoinMaiReq) o;
        return JceUtil.equals(this.tId, req.tId) && JceUtil.equals(this.lPid, req.lPid);
    }

    public int hashCode() {
        int[] hashes = new int[2];
        hashes[0] = JceUtil.hashCode(this.tId);
        // Two-slot fold: Arrays.hashCode gives 31 * (31 + h0) + h1, so hashes 1 and 2 give 31 * 32
        // + 2 = 994.
        hashes[1] = JceUtil.hashCode(this.lPid);
        return Arrays.hashCode(hashes);
    }

    /**
     * Shared sample, created on the first readFrom, used only to tell the reader which struct type
     * to build for tag 0.
     */
    static UserId cache_tId;

    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) jceInputStream.read(cache_tId, 0, false);
        // Passing lPid as the fallback keeps its prior value when tag 1 is absent; on a new
        // instance that value is 0.
        this.lPid = jceInputStream.read(this.lPid, 1, false);
    }

    public Object clone() {
        try {
            return (MGGUStopJoinMaiReq) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public int describeContents() {
        return 0;
    }

    public static final Creator<MGGUStopJoinMaiReq> CREATOR = new Creator<MGGUStopJoinMaiReq>() {
        public MGGUStopJoinMaiReq createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            MGGUStopJoinMaiReq req = new MGGUStopJoinMaiReq();
            req.readFrom(jceInputStream);
            return req;
        }

        public MGGUStopJoinMaiReq[] newArray(int i) {
            return new MGGUStopJoinMaiReq[i];
        }
    };

    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
