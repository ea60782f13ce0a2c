/*
 * Carries a request pairing a UserId with a long uid as a JCE struct, so it can be encoded to the
 * tagged binary format and also passed between Android processes as a Parcel. Both forms share one
 * encoding: writeToParcel runs writeTo and stores the resulting bytes as one byte array, and
 * CREATOR reads that array back through readFrom. readFrom and writeTo must agree on the tags, 0
 * for tId and 1 for lUid, or a round trip would put values in the wrong fields.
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

public class QueryPersonalCardReq extends JceStruct implements Cloneable, Parcelable
{
    /**
     * Shared by every instance and created on the first readFrom call; it is the template handed
     * to the stream's struct read for tag 0, not the value of any one request.
     */
    static UserId cache_tId;
    public static final Parcelable.Creator<QueryPersonalCardReq> CREATOR = new Parcelable.Creator<QueryPersonalCardReq>()
    {
        public QueryPersonalCardReq createFromParcel(Parcel parcel)
        {
            // These bytes are the whole JCE encoding written by writeToParcel, so the parcel must
            // have been filled by that method for readFrom to find the tags.
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            QueryPersonalCardReq req = new QueryPersonalCardReq();
            req.readFrom(stream);
            return req;
        }

        public QueryPersonalCardReq[] newArray(int size)
        {
            return new QueryPersonalCardReq[size];
        }
    };
    public UserId tId = null;
    public long lUid = 0L;

    public QueryPersonalCardReq()
    {
    }

    public QueryPersonalCardReq(UserId tId, long lUid)
    {
        this.tId = tId;
        this.lUid = lUid;
    }

    public String className()
    {
        return "HUYA.QueryPersonalCardReq";
    }

    /**
     * Returns whatever super.clone() gives; if CloneNotSupportedException is thrown it is
     * swallowed and null comes back instead.
     */
    public Object clone()
    {
        Object result = null;
        try
        {
            Object cloned = super.clone();
            result = cloned;
            return result;
        }
        catch (CloneNotSupportedException e)
        {
        }
        return result;
    }

    public int describeContents()
    {
        return 0;
    }

    public void display(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.tId, "tId");
        displayer.display(this.lUid, "lUid");
    }

    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        // Comparing getClass() means an instance of a subclass never equals an instance of this
        // class, even with equal fields.
        if ((o == null) || (getClass() != o.getClass()))
            return false;
        QueryPersonalCardReq other = (QueryPersonalCardReq)o;
        return (JceUtil.equals(this.tId, other.tId)) && (JceUtil.equals(this.lUid, other.lUid));
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.QueryPersonalCardReq";
    }

    public int hashCode()
    {
        int[] hashes = new int[2];
        hashes[0] = JceUtil.hashCode(this.tId);
        hashes[1] = JceUtil.hashCode(this.lUid);
        // Arrays.hashCode over two field hashes h0 and h1 gives 31*(31+h0)+h1, so if both hashes
        // are 0 the result is 961.
        return Arrays.hashCode(hashes);
    }

    public void readFrom(JceInputStream stream)
    {
        // Created lazily once, then reused by every later read on any instance.
        if (cache_tId == null)
            cache_tId = new UserId();
        this.tId = ((UserId)stream.read(cache_tId, 0, false));
        this.lUid = stream.read(this.lUid, 1, false);
    }

    public void writeTo(JceOutputStream stream)
    {
        // A null tId is left out rather than written, so tag 0 is absent from the bytes; lUid
        // needs no check because a long cannot be null.
        if (this.tId != null)
            stream.write(this.tId, 0);
        stream.write(this.lUid, 1);
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream stream = new JceOutputStream();
        writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }
}
