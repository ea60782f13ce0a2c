/*
 * Wraps one list of PresenterPrizeItem under JCE tag 0 and converts it to and from JCE bytes and
 * Android Parcels. writeTo and readFrom define the byte layout, and writeToParcel and CREATOR
 * reuse them, so the Parcel holds a single JCE byte array. readFrom uses the static
 * cache_vPrizeItem list as the element template for decoding.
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

public class PresenterPrizeInfo
        extends JceStruct
        implements Cloneable, Parcelable
{
    public ArrayList<PresenterPrizeItem> vPrizeItem;
    /**
     * With the list null, writeTo writes no field at all.
     */
    public PresenterPrizeInfo()
    {
        this.vPrizeItem = null;
    }

    public String className()
    {
        return "HUYA.PresenterPrizeInfo";
    }
    /**
     * Returns null if super.clone throws CloneNotSupportedException.
     */
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException e) {}
        return o;
    }
    public int describeContents()
    {
        return 0;
    }

    public void display(StringBuilder builder, int level)
    {
        new JceDisplayer(builder, level).display(this.vPrizeItem, "vPrizeItem");
    }
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if ((o == null) || (getClass() != o.getClass()))
            return false;
        PresenterPrizeInfo info = (PresenterPrizeInfo)o;
        // Equality and hashCode depend only on the list, so two instances with equal lists match.
        return JceUtil.equals(this.vPrizeItem, info.vPrizeItem);
    }
    public String fullClassName()
    {
        return "com.duowan.HUYA.PresenterPrizeInfo";
    }

    public int hashCode()
    {
        int[] hashes = new int[1];
        hashes[0] = ((int)JceUtil.hashCode(this.vPrizeItem));
        return Arrays.hashCode(hashes);
    }
    public void readFrom(JceInputStream stream)
    {
        // Built once on the first read and reused by every instance afterwards; its one item only
        // tells stream.read which element type to create.
        if (cache_vPrizeItem == null) {
            cache_vPrizeItem = new ArrayList();
            PresenterPrizeItem item = new PresenterPrizeItem();
            cache_vPrizeItem.add(item);
        }
        // Tag 0 must match writeTo; false marks the field as optional.
        this.vPrizeItem = ((ArrayList)stream.read(cache_vPrizeItem, 0, false));
    }
    public void writeTo(JceOutputStream stream)
    {
        // A null list leaves tag 0 absent from the stream.
        if (this.vPrizeItem != null)
            stream.write(this.vPrizeItem, 0);
    }
    public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream stream = new JceOutputStream();
        writeTo(stream);
        // createFromParcel must read back exactly this one array.
        parcel.writeByteArray(stream.toByteArray());
    }
  static ArrayList<PresenterPrizeItem> cache_vPrizeItem;

  public static final Parcelable.Creator<PresenterPrizeInfo> CREATOR=new Parcelable.Creator<PresenterPrizeInfo>(){
  	public PresenterPrizeInfo createFromParcel(final Parcel parcel){
  		byte[] data=parcel.createByteArray();
  		JceInputStream jis=new JceInputStream();
  		// Decoding goes through readFrom on a fresh instance, mirroring writeToParcel.
  		jis.warp(data);
  		PresenterPrizeInfo result=new PresenterPrizeInfo();
  		result.readFrom(jis);
  		return result;
  	}
  	public PresenterPrizeInfo[] newArray(final int size){
  		return new PresenterPrizeInfo[size];
  	}
  };
  /**
   * Keeps the given list reference; null is accepted and simply skips tag 0 when writing.
   */
  public PresenterPrizeInfo(ArrayList<PresenterPrizeItem> vPrizeItem) {
      this.vPrizeItem = vPrizeItem;
    }
}
