/*
 * Holds a single integer orientation as a reply, encoded as JCE tag 0. It passes through Android
 * parcels as one JCE byte array that writeTo builds and readFrom decodes. Equality and hashing
 * depend on that one number alone.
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

public class ScriptOrientationRsp extends JceStruct implements Cloneable, Parcelable {
   public int orientation;

   public ScriptOrientationRsp() {
      // Zero is the starting value and also what readFrom falls back on when tag 0 is absent.
      this.orientation = 0;
   }

   @Override
   public Object clone() {
      Object o = null;

      try {
         // If the superclass throws CloneNotSupportedException, the method returns null instead of
         // propagating it.
         o = super.clone();
      } catch (CloneNotSupportedException ee) {
         ;
      }

      return o;
   }

   public String className() {
      return "HUYA.ScriptOrientationRsp";
   }

   public String fullClassName() {
      return "com.duowan.HUYA.ScriptOrientationRsp";
   }

   @Override
   public void display(StringBuilder sb, int level) {
      JceDisplayer _ds = new JceDisplayer(sb, level);
      _ds.display(this.orientation, "orientation");
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (null != o && this.getClass() == o.getClass()) {
         ScriptOrientationRsp t = (ScriptOrientationRsp)o;
         // The only field is compared through JceUtil.equals after the exact-class check.
         return JceUtil.equals(this.orientation, t.orientation);
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      // The single field is wrapped in a one-element array, matching the hashing pattern of the
      // multi-field structs.
      return Arrays.hashCode(new int[]{JceUtil.hashCode(this.orientation)});
   }

   @Override
   public void readFrom(JceInputStream _is) {
      // The current value is passed as the default, so a missing tag 0 leaves orientation
      // unchanged; a fresh instance from CREATOR then stays at 0.
      this.orientation = _is.read(this.orientation, 0, false);
   }

   @Override
   public void writeTo(JceOutputStream _os) {
      // A primitive cannot be null, so tag 0 is always written, zero included.
      _os.write(this.orientation, 0);
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel parcel, int i) {
      // The parcel gets the JCE bytes as one array; the flags argument is not used.
      JceOutputStream _os = new JceOutputStream();
      this.writeTo(_os);
      parcel.writeByteArray(_os.toByteArray());
   }

   public static final Creator<ScriptOrientationRsp> CREATOR = new Creator<ScriptOrientationRsp>() {
      @Override
      public ScriptOrientationRsp createFromParcel(Parcel parcel) {
         byte[] _data = parcel.createByteArray();
         JceInputStream _is = new JceInputStream();
         _is.warp(_data);
         // A new default instance is filled from the bytes that writeToParcel stored.
         ScriptOrientationRsp _jceStruct = new ScriptOrientationRsp();
         _jceStruct.readFrom(_is);
         return _jceStruct;
      }

      @Override
      public ScriptOrientationRsp[] newArray(int i) {
         return new ScriptOrientationRsp[i];
      }
   };

   public ScriptOrientationRsp(int orientation) {
      this.orientation = orientation;
   }
}
