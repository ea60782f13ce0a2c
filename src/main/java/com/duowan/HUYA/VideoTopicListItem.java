/*
 * VideoTopicListItem is one list entry that wraps a nested VideoTopic together with display
 * strings, a VideoTopicNum of counts, and a game id. It is encoded with JCE tags 0 to 6. The
 * nested structs are encoded inside this item's bytes by their own writeTo and readFrom. Parcel
 * support, equals, hashCode and display follow the same pattern as VideoTopic.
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

public class VideoTopicListItem extends JceStruct implements Cloneable, Parcelable {
    /**
     * Decodes the byte array written by writeToParcel, which includes the nested topic and counts.
     */
    public static final Creator<VideoTopicListItem> CREATOR = new Creator<VideoTopicListItem>() {
        public VideoTopicListItem createFromParcel(Parcel _os) {
            byte[] b = _os.createByteArray();
            JceInputStream input = new JceInputStream();
            input.warp(b);
            VideoTopicListItem _key = new VideoTopicListItem();
            _key.readFrom(input);
            return _key;
        }

        public VideoTopicListItem[] newArray(int i) {
            return new VideoTopicListItem[i];
        }
    };
    /**
     * These static templates are created on the first readFrom call and shared by all items. They
     * tell the stream which struct type to decode at tags 0 and 5.
     */
    static VideoTopicNum cache_tLimit;
    static VideoTopic cache_tTopic;
    public int iGameId = 0;
    public String sAction = "";
    public String sBackImage = "";
    public String sIcon = "";
    public String sViewStyle = "";
    /**
     * Both nested structs start as null, so a new item writes only its four strings and iGameId.
     */
    public VideoTopicNum tLimit = null;
    public VideoTopic tTopic = null;

    public VideoTopicListItem() {
    }

    public VideoTopicListItem(VideoTopic tTopic, String sViewStyle, String sBackImage, String sIcon, String sAction, VideoTopicNum tLimit, int iGameId) {
        this.tTopic = tTopic;
        this.sViewStyle = sViewStyle;
        this.sBackImage = sBackImage;
        this.sIcon = sIcon;
        this.sAction = sAction;
        this.tLimit = tLimit;
        this.iGameId = iGameId;
    }

    public void writeToParcel(Parcel _os, int flags) {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        _os.writeByteArray(os.toByteArray());
    }

    public int describeContents() {
        return 0;
    }

    /**
     * This is a shallow copy, so the clone and the original share the same VideoTopic and
     * VideoTopicNum objects.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Tag 0 holds the whole nested VideoTopic encoding, not just an id. A null tTopic or tLimit
     * leaves its tag out, while iGameId at tag 6 is always written.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.tTopic != null) {
            _os.write(this.tTopic, 0);
        }
        if (this.sViewStyle != null) {
            _os.write(this.sViewStyle, 1);
        }
        if (this.sBackImage != null) {
            _os.write(this.sBackImage, 2);
        }
        if (this.sIcon != null) {
            _os.write(this.sIcon, 3);
        }
        if (this.sAction != null) {
            _os.write(this.sAction, 4);
        }
        if (this.tLimit != null) {
            _os.write(this.tLimit, 5);
        }
        _os.write(this.iGameId, 6);
    }

    /**
     * Tags are read in the same order they are written, and none is required. For example, bytes
     * from an item whose tLimit was null still decode: tag 5 is absent and the read moves on to
     * tag 6.
     */
    public void readFrom(JceInputStream _is) {
        if (cache_tTopic == null) {
            cache_tTopic = new VideoTopic();
        }
        this.tTopic = (VideoTopic) _is.read(cache_tTopic, 0, false);
        this.sViewStyle = _is.readString(1, false);
        this.sBackImage = _is.readString(2, false);
        this.sIcon = _is.readString(3, false);
        this.sAction = _is.readString(4, false);
        if (cache_tLimit == null) {
            cache_tLimit = new VideoTopicNum();
        }
        this.tLimit = (VideoTopicNum) _is.read(cache_tLimit, 5, false);
        this.iGameId = _is.read(this.iGameId, 6, false);
    }

    /**
     * Prints the fields by name through JceDisplayer, with the nested structs shown by the
     * displayer.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tTopic, "tTopic");
        _ds.display(this.sViewStyle, "sViewStyle");
        _ds.display(this.sBackImage, "sBackImage");
        _ds.display(this.sIcon, "sIcon");
        _ds.display(this.sAction, "sAction");
        _ds.display(this.tLimit, "tLimit");
        _ds.display(this.iGameId, "iGameId");
    }

    /**
     * The comparison reaches into the nested structs through JceUtil.equals, which means
     * VideoTopic.equals and VideoTopicNum.equals decide part of the result.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        VideoTopicListItem t = (VideoTopicListItem) o;
        if (!JceUtil.equals(this.tTopic, t.tTopic) || !JceUtil.equals(this.sViewStyle, t.sViewStyle) || !JceUtil.equals(this.sBackImage, t.sBackImage) || !JceUtil.equals(this.sIcon, t.sIcon) || !JceUtil.equals(this.sAction, t.sAction) || !JceUtil.equals(this.tLimit, t.tLimit) || !JceUtil.equals(this.iGameId, t.iGameId)) {
            return false;
        }
        return true;
    }

    /**
     * Covers the same seven fields as equals, so the nested structs' own hashCode methods feed
     * into this one.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tTopic), JceUtil.hashCode(this.sViewStyle), JceUtil.hashCode(this.sBackImage), JceUtil.hashCode(this.sIcon), JceUtil.hashCode(this.sAction), JceUtil.hashCode(this.tLimit), JceUtil.hashCode(this.iGameId)});
    }

    public String fullClassName() {
        return "com.duowan.HUYA.VideoTopicListItem";
    }

    public String className() {
        return "HUYA.VideoTopicListItem";
    }
}
