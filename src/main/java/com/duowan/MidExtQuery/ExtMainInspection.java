/*
 * Carries two integer values and a message string and converts them to and from the JCE tagged
 * format at tags 0, 1 and 2; ExtMain decodes one of these at its tag 9. Parceling wraps the same
 * encoding in one byte array, and equals, hashCode and display cover all three fields.
 */
package com.duowan.MidExtQuery;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class ExtMainInspection extends JceStruct implements Cloneable, Parcelable {
   public int iStartTime;
   public int iEndTime;
   public String sMsg;
   /**
    * Decodes the byte array written by writeToParcel by wrapping it in a JceInputStream and
    * calling readFrom on a new instance.
    */
   public static final Parcelable.Creator<ExtMainInspection> CREATOR = new Parcelable.Creator<ExtMainInspection>() {
      public ExtMainInspection createFromParcel(Parcel parcel) {
         byte[] bytes = parcel.createByteArray();
         JceInputStream stream = new JceInputStream();
         stream.warp(bytes);
         ExtMainInspection inspection = new ExtMainInspection();
         inspection.readFrom(stream);
         return inspection;
      }

      public ExtMainInspection[] newArray(int size) {
         return new ExtMainInspection[size];
      }
   };

   /**
    * sMsg starts empty rather than null, so a default instance writes all three tags.
    */
   public ExtMainInspection() {
      this.iStartTime = 0;
      this.iEndTime = 0;
      this.sMsg = "";
   }

   public ExtMainInspection(int iStartTime, int iEndTime, String sMsg) {
      this.iStartTime = iStartTime;
      this.iEndTime = iEndTime;
      this.sMsg = sMsg;
   }

   /**
    * Requires an exact class match; both ints and the string are compared through JceUtil.
    */
   public boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(o != null && this.getClass() == o.getClass()) {
         ExtMainInspection other = (ExtMainInspection)o;
         return JceUtil.equals(this.iStartTime, other.iStartTime) && JceUtil.equals(this.iEndTime, other.iEndTime) && JceUtil.equals(this.sMsg, other.sMsg);
      } else {
         return false;
      }
   }

   public int hashCode() {
      return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iStartTime), JceUtil.hashCode(this.iEndTime), JceUtil.hashCode(this.sMsg)});
   }

   /**
    * Null is returned if the superclass clone throws.
    */
   public Object clone() {
      Object copy = null;

      try {
         copy = super.clone();
      } catch (CloneNotSupportedException e) {
         ;
      }

      return copy;
   }

   /**
    * Tag numbers here must match writeTo; each int read passes its current value as the default.
    */
   public void readFrom(JceInputStream stream) {
      this.iStartTime = stream.read(this.iStartTime, 0, false);
      this.iEndTime = stream.read(this.iEndTime, 1, false);
      this.sMsg = stream.readString(2, false);
   }

   public void writeTo(JceOutputStream stream) {
      stream.write(this.iStartTime, 0);
      stream.write(this.iEndTime, 1);
      // A null sMsg is omitted, leaving tag 2 out of the bytes.
      if(null != this.sMsg) {
         stream.write(this.sMsg, 2);
      }

   }

   public void display(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.display(this.iStartTime, "iStartTime");
      displayer.display(this.iEndTime, "iEndTime");
      displayer.display(this.sMsg, "sMsg");
   }

   public String fullClassName() {
      return "com.duowan.MidExtQuery.ExtMainInspection";
   }

   public String className() {
      return "MidExtQuery.ExtMainInspection";
   }

   public int describeContents() {
      return 0;
   }

   /**
    * flags is ignored; only the JCE bytes go into the parcel.
    */
   public void writeToParcel(Parcel parcel, int flags) {
      JceOutputStream stream = new JceOutputStream();
      this.writeTo(stream);
      parcel.writeByteArray(stream.toByteArray());
   }
}
