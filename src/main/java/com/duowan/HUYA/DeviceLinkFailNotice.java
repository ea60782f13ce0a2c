/*
 * Encodes a link-failure notice for a user and guid as a JCE struct, with lUid at tag 0, sGuid at
 * tag 1, sErrorMessage at tag 2 and iSendToMain at tag 3. Here the text field comes before the
 * number, the reverse of the link-break notice. Both constructors and readFrom set fields only
 * through the setters. writeTo and readFrom must agree on these tag numbers.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class DeviceLinkFailNotice
  extends JceStruct
  implements Cloneable
{
  public int iSendToMain = 0;
  public long lUid = 0L;
  public String sErrorMessage = "";
  public String sGuid = "";
  
  /**
   * Re-applies the field initialisers through the setters, leaving lUid and iSendToMain at 0 and
   * both strings empty.
   */
  public DeviceLinkFailNotice()
  {
    setLUid(this.lUid);
    setSGuid(this.sGuid);
    setSErrorMessage(this.sErrorMessage);
    setISendToMain(this.iSendToMain);
  }
  
  /**
   * Parameter order matches tag order, with sErrorMessage before iSendToMain.
   */
  public DeviceLinkFailNotice(long lUid, String sGuid, String sErrorMessage, int iSendToMain)
  {
    setLUid(lUid);
    setSGuid(sGuid);
    setSErrorMessage(sErrorMessage);
    setISendToMain(iSendToMain);
  }
  
  public String className()
  {
    return "HUYA.DeviceLinkFailNotice";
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
    displayer.display(this.sErrorMessage, "sErrorMessage");
    displayer.display(this.iSendToMain, "iSendToMain");
  }
  
  public boolean equals(Object o)
  {
    if (this == o) {
      return true;
    }
    if ((o == null) || (getClass() != o.getClass())) {
      return false;
    }
    DeviceLinkFailNotice notice = (DeviceLinkFailNotice)o;
    return (JceUtil.equals(this.lUid, notice.lUid)) && (JceUtil.equals(this.sGuid, notice.sGuid)) && (JceUtil.equals(this.sErrorMessage, notice.sErrorMessage)) && (JceUtil.equals(this.iSendToMain, notice.iSendToMain));
  }
  
  public String fullClassName()
  {
    return "com.duowan.HUYA.DeviceLinkFailNotice";
  }
  
  public int getISendToMain()
  {
    return this.iSendToMain;
  }
  
  public long getLUid()
  {
    return this.lUid;
  }
  
  public String getSErrorMessage()
  {
    return this.sErrorMessage;
  }
  
  public String getSGuid()
  {
    return this.sGuid;
  }
  
  /**
   * Hashes the four fields that equals compares, in tag order.
   */
  public int hashCode()
  {
    return Arrays.hashCode(new int[] { JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.sGuid), JceUtil.hashCode(this.sErrorMessage), JceUtil.hashCode(this.iSendToMain) });
  }
  
  /**
   * Reads tags 0 to 3 as optional fields, in the same order writeTo writes them. The numeric reads
   * pass the current value as an argument.
   */
  public void readFrom(JceInputStream stream)
  {
    setLUid(stream.read(this.lUid, 0, false));
    setSGuid(stream.readString(1, false));
    setSErrorMessage(stream.readString(2, false));
    setISendToMain(stream.read(this.iSendToMain, 3, false));
  }
  
  public void setISendToMain(int iSendToMain)
  {
    this.iSendToMain = iSendToMain;
  }
  
  public void setLUid(long lUid)
  {
    this.lUid = lUid;
  }
  
  public void setSErrorMessage(String sErrorMessage)
  {
    this.sErrorMessage = sErrorMessage;
  }
  
  public void setSGuid(String sGuid)
  {
    this.sGuid = sGuid;
  }
  
  /**
   * lUid and iSendToMain are always written. A null sGuid or sErrorMessage leaves out tag 1 or tag
   * 2, so a notice with both strings null encodes only tags 0 and 3.
   */
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.lUid, 0);
    if (this.sGuid != null) {
      stream.write(this.sGuid, 1);
    }
    if (this.sErrorMessage != null) {
      stream.write(this.sErrorMessage, 2);
    }
    stream.write(this.iSendToMain, 3);
  }
}
