/*
 * Bundles an optional UserId at Jce tag 0 with a long lPid at tag 1 as a request struct for Jce
 * and Android Parcel transport. writeTo and readFrom own the tag layout, and writeToParcel and
 * CREATOR wrap that encoding as a single byte array, so both paths stay identical. equals,
 * hashCode and display all cover tId and lPid.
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

public class MGGUGetPresenterExtReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Created on the first readFrom and shared by all instances as the tag-0 decode template.
     */
    static UserId cache_tId;
    public UserId tId;
    public long lPid;

    /**
     * Both fields take the given values; tId may be null.
     */
    public MGGUGetPresenterExtReq(final UserId tId, final long lPid) {
        this.tId = null;
        this.lPid = 0;
        this.tId = tId;
        this.lPid = lPid;
    }

    public MGGUGetPresenterExtReq() {
        this.tId = null;
        this.lPid = 0;
    }

    public String className() {
        return "HUYA.MGGUGetPresenterExtReq";
    }

    @Override
    public Object clone() {
        // Gives null instead of propagating CloneNotSupportedException.
        try {
            return super.clone();
        }
        catch (CloneNotSupportedException ex) {
            return null;
        }
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Exact class comparison, so a subclass instance is never equal to one of this class.
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        final MGGUGetPresenterExtReq that = (MGGUGetPresenterExtReq)o;
        return JceUtil.equals(this.tId, that.tId) && JceUtil.equals(this.lPid, that.lPid);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MGGUGetPresenterExtReq";
    }

    @Override
    public int hashCode() {
        // Combined as 31*(31+hash(tId))+hash(lPid), so each field affects the result and equal
        // objects hash alike.
        final int[] hashes = { JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lPid) };
        return Arrays.hashCode(hashes);
    }

    @Override
    public void readFrom(final JceInputStream _is) {
        if (MGGUGetPresenterExtReq.cache_tId == null) {
            MGGUGetPresenterExtReq.cache_tId = new UserId();
        }
        // Tag 0 is optional, so input without a UserId is accepted.
        this.tId = (UserId) _is.read(MGGUGetPresenterExtReq.cache_tId, 0, false);
        // lPid's current value, 0 by default, is passed in and kept if tag 1 is missing.
        this.lPid = _is.read(this.lPid, 1, false);
    }

    @Override
    public void writeTo(final JceOutputStream _os) {
        // tId is written only when non-null, but lPid goes out at tag 1 every time, even when it
        // is 0.
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }
        _os.write(this.lPid, 1);
    }

    public static final Parcelable.Creator<MGGUGetPresenterExtReq> CREATOR = new Parcelable.Creator<MGGUGetPresenterExtReq>() {
        // Decodes the single byte array written by writeToParcel through readFrom into a new
        // default instance.
        public MGGUGetPresenterExtReq createFromParcel(final Parcel _is) {
            final JceInputStream _jis = new JceInputStream();
            final byte[] _data = _is.createByteArray();
            _jis.warp(_data);
            final MGGUGetPresenterExtReq _r = new MGGUGetPresenterExtReq();
            _r.readFrom(_jis);
            return _r;
        }

        public MGGUGetPresenterExtReq[] newArray(final int _n) {
            return new MGGUGetPresenterExtReq[_n];
        }
    };

    @Override
    public void writeToParcel(final Parcel _os, final int _flags) {
        // Reuses writeTo so both transports share one encoding; _flags is not consulted.
        final JceOutputStream _jos = new JceOutputStream();
        this.writeTo(_jos);
        final byte[] _data = _jos.toByteArray();
        _os.writeByteArray(_data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void display(final StringBuilder _os, final int _level) {
        // Appends both fields with their labels, in tag order, at indentation _level.
        final JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.lPid, "lPid");
    }
}
