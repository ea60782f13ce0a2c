/*
 * Carries a save request with a VideoReqHeader, a video id, text fields, raw cover bytes, a tag
 * list and a topic id, encoded as JCE tags 0 to 8. Unlike the other structs it is not Parcelable
 * and routes every field through a setter, both in its constructors and in readFrom, so logic
 * added to a setter also runs when the struct is decoded. writeTo skips null reference fields
 * while readFrom decodes each tag through the static cache templates, and equals, hashCode and
 * display cover all nine fields in tag order.
 */
package com.duowan.HUYAVIDEO;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class SaveVideoReq extends JceStruct
        implements Cloneable
{
    /**
     * These three templates are built on the first readFrom and shared by all instances; they tell
     * the stream which type to decode for tags 4, 0 and 7.
     */
    static byte[] cache_coverFile;
    static VideoReqHeader cache_reqHeader;
    static ArrayList<String> cache_tags;
    /**
     * The initializers give the defaults: empty strings, zero numbers and null for the header,
     * cover bytes and tags.
     */
    public String channel = "";
    public byte[] coverFile = null;
    public VideoReqHeader reqHeader = null;
    public String subTitle = "";
    public ArrayList<String> tags = null;
    public String title = "";
    public int topicId = 0;
    public long vid = 0L;
    public String videoIntro = "";

    public SaveVideoReq()
    {
        // Each setter is called with the field's own initializer value, so the fields end up as
        // declared above while still passing through the setters.
        setReqHeader(null);
        setVid(this.vid);
        setTitle(this.title);
        setVideoIntro(this.videoIntro);
        setCoverFile(this.coverFile);
        setSubTitle(this.subTitle);
        setChannel(this.channel);
        setTags(this.tags);
        setTopicId(this.topicId);
    }

    public SaveVideoReq(VideoReqHeader reqHeader, long vid, String title, String videoIntro, byte[] coverFile, String subTitle, String channel, ArrayList<String> tags, int topicId)
    {
        setReqHeader(reqHeader);
        setVid(vid);
        setTitle(title);
        setVideoIntro(videoIntro);
        setCoverFile(coverFile);
        setSubTitle(subTitle);
        setChannel(channel);
        setTags(tags);
        setTopicId(topicId);
    }

    public String className()
    {
        return "HUYAVIDEO.SaveVideoReq";
    }

    public Object clone()
    {
        Object copy = null;
        try
        {
            copy = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            // cloning is supported; null is returned otherwise
        }
        return copy;
    }

    public void display(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.reqHeader, "reqHeader");
        displayer.display(this.vid, "vid");
        displayer.display(this.title, "title");
        displayer.display(this.videoIntro, "videoIntro");
        displayer.display(this.coverFile, "coverFile");
        displayer.display(this.subTitle, "subTitle");
        displayer.display(this.channel, "channel");
        displayer.display(this.tags, "tags");
        displayer.display(this.topicId, "topicId");
    }

    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if ((o == null) || (getClass() != o.getClass()))
            return false;
        SaveVideoReq other = (SaveVideoReq)o;
        if ((JceUtil.equals(this.reqHeader, other.reqHeader)) && (JceUtil.equals(this.vid, other.vid)) && (JceUtil.equals(this.title, other.title)) && (JceUtil.equals(this.videoIntro, other.videoIntro)) && (JceUtil.equals(this.coverFile, other.coverFile)) && (JceUtil.equals(this.subTitle, other.subTitle)) && (JceUtil.equals(this.channel, other.channel)) && (JceUtil.equals(this.tags, other.tags)) && (JceUtil.equals(this.topicId, other.topicId)))
            return true;
        return false;
    }

    public String fullClassName()
    {
        return "com.duowan.HUYAVIDEO.SaveVideoReq";
    }

    public String getChannel()
    {
        return this.channel;
    }

    public byte[] getCoverFile()
    {
        return this.coverFile;
    }

    public VideoReqHeader getReqHeader()
    {
        return this.reqHeader;
    }

    public String getSubTitle()
    {
        return this.subTitle;
    }

    /**
     * Returns the stored list itself, so edits through it change this request.
     */
    public ArrayList<String> getTags()
    {
        return this.tags;
    }

    public String getTitle()
    {
        return this.title;
    }

    public int getTopicId()
    {
        return this.topicId;
    }

    public long getVid()
    {
        return this.vid;
    }

    public String getVideoIntro()
    {
        return this.videoIntro;
    }

    public int hashCode()
    {
        int[] hashes = new int[9];
        hashes[0] = JceUtil.hashCode(this.reqHeader);
        hashes[1] = JceUtil.hashCode(this.vid);
        hashes[2] = JceUtil.hashCode(this.title);
        hashes[3] = JceUtil.hashCode(this.videoIntro);
        hashes[4] = JceUtil.hashCode(this.coverFile);
        hashes[5] = JceUtil.hashCode(this.subTitle);
        hashes[6] = JceUtil.hashCode(this.channel);
        hashes[7] = JceUtil.hashCode(this.tags);
        hashes[8] = JceUtil.hashCode(this.topicId);
        // Nine entries are folded by Arrays.hashCode as result = 31 * result + h, starting from 1,
        // so moving a field changes the hash but not equality.
        return Arrays.hashCode(hashes);
    }

    public void readFrom(JceInputStream stream)
    {
        if (cache_reqHeader == null)
            cache_reqHeader = new VideoReqHeader();
        setReqHeader((VideoReqHeader)stream.read(cache_reqHeader, 0, false));
        setVid(stream.read(this.vid, 1, false));
        setTitle(stream.readString(2, false));
        setVideoIntro(stream.readString(3, false));
        if (cache_coverFile == null)
        {
            // A one-byte array holding 0 gives the stream a byte[] template for tag 4.
            cache_coverFile = new byte[1];
            cache_coverFile[0] = 0;
        }
        setCoverFile(stream.read(cache_coverFile, 4, false));
        setSubTitle(stream.readString(5, false));
        setChannel(stream.readString(6, false));
        if (cache_tags == null)
        {
            // The single empty-string element tells the stream the list at tag 7 holds strings.
            cache_tags = new ArrayList();
            cache_tags.add("");
        }
        // The raw ArrayList cast drops the element type, so the result is passed to setTags as an
        // unchecked ArrayList<String>.
        setTags((ArrayList)stream.read(cache_tags, 7, false));
        setTopicId(stream.read(this.topicId, 8, false));
    }

    public void setChannel(String channel)
    {
        this.channel = channel;
    }

    public void setCoverFile(byte[] coverFile)
    {
        // The array is stored as given, so later changes by the caller show up in this request.
        this.coverFile = coverFile;
    }

    public void setReqHeader(VideoReqHeader reqHeader)
    {
        this.reqHeader = reqHeader;
    }

    public void setSubTitle(String subTitle)
    {
        this.subTitle = subTitle;
    }

    public void setTags(ArrayList<String> tags)
    {
        // Like the cover bytes, the list reference is kept, not copied.
        this.tags = tags;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setTopicId(int topicId)
    {
        this.topicId = topicId;
    }

    public void setVid(long vid)
    {
        this.vid = vid;
    }

    public void setVideoIntro(String videoIntro)
    {
        this.videoIntro = videoIntro;
    }

    public void writeTo(JceOutputStream stream)
    {
        if (this.reqHeader != null)
            stream.write(this.reqHeader, 0);
        stream.write(this.vid, 1);
        if (this.title != null)
            stream.write(this.title, 2);
        if (this.videoIntro != null)
            stream.write(this.videoIntro, 3);
        // Null cover bytes and a null tag list are skipped like the null strings, so tags 4 and 7
        // can be absent; vid and topicId at tags 1 and 8 are always written.
        if (this.coverFile != null)
            stream.write(this.coverFile, 4);
        if (this.subTitle != null)
            stream.write(this.subTitle, 5);
        if (this.channel != null)
            stream.write(this.channel, 6);
        if (this.tags != null)
            stream.write(this.tags, 7);
        // topicId is the last tag, matching the final read in readFrom.
        stream.write(this.topicId, 8);
    }
}
