/*
 * Wraps a single ExtCommonResponse as JCE field tag 0 and encodes or decodes it through writeTo
 * and readFrom. Decoding goes through a static prototype that tells the stream which struct type
 * to build; it is created lazily on the first read and shared by every instance. equals compares
 * only that one field.
 */
package com.duowan.HUYA;

import com.duowan.ExtComm.ExtCommonResponse;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class DeliverRoomMsgByUnionIdResp extends JceStruct
    implements Cloneable
{

    /**
     * May be null, as it is after the default constructor; writeTo then writes nothing at all,
     * giving an empty encoding.
     */
    public ExtCommonResponse response;

    public DeliverRoomMsgByUnionIdResp()
    {
        response = null;
        setResponse(response);
    }

    public DeliverRoomMsgByUnionIdResp(ExtCommonResponse extCommonResponse)
    {
        response = null;
        setResponse(extCommonResponse);
    }

    public String className()
    {
        return "HUYA.DeliverRoomMsgByUnionIdResp";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.DeliverRoomMsgByUnionIdResp";
    }

    public ExtCommonResponse getResponse()
    {
        return response;
    }

    public void setResponse(ExtCommonResponse extCommonResponse)
    {
        response = extCommonResponse;
    }

    public boolean equals(Object obj)
    {
        if (this != obj)
        {
            if (obj != null && getClass() == obj.getClass())
            {
                DeliverRoomMsgByUnionIdResp deliverRoomMsgByUnionIdResp = (DeliverRoomMsgByUnionIdResp)obj;
                return JceUtil.equals(response, deliverRoomMsgByUnionIdResp.response);
            } else
            {
                return false;
            }
        } else
        {
            return true;
        }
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
     * super.clone supplies the copy; when assertions are off, a CloneNotSupportedException makes
     * this return null.
     */
    public Object clone()
    {
        Object obj = null;
        try
        {
            obj = super.clone();
        }
        catch (CloneNotSupportedException clonenotsupportedexception)
        {
            assert false;
        }
        return obj;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        if (response != null)
        {
            jceoutputstream.write(response, 0);
        }
    }

    /**
     * Shared type prototype for tag 0; this class only creates it and never stores a decoded value
     * in it.
     */
    static ExtCommonResponse cacheResponse;

    public void readFrom(JceInputStream jceinputstream)
    {
        if (cacheResponse == null)
        {
            cacheResponse = new ExtCommonResponse();
        }
        // Tag 0 is read as not required, matching writeTo, which leaves it out when response is
        // null.
        setResponse((ExtCommonResponse)jceinputstream.read(cacheResponse, 0, false));
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        (new JceDisplayer(stringbuilder, i)).display(response, "response");
    }
}
