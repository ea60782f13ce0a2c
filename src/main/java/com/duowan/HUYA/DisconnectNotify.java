/*
 * Carries one token string for a disconnect notice and serializes it as JCE tag 0. It crosses
 * Android Parcels as its JCE bytes: writeToParcel encodes via writeTo and stores one byte array,
 * and CREATOR reverses that through a JceInputStream and readFrom. equals and hashCode look at
 * sToken alone.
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

public class DisconnectNotify extends JceStruct implements Cloneable, Parcelable {

   /**
    * The byte array read here must be the one writeToParcel produced, since readFrom expects JCE
    * tag 0 data.
    */
   public static final Parcelable.Creator<DisconnectNotify> CREATOR = new Parcelable.Creator() {
      public DisconnectNotify createFromParcel(Parcel in) {
         byte[] data = in.createByteArray();
         JceInputStream bs = new JceInputStream();
         bs.warp(data);
         DisconnectNotify luaProp = new DisconnectNotify();
         luaProp.readFrom(bs);
         return luaProp;
      }

      public DisconnectNotify[] newArray(int size) {
         return new DisconnectNotify[size];
      }
   };
   public String sToken;


   public DisconnectNotify() {
      this.sToken = "";
   }

   /**
    * Keeps the token as passed, even null.
    */
   public DisconnectNotify(String sToken) {
      this.sToken = sToken;
   }

   public String className() {
      return "HUYA.DisconnectNotify";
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

   public void display(StringBuilder sb, int l) {
      JceDisplayer _os = new JceDisplayer(sb, l);
      _os.display(this.sToken, "sToken");
   }

   /**
    * A subclass instance never equals this one, because getClass must match exactly.
    */
   public boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(o == null) {
         return false;
      } else if(this.getClass() != o.getClass()) {
         return false;
      } else {
         DisconnectNotify t = (DisconnectNotify)o;
         return JceUtil.equals(this.sToken, t.sToken);
      }
   }

   public String fullClassName() {
      return "com.duowan.HUYA.DisconnectNotify";
   }

   public int hashCode() {
      int[] iInt = new int[]{JceUtil.hashCode(this.sToken)};
      return Arrays.hashCode(iInt);
   }

   /**
    * The false flag makes tag 0 optional when decoding.
    */
   public void readFrom(JceInputStream _is) {
      this.sToken = _is.readString(0, false);
   }

   /**
    * Skips the write for a null token, so the encoded form is empty.
    */
   public void writeTo(JceOutputStream _os) {
      if(this.sToken != null) {
         _os.write(this.sToken, 0);
      }

   }

   /**
    * The parcel bytes depend only on sToken, via the same writeTo used for network encoding.
    */
   public void writeToParcel(Parcel out, int flags) {
      JceOutputStream bs = new JceOutputStream();
      this.writeTo(bs);
      out.writeByteArray(bs.toByteArray());
   }
}
