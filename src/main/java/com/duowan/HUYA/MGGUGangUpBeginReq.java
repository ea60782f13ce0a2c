/*
 * Wraps one optional UserId at Jce tag 0 as a request struct that travels both as Jce bytes and
 * inside an Android Parcel. readFrom and writeTo fix the wire layout, and writeToParcel and
 * CREATOR pass that same encoding through as a single byte array, so the two paths cannot drift
 * apart. equals, hashCode and display all look only at tId.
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

public class MGGUGangUpBeginReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * A static template shared by all instances and created on the first decode; readFrom passes
     * it to the stream instead of building a new one each call.
     */
    static UserId cache_tId;
    public UserId tId;

    /**
     * Keeps the given reference, which may be null.
     */
    public MGGUGangUpBeginReq(final UserId tId) {
        this.tId = null;
        this.tId = tId;
    }

    public MGGUGangUpBeginReq() {
        this.tId = null;
    }

    public String className() {
        return "HUYA.MGGUGangUpBeginReq";
    }

    @Override
    public Object clone() {
        // Gives back null rather than an exception when cloning is refused.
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
        // An exact class match is required, so subclasses are never equal to this type.
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        final MGGUGangUpBeginReq that = (MGGUGangUpBeginReq)o;
        return JceUtil.equals(this.tId, that.tId);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MGGUGangUpBeginReq";
    }

    @Override
    public int hashCode() {
        // With a single field this is 31 + hash(tId), consistent with equals.
        final int[] hashes = { JceUtil.hashCode(this.tId) };
        return Arrays.hashCode(hashes);
    }

    @Override
    public void readFrom(final JceInputStream _is) {
        if (MGGUGangUpBeginReq.cache_tId == null) {
            MGGUGangUpBeginReq.cache_tId = new UserId();
        }
        // Tag 0 is optional, so input without it decodes without error.
        this.tId = (UserId) _is.read(MGGUGangUpBeginReq.cache_tId, 0, false);
    }

    @Override
    public void writeTo(final JceOutputStream _os) {
        // A null tId writes nothing, which leaves an empty encoding.
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }
    }

    public static final Parcelable.Creator<MGGUGangUpBeginReq> CREATOR = new Parcelable.Creator<MGGUGangUpBeginReq>() {
        // Reads the byte array that writeToParcel wrote and decodes it through readFrom into a
        // fresh instance.
        public MGGUGangUpBeginReq createFromParcel(final Parcel _is) {
            final JceInputStream _jis = new JceInputStream();
            final byte[] _data = _is.createByteArray();
            _jis.warp(_data);
            final MGGUGangUpBeginReq _r = new MGGUGangUpBeginReq();
            _r.readFrom(_jis);
            return _r;
        }

        public MGGUGangUpBeginReq[] newArray(final int _n) {
            return new MGGUGangUpBeginReq[_n];
        }
    };

    @Override
    public void writeToParcel(final Parcel _os, final int _flags) {
        // Encodes through writeTo so the Parcel form matches the Jce form; _flags is unused.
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
        // Appends tId under its label at the indentation given by _level.
        final JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
    }
}
