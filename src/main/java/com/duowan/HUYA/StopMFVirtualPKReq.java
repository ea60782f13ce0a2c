/*
 * Request holding a UserId under tag 0 and a long lPid under tag 1, encoded in the JCE tagged
 * binary format and parcelled for Android by wrapping the encoded bytes in a byte array. readFrom
 * and the constructors set fields through the getters and setters. A static template instance,
 * shared by all objects, is used to decode the nested UserId.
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

public class StopMFVirtualPKReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Class-wide UserId handed to the stream as the type template for tag 0; it is created lazily
     * on the first readFrom and never reset.
     */
    static UserId cache_tId;
    public long lPid = 0;
    public UserId tId = null;

    public String className() {
        return "HUYA.StopMFVirtualPKReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.StopMFVirtualPKReq";
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public long getLPid() {
        return this.lPid;
    }

    public void setLPid(long lPid) {
        this.lPid = lPid;
    }

    public void readFrom(JceInputStream _ios) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // Reads run in ascending tag order, matching writeTo, and both pass false, so either tag
        // may be missing.
        setTId((UserId) _ios.read(cache_tId, 0, false));
        setLPid(_ios.read(this.lPid, 1, false));
    }

    public void writeTo(JceOutputStream _os) {
        // A null tId is skipped, so tag 0 is absent and a reader gets only lPid from the bytes.
        if (this.tId != null) {
            _os.write(this.tId, 0);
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
        StopMFVirtualPKReq t = (StopMFVirtualPKReq) other;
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

    public StopMFVirtualPKReq() {
        // Passes the initialiser values back through the setters, leaving tId null and lPid 0.
        setTId(this.tId);
        setLPid(this.lPid);
    }

    public StopMFVirtualPKReq(UserId tId, long lPid) {
        setTId(tId);
        setLPid(lPid);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        out.writeByteArray(_os.toByteArray());
    }

    public static final Parcelable.Creator<StopMFVirtualPKReq> CREATOR = new Parcelable.Creator<StopMFVirtualPKReq>() {
        public StopMFVirtualPKReq createFromParcel(Parcel source) {
            JceInputStream _is = new JceInputStream();
            _is.warp(source.createByteArray());
            // The no-argument constructor gives readFrom a blank instance to fill.
            StopMFVirtualPKReq result = new StopMFVirtualPKReq();
            result.readFrom(_is);
            return result;
        }

        public StopMFVirtualPKReq[] newArray(int size) {
            return new StopMFVirtualPKReq[size];
        }
    };
}
