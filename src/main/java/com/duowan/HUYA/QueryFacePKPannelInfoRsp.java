/*
 * Holds the response fields for a panel query and converts them to and from the Jce tagged binary
 * format, where each field is bound to a fixed numeric tag from 0 to 11. writeTo and readFrom must
 * use the same tag for each field, so adding or reordering a field means changing both and keeping
 * every tag unique. Android Parcel transport reuses the same encoding: writeToParcel stores the
 * Jce bytes as one byte array and CREATOR rebuilds an instance by decoding them with readFrom. The
 * two static cache lists are shared by all instances and give the reader the element type for the
 * two task lists.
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

/**
 * 颜值约战牌面信息查询返回
 */
public class QueryFacePKPannelInfoRsp extends JceStruct implements Cloneable, Parcelable {

    public int iRetCode;
    public long lPid;
    /**
     * 匹配赛季的idx
     */
    public int iMatchSeason;
    /**
     * 当前积分
     */
    public long lCurScore;
    /**
     * 下一个等级所需要的积分
     */
    public long lNextScore;
    /**
     * 当前等级idx
     */
    public int iRankLevel;
    /**
     * 日榜排名
     */
    public long lDayRank;
    /**
     * 周榜排名
     */
    public long lWeekRank;
    /**
     * 每日任务进度信息
     */
    public ArrayList<FacePKMatchTaskInfo> vDailyTask;
    /**
     * 赛季任务进度信息
     */
    public ArrayList<FacePKMatchTaskInfo> vMatchSeasonTask;
    /**
     * 参赛人数
     */
    public long lAttendee;
    /**
     * 体力
     */
    public int iEnergyCardNum;
    
    /**
     * Every number starts at zero and both task lists at null, so a freshly built response writes
     * no tag 8 or 9 until lists are assigned.
     */
    public QueryFacePKPannelInfoRsp() {
        this.iRetCode = 0;
        this.lPid = 0L;
        this.iMatchSeason = 0;
        this.lCurScore = 0L;
        this.lNextScore = 0L;
        this.iRankLevel = 0;
        this.lDayRank = 0L;
        this.lWeekRank = 0L;
        this.vDailyTask = null;
        this.vMatchSeasonTask = null;
        this.lAttendee = 0L;
        this.iEnergyCardNum = 0;
    }

    /**
     * The two lists are stored by reference, so later changes to the caller's lists show up in
     * this object and in what it serializes.
     */
    public QueryFacePKPannelInfoRsp(int iRetCode, long lPid, int iMatchSeason, long lCurScore, long lNextScore, int iRankLevel, long lDayRank, long lWeekRank, ArrayList<FacePKMatchTaskInfo> vDailyTask, ArrayList<FacePKMatchTaskInfo> vMatchSeasonTask, long lAttendee, int iEnergyCardNum) {
        this.iRetCode = iRetCode;
        this.lPid = lPid;
        this.iMatchSeason = iMatchSeason;
        this.lCurScore = lCurScore;
        this.lNextScore = lNextScore;
        this.iRankLevel = iRankLevel;
        this.lDayRank = lDayRank;
        this.lWeekRank = lWeekRank;
        this.vDailyTask = vDailyTask;
        this.vMatchSeasonTask = vMatchSeasonTask;
        this.lAttendee = lAttendee;
        this.iEnergyCardNum = iEnergyCardNum;
    }

    public String className() {
        return "HUYA.QueryFacePKPannelInfoRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.QueryFacePKPannelInfoRsp";
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Tags written here must match the tags read in readFrom; the int and long fields are
        // written even when they are zero.
        _os.write(this.iRetCode, 0);
        _os.write(this.lPid, 1);
        _os.write(this.iMatchSeason, 2);
        _os.write(this.lCurScore, 3);
        _os.write(this.lNextScore, 4);
        _os.write(this.iRankLevel, 5);
        _os.write(this.lDayRank, 6);
        _os.write(this.lWeekRank, 7);
        // A null list is left out of the stream entirely instead of being written as empty, so a
        // reader finds tag 8 absent.
        if (null != this.vDailyTask) {
            _os.write(this.vDailyTask, 8);
        }
        // Same rule for tag 9: a null season task list produces no bytes at all.
        if (null != this.vMatchSeasonTask) {
            _os.write(this.vMatchSeasonTask, 9);
        }
        _os.write(this.lAttendee, 10);
        _os.write(this.iEnergyCardNum, 11);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Prints each field with its name at the given indent level, in tag order, for debug
        // output.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iRetCode, "iRetCode");
        _ds.display(this.lPid, "lPid");
        _ds.display(this.iMatchSeason, "iMatchSeason");
        _ds.display(this.lCurScore, "lCurScore");
        _ds.display(this.lNextScore, "lNextScore");
        _ds.display(this.iRankLevel, "iRankLevel");
        _ds.display(this.lDayRank, "lDayRank");
        _ds.display(this.lWeekRank, "lWeekRank");
        _ds.display(this.vDailyTask, "vDailyTask");
        _ds.display(this.vMatchSeasonTask, "vMatchSeasonTask");
        _ds.display(this.lAttendee, "lAttendee");
        _ds.display(this.iEnergyCardNum, "iEnergyCardNum");
    }

    @Override
    public boolean equals(Object _o) {
        if (this == _o)
            return true;
        // getClass is compared rather than using instanceof, so an instance of a subclass never
        // equals an instance of this class.
        if (_o == null || getClass() != _o.getClass())
            return false;
        QueryFacePKPannelInfoRsp _t = (QueryFacePKPannelInfoRsp) _o;
        // All twelve fields must match, both task lists included.
        return JceUtil.equals(this.iRetCode, _t.iRetCode)
            && JceUtil.equals(this.lPid, _t.lPid)
            && JceUtil.equals(this.iMatchSeason, _t.iMatchSeason)
            && JceUtil.equals(this.lCurScore, _t.lCurScore)
            && JceUtil.equals(this.lNextScore, _t.lNextScore)
            && JceUtil.equals(this.iRankLevel, _t.iRankLevel)
            && JceUtil.equals(this.lDayRank, _t.lDayRank)
            && JceUtil.equals(this.lWeekRank, _t.lWeekRank)
            && JceUtil.equals(this.vDailyTask, _t.vDailyTask)
            && JceUtil.equals(this.vMatchSeasonTask, _t.vMatchSeasonTask)
            && JceUtil.equals(this.lAttendee, _t.lAttendee)
            && JceUtil.equals(this.iEnergyCardNum, _t.iEnergyCardNum);
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode folds the per-field hashes as 31 * result + h starting from 1; with two
        // hashes 2 and 3 that gives 31 * (31 + 2) + 3 = 1026. The same twelve fields feed equals
        // and this method, so equal objects get equal hashes.
        return Arrays.hashCode(new int[] {JceUtil.hashCode(this.iRetCode), JceUtil.hashCode(this.lPid), JceUtil.hashCode(this.iMatchSeason), JceUtil.hashCode(this.lCurScore), JceUtil.hashCode(this.lNextScore), JceUtil.hashCode(this.iRankLevel), JceUtil.hashCode(this.lDayRank), JceUtil.hashCode(this.lWeekRank), JceUtil.hashCode(this.vDailyTask), JceUtil.hashCode(this.vMatchSeasonTask), JceUtil.hashCode(this.lAttendee), JceUtil.hashCode(this.iEnergyCardNum)});
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Each read passes the current field value as the fallback with required set to false, so
        // a tag missing from the stream does not throw.
        this.iRetCode = _is.read(this.iRetCode, 0, false);
        this.lPid = _is.read(this.lPid, 1, false);
        this.iMatchSeason = _is.read(this.iMatchSeason, 2, false);
        this.lCurScore = _is.read(this.lCurScore, 3, false);
        this.lNextScore = _is.read(this.lNextScore, 4, false);
        this.iRankLevel = _is.read(this.iRankLevel, 5, false);
        this.lDayRank = _is.read(this.lDayRank, 6, false);
        this.lWeekRank = _is.read(this.lWeekRank, 7, false);
        // The one-element list is a type template: its single FacePKMatchTaskInfo tells the reader
        // which element type to decode for tag 8. It is built on the first read and then kept in a
        // static field shared by every instance.
        if (cache_vDailyTask == null) {
            cache_vDailyTask = new ArrayList<FacePKMatchTaskInfo>();
            FacePKMatchTaskInfo _item = new FacePKMatchTaskInfo();
            cache_vDailyTask.add(_item);
        }
        // The result is cast unchecked to a list of FacePKMatchTaskInfo; the template list is
        // passed in only to describe the type.
        this.vDailyTask = (ArrayList<FacePKMatchTaskInfo>) _is.read(cache_vDailyTask, 8, false);
        // A separate template list is kept for tag 9, built the same way on first use.
        if (cache_vMatchSeasonTask == null) {
            cache_vMatchSeasonTask = new ArrayList<FacePKMatchTaskInfo>();
            FacePKMatchTaskInfo _item = new FacePKMatchTaskInfo();
            cache_vMatchSeasonTask.add(_item);
        }
        this.vMatchSeasonTask = (ArrayList<FacePKMatchTaskInfo>) _is.read(cache_vMatchSeasonTask, 9, false);
        this.lAttendee = _is.read(this.lAttendee, 10, false);
        this.iEnergyCardNum = _is.read(this.iEnergyCardNum, 11, false);
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // super.clone makes a shallow copy, so the clone shares both task lists with the
            // original.
            o = (QueryFacePKPannelInfoRsp) super.clone();
        } catch (CloneNotSupportedException e) {
        }
        // o stays null only if super.clone threw CloneNotSupportedException, which is swallowed
        // above.
        return o;
    }

    @Override
    public int describeContents() {
        // Zero tells Android that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The whole object is encoded to Jce bytes first and then written as a single byte array;
        // createFromParcel reads that array back with createByteArray, so the two sides must stay
        // paired.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    static ArrayList<FacePKMatchTaskInfo> cache_vDailyTask;

    static ArrayList<FacePKMatchTaskInfo> cache_vMatchSeasonTask;

    public static final Creator<QueryFacePKPannelInfoRsp> CREATOR = new Creator<QueryFacePKPannelInfoRsp>() {
        /**
        * 从序列化后的数据中创建一个JceStruct实例
        *
        * @param in 从父对象的 writeToParcel 写入的数据得到的序列化实例
        * @return JceStruct实例
        */
        @Override
        public QueryFacePKPannelInfoRsp createFromParcel(Parcel in) {
            // Reads the array that writeToParcel wrote and decodes it through readFrom into a new
            // instance, so fields absent from the bytes keep the constructor defaults.
            byte[] _array = in.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_array);
            QueryFacePKPannelInfoRsp _r = new QueryFacePKPannelInfoRsp();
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
        public QueryFacePKPannelInfoRsp[] newArray(int size) {
            return new QueryFacePKPannelInfoRsp[size];
        }
    };
}
