/*
 * Holds a channel set (numeric id, name, intro, sort key and the ids of its channels) and converts
 * it to and from the Jce tagged format and Android Parcels. writeTo emits tags 0 to 4 and readFrom
 * reads the same tags back. The Parcel path carries the writeTo bytes as one byte array, which
 * CREATOR decodes with readFrom. channelIds starts as null, and a static template list is shared
 * by every instance while decoding.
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

public class VideoChannelSet extends JceStruct implements Cloneable, Parcelable
{
    //频道集ID
    public int id = 0;
    //频道集名称
    public String name = "";
    //频道集简介
    public String intro = "";
    //排序
    public int sort = 0;
    //包含的频道ID
    public ArrayList<String> channelIds = null;

    /**
     * Static template for decoding tag 4: a one-element list holding an empty string, built lazily
     * on the first readFrom and then reused by all instances as the sample of a list of strings
     * handed to read.
     */
    static ArrayList<String> cache_channelIds;

    /**
     * Leaves every field at its initializer, so channelIds stays null until it is set or read.
     */
    public VideoChannelSet()
    {
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, so later changes the caller makes
     * to it show through this object.
     */
    public VideoChannelSet(int id, String name, String intro, int sort, ArrayList<String> channelIds)
    {
        this.id = id;
        this.name = name;
        this.intro = intro;
        this.sort = sort;
        this.channelIds = channelIds;
    }

    public String className()
    {
        return "HUYAVIDEO.VideoChannelSet";
    }

    /**
     * If super.clone throws, the exception is dropped and null is returned.
     */
    public Object clone()
    {
        Object obj = null;
        try
        {
            obj = super.clone();
        }
        catch(CloneNotSupportedException e) { }
        return obj;
    }

    public int describeContents()
    {
        return 0;
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(id, "id");
        jcedisplayer.display(name, "name");
        jcedisplayer.display(intro, "intro");
        jcedisplayer.display(sort, "sort");
        jcedisplayer.display(channelIds, "channelIds");
    }

    /**
     * Requires the identical runtime class; the channel id lists are compared through
     * JceUtil.equals together with the four scalar fields.
     */
    public boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        if(obj == null)
            return false;
        if(getClass() != obj.getClass())
            return false;
        VideoChannelSet videochannelset = (VideoChannelSet)obj;
        return JceUtil.equals(id, videochannelset.id) && JceUtil.equals(name, videochannelset.name) && JceUtil.equals(intro, videochannelset.intro) && JceUtil.equals(sort, videochannelset.sort) && JceUtil.equals(channelIds, videochannelset.channelIds);
    }

    public String fullClassName()
    {
        return "com.duowan.HUYAVIDEO.VideoChannelSet";
    }

    public ArrayList<String> getChannelIds()
    {
        return channelIds;
    }

    public int getId()
    {
        return id;
    }

    public String getIntro()
    {
        return intro;
    }

    public String getName()
    {
        return name;
    }

    public int getSort()
    {
        return sort;
    }

    public int hashCode()
    {
        return Arrays.hashCode(new int[] {
            JceUtil.hashCode(id), JceUtil.hashCode(name), JceUtil.hashCode(intro), JceUtil.hashCode(sort), JceUtil.hashCode(channelIds)
        });
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        setId(jceinputstream.read(id, 0, false));
        setName(jceinputstream.readString(1, false));
        setIntro(jceinputstream.readString(2, false));
        setSort(jceinputstream.read(sort, 3, false));
        if(cache_channelIds == null)
        {
            cache_channelIds = new ArrayList<String>();
            cache_channelIds.add("");
        }
        // The unchecked cast relies on tag 4 holding a list of strings, as writeTo produces it.
        setChannelIds((ArrayList<String>)jceinputstream.read(cache_channelIds, 4, false));
    }

    public void setChannelIds(ArrayList<String> arraylist)
    {
        channelIds = arraylist;
    }

    public void setId(int i)
    {
        id = i;
    }

    public void setIntro(String s)
    {
        intro = s;
    }

    public void setName(String s)
    {
        name = s;
    }

    public void setSort(int i)
    {
        sort = i;
    }

    /**
     * The int tags 0 and 3 are always written; name, intro and channelIds are written only when
     * non-null, otherwise their tags are absent.
     */
    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(id, 0);
        if(name != null)
            jceoutputstream.write(name, 1);
        if(intro != null)
            jceoutputstream.write(intro, 2);
        jceoutputstream.write(sort, 3);
        if(channelIds != null)
            jceoutputstream.write(channelIds, 4);
    }

    /**
     * Encodes through writeTo and stores the result as one byte array; the flags argument i is not
     * used.
     */
    public void writeToParcel(Parcel parcel, int i)
    {
        JceOutputStream jceoutputstream = new JceOutputStream();
        writeTo(jceoutputstream);
        parcel.writeByteArray(jceoutputstream.toByteArray());
    }

    public static final Parcelable.Creator<VideoChannelSet> CREATOR = new Parcelable.Creator<VideoChannelSet>()
    {

        // Mirrors writeToParcel: wraps the byte array with warp and fills a new empty set through
        // readFrom.
        public VideoChannelSet createFromParcel(Parcel parcel)
        {
            byte bytes[] = parcel.createByteArray();
            JceInputStream jceinputstream = new JceInputStream();
            jceinputstream.warp(bytes);
            VideoChannelSet videochannelset = new VideoChannelSet();
            videochannelset.readFrom(jceinputstream);
            return videochannelset;
        }

        public VideoChannelSet[] newArray(int i)
        {
            return new VideoChannelSet[i];
        }

    }
;

}
