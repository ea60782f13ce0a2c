/*
 * Describes the state of a show panel as a JCE struct with tags 0 to 12. It covers the stage,
 * seconds left, two nested ShowPanelItem entries, hot id, winner, draw and award state, lPid, and
 * the show durations and hot score. writeTo and readFrom visit the fields in that tag order, which
 * also matches the full constructor's parameters. The two nested items are optional on the wire.
 * equals compares all thirteen fields, clone makes a shallow copy and display prints every field
 * by name.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class ShowPanel extends JceStruct implements Cloneable {
    /**
     * Both caches are shared by every instance. They are created in readFrom on first use and
     * passed to the stream as the decoding prototypes for tags 2 and 3.
     */
    static ShowPanelItem cache_tFirstItem;
    static ShowPanelItem cache_tSecondItem;
    public int iAwardNum = 0;
    public int iAwardStauts = 0;
    public int iDrawStatus = 0;
    public int iHotId = 0;
    public int iHotScore = 0;
    public int iShowDuration = 0;
    public int iStage = 0;
    public int iVoteDuration = 0;
    public int iWinid = 0;
    public long lPid = 0;
    /**
     * This field is an int, not a long, so it is written and read through the int overloads under
     * tag 1.
     */
    public int lSecondsLeft = 0;
    /**
     * May be null, in which case writeTo leaves out tag 2. The same holds for tSecondItem and tag
     * 3.
     */
    public ShowPanelItem tFirstItem = null;
    public ShowPanelItem tSecondItem = null;

    /**
     * Runs every setter in tag order with the initializers' values, which leaves all numbers at
     * zero and both items null.
     */
    public ShowPanel() {
        setIStage(this.iStage);
        setLSecondsLeft(this.lSecondsLeft);
        setTFirstItem(this.tFirstItem);
        setTSecondItem(this.tSecondItem);
        setIHotId(this.iHotId);
        setIWinid(this.iWinid);
        setIDrawStatus(this.iDrawStatus);
        setIAwardStauts(this.iAwardStauts);
        setIAwardNum(this.iAwardNum);
        setLPid(this.lPid);
        setIVoteDuration(this.iVoteDuration);
        setIShowDuration(this.iShowDuration);
        setIHotScore(this.iHotScore);
    }

    /**
     * The thirteen arguments come in tag order. For example, the tenth argument is lPid, the only
     * long, and it is stored under tag 9.
     */
    public ShowPanel(int iStage2, int lSecondsLeft2, ShowPanelItem tFirstItem2, ShowPanelItem tSecondItem2, int iHotId2, int iWinid2, int iDrawStatus2, int iAwardStauts2, int iAwardNum2, long lPid2, int iVoteDuration2, int iShowDuration2, int iHotScore2) {
        setIStage(iStage2);
        setLSecondsLeft(lSecondsLeft2);
        setTFirstItem(tFirstItem2);
        setTSecondItem(tSecondItem2);
        setIHotId(iHotId2);
        setIWinid(iWinid2);
        setIDrawStatus(iDrawStatus2);
        setIAwardStauts(iAwardStauts2);
        setIAwardNum(iAwardNum2);
        setLPid(lPid2);
        setIVoteDuration(iVoteDuration2);
        setIShowDuration(iShowDuration2);
        setIHotScore(iHotScore2);
    }

    /**
     * 当前阶段
     */
    public int getIStage() {
        return this.iStage;
    }

    public void setIStage(int iStage2) {
        this.iStage = iStage2;
    }

    /**
     * 阶段剩余时间（秒）
     */
    public int getLSecondsLeft() {
        return this.lSecondsLeft;
    }

    public void setLSecondsLeft(int lSecondsLeft2) {
        this.lSecondsLeft = lSecondsLeft2;
    }

    public ShowPanelItem getTFirstItem() {
        return this.tFirstItem;
    }

    public void setTFirstItem(ShowPanelItem tFirstItem2) {
        this.tFirstItem = tFirstItem2;
    }

    public ShowPanelItem getTSecondItem() {
        return this.tSecondItem;
    }

    public void setTSecondItem(ShowPanelItem tSecondItem2) {
        this.tSecondItem = tSecondItem2;
    }

    public int getIHotId() {
        return this.iHotId;
    }

    public void setIHotId(int iHotId2) {
        this.iHotId = iHotId2;
    }

    /**
     * 本轮获胜方
     */
    public int getIWinid() {
        return this.iWinid;
    }

    public void setIWinid(int iWinid2) {
        this.iWinid = iWinid2;
    }

    /**
     * 抽奖状态
     */
    public int getIDrawStatus() {
        return this.iDrawStatus;
    }

    public void setIDrawStatus(int iDrawStatus2) {
        this.iDrawStatus = iDrawStatus2;
    }

    /**
     * 中奖状态
     */
    public int getIAwardStauts() {
        return this.iAwardStauts;
    }

    public void setIAwardStauts(int iAwardStauts2) {
        this.iAwardStauts = iAwardStauts2;
    }

    public int getIAwardNum() {
        return this.iAwardNum;
    }

    public void setIAwardNum(int iAwardNum2) {
        this.iAwardNum = iAwardNum2;
    }

    public long getLPid() {
        return this.lPid;
    }

    public void setLPid(long lPid2) {
        this.lPid = lPid2;
    }

    /**
     * 投票时长
     */
    public int getIVoteDuration() {
        return this.iVoteDuration;
    }

    public void setIVoteDuration(int iVoteDuration2) {
        this.iVoteDuration = iVoteDuration2;
    }

    /**
     * 展示时长
     */
    public int getIShowDuration() {
        return this.iShowDuration;
    }

    public void setIShowDuration(int iShowDuration2) {
        this.iShowDuration = iShowDuration2;
    }

    /**
     * 热度值
     */
    public int getIHotScore() {
        return this.iHotScore;
    }

    public void setIHotScore(int iHotScore2) {
        this.iHotScore = iHotScore2;
    }

    public boolean equals(Object o) {
        boolean z = true;
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ShowPanel t = (ShowPanel) o;
        // All thirteen fields must match, the two nested items included. A difference in any one
        // of them, such as iHotScore alone, makes two panels unequal.
        if (!JceUtil.equals(this.iStage, t.iStage) || !JceUtil.equals(this.lSecondsLeft, t.lSecondsLeft) || !JceUtil.equals(this.tFirstItem, t.tFirstItem) || !JceUtil.equals(this.tSecondItem, t.tSecondItem) || !JceUtil.equals(this.iHotId, t.iHotId) || !JceUtil.equals(this.iWinid, t.iWinid) || !JceUtil.equals(this.iDrawStatus, t.iDrawStatus) || !JceUtil.equals(this.iAwardStauts, t.iAwardStauts) || !JceUtil.equals(this.iAwardNum, t.iAwardNum) || !JceUtil.equals(this.lPid, t.lPid) || !JceUtil.equals(this.iVoteDuration, t.iVoteDuration) || !JceUtil.equals(this.iShowDuration, t.iShowDuration) || !JceUtil.equals(this.iHotScore, t.iHotScore)) {
            z = false;
        }
        return z;
    }

    /**
     * Returns 0 for every panel after printing a stack trace.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Object.clone copies fields shallowly, so the clone shares the same tFirstItem and
     * tSecondItem objects with this panel. A change made to an item through one panel shows
     * through the other.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    /**
     * Every int and the lPid long are always written, even when they are zero; only the two items
     * are skipped when null. These tag numbers must stay in step with readFrom.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iStage, 0);
        _os.write(this.lSecondsLeft, 1);
        if (this.tFirstItem != null) {
            _os.write(this.tFirstItem, 2);
        }
        if (this.tSecondItem != null) {
            _os.write(this.tSecondItem, 3);
        }
        _os.write(this.iHotId, 4);
        _os.write(this.iWinid, 5);
        _os.write(this.iDrawStatus, 6);
        _os.write(this.iAwardStauts, 7);
        _os.write(this.iAwardNum, 8);
        _os.write(this.lPid, 9);
        _os.write(this.iVoteDuration, 10);
        _os.write(this.iShowDuration, 11);
        _os.write(this.iHotScore, 12);
    }

    /**
     * Each read is optional and takes the current field value as its result when the tag is
     * absent. So a missing primitive tag keeps the value the panel already held.
     */
    public void readFrom(JceInputStream _is) {
        setIStage(_is.read(this.iStage, 0, false));
        setLSecondsLeft(_is.read(this.lSecondsLeft, 1, false));
        // The prototype is created before its first use for tag 2. Each item tag has its own
        // prototype object.
        if (cache_tFirstItem == null) {
            cache_tFirstItem = new ShowPanelItem();
        }
        setTFirstItem((ShowPanelItem) _is.read(cache_tFirstItem, 2, false));
        if (cache_tSecondItem == null) {
            cache_tSecondItem = new ShowPanelItem();
        }
        setTSecondItem((ShowPanelItem) _is.read(cache_tSecondItem, 3, false));
        setIHotId(_is.read(this.iHotId, 4, false));
        setIWinid(_is.read(this.iWinid, 5, false));
        setIDrawStatus(_is.read(this.iDrawStatus, 6, false));
        setIAwardStauts(_is.read(this.iAwardStauts, 7, false));
        setIAwardNum(_is.read(this.iAwardNum, 8, false));
        setLPid(_is.read(this.lPid, 9, false));
        // Tags 10 to 12 hold the same duration and hot-score fields that ShowConfRsp carries under
        // tags 0, 1 and 2. Values can be copied between the two types, but the tag numbers differ.
        setIVoteDuration(_is.read(this.iVoteDuration, 10, false));
        setIShowDuration(_is.read(this.iShowDuration, 11, false));
        setIHotScore(_is.read(this.iHotScore, 12, false));
    }

    /**
     * Prints fields in tag order under their field names, the nested items included.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iStage, "iStage");
        _ds.display(this.lSecondsLeft, "lSecondsLeft");
        _ds.display(this.tFirstItem, "tFirstItem");
        _ds.display(this.tSecondItem, "tSecondItem");
        _ds.display(this.iHotId, "iHotId");
        _ds.display(this.iWinid, "iWinid");
        _ds.display(this.iDrawStatus, "iDrawStatus");
        _ds.display(this.iAwardStauts, "iAwardStauts");
        _ds.display(this.iAwardNum, "iAwardNum");
        _ds.display(this.lPid, "lPid");
        _ds.display(this.iVoteDuration, "iVoteDuration");
        _ds.display(this.iShowDuration, "iShowDuration");
        _ds.display(this.iHotScore, "iHotScore");
    }

    public String className() {
        return "HUYA.ShowPanel";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ShowPanel";
    }
}
