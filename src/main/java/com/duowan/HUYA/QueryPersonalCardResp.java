/*
 * Holds a reply made of a long uid and a card string, encoded as a JCE struct with lUid at tag 0
 * and sCard at tag 1. writeToParcel and CREATOR wrap that same encoding in a Parcel byte array, so
 * the one writeTo and readFrom pair defines both the binary and the inter-process form. The fields
 * are public, and getSCard reads sCard.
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

public class QueryPersonalCardResp extends JceStruct implements Cloneable, Parcelable
{
    public static final Parcelable.Creator<QueryPersonalCardResp> CREATOR = new Parcelable.Creator<QueryPersonalCardResp>()
    {
        public QueryPersonalCardResp createFromParcel(Parcel parcel)
        {
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            QueryPersonalCardResp resp = new QueryPersonalCardResp();
            // Unlike the request types, no static template is needed before this read, since both
            // fields are a primitive and a string.
            resp.readFrom(stream);
            return resp;
        }

        public QueryPersonalCardResp[] newArray(int size)
        {
            return new QueryPersonalCardResp[size];
        }
    };
    public long lUid = 0L;
    /**
     * Starts as the empty string, so a fresh response carries a non-null card until a constructor
     * or readFrom replaces it.
     */
    public String sCard = "";

    public QueryPersonalCardResp()
    {
    }

    public QueryPersonalCardResp(long lUid, String sCard)
    {
        this.lUid = lUid;
        // Stored as given, so passing null here makes writeTo leave out tag 1.
        this.sCard = sCard;
    }

    public String className()
    {
        return "HUYA.QueryPersonalCardResp";
    }

    /**
     * If super.clone() throws CloneNotSupportedException, the catch block does nothing and the
     * method returns null.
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
        displayer.display(this.lUid, "lUid");
        displayer.display(this.sCard, "sCard");
    }

    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if ((o == null) || (getClass() != o.getClass()))
            return false;
        QueryPersonalCardResp other = (QueryPersonalCardResp)o;
        return (JceUtil.equals(this.lUid, other.lUid)) && (JceUtil.equals(this.sCard, other.sCard));
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.QueryPersonalCardResp";
    }

    public int hashCode()
    {
        int[] hashes = new int[2];
        hashes[0] = JceUtil.hashCode(this.lUid);
        hashes[1] = JceUtil.hashCode(this.sCard);
        // With field hashes a and b the result is 961 + 31*a + b, so swapping two different hashes
        // changes the result.
        return Arrays.hashCode(hashes);
    }

    public void readFrom(JceInputStream stream)
    {
        // The current lUid is passed in as the fallback value for tag 0, and false marks the tag
        // as not required.
        this.lUid = stream.read(this.lUid, 0, false);
        this.sCard = stream.readString(1, false);
    }

    public void writeTo(JceOutputStream stream)
    {
        stream.write(this.lUid, 0);
        // A null sCard leaves tag 1 out entirely, while an empty string is still written.
        if (this.sCard != null)
            stream.write(this.sCard, 1);
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream stream = new JceOutputStream();
        writeTo(stream);
        // The parcel gets only this one byte array, which createFromParcel reads back with
        // createByteArray; the flags argument is not used.
        parcel.writeByteArray(stream.toByteArray());
    }

    public String getSCard() {
        return sCard;
    }
}
