/*
 * Request struct carrying a UserId on JCE tag 0 and a long lPid on tag 1. readFrom and writeTo
 * must use the same tags and order. writeToParcel and CREATOR move the object across Android
 * parcels as one JCE-encoded byte array, so parceling depends on those two methods staying in
 * step.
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

public class GetUserOnlineRankReq extends JceStruct implements Cloneable, Parcelable {
    public static final Creator<GetUserOnlineRankReq> CREATOR = new Creator<GetUserOnlineRankReq>() {
        public GetUserOnlineRankReq createFromParcel(Parcel parcel) {
            byte[] readByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(readByteArray);
            GetUserOnlineRankReq getUserOnlineRankReq = new GetUserOnlineRankReq();
            getUserOnlineRankReq.readFrom(jceInputStream);
            return getUserOnlineRankReq;
        }

        public GetUserOnlineRankReq[] newArray(int size) {
            return new GetUserOnlineRankReq[size];
        }
    };
    /**
     * Template UserId shared by all instances and created on the first readFrom; it tells the
     * stream which struct type to decode at tag 0.
     */
    static UserId cache_tId;
    public long lPid;
    public UserId tId;

    public GetUserOnlineRankReq() {
        this.tId = null;
        this.lPid = 0;
    }

    public String className() {
        return "HUYA.GetUserOnlineRankReq";
    }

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
        GetUserOnlineRankReq getUserOnlineRankReq = (GetUserOnlineRankReq) o;
        return JceUtil.equals(this.tId, getUserOnlineRankReq.tId) && JceUtil.equals(this.lPid, getUserOnlineRankReq.lPid);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetUserOnlineRankReq";
    }

    public int hashCode() {
        // JceUtil reduces each field, including the long lPid, to an int so both fit the int
        // array, and Arrays.hashCode then mixes them in field order.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lPid)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // The third argument, false, marks tag 0 as optional. The shared template, not this.tId,
        // is handed to the stream as the type sample.
        this.tId = (UserId) jceInputStream.read(cache_tId, 0, false);
        this.lPid = jceInputStream.read(this.lPid, 1, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // A null tId is left out of the encoding, while lPid is always written, even when it is 0.
        if (this.tId != null) {
            jceOutputStream.write(this.tId, 0);
        }
        jceOutputStream.write(this.lPid, 1);
    }

    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    /**
     * Fields are first set to the no-arg defaults and then overwritten, so the end state is just
     * the two arguments; tId is stored by reference.
     */
    public GetUserOnlineRankReq(UserId tId, long lPid) {
        this.tId = null;
        this.lPid = 0;
        this.tId = tId;
        this.lPid = lPid;
    }
}
