/*
 * Request struct holding a UserId on JCE tag 0 and a long lUid on tag 1, with the same layout as
 * GetUserOnlineRankReq. writeTo and readFrom must keep matching tags and order. The Parcelable
 * path depends on both, because it ships the JCE bytes as a single parcel byte array.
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

public class GetUserProfileReq extends JceStruct implements Cloneable, Parcelable {
    public static final Creator<GetUserProfileReq> CREATOR = new Creator<GetUserProfileReq>() {
        public GetUserProfileReq createFromParcel(Parcel parcel) {
            byte[] readByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(readByteArray);
            GetUserProfileReq getUserProfileReq = new GetUserProfileReq();
            getUserProfileReq.readFrom(jceInputStream);
            return getUserProfileReq;
        }

        public GetUserProfileReq[] newArray(int size) {
            return new GetUserProfileReq[size];
        }
    };
    /**
     * Shared by all instances and built on the first decode, it is only the type sample handed to
     * the stream for tag 0.
     */
    static UserId cache_tId;
    public long lUid;
    public UserId tId;

    public GetUserProfileReq() {
        this.tId = null;
        this.lUid = 0;
    }

    public String className() {
        return "HUYA.GetUserProfileReq";
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Returns 0 because the parcel holds only a byte array and no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.lUid, "lUid");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetUserProfileReq getUserProfileReq = (GetUserProfileReq) o;
        return JceUtil.equals(this.tId, getUserProfileReq.tId) && JceUtil.equals(this.lUid, getUserProfileReq.lUid);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetUserProfileReq";
    }

    public int hashCode() {
        // The long lUid is folded to an int by JceUtil so both values fit the int array combined
        // by Arrays.hashCode.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lUid)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) jceInputStream.read(cache_tId, 0, false);
        this.lUid = jceInputStream.read(this.lUid, 1, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // A null tId is left out, while lUid is written even when it is 0, so the smallest
        // encoding holds only tag 1.
        if (this.tId != null) {
            jceOutputStream.write(this.tId, 0);
        }
        jceOutputStream.write(this.lUid, 1);
    }

    /**
     * Encodes with a fresh JceOutputStream on each call and writes the result as one byte array,
     * the exact form that CREATOR reads back with createByteArray.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    /**
     * Stores tId by reference after resetting both fields to their defaults.
     */
    public GetUserProfileReq(UserId tId, long lUid) {
        this.tId = null;
        this.lUid = 0;
        this.tId = tId;
        this.lUid = lUid;
    }
}
