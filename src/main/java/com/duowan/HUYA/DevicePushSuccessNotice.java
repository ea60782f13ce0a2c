/*
 * Holds a push-success notice of a user id and a guid and encodes it as a JCE struct, with lUid
 * under tag 0 and sGuid under tag 1. Both constructors and readFrom set the fields through the
 * setters. equals, hashCode and display cover the same two fields.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class DevicePushSuccessNotice
  extends JceStruct
  implements Cloneable
{
  public long lUid = 0L;
  public String sGuid = "";
  
  /**
   * Re-applies the initial values through the setters, so lUid stays 0 and sGuid stays empty.
   */
  public DevicePushSuccessNotice()
  {
    setLUid(this.lUid);
    setSGuid(this.sGuid);
  }
  
  public DevicePushSuccessNotice(long lUid, String sGuid)
  {
    setLUid(lUid);
    setSGuid(sGuid);
  }
  
  public String className()
  {
    return "HUYA.DevicePushSuccessNotice";
  }
  
  /**
   * Returns null rather than throwing when super.clone raises CloneNotSupportedException.
   */
  public Object clone()
  {
    try
    {
      return super.clone();
    }
    catch (CloneNotSupportedException e) {}
    return null;
  }
  
  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.lUid, "lUid");
    displayer.display(this.sGuid, "sGuid");
  }
  
  public boolean equals(Object o)
  {
    if (this == o) {
      return true;
    }
    if ((o == null) || (getClass() != o.getClass())) {
      return false;
    }
    DevicePushSuccessNotice notice = (DevicePushSuccessNotice)o;
    return (JceUtil.equals(this.lUid, notice.lUid)) && (JceUtil.equals(this.sGuid, notice.sGuid));
  }
  
  public String fullClassName()
  {
    return "com.duowan.HUYA.DevicePushSuccessNotice";
  }
  
  public long getLUid()
  {
    return this.lUid;
  }
  
  public String getSGuid()
  {
    return this.sGuid;
  }
  
  public int hashCode()
  {
    return Arrays.hashCode(new int[] { JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.sGuid) });
  }
  
  /**
   * The tags must match writeTo. Both reads are marked not required, and the current lUid is
   * passed along with its tag.
   */
  public void readFrom(JceInputStream stream)
  {
    setLUid(stream.read(this.lUid, 0, false));
    setSGuid(stream.readString(1, false));
  }
  
  public void setLUid(long lUid)
  {
    this.lUid = lUid;
  }
  
  public void setSGuid(String sGuid)
  {
    this.sGuid = sGuid;
  }
  
  /**
   * lUid is always written. A null sGuid is skipped, leaving only tag 0 in the output.
   */
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.lUid, 0);
    if (this.sGuid != null) {
      stream.write(this.sGuid, 1);
    }
  }
}
