/*
 * Packs a request made of a UserId and an int count into a JCE struct, tag 0 for tId and tag 1 for
 * iCount, and lets the same encoding travel in a Parcel. writeTo and readFrom are the only codec:
 * writeToParcel stores the writeTo bytes as one byte array, and CREATOR feeds them back through
 * readFrom. A static UserId created on the first read serves as the decode template for tag 0.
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

public class QueryPresneterLiveIncomeReq extends JceStruct implements Cloneable, Parcelable
{
    /**
     * Lazily created by readFrom and then shared by every instance as the type template for
     * decoding tId.
     */
    static UserId cache_tId;
    public static final Parcelable.Creator<QueryPresneterLiveIncomeReq> CREATOR = new Parcelable.Creator<QueryPresneterLiveIncomeReq>()
    {
        public QueryPresneterLiveIncomeReq createFromParcel(Parcel parcel)
        {
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            QueryPresneterLiveIncomeReq req = new QueryPresneterLiveIncomeReq();
            req.readFrom(stream);
            return req;
        }

        public QueryPresneterLiveIncomeReq[] newArray(int size)
        {
            return new QueryPresneterLiveIncomeReq[size];
        }
    };
    public UserId tId = null;
    /**
     * Defaults to 0, and because writeTo writes the int without a check, a request built with the
     * no-argument constructor sends a count of 0 at tag 1 instead of omitting it.
     */
    public int iCount = 0;

    public QueryPresneterLiveIncomeReq()
    {
    }

    public QueryPresneterLiveIncomeReq(UserId tId, int iCount)
    {
        this.tId = tId;
        // No range check is done, so any int, negative ones included, is stored and encoded as
        // given.
        this.iCount = iCount;
    }

    public String className()
    {
        return "HUYA.QueryPresneterLiveIncomeReq";
    }

    /**
     * If super.clone() throws CloneNotSupportedException, the result stays null and that null is
     * returned.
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
        displayer.display(this.iCount, "iCount");
    }

    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if ((o == null) || (getClass() != o.getClass()))
            return false;
        QueryPresneterLiveIncomeReq other = (QueryPresneterLiveIncomeReq)o;
        // tId is compared through JceUtil first, and iCount is only checked when the ids match.
        return (JceUtil.equals(this.tId, other.tId)) && (JceUtil.equals(this.iCount, other.iCount));
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.QueryPresneterLiveIncomeReq";
    }

    public int hashCode()
    {
        int[] hashes = new int[2];
        hashes[0] = JceUtil.hashCode(this.tId);
        hashes[1] = JceUtil.hashCode(this.iCount);
        // For field hashes a and b the result is 31*(31+a)+b; for example a=0 and b=5 give 966.
        return Arrays.hashCode(hashes);
    }

    public void readFrom(JceInputStream stream)
    {
        if (cache_tId == null)
            cache_tId = new UserId();
        // The null check just above guarantees the stream receives a UserId template here rather
        // than null.
        this.tId = ((UserId)stream.read(cache_tId, 0, false));
        this.iCount = stream.read(this.iCount, 1, false);
    }

    public void writeTo(JceOutputStream stream)
    {
        // Guarded because tId starts as null; with it null the output holds only tag 1.
        if (this.tId != null)
            stream.write(this.tId, 0);
        stream.write(this.iCount, 1);
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream stream = new JceOutputStream();
        writeTo(stream);
        // The parcel carries a single byte array, the one createFromParcel reads back; flags is
        // ignored.
        parcel.writeByteArray(stream.toByteArray());
    }
}
