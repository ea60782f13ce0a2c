/*
 * Carries six response values, two ints and four strings, and serialises them in JCE tagged form
 * under tags 0 to 5. readFrom mirrors writeTo tag for tag. Null strings are omitted on write,
 * while iIsUpdate and iRuleId are written every time. All reads are optional. There is no nested
 * struct, so no cached decoding template is needed.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetHotFixUpdateInfoRsp extends JceStruct implements Cloneable {
    // 是否有更新
    public int iIsUpdate = 0;
    // 最新版本
    public java.lang.String sNewVersion = "";
    // 更新地址
    public java.lang.String sAppUrl = "";

    /**
     * Sent under tag 3 and separate from sFileMd5 at tag 5. Nothing in this class links the two
     * values.
     */
    public java.lang.String sMd5 = "";

    public int iRuleId = 0;

    public java.lang.String sFileMd5 = "";

    public String className() {
        return "HUYA.GetHotFixUpdateInfoRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetHotFixUpdateInfoRsp";
    }

    /**
     * Passes each initial value through its setter, which leaves 0 in both ints and empty strings
     * in the rest.
     */
    public GetHotFixUpdateInfoRsp() {
        this.setIIsUpdate(this.iIsUpdate);
        this.setSNewVersion(this.sNewVersion);
        this.setSAppUrl(this.sAppUrl);
        this.setSMd5(this.sMd5);
        this.setIRuleId(this.iRuleId);
        this.setSFileMd5(this.sFileMd5);
    }

    public GetHotFixUpdateInfoRsp(int iIsUpdate, java.lang.String sNewVersion, java.lang.String sAppUrl,
                                  java.lang.String sMd5, int iRuleId, java.lang.String sFileMd5) {
        this.setIIsUpdate(iIsUpdate);
        this.setSNewVersion(sNewVersion);
        this.setSAppUrl(sAppUrl);
        this.setSMd5(sMd5);
        this.setIRuleId(iRuleId);
        this.setSFileMd5(sFileMd5);
    }

    public int getIIsUpdate() {
        return this.iIsUpdate;
    }

    public void setIIsUpdate(int iIsUpdate) {
        this.iIsUpdate = iIsUpdate;
    }

    public java.lang.String getSNewVersion() {
        return this.sNewVersion;
    }

    public void setSNewVersion(java.lang.String sNewVersion) {
        this.sNewVersion = sNewVersion;
    }

    public java.lang.String getSAppUrl() {
        return this.sAppUrl;
    }

    public void setSAppUrl(java.lang.String sAppUrl) {
        this.sAppUrl = sAppUrl;
    }

    public java.lang.String getSMd5() {
        return this.sMd5;
    }

    public void setSMd5(java.lang.String sMd5) {
        this.sMd5 = sMd5;
    }

    public int getIRuleId() {
        return this.iRuleId;
    }

    public void setIRuleId(int iRuleId) {
        this.iRuleId = iRuleId;
    }

    public java.lang.String getSFileMd5() {
        return this.sFileMd5;
    }

    public void setSFileMd5(java.lang.String sFileMd5) {
        this.sFileMd5 = sFileMd5;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetHotFixUpdateInfoRsp t = (GetHotFixUpdateInfoRsp) o;
        // All six fields must match under JceUtil.equals. For example, two responses that differ
        // only in sFileMd5 are unequal.
        return (JceUtil.equals(this.iIsUpdate, t.iIsUpdate) && JceUtil.equals(this.sNewVersion, t.sNewVersion)
                && JceUtil.equals(this.sAppUrl, t.sAppUrl) && JceUtil.equals(this.sMd5, t.sMd5)
                && JceUtil.equals(this.iRuleId, t.iRuleId) && JceUtil.equals(this.sFileMd5, t.sFileMd5));
    }

    @Override
    public int hashCode() {
        // Every call builds and catches an exception, prints its stack trace and returns 0. As a
        // result every instance has the same hash value, even though equals compares fields.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override
    public java.lang.Object clone() {
        java.lang.Object o = null;
        try {
            // Delegates to the superclass clone. The class implements Cloneable, so the catch is
            // not expected to run; if it did, the assertion would fire when assertions are
            // enabled, and otherwise null is returned.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert(false);
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iIsUpdate, 0);
        if (null != this.sNewVersion) {
            _os.write(this.sNewVersion, 1);
        }
        if (null != this.sAppUrl) {
            _os.write(this.sAppUrl, 2);
        }
        if (null != this.sMd5) {
            _os.write(this.sMd5, 3);
        }
        // Tag 4 is written whatever its value, between the optional strings at tags 3 and 5, so
        // the tags stay in ascending order.
        _os.write(this.iRuleId, 4);

        if (null != this.sFileMd5) {
            _os.write(this.sFileMd5, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {

        // Reads follow the same tag order as writeTo. The current iIsUpdate is the fallback for
        // when tag 0 is missing.
        this.setIIsUpdate(_is.read(this.iIsUpdate, 0, false));

        this.setSNewVersion(_is.readString(1, false));

        this.setSAppUrl(_is.readString(2, false));

        this.setSMd5(_is.readString(3, false));

        this.setIRuleId(_is.read(this.iRuleId, 4, false));

        // Tag 5 is read last and is optional, so a stream that stops after tag 4 does not fail
        // here.
        this.setSFileMd5(_is.readString(5, false));
    }

    @Override
    public void display(java.lang.StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iIsUpdate, "iIsUpdate");
        _ds.display(this.sNewVersion, "sNewVersion");
        _ds.display(this.sAppUrl, "sAppUrl");
        _ds.display(this.sMd5, "sMd5");
        _ds.display(this.iRuleId, "iRuleId");
        _ds.display(this.sFileMd5, "sFileMd5");
    }
}
