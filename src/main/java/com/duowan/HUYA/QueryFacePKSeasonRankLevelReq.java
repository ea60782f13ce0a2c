/*
 * Carries a request made of a UserId and a long lPid and converts it to and from the Jce tagged
 * binary format, with tId on tag 0 and lPid on tag 1. writeTo and readFrom must agree on these
 * tags. Parcel transport wraps the same Jce bytes in one byte array, and CREATOR decodes them back
 * through readFrom.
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

public class QueryFacePKSeasonRankLevelReq extends JceStruct implements Cloneable, Parcelable {

    public UserId tId;
    public long lPid;
    
    /**
     * tId starts as null, so until it is set the encoded request holds only tag 1.
     */
    public QueryFacePKSeasonRankLevelReq() {
        this.tId = null;
        this.lPid = 0L;
    }

    public QueryFacePKSeasonRankLevelReq(UserId tId, long lPid) {
        this.tId = tId;
        this.lPid = lPid;
    }

    public String className() {
        return "HUYA.QueryFacePKSeasonRankLevelReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.QueryFacePKSeasonRankLevelReq";
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null tId is skipped rather than written, so the receiving side sees tag 0 as absent.
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
        _os.write(this.lPid, 1);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.lPid, "lPid");
    }

    @Override
    public boolean equals(Object _o) {
        if (this == _o)
            return true;
        // getClass equality means a subclass instance is never equal to this class.
        if (_o == null || getClass() != _o.getClass())
            return false;
        QueryFacePKSeasonRankLevelReq _t = (QueryFacePKSeasonRankLevelReq) _o;
        return JceUtil.equals(this.tId, _t.tId)
            && JceUtil.equals(this.lPid, _t.lPid);
    }

    @Override
    public int hashCode() {
        // With hashes a for tId and b for lPid, Arrays.hashCode gives 31 * (31 + a) + b; both
        // fields also take part in equals.
        return Arrays.hashCode(new int[] {JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lPid)});
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The static cache_tId is created on the first read and shared by all instances; it only
        // tells the reader which struct type to decode for tag 0.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) _is.read(cache_tId, 0, false);
        // required is false and the current value is the fallback, so a stream without tag 1 does
        // not throw.
        this.lPid = _is.read(this.lPid, 1, false);
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // The copy is shallow, so the clone and the original share one UserId object.
            o = (QueryFacePKSeasonRankLevelReq) super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Encodes with writeTo and stores the bytes as one array, which createFromParcel reads
        // back with createByteArray.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    static UserId cache_tId;

    public static final Creator<QueryFacePKSeasonRankLevelReq> CREATOR = new Creator<QueryFacePKSeasonRankLevelReq>() {
        /**
        * 从序列化后的数据中创建一个JceStruct实例
        *
        * @param in 从父对象的 writeToParcel 写入的数据得到的序列化实例
        * @return JceStruct实例
        */
        @Override
        public QueryFacePKSeasonRankLevelReq createFromParcel(Parcel in) {
            byte[] _array = in.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_array);
            // A fresh instance gives defaults of null and zero for any tag the bytes lack.
            QueryFacePKSeasonRankLevelReq _r = new QueryFacePKSeasonRankLevelReq();
            _r.readFrom(_is);
            return _r;
        }
    
        /**
        * 创建指定大小的JceStruct数组
        *
        * @param size 数组大小
        * @return JceStruct数组
        */
        @Override
        public QueryFacePKSeasonRankLevelReq[] newArray(int size) {
            return new QueryFacePKSeasonRankLevelReq[size];
        }
    };
}
