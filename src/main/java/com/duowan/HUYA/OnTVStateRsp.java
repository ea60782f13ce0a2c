/*
 * Holds eight fields under tags 0 to 7: seven long or int values followed by the string sReason.
 * writeTo and readFrom map each field to its tag. writeToParcel and CREATOR move the JCE bytes
 * through a Parcel, so a parcel copy decodes exactly as a stream copy would. No nested types are
 * decoded, so unlike its sibling classes this one keeps no static template objects. equals,
 * hashCode and display cover all eight fields in tag order.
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
 * OnTVStateReq 的回包
 */
public class OnTVStateRsp extends JceStruct
  implements Cloneable, Parcelable
{
  public long lPid = 0L;

  public int iPresenterState = 0;

  public int iInBalckList = 0;

  public long lOnTVId = 0L;

  public int iGotAwardPanel = 0;

  public int iAwardMode = 0;

  public int iCanStart = 0;

  public String sReason = "";
  /**
   * Decodes the bytes written by writeToParcel into a new instance, whose field defaults act as
   * fallbacks for any missing tag.
   */
  public static final Parcelable.Creator<OnTVStateRsp> CREATOR = new Parcelable.Creator()
  {
    public OnTVStateRsp createFromParcel(Parcel parcel)
    {
      byte[] bytes = parcel.createByteArray();
      JceInputStream stream = new JceInputStream();
      stream.warp(bytes);
      OnTVStateRsp rsp = new OnTVStateRsp();
      rsp.readFrom(stream);
      return rsp;
    }

    public OnTVStateRsp[] newArray(int size)
    {
      return new OnTVStateRsp[size];
    }
  };

  public String className()
  {
    return "HUYA.OnTVStateRsp";
  }

  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.lPid, "lPid");
    displayer.display(this.iPresenterState, "iPresenterState");
    displayer.display(this.iInBalckList, "iInBalckList");
    displayer.display(this.lOnTVId, "lOnTVId");
    displayer.display(this.iGotAwardPanel, "iGotAwardPanel");
    displayer.display(this.iAwardMode, "iAwardMode");
    displayer.display(this.iCanStart, "iCanStart");
    displayer.display(this.sReason, "sReason");
  }

  public boolean equals(Object other)
  {
    if (this == other)
      return true;
    if (other == null)
      return false;
    if (getClass() != other.getClass())
      return false;
    OnTVStateRsp rsp = (OnTVStateRsp)other;
    // Two responses are equal only when all eight fields match and both objects are of exactly
    // this class.
    return (JceUtil.equals(this.lPid, rsp.lPid)) && (JceUtil.equals(this.iPresenterState, rsp.iPresenterState)) && (JceUtil.equals(this.iInBalckList, rsp.iInBalckList)) && (JceUtil.equals(this.lOnTVId, rsp.lOnTVId)) && (JceUtil.equals(this.iGotAwardPanel, rsp.iGotAwardPanel)) && (JceUtil.equals(this.iAwardMode, rsp.iAwardMode)) && (JceUtil.equals(this.iCanStart, rsp.iCanStart)) && (JceUtil.equals(this.sReason, rsp.sReason));
  }

  public String fullClassName()
  {
    return "com.duowan.HUYA.OnTVStateRsp";
  }

  public int hashCode()
  {
    // The eight field hashes go into Arrays.hashCode in tag order, which computes 31 * previous +
    // next starting from 1. For example, {1, 2} would give (31 + 1) * 31 + 2 = 994.
    int[] hashes = new int[8];
    hashes[0] = JceUtil.hashCode(this.lPid);
    hashes[1] = JceUtil.hashCode(this.iPresenterState);
    hashes[2] = JceUtil.hashCode(this.iInBalckList);
    hashes[3] = JceUtil.hashCode(this.lOnTVId);
    hashes[4] = JceUtil.hashCode(this.iGotAwardPanel);
    hashes[5] = JceUtil.hashCode(this.iAwardMode);
    hashes[6] = JceUtil.hashCode(this.iCanStart);
    hashes[7] = JceUtil.hashCode(this.sReason);
    return Arrays.hashCode(hashes);
  }

  public void readFrom(JceInputStream stream)
  {
    // Tags 0 to 6 pass the current field value as the fallback, so an absent tag keeps the value
    // the object already had.
    this.lPid = stream.read(this.lPid, 0, false);
    this.iPresenterState = stream.read(this.iPresenterState, 1, false);
    this.iInBalckList = stream.read(this.iInBalckList, 2, false);
    this.lOnTVId = stream.read(this.lOnTVId, 3, false);
    this.iGotAwardPanel = stream.read(this.iGotAwardPanel, 4, false);
    this.iAwardMode = stream.read(this.iAwardMode, 5, false);
    this.iCanStart = stream.read(this.iCanStart, 6, false);
    // Tag 7 is read as optional with no fallback value passed, unlike the numeric reads above.
    this.sReason = stream.readString(7, false);
  }

  public void writeTo(JceOutputStream stream)
  {
    // The seven numeric fields are always written, even when they hold 0.
    stream.write(this.lPid, 0);
    stream.write(this.iPresenterState, 1);
    stream.write(this.iInBalckList, 2);
    stream.write(this.lOnTVId, 3);
    stream.write(this.iGotAwardPanel, 4);
    stream.write(this.iAwardMode, 5);
    stream.write(this.iCanStart, 6);
    // sReason is the only reference field here. When it is null, tag 7 is left out.
    if (this.sReason != null)
      stream.write(this.sReason, 7);
  }

  public OnTVStateRsp()
  {
  }

  public OnTVStateRsp(long lPid, int iPresenterState, int iInBalckList, long lOnTVId, int iGotAwardPanel, int iAwardMode, int iCanStart, String sReason)
  {
    this.lPid = lPid;
    this.iPresenterState = iPresenterState;
    this.iInBalckList = iInBalckList;
    this.lOnTVId = lOnTVId;
    this.iGotAwardPanel = iGotAwardPanel;
    this.iAwardMode = iAwardMode;
    this.iCanStart = iCanStart;
    this.sReason = sReason;
  }

  public Object clone()
  {
    Object copy = null;
    try
    {
      // Every field is a primitive or an immutable String, so this shallow copy is fully
      // independent of the original.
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
    // The flags argument is unused, and the result matches whatever writeTo emits.
    JceOutputStream stream = new JceOutputStream();
    writeTo(stream);
    parcel.writeByteArray(stream.toByteArray());
  }
}
