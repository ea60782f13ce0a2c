/*
 * Carries three strings and a raw byte array under JCE tags 0 to 3, with the array at tag 2 passed
 * through as opaque bytes. writeTo skips any null field; readFrom reads the strings with
 * readString and the array using a shared one-byte template. writeToParcel and CREATOR wrap the
 * JCE encoding in a Parcel byte array, and equals, hashCode and display cover all four fields.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class ZennoRioPacket extends JceStruct implements Cloneable, Parcelable {
   public String sToken = "";
   public String sCommand = "";
   /**
    * Only packetBytes starts null, so a default instance writes no tag 2.
    */
   public byte[] packetBytes = null;
   public String sRequestId = "";
   public ZennoRioPacket() {
   }

   /**
    * The array is kept by reference, not copied, so changing it later changes this packet's
    * content and hash.
    */
   public ZennoRioPacket(String sToken, String sCommand, byte[] packetBytes, String sRequestId) {
      this.sToken = sToken;
      this.sCommand = sCommand;
      this.packetBytes = packetBytes;
      this.sRequestId = sRequestId;
   }

   /**
    * Decodes the byte array that writeToParcel produced into a new default instance through
    * readFrom.
    */
   public static final Creator<ZennoRioPacket> CREATOR = new Creator<ZennoRioPacket>() {
       public ZennoRioPacket createFromParcel(Parcel p) {
           byte[] bs = p.createByteArray();
           JceInputStream jis = new JceInputStream();
           jis.warp(bs);
           ZennoRioPacket result = new ZennoRioPacket();
           result.readFrom(jis);
           return result;
       }
       public ZennoRioPacket[] newArray(int size) {
           return new ZennoRioPacket[size];
       }
   };

   public String className() {
      return "HUYA.ZennoRioPacket";
   }

   @Override
   public int describeContents() {
       return 0;
   }

   @Override
   public void writeToParcel(Parcel out, int flags) {
       JceOutputStream jou = new JceOutputStream();
       writeTo(jou);
       out.writeByteArray(jou.toByteArray());
   }


   public String fullClassName() {
      return "com.duowan.HUYA.ZennoRioPacket";
   }


   /**
    * Every field is optional on the wire: each one is written only when non-null, so an instance
    * with all four fields null writes nothing.
    */
   public void writeTo(JceOutputStream os) {
       if (null != this.sToken) {
           os.write(this.sToken, 0);
       }
       if (null != this.sCommand) {
           os.write(this.sCommand, 1);
       }
       if (null != this.packetBytes) {
           os.write(this.packetBytes, 2);
       }
       if (null != this.sRequestId) {
           os.write(this.sRequestId, 3);
       }
   }

   /**
    * Static one-byte array created on the first readFrom and shared by all instances; it only
    * tells the stream that tag 2 holds a byte array.
    */
   static byte[] cache_packetBytes;

   public void readFrom(JceInputStream is) {
       this.sToken = is.readString(0, false);
       this.sCommand = is.readString(1, false);
       if (null == cache_packetBytes) {
           cache_packetBytes = new byte[] {0};
       }
       // Tag 2 is read as optional, with the template supplying the expected type; the value read
       // under that tag is assigned to packetBytes.
       this.packetBytes = is.read(cache_packetBytes, 2, false);
       this.sRequestId = is.readString(3, false);
   }

   public void display(StringBuilder sb, int level) {
       JceDisplayer jd = new JceDisplayer(sb, level);
       jd.display(this.sToken, "sToken");
       jd.display(this.sCommand, "sCommand");
       jd.display(this.packetBytes, "packetBytes");
       jd.display(this.sRequestId, "sRequestId");
   }

   @Override
   public boolean equals(Object o) {
       if (this == o)
           return true;

       if (null == o || getClass() != o.getClass())
           return false;

       ZennoRioPacket other = (ZennoRioPacket) o;

       // All four fields, including the byte array, are compared through JceUtil.equals, and
       // hashCode below uses the same four fields through JceUtil.hashCode so that equal packets
       // hash alike.
       return (JceUtil.equals(this.sToken, other.sToken)) && (JceUtil.equals(this.sCommand, other.sCommand)) && (JceUtil.equals(this.packetBytes, other.packetBytes)) && (JceUtil.equals(this.sRequestId, other.sRequestId));
   }

   @Override
   public int hashCode() {
       // Folds the four per-field hashes in tag order with Arrays.hashCode (start at 1, then 31 *
       // result + element).
       int hs[] = new int[4];
       hs[0] = JceUtil.hashCode(this.sToken);
       hs[1] = JceUtil.hashCode(this.sCommand);
       hs[2] = JceUtil.hashCode(this.packetBytes);
       hs[3] = JceUtil.hashCode(this.sRequestId);
       return Arrays.hashCode(hs);
   }

   @Override
   public Object clone() {
       // If super.clone throws CloneNotSupportedException, the exception is swallowed and null is
       // returned.
       Object o = null;
       try {
           o = super.clone();
       } catch (CloneNotSupportedException cnse) {
       }
       return o;
   }
}
