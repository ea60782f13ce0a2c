/*
 * Holds a request as a Jce struct made of a UserId under tag 0 and a long lPid under tag 1.
 * writeTo and readFrom handle those tags in the same order, and the Parcelable methods pass the
 * same Jce bytes as one byte array. Equality and hashing use both fields.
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

public class QueryFacePKPannelInfoReq extends JceStruct implements Cloneable, Parcelable {

    /**
     * Static UserId shared by every instance and created lazily on the first readFrom, to give the
     * tag 0 read its expected type.
     */
    static UserId cache_tId;
    public UserId tId = null;
    public long lPid = 0;

    public String className() {
        return "HUYA.QueryFacePKPannelInfoReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.QueryFacePKPannelInfoReq";
    }

    public QueryFacePKPannelInfoReq() {
    }

    public QueryFacePKPannelInfoReq(UserId tId, long lPid) {
        this.tId = tId;
        this.lPid = lPid;
    }

    @Override
    public Object clone() {
        // Shallow copy, so the clone shares the same tId object with the original.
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
        QueryFacePKPannelInfoReq t = (QueryFacePKPannelInfoReq) o;
        // Two requests are equal only when both tId and lPid match, the same two fields hashCode
        // combines.
        return (JceUtil.equals(tId, t.tId)
                && JceUtil.equals(lPid, t.lPid));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[] {
                JceUtil.hashCode(tId),
                JceUtil.hashCode(lPid),
        });
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null tId is skipped, so only tag 1 is written.
        if (null != this.tId) {
            _os.write(tId, 0);
        }
        _os.write(this.lPid, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        // Tag 0 is read as optional; if it is missing, tId comes from what the stream returns for
        // the cache_tId default.
        this.tId = (UserId) _is.read(cache_tId, 0, false);
        // If tag 1 is absent, lPid keeps its current value, 0 on a new instance.
        this.lPid = _is.read(this.lPid, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.lPid, "lPid");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<QueryFacePKPannelInfoReq> CREATOR = new Parcelable.Creator<QueryFacePKPannelInfoReq>() {

        public QueryFacePKPannelInfoReq createFromParcel(Parcel _is) {
            // Reads back the byte array that writeToParcel produced and fills a new instance
            // through readFrom.
            JceInputStream jce = new JceInputStream();
            jce.warp(_is.createByteArray());
            QueryFacePKPannelInfoReq _jce = new QueryFacePKPannelInfoReq();
            _jce.readFrom(jce);
            return _jce;
        }

        public QueryFacePKPannelInfoReq[] newArray(int size) {
            return new QueryFacePKPannelInfoReq[size];
        }
    };

    @Override
    public void writeToParcel(Parcel _os, int flags) {
        // Encodes the struct with writeTo and stores the result as one byte array, the form
        // createFromParcel expects.
        JceOutputStream jce = new JceOutputStream();
        writeTo(jce);
        _os.writeByteArray(jce.toByteArray());
    }

}
