/*
 * Response struct carrying a single int return code under JCE tag 0, always written and read back
 * from that tag.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 关闭多人播多人连麦一轮
 */
public class StopIxleVikRoundRsp extends JceStruct implements Cloneable {

    public String className() {
        return "HUYA.StopIxleVikRoundRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.StopIxleVikRoundRsp";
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

    public StopIxleVikRoundRsp() {
        setIRetCode(this.iRetCode);
    }

    public StopIxleVikRoundRsp(int iRetCode) {
        setIRetCode(iRetCode);
    }

    /**
     * Equality and hashCode rest on the return code alone; for example, the hash is 31 +
     * JceUtil.hashCode(iRetCode).
     */
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (null == o || getClass() != o.getClass())
            return false;
        StopIxleVikRoundRsp t = (StopIxleVikRoundRsp) o;
        return (JceUtil.equals(this.iRetCode, t.iRetCode));
    }

    public int hashCode() {
        int result = 1;
        result = 31 * result + JceUtil.hashCode(this.iRetCode);
        return result;
    }

    /**
     * A shallow Object.clone is enough here because the only field is a primitive int.
     */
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
        _os.write(this.iRetCode, 0);
    }

    public void readFrom(JceInputStream _is) {
        // When tag 0 is absent, the current iRetCode is kept, which is 0 after default
        // construction.
        setIRetCode(_is.read(this.iRetCode, 0, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iRetCode, "iRetCode");
    }
}
