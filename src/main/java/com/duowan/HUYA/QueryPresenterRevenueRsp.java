/*
 * Carries a reply with a total income figure and a list of RevenueItem entries, encoded as a JCE
 * struct with lTotalIncome at tag 0 and vItem at tag 1. writeToParcel stores the writeTo bytes in
 * a Parcel, and CREATOR rebuilds the object from them with readFrom, so the parcel and binary
 * forms share one encoding. Reading the list needs a sample element, which readFrom keeps in a
 * static list shared by all instances.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class QueryPresenterRevenueRsp extends JceStruct implements Cloneable, Parcelable
{
    /**
     * Built on the first readFrom and holding one blank RevenueItem; it is the template that tells
     * the stream which element type to decode for tag 1.
     */
    static ArrayList<RevenueItem> cache_vItem;
    public static final Parcelable.Creator<QueryPresenterRevenueRsp> CREATOR = new Parcelable.Creator<QueryPresenterRevenueRsp>()
    {
        public QueryPresenterRevenueRsp createFromParcel(Parcel parcel)
        {
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            QueryPresenterRevenueRsp rsp = new QueryPresenterRevenueRsp();
            rsp.readFrom(stream);
            return rsp;
        }

        public QueryPresenterRevenueRsp[] newArray(int size)
        {
            return new QueryPresenterRevenueRsp[size];
        }
    };
    public long lTotalIncome = 0L;
    public ArrayList<RevenueItem> vItem = null;

    public QueryPresenterRevenueRsp()
    {
    }

    public QueryPresenterRevenueRsp(long lTotalIncome, ArrayList<RevenueItem> vItem)
    {
        this.lTotalIncome = lTotalIncome;
        // The list is stored by reference, so later changes the caller makes to it show up here
        // and in any later encoding.
        this.vItem = vItem;
    }

    public String className()
    {
        return "HUYA.QueryPresenterRevenueRsp";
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
        displayer.display(this.lTotalIncome, "lTotalIncome");
        displayer.display(this.vItem, "vItem");
    }

    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if ((o == null) || (getClass() != o.getClass()))
            return false;
        QueryPresenterRevenueRsp other = (QueryPresenterRevenueRsp)o;
        // lTotalIncome is compared first, so the list comparison through JceUtil only runs when
        // the totals match.
        return (JceUtil.equals(this.lTotalIncome, other.lTotalIncome)) && (JceUtil.equals(this.vItem, other.vItem));
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.QueryPresenterRevenueRsp";
    }

    public int hashCode()
    {
        int[] hashes = new int[2];
        hashes[0] = JceUtil.hashCode(this.lTotalIncome);
        hashes[1] = JceUtil.hashCode(this.vItem);
        // With hashes a and b for the two fields, the result is 961 + 31*a + b.
        return Arrays.hashCode(hashes);
    }

    public void readFrom(JceInputStream stream)
    {
        // Read before the list because it has the lower tag, matching the order in which writeTo
        // emits them.
        this.lTotalIncome = stream.read(this.lTotalIncome, 0, false);
        if (cache_vItem == null)
        {
            // The added RevenueItem is a placeholder that gives the template its element type; the
            // list stored in vItem is what read returns.
            cache_vItem = new ArrayList();
            RevenueItem item = new RevenueItem();
            cache_vItem.add(item);
        }
        this.vItem = ((ArrayList)stream.read(cache_vItem, 1, false));
    }

    public void writeTo(JceOutputStream stream)
    {
        stream.write(this.lTotalIncome, 0);
        // A null vItem leaves tag 1 out, while an empty list is not null and is still passed to
        // the stream.
        if (this.vItem != null)
            stream.write(this.vItem, 1);
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream stream = new JceOutputStream();
        writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }
}
