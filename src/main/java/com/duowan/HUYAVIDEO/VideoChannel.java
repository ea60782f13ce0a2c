/*
 * Holds one video channel's record (ids, names, set membership, sort key, image URLs and intro)
 * and moves it between objects, the Jce tagged binary format and Android Parcels. writeTo encodes
 * the fields under tags 0 to 11, and readFrom decodes the same tags back through the setters.
 * writeToParcel carries the writeTo bytes as a single byte array, and CREATOR unwraps that array
 * with readFrom, so both pairs must keep the same tag numbers and field types. equals and hashCode
 * cover the same twelve fields.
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

public class VideoChannel extends JceStruct implements Cloneable, Parcelable
{
    //频道ID
    public String id = "";
    //频道名称
    public String name = "";
    //所属频道集ID
    public int setId = 0;
    //所属频道集名称
    public String setName = "";
    //游戏ID
    public int gameId = 0;
    //所属分类
    public String category = "";
    //推荐标签
    public String recTags = "";
    //排序
    public int sort = 0;
    //手机图片Url
    public String picUrlPhone = "";
    //PC图片Url
    public String picUrlPc = "";
    //手机图片Url(Ms)
    public String picUrlPhoneMs = "";
    //频道简介
    public String intro = "";

    /**
     * Passes each field's initializer value back through its setter, so a fresh instance starts
     * with empty strings and zero ints, which is the state createFromParcel decodes into.
     */
    public VideoChannel()
    {
        setId(this.id);
        setName(this.name);
        setSetId(this.setId);
        setSetName(this.setName);
        setGameId(this.gameId);
        setCategory(this.category);
        setRecTags(this.recTags);
        setSort(this.sort);
        setPicUrlPhone(this.picUrlPhone);
        setPicUrlPc(this.picUrlPc);
        setPicUrlPhoneMs(this.picUrlPhoneMs);
        setIntro(this.intro);
    }

    /**
     * Every argument goes through its setter unchanged; a null string is stored as given, and
     * writeTo then leaves that field's tag out of the encoding.
     */
    public VideoChannel(String id, String name, int setId, String setName, int gameId, String category, 
            String recTags, int sort, String picUrlPhone, String picUrlPc, String picUrlPhoneMs, String intro)
    {
        setId(id);
        setName(name);
        setSetId(setId);
        setSetName(setName);
        setGameId(gameId);
        setCategory(category);
        setRecTags(recTags);
        setSort(sort);
        setPicUrlPhone(picUrlPhone);
        setPicUrlPc(picUrlPc);
        setPicUrlPhoneMs(picUrlPhoneMs);
        setIntro(intro);
    }

    public String className()
    {
        return "HUYAVIDEO.VideoChannel";
    }

    /**
     * If super.clone throws CloneNotSupportedException, the exception is dropped and null is
     * returned, so a caller has to handle a null result.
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

    /**
     * Returns 0 because the Parcel receives only a byte array, with no file descriptors.
     */
    public int describeContents()
    {
        return 0;
    }

    /**
     * Appends every field with its label through one JceDisplayer built on the given builder and
     * int i, in the same order as the tags.
     */
    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(id, "id");
        jcedisplayer.display(name, "name");
        jcedisplayer.display(setId, "setId");
        jcedisplayer.display(setName, "setName");
        jcedisplayer.display(gameId, "gameId");
        jcedisplayer.display(category, "category");
        jcedisplayer.display(recTags, "recTags");
        jcedisplayer.display(sort, "sort");
        jcedisplayer.display(picUrlPhone, "picUrlPhone");
        jcedisplayer.display(picUrlPc, "picUrlPc");
        jcedisplayer.display(picUrlPhoneMs, "picUrlPhoneMs");
        jcedisplayer.display(intro, "intro");
    }

    /**
     * Equal only when the runtime classes are identical and all twelve fields match pairwise
     * through JceUtil.equals; a subclass instance is never equal to a plain VideoChannel.
     */
    public boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        if(obj == null)
            return false;
        if(getClass() != obj.getClass())
            return false;
        VideoChannel videochannel = (VideoChannel)obj;
        return JceUtil.equals(id, videochannel.id) && JceUtil.equals(name, videochannel.name) && JceUtil.equals(setId, videochannel.setId) && JceUtil.equals(setName, videochannel.setName) && JceUtil.equals(gameId, videochannel.gameId) && JceUtil.equals(category, videochannel.category) && JceUtil.equals(recTags, videochannel.recTags) && JceUtil.equals(sort, videochannel.sort) && JceUtil.equals(picUrlPhone, videochannel.picUrlPhone) && JceUtil.equals(picUrlPc, videochannel.picUrlPc) && JceUtil.equals(picUrlPhoneMs, videochannel.picUrlPhoneMs) && JceUtil.equals(intro, videochannel.intro);
    }

    public String fullClassName()
    {
        return "com.duowan.HUYAVIDEO.VideoChannel";
    }

    public String getCategory()
    {
        return category;
    }

    public int getGameId()
    {
        return gameId;
    }

    public String getId()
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

    public String getPicUrlPc()
    {
        return picUrlPc;
    }

    public String getPicUrlPhone()
    {
        return picUrlPhone;
    }

    public String getPicUrlPhoneMs()
    {
        return picUrlPhoneMs;
    }

    public String getRecTags()
    {
        return recTags;
    }

    public int getSetId()
    {
        return setId;
    }

    public String getSetName()
    {
        return setName;
    }

    public int getSort()
    {
        return sort;
    }

    /**
     * Hashes the same twelve fields as equals, in the same order, and folds them with
     * Arrays.hashCode, so channels that compare equal give the same hash as long as
     * JceUtil.hashCode agrees with JceUtil.equals.
     */
    public int hashCode()
    {
        return Arrays.hashCode(new int[] {
            JceUtil.hashCode(id), JceUtil.hashCode(name), JceUtil.hashCode(setId), JceUtil.hashCode(setName), JceUtil.hashCode(gameId), JceUtil.hashCode(category), JceUtil.hashCode(recTags), JceUtil.hashCode(sort), JceUtil.hashCode(picUrlPhone), JceUtil.hashCode(picUrlPc), 
            JceUtil.hashCode(picUrlPhoneMs), JceUtil.hashCode(intro)
        });
    }

    /**
     * Reads tags 0 to 11 in the order writeTo writes them; for the int tags the current field
     * value is handed to read along with the tag, and every result is stored through the matching
     * setter.
     */
    public void readFrom(JceInputStream jceinputstream)
    {
        setId(jceinputstream.readString(0, false));
        setName(jceinputstream.readString(1, false));
        setSetId(jceinputstream.read(setId, 2, false));
        setSetName(jceinputstream.readString(3, false));
        setGameId(jceinputstream.read(gameId, 4, false));
        setCategory(jceinputstream.readString(5, false));
        setRecTags(jceinputstream.readString(6, false));
        setSort(jceinputstream.read(sort, 7, false));
        setPicUrlPhone(jceinputstream.readString(8, false));
        setPicUrlPc(jceinputstream.readString(9, false));
        setPicUrlPhoneMs(jceinputstream.readString(10, false));
        setIntro(jceinputstream.readString(11, false));
    }

    public void setCategory(String s)
    {
        category = s;
    }

    public void setGameId(int i)
    {
        gameId = i;
    }

    public void setId(String s)
    {
        id = s;
    }

    public void setIntro(String s)
    {
        intro = s;
    }

    public void setName(String s)
    {
        name = s;
    }

    public void setPicUrlPc(String s)
    {
        picUrlPc = s;
    }

    public void setPicUrlPhone(String s)
    {
        picUrlPhone = s;
    }

    public void setPicUrlPhoneMs(String s)
    {
        picUrlPhoneMs = s;
    }

    public void setRecTags(String s)
    {
        recTags = s;
    }

    public void setSetId(int i)
    {
        setId = i;
    }

    public void setSetName(String s)
    {
        setName = s;
    }

    public void setSort(int i)
    {
        sort = i;
    }

    /**
     * Writes tags in ascending order from 0 to 11. A null string field is skipped, so its tag is
     * absent from the output, while the three int fields (tags 2, 4 and 7) are always written.
     */
    public void writeTo(JceOutputStream jceoutputstream)
    {
        if(id != null)
            jceoutputstream.write(id, 0);
        if(name != null)
            jceoutputstream.write(name, 1);
        jceoutputstream.write(setId, 2);
        if(setName != null)
            jceoutputstream.write(setName, 3);
        jceoutputstream.write(gameId, 4);
        if(category != null)
            jceoutputstream.write(category, 5);
        if(recTags != null)
            jceoutputstream.write(recTags, 6);
        jceoutputstream.write(sort, 7);
        if(picUrlPhone != null)
            jceoutputstream.write(picUrlPhone, 8);
        if(picUrlPc != null)
            jceoutputstream.write(picUrlPc, 9);
        if(picUrlPhoneMs != null)
            jceoutputstream.write(picUrlPhoneMs, 10);
        if(intro != null)
            jceoutputstream.write(intro, 11);
    }

    /**
     * The flags argument i is ignored; the whole struct goes into the Parcel as one Jce-encoded
     * byte array, which createFromParcel reads back with createByteArray.
     */
    public void writeToParcel(Parcel parcel, int i)
    {
        JceOutputStream jceoutputstream = new JceOutputStream();
        writeTo(jceoutputstream);
        parcel.writeByteArray(jceoutputstream.toByteArray());
    }

    public static final Parcelable.Creator<VideoChannel> CREATOR = new Parcelable.Creator<VideoChannel>()
    {

        // Reverses writeToParcel: takes the byte array, wraps it in a JceInputStream through warp,
        // and fills a default-constructed VideoChannel with readFrom.
        public VideoChannel createFromParcel(Parcel parcel)
        {
            byte bytes[] = parcel.createByteArray();
            JceInputStream jceinputstream = new JceInputStream();
            jceinputstream.warp(bytes);
            VideoChannel videochannel = new VideoChannel();
            videochannel.readFrom(jceinputstream);
            return videochannel;
        }

        // Gives Parcel an array of i empty slots to fill.
        public VideoChannel[] newArray(int i)
        {
            return new VideoChannel[i];
        }

    }
;
}
