/*
 * Carries a face-ranking reply: a top-three list and a full ranked list of FaceRankPresenterInfo
 * entries, plus a rank, an lPid value and a rank change. The reply is encoded in the JCE tagged
 * format. writeTo emits tags 0 to 4 in field order, and readFrom reads the same tags, with each
 * list element encoded and decoded by FaceRankPresenterInfo itself. The Parcelable methods wrap
 * that JCE encoding in a single byte array.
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

public class FaceRankPresenterRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * 前三名排行
     */
    public ArrayList<FaceRankPresenterInfo> vTop3 = null;

    /**
     * 排行榜主播列表
     */
    public ArrayList<FaceRankPresenterInfo> vRankList = null;

    /**
     * 我的排名
     */
    public int iRank = 0;

    public long lPid = 0;

    /**
     * 排名涨跌
     */
    public int iRankRange = 0;

    public FaceRankPresenterRsp() {
    }

    /**
     * Keeps references to the passed lists rather than copying them, so later changes to those
     * lists show through this object.
     */
    public FaceRankPresenterRsp(ArrayList<FaceRankPresenterInfo> vTop3, ArrayList<FaceRankPresenterInfo> vRankList, int iRank, long lPid, int iRankRange) {
        this.vTop3 = vTop3;
        this.vRankList = vRankList;
        this.iRank = iRank;
        this.lPid = lPid;
        this.iRankRange = iRankRange;
    }

    public String className() {
        return "HUYA.FaceRankPresenterRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.FaceRankPresenterRsp";
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null list is left out of the stream entirely, while the int and long fields below are
        // always written, even when zero.
        if (null != this.vTop3) {
            _os.write(this.vTop3, 0);
        }

        if (null != this.vRankList) {
            _os.write(this.vRankList, 1);
        }

        _os.write(this.iRank, 2);
        _os.write(this.lPid, 3);
        _os.write(this.iRankRange, 4);
    }

    /**
     * Static list templates shared by all instances; readFrom fills each one lazily with a single
     * default FaceRankPresenterInfo so the stream knows what element type to decode.
     */
    static ArrayList<FaceRankPresenterInfo> cache_vTop3;
    static ArrayList<FaceRankPresenterInfo> cache_vRankList;

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.vTop3, "vTop3");
        _ds.display(this.vRankList, "vRankList");
        _ds.display(this.iRank, "iRank");
        _ds.display(this.lPid, "lPid");
        _ds.display(this.iRankRange, "iRankRange");
    }


    @Override
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (_o == null || getClass() != _o.getClass()) {
            return false;
        }

        FaceRankPresenterRsp t = (FaceRankPresenterRsp) _o;
        return (
            JceUtil.equals(this.vTop3, t.vTop3) &&
            JceUtil.equals(this.vRankList, t.vRankList) &&
            JceUtil.equals(this.iRank, t.iRank) &&
            JceUtil.equals(this.lPid, t.lPid) &&
            JceUtil.equals(this.iRankRange, t.iRankRange)
        );
    }

    @Override
    public int hashCode() {
        // Five slots, one per field in the order equals compares them, combined by Arrays.hashCode
        // so equal replies hash alike.
        int[] arr = new int[5];
        arr[0] = JceUtil.hashCode(this.vTop3);
        arr[1] = JceUtil.hashCode(this.vRankList);
        arr[2] = JceUtil.hashCode(this.iRank);
        arr[3] = JceUtil.hashCode(this.lPid);
        arr[4] = JceUtil.hashCode(this.iRankRange);
        return Arrays.hashCode(arr);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The template is built once on first use and reused by every later read on any instance.
        if (null == cache_vTop3) {
            cache_vTop3 = new ArrayList<FaceRankPresenterInfo>();
            FaceRankPresenterInfo info = new FaceRankPresenterInfo();
            cache_vTop3.add(info);
        }
        // Both lists are read as optional, so a reply without tag 0 or 1 still decodes; the
        // unchecked cast relies on the template being a list of FaceRankPresenterInfo.
        this.vTop3 = (ArrayList<FaceRankPresenterInfo>) _is.read(cache_vTop3, 0, false);
        if (null == cache_vRankList) {
            cache_vRankList = new ArrayList<FaceRankPresenterInfo>();
            FaceRankPresenterInfo info = new FaceRankPresenterInfo();
            cache_vRankList.add(info);
        }
        this.vRankList = (ArrayList<FaceRankPresenterInfo>) _is.read(cache_vRankList, 1, false);
        // Scalar tags 2 to 4 come after the lists, in the same order writeTo uses.
        this.iRank = _is.read(this.iRank, 2, false);
        this.lPid = _is.read(this.lPid, 3, false);
        this.iRankRange = _is.read(this.iRankRange, 4, false);
    }

    @Override
    public Object clone() {
        // Returns null when the superclass clone throws CloneNotSupportedException, so callers
        // must check the result.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }

        return o;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel holds only the JCE bytes from writeTo, written as one byte array.
        JceOutputStream jos = new JceOutputStream();
        this.writeTo(jos);
        byte[] data = jos.toByteArray();
        dest.writeByteArray(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FaceRankPresenterRsp> CREATOR = new Creator<FaceRankPresenterRsp>() {
        @Override
        public FaceRankPresenterRsp createFromParcel(Parcel source) {
            // Reads back the single byte array written by writeToParcel and decodes it into a new
            // instance through readFrom.
            byte[] data = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(data);
            FaceRankPresenterRsp t = new FaceRankPresenterRsp();
            t.readFrom(jis);
            return t;
        }

        @Override
        public FaceRankPresenterRsp[] newArray(int size) {
            return new FaceRankPresenterRsp[size];
        }
    };

    public ArrayList<FaceRankPresenterInfo> getVRankList() {
        return vRankList;
    }

    public ArrayList<FaceRankPresenterInfo> getVTop3() {
        return vTop3;
    }

    public int getIRank() {
        return iRank;
    }

    public int getIRankRange() {
        return iRankRange;
    }
}
