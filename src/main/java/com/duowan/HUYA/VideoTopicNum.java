/*
 * VideoTopicNum holds four int counters for a topic: the topic id, a show count, a watch count and
 * a timestamp value. They are encoded as JCE tags 0 to 3. Because none of the fields can be null,
 * writeTo always emits all four tags. VideoTopicListItem embeds one of these at its tag 5. Parcel
 * support, equals, hashCode and display follow the same pattern as the other structs.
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

public class VideoTopicNum extends JceStruct implements Cloneable, Parcelable {
    /**
     * Reads back the byte array written by writeToParcel and decodes the four counters with
     * readFrom.
     */
    public static final Creator<VideoTopicNum> CREATOR = new Creator<VideoTopicNum>() {
        public VideoTopicNum createFromParcel(Parcel _os) {
            byte[] b = _os.createByteArray();
            JceInputStream input = new JceInputStream();
            input.warp(b);
            VideoTopicNum _key = new VideoTopicNum();
            _key.readFrom(input);
            return _key;
        }

        public VideoTopicNum[] newArray(int i) {
            return new VideoTopicNum[i];
        }
    };
    public int iShowNum = 0;
    public int iTimeStamp = 0;
    public int iTopicId = 0;
    public int iWatchNum = 0;

    public VideoTopicNum() {
    }

    /**
     * Parameters follow tag order: id, show count, watch count, timestamp.
     */
    public VideoTopicNum(int iTopicId, int iShowNum, int iWatchNum, int iTimeStamp) {
        this.iTopicId = iTopicId;
        this.iShowNum = iShowNum;
        this.iWatchNum = iWatchNum;
        this.iTimeStamp = iTimeStamp;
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
     * The fields are all ints, so Object.clone yields a fully independent copy.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * All four tags are always written, so an encoded value always holds tags 0 to 3, even when
     * every counter is 0.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iTopicId, 0);
        _os.write(this.iShowNum, 1);
        _os.write(this.iWatchNum, 2);
        _os.write(this.iTimeStamp, 3);
    }

    /**
     * Each read passes the current value as the fallback and false for required, so a payload
     * missing a tag keeps that field's value.
     */
    public void readFrom(JceInputStream _is) {
        this.iTopicId = _is.read(this.iTopicId, 0, false);
        this.iShowNum = _is.read(this.iShowNum, 1, false);
        this.iWatchNum = _is.read(this.iWatchNum, 2, false);
        this.iTimeStamp = _is.read(this.iTimeStamp, 3, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iTopicId, "iTopicId");
        _ds.display(this.iShowNum, "iShowNum");
        _ds.display(this.iWatchNum, "iWatchNum");
        _ds.display(this.iTimeStamp, "iTimeStamp");
    }

    /**
     * Equal only when it is the same class and all four counters match.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        VideoTopicNum t = (VideoTopicNum) o;
        if (!JceUtil.equals(this.iTopicId, t.iTopicId) || !JceUtil.equals(this.iShowNum, t.iShowNum) || !JceUtil.equals(this.iWatchNum, t.iWatchNum) || !JceUtil.equals(this.iTimeStamp, t.iTimeStamp)) {
            return false;
        }
        return true;
    }

    /**
     * Built from the same four counters as equals, in tag order.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iTopicId), JceUtil.hashCode(this.iShowNum), JceUtil.hashCode(this.iWatchNum), JceUtil.hashCode(this.iTimeStamp)});
    }

    public String fullClassName() {
        return "com.duowan.HUYA.VideoTopicNum";
    }

    public String className() {
        return "HUYA.VideoTopicNum";
    }
}
