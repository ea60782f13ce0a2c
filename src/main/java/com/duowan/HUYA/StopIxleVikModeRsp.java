/*
 * Response struct with a long pid, an int return code and an error message, mapped to JCE tags 0,
 * 1 and 2. The two primitives are always serialized, while the message is dropped when null.
 * readFrom decodes each tag back into its field through the setters, in the same tag order.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 关闭多人播多人连麦模式
 */
public class StopIxleVikModeRsp extends JceStruct implements Cloneable {

    public String className() {
        return "HUYA.StopIxleVikModeRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.StopIxleVikModeRsp";
    }

    /**
     * pid
     */
    public long lPid = 0L;

    public long getLPid() {
        return this.lPid;
    }

    public void setLPid(long lPid) {
        this.lPid = lPid;
    }

    /**
     * retcode
     */
    public int iRetCode = 0;

    public int getIRetCode() {
        return this.iRetCode;
    }

    public void setIRetCode(int iRetCode) {
        this.iRetCode = iRetCode;
    }

    /**
     * err message
     */
    public String sErrMsg = "";

    public String getSErrMsg() {
        return this.sErrMsg;
    }

    public void setSErrMsg(String sErrMsg) {
        this.sErrMsg = sErrMsg;
    }

    /**
     * Starts from pid 0, return code 0 and an empty message.
     */
    public StopIxleVikModeRsp() {
        setLPid(this.lPid);
        setIRetCode(this.iRetCode);
        setSErrMsg(this.sErrMsg);
    }

    public StopIxleVikModeRsp(long lPid, int iRetCode, String sErrMsg) {
        setLPid(lPid);
        setIRetCode(iRetCode);
        setSErrMsg(sErrMsg);
    }

    /**
     * All three fields take part in equality and, in the same order, in hashCode, so equal objects
     * get equal hashes.
     */
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (null == o || getClass() != o.getClass())
            return false;
        StopIxleVikModeRsp t = (StopIxleVikModeRsp) o;
        return (JceUtil.equals(this.lPid, t.lPid)) && (JceUtil.equals(this.iRetCode, t.iRetCode)) && (JceUtil.equals(this.sErrMsg, t.sErrMsg));
    }

    public int hashCode() {
        int result = 1;
        // Builds the hash as ((31 + h(lPid)) * 31 + h(iRetCode)) * 31 + h(sErrMsg), where h is
        // JceUtil.hashCode; int overflow just wraps around.
        result = 31 * result + JceUtil.hashCode(this.lPid);
        result = 31 * result + JceUtil.hashCode(this.iRetCode);
        result = 31 * result + JceUtil.hashCode(this.sErrMsg);
        return result;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.lPid, 0);
        _os.write(this.iRetCode, 1);
        // A null message leaves tag 2 out of the output; the two primitives written before it have
        // no null case.
        if (this.sErrMsg != null) {
            _os.write(this.sErrMsg, 2);
        }
    }

    public void readFrom(JceInputStream _is) {
        // Each primitive read passes its current value, which stands as the result when the tag is
        // missing, because these reads are not required.
        setLPid(_is.read(this.lPid, 0, false));

        setIRetCode(_is.read(this.iRetCode, 1, false));

        setSErrMsg(_is.readString(2, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lPid, "lPid");

        _ds.display(this.iRetCode, "iRetCode");

        _ds.display(this.sErrMsg, "sErrMsg");
    }
}
