/*
 * Carries three fields, a nested UserId and two longs, under tags 0 to 2, which writeTo encodes
 * and readFrom decodes. writeToParcel and CREATOR move the same JCE bytes through a Parcel, so
 * both paths share one wire format. equals, hashCode and display cover all three fields.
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

/**
 * 赠送节目状态收集， 查询是不是可以赠送
 */
public class OnTVStateReq extends JceStruct
  implements Cloneable, Parcelable
{
  public UserId tUserId = null;

  public long lTid = 0L;

  public long lSid = 0L;
  /**
   * Type template for decoding tag 0. It is built on the first readFrom and then shared by every
   * instance.
   */
  static UserId cache_tUserId;
  public static final Parcelable.Creator<OnTVStateReq> CREATOR = new Parcelable.Creator()
  {
    public OnTVStateReq createFromParcel(Parcel parcel)
    {
      byte[] bytes = parcel.createByteArray();
      JceInputStream stream = new JceInputStream();
      stream.warp(bytes);
      OnTVStateReq req = new OnTVStateReq();
      req.readFrom(stream);
      return req;
    }

    public OnTVStateReq[] newArray(int size)
    {
      return new OnTVStateReq[size];
    }
  };

  public String className()
  {
    return "HUYA.OnTVStateReq";
  }

  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.tUserId, "tUserId");
    displayer.display(this.lTid, "lTid");
    displayer.display(this.lSid, "lSid");
  }

  public boolean equals(Object other)
  {
    if (this == other)
      return true;
    if (other == null)
      return false;
    if (getClass() != other.getClass())
      return false;
    OnTVStateReq req = (OnTVStateReq)other;
    // lTid and lSid are compared by value, and tUserId is compared through JceUtil.equals.
    return (JceUtil.equals(this.tUserId, req.tUserId)) && (JceUtil.equals(this.lTid, req.lTid)) && (JceUtil.equals(this.lSid, req.lSid));
  }

  public String fullClassName()
  {
    return "com.duowan.HUYA.OnTVStateReq";
  }

  public int hashCode()
  {
    int[] hashes = new int[3];
    hashes[0] = JceUtil.hashCode(this.tUserId);
    hashes[1] = JceUtil.hashCode(this.lTid);
    hashes[2] = JceUtil.hashCode(this.lSid);
    return Arrays.hashCode(hashes);
  }

  public void readFrom(JceInputStream stream)
  {
    // The template is created lazily, so the first decode pays for one extra UserId allocation.
    if (cache_tUserId == null)
      cache_tUserId = new UserId();
    this.tUserId = ((UserId)stream.read(cache_tUserId, 0, false));
    // The current values act as fallbacks, so if tag 1 or 2 is missing the field keeps its old
    // value.
    this.lTid = stream.read(this.lTid, 1, false);
    this.lSid = stream.read(this.lSid, 2, false);
  }

  public void writeTo(JceOutputStream stream)
  {
    // If tUserId is null, tag 0 is omitted, and the two longs are always written.
    if (this.tUserId != null)
      stream.write(this.tUserId, 0);
    stream.write(this.lTid, 1);
    stream.write(this.lSid, 2);
  }

  public OnTVStateReq()
  {
  }

  public OnTVStateReq(UserId tUserId, long lTid, long lSid)
  {
    this.tUserId = tUserId;
    this.lTid = lTid;
    this.lSid = lSid;
  }

  public Object clone()
  {
    Object copy = null;
    try
    {
      // This is a shallow copy, so the clone and the original share the same UserId object.
      copy = super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      // ignored; null is returned
    }
    return copy;
  }

  public int describeContents()
  {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags)
  {
    // writeTo fills the stream, and its bytes become the only thing stored in the parcel.
    JceOutputStream stream = new JceOutputStream();
    writeTo(stream);
    parcel.writeByteArray(stream.toByteArray());
  }
}
