/*
 * Holds the outcome of an invite: inviter and invitee ids, a return code and an error message,
 * encoded as JCE tags 0 to 3. Unlike the request types beside it, every field is a number or a
 * string, so readFrom needs no static prototypes. writeTo skips only a null message.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class InviteIxleVikRsp extends JceStruct implements Cloneable {
   public long lInviterPid;
   public long lInviteePid;
   public int iRetCode;
   public String sErrMsg;

   public String className() {
      return "HUYA.InviteIxleVikRsp";
   }

   public String fullClassName() {
      return "com.duowan.HUYA.InviteIxleVikRsp";
   }

   /**
    * The ids and return code start at 0 and the message as an empty string, which writeTo still
    * sends as tag 3.
    */
   public InviteIxleVikRsp() {
      this.lInviterPid = 0L;
      this.lInviteePid = 0L;
      this.iRetCode = 0;
      this.sErrMsg = "";
      this.setLInviterPid(this.lInviterPid);
      this.setLInviteePid(this.lInviteePid);
      this.setIRetCode(this.iRetCode);
      this.setSErrMsg(this.sErrMsg);
   }

   /**
    * Argument order equals tag order: inviter 0, invitee 1, return code 2, message 3.
    */
   public InviteIxleVikRsp(long lInviterPid, long lInviteePid, int iRetCode, String sErrMsg) {
      this.lInviterPid = 0L;
      this.lInviteePid = 0L;
      this.iRetCode = 0;
      this.sErrMsg = "";
      this.setLInviterPid(lInviterPid);
      this.setLInviteePid(lInviteePid);
      this.setIRetCode(iRetCode);
      this.setSErrMsg(sErrMsg);
   }

   public long getLInviterPid() {
      return this.lInviterPid;
   }

   public void setLInviterPid(long lInviterPid) {
      this.lInviterPid = lInviterPid;
   }

   public long getLInviteePid() {
      return this.lInviteePid;
   }

   public void setLInviteePid(long lInviteePid) {
      this.lInviteePid = lInviteePid;
   }

   public int getIRetCode() {
      return this.iRetCode;
   }

   public void setIRetCode(int iRetCode) {
      this.iRetCode = iRetCode;
   }

   public String getSErrMsg() {
      return this.sErrMsg;
   }

   public void setSErrMsg(String sErrMsg) {
      this.sErrMsg = sErrMsg;
   }

   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (o == null) {
         return false;
      } else if (this.getClass() != o.getClass()) {
         return false;
      } else {
         InviteIxleVikRsp other = (InviteIxleVikRsp)o;
         // Compares the two ids, then iRetCode, then sErrMsg, and stops at the first difference.
         return !JceUtil.equals(this.lInviterPid, other.lInviterPid) ? false : (!JceUtil.equals(this.lInviteePid, other.lInviteePid) ? false : (!JceUtil.equals(this.iRetCode, other.iRetCode) ? false : JceUtil.equals(this.sErrMsg, other.sErrMsg)));
      }
   }

   public int hashCode() {
      // Combines the per-field JceUtil hashes in the same order as the fields equals uses, so
      // equal responses hash alike.
      return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lInviterPid), JceUtil.hashCode(this.lInviteePid), JceUtil.hashCode(this.iRetCode), JceUtil.hashCode(this.sErrMsg)});
   }

   /**
    * Implementing Cloneable means super.clone should succeed; the catch branch would leave the
    * result null.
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
    * The three numbers are written unconditionally, while a null sErrMsg leaves tag 3 out.
    */
   public void writeTo(JceOutputStream stream) {
      stream.write(this.lInviterPid, 0);
      stream.write(this.lInviteePid, 1);
      stream.write(this.iRetCode, 2);
      if (this.sErrMsg != null) {
         stream.write(this.sErrMsg, 3);
      }

   }

   public void readFrom(JceInputStream stream) {
      // Each numeric read uses the current value as its default, so a response missing a tag keeps
      // what this instance held before.
      this.setLInviterPid(stream.read(this.lInviterPid, 0, false));
      this.setLInviteePid(stream.read(this.lInviteePid, 1, false));
      this.setIRetCode(stream.read(this.iRetCode, 2, false));
      this.setSErrMsg(stream.readString(3, false));
   }

   /**
    * Prints the four fields in tag order at the given indent level.
    */
   public void display(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.display(this.lInviterPid, "lInviterPid");
      displayer.display(this.lInviteePid, "lInviteePid");
      displayer.display(this.iRetCode, "iRetCode");
      displayer.display(this.sErrMsg, "sErrMsg");
   }
}
