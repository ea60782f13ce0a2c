/*
 * Carries a video-service response header (the echoed request header, an error code and an error
 * message) and converts it to and from JCE tagged binary, where writeTo emits tags 0 to 2 and
 * readFrom reads the same tags back. Android parceling wraps that encoding in a single byte array,
 * so writeToParcel and CREATOR.createFromParcel stay correct only while writeTo and readFrom agree
 * on every tag. equals and hashCode both work over the same three fields.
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

/**
 * 视频服务响应头
 */

public class VideoRespHeader extends JceStruct implements Cloneable, Parcelable
{
    //请求头
    public VideoReqHeader reqHeader = null;
    //错误码
    public int code = 0;
    //错误信息描述
    public String msg = "";

    /**
     * Leaves the field defaults (null reqHeader, code 0, empty msg); CREATOR builds an instance
     * this way and then lets readFrom fill it.
     */
    public VideoRespHeader()
    {
    }

    public VideoRespHeader(VideoReqHeader reqHeader, int code, String msg)
    {
        this.reqHeader = reqHeader;
        this.code = code;
        this.msg = msg;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        // The flags argument is ignored, and the whole object travels as one JCE byte array that
        // createFromParcel decodes.
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        out.writeByteArray(os.toByteArray());
    }

    public static final Creator<VideoRespHeader> CREATOR = new Creator<VideoRespHeader>()
    {
        public VideoRespHeader createFromParcel(Parcel in)
        {
            byte[] b = in.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(b);
            VideoRespHeader t = new VideoRespHeader();
            t.readFrom(is);
            return t;
        }

        public VideoRespHeader[] newArray(int size)
        {
            return new VideoRespHeader[size];
        }
    };

    public String className()
    {
        return "HUYAVIDEO.VideoRespHeader";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYAVIDEO.VideoRespHeader";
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
        JceDisplayer jd = new JceDisplayer(sb, level);

        jd.display(this.reqHeader, "reqHeader");
        jd.display(this.code, "code");
        jd.display(this.msg, "msg");
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // A shared static prototype is built on the first read and handed to the stream as the
        // template for the nested struct at tag 0.
        if (cache_reqHeader == null)
        {
            cache_reqHeader = new VideoReqHeader();
        }
        this.reqHeader = (VideoReqHeader) _is.read(cache_reqHeader, 0, false);
        // Passing the current code selects the int overload of read, and false marks the tag as
        // not required.
        this.code = _is.read(this.code, 1, false);
        this.msg = _is.readString(2, false);
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        // A null reqHeader or msg is left out of the output, so its tag is absent from the encoded
        // bytes; code is always written.
        if (null != this.reqHeader)
        {
            _os.write(this.reqHeader, 0);
        }
        _os.write(this.code, 1);
        if (null != this.msg)
        {
            _os.write(this.msg, 2);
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

        VideoRespHeader t = (VideoRespHeader) o;
        return (JceUtil.equals(this.reqHeader, t.reqHeader))
                && (JceUtil.equals(this.code, t.code))
                && (JceUtil.equals(this.msg, t.msg));
    }

    @Override
    public int hashCode()
    {
        int ret = 0;

        int[] arr = new int[3];

        arr[0] = JceUtil.hashCode(this.reqHeader);
        arr[1] = JceUtil.hashCode(this.code);
        arr[2] = JceUtil.hashCode(this.msg);

        // Arrays.hashCode folds the three field hashes as ((31 + a0) * 31 + a1) * 31 + a2, so
        // hashes 0, 1 and 2 give 29824.
        ret = Arrays.hashCode(arr);
        return ret;
    }

    static VideoReqHeader cache_reqHeader;
}
