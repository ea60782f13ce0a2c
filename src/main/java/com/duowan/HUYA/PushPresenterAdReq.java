/*
 * Carries a request made of a user identity (tag 0), a nested ad verification request (tag 1) and
 * a 64-bit time (tag 2), and moves it both over JCE streams and through Android Parcels.
 * writeToParcel encodes the struct with writeTo and stores the result as one byte array. CREATOR
 * reads that array back, wraps it in a JceInputStream and fills a fresh instance through readFrom,
 * so parcel round trips depend on writeTo and readFrom agreeing on tags. The two static cache
 * fields serve as decode templates and are created on first use.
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

public class PushPresenterAdReq extends JceStruct
  implements Parcelable, Cloneable
{
  // Parcels carry the JCE-encoded bytes of the struct
  public static final Parcelable.Creator<PushPresenterAdReq> CREATOR = new Parcelable.Creator()
  {
    public PushPresenterAdReq createFromParcel(Parcel parcel)
    {
      return parseParcel(parcel);
    }

    public PushPresenterAdReq[] newArray(int size)
    {
      return new PushPresenterAdReq[size];
    }

    // Expects the parcel's next item to be the single byte array written by writeToParcel;
    // readFrom then assigns each field of the new instance through its setter.
    public PushPresenterAdReq parseParcel(Parcel parcel)
    {
      byte[] bytes = parcel.createByteArray();
      JceInputStream stream = new JceInputStream();
      stream.warp(bytes);
      PushPresenterAdReq req = new PushPresenterAdReq();
      req.readFrom(stream);
      return req;
    }
  };
  /**
   * Shared decode templates for the two nested structs, created lazily by readFrom and kept for
   * the life of the class.
   */
  static UserId cache_tId;
  static VerifyAdReq cache_tVerify;
  public long lTime;
  public UserId tId;
  public VerifyAdReq tVerify;

  public PushPresenterAdReq()
  {
    this.tId = null;
    this.tVerify = null;
    this.lTime = 0L;
    setTId(this.tId);
    setTVerify(this.tVerify);
    setLTime(this.lTime);
  }

  public PushPresenterAdReq(UserId userId, VerifyAdReq verify, long time)
  {
    this.tId = null;
    this.tVerify = null;
    this.lTime = 0L;
    setTId(userId);
    setTVerify(verify);
    setLTime(time);
  }

  public String className()
  {
    return "HUYA.PushPresenterAdReq";
  }

  public Object clone()
  {
    Object copy = null;
    try
    {
      copy = super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      assert (false);
    }
    return copy;
  }

  /**
   * Zero tells Android the parcel holds no file descriptors, which fits because only a byte array
   * is written.
   */
  public int describeContents()
  {
    return 0;
  }

  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.tId, "tId");
    displayer.display(this.tVerify, "tVerify");
    displayer.display(this.lTime, "lTime");
  }

  public boolean equals(Object o)
  {
    boolean result = true;
    if (this != o)
    {
      if ((o != null) && (getClass() == o.getClass()))
      {
        PushPresenterAdReq other = (PushPresenterAdReq)o;
        if ((!JceUtil.equals(this.tId, other.tId)) || (!JceUtil.equals(this.tVerify, other.tVerify)) || (!JceUtil.equals(this.lTime, other.lTime)))
          result = false;
      }
      else
        result = false;
    }
    return result;
  }

  public String fullClassName()
  {
    return "com.duowan.HUYA.PushPresenterAdReq";
  }

  public long getLTime()
  {
    return this.lTime;
  }

  public UserId getTId()
  {
    return this.tId;
  }

  public VerifyAdReq getTVerify()
  {
    return this.tVerify;
  }

  public int hashCode()
  {
    int[] hashes = new int[3];
    hashes[0] = JceUtil.hashCode(this.tId);
    hashes[1] = JceUtil.hashCode(this.tVerify);
    hashes[2] = JceUtil.hashCode(this.lTime);
    return Arrays.hashCode(hashes);
  }

  public void readFrom(JceInputStream stream)
  {
    if (cache_tId == null)
      cache_tId = new UserId();
    setTId((UserId)stream.read(cache_tId, 0, false));
    if (cache_tVerify == null)
      cache_tVerify = new VerifyAdReq();
    setTVerify((VerifyAdReq)stream.read(cache_tVerify, 1, false));
    setLTime(stream.read(this.lTime, 2, false));
  }

  public void setLTime(long lTime)
  {
    this.lTime = lTime;
  }

  public void setTId(UserId tId)
  {
    this.tId = tId;
  }

  public void setTVerify(VerifyAdReq tVerify)
  {
    this.tVerify = tVerify;
  }

  /**
   * Null nested structs are skipped, while lTime is always written.
   */
  public void writeTo(JceOutputStream stream)
  {
    if (this.tId != null)
      stream.write(this.tId, 0);
    if (this.tVerify != null)
      stream.write(this.tVerify, 1);
    stream.write(this.lTime, 2);
  }

  /**
   * flags is not consulted: the parcel content is the same JCE byte array in every case.
   */
  public void writeToParcel(Parcel parcel, int flags)
  {
    JceOutputStream stream = new JceOutputStream();
    writeTo(stream);
    parcel.writeByteArray(stream.toByteArray());
  }
}
