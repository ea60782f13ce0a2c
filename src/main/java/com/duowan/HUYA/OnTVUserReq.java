/*
 * Carries a user id, three numeric ids and a support-flag integer as a JCE struct that can also
 * cross Android Parcel boundaries. writeTo and readFrom together define the wire layout, binding
 * tUserId, lPid, lTid, lSid and iSupportFlag to tags 0 to 4. writeToParcel and CREATOR both go
 * through that pair, so a parcel holds nothing but the JCE bytes. equals and hashCode cover the
 * same five fields, which keeps them consistent.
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

public class OnTVUserReq extends JceStruct implements Cloneable, Parcelable {
    public long lPid = 0;
    public long lSid = 0;
    public long lTid = 0;
    public UserId tUserId = null;
    public int iSupportFlag = 0;

    public OnTVUserReq() {
    }

    /**
     * Arguments after the user id arrive in pid, tid, sid order, which matches tag order 1, 2, 3
     * rather than the field declaration order; swapping t and s silently mixes up the two ids.
     */
    public OnTVUserReq(UserId tUserId, long p, long t, long s, int sf) {
        this.tUserId = tUserId;
        this.lPid = p;
        this.lTid = t;
        this.lSid = s;
        this.iSupportFlag = sf;
    }

    public String className() {
        return "HUYA.OnTVUserReq";
    }

    @Override
    public int describeContents() {
        // Returns 0 because only a byte array is written, with no file descriptors.
        return 0;
    }

    public void writeToParcel(Parcel parcel, int n) {
        // The whole struct is encoded to JCE bytes first and then written as one byte array, so
        // createFromParcel must read it back with createByteArray.
        JceOutputStream jceOutputStream = new JceOutputStream();
        this.writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<OnTVUserReq> CREATOR = new Creator<OnTVUserReq>() {
        @Override
        public OnTVUserReq createFromParcel(android.os.Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            OnTVUserReq onTVUserReq = new OnTVUserReq();
            // Decoding reuses readFrom, so the tag layout is defined in one place for both parcels
            // and JCE streams.
            onTVUserReq.readFrom(jceInputStream);
            return onTVUserReq;
        }

        @Override
        public OnTVUserReq[] newArray(int length) {
            return new OnTVUserReq[length];
        }
    };

    public Object clone() {
        Object copy = null;

        try {
            // If cloning throws, the empty catch leaves copy null, and null is returned instead of
            // an exception.
            copy = super.clone();
        } catch (CloneNotSupportedException e) {
        }

        return copy;
    }

    public void display(StringBuilder appendable, int level) {
        JceDisplayer displayer = new JceDisplayer(appendable, level);
        displayer.display(this.tUserId, "tUserId");
        displayer.display(this.lPid, "lPid");
        displayer.display(this.lTid, "lTid");
        displayer.display(this.lSid, "lSid");
        displayer.display(this.iSupportFlag, "iSupportFlag");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && this.getClass() == obj.getClass()) {
            OnTVUserReq other = (OnTVUserReq) obj;
            return JceUtil.equals(this.tUserId, other.tUserId) && JceUtil.equals(this.lPid, other.lPid) && JceUtil.equals(this.lTid, other.lTid) && JceUtil.equals(this.lSid, other.lSid) && JceUtil.equals(this.iSupportFlag, other.iSupportFlag);
        } else {
            return false;
        }
    }

    public String fullClassName() {
        return "com.duowan.HUYA.OnTVUserReq";
    }

    public int hashCode() {
        // Per-field hashes are gathered in the same order as equals and combined with
        // Arrays.hashCode, so reordering the slots changes every hash value.
        int[] hashes = new int[5];
        hashes[0] = JceUtil.hashCode(this.tUserId);
        hashes[1] = JceUtil.hashCode(this.lPid);
        hashes[2] = JceUtil.hashCode(this.lTid);
        hashes[3] = JceUtil.hashCode(this.lSid);
        hashes[4] = JceUtil.hashCode(this.iSupportFlag);
        return Arrays.hashCode(hashes);
    }

    public void readFrom(JceInputStream stream) {
        // The template UserId is created once, on the first read, and is then shared by all
        // instances as the prototype handed to stream.read for tag 0.
        if (cache_tUserId == null) {
            cache_tUserId = new UserId();
        }

        tUserId = (UserId) stream.read(cache_tUserId, 0, false);
        lPid = stream.read(lPid, 1, false);
        lTid = stream.read(lTid, 2, false);
        lSid = stream.read(lSid, 3, false);
        iSupportFlag = stream.read(iSupportFlag, 4, false);
    }

    public void writeTo(JceOutputStream stream) {
        UserId userId = this.tUserId;
        // A null tUserId is not written at all, so tag 0 is absent from the output, while the
        // numeric fields are always written.
        if (userId != null) {
            stream.write(userId, 0);
        }

        stream.write(this.lPid, 1);
        stream.write(this.lTid, 2);
        stream.write(this.lSid, 3);
        stream.write(this.iSupportFlag, 4);
    }

    /**
     * Lazily created by readFrom and shared across instances; it is not part of any instance's own
     * state.
     */
    static UserId cache_tUserId;
}
