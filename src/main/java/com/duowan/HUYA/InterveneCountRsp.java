/*
 * Carries a channel id, a timestamp, an expire value and a list of InterveneCountInfo entries,
 * encoded as JCE tags 0 to 3. writeTo and readFrom walk the same tags in the same order. On write,
 * the list is skipped when it is null. On read, the list is decoded through a shared one-element
 * prototype list, which tells the stream to decode each element as InterveneCountInfo.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class InterveneCountRsp extends JceStruct implements Cloneable {
   /**
    * A static prototype shared by all instances; only readFrom creates and uses it.
    */
   static ArrayList<InterveneCountInfo> cache_vCountInfos;
   public long lChannelId;
   public long lTimeStamp;
   public int iExpire;
   public ArrayList<InterveneCountInfo> vCountInfos;

   public String className() {
      return "HUYA.InterveneCountRsp";
   }

   public String fullClassName() {
      return "com.duowan.HUYA.InterveneCountRsp";
   }

   /**
    * The numbers start at 0 and the list at null, so a fresh instance written out carries no tag
    * 3.
    */
   public InterveneCountRsp() {
      this.lTimeStamp = 0L;
      this.iExpire = 0;
      this.lChannelId = 0L;
      this.vCountInfos = null;
      this.setLTimeStamp(this.lTimeStamp);
      this.setIExpire(this.iExpire);
      this.setLChannelId(this.lChannelId);
      this.setVCountInfos(this.vCountInfos);
   }

   /**
    * Parameter order is the tag order (lTimeStamp 0, iExpire 1, lChannelId 2, vCountInfos 3), not
    * the order in which the fields are declared.
    */
   public InterveneCountRsp(long lTimeStamp, int iExpire, long lChannelId, ArrayList<InterveneCountInfo> vCountInfos) {
      this.lTimeStamp = 0L;
      this.iExpire = 0;
      this.lChannelId = 0L;
      this.vCountInfos = null;
      this.setLTimeStamp(lTimeStamp);
      this.setIExpire(iExpire);
      this.setLChannelId(lChannelId);
      this.setVCountInfos(vCountInfos);
   }

   public long getLTimeStamp() {
      return this.lTimeStamp;
   }

   public void setLTimeStamp(long lTimeStamp) {
      this.lTimeStamp = lTimeStamp;
   }

   public int getIExpire() {
      return this.iExpire;
   }

   public void setIExpire(int iExpire) {
      this.iExpire = iExpire;
   }

   public long getLChannelId() {
      return this.lChannelId;
   }

   public void setLChannelId(long lChannelId) {
      this.lChannelId = lChannelId;
   }

   public ArrayList<InterveneCountInfo> getVCountInfos() {
      return this.vCountInfos;
   }

   public void setVCountInfos(ArrayList<InterveneCountInfo> vCountInfos) {
      this.vCountInfos = vCountInfos;
   }

   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (o == null) {
         return false;
      } else if (this.getClass() != o.getClass()) {
         return false;
      } else {
         InterveneCountRsp other = (InterveneCountRsp)o;
         // Compares the three numbers first and the list last, all through JceUtil.equals, and
         // stops at the first mismatch.
         return !JceUtil.equals(this.lTimeStamp, other.lTimeStamp) ? false : (!JceUtil.equals(this.iExpire, other.iExpire) ? false : (!JceUtil.equals(this.lChannelId, other.lChannelId) ? false : JceUtil.equals(this.vCountInfos, other.vCountInfos)));
      }
   }

   public int hashCode() {
      try {
         throw new Exception("Need define key first!");
      } catch (Exception e) {
         e.printStackTrace();
         return 0;
      }
   }

   /**
    * The class implements Cloneable, so the catch branch is not expected to run; if it did, the
    * method would return null.
    */
   public Object clone() {
      Object cloned = null;

      try {
         cloned = super.clone();
      } catch (CloneNotSupportedException e) {
         assert false;
      }

      return cloned;
   }

   /**
    * lTimeStamp, iExpire and lChannelId are written even when 0; only the list is conditional.
    */
   public void writeTo(JceOutputStream stream) {
      stream.write(this.lTimeStamp, 0);
      stream.write(this.iExpire, 1);
      stream.write(this.lChannelId, 2);
      if (this.vCountInfos != null) {
         stream.write(this.vCountInfos, 3);
      }

   }

   public void readFrom(JceInputStream stream) {
      // Each numeric read passes the current value as its default, so a missing tag keeps what the
      // instance already held.
      this.setLTimeStamp(stream.read(this.lTimeStamp, 0, false));
      this.setIExpire(stream.read(this.iExpire, 1, false));
      this.setLChannelId(stream.read(this.lChannelId, 2, false));
      // The single default InterveneCountInfo in this list gives the stream the element type for
      // tag 3; the list is built only on the first decode.
      if (cache_vCountInfos == null) {
         cache_vCountInfos = new ArrayList();
         InterveneCountInfo info = new InterveneCountInfo();
         cache_vCountInfos.add(info);
      }

      // The decoded list replaces vCountInfos whole; nothing is merged into the previous list.
      this.setVCountInfos((ArrayList)stream.read(cache_vCountInfos, 3, false));
   }

   /**
    * Fields are printed in tag order at the given indent level.
    */
   public void display(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.display(this.lTimeStamp, "lTimeStamp");
      displayer.display(this.iExpire, "iExpire");
      displayer.display(this.lChannelId, "lChannelId");
      displayer.display(this.vCountInfos, "vCountInfos");
   }
}
