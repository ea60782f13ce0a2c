/*
 * Wraps a single list of PresenterIncomeNode entries at tag 0 of a JCE struct, usable both in the
 * tagged binary format and as an Android Parcel. writeToParcel turns the bytes from writeTo into
 * one parcel byte array, and CREATOR reverses that through readFrom. Decoding the list relies on a
 * static one-element template list that all instances share and that is built on the first read.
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

public class QueryPresneterLiveIncomeRsp extends JceStruct implements Cloneable, Parcelable
{
    /**
     * Holds one blank PresenterIncomeNode once readFrom has run, giving the stream the element
     * type for tag 0.
     */
    static ArrayList<PresenterIncomeNode> cache_vData;
    public static final Parcelable.Creator<QueryPresneterLiveIncomeRsp> CREATOR = new Parcelable.Creator<QueryPresneterLiveIncomeRsp>()
    {
        public QueryPresneterLiveIncomeRsp createFromParcel(Parcel parcel)
        {
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            QueryPresneterLiveIncomeRsp rsp = new QueryPresneterLiveIncomeRsp();
            rsp.readFrom(stream);
            return rsp;
        }

        public QueryPresneterLiveIncomeRsp[] newArray(int size)
        {
            return new QueryPresneterLiveIncomeRsp[size];
        }
    };
    public ArrayList<PresenterIncomeNode> vData = null;

    public QueryPresneterLiveIncomeRsp()
    {
    }

    public QueryPresneterLiveIncomeRsp(ArrayList<PresenterIncomeNode> vData)
    {
        // Stored by reference, so the caller's later edits to the list are seen by this object.
        this.vData = vData;
    }

    public String className()
    {
        return "HUYA.QueryPresneterLiveIncomeRsp";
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
        // One display call covers the struct because it has only the one field.
        new JceDisplayer(builder, level).display(this.vData, "vData");
    }

    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if ((o == null) || (getClass() != o.getClass()))
            return false;
        QueryPresneterLiveIncomeRsp other = (QueryPresneterLiveIncomeRsp)o;
        // With a single field, equality reduces to JceUtil comparing the two lists.
        return JceUtil.equals(this.vData, other.vData);
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.QueryPresneterLiveIncomeRsp";
    }

    public int hashCode()
    {
        int[] hashes = new int[1];
        hashes[0] = JceUtil.hashCode(this.vData);
        // With one field the result is 31 plus that field's hash, so a hash of 0 gives 31.
        return Arrays.hashCode(hashes);
    }

    public void readFrom(JceInputStream stream)
    {
        if (cache_vData == null)
        {
            // The single node added below gives the template its element type; only the list read
            // returns is kept in vData.
            cache_vData = new ArrayList();
            PresenterIncomeNode node = new PresenterIncomeNode();
            cache_vData.add(node);
        }
        // false marks tag 0 as not required for this read.
        this.vData = ((ArrayList)stream.read(cache_vData, 0, false));
    }

    public void writeTo(JceOutputStream stream)
    {
        // With vData null nothing at all is written, so the encoded bytes of such a response
        // contain no tags.
        if (this.vData != null)
            stream.write(this.vData, 0);
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream stream = new JceOutputStream();
        writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }
}
