/*
 * Pairs an item type id with its count. writeTo encodes the two fields under tags 0 and 1, and
 * readFrom decodes them under the same tags. The Parcelable path wraps that encoding in one byte
 * array, while equals and hashCode compare both fields.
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

public class ItemCount extends JceStruct implements Cloneable,Parcelable
{

/*
 * 道具ID
 */
    public int iItemType = 0;

/*
 * 道具数目
 */
    public long lItemCount = 0;

    public ItemCount()
    {
    }

    public ItemCount(int iItemType, long lItemCount)
    {
        this.iItemType = iItemType;
        this.lItemCount = lItemCount;
    }

    public String className()
    {
        return "HUYA.ItemCount";
    }

    @Override
    public Object clone() 
    {
        Object o = null;
        try {
            o = super.clone();
        } catch(CloneNotSupportedException ex) {
        }

        return o;
    }

    @Override
    public void display(StringBuilder sb, int level)
    {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(iItemType, "iItemType");
        _ds.display(lItemCount, "lItemCount");
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null) return false;
        if (getClass() != o.getClass()) return false;
        ItemCount t = (ItemCount) o;
        return  (
		JceUtil.equals(this.iItemType, t.iItemType) &&
		JceUtil.equals(this.lItemCount, t.lItemCount)
        );
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.ItemCount";
    }

    @Override
    public int hashCode()
    {
        // Combines the two per-field hashes through Arrays.hashCode, so objects that are equal
        // under equals also produce the same hash.
        return Arrays.hashCode(new int [] {
		JceUtil.hashCode(this.iItemType),
		JceUtil.hashCode(this.lItemCount)
        });
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // Tags here must match writeTo. Each read passes the current field value as its fallback
        // and false to mark the tag optional, so an absent tag keeps that value.
        this.iItemType = (int) _is.read(this.iItemType, 0, false);
        this.lItemCount = (long) _is.read(this.lItemCount, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        // Both fields are primitives, so both are always written, and a zero count is still sent
        // under tag 1.
        _os.write(this.iItemType, 0);
        _os.write(this.lItemCount, 1);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest,int flag)
    {
        // writeTo fills a fresh stream whose bytes go into the parcel as one array; CREATOR
        // reverses this.
        JceOutputStream t = new JceOutputStream();
        this.writeTo(t);
        dest.writeByteArray(t.toByteArray());
    }

    public final static Creator<ItemCount> CREATOR = new Creator<ItemCount>(){
        @Override
        public ItemCount createFromParcel(Parcel in)
        {
            byte[] mData;
            mData = in.createByteArray();
            JceInputStream t = new JceInputStream();
            // The parcel bytes become the stream's buffer, and readFrom decodes them into a new
            // instance.
            t.warp(mData);
            ItemCount o = new ItemCount();
            o.readFrom(t);
            return o;
        }

        @Override
        public ItemCount[] newArray(int size)
        {
            return new ItemCount[size];
        }
    };

}
