/*
 * Holds a popup's title, body text and list of DirectorPopupButton entries, serialized with JCE
 * under tags 0, 1 and 2. The same bytes also carry it across Android Parcels: writeToParcel stores
 * the JCE encoding as one byte array, and CREATOR reads that array back, wraps it in a
 * JceInputStream and fills a fresh object through readFrom. Any change to the tag layout therefore
 * affects parcel round trips as well.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class DirectorPopup extends JceStruct implements Cloneable, Parcelable {

   /**
    * createFromParcel must read exactly the byte array writeToParcel wrote; newArray only
    * allocates an empty typed array.
    */
   public static final Creator<DirectorPopup> CREATOR = new Creator() {
      public DirectorPopup createFromParcel(Parcel in) {
         byte[] data = in.createByteArray();
         JceInputStream bs = new JceInputStream();
         bs.warp(data);
         DirectorPopup luaProp = new DirectorPopup();
         luaProp.readFrom(bs);
         return luaProp;
      }

      public DirectorPopup[] newArray(int size) {
         return new DirectorPopup[size];
      }
   };
   public String sTitle;
   public String sContent;
   public ArrayList<DirectorPopupButton> vButton;


   /**
    * vButton starts null, so a default popup is written without tag 2.
    */
   public DirectorPopup() {
      this.sTitle = "";
      this.sContent = "";
      this.vButton = null;
   }

   public DirectorPopup(String sTitle, String sContent, ArrayList<DirectorPopupButton> vButton) {
      this.sTitle = sTitle;
      this.sContent = sContent;
      this.vButton = vButton;
   }

   public String className() {
      return "HUYA.DirectorPopup";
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
      _os.display(this.sTitle, "sTitle");
      _os.display(this.sContent, "sContent");
      _os.display(this.vButton, "vButton");
   }

   public boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(o == null) {
         return false;
      } else if(this.getClass() != o.getClass()) {
         return false;
      } else {
         DirectorPopup t = (DirectorPopup)o;
         return JceUtil.equals(this.sTitle, t.sTitle) && JceUtil.equals(this.sContent, t.sContent) && JceUtil.equals(this.vButton, t.vButton);
      }
   }

   public String fullClassName() {
      return "com.duowan.HUYA.DirectorPopup";
   }

   public int hashCode() {
      int[] iInt = new int[]{JceUtil.hashCode(this.sTitle), JceUtil.hashCode(this.sContent), JceUtil.hashCode(this.vButton)};

      return Arrays.hashCode(iInt);
   }

   public void readFrom(JceInputStream _is) {
      this.sTitle = _is.readString(0, false);
      this.sContent = _is.readString(1, false);

      // The static list holding one empty DirectorPopupButton is built on first use and kept for
      // every later call; it is the sample that tells the JCE reader what element type to decode
      // at tag 2.
      if (cache_vButton == null) {
         cache_vButton = new ArrayList<>();
         DirectorPopupButton _temp = new DirectorPopupButton();
         cache_vButton.add(_temp);
      }

      // The decoded list replaces vButton; cache_vButton is passed only as the type sample for the
      // read.
      this.vButton = (ArrayList) _is.read(cache_vButton, 2, false);
   }

   public void writeTo(JceOutputStream _os) {
      if (this.sTitle != null) {
         _os.write(this.sTitle, 0);
      }

      if (this.sContent != null) {
         _os.write(this.sContent, 1);
      }

      // Example: title set, content null and a two-button list give tags 0 and 2 in the output.
      if (this.vButton != null) {
         _os.write(this.vButton, 2);
      }

   }

   public void writeToParcel(Parcel out, int flags) {
      JceOutputStream bs = new JceOutputStream();
      this.writeTo(bs);
      out.writeByteArray(bs.toByteArray());
   }

   /**
    * Static, so one template list is shared by all DirectorPopup instances.
    */
   static ArrayList<DirectorPopupButton> cache_vButton;
}
