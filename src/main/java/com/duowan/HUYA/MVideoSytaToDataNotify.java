/*
 * Carries a session id, a user id and a raw byte payload under tags 0, 1 and 2 of the JCE tagged
 * format, and can be passed between Android components as a Parcelable. The parcel holds the
 * writeTo encoding as a single byte array, and CREATOR decodes that array with readFrom, so both
 * paths share one tag layout. equals, hashCode and display cover the same three fields.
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

public class MVideoSytaToDataNotify extends JceStruct implements Cloneable, Parcelable {
   /**
    * This one-byte sample array is shared by all instances and created on the first readFrom. It
    * only tells the stream that tag 2 holds a byte array.
    */
   static byte[] cache_vData;
   public static final Creator<MVideoSytaToDataNotify> CREATOR = new Creator<MVideoSytaToDataNotify>() {
      public MVideoSytaToDataNotify createFromParcel(Parcel parcel) {
         byte[] bytes = parcel.createByteArray();
         JceInputStream stream = new JceInputStream();
         stream.warp(bytes);
         MVideoSytaToDataNotify notify = new MVideoSytaToDataNotify();
         notify.readFrom(stream);
         return notify;
      }

      public MVideoSytaToDataNotify[] newArray(int size) {
         return new MVideoSytaToDataNotify[size];
      }
   };
   public long lSessionId;
   public long lUid;
   public byte[] vData;

   public MVideoSytaToDataNotify() {
      this.lSessionId = 0L;
      this.lUid = 0L;
      // vData defaults to null, so a default notify writes only tags 0 and 1.
      this.vData = null;
   }

   public String className() {
      return "HUYA.MVideoSytaToDataNotify";
   }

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

   public void display(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.display(this.lSessionId, "lSessionId");
      displayer.display(this.lUid, "lUid");
      displayer.display(this.vData, "vData");
   }

   public boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(o == null) {
         return false;
      } else if(this.getClass() != o.getClass()) {
         return false;
      } else {
         MVideoSytaToDataNotify notify = (MVideoSytaToDataNotify)o;
         return JceUtil.equals(this.lSessionId, notify.lSessionId) && JceUtil.equals(this.lUid, notify.lUid) && JceUtil.equals(this.vData, notify.vData);
      }
   }

   public MVideoSytaToDataNotify(long lSessionId, long lUid, byte[] vData) {
      this.lSessionId = lSessionId;
      this.lUid = lUid;
      this.vData = vData;
   }

   public String fullClassName() {
      return "com.duowan.HUYA.MVideoSytaToDataNotify";
   }

   public int hashCode() {
      return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lSessionId), JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.vData)});
   }

   /**
    * lSessionId and lUid fall back to their current values when their tags are missing, while
    * vData is replaced by the stream's result for tag 2.
    */
   public void readFrom(JceInputStream stream) {
      this.lSessionId = stream.read(this.lSessionId, 0, false);
      this.lUid = stream.read(this.lUid, 1, false);
      if(cache_vData == null) {
         (cache_vData = new byte[1])[0] = 0;
      }

      this.vData = stream.read(cache_vData, 2, false);
   }

   /**
    * The payload is the only optional field: a null vData leaves tag 2 out entirely, while an
    * empty array is still written.
    */
   public void writeTo(JceOutputStream stream) {
      stream.write(this.lSessionId, 0);
      stream.write(this.lUid, 1);
      if(this.vData != null) {
         stream.write(this.vData, 2);
      }

   }

   /**
    * Reuses writeTo, so the parcel carries the same bytes writeTo produces; createFromParcel
    * reverses this with warp and readFrom.
    */
   public void writeToParcel(Parcel parcel, int flags) {
      JceOutputStream stream = new JceOutputStream();
      this.writeTo(stream);
      parcel.writeByteArray(stream.toByteArray());
   }
}
