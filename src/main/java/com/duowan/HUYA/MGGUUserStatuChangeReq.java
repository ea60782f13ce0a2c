/*
 * Carries a request built from a UserId, a long, two ints and a string-to-string map, and converts
 * it to and from the JCE tag format under tags 0 to 4. writeTo and readFrom must keep one tag per
 * field in step. writeToParcel and CREATOR wrap those two methods around a single byte array for
 * Android parcels.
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
import java.util.HashMap;
import java.util.Map;

public class MGGUUserStatuChangeReq extends JceStruct implements Cloneable, Parcelable {
   /**
    * Sample struct handed to stream.read so the reader knows what type tag 0 holds; it is created
    * on the first readFrom and shared by every instance.
    */
   static UserId cache_tId;
   /**
    * Sample map for tag 4, whose one String entry gives the reader the key and value types.
    */
   static Map<String, String> cache_mapContext;
   public static final Creator<MGGUUserStatuChangeReq> CREATOR = new Creator() {
      public MGGUUserStatuChangeReq createFromParcel(Parcel parcel) {
         // The parcel holds only the bytes writeToParcel produced, so readFrom decodes them into a
         // fresh request.
         byte[] bytes = parcel.createByteArray();
         JceInputStream stream = new JceInputStream();
         stream.warp(bytes);
         MGGUUserStatuChangeReq req = new MGGUUserStatuChangeReq();
         req.readFrom(stream);
         return req;
      }

      public MGGUUserStatuChangeReq[] newArray(int size) {
         return new MGGUUserStatuChangeReq[size];
      }
   };
   public UserId tId = null;
   public long lPid = 0L;
   public int iPos = 0;
   public int iOptType = 0;
   public Map<String, String> mapContext = null;

   public MGGUUserStatuChangeReq() {
   }

   public MGGUUserStatuChangeReq(UserId tId, long lPid, int iPos, int iOptType, Map<String, String> mapContext) {
      this.tId = tId;
      this.lPid = lPid;
      this.iPos = iPos;
      this.iOptType = iOptType;
      this.mapContext = mapContext;
   }

   public String className() {
      return "HUYA.MGGUUserStatuChangeReq";
   }

   /**
    * Returns null if super.clone throws CloneNotSupportedException.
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

   public int describeContents() {
      return 0;
   }

   public void display(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.display((JceStruct)this.tId, "tId");
      displayer.display(this.lPid, "lPid");
      displayer.display(this.iPos, "iPos");
      displayer.display(this.iOptType, "iOptType");
      displayer.display(this.mapContext, "mapContext");
   }

   public boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(o == null) {
         return false;
      } else if(this.getClass() != o.getClass()) {
         return false;
      } else {
         MGGUUserStatuChangeReq other = (MGGUUserStatuChangeReq)o;
         // Compares the five fields in declaration order and stops at the first mismatch; hashCode
         // covers the same fields, so equal requests hash alike.
         return !JceUtil.equals(this.tId, other.tId)?false:(!JceUtil.equals(this.lPid, other.lPid)?false:(!JceUtil.equals(this.iPos, other.iPos)?false:(!JceUtil.equals(this.iOptType, other.iOptType)?false:JceUtil.equals(this.mapContext, other.mapContext))));
      }
   }

   public String fullClassName() {
      return "com.duowan.HUYA.MGGUUserStatuChangeReq";
   }

   public int hashCode() {
      return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lPid), JceUtil.hashCode(this.iPos), JceUtil.hashCode(this.iOptType), JceUtil.hashCode(this.mapContext)});
   }

   public void readFrom(JceInputStream stream) {
      if(cache_tId == null) {
         cache_tId = new UserId();
      }

      // Each tag is read as not required, so a stream missing a tag still decodes; the primitives
      // pass their current values as defaults.
      this.tId = (UserId)stream.read((JceStruct)cache_tId, 0, false);
      this.lPid = stream.read(this.lPid, 1, false);
      this.iPos = stream.read(this.iPos, 2, false);
      this.iOptType = stream.read(this.iOptType, 3, false);
      if(cache_mapContext == null) {
         cache_mapContext = new HashMap();
         cache_mapContext.put("", "");
      }

      this.mapContext = (Map)stream.read(cache_mapContext, 4, false);
   }

   public void writeTo(JceOutputStream stream) {
      // Null objects are left out while the primitives are always written; with tId and mapContext
      // both null, only tags 1, 2 and 3 are emitted.
      if(this.tId != null) {
         stream.write((JceStruct)this.tId, 0);
      }

      stream.write(this.lPid, 1);
      stream.write(this.iPos, 2);
      stream.write(this.iOptType, 3);
      if(this.mapContext != null) {
         stream.write((Map)this.mapContext, 4);
      }

   }

   public void writeToParcel(Parcel parcel, int flags) {
      JceOutputStream stream = new JceOutputStream();
      this.writeTo(stream);
      parcel.writeByteArray(stream.toByteArray());
   }
}
