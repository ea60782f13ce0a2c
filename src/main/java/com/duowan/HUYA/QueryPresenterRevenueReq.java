/*
 * Describes a request keyed by a UserId and a long pid together with a begin and an end time, as a
 * JCE struct that can also cross process boundaries as a Parcel. The fields map to tags 0 to 3 in
 * declaration order, and readFrom, writeTo, display, equals and hashCode all visit them in that
 * same order. The Parcel form is just the bytes from writeTo stored as a byte array, which CREATOR
 * decodes through readFrom, so a new field has to be added to both the read and the write path
 * under a tag not yet used.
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

public class QueryPresenterRevenueReq extends JceStruct implements Cloneable, Parcelable
{
    /**
     * One static UserId shared across all instances; readFrom creates it on first use and passes
     * it to the stream as the template for tag 0.
     */
    static UserId cache_tId;
    public static final Parcelable.Creator<QueryPresenterRevenueReq> CREATOR = new Parcelable.Creator<QueryPresenterRevenueReq>()
    {
        public QueryPresenterRevenueReq createFromParcel(Parcel parcel)
        {
            // The parcel is expected to hold exactly the byte array that writeToParcel stored, and
            // it is decoded with the same readFrom used for network bytes.
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            QueryPresenterRevenueReq req = new QueryPresenterRevenueReq();
            req.readFrom(stream);
            return req;
        }

        public QueryPresenterRevenueReq[] newArray(int size)
        {
            return new QueryPresenterRevenueReq[size];
        }
    };
    public UserId tId = null;
    public long lPid = 0L;
    public long lBeginTime = 0L;
    /**
     * Both time bounds default to 0 and are written to tags 2 and 3 even when left at that value.
     */
    public long lEndTime = 0L;

    public QueryPresenterRevenueReq()
    {
    }

    public QueryPresenterRevenueReq(UserId tId, long lPid, long lBeginTime, long lEndTime)
    {
        this.tId = tId;
        this.lPid = lPid;
        this.lBeginTime = lBeginTime;
        // tId is stored by reference, so later changes the caller makes to that UserId show up in
        // this request and in anything it encodes afterwards.
        this.lEndTime = lEndTime;
    }

    public String className()
    {
        return "HUYA.QueryPresenterRevenueReq";
    }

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
        displayer.display(this.lPid, "lPid");
        displayer.display(this.lBeginTime, "lBeginTime");
        displayer.display(this.lEndTime, "lEndTime");
    }

    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if ((o == null) || (getClass() != o.getClass()))
            return false;
        QueryPresenterRevenueReq other = (QueryPresenterRevenueReq)o;
        // Fields are compared in tag order, and the && chain stops at the first mismatch.
        return (JceUtil.equals(this.tId, other.tId)) && (JceUtil.equals(this.lPid, other.lPid)) && (JceUtil.equals(this.lBeginTime, other.lBeginTime)) && (JceUtil.equals(this.lEndTime, other.lEndTime));
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.QueryPresenterRevenueReq";
    }

    public int hashCode()
    {
        int[] hashes = new int[4];
        hashes[0] = JceUtil.hashCode(this.tId);
        hashes[1] = JceUtil.hashCode(this.lPid);
        hashes[2] = JceUtil.hashCode(this.lBeginTime);
        hashes[3] = JceUtil.hashCode(this.lEndTime);
        // For field hashes a, b, c and d, Arrays.hashCode yields 923521 + 29791*a + 961*b + 31*c +
        // d, where 923521 is 31 to the fourth power.
        return Arrays.hashCode(hashes);
    }

    public void readFrom(JceInputStream stream)
    {
        // The template must exist before the read below, or the stream would be given null for tag
        // 0.
        if (cache_tId == null)
            cache_tId = new UserId();
        // The cast to UserId rests on the template passed in being a UserId.
        this.tId = ((UserId)stream.read(cache_tId, 0, false));
        this.lPid = stream.read(this.lPid, 1, false);
        this.lBeginTime = stream.read(this.lBeginTime, 2, false);
        this.lEndTime = stream.read(this.lEndTime, 3, false);
    }

    public void writeTo(JceOutputStream stream)
    {
        // Only tId can be null, so it is the only field guarded; the three longs are written
        // unconditionally to tags 1 to 3.
        if (this.tId != null)
            stream.write(this.tId, 0);
        stream.write(this.lPid, 1);
        stream.write(this.lBeginTime, 2);
        stream.write(this.lEndTime, 3);
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream stream = new JceOutputStream();
        writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }
}
