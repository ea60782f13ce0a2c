/*
 * Carries a response of four numeric fields, iRetCode, lPid, iMatchSeason and iRankLevel, on Jce
 * tags 0 to 3, and converts it to and from the Jce tagged binary format. It has no nested structs
 * or lists, so it needs no static cache objects and super.clone yields a fully independent copy.
 * For Android Parcel transport writeToParcel stores the Jce bytes as one byte array and CREATOR
 * decodes them with readFrom.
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

public class QueryFacePKSeasonRankLevelRsp extends JceStruct implements Cloneable, Parcelable {

    public int iRetCode;
    public long lPid;
    public int iMatchSeason;
    public int iRankLevel;
    
    /**
     * All four values start at zero, which is also what a freshly decoded field holds when its tag
     * is missing from the input.
     */
    public QueryFacePKSeasonRankLevelRsp() {
        this.iRetCode = 0;
        this.lPid = 0L;
        this.iMatchSeason = 0;
        this.iRankLevel = 0;
    }

    public QueryFacePKSeasonRankLevelRsp(int iRetCode, long lPid, int iMatchSeason, int iRankLevel) {
        this.iRetCode = iRetCode;
        this.lPid = lPid;
        this.iMatchSeason = iMatchSeason;
        this.iRankLevel = iRankLevel;
    }

    public String className() {
        return "HUYA.QueryFacePKSeasonRankLevelRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.QueryFacePKSeasonRankLevelRsp";
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Every field is written unconditionally, zero included, so the encoded form always
        // contains tags 0 through 3, and readFrom must read the same tags.
        _os.write(this.iRetCode, 0);
        _os.write(this.lPid, 1);
        _os.write(this.iMatchSeason, 2);
        _os.write(this.iRankLevel, 3);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Prints the four fields with their names at the given indent level, in tag order.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iRetCode, "iRetCode");
        _ds.display(this.lPid, "lPid");
        _ds.display(this.iMatchSeason, "iMatchSeason");
        _ds.display(this.iRankLevel, "iRankLevel");
    }

    @Override
    public boolean equals(Object _o) {
        if (this == _o)
            return true;
        if (_o == null || getClass() != _o.getClass())
            return false;
        QueryFacePKSeasonRankLevelRsp _t = (QueryFacePKSeasonRankLevelRsp) _o;
        // Two responses are equal only when all four numbers match.
        return JceUtil.equals(this.iRetCode, _t.iRetCode)
            && JceUtil.equals(this.lPid, _t.lPid)
            && JceUtil.equals(this.iMatchSeason, _t.iMatchSeason)
            && JceUtil.equals(this.iRankLevel, _t.iRankLevel);
    }

    @Override
    public int hashCode() {
        // Hashes are folded in field order as 31 * result + h from a start of 1; if the four field
        // hashes were 1, 2, 3 and 4 the result would be 32, then 994, then 30817, then 955331.
        return Arrays.hashCode(new int[] {JceUtil.hashCode(this.iRetCode), JceUtil.hashCode(this.lPid), JceUtil.hashCode(this.iMatchSeason), JceUtil.hashCode(this.iRankLevel)});
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Each read passes the current value as the fallback with required set to false, so a
        // missing tag leaves that field as it was.
        this.iRetCode = _is.read(this.iRetCode, 0, false);
        this.lPid = _is.read(this.lPid, 1, false);
        this.iMatchSeason = _is.read(this.iMatchSeason, 2, false);
        this.iRankLevel = _is.read(this.iRankLevel, 3, false);
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Since every field is a primitive, this shallow copy shares no state with the
            // original.
            o = (QueryFacePKSeasonRankLevelRsp) super.clone();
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
        // Jce bytes from writeTo go into the parcel as one array; createFromParcel must read them
        // back with createByteArray.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    public static final Creator<QueryFacePKSeasonRankLevelRsp> CREATOR = new Creator<QueryFacePKSeasonRankLevelRsp>() {
        /**
        * 从序列化后的数据中创建一个JceStruct实例
        *
        * @param in 从父对象的 writeToParcel 写入的数据得到的序列化实例
        * @return JceStruct实例
        */
        @Override
        public QueryFacePKSeasonRankLevelRsp createFromParcel(Parcel in) {
            byte[] _array = in.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_array);
            // Fields whose tags are absent from the bytes keep the zero defaults of the
            // no-argument constructor.
            QueryFacePKSeasonRankLevelRsp _r = new QueryFacePKSeasonRankLevelRsp();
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
        public QueryFacePKSeasonRankLevelRsp[] newArray(int size) {
            return new QueryFacePKSeasonRankLevelRsp[size];
        }
    };
}
