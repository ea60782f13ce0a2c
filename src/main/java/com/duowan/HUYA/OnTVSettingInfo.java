/*
 * Holds a ten-field record that writeTo encodes as tagged JCE fields and readFrom decodes, with
 * tags 0 to 9 given in field order. Parcelable support reuses that pair: writeToParcel stores the
 * writeTo bytes as one byte array, and CREATOR wraps that array in a JceInputStream and calls
 * readFrom, so a parcel round trip behaves like a JCE round trip. The nested struct, list and map
 * fields are decoded against static prototype objects that are built once and shared by every
 * instance. equals, hashCode and display all cover the same ten fields.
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
import java.util.HashMap;
import java.util.Map;

/**
 * 赠送一次电视节目，需要的参数
 */
public class OnTVSettingInfo extends JceStruct
  implements Cloneable, Parcelable
{
  public String sTitle = "";

  public OnTVAwardItem tAward = null;

  public ArrayList<TVPrice> vTVPrice = null;

  public long lPid = 0L;

  public String sLogo = "";

  public int iAwardMode = 0;

  public ArrayList<OnTVItemPackage> vPack = null;

  public int iPartic = 0;

  public int iPartic2 = 0;

  public Map<String, Long> mSuggestBarrage = null;
  /**
   * These four statics are type templates passed to stream.read for tags 1, 2, 6 and 9. Each is
   * created on the first readFrom call that needs it and then reused by every later call on any
   * instance.
   */
  static OnTVAwardItem cache_tAward;
  static ArrayList<TVPrice> cache_vTVPrice;
  static ArrayList<OnTVItemPackage> cache_vPack;
  static Map<String, Long> cache_mSuggestBarrage;
  /**
   * Decodes the byte array written by writeToParcel, so the tags used here are exactly those of
   * writeTo and readFrom.
   */
  public static final Parcelable.Creator<OnTVSettingInfo> CREATOR = new Parcelable.Creator()
  {
    public OnTVSettingInfo createFromParcel(Parcel parcel)
    {
      byte[] bytes = parcel.createByteArray();
      JceInputStream stream = new JceInputStream();
      stream.warp(bytes);
      OnTVSettingInfo info = new OnTVSettingInfo();
      info.readFrom(stream);
      return info;
    }

    public OnTVSettingInfo[] newArray(int size)
    {
      return new OnTVSettingInfo[size];
    }
  };

  public String className()
  {
    return "HUYA.OnTVSettingInfo";
  }

  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.sTitle, "sTitle");
    displayer.display(this.tAward, "tAward");
    displayer.display(this.vTVPrice, "vTVPrice");
    displayer.display(this.lPid, "lPid");
    displayer.display(this.sLogo, "sLogo");
    displayer.display(this.iAwardMode, "iAwardMode");
    displayer.display(this.vPack, "vPack");
    displayer.display(this.iPartic, "iPartic");
    displayer.display(this.iPartic2, "iPartic2");
    displayer.display(this.mSuggestBarrage, "mSuggestBarrage");
  }

  public boolean equals(Object other)
  {
    if (this == other)
      return true;
    if (other == null)
      return false;
    if (getClass() != other.getClass())
      return false;
    OnTVSettingInfo info = (OnTVSettingInfo)other;
    // Because of the getClass check above, an instance of a subclass never equals an
    // OnTVSettingInfo, even when every field matches.
    return (JceUtil.equals(this.sTitle, info.sTitle)) && (JceUtil.equals(this.tAward, info.tAward)) && (JceUtil.equals(this.vTVPrice, info.vTVPrice)) && (JceUtil.equals(this.lPid, info.lPid)) && (JceUtil.equals(this.sLogo, info.sLogo)) && (JceUtil.equals(this.iAwardMode, info.iAwardMode)) && (JceUtil.equals(this.vPack, info.vPack)) && (JceUtil.equals(this.iPartic, info.iPartic)) && (JceUtil.equals(this.iPartic2, info.iPartic2)) && (JceUtil.equals(this.mSuggestBarrage, info.mSuggestBarrage));
  }

  public String fullClassName()
  {
    return "com.duowan.HUYA.OnTVSettingInfo";
  }

  public int hashCode()
  {
    // The per-field hashes are combined in field order by Arrays.hashCode, so their order counts.
    // For example, hashes {1, 2, 3} would give ((31 + 1) * 31 + 2) * 31 + 3 = 30817.
    int[] hashes = new int[10];
    hashes[0] = JceUtil.hashCode(this.sTitle);
    hashes[1] = JceUtil.hashCode(this.tAward);
    hashes[2] = JceUtil.hashCode(this.vTVPrice);
    hashes[3] = JceUtil.hashCode(this.lPid);
    hashes[4] = JceUtil.hashCode(this.sLogo);
    hashes[5] = JceUtil.hashCode(this.iAwardMode);
    hashes[6] = JceUtil.hashCode(this.vPack);
    hashes[7] = JceUtil.hashCode(this.iPartic);
    hashes[8] = JceUtil.hashCode(this.iPartic2);
    hashes[9] = JceUtil.hashCode(this.mSuggestBarrage);
    return Arrays.hashCode(hashes);
  }

  public void readFrom(JceInputStream stream)
  {
    // Every tag is read with required set to false. The primitive reads pass the current field
    // value as the fallback, so a missing tag leaves that field as it was, which is 0 on a fresh
    // object.
    this.sTitle = stream.readString(0, false);
    if (cache_tAward == null)
      cache_tAward = new OnTVAwardItem();
    this.tAward = ((OnTVAwardItem)stream.read(cache_tAward, 1, false));
    if (cache_vTVPrice == null)
    {
      // A one-element list tells the stream the element type, TVPrice, to build for each entry of
      // tag 2.
      cache_vTVPrice = new ArrayList();
      TVPrice price = new TVPrice();
      cache_vTVPrice.add(price);
    }
    this.vTVPrice = ((ArrayList)stream.read(cache_vTVPrice, 2, false));
    this.lPid = stream.read(this.lPid, 3, false);
    this.sLogo = stream.readString(4, false);
    this.iAwardMode = stream.read(this.iAwardMode, 5, false);
    if (cache_vPack == null)
    {
      cache_vPack = new ArrayList();
      OnTVItemPackage itemPackage = new OnTVItemPackage();
      cache_vPack.add(itemPackage);
    }
    this.vPack = ((ArrayList)stream.read(cache_vPack, 6, false));
    this.iPartic = stream.read(this.iPartic, 7, false);
    this.iPartic2 = stream.read(this.iPartic2, 8, false);
    if (cache_mSuggestBarrage == null)
    {
      // The single entry only tells the stream the key and value types, String and Long, for tag
      // 9.
      cache_mSuggestBarrage = new HashMap();
      Long zero = Long.valueOf(0L);
      cache_mSuggestBarrage.put("", zero);
    }
    this.mSuggestBarrage = ((Map)stream.read(cache_mSuggestBarrage, 9, false));
  }

  public void writeTo(JceOutputStream stream)
  {
    // Null reference fields are left out of the output, so a reader sees that tag as absent. The
    // long and int fields are always written.
    if (this.sTitle != null)
      stream.write(this.sTitle, 0);
    if (this.tAward != null)
      stream.write(this.tAward, 1);
    if (this.vTVPrice != null)
      stream.write(this.vTVPrice, 2);
    stream.write(this.lPid, 3);
    if (this.sLogo != null)
      stream.write(this.sLogo, 4);
    stream.write(this.iAwardMode, 5);
    if (this.vPack != null)
      stream.write(this.vPack, 6);
    stream.write(this.iPartic, 7);
    stream.write(this.iPartic2, 8);
    if (this.mSuggestBarrage != null)
      stream.write(this.mSuggestBarrage, 9);
  }

  public OnTVSettingInfo()
  {
  }

  public OnTVSettingInfo(String sTitle, OnTVAwardItem tAward, ArrayList<TVPrice> vTVPrice, long lPid, String sLogo, int iAwardMode, ArrayList<OnTVItemPackage> vPack, int iPartic, int iPartic2, Map<String, Long> mSuggestBarrage)
  {
    this.sTitle = sTitle;
    this.tAward = tAward;
    this.vTVPrice = vTVPrice;
    this.lPid = lPid;
    this.sLogo = sLogo;
    this.iAwardMode = iAwardMode;
    this.vPack = vPack;
    this.iPartic = iPartic;
    this.iPartic2 = iPartic2;
    this.mSuggestBarrage = mSuggestBarrage;
  }

  public Object clone()
  {
    Object copy = null;
    try
    {
      // The copy is shallow: it shares tAward, both lists and the map with the original, so
      // changing one of those through the copy also changes the original.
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
    // The flags are not used; the whole object is written as a single JCE byte array.
    JceOutputStream stream = new JceOutputStream();
    writeTo(stream);
    parcel.writeByteArray(stream.toByteArray());
  }
}
