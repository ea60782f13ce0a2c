/*
 * Carries a request of a UserId and a long lPid and encodes it in the Jce tagged binary format,
 * with tId on tag 0 and lPid on tag 1, which readFrom decodes from the same tags. The Parcelable
 * side stores those Jce bytes as one byte array, and CREATOR turns them back into an instance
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

/**
 * 集结号 协议
 */
public class QueryGatheringMiroroReq extends JceStruct implements Cloneable, Parcelable {

    public UserId tId;
    public long lPid;
    
    /**
     * With tId left null, writeTo emits only the lPid tag.
     */
    public QueryGatheringMiroroReq() {
        this.tId = null;
        this.lPid = 0L;
    }

    public QueryGatheringMiroroReq(UserId tId, long lPid) {
        this.tId = tId;
        this.lPid = lPid;
    }

    public String className() {
        return "HUYA.QueryGatheringMiroroReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.QueryGatheringMiroroReq";
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Tag 0 is omitted when tId is null, rather than being written empty.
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
        if (_o == null || getClass() != _o.getClass())
            return false;
        QueryGatheringMiroroReq _t = (QueryGatheringMiroroReq) _o;
        return JceUtil.equals(this.tId, _t.tId)
            && JceUtil.equals(this.lPid, _t.lPid);
    }

    @Override
    public int hashCode() {
        // Two field hashes a and b combine as 31 * (31 + a) + b, matching the two fields compared
        // in equals.
        return Arrays.hashCode(new int[] {JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lPid)});
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // cache_tId is a static UserId built on first use and shared by every instance; the reader
        // uses it only to learn which struct type tag 0 holds.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) _is.read(cache_tId, 0, false);
        // A missing tag 1 is tolerated because required is false; the current value is the
        // fallback.
        this.lPid = _is.read(this.lPid, 1, false);
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Shallow copy: the UserId reference is shared between the clone and the original.
            o = (QueryGatheringMiroroReq) super.clone();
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
        // The object is serialized to Jce bytes and written as one array so the Creator can decode
        // it with readFrom.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    static UserId cache_tId;

    public static final Creator<QueryGatheringMiroroReq> CREATOR = new Creator<QueryGatheringMiroroReq>() {
        /**
        * 从序列化后的数据中创建一个JceStruct实例
        *
        * @param in 从父对象的 writeToParcel 写入的数据得到的序列化实例
        * @return JceStruct实例
        */
        @Override
        public QueryGatheringMiroroReq createFromParcel(Parcel in) {
            byte[] _array = in.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_array);
            // A new instance supplies null and zero for any tag not found in the bytes.
            QueryGatheringMiroroReq _r = new QueryGatheringMiroroReq();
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
        public QueryGatheringMiroroReq[] newArray(int size) {
            return new QueryGatheringMiroroReq[size];
        }
    };
}
