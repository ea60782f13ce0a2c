/*
 * Carries a meeting update made of a MeetingStat, a list of MeetingSeat, a version int and a
 * message string, and converts it to and from the JCE tagged binary form and an Android Parcel.
 * writeTo and readFrom use tags 0 to 3 in the same order, and readFrom decodes the nested types
 * through static prototypes shared by all instances. The Parcel holds one byte array containing
 * those encoded bytes.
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

public class LiveMeetingSyncNotice
  extends JceStruct
  implements Cloneable, Parcelable
{
  /**
   * Rebuilds an instance from the byte array stored by writeToParcel by running readFrom on a
   * default instance. A missing tag 2 leaves iVersion at 0.
   */
  public static final Parcelable.Creator<LiveMeetingSyncNotice> CREATOR = new Parcelable.Creator<LiveMeetingSyncNotice>()
  {
    @Override
    public LiveMeetingSyncNotice createFromParcel(Parcel parcel)
    {
      byte[] bytes = parcel.createByteArray();
      JceInputStream stream = new JceInputStream();
      stream.warp(bytes);
      LiveMeetingSyncNotice notice = new LiveMeetingSyncNotice();
      notice.readFrom(stream);
      return notice;
    }
    
    @Override
    public LiveMeetingSyncNotice[] newArray(int size)
    {
      return new LiveMeetingSyncNotice[size];
    }
  };
  /**
   * Decode templates created on the first readFrom and shared across instances. The list holds one
   * default MeetingSeat only to signal its element type.
   */
  static MeetingStat cache_tStat;
  static ArrayList<MeetingSeat> cache_vSeats;
  public int iVersion;
  public String sMessage;
  public MeetingStat tStat;
  public ArrayList<MeetingSeat> vSeats;
  
  /**
   * tStat and vSeats start null and sMessage starts as "". A default instance therefore writes
   * tags 2 and 3 only.
   */
  public LiveMeetingSyncNotice()
  {
    this.tStat = null;
    this.vSeats = null;
    this.iVersion = 0;
    this.sMessage = "";
  }
  
  public LiveMeetingSyncNotice(MeetingStat tStat, ArrayList<MeetingSeat> vSeats, int iVersion, String sMessage)
  {
    this.tStat = tStat;
    this.vSeats = vSeats;
    this.iVersion = iVersion;
    this.sMessage = sMessage;
  }
  
  public String className()
  {
    return "HUYA.LiveMeetingSyncNotice";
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
    displayer.display(this.tStat, "tStat");
    displayer.display(this.vSeats, "vSeats");
    displayer.display(this.iVersion, "iVersion");
    displayer.display(this.sMessage, "sMessage");
  }
  
  /**
   * Exact class match, then all four fields compared with JceUtil.equals. hashCode below hashes
   * the same four fields in the same order.
   */
  public boolean equals(Object o)
  {
    if (this == o) {
      return true;
    }
    if ((o == null) || (getClass() != o.getClass())) {
      return false;
    }
    LiveMeetingSyncNotice notice = (LiveMeetingSyncNotice)o;
    return (JceUtil.equals(this.tStat, notice.tStat)) && (JceUtil.equals(this.vSeats, notice.vSeats)) && (JceUtil.equals(this.iVersion, notice.iVersion)) && (JceUtil.equals(this.sMessage, notice.sMessage));
  }
  
  public String fullClassName()
  {
    return "com.duowan.HUYA.LiveMeetingSyncNotice";
  }
  
  public int hashCode()
  {
    return Arrays.hashCode(new int[] { JceUtil.hashCode(this.tStat), JceUtil.hashCode(this.vSeats), JceUtil.hashCode(this.iVersion), JceUtil.hashCode(this.sMessage) });
  }
  
  /**
   * Tags 0 to 3 are all read as optional. iVersion passes its current value as the fallback when
   * tag 2 is missing.
   */
  public void readFrom(JceInputStream stream)
  {
    if (cache_tStat == null) {
      cache_tStat = new MeetingStat();
    }
    this.tStat = ((MeetingStat)stream.read(cache_tStat, 0, false));
    if (cache_vSeats == null)
    {
      cache_vSeats = new ArrayList();
      MeetingSeat seat = new MeetingSeat();
      cache_vSeats.add(seat);
    }
    this.vSeats = ((ArrayList)stream.read(cache_vSeats, 1, false));
    this.iVersion = stream.read(this.iVersion, 2, false);
    this.sMessage = stream.readString(3, false);
  }
  
  /**
   * iVersion is always written. Null tStat, vSeats or sMessage are left out, which drops tag 0, 1
   * or 3 from the output.
   */
  public void writeTo(JceOutputStream stream)
  {
    if (this.tStat != null) {
      stream.write(this.tStat, 0);
    }
    if (this.vSeats != null) {
      stream.write(this.vSeats, 1);
    }
    stream.write(this.iVersion, 2);
    if (this.sMessage != null) {
      stream.write(this.sMessage, 3);
    }
  }
  
  /**
   * flags is not used. The struct is encoded once and stored as a single byte array that CREATOR
   * decodes.
   */
  public void writeToParcel(Parcel parcel, int flags)
  {
    JceOutputStream stream = new JceOutputStream();
    writeTo(stream);
    parcel.writeByteArray(stream.toByteArray());
  }
}
