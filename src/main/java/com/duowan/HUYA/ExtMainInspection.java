/*
 * Holds an inspection window, given as an int start time, an int end time and a message string,
 * and maps these three fields to tags 0, 1 and 2 of the Jce format. ExtMain writes and reads this
 * struct at its own tag 9, so these tags must stay in step with the decoder on the other side.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 巡检对象
 */
public final class ExtMainInspection extends JceStruct implements Cloneable
{
    /**
     * iStartTime：巡检开始时间
     */
    public int iStartTime = 0;

    /**
     * iEndTime：巡检结束时间
     */
    public int iEndTime = 0;

    /**
     * sMsg：提示文本
     */
    public String sMsg = "";


    /**
     * Each initializer goes back through its setter, which leaves both times at zero and the
     * message empty.
     */
    public ExtMainInspection()
    {
        setIStartTime(this.iStartTime);
        setIEndTime(this.iEndTime);
        setSMsg(this.sMsg);
    }

    public ExtMainInspection(int iStartTime, int iEndTime, String sMsg)
    {
        this.setIStartTime(iStartTime);
        this.setIEndTime(iEndTime);
        this.setSMsg(sMsg);
    }

    public String className()
    {
        return "HUYA.ExtMainInspection";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.ExtMainInspection";
    }

    public int getIStartTime()
    {
        return this.iStartTime;
    }

    public void setIStartTime(int iStartTime)
    {
        this.iStartTime = iStartTime;
    }

    public int getIEndTime()
    {
        return this.iEndTime;
    }

    public void setIEndTime(int iEndTime)
    {
        this.iEndTime = iEndTime;
    }

    public String getSMsg()
    {
        return this.sMsg;
    }

    public void setSMsg(String sMsg)
    {
        this.sMsg = sMsg;
    }

    /**
     * Only the exact same class with matching start, end and message is equal.
     */
    public boolean equals(Object o)
    {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (getClass() != o.getClass()) {
            return false;
        }

        ExtMainInspection other = (ExtMainInspection) o;

        return (JceUtil.equals(this.iStartTime, other.iStartTime)) && (JceUtil.equals(this.iEndTime, other.iEndTime)) && (JceUtil.equals(this.sMsg, other.sMsg));
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Two fields are primitives and one is an immutable string, so the shallow copy from
     * Object.clone does not depend on the original.
     */
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            assert false; // impossible
        }
        return o;
    }

    /**
     * Both times are always written. The message is written only when it is not null, so a null
     * sMsg leaves tag 2 out.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.iStartTime, 0);
        _os.write(this.iEndTime, 1);

        if (this.sMsg != null) {
            _os.write(this.sMsg, 2);
        }
    }

    /**
     * Reads all three tags as optional, and the int reads take the current times as their
     * fallbacks.
     */
    public void readFrom(JceInputStream _is)
    {
        this.setIStartTime(_is.read(this.iStartTime, 0, false));

        this.setIEndTime(_is.read(this.iEndTime, 1, false));

        this.setSMsg(_is.readString(2, false));
    }

    /**
     * Appends the three fields, each with its name, at the given indent level.
     */
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iStartTime, "iStartTime");
        _ds.display(this.iEndTime, "iEndTime");
        _ds.display(this.sMsg, "sMsg");
    }
}
