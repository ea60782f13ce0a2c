/*
 * Describes one playable rendition of a video, mostly as strings plus two ints, an extension map
 * and a list of stream entries. It is encoded under tags 0 through 15 with the same JCE and Parcel
 * machinery as the record that lists these entries. writeToParcel and CREATOR depend on writeTo
 * and readFrom agreeing on every tag. readFrom fills the static cache_extParam and cache_streams
 * prototypes once and shares them across all instances.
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

public class VideoDefinitionInfo extends JceStruct implements Cloneable, Parcelable {

    /**
     * Field order matches the tags: sSize is 0, iLine is 11, extParam is 13, streams is 14 and
     * codec is 15. The same order is used in display, equals, hashCode, readFrom and writeTo.
     */
    public String sSize;
    public String sWidth;
    public String sHeight;
    public String sDefinition;
    public String sUrl;
    public String sM3u8;
    public String sDefName;
    public String sDuration;
    public String sFormat;
    public String sTs1Url;
    public String sTs1Offset;
    public int iLine;
    public int iBitrate;
    /**
     * Null by default and omitted from the stream while null. streams behaves the same way.
     */
    public Map<String, String> extParam;
    public ArrayList<VideoStreamInfo> streams;
    public String codec;

    /**
     * Strings default to empty and ints to zero, while extParam and streams start as null. CREATOR
     * decodes into an instance made here, so absent tags keep these values.
     */
    public VideoDefinitionInfo() {
        sSize = "";
        sWidth = "";
        sHeight = "";
        sDefinition = "";
        sUrl = "";
        sM3u8 = "";
        sDefName = "";
        sDuration = "";
        sFormat = "";
        sTs1Url = "";
        sTs1Offset = "";
        iLine = 0;
        iBitrate = 0;
        extParam = null;
        streams = null;
        codec = "";
    }

    /**
     * Keeps the passed map and list references as they are rather than copying them.
     */
    public VideoDefinitionInfo(String sSize, String sWidth, String sHeight, String sDefinition, String sUrl, String sM3u8, String sDefName, String sDuration, String sFormat, String sTs1Url, String sTs1Offset, int iLine, int iBitrate, Map<String, String> extParam, ArrayList<VideoStreamInfo> streams, String codec) {
        this.sSize = sSize;
        this.sWidth = sWidth;
        this.sHeight = sHeight;
        this.sDefinition = sDefinition;
        this.sUrl = sUrl;
        this.sM3u8 = sM3u8;
        this.sDefName = sDefName;
        this.sDuration = sDuration;
        this.sFormat = sFormat;
        this.sTs1Url = sTs1Url;
        this.sTs1Offset = sTs1Offset;
        this.iLine = iLine;
        this.iBitrate = iBitrate;
        this.extParam = extParam;
        this.streams = streams;
        this.codec = codec;
    }

    public String className() {
        return "HUYAVIDEO.VideoDefinitionInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYAVIDEO.VideoDefinitionInfo";
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer ds = new JceDisplayer(_os, _level);
        ds.display(this.sSize, "sSize");
        ds.display(this.sWidth, "sWidth");
        ds.display(this.sHeight, "sHeight");
        ds.display(this.sDefinition, "sDefinition");
        ds.display(this.sUrl, "sUrl");
        ds.display(this.sM3u8, "sM3u8");
        ds.display(this.sDefName, "sDefName");
        ds.display(this.sDuration, "sDuration");
        ds.display(this.sFormat, "sFormat");
        ds.display(this.sTs1Url, "sTs1Url");
        ds.display(this.sTs1Offset, "sTs1Offset");
        ds.display(this.iLine, "iLine");
        ds.display(this.iBitrate, "iBitrate");
        ds.display(this.extParam, "extParam");
        ds.display(this.streams, "streams");
        ds.display(this.codec, "codec");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (null == obj)
            return false;
        if (getClass() != obj.getClass())
            return false;
        VideoDefinitionInfo other = (VideoDefinitionInfo) obj;
        return JceUtil.equals(this.sSize, other.sSize) && JceUtil.equals(this.sWidth, other.sWidth) && JceUtil.equals(this.sHeight, other.sHeight) && JceUtil.equals(this.sDefinition, other.sDefinition) && JceUtil.equals(this.sUrl, other.sUrl) && JceUtil.equals(this.sM3u8, other.sM3u8) && JceUtil.equals(this.sDefName, other.sDefName) && JceUtil.equals(this.sDuration, other.sDuration) && JceUtil.equals(this.sFormat, other.sFormat) && JceUtil.equals(this.sTs1Url, other.sTs1Url) && JceUtil.equals(this.sTs1Offset, other.sTs1Offset) && JceUtil.equals(this.iLine, other.iLine) && JceUtil.equals(this.iBitrate, other.iBitrate) && JceUtil.equals(this.extParam, other.extParam) && JceUtil.equals(this.streams, other.streams) && JceUtil.equals(this.codec, other.codec);
    }

    @Override
    public int hashCode() {
        // Sixteen slots, one per field, matching equals so equal objects share a hash.
        // Arrays.hashCode then folds the slots from index 0 upward as 31 times the running result
        // plus each slot.
        int[] lists = new int[16];
        lists[0] = JceUtil.hashCode(this.sSize);
        lists[1] = JceUtil.hashCode(this.sWidth);
        lists[2] = JceUtil.hashCode(this.sHeight);
        lists[3] = JceUtil.hashCode(this.sDefinition);
        lists[4] = JceUtil.hashCode(this.sUrl);
        lists[5] = JceUtil.hashCode(this.sM3u8);
        lists[6] = JceUtil.hashCode(this.sDefName);
        lists[7] = JceUtil.hashCode(this.sDuration);
        lists[8] = JceUtil.hashCode(this.sFormat);
        lists[9] = JceUtil.hashCode(this.sTs1Url);
        lists[10] = JceUtil.hashCode(this.sTs1Offset);
        lists[11] = JceUtil.hashCode(this.iLine);
        lists[12] = JceUtil.hashCode(this.iBitrate);
        lists[13] = JceUtil.hashCode(this.extParam);
        lists[14] = JceUtil.hashCode(this.streams);
        lists[15] = JceUtil.hashCode(this.codec);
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
        this.sSize = _is.readString(0, false);
        this.sWidth = _is.readString(1, false);
        this.sHeight = _is.readString(2, false);
        this.sDefinition = _is.readString(3, false);
        this.sUrl = _is.readString(4, false);
        this.sM3u8 = _is.readString(5, false);
        this.sDefName = _is.readString(6, false);
        this.sDuration = _is.readString(7, false);
        this.sFormat = _is.readString(8, false);
        this.sTs1Url = _is.readString(9, false);
        this.sTs1Offset = _is.readString(10, false);
        this.iLine = _is.read(this.iLine, 11, false);
        this.iBitrate = _is.read(this.iBitrate, 12, false);
        // The map prototype holds one entry whose key and value are both Strings. That tells the
        // stream the key and value types to decode for tag 13.
        if (cache_extParam == null) {
            cache_extParam = new HashMap();
            cache_extParam.put("", "");
        }
        this.extParam = (Map) _is.read(cache_extParam, 13, false);
        // One sample element gives the list's element type, letting the stream build a
        // VideoStreamInfo for each entry under tag 14.
        if (cache_streams == null) {
            cache_streams = new ArrayList();

            VideoStreamInfo tmp=new VideoStreamInfo();
            cache_streams.add(tmp);
        }
        this.streams = (ArrayList) _is.read(cache_streams, 14, false);
        this.codec = _is.readString(15, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.sSize != null) {
            _os.write(this.sSize, 0);
        }
        if (this.sWidth != null) {
            _os.write(this.sWidth, 1);
        }
        if (this.sHeight != null) {
            _os.write(this.sHeight, 2);
        }
        if (this.sDefinition != null) {
            _os.write(this.sDefinition, 3);
        }
        if (this.sUrl != null) {
            _os.write(this.sUrl, 4);
        }
        if (this.sM3u8 != null) {
            _os.write(this.sM3u8, 5);
        }
        if (this.sDefName != null) {
            _os.write(this.sDefName, 6);
        }
        if (this.sDuration != null) {
            _os.write(this.sDuration, 7);
        }
        if (this.sFormat != null) {
            _os.write(this.sFormat, 8);
        }
        if (this.sTs1Url != null) {
            _os.write(this.sTs1Url, 9);
        }
        if (this.sTs1Offset != null) {
            _os.write(this.sTs1Offset, 10);
        }
        _os.write(this.iLine, 11);
        _os.write(this.iBitrate, 12);
        if (this.extParam != null) {
            _os.write(this.extParam, 13);
        }
        if (this.streams != null) {
            _os.write(this.streams, 14);
        }
        if (this.codec != null) {
            _os.write(this.codec, 15);
        }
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
     * Reads the byte array written by writeToParcel, wraps it in a stream and decodes it into a
     * default-constructed instance.
     */
    public static final Parcelable.Creator<VideoDefinitionInfo> CREATOR = new Parcelable.Creator<VideoDefinitionInfo>() {

        @Override
        public VideoDefinitionInfo createFromParcel(Parcel source) {
            byte[] buffer = source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(buffer);
            VideoDefinitionInfo _record = new VideoDefinitionInfo();
            _record.readFrom(_is);
            return _record;
        }

        @Override
        public VideoDefinitionInfo[] newArray(int size) {
            return new VideoDefinitionInfo[size];
        }
    };
    /**
     * Lazily created, class-wide type samples used only by readFrom, and shared by every instance.
     */
    static Map<String, String> cache_extParam;
    static ArrayList<VideoStreamInfo> cache_streams;
}
