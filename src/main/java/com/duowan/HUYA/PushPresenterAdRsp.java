/*
 * Carries a response holding nested ad information from verification (tag 0), a 64-bit time (tag
 * 1) and a 64-bit lPid (tag 2), and moves it over JCE streams and Android Parcels. A parcel holds
 * one byte array: the JCE encoding that writeToParcel builds through writeTo and that CREATOR
 * decodes through readFrom into a new instance. equals, hashCode and display cover the same three
 * fields in tag order.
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

public class PushPresenterAdRsp extends JceStruct
  implements Parcelable, Cloneable
{
  // Parcels carry the JCE-encoded bytes of the struct
  public static final Parcelable.Creator<PushPresenterAdRsp> CREATOR = new Parcelable.Creator()
  {
    public PushPresenterAdRsp createFromParcel(Parcel parcel)
    {
      return parseParcel(parcel);
    }

    public PushPresenterAdRsp[] newArray(int size)
    {
      return new PushPresenterAdRsp[size];
    }

    // createByteArray pulls the array written by writeToParcel, and the stream is given those
    // bytes through warp before readFrom consumes tags 0 to 2.
    public PushPresenterAdRsp parseParcel(Parcel parcel)
    {
      byte[] bytes = parcel.createByteArray();
      JceInputStream stream = new JceInputStream();
      stream.warp(bytes);
      PushPresenterAdRsp rsp = new PushPresenterAdRsp();
      rsp.readFrom(stream);
      return rsp;
    }
  };
  /**
   * Decode template for tAdInfo, shared by all instances and created on the first readFrom.
   */
  static VerifyAdRsp cache_tAdInfo;
  public long lPid;
  public long lTime;
  public VerifyAdRsp tAdInfo;

  public PushPresenterAdRsp()
  {
    this.tAdInfo = null;
    this.lTime = 0L;
    this.lPid = 0L;
    setTAdInfo(this.tAdInfo);
    setLTime(this.lTime);
    setLPid(this.lPid);
  }

  /**
   * Argument order is adInfo, time, pid, matching tags 0, 1 and 2; the two long parameters sit
   * side by side, so swapping time and pid still compiles.
   */
  public PushPresenterAdRsp(VerifyAdRsp adInfo, long time, long pid)
  {
    this.tAdInfo = null;
    this.lTime = 0L;
    this.lPid = 0L;
    setTAdInfo(adInfo);
    setLTime(time);
    setLPid(pid);
  }

  public String className()
  {
    return "HUYA.PushPresenterAdRsp";
  }

  /**
   * The copy shares the same tAdInfo object with the source.
   */
  public Object clone()
  {
    Object copy = null;
    try
    {
      copy = super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      assert (false);
    }
    return copy;
  }

  public int describeContents()
  {
    return 0;
  }

  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.tAdInfo, "tAdInfo");
    displayer.display(this.lTime, "lTime");
    displayer.display(this.lPid, "lPid");
  }

  public boolean equals(Object o)
  {
    boolean result = true;
    if (this != o)
    {
      if ((o != null) && (getClass() == o.getClass()))
      {
        PushPresenterAdRsp other = (PushPresenterAdRsp)o;
        if ((!JceUtil.equals(this.tAdInfo, other.tAdInfo)) || (!JceUtil.equals(this.lTime, other.lTime)) || (!JceUtil.equals(this.lPid, other.lPid)))
          result = false;
      }
      else
        result = false;
    }
    return result;
  }

  public String fullClassName()
  {
    return "com.duowan.HUYA.PushPresenterAdRsp";
  }

  public long getLPid()
  {
    return this.lPid;
  }

  public long getLTime()
  {
    return this.lTime;
  }

  public VerifyAdRsp getTAdInfo()
  {
    return this.tAdInfo;
  }

  /**
   * For field hashes h0, h1 and h2, Arrays.hashCode returns 29791 + 961*h0 + 31*h1 + h2 in int
   * arithmetic, so large values wrap around.
   */
  public int hashCode()
  {
    int[] hashes = new int[3];
    hashes[0] = JceUtil.hashCode(this.tAdInfo);
    hashes[1] = JceUtil.hashCode(this.lTime);
    hashes[2] = JceUtil.hashCode(this.lPid);
    return Arrays.hashCode(hashes);
  }

  public void readFrom(JceInputStream stream)
  {
    if (cache_tAdInfo == null)
      cache_tAdInfo = new VerifyAdRsp();
    setTAdInfo((VerifyAdRsp)stream.read(cache_tAdInfo, 0, false));
    setLTime(stream.read(this.lTime, 1, false));
    setLPid(stream.read(this.lPid, 2, false));
  }

  public void setLPid(long lPid)
  {
    this.lPid = lPid;
  }

  public void setLTime(long lTime)
  {
    this.lTime = lTime;
  }

  public void setTAdInfo(VerifyAdRsp tAdInfo)
  {
    this.tAdInfo = tAdInfo;
  }

  /**
   * Only tAdInfo can be absent from the output; both longs are always encoded, even when zero.
   */
  public void writeTo(JceOutputStream stream)
  {
    if (this.tAdInfo != null)
      stream.write(this.tAdInfo, 0);
    stream.write(this.lTime, 1);
    stream.write(this.lPid, 2);
  }

  public void writeToParcel(Parcel parcel, int flags)
  {
    JceOutputStream stream = new JceOutputStream();
    writeTo(stream);
    parcel.writeByteArray(stream.toByteArray());
  }
}
