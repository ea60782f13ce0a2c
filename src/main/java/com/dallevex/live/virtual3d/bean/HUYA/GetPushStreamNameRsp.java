/*
 * Holds the reply to a push-stream-name request: a stream name at JCE tag 0 and a type at tag 1.
 * It is final, is not Parcelable, and moves data only through readFrom and writeTo, whose tags
 * must agree.
 */
package com.dallevex.live.virtual3d.bean.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetPushStreamNameRsp
    extends JceStruct
    implements Cloneable
{

    /**
     * Default reply: empty stream name and type zero.
     */
    public GetPushStreamNameRsp()
    {
        sStreamName = "";
        iType = 0;
        setSStreamName(sStreamName);
        setIType(iType);
    }

    /**
     * A null name is kept as null, and writeTo then omits tag 0.
     */
    public GetPushStreamNameRsp(String s, int i)
    {
        sStreamName = "";
        iType = 0;
        setSStreamName(s);
        setIType(i);
    }

    public String className()
    {
        return "HUYA.GetPushStreamNameRsp";
    }

    public Object clone()
    {
        Object obj = null;
        try
        {
            obj = super.clone();
        }
        catch (CloneNotSupportedException clonenotsupportedexception) { }
        return obj;
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(sStreamName, "sStreamName");
        jcedisplayer.display(iType, "iType");
    }

    /**
     * Equal only to another GetPushStreamNameRsp with the same stream name and type under
     * JceUtil.equals.
     */
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj != null && GetPushStreamNameRsp.class == obj.getClass())
        {
            GetPushStreamNameRsp getpushstreamnamersp = (GetPushStreamNameRsp)obj;
            if (!JceUtil.equals(sStreamName, getpushstreamnamersp.sStreamName) || !JceUtil.equals(iType, getpushstreamnamersp.iType))
            {
                return false;
            }
            return true;
        }
        return false;
    }

    public String fullClassName()
    {
        return "com.dallevex.live.virtual3d.bean.HUYA.GetPushStreamNameRsp";
    }

    public int getIType()
    {
        return iType;
    }

    public String getSStreamName()
    {
        return sStreamName;
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        return 0;
    }

    /**
     * Neither tag is required. The type read falls back to the current iType when tag 1 is absent,
     * while readString is given no fallback value.
     */
    public void readFrom(JceInputStream jceinputstream)
    {
        setSStreamName(jceinputstream.readString(0, false));
        setIType(jceinputstream.read(iType, 1, false));
    }

    public void setIType(int i)
    {
        iType = i;
    }

    public void setSStreamName(String s)
    {
        sStreamName = s;
    }

    /**
     * The stream name is written only when non-null, while the type is always written at tag 1.
     */
    public void writeTo(JceOutputStream jceoutputstream)
    {
        if (sStreamName != null)
        {
            jceoutputstream.write(sStreamName, 0);
        }
        jceoutputstream.write(iType, 1);
    }

    /**
     * The public fields are the same storage that the getters and setters use.
     */
    public int iType;
    public String sStreamName;
}
