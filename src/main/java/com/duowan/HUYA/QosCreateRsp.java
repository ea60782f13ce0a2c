/*
 * Holds the reply to a QoS create call (a result code, request and session ids, a duration and a
 * message) and moves it through JCE streams and Android parcels. writeTo and readFrom fix the wire
 * layout as tags 0 to 4. writeToParcel packs that same encoding into one byte array, and CREATOR
 * unpacks it through readFrom, so both paths share one format. equals, hashCode and display walk
 * the five fields in tag order.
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

public class QosCreateRsp
  extends JceStruct
  implements Cloneable, Parcelable
{
  /**
   * Reads back the single byte array that writeToParcel wrote and decodes it into a default-built
   * instance, so an int tag missing from the bytes keeps its default of 0.
   */
  public static final Parcelable.Creator<QosCreateRsp> CREATOR = new Parcelable.Creator<QosCreateRsp>()
  {
    public QosCreateRsp createFromParcel(Parcel parcel)
    {
      byte[] bytes = parcel.createByteArray();
      JceInputStream stream = new JceInputStream();
      stream.warp(bytes);
      QosCreateRsp rsp = new QosCreateRsp();
      rsp.readFrom(stream);
      return rsp;
    }
    
    public QosCreateRsp[] newArray(int size)
    {
      return new QosCreateRsp[size];
    }
  };
  public int iDuration = 0;
  public int iRet = 0;
  public String sMsg = "";
  public String sRequestId = "";
  public String sSessionId = "";
  
  /**
   * Passes each field's initial value through its setter, so a new instance starts with both ints
   * at 0 and every string empty rather than null.
   */
  public QosCreateRsp()
  {
    setIRet(this.iRet);
    setSRequestId(this.sRequestId);
    setSSessionId(this.sSessionId);
    setIDuration(this.iDuration);
    setSMsg(this.sMsg);
  }
  
  public QosCreateRsp(int iRet, String sRequestId, String sSessionId, int iDuration, String sMsg)
  {
    setIRet(iRet);
    setSRequestId(sRequestId);
    setSSessionId(sSessionId);
    setIDuration(iDuration);
    setSMsg(sMsg);
  }
  
  public String className()
  {
    return "HUYA.QosCreateRsp";
  }
  
  /**
   * Object.clone makes a shallow copy that shares the String references; if the catch branch is
   * ever reached, null is returned.
   */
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
    displayer.display(this.iDuration, "iDuration");
    displayer.display(this.sMsg, "sMsg");
  }
  
  public boolean equals(Object other)
  {
    if (this == other) {
      return true;
    }
    if ((other == null) || (getClass() != other.getClass())) {
      return false;
    }
    other = (QosCreateRsp)other;
    return (JceUtil.equals(this.iRet, ((QosCreateRsp)other).iRet)) && (JceUtil.equals(this.sRequestId, ((QosCreateRsp)other).sRequestId)) && (JceUtil.equals(this.sSessionId, ((QosCreateRsp)other).sSessionId)) && (JceUtil.equals(this.iDuration, ((QosCreateRsp)other).iDuration)) && (JceUtil.equals(this.sMsg, ((QosCreateRsp)other).sMsg));
  }
  
  public String fullClassName()
  {
    return "com.duowan.HUYA.QosCreateRsp";
  }
  
  public int getIDuration()
  {
    return this.iDuration;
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
    return Arrays.hashCode(new int[] { JceUtil.hashCode(this.iRet), JceUtil.hashCode(this.sRequestId), JceUtil.hashCode(this.sSessionId), JceUtil.hashCode(this.iDuration), JceUtil.hashCode(this.sMsg) });
  }
  
  /**
   * All five tags are optional. Each int read passes the current field value as its default, so a
   * stream without tag 3 leaves iDuration unchanged.
   */
  public void readFrom(JceInputStream stream)
  {
    setIRet(stream.read(this.iRet, 0, false));
    setSRequestId(stream.readString(1, false));
    setSSessionId(stream.readString(2, false));
    setIDuration(stream.read(this.iDuration, 3, false));
    setSMsg(stream.readString(4, false));
  }
  
  public void setIDuration(int iDuration)
  {
    this.iDuration = iDuration;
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
   * Ints are always written and strings only when non-null; with sRequestId null, for example,
   * only tags 0, 2, 3 and 4 go out. These tags must stay in step with readFrom, or values land in
   * the wrong fields.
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
    stream.write(this.iDuration, 3);
    if (this.sMsg != null) {
      stream.write(this.sMsg, 4);
    }
  }
  
  /**
   * flags is not used; the whole struct travels as one length-prefixed byte array that
   * createFromParcel must read back at the same position.
   */
  public void writeToParcel(Parcel parcel, int flags)
  {
    JceOutputStream stream = new JceOutputStream();
    writeTo(stream);
    parcel.writeByteArray(stream.toByteArray());
  }
}
