/*
 * Holds a string id, a time, three uids and two string-to-string maps as a Jce struct. writeTo
 * encodes the fields by tag number, and readFrom decodes them. The Parcelable methods carry that
 * same encoding as one byte array, so a notice can cross a Parcel and be rebuilt by CREATOR. Two
 * static template maps are shared by all instances and are created lazily on the first readFrom;
 * they exist only to tell the decoder the types of the map tags.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Push notice for a SytaTo match. Every field is an optional Jce tag, 0 to 6, and is written and
 * read in the same tag order.
 */
public class PushSytaToMatchNotice extends JceStruct implements Cloneable, Parcelable {

    public String sMatchId = "";

    /**
     * 匹配时间
     */
    public long lMatchTime = 0;

    /**
     * 连麦uid
     */
    public long lLinkUid = 0;

    /**
     * 创建匹配的uid
     */
    public long lCreateUid = 0;

    /**
     * 被匹配的uid
     */
    public long lMatchUid = 0;

    /**
     * 创建房间信息
     */
    public Map<String, String> mpCreateContent = null;

    /**
     * 匹配房间信息
     */
    public Map<String, String> mpMatchContent = null;

    public PushSytaToMatchNotice() {
    }

    /**
     * Keeps the caller's map references as they are, so later changes the caller makes to those
     * maps show through this notice.
     */
    public PushSytaToMatchNotice(String sMatchId, long lMatchTime, long lLinkUid, long lCreateUid, long lMatchUid, Map<String, String> mpCreateContent, Map<String, String> mpMatchContent) {
        this.sMatchId = sMatchId;
        this.lMatchTime = lMatchTime;
        this.lLinkUid = lLinkUid;
        this.lCreateUid = lCreateUid;
        this.lMatchUid = lMatchUid;
        this.mpCreateContent = mpCreateContent;
        this.mpMatchContent = mpMatchContent;
    }

    public String className() {
        return "HUYA.PushSytaToMatchNotice";
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Object.clone is shallow, so a clone shares both maps with the original; if the call
            // throws, null is returned instead.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.sMatchId, "sMatchId");
        jd.display(this.lMatchTime, "lMatchTime");
        jd.display(this.lLinkUid, "lLinkUid");
        jd.display(this.lCreateUid, "lCreateUid");
        jd.display(this.lMatchUid, "lMatchUid");
        jd.display(this.mpCreateContent, "mpCreateContent");
        jd.display(this.mpMatchContent, "mpMatchContent");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // The getClass comparison means an instance of a subclass is never equal to a plain
        // PushSytaToMatchNotice.
        if (null == o || getClass() != o.getClass()) {
            return false;
        }

        PushSytaToMatchNotice t = (PushSytaToMatchNotice) o;
        return (JceUtil.equals(this.sMatchId, t.sMatchId)
            && JceUtil.equals(this.lMatchTime, t.lMatchTime)
            && JceUtil.equals(this.lLinkUid, t.lLinkUid)
            && JceUtil.equals(this.lCreateUid, t.lCreateUid)
            && JceUtil.equals(this.lMatchUid, t.lMatchUid)
            && JceUtil.equals(this.mpCreateContent, t.mpCreateContent)
            && JceUtil.equals(this.mpMatchContent, t.mpMatchContent));
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PushSytaToMatchNotice";
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals compares, combined in declaration order by
        // Arrays.hashCode, so notices that are equal hash alike.
        int[] m = new int[]{
            JceUtil.hashCode(this.sMatchId),
            JceUtil.hashCode(this.lMatchTime),
            JceUtil.hashCode(this.lLinkUid),
            JceUtil.hashCode(this.lCreateUid),
            JceUtil.hashCode(this.lMatchUid),
            JceUtil.hashCode(this.mpCreateContent),
            JceUtil.hashCode(this.mpMatchContent)};
        return Arrays.hashCode(m);
    }

    @Override
    public void readFrom(JceInputStream inputStream) {
        this.sMatchId = inputStream.readString(0, false);
        // Each long passes its current value as the default for its optional tag; on a freshly
        // built notice that value is 0.
        this.lMatchTime = inputStream.read(this.lMatchTime, 1, false);
        this.lLinkUid = inputStream.read(this.lLinkUid, 2, false);
        this.lCreateUid = inputStream.read(this.lCreateUid, 3, false);
        this.lMatchUid = inputStream.read(this.lMatchUid, 4, false);
        // Java erases the map's generic types, so this template with one empty-string key and
        // value shows the stream that tag 5 holds a String-to-String map. It is built once and
        // shared through the static field.
        if (cache_mpCreateContent == null) {
            cache_mpCreateContent = new HashMap<String, String>();
            cache_mpCreateContent.put("", "");
        }
        this.mpCreateContent = (Map<String, String>) inputStream.read(cache_mpCreateContent, 5, false);
        // The same template scheme is used for the tag 6 map, with its own static instance.
        if (cache_mpMatchContent == null) {
            cache_mpMatchContent = new HashMap<String, String>();
            cache_mpMatchContent.put("", "");
        }
        this.mpMatchContent = (Map<String, String>) inputStream.read(cache_mpMatchContent, 6, false);
    }

    @Override
    public void writeTo(JceOutputStream huyaJceOutputStream) {
        // Only the string and the two maps are null-checked. The four longs are always written,
        // even when they are 0, so tags 1 to 4 are present in every encoding.
        if (this.sMatchId != null) {
            huyaJceOutputStream.write(this.sMatchId, 0);
        }
        huyaJceOutputStream.write(this.lMatchTime, 1);
        huyaJceOutputStream.write(this.lLinkUid, 2);
        huyaJceOutputStream.write(this.lCreateUid, 3);
        huyaJceOutputStream.write(this.lMatchUid, 4);
        if (this.mpCreateContent != null) {
            huyaJceOutputStream.write(this.mpCreateContent, 5);
        }
        if (this.mpMatchContent != null) {
            huyaJceOutputStream.write(this.mpMatchContent, 6);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Jce bytes travel as a single byte array, the form that createFromParcel expects to
        // read back.
        JceOutputStream objectToJce = new JceOutputStream();
        this.writeTo(objectToJce);
        dest.writeByteArray(objectToJce.toByteArray());
    }

    public static final Creator<PushSytaToMatchNotice> CREATOR = new Creator<PushSytaToMatchNotice>() {
        public PushSytaToMatchNotice[] newArray(int size) {
            return new PushSytaToMatchNotice[size];
        }

        public PushSytaToMatchNotice createFromParcel(Parcel source) {
            // Reverses writeToParcel by wrapping the array in a JceInputStream, then readFrom
            // fills a new notice.
            byte[] bytes = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(bytes);
            PushSytaToMatchNotice req = new PushSytaToMatchNotice();
            req.readFrom(jis);
            return req;
        }
    };

    static Map<String, String> cache_mpCreateContent;
    static Map<String, String> cache_mpMatchContent;
}
