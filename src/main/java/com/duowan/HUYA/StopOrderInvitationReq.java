/*
 * Holds a request made of a user id struct and a presenter uid, and serializes it two ways.
 * writeTo and readFrom map the two fields to JCE tags 0 and 1. The Parcelable path wraps those
 * same JCE bytes in a Parcel byte array. createFromParcel builds an empty instance and calls
 * readFrom, so both paths depend on readFrom and writeTo using matching tag numbers. equals,
 * hashCode and display all walk the same two fields.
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

public class StopOrderInvitationReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Shared by every instance as the prototype handed to stream.read for tag 0. It is created
     * lazily on the first readFrom, and the object that read returns, not this one, is stored in
     * tId.
     */
    static UserId cache_tId;
    public UserId tId = null;
    public long lPresenterUid = 0;

    public StopOrderInvitationReq() {
    }

    public StopOrderInvitationReq(UserId tId, long lPresenterUid) {
        this.tId = tId;
        this.lPresenterUid = lPresenterUid;
    }

    public String className() {
        return "HUYA.StopOrderInvitationReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.StopOrderInvitationReq";
    }

    /**
     * Object.clone copies fields shallowly, so a clone shares the same UserId as its original; on
     * CloneNotSupportedException the method returns null.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }

        return o;
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.tId, "tId");
        displayer.display(this.lPresenterUid, "lPresenterUid");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (null != o && this.getClass() == o.getClass()) {
            StopOrderInvitationReq other = (StopOrderInvitationReq)o;
            // The nested ternaries act as an && chain: tId is compared first, and lPresenterUid
            // only if tId matches.
            return !JceUtil.equals(this.tId, other.tId)?false:(!JceUtil.equals(this.lPresenterUid, other.lPresenterUid)?false:true);
        } else {
            return false;
        }
    }

    public int hashCode() {
        // Arrays.hashCode starts at 1 and folds each entry as 31 * result + h, so with field
        // hashes h0 and h1 the result is 961 + 31*h0 + h1.
        int[] hashes = new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lPresenterUid)};
        return Arrays.hashCode(hashes);
    }

    public void readFrom(JceInputStream stream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }

        this.tId = ((UserId)stream.read(cache_tId, 0, false));
        // Passes the current lPresenterUid as the value argument, which is 0 on an instance fresh
        // from CREATOR.
        this.lPresenterUid = stream.read(this.lPresenterUid, 1, false);
    }

    public void writeTo(JceOutputStream stream) {
        // A null tId is left out of the stream rather than written, while lPresenterUid at tag 1
        // is written on every call.
        if (null != this.tId) {
            stream.write(this.tId, 0);
        }

        stream.write(this.lPresenterUid, 1);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream oos = new JceOutputStream();
        this.writeTo(oos);
        // The Parcel carries only the JCE byte array, and CREATOR reads it back with
        // createByteArray, so the two must stay symmetric.
        parcel.writeByteArray(oos.toByteArray());
    }

    public static final Parcelable.Creator<StopOrderInvitationReq> CREATOR = new Parcelable.Creator<StopOrderInvitationReq>() {
        @Override
        public StopOrderInvitationReq createFromParcel(Parcel parcel) {
            byte[] buffer = parcel.createByteArray();
            JceInputStream ois = new JceInputStream();
            ois.warp(buffer);
            StopOrderInvitationReq result = new StopOrderInvitationReq();
            result.readFrom(ois);
            return result;
        }

        @Override
        public StopOrderInvitationReq[] newArray(int size) {
            return new StopOrderInvitationReq[size];
        }
    };

    public void setLPresenterUid(long lPresenterUid) {
        this.lPresenterUid = lPresenterUid;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }
}
