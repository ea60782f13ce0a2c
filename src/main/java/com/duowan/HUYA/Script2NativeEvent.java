/*
 * Carries one integer action code and an optional byte payload under JCE tags 3 and 4, and passes
 * through Android parcels as a single JCE byte array. writeTo always emits the action and emits
 * the payload only when it is non-null. readFrom hands the stream a shared static prototype array
 * so it knows tag 4 holds bytes.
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

public class Script2NativeEvent extends JceStruct implements Cloneable, Parcelable {
   static int cache_action;
   /**
    * Shared template passed to the stream so it decodes tag 4 as a byte array; it is built once,
    * on the first read by any instance.
    */
   static byte[] cache_data;
   public int action;
   public byte[] data;

   public Script2NativeEvent() {
      this.action = 0;
      // A null payload makes writeTo leave tag 4 out entirely.
      this.data = null;
   }

   @Override
   public Object clone() {
      Object o = null;

      try {
         // If the superclass throws CloneNotSupportedException, the method returns null instead of
         // propagating it.
         o = super.clone();
      } catch (CloneNotSupportedException e) {
         ;
      }

      return o;
   }

   public String className() {
      return "HUYA.Script2NativeEvent";
   }

   public String fullClassName() {
      return "com.duowan.HUYA.Script2NativeEvent";
   }

   @Override
   public void display(StringBuilder sb, int level) {
      JceDisplayer _ds = new JceDisplayer(sb, level);
      _ds.display(this.action, "action");
      _ds.display(this.data, "data");
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (null != o && this.getClass() == o.getClass()) {
         Script2NativeEvent t = (Script2NativeEvent)o;
         // Both the action and the payload bytes must match through JceUtil.equals.
         return JceUtil.equals(this.action, t.action) && JceUtil.equals(this.data, t.data);
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      return Arrays.hashCode(new int[]{JceUtil.hashCode(this.action), JceUtil.hashCode(this.data)});
   }

   @Override
   public void readFrom(JceInputStream _is) {
      // Passing the current action as the default value means a missing tag 3 leaves the field as
      // it was.
      this.action = _is.read(this.action, 3, false);
      // Lazy one-time creation of the single-byte template, which later reads by any instance
      // reuse.
      if (cache_data == null) {
         cache_data = new byte[1];
         cache_data[0] = 0;
      }

      this.data = _is.read(cache_data, 4, false);
   }

   @Override
   public void writeTo(JceOutputStream _os) {
      // action is a primitive and is always written, zero included; tags 3 and 4 must match
      // readFrom.
      _os.write(this.action, 3);
      if (null != this.data) {
         _os.write(this.data, 4);
      }

   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel parcel, int i) {
      JceOutputStream _os = new JceOutputStream();
      this.writeTo(_os);
      parcel.writeByteArray(_os.toByteArray());
   }

   public static final Creator<Script2NativeEvent> CREATOR = new Creator<Script2NativeEvent>() {
      @Override
      public Script2NativeEvent createFromParcel(Parcel parcel) {
         byte[] _data = parcel.createByteArray();
         JceInputStream _is = new JceInputStream();
         _is.warp(_data);
         Script2NativeEvent _jceStruct = new Script2NativeEvent();
         _jceStruct.readFrom(_is);
         return _jceStruct;
      }

      @Override
      public Script2NativeEvent[] newArray(int i) {
         return new Script2NativeEvent[i];
      }
   };

   /**
    * Stores the caller's array reference without copying it, so later changes to that array are
    * visible through this event.
    */
   public Script2NativeEvent(int action, byte[] data) {
      this.action = action;
      this.data = data;
   }
}
