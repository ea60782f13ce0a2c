/*
 * Builds a request from a user id struct (tId), an invitee id, an operation type, an
 * IxleVikUserContext and a PK mode type, encoded as JCE tags 0 to 4. writeTo leaves out the two
 * struct fields when they are null but always writes the three numbers. readFrom reads the same
 * tags in the same order and uses static default instances to pick the struct types. Values live
 * in public fields with plain setters, and nothing checks them.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class InviteIxleVikReq extends JceStruct implements Cloneable {
   /**
    * Static type prototypes for tags 0 and 3; both stay null until the first readFrom.
    */
   static UserId cache_tId;
   static IxleVikUserContext cache_tContext;
   public UserId tId;
   public long lInviteePid;
   public int iOpType;
   public IxleVikUserContext tContext;
   public int iPKModeType;

   public String className() {
      return "HUYA.InviteIxleVikReq";
   }

   public String fullClassName() {
      return "com.duowan.HUYA.InviteIxleVikReq";
   }

   /**
    * The struct fields start null and the numbers 0, so until they are set, writeTo emits only
    * tags 1, 2 and 4.
    */
   public InviteIxleVikReq() {
      this.tId = null;
      this.lInviteePid = 0L;
      this.iOpType = 0;
      this.tContext = null;
      this.iPKModeType = 0;
      this.setTId(this.tId);
      this.setLInviteePid(this.lInviteePid);
      this.setIOpType(this.iOpType);
      this.setTContext(this.tContext);
      this.setIPKModeType(this.iPKModeType);
   }

   /**
    * Arguments are stored by reference as given, nulls included; the UserId and context objects
    * are not copied.
    */
   public InviteIxleVikReq(UserId tId, long lInviteePid, int iOpType, IxleVikUserContext tContext, int iPKModeType) {
      this.tId = null;
      this.lInviteePid = 0L;
      this.iOpType = 0;
      this.tContext = null;
      this.iPKModeType = 0;
      this.setTId(tId);
      this.setLInviteePid(lInviteePid);
      this.setIOpType(iOpType);
      this.setTContext(tContext);
      this.setIPKModeType(iPKModeType);
   }

   public UserId getTId() {
      return this.tId;
   }

   public void setTId(UserId tId) {
      this.tId = tId;
   }

   public long getLInviteePid() {
      return this.lInviteePid;
   }

   public void setLInviteePid(long lInviteePid) {
      this.lInviteePid = lInviteePid;
   }

   public int getIOpType() {
      return this.iOpType;
   }

   public void setIOpType(int iOpType) {
      this.iOpType = iOpType;
   }

   public IxleVikUserContext getTContext() {
      return this.tContext;
   }

   public void setTContext(IxleVikUserContext tContext) {
      this.tContext = tContext;
   }

   public int getIPKModeType() {
      return this.iPKModeType;
   }

   public void setIPKModeType(int iPKModeType) {
      this.iPKModeType = iPKModeType;
   }

   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (o == null) {
         return false;
      } else if (this.getClass() != o.getClass()) {
         return false;
      } else {
         InviteIxleVikReq other = (InviteIxleVikReq)o;
         // Checks the fields in tag order and stops at the first mismatch.
         return !JceUtil.equals(this.tId, other.tId) ? false : (!JceUtil.equals(this.lInviteePid, other.lInviteePid) ? false : (!JceUtil.equals(this.iOpType, other.iOpType) ? false : (!JceUtil.equals(this.tContext, other.tContext) ? false : JceUtil.equals(this.iPKModeType, other.iPKModeType))));
      }
   }

   /**
    * Hashes the same five fields that equals compares, so equal requests give equal hashes.
    */
   public int hashCode() {
      return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lInviteePid), JceUtil.hashCode(this.iOpType), JceUtil.hashCode(this.tContext), JceUtil.hashCode(this.iPKModeType)});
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
    * Tags 0 and 3 are optional on the wire: a null tId or tContext writes nothing for that tag.
    */
   public void writeTo(JceOutputStream stream) {
      if (this.tId != null) {
         stream.write(this.tId, 0);
      }

      stream.write(this.lInviteePid, 1);
      stream.write(this.iOpType, 2);
      if (this.tContext != null) {
         stream.write(this.tContext, 3);
      }

      // Tag 4 is written even when its value is 0.
      stream.write(this.iPKModeType, 4);
   }

   public void readFrom(JceInputStream stream) {
      // The default UserId and IxleVikUserContext only tell stream.read which struct type to
      // decode. Each is built on the first read and kept in a static field shared by all
      // instances.
      if (cache_tId == null) {
         cache_tId = new UserId();
      }

      this.setTId((UserId)stream.read(cache_tId, 0, false));
      // Numeric reads take the field's current value as their default, so a missing tag keeps that
      // value.
      this.setLInviteePid(stream.read(this.lInviteePid, 1, false));
      this.setIOpType(stream.read(this.iOpType, 2, false));
      if (cache_tContext == null) {
         cache_tContext = new IxleVikUserContext();
      }

      this.setTContext((IxleVikUserContext)stream.read(cache_tContext, 3, false));
      this.setIPKModeType(stream.read(this.iPKModeType, 4, false));
   }

   /**
    * Prints all five fields by name at the given indent level.
    */
   public void display(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.display(this.tId, "tId");
      displayer.display(this.lInviteePid, "lInviteePid");
      displayer.display(this.iOpType, "iOpType");
      displayer.display(this.tContext, "tContext");
      displayer.display(this.iPKModeType, "iPKModeType");
   }
}
