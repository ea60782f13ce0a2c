/*
 * Holds a response with a nested MGGURetInfo at Jce tag 0 and a long lGameUpId at tag 1, and moves
 * it between the Jce tagged binary format and Android Parcels. writeTo and readFrom define the
 * wire layout, and the Parcel methods reuse them by carrying the encoded bytes as one byte array,
 * so a tag change must be made in both methods at once. equals, hashCode and display cover the
 * same two fields.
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

public class MGGUCruitBeginRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Created lazily on the first readFrom and shared by all instances; it is only handed to the
     * stream as the template for decoding tag 0.
     */
    static MGGURetInfo cache_tRet;
    public MGGURetInfo tRet;
    public long lGameUpId;

    public MGGUCruitBeginRsp() {
        this.tRet = null;
        this.lGameUpId = 0;
    }

    /**
     * Stores both arguments as given; a null tRet makes writeTo leave tag 0 out.
     */
    public MGGUCruitBeginRsp(final MGGURetInfo tRet, final long lGameUpId) {
        this.tRet = tRet;
        this.lGameUpId = lGameUpId;
    }

    public String className() {
        return "HUYA.MGGUCruitBeginRsp";
    }

    @Override
    public Object clone() {
        // Returns null instead of throwing if the superclass refuses to clone.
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
        // Uses getClass rather than instanceof, so a subclass instance never equals an instance of
        // this class.
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        final MGGUCruitBeginRsp that = (MGGUCruitBeginRsp)o;
        return JceUtil.equals(this.tRet, that.tRet) && JceUtil.equals(this.lGameUpId, that.lGameUpId);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MGGUCruitBeginRsp";
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode folds the field hashes as 31*(31+h0)+h1, so instances that are equal
        // under equals get the same hash.
        final int[] hashes = { JceUtil.hashCode(this.tRet), JceUtil.hashCode(this.lGameUpId) };
        return Arrays.hashCode(hashes);
    }

    @Override
    public void readFrom(final JceInputStream _is) {
        if (MGGUCruitBeginRsp.cache_tRet == null) {
            MGGUCruitBeginRsp.cache_tRet = new MGGURetInfo();
        }
        // Both tags are read as optional (false), so a stream that lacks either one is still
        // accepted.
        this.tRet = (MGGURetInfo) _is.read(MGGUCruitBeginRsp.cache_tRet, 0, false);
        // The current value, 0 after the default constructor, is passed in and returned when tag 1
        // is absent.
        this.lGameUpId = _is.read(this.lGameUpId, 1, false);
    }

    @Override
    public void writeTo(final JceOutputStream _os) {
        // A null tRet is skipped, so tag 0 can be missing from the output, while lGameUpId is
        // written every time.
        if (this.tRet != null) {
            _os.write(this.tRet, 0);
        }
        _os.write(this.lGameUpId, 1);
    }

    public static final Parcelable.Creator<MGGUCruitBeginRsp> CREATOR = new Parcelable.Creator<MGGUCruitBeginRsp>() {
        // Mirrors writeToParcel by reading back the single byte array, wrapping it in a Jce stream
        // and decoding into a new default instance.
        public MGGUCruitBeginRsp createFromParcel(final Parcel _is) {
            final JceInputStream _jis = new JceInputStream();
            final byte[] _data = _is.createByteArray();
            _jis.warp(_data);
            final MGGUCruitBeginRsp _r = new MGGUCruitBeginRsp();
            _r.readFrom(_jis);
            return _r;
        }

        public MGGUCruitBeginRsp[] newArray(final int _n) {
            return new MGGUCruitBeginRsp[_n];
        }
    };

    @Override
    public void writeToParcel(final Parcel _os, final int _flags) {
        // Ignores _flags and stores the whole Jce encoding as one byte array.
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
        final JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tRet, "tRet");
        _ds.display(this.lGameUpId, "lGameUpId");
    }
}
