/*
 * Holds one room id string and converts it between JCE bytes and Android Parcels. The room id
 * travels under JCE tag 0 in both writeTo and readFrom. writeToParcel stores the encoded bytes as
 * a single parcel byte array, and CREATOR decodes that array back through readFrom on a new
 * instance.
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

public class ServerLogin
  extends JceStruct
  implements Cloneable, Parcelable
{
  public static final Parcelable.Creator<ServerLogin> CREATOR = new Parcelable.Creator()
  {
    public ServerLogin createFromParcel(Parcel parcel)
    {
      byte[] bytes = parcel.createByteArray();
      JceInputStream inputStream = new JceInputStream();
      inputStream.warp(bytes);
      ServerLogin result = new ServerLogin();
      result.readFrom(inputStream);
      return result;
    }
    
    public ServerLogin[] newArray(int size)
    {
      return new ServerLogin[size];
    }
  };
  public String sRoomId;
  
  public ServerLogin()
  {
    // Starts with an empty room id rather than null, so writeTo emits tag 0 for a freshly built
    // object.
    this.sRoomId = "";
  }
  
  public ServerLogin(String sRoomId)
  {
    this.sRoomId = sRoomId;
  }
  
  public String className()
  {
    return "HUYA.ServerLogin";
  }
  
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
  
  public int describeContents()
  {
    return 0;
  }
  
  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.sRoomId, "sRoomId");
  }
  
  public boolean equals(Object other)
  {
    if (this == other) {
      return true;
    }
    // The getClass comparison means a subclass instance never equals a ServerLogin, which keeps
    // equals symmetric.
    if ((other == null) || (getClass() != other.getClass())) {
      return false;
    }
    ServerLogin that = (ServerLogin)other;
    return JceUtil.equals(this.sRoomId, that.sRoomId);
  }
  
  public String fullClassName()
  {
    return "com.duowan.HUYA.ServerLogin";
  }
  
  public int hashCode()
  {
    return Arrays.hashCode(new int[] { JceUtil.hashCode(this.sRoomId) });
  }
  
  public void readFrom(JceInputStream inputStream)
  {
    // The tag 0 here must match the one used in writeTo; otherwise the value written is not the
    // one read back.
    this.sRoomId = inputStream.readString(0, false);
  }
  
  public void writeTo(JceOutputStream outputStream)
  {
    if (this.sRoomId != null) {
      outputStream.write(this.sRoomId, 0);
    }
  }
  
  /**
   * flags is not consulted; the parcel content is the JCE encoding from writeTo, not separate
   * per-field parcel writes.
   */
  public void writeToParcel(Parcel parcel, int flags)
  {
    JceOutputStream outputStream = new JceOutputStream();
    writeTo(outputStream);
    parcel.writeByteArray(outputStream.toByteArray());
  }
}
