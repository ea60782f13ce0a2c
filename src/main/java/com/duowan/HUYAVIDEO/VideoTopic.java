/*
 * Holds a video channel record (id, title, cover, intro, status, video count, last video id and
 * title, a list of user ids, shortTitle and weight) and serialises it as JCE tags 0 to 10 in that
 * order. readFrom and writeTo are mirror images of each other. The Parcelable path simply carries
 * the writeTo bytes through a Parcel to readFrom. equals and hashCode both cover all eleven
 * fields.
 */
package com.duowan.HUYAVIDEO;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 视频频道
 */
public class VideoTopic extends JceStruct implements Cloneable, Parcelable
{
    //频道ID
    public int id = 0;
    //频道name
    public String title = "";
    /**
     * Tag 2 string, omitted from the encoding when null.
     */
    public String cover = "";
    //频道介绍
    public String intro = "";
    //频道状态
    public int status = 0;
    //频道下video个数
    public int videoNum = 0;
    //频道下最后一个更新视频ID
    public long lastVid = 0L;
    //频道下最新一个更新视频name
    public String lastVideoTitle = "";
    //频道下用户ids
    public ArrayList<Long> uids = null;
    /**
     * Tag 9 string, omitted from the encoding when null.
     */
    public String shortTitle = "";
    //权重
    public int weight = 0;

    public VideoTopic()
    {
    }

    /**
     * Assigns every argument directly, so the uids list reference is kept rather than copied.
     */
    public VideoTopic(int id, String title, String cover, String intro, int status, int videoNum, long lastVid, String lastVideoTitle, ArrayList<Long> uids, String shortTitle, int weight)
    {
        this.id = id;
        this.title = title;
        this.cover = cover;
        this.intro = intro;
        this.status = status;
        this.videoNum = videoNum;
        this.lastVid = lastVid;
        this.lastVideoTitle = lastVideoTitle;
        this.uids = uids;
        this.shortTitle = shortTitle;
        this.weight = weight;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        // Flags are ignored; the parcel receives the JCE byte array produced by writeTo.
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        out.writeByteArray(os.toByteArray());
    }

    public static final Creator<VideoTopic> CREATOR = new Creator<VideoTopic>()
    {
        public VideoTopic createFromParcel(Parcel in)
        {
            // Builds a default instance and lets readFrom fill it from the same bytes that
            // writeToParcel stored.
            byte[] b = in.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(b);
            VideoTopic t = new VideoTopic();
            t.readFrom(is);
            return t;
        }

        public VideoTopic[] newArray(int size)
        {
            return new VideoTopic[size];
        }
    };

    /**
     * This name omits the Java package, while fullClassName includes it.
     */
    public String className()
    {
        return "HUYAVIDEO.VideoTopic";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYAVIDEO.VideoTopic";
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
        // Labels each field with its own name, following tag order.
        JceDisplayer jd = new JceDisplayer(sb, level);

        jd.display(this.id, "id");
        jd.display(this.title, "title");
        jd.display(this.cover, "cover");
        jd.display(this.intro, "intro");
        jd.display(this.status, "status");
        jd.display(this.videoNum, "videoNum");
        jd.display(this.lastVid, "lastVid");
        jd.display(this.lastVideoTitle, "lastVideoTitle");
        jd.display(this.uids, "uids");
        jd.display(this.shortTitle, "shortTitle");
        jd.display(this.weight, "weight");
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // Numeric fields pass their current value so the matching read overload is chosen: id is
        // an int and lastVid is a long.
        this.id = _is.read(this.id, 0, false);
        this.title = _is.readString(1, false);
        this.cover = _is.readString(2, false);
        this.intro = _is.readString(3, false);
        this.status = _is.read(this.status, 4, false);
        this.videoNum = _is.read(this.videoNum, 5, false);
        this.lastVid = _is.read(this.lastVid, 6, false);
        this.lastVideoTitle = _is.readString(7, false);

        // Type erasure hides the Long element type of uids, so a static prototype list with one
        // Long element is built on first use and passed as the template for tag 8.
        if (cache_uids == null)
        {
            cache_uids = new ArrayList<Long>();
            cache_uids.add(0L);
        }
        this.uids = (ArrayList<Long>) _is.read(cache_uids, 8, false);
        // Reading continues with tags 9 and 10 after the list, matching the order writeTo uses.
        this.shortTitle = _is.readString(9, false);
        this.weight = _is.read(this.weight, 10, false);
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        // id, status, videoNum, lastVid and weight are primitives and are always written; each
        // object field is written only when it is non-null.
        _os.write(this.id, 0);
        if (null != this.title)
        {
            _os.write(this.title, 1);
        }
        if (null != this.cover)
        {
            _os.write(this.cover, 2);
        }
        if (null != this.intro)
        {
            _os.write(this.intro, 3);
        }
        _os.write(this.status, 4);
        _os.write(this.videoNum, 5);
        _os.write(this.lastVid, 6);
        if (null != this.lastVideoTitle)
        {
            _os.write(this.lastVideoTitle, 7);
        }
        if (null != this.uids)
        {
            _os.write(this.uids, 8);
        }
        if (null != this.shortTitle)
        {
            _os.write(this.shortTitle, 9);
        }
        _os.write(this.weight, 10);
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

        VideoTopic t = (VideoTopic) o;
        // Because of the getClass comparison, instances of a subclass are never equal to a
        // VideoTopic.
        return (JceUtil.equals(this.id, t.id))
                && (JceUtil.equals(this.title, t.title))
                && (JceUtil.equals(this.cover, t.cover))
                && (JceUtil.equals(this.intro, t.intro))
                && (JceUtil.equals(this.status, t.status))
                && (JceUtil.equals(this.videoNum, t.videoNum))
                && (JceUtil.equals(this.lastVid, t.lastVid))
                && (JceUtil.equals(this.lastVideoTitle, t.lastVideoTitle))
                && (JceUtil.equals(this.uids, t.uids))
                && (JceUtil.equals(this.shortTitle, t.shortTitle))
                && (JceUtil.equals(this.weight, t.weight));
    }

    @Override
    public int hashCode()
    {
        int ret = 0;

        // Eleven slots in tag order; Arrays.hashCode folds them as h = 31 * h + a[i] starting from
        // h = 1.
        int[] arr = new int[11];

        arr[0] = JceUtil.hashCode(this.id);
        arr[1] = JceUtil.hashCode(this.title);
        arr[2] = JceUtil.hashCode(this.cover);
        arr[3] = JceUtil.hashCode(this.intro);
        arr[4] = JceUtil.hashCode(this.status);
        arr[5] = JceUtil.hashCode(this.videoNum);
        arr[6] = JceUtil.hashCode(this.lastVid);
        arr[7] = JceUtil.hashCode(this.lastVideoTitle);
        arr[8] = JceUtil.hashCode(this.uids);
        arr[9] = JceUtil.hashCode(this.shortTitle);
        arr[10] = JceUtil.hashCode(this.weight);

        ret = Arrays.hashCode(arr);
        return ret;
    }

    /**
     * Static, so once readFrom has created this prototype list, all instances share it.
     */
    static ArrayList<Long> cache_uids;
}
