/*
 * Carries six int settings: the vote, show, second-stage vote, third-stage vote and selected
 * durations, plus a hot score. They are encoded as JCE tags 0 to 5. writeTo and readFrom walk the
 * fields in the same tag order, and that order follows the full constructor's parameters rather
 * than the field declarations. equals compares all six values, clone returns a field-for-field
 * copy and display prints each value under its field name.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class ShowConfRsp extends JceStruct implements Cloneable {
    /**
     * The fields are declared alphabetically. Their position on the wire is fixed only by the tag
     * numbers in writeTo and readFrom.
     */
    public int iHotScore = 0;
    public int iSelectedDuration = 0;
    public int iShowDuration = 0;
    public int iVoteDuration = 0;
    public int iVoteDurationSnd = 0;
    public int iVoteDurationTrd = 0;

    /**
     * Passes the field initializers back through the setters, so a new instance holds all zeros.
     */
    public ShowConfRsp() {
        setIVoteDuration(this.iVoteDuration);
        setIShowDuration(this.iShowDuration);
        setIHotScore(this.iHotScore);
        setIVoteDurationSnd(this.iVoteDurationSnd);
        setIVoteDurationTrd(this.iVoteDurationTrd);
        setISelectedDuration(this.iSelectedDuration);
    }

    /**
     * Arguments are taken in tag order. For example, new ShowConfRsp(30, 10, 0, 20, 15, 5) stores
     * 30 in iVoteDuration under tag 0 and 5 in iSelectedDuration under tag 5.
     */
    public ShowConfRsp(int iVoteDuration2, int iShowDuration2, int iHotScore2, int iVoteDurationSnd2, int iVoteDurationTrd2, int iSelectedDuration2) {
        setIVoteDuration(iVoteDuration2);
        setIShowDuration(iShowDuration2);
        setIHotScore(iHotScore2);
        setIVoteDurationSnd(iVoteDurationSnd2);
        setIVoteDurationTrd(iVoteDurationTrd2);
        setISelectedDuration(iSelectedDuration2);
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

    /**
     * 第二阶段投票时长
     */
    public int getIVoteDurationSnd() {
        return this.iVoteDurationSnd;
    }

    public void setIVoteDurationSnd(int iVoteDurationSnd2) {
        this.iVoteDurationSnd = iVoteDurationSnd2;
    }

    /**
     * 第三阶段投票时长
     */
    public int getIVoteDurationTrd() {
        return this.iVoteDurationTrd;
    }

    public void setIVoteDurationTrd(int iVoteDurationTrd2) {
        this.iVoteDurationTrd = iVoteDurationTrd2;
    }

    /**
     * 选择时长
     */
    public int getISelectedDuration() {
        return this.iSelectedDuration;
    }

    public void setISelectedDuration(int iSelectedDuration2) {
        this.iSelectedDuration = iSelectedDuration2;
    }

    public boolean equals(Object o) {
        boolean z = true;
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ShowConfRsp t = (ShowConfRsp) o;
        // All six fields must match for the objects to be equal, so two instances that differ only
        // in iSelectedDuration are unequal.
        if (!JceUtil.equals(this.iVoteDuration, t.iVoteDuration) || !JceUtil.equals(this.iShowDuration, t.iShowDuration) || !JceUtil.equals(this.iHotScore, t.iHotScore) || !JceUtil.equals(this.iVoteDurationSnd, t.iVoteDurationSnd) || !JceUtil.equals(this.iVoteDurationTrd, t.iVoteDurationTrd) || !JceUtil.equals(this.iSelectedDuration, t.iSelectedDuration)) {
            z = false;
        }
        return z;
    }

    /**
     * Prints a stack trace on every call and returns 0 for every instance, which stays consistent
     * with equals.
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
     * Object.clone copies the fields shallowly. Here that copies all the state, because every
     * field is a primitive int.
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
     * All six values are written unconditionally, zeros included. These tag numbers must stay
     * matched with the ones readFrom uses.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iVoteDuration, 0);
        _os.write(this.iShowDuration, 1);
        _os.write(this.iHotScore, 2);
        _os.write(this.iVoteDurationSnd, 3);
        _os.write(this.iVoteDurationTrd, 4);
        _os.write(this.iSelectedDuration, 5);
    }

    /**
     * Each read is optional, and the field's current value is given as the result for a missing
     * tag. So a stream that holds only tags 0 and 1 leaves the other four fields at the values
     * they had before.
     */
    public void readFrom(JceInputStream _is) {
        setIVoteDuration(_is.read(this.iVoteDuration, 0, false));
        setIShowDuration(_is.read(this.iShowDuration, 1, false));
        setIHotScore(_is.read(this.iHotScore, 2, false));
        setIVoteDurationSnd(_is.read(this.iVoteDurationSnd, 3, false));
        setIVoteDurationTrd(_is.read(this.iVoteDurationTrd, 4, false));
        setISelectedDuration(_is.read(this.iSelectedDuration, 5, false));
    }

    /**
     * Prints in tag order, the same order writeTo uses.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iVoteDuration, "iVoteDuration");
        _ds.display(this.iShowDuration, "iShowDuration");
        _ds.display(this.iHotScore, "iHotScore");
        _ds.display(this.iVoteDurationSnd, "iVoteDurationSnd");
        _ds.display(this.iVoteDurationTrd, "iVoteDurationTrd");
        _ds.display(this.iSelectedDuration, "iSelectedDuration");
    }

    public String className() {
        return "HUYA.ShowConfRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ShowConfRsp";
    }
}
