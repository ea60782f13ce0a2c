/*
 * Wraps a single PresenterGrowItem as a response struct under JCE tag 0, encoded with writeTo and
 * decoded with readFrom. The static cache_tGrowItem is shared by all instances, created on the
 * first decode and handed to the stream as the template for reading the nested item. equals and
 * hashCode depend on that one field only.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class PrensenterGrowRankRsp extends JceStruct
  implements Cloneable
{
  // Template instance passed to the stream when decoding the nested struct
  static PresenterGrowItem cache_tGrowItem;
  public PresenterGrowItem tGrowItem;

  public PrensenterGrowRankRsp()
  {
    this.tGrowItem = null;
    setTGrowItem(this.tGrowItem);
  }

  public PrensenterGrowRankRsp(PresenterGrowItem growItem)
  {
    this.tGrowItem = null;
    setTGrowItem(growItem);
  }

  public String className()
  {
    return "HUYA.PrensenterGrowRankRsp";
  }

  /**
   * Object.clone copies fields one by one, so the copy shares the same tGrowItem object rather
   * than getting a new one; the catch should not run because the class implements Cloneable.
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
    new JceDisplayer(builder, level).display(this.tGrowItem, "tGrowItem");
  }

  public boolean equals(Object o)
  {
    boolean result;
    if (this == o)
      result = true;
    else if ((o != null) && (getClass() == o.getClass()))
      result = JceUtil.equals(this.tGrowItem, ((PrensenterGrowRankRsp)o).tGrowItem);
    else
      result = false;
    return result;
  }

  public String fullClassName()
  {
    return "com.duowan.HUYA.PrensenterGrowRankRsp";
  }

  public PresenterGrowItem getTGrowItem()
  {
    return this.tGrowItem;
  }

  public int hashCode()
  {
    int[] hashes = new int[1];
    hashes[0] = JceUtil.hashCode(this.tGrowItem);
    return Arrays.hashCode(hashes);
  }

  public void readFrom(JceInputStream stream)
  {
    if (cache_tGrowItem == null)
      cache_tGrowItem = new PresenterGrowItem();
    setTGrowItem((PresenterGrowItem)stream.read(cache_tGrowItem, 0, false));
  }

  public void setTGrowItem(PresenterGrowItem tGrowItem)
  {
    this.tGrowItem = tGrowItem;
  }

  public void writeTo(JceOutputStream stream)
  {
    // With a null item nothing at all is written, so the encoded struct is empty.
    if (this.tGrowItem != null)
      stream.write(this.tGrowItem, 0);
  }
}
