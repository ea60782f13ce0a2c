/*
 * Encodes a link-success notice as a JCE struct holding a user id, a guid, a stream name, a nested
 * EncodeParam and a string-to-string map, on tags 0 to 4. readFrom decodes the nested struct and
 * the map by handing the stream static template objects, cache_tEncodeParam and cache_mpExtraData.
 * These are created on first use and shared by every instance. writeTo omits any null reference
 * field, and tEncodeParam and mpExtraData start out null, so a freshly built notice encodes only
 * tags 0 to 2.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class DeviceLinkSuccessNotice
  extends JceStruct
  implements Cloneable
{
  /**
   * Static templates used only by readFrom to tell the stream what type to decode at tags 3 and 4.
   * They are built lazily and are never written by writeTo.
   */
  static Map<String, String> cache_mpExtraData;
  static EncodeParam cache_tEncodeParam;
  public Map<String, String> mpExtraData = null;
  public long lUid = 0L;
  public String sGuid = "";
  public String sStreamName = "";
  public EncodeParam tEncodeParam = null;
  
  /**
   * tEncodeParam and mpExtraData stay null here, so writeTo skips tags 3 and 4 until they are set.
   */
  public DeviceLinkSuccessNotice()
  {
    setLUid(this.lUid);
    setSGuid(this.sGuid);
    setSStreamName(this.sStreamName);
    setTEncodeParam(this.tEncodeParam);
    setMpExtraData(this.mpExtraData);
  }
  
  /**
   * Stores the given EncodeParam and Map references as they are; this constructor does not copy
   * them.
   */
  public DeviceLinkSuccessNotice(long lUid, String sGuid, String sStreamName, EncodeParam tEncodeParam, Map<String, String> mpExtraData)
  {
    setLUid(lUid);
    setSGuid(sGuid);
    setSStreamName(sStreamName);
    setTEncodeParam(tEncodeParam);
    setMpExtraData(mpExtraData);
  }
  
  public String className()
  {
    return "HUYA.DeviceLinkSuccessNotice";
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
    displayer.display(this.sStreamName, "sStreamName");
    displayer.display(this.tEncodeParam, "tEncodeParam");
    displayer.display(this.mpExtraData, "mpExtraData");
  }
  
  public boolean equals(Object o)
  {
    if (this == o) {
      return true;
    }
    if ((o == null) || (getClass() != o.getClass())) {
      return false;
    }
    DeviceLinkSuccessNotice notice = (DeviceLinkSuccessNotice)o;
    return (JceUtil.equals(this.lUid, notice.lUid)) && (JceUtil.equals(this.sGuid, notice.sGuid)) && (JceUtil.equals(this.sStreamName, notice.sStreamName)) && (JceUtil.equals(this.tEncodeParam, notice.tEncodeParam)) && (JceUtil.equals(this.mpExtraData, notice.mpExtraData));
  }
  
  public String fullClassName()
  {
    return "com.duowan.HUYA.DeviceLinkSuccessNotice";
  }
  
  public long getLUid()
  {
    return this.lUid;
  }
  
  public Map<String, String> getMpExtraData()
  {
    return this.mpExtraData;
  }
  
  public String getSGuid()
  {
    return this.sGuid;
  }
  
  public String getSStreamName()
  {
    return this.sStreamName;
  }
  
  public EncodeParam getTEncodeParam()
  {
    return this.tEncodeParam;
  }
  
  /**
   * Includes the nested EncodeParam and the map through JceUtil.hashCode, matching the five fields
   * that equals compares.
   */
  public int hashCode()
  {
    return Arrays.hashCode(new int[] { JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.sGuid), JceUtil.hashCode(this.sStreamName), JceUtil.hashCode(this.tEncodeParam), JceUtil.hashCode(this.mpExtraData) });
  }
  
  /**
   * Decodes the tags in the same order that writeTo writes them, each marked not required.
   */
  public void readFrom(JceInputStream stream)
  {
    setLUid(stream.read(this.lUid, 0, false));
    setSGuid(stream.readString(1, false));
    setSStreamName(stream.readString(2, false));
    // Because the field is static, the template is made once and then reused by every later read
    // on any instance.
    if (cache_tEncodeParam == null) {
      cache_tEncodeParam = new EncodeParam();
    }
    // The template tells the stream which struct type sits at tag 3. Whatever the read returns is
    // stored as tEncodeParam.
    setTEncodeParam((EncodeParam)stream.read(cache_tEncodeParam, 3, false));
    // sample entry tells the reader the map's key and value types
    if (cache_mpExtraData == null)
    {
      cache_mpExtraData = new HashMap();
      cache_mpExtraData.put("", "");
    }
    // The value read at tag 4 is stored after an unchecked cast to Map.
    setMpExtraData((Map)stream.read(cache_mpExtraData, 4, false));
  }
  
  public void setLUid(long lUid)
  {
    this.lUid = lUid;
  }
  
  public void setMpExtraData(Map<String, String> mpExtraData)
  {
    this.mpExtraData = mpExtraData;
  }
  
  public void setSGuid(String sGuid)
  {
    this.sGuid = sGuid;
  }
  
  public void setSStreamName(String sStreamName)
  {
    this.sStreamName = sStreamName;
  }
  
  public void setTEncodeParam(EncodeParam tEncodeParam)
  {
    this.tEncodeParam = tEncodeParam;
  }
  
  /**
   * A null string, EncodeParam or map drops its tag entirely. Only lUid at tag 0 is always
   * present.
   */
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.lUid, 0);
    if (this.sGuid != null) {
      stream.write(this.sGuid, 1);
    }
    if (this.sStreamName != null) {
      stream.write(this.sStreamName, 2);
    }
    if (this.tEncodeParam != null) {
      stream.write(this.tEncodeParam, 3);
    }
    if (this.mpExtraData != null) {
      stream.write(this.mpExtraData, 4);
    }
  }
}
