/*
 * Request struct pairing a user id (tag 0) with a client P2P message (tag 1), encoded and decoded
 * through JCE streams. Both fields may be null: writeTo omits a null field, and readFrom sets each
 * field through its setter, decoding against a shared static template instance. The setters are
 * plain assignments, and the constructors and readFrom all store fields through them.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class SendMessageToPresenterClientReq extends JceStruct implements Cloneable
{
    public UserId tId = null;
    public ClientP2PMessage tMsg = null;

    public SendMessageToPresenterClientReq()
    {
        // Both fields end up null here, since tMsg still holds its null initializer when it is
        // passed to its own setter.
        setTId(null);
        setTMsg(tMsg);
    }

    public SendMessageToPresenterClientReq(UserId tId, ClientP2PMessage tMsg)
    {
        setTId(tId);
        setTMsg(tMsg);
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

        SendMessageToPresenterClientReq that = (SendMessageToPresenterClientReq) obj;
        return JceUtil.equals(tId, that.tId) && JceUtil.equals(tMsg, that.tMsg);
    }

    @Override
    public int hashCode()
    {
        // Hash is built from the same two fields that equals compares, so equal requests hash
        // alike.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tId), JceUtil.hashCode(tMsg)});
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream)
    {
        // Null fields are skipped rather than written, so the encoded output then has no tag 0 or
        // 1 for them.
        if (null != tId) {
            jceOutputStream.write(tId, 0);
        }
        if (null != tMsg) {
            jceOutputStream.write(tMsg, 1);
        }
    }

    /**
     * Static templates shared by every instance and created lazily on the first readFrom; each is
     * passed to read to give the struct type decoded at its tag.
     */
    static UserId cache_tId;
    static ClientP2PMessage cache_tMsg;

    @Override
    public void readFrom(JceInputStream jceInputStream)
    {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // The template is allocated only when a request is actually read, not for requests that
        // are only written.
        setTId((UserId) jceInputStream.read(cache_tId, 0, false));
        if (cache_tMsg == null) {
            cache_tMsg = new ClientP2PMessage();
        }
        setTMsg((ClientP2PMessage) jceInputStream.read(cache_tMsg, 1, false));
    }

    @Override
    public void display(StringBuilder sb, int level)
    {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(tId, "tId");
        jd.display(tMsg, "tMsg");
    }

    public String className()
    {
        return "HUYA.SendMessageToPresenterClientReq";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.SendMessageToPresenterClientReq";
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

    public UserId getTId()
    {
        return this.tId;
    }

    public void setTId(UserId tId)
    {
        this.tId = tId;
    }

    public ClientP2PMessage getTMsg()
    {
        return this.tMsg;
    }

    public void setTMsg(ClientP2PMessage tMsg)
    {
        this.tMsg = tMsg;
    }
}
