/*
 * Wraps an optional UserId at Jce tag 0 as a request struct with the same shape as the begin
 * request. Jce encoding goes through writeTo and readFrom, and the Parcelable members carry that
 * encoding as one byte array, so editing the tag in one place changes both transports. equals,
 * hashCode and display depend only on tId.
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

public class MGGUGangUpEndReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Static and filled in once by the first readFrom; all later decodes reuse it as the tag-0
     * template.
     */
    static UserId cache_tId;
    public UserId tId;

    /**
     * Keeps the caller's reference, which may be null.
     */
    public MGGUGangUpEndReq(final UserId tId) {
        this.tId = null;
        this.tId = tId;
    }

    public MGGUGangUpEndReq() {
        this.tId = null;
    }

    public String className() {
        return "HUYA.MGGUGangUpEndReq";
    }

    @Override
    public Object clone() {
        // Yields null instead of throwing when the superclass declines to clone.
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
        // Requires identical runtime classes, not just assignability.
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        final MGGUGangUpEndReq that = (MGGUGangUpEndReq)o;
        return JceUtil.equals(this.tId, that.tId);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MGGUGangUpEndReq";
    }

    @Override
    public int hashCode() {
        // Evaluates to 31 + hash(tId), matching the single field that equals checks.
        final int[] hashes = { JceUtil.hashCode(this.tId) };
        return Arrays.hashCode(hashes);
    }

    @Override
    public void readFrom(final JceInputStream _is) {
        if (MGGUGangUpEndReq.cache_tId == null) {
            MGGUGangUpEndReq.cache_tId = new UserId();
        }
        // Tag 0 is not required, so a stream without it is still accepted.
        this.tId = (UserId) _is.read(MGGUGangUpEndReq.cache_tId, 0, false);
    }

    @Override
    public void writeTo(final JceOutputStream _os) {
        // With tId null nothing is written at all.
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }
    }

    public static final Parcelable.Creator<MGGUGangUpEndReq> CREATOR = new Parcelable.Creator<MGGUGangUpEndReq>() {
        // Must read exactly the one byte array that writeToParcel writes, then decode it into a
        // new instance.
        public MGGUGangUpEndReq createFromParcel(final Parcel _is) {
            final JceInputStream _jis = new JceInputStream();
            final byte[] _data = _is.createByteArray();
            _jis.warp(_data);
            final MGGUGangUpEndReq _r = new MGGUGangUpEndReq();
            _r.readFrom(_jis);
            return _r;
        }

        public MGGUGangUpEndReq[] newArray(final int _n) {
            return new MGGUGangUpEndReq[_n];
        }
    };

    @Override
    public void writeToParcel(final Parcel _os, final int _flags) {
        // Routes through writeTo so the Parcel payload equals the Jce bytes; _flags has no effect.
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
        // Appends tId, labelled, at indentation _level.
        final JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
    }
}
