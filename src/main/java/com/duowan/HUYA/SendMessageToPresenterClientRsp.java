/*
 * Response struct wrapping one string message at tag 0, written only when non-null and read back
 * as an optional string. Equality and hashing depend on that single field, and the getter and
 * setter are plain accessors around it.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class SendMessageToPresenterClientRsp extends JceStruct implements Cloneable
{
    /**
     * Starts as the empty string rather than null, so a newly built response still writes tag 0.
     */
    public String sMessage = "";

    public SendMessageToPresenterClientRsp()
    {
        setSMessage("");
    }

    public SendMessageToPresenterClientRsp(String sMessage)
    {
        setSMessage(sMessage);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        SendMessageToPresenterClientRsp that = (SendMessageToPresenterClientRsp) obj;
        return JceUtil.equals(sMessage, that.sMessage);
    }

    @Override
    public int hashCode()
    {
        // A one-element Arrays.hashCode gives 31 plus the message's hash, consistent with equals
        // comparing only sMessage.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(sMessage)});
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream)
    {
        // A null message writes no tag at all, while an empty string is still written.
        if (null != sMessage) {
            jceOutputStream.write(sMessage, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream)
    {
        // Optional read (false) of tag 0; whatever readString returns replaces the field through
        // the setter.
        setSMessage(jceInputStream.readString(0, false));
    }

    @Override
    public void display(StringBuilder sb, int level)
    {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(sMessage, "sMessage");
    }

    public String className()
    {
        return "HUYA.SendMessageToPresenterClientRsp";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.SendMessageToPresenterClientRsp";
    }

    @Override
    public Object clone()
    {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return null;
    }

    public String getSMessage()
    {
        return this.sMessage;
    }

    public void setSMessage(String sMessage)
    {
        this.sMessage = sMessage;
    }
}
