/*
 * VideoTopic carries one video topic's data, including titles, cover and links, counters, sort
 * settings, and lists of moments, related ids and talkers, and moves it through the JCE tag-based
 * binary encoding. writeTo encodes the fields under tags 0 to 20, and readFrom decodes the same
 * tags in the same order, so the two methods must stay in step. Android Parcelable support wraps
 * that encoding in a single byte array. equals, hashCode and display all cover the same 21 fields.
 * The four static cache lists are shared by every instance and are used only while decoding.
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

public class VideoTopic extends JceStruct implements Cloneable, Parcelable {
    /**
     * Rebuilds a topic from a parcel by reading back the byte array that writeToParcel wrote and
     * decoding it with readFrom. The parcel therefore holds only JCE bytes, so the decoding must
     * match writeTo's tags exactly.
     */
    public static final Creator<VideoTopic> CREATOR = new Creator<VideoTopic>() {
        public VideoTopic createFromParcel(Parcel _os) {
            byte[] b = _os.createByteArray();
            JceInputStream input = new JceInputStream();
            input.warp(b);
            VideoTopic _key = new VideoTopic();
            _key.readFrom(input);
            return _key;
        }

        public VideoTopic[] newArray(int i) {
            return new VideoTopic[i];
        }
    };
    /**
     * Each of these static lists is created once, on the first readFrom call, with a single sample
     * element. That element tells the input stream which element type to decode for the matching
     * list tag. They are never filled with real data and are shared by all instances.
     */
    static ArrayList<Integer> cache_vSort;
    static ArrayList<Long> cache_vRelatedPid;
    static ArrayList<UserBase> cache_vTalker;
    static ArrayList<MomentInfo> cache_vVideoMoments;
    /**
     * Ints start at 0 and strings start empty rather than null, so a freshly built topic still
     * writes every int and string tag.
     */
    public int iDefaultSort = 0;
    public int iEnableHotSort = 0;
    public int iRankType = 0;
    public int iTopicComments = 0;
    public int iTopicId = 0;
    public int iTopicVideoNum = 0;
    public int iTopicViews = 0;
    public int iWeight = 0;
    public String sCatagray = "";
    public String sDetailUrl = "";
    public String sShortTitle = "";
    public String sTag = "";
    public String sTopicBrief = "";
    public String sTopicCover = "";
    public String sTopicTitle = "";
    public String sTopicUrl = "";
    public String sTopicVideoTitle = "";
    /**
     * The lists start as null, so writeTo skips their tags until a caller sets them. For example,
     * new VideoTopic() writes tags 0–5, 8–14 and 16–19, but not 6, 7, 15 or 20.
     */
    public ArrayList<Integer> vSort = null;
    public ArrayList<Long> vRelatedPid = null;
    public ArrayList<UserBase> vTalker = null;
    public ArrayList<MomentInfo> vVideoMoments = null;

    public VideoTopic() {
    }

    /**
     * Parameters come in tag order (0 to 20), not in field declaration order. The lists are stored
     * by reference, not copied.
     */
    public VideoTopic(int iTopicId, String sTopicTitle, int iTopicVideoNum, String sTopicCover, String sTopicVideoTitle, String sTopicUrl, ArrayList<MomentInfo> vVideoMoments, ArrayList<Long> vRelatedPid, String sTopicBrief, int iTopicViews, int iTopicComments, int iWeight, String sShortTitle, int iEnableHotSort, String sDetailUrl, ArrayList<Integer> vSort, int iDefaultSort, String sCatagray, int iRankType, String sTag, ArrayList<UserBase> vTalker) {
        this.iTopicId = iTopicId;
        this.sTopicTitle = sTopicTitle;
        this.iTopicVideoNum = iTopicVideoNum;
        this.sTopicCover = sTopicCover;
        this.sTopicVideoTitle = sTopicVideoTitle;
        this.sTopicUrl = sTopicUrl;
        this.vVideoMoments = vVideoMoments;
        this.vRelatedPid = vRelatedPid;
        this.sTopicBrief = sTopicBrief;
        this.iTopicViews = iTopicViews;
        this.iTopicComments = iTopicComments;
        this.iWeight = iWeight;
        this.sShortTitle = sShortTitle;
        this.iEnableHotSort = iEnableHotSort;
        this.sDetailUrl = sDetailUrl;
        this.vSort = vSort;
        this.iDefaultSort = iDefaultSort;
        this.sCatagray = sCatagray;
        this.iRankType = iRankType;
        this.sTag = sTag;
        this.vTalker = vTalker;
    }

    /**
     * The whole struct goes into the parcel as one length-prefixed byte array, which
     * CREATOR.createFromParcel turns back into a topic.
     */
    public void writeToParcel(Parcel _os, int flags) {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        _os.writeByteArray(os.toByteArray());
    }

    /**
     * No file descriptors are written, because the parcel content is a plain byte array.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares the same list objects, MomentInfo and
     * UserBase elements with the original. Changing a list in one changes it in the other.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Int fields are always written, and strings and lists are written only when non-null. A null
     * field is therefore simply absent from the output instead of being encoded as empty. Tags
     * rise from 0 to 20, and any new field needs a new tag here and in readFrom.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iTopicId, 0);
        if (this.sTopicTitle != null) {
            _os.write(this.sTopicTitle, 1);
        }
        _os.write(this.iTopicVideoNum, 2);
        if (this.sTopicCover != null) {
            _os.write(this.sTopicCover, 3);
        }
        if (this.sTopicVideoTitle != null) {
            _os.write(this.sTopicVideoTitle, 4);
        }
        if (this.sTopicUrl != null) {
            _os.write(this.sTopicUrl, 5);
        }
        if (this.vVideoMoments != null) {
            _os.write(this.vVideoMoments, 6);
        }
        if (this.vRelatedPid != null) {
            _os.write(this.vRelatedPid, 7);
        }
        if (this.sTopicBrief != null) {
            _os.write(this.sTopicBrief, 8);
        }
        _os.write(this.iTopicViews, 9);
        _os.write(this.iTopicComments, 10);
        _os.write(this.iWeight, 11);
        if (this.sShortTitle != null) {
            _os.write(this.sShortTitle, 12);
        }
        _os.write(this.iEnableHotSort, 13);
        if (this.sDetailUrl != null) {
            _os.write(this.sDetailUrl, 14);
        }
        if (this.vSort != null) {
            _os.write(this.vSort, 15);
        }
        _os.write(this.iDefaultSort, 16);
        if (this.sCatagray != null) {
            _os.write(this.sCatagray, 17);
        }
        _os.write(this.iRankType, 18);
        if (this.sTag != null) {
            _os.write(this.sTag, 19);
        }
        if (this.vTalker != null) {
            _os.write(this.vTalker, 20);
        }
    }

    public void readFrom(JceInputStream _is) {
        // Every read passes false for required, so a missing tag does not fail the decode. The int
        // reads pass the current value as the fallback. For example, a payload that ends after tag
        // 19 still decodes, and only the vTalker line has nothing to read.
        this.iTopicId = _is.read(this.iTopicId, 0, false);
        this.sTopicTitle = _is.readString(1, false);
        this.iTopicVideoNum = _is.read(this.iTopicVideoNum, 2, false);
        this.sTopicCover = _is.readString(3, false);
        this.sTopicVideoTitle = _is.readString(4, false);
        this.sTopicUrl = _is.readString(5, false);
        // The cache list is filled lazily just before its first use. Its single MomentInfo is only
        // a type template, and the decoded list comes back as a separate result assigned to
        // vVideoMoments.
        if (cache_vVideoMoments == null) {
            cache_vVideoMoments = new ArrayList<>();
            cache_vVideoMoments.add(new MomentInfo());
        }
        this.vVideoMoments = (ArrayList) _is.read(cache_vVideoMoments, 6, false);
        if (cache_vRelatedPid == null) {
            cache_vRelatedPid = new ArrayList<>();
            cache_vRelatedPid.add(0L);
        }
        this.vRelatedPid = (ArrayList) _is.read(cache_vRelatedPid, 7, false);
        this.sTopicBrief = _is.readString(8, false);
        this.iTopicViews = _is.read(this.iTopicViews, 9, false);
        this.iTopicComments = _is.read(this.iTopicComments, 10, false);
        this.iWeight = _is.read(this.iWeight, 11, false);
        this.sShortTitle = _is.readString(12, false);
        this.iEnableHotSort = _is.read(this.iEnableHotSort, 13, false);
        this.sDetailUrl = _is.readString(14, false);
        if (cache_vSort == null) {
            cache_vSort = new ArrayList<>();
            cache_vSort.add(0);
        }
        this.vSort = (ArrayList) _is.read(cache_vSort, 15, false);
        this.iDefaultSort = _is.read(this.iDefaultSort, 16, false);
        this.sCatagray = _is.readString(17, false);
        this.iRankType = _is.read(this.iRankType, 18, false);
        this.sTag = _is.readString(19, false);
        if (cache_vTalker == null) {
            cache_vTalker = new ArrayList<>();
            cache_vTalker.add(new UserBase());
        }
        this.vTalker = (ArrayList) _is.read(cache_vTalker, 20, false);
    }

    /**
     * Prints every field with its name through JceDisplayer at the given indent level, in the same
     * tag order used for encoding.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iTopicId, "iTopicId");
        _ds.display(this.sTopicTitle, "sTopicTitle");
        _ds.display(this.iTopicVideoNum, "iTopicVideoNum");
        _ds.display(this.sTopicCover, "sTopicCover");
        _ds.display(this.sTopicVideoTitle, "sTopicVideoTitle");
        _ds.display(this.sTopicUrl, "sTopicUrl");
        _ds.display(this.vVideoMoments, "vVideoMoments");
        _ds.display(this.vRelatedPid, "vRelatedPid");
        _ds.display(this.sTopicBrief, "sTopicBrief");
        _ds.display(this.iTopicViews, "iTopicViews");
        _ds.display(this.iTopicComments, "iTopicComments");
        _ds.display(this.iWeight, "iWeight");
        _ds.display(this.sShortTitle, "sShortTitle");
        _ds.display(this.iEnableHotSort, "iEnableHotSort");
        _ds.display(this.sDetailUrl, "sDetailUrl");
        _ds.display(this.vSort, "vSort");
        _ds.display(this.iDefaultSort, "iDefaultSort");
        _ds.display(this.sCatagray, "sCatagray");
        _ds.display(this.iRankType, "iRankType");
        _ds.display(this.sTag, "sTag");
        _ds.display(this.vTalker, "vTalker");
    }

    /**
     * Two topics are equal only if they are the same class and all 21 fields match under
     * JceUtil.equals, lists included.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        VideoTopic t = (VideoTopic) o;
        if (!JceUtil.equals(this.iTopicId, t.iTopicId) || !JceUtil.equals(this.sTopicTitle, t.sTopicTitle) || !JceUtil.equals(this.iTopicVideoNum, t.iTopicVideoNum) || !JceUtil.equals(this.sTopicCover, t.sTopicCover) || !JceUtil.equals(this.sTopicVideoTitle, t.sTopicVideoTitle) || !JceUtil.equals(this.sTopicUrl, t.sTopicUrl) || !JceUtil.equals(this.vVideoMoments, t.vVideoMoments) || !JceUtil.equals(this.vRelatedPid, t.vRelatedPid) || !JceUtil.equals(this.sTopicBrief, t.sTopicBrief) || !JceUtil.equals(this.iTopicViews, t.iTopicViews) || !JceUtil.equals(this.iTopicComments, t.iTopicComments) || !JceUtil.equals(this.iWeight, t.iWeight) || !JceUtil.equals(this.sShortTitle, t.sShortTitle) || !JceUtil.equals(this.iEnableHotSort, t.iEnableHotSort) || !JceUtil.equals(this.sDetailUrl, t.sDetailUrl) || !JceUtil.equals(this.vSort, t.vSort) || !JceUtil.equals(this.iDefaultSort, t.iDefaultSort) || !JceUtil.equals(this.sCatagray, t.sCatagray) || !JceUtil.equals(this.iRankType, t.iRankType) || !JceUtil.equals(this.sTag, t.sTag) || !JceUtil.equals(this.vTalker, t.vTalker)) {
            return false;
        }
        return true;
    }

    /**
     * Hashes the same 21 fields that equals compares, in tag order, so equal topics get equal hash
     * codes.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iTopicId), JceUtil.hashCode(this.sTopicTitle), JceUtil.hashCode(this.iTopicVideoNum), JceUtil.hashCode(this.sTopicCover), JceUtil.hashCode(this.sTopicVideoTitle), JceUtil.hashCode(this.sTopicUrl), JceUtil.hashCode(this.vVideoMoments), JceUtil.hashCode(this.vRelatedPid), JceUtil.hashCode(this.sTopicBrief), JceUtil.hashCode(this.iTopicViews), JceUtil.hashCode(this.iTopicComments), JceUtil.hashCode(this.iWeight), JceUtil.hashCode(this.sShortTitle), JceUtil.hashCode(this.iEnableHotSort), JceUtil.hashCode(this.sDetailUrl), JceUtil.hashCode(this.vSort), JceUtil.hashCode(this.iDefaultSort), JceUtil.hashCode(this.sCatagray), JceUtil.hashCode(this.iRankType), JceUtil.hashCode(this.sTag), JceUtil.hashCode(this.vTalker)});
    }

    /**
     * Returns the full Java class name. className returns the shorter struct name with only the
     * last package part.
     */
    public String fullClassName() {
        return "com.duowan.HUYA.VideoTopic";
    }

    public String className() {
        return "HUYA.VideoTopic";
    }
}
