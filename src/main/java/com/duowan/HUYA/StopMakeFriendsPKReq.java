/*
 * Request holding a UserId (tag 0) and a long lPid (tag 1), serialised in the JCE tagged binary
 * format and handed between Android processes as a Parcelable. The Parcel methods run through
 * writeTo and readFrom by way of a single byte array. equals and hashCode compare the same two
 * fields that display prints. Fields are set directly, with no accessors.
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

public class StopMakeFriendsPKReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Shared across all instances as the template for decoding tag 0; it is built once, on the
     * first readFrom.
     */
    static UserId cache_tId;
    public long lPid = 0;
    public UserId tId = null;

    public String className() {
        return "HUYA.StopMakeFriendsPKReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.StopMakeFriendsPKReq";
    }

    public void readFrom(JceInputStream _ios) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // Both tags are optional; lPid passes its current value as the fallback when tag 1 is
        // missing.
        this.tId = (UserId) _ios.read(cache_tId, 0, false);
        this.lPid = _ios.read(this.lPid, 1, false);
    }

    public void writeTo(JceOutputStream _os) {
        // The field is copied to a local before the null check and write. A null tId leaves tag 0
        // out of the output, while lPid is always written.
        UserId userId = this.tId;
        if (userId != null) {
            _os.write(userId, 0);
        }
        _os.write(this.lPid, 1);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.lPid, "lPid");
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        StopMakeFriendsPKReq t = (StopMakeFriendsPKReq) other;
        if (!JceUtil.equals(this.tId, t.tId) || !JceUtil.equals(this.lPid, t.lPid)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lPid)});
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public StopMakeFriendsPKReq() {
        // Restates the field initialisers, so a new request has no user and lPid 0.
        this.tId = null;
        this.lPid = 0;
    }

    public StopMakeFriendsPKReq(UserId tId, long lPid) {
        this.tId = tId;
        this.lPid = lPid;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        out.writeByteArray(_os.toByteArray());
    }

    public static final Parcelable.Creator<StopMakeFriendsPKReq> CREATOR = new Parcelable.Creator<StopMakeFriendsPKReq>() {
        public StopMakeFriendsPKReq createFromParcel(Parcel source) {
            JceInputStream _is = new JceInputStream();
            _is.warp(source.createByteArray());
            StopMakeFriendsPKReq result = new StopMakeFriendsPKReq();
            result.readFrom(_is);
            return result;
        }

        public StopMakeFriendsPKReq[] newArray(int size) {
            return new StopMakeFriendsPKReq[size];
        }
    };
}
