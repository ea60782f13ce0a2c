/*
 * Holds a single MGGURetInfo at Jce tag 0 as a response struct and serializes it both as Jce and
 * as a Parcel. The Parcel path wraps the Jce bytes from writeTo in one byte array and unwraps them
 * back through readFrom, so the wire layout lives in just those two methods. equals, hashCode and
 * display cover only tRet.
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

public class MGGUGangUpEndRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Lazily built, class-wide template that readFrom passes to the stream when decoding tag 0.
     */
    static MGGURetInfo cache_tRet;
    public MGGURetInfo tRet;

    /**
     * Stores tRet unchanged; null is allowed and later leaves tag 0 unwritten.
     */
    public MGGUGangUpEndRsp(final MGGURetInfo tRet) {
        this.tRet = null;
        this.tRet = tRet;
    }

    public MGGUGangUpEndRsp() {
        this.tRet = null;
    }

    public String className() {
        return "HUYA.MGGUGangUpEndRsp";
    }

    @Override
    public Object clone() {
        // Produces null when the superclass refuses to clone.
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
        // Matching by getClass keeps equals symmetric between this class and any subclass.
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        final MGGUGangUpEndRsp that = (MGGUGangUpEndRsp)o;
        return JceUtil.equals(this.tRet, that.tRet);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MGGUGangUpEndRsp";
    }

    @Override
    public int hashCode() {
        // One field gives 31 + hash(tRet), so equal objects hash alike.
        final int[] hashes = { JceUtil.hashCode(this.tRet) };
        return Arrays.hashCode(hashes);
    }

    @Override
    public void readFrom(final JceInputStream _is) {
        if (MGGUGangUpEndRsp.cache_tRet == null) {
            MGGUGangUpEndRsp.cache_tRet = new MGGURetInfo();
        }
        // Optional read: absence of tag 0 raises no error.
        this.tRet = (MGGURetInfo) _is.read(MGGUGangUpEndRsp.cache_tRet, 0, false);
    }

    @Override
    public void writeTo(final JceOutputStream _os) {
        // Skips tag 0 entirely when tRet is null.
        if (this.tRet != null) {
            _os.write(this.tRet, 0);
        }
    }

    public static final Parcelable.Creator<MGGUGangUpEndRsp> CREATOR = new Parcelable.Creator<MGGUGangUpEndRsp>() {
        // Takes back the byte array from writeToParcel, wraps it and decodes through readFrom into
        // a default instance.
        public MGGUGangUpEndRsp createFromParcel(final Parcel _is) {
            final JceInputStream _jis = new JceInputStream();
            final byte[] _data = _is.createByteArray();
            _jis.warp(_data);
            final MGGUGangUpEndRsp _r = new MGGUGangUpEndRsp();
            _r.readFrom(_jis);
            return _r;
        }

        public MGGUGangUpEndRsp[] newArray(final int _n) {
            return new MGGUGangUpEndRsp[_n];
        }
    };

    @Override
    public void writeToParcel(final Parcel _os, final int _flags) {
        // Serializes with writeTo and stores the bytes as one array; _flags is ignored.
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
        // Appends tRet under its label at the given level.
        final JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tRet, "tRet");
    }
}
