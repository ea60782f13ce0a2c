/*
 * Describes one producer activity as two ints and seven strings under tags 0 through 8, and
 * encodes it as a JCE struct. It has no nested struct fields, so readFrom needs no static
 * prototypes and reads each tag directly. GetProducerActivityListRsp decodes its list elements
 * into this type. The Parcelable methods reuse writeTo and readFrom, so a single entry can also be
 * parceled on its own.
 */
package com.duowan.HUYAVIDEO;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class ProducerActivityInfo extends JceStruct implements Cloneable, Parcelable {
   public int iId = 0;
   public int iSeq = 0;
   /**
    * String fields start as empty strings, so a default-constructed instance writes all nine tags.
    */
   public String sTitle = "";
   public String sIntro = "";
   public String sUrl = "";
   public String sCoverUrl = "";
   public String sStartTime = "";
   public String sEndTime = "";
   public String sCopywriting = "";

   public String className() {
      return "HUYAVIDEO.ProducerActivityInfo";
   }

   public String fullClassName() {
      return "com.duowan.HUYAVIDEO.ProducerActivityInfo";
   }

   public ProducerActivityInfo() {
   }

   /**
    * Passes the arguments through unchanged; any null string given here is later left out of
    * writeTo's output.
    */
   public ProducerActivityInfo(int iId, int iSeq, String sTitle, String sIntro, String sUrl, String sCoverUrl, String sStartTime, String sEndTime, String sCopywriting) {
      this.iId = iId;
      this.iSeq = iSeq;
      this.sTitle = sTitle;
      this.sIntro = sIntro;
      this.sUrl = sUrl;
      this.sCoverUrl = sCoverUrl;
      this.sStartTime = sStartTime;
      this.sEndTime = sEndTime;
      this.sCopywriting = sCopywriting;
   }

   /**
    * The ints are always written, and each string only when it is non-null; for example, an
    * activity with sTitle and sUrl set to null produces tags 0, 1, 3, 5, 6, 7 and 8.
    */
   public void writeTo(JceOutputStream stream) {
      stream.write(this.iId, 0);
      stream.write(this.iSeq, 1);
      if(null != this.sTitle) {
         stream.write(this.sTitle, 2);
      }

      if(null != this.sIntro) {
         stream.write(this.sIntro, 3);
      }

      if(null != this.sUrl) {
         stream.write(this.sUrl, 4);
      }

      if(null != this.sCoverUrl) {
         stream.write(this.sCoverUrl, 5);
      }

      if(null != this.sStartTime) {
         stream.write(this.sStartTime, 6);
      }

      if(null != this.sEndTime) {
         stream.write(this.sEndTime, 7);
      }

      if(null != this.sCopywriting) {
         stream.write(this.sCopywriting, 8);
      }

   }

   public void display(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.display(this.iId, "iId");
      displayer.display(this.iSeq, "iSeq");
      displayer.display(this.sTitle, "sTitle");
      displayer.display(this.sIntro, "sIntro");
      displayer.display(this.sUrl, "sUrl");
      displayer.display(this.sCoverUrl, "sCoverUrl");
      displayer.display(this.sStartTime, "sStartTime");
      displayer.display(this.sEndTime, "sEndTime");
      displayer.display(this.sCopywriting, "sCopywriting");
   }

   public boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(null != o && this.getClass() == o.getClass()) {
         ProducerActivityInfo other = (ProducerActivityInfo)o;
         // Checks the fields in declaration order and returns false at the first mismatch, so two
         // entries differ if any one of the nine values differs.
         return !JceUtil.equals(this.iId, other.iId)?false:(!JceUtil.equals(this.iSeq, other.iSeq)?false:(!JceUtil.equals(this.sTitle, other.sTitle)?false:(!JceUtil.equals(this.sIntro, other.sIntro)?false:(!JceUtil.equals(this.sUrl, other.sUrl)?false:(!JceUtil.equals(this.sCoverUrl, other.sCoverUrl)?false:(!JceUtil.equals(this.sStartTime, other.sStartTime)?false:(!JceUtil.equals(this.sEndTime, other.sEndTime)?false:JceUtil.equals(this.sCopywriting, other.sCopywriting))))))));
      } else {
         return false;
      }
   }

   public int hashCode() {
      // Nine per-field hashes are combined in declaration order, so equal entries give equal hash
      // codes.
      return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iId), JceUtil.hashCode(this.iSeq), JceUtil.hashCode((Object)this.sTitle), JceUtil.hashCode((Object)this.sIntro), JceUtil.hashCode((Object)this.sUrl), JceUtil.hashCode((Object)this.sCoverUrl), JceUtil.hashCode((Object)this.sStartTime), JceUtil.hashCode((Object)this.sEndTime), JceUtil.hashCode((Object)this.sCopywriting)});
   }

   /**
    * Tags are read in ascending order from 0 to 8, the order writeTo uses; the two ints fall back
    * to their current values when their tag is absent.
    */
   public void readFrom(JceInputStream stream) {
      this.iId = stream.read(this.iId, 0, false);
      this.iSeq = stream.read(this.iSeq, 1, false);
      // The string fields take whatever readString returns for their tag, replacing the
      // empty-string defaults.
      this.sTitle = stream.readString(2, false);
      this.sIntro = stream.readString(3, false);
      this.sUrl = stream.readString(4, false);
      this.sCoverUrl = stream.readString(5, false);
      this.sStartTime = stream.readString(6, false);
      this.sEndTime = stream.readString(7, false);
      this.sCopywriting = stream.readString(8, false);
   }

   /**
    * Object.clone copies the fields directly; strings are immutable, so this shallow copy behaves
    * like an independent one.
    */
   public Object clone() {
      Object copy = null;

      try {
         copy = super.clone();
         return copy;
      } catch (CloneNotSupportedException e) {
         return (Object)copy;
      }
   }

   /**
    * No file descriptors are written into the parcel, so this returns 0.
    */
   public int describeContents() {
      return 0;
   }

   public void writeToParcel(Parcel parcel, int flags) {
      JceOutputStream stream = new JceOutputStream();
      this.writeTo(stream);
      parcel.writeByteArray(stream.toByteArray());
   }

   public static final Creator<ProducerActivityInfo> CREATOR = new Creator() {
      public ProducerActivityInfo createFromParcel(Parcel parcel) {
         byte[] bytes = parcel.createByteArray();
         JceInputStream stream = new JceInputStream();
         stream.warp(bytes);
         ProducerActivityInfo info = new ProducerActivityInfo();
         info.readFrom(stream);
         return info;
      }

      public ProducerActivityInfo[] newArray(int size) {
         return new ProducerActivityInfo[size];
      }
   };
}
