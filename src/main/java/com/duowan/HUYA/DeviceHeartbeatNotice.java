/*
 * Holds a heartbeat notice of a user id and a guid and encodes it as a JCE struct, with lUid under
 * tag 0 and sGuid under tag 1. Both constructors and readFrom set the fields through the setters.
 * equals, hashCode and display cover the same two fields.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class DeviceHeartbeatNotice
  extends JceStruct
  implements Cloneable
{
  public long lUid = 0L;
  public String sGuid = "";
  
  /**
   * Passes the field initialisers back through the setters, leaving lUid at 0 and sGuid empty.
   */
  public DeviceHeartbeatNotice()
  {
    setLUid(this.lUid);
    setSGuid(this.sGuid);
  }
  
  public DeviceHeartbeatNotice(long lUid, String sGuid)
  {
    setLUid(lUid);
    setSGuid(sGuid);
  }
  
  public String className()
  {
    return "HUYA.DeviceHeartbeatNotice";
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
    DeviceHeartbeatNotice notice = (DeviceHeartbeatNotice)o;
    return (JceUtil.equals(this.lUid, notice.lUid)) && (JceUtil.equals(this.sGuid, notice.sGuid));
  }
  
  public String fullClassName()
  {
    return "com.duowan.HUYA.DeviceHeartbeatNotice";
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
   * The tag numbers must match writeTo. The current lUid is handed to the stream along with a
   * required flag of false.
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
   * A null sGuid is left out, so only tag 0 reaches the stream.
   */
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.lUid, 0);
    if (this.sGuid != null) {
      stream.write(this.sGuid, 1);
    }
  }
}
