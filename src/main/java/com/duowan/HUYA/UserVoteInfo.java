/*
 * Records one user's vote: the vote id, a personal id, the chosen option, the side, the fan badge
 * level and the vote count, encoded as JCE tags 0 through 5. All six fields are primitives, so
 * writeTo writes every tag, and readFrom reads each one back with the same order and numbering.
 * Equality requires all six fields to match, clone copies them field by field, and display prints
 * them in tag order.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 用户投票明细(内部使用，供上报使用)
 */

public final class UserVoteInfo extends JceStruct implements Cloneable {


    /**
     * 获取类名
     */
    public String className() {
        return "HUYA.UserVoteInfo";
    }

    /**
     * 获取类名
     */

    public String fullClassName() {
        return "com.duowan.HUYA.UserVoteInfo";
    }

    /**
     * Runs each initializer value through its setter, so every count and id starts at 0.
     */
    public UserVoteInfo() {

        setIVoteId(this.iVoteId);

        setLPid(this.lPid);

        setIOptionId(this.iOptionId);

        setISelSideCnt(this.iSelSideCnt);

        setIFansLv(this.iFansLv);

        setIVoteNum(this.iVoteNum);

    }

    /**
     * Arguments are stored as given with no range checks, so an iSelSideCnt outside 1 and 2 is
     * accepted.
     */
    public UserVoteInfo(int iVoteId, long lPid, int iOptionId, int iSelSideCnt, int iFansLv, int iVoteNum) {

        setIVoteId(iVoteId);

        setLPid(lPid);

        setIOptionId(iOptionId);

        setISelSideCnt(iSelSideCnt);

        setIFansLv(iFansLv);

        setIVoteNum(iVoteNum);

    }


    /**
     * 投票ID
     */
    public int iVoteId = 0;


    /**
     * 投票ID
     */
    public int getIVoteId() {
        return this.iVoteId;
    }


    /**
     * 投票ID
     */
    public void setIVoteId(int iVoteId) {
        this.iVoteId = iVoteId;
    }

    /**
     * 个人ID
     */
    public long lPid = 0L;


    /**
     * 个人ID
     */
    public long getLPid() {
        return this.lPid;
    }


    /**
     * 个人ID
     */
    public void setLPid(long lPid) {
        this.lPid = lPid;
    }

    /**
     * 选中选项
     */
    public int iOptionId = 0;


    /**
     * 选中选项
     */
    public int getIOptionId() {
        return this.iOptionId;
    }


    /**
     * 选中选项
     */
    public void setIOptionId(int iOptionId) {
        this.iOptionId = iOptionId;
    }

    /**
     * 选中边 1,2
     */
    public int iSelSideCnt = 0;


    /**
     * 选中边 1,2
     */
    public int getISelSideCnt() {
        return this.iSelSideCnt;
    }


    /**
     * 选中边 1,2
     */
    public void setISelSideCnt(int iSelSideCnt) {
        this.iSelSideCnt = iSelSideCnt;
    }

    /**
     * 粉丝牌子等级
     */
    public int iFansLv = 0;


    /**
     * 粉丝牌子等级
     */
    public int getIFansLv() {
        return this.iFansLv;
    }


    /**
     * 粉丝牌子等级
     */
    public void setIFansLv(int iFansLv) {
        this.iFansLv = iFansLv;
    }

    /**
     * 投票数量
     */
    public int iVoteNum = 0;


    /**
     * 投票数量
     */
    public int getIVoteNum() {
        return this.iVoteNum;
    }


    /**
     * 投票数量
     */
    public void setIVoteNum(int iVoteNum) {
        this.iVoteNum = iVoteNum;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only an object of exactly this class can match; since the class is final, this is the
        // same as an instanceof test.
        if (o == null || getClass() != o.getClass()) return false;
        UserVoteInfo t = (UserVoteInfo) o;
        // All six fields are compared, so two records for the same vote and person but with
        // different counts are not equal.
        return (
                JceUtil.equals(this.iVoteId, t.iVoteId) &&
                        JceUtil.equals(this.lPid, t.lPid) &&
                        JceUtil.equals(this.iOptionId, t.iOptionId) &&
                        JceUtil.equals(this.iSelSideCnt, t.iSelSideCnt) &&
                        JceUtil.equals(this.iFansLv, t.iFansLv) &&
                        JceUtil.equals(this.iVoteNum, t.iVoteNum)
        );
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // The shallow copy is complete here because every field is a primitive.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }


    public void writeTo(JceOutputStream _os) {

        // Tags 0 to 5 follow field order; changing a number here without the same change in
        // readFrom would decode values into the wrong fields.
        _os.write(this.iVoteId, 0);

        _os.write(this.lPid, 1);

        _os.write(this.iOptionId, 2);

        _os.write(this.iSelSideCnt, 3);

        _os.write(this.iFansLv, 4);

        _os.write(this.iVoteNum, 5);

    }


    public void readFrom(JceInputStream _is) {

        // Each read passes the current value as the fallback and marks the tag optional, so a
        // stream missing a tag leaves that field unchanged, for example at 0 on a fresh object.
        this.setIVoteId(_is.read(this.iVoteId, 0, false));

        this.setLPid(_is.read(this.lPid, 1, false));

        this.setIOptionId(_is.read(this.iOptionId, 2, false));

        this.setISelSideCnt(_is.read(this.iSelSideCnt, 3, false));

        this.setIFansLv(_is.read(this.iFansLv, 4, false));

        this.setIVoteNum(_is.read(this.iVoteNum, 5, false));

    }

    /**
     * 用于显示对象数据到StringBuilder中，跟toString()的区别在于此方法可实现显示基本对象另外，此方法需等同于writeTo
     */
    public void display(StringBuilder _os, int _level) {
        // Output order matches writeTo, so a printed record reads in tag order.
        JceDisplayer _ds = new JceDisplayer(_os, _level);

        _ds.display(this.iVoteId, "iVoteId");

        _ds.display(this.lPid, "lPid");

        _ds.display(this.iOptionId, "iOptionId");

        _ds.display(this.iSelSideCnt, "iSelSideCnt");

        _ds.display(this.iFansLv, "iFansLv");

        _ds.display(this.iVoteNum, "iVoteNum");

    }

}
