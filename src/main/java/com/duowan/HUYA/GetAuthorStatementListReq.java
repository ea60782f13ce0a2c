/*
 * Request carrying one UserId struct as JCE tag 0. writeTo encodes it only when it is present, and
 * readFrom decodes it as optional. The Parcelable methods store the encoded bytes as a single byte
 * array and decode them back the same way. equals and hashCode depend only on that field.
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

public class GetAuthorStatementListReq extends JceStruct implements Cloneable, Parcelable {

    public GetAuthorStatementListReq() {
        // The id starts null, so encoding a default instance produces an empty body.
        this.tId = null;
    }

    public static final Parcelable.Creator<GetAuthorStatementListReq> CREATOR = new Parcelable.Creator<GetAuthorStatementListReq>() {

        @Override
        public GetAuthorStatementListReq createFromParcel(Parcel in) {
            // Expects the byte array from writeToParcel and hands it to readFrom on a new default
            // instance.
            byte[] bytes = in.createByteArray();
            JceInputStream bis = new JceInputStream();
            bis.warp(bytes);
            GetAuthorStatementListReq jceStruct = new GetAuthorStatementListReq();
            jceStruct.readFrom(bis);
            return jceStruct;
        }

        @Override
        public GetAuthorStatementListReq[] newArray(int size) {
            return new GetAuthorStatementListReq[size];
        }
    };

    public UserId tId;

    public GetAuthorStatementListReq(UserId tId) {
        this.tId = tId;
    }

    public String className() {
        return "HUYA.GetAuthorStatementListReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetAuthorStatementListReq";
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
        // Skipping a null id leaves tag 0 out; the optional read on the decode side handles that.
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }
    }

    /**
     * Static UserId shared by all instances; it serves only as the type template for decoding tag
     * 0.
     */
    static UserId cache_tId;

    @Override
    public void readFrom(JceInputStream _is) {
        // Built lazily on the first readFrom and reused afterwards.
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
        GetAuthorStatementListReq other = (GetAuthorStatementListReq)_o;
        // Equality covers the single id field, after the exact-class check.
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
