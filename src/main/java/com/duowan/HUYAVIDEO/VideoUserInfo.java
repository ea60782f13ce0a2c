/*
 * Holds a user's profile (uid, nickname, avatar, homepage, online flag, last live time and room
 * id) and encodes it as JCE tags 0 to 6. It has no nested structs or collections, so it keeps no
 * static prototype for decoding. The Parcelable methods reuse writeTo and readFrom, so the parcel
 * and the wire share one layout.
 */
package com.duowan.HUYAVIDEO;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * 用户信息结构
 */

public class VideoUserInfo extends JceStruct implements Cloneable, Parcelable
{
    //用户uid
    public long uid = 0L;
    //用户昵称
    public String userNick = "";
    //头像
    public String avatar = "";
    //用户主页地址
    public String homepage = "";
    //是否在线，true在线，false不在线
    public boolean isOnline = true;
    //最近直播时间
    public long lastLiveTime = 0L;
    //直播间ID
    public long roomId = 0L;

    /**
     * With these defaults isOnline is true, so a fresh instance reports online until a value is
     * set or read.
     */
    public VideoUserInfo()
    {
    }

    public VideoUserInfo(long uid, String userNick, String avatar, String homepage, boolean isOnline, long lastLiveTime, long roomId)
    {
        this.uid = uid;
        this.userNick = userNick;
        this.avatar = avatar;
        this.homepage = homepage;
        this.isOnline = isOnline;
        this.lastLiveTime = lastLiveTime;
        this.roomId = roomId;
    }

    /**
     * Returns 0 because the parcel holds only a byte array and no file descriptors.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        // The Parcel only ever sees the JCE byte array, never the individual fields.
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        out.writeByteArray(os.toByteArray());
    }

    public static final Creator<VideoUserInfo> CREATOR = new Creator<VideoUserInfo>()
    {
        public VideoUserInfo createFromParcel(Parcel in)
        {
            // Mirror of writeToParcel: the byte array is wrapped with warp and decoded into a
            // default instance.
            byte[] b = in.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(b);
            VideoUserInfo t = new VideoUserInfo();
            t.readFrom(is);
            return t;
        }

        public VideoUserInfo[] newArray(int size)
        {
            return new VideoUserInfo[size];
        }
    };

    public String className()
    {
        return "HUYAVIDEO.VideoUserInfo";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYAVIDEO.VideoUserInfo";
    }

    @Override
    public Object clone()
    {
        try
        {
            return super.clone();
        } catch (CloneNotSupportedException e)
        {
            return null;
        }
    }

    @Override
    public void display(StringBuilder sb, int level)
    {
        // Writes each field with its name at the given indent level, in tag order.
        JceDisplayer jd = new JceDisplayer(sb, level);

        jd.display(this.uid, "uid");
        jd.display(this.userNick, "userNick");
        jd.display(this.avatar, "avatar");
        jd.display(this.homepage, "homepage");
        jd.display(this.isOnline, "isOnline");
        jd.display(this.lastLiveTime, "lastLiveTime");
        jd.display(this.roomId, "roomId");
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // Each primitive read passes the field's current value, which selects the long or boolean
        // overload; false marks the tag as not required.
        this.uid = _is.read(this.uid, 0, false);
        this.userNick = _is.readString(1, false);
        this.avatar = _is.readString(2, false);
        this.homepage = _is.readString(3, false);
        this.isOnline = _is.read(this.isOnline, 4, false);
        this.lastLiveTime = _is.read(this.lastLiveTime, 5, false);
        this.roomId = _is.read(this.roomId, 6, false);
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        // uid, isOnline, lastLiveTime and roomId are always written, while the three strings are
        // skipped when null, so their tags can be absent.
        _os.write(this.uid, 0);
        if (null != this.userNick)
        {
            _os.write(this.userNick, 1);
        }
        if (null != this.avatar)
        {
            _os.write(this.avatar, 2);
        }
        if (null != this.homepage)
        {
            _os.write(this.homepage, 3);
        }
        _os.write(this.isOnline, 4);
        _os.write(this.lastLiveTime, 5);
        _os.write(this.roomId, 6);
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }

        VideoUserInfo t = (VideoUserInfo) o;
        // Compares the same seven fields that hashCode uses, and an instance of a subclass never
        // compares equal because the classes must match.
        return (JceUtil.equals(this.uid, t.uid))
                && (JceUtil.equals(this.userNick, t.userNick))
                && (JceUtil.equals(this.avatar, t.avatar))
                && (JceUtil.equals(this.homepage, t.homepage))
                && (JceUtil.equals(this.isOnline, t.isOnline))
                && (JceUtil.equals(this.lastLiveTime, t.lastLiveTime))
                && (JceUtil.equals(this.roomId, t.roomId));
    }

    @Override
    public int hashCode()
    {
        int ret = 0;

        // Seven slots in tag order. If every slot is 0, Arrays.hashCode yields 31^7 = 27512614111,
        // which wraps to the int 1742810335.
        int[] arr = new int[7];

        arr[0] = JceUtil.hashCode(this.uid);
        arr[1] = JceUtil.hashCode(this.userNick);
        arr[2] = JceUtil.hashCode(this.avatar);
        arr[3] = JceUtil.hashCode(this.homepage);
        arr[4] = JceUtil.hashCode(this.isOnline);
        arr[5] = JceUtil.hashCode(this.lastLiveTime);
        arr[6] = JceUtil.hashCode(this.roomId);

        ret = Arrays.hashCode(arr);
        return ret;
    }

}
