/*
 * Holds one message string and converts it between JCE bytes and Android Parcels. writeTo emits
 * the string under JCE tag 0 and readFrom reads tag 0 back, so the two must use the same tag.
 * writeToParcel stores the whole JCE encoding as one parcel byte array, and CREATOR decodes that
 * array with readFrom on a new instance, so the two must stay in step.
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

public class SendPresenterLiveInvitePushRsp
  extends JceStruct
  implements Cloneable, Parcelable
{
  public static final Parcelable.Creator<SendPresenterLiveInvitePushRsp> CREATOR = new Parcelable.Creator()
  {
    public SendPresenterLiveInvitePushRsp createFromParcel(Parcel parcel)
    {
      // The parcel holds the single byte array written by writeToParcel; it is wrapped in a new
      // JceInputStream and decoded by readFrom.
      byte[] bytes = parcel.createByteArray();
      JceInputStream inputStream = new JceInputStream();
      inputStream.warp(bytes);
      SendPresenterLiveInvitePushRsp result = new SendPresenterLiveInvitePushRsp();
      result.readFrom(inputStream);
      return result;
    }
    
    public SendPresenterLiveInvitePushRsp[] newArray(int size)
    {
      return new SendPresenterLiveInvitePushRsp[size];
    }
  };
  public String sMessage;
  
  public SendPresenterLiveInvitePushRsp()
  {
    this.sMessage = "";
  }
  
  public SendPresenterLiveInvitePushRsp(String sMessage)
  {
    this.sMessage = sMessage;
  }
  
  public String className()
  {
    return "HUYA.SendPresenterLiveInvitePushRsp";
  }
  
  public Object clone()
  {
    try
    {
      // Shallow copy via Object.clone: the copy shares the same String instance for sMessage.
      Object copy = super.clone();
      return copy;
    }
    catch (CloneNotSupportedException e) {}
    return null;
  }
  
  public int describeContents()
  {
    return 0;
  }
  
  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.sMessage, "sMessage");
  }
  
  public boolean equals(Object other)
  {
    if (this == other) {
      return true;
    }
    if ((other == null) || (getClass() != other.getClass())) {
      return false;
    }
    SendPresenterLiveInvitePushRsp that = (SendPresenterLiveInvitePushRsp)other;
    return JceUtil.equals(this.sMessage, that.sMessage);
  }
  
  public String fullClassName()
  {
    return "com.duowan.HUYA.SendPresenterLiveInvitePushRsp";
  }
  
  public int hashCode()
  {
    // Wrapping one hash h in an array gives 31 + h, so a hash of 5 yields 36; equals and hashCode
    // both depend only on sMessage.
    return Arrays.hashCode(new int[] { JceUtil.hashCode(this.sMessage) });
  }
  
  public void readFrom(JceInputStream inputStream)
  {
    this.sMessage = inputStream.readString(0, false);
  }
  
  public void writeTo(JceOutputStream outputStream)
  {
    // A null message is left out of the stream, so tag 0 is absent from the output.
    if (this.sMessage != null) {
      outputStream.write(this.sMessage, 0);
    }
  }
  
  public void writeToParcel(Parcel parcel, int flags)
  {
    JceOutputStream outputStream = new JceOutputStream();
    writeTo(outputStream);
    parcel.writeByteArray(outputStream.toByteArray());
  }
}
