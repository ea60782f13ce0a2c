/*
 * Bundles a UserId struct, six strings, a long pid and an int roomId into one JCE message with
 * fields at tags 0 to 7. writeTo and readFrom must use the same tag for each field. writeTo skips
 * null object fields, while the two numbers are written every time. readFrom decodes tId against a
 * static UserId prototype shared by every instance, and reads the rest as optional strings and
 * numbers.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class DeliverRoomMsgByUnionIdReq extends JceStruct implements Cloneable
{

    public UserId tId;
    public String authorization;
    public String appId;
    public String extUuid;
    public long pid;
    public int roomId;
    public String event;
    public String message;

    /**
     * Fields are first set to defaults and then routed through the setters; only tId starts as
     * null, so a default request omits tag 0 when written.
     */
    public DeliverRoomMsgByUnionIdReq()
    {
        tId = null;
        authorization = "";
        appId = "";
        extUuid = "";
        pid = 0L;
        roomId = 0;
        event = "";
        message = "";
        setTId(tId);
        setAuthorization(authorization);
        setAppId(appId);
        setExtUuid(extUuid);
        setPid(pid);
        setRoomId(roomId);
        setEvent(event);
        setMessage(message);
    }

    /**
     * Arguments are stored as given after the defaults are set, so a null string argument replaces
     * the empty default and that field is then left out by writeTo.
     */
    public DeliverRoomMsgByUnionIdReq(UserId tId, String authorization, String appId, String extUuid, long pid, int roomId, String event, String message)
    {
        this.tId = null;
        this.authorization = "";
        this.appId = "";
        this.extUuid = "";
        this.pid = 0L;
        this.roomId = 0;
        this.event = "";
        this.message = "";
        setTId(tId);
        setAuthorization(authorization);
        setAppId(appId);
        setExtUuid(extUuid);
        setPid(pid);
        setRoomId(roomId);
        setEvent(event);
        setMessage(message);
    }

    public String className()
    {
        return "HUYA.DeliverRoomMsgByUnionIdReq";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.DeliverRoomMsgByUnionIdReq";
    }

    public UserId getTId()
    {
        return tId;
    }

    public void setTId(UserId userId)
    {
        tId = userId;
    }

    public String getAuthorization()
    {
        return authorization;
    }

    public void setAuthorization(String authorization)
    {
        this.authorization = authorization;
    }

    public String getAppId()
    {
        return appId;
    }

    public void setAppId(String appId)
    {
        this.appId = appId;
    }

    public String getExtUuid()
    {
        return extUuid;
    }

    public void setExtUuid(String extUuid)
    {
        this.extUuid = extUuid;
    }

    public long getPid()
    {
        return pid;
    }

    public void setPid(long pid)
    {
        this.pid = pid;
    }

    public int getRoomId()
    {
        return roomId;
    }

    public void setRoomId(int roomId)
    {
        this.roomId = roomId;
    }

    public String getEvent()
    {
        return event;
    }

    public void setEvent(String event)
    {
        this.event = event;
    }

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    /**
     * Two requests match only if all eight fields match under JceUtil.equals; the getClass check
     * makes null or any object of another class unequal.
     */
    public boolean equals(Object obj)
    {
        if (this != obj)
        {
            if (obj != null && getClass() == obj.getClass())
            {
                DeliverRoomMsgByUnionIdReq deliverRoomMsgByUnionIdReq = (DeliverRoomMsgByUnionIdReq)obj;
                if (!JceUtil.equals(tId, deliverRoomMsgByUnionIdReq.tId) || !JceUtil.equals(authorization, deliverRoomMsgByUnionIdReq.authorization) || !JceUtil.equals(appId, deliverRoomMsgByUnionIdReq.appId) || !JceUtil.equals(extUuid, deliverRoomMsgByUnionIdReq.extUuid) || !JceUtil.equals(pid, deliverRoomMsgByUnionIdReq.pid) || !JceUtil.equals(roomId, deliverRoomMsgByUnionIdReq.roomId) || !JceUtil.equals(event, deliverRoomMsgByUnionIdReq.event) || !JceUtil.equals(message, deliverRoomMsgByUnionIdReq.message))
                {
                    return false;
                }
                return true;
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
     * The copy comes from super.clone. If the superclass throws CloneNotSupportedException, the
     * assert fires only when assertions are enabled; otherwise null is returned.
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

    /**
     * Example: a default request writes empty strings at tags 1, 2, 3, 6 and 7 and zeros at tags 4
     * and 5, but nothing at tag 0 because tId is null.
     */
    public void writeTo(JceOutputStream jceoutputstream)
    {
        if (tId != null)
        {
            jceoutputstream.write(tId, 0);
        }
        if (authorization != null)
        {
            jceoutputstream.write(authorization, 1);
        }
        if (appId != null)
        {
            jceoutputstream.write(appId, 2);
        }
        if (extUuid != null)
        {
            jceoutputstream.write(extUuid, 3);
        }
        jceoutputstream.write(pid, 4);
        jceoutputstream.write(roomId, 5);
        if (event != null)
        {
            jceoutputstream.write(event, 6);
        }
        if (message != null)
        {
            jceoutputstream.write(message, 7);
        }
    }

    /**
     * Prototype passed to the stream so it knows to decode tag 0 as a UserId; it is created once,
     * on the first readFrom, and shared by all instances.
     */
    static UserId cacheTId;

    public void readFrom(JceInputStream jceinputstream)
    {
        if (cacheTId == null)
        {
            cacheTId = new UserId();
        }
        // Tags are read in the same order and with the same numbers that writeTo uses; the numeric
        // reads pass the current pid and roomId as fallbacks for a missing tag.
        setTId((UserId)jceinputstream.read(cacheTId, 0, false));
        setAuthorization(jceinputstream.readString(1, false));
        setAppId(jceinputstream.readString(2, false));
        setExtUuid(jceinputstream.readString(3, false));
        setPid(jceinputstream.read(pid, 4, false));
        setRoomId(jceinputstream.read(roomId, 5, false));
        setEvent(jceinputstream.readString(6, false));
        setMessage(jceinputstream.readString(7, false));
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(tId, "tId");
        jcedisplayer.display(authorization, "authorization");
        jcedisplayer.display(appId, "appId");
        jcedisplayer.display(extUuid, "extUuid");
        jcedisplayer.display(pid, "pid");
        jcedisplayer.display(roomId, "roomId");
        jcedisplayer.display(event, "event");
        jcedisplayer.display(message, "message");
    }
}
