/*
 * Models a stream change notice holding a long id and three strings, and serializes it to and from
 * the JCE tagged format. Tags 0 to 3 map to lUid, sGuid, sStreamName and sMessage in both writeTo
 * and readFrom, so renumbering one side without the other would misread data. equals and hashCode
 * cover the same four fields, and display prints them with their names.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class DeviceStreamChangeNotice extends JceStruct implements Cloneable {

   /**
    * Leaves lUid at 0 and the strings empty; the setters only reassign the values the lines above
    * set.
    */
   public DeviceStreamChangeNotice() {
      this.lUid = 0L;
      this.sGuid = "";
      this.sStreamName = "";
      this.sMessage = "";
      this.setLUid(this.lUid);
      this.setSGuid(this.sGuid);
      this.setSStreamName(this.sStreamName);
      this.setSMessage(this.sMessage);
   }

   /**
    * Stores each argument through its setter with no checking, so nulls are accepted and later
    * omitted by writeTo.
    */
   public DeviceStreamChangeNotice(long lUid1, String sGuid1, String sStreamName1, String sMessage1) {
      this.lUid = 0L;
      this.sGuid = "";
      this.sStreamName = "";
      this.sMessage = "";
      this.setLUid(lUid1);
      this.setSGuid(sGuid1);
      this.setSStreamName(sStreamName1);
      this.setSMessage(sMessage1);
   }

   public String className() {
      return "HUYA.DeviceStreamChangeNotice";
   }

   /**
    * Returns a field-by-field copy from Object.clone; the String references are shared, not
    * duplicated.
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
      _os.display(this.sStreamName, "sStreamName");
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
         DeviceStreamChangeNotice t = (DeviceStreamChangeNotice)o;
         return JceUtil.equals(this.lUid, t.lUid) && JceUtil.equals(this.sGuid, t.sGuid) && JceUtil.equals(this.sStreamName, t.sStreamName) && JceUtil.equals(this.sMessage, t.sMessage);
      }
   }

   public String fullClassName() {
      return "com.duowan.HUYA.DeviceStreamChangeNotice";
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

   public String getSStreamName() {
      return this.sStreamName;
   }

   /**
    * Combines the per-field hashes in the order equals compares them, keeping equal objects at
    * equal hash codes.
    */
   public int hashCode() {
      int[] iInt = new int[]{JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.sGuid), JceUtil.hashCode(this.sStreamName), JceUtil.hashCode(this.sMessage)};
      return Arrays.hashCode(iInt);
   }

   /**
    * Each field is read as optional; for tag 0 the current lUid is handed to the reader as the
    * default to fall back on.
    */
   public void readFrom(JceInputStream _is) {
      this.setLUid(_is.read(this.lUid, 0, false));
      this.setSGuid(_is.readString(1, false));
      this.setSStreamName(_is.readString(2, false));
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

   public void setSStreamName(String sStreamName1) {
      this.sStreamName = sStreamName1;
   }

   /**
    * Example: with sStreamName null and the other fields set, the output carries tags 0, 1 and 3
    * only.
    */
   public void writeTo(JceOutputStream _os) {
      _os.write(this.lUid, 0);
      if(this.sGuid != null) {
         _os.write(this.sGuid, 1);
      }

      if(this.sStreamName != null) {
         _os.write(this.sStreamName, 2);
      }

      if(this.sMessage != null) {
         _os.write(this.sMessage, 3);
      }

   }

   /**
    * These initializers run before either constructor body, which then assigns the same defaults
    * again.
    */
   public long lUid = 0L;
   public String sGuid = "";
   public String sStreamName = "";
   public String sMessage = "";
}
