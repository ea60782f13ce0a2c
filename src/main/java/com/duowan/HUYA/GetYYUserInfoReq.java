/*
 * Request that names a user by a nested UserId, a long and a string, encoded in JCE tags 0, 1 and
 * 2. writeTo and readFrom must agree on the tag of every field. writeToParcel and CREATOR wrap
 * that same encoding in a single parcel byte array. The long at tag 1 is always written, even when
 * it is 0, while the two references are written only when non-null.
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

public class GetYYUserInfoReq extends JceStruct implements Cloneable, Parcelable {

    /**
     * Prototype passed to the reader for tag 0 so it can build a UserId. It is made once on the
     * first read and shared by all instances.
     */
    static UserId cache_tId;

    /**
     * Repeats the field initializers, so a request built here starts with sUserId as an empty
     * string rather than null.
     */
    public GetYYUserInfoReq() {

        this.tId = null;

        this.lYYID = 0L;

        this.sUserId = "";

    }

    public String className() {
        return "HUYA.GetYYUserInfoReq";
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer jceDisplayer = new JceDisplayer(_os, _level);
        jceDisplayer.display(tId, "tId");
        jceDisplayer.display(lYYID, "lYYID");
        jceDisplayer.display(sUserId, "sUserId");
    }

    /**
     * Two requests are equal only when all three fields match through JceUtil.equals and both have
     * exactly this class.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (null == obj || getClass() != obj.getClass()) {
            return false;
        }
        GetYYUserInfoReq objGetYYUserInfoReq = (GetYYUserInfoReq) obj;
        return JceUtil.equals(this.tId, objGetYYUserInfoReq.tId) && JceUtil.equals(this.lYYID, objGetYYUserInfoReq.lYYID) && JceUtil.equals(this.sUserId, objGetYYUserInfoReq.sUserId);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetYYUserInfoReq";
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lYYID), JceUtil.hashCode(this.sUserId)});
    }

    public void readFrom(JceInputStream _is) {

        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) _is.read(cache_tId, 0, false);

        // Passing the current lYYID as the fallback lets a missing optional tag 1 leave the field
        // as it was, which is 0 on a fresh instance.
        this.lYYID = _is.read(this.lYYID, 1, false);

        this.sUserId = _is.readString(2, false);

    }

    /**
     * Order of writes follows the tag numbers 0, 1, 2, matching the reads in readFrom.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
        _os.write(this.lYYID, 1);
        if (null != this.sUserId) {
            _os.write(this.sUserId, 2);
        }
    }

    public static final Creator<GetYYUserInfoReq> CREATOR = new Creator<GetYYUserInfoReq>() {
        public GetYYUserInfoReq createFromParcel(Parcel source) {
            byte[] buffer = source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(buffer);
            GetYYUserInfoReq result = new GetYYUserInfoReq();
            result.readFrom(jceInputStream);
            return result;
        }

        public GetYYUserInfoReq[] newArray(int size) {
            return new GetYYUserInfoReq[size];
        }
    };

    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        dest.writeByteArray(jceOutputStream.toByteArray());
    }

    public UserId tId = null;
    public long lYYID = 0;
    public String sUserId = "";

    /**
     * Stores the given references as they are. A null sUserId is accepted and is simply left out
     * by writeTo.
     */
    public GetYYUserInfoReq(UserId tId, long lYYID, String sUserId) {
        this.tId = tId;
        this.lYYID = lYYID;
        this.sUserId = sUserId;
    }
}
