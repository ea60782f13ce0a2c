/*
 * Wraps a single MGGURetInfo under JCE tag 0 and carries it across Android parcels. writeToParcel
 * encodes through writeTo into a byte array, and CREATOR decodes that array with readFrom, so both
 * directions share one tag layout.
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

public class MGGUUserStatuChangeRsp extends JceStruct implements Cloneable, Parcelable {
   /**
    * Sample struct passed to stream.read so the reader knows what type tag 0 holds; it is built on
    * the first readFrom and shared by every instance.
    */
   static MGGURetInfo cache_tRet;
   public static final Creator<MGGUUserStatuChangeRsp> CREATOR = new Creator() {
      public MGGUUserStatuChangeRsp createFromParcel(Parcel parcel) {
         byte[] bytes = parcel.createByteArray();
         JceInputStream stream = new JceInputStream();
         stream.warp(bytes);
         MGGUUserStatuChangeRsp rsp = new MGGUUserStatuChangeRsp();
         rsp.readFrom(stream);
         return rsp;
      }

      public MGGUUserStatuChangeRsp[] newArray(int size) {
         return new MGGUUserStatuChangeRsp[size];
      }
   };
   public MGGURetInfo tRet = null;

   public MGGUUserStatuChangeRsp() {
   }

   public MGGUUserStatuChangeRsp(MGGURetInfo tRet) {
      this.tRet = tRet;
   }

   public String className() {
      return "HUYA.MGGUUserStatuChangeRsp";
   }

   public Object clone() {
      Object copy = null;

      try {
         // If super.clone throws CloneNotSupportedException, the exception is swallowed and null
         // is returned.
         copy = super.clone();
      } catch (CloneNotSupportedException e) {
         ;
      }

      return copy;
   }

   public int describeContents() {
      return 0;
   }

   public void display(StringBuilder builder, int level) {
      (new JceDisplayer(builder, level)).display((JceStruct)this.tRet, "tRet");
   }

   public boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(o == null) {
         return false;
      } else if(this.getClass() != o.getClass()) {
         return false;
      } else {
         MGGUUserStatuChangeRsp other = (MGGUUserStatuChangeRsp)o;
         // Two responses are equal when their tRet values match under JceUtil.equals; hashCode
         // hashes that one field, keeping the two consistent.
         return JceUtil.equals(this.tRet, other.tRet);
      }
   }

   public String fullClassName() {
      return "com.duowan.HUYA.MGGUUserStatuChangeRsp";
   }

   public int hashCode() {
      return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tRet)});
   }

   public void readFrom(JceInputStream stream) {
      if(cache_tRet == null) {
         cache_tRet = new MGGURetInfo();
      }

      // Tag 0 is read as optional, matching writeTo, which omits it when tRet is null.
      this.tRet = (MGGURetInfo)stream.read((JceStruct)cache_tRet, 0, false);
   }

   public void writeTo(JceOutputStream stream) {
      if(this.tRet != null) {
         stream.write((JceStruct)this.tRet, 0);
      }

   }

   /**
    * The parcel holds only the encoded bytes, which CREATOR reads back with createByteArray.
    */
   public void writeToParcel(Parcel parcel, int flags) {
      JceOutputStream stream = new JceOutputStream();
      this.writeTo(stream);
      parcel.writeByteArray(stream.toByteArray());
   }
}
