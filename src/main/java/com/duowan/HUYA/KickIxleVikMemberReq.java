/*
 * Carries a user id struct, a kickee id and an IxleVikUserContext, encoded as JCE tags 0, 1 and 2.
 * It follows the same pattern as InviteIxleVikReq for struct fields: writeTo drops them when they
 * are null, and readFrom decodes them through static default instances built on first use.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class KickIxleVikMemberReq extends JceStruct implements Cloneable {
   /**
    * Static type prototypes, created lazily in readFrom and shared across instances.
    */
   static UserId cache_tId;
   static IxleVikUserContext cache_tContext;
   public UserId tId;
   public long lKickeePid;
   public IxleVikUserContext tContext;

   public String className() {
      return "HUYA.KickIxleVikMemberReq";
   }

   public String fullClassName() {
      return "com.duowan.HUYA.KickIxleVikMemberReq";
   }

   /**
    * The struct fields start null, so a fresh instance writes only tag 1.
    */
   public KickIxleVikMemberReq() {
      this.tId = null;
      this.lKickeePid = 0L;
      this.tContext = null;
      this.setTId(this.tId);
      this.setLKickeePid(this.lKickeePid);
      this.setTContext(this.tContext);
   }

   /**
    * Arguments are stored by reference as given; null structs are accepted and later skipped by
    * writeTo.
    */
   public KickIxleVikMemberReq(UserId tId, long lKickeePid, IxleVikUserContext tContext) {
      this.tId = null;
      this.lKickeePid = 0L;
      this.tContext = null;
      this.setTId(tId);
      this.setLKickeePid(lKickeePid);
      this.setTContext(tContext);
   }

   public UserId getTId() {
      return this.tId;
   }

   public void setTId(UserId tId) {
      this.tId = tId;
   }

   public long getLKickeePid() {
      return this.lKickeePid;
   }

   public void setLKickeePid(long lKickeePid) {
      this.lKickeePid = lKickeePid;
   }

   public IxleVikUserContext getTContext() {
      return this.tContext;
   }

   public void setTContext(IxleVikUserContext tContext) {
      this.tContext = tContext;
   }

   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (o == null) {
         return false;
      } else if (this.getClass() != o.getClass()) {
         return false;
      } else {
         KickIxleVikMemberReq other = (KickIxleVikMemberReq)o;
         // Compares tId, then the kickee id, then the context, all through JceUtil.equals.
         return !JceUtil.equals(this.tId, other.tId) ? false : (!JceUtil.equals(this.lKickeePid, other.lKickeePid) ? false : JceUtil.equals(this.tContext, other.tContext));
      }
   }

   public int hashCode() {
      // Hashes the same three fields that equals compares.
      return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lKickeePid), JceUtil.hashCode(this.tContext)});
   }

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
    * lKickeePid is written even when 0, while the struct tags are written only when set.
    */
   public void writeTo(JceOutputStream stream) {
      if (this.tId != null) {
         stream.write(this.tId, 0);
      }

      stream.write(this.lKickeePid, 1);
      if (this.tContext != null) {
         stream.write(this.tContext, 2);
      }

   }

   public void readFrom(JceInputStream stream) {
      // Built on the first decode; later decodes reuse the same instance.
      if (cache_tId == null) {
         cache_tId = new UserId();
      }

      this.setTId((UserId)stream.read(cache_tId, 0, false));
      // The current lKickeePid is passed as the default, so a missing tag 1 keeps it unchanged.
      this.setLKickeePid(stream.read(this.lKickeePid, 1, false));
      if (cache_tContext == null) {
         cache_tContext = new IxleVikUserContext();
      }

      // The context uses tag 2 here, whereas InviteIxleVikReq uses tag 3, because tag numbers
      // belong to each struct.
      this.setTContext((IxleVikUserContext)stream.read(cache_tContext, 2, false));
   }

   /**
    * Prints the three fields by name at the given indent level.
    */
   public void display(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.display(this.tId, "tId");
      displayer.display(this.lKickeePid, "lKickeePid");
      displayer.display(this.tContext, "tContext");
   }
}
