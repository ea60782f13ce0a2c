/*
 * Carries a request holding a VideoReqHeader and two long ids, vid and platformVid, encoded as JCE
 * struct tags 0, 1 and 2. writeTo and readFrom must use the same tag for each field, and the
 * Parcelable path reuses them: writeToParcel encodes the struct to a JCE byte array and CREATOR
 * decodes that array back into a fresh instance. equals, hashCode and display all cover the same
 * three fields, so a new field must be added to each of them.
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

public class RebindVideoReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Reads the single byte array written by writeToParcel, so the two must stay in step; the
     * fields come from readFrom, not from separate parcel entries.
     */
    public static final Creator<RebindVideoReq> CREATOR = new Creator<RebindVideoReq>()
    {
        public RebindVideoReq createFromParcel(Parcel parcel)
        {
            byte[] data = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(data);
            RebindVideoReq req = new RebindVideoReq();
            req.readFrom(stream);
            return req;
        }

        public RebindVideoReq[] newArray(int size)
        {
            return new RebindVideoReq[size];
        }
    };
    /**
     * Created on the first readFrom and shared by every instance; it is handed to the stream as
     * the type to decode for tag 0.
     */
    static VideoReqHeader cache_reqHeader;
    public long platformVid;
    public VideoReqHeader reqHeader;
    public long vid;

    public RebindVideoReq()
    {
        this.reqHeader = null;
        this.vid = 0L;
        this.platformVid = 0L;
    }

    public RebindVideoReq(VideoReqHeader reqHeader, long vid, long platformVid)
    {
        this.reqHeader = reqHeader;
        this.vid = vid;
        this.platformVid = platformVid;
    }

    public String className()
    {
        return "HUYAVIDEO.RebindVideoReq";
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
        // Returns 0 because the parcel holds only a byte array and no file descriptors.
        return 0;
    }

    public void display(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.reqHeader, "reqHeader");
        displayer.display(this.vid, "vid");
        displayer.display(this.platformVid, "platformVid");
    }

    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if ((o == null) || (getClass() != o.getClass()))
            return false;
        RebindVideoReq other = (RebindVideoReq)o;
        if ((JceUtil.equals(this.reqHeader, other.reqHeader)) && (JceUtil.equals(this.vid, other.vid)) && (JceUtil.equals(this.platformVid, other.platformVid)))
            return true;
        return false;
    }

    public String fullClassName()
    {
        return "com.duowan.HUYAVIDEO.RebindVideoReq";
    }

    public int hashCode()
    {
        int[] hashes = new int[3];
        hashes[0] = JceUtil.hashCode(this.reqHeader);
        hashes[1] = JceUtil.hashCode(this.vid);
        hashes[2] = JceUtil.hashCode(this.platformVid);
        // Arrays.hashCode folds the three field hashes as ((31 + h0) * 31 + h1) * 31 + h2, so
        // objects that are equal by equals give the same result.
        return Arrays.hashCode(hashes);
    }

    public void readFrom(JceInputStream stream)
    {
        if (cache_reqHeader == null)
            cache_reqHeader = new VideoReqHeader();
        this.reqHeader = (VideoReqHeader)stream.read(cache_reqHeader, 0, false);
        this.vid = stream.read(this.vid, 1, false);
        this.platformVid = stream.read(this.platformVid, 2, false);
    }

    public void writeTo(JceOutputStream stream)
    {
        // A null header is left out rather than written, so tag 0 is then absent from the bytes;
        // vid and platformVid are primitives and are always written.
        if (this.reqHeader != null)
            stream.write(this.reqHeader, 0);
        stream.write(this.vid, 1);
        stream.write(this.platformVid, 2);
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream stream = new JceOutputStream();
        writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }
}
