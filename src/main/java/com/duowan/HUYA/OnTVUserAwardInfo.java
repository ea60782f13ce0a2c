/*
 * Holds six fields under tags 0 to 5: two longs, three strings and a nested OnTVBarrage. writeTo
 * encodes each field and readFrom decodes it. writeToParcel and CREATOR carry the same JCE bytes
 * through a Parcel. The nested field is decoded against one static template that is shared by
 * every instance. equals, hashCode and display all cover the six fields.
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
 * 用户中奖信息
 */
public class OnTVUserAwardInfo extends JceStruct
  implements Cloneable, Parcelable
{
  public long lUid = 0L;

  public long lYYid = 0L;

  public String sNickName = "";

  public String sLogo = "";

  public String sAwardName = "";

  public OnTVBarrage tBarrage = null;
  /**
   * Type template passed to stream.read for tag 5. It is created on the first readFrom and reused
   * by all later calls.
   */
  static OnTVBarrage cache_tBarrage;
  public static final Parcelable.Creator<OnTVUserAwardInfo> CREATOR = new Parcelable.Creator()
  {
    public OnTVUserAwardInfo createFromParcel(Parcel parcel)
    {
      byte[] bytes = parcel.createByteArray();
      JceInputStream stream = new JceInputStream();
      stream.warp(bytes);
      OnTVUserAwardInfo info = new OnTVUserAwardInfo();
      info.readFrom(stream);
      return info;
    }

    public OnTVUserAwardInfo[] newArray(int size)
    {
      return new OnTVUserAwardInfo[size];
    }
  };

  public String className()
  {
    return "HUYA.OnTVUserAwardInfo";
  }

  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.lUid, "lUid");
    displayer.display(this.lYYid, "lYYid");
    displayer.display(this.sNickName, "sNickName");
    displayer.display(this.sLogo, "sLogo");
    displayer.display(this.sAwardName, "sAwardName");
    displayer.display(this.tBarrage, "tBarrage");
  }

  public boolean equals(Object other)
  {
    if (this == other)
      return true;
    if (other == null)
      return false;
    if (getClass() != other.getClass())
      return false;
    OnTVUserAwardInfo info = (OnTVUserAwardInfo)other;
    // Strings and the nested barrage are compared through JceUtil.equals, and the check also
    // requires exactly the same class.
    return (JceUtil.equals(this.lUid, info.lUid)) && (JceUtil.equals(this.lYYid, info.lYYid)) && (JceUtil.equals(this.sNickName, info.sNickName)) && (JceUtil.equals(this.sLogo, info.sLogo)) && (JceUtil.equals(this.sAwardName, info.sAwardName)) && (JceUtil.equals(this.tBarrage, info.tBarrage));
  }

  public String fullClassName()
  {
    return "com.duowan.HUYA.OnTVUserAwardInfo";
  }

  public int hashCode()
  {
    int[] hashes = new int[6];
    hashes[0] = JceUtil.hashCode(this.lUid);
    hashes[1] = JceUtil.hashCode(this.lYYid);
    hashes[2] = JceUtil.hashCode(this.sNickName);
    hashes[3] = JceUtil.hashCode(this.sLogo);
    hashes[4] = JceUtil.hashCode(this.sAwardName);
    hashes[5] = JceUtil.hashCode(this.tBarrage);
    // The six field hashes are combined in tag order, so reordering them would change every
    // result.
    return Arrays.hashCode(hashes);
  }

  public void readFrom(JceInputStream stream)
  {
    // The two longs pass their current values as fallbacks, so a missing tag 0 or 1 leaves that
    // field unchanged.
    this.lUid = stream.read(this.lUid, 0, false);
    this.lYYid = stream.read(this.lYYid, 1, false);
    this.sNickName = stream.readString(2, false);
    this.sLogo = stream.readString(3, false);
    this.sAwardName = stream.readString(4, false);
    // The template is built only when it is still null, so at most one OnTVBarrage is created for
    // this purpose per class.
    if (cache_tBarrage == null)
      cache_tBarrage = new OnTVBarrage();
    this.tBarrage = ((OnTVBarrage)stream.read(cache_tBarrage, 5, false));
  }

  public void writeTo(JceOutputStream stream)
  {
    // lUid and lYYid are always written. The four reference fields below are written only when
    // they are not null.
    stream.write(this.lUid, 0);
    stream.write(this.lYYid, 1);
    if (this.sNickName != null)
      stream.write(this.sNickName, 2);
    if (this.sLogo != null)
      stream.write(this.sLogo, 3);
    if (this.sAwardName != null)
      stream.write(this.sAwardName, 4);
    // A null tBarrage omits tag 5, so a reader sees the field as absent.
    if (this.tBarrage != null)
      stream.write(this.tBarrage, 5);
  }

  public OnTVUserAwardInfo()
  {
  }

  public OnTVUserAwardInfo(long lUid, long lYYid, String sNickName, String sLogo, String sAwardName, OnTVBarrage tBarrage)
  {
    this.lUid = lUid;
    this.lYYid = lYYid;
    this.sNickName = sNickName;
    this.sLogo = sLogo;
    this.sAwardName = sAwardName;
    this.tBarrage = tBarrage;
  }

  public Object clone()
  {
    Object copy = null;
    try
    {
      // Shallow copy: the clone shares the same OnTVBarrage object, so changing it through either
      // copy changes both.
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
    // The parcel holds only the JCE byte array, and CREATOR decodes it with readFrom.
    JceOutputStream stream = new JceOutputStream();
    writeTo(stream);
    parcel.writeByteArray(stream.toByteArray());
  }
}
