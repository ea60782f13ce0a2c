/*
 * Carries a request for ban information: a BanRequestHeader from the HUYAUDB package under tag 0
 * and a 64-bit uid under tag 1. It is encoded and decoded over JCE streams with writeTo and
 * readFrom. It crosses Android Parcels as a single JCE-encoded byte array built by writeToParcel
 * and decoded by CREATOR. className and fullClassName report the HUYAUDB namespace, not the HUYA
 * package the class sits in.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.HUYAUDB.BanRequestHeader;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class QueryBanInfoReq extends JceStruct
  implements Parcelable, Cloneable
{
  // Parcels carry the JCE-encoded bytes of the struct
  public static final Parcelable.Creator<QueryBanInfoReq> CREATOR = new Parcelable.Creator()
  {
    public QueryBanInfoReq createFromParcel(Parcel parcel)
    {
      return parseParcel(parcel);
    }

    public QueryBanInfoReq[] newArray(int size)
    {
      return new QueryBanInfoReq[size];
    }

    public QueryBanInfoReq parseParcel(Parcel parcel)
    {
      byte[] bytes = parcel.createByteArray();
      JceInputStream stream = new JceInputStream();
      stream.warp(bytes);
      QueryBanInfoReq req = new QueryBanInfoReq();
      req.readFrom(stream);
      return req;
    }
  };
  /**
   * Decode template for header, created on the first readFrom and reused by all instances after
   * that.
   */
  static BanRequestHeader cache_header;
  public BanRequestHeader header;
  public long uid;

  public QueryBanInfoReq()
  {
    this.header = null;
    this.uid = 0L;
    setHeader(this.header);
    setUid(this.uid);
  }

  public QueryBanInfoReq(BanRequestHeader header, long uid)
  {
    this.header = null;
    this.uid = 0L;
    setHeader(header);
    setUid(uid);
  }

  public String className()
  {
    return "HUYAUDB.QueryBanInfoReq";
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

  public int describeContents()
  {
    return 0;
  }

  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.header, "header");
    displayer.display(this.uid, "uid");
  }

  /**
   * Two requests are equal only when they are of exactly the same class and both header and uid
   * match under JceUtil.equals.
   */
  public boolean equals(Object o)
  {
    boolean result = true;
    if (this != o)
    {
      if ((o != null) && (getClass() == o.getClass()))
      {
        QueryBanInfoReq other = (QueryBanInfoReq)o;
        if ((!JceUtil.equals(this.header, other.header)) || (!JceUtil.equals(this.uid, other.uid)))
          result = false;
      }
      else
        result = false;
    }
    return result;
  }

  public String fullClassName()
  {
    return "com.duowan.HUYAUDB.QueryBanInfoReq";
  }

  public BanRequestHeader getHeader()
  {
    return this.header;
  }

  public long getUid()
  {
    return this.uid;
  }

  public int hashCode()
  {
    int[] hashes = new int[2];
    hashes[0] = JceUtil.hashCode(this.header);
    hashes[1] = JceUtil.hashCode(this.uid);
    return Arrays.hashCode(hashes);
  }

  /**
   * The header template must exist before the read because the stream is given it to decode tag 0;
   * uid follows at tag 1.
   */
  public void readFrom(JceInputStream stream)
  {
    if (cache_header == null)
      cache_header = new BanRequestHeader();
    setHeader((BanRequestHeader)stream.read(cache_header, 0, false));
    setUid(stream.read(this.uid, 1, false));
  }

  public void setHeader(BanRequestHeader header)
  {
    this.header = header;
  }

  public void setUid(long uid)
  {
    this.uid = uid;
  }

  /**
   * A null header is omitted, which leaves only tag 1 in the output.
   */
  public void writeTo(JceOutputStream stream)
  {
    if (this.header != null)
      stream.write(this.header, 0);
    stream.write(this.uid, 1);
  }

  /**
   * The whole struct becomes one byte array, which createFromParcel expects as the parcel's next
   * item.
   */
  public void writeToParcel(Parcel parcel, int flags)
  {
    JceOutputStream stream = new JceOutputStream();
    writeTo(stream);
    parcel.writeByteArray(stream.toByteArray());
  }
}
