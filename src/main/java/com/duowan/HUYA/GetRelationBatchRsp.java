/*
 * Carries a response that maps Long keys to RelationItem values under JCE tag 0, and converts it
 * to and from an Android Parcel by wrapping the JCE encoding in one byte array. readFrom decodes
 * through a static template map shared by all instances, and writeTo leaves the map out when it is
 * null.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 ** 获取批量用户关系响应包
 **/
public class GetRelationBatchRsp extends JceStruct implements Cloneable, Parcelable
{
    public Map<Long, RelationItem> mItem = null;

    public GetRelationBatchRsp() {

    }

    /**
     * Stores the map by reference, so later changes to it are seen here.
     */
    public GetRelationBatchRsp(Map<Long, RelationItem> mItem)
    {
        this.mItem = mItem;
    }

    public String className()
    {
        return "HUYA.GetRelationBatchRsp";
    }
    
    public String fullClassName()
    {
        return "com.duowan.HUYA.GetRelationBatchRsp";
    }

    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
        }
        return o;
    }

    public void display(StringBuilder sb, int level)
    {
        JceDisplayer _jd = new JceDisplayer(sb, level);

        _jd.display(this.mItem, "mItem");
    }
    /**
     * Requires an exact class match and then compares the maps through JceUtil.
     */
    public boolean equals(Object o)
    {
        if(this == o)
        {
            return true;
        }
        if(null == o || getClass() != o.getClass())
        {
            return false;
        }        
        GetRelationBatchRsp t = (GetRelationBatchRsp) o;
        return (
            JceUtil.equals(this.mItem, t.mItem) );
    }
    /**
     * With one field, the result is 31 + h, where h is the map's JceUtil hash.
     */
    public int hashCode()
    {
        int result = 1;
        result = 31 * result + JceUtil.hashCode(this.mItem);
        return result;
    }
    public void readFrom(JceInputStream _is)
    {
        // The map with one 0L key and a new RelationItem value tells the reader the key and value
        // types; it is built on the first decode and reused afterwards.
        if (null == cache_mItem)
        {
            cache_mItem = new HashMap<Long, RelationItem>();
            Long _key_element0 = 0L;
            RelationItem _value_element0 = new RelationItem();
            cache_mItem.put(_key_element0, _value_element0);
        }
        this.mItem = (Map<Long, RelationItem>) _is.read(cache_mItem, 0, false);
    }
    /**
     * A null map writes nothing, so decoding finds tag 0 absent.
     */
    public void writeTo(JceOutputStream _os)
    {
        if (this.mItem != null) {
            _os.write(this.mItem, 0);
        }
    }

    /** Creator*/
    public static final Parcelable.Creator<GetRelationBatchRsp> CREATOR = new Parcelable.Creator<GetRelationBatchRsp>()
    {
        // Reads back the byte array written by writeToParcel and decodes it with readFrom.
        public GetRelationBatchRsp createFromParcel(Parcel _is)
        {
            byte[] buf = _is.createByteArray();
            JceInputStream _jis = new JceInputStream();
            _jis.warp(buf);
            GetRelationBatchRsp _result = new GetRelationBatchRsp();
            _result.readFrom(_jis);
            return _result;
        }
       
        public GetRelationBatchRsp[] newArray(int size)
        {
            return new GetRelationBatchRsp[size];
        }
    };

    public int describeContents()
    {
        return 0;
    }

    /**
     * Encodes with writeTo and stores the bytes as one array for createFromParcel.
     */
    public void writeToParcel(Parcel _os, int flags)
    {
        JceOutputStream _jos = new JceOutputStream();
        writeTo(_jos);
        byte[] buf = _jos.toByteArray();
        _os.writeByteArray(buf);
    }

    /**
     * Static template, shared by every instance once created.
     */
    static Map<Long, RelationItem> cache_mItem;
}
