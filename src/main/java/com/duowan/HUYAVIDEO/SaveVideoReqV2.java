/*
 * Carries the request for saving a video as fifteen fields, each bound to a JCE tag from 0
 * (reqHeader) to 14 (extendMap). readFrom and writeTo convert the struct to and from the JCE
 * binary form. The Parcelable members reuse that encoding, so an object passed through an Android
 * Parcel travels as one JCE byte array. readFrom shares lazily created static prototype objects
 * with every instance and uses them only to tell the stream what type to decode. display, equals
 * and hashCode go over the same fields in the same tag order.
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
import java.util.HashMap;
import java.util.Map;

public class SaveVideoReqV2
        extends JceStruct
        implements Cloneable, Parcelable {
    /**
     * Rebuilds a request from a Parcel by taking the byte array written by writeToParcel, wrapping
     * it in a JceInputStream and letting readFrom fill a fresh default instance, so the Parcel
     * content is exactly the JCE encoding.
     */
    public static final Parcelable.Creator<SaveVideoReqV2> CREATOR = new Parcelable.Creator<SaveVideoReqV2>() {
        public SaveVideoReqV2 createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream inputStream = new JceInputStream();
            inputStream.warp(bytes);
            SaveVideoReqV2 request = new SaveVideoReqV2();
            request.readFrom(inputStream);
            return request;
        }

        public SaveVideoReqV2[] newArray(int size) {
            return new SaveVideoReqV2[size];
        }
    };
    /**
     * Static type templates passed to JceInputStream.read in readFrom for the struct and container
     * fields; each is created on first need and then shared by all instances, and this class only
     * hands them to the stream.
     */
    static AggregationInfo cache_aggregationInfo;
    static AwardInfo cache_awardInfo;
    static byte[] cache_coverFile;
    static Map<String, String> cache_extendMap;
    static VideoGoodInfo cache_goodInfo;
    static VideoReqHeader cache_reqHeader;
    static ArrayList<String> cache_tags;
    static VoteInfo cache_voteInfo;
    /**
     * Object fields start null and string fields start empty, which decides what writeTo emits for
     * an untouched instance.
     */
    public AggregationInfo aggregationInfo = null;
    public AwardInfo awardInfo = null;
    public String channel = "";
    public String cover = "";
    public byte[] coverFile = null;
    public Map<String, String> extendMap = null;
    public VideoGoodInfo goodInfo = null;
    public VideoReqHeader reqHeader = null;
    public String subTitle = "";
    public ArrayList<String> tags = null;
    public String title = "";
    public int topicId = 0;
    public long vid = 0L;
    public String videoIntro = "";
    public VoteInfo voteInfo = null;

    /**
     * Passes each field's own initializer value to its setter, so a new instance holds empty
     * strings, zero vid and topicId, and null for every object field.
     */
    public SaveVideoReqV2() {
        setReqHeader(this.reqHeader);
        setVid(this.vid);
        setTitle(this.title);
        setVideoIntro(this.videoIntro);
        setCoverFile(this.coverFile);
        setSubTitle(this.subTitle);
        setChannel(this.channel);
        setTags(this.tags);
        setTopicId(this.topicId);
        setAwardInfo(this.awardInfo);
        setVoteInfo(this.voteInfo);
        setCover(this.cover);
        setAggregationInfo(this.aggregationInfo);
        setGoodInfo(this.goodInfo);
        setExtendMap(this.extendMap);
    }

    /**
     * Stores each argument through its setter by reference; coverFile, tags and extendMap are not
     * copied, so later changes the caller makes to them show up in this request.
     */
    public SaveVideoReqV2(VideoReqHeader reqHeader, long vid, String title, String videoIntro, byte[] coverFile, String subTitle, String channel, ArrayList<String> tags, int topicId, AwardInfo awardInfo, VoteInfo voteInfo, String cover, AggregationInfo aggregationInfo, VideoGoodInfo goodInfo, Map<String, String> extendMap) {
        setReqHeader(reqHeader);
        setVid(vid);
        setTitle(title);
        setVideoIntro(videoIntro);
        setCoverFile(coverFile);
        setSubTitle(subTitle);
        setChannel(channel);
        setTags(tags);
        setTopicId(topicId);
        setAwardInfo(awardInfo);
        setVoteInfo(voteInfo);
        setCover(cover);
        setAggregationInfo(aggregationInfo);
        setGoodInfo(goodInfo);
        setExtendMap(extendMap);
    }

    public String className() {
        return "HUYAVIDEO.SaveVideoReqV2";
    }

    /**
     * Returns whatever super.clone() yields, or null instead of throwing if cloning is refused, so
     * callers have to handle a null result.
     */
    public Object clone() {
        try {
            Object copy = super.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            // ignored; falls through to return null
        }
        return null;
    }

    /**
     * Zero because the parcel holds only a byte array and no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Appends every field with its name in tag order at the given indent level, for readable debug
     * output.
     */
    public void display(StringBuilder builder, int level) {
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
        displayer.display(this.awardInfo, "awardInfo");
        displayer.display(this.voteInfo, "voteInfo");
        displayer.display(this.cover, "cover");
        displayer.display(this.aggregationInfo, "aggregationInfo");
        displayer.display(this.goodInfo, "goodInfo");
        displayer.display(this.extendMap, "extendMap");
    }

    /**
     * Equal only when the other object has exactly this class and all fifteen fields match under
     * JceUtil.equals, so a subclass instance never equals a base instance.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if ((other == null) || (getClass() != other.getClass())) {
            return false;
        }
        other = (SaveVideoReqV2) other;
        return (JceUtil.equals(this.reqHeader, ((SaveVideoReqV2) other).reqHeader)) && (JceUtil.equals(this.vid, ((SaveVideoReqV2) other).vid)) && (JceUtil.equals(this.title, ((SaveVideoReqV2) other).title)) && (JceUtil.equals(this.videoIntro, ((SaveVideoReqV2) other).videoIntro)) && (JceUtil.equals(this.coverFile, ((SaveVideoReqV2) other).coverFile)) && (JceUtil.equals(this.subTitle, ((SaveVideoReqV2) other).subTitle)) && (JceUtil.equals(this.channel, ((SaveVideoReqV2) other).channel)) && (JceUtil.equals(this.tags, ((SaveVideoReqV2) other).tags)) && (JceUtil.equals(this.topicId, ((SaveVideoReqV2) other).topicId)) && (JceUtil.equals(this.awardInfo, ((SaveVideoReqV2) other).awardInfo)) && (JceUtil.equals(this.voteInfo, ((SaveVideoReqV2) other).voteInfo)) && (JceUtil.equals(this.cover, ((SaveVideoReqV2) other).cover)) && (JceUtil.equals(this.aggregationInfo, ((SaveVideoReqV2) other).aggregationInfo)) && (JceUtil.equals(this.goodInfo, ((SaveVideoReqV2) other).goodInfo)) && (JceUtil.equals(this.extendMap, ((SaveVideoReqV2) other).extendMap));
    }

    public String fullClassName() {
        return "com.duowan.HUYAVIDEO.SaveVideoReqV2";
    }

    public AggregationInfo getAggregationInfo() {
        return this.aggregationInfo;
    }

    public AwardInfo getAwardInfo() {
        return this.awardInfo;
    }

    public String getChannel() {
        return this.channel;
    }

    public String getCover() {
        return this.cover;
    }

    public byte[] getCoverFile() {
        return this.coverFile;
    }

    public Map<String, String> getExtendMap() {
        return this.extendMap;
    }

    public VideoGoodInfo getGoodInfo() {
        return this.goodInfo;
    }

    public VideoReqHeader getReqHeader() {
        return this.reqHeader;
    }

    public String getSubTitle() {
        return this.subTitle;
    }

    public ArrayList<String> getTags() {
        return this.tags;
    }

    public String getTitle() {
        return this.title;
    }

    public int getTopicId() {
        return this.topicId;
    }

    public long getVid() {
        return this.vid;
    }

    public String getVideoIntro() {
        return this.videoIntro;
    }

    public VoteInfo getVoteInfo() {
        return this.voteInfo;
    }

    /**
     * Feeds the JceUtil hash of each of the fifteen fields into Arrays.hashCode in the same order
     * equals compares them; swapping two entries would change every hash.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.reqHeader), JceUtil.hashCode(this.vid), JceUtil.hashCode(this.title), JceUtil.hashCode(this.videoIntro), JceUtil.hashCode(this.coverFile), JceUtil.hashCode(this.subTitle), JceUtil.hashCode(this.channel), JceUtil.hashCode(this.tags), JceUtil.hashCode(this.topicId), JceUtil.hashCode(this.awardInfo), JceUtil.hashCode(this.voteInfo), JceUtil.hashCode(this.cover), JceUtil.hashCode(this.aggregationInfo), JceUtil.hashCode(this.goodInfo), JceUtil.hashCode(this.extendMap)});
    }

    /**
     * Reads tags 0 to 14 in order, each marked not required (false). The primitive reads pass the
     * current vid and topicId, and the struct and container reads pass the static templates. Each
     * result goes through the matching setter.
     */
    public void readFrom(JceInputStream inputStream) {
        if (cache_reqHeader == null) {
            cache_reqHeader = new VideoReqHeader();
        }
        setReqHeader((VideoReqHeader) inputStream.read(cache_reqHeader, 0, false));
        setVid(inputStream.read(this.vid, 1, false));
        setTitle(inputStream.readString(2, false));
        setVideoIntro(inputStream.readString(3, false));
        // The one-byte template only marks tag 4 as a byte array.
        if (cache_coverFile == null) {
            cache_coverFile = new byte[1];
            cache_coverFile[0] = 0;
        }
        setCoverFile(inputStream.read(cache_coverFile, 4, false));
        setSubTitle(inputStream.readString(5, false));
        setChannel(inputStream.readString(6, false));
        // The one-element list of an empty string marks tag 7 as a list of String.
        if (cache_tags == null) {
            cache_tags = new ArrayList();
            cache_tags.add("");
        }
        setTags((ArrayList) inputStream.read(cache_tags, 7, false));
        setTopicId(inputStream.read(this.topicId, 8, false));
        if (cache_awardInfo == null) {
            cache_awardInfo = new AwardInfo();
        }
        setAwardInfo((AwardInfo) inputStream.read(cache_awardInfo, 9, false));
        if (cache_voteInfo == null) {
            cache_voteInfo = new VoteInfo();
        }
        setVoteInfo((VoteInfo) inputStream.read(cache_voteInfo, 10, false));
        setCover(inputStream.readString(11, false));
        if (cache_aggregationInfo == null) {
            cache_aggregationInfo = new AggregationInfo();
        }
        setAggregationInfo((AggregationInfo) inputStream.read(cache_aggregationInfo, 12, false));
        if (cache_goodInfo == null) {
            cache_goodInfo = new VideoGoodInfo();
        }
        setGoodInfo((VideoGoodInfo) inputStream.read(cache_goodInfo, 13, false));
        // The map with one empty key and value marks tag 14 as a String-to-String map.
        if (cache_extendMap == null) {
            cache_extendMap = new HashMap();
            cache_extendMap.put("", "");
        }
        setExtendMap((Map) inputStream.read(cache_extendMap, 14, false));
    }

    public void setAggregationInfo(AggregationInfo aggregationInfo) {
        this.aggregationInfo = aggregationInfo;
    }

    public void setAwardInfo(AwardInfo awardInfo) {
        this.awardInfo = awardInfo;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCoverFile(byte[] coverFile) {
        this.coverFile = coverFile;
    }

    public void setExtendMap(Map<String, String> extendMap) {
        this.extendMap = extendMap;
    }

    public void setGoodInfo(VideoGoodInfo goodInfo) {
        this.goodInfo = goodInfo;
    }

    public void setReqHeader(VideoReqHeader reqHeader) {
        this.reqHeader = reqHeader;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public void setVid(long vid) {
        this.vid = vid;
    }

    public void setVideoIntro(String videoIntro) {
        this.videoIntro = videoIntro;
    }

    public void setVoteInfo(VoteInfo voteInfo) {
        this.voteInfo = voteInfo;
    }

    /**
     * Uses the same tag numbers readFrom expects. Null object fields are skipped and so are absent
     * from the bytes, while vid and topicId are always written, even as zero. A default instance
     * therefore emits tags 1, 2, 3, 5, 6, 8 and 11, because its empty strings are not null.
     */
    public void writeTo(JceOutputStream outputStream) {
        if (this.reqHeader != null) {
            outputStream.write(this.reqHeader, 0);
        }
        outputStream.write(this.vid, 1);
        if (this.title != null) {
            outputStream.write(this.title, 2);
        }
        if (this.videoIntro != null) {
            outputStream.write(this.videoIntro, 3);
        }
        if (this.coverFile != null) {
            outputStream.write(this.coverFile, 4);
        }
        if (this.subTitle != null) {
            outputStream.write(this.subTitle, 5);
        }
        if (this.channel != null) {
            outputStream.write(this.channel, 6);
        }
        if (this.tags != null) {
            outputStream.write(this.tags, 7);
        }
        outputStream.write(this.topicId, 8);
        if (this.awardInfo != null) {
            outputStream.write(this.awardInfo, 9);
        }
        if (this.voteInfo != null) {
            outputStream.write(this.voteInfo, 10);
        }
        if (this.cover != null) {
            outputStream.write(this.cover, 11);
        }
        if (this.aggregationInfo != null) {
            outputStream.write(this.aggregationInfo, 12);
        }
        if (this.goodInfo != null) {
            outputStream.write(this.goodInfo, 13);
        }
        if (this.extendMap != null) {
            outputStream.write(this.extendMap, 14);
        }
    }

    /**
     * Encodes the whole struct with writeTo into a new JceOutputStream and stores the bytes as one
     * byte array, which CREATOR reads back; flags are ignored.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream outputStream = new JceOutputStream();
        writeTo(outputStream);
        parcel.writeByteArray(outputStream.toByteArray());
    }
}
