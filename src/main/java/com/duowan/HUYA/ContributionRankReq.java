/*
 * Holds a request made of a UserId at tag 0 and three long values, lTid, lSid and lPid, at tags 1
 * to 3, and encodes it in the JCE tagged binary form. readFrom and writeTo walk those tags in the
 * same ascending order. The Parcelable methods reuse that encoding by putting the bytes into a
 * Parcel as one array and reading them back with readFrom.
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

public class ContributionRankReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Reads the single byte array written by writeToParcel and decodes it with readFrom into a
     * default-constructed request.
     */
    public static final Parcelable.Creator<ContributionRankReq> CREATOR = new Parcelable.Creator<ContributionRankReq>() {
        @Override // android.os.Parcelable.Creator
        public ContributionRankReq createFromParcel(Parcel point) {
            byte[] bs = point.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(bs);
            ContributionRankReq result = new ContributionRankReq();
            result.readFrom(_is);
            return result;
        }

        @Override // android.os.Parcelable.Creator
        public ContributionRankReq[] newArray(int size) {
            return new ContributionRankReq[size];
        }
    };
    /**
     * Static and shared by all instances; created on the first readFrom and passed to the stream
     * as the value for tag 0.
     */
    static UserId cache_tUserId;
    public long lPid;
    public long lSid;
    public long lTid;
    public UserId tUserId;

    @Override // com.duowan.taf.jce.JceStruct
    public Object clone() {
        // Returns null instead of throwing when super.clone raises CloneNotSupportedException.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * tUserId starts as null, so writeTo on a fresh request writes only tags 1 to 3, each as 0.
     */
    public ContributionRankReq() {
        this.tUserId = null;
        this.lTid = 0;
        this.lSid = 0;
        this.lPid = 0;
    }

    /**
     * No null check: a null tUserId is kept and only causes tag 0 to be skipped on write.
     */
    public ContributionRankReq(UserId tUserId, long lTid, long lSid, long lPid) {
        this.tUserId = tUserId;
        this.lTid = lTid;
        this.lSid = lSid;
        this.lPid = lPid;
    }

    public String className() {
        return "HUYA.ContributionRankReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ContributionRankReq";
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        JceDisplayer _ds = new JceDisplayer(sb, i);
        _ds.display(this.tUserId, "tUserId");
        _ds.display(this.lTid, "lTid");
        _ds.display(this.lSid, "lSid");
        _ds.display(this.lPid, "lPid");
    }

    @Override // com.duowan.taf.jce.JceStruct
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // getClass equality keeps subclass instances from ever comparing equal to a
        // ContributionRankReq.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ContributionRankReq o = (ContributionRankReq) obj;
        return JceUtil.equals(this.tUserId, o.tUserId) && JceUtil.equals(this.lTid, o.lTid) && JceUtil.equals(this.lSid, o.lSid) && JceUtil.equals(this.lPid, o.lPid);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public int hashCode() {
        // Combines the same four fields equals compares, in the same order, so equal requests hash
        // alike.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tUserId), JceUtil.hashCode(this.lTid), JceUtil.hashCode(this.lSid), JceUtil.hashCode(this.lPid)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        // The cache is built before reading tag 0 because that read needs a UserId value to pass.
        if (cache_tUserId == null) {
            cache_tUserId = new UserId();
        }
        this.tUserId = (UserId) _is.read(cache_tUserId, 0, false);
        this.lTid = _is.read(this.lTid, 1, false);
        this.lSid = _is.read(this.lSid, 2, false);
        this.lPid = _is.read(this.lPid, 3, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        // Only tUserId can be null here; the three longs are always written.
        UserId userId = this.tUserId;
        if (userId != null) {
            _os.write(userId, 0);
        }
        _os.write(this.lTid, 1);
        _os.write(this.lSid, 2);
        _os.write(this.lPid, 3);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel point, int flags) {
        // A fresh stream per call keeps the Parcel payload to this request's bytes alone.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        point.writeByteArray(_os.toByteArray());
    }
}
