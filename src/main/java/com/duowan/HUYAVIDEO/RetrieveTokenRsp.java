/*
 * Carries a response with a VideoRespHeader, an int code, an error message and a token string,
 * encoded as JCE tags 0 to 3. writeTo and readFrom fix the tag for each field, and the Parcelable
 * path reuses them by wrapping the whole encoding in one parcel byte array. equals, hashCode and
 * display walk the four fields in the same order, so a field added to one of them needs adding to
 * all.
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

public class RetrieveTokenRsp extends JceStruct implements Cloneable, Parcelable {
    public static final Creator<RetrieveTokenRsp> CREATOR = new Creator<RetrieveTokenRsp>()
    {
        public RetrieveTokenRsp createFromParcel(Parcel parcel)
        {
            byte[] data = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(data);
            RetrieveTokenRsp rsp = new RetrieveTokenRsp();
            rsp.readFrom(stream);
            return rsp;
        }

        public RetrieveTokenRsp[] newArray(int size)
        {
            return new RetrieveTokenRsp[size];
        }
    };
    /**
     * Shared across instances and made on the first readFrom; it names the struct type the stream
     * should decode at tag 0.
     */
    static VideoRespHeader cache_respHeader;
    public int code;
    public String errMsg;
    public VideoRespHeader respHeader;
    public String token;

    public RetrieveTokenRsp()
    {
        // Both strings start empty instead of null so a default-built response writes tags 2 and
        // 3; only the header is left out.
        this.respHeader = null;
        this.code = 0;
        this.errMsg = "";
        this.token = "";
    }

    public RetrieveTokenRsp(VideoRespHeader respHeader, int code, String errMsg, String token)
    {
        this.respHeader = respHeader;
        this.code = code;
        this.errMsg = errMsg;
        this.token = token;
    }

    public String className()
    {
        return "HUYAVIDEO.RetrieveTokenRsp";
    }

    public Object clone()
    {
        Object copy = null;
        try
        {
            copy = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            // cloning is supported; null is returned otherwise
        }
        return copy;
    }

    public int describeContents()
    {
        return 0;
    }

    public void display(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.respHeader, "respHeader");
        displayer.display(this.code, "code");
        displayer.display(this.errMsg, "errMsg");
        displayer.display(this.token, "token");
    }

    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if ((o == null) || (getClass() != o.getClass()))
            return false;
        RetrieveTokenRsp other = (RetrieveTokenRsp)o;
        if ((JceUtil.equals(this.respHeader, other.respHeader)) && (JceUtil.equals(this.code, other.code)) && (JceUtil.equals(this.errMsg, other.errMsg)) && (JceUtil.equals(this.token, other.token)))
            return true;
        return false;
    }

    public String fullClassName()
    {
        return "com.duowan.HUYAVIDEO.RetrieveTokenRsp";
    }

    public int hashCode()
    {
        int[] hashes = new int[4];
        hashes[0] = JceUtil.hashCode(this.respHeader);
        hashes[1] = JceUtil.hashCode(this.code);
        hashes[2] = JceUtil.hashCode(this.errMsg);
        hashes[3] = JceUtil.hashCode(this.token);
        // For four entries Arrays.hashCode expands to (((31 + h0) * 31 + h1) * 31 + h2) * 31 + h3,
        // so the field order here changes the value but not equality.
        return Arrays.hashCode(hashes);
    }

    public void readFrom(JceInputStream stream)
    {
        if (cache_respHeader == null)
            cache_respHeader = new VideoRespHeader();
        // Tags are read in the order 0, 1, 2, 3, the same order writeTo emits them.
        this.respHeader = (VideoRespHeader)stream.read(cache_respHeader, 0, false);
        this.code = stream.read(this.code, 1, false);
        this.errMsg = stream.readString(2, false);
        this.token = stream.readString(3, false);
    }

    public void writeTo(JceOutputStream stream)
    {
        // Each reference field is written only when non-null, so an absent tag in the bytes stands
        // for a null field here; code is a primitive and is always written.
        if (this.respHeader != null)
            stream.write(this.respHeader, 0);
        stream.write(this.code, 1);
        if (this.errMsg != null)
            stream.write(this.errMsg, 2);
        if (this.token != null)
            stream.write(this.token, 3);
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream stream = new JceOutputStream();
        writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }
}
