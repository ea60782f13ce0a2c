/*
 * Carries a single MGGURetInfo at Jce tag 0 as a response struct, encoded by writeTo and decoded
 * by readFrom. The Parcel support does not write fields itself but wraps that Jce encoding in one
 * byte array, so both transports share one layout. equals, hashCode and display use only tRet.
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

public class MGGUGangUpBeginRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Shared decode template, created lazily by the first readFrom and passed to the stream as the
     * type to read at tag 0.
     */
    static MGGURetInfo cache_tRet;
    public MGGURetInfo tRet;

    /**
     * Accepts tRet as is, null included.
     */
    public MGGUGangUpBeginRsp(final MGGURetInfo tRet) {
        this.tRet = null;
        this.tRet = tRet;
    }

    public MGGUGangUpBeginRsp() {
        this.tRet = null;
    }

    public String className() {
        return "HUYA.MGGUGangUpBeginRsp";
    }

    @Override
    public Object clone() {
        // A refused clone yields null, so callers must check the result.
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
        // Compares exact runtime classes, so instances of different classes are never equal.
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        final MGGUGangUpBeginRsp that = (MGGUGangUpBeginRsp)o;
        return JceUtil.equals(this.tRet, that.tRet);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MGGUGangUpBeginRsp";
    }

    @Override
    public int hashCode() {
        // Works out to 31 + hash(tRet), keeping it in step with equals.
        final int[] hashes = { JceUtil.hashCode(this.tRet) };
        return Arrays.hashCode(hashes);
    }

    @Override
    public void readFrom(final JceInputStream _is) {
        if (MGGUGangUpBeginRsp.cache_tRet == null) {
            MGGUGangUpBeginRsp.cache_tRet = new MGGURetInfo();
        }
        // Read as optional, so a missing tag 0 is not an error.
        this.tRet = (MGGURetInfo) _is.read(MGGUGangUpBeginRsp.cache_tRet, 0, false);
    }

    @Override
    public void writeTo(final JceOutputStream _os) {
        // Only a non-null tRet is encoded; otherwise the struct serializes to no fields.
        if (this.tRet != null) {
            _os.write(this.tRet, 0);
        }
    }

    public static final Parcelable.Creator<MGGUGangUpBeginRsp> CREATOR = new Parcelable.Creator<MGGUGangUpBeginRsp>() {
        // Reverses writeToParcel: it unwraps the byte array into a Jce stream and fills a default
        // instance via readFrom.
        public MGGUGangUpBeginRsp createFromParcel(final Parcel _is) {
            final JceInputStream _jis = new JceInputStream();
            final byte[] _data = _is.createByteArray();
            _jis.warp(_data);
            final MGGUGangUpBeginRsp _r = new MGGUGangUpBeginRsp();
            _r.readFrom(_jis);
            return _r;
        }

        public MGGUGangUpBeginRsp[] newArray(final int _n) {
            return new MGGUGangUpBeginRsp[_n];
        }
    };

    @Override
    public void writeToParcel(final Parcel _os, final int _flags) {
        // Builds the Jce bytes with writeTo and writes them as one array, ignoring _flags.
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
        // Writes tRet with its label at the given indentation level.
        final JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tRet, "tRet");
    }
}
