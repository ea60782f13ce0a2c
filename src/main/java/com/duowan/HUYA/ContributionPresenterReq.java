/*
 * A request carrying a user identity plus three long ids, encoded with JCE tags 0 to 3 and
 * passable as an Android Parcel through a single encoded byte array. writeTo and readFrom walk the
 * tags in the same order, and the four-argument constructor takes its arguments in that order too.
 * equals, hashCode and display cover the same four fields. The setters at the end replace one
 * field each.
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

public class ContributionPresenterReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Shared by all instances and created on the first readFrom call. It is handed to the reader
     * as the template for decoding the nested struct at tag 0.
     */
    static UserId cache_tUserId;
    public static final Creator<ContributionPresenterReq> CREATOR = new Creator<ContributionPresenterReq>() {

        @Override // android.os.Parcelable.Creator
        public ContributionPresenterReq createFromParcel(Parcel source) {
            // Reverses writeToParcel: the parcel holds one byte array, which readFrom decodes into
            // a fresh instance.
            byte[] buffer = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(buffer);
            ContributionPresenterReq jceStruct = new ContributionPresenterReq();
            jceStruct.readFrom(jis);
            return jceStruct;
        }

        @Override // android.os.Parcelable.Creator
        public ContributionPresenterReq[] newArray(int size) {
            return new ContributionPresenterReq[size];
        }
    };
    public long lPid = 0;
    public long lSid = 0;
    public long lTid = 0;
    public UserId tUserId = null;

    public String className() {
        return "HUYA.ContributionPresenterReq";
    }

    @Override // com.duowan.taf.jce.JceStruct, java.lang.Object
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public ContributionPresenterReq() {
    }

    /**
     * Parameter order follows tag order: tUserId 0, lPid 1, lTid 2, lSid 3. Field declarations are
     * alphabetical instead.
     */
    public ContributionPresenterReq(UserId tUserId, long lPid, long lTid, long lSid) {
        this.tUserId = tUserId;
        this.lPid = lPid;
        this.lTid = lTid;
        this.lSid = lSid;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ContributionPresenterReq";
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        UserId userId = this.tUserId;
        // With no user identity set, nothing is written for tag 0 and the stream begins at tag 1.
        if (userId != null) {
            _os.write(userId, 0);
        }
        _os.write(this.lPid, 1);
        _os.write(this.lTid, 2);
        _os.write(this.lSid, 3);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        if (cache_tUserId == null) {
            cache_tUserId = new UserId();
        }
        // The struct the reader returns is assigned here, not the shared template itself.
        this.tUserId = (UserId) _is.read(cache_tUserId, 0, false);
        // Each long passes its current value as the fallback for an absent tag. On a fresh
        // instance that fallback is 0.
        this.lPid = _is.read(this.lPid, 1, false);
        this.lTid = _is.read(this.lTid, 2, false);
        this.lSid = _is.read(this.lSid, 3, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tUserId, "tUserId");
        _ds.display(this.lPid, "lPid");
        _ds.display(this.lTid, "lTid");
        _ds.display(this.lSid, "lSid");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ContributionPresenterReq t = (ContributionPresenterReq) o;
        if (JceUtil.equals(this.tUserId, t.tUserId) && JceUtil.equals(this.lPid, t.lPid) && JceUtil.equals(this.lTid, t.lTid) && JceUtil.equals(this.lSid, t.lSid)) {
            return true;
        }
        return false;
    }

    @Override // com.duowan.taf.jce.JceStruct, java.lang.Object
    public int hashCode() {
        // Hashes the four fields in tag order; the result stays consistent with equals, which
        // compares the same fields.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tUserId), JceUtil.hashCode(this.lPid), JceUtil.hashCode(this.lTid), JceUtil.hashCode(this.lSid)});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The same encoding writeTo uses on the wire, stored as one byte array in the parcel.
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        parcel.writeByteArray(jos.toByteArray());
    }

    public void setLPid(long lPid) {
        this.lPid = lPid;
    }

    public void setTUserId(UserId tUserId) {
        this.tUserId = tUserId;
    }

    public void setLSid(long lSid) {
        this.lSid = lSid;
    }

    public void setLTid(long lTid) {
        this.lTid = lTid;
    }
}
