/*
 * Describes the device in a QoS exchange with two strings, sWireless at tag 0 and sDeviceId at tag
 * 1, and encodes them as a JCE struct. writeTo and readFrom share that tag layout. writeToParcel
 * wraps the encoding in a byte array that CREATOR decodes back through readFrom. equals, hashCode
 * and display all follow tag order: wireless first, then device id.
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

public class QosDeviceInfo
  extends JceStruct
  implements Cloneable, Parcelable
{
  /**
   * Decodes the byte array that writeToParcel wrote into a fresh instance, whose two strings start
   * out empty.
   */
  public static final Parcelable.Creator<QosDeviceInfo> CREATOR = new Parcelable.Creator<QosDeviceInfo>()
  {
    public QosDeviceInfo createFromParcel(Parcel parcel)
    {
      byte[] bytes = parcel.createByteArray();
      JceInputStream stream = new JceInputStream();
      stream.warp(bytes);
      QosDeviceInfo info = new QosDeviceInfo();
      info.readFrom(stream);
      return info;
    }
    
    public QosDeviceInfo[] newArray(int size)
    {
      return new QosDeviceInfo[size];
    }
  };
  public String sDeviceId = "";
  public String sWireless = "";
  
  /**
   * Runs the empty-string defaults through the setters, so neither field starts out null.
   */
  public QosDeviceInfo()
  {
    setSWireless(this.sWireless);
    setSDeviceId(this.sDeviceId);
  }
  
  /**
   * Takes sWireless first and sDeviceId second, matching tag order rather than the order in which
   * the fields are declared.
   */
  public QosDeviceInfo(String sWireless, String sDeviceId)
  {
    setSWireless(sWireless);
    setSDeviceId(sDeviceId);
  }
  
  public String className()
  {
    return "HUYA.QosDeviceInfo";
  }
  
  public Object clone()
  {
    Object copy = null;
    try
    {
      Object result = super.clone();
      copy = result;
    }
    catch (CloneNotSupportedException e)
    {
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
    displayer.display(this.sWireless, "sWireless");
    displayer.display(this.sDeviceId, "sDeviceId");
  }
  
  /**
   * Needs an identical runtime class and both strings equal, compared wireless first, then device
   * id.
   */
  public boolean equals(Object other)
  {
    if (this == other) {
      return true;
    }
    if ((other == null) || (getClass() != other.getClass())) {
      return false;
    }
    other = (QosDeviceInfo)other;
    return (JceUtil.equals(this.sWireless, ((QosDeviceInfo)other).sWireless)) && (JceUtil.equals(this.sDeviceId, ((QosDeviceInfo)other).sDeviceId));
  }
  
  public String fullClassName()
  {
    return "com.duowan.HUYA.QosDeviceInfo";
  }
  
  public String getSDeviceId()
  {
    return this.sDeviceId;
  }
  
  public String getSWireless()
  {
    return this.sWireless;
  }
  
  public int hashCode()
  {
    return Arrays.hashCode(new int[] { JceUtil.hashCode(this.sWireless), JceUtil.hashCode(this.sDeviceId) });
  }
  
  /**
   * Reads both tags as optional, in the same order in which writeTo emits them.
   */
  public void readFrom(JceInputStream stream)
  {
    setSWireless(stream.readString(0, false));
    setSDeviceId(stream.readString(1, false));
  }
  
  public void setSDeviceId(String sDeviceId)
  {
    this.sDeviceId = sDeviceId;
  }
  
  public void setSWireless(String sWireless)
  {
    this.sWireless = sWireless;
  }
  
  /**
   * Skips each null string, so an instance with sWireless null encodes only tag 1. Changing a tag
   * here without changing readFrom would swap or drop fields on decode.
   */
  public void writeTo(JceOutputStream stream)
  {
    if (this.sWireless != null) {
      stream.write(this.sWireless, 0);
    }
    if (this.sDeviceId != null) {
      stream.write(this.sDeviceId, 1);
    }
  }
  
  /**
   * Packs the JCE bytes into the parcel as one array; the flags argument does not affect the
   * output.
   */
  public void writeToParcel(Parcel parcel, int flags)
  {
    JceOutputStream stream = new JceOutputStream();
    writeTo(stream);
    parcel.writeByteArray(stream.toByteArray());
  }
}
