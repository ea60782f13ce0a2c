/*
 * Holds a sub-channel id and its attendee count as two longs and encodes them as JCE tags 0 and 1.
 * InterveneCountRsp keeps a list of these, and its readFrom uses a default instance of this class
 * as the element type for that list.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class InterveneCountInfo extends JceStruct implements Cloneable {
   public long lAttendeeCount;
   public long lSubChannelId;

   public String className() {
      return "HUYA.InterveneCountInfo";
   }

   public String fullClassName() {
      return "com.duowan.HUYA.InterveneCountInfo";
   }

   /**
    * Both longs start at 0; the setters reassign those zeros.
    */
   public InterveneCountInfo() {
      this.lSubChannelId = 0L;
      this.lAttendeeCount = 0L;
      this.setLSubChannelId(this.lSubChannelId);
      this.setLAttendeeCount(this.lAttendeeCount);
   }

   /**
    * Argument order matches the tags: lSubChannelId is tag 0 and lAttendeeCount is tag 1, although
    * the fields are declared the other way round.
    */
   public InterveneCountInfo(long lSubChannelId, long lAttendeeCount) {
      this.lSubChannelId = 0L;
      this.lAttendeeCount = 0L;
      this.setLSubChannelId(lSubChannelId);
      this.setLAttendeeCount(lAttendeeCount);
   }

   public long getLSubChannelId() {
      return this.lSubChannelId;
   }

   public void setLSubChannelId(long lSubChannelId) {
      this.lSubChannelId = lSubChannelId;
   }

   public long getLAttendeeCount() {
      return this.lAttendeeCount;
   }

   public void setLAttendeeCount(long lAttendeeCount) {
      this.lAttendeeCount = lAttendeeCount;
   }

   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (o == null) {
         return false;
      } else if (this.getClass() != o.getClass()) {
         return false;
      } else {
         InterveneCountInfo other = (InterveneCountInfo)o;
         // The attendee counts are compared only once the sub-channel ids are equal.
         return !JceUtil.equals(this.lSubChannelId, other.lSubChannelId) ? false : JceUtil.equals(this.lAttendeeCount, other.lAttendeeCount);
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
    * Because the class implements Cloneable, super.clone should not throw; a null result could
    * only come from the catch branch.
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
    * Both values are written on every call, zeros included, since primitives have no null to skip.
    */
   public void writeTo(JceOutputStream stream) {
      stream.write(this.lSubChannelId, 0);
      stream.write(this.lAttendeeCount, 1);
   }

   public void readFrom(JceInputStream stream) {
      // Each read passes the current field value as its default, so a missing tag leaves that
      // field as it was.
      this.setLSubChannelId(stream.read(this.lSubChannelId, 0, false));
      this.setLAttendeeCount(stream.read(this.lAttendeeCount, 1, false));
   }

   public void display(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.display(this.lSubChannelId, "lSubChannelId");
      displayer.display(this.lAttendeeCount, "lAttendeeCount");
   }
}
