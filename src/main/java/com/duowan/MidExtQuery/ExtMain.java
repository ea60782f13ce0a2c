/*
 * Describes one extension entry with fifteen fields: seven strings, five numbers and three nested
 * structs. It converts them to and from the JCE tagged binary format with tags 0 to 14. readFrom
 * decodes each field in tag order, using three lazily created static template objects for the
 * nested version, inspection and policy structs. writeTo emits the same tags but omits any null
 * string or struct. Android parceling wraps that encoding in a single byte array, and equals,
 * hashCode and display walk all fifteen fields.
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

public class ExtMain extends JceStruct implements Cloneable, Parcelable {
   public String extUuid;
   public String extName;
   public String extFrontDomain;
   /**
    * The only long field; the long overloads of read and write handle it at tag 3.
    */
   public long extVersionId;
   public String extVersion;
   public int extVersionType;
   public String authorAppId;
   /**
    * Null in a default instance and left out of the encoding while null.
    */
   public ExtVersion extVersionDetail;
   public int extStatus;
   public ExtMainInspection inspection;
   public ExtAppCspPolicy extAppCspPolicy;
   public int feeStatus;
   public int useTag;
   public String extAppStoreUrl;
   public String extMainType;
   /**
    * Shared by every ExtMain and created on the first decode. It is passed to stream.read as the
    * template for the struct at tag 7, and the value read back is what lands in extVersionDetail.
    */
   static ExtVersion cache_extVersionDetail;
   static ExtMainInspection cache_inspection;
   static ExtAppCspPolicy cache_extAppCspPolicy;
   /**
    * Reads back the single byte array written by writeToParcel and decodes it through readFrom.
    */
   public static final Parcelable.Creator<ExtMain> CREATOR = new Parcelable.Creator<ExtMain>() {
      public ExtMain createFromParcel(Parcel parcel) {
         byte[] bytes = parcel.createByteArray();
         JceInputStream stream = new JceInputStream();
         stream.warp(bytes);
         ExtMain main = new ExtMain();
         main.readFrom(stream);
         return main;
      }

      public ExtMain[] newArray(int size) {
         return new ExtMain[size];
      }
   };

   /**
    * Strings default to empty text but the three nested structs default to null, so a default
    * instance encodes every tag except 7, 9 and 10.
    */
   public ExtMain() {
      this.extUuid = "";
      this.extName = "";
      this.extFrontDomain = "";
      this.extVersionId = 0L;
      this.extVersion = "";
      this.extVersionType = 0;
      this.authorAppId = "";
      this.extVersionDetail = null;
      this.extStatus = 0;
      this.inspection = null;
      this.extAppCspPolicy = null;
      this.feeStatus = 0;
      this.useTag = 0;
      this.extAppStoreUrl = "";
      this.extMainType = "";
   }

   /**
    * Stores the given references as they are, so nested structs passed in are shared with the
    * caller.
    */
   public ExtMain(String extUuid, String extName, String extFrontDomain, long extVersionId, String extVersion, int extVersionType, String authorAppId, ExtVersion extVersionDetail, int extStatus, ExtMainInspection inspection, ExtAppCspPolicy extAppCspPolicy, int feeStatus, int useTag, String extAppStoreUrl, String extMainType) {
      this.extUuid = extUuid;
      this.extName = extName;
      this.extFrontDomain = extFrontDomain;
      this.extVersionId = extVersionId;
      this.extVersion = extVersion;
      this.extVersionType = extVersionType;
      this.authorAppId = authorAppId;
      this.extVersionDetail = extVersionDetail;
      this.extStatus = extStatus;
      this.inspection = inspection;
      this.extAppCspPolicy = extAppCspPolicy;
      this.feeStatus = feeStatus;
      this.useTag = useTag;
      this.extAppStoreUrl = extAppStoreUrl;
      this.extMainType = extMainType;
   }

   /**
    * Compares all fifteen fields through JceUtil, including the three nested structs, and requires
    * the exact same runtime class.
    */
   public boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(o != null && this.getClass() == o.getClass()) {
         ExtMain other = (ExtMain)o;
         return JceUtil.equals(this.extUuid, other.extUuid) && JceUtil.equals(this.extName, other.extName) && JceUtil.equals(this.extFrontDomain, other.extFrontDomain) && JceUtil.equals(this.extVersionId, other.extVersionId) && JceUtil.equals(this.extVersion, other.extVersion) && JceUtil.equals(this.extVersionType, other.extVersionType) && JceUtil.equals(this.authorAppId, other.authorAppId) && JceUtil.equals(this.extVersionDetail, other.extVersionDetail) && JceUtil.equals(this.extStatus, other.extStatus) && JceUtil.equals(this.inspection, other.inspection) && JceUtil.equals(this.extAppCspPolicy, other.extAppCspPolicy) && JceUtil.equals(this.feeStatus, other.feeStatus) && JceUtil.equals(this.useTag, other.useTag) && JceUtil.equals(this.extAppStoreUrl, other.extAppStoreUrl) && JceUtil.equals(this.extMainType, other.extMainType);
      } else {
         return false;
      }
   }

   /**
    * Hashes the same fifteen fields equals compares, so equal instances give equal hashes.
    */
   public int hashCode() {
      return Arrays.hashCode(new int[]{JceUtil.hashCode(this.extUuid), JceUtil.hashCode(this.extName), JceUtil.hashCode(this.extFrontDomain), JceUtil.hashCode(this.extVersionId), JceUtil.hashCode(this.extVersion), JceUtil.hashCode(this.extVersionType), JceUtil.hashCode(this.authorAppId), JceUtil.hashCode(this.extVersionDetail), JceUtil.hashCode(this.extStatus), JceUtil.hashCode(this.inspection), JceUtil.hashCode(this.extAppCspPolicy), JceUtil.hashCode(this.feeStatus), JceUtil.hashCode(this.useTag), JceUtil.hashCode(this.extAppStoreUrl), JceUtil.hashCode(this.extMainType)});
   }

   /**
    * Yields null instead of throwing if the superclass clone fails.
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
    * Fields are read in tag order 0 to 14, matching writeTo. Adding a field needs a new tag in
    * both methods.
    */
   public void readFrom(JceInputStream stream) {
      this.extUuid = stream.readString(0, false);
      this.extName = stream.readString(1, false);
      this.extFrontDomain = stream.readString(2, false);
      this.extVersionId = stream.read(this.extVersionId, 3, false);
      this.extVersion = stream.readString(4, false);
      this.extVersionType = stream.read(this.extVersionType, 5, false);
      this.authorAppId = stream.readString(6, false);
      // The template is created only on the first read that reaches this point and is then kept
      // for every later ExtMain decode.
      if(cache_extVersionDetail == null) {
         cache_extVersionDetail = new ExtVersion();
      }

      // The cast relies on the stream returning a struct of the template's class for tag 7.
      this.extVersionDetail = (ExtVersion)stream.read(cache_extVersionDetail, 7, false);
      this.extStatus = stream.read(this.extStatus, 8, false);
      if(cache_inspection == null) {
         cache_inspection = new ExtMainInspection();
      }

      this.inspection = (ExtMainInspection)stream.read(cache_inspection, 9, false);
      if(cache_extAppCspPolicy == null) {
         cache_extAppCspPolicy = new ExtAppCspPolicy();
      }

      this.extAppCspPolicy = (ExtAppCspPolicy)stream.read(cache_extAppCspPolicy, 10, false);
      this.feeStatus = stream.read(this.feeStatus, 11, false);
      this.useTag = stream.read(this.useTag, 12, false);
      this.extAppStoreUrl = stream.readString(13, false);
      this.extMainType = stream.readString(14, false);
   }

   /**
    * Primitive fields at tags 3, 5, 8, 11 and 12 are always written. Strings and structs are
    * written only when non-null, so a null field vanishes from the bytes.
    */
   public void writeTo(JceOutputStream stream) {
      if(null != this.extUuid) {
         stream.write(this.extUuid, 0);
      }

      if(null != this.extName) {
         stream.write(this.extName, 1);
      }

      if(null != this.extFrontDomain) {
         stream.write(this.extFrontDomain, 2);
      }

      stream.write(this.extVersionId, 3);
      if(null != this.extVersion) {
         stream.write(this.extVersion, 4);
      }

      stream.write(this.extVersionType, 5);
      if(null != this.authorAppId) {
         stream.write(this.authorAppId, 6);
      }

      // Nested structs follow the null rule too: tags 7, 9 and 10 are each absent when their
      // struct is null.
      if(null != this.extVersionDetail) {
         stream.write(this.extVersionDetail, 7);
      }

      stream.write(this.extStatus, 8);
      if(null != this.inspection) {
         stream.write(this.inspection, 9);
      }

      if(null != this.extAppCspPolicy) {
         stream.write(this.extAppCspPolicy, 10);
      }

      stream.write(this.feeStatus, 11);
      stream.write(this.useTag, 12);
      if(null != this.extAppStoreUrl) {
         stream.write(this.extAppStoreUrl, 13);
      }

      if(null != this.extMainType) {
         stream.write(this.extMainType, 14);
      }

   }

   /**
    * Adds each field to the builder under its own name, nested structs included, passing level on
    * to the displayer.
    */
   public void display(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.display(this.extUuid, "extUuid");
      displayer.display(this.extName, "extName");
      displayer.display(this.extFrontDomain, "extFrontDomain");
      displayer.display(this.extVersionId, "extVersionId");
      displayer.display(this.extVersion, "extVersion");
      displayer.display(this.extVersionType, "extVersionType");
      displayer.display(this.authorAppId, "authorAppId");
      displayer.display(this.extVersionDetail, "extVersionDetail");
      displayer.display(this.extStatus, "extStatus");
      displayer.display(this.inspection, "inspection");
      displayer.display(this.extAppCspPolicy, "extAppCspPolicy");
      displayer.display(this.feeStatus, "feeStatus");
      displayer.display(this.useTag, "useTag");
      displayer.display(this.extAppStoreUrl, "extAppStoreUrl");
      displayer.display(this.extMainType, "extMainType");
   }

   public String fullClassName() {
      return "com.duowan.MidExtQuery.ExtMain";
   }

   public String className() {
      return "MidExtQuery.ExtMain";
   }

   public int describeContents() {
      return 0;
   }

   /**
    * The parcel holds only the JCE bytes, so the parcel and stream formats stay in step; flags is
    * unused.
    */
   public void writeToParcel(Parcel parcel, int flags) {
      JceOutputStream stream = new JceOutputStream();
      this.writeTo(stream);
      parcel.writeByteArray(stream.toByteArray());
   }
}
