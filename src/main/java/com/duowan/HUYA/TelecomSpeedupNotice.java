/*
 * Carries one notice made of a presenter uid, a result code, a rule, a start and end time, and an
 * up and a down rate, all as numbers. writeTo puts each field on the stream under a fixed tag from
 * 0 to 6, and readFrom reads them back by the same tags, so the two methods must keep the same tag
 * for each field. display renders the fields with their names through JceDisplayer, and equals
 * compares all seven fields.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class TelecomSpeedupNotice extends JceStruct implements Cloneable {

    public String className() {
        return "HUYA.TelecomSpeedupNotice";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.TelecomSpeedupNotice";
    }

    /**
     * Field initializers run before this body even though they are declared further down, so these
     * calls only store the same zero defaults again.
     */
    public TelecomSpeedupNotice() {
        setLPresenterUid(lPresenterUid);
        setIResult(iResult);
        setIRule(iRule);
        setIStartTime(iStartTime);
        setIEndTime(iEndTime);
        setIUpRate(iUpRate);
        setIDownRate(iDownRate);
    }

    public TelecomSpeedupNotice(long lPresenterUid, int iResult, int iRule,
            int iStartTime, int iEndTime, int iUpRate, int iDownRate) {
        setLPresenterUid(lPresenterUid);
        setIResult(iResult);
        setIRule(iRule);
        setIStartTime(iStartTime);
        setIEndTime(iEndTime);
        setIUpRate(iUpRate);
        setIDownRate(iDownRate);
    }

    public long getLPresenterUid() {
        return lPresenterUid;
    }

    public void setLPresenterUid(long lPresenterUid) {
        this.lPresenterUid = lPresenterUid;
    }

    public int getIResult() {
        return iResult;
    }

    public void setIResult(int iResult) {
        this.iResult = iResult;
    }

    public int getIRule() {
        return iRule;
    }

    public void setIRule(int iRule) {
        this.iRule = iRule;
    }

    public int getIStartTime() {
        return iStartTime;
    }

    public void setIStartTime(int iStartTime) {
        this.iStartTime = iStartTime;
    }

    public int getIEndTime() {
        return iEndTime;
    }

    public void setIEndTime(int iEndTime) {
        this.iEndTime = iEndTime;
    }

    public int getIUpRate() {
        return iUpRate;
    }

    public void setIUpRate(int iUpRate) {
        this.iUpRate = iUpRate;
    }

    public int getIDownRate() {
        return iDownRate;
    }

    public void setIDownRate(int iDownRate) {
        this.iDownRate = iDownRate;
    }

    /**
     * Two notices are equal only when all seven fields match. The && chain stops at the first
     * field that differs, checking them in tag order.
     */
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        TelecomSpeedupNotice t = (TelecomSpeedupNotice) o;
        return (JceUtil.equals(lPresenterUid, t.lPresenterUid))
                && (JceUtil.equals(iResult, t.iResult))
                && (JceUtil.equals(iRule, t.iRule))
                && (JceUtil.equals(iStartTime, t.iStartTime))
                && (JceUtil.equals(iEndTime, t.iEndTime))
                && (JceUtil.equals(iUpRate, t.iUpRate))
                && (JceUtil.equals(iDownRate, t.iDownRate));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * The class implements Cloneable, so super.clone is expected to succeed. If it throws, the
     * error surfaces only with assertions enabled, and null is returned otherwise.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    /**
     * Tags are positional in the encoding. Changing one here without the same change in readFrom
     * would make a round trip land values in the wrong fields.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(lPresenterUid, 0);
        _os.write(iResult, 1);
        _os.write(iRule, 2);
        _os.write(iStartTime, 3);
        _os.write(iEndTime, 4);
        _os.write(iUpRate, 5);
        _os.write(iDownRate, 6);
    }

    /**
     * The fields are public, so callers can set them directly. The setters do nothing beyond plain
     * assignment, so both routes have the same effect.
     */
    public long lPresenterUid = 0;
    public int iResult = 0;
    public int iRule = 0;
    public int iStartTime = 0;
    public int iEndTime = 0;
    public int iUpRate = 0;
    public int iDownRate = 0;

    /**
     * Each read is given the field's current value together with the tag that writeTo uses for
     * that field, and the result is stored back through the setter.
     */
    public void readFrom(JceInputStream _is) {
        setLPresenterUid(_is.read(lPresenterUid, 0, false));
        setIResult(_is.read(iResult, 1, false));
        setIRule(_is.read(iRule, 2, false));
        setIStartTime(_is.read(iStartTime, 3, false));
        setIEndTime(_is.read(iEndTime, 4, false));
        setIUpRate(_is.read(iUpRate, 5, false));
        setIDownRate(_is.read(iDownRate, 6, false));
    }

    /**
     * Prints the fields in the same order as their tags.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lPresenterUid, "lPresenterUid");
        _ds.display(iResult, "iResult");
        _ds.display(iRule, "iRule");
        _ds.display(iStartTime, "iStartTime");
        _ds.display(iEndTime, "iEndTime");
        _ds.display(iUpRate, "iUpRate");
        _ds.display(iDownRate, "iDownRate");
    }

}
