/*
 * Holds an optional list of string group ids as a Jce struct at tag 0, and lets it travel through
 * an Android Parcel. writeToParcel serializes the struct with writeTo into a byte array and writes
 * that array. CREATOR reverses this: it reads the byte array, wraps it in a JceInputStream and
 * calls readFrom on a fresh instance. The parcel carries only Jce bytes, so both sides must agree
 * on the tag layout.
 */
package com.dallevex.hysignal.jce;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class WSExitP2P
  extends JceStruct
  implements Cloneable, Parcelable
{
  /**
   * Rebuilds an instance from the single byte array that writeToParcel wrote, decoding it through
   * readFrom instead of reading parcel fields one by one.
   */
  public static final Parcelable.Creator<WSExitP2P> CREATOR = new Parcelable.Creator<WSExitP2P>()
  {
    public WSExitP2P createFromParcel(Parcel parcel)
    {
      byte[] bytes = parcel.createByteArray();
      JceInputStream stream = new JceInputStream();
      stream.warp(bytes);
      WSExitP2P result = new WSExitP2P();
      result.readFrom(stream);
      return result;
    }
    
    public WSExitP2P[] newArray(int size)
    {
      return new WSExitP2P[size];
    }
  };
  /**
   * Prototype for readFrom, created lazily and shared by every instance; its lone empty string
   * tells the stream to decode String elements.
   */
  static ArrayList<String> cache_vGroupId;
  public ArrayList<String> vGroupId = null;
  
  public WSExitP2P()
  {
    setVGroupId(null);
  }
  
  public WSExitP2P(ArrayList<String> groupIds)
  {
    setVGroupId(groupIds);
  }
  
  public String className()
  {
    return "HUYA.WSExitP2P";
  }
  
  public Object clone()
  {
    try
    {
      Object copy = super.clone();
      return copy;
    }
    catch (CloneNotSupportedException e) {}
    return null;
  }
  
  public int describeContents()
  {
    // Zero declares that the parcel holds no file descriptors or other special objects.
    return 0;
  }
  
  public void display(StringBuilder builder, int level)
  {
    new JceDisplayer(builder, level).display(this.vGroupId, "vGroupId");
  }
  
  public boolean equals(Object o)
  {
    if (this == o) {
      return true;
    }
    if ((o != null) && (getClass() == o.getClass()))
    {
      WSExitP2P other = (WSExitP2P)o;
      return JceUtil.equals(this.vGroupId, other.vGroupId);
    }
    return false;
  }
  
  public String fullClassName()
  {
    return "com.duowan.HUYA.WSExitP2P";
  }
  
  public ArrayList<String> getVGroupId()
  {
    return this.vGroupId;
  }
  
  public int hashCode()
  {
    // A list hash of 7 yields 31 + 7 = 38, since Arrays.hashCode starts from 1 and multiplies by
    // 31.
    return Arrays.hashCode(new int[] { JceUtil.hashCode(this.vGroupId) });
  }
  
  public void readFrom(JceInputStream stream)
  {
    if (cache_vGroupId == null)
    {
      cache_vGroupId = new ArrayList();
      cache_vGroupId.add("");
    }
    setVGroupId((ArrayList)stream.read(cache_vGroupId, 0, false));
  }
  
  public void setVGroupId(ArrayList<String> groupIds)
  {
    this.vGroupId = groupIds;
  }
  
  public void writeTo(JceOutputStream stream)
  {
    // Skipping a null list leaves tag 0 out, so the field reads back as absent.
    if (this.vGroupId != null) {
      stream.write(this.vGroupId, 0);
    }
  }
  
  public void writeToParcel(Parcel parcel, int flags)
  {
    JceOutputStream stream = new JceOutputStream();
    writeTo(stream);
    // Only the encoded bytes go into the parcel, matching the single createByteArray call in
    // CREATOR.
    parcel.writeByteArray(stream.toByteArray());
  }
}
