/*
 * Holds one video record as a tagged Jce struct and moves it between the wire format, Android
 * parcels, debug text and value comparison. writeTo emits each field under a fixed numeric tag
 * from 0 to 32, and readFrom reads the same tags back in the same ascending order. Both Parcel
 * paths reuse these two methods by carrying the encoded bytes as one byte array. The three static
 * cache fields are shared by all instances and are used only by readFrom, as type templates for
 * the list and map tags. equals and hashCode walk the same 33 fields, so records that compare
 * equal also hash alike.
 */
package com.duowan.HUYA;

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

/**
 * Every field is public and mutable, and callers read and assign them directly. The tag each field
 * travels under is fixed by the code in writeTo and readFrom, not by the order of the
 * declarations, so both methods must be edited together when a field is added or renumbered.
 */
public class VideoInfo extends JceStruct implements Cloneable, Parcelable {
    public long lUid;
    public String sAvatarUrl;
    public String sNickName;
    public long lVid;
    public String sVideoTitle;
    public String sVideoCover;
    public long lVideoPlayNum;
    public long lVideoCommentNum;
    public String sVideoDuration;
    public String sVideoUrl;
    public String sVideoUploadTime;
    public String sVideoChannel;
    public String sCategory;
    /**
     * Tag 13. Null by default, and while it stays null writeTo leaves the tag out of the output
     * entirely.
     */
    public ArrayList<VideoDefinition> vDefinitions;
    public int iVideoRecommend;
    public boolean bVideoDot;
    public long lVideoRank;
    public boolean bVideoHasRanked;
    public String sTraceId;
    public long lActorUid;
    public String sActorNick;
    public String sActorAvatarUrl;
    public int iExtPlayTimes;
    public String sVideoBigCover;
    public int iCommentCount;
    /**
     * Tag 25. Like vDefinitions, it starts null and is omitted from the output until it is
     * assigned.
     */
    public ArrayList<String> vTags;
    public int iVideoDirection;
    public String sBriefIntroduction;
    public int iVideoType;
    public int iFavorCount;
    public long lMomId;
    public String sSubTitle;
    /**
     * Tag 32, the last tag. It starts null, so a default instance never writes it.
     */
    public Map<String, String> mMiscData;

    /**
     * Strings start empty and numbers start at zero, so writeTo still emits them. The three
     * collections start null and are skipped. bVideoDot and bVideoHasRanked are the only fields
     * that default to true. For example, a fresh instance serializes 30 tags: 0 through 31 minus
     * 13 and 25, with 32 also absent.
     */
    public VideoInfo() {
        this.lUid = 0L;
        this.sAvatarUrl = "";
        this.sNickName = "";
        this.lVid = 0L;
        this.sVideoTitle = "";
        this.sVideoCover = "";
        this.lVideoPlayNum = 0L;
        this.lVideoCommentNum = 0L;
        this.sVideoDuration = "";
        this.sVideoUrl = "";
        this.sVideoUploadTime = "";
        this.sVideoChannel = "";
        this.sCategory = "";
        this.vDefinitions = null;
        this.iVideoRecommend = 0;
        this.bVideoDot = true;
        this.lVideoRank = 0L;
        this.bVideoHasRanked = true;
        this.sTraceId = "";
        this.lActorUid = 0L;
        this.sActorNick = "";
        this.sActorAvatarUrl = "";
        this.iExtPlayTimes = 0;
        this.sVideoBigCover = "";
        this.iCommentCount = 0;
        this.vTags = null;
        this.iVideoDirection = 0;
        this.sBriefIntroduction = "";
        this.iVideoType = 0;
        this.iFavorCount = 0;
        this.lMomId = 0L;
        this.sSubTitle = "";
        this.mMiscData = null;
    }

    /**
     * Stores each argument exactly as given, with no null checks and no copies, so the lists and
     * the map stay shared with the caller. A null string passed here makes writeTo omit that tag.
     */
    public VideoInfo(long lUid, String sAvatarUrl, String sNickName, long lVid, String sVideoTitle, String sVideoCover, long lVideoPlayNum, long lVideoCommentNum, String sVideoDuration, String sVideoUrl, String sVideoUploadTime, String sVideoChannel, String sCategory, ArrayList<VideoDefinition> vDefinitions, int iVideoRecommend, boolean bVideoDot, long lVideoRank, boolean bVideoHasRanked, String sTraceId, long lActorUid, String sActorNick, String sActorAvatarUrl, int iExtPlayTimes, String sVideoBigCover, int iCommentCount, ArrayList<String> vTags, int iVideoDirection, String sBriefIntroduction, int iVideoType, int iFavorCount, long lMomId, String sSubTitle, Map<String, String> mMiscData) {
        this.lUid = lUid;
        this.sAvatarUrl = sAvatarUrl;
        this.sNickName = sNickName;
        this.lVid = lVid;
        this.sVideoTitle = sVideoTitle;
        this.sVideoCover = sVideoCover;
        this.lVideoPlayNum = lVideoPlayNum;
        this.lVideoCommentNum = lVideoCommentNum;
        this.sVideoDuration = sVideoDuration;
        this.sVideoUrl = sVideoUrl;
        this.sVideoUploadTime = sVideoUploadTime;
        this.sVideoChannel = sVideoChannel;
        this.sCategory = sCategory;
        this.vDefinitions = vDefinitions;
        this.iVideoRecommend = iVideoRecommend;
        this.bVideoDot = bVideoDot;
        this.lVideoRank = lVideoRank;
        this.bVideoHasRanked = bVideoHasRanked;
        this.sTraceId = sTraceId;
        this.lActorUid = lActorUid;
        this.sActorNick = sActorNick;
        this.sActorAvatarUrl = sActorAvatarUrl;
        this.iExtPlayTimes = iExtPlayTimes;
        this.sVideoBigCover = sVideoBigCover;
        this.iCommentCount = iCommentCount;
        this.vTags = vTags;
        this.iVideoDirection = iVideoDirection;
        this.sBriefIntroduction = sBriefIntroduction;
        this.iVideoType = iVideoType;
        this.iFavorCount = iFavorCount;
        this.lMomId = lMomId;
        this.sSubTitle = sSubTitle;
        this.mMiscData = mMiscData;
    }

    /**
     * Short struct name without the Java package; fullClassName below returns the
     * package-qualified form.
     */
    public String className() {
        return "HUYA.VideoInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.VideoInfo";
    }

    /**
     * Primitive fields are always written. Strings and collections are written only when non-null,
     * so a reader sees a missing tag rather than a null value. Tags must stay ascending and in
     * step with readFrom, because readFrom looks them up in that same order.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.lUid, 0);
        if (null != this.sAvatarUrl) {
            _os.write(this.sAvatarUrl, 1);
        }
        if (null != this.sNickName) {
            _os.write(this.sNickName, 2);
        }
        _os.write(this.lVid, 3);
        if (null != this.sVideoTitle) {
            _os.write(this.sVideoTitle, 4);
        }
        if (null != this.sVideoCover) {
            _os.write(this.sVideoCover, 5);
        }
        _os.write(this.lVideoPlayNum, 6);
        _os.write(this.lVideoCommentNum, 7);
        if (null != this.sVideoDuration) {
            _os.write(this.sVideoDuration, 8);
        }
        if (null != this.sVideoUrl) {
            _os.write(this.sVideoUrl, 9);
        }
        if (null != this.sVideoUploadTime) {
            _os.write(this.sVideoUploadTime, 10);
        }
        if (null != this.sVideoChannel) {
            _os.write(this.sVideoChannel, 11);
        }
        if (null != this.sCategory) {
            _os.write(this.sCategory, 12);
        }
        if (null != this.vDefinitions) {
            _os.write(this.vDefinitions, 13);
        }
        _os.write(this.iVideoRecommend, 14);
        _os.write(this.bVideoDot, 15);
        _os.write(this.lVideoRank, 16);
        _os.write(this.bVideoHasRanked, 17);
        if (null != this.sTraceId) {
            _os.write(this.sTraceId, 18);
        }
        _os.write(this.lActorUid, 19);
        if (null != this.sActorNick) {
            _os.write(this.sActorNick, 20);
        }
        if (null != this.sActorAvatarUrl) {
            _os.write(this.sActorAvatarUrl, 21);
        }
        _os.write(this.iExtPlayTimes, 22);
        if (null != this.sVideoBigCover) {
            _os.write(this.sVideoBigCover, 23);
        }
        _os.write(this.iCommentCount, 24);
        if (null != this.vTags) {
            _os.write(this.vTags, 25);
        }
        _os.write(this.iVideoDirection, 26);
        if (null != this.sBriefIntroduction) {
            _os.write(this.sBriefIntroduction, 27);
        }
        _os.write(this.iVideoType, 28);
        _os.write(this.iFavorCount, 29);
        _os.write(this.lMomId, 30);
        if (null != this.sSubTitle) {
            _os.write(this.sSubTitle, 31);
        }
        if (null != this.mMiscData) {
            _os.write(this.mMiscData, 32);
        }
    }

    /**
     * Every tag is read as optional (the false argument), so absent tags do not throw. For numbers
     * and booleans the current field value is passed in as the fallback, so a missing tag keeps
     * whatever the instance already held. readString gets no fallback, so a missing string tag
     * leaves that field null rather than empty.
     */
    public void readFrom(JceInputStream _is) {
        this.lUid = _is.read(this.lUid, 0, false);
        this.sAvatarUrl = _is.readString(1, false);
        this.sNickName = _is.readString(2, false);
        this.lVid = _is.read(this.lVid, 3, false);
        this.sVideoTitle = _is.readString(4, false);
        this.sVideoCover = _is.readString(5, false);
        this.lVideoPlayNum = _is.read(this.lVideoPlayNum, 6, false);
        this.lVideoCommentNum = _is.read(this.lVideoCommentNum, 7, false);
        this.sVideoDuration = _is.readString(8, false);
        this.sVideoUrl = _is.readString(9, false);
        this.sVideoUploadTime = _is.readString(10, false);
        this.sVideoChannel = _is.readString(11, false);
        this.sCategory = _is.readString(12, false);
        // The template is built on the first read by any instance and reused afterwards. Its
        // single empty VideoDefinition tells read which element type to decode at tag 13.
        if (null == cache_vDefinitions) {
            cache_vDefinitions = new ArrayList<>();
            cache_vDefinitions.add(new VideoDefinition());
        }
        this.vDefinitions = (ArrayList) _is.read(cache_vDefinitions, 13, false);
        this.iVideoRecommend = _is.read(this.iVideoRecommend, 14, false);
        this.bVideoDot = _is.read(this.bVideoDot, 15, false);
        this.lVideoRank = _is.read(this.lVideoRank, 16, false);
        this.bVideoHasRanked = _is.read(this.bVideoHasRanked, 17, false);
        this.sTraceId = _is.readString(18, false);
        this.lActorUid = _is.read(this.lActorUid, 19, false);
        this.sActorNick = _is.readString(20, false);
        this.sActorAvatarUrl = _is.readString(21, false);
        this.iExtPlayTimes = _is.read(this.iExtPlayTimes, 22, false);
        this.sVideoBigCover = _is.readString(23, false);
        this.iCommentCount = _is.read(this.iCommentCount, 24, false);
        // The template holds one empty string, which marks tag 25 as a list of String elements.
        if (null == cache_vTags) {
            cache_vTags = new ArrayList<>();
            cache_vTags.add("");
        }
        this.vTags = (ArrayList) _is.read(cache_vTags, 25, false);
        this.iVideoDirection = _is.read(this.iVideoDirection, 26, false);
        this.sBriefIntroduction = _is.readString(27, false);
        this.iVideoType = _is.read(this.iVideoType, 28, false);
        this.iFavorCount = _is.read(this.iFavorCount, 29, false);
        this.lMomId = _is.read(this.lMomId, 30, false);
        this.sSubTitle = _is.readString(31, false);
        // The template holds one empty key with an empty value, which marks tag 32 as a map from
        // String to String.
        if (null == cache_mMiscData) {
            cache_mMiscData = new HashMap<>();
            cache_mMiscData.put("", "");
        }
        this.mMiscData = (Map) _is.read(cache_mMiscData, 32, false);
    }

    /**
     * Appends every field, labelled with its name, to _os at indentation _level in tag order. The
     * lists and the map are handed to JceDisplayer like the scalar fields.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lUid, "lUid");
        _ds.display(this.sAvatarUrl, "sAvatarUrl");
        _ds.display(this.sNickName, "sNickName");
        _ds.display(this.lVid, "lVid");
        _ds.display(this.sVideoTitle, "sVideoTitle");
        _ds.display(this.sVideoCover, "sVideoCover");
        _ds.display(this.lVideoPlayNum, "lVideoPlayNum");
        _ds.display(this.lVideoCommentNum, "lVideoCommentNum");
        _ds.display(this.sVideoDuration, "sVideoDuration");
        _ds.display(this.sVideoUrl, "sVideoUrl");
        _ds.display(this.sVideoUploadTime, "sVideoUploadTime");
        _ds.display(this.sVideoChannel, "sVideoChannel");
        _ds.display(this.sCategory, "sCategory");
        _ds.display(this.vDefinitions, "vDefinitions");
        _ds.display(this.iVideoRecommend, "iVideoRecommend");
        _ds.display(this.bVideoDot, "bVideoDot");
        _ds.display(this.lVideoRank, "lVideoRank");
        _ds.display(this.bVideoHasRanked, "bVideoHasRanked");
        _ds.display(this.sTraceId, "sTraceId");
        _ds.display(this.lActorUid, "lActorUid");
        _ds.display(this.sActorNick, "sActorNick");
        _ds.display(this.sActorAvatarUrl, "sActorAvatarUrl");
        _ds.display(this.iExtPlayTimes, "iExtPlayTimes");
        _ds.display(this.sVideoBigCover, "sVideoBigCover");
        _ds.display(this.iCommentCount, "iCommentCount");
        _ds.display(this.vTags, "vTags");
        _ds.display(this.iVideoDirection, "iVideoDirection");
        _ds.display(this.sBriefIntroduction, "sBriefIntroduction");
        _ds.display(this.iVideoType, "iVideoType");
        _ds.display(this.iFavorCount, "iFavorCount");
        _ds.display(this.lMomId, "lMomId");
        _ds.display(this.sSubTitle, "sSubTitle");
        _ds.display(this.mMiscData, "mMiscData");
    }

    /**
     * The classes must match exactly, so a subclass instance never equals a VideoInfo. Fields are
     * compared through JceUtil.equals in tag order, and the && chain stops at the first field that
     * differs.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        VideoInfo other = (VideoInfo) o;
        if (JceUtil.equals(this.lUid, other.lUid) && JceUtil.equals(this.sAvatarUrl, other.sAvatarUrl) && JceUtil.equals(this.sNickName, other.sNickName) && JceUtil.equals(this.lVid, other.lVid) && JceUtil.equals(this.sVideoTitle, other.sVideoTitle) && JceUtil.equals(this.sVideoCover, other.sVideoCover) && JceUtil.equals(this.lVideoPlayNum, other.lVideoPlayNum) && JceUtil.equals(this.lVideoCommentNum, other.lVideoCommentNum) && JceUtil.equals(this.sVideoDuration, other.sVideoDuration) && JceUtil.equals(this.sVideoUrl, other.sVideoUrl) && JceUtil.equals(this.sVideoUploadTime, other.sVideoUploadTime) && JceUtil.equals(this.sVideoChannel, other.sVideoChannel) && JceUtil.equals(this.sCategory, other.sCategory) && JceUtil.equals(this.vDefinitions, other.vDefinitions) && JceUtil.equals(this.iVideoRecommend, other.iVideoRecommend) && JceUtil.equals(this.bVideoDot, other.bVideoDot) && JceUtil.equals(this.lVideoRank, other.lVideoRank) && JceUtil.equals(this.bVideoHasRanked, other.bVideoHasRanked) && JceUtil.equals(this.sTraceId, other.sTraceId) && JceUtil.equals(this.lActorUid, other.lActorUid) && JceUtil.equals(this.sActorNick, other.sActorNick) && JceUtil.equals(this.sActorAvatarUrl, other.sActorAvatarUrl) && JceUtil.equals(this.iExtPlayTimes, other.iExtPlayTimes) && JceUtil.equals(this.sVideoBigCover, other.sVideoBigCover) && JceUtil.equals(this.iCommentCount, other.iCommentCount) && JceUtil.equals(this.vTags, other.vTags) && JceUtil.equals(this.iVideoDirection, other.iVideoDirection) && JceUtil.equals(this.sBriefIntroduction, other.sBriefIntroduction) && JceUtil.equals(this.iVideoType, other.iVideoType) && JceUtil.equals(this.iFavorCount, other.iFavorCount) && JceUtil.equals(this.lMomId, other.lMomId) && JceUtil.equals(this.sSubTitle, other.sSubTitle) && JceUtil.equals(this.mMiscData, other.mMiscData)) {
            return true;
        }
        return false;
    }

    /**
     * Hashes the same 33 fields that equals compares, one JceUtil hash per field, combined by
     * Arrays.hashCode. Any change to the field set must be made in both methods to keep them
     * consistent.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.sAvatarUrl), JceUtil.hashCode(this.sNickName), JceUtil.hashCode(this.lVid), JceUtil.hashCode(this.sVideoTitle), JceUtil.hashCode(this.sVideoCover), JceUtil.hashCode(this.lVideoPlayNum), JceUtil.hashCode(this.lVideoCommentNum), JceUtil.hashCode(this.sVideoDuration), JceUtil.hashCode(this.sVideoUrl), JceUtil.hashCode(this.sVideoUploadTime), JceUtil.hashCode(this.sVideoChannel), JceUtil.hashCode(this.sCategory), JceUtil.hashCode(this.vDefinitions), JceUtil.hashCode(this.iVideoRecommend), JceUtil.hashCode(this.bVideoDot), JceUtil.hashCode(this.lVideoRank), JceUtil.hashCode(this.bVideoHasRanked), JceUtil.hashCode(this.sTraceId), JceUtil.hashCode(this.lActorUid), JceUtil.hashCode(this.sActorNick), JceUtil.hashCode(this.sActorAvatarUrl), JceUtil.hashCode(this.iExtPlayTimes), JceUtil.hashCode(this.sVideoBigCover), JceUtil.hashCode(this.iCommentCount), JceUtil.hashCode(this.vTags), JceUtil.hashCode(this.iVideoDirection), JceUtil.hashCode(this.sBriefIntroduction), JceUtil.hashCode(this.iVideoType), JceUtil.hashCode(this.iFavorCount), JceUtil.hashCode(this.lMomId), JceUtil.hashCode(this.sSubTitle), JceUtil.hashCode(this.mMiscData)});
    }

    /**
     * Object.clone makes a shallow copy. The clone shares the same vDefinitions, vTags and
     * mMiscData instances, so mutating one of them through the copy also changes the original.
     * Null is returned only when cloning is refused.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Static templates shared by all instances. They are created lazily inside readFrom and are
     * not read anywhere else in this class.
     */
    static ArrayList<VideoDefinition> cache_vDefinitions;

    static ArrayList<String> cache_vTags;

    static Map<String, String> cache_mMiscData;

    /**
     * Nothing special such as a file descriptor is written to the parcel, so the content flags are
     * zero.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * The whole struct goes into the parcel as a single Jce-encoded byte array, and the flags
     * argument is not used. CREATOR must read exactly that one array back.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    /**
     * Rebuilds an instance by wrapping the parcel's byte array with warp and decoding it through
     * readFrom. Because it starts from the no-arg constructor, numeric and boolean tags missing
     * from the bytes keep that constructor's defaults.
     */
    public static final Parcelable.Creator<VideoInfo> CREATOR = new Parcelable.Creator<VideoInfo>() {
        public VideoInfo createFromParcel(Parcel parcel) {
            VideoInfo result = new VideoInfo();
            JceInputStream _is = new JceInputStream();
            byte[] barray = parcel.createByteArray();
            _is.warp(barray);
            result.readFrom(_is);
            return result;
        }

        public VideoInfo[] newArray(int i) {
            return new VideoInfo[i];
        }
    };
}
