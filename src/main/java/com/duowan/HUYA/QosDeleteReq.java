/*
 * Carries the session id for a QoS delete request and encodes it as a JCE struct with one string
 * at tag 0. writeToParcel wraps that encoding in a byte array and CREATOR decodes it back through
 * readFrom. equals and hashCode depend on the session id alone.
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

public class QosDeleteReq
  extends JceStruct
  implements Cloneable, Parcelable
{
  /**
   * Rebuilds a request from the byte array that writeToParcel wrote, decoding it into a fresh
   * instance whose session id starts out empty.
   */
  public static final Parcelable.Creator<QosDeleteReq> CREATOR = new Parcelable.Creator<QosDeleteReq>()
  {
    public QosDeleteReq createFromParcel(Parcel parcel)
    {
      byte[] bytes = parcel.createByteArray();
      JceInputStream stream = new JceInputStream();
      stream.warp(bytes);
      QosDeleteReq req = new QosDeleteReq();
      req.readFrom(stream);
      return req;
    }
    
    public QosDeleteReq[] newArray(int size)
    {
      return new QosDeleteReq[size];
    }
  };
  public String sSessionId = "";
  
  public QosDeleteReq()
  {
    setSSessionId(this.sSessionId);
  }
  
  public QosDeleteReq(String sSessionId)
  {
    setSSessionId(sSessionId);
  }
  
  public String className()
  {
    return "HUYA.QosDeleteReq";
  }
  
  /**
   * The shallow copy from Object.clone shares the same session id String as the original.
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
    new JceDisplayer(builder, level).display(this.sSessionId, "sSessionId");
  }
  
  /**
   * Requires the same runtime class, so an instance of a subclass never equals a QosDeleteReq.
   */
  public boolean equals(Object other)
  {
    if (this == other) {
      return true;
    }
    if ((other == null) || (getClass() != other.getClass())) {
      return false;
    }
    other = (QosDeleteReq)other;
    return JceUtil.equals(this.sSessionId, ((QosDeleteReq)other).sSessionId);
  }
  
  public String fullClassName()
  {
    return "com.duowan.HUYA.QosDeleteReq";
  }
  
  public String getSSessionId()
  {
    return this.sSessionId;
  }
  
  public int hashCode()
  {
    return Arrays.hashCode(new int[] { JceUtil.hashCode(this.sSessionId) });
  }
  
  /**
   * Reads tag 0 as optional, which matches writeTo, since writeTo may leave the tag out.
   */
  public void readFrom(JceInputStream stream)
  {
    setSSessionId(stream.readString(0, false));
  }
  
  public void setSSessionId(String sSessionId)
  {
    this.sSessionId = sSessionId;
  }
  
  /**
   * A null session id writes nothing and leaves the encoding empty; otherwise the string goes out
   * at tag 0.
   */
  public void writeTo(JceOutputStream stream)
  {
    if (this.sSessionId != null) {
      stream.write(this.sSessionId, 0);
    }
  }
  
  public void writeToParcel(Parcel parcel, int flags)
  {
    JceOutputStream stream = new JceOutputStream();
    writeTo(stream);
    parcel.writeByteArray(stream.toByteArray());
  }
}
