/*
 * Holds a request with a UserId struct and a long, encoded in JCE form with tId at tag 0 and lUid
 * at tag 1. writeTo and readFrom mirror each other over those tags, and Android parceling reuses
 * the same encoding by storing the JCE bytes as a single byte array.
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

public class GetUserHDAvatarReq extends JceStruct implements Cloneable, Parcelable {

    public UserId tId = null;
    
    public long lUid = 0;

    public GetUserHDAvatarReq() {
    }

    public GetUserHDAvatarReq(UserId tId, long lUid) {
        this.tId = tId;
        this.lUid = lUid;
    }
    
    public String className() {
        return "HUYA.GetUserHDAvatarReq";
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
     * When tId is null, tag 0 is skipped so a reader sees the field as absent, while lUid is
     * always written at tag 1, zero included.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }

        _os.write(this.lUid, 1);
    }

    /**
     * This prototype is shared by every instance and created lazily on the first readFrom. It
     * tells the stream which struct type to decode at tag 0.
     */
    static UserId cache_tId;

    /**
     * Both fields are read as optional (the false flag), and lUid's current value is passed in as
     * the default.
     */
    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }

        this.tId = (UserId)_is.read(cache_tId, 0, false);
        this.lUid = _is.read(this.lUid, 1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.lUid, "lUid");
    }

    /**
     * Requires the exact same runtime class, so subclasses never compare equal. hashCode combines
     * the same two per-field hashes, so equal objects hash alike.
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
        
        GetUserHDAvatarReq _o = (GetUserHDAvatarReq) o;
        return JceUtil.equals(this.tId, _o.tId) && JceUtil.equals(lUid, _o.lUid);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lUid)});
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Parcels through writeTo rather than field by field, so CREATOR must decode the byte array
     * with readFrom in the same tag order.
     */
    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream jos = new JceOutputStream();
        this.writeTo(jos);
        out.writeByteArray(jos.toByteArray());
    }

    public static final Creator<GetUserHDAvatarReq> CREATOR = new Creator<GetUserHDAvatarReq>() {
        public GetUserHDAvatarReq createFromParcel(Parcel source) {
            byte[] bb = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(bb);
            GetUserHDAvatarReq rsp = new GetUserHDAvatarReq();
            rsp.readFrom(jis);
            return rsp;
        }

        @Override
        public GetUserHDAvatarReq[] newArray(int size) {
            return new GetUserHDAvatarReq[size];
        }
    };

    public String fullClassName() {
        return "com.duowan.HUYA.GetUserHDAvatarReq";
    }
}
