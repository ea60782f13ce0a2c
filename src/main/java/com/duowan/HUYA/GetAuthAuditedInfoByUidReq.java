/*
 * Request carrying a single UserId struct as JCE tag 0. writeTo and readFrom are the encode and
 * decode halves for that tag. The Parcelable methods reuse them by wrapping the encoded bytes in
 * one byte array. equals and hashCode depend only on that one field.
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

public class GetAuthAuditedInfoByUidReq extends JceStruct implements Cloneable, Parcelable {

    public GetAuthAuditedInfoByUidReq() {
        // With tId null, the default instance encodes to an empty body.
        this.tId = null;
    }

    public static final Parcelable.Creator<GetAuthAuditedInfoByUidReq> CREATOR = new Parcelable.Creator<GetAuthAuditedInfoByUidReq>() {

        @Override
        public GetAuthAuditedInfoByUidReq createFromParcel(Parcel in) {
            // Reads the byte array written by writeToParcel and fills a new default instance
            // through readFrom.
            byte[] bytes = in.createByteArray();
            JceInputStream bis = new JceInputStream();
            bis.warp(bytes);
            GetAuthAuditedInfoByUidReq jceStruct = new GetAuthAuditedInfoByUidReq();
            jceStruct.readFrom(bis);
            return jceStruct;
        }

        @Override
        public GetAuthAuditedInfoByUidReq[] newArray(int size) {
            return new GetAuthAuditedInfoByUidReq[size];
        }
    };

    public UserId tId;

    public GetAuthAuditedInfoByUidReq(UserId tId) {
        this.tId = tId;
    }

    public String className() {
        return "HUYA.GetAuthAuditedInfoByUidReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetAuthAuditedInfoByUidReq";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream bos = new JceOutputStream();
        writeTo(bos);
        out.writeByteArray(bos.toByteArray());
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null id is left out, so tag 0 is absent; readFrom reads it as optional.
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }
    }

    /**
     * Static template instance shared by all objects; it only tells the stream which struct type
     * tag 0 holds.
     */
    static UserId cache_tId;

    @Override
    public void readFrom(JceInputStream _is) {
        // Created on the first decode and reused afterwards.
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        tId = (UserId) _is.read(cache_tId, 0, false);

    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
    }

    @Override
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (_o == null) {
            return false;
        }
        if (getClass() != _o.getClass()) {
            return false;
        }
        GetAuthAuditedInfoByUidReq other = (GetAuthAuditedInfoByUidReq)_o;
        // Compares the single field through JceUtil after the exact-class check.
        return JceUtil.equals(this.tId,other.tId);
    }

    @Override
    public int hashCode() {
        int[] __array = new int[] {
                JceUtil.hashCode(this.tId)};
        return Arrays.hashCode(__array);
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Returns null if the superclass throws CloneNotSupportedException.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }
}
