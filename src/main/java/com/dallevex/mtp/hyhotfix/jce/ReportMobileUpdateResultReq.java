/*
 * Request struct that reports an update result for one rule: writeTo puts the identity, rule id,
 * type and device info on a JCE stream under tags 0 to 3. readFrom reads them back by the same
 * tags, so the two methods must keep the same tag numbers.
 */
package com.dallevex.mtp.hyhotfix.jce;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * Reports the result of downloading or installing the update of rule iRuleId. Fields are matched
 * by tag number, in the order they are declared.
 */
public class ReportMobileUpdateResultReq extends JceStruct implements Cloneable {
    public UserId tId = null;
    public int iRuleId = 0;
    public int iType = 0;
    public String sSystemMobileInfo = "";
    /**
     * This is shared by all instances and is created on the first readFrom. It is only handed to
     * the stream as the struct type to decode tag 0 with; tId takes whatever that read returns.
     */
    static UserId cache_tId;

    public ReportMobileUpdateResultReq() {
    }

    public String className() {
        return "HUYA.ReportMobileUpdateResultReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ReportMobileUpdateResultReq";
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public void setIRuleId(int iRuleId) {
        this.iRuleId = iRuleId;
    }

    public void setIType(int iType) {
        this.iType = iType;
    }

    public void setSSystemMobileInfo(String sSystemMobileInfo) {
        this.sSystemMobileInfo = sSystemMobileInfo;
    }

    /**
     * The ints are always written, even when 0, while tId and sSystemMobileInfo are left out when
     * null. For iRuleId 5 and iType 1 the stream holds tag 1 = 5 and tag 2 = 1.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != tId) {
            _os.write(tId, 0);
        }
        _os.write(iRuleId, 1);
        _os.write(iType, 2);
        if (null != sSystemMobileInfo) {
            _os.write(sSystemMobileInfo, 3);
        }
    }

    /**
     * Every tag is read as optional. The current iRuleId and iType are passed as defaults, so a
     * stream lacking tag 1 or 2 leaves that field as it was.
     */
    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        tId = (UserId) _is.read(cache_tId, 0, false);
        iRuleId = _is.read(iRuleId, 1, false);
        iType = _is.read(iType, 2, false);
        sSystemMobileInfo = _is.readString(3, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(iRuleId, "iRuleId");
        _ds.display(iType, "iType");
        _ds.display(sSystemMobileInfo, "sSystemMobileInfo");
    }
}
