/*
 * Carries the reply to a PK info query as a JCE record: an integer result at tag 0 and a nested
 * PKInfo struct at tag 1. writeTo omits the struct when it is null. readFrom decodes the struct
 * through a prototype shared by the class.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * PK信息回包
 */
public final class PKInfoRsp extends JceStruct implements Cloneable {

    public int iRet = 0;
    /**
     * Null by default; it must be set before encoding if tag 1 should be present.
     */
    public PKInfo tPKInfo = null;

    public PKInfoRsp() {
        setIRet(this.iRet);
        setTPKInfo(this.tPKInfo);
    }

    public PKInfoRsp(int iRet, PKInfo tPKInfo) {
        setIRet(iRet);
        setTPKInfo(tPKInfo);
    }

    public String className() {
        return "HUYA.PKInfoRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PKInfoRsp";
    }

    public int getIRet() {
        return this.iRet;
    }

    public void setIRet(int iRet) {
        this.iRet = iRet;
    }

    public PKInfo getTPKInfo() {
        return this.tPKInfo;
    }

    public void setTPKInfo(PKInfo tPKInfo) {
        this.tPKInfo = tPKInfo;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        PKInfoRsp t = (PKInfoRsp) o;

        return JceUtil.equals(this.iRet, t.iRet) && JceUtil.equals(this.tPKInfo, t.tPKInfo);
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.iRet, 0);
        // A null PKInfo is skipped, so the record then has only tag 0.
        if (null != this.tPKInfo) {
            _os.write(this.tPKInfo, 1);
        }
    }

    /**
     * Created on the first readFrom and shared by all instances as the type template for tag 1.
     */
    static PKInfo cache_tPKInfo;

    public void readFrom(JceInputStream _is) {
        setIRet(_is.read(this.iRet, 0, false));

        if (null == cache_tPKInfo) {
            cache_tPKInfo = new PKInfo();
        }
        // The stream's struct read returns a JceStruct, hence the cast back to PKInfo.
        setTPKInfo((PKInfo) _is.read(cache_tPKInfo, 1, false));
    }

    /**
     * Lists the result code and then the nested struct, each with its name.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iRet, "iRet");
        _ds.display(this.tPKInfo, "tPKInfo");
    }
}
