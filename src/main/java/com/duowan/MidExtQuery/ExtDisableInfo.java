/*
 * Holds seven values, one tag code, two text strings and four integers, and moves them in and out
 * of the JCE tagged binary format through readFrom and writeTo. Android parceling reuses that same
 * encoding. writeToParcel writes the JCE bytes as one byte array, and CREATOR wraps that array in
 * a JceInputStream and fills a fresh instance through readFrom. equals, hashCode and display each
 * cover the same seven fields.
 */
package com.duowan.MidExtQuery;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class ExtDisableInfo extends JceStruct implements Cloneable, Parcelable {
   public int dealTag;
   public String noticeMsg;
   public String hrefUrl;
   public int isModal;
   public int isLogin;
   public int popupWidth;
   public int popupHeight;
   /**
    * Must undo writeToParcel exactly: it expects a single byte array holding the JCE encoding, not
    * separate per-field parcel entries.
    */
   public static final Parcelable.Creator<ExtDisableInfo> CREATOR = new Parcelable.Creator<ExtDisableInfo>() {
      public ExtDisableInfo createFromParcel(Parcel parcel) {
         byte[] bytes = parcel.createByteArray();
         JceInputStream stream = new JceInputStream();
         stream.warp(bytes);
         ExtDisableInfo info = new ExtDisableInfo();
         info.readFrom(stream);
         return info;
      }

      public ExtDisableInfo[] newArray(int size) {
         return new ExtDisableInfo[size];
      }
   };

   /**
    * Strings start as empty text rather than null, so a default instance writes all seven tags.
    */
   public ExtDisableInfo() {
      this.dealTag = 0;
      this.noticeMsg = "";
      this.hrefUrl = "";
      this.isModal = 0;
      this.isLogin = 0;
      this.popupWidth = 0;
      this.popupHeight = 0;
   }

   public ExtDisableInfo(int dealTag, String noticeMsg, String hrefUrl, int isModal, int isLogin, int popupWidth, int popupHeight) {
      this.dealTag = dealTag;
      this.noticeMsg = noticeMsg;
      this.hrefUrl = hrefUrl;
      this.isModal = isModal;
      this.isLogin = isLogin;
      this.popupWidth = popupWidth;
      this.popupHeight = popupHeight;
   }

   /**
    * Requires the exact same runtime class, so a subclass instance never equals an ExtDisableInfo
    * even when every field matches.
    */
   public boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(o != null && this.getClass() == o.getClass()) {
         ExtDisableInfo other = (ExtDisableInfo)o;
         return JceUtil.equals(this.dealTag, other.dealTag) && JceUtil.equals(this.noticeMsg, other.noticeMsg) && JceUtil.equals(this.hrefUrl, other.hrefUrl) && JceUtil.equals(this.isModal, other.isModal) && JceUtil.equals(this.isLogin, other.isLogin) && JceUtil.equals(this.popupWidth, other.popupWidth) && JceUtil.equals(this.popupHeight, other.popupHeight);
      } else {
         return false;
      }
   }

   public int hashCode() {
      return Arrays.hashCode(new int[]{JceUtil.hashCode(this.dealTag), JceUtil.hashCode(this.noticeMsg), JceUtil.hashCode(this.hrefUrl), JceUtil.hashCode(this.isModal), JceUtil.hashCode(this.isLogin), JceUtil.hashCode(this.popupWidth), JceUtil.hashCode(this.popupHeight)});
   }

   /**
    * Returns null instead of throwing if the superclass refuses to clone.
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

   /**
    * Tags 0 to 6 must stay paired with the same fields as in writeTo. Each integer read passes the
    * field's current value as its default, and a new field needs a fresh tag in both methods.
    */
   public void readFrom(JceInputStream stream) {
      this.dealTag = stream.read(this.dealTag, 0, false);
      this.noticeMsg = stream.readString(1, false);
      this.hrefUrl = stream.readString(2, false);
      this.isModal = stream.read(this.isModal, 3, false);
      this.isLogin = stream.read(this.isLogin, 4, false);
      this.popupWidth = stream.read(this.popupWidth, 5, false);
      this.popupHeight = stream.read(this.popupHeight, 6, false);
   }

   public void writeTo(JceOutputStream stream) {
      stream.write(this.dealTag, 0);
      // A null string is left out, so tag 1 or 2 is then absent from the encoded bytes.
      if(null != this.noticeMsg) {
         stream.write(this.noticeMsg, 1);
      }

      if(null != this.hrefUrl) {
         stream.write(this.hrefUrl, 2);
      }

      stream.write(this.isModal, 3);
      stream.write(this.isLogin, 4);
      stream.write(this.popupWidth, 5);
      stream.write(this.popupHeight, 6);
   }

   public void display(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.display(this.dealTag, "dealTag");
      displayer.display(this.noticeMsg, "noticeMsg");
      displayer.display(this.hrefUrl, "hrefUrl");
      displayer.display(this.isModal, "isModal");
      displayer.display(this.isLogin, "isLogin");
      displayer.display(this.popupWidth, "popupWidth");
      displayer.display(this.popupHeight, "popupHeight");
   }

   public String fullClassName() {
      return "com.duowan.MidExtQuery.ExtDisableInfo";
   }

   public String className() {
      return "MidExtQuery.ExtDisableInfo";
   }

   public int describeContents() {
      return 0;
   }

   /**
    * flags is not used. The parcel carries the same bytes writeTo produces, so both paths change
    * together when fields or tags change.
    */
   public void writeToParcel(Parcel parcel, int flags) {
      JceOutputStream stream = new JceOutputStream();
      this.writeTo(stream);
      parcel.writeByteArray(stream.toByteArray());
   }
}
