/*
 * Describes one video stream (quality label, width and height, container format, URL, m3u8
 * variant, first ts URL and offset, bitrate, codec and a string map of extra parameters) and
 * encodes it as JCE tags 0 to 10 in field order. writeTo and readFrom must use the same tag for
 * each field. The Parcelable methods only wrap that encoding in one byte array. Width, height and
 * offset are carried as strings, and iBitrate is the only numeric field.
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
import java.util.HashMap;
import java.util.Map;

/**
 * 视频流
 */

public class VideoStreamInfo extends JceStruct implements Cloneable, Parcelable
{
    //视频清晰度
    public String sSize = "";
    //视屏宽度
    public String sWidth = "";
    //视频高度
    public String sHeight = "";
    //视频封装格式
    public String sFormat = "";
    //url
    public String sUrl = "";
    //m3u8类型视频流
    public String sM3u8 = "";
    //第一个ts的url
    public String sTs1Url = "";
    //第一个ts的偏移
    public String sTs1Offset = "";
    //码率
    public int iBitrate = 0;
    //编解码器名称
    public String codec = "";
    //扩展字段
    public Map<String, String> extParam = null;

    /**
     * Keeps empty-string defaults, a zero bitrate and a null extParam; readFrom then assigns every
     * one of the eleven fields.
     */
    public VideoStreamInfo()
    {
    }

    /**
     * Stores the arguments as given, including the map reference, with no null checks.
     */
    public VideoStreamInfo(String sSize, String sWidth, String sHeight, String sFormat, String sUrl, String sM3u8, String sTs1Url, String sTs1Offset, int iBitrate, String codec, Map<String, String> extParam)
    {
        this.sSize = sSize;
        this.sWidth = sWidth;
        this.sHeight = sHeight;
        this.sFormat = sFormat;
        this.sUrl = sUrl;
        this.sM3u8 = sM3u8;
        this.sTs1Url = sTs1Url;
        this.sTs1Offset = sTs1Offset;
        this.iBitrate = iBitrate;
        this.codec = codec;
        this.extParam = extParam;
    }

    @Override
    public int describeContents()
    {
        // Returns 0 because the parcel holds only a byte array and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        // Encodes through writeTo so the parcel and the wire share one layout; flags are ignored.
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        out.writeByteArray(os.toByteArray());
    }

    public static final Creator<VideoStreamInfo> CREATOR = new Creator<VideoStreamInfo>()
    {
        public VideoStreamInfo createFromParcel(Parcel in)
        {
            // Reverses writeToParcel: it reads the byte array, hands it to the stream with warp,
            // and fills a default instance through readFrom.
            byte[] b = in.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(b);
            VideoStreamInfo t = new VideoStreamInfo();
            t.readFrom(is);
            return t;
        }

        public VideoStreamInfo[] newArray(int size)
        {
            return new VideoStreamInfo[size];
        }
    };

    public String className()
    {
        return "HUYAVIDEO.VideoStreamInfo";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYAVIDEO.VideoStreamInfo";
    }

    @Override
    public Object clone()
    {
        try
        {
            return super.clone();
        } catch (CloneNotSupportedException e)
        {
            return null;
        }
    }

    @Override
    public void display(StringBuilder sb, int level)
    {
        // Appends each field under its own name at the given indent level, in tag order.
        JceDisplayer jd = new JceDisplayer(sb, level);

        jd.display(this.sSize, "sSize");
        jd.display(this.sWidth, "sWidth");
        jd.display(this.sHeight, "sHeight");
        jd.display(this.sFormat, "sFormat");
        jd.display(this.sUrl, "sUrl");
        jd.display(this.sM3u8, "sM3u8");
        jd.display(this.sTs1Url, "sTs1Url");
        jd.display(this.sTs1Offset, "sTs1Offset");
        jd.display(this.iBitrate, "iBitrate");
        jd.display(this.codec, "codec");
        jd.display(this.extParam, "extParam");
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // Tags 0 to 7 and tag 9 are strings read as not required, in the same order that writeTo
        // writes them.
        this.sSize = _is.readString(0, false);
        this.sWidth = _is.readString(1, false);
        this.sHeight = _is.readString(2, false);
        this.sFormat = _is.readString(3, false);
        this.sUrl = _is.readString(4, false);
        this.sM3u8 = _is.readString(5, false);
        this.sTs1Url = _is.readString(6, false);
        this.sTs1Offset = _is.readString(7, false);
        // Passing the current bitrate selects the int overload of read.
        this.iBitrate = _is.read(this.iBitrate, 8, false);
        this.codec = _is.readString(9, false);

        // Generic types are erased at run time, so the stream cannot learn the String key and
        // value types from the field's type. Instead a static prototype map holding one String
        // entry is built once and passed as the template for tag 10.
        if (cache_extParam == null)
        {
            cache_extParam = new HashMap<String, String>();
            cache_extParam.put("", "");
        }
        this.extParam = (Map<String, String>) _is.read(cache_extParam, 10, false);
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        // Each string or map field that is null is skipped, which leaves its tag out of the bytes;
        // only iBitrate at tag 8 is written unconditionally.
        if (null != this.sSize)
        {
            _os.write(this.sSize, 0);
        }
        if (null != this.sWidth)
        {
            _os.write(this.sWidth, 1);
        }
        if (null != this.sHeight)
        {
            _os.write(this.sHeight, 2);
        }
        if (null != this.sFormat)
        {
            _os.write(this.sFormat, 3);
        }
        if (null != this.sUrl)
        {
            _os.write(this.sUrl, 4);
        }
        if (null != this.sM3u8)
        {
            _os.write(this.sM3u8, 5);
        }
        if (null != this.sTs1Url)
        {
            _os.write(this.sTs1Url, 6);
        }
        if (null != this.sTs1Offset)
        {
            _os.write(this.sTs1Offset, 7);
        }
        _os.write(this.iBitrate, 8);
        if (null != this.codec)
        {
            _os.write(this.codec, 9);
        }
        if (null != this.extParam)
        {
            _os.write(this.extParam, 10);
        }
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }

        VideoStreamInfo t = (VideoStreamInfo) o;
        // Compares all eleven fields, and because of the earlier getClass check an instance of a
        // subclass is never equal to this class.
        return (JceUtil.equals(this.sSize, t.sSize))
                && (JceUtil.equals(this.sWidth, t.sWidth))
                && (JceUtil.equals(this.sHeight, t.sHeight))
                && (JceUtil.equals(this.sFormat, t.sFormat))
                && (JceUtil.equals(this.sUrl, t.sUrl))
                && (JceUtil.equals(this.sM3u8, t.sM3u8))
                && (JceUtil.equals(this.sTs1Url, t.sTs1Url))
                && (JceUtil.equals(this.sTs1Offset, t.sTs1Offset))
                && (JceUtil.equals(this.iBitrate, t.iBitrate))
                && (JceUtil.equals(this.codec, t.codec))
                && (JceUtil.equals(this.extParam, t.extParam));
    }

    @Override
    public int hashCode()
    {
        int ret = 0;

        // One slot per field in tag order. Arrays.hashCode then computes h = 31 * h + a[i]
        // starting from h = 1, so reordering the slots changes every hash.
        int[] arr = new int[11];

        arr[0] = JceUtil.hashCode(this.sSize);
        arr[1] = JceUtil.hashCode(this.sWidth);
        arr[2] = JceUtil.hashCode(this.sHeight);
        arr[3] = JceUtil.hashCode(this.sFormat);
        arr[4] = JceUtil.hashCode(this.sUrl);
        arr[5] = JceUtil.hashCode(this.sM3u8);
        arr[6] = JceUtil.hashCode(this.sTs1Url);
        arr[7] = JceUtil.hashCode(this.sTs1Offset);
        arr[8] = JceUtil.hashCode(this.iBitrate);
        arr[9] = JceUtil.hashCode(this.codec);
        arr[10] = JceUtil.hashCode(this.extParam);

        ret = Arrays.hashCode(arr);
        return ret;
    }

    /**
     * Shared by every instance and created lazily by the first readFrom call.
     */
    static Map<String, String> cache_extParam;
}
