/*
 * Holds five values, two ints and three strings, and converts them to and from the JCE tag format
 * under tags 0 to 4. readFrom and writeTo must agree on those tags. writeToParcel and CREATOR
 * reuse them to pass the object through an Android Parcel as one byte array. display, equals and
 * hashCode walk the same five fields in the same order.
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

public class MHotRecGameInfo extends JceStruct implements Cloneable, Parcelable {
   public static final Creator<MHotRecGameInfo> CREATOR = new Creator() {
      public MHotRecGameInfo createFromParcel(Parcel parcel) {
         byte[] bytes = parcel.createByteArray();
         JceInputStream stream = new JceInputStream();
         stream.warp(bytes);
         MHotRecGameInfo info = new MHotRecGameInfo();
         info.readFrom(stream);
         return info;
      }

      public MHotRecGameInfo[] newArray(int size) {
         return new MHotRecGameInfo[size];
      }
   };
   public int iGameId = 0;
   /**
    * Strings start empty rather than null, so a default-built object writes all five tags.
    */
   public String sGameName = "";
   public String sActionUrl = "";
   public int iLiveCount = 0;
   public String sImageUrl = "";

   public MHotRecGameInfo() {
   }

   public MHotRecGameInfo(int iGameId, String sGameName, String sActionUrl, int iLiveCount, String sImageUrl) {
      this.iGameId = iGameId;
      this.sGameName = sGameName;
      this.sActionUrl = sActionUrl;
      this.iLiveCount = iLiveCount;
      this.sImageUrl = sImageUrl;
   }

   public String className() {
      return "HUYA.MHotRecGameInfo";
   }

   public Object clone() {
      Object copy = null;

      try {
         // Returns null instead of throwing when super.clone reports cloning as unsupported.
         copy = super.clone();
      } catch (CloneNotSupportedException e) {
         ;
      }

      return copy;
   }

   public int describeContents() {
      return 0;
   }

   public void display(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.display(this.iGameId, "iGameId");
      displayer.display(this.sGameName, "sGameName");
      displayer.display(this.sActionUrl, "sActionUrl");
      displayer.display(this.iLiveCount, "iLiveCount");
      displayer.display(this.sImageUrl, "sImageUrl");
   }

   public boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(o == null) {
         return false;
      } else if(this.getClass() != o.getClass()) {
         return false;
      } else {
         MHotRecGameInfo other = (MHotRecGameInfo)o;
         // Fields are compared in declaration order and the check stops at the first mismatch; the
         // getClass test keeps subclass instances unequal.
         return !JceUtil.equals(this.iGameId, other.iGameId)?false:(!JceUtil.equals(this.sGameName, other.sGameName)?false:(!JceUtil.equals(this.sActionUrl, other.sActionUrl)?false:(!JceUtil.equals(this.iLiveCount, other.iLiveCount)?false:JceUtil.equals(this.sImageUrl, other.sImageUrl))));
      }
   }

   public String fullClassName() {
      return "com.duowan.HUYA.MHotRecGameInfo";
   }

   public int hashCode() {
      // Combines the hashes of exactly the fields equals compares, so equal objects hash alike.
      return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iGameId), JceUtil.hashCode(this.sGameName), JceUtil.hashCode(this.sActionUrl), JceUtil.hashCode(this.iLiveCount), JceUtil.hashCode(this.sImageUrl)});
   }

   public void readFrom(JceInputStream stream) {
      // The ints pass their current values as defaults, and every tag is read as not required, so
      // a stream missing some tags still decodes.
      this.iGameId = stream.read(this.iGameId, 0, false);
      this.sGameName = stream.readString(1, false);
      this.sActionUrl = stream.readString(2, false);
      this.iLiveCount = stream.read(this.iLiveCount, 3, false);
      this.sImageUrl = stream.readString(4, false);
   }

   public void writeTo(JceOutputStream stream) {
      stream.write(this.iGameId, 0);
      // Null strings are skipped, so their tags are absent from the output; the ints are written
      // unconditionally.
      if(this.sGameName != null) {
         stream.write(this.sGameName, 1);
      }

      if(this.sActionUrl != null) {
         stream.write(this.sActionUrl, 2);
      }

      stream.write(this.iLiveCount, 3);
      if(this.sImageUrl != null) {
         stream.write(this.sImageUrl, 4);
      }

   }

   public void writeToParcel(Parcel parcel, int flags) {
      // Encodes through writeTo so the parcel bytes match what CREATOR later decodes with
      // readFrom.
      JceOutputStream stream = new JceOutputStream();
      this.writeTo(stream);
      parcel.writeByteArray(stream.toByteArray());
   }
}
