/*
 * Carries one game-start notice as eight tagged fields, tags 0 to 7, in the JCE binary format.
 * writeTo and readFrom use the same tag for each field. writeToParcel and CREATOR reuse that
 * encoding, so an Android Parcel holds only the JCE-encoded byte array. The constructors, readFrom
 * and the public fields all set the same state through plain setters, while equals, hashCode and
 * display walk the fields in one fixed order.
 */
package com.dallevex.live.virtual3d.bean.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GameStartNotice
    extends JceStruct
    implements Cloneable, Parcelable
{

    /**
     * Builds the all-default notice of empty strings and zeros. CREATOR decodes into an object
     * made by this constructor, so these values are the starting point for readFrom.
     */
    public GameStartNotice()
    {
        sRoomId = "";
        lUid = 0L;
        streamName = "";
        iHeartbeatInterval = 0;
        lServerTimestamp = 0L;
        iResultCode = 0;
        iResultMessage = "";
        sServerIp = "";
        setSRoomId(sRoomId);
        setLUid(lUid);
        setStreamName(streamName);
        setIHeartbeatInterval(iHeartbeatInterval);
        setLServerTimestamp(lServerTimestamp);
        setIResultCode(iResultCode);
        setIResultMessage(iResultMessage);
        setSServerIp(sServerIp);
    }

    /**
     * Fields are first reset to defaults and then overwritten by the arguments through the
     * setters. A null string argument is stored as null, and writeTo then leaves that field's tag
     * out of the encoding.
     */
    public GameStartNotice(String roomId, long uid, String name, int heartbeatInterval, long serverTimestamp, int resultCode, String resultMessage, String serverIp)
    {
        sRoomId = "";
        lUid = 0L;
        streamName = "";
        iHeartbeatInterval = 0;
        lServerTimestamp = 0L;
        iResultCode = 0;
        iResultMessage = "";
        sServerIp = "";
        setSRoomId(roomId);
        setLUid(uid);
        setStreamName(name);
        setIHeartbeatInterval(heartbeatInterval);
        setLServerTimestamp(serverTimestamp);
        setIResultCode(resultCode);
        setIResultMessage(resultMessage);
        setSServerIp(serverIp);
    }

    public String className()
    {
        return "HUYACLOUD.GameStartNotice";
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

    public int describeContents()
    {
        return 0;
    }

    /**
     * Appends each field with its label to the builder at indent level i, in tag order.
     */
    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(sRoomId, "sRoomId");
        jcedisplayer.display(lUid, "lUid");
        jcedisplayer.display(streamName, "streamName");
        jcedisplayer.display(iHeartbeatInterval, "iHeartbeatInterval");
        jcedisplayer.display(lServerTimestamp, "lServerTimestamp");
        jcedisplayer.display(iResultCode, "iResultCode");
        jcedisplayer.display(iResultMessage, "iResultMessage");
        jcedisplayer.display(sServerIp, "sServerIp");
    }

    /**
     * Equal only to an object of exactly the same runtime class whose eight fields all match under
     * JceUtil.equals, so a subclass instance never compares equal.
     */
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj != null && getClass() == obj.getClass())
        {
            GameStartNotice gamestartnotice = (GameStartNotice)obj;
            if (!JceUtil.equals(sRoomId, gamestartnotice.sRoomId) || !JceUtil.equals(lUid, gamestartnotice.lUid) || !JceUtil.equals(streamName, gamestartnotice.streamName) || !JceUtil.equals(iHeartbeatInterval, gamestartnotice.iHeartbeatInterval) || !JceUtil.equals(lServerTimestamp, gamestartnotice.lServerTimestamp) || !JceUtil.equals(iResultCode, gamestartnotice.iResultCode) || !JceUtil.equals(iResultMessage, gamestartnotice.iResultMessage) || !JceUtil.equals(sServerIp, gamestartnotice.sServerIp))
            {
                return false;
            }
            return true;
        }
        return false;
    }

    public String fullClassName()
    {
        return "com.duowan.HUYACLOUD.GameStartNotice";
    }

    public int getIHeartbeatInterval()
    {
        return iHeartbeatInterval;
    }

    public int getIResultCode()
    {
        return iResultCode;
    }

    public String getIResultMessage()
    {
        return iResultMessage;
    }

    public long getLServerTimestamp()
    {
        return lServerTimestamp;
    }

    public long getLUid()
    {
        return lUid;
    }

    public String getSRoomId()
    {
        return sRoomId;
    }

    public String getSServerIp()
    {
        return sServerIp;
    }

    public String getStreamName()
    {
        return streamName;
    }

    /**
     * Combines per-field hashes of the same eight fields that equals compares, in the same order,
     * so two equal notices hash alike.
     */
    public int hashCode()
    {
        return Arrays.hashCode(new int[] {
            JceUtil.hashCode(sRoomId), JceUtil.hashCode(lUid), JceUtil.hashCode(streamName), JceUtil.hashCode(iHeartbeatInterval), JceUtil.hashCode(lServerTimestamp), JceUtil.hashCode(iResultCode), JceUtil.hashCode(iResultMessage), JceUtil.hashCode(sServerIp)
        });
    }

    /**
     * Reads tags 0 to 7 back into the fields, none of them required. Each numeric read is passed
     * the field's current value as the fallback for an absent tag, while readString is given no
     * such fallback.
     */
    public void readFrom(JceInputStream jceinputstream)
    {
        setSRoomId(jceinputstream.readString(0, false));
        setLUid(jceinputstream.read(lUid, 1, false));
        setStreamName(jceinputstream.readString(2, false));
        setIHeartbeatInterval(jceinputstream.read(iHeartbeatInterval, 3, false));
        setLServerTimestamp(jceinputstream.read(lServerTimestamp, 4, false));
        setIResultCode(jceinputstream.read(iResultCode, 5, false));
        setIResultMessage(jceinputstream.readString(6, false));
        setSServerIp(jceinputstream.readString(7, false));
    }

    public void setIHeartbeatInterval(int i)
    {
        iHeartbeatInterval = i;
    }

    public void setIResultCode(int i)
    {
        iResultCode = i;
    }

    public void setIResultMessage(String s)
    {
        iResultMessage = s;
    }

    public void setLServerTimestamp(long l)
    {
        lServerTimestamp = l;
    }

    public void setLUid(long l)
    {
        lUid = l;
    }

    public void setSRoomId(String s)
    {
        sRoomId = s;
    }

    public void setSServerIp(String s)
    {
        sServerIp = s;
    }

    public void setStreamName(String s)
    {
        streamName = s;
    }

    /**
     * Writes each field under the same tag readFrom expects, so renumbering a tag on one side only
     * would put data in the wrong field. Strings are written only when non-null and otherwise have
     * no tag in the output, while the four numeric fields are always written.
     */
    public void writeTo(JceOutputStream jceoutputstream)
    {
        if (sRoomId != null)
        {
            jceoutputstream.write(sRoomId, 0);
        }
        jceoutputstream.write(lUid, 1);
        if (streamName != null)
        {
            jceoutputstream.write(streamName, 2);
        }
        jceoutputstream.write(iHeartbeatInterval, 3);
        jceoutputstream.write(lServerTimestamp, 4);
        jceoutputstream.write(iResultCode, 5);
        if (iResultMessage != null)
        {
            jceoutputstream.write(iResultMessage, 6);
        }
        if (sServerIp != null)
        {
            jceoutputstream.write(sServerIp, 7);
        }
    }

    /**
     * Flattens the notice to JCE bytes and writes them as one byte array; the flags in i are not
     * used.
     */
    public void writeToParcel(Parcel parcel, int i)
    {
        JceOutputStream jceoutputstream = new JceOutputStream();
        writeTo(jceoutputstream);
        parcel.writeByteArray(jceoutputstream.toByteArray());
    }

    public static final Parcelable.Creator<GameStartNotice> CREATOR = new Parcelable.Creator<GameStartNotice>()
    {
        // Reverses writeToParcel: reads the byte array, wraps it in an input stream, then fills a
        // default-constructed notice through readFrom.
        public GameStartNotice createFromParcel(Parcel parcel)
        {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceinputstream = new JceInputStream();
            jceinputstream.warp(bytes);
            GameStartNotice gamestartnotice = new GameStartNotice();
            gamestartnotice.readFrom(jceinputstream);
            return gamestartnotice;
        }

        public GameStartNotice[] newArray(int i)
        {
            return new GameStartNotice[i];
        }
    };
    /**
     * The public fields can be read and written directly as well as through the getters and
     * setters, and both routes touch the same value.
     */
    public String iResultMessage;
    public String sRoomId;
    public String sServerIp;
    public String streamName;
    public int iHeartbeatInterval;
    public int iResultCode;
    public long lServerTimestamp;
    public long lUid;

}
