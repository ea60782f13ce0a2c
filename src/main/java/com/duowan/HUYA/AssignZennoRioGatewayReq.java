/*
 * Carries a UserId and two integers, which writeTo encodes with JCE tags 0 to 2 and readFrom
 * decodes in the same order. For Android Parcels, writeToParcel stores the JCE bytes as one byte
 * array and CREATOR decodes them back through readFrom. The static cache_tId is a UserId prototype
 * that the first decode creates and every instance then shares.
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

public class AssignZennoRioGatewayReq extends JceStruct implements Cloneable, Parcelable {

    /**
     * Template for decoding tag 0. readFrom creates it once and every later call reuses it.
     */
    static UserId cache_tId;

    public UserId tId;

    public int iSignalProtocol;

    public int iAppId;

    /**
     * tId starts null, so writeTo on a default instance emits only tags 1 and 2.
     */
    public AssignZennoRioGatewayReq() {
        this.tId = null;
        this.iSignalProtocol = 0;
        this.iAppId = 0;
    }

    public String className() {
        return "HUYA.AssignZennoRioGatewayReq";

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Keeps the given UserId reference, so later changes to that object show through in this
     * request and its encoding.
     */
    public AssignZennoRioGatewayReq(UserId tId, int iSignalProtocol, int iAppId) {
        this.tId = tId;
        this.iSignalProtocol = iSignalProtocol;
        this.iAppId = iAppId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AssignZennoRioGatewayReq that = (AssignZennoRioGatewayReq) o;
        return (
                (JceUtil.equals(this.tId, that.tId)) &&
                (JceUtil.equals(this.iSignalProtocol, that.iSignalProtocol)) &&
                (JceUtil.equals(this.iAppId, that.iAppId)) &&
                true
        );
    }

    public String fullClassName() {
        return "com.duowan.HUYA.AssignZennoRioGatewayReq";

    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                    JceUtil.hashCode(this.tId),
                    JceUtil.hashCode(this.iSignalProtocol),
                    JceUtil.hashCode(this.iAppId),
                 }
        );
    }

    @Override
    public Object clone() {
        Object cloned = null;
        // If super.clone() throws CloneNotSupportedException, the exception is dropped and null is
        // returned.
        try {
            cloned = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return cloned;
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.iSignalProtocol, "iSignalProtocol");
        _ds.display(this.iAppId, "iAppId");
    }

    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        // Passes the shared prototype rather than this.tId, so the previous tId is never the
        // fallback. The two int reads below do pass their current values and keep them when their
        // tag is absent.
        this.tId = (UserId) _is.read(cache_tId, 0, false);
        this.iSignalProtocol = (int) _is.read(this.iSignalProtocol, 1, false);
        this.iAppId = (int) _is.read(this.iAppId, 2, false);
    }

    public void writeTo(JceOutputStream _os) {
        // A null tId is skipped entirely, while both ints are written unconditionally.
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
        _os.write(this.iSignalProtocol, 1);
        _os.write(this.iAppId, 2);
    }

    public static final Creator<AssignZennoRioGatewayReq> CREATOR = new Creator<AssignZennoRioGatewayReq>() {
        @Override
        public AssignZennoRioGatewayReq createFromParcel(Parcel source) {
            // Expects exactly the single byte array that writeToParcel writes below, holding the
            // whole JCE encoding.
            byte[] b = source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(b);
            AssignZennoRioGatewayReq jceStruct = new AssignZennoRioGatewayReq();
            jceStruct.readFrom(_is);
            return jceStruct;
        }

        @Override
        public AssignZennoRioGatewayReq[] newArray(int size) {
            return new AssignZennoRioGatewayReq[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        dest.writeByteArray(_os.toByteArray());
    }
}
