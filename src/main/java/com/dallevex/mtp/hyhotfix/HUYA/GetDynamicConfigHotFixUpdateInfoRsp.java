/*
 * Describes a JCE response for a hot-fix update query: an update flag, an app URL, a file MD5, a
 * rule id and a rollback flag. writeTo writes them in tag order 0 to 4 and readFrom reads the same
 * tags back, so the tag numbers in the two methods must stay paired. The two int flags and the
 * rule id start at 0 and the strings start empty, so a fresh object describes a response with no
 * values set.
 */
package com.dallevex.mtp.hyhotfix.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetDynamicConfigHotFixUpdateInfoRsp extends JceStruct implements Cloneable {
    public int iIsUpdate = 0;
    public String sAppUrl = "";
    public String sFileMd5 = "";
    public int iRuleId = 0;
    public int iRollBack = 0;

    /**
     * Writes the field defaults back through the setters, so any logic later added to a setter
     * also runs for the defaults.
     */
    public GetDynamicConfigHotFixUpdateInfoRsp() {
        setIIsUpdate(this.iIsUpdate);
        setSAppUrl(this.sAppUrl);
        setSFileMd5(this.sFileMd5);
        setIRuleId(this.iRuleId);
        setIRollBack(this.iRollBack);
    }

    /**
     * The arguments go in tag order: update flag, app URL, file MD5, rule id, rollback flag.
     */
    public GetDynamicConfigHotFixUpdateInfoRsp(int i, String str, String str2, int i2, int i3) {
        setIIsUpdate(i);
        setSAppUrl(str);
        setSFileMd5(str2);
        setIRuleId(i2);
        setIRollBack(i3);
    }

    public String className() {
        return "HUYA.GetDynamicConfigHotFixUpdateInfoRsp";
    }

    @Override
    public Object clone() {
        // Object.clone makes a field-by-field copy, which is enough here because the ints are
        // values and Strings cannot be changed.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.iIsUpdate, "iIsUpdate");
        jceDisplayer.display(this.sAppUrl, "sAppUrl");
        jceDisplayer.display(this.sFileMd5, "sFileMd5");
        jceDisplayer.display(this.iRuleId, "iRuleId");
        jceDisplayer.display(this.iRollBack, "iRollBack");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || GetDynamicConfigHotFixUpdateInfoRsp.class != obj.getClass()) {
            return false;
        }
        GetDynamicConfigHotFixUpdateInfoRsp getDynamicConfigHotFixUpdateInfoRsp = (GetDynamicConfigHotFixUpdateInfoRsp) obj;
        // Compares all five fields, so two responses are equal only when every tag value matches.
        return JceUtil.equals(this.iIsUpdate, getDynamicConfigHotFixUpdateInfoRsp.iIsUpdate) && JceUtil.equals(this.sAppUrl, getDynamicConfigHotFixUpdateInfoRsp.sAppUrl) && JceUtil.equals(this.sFileMd5, getDynamicConfigHotFixUpdateInfoRsp.sFileMd5) && JceUtil.equals(this.iRuleId, getDynamicConfigHotFixUpdateInfoRsp.iRuleId) && JceUtil.equals(this.iRollBack, getDynamicConfigHotFixUpdateInfoRsp.iRollBack);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetDynamicConfigHotFixUpdateInfoRsp";
    }

    public int getIIsUpdate() {
        return this.iIsUpdate;
    }

    public int getIRollBack() {
        return this.iRollBack;
    }

    public int getIRuleId() {
        return this.iRuleId;
    }

    public String getSAppUrl() {
        return this.sAppUrl;
    }

    public String getSFileMd5() {
        return this.sFileMd5;
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Every field is optional (false). For the int reads, the current field value is passed as
        // the fallback, so an absent int tag leaves that field as it was.
        setIIsUpdate(jceInputStream.read(this.iIsUpdate, 0, false));
        setSAppUrl(jceInputStream.readString(1, false));
        setSFileMd5(jceInputStream.readString(2, false));
        setIRuleId(jceInputStream.read(this.iRuleId, 3, false));
        setIRollBack(jceInputStream.read(this.iRollBack, 4, false));
    }

    public void setIIsUpdate(int i) {
        this.iIsUpdate = i;
    }

    public void setIRollBack(int i) {
        this.iRollBack = i;
    }

    public void setIRuleId(int i) {
        this.iRuleId = i;
    }

    public void setSAppUrl(String str) {
        this.sAppUrl = str;
    }

    public void setSFileMd5(String str) {
        this.sFileMd5 = str;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // The ints at tags 0, 3 and 4 are always written, even when they are 0, while the strings
        // are written only when they are not null.
        jceOutputStream.write(this.iIsUpdate, 0);
        String str = this.sAppUrl;
        if (str != null) {
            jceOutputStream.write(str, 1);
        }
        String str2 = this.sFileMd5;
        if (str2 != null) {
            jceOutputStream.write(str2, 2);
        }
        jceOutputStream.write(this.iRuleId, 3);
        jceOutputStream.write(this.iRollBack, 4);
    }
}
