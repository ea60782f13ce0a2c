/*
 * Wraps an optional list of string group ids in a Jce struct with one field at tag 0. writeTo
 * skips the field when the list is null, and readFrom decodes it as optional using a shared static
 * prototype that fixes the element type. Equality and hashing look only at the list.
 */
package com.dallevex.hysignal.jce;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class WSExitP2PAck
  extends JceStruct
  implements Cloneable
{
  /**
   * Built once on first read and shared by every instance; the single empty string tells the
   * stream the list holds strings.
   */
  static ArrayList<String> cache_vGroupId;
  public ArrayList<String> vGroupId = null;
  
  public WSExitP2PAck()
  {
    setVGroupId(null);
  }
  
  public WSExitP2PAck(ArrayList<String> groupIds)
  {
    setVGroupId(groupIds);
  }
  
  public String className()
  {
    return "HUYA.WSExitP2PAck";
  }
  
  public Object clone()
  {
    try
    {
      Object copy = super.clone();
      return copy;
    }
    catch (CloneNotSupportedException e) {}
    // Returned only when the superclass clone throws CloneNotSupportedException.
    return null;
  }
  
  public void display(StringBuilder builder, int level)
  {
    new JceDisplayer(builder, level).display(this.vGroupId, "vGroupId");
  }
  
  public boolean equals(Object o)
  {
    if (this == o) {
      return true;
    }
    if ((o != null) && (getClass() == o.getClass()))
    {
      WSExitP2PAck other = (WSExitP2PAck)o;
      return JceUtil.equals(this.vGroupId, other.vGroupId);
    }
    return false;
  }
  
  public String fullClassName()
  {
    return "com.duowan.HUYA.WSExitP2PAck";
  }
  
  public ArrayList<String> getVGroupId()
  {
    return this.vGroupId;
  }
  
  public int hashCode()
  {
    // With a list hash of 2 the result is 31 + 2 = 33.
    return Arrays.hashCode(new int[] { JceUtil.hashCode(this.vGroupId) });
  }
  
  public void readFrom(JceInputStream stream)
  {
    if (cache_vGroupId == null)
    {
      cache_vGroupId = new ArrayList();
      cache_vGroupId.add("");
    }
    // Passing false lets a message without tag 0 decode without error.
    setVGroupId((ArrayList)stream.read(cache_vGroupId, 0, false));
  }
  
  public void setVGroupId(ArrayList<String> groupIds)
  {
    this.vGroupId = groupIds;
  }
  
  public void writeTo(JceOutputStream stream)
  {
    // A null list is left out entirely, so tag 0 is absent from the output.
    if (this.vGroupId != null) {
      stream.write(this.vGroupId, 0);
    }
  }
}
