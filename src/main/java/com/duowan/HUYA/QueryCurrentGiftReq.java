/*
 * Holds a gift query request as a Jce struct made of a UserId and three long ids, serialized under
 * tags 0 to 3. writeTo and readFrom handle the same tags in the same order, so changing one means
 * changing the other. The Parcelable methods reuse that encoding: writeToParcel stores the Jce
 * bytes as one byte array, and CREATOR decodes that array back through readFrom.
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

public class QueryCurrentGiftReq extends JceStruct implements Cloneable, Parcelable {

    /**
     * Static and shared by every instance, built lazily on the first readFrom and handed to the
     * tag 0 read to supply the expected UserId type.
     */
    static UserId cache_tId;
    public UserId tId = null;
    public long lTid = 0;
    public long lSid = 0;
    public long lLiveId = 0;

    public String className() {
        return "HUYA.QueryCurrentGiftReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.QueryCurrentGiftReq";
    }

    public QueryCurrentGiftReq() {
    }

    public QueryCurrentGiftReq(UserId tId, long lTid, long lSid, long lLiveId) {
        this.tId = tId;
        this.lTid = lTid;
        this.lSid = lSid;
        this.lLiveId = lLiveId;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass())
            return false;
        QueryCurrentGiftReq t = (QueryCurrentGiftReq) o;
        // Compares all four fields, matching the fields hashed in hashCode, so equal requests hash
        // alike.
        return (JceUtil.equals(tId, t.tId)
                && JceUtil.equals(lTid, t.lTid)
                && JceUtil.equals(lSid, t.lSid)
                && JceUtil.equals(lLiveId, t.lLiveId));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[] {
                JceUtil.hashCode(tId),
                JceUtil.hashCode(lTid),
                JceUtil.hashCode(lSid),
                JceUtil.hashCode(lLiveId),
        });
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // tId is written only when non-null, and readFrom treats tag 0 as optional, so a null tId
        // travels as an absent tag.
        if (null != this.tId) {
            _os.write(tId, 0);
        }
        _os.write(this.lTid, 1);
        _os.write(this.lSid, 2);
        _os.write(this.lLiveId, 3);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        // Every read passes false as required, so a missing tag leaves the passed default: a fresh
        // instance keeps 0 for each long.
        this.tId = (UserId) _is.read(cache_tId, 0, false);
        this.lTid = _is.read(this.lTid, 1, false);
        this.lSid = _is.read(this.lSid, 2, false);
        this.lLiveId = _is.read(this.lLiveId, 3, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.lTid, "lTid");
        _ds.display(this.lSid, "lSid");
        _ds.display(this.lLiveId, "lLiveId");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<QueryCurrentGiftReq> CREATOR = new Parcelable.Creator<QueryCurrentGiftReq>() {

        public QueryCurrentGiftReq createFromParcel(Parcel _is) {
            // Decodes the byte array written by writeToParcel into a new instance through
            // readFrom.
            JceInputStream jce = new JceInputStream();
            jce.warp(_is.createByteArray());
            QueryCurrentGiftReq _jce = new QueryCurrentGiftReq();
            _jce.readFrom(jce);
            return _jce;
        }

        public QueryCurrentGiftReq[] newArray(int size) {
            return new QueryCurrentGiftReq[size];
        }
    };

    @Override
    public void writeToParcel(Parcel _os, int flags) {
        JceOutputStream jce = new JceOutputStream();
        writeTo(jce);
        _os.writeByteArray(jce.toByteArray());
    }

}
