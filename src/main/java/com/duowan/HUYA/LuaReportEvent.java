/*
 * Carries three strings and moves them to and from the tagged JCE encoding under tags 0, 1 and 2.
 * writeTo and readFrom must use matching tags. writeToParcel and CREATOR wrap that encoding in one
 * byte array so it can pass through an Android Parcel.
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

public class LuaReportEvent extends JceStruct implements Cloneable, Parcelable {
   public String sEventId;
   public String sDesc;
   public String sProp;

   /**
    * Fields start as empty strings rather than null, so a default instance writes all three tags.
    */
   public LuaReportEvent() {
      this.sEventId = "";
      this.sDesc = "";
      this.sProp = "";
   }

   public String className() {
      return "HUYA.LuaReportEvent";
   }

   /**
    * Returns null instead of throwing if the superclass refuses to clone.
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

   public int describeContents() {
      return 0;
   }

   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.sEventId, "sEventId");
      _ds.display(this.sDesc, "sDesc");
      _ds.display(this.sProp, "sProp");
   }

   public boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(o != null && this.getClass() == o.getClass()) {
         LuaReportEvent t = (LuaReportEvent)o;
         // Equal only when all three strings match. The getClass test above keeps subclasses from
         // comparing equal.
         return !JceUtil.equals(this.sEventId, t.sEventId)?false:(!JceUtil.equals(this.sDesc, t.sDesc)?false:JceUtil.equals(this.sProp, t.sProp));
      } else {
         return false;
      }
   }

   public String fullClassName() {
      return "com.duowan.HUYA.LuaReportEvent";
   }

   public int hashCode() {
      return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sEventId), JceUtil.hashCode(this.sDesc), JceUtil.hashCode(this.sProp)});
   }

   public void readFrom(JceInputStream _is) {
      // All three strings are read with the required flag set to false, which fits writeTo, since
      // writeTo may omit any of them.
      this.sEventId = _is.readString(0, false);
      this.sDesc = _is.readString(1, false);
      this.sProp = _is.readString(2, false);
   }

   public void writeTo(JceOutputStream _os) {
      // Null strings, possible through the three-argument constructor, are skipped. Empty strings
      // are still written.
      if(null != this.sEventId) {
         _os.write(this.sEventId, 0);
      }

      if(null != this.sDesc) {
         _os.write(this.sDesc, 1);
      }

      if(null != this.sProp) {
         _os.write(this.sProp, 2);
      }

   }

   public void writeToParcel(Parcel dest, int flags) {
      JceOutputStream os = new JceOutputStream();
      this.writeTo(os);
      dest.writeByteArray(os.toByteArray());
   }

   public LuaReportEvent(String sEventId, String sDesc, String sProp) {
      this.sEventId = sEventId;
      this.sDesc = sDesc;
      this.sProp = sProp;
   }

   public static final Creator<LuaReportEvent> CREATOR = new Creator() {
      // Reverses writeToParcel: the byte array is wrapped in a stream and decoded into a fresh
      // default instance via readFrom.
      public LuaReportEvent createFromParcel(Parcel source) {
         byte[] bytes = source.createByteArray();
         JceInputStream is = new JceInputStream();
         is.warp(bytes);
         LuaReportEvent ret = new LuaReportEvent();
         ret.readFrom(is);
         return ret;
      }

      public LuaReportEvent[] newArray(int size) {
         return new LuaReportEvent[size];
      }
   };
}
