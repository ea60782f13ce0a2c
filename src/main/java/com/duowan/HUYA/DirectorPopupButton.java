/*
 * Holds a single button name for a director popup and encodes it with JCE as tag 0. For Parcel
 * transport, writeToParcel writes that JCE encoding as a byte array and CREATOR decodes it into a
 * new instance via readFrom. DirectorPopup uses an instance of this class as the element template
 * for its button list.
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

public class DirectorPopupButton extends JceStruct implements Cloneable, Parcelable {

   /**
    * Reverses writeToParcel: the byte array is wrapped in a JceInputStream and decoded by readFrom
    * into a new button.
    */
   public static final Creator<DirectorPopupButton> CREATOR = new Creator() {
      public DirectorPopupButton createFromParcel(Parcel in) {
         byte[] data = in.createByteArray();
         JceInputStream bs = new JceInputStream();
         bs.warp(data);
         DirectorPopupButton luaProp = new DirectorPopupButton();
         luaProp.readFrom(bs);
         return luaProp;
      }

      public DirectorPopupButton[] newArray(int size) {
         return new DirectorPopupButton[size];
      }
   };
   public String sName;


   public DirectorPopupButton() {
      this.sName = "";
   }

   /**
    * No check on the argument; a null name is kept and then left out by writeTo.
    */
   public DirectorPopupButton(String sName) {
      this.sName = sName;
   }

   public String className() {
      return "HUYA.DirectorPopupButton";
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

   /**
    * 0 tells Parcelable that no special objects such as file descriptors are in the parcel.
    */
   public int describeContents() {
      return 0;
   }

   public void display(StringBuilder sb, int l) {
      JceDisplayer _os = new JceDisplayer(sb, l);
      _os.display(this.sName, "sName");
   }

   public boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(o == null) {
         return false;
      } else if(this.getClass() != o.getClass()) {
         return false;
      } else {
         DirectorPopupButton t = (DirectorPopupButton)o;
         return JceUtil.equals(this.sName, t.sName);
      }
   }

   public String fullClassName() {
      return "com.duowan.HUYA.DirectorPopupButton";
   }

   public int hashCode() {
      int[] iInt = new int[]{JceUtil.hashCode(this.sName)};
      return Arrays.hashCode(iInt);
   }

   /**
    * Overwrites sName with whatever the reader yields for tag 0, marked optional by the false
    * flag.
    */
   public void readFrom(JceInputStream _is) {
      this.sName = _is.readString(0, false);
   }

   public void writeTo(JceOutputStream _os) {
      if(this.sName != null) {
         _os.write(this.sName, 0);
      }

   }

   /**
    * Serializes to JCE first, then hands the bytes to the Parcel as one array.
    */
   public void writeToParcel(Parcel out, int flags) {
      JceOutputStream bs = new JceOutputStream();
      this.writeTo(bs);
      out.writeByteArray(bs.toByteArray());
   }
}
