/*
 * Carries a request whose only content is a VideoReqHeader, encoded as JCE tag 0. readFrom and
 * writeTo define that encoding, writeToParcel stores it in a parcel as one byte array, and CREATOR
 * reverses it through a JceInputStream and readFrom.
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

public class RetrieveTokenReq extends JceStruct implements Cloneable, Parcelable {
    public static final Creator<RetrieveTokenReq> CREATOR = new Creator<RetrieveTokenReq>()
    {
        public RetrieveTokenReq createFromParcel(Parcel parcel)
        {
            byte[] data = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(data);
            RetrieveTokenReq req = new RetrieveTokenReq();
            req.readFrom(stream);
            return req;
        }

        public RetrieveTokenReq[] newArray(int size)
        {
            return new RetrieveTokenReq[size];
        }
    };
    /**
     * Built lazily by the first readFrom and then reused by all instances as the type the stream
     * decodes at tag 0.
     */
    static VideoReqHeader cache_reqHeader;
    public VideoReqHeader reqHeader;

    public RetrieveTokenReq()
    {
        // With a null header writeTo writes no tags at all for a default-built request.
        this.reqHeader = null;
    }

    public RetrieveTokenReq(VideoReqHeader reqHeader)
    {
        this.reqHeader = reqHeader;
    }

    public String className()
    {
        return "HUYAVIDEO.RetrieveTokenReq";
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
        new JceDisplayer(builder, level).display(this.reqHeader, "reqHeader");
    }

    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if ((o == null) || (getClass() != o.getClass()))
            return false;
        RetrieveTokenReq other = (RetrieveTokenReq)o;
        // Equality rests only on the header, matching hashCode, which hashes nothing else.
        return JceUtil.equals(this.reqHeader, other.reqHeader);
    }

    public String fullClassName()
    {
        return "com.duowan.HUYAVIDEO.RetrieveTokenReq";
    }

    public int hashCode()
    {
        int[] hashes = new int[1];
        hashes[0] = JceUtil.hashCode(this.reqHeader);
        // With a single entry Arrays.hashCode reduces to 31 + h, where h is the JceUtil hash of
        // reqHeader.
        return Arrays.hashCode(hashes);
    }

    public void readFrom(JceInputStream stream)
    {
        if (cache_reqHeader == null)
            cache_reqHeader = new VideoReqHeader();
        this.reqHeader = (VideoReqHeader)stream.read(cache_reqHeader, 0, false);
    }

    public void writeTo(JceOutputStream stream)
    {
        if (this.reqHeader != null)
            stream.write(this.reqHeader, 0);
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream stream = new JceOutputStream();
        writeTo(stream);
        // The parcel gets the whole JCE encoding as one byte array, which createFromParcel reads
        // back with createByteArray.
        parcel.writeByteArray(stream.toByteArray());
    }
}
