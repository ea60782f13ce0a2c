/*
 * Describes one presenter entry in a growth ranking: id, nested grow info, nickname, face image
 * URL, live state, action string, room id, level and light-up value, each bound to a JCE tag from
 * 0 to 8. readFrom decodes the tags in ascending order and writeTo emits them in the same order,
 * so a new field needs a new tag in both methods and in display, equals and hashCode. Strings
 * start empty rather than null, so a default item writes every tag except the null tGrowInfo under
 * tag 1.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class PresenterGrowItem extends JceStruct
  implements Cloneable
{
  // Template instance passed to the stream when decoding the nested struct
  static PresenterGrowInfo cache_tGrowInfo;
  public long lPid;
  public int iLevel;
  public int iLightUp;
  public int iLiveState;
  public int iRoomId;
  public String sAction;
  public String sFaceURL;
  public String sNickname;
  public PresenterGrowInfo tGrowInfo;

  /**
   * Assigns each field directly and then passes it through its setter, leaving every string empty,
   * every number zero and tGrowInfo null.
   */
  public PresenterGrowItem()
  {
    this.lPid = 0L;
    this.tGrowInfo = null;
    this.sNickname = "";
    this.sFaceURL = "";
    this.iLiveState = 0;
    this.sAction = "";
    this.iRoomId = 0;
    this.iLevel = 0;
    this.iLightUp = 0;
    setLPid(this.lPid);
    setTGrowInfo(this.tGrowInfo);
    setSNickname(this.sNickname);
    setSFaceURL(this.sFaceURL);
    setILiveState(this.iLiveState);
    setSAction(this.sAction);
    setIRoomId(this.iRoomId);
    setILevel(this.iLevel);
    setILightUp(this.iLightUp);
  }

  /**
   * Sets the fields to the no-argument defaults first, then overwrites all nine with the
   * arguments; a null string argument is stored as null and later skipped by writeTo.
   */
  public PresenterGrowItem(long pid, PresenterGrowInfo growInfo, String nickname, String faceUrl, int liveState, String action, int roomId, int level, int lightUp)
  {
    this.lPid = 0L;
    this.tGrowInfo = null;
    this.sNickname = "";
    this.sFaceURL = "";
    this.iLiveState = 0;
    this.sAction = "";
    this.iRoomId = 0;
    this.iLevel = 0;
    this.iLightUp = 0;
    setLPid(pid);
    setTGrowInfo(growInfo);
    setSNickname(nickname);
    setSFaceURL(faceUrl);
    setILiveState(liveState);
    setSAction(action);
    setIRoomId(roomId);
    setILevel(level);
    setILightUp(lightUp);
  }

  public String className()
  {
    return "HUYA.PresenterGrowItem";
  }

  /**
   * Shallow copy: the clone shares tGrowInfo with the source, and since strings are immutable only
   * changes to the nested info show up in both objects.
   */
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
    displayer.display(this.lPid, "lPid");
    displayer.display(this.tGrowInfo, "tGrowInfo");
    displayer.display(this.sNickname, "sNickname");
    displayer.display(this.sFaceURL, "sFaceURL");
    displayer.display(this.iLiveState, "iLiveState");
    displayer.display(this.sAction, "sAction");
    displayer.display(this.iRoomId, "iRoomId");
    displayer.display(this.iLevel, "iLevel");
    displayer.display(this.iLightUp, "iLightUp");
  }

  /**
   * A difference in any one of the nine fields makes the result false; because getClass is
   * compared rather than using instanceof, a subclass instance never equals a PresenterGrowItem.
   */
  public boolean equals(Object o)
  {
    boolean result = true;
    if (this != o)
    {
      if ((o != null) && (getClass() == o.getClass()))
      {
        PresenterGrowItem other = (PresenterGrowItem)o;
        if ((!JceUtil.equals(this.lPid, other.lPid)) || (!JceUtil.equals(this.tGrowInfo, other.tGrowInfo)) || (!JceUtil.equals(this.sNickname, other.sNickname)) || (!JceUtil.equals(this.sFaceURL, other.sFaceURL)) || (!JceUtil.equals(this.iLiveState, other.iLiveState)) || (!JceUtil.equals(this.sAction, other.sAction)) || (!JceUtil.equals(this.iRoomId, other.iRoomId)) || (!JceUtil.equals(this.iLevel, other.iLevel)) || (!JceUtil.equals(this.iLightUp, other.iLightUp)))
          result = false;
      }
      else
        result = false;
    }
    return result;
  }

  public String fullClassName()
  {
    return "com.duowan.HUYA.PresenterGrowItem";
  }

  public int getILevel()
  {
    return this.iLevel;
  }

  public int getILightUp()
  {
    return this.iLightUp;
  }

  public int getILiveState()
  {
    return this.iLiveState;
  }

  public int getIRoomId()
  {
    return this.iRoomId;
  }

  public long getLPid()
  {
    return this.lPid;
  }

  public String getSAction()
  {
    return this.sAction;
  }

  public String getSFaceURL()
  {
    return this.sFaceURL;
  }

  public String getSNickname()
  {
    return this.sNickname;
  }

  public PresenterGrowInfo getTGrowInfo()
  {
    return this.tGrowInfo;
  }

  /**
   * Each slot holds one field's hash in tag order, and Arrays.hashCode folds them as 31*acc + h
   * starting from 1, so reordering the slots changes every hash value.
   */
  public int hashCode()
  {
    int[] hashes = new int[9];
    hashes[0] = JceUtil.hashCode(this.lPid);
    hashes[1] = JceUtil.hashCode(this.tGrowInfo);
    hashes[2] = JceUtil.hashCode(this.sNickname);
    hashes[3] = JceUtil.hashCode(this.sFaceURL);
    hashes[4] = JceUtil.hashCode(this.iLiveState);
    hashes[5] = JceUtil.hashCode(this.sAction);
    hashes[6] = JceUtil.hashCode(this.iRoomId);
    hashes[7] = JceUtil.hashCode(this.iLevel);
    hashes[8] = JceUtil.hashCode(this.iLightUp);
    return Arrays.hashCode(hashes);
  }

  /**
   * Every field is read with the required flag false, so a missing tag does not fail the decode;
   * each numeric read is given the field's current value as its default.
   */
  public void readFrom(JceInputStream stream)
  {
    setLPid(stream.read(this.lPid, 0, false));
    // The template is made once and then reused by every later decode of any PresenterGrowItem.
    if (cache_tGrowInfo == null)
      cache_tGrowInfo = new PresenterGrowInfo();
    setTGrowInfo((PresenterGrowInfo)stream.read(cache_tGrowInfo, 1, false));
    setSNickname(stream.readString(2, false));
    setSFaceURL(stream.readString(3, false));
    setILiveState(stream.read(this.iLiveState, 4, false));
    setSAction(stream.readString(5, false));
    setIRoomId(stream.read(this.iRoomId, 6, false));
    setILevel(stream.read(this.iLevel, 7, false));
    setILightUp(stream.read(this.iLightUp, 8, false));
  }

  public void setILevel(int iLevel)
  {
    this.iLevel = iLevel;
  }

  public void setILightUp(int iLightUp)
  {
    this.iLightUp = iLightUp;
  }

  public void setILiveState(int iLiveState)
  {
    this.iLiveState = iLiveState;
  }

  public void setIRoomId(int iRoomId)
  {
    this.iRoomId = iRoomId;
  }

  public void setLPid(long lPid)
  {
    this.lPid = lPid;
  }

  public void setSAction(String sAction)
  {
    this.sAction = sAction;
  }

  public void setSFaceURL(String sFaceURL)
  {
    this.sFaceURL = sFaceURL;
  }

  public void setSNickname(String sNickname)
  {
    this.sNickname = sNickname;
  }

  public void setTGrowInfo(PresenterGrowInfo tGrowInfo)
  {
    this.tGrowInfo = tGrowInfo;
  }

  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.lPid, 0);
    // tGrowInfo and the three strings are written only when non-null, while the five numeric
    // fields are always written, zero included, so tags 0, 4, 6, 7 and 8 are present in every
    // encoding.
    if (this.tGrowInfo != null)
      stream.write(this.tGrowInfo, 1);
    if (this.sNickname != null)
      stream.write(this.sNickname, 2);
    if (this.sFaceURL != null)
      stream.write(this.sFaceURL, 3);
    stream.write(this.iLiveState, 4);
    if (this.sAction != null)
      stream.write(this.sAction, 5);
    stream.write(this.iRoomId, 6);
    stream.write(this.iLevel, 7);
    stream.write(this.iLightUp, 8);
  }
}
