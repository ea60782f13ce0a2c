/*
 * Holds a UserId at tag 0 and a long at tag 1 as a JCE struct that can also travel in an Android
 * Parcel. writeToParcel serialises through writeTo into one byte array. CREATOR decodes that array
 * into a new default instance through readFrom, so the tag numbers in writeTo and readFrom must
 * stay aligned. equals, hashCode and display cover the same two fields.
 */
package com.duowan.HUYA;

import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public class MGGURequestJoinMaiReq extends JceStruct implements Cloneable, Parcelable {
    public MGGURequestJoinMaiReq() {
        tId = null;
        lPid = 0;
    }

    public MGGURequestJoinMaiReq(UserId tId, long lPid) {
        this.tId = tId;
        this.lPid = lPid;
    }

    /**
     * Yields null rather than throwing when super.clone raises CloneNotSupportedException.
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
        return "HUYA.MGGURequestJoinMaiReq";
    }

    public static final Creator<MGGURequestJoinMaiReq> CREATOR = new Creator<MGGURequestJoinMaiReq>() {
        @Override
        public MGGURequestJoinMaiReq createFromParcel(android.os.Parcel source) {
            // This is the byte array stored by the writeByteArray call in writeToParcel, so the
            // read position in the parcel must line up with that write.
            byte[] _bs = source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_bs);
            MGGURequestJoinMaiReq var = new MGGURequestJoinMaiReq();
            var.readFrom(_is);
            return var;
        }

        @Override
        public MGGURequestJoinMaiReq[] newArray(int size) {
            return new MGGURequestJoinMaiReq[size];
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
        MGGURequestJoinMaiReq o = (MGGURequestJoinMaiReq) _o;
        // Instances of a different runtime class, subclasses included, never compare equal.
        return JceUtil.equals(this.tId, o.tId) && JceUtil.equals(this.lPid, o.lPid);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MGGURequestJoinMaiReq";
    }

    @Override
    public int hashCode() {
        // With field hashes a and b the result is 961 + 31a + b, computed in int and allowed to
        // overflow.
        int __result = 1;
        __result = 31 * __result + JceUtil.hashCode(this.tId);
        __result = 31 * __result + JceUtil.hashCode(this.lPid);

        return __result;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // A single static UserId is created lazily and passed to read as the template for tag 0.
        // It is shared across all instances.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        tId = (UserId) _is.read(cache_tId, 0, false);
        // Tag 1 is not required, and the existing lPid is handed in as the fallback value.
        lPid = _is.read(lPid, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null tId writes nothing for tag 0, whereas lPid is always written.
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }

        _os.write(this.lPid, 1);
    }

    public UserId tId = null;
    public long lPid = 0;

    static UserId cache_tId;
}
