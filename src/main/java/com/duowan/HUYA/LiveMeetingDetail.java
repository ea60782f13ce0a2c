/*
 * Holds a snapshot of a meeting's state and converts it to and from the JCE tagged binary form and
 * an Android Parcel. The snapshot has a MeetingStat, a list of MeetingSeat, a version and a
 * validity int, lists of changed positions and leaving uids, maps from uid to message text and to
 * MeetingUserExternal, and a millisecond-named long. writeTo and readFrom use tags 0 to 8 in the
 * same order and must change together. Nested types are decoded through static prototype objects
 * that the first readFrom builds and all instances share afterwards. Parcel transport wraps the
 * same encoded bytes in one byte array.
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

public class LiveMeetingDetail
  extends JceStruct
  implements Cloneable, Parcelable
{
  /**
   * Decodes the byte array written by writeToParcel into a new instance through readFrom. Int and
   * long fields absent from the bytes stay 0.
   */
  public static final Parcelable.Creator<LiveMeetingDetail> CREATOR = new Parcelable.Creator<LiveMeetingDetail>()
  {
    @Override
    public LiveMeetingDetail createFromParcel(Parcel parcel)
    {
      byte[] bytes = parcel.createByteArray();
      JceInputStream stream = new JceInputStream();
      stream.warp(bytes);
      LiveMeetingDetail detail = new LiveMeetingDetail();
      detail.readFrom(stream);
      return detail;
    }
    
    @Override
    public LiveMeetingDetail[] newArray(int size)
    {
      return new LiveMeetingDetail[size];
    }
  };
  /**
   * Type templates for readFrom, shared by all instances and created on first use. Each collection
   * holds exactly one sample entry (a default MeetingSeat, Integer 0, Long 0, or a 0L key with ""
   * or a default MeetingUserExternal) so the stream can tell which element, key and value types to
   * decode.
   */
  static MeetingStat cache_tStat;
  static ArrayList<MeetingSeat> cache_vSeats;
  static ArrayList<Integer> cache_vChangedPos;
  static Map<Long, String> cache_mpUserMessage;
  static ArrayList<Long> cache_vLeaveUids;
  static Map<Long, MeetingUserExternal> cache_mpUserExternal;
  public long lLastDeliverMs;
  public Map<Long, MeetingUserExternal> mpUserExternal;
  public Map<Long, String> mpUserMessage;
  public MeetingStat tStat;
  public int iVersion;
  public int iValid;
  public ArrayList<Integer> vChangedPos;
  public ArrayList<Long> vLeaveUids;
  public ArrayList<MeetingSeat> vSeats;
  
  /**
   * Every object field starts null, so a default instance writes only tags 2, 3 and 8.
   */
  public LiveMeetingDetail()
  {
    this.tStat = null;
    this.vSeats = null;
    this.iVersion = 0;
    this.iValid = 0;
    this.vChangedPos = null;
    this.mpUserMessage = null;
    this.vLeaveUids = null;
    this.mpUserExternal = null;
    this.lLastDeliverMs = 0L;
  }
  
  /**
   * Keeps the passed references directly, without copying them. Null arguments make writeTo leave
   * out the matching tags.
   */
  public LiveMeetingDetail(MeetingStat tStat, ArrayList<MeetingSeat> vSeats, int iVersion, int iValid, ArrayList<Integer> vChangedPos, Map<Long, String> mpUserMessage, ArrayList<Long> vLeaveUids, Map<Long, MeetingUserExternal> mpUserExternal, long lLastDeliverMs)
  {
    this.tStat = tStat;
    this.vSeats = vSeats;
    this.iVersion = iVersion;
    this.iValid = iValid;
    this.vChangedPos = vChangedPos;
    this.mpUserMessage = mpUserMessage;
    this.vLeaveUids = vLeaveUids;
    this.mpUserExternal = mpUserExternal;
    this.lLastDeliverMs = lLastDeliverMs;
  }
  
  public String className()
  {
    return "HUYA.LiveMeetingDetail";
  }
  
  /**
   * Delegates to super.clone and returns null if that throws CloneNotSupportedException.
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
    displayer.display(this.iValid, "iValid");
    displayer.display(this.vChangedPos, "vChangedPos");
    displayer.display(this.mpUserMessage, "mpUserMessage");
    displayer.display(this.vLeaveUids, "vLeaveUids");
    displayer.display(this.mpUserExternal, "mpUserExternal");
    displayer.display(this.lLastDeliverMs, "lLastDeliverMs");
  }
  
  /**
   * Matches only objects of exactly this class whose nine fields are all equal under
   * JceUtil.equals. Nested structs, lists and maps are compared through that same helper.
   */
  public boolean equals(Object o)
  {
    if (this == o) {
      return true;
    }
    if ((o == null) || (getClass() != o.getClass())) {
      return false;
    }
    LiveMeetingDetail detail = (LiveMeetingDetail)o;
    return (JceUtil.equals(this.tStat, detail.tStat)) && (JceUtil.equals(this.vSeats, detail.vSeats)) && (JceUtil.equals(this.iVersion, detail.iVersion)) && (JceUtil.equals(this.iValid, detail.iValid)) && (JceUtil.equals(this.vChangedPos, detail.vChangedPos)) && (JceUtil.equals(this.mpUserMessage, detail.mpUserMessage)) && (JceUtil.equals(this.vLeaveUids, detail.vLeaveUids)) && (JceUtil.equals(this.mpUserExternal, detail.mpUserExternal)) && (JceUtil.equals(this.lLastDeliverMs, detail.lLastDeliverMs));
  }
  
  public String fullClassName()
  {
    return "com.duowan.HUYA.LiveMeetingDetail";
  }
  
  /**
   * Uses the same nine fields in the same order as equals, keeping hashCode consistent with it.
   */
  public int hashCode()
  {
    return Arrays.hashCode(new int[] { JceUtil.hashCode(this.tStat), JceUtil.hashCode(this.vSeats), JceUtil.hashCode(this.iVersion), JceUtil.hashCode(this.iValid), JceUtil.hashCode(this.vChangedPos), JceUtil.hashCode(this.mpUserMessage), JceUtil.hashCode(this.vLeaveUids), JceUtil.hashCode(this.mpUserExternal), JceUtil.hashCode(this.lLastDeliverMs) });
  }
  
  /**
   * Every tag is read as optional. The scalars pass their current values as fallbacks, so
   * iVersion, iValid and lLastDeliverMs keep them when their tags are missing.
   */
  public void readFrom(JceInputStream stream)
  {
    // The MeetingStat template is built once and then reused as the decode target type for tag 0.
    if (cache_tStat == null) {
      cache_tStat = new MeetingStat();
    }
    this.tStat = ((MeetingStat)stream.read(cache_tStat, 0, false));
    // The one default MeetingSeat in this list tells the stream to decode tag 1 as a list of
    // MeetingSeat.
    if (cache_vSeats == null)
    {
      cache_vSeats = new ArrayList();
      MeetingSeat seat = new MeetingSeat();
      cache_vSeats.add(seat);
    }
    this.vSeats = ((ArrayList)stream.read(cache_vSeats, 1, false));
    this.iVersion = stream.read(this.iVersion, 2, false);
    this.iValid = stream.read(this.iValid, 3, false);
    // Integer 0 marks tag 4 as a list of ints.
    if (cache_vChangedPos == null)
    {
      cache_vChangedPos = new ArrayList();
      Integer pos = Integer.valueOf(0);
      cache_vChangedPos.add(pos);
    }
    this.vChangedPos = ((ArrayList)stream.read(cache_vChangedPos, 4, false));
    // The 0L to "" entry marks tag 5 as a map from long to string.
    if (cache_mpUserMessage == null)
    {
      cache_mpUserMessage = new HashMap();
      Long uid = Long.valueOf(0L);
      cache_mpUserMessage.put(uid, "");
    }
    this.mpUserMessage = ((Map)stream.read(cache_mpUserMessage, 5, false));
    if (cache_vLeaveUids == null)
    {
      cache_vLeaveUids = new ArrayList();
      Long uid = Long.valueOf(0L);
      cache_vLeaveUids.add(uid);
    }
    this.vLeaveUids = ((ArrayList)stream.read(cache_vLeaveUids, 6, false));
    // The 0L to default MeetingUserExternal entry marks tag 7 as a map from long to that struct.
    if (cache_mpUserExternal == null)
    {
      cache_mpUserExternal = new HashMap();
      Long uid = Long.valueOf(0L);
      MeetingUserExternal external = new MeetingUserExternal();
      cache_mpUserExternal.put(uid, external);
    }
    this.mpUserExternal = ((Map)stream.read(cache_mpUserExternal, 7, false));
    this.lLastDeliverMs = stream.read(this.lLastDeliverMs, 8, false);
  }
  
  /**
   * The two ints and the long are always written. Null struct, list or map fields are skipped, so
   * their tags are absent and readFrom must tolerate that.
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
    stream.write(this.iValid, 3);
    if (this.vChangedPos != null) {
      stream.write(this.vChangedPos, 4);
    }
    if (this.mpUserMessage != null) {
      stream.write(this.mpUserMessage, 5);
    }
    if (this.vLeaveUids != null) {
      stream.write(this.vLeaveUids, 6);
    }
    if (this.mpUserExternal != null) {
      stream.write(this.mpUserExternal, 7);
    }
    stream.write(this.lLastDeliverMs, 8);
  }
  
  /**
   * flags is ignored. The struct is serialised by writeTo, and its bytes are stored as one array
   * for CREATOR to read back.
   */
  public void writeToParcel(Parcel parcel, int flags)
  {
    JceOutputStream stream = new JceOutputStream();
    writeTo(stream);
    parcel.writeByteArray(stream.toByteArray());
  }
}
