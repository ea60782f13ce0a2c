/*
 * Carries two long ids, an int return code and an error string to and from the JCE tagged binary
 * format, with value semantics over the same four fields. writeTo emits them as tags 0 to 3, and
 * readFrom reads those tags back through the setters, so the two methods must keep the same tag
 * numbers for a written object to read back intact. equals, hashCode and display all walk the four
 * fields in tag order.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * 踢出连麦请求的应答
 */
public class KickIxleVikMemberRsp extends JceStruct implements Cloneable
{

    /**
     * Tag 0 in both writeTo and readFrom.
     */
    public long lKickerPid = 0L;

    /**
     * Tag 1 in both writeTo and readFrom.
     */
    public long lKickeePid = 0L;

    /**
     * Tag 2 in both writeTo and readFrom.
     */
    public int iRetCode = 0;

    /**
     * Tag 3; starts as an empty string, but a setter may store null.
     */
    public String sErrMsg = "";

    public String className()
    {
        return "HUYA.KickIxleVikMemberRsp";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.KickIxleVikMemberRsp";
    }

    /**
     * The field initializers (0 and empty string) are the defaults, and the setter calls only
     * store them again.
     */
    public KickIxleVikMemberRsp()
    {
        setLKickerPid(this.lKickerPid);
        setLKickeePid(this.lKickeePid);
        setIRetCode(this.iRetCode);
        setSErrMsg(this.sErrMsg);
    }

    public KickIxleVikMemberRsp(long lKickerPid, long lKickeePid, int iRetCode, String sErrMsg)
    {
        setLKickerPid(lKickerPid);
        setLKickeePid(lKickeePid);
        setIRetCode(iRetCode);
        setSErrMsg(sErrMsg);
    }

    public long getLKickerPid()
    {
        return this.lKickerPid;
    }

    public void setLKickerPid(long lKickerPid)
    {
        this.lKickerPid = lKickerPid;
    }

    public long getLKickeePid()
    {
        return this.lKickeePid;
    }

    public void setLKickeePid(long lKickeePid)
    {
        this.lKickeePid = lKickeePid;
    }

    public int getIRetCode()
    {
        return this.iRetCode;
    }

    public void setIRetCode(int iRetCode)
    {
        this.iRetCode = iRetCode;
    }

    public String getSErrMsg()
    {
        return this.sErrMsg;
    }

    public void setSErrMsg(String sErrMsg)
    {
        this.sErrMsg = sErrMsg;
    }

    /**
     * Uses getClass rather than instanceof, so a subclass instance never equals this class; the
     * four fields are then compared pairwise through JceUtil.
     */
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }
        KickIxleVikMemberRsp t = (KickIxleVikMemberRsp) o;
        return (JceUtil.equals(this.lKickerPid, t.lKickerPid))
                && (JceUtil.equals(this.lKickeePid, t.lKickeePid))
                && (JceUtil.equals(this.iRetCode, t.iRetCode))
                && (JceUtil.equals(this.sErrMsg, t.sErrMsg));
    }

    /**
     * Hashes each field in the same order equals compares them, then folds the four codes with
     * Arrays.hashCode, so objects that are equal give equal hashes.
     */
    public int hashCode()
    {
        int[] value = new int[4];
        value[0] = JceUtil.hashCode(this.lKickerPid);
        value[1] = JceUtil.hashCode(this.lKickeePid);
        value[2] = JceUtil.hashCode(this.iRetCode);
        value[3] = JceUtil.hashCode(this.sErrMsg);
        return Arrays.hashCode(value);
    }

    /**
     * Object.clone makes a shallow copy, and because this class implements Cloneable that call
     * does not throw here.
     */
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            assert (false);
        }
        return o;
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.lKickerPid, 0);
        _os.write(this.lKickeePid, 1);
        _os.write(this.iRetCode, 2);
        // A null sErrMsg is left out of the stream entirely instead of being written as an empty
        // string, so a reader finds no tag 3.
        if (null != this.sErrMsg)
        {
            _os.write(this.sErrMsg, 3);
        }
    }

    public void readFrom(JceInputStream _is)
    {
        // Each numeric read passes the current field value and false for the required flag, so a
        // stream that lacks the tag does not fail the read.
        setLKickerPid(_is.read(this.lKickerPid, 0, false));
        setLKickeePid(_is.read(this.lKickeePid, 1, false));
        setIRetCode(_is.read(this.iRetCode, 2, false));
        setSErrMsg(_is.readString(3, false));
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lKickerPid, "lKickerPid");
        _ds.display(this.lKickeePid, "lKickeePid");
        _ds.display(this.iRetCode, "iRetCode");
        _ds.display(this.sErrMsg, "sErrMsg");
    }
}
