/*
 * Request record that pairs a UserId struct at JCE tag 0 with a long lPid at tag 1. writeTo and
 * readFrom handle the tagged encoding. The Parcel methods carry the record as the byte array
 * produced by writeTo and restore it through readFrom on a default instance. equals and hashCode
 * compare both fields.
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

public class GetMakeFriendsPKInfoReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Prototype UserId that tells the stream which struct to build for tag 0. It is made on the
     * first decode and shared by every instance.
     */
    static UserId cache_tId;
    public long lPid;
    public UserId tId;

    public GetMakeFriendsPKInfoReq() {
        this.tId = null;
        this.lPid = 0;
    }

    /**
     * The defaults are set first and then replaced, so the arguments are what remain; a null
     * userId means tag 0 is never written.
     */
    public GetMakeFriendsPKInfoReq(UserId userId, long lPid) {
        this.tId = null;
        this.lPid = 0;
        this.tId = userId;
        this.lPid = lPid;
    }

    public String className() {
        return "HUYA.GetMakeFriendsPKInfoReq";
    }

    public int hashCode() {
        return Arrays.hashCode(new Object[]{Integer.valueOf(JceUtil.hashCode(this.tId)), Integer.valueOf(JceUtil.hashCode(this.lPid))});
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // Only tId can be skipped; lPid at tag 1 is always written, so a default instance encodes
        // a zero lPid and no tag 0.
        if (this.tId != null) {
            jceOutputStream.write(this.tId, 0);
        }
        jceOutputStream.write(this.lPid, 1);
    }

    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) jceInputStream.read(cache_tId, 0, false);
        // The current lPid serves as the fallback, so a missing tag 1 leaves it at its earlier
        // value.
        this.lPid = jceInputStream.read(this.lPid, 1, false);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.lPid, "lPid");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Exact class comparison means a subclass instance never equals this one.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetMakeFriendsPKInfoReq getMakeFriendsPKInfoReq = (GetMakeFriendsPKInfoReq) obj;
        return JceUtil.equals(this.tId, getMakeFriendsPKInfoReq.tId) && JceUtil.equals(this.lPid, getMakeFriendsPKInfoReq.lPid);
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetMakeFriendsPKInfoReq";
    }

    /**
     * Encodes through writeTo and writes the bytes as one array; CREATOR must decode with the same
     * tags.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public int describeContents() {
        return 0;
    }

    public static final Creator<GetMakeFriendsPKInfoReq> CREATOR = new Creator<GetMakeFriendsPKInfoReq>() {
        // Reads the stored array, wraps it in a JceInputStream and fills a fresh instance through
        // readFrom.
        public GetMakeFriendsPKInfoReq createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            GetMakeFriendsPKInfoReq getMakeFriendsPKInfoReq = new GetMakeFriendsPKInfoReq();
            getMakeFriendsPKInfoReq.readFrom(jceInputStream);
            return getMakeFriendsPKInfoReq;
        }

        public GetMakeFriendsPKInfoReq[] newArray(int i) {
            return new GetMakeFriendsPKInfoReq[i];
        }
    };
}
