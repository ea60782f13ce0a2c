/*
 * Holds a reply to a game-start notice as six JCE fields with tags 0 to 5: room id, user id,
 * server and app timestamps, an app id and a nested VideoCodecParams struct. readFrom and writeTo
 * share the tag numbering, and the Parcelable methods wrap that same encoding in a byte array. The
 * nested params field may be null, in which case writeTo omits tag 3. readFrom decodes tag 3
 * against a static template object shared across all instances.
 */
package com.dallevex.live.virtual3d.bean.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.HUYA.VideoCodecParams;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GameStartNoticeRes
    extends JceStruct
    implements Cloneable, Parcelable
{

    /**
     * Default reply: empty room id, zero numbers and no codec params. This is the state CREATOR
     * decodes into.
     */
    public GameStartNoticeRes()
    {
        sRoomId = "";
        lUid = 0L;
        lServerTimestamp = 0L;
        params = null;
        iAppID = 0;
        lAppTimestamp = 0L;
        setSRoomId(sRoomId);
        setLUid(lUid);
        setLServerTimestamp(lServerTimestamp);
        setParams(params);
        setIAppID(iAppID);
        setLAppTimestamp(lAppTimestamp);
    }

    /**
     * Resets every field, then applies the arguments. The codec params object is stored by
     * reference, not copied, so later changes to it show up in this reply.
     */
    public GameStartNoticeRes(String roomId, long uid, long serverTimestamp, VideoCodecParams videocodecparams, int appId, long appTimestamp)
    {
        sRoomId = "";
        lUid = 0L;
        lServerTimestamp = 0L;
        params = null;
        iAppID = 0;
        lAppTimestamp = 0L;
        setSRoomId(roomId);
        setLUid(uid);
        setLServerTimestamp(serverTimestamp);
        setParams(videocodecparams);
        setIAppID(appId);
        setLAppTimestamp(appTimestamp);
    }

    public String className()
    {
        return "HUYA.GameStartNoticeRes";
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
     * Appends the six fields, the nested params included, with their labels at indent level i.
     */
    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(sRoomId, "sRoomId");
        jcedisplayer.display(lUid, "lUid");
        jcedisplayer.display(lServerTimestamp, "lServerTimestamp");
        jcedisplayer.display(params, "params");
        jcedisplayer.display(iAppID, "iAppID");
        jcedisplayer.display(lAppTimestamp, "lAppTimestamp");
    }

    /**
     * Matches only an object of exactly this class whose six fields, the nested params included,
     * all match under JceUtil.equals.
     */
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj != null && getClass() == obj.getClass())
        {
            GameStartNoticeRes gamestartnoticeres = (GameStartNoticeRes)obj;
            if (!JceUtil.equals(sRoomId, gamestartnoticeres.sRoomId) || !JceUtil.equals(lUid, gamestartnoticeres.lUid) || !JceUtil.equals(lServerTimestamp, gamestartnoticeres.lServerTimestamp) || !JceUtil.equals(params, gamestartnoticeres.params) || !JceUtil.equals(iAppID, gamestartnoticeres.iAppID) || !JceUtil.equals(lAppTimestamp, gamestartnoticeres.lAppTimestamp))
            {
                return false;
            }
            return true;
        }
        return false;
    }

    public String fullClassName()
    {
        return "com.dallevex.live.virtual3d.bean.HUYA.GameStartNoticeRes";
    }

    public int getIAppID()
    {
        return iAppID;
    }

    public long getLAppTimestamp()
    {
        return lAppTimestamp;
    }

    public long getLServerTimestamp()
    {
        return lServerTimestamp;
    }

    public long getLUid()
    {
        return lUid;
    }

    public VideoCodecParams getParams()
    {
        return params;
    }

    public String getSRoomId()
    {
        return sRoomId;
    }

    /**
     * Hashes the same six fields in the same order as equals, so equal replies get equal hash
     * codes.
     */
    public int hashCode()
    {
        return Arrays.hashCode(new int[] {
            JceUtil.hashCode(sRoomId), JceUtil.hashCode(lUid), JceUtil.hashCode(lServerTimestamp), JceUtil.hashCode(params), JceUtil.hashCode(iAppID), JceUtil.hashCode(lAppTimestamp)
        });
    }

    /**
     * Reads tags 0 to 5, none of them required. Numeric reads get the current field value as the
     * fallback for an absent tag.
     */
    public void readFrom(JceInputStream jceinputstream)
    {
        setSRoomId(jceinputstream.readString(0, false));
        setLUid(jceinputstream.read(lUid, 1, false));
        setLServerTimestamp(jceinputstream.read(lServerTimestamp, 2, false));
        // The codec params template is built once, on the first decode, and then kept in the
        // static field for every later call on any instance. The stream reads tag 3 against it.
        if (cache_params == null)
        {
            cache_params = new VideoCodecParams();
        }
        setParams((VideoCodecParams)jceinputstream.read(cache_params, 3, false));
        setIAppID(jceinputstream.read(iAppID, 4, false));
        setLAppTimestamp(jceinputstream.read(lAppTimestamp, 5, false));
    }

    public void setIAppID(int i)
    {
        iAppID = i;
    }

    public void setLAppTimestamp(long l)
    {
        lAppTimestamp = l;
    }

    public void setLServerTimestamp(long l)
    {
        lServerTimestamp = l;
    }

    public void setLUid(long l)
    {
        lUid = l;
    }

    public void setParams(VideoCodecParams videocodecparams)
    {
        params = videocodecparams;
    }

    public void setSRoomId(String s)
    {
        sRoomId = s;
    }

    /**
     * Tags here must match readFrom. Room id and params are skipped when null, so decoding this
     * output finds their tags absent, while the numeric fields are always written.
     */
    public void writeTo(JceOutputStream jceoutputstream)
    {
        if (sRoomId != null)
        {
            jceoutputstream.write(sRoomId, 0);
        }
        jceoutputstream.write(lUid, 1);
        jceoutputstream.write(lServerTimestamp, 2);
        if (params != null)
        {
            jceoutputstream.write(params, 3);
        }
        jceoutputstream.write(iAppID, 4);
        jceoutputstream.write(lAppTimestamp, 5);
    }

    /**
     * Stores the JCE encoding as a single byte array, the format createFromParcel expects.
     */
    public void writeToParcel(Parcel parcel, int i)
    {
        JceOutputStream jceoutputstream = new JceOutputStream();
        writeTo(jceoutputstream);
        parcel.writeByteArray(jceoutputstream.toByteArray());
    }

    public static final Parcelable.Creator<GameStartNoticeRes> CREATOR = new Parcelable.Creator<GameStartNoticeRes>()
    {
        // Decodes the byte array written by writeToParcel into a fresh default reply.
        public GameStartNoticeRes createFromParcel(Parcel parcel)
        {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceinputstream = new JceInputStream();
            jceinputstream.warp(bytes);
            GameStartNoticeRes gamestartnoticeres = new GameStartNoticeRes();
            gamestartnoticeres.readFrom(jceinputstream);
            return gamestartnoticeres;
        }

        public GameStartNoticeRes[] newArray(int i)
        {
            return new GameStartNoticeRes[i];
        }
    };
    /**
     * Shared decode template for tag 3. It is not part of the reply's own state and is never
     * encoded.
     */
    static VideoCodecParams cache_params;
    public int iAppID;
    public VideoCodecParams params;
    public String sRoomId;
    public long lAppTimestamp;
    public long lServerTimestamp;
    public long lUid;

}
