/*
 * Holds a flat record of twelve fields (ids, position, type, titles, image and action URLs, slot
 * and trace codes, and lists of click and exposure URLs) and converts it to and from the JCE
 * tagged binary form and an Android Parcel. writeTo emits each field under a fixed tag from 0 to
 * 11, and readFrom reads the same tags back in the same order, so the two must always change
 * together. Parcel transport reuses that binary form: writeToParcel stores the encoded bytes as
 * one byte array, and CREATOR decodes them into a fresh instance. equals, hashCode and display
 * each cover all twelve fields.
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

public class LiveListAdInfo
  extends JceStruct
  implements Cloneable, Parcelable
{
  /**
   * Reverses writeToParcel: reads the single byte array, hands it to a JceInputStream through
   * warp, and fills a default-constructed instance with readFrom. Any int field whose tag is
   * missing from the bytes keeps the constructor's 0.
   */
  public static final Parcelable.Creator<LiveListAdInfo> CREATOR = new Parcelable.Creator<LiveListAdInfo>()
  {
    @Override
    public LiveListAdInfo createFromParcel(Parcel parcel)
    {
      byte[] bytes = parcel.createByteArray();
      JceInputStream stream = new JceInputStream();
      stream.warp(bytes);
      LiveListAdInfo info = new LiveListAdInfo();
      info.readFrom(stream);
      return info;
    }
    
    @Override
    public LiveListAdInfo[] newArray(int size)
    {
      return new LiveListAdInfo[size];
    }
  };
  /**
   * Prototype lists shared by every instance and built on the first readFrom. Each holds one ""
   * element so the stream knows to decode string elements. They never carry decoded data
   * themselves.
   */
  static ArrayList<String> cache_vClickUrl;
  static ArrayList<String> cache_vExposureUrl;
  public int iAdminType;
  public int iId;
  public int iPos;
  public int iType;
  public String sActionUrl;
  public String sImageUrl;
  public String sSlotCode;
  public String sSubTitle;
  public String sTitle;
  public String sTraceId;
  public ArrayList<String> vClickUrl;
  public ArrayList<String> vExposureUrl;
  
  /**
   * Strings start as "" and both lists as null. A default instance therefore writes every tag
   * except 8 and 9.
   */
  public LiveListAdInfo()
  {
    this.iId = 0;
    this.sTitle = "";
    this.iPos = 0;
    this.sImageUrl = "";
    this.sActionUrl = "";
    this.iType = 0;
    this.sSlotCode = "";
    this.sTraceId = "";
    this.vClickUrl = null;
    this.vExposureUrl = null;
    this.iAdminType = 0;
    this.sSubTitle = "";
  }
  
  /**
   * Stores the given references as they are, lists included. A null string or list passed here is
   * later skipped by writeTo, so its tag is simply absent from the output.
   */
  public LiveListAdInfo(int iId, String sTitle, int iPos, String sImageUrl, String sActionUrl, int iType, String sSlotCode, String sTraceId, ArrayList<String> vClickUrl, ArrayList<String> vExposureUrl, int iAdminType, String sSubTitle)
  {
    this.iId = iId;
    this.sTitle = sTitle;
    this.iPos = iPos;
    this.sImageUrl = sImageUrl;
    this.sActionUrl = sActionUrl;
    this.iType = iType;
    this.sSlotCode = sSlotCode;
    this.sTraceId = sTraceId;
    this.vClickUrl = vClickUrl;
    this.vExposureUrl = vExposureUrl;
    this.iAdminType = iAdminType;
    this.sSubTitle = sSubTitle;
  }
  
  public String className()
  {
    return "HUYA.LiveListAdInfo";
  }
  
  /**
   * Returns whatever super.clone yields, or null if it throws CloneNotSupportedException, so
   * callers must handle a null result.
   */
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
  
  /**
   * 0 tells Android that the parcelled content holds no special objects such as file descriptors.
   */
  public int describeContents()
  {
    return 0;
  }
  
  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.iId, "iId");
    displayer.display(this.sTitle, "sTitle");
    displayer.display(this.iPos, "iPos");
    displayer.display(this.sImageUrl, "sImageUrl");
    displayer.display(this.sActionUrl, "sActionUrl");
    displayer.display(this.iType, "iType");
    displayer.display(this.sSlotCode, "sSlotCode");
    displayer.display(this.sTraceId, "sTraceId");
    displayer.display(this.vClickUrl, "vClickUrl");
    displayer.display(this.vExposureUrl, "vExposureUrl");
    displayer.display(this.iAdminType, "iAdminType");
    displayer.display(this.sSubTitle, "sSubTitle");
  }
  
  /**
   * Requires the exact same runtime class, so subclasses never compare equal. Every one of the
   * twelve fields must then match through JceUtil.equals.
   */
  public boolean equals(Object o)
  {
    if (this == o) {
      return true;
    }
    if ((o == null) || (getClass() != o.getClass())) {
      return false;
    }
    LiveListAdInfo info = (LiveListAdInfo)o;
    return (JceUtil.equals(this.iId, info.iId)) && (JceUtil.equals(this.sTitle, info.sTitle)) && (JceUtil.equals(this.iPos, info.iPos)) && (JceUtil.equals(this.sImageUrl, info.sImageUrl)) && (JceUtil.equals(this.sActionUrl, info.sActionUrl)) && (JceUtil.equals(this.iType, info.iType)) && (JceUtil.equals(this.sSlotCode, info.sSlotCode)) && (JceUtil.equals(this.sTraceId, info.sTraceId)) && (JceUtil.equals(this.vClickUrl, info.vClickUrl)) && (JceUtil.equals(this.vExposureUrl, info.vExposureUrl)) && (JceUtil.equals(this.iAdminType, info.iAdminType)) && (JceUtil.equals(this.sSubTitle, info.sSubTitle));
  }
  
  public String fullClassName()
  {
    return "com.duowan.HUYA.LiveListAdInfo";
  }
  
  /**
   * Hashes the same twelve fields in the same order that equals compares, so equal objects always
   * produce equal hashes.
   */
  public int hashCode()
  {
    return Arrays.hashCode(new int[] { JceUtil.hashCode(this.iId), JceUtil.hashCode(this.sTitle), JceUtil.hashCode(this.iPos), JceUtil.hashCode(this.sImageUrl), JceUtil.hashCode(this.sActionUrl), JceUtil.hashCode(this.iType), JceUtil.hashCode(this.sSlotCode), JceUtil.hashCode(this.sTraceId), JceUtil.hashCode(this.vClickUrl), JceUtil.hashCode(this.vExposureUrl), JceUtil.hashCode(this.iAdminType), JceUtil.hashCode(this.sSubTitle) });
  }
  
  /**
   * Each read marks its tag optional with false. For ints, the current value is passed as the
   * fallback, so a missing tag 0 leaves iId as it was. The tags must match writeTo one for one.
   */
  public void readFrom(JceInputStream stream)
  {
    this.iId = stream.read(this.iId, 0, false);
    this.sTitle = stream.readString(1, false);
    this.iPos = stream.read(this.iPos, 2, false);
    this.sImageUrl = stream.readString(3, false);
    this.sActionUrl = stream.readString(4, false);
    this.iType = stream.read(this.iType, 5, false);
    this.sSlotCode = stream.readString(6, false);
    this.sTraceId = stream.readString(7, false);
    // The prototype list is created lazily, on the first call only. Later reads reuse it as the
    // element-type template for tag 8.
    if (cache_vClickUrl == null)
    {
      cache_vClickUrl = new ArrayList();
      cache_vClickUrl.add("");
    }
    this.vClickUrl = ((ArrayList)stream.read(cache_vClickUrl, 8, false));
    if (cache_vExposureUrl == null)
    {
      cache_vExposureUrl = new ArrayList();
      cache_vExposureUrl.add("");
    }
    this.vExposureUrl = ((ArrayList)stream.read(cache_vExposureUrl, 9, false));
    this.iAdminType = stream.read(this.iAdminType, 10, false);
    this.sSubTitle = stream.readString(11, false);
  }
  
  /**
   * The int fields are always written, even when 0. String and list fields are written only when
   * non-null. Tags go out in ascending order from 0 to 11.
   */
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.iId, 0);
    if (this.sTitle != null) {
      stream.write(this.sTitle, 1);
    }
    stream.write(this.iPos, 2);
    if (this.sImageUrl != null) {
      stream.write(this.sImageUrl, 3);
    }
    if (this.sActionUrl != null) {
      stream.write(this.sActionUrl, 4);
    }
    stream.write(this.iType, 5);
    if (this.sSlotCode != null) {
      stream.write(this.sSlotCode, 6);
    }
    if (this.sTraceId != null) {
      stream.write(this.sTraceId, 7);
    }
    if (this.vClickUrl != null) {
      stream.write(this.vClickUrl, 8);
    }
    if (this.vExposureUrl != null) {
      stream.write(this.vExposureUrl, 9);
    }
    stream.write(this.iAdminType, 10);
    if (this.sSubTitle != null) {
      stream.write(this.sSubTitle, 11);
    }
  }
  
  /**
   * flags is not used. The whole struct is encoded once and stored as a single byte array, which
   * CREATOR reads back with createByteArray.
   */
  public void writeToParcel(Parcel parcel, int flags)
  {
    JceOutputStream stream = new JceOutputStream();
    writeTo(stream);
    parcel.writeByteArray(stream.toByteArray());
  }
}
