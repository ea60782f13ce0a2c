/*
 * Holds the reply to a QoS delete call (a result code, request and session ids, and a message) and
 * encodes it as a JCE struct at tags 0 to 3. This struct has no duration, so sMsg sits at tag 3
 * rather than tag 4 as in the create reply. writeToParcel and CREATOR carry the same encoding as
 * one byte array, so a parcel round trip goes through writeTo and readFrom.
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

public class QosDeleteRsp
  extends JceStruct
  implements Cloneable, Parcelable
{
  /**
   * Decodes the byte array from writeToParcel into a default-built instance; if tag 0 is absent,
   * iRet stays 0.
   */
  public static final Parcelable.Creator<QosDeleteRsp> CREATOR = new Parcelable.Creator<QosDeleteRsp>()
  {
    public QosDeleteRsp createFromParcel(Parcel parcel)
    {
      byte[] bytes = parcel.createByteArray();
      JceInputStream stream = new JceInputStream();
      stream.warp(bytes);
      QosDeleteRsp rsp = new QosDeleteRsp();
      rsp.readFrom(stream);
      return rsp;
    }
    
    public QosDeleteRsp[] newArray(int size)
    {
      return new QosDeleteRsp[size];
    }
  };
  public int iRet = 0;
  public String sMsg = "";
  public String sRequestId = "";
  public String sSessionId = "";
  
  /**
   * Runs the initial values through the setters, leaving iRet 0 and all three strings empty rather
   * than null.
   */
  public QosDeleteRsp()
  {
    setIRet(this.iRet);
    setSRequestId(this.sRequestId);
    setSSessionId(this.sSessionId);
    setSMsg(this.sMsg);
  }
  
  public QosDeleteRsp(int iRet, String sRequestId, String sSessionId, String sMsg)
  {
    setIRet(iRet);
    setSRequestId(sRequestId);
    setSSessionId(sSessionId);
    setSMsg(sMsg);
  }
  
  public String className()
  {
    return "HUYA.QosDeleteRsp";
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
    displayer.display(this.iRet, "iRet");
    displayer.display(this.sRequestId, "sRequestId");
    displayer.display(this.sSessionId, "sSessionId");
    displayer.display(this.sMsg, "sMsg");
  }
  
  /**
   * Matches only the same runtime class and then compares all four fields. hashCode combines the
   * same four fields in the same order, so equal replies hash alike.
   */
  public boolean equals(Object other)
  {
    if (this == other) {
      return true;
    }
    if ((other == null) || (getClass() != other.getClass())) {
      return false;
    }
    other = (QosDeleteRsp)other;
    return (JceUtil.equals(this.iRet, ((QosDeleteRsp)other).iRet)) && (JceUtil.equals(this.sRequestId, ((QosDeleteRsp)other).sRequestId)) && (JceUtil.equals(this.sSessionId, ((QosDeleteRsp)other).sSessionId)) && (JceUtil.equals(this.sMsg, ((QosDeleteRsp)other).sMsg));
  }
  
  public String fullClassName()
  {
    return "com.duowan.HUYA.QosDeleteRsp";
  }
  
  public int getIRet()
  {
    return this.iRet;
  }
  
  public String getSMsg()
  {
    return this.sMsg;
  }
  
  public String getSRequestId()
  {
    return this.sRequestId;
  }
  
  public String getSSessionId()
  {
    return this.sSessionId;
  }
  
  public int hashCode()
  {
    return Arrays.hashCode(new int[] { JceUtil.hashCode(this.iRet), JceUtil.hashCode(this.sRequestId), JceUtil.hashCode(this.sSessionId), JceUtil.hashCode(this.sMsg) });
  }
  
  /**
   * Every tag is optional. iRet uses its current value as the default, so a missing tag 0 keeps
   * whatever the field held before the read.
   */
  public void readFrom(JceInputStream stream)
  {
    setIRet(stream.read(this.iRet, 0, false));
    setSRequestId(stream.readString(1, false));
    setSSessionId(stream.readString(2, false));
    setSMsg(stream.readString(3, false));
  }
  
  public void setIRet(int iRet)
  {
    this.iRet = iRet;
  }
  
  public void setSMsg(String sMsg)
  {
    this.sMsg = sMsg;
  }
  
  public void setSRequestId(String sRequestId)
  {
    this.sRequestId = sRequestId;
  }
  
  public void setSSessionId(String sSessionId)
  {
    this.sSessionId = sSessionId;
  }
  
  /**
   * Only iRet is written unconditionally, and each null string is skipped. With sRequestId and
   * sMsg null, for example, only tags 0 and 2 are emitted. The tag numbers must match readFrom
   * exactly.
   */
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.iRet, 0);
    if (this.sRequestId != null) {
      stream.write(this.sRequestId, 1);
    }
    if (this.sSessionId != null) {
      stream.write(this.sSessionId, 2);
    }
    if (this.sMsg != null) {
      stream.write(this.sMsg, 3);
    }
  }
  
  /**
   * Puts the JCE encoding into the parcel as one byte array, which createFromParcel reads back
   * whole.
   */
  public void writeToParcel(Parcel parcel, int flags)
  {
    JceOutputStream stream = new JceOutputStream();
    writeTo(stream);
    parcel.writeByteArray(stream.toByteArray());
  }
}
