/*
 * Request body holding a UserId struct at tag 0 and a long presenter uid at tag 1, in the JCE
 * tagged encoding. writeTo and readFrom must agree on those tags. Parcel support wraps the encoded
 * bytes in a single byte array and decodes them again through readFrom. equals and hashCode cover
 * both fields through JceUtil.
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

public class GetAuditorListReq extends JceStruct implements Cloneable, Parcelable {

    public GetAuditorListReq() {
        this.tId = null;
        // A fresh instance still encodes tag 1 with the value 0, because writeTo always writes the
        // long.
        this.lPresenterUid = 0L;
    }

    public static final Parcelable.Creator<GetAuditorListReq> CREATOR = new Parcelable.Creator<GetAuditorListReq>() {

        @Override
        public GetAuditorListReq createFromParcel(Parcel in) {
            // Rebuilds the object from the byte array that writeToParcel produced; the field
            // values come from readFrom, not from the constructor.
            byte[] bytes = in.createByteArray();
            JceInputStream bis = new JceInputStream();
            bis.warp(bytes);
            GetAuditorListReq jceStruct = new GetAuditorListReq();
            jceStruct.readFrom(bis);
            return jceStruct;
        }

        @Override
        public GetAuditorListReq[] newArray(int size) {
            return new GetAuditorListReq[size];
        }
    };

    public UserId tId;
    public long lPresenterUid;

    public GetAuditorListReq(UserId tId, long lPresenterUid) {
        this.tId = tId;
        this.lPresenterUid = lPresenterUid;
    }

    public String className() {
        return "HUYA.GetAuditorListReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetAuditorListReq";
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
        // Only the struct can be absent; the long is a primitive with no null state, so it is
        // written every time.
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }

        _os.write(this.lPresenterUid, 1);
    }

    /**
     * Static template UserId that tells the stream which struct type to decode at tag 0; it is
     * created lazily and shared by all instances.
     */
    static UserId cache_tId;

    @Override
    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        tId = (UserId) _is.read(cache_tId, 0, false);

        // The current value is passed as the default, so if tag 1 is missing the field keeps its
        // value, which is 0 on an instance built by CREATOR.
        lPresenterUid = _is.read(lPresenterUid, 1, false);

    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.lPresenterUid, "lPresenterUid");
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
        GetAuditorListReq other = (GetAuditorListReq)_o;
        // Compares both fields through JceUtil after the exact-class check above, matching the two
        // values hashCode combines.
        return JceUtil.equals(this.tId,other.tId) && JceUtil.equals(this.lPresenterUid,other.lPresenterUid);
    }

    @Override
    public int hashCode() {
        int[] __array = new int[] {
                JceUtil.hashCode(this.tId),
                JceUtil.hashCode(this.lPresenterUid)};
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
