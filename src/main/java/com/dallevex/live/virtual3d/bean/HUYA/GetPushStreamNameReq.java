/*
 * Encodes a push-stream-name request of three numbers, an app id, a user id and a type, as JCE
 * tags 0 to 2. Unlike the Parcelable beans, it is final and has only the JCE read and write path.
 * All three fields are always written.
 */
package com.dallevex.live.virtual3d.bean.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetPushStreamNameReq
    extends JceStruct
    implements Cloneable
{

    /**
     * Default request with all three fields set to zero.
     */
    public GetPushStreamNameReq()
    {
        iAppid = 0;
        lUid = 0L;
        iType = 0;
        setIAppid(iAppid);
        setLUid(lUid);
        setIType(iType);
    }

    /**
     * Fields are zeroed and then set from the arguments through the plain setters.
     */
    public GetPushStreamNameReq(int appid, long uid, int type)
    {
        iAppid = 0;
        lUid = 0L;
        iType = 0;
        setIAppid(appid);
        setLUid(uid);
        setIType(type);
    }

    public String className()
    {
        return "HUYA.GetPushStreamNameReq";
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
        jcedisplayer.display(iAppid, "iAppid");
        jcedisplayer.display(lUid, "lUid");
        jcedisplayer.display(iType, "iType");
    }

    /**
     * Compares against the class literal, which for a final class gives the same result as
     * getClass. All three fields must match.
     */
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj != null && GetPushStreamNameReq.class == obj.getClass())
        {
            GetPushStreamNameReq getpushstreamnamereq = (GetPushStreamNameReq)obj;
            if (!JceUtil.equals(iAppid, getpushstreamnamereq.iAppid) || !JceUtil.equals(lUid, getpushstreamnamereq.lUid) || !JceUtil.equals(iType, getpushstreamnamereq.iType))
            {
                return false;
            }
            return true;
        }
        return false;
    }

    public String fullClassName()
    {
        return "com.dallevex.live.virtual3d.bean.HUYA.GetPushStreamNameReq";
    }

    public int getIAppid()
    {
        return iAppid;
    }

    public int getIType()
    {
        return iType;
    }

    public long getLUid()
    {
        return lUid;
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
     * Each read receives the field's current value as its fallback, so a missing tag keeps that
     * value. No tag is required.
     */
    public void readFrom(JceInputStream jceinputstream)
    {
        setIAppid(jceinputstream.read(iAppid, 0, false));
        setLUid(jceinputstream.read(lUid, 1, false));
        setIType(jceinputstream.read(iType, 2, false));
    }

    public void setIAppid(int i)
    {
        iAppid = i;
    }

    public void setIType(int i)
    {
        iType = i;
    }

    public void setLUid(long l)
    {
        lUid = l;
    }

    /**
     * Writes all three fields unconditionally, in the tag order readFrom reads them. Changing a
     * tag number on one side breaks decoding on the other.
     */
    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(iAppid, 0);
        jceoutputstream.write(lUid, 1);
        jceoutputstream.write(iType, 2);
    }

    /**
     * The public fields are the same storage that the getters and setters use.
     */
    public int iAppid;
    public int iType;
    public long lUid;
}
