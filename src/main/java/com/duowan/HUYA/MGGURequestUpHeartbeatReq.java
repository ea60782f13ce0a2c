/*
 * Encodes a UserId at tag 0 and a long at tag 1 as a JCE struct, and wraps those JCE bytes for
 * Android Parcel transport. Data goes out through writeTo, either directly or through
 * writeToParcel. It comes back through readFrom, which CREATOR calls after wrapping the bytes in a
 * JceInputStream. The tag numbers in the two methods must match for a round trip to restore both
 * fields.
 */
package com.duowan.HUYA;

import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public class MGGURequestUpHeartbeatReq extends JceStruct implements Cloneable, Parcelable {
    public MGGURequestUpHeartbeatReq() {
        tId = null;
        lPid = 0;
    }

    public MGGURequestUpHeartbeatReq(UserId tId, long lPid) {
        this.tId = tId;
        this.lPid = lPid;
    }

    /**
     * Falls back to null if super.clone throws CloneNotSupportedException.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }

        return o;
    }

    public String className() {
        return "HUYA.MGGURequestUpHeartbeatReq";
    }


    /**
     * Decodes the byte array written by writeToParcel and relies on readFrom to fill the new
     * instance.
     */
    public static final Creator<MGGURequestUpHeartbeatReq> CREATOR = new Creator<MGGURequestUpHeartbeatReq>() {
        @Override
        public MGGURequestUpHeartbeatReq createFromParcel(android.os.Parcel source) {
            byte[] _bs = source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_bs);
            MGGURequestUpHeartbeatReq var = new MGGURequestUpHeartbeatReq();
            var.readFrom(_is);
            return var;
        }

        @Override
        public MGGURequestUpHeartbeatReq[] newArray(int size) {
            return new MGGURequestUpHeartbeatReq[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        dest.writeByteArray(_os.toByteArray());
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(lPid, "lPid");
    }

    @Override
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (_o == null || getClass() != _o.getClass()) {
            return false;
        }
        MGGURequestUpHeartbeatReq o = (MGGURequestUpHeartbeatReq) _o;
        // Only an object of exactly this class with equal tId and lPid counts as equal.
        return JceUtil.equals(this.tId, o.tId) && JceUtil.equals(this.lPid, o.lPid);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MGGURequestUpHeartbeatReq";
    }

    @Override
    public int hashCode() {
        // The fold gives 961 + 31a + b for field hashes a and b, in wrapping int arithmetic.
        int __result = 1;
        __result = 31 * __result + JceUtil.hashCode(this.tId);
        __result = 31 * __result + JceUtil.hashCode(this.lPid);

        return __result;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Builds the static UserId template on first use, and later decodes by any instance reuse
        // it.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        tId = (UserId) _is.read(cache_tId, 0, false);
        // Tag 1 is not required, and the present lPid serves as the fallback passed to read.
        lPid = _is.read(lPid, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Skipping a null tId keeps tag 0 out of the stream, while lPid is always emitted.
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }

        _os.write(this.lPid, 1);
    }

    public UserId tId = null;
    public long lPid = 0;

    static UserId cache_tId;
}
