/*
 * Holds eight optional text values for a score-exchange notice reply and moves them between JCE
 * binary form, Android parcels and debug text. readFrom and writeTo give each string a fixed tag
 * from 0 to 7. writeToParcel and CREATOR reuse those two methods, so a parcel carries exactly the
 * bytes the JCE stream would produce. Equality and hashing cover all eight strings, and a null
 * string is left out when encoding.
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

public class ScoreExchangeNoticeRsp extends JceStruct implements Cloneable, Parcelable {
   /**
    * Fields are declared in a different order from their tags; the tag order (sLogoUrl as 0
    * through sLogoUrl2 as 7) is what the wire format, display, equals, hashCode and the full
    * constructor follow.
    */
   public String sLivingEntryTitle;
   public String sJumpUrl;
   public String sLiveEndTitle2;
   public String sLogoTitle;
   public String sLogoUrl;
   public String sLogoUrl2;
   public String sSmallTools;
   public String sLiveEndTitle1;

   /**
    * Every field starts as an empty string rather than null, so a freshly built instance writes
    * all eight tags.
    */
   public ScoreExchangeNoticeRsp() {
      this.sLogoUrl = "";
      this.sJumpUrl = "";
      this.sSmallTools = "";
      this.sLogoTitle = "";
      this.sLivingEntryTitle = "";
      this.sLiveEndTitle1 = "";
      this.sLiveEndTitle2 = "";
      this.sLogoUrl2 = "";
   }

   @Override
   public Object clone() {
      Object o = null;

      try {
         // Delegates the copy to the superclass; if that throws CloneNotSupportedException the
         // catch swallows it and the method returns null instead of failing.
         o = super.clone();
      } catch (CloneNotSupportedException e) {
         ;
      }

      return o;
   }

   public String className() {
      // Short name without the Java package prefix, unlike fullClassName below.
      return "HUYA.ScoreExchangeNoticeRsp";
   }

   public String fullClassName() {
      return "com.duowan.HUYA.ScoreExchangeNoticeRsp";
   }

   @Override
   public void display(StringBuilder sb, int level) {
      // Prints the fields in tag order, each labelled with its name, at the given indent level.
      JceDisplayer _ds = new JceDisplayer(sb, level);
      _ds.display(this.sLogoUrl, "sLogoUrl");
      _ds.display(this.sJumpUrl, "sJumpUrl");
      _ds.display(this.sSmallTools, "sSmallTools");
      _ds.display(this.sLogoTitle, "sLogoTitle");
      _ds.display(this.sLivingEntryTitle, "sLivingEntryTitle");
      _ds.display(this.sLiveEndTitle1, "sLiveEndTitle1");
      _ds.display(this.sLiveEndTitle2, "sLiveEndTitle2");
      _ds.display(this.sLogoUrl2, "sLogoUrl2");
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (null != o && this.getClass() == o.getClass()) {
         ScoreExchangeNoticeRsp t = (ScoreExchangeNoticeRsp)o;
         // All eight strings must match through JceUtil.equals, in tag order.
         return JceUtil.equals(this.sLogoUrl, t.sLogoUrl) && JceUtil.equals(this.sJumpUrl, t.sJumpUrl) && JceUtil.equals(this.sSmallTools, t.sSmallTools) && JceUtil.equals(this.sLogoTitle, t.sLogoTitle) && JceUtil.equals(this.sLivingEntryTitle, t.sLivingEntryTitle) && JceUtil.equals(this.sLiveEndTitle1, t.sLiveEndTitle1) && JceUtil.equals(this.sLiveEndTitle2, t.sLiveEndTitle2) && JceUtil.equals(this.sLogoUrl2, t.sLogoUrl2);
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      // Combines the per-field hashes in the same order as equals, so objects that compare equal
      // also hash equal.
      return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sLogoUrl), JceUtil.hashCode(this.sJumpUrl), JceUtil.hashCode(this.sSmallTools), JceUtil.hashCode(this.sLogoTitle), JceUtil.hashCode(this.sLivingEntryTitle), JceUtil.hashCode(this.sLiveEndTitle1), JceUtil.hashCode(this.sLiveEndTitle2), JceUtil.hashCode(this.sLogoUrl2)});
   }

   @Override
   public void readFrom(JceInputStream _is) {
      // Each tag is read with the required flag set to false, so an absent tag does not abort
      // decoding; the tag numbers here must stay in step with writeTo.
      this.sLogoUrl = _is.readString(0, false);
      this.sJumpUrl = _is.readString(1, false);
      this.sSmallTools = _is.readString(2, false);
      this.sLogoTitle = _is.readString(3, false);
      this.sLivingEntryTitle = _is.readString(4, false);
      this.sLiveEndTitle1 = _is.readString(5, false);
      this.sLiveEndTitle2 = _is.readString(6, false);
      this.sLogoUrl2 = _is.readString(7, false);
   }

   @Override
   public void writeTo(JceOutputStream _os) {
      // Null fields are skipped, so they travel as missing tags rather than as empty strings.
      if (null != this.sLogoUrl) {
         _os.write(this.sLogoUrl, 0);
      }

      if (null != this.sJumpUrl) {
         _os.write(this.sJumpUrl, 1);
      }

      if (null != this.sSmallTools) {
         _os.write(this.sSmallTools, 2);
      }

      if (null != this.sLogoTitle) {
         _os.write(this.sLogoTitle, 3);
      }

      if (null != this.sLivingEntryTitle) {
         _os.write(this.sLivingEntryTitle, 4);
      }

      if (null != this.sLiveEndTitle1) {
         _os.write(this.sLiveEndTitle1, 5);
      }

      if (null != this.sLiveEndTitle2) {
         _os.write(this.sLiveEndTitle2, 6);
      }

      if (null != this.sLogoUrl2) {
         _os.write(this.sLogoUrl2, 7);
      }

   }

   @Override
   public int describeContents() {
      // The parcel holds only a byte array and no file descriptors, so no content flags are
      // reported.
      return 0;
   }

   @Override
   public void writeToParcel(Parcel parcel, int i) {
      // The whole struct goes into the parcel as one JCE-encoded byte array instead of separate
      // per-field writes; the flags argument is ignored.
      JceOutputStream _os = new JceOutputStream();
      this.writeTo(_os);
      parcel.writeByteArray(_os.toByteArray());
   }

   public static final Creator<ScoreExchangeNoticeRsp> CREATOR = new Creator<ScoreExchangeNoticeRsp>() {
      @Override
      public ScoreExchangeNoticeRsp createFromParcel(Parcel parcel) {
         // Reverses writeToParcel: reads the byte array back, wraps it in a stream and decodes it
         // into a new default instance.
         byte[] _data = parcel.createByteArray();
         JceInputStream _is = new JceInputStream();
         _is.warp(_data);
         ScoreExchangeNoticeRsp _jceStruct = new ScoreExchangeNoticeRsp();
         _jceStruct.readFrom(_is);
         return _jceStruct;
      }

      @Override
      public ScoreExchangeNoticeRsp[] newArray(int i) {
         // Returns an array of size i whose slots are all null, as the Parcelable contract
         // expects.
         return new ScoreExchangeNoticeRsp[i];
      }
   };

   /**
    * Parameters follow tag order, not field declaration order, and are stored exactly as given,
    * null included.
    */
   public ScoreExchangeNoticeRsp(String sLogoUrl, String sJumpUrl, String sSmallTools, String sLogoTitle, String sLivingEntryTitle, String sLiveEndTitle1, String sLiveEndTitle2, String sLogoUrl2) {
      this.sLogoUrl = sLogoUrl;
      this.sJumpUrl = sJumpUrl;
      this.sSmallTools = sSmallTools;
      this.sLogoTitle = sLogoTitle;
      this.sLivingEntryTitle = sLivingEntryTitle;
      this.sLiveEndTitle1 = sLiveEndTitle1;
      this.sLiveEndTitle2 = sLiveEndTitle2;
      this.sLogoUrl2 = sLogoUrl2;
   }
}
