/*
 * Carries the stream-end notice as a JCE struct with five public fields, encoded by writeTo and
 * decoded by readFrom under tags 0 to 4, while display produces a labelled text dump. Both
 * constructors route values through the setters, and the no-arg one leaves the field initializers
 * (empty strings and zeros) in place. Tag numbers and field types must match whatever peer encodes
 * or decodes this struct.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 流结束通知
 */
public final class LivingStreamEndNotice extends JceStruct
        implements Cloneable
{
    public String sStreamName = "";
    public String sCdnType = "";
    public int iLineIndex = 0;
    public long lLiveId = 0;
    public int iLiveScenarioType = 0;

    public String className()
    {
        return "HUYA.LivingStreamEndNotice";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.LivingStreamEndNotice";
    }

    public LivingStreamEndNotice()
    {
        this.setSStreamName(this.sStreamName);
        this.setSCdnType(this.sCdnType);
        this.setILineIndex(this.iLineIndex);
        this.setLLiveId(this.lLiveId);
        this.setILiveScenarioType(this.iLiveScenarioType);
    }

    public LivingStreamEndNotice(String sStreamName, String sCdnType, int iLineIndex, long lLiveId, int iLiveScenarioType)
    {
        this.setSStreamName(sStreamName);
        this.setSCdnType(sCdnType);
        this.setILineIndex(iLineIndex);
        this.setLLiveId(lLiveId);
        this.setILiveScenarioType(iLiveScenarioType);
    }

    public String getSStreamName()
    {
        return sStreamName;
    }

    public void setSStreamName(String sStreamName)
    {
        this.sStreamName = sStreamName;
    }

    public String getSCdnType()
    {
        return sCdnType;
    }

    public void setSCdnType(String sCdnType)
    {
        this.sCdnType = sCdnType;
    }

    public int getILineIndex()
    {
        return iLineIndex;
    }

    public void setILineIndex(int iLineIndex)
    {
        this.iLineIndex = iLineIndex;
    }

    public long getLLiveId()
    {
        return lLiveId;
    }

    public void setLLiveId(long lLiveId)
    {
        this.lLiveId = lLiveId;
    }

    public int getILiveScenarioType() {
        return iLiveScenarioType;
    }

    public void setILiveScenarioType(int iLiveScenarioType) {
        this.iLiveScenarioType = iLiveScenarioType;
    }

    /**
     * Compares all five fields through JceUtil.equals after an identity shortcut; objects of any
     * other class are never equal.
     */
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }

        if ((o == null) || (this.getClass() != o.getClass()))
        {
            return false;
        }

        LivingStreamEndNotice t = (LivingStreamEndNotice) o;

        return (JceUtil.equals(this.sStreamName, t.sStreamName))
               && (JceUtil.equals(this.sCdnType, t.sCdnType))
               && (JceUtil.equals(this.iLineIndex, t.iLineIndex))
               && (JceUtil.equals(this.lLiveId, t.lLiveId))
               && (JceUtil.equals(this.iLiveScenarioType, t.iLiveScenarioType));
    }

    /**
     * Every call prints a stack trace for a freshly thrown exception and then returns 0, so all
     * instances share one hash value.
     */
    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return 0;
    }

    /**
     * Copies via super.clone(). If that throws CloneNotSupportedException, the assert fails when
     * assertions are enabled; otherwise null is returned.
     */
    public Object clone()
    {
        Object o = null;

        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            assert false;
        }

        return o;
    }

    /**
     * Null strings are skipped, which leaves their tag out of the stream, while the three numeric
     * fields are always written. Tags go out in ascending order, 0 to 4.
     */
    public void writeTo(JceOutputStream _os)
    {
        if (null != this.sStreamName)
        {
            _os.write(this.sStreamName, 0);
        }

        if (null != this.sCdnType)
        {
            _os.write(this.sCdnType, 1);
        }

        _os.write(this.iLineIndex, 2);
        _os.write(this.lLiveId, 3);
        _os.write(this.iLiveScenarioType, 4);
    }

    /**
     * Every tag is read as optional (false). Each numeric read passes the field's current value as
     * the fallback for a missing tag, so a stream without tag 3 leaves lLiveId unchanged.
     */
    public void readFrom(JceInputStream _is)
    {
        this.setSStreamName(_is.readString(0, false));
        this.setSCdnType(_is.readString(1, false));
        this.setILineIndex(_is.read(this.iLineIndex, 2, false));
        this.setLLiveId(_is.read(this.lLiveId, 3, false));
        this.setILiveScenarioType(_is.read(this.iLiveScenarioType, 4, false));
    }

    /**
     * Appends each field to the builder at the given indentation level, labelled with its field
     * name.
     */
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sStreamName, "sStreamName");
        _ds.display(this.sCdnType, "sCdnType");
        _ds.display(this.iLineIndex, "iLineIndex");
        _ds.display(this.lLiveId, "lLiveId");
        _ds.display(this.iLiveScenarioType, "iLiveScenarioType");
    }
}
