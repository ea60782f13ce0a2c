/*
 * Encodes a link-break notice for a user and guid as a JCE struct, with lUid at tag 0, sGuid at
 * tag 1, iSendToMain at tag 2 and sMessage at tag 3. Both constructors and readFrom assign every
 * field through its setter, so any change to a setter also affects decoding. writeTo and readFrom
 * must keep the same tag numbers. equals, hashCode and display work on the same four fields.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class DeviceLinkBreakNotice
  extends JceStruct
  implements Cloneable
{
  public int iSendToMain = 0;
  public long lUid = 0L;
  public String sGuid = "";
  public String sMessage = "";
  
  /**
   * Runs each initial value through its setter, giving lUid 0, iSendToMain 0 and empty strings.
   */
  public DeviceLinkBreakNotice()
  {
    setLUid(this.lUid);
    setSGuid(this.sGuid);
    setISendToMain(this.iSendToMain);
    setSMessage(this.sMessage);
  }
  
  /**
   * Parameter order follows tag order, so iSendToMain comes before sMessage.
   */
  public DeviceLinkBreakNotice(long lUid, String sGuid, int iSendToMain, String sMessage)
  {
    setLUid(lUid);
    setSGuid(sGuid);
    setISendToMain(iSendToMain);
    setSMessage(sMessage);
  }
  
  public String className()
  {
    return "HUYA.DeviceLinkBreakNotice";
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
    displayer.display(this.iSendToMain, "iSendToMain");
    displayer.display(this.sMessage, "sMessage");
  }
  
  public boolean equals(Object o)
  {
    if (this == o) {
      return true;
    }
    if ((o == null) || (getClass() != o.getClass())) {
      return false;
    }
    DeviceLinkBreakNotice notice = (DeviceLinkBreakNotice)o;
    return (JceUtil.equals(this.lUid, notice.lUid)) && (JceUtil.equals(this.sGuid, notice.sGuid)) && (JceUtil.equals(this.iSendToMain, notice.iSendToMain)) && (JceUtil.equals(this.sMessage, notice.sMessage));
  }
  
  public String fullClassName()
  {
    return "com.duowan.HUYA.DeviceLinkBreakNotice";
  }
  
  public int getISendToMain()
  {
    return this.iSendToMain;
  }
  
  public long getLUid()
  {
    return this.lUid;
  }
  
  public String getSGuid()
  {
    return this.sGuid;
  }
  
  public String getSMessage()
  {
    return this.sMessage;
  }
  
  /**
   * Combines the per-field hashes of the four fields that equals checks, in tag order.
   */
  public int hashCode()
  {
    return Arrays.hashCode(new int[] { JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.sGuid), JceUtil.hashCode(this.iSendToMain), JceUtil.hashCode(this.sMessage) });
  }
  
  /**
   * Reads tags 0 to 3 in the order writeTo emits them, each marked not required. The numeric reads
   * also take the current field value as an argument.
   */
  public void readFrom(JceInputStream stream)
  {
    setLUid(stream.read(this.lUid, 0, false));
    setSGuid(stream.readString(1, false));
    setISendToMain(stream.read(this.iSendToMain, 2, false));
    setSMessage(stream.readString(3, false));
  }
  
  public void setISendToMain(int iSendToMain)
  {
    this.iSendToMain = iSendToMain;
  }
  
  public void setLUid(long lUid)
  {
    this.lUid = lUid;
  }
  
  public void setSGuid(String sGuid)
  {
    this.sGuid = sGuid;
  }
  
  public void setSMessage(String sMessage)
  {
    this.sMessage = sMessage;
  }
  
  /**
   * Both numbers are always written, while a null sGuid or sMessage drops tag 1 or tag 3. For
   * example, with sMessage null only tags 0, 1 and 2 are produced.
   */
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.lUid, 0);
    if (this.sGuid != null) {
      stream.write(this.sGuid, 1);
    }
    stream.write(this.iSendToMain, 2);
    if (this.sMessage != null) {
      stream.write(this.sMessage, 3);
    }
  }
}
