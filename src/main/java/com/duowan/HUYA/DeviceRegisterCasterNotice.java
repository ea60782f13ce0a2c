/*
 * Carries a notice made of one long id and three strings, and turns it into and out of the JCE
 * tagged binary form. writeTo puts lUid, sGuid, sUa and sMessage under tags 0, 1, 2 and 3, and
 * readFrom pulls them back from the same tags, so the two methods must keep their numbering in
 * step. equals and hashCode both work over those same four fields through JceUtil, and display
 * writes them out by name for debug text.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class DeviceRegisterCasterNotice extends JceStruct implements Cloneable {

   /**
    * Ends with lUid 0 and all three strings empty; the setter calls just store those same defaults
    * again.
    */
   public DeviceRegisterCasterNotice() {
      this.lUid = 0L;
      this.sGuid = "";
      this.sUa = "";
      this.sMessage = "";
      this.setLUid(this.lUid);
      this.setSGuid(this.sGuid);
      this.setSUa(this.sUa);
      this.setSMessage(this.sMessage);
   }

   /**
    * Arguments are stored as given, null included; a null string here is later left out by writeTo
    * rather than written.
    */
   public DeviceRegisterCasterNotice(long lUid1, String sGuid1, String sUa1, String sMessage1) {
      this.lUid = 0L;
      this.sGuid = "";
      this.sUa = "";
      this.sMessage = "";
      this.setLUid(lUid1);
      this.setSGuid(sGuid1);
      this.setSUa(sUa1);
      this.setSMessage(sMessage1);
   }

   public String className() {
      return "HUYA.DeviceRegisterCasterNotice";
   }

   /**
    * Shallow copy through Object.clone, so the copy shares the same String objects; the catch
    * leaves o null, which is then returned.
    */
   public Object clone() {
      Object o = null;

      try {
         o = super.clone();
      } catch (CloneNotSupportedException e) {
         ;
      }

      return o;
   }

   public void display(StringBuilder sb, int l) {
      JceDisplayer _os = new JceDisplayer(sb, l);
      _os.display(this.lUid, "lUid");
      _os.display(this.sGuid, "sGuid");
      _os.display(this.sUa, "sUa");
      _os.display(this.sMessage, "sMessage");
   }

   public boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(o == null) {
         return false;
      } else if(this.getClass() != o.getClass()) {
         return false;
      } else {
         DeviceRegisterCasterNotice t = (DeviceRegisterCasterNotice)o;
         return JceUtil.equals(this.lUid, t.lUid) && JceUtil.equals(this.sGuid, t.sGuid) && JceUtil.equals(this.sUa, t.sUa) && JceUtil.equals(this.sMessage, t.sMessage);
      }
   }

   public String fullClassName() {
      return "com.duowan.HUYA.DeviceRegisterCasterNotice";
   }

   public long getLUid() {
      return this.lUid;
   }

   public String getSGuid() {
      return this.sGuid;
   }

   public String getSMessage() {
      return this.sMessage;
   }

   public String getSUa() {
      return this.sUa;
   }

   /**
    * Hashes the four fields in the same order equals checks them, so objects that are equal give
    * equal hash codes.
    */
   public int hashCode() {
      int[] iInt = new int[]{JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.sGuid), JceUtil.hashCode(this.sUa), JceUtil.hashCode(this.sMessage)};
      return Arrays.hashCode(iInt);
   }

   /**
    * Each tag is read as optional because of the false flag; for tag 0 the current lUid is passed
    * as the value to fall back on.
    */
   public void readFrom(JceInputStream _is) {
      this.setLUid(_is.read(this.lUid, 0, false));
      this.setSGuid(_is.readString(1, false));
      this.setSUa(_is.readString(2, false));
      this.setSMessage(_is.readString(3, false));
   }

   public void setLUid(long lUid1) {
      this.lUid = lUid1;
   }

   public void setSGuid(String sGuid1) {
      this.sGuid = sGuid1;
   }

   public void setSMessage(String sMessage1) {
      this.sMessage = sMessage1;
   }

   public void setSUa(String sUa1) {
      this.sUa = sUa1;
   }

   /**
    * lUid is written unconditionally under tag 0, but each string whose field is null is skipped,
    * so its tag is simply absent from the output.
    */
   public void writeTo(JceOutputStream _os) {
      _os.write(this.lUid, 0);
      if(this.sGuid != null) {
         _os.write(this.sGuid, 1);
      }

      if(this.sUa != null) {
         _os.write(this.sUa, 2);
      }

      if(this.sMessage != null) {
         _os.write(this.sMessage, 3);
      }

   }

   public long lUid = 0L;
   public String sGuid = "";
   public String sUa = "";
   public String sMessage = "";
}
