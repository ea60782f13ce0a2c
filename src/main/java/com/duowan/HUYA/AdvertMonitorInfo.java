/*
 * Carries six String values and one LocationPos and converts them to and from the tagged JceStruct
 * binary form. writeTo emits each field under tags 0 to 6 only when it is non-null, and readFrom
 * reads the same tags back. tLatitude is read through a static LocationPos prototype that all
 * instances share. Parcel transport wraps the same bytes: writeToParcel stores the writeTo output,
 * and CREATOR feeds it into readFrom on a fresh instance.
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

public class AdvertMonitorInfo extends JceStruct implements Cloneable, Parcelable {
   /**
    * Prototype handed to stream.read for tag 5. It is created on the first readFrom and then
    * shared by all instances.
    */
   static LocationPos cache_tLatitude;
   public String sIMEI;
   public String sMAC;
   public String sIDFA;
   public String sMid;
   public String sMachine;
   public LocationPos tLatitude;
   public String sOAID;
   /**
    * Reverses writeToParcel by taking the stored byte array, wrapping it in a JceInputStream and
    * filling a default instance with readFrom.
    */
   public static final Creator<AdvertMonitorInfo> CREATOR = new Creator<AdvertMonitorInfo>() {
      public AdvertMonitorInfo createFromParcel(Parcel parcel) {
         byte[] bytes = parcel.createByteArray();
         JceInputStream stream = new JceInputStream();
         stream.warp(bytes);
         AdvertMonitorInfo info = new AdvertMonitorInfo();
         info.readFrom(stream);
         return info;
      }

      public AdvertMonitorInfo[] newArray(int size) {
         return new AdvertMonitorInfo[size];
      }
   };

   public int describeContents() {
      return 0;
   }

   /**
    * The flags argument is not used; the Parcel receives only the byte array produced by writeTo.
    */
   public void writeToParcel(Parcel parcel, int flags) {
      JceOutputStream stream = new JceOutputStream();
      this.writeTo(stream);
      parcel.writeByteArray(stream.toByteArray());
   }

   /**
    * All strings start empty and tLatitude starts null. A default instance therefore writes tags 0
    * to 4 and 6 with empty strings and leaves out tag 5.
    */
   public AdvertMonitorInfo() {
      this.sIMEI = "";
      this.sMAC = "";
      this.sIDFA = "";
      this.sMid = "";
      this.sMachine = "";
      this.tLatitude = null;
      this.sOAID = "";
   }

   /**
    * Applies the defaults and then replaces each one with its argument. A null argument stays
    * null, and that field's tag is skipped on write.
    */
   public AdvertMonitorInfo(String sIMEI, String sMAC, String sIDFA, String sMid, String sMachine, LocationPos tLatitude, String sOAID) {
      this.sIMEI = "";
      this.sMAC = "";
      this.sIDFA = "";
      this.sMid = "";
      this.sMachine = "";
      this.tLatitude = null;
      this.sOAID = "";
      this.sIMEI = sIMEI;
      this.sMAC = sMAC;
      this.sIDFA = sIDFA;
      this.sMid = sMid;
      this.sMachine = sMachine;
      this.tLatitude = tLatitude;
      this.sOAID = sOAID;
   }

   public String className() {
      return "HUYA.AdvertMonitorInfo";
   }

   public String fullClassName() {
      return "com.duowan.HUYA.AdvertMonitorInfo";
   }

   /**
    * Every field here is a reference, so each tag is conditional and a null field is simply absent
    * from the output. Tags must stay the same as in readFrom.
    */
   public void writeTo(JceOutputStream stream) {
      if (this.sIMEI != null) {
         stream.write(this.sIMEI, 0);
      }

      if (this.sMAC != null) {
         stream.write(this.sMAC, 1);
      }

      if (this.sIDFA != null) {
         stream.write(this.sIDFA, 2);
      }

      if (this.sMid != null) {
         stream.write(this.sMid, 3);
      }

      if (this.sMachine != null) {
         stream.write(this.sMachine, 4);
      }

      if (this.tLatitude != null) {
         stream.write((JceStruct)this.tLatitude, 5);
      }

      if (this.sOAID != null) {
         stream.write(this.sOAID, 6);
      }

   }

   public void display(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.display(this.sIMEI, "sIMEI");
      displayer.display(this.sMAC, "sMAC");
      displayer.display(this.sIDFA, "sIDFA");
      displayer.display(this.sMid, "sMid");
      displayer.display(this.sMachine, "sMachine");
      displayer.display((JceStruct)this.tLatitude, "tLatitude");
      displayer.display(this.sOAID, "sOAID");
   }

   /**
    * Only an instance of the exact same class can be equal. The seven fields are compared with
    * JceUtil.equals, stopping at the first difference.
    */
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other == null || this.getClass() != other.getClass()) {
         return false;
      } else {
         AdvertMonitorInfo info = (AdvertMonitorInfo)other;
         return JceUtil.equals(this.sIMEI, info.sIMEI) && JceUtil.equals(this.sMAC, info.sMAC)
               && JceUtil.equals(this.sIDFA, info.sIDFA) && JceUtil.equals(this.sMid, info.sMid)
               && JceUtil.equals(this.sMachine, info.sMachine) && JceUtil.equals(this.tLatitude, info.tLatitude)
               && JceUtil.equals(this.sOAID, info.sOAID);
      }
   }

   /**
    * Returns the superclass clone, or null if CloneNotSupportedException is thrown and swallowed.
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
    * Hashes the same seven fields that equals compares, so equal objects hash alike.
    */
   public int hashCode() {
      return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sIMEI), JceUtil.hashCode(this.sMAC), JceUtil.hashCode(this.sIDFA), JceUtil.hashCode(this.sMid), JceUtil.hashCode(this.sMachine), JceUtil.hashCode(this.tLatitude), JceUtil.hashCode(this.sOAID)});
   }

   /**
    * Reads tags 0 to 6 in the order writeTo emits them. Each string result is assigned directly,
    * replacing the constructor default.
    */
   public void readFrom(JceInputStream stream) {
      this.sIMEI = stream.readString(0, false);
      this.sMAC = stream.readString(1, false);
      this.sIDFA = stream.readString(2, false);
      this.sMid = stream.readString(3, false);
      this.sMachine = stream.readString(4, false);
      if (cache_tLatitude == null) {
         cache_tLatitude = new LocationPos();
      }
      this.tLatitude = (LocationPos)stream.read((JceStruct)cache_tLatitude, 5, false);
      this.sOAID = stream.readString(6, false);
   }
}
