/*
 * Wraps one toast text and moves it as JCE tag 0, both over the wire and through Android Parcels.
 * writeToParcel encodes the object with writeTo and writes the bytes as a single array; CREATOR
 * reads that array and decodes it with readFrom into a new DirectorToast. equals and hashCode
 * depend only on sContent.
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

public class DirectorToast extends JceStruct implements Cloneable, Parcelable {

   /**
    * newArray is required by the Parcelable.Creator contract and just allocates an array of nulls.
    */
   public static final Creator<DirectorToast> CREATOR = new Creator() {
      public DirectorToast createFromParcel(Parcel in) {
         byte[] data = in.createByteArray();
         JceInputStream bs = new JceInputStream();
         bs.warp(data);
         DirectorToast luaProp = new DirectorToast();
         luaProp.readFrom(bs);
         return luaProp;
         }

      public DirectorToast[] newArray(int size) {
         return new DirectorToast[size];
      }
      };
   public String sContent;


   /**
    * Default is an empty string, which writeTo does write, unlike null.
    */
   public DirectorToast() {
      this.sContent = "";
   }

   public DirectorToast(String sContent) {
      this.sContent = sContent;
   }

   public String className() {
      return "HUYA.DirectorToast";
   }

   /**
    * Shallow copy; returns null only if Object.clone throws, which the catch swallows.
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

   public void display(StringBuilder sb, int l) {
      JceDisplayer _os = new JceDisplayer(sb, l);
      _os.display(this.sContent, "sContent");
   }

   public boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(o == null) {
         return false;
      } else if(this.getClass() != o.getClass()) {
         return false;
      } else {
         DirectorToast t = (DirectorToast)o;
         return JceUtil.equals(this.sContent, t.sContent);
      }
   }

   public String fullClassName() {
      return "com.duowan.HUYA.DirectorToast";
   }

   public int hashCode() {
      int[] iInt = new int[]{JceUtil.hashCode(this.sContent)};
      return Arrays.hashCode(iInt);
   }

   /**
    * Reads tag 0 as optional and replaces sContent with the result.
    */
   public void readFrom(JceInputStream _is) {
      this.sContent = _is.readString(0, false);
   }

   /**
    * A null sContent produces an empty JCE body, so a reader finds no tag 0.
    */
   public void writeTo(JceOutputStream _os) {
      if(this.sContent != null) {
         _os.write(this.sContent, 0);
      }

   }

   public void writeToParcel(Parcel out, int flags) {
      JceOutputStream bs = new JceOutputStream();
      this.writeTo(bs);
      out.writeByteArray(bs.toByteArray());
   }
}
