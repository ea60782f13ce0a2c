/*
 * Request bundling a UserId with a fans uid, a badge id, a V flag and an effective-day count. It
 * is encoded with JCE tags 0 to 4 and carried through Android Parcels as one JCE byte array that
 * CREATOR decodes via readFrom. readFrom and writeTo must use the same tags. The nested UserId is
 * decoded using a static template instance that all SetBadgeVReq objects share and that is created
 * on the first read. Only tUserId can be left out of the output; the four numbers are always
 * written.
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

public class SetBadgeVReq
  extends JceStruct
  implements Cloneable, Parcelable
{
  /**
   * Shared prototype passed to inputStream.read so that the stream knows which struct type to
   * decode for tag 0; within this class it is assigned only in readFrom.
   */
  static UserId cache_tUserId;
  public static final Parcelable.Creator<SetBadgeVReq> CREATOR = new Parcelable.Creator()
  {
    public SetBadgeVReq createFromParcel(Parcel parcel)
    {
      byte[] bytes = parcel.createByteArray();
      JceInputStream inputStream = new JceInputStream();
      inputStream.warp(bytes);
      SetBadgeVReq result = new SetBadgeVReq();
      result.readFrom(inputStream);
      return result;
    }
    
    public SetBadgeVReq[] newArray(int size)
    {
      return new SetBadgeVReq[size];
    }
  };
  public long lBadgeId;
  public long lFansUid;
  public int iEffectiveDay;
  public int iVFlag;
  public UserId tUserId;
  
  public SetBadgeVReq()
  {
    // tUserId starts as null, so a default-constructed request writes no tag 0 until a UserId is
    // set.
    this.tUserId = null;
    this.lFansUid = 0L;
    this.lBadgeId = 0L;
    this.iVFlag = 0;
    this.iEffectiveDay = 0;
  }
  
  public SetBadgeVReq(UserId tUserId, long lFansUid, long lBadgeId, int iVFlag, int iEffectiveDay)
  {
    this.tUserId = tUserId;
    this.lFansUid = lFansUid;
    this.lBadgeId = lBadgeId;
    this.iVFlag = iVFlag;
    this.iEffectiveDay = iEffectiveDay;
  }
  
  public String className()
  {
    return "HUYA.SetBadgeVReq";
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
    displayer.display(this.tUserId, "tUserId");
    displayer.display(this.lFansUid, "lFansUid");
    displayer.display(this.lBadgeId, "lBadgeId");
    displayer.display(this.iVFlag, "iVFlag");
    displayer.display(this.iEffectiveDay, "iEffectiveDay");
  }
  
  public boolean equals(Object other)
  {
    if (this == other) {
      return true;
    }
    if ((other == null) || (getClass() != other.getClass())) {
      return false;
    }
    SetBadgeVReq that = (SetBadgeVReq)other;
    // The four primitive fields are compared through JceUtil.equals overloads along with the
    // nested UserId, and all five must match.
    return (JceUtil.equals(this.tUserId, that.tUserId)) && (JceUtil.equals(this.lFansUid, that.lFansUid)) && (JceUtil.equals(this.lBadgeId, that.lBadgeId)) && (JceUtil.equals(this.iVFlag, that.iVFlag)) && (JceUtil.equals(this.iEffectiveDay, that.iEffectiveDay));
  }
  
  public String fullClassName()
  {
    return "com.duowan.HUYA.SetBadgeVReq";
  }
  
  public int hashCode()
  {
    // Five hashes are folded by Arrays.hashCode; if all five hashes are 0, the result is 31^5 =
    // 28629151.
    return Arrays.hashCode(new int[] { JceUtil.hashCode(this.tUserId), JceUtil.hashCode(this.lFansUid), JceUtil.hashCode(this.lBadgeId), JceUtil.hashCode(this.iVFlag), JceUtil.hashCode(this.iEffectiveDay) });
  }
  
  public void readFrom(JceInputStream inputStream)
  {
    // The template is created once and then reused, so later reads do not allocate a new one.
    if (cache_tUserId == null) {
      cache_tUserId = new UserId();
    }
    // The result is cast back to UserId because this read overload works on the general struct
    // type.
    this.tUserId = ((UserId)inputStream.read(cache_tUserId, 0, false));
    // For primitives, the current field value is passed as the fallback for a missing tag, so a
    // fresh object keeps 0.
    this.lFansUid = inputStream.read(this.lFansUid, 1, false);
    this.lBadgeId = inputStream.read(this.lBadgeId, 2, false);
    this.iVFlag = inputStream.read(this.iVFlag, 3, false);
    this.iEffectiveDay = inputStream.read(this.iEffectiveDay, 4, false);
  }
  
  public void writeTo(JceOutputStream outputStream)
  {
    // Only the nested struct is null-checked; the longs and ints are primitives and are always
    // emitted under tags 1 to 4.
    if (this.tUserId != null) {
      outputStream.write(this.tUserId, 0);
    }
    outputStream.write(this.lFansUid, 1);
    outputStream.write(this.lBadgeId, 2);
    outputStream.write(this.iVFlag, 3);
    outputStream.write(this.iEffectiveDay, 4);
  }
  
  public void writeToParcel(Parcel parcel, int flags)
  {
    JceOutputStream outputStream = new JceOutputStream();
    writeTo(outputStream);
    parcel.writeByteArray(outputStream.toByteArray());
  }
}
