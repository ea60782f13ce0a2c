/*
 * Holds a request that pairs a user identity (tId, JCE tag 0) with a 64-bit lPid (tag 1), and
 * converts it to and from the JCE tagged binary form. writeTo and readFrom must use the same tag
 * numbers, or a struct encoded by one side will not decode on the other. display, equals and
 * hashCode walk the same two fields in the same order. The static cache_tId is shared by every
 * instance and is built lazily on the first decode.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class PrensenterGrowRankReq extends JceStruct
  implements Cloneable
{
  // Template instance passed to the stream when decoding the nested struct
  static UserId cache_tId;
  public long lPid;
  public UserId tId;

  public PrensenterGrowRankReq()
  {
    this.tId = null;
    this.lPid = 0L;
    setTId(this.tId);
    setLPid(this.lPid);
  }

  public PrensenterGrowRankReq(UserId userId, long pid)
  {
    this.tId = null;
    this.lPid = 0L;
    setTId(userId);
    setLPid(pid);
  }

  public String className()
  {
    return "HUYA.PrensenterGrowRankReq";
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

  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.tId, "tId");
    displayer.display(this.lPid, "lPid");
  }

  public boolean equals(Object o)
  {
    boolean result = true;
    if (this != o)
    {
      if ((o != null) && (getClass() == o.getClass()))
      {
        PrensenterGrowRankReq other = (PrensenterGrowRankReq)o;
        if ((!JceUtil.equals(this.tId, other.tId)) || (!JceUtil.equals(this.lPid, other.lPid)))
          result = false;
      }
      else
        result = false;
    }
    return result;
  }

  public String fullClassName()
  {
    return "com.duowan.HUYA.PrensenterGrowRankReq";
  }

  public long getLPid()
  {
    return this.lPid;
  }

  public UserId getTId()
  {
    return this.tId;
  }

  /**
   * Per Arrays.hashCode, two field hashes h0 and h1 give 961 + 31*h0 + h1, so requests with equal
   * fields get equal hashes, as equals requires.
   */
  public int hashCode()
  {
    int[] hashes = new int[2];
    hashes[0] = JceUtil.hashCode(this.tId);
    hashes[1] = JceUtil.hashCode(this.lPid);
    return Arrays.hashCode(hashes);
  }

  public void readFrom(JceInputStream stream)
  {
    if (cache_tId == null)
      cache_tId = new UserId();
    setTId((UserId)stream.read(cache_tId, 0, false));
    setLPid(stream.read(this.lPid, 1, false));
  }

  public void setLPid(long lPid)
  {
    this.lPid = lPid;
  }

  public void setTId(UserId tId)
  {
    this.tId = tId;
  }

  public void writeTo(JceOutputStream stream)
  {
    // A null tId is left out of the stream entirely, while lPid is always written, zero included.
    if (this.tId != null)
      stream.write(this.tId, 0);
    stream.write(this.lPid, 1);
  }
}
