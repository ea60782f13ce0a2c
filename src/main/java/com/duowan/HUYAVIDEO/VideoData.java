/*
 * Holds one video record and converts it to and from the JCE tagged binary format, a debug text
 * dump, and an Android Parcel. readFrom and writeTo pair each field with a fixed numeric tag, 0
 * through 30. The Parcel path reuses them: writeToParcel encodes with writeTo and stores the bytes
 * as one byte array, and CREATOR wraps those bytes in a JceInputStream and decodes them with
 * readFrom into a fresh default instance. The static cache_ fields are prototypes, created once on
 * first decode and shared by every instance, that readFrom passes to the stream for nested structs
 * and lists.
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

public class VideoData extends JceStruct implements Cloneable, Parcelable {

    /**
     * Each field's tag equals its position in this list: vid is tag 0 and publishTime is tag 30.
     * readFrom, writeTo, display, equals and the hashCode array all follow the same order, so
     * adding or moving a field means updating all five together.
     */
    public long vid;
    public String liveId;
    public String videoTitle;
    public String brief;
    public int sourceClient;
    public String channelId;
    public int videoType;
    public long uploadStartTime;
    public long uploadEndTime;
    /**
     * Like userInfo, videoDefinitions and topics, this starts as null, and writeTo leaves tag 9
     * out of the stream while it stays null.
     */
    public VideoCover covers;
    public String tags;
    public long playNums;
    public long favorNums;
    public long shareNums;
    public long commentNums;
    public long danmuNums;
    public String videoUrl;
    public String duration;
    public long updateTime;
    public VideoUserInfo userInfo;
    public ArrayList<VideoDefinitionInfo> videoDefinitions;
    public String sourceClientName;
    public String channelName;
    public String videoTypeName;
    public float rawDuration;
    public ArrayList<VideoTopic> topics;
    public String implicitTags;
    public long templateId;
    public int canPlay;
    public int status;
    public long publishTime;

    /**
     * Primitives start at zero, strings at empty, and nested structs and lists at null. A record
     * built here and encoded at once therefore carries the string tags but none of tags 9, 19, 20
     * and 25. CREATOR relies on this constructor to supply defaults for any tag the stream lacks.
     */
    public VideoData() {
        vid = 0L;
        liveId = "";
        videoTitle = "";
        brief = "";
        sourceClient = 0;
        channelId = "";
        videoType = 0;
        uploadStartTime = 0L;
        uploadEndTime = 0L;
        covers = null;
        tags = "";
        playNums = 0L;
        favorNums = 0L;
        shareNums = 0L;
        commentNums = 0L;
        danmuNums = 0L;
        videoUrl = "";
        duration = "";
        updateTime = 0L;
        userInfo = null;
        videoDefinitions = null;
        sourceClientName = "";
        channelName = "";
        videoTypeName = "";
        rawDuration = 0;
        topics = null;
        implicitTags = "";
        templateId = 0L;
        canPlay = 0;
        status = 0;
        publishTime = 0L;
    }

    /**
     * Stores every argument as given, including the two list references, so later changes to a
     * passed list are seen through this record.
     */
    public VideoData(long vid, String liveId, String videoTitle, String brief, int sourceClient, String channelId, int videoType, long uploadStartTime, long uploadEndTime, VideoCover covers, String tags, long playNums, long favorNums, long shareNums, long commentNums, long danmuNums, String videoUrl, String duration, long updateTime, VideoUserInfo userInfo, ArrayList<VideoDefinitionInfo> videoDefinitions, String sourceClientName, String channelName, String videoTypeName, float rawDuration, ArrayList<VideoTopic> topics, String implicitTags, long templateId, int canPlay, int status, long publishTime) {
        this.vid = vid;
        this.liveId = liveId;
        this.videoTitle = videoTitle;
        this.brief = brief;
        this.sourceClient = sourceClient;
        this.channelId = channelId;
        this.videoType = videoType;
        this.uploadStartTime = uploadStartTime;
        this.uploadEndTime = uploadEndTime;
        this.covers = covers;
        this.tags = tags;
        this.playNums = playNums;
        this.favorNums = favorNums;
        this.shareNums = shareNums;
        this.commentNums = commentNums;
        this.danmuNums = danmuNums;
        this.videoUrl = videoUrl;
        this.duration = duration;
        this.updateTime = updateTime;
        this.userInfo = userInfo;
        this.videoDefinitions = videoDefinitions;
        this.sourceClientName = sourceClientName;
        this.channelName = channelName;
        this.videoTypeName = videoTypeName;
        this.rawDuration = rawDuration;
        this.topics = topics;
        this.implicitTags = implicitTags;
        this.templateId = templateId;
        this.canPlay = canPlay;
        this.status = status;
        this.publishTime = publishTime;
    }

    /**
     * Short type name, without the package prefix that fullClassName adds.
     */
    public String className() {
        return "HUYAVIDEO.VideoData";
    }

    public String fullClassName() {
        return "com.duowan.HUYAVIDEO.VideoData";
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer ds = new JceDisplayer(_os, _level);
        ds.display(this.vid, "vid");
        ds.display(this.liveId, "liveId");
        ds.display(this.videoTitle, "videoTitle");
        ds.display(this.brief, "brief");
        ds.display(this.sourceClient, "sourceClient");
        ds.display(this.channelId, "channelId");
        ds.display(this.videoType, "videoType");
        ds.display(this.uploadStartTime, "uploadStartTime");
        ds.display(this.uploadEndTime, "uploadEndTime");
        ds.display(this.covers, "covers");
        ds.display(this.tags, "tags");
        ds.display(this.playNums, "playNums");
        ds.display(this.favorNums, "favorNums");
        ds.display(this.shareNums, "shareNums");
        ds.display(this.commentNums, "commentNums");
        ds.display(this.danmuNums, "danmuNums");
        ds.display(this.videoUrl, "videoUrl");
        ds.display(this.duration, "duration");
        ds.display(this.updateTime, "updateTime");
        ds.display(this.userInfo, "userInfo");
        ds.display(this.videoDefinitions, "videoDefinitions");
        ds.display(this.sourceClientName, "sourceClientName");
        ds.display(this.channelName, "channelName");
        ds.display(this.videoTypeName, "videoTypeName");
        ds.display(this.rawDuration, "rawDuration");
        ds.display(this.topics, "topics");
        ds.display(this.implicitTags, "implicitTags");
        ds.display(this.templateId, "templateId");
        ds.display(this.canPlay, "canPlay");
        ds.display(this.status, "status");
        ds.display(this.publishTime, "publishTime");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (null == obj)
            return false;
        if (getClass() != obj.getClass())
            return false;
        VideoData other = (VideoData) obj;
        return JceUtil.equals(this.vid, other.vid) && JceUtil.equals(this.liveId, other.liveId) && JceUtil.equals(this.videoTitle, other.videoTitle) && JceUtil.equals(this.brief, other.brief) && JceUtil.equals(this.sourceClient, other.sourceClient) && JceUtil.equals(this.channelId, other.channelId) && JceUtil.equals(this.videoType, other.videoType) && JceUtil.equals(this.uploadStartTime, other.uploadStartTime) && JceUtil.equals(this.uploadEndTime, other.uploadEndTime) && JceUtil.equals(this.covers, other.covers) && JceUtil.equals(this.tags, other.tags) && JceUtil.equals(this.playNums, other.playNums) && JceUtil.equals(this.favorNums, other.favorNums) && JceUtil.equals(this.shareNums, other.shareNums) && JceUtil.equals(this.commentNums, other.commentNums) && JceUtil.equals(this.danmuNums, other.danmuNums) && JceUtil.equals(this.videoUrl, other.videoUrl) && JceUtil.equals(this.duration, other.duration) && JceUtil.equals(this.updateTime, other.updateTime) && JceUtil.equals(this.userInfo, other.userInfo) && JceUtil.equals(this.videoDefinitions, other.videoDefinitions) && JceUtil.equals(this.sourceClientName, other.sourceClientName) && JceUtil.equals(this.channelName, other.channelName) && JceUtil.equals(this.videoTypeName, other.videoTypeName) && JceUtil.equals(this.rawDuration, other.rawDuration) && JceUtil.equals(this.topics, other.topics) && JceUtil.equals(this.implicitTags, other.implicitTags) && JceUtil.equals(this.templateId, other.templateId) && JceUtil.equals(this.canPlay, other.canPlay) && JceUtil.equals(this.status, other.status) && JceUtil.equals(this.publishTime, other.publishTime);
    }

    @Override
    public int hashCode() {
        // One slot per field, in the same order and over the same 31 fields as equals, so equal
        // records hash alike. Arrays.hashCode starts at 1 and folds each slot in as 31 times the
        // running result plus that slot. Because slots are combined by position, swapping the
        // values of two fields usually changes the hash.
        int[] lists = new int[31];
        lists[0] = JceUtil.hashCode(this.vid);
        lists[1] = JceUtil.hashCode(this.liveId);
        lists[2] = JceUtil.hashCode(this.videoTitle);
        lists[3] = JceUtil.hashCode(this.brief);
        lists[4] = JceUtil.hashCode(this.sourceClient);
        lists[5] = JceUtil.hashCode(this.channelId);
        lists[6] = JceUtil.hashCode(this.videoType);
        lists[7] = JceUtil.hashCode(this.uploadStartTime);
        lists[8] = JceUtil.hashCode(this.uploadEndTime);
        lists[9] = JceUtil.hashCode(this.covers);
        lists[10] = JceUtil.hashCode(this.tags);
        lists[11] = JceUtil.hashCode(this.playNums);
        lists[12] = JceUtil.hashCode(this.favorNums);
        lists[13] = JceUtil.hashCode(this.shareNums);
        lists[14] = JceUtil.hashCode(this.commentNums);
        lists[15] = JceUtil.hashCode(this.danmuNums);
        lists[16] = JceUtil.hashCode(this.videoUrl);
        lists[17] = JceUtil.hashCode(this.duration);
        lists[18] = JceUtil.hashCode(this.updateTime);
        lists[19] = JceUtil.hashCode(this.userInfo);
        lists[20] = JceUtil.hashCode(this.videoDefinitions);
        lists[21] = JceUtil.hashCode(this.sourceClientName);
        lists[22] = JceUtil.hashCode(this.channelName);
        lists[23] = JceUtil.hashCode(this.videoTypeName);
        lists[24] = JceUtil.hashCode(this.rawDuration);
        lists[25] = JceUtil.hashCode(this.topics);
        lists[26] = JceUtil.hashCode(this.implicitTags);
        lists[27] = JceUtil.hashCode(this.templateId);
        lists[28] = JceUtil.hashCode(this.canPlay);
        lists[29] = JceUtil.hashCode(this.status);
        lists[30] = JceUtil.hashCode(this.publishTime);
        return Arrays.hashCode(lists);
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Every tag is read as optional (false). For primitives, the current field value is passed
        // as the default, so a missing tag leaves the field unchanged. For example, a stream
        // without tag 11 leaves playNums at 0 on an instance made by the default constructor.
        this.vid = _is.read(this.vid, 0, false);
        this.liveId = _is.readString(1, false);
        this.videoTitle = _is.readString(2, false);
        this.brief = _is.readString(3, false);
        this.sourceClient = _is.read(this.sourceClient, 4, false);
        this.channelId = _is.readString(5, false);
        this.videoType = _is.read(this.videoType, 6, false);
        this.uploadStartTime = _is.read(this.uploadStartTime, 7, false);
        this.uploadEndTime = _is.read(this.uploadEndTime, 8, false);
        // The stream needs an instance to learn which struct type tag 9 holds. One shared
        // prototype is made on the first decode and reused for every later record.
        if (cache_covers == null) {
            cache_covers = new VideoCover();
        }
        this.covers = (VideoCover) _is.read(cache_covers, 9, false);
        this.tags = _is.readString(10, false);
        this.playNums = _is.read(this.playNums, 11, false);
        this.favorNums = _is.read(this.favorNums, 12, false);
        this.shareNums = _is.read(this.shareNums, 13, false);
        this.commentNums = _is.read(this.commentNums, 14, false);
        this.danmuNums = _is.read(this.danmuNums, 15, false);
        this.videoUrl = _is.readString(16, false);
        this.duration = _is.readString(17, false);
        this.updateTime = _is.read(this.updateTime, 18, false);
        if (cache_userInfo == null) {
            cache_userInfo = new VideoUserInfo();
        }
        this.userInfo = (VideoUserInfo) _is.read(cache_userInfo, 19, false);
        // For lists, the prototype holds one sample element that gives the element type. Without
        // it, the stream could not tell which struct to build for each entry of tag 20.
        if (cache_videoDefinitions == null) {
            cache_videoDefinitions = new ArrayList();
            VideoDefinitionInfo tmp=new VideoDefinitionInfo();
            cache_videoDefinitions.add(tmp);
        }
        this.videoDefinitions = (ArrayList) _is.read(cache_videoDefinitions, 20, false);
        this.sourceClientName = _is.readString(21, false);
        this.channelName = _is.readString(22, false);
        this.videoTypeName = _is.readString(23, false);
        this.rawDuration = _is.read(this.rawDuration, 24, false);
        // Same one-element prototype pattern as above, here for the topic list under tag 25.
        if (cache_topics == null) {
            cache_topics = new ArrayList();
            VideoTopic tmp=new VideoTopic();
            cache_topics.add(tmp);
        }
        this.topics = (ArrayList) _is.read(cache_topics, 25, false);
        this.implicitTags = _is.readString(26, false);
        this.templateId = _is.read(this.templateId, 27, false);
        this.canPlay = _is.read(this.canPlay, 28, false);
        this.status = _is.read(this.status, 29, false);
        this.publishTime = _is.read(this.publishTime, 30, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Primitive fields are always written. Reference fields are written only when non-null, so
        // the output has no entry for those tags and readFrom treats them as absent. The tag
        // numbers here must match readFrom exactly, or values land in the wrong fields after a
        // round trip.
        _os.write(this.vid, 0);
        // Skipping null keeps the stream from receiving a null string. The same guard is repeated
        // for every object field below.
        if (this.liveId != null) {
            _os.write(this.liveId, 1);
        }
        if (this.videoTitle != null) {
            _os.write(this.videoTitle, 2);
        }
        if (this.brief != null) {
            _os.write(this.brief, 3);
        }
        _os.write(this.sourceClient, 4);
        if (this.channelId != null) {
            _os.write(this.channelId, 5);
        }
        _os.write(this.videoType, 6);
        _os.write(this.uploadStartTime, 7);
        _os.write(this.uploadEndTime, 8);
        if (this.covers != null) {
            _os.write(this.covers, 9);
        }
        if (this.tags != null) {
            _os.write(this.tags, 10);
        }
        _os.write(this.playNums, 11);
        _os.write(this.favorNums, 12);
        _os.write(this.shareNums, 13);
        _os.write(this.commentNums, 14);
        _os.write(this.danmuNums, 15);
        if (this.videoUrl != null) {
            _os.write(this.videoUrl, 16);
        }
        if (this.duration != null) {
            _os.write(this.duration, 17);
        }
        _os.write(this.updateTime, 18);
        if (this.userInfo != null) {
            _os.write(this.userInfo, 19);
        }
        if (this.videoDefinitions != null) {
            _os.write(this.videoDefinitions, 20);
        }
        if (this.sourceClientName != null) {
            _os.write(this.sourceClientName, 21);
        }
        if (this.channelName != null) {
            _os.write(this.channelName, 22);
        }
        if (this.videoTypeName != null) {
            _os.write(this.videoTypeName, 23);
        }
        _os.write(this.rawDuration, 24);
        if (this.topics != null) {
            _os.write(this.topics, 25);
        }
        if (this.implicitTags != null) {
            _os.write(this.implicitTags, 26);
        }
        _os.write(this.templateId, 27);
        _os.write(this.canPlay, 28);
        _os.write(this.status, 29);
        _os.write(this.publishTime, 30);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel outParcel, int flags) {
        JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        outParcel.writeByteArray(_os.toByteArray());
    }

    /**
     * Rebuilds a record from the byte array written by writeToParcel. The read must use
     * createByteArray to match writeByteArray on the other side.
     */
    public static final Creator<VideoData> CREATOR = new Creator<VideoData>() {

        @Override
        public VideoData createFromParcel(Parcel source) {
            byte[] buffer = source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(buffer);
            // Starts from default values, so any tag the bytes lack keeps its constructor default.
            VideoData _record = new VideoData();
            _record.readFrom(_is);
            return _record;
        }

        @Override
        public VideoData[] newArray(int size) {
            return new VideoData[size];
        }
    };
    /**
     * Static and set lazily by readFrom. These four objects serve only as type samples for
     * decoding, and all instances share them.
     */
    static VideoCover cache_covers;
    static VideoUserInfo cache_userInfo;
    static ArrayList<VideoDefinitionInfo> cache_videoDefinitions;
    static ArrayList<VideoTopic> cache_topics;
}
