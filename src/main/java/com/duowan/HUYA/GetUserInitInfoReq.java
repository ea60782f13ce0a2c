/*
 * Holds a request with a UserId struct, three longs and a list of integers, encoded in JCE form at
 * tags 0 to 4 in field order. writeTo and readFrom mirror each other over those tags, and equals
 * and hashCode cover the same five fields. Android parceling stores the JCE-encoded bytes as one
 * byte array, which CREATOR decodes back through readFrom.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class GetUserInitInfoReq extends JceStruct implements Cloneable, Parcelable {

    public UserId tId = null;

    public long lPid = 0;

    public long lTid = 0;

    public long lSid = 0;

    public ArrayList<Integer> vURIs = null;

    public GetUserInitInfoReq() {
    }

    public GetUserInitInfoReq(UserId tId, long lPid, long lTid, long lSid, ArrayList<Integer> vURIs) {
        this.tId = tId;
        this.lPid = lPid;
        this.lTid = lTid;
        this.lSid = lSid;
        this.vURIs = vURIs;
    }
    
    public String className() {
        return "HUYA.GetUserInitInfoReq";
    }
    
    /**
     * If super.clone() throws CloneNotSupportedException, the exception is swallowed and null is
     * returned.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            
        }

        return o;
    }

    /**
     * tId (tag 0) and vURIs (tag 4) are omitted when null. The three longs at tags 1 to 3 are
     * always written, including zero values.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }

        _os.write(this.lPid, 1);
        _os.write(this.lTid, 2);
        _os.write(this.lSid, 3);
        if (null != this.vURIs) {
            _os.write(this.vURIs, 4);
        }

    }

    /**
     * These static prototypes are shared across all instances and built on the first readFrom.
     * They tell the stream which type to decode for the struct and list tags.
     */
    static UserId cache_tId;
    
    static ArrayList<Integer> cache_vURIs;

    /**
     * Every field is read as optional, and each long passes its current value as the default.
     */
    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }

        this.tId = (UserId) _is.read(cache_tId, 0, false);
        this.lPid = _is.read(this.lPid, 1, false);
        this.lTid = _is.read(this.lTid, 2, false);
        this.lSid = _is.read(this.lSid, 3, false);
        // Generic erasure leaves the list's element type unknown at run time. The prototype
        // therefore carries one sample Integer element (0) so the stream can decode tag 4 as
        // integers.
        if (null == cache_vURIs) {
            cache_vURIs = new ArrayList<Integer>();
            Integer element = Integer.valueOf(0);
            cache_vURIs.add(element);
        }

        this.vURIs = (ArrayList<Integer>) _is.read(cache_vURIs, 4, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.lPid, "lPid");
        _ds.display(this.lTid, "lTid");
        _ds.display(this.lSid, "lSid");
        _ds.display(this.vURIs, "vURIs");
    }

    /**
     * Requires an exact runtime class match, then compares the fields with JceUtil.equals in tag
     * order. It stops at the first mismatch.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (null == o) {
            return false;
        }
        
        if (getClass() != o.getClass()) {
            return false;
        }
        
        GetUserInitInfoReq _o = (GetUserInitInfoReq) o;
        return JceUtil.equals(this.tId, _o.tId) && JceUtil.equals(this.lPid, _o.lPid) && JceUtil.equals(this.lTid, _o.lTid)
                && JceUtil.equals(this.lSid, _o.lSid) && JceUtil.equals(this.vURIs, _o.vURIs);
    }

    /**
     * Hashes the same five fields that equals compares, so equal requests produce equal hash
     * codes.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lPid), JceUtil.hashCode(this.lTid),
                JceUtil.hashCode(this.lSid), JceUtil.hashCode(this.vURIs)});
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream jos = new JceOutputStream();
        this.writeTo(jos);
        out.writeByteArray(jos.toByteArray());
    }

    public static final Creator<GetUserInitInfoReq> CREATOR = new Creator<GetUserInitInfoReq>() {
        // Reverses writeToParcel: the byte array is wrapped into a JceInputStream and decoded into
        // a fresh instance through readFrom.
        public GetUserInitInfoReq createFromParcel(Parcel source) {
            byte[] bb = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(bb);
            GetUserInitInfoReq rsp = new GetUserInitInfoReq();
            rsp.readFrom(jis);
            return rsp;
        }

        @Override
        public GetUserInitInfoReq[] newArray(int size) {
            return new GetUserInitInfoReq[size];
        }
    };

    public String fullClassName() {
        return "com.duowan.HUYA.GetUserInitInfoReq";
    }
}
