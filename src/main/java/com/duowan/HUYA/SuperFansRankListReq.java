/*
 * Request holding a UserId struct at tag 0 and a long lPid at tag 1, encoded to the JCE tagged
 * binary format by writeTo and decoded by readFrom. The Parcelable methods carry that same
 * encoding as a byte array, so both transports depend on the two tags staying in step.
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

public class SuperFansRankListReq extends JceStruct implements Cloneable, Parcelable {

    public UserId tUserId = null;
    public long lPid = 0L;

    public SuperFansRankListReq() {
    }

    /**
     * Keeps the UserId by reference, so later changes to it show in this request and in its
     * encoding.
     */
    public SuperFansRankListReq(UserId tUserId, long lPid) {
        this.tUserId = tUserId;
        this.lPid = lPid;
    }

    public String className() {
        return "HUYA.SuperFansRankListReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SuperFansRankListReq";
    }

    /**
     * Tag 0 is decoded through the static prototype cache_tUserId, which is created on the first
     * call; if tag 1 is absent, lPid keeps its current value because that value is passed as the
     * fallback.
     */
    public void readFrom(JceInputStream _is) {
        if (cache_tUserId == null) {
            cache_tUserId = new UserId();
        }
        this.tUserId = (UserId) _is.read(cache_tUserId, 0, false);
        this.lPid = _is.read(this.lPid, 1, false);
    }

    /**
     * A null tUserId is omitted, leaving tag 0 absent, while lPid is always written.
     */
    public void writeTo(JceOutputStream _os) {
        UserId userId = this.tUserId;
        if (userId != null) {
            _os.write(userId, 0);
        }
        _os.write(this.lPid, 1);
    }

    /**
     * The copy is shallow, so the clone and the original share one UserId instance.
     */
    public Object clone() {
        try {
            return (SuperFansRankListReq) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public void display(StringBuilder sb, int wo) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, wo);
        jceDisplayer.display(this.tUserId, "tUserId");
        jceDisplayer.display(this.lPid, "lPid");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SuperFansRankListReq superFansRankListReq = (SuperFansRankListReq) obj;
        // Equal only when both the user struct and lPid match.
        return JceUtil.equals(this.tUserId, superFansRankListReq.tUserId) && JceUtil.equals(this.lPid, superFansRankListReq.lPid);
    }

    public int hashCode() {
        // For the two field hashes h0 and h1, Arrays.hashCode yields 31*(31+h0)+h1.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tUserId), JceUtil.hashCode(this.lPid)});
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<SuperFansRankListReq> CREATOR = new Creator<SuperFansRankListReq>() {
        // Rebuilds the request by decoding the byte array written by writeToParcel into a new
        // default instance.
        public SuperFansRankListReq createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            SuperFansRankListReq superFansRankListReq = new SuperFansRankListReq();
            superFansRankListReq.readFrom(jceInputStream);
            return superFansRankListReq;
        }

        public SuperFansRankListReq[] newArray(int size) {
            return new SuperFansRankListReq[size];
        }
    };
    /**
     * Static prototype that tells the stream which struct type to build for tag 0.
     */
    static UserId cache_tUserId;
}
