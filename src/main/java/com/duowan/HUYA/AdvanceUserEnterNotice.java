/*
 * Holds one notice record about a user and converts it between object fields and the tagged binary
 * form of the JceStruct streams. writeTo emits each field under a fixed tag from 0 to 16, and
 * readFrom reads the same tags back, so the two methods must keep identical tag numbers and value
 * types. Android Parcel transport reuses that path: writeToParcel stores the writeTo bytes as one
 * byte array, and CREATOR wraps that array in a JceInputStream and calls readFrom on a fresh
 * instance. equals and hashCode both cover all seventeen instance fields, and the static cache_
 * objects are shared by every instance during reads.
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

public class AdvanceUserEnterNotice extends JceStruct implements Cloneable, Parcelable {
   /**
    * Static prototype objects, one per nested struct type. Each is created the first time readFrom
    * needs it and is then shared by all instances of this class. readFrom hands each one to
    * stream.read for its own tag.
    */
   static DecorationInfoRsp cache_tDecorationInfo;
   static GuardInfo cache_tGuardInfo;
   static NobleLevelInfo cache_tNobleLevelInfo;
   static NoblePetAttr cache_tPetAttr;
   static UserRidePetInfo cache_tRidePetInfo;
   public long lUid;
   public String sNickName;
   public int iWeekRank;
   public int iGuardLevel;
   public int iNobleLevel;
   public boolean bFromNearby;
   public double dDistance;
   public String sLocation;
   public long lPid;
   public DecorationInfoRsp tDecorationInfo;
   public int iWeekHeartStirRank;
   public int iWeekHeartBlockRank;
   public NobleLevelInfo tNobleLevelInfo;
   public NoblePetAttr tPetAttr;
   public UserRidePetInfo tRidePetInfo;
   public String sAvatar;
   public GuardInfo tGuardInfo;
   /**
    * Rebuilds an instance from a Parcel by taking the single byte array that writeToParcel stored.
    * It wraps that array in a new JceInputStream and fills a default-constructed instance through
    * readFrom, so the byte layout is exactly the one writeTo produced.
    */
   public static final Creator<AdvanceUserEnterNotice> CREATOR = new Creator<AdvanceUserEnterNotice>() {
      public AdvanceUserEnterNotice createFromParcel(Parcel parcel) {
         byte[] bytes = parcel.createByteArray();
         JceInputStream stream = new JceInputStream();
         stream.warp(bytes);
         AdvanceUserEnterNotice notice = new AdvanceUserEnterNotice();
         notice.readFrom(stream);
         return notice;
      }

      public AdvanceUserEnterNotice[] newArray(int size) {
         return new AdvanceUserEnterNotice[size];
      }
   };

   /**
    * Returns 0 because the Parcel receives only a byte array and no file descriptors.
    */
   public int describeContents() {
      return 0;
   }

   /**
    * The flags argument is not used. The whole object goes through writeTo into one byte array,
    * which CREATOR.createFromParcel later reads back.
    */
   public void writeToParcel(Parcel parcel, int flags) {
      JceOutputStream stream = new JceOutputStream();
      this.writeTo(stream);
      parcel.writeByteArray(stream.toByteArray());
   }

   /**
    * Scalars start at zero or false, strings at the empty string, and nested structs at null. Only
    * null references are skipped on write, so a default instance writes tags 0 to 8, 10, 11 and
    * 15, and leaves out 9, 12, 13, 14 and 16.
    */
   public AdvanceUserEnterNotice() {
      this.lUid = 0L;
      this.sNickName = "";
      this.iWeekRank = 0;
      this.iGuardLevel = 0;
      this.iNobleLevel = 0;
      this.bFromNearby = false;
      this.dDistance = 0.0D;
      this.sLocation = "";
      this.lPid = 0L;
      this.tDecorationInfo = null;
      this.iWeekHeartStirRank = 0;
      this.iWeekHeartBlockRank = 0;
      this.tNobleLevelInfo = null;
      this.tPetAttr = null;
      this.tRidePetInfo = null;
      this.sAvatar = "";
      this.tGuardInfo = null;
   }

   /**
    * Assigns the same defaults as the no-argument constructor and then overwrites every one with
    * its argument, so the net result is the arguments exactly as given. A null string or struct
    * argument is kept, and writeTo later leaves its tag out.
    */
   public AdvanceUserEnterNotice(long lUid, String sNickName, int iWeekRank, int iGuardLevel, int iNobleLevel, boolean bFromNearby, double dDistance, String sLocation, long lPid, DecorationInfoRsp tDecorationInfo, int iWeekHeartStirRank, int iWeekHeartBlockRank, NobleLevelInfo tNobleLevelInfo, NoblePetAttr tPetAttr, UserRidePetInfo tRidePetInfo, String sAvatar, GuardInfo tGuardInfo) {
      this.lUid = 0L;
      this.sNickName = "";
      this.iWeekRank = 0;
      this.iGuardLevel = 0;
      this.iNobleLevel = 0;
      this.bFromNearby = false;
      this.dDistance = 0.0D;
      this.sLocation = "";
      this.lPid = 0L;
      this.tDecorationInfo = null;
      this.iWeekHeartStirRank = 0;
      this.iWeekHeartBlockRank = 0;
      this.tNobleLevelInfo = null;
      this.tPetAttr = null;
      this.tRidePetInfo = null;
      this.sAvatar = "";
      this.tGuardInfo = null;
      this.lUid = lUid;
      this.sNickName = sNickName;
      this.iWeekRank = iWeekRank;
      this.iGuardLevel = iGuardLevel;
      this.iNobleLevel = iNobleLevel;
      this.bFromNearby = bFromNearby;
      this.dDistance = dDistance;
      this.sLocation = sLocation;
      this.lPid = lPid;
      this.tDecorationInfo = tDecorationInfo;
      this.iWeekHeartStirRank = iWeekHeartStirRank;
      this.iWeekHeartBlockRank = iWeekHeartBlockRank;
      this.tNobleLevelInfo = tNobleLevelInfo;
      this.tPetAttr = tPetAttr;
      this.tRidePetInfo = tRidePetInfo;
      this.sAvatar = sAvatar;
      this.tGuardInfo = tGuardInfo;
   }

   /**
    * Name without the Java package; fullClassName returns the package-qualified form.
    */
   public String className() {
      return "HUYA.AdvanceUserEnterNotice";
   }

   public String fullClassName() {
      return "com.duowan.HUYA.AdvanceUserEnterNotice";
   }

   /**
    * Scalars are written on every call. Each String and nested struct is written only when it is
    * non-null, so a null field drops its tag from the output instead of failing. Any tag change
    * here must be mirrored in readFrom.
    */
   public void writeTo(JceOutputStream stream) {
      stream.write(this.lUid, 0);
      if (this.sNickName != null) {
         stream.write(this.sNickName, 1);
      }

      stream.write(this.iWeekRank, 2);
      stream.write(this.iGuardLevel, 3);
      stream.write(this.iNobleLevel, 4);
      stream.write(this.bFromNearby, 5);
      stream.write(this.dDistance, 6);
      if (this.sLocation != null) {
         stream.write(this.sLocation, 7);
      }

      stream.write(this.lPid, 8);
      if (this.tDecorationInfo != null) {
         stream.write((JceStruct)this.tDecorationInfo, 9);
      }

      stream.write(this.iWeekHeartStirRank, 10);
      stream.write(this.iWeekHeartBlockRank, 11);
      if (this.tNobleLevelInfo != null) {
         stream.write((JceStruct)this.tNobleLevelInfo, 12);
      }

      if (this.tPetAttr != null) {
         stream.write((JceStruct)this.tPetAttr, 13);
      }

      if (this.tRidePetInfo != null) {
         stream.write((JceStruct)this.tRidePetInfo, 14);
      }

      if (this.sAvatar != null) {
         stream.write(this.sAvatar, 15);
      }

      if (this.tGuardInfo != null) {
         stream.write((JceStruct)this.tGuardInfo, 16);
      }

   }

   /**
    * Appends every field, labelled with its field name and in declaration order, to builder
    * through a JceDisplayer at the given indentation level.
    */
   public void display(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.display(this.lUid, "lUid");
      displayer.display(this.sNickName, "sNickName");
      displayer.display(this.iWeekRank, "iWeekRank");
      displayer.display(this.iGuardLevel, "iGuardLevel");
      displayer.display(this.iNobleLevel, "iNobleLevel");
      displayer.display(this.bFromNearby, "bFromNearby");
      displayer.display(this.dDistance, "dDistance");
      displayer.display(this.sLocation, "sLocation");
      displayer.display(this.lPid, "lPid");
      displayer.display((JceStruct)this.tDecorationInfo, "tDecorationInfo");
      displayer.display(this.iWeekHeartStirRank, "iWeekHeartStirRank");
      displayer.display(this.iWeekHeartBlockRank, "iWeekHeartBlockRank");
      displayer.display((JceStruct)this.tNobleLevelInfo, "tNobleLevelInfo");
      displayer.display((JceStruct)this.tPetAttr, "tPetAttr");
      displayer.display((JceStruct)this.tRidePetInfo, "tRidePetInfo");
      displayer.display(this.sAvatar, "sAvatar");
      displayer.display((JceStruct)this.tGuardInfo, "tGuardInfo");
   }

   /**
    * Requires the exact same runtime class, so an instance of a subclass never equals an instance
    * of this class. Fields are compared pairwise through JceUtil.equals, and the chain stops at
    * the first mismatch.
    */
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other == null || this.getClass() != other.getClass()) {
         return false;
      } else {
         AdvanceUserEnterNotice notice = (AdvanceUserEnterNotice)other;
         return JceUtil.equals(this.lUid, notice.lUid) && JceUtil.equals(this.sNickName, notice.sNickName)
               && JceUtil.equals(this.iWeekRank, notice.iWeekRank) && JceUtil.equals(this.iGuardLevel, notice.iGuardLevel)
               && JceUtil.equals(this.iNobleLevel, notice.iNobleLevel)
               && JceUtil.equals(this.bFromNearby, notice.bFromNearby) && JceUtil.equals(this.dDistance, notice.dDistance)
               && JceUtil.equals(this.sLocation, notice.sLocation) && JceUtil.equals(this.lPid, notice.lPid)
               && JceUtil.equals(this.tDecorationInfo, notice.tDecorationInfo)
               && JceUtil.equals(this.iWeekHeartStirRank, notice.iWeekHeartStirRank)
               && JceUtil.equals(this.iWeekHeartBlockRank, notice.iWeekHeartBlockRank)
               && JceUtil.equals(this.tNobleLevelInfo, notice.tNobleLevelInfo)
               && JceUtil.equals(this.tPetAttr, notice.tPetAttr) && JceUtil.equals(this.tRidePetInfo, notice.tRidePetInfo)
               && JceUtil.equals(this.sAvatar, notice.sAvatar) && JceUtil.equals(this.tGuardInfo, notice.tGuardInfo);
      }
   }

   /**
    * Delegates to the superclass clone. If that throws CloneNotSupportedException, the exception
    * is swallowed and null is returned, so callers receive either the copy or null.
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
    * Combines the JceUtil hash of the same seventeen fields that equals compares, using
    * Arrays.hashCode. This keeps equal objects producing equal hashes.
    */
   public int hashCode() {
      return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.sNickName), JceUtil.hashCode(this.iWeekRank), JceUtil.hashCode(this.iGuardLevel), JceUtil.hashCode(this.iNobleLevel), JceUtil.hashCode(this.bFromNearby), JceUtil.hashCode(this.dDistance), JceUtil.hashCode(this.sLocation), JceUtil.hashCode(this.lPid), JceUtil.hashCode(this.tDecorationInfo), JceUtil.hashCode(this.iWeekHeartStirRank), JceUtil.hashCode(this.iWeekHeartBlockRank), JceUtil.hashCode(this.tNobleLevelInfo), JceUtil.hashCode(this.tPetAttr), JceUtil.hashCode(this.tRidePetInfo), JceUtil.hashCode(this.sAvatar), JceUtil.hashCode(this.tGuardInfo)});
   }

   /**
    * Reads the tags written by writeTo in ascending order. Scalar reads pass the field's current
    * value along with the tag. String reads pass only the tag and assign the result directly.
    */
   public void readFrom(JceInputStream stream) {
      this.lUid = stream.read(this.lUid, 0, false);
      this.sNickName = stream.readString(1, false);
      this.iWeekRank = stream.read(this.iWeekRank, 2, false);
      this.iGuardLevel = stream.read(this.iGuardLevel, 3, false);
      this.iNobleLevel = stream.read(this.iNobleLevel, 4, false);
      this.bFromNearby = stream.read(this.bFromNearby, 5, false);
      this.dDistance = stream.read(this.dDistance, 6, false);
      this.sLocation = stream.readString(7, false);
      this.lPid = stream.read(this.lPid, 8, false);
      // The prototype is created only once; every later readFrom on any instance reuses the same
      // object.
      if (cache_tDecorationInfo == null) {
         cache_tDecorationInfo = new DecorationInfoRsp();
      }
      // The value returned by stream.read is cast back to the nested type. The same pattern
      // repeats for tags 12, 13, 14 and 16 with their own prototypes.
      this.tDecorationInfo = (DecorationInfoRsp)stream.read((JceStruct)cache_tDecorationInfo, 9, false);
      this.iWeekHeartStirRank = stream.read(this.iWeekHeartStirRank, 10, false);
      this.iWeekHeartBlockRank = stream.read(this.iWeekHeartBlockRank, 11, false);
      if (cache_tNobleLevelInfo == null) {
         cache_tNobleLevelInfo = new NobleLevelInfo();
      }
      this.tNobleLevelInfo = (NobleLevelInfo)stream.read((JceStruct)cache_tNobleLevelInfo, 12, false);
      if (cache_tPetAttr == null) {
         cache_tPetAttr = new NoblePetAttr();
      }
      this.tPetAttr = (NoblePetAttr)stream.read((JceStruct)cache_tPetAttr, 13, false);
      if (cache_tRidePetInfo == null) {
         cache_tRidePetInfo = new UserRidePetInfo();
      }
      this.tRidePetInfo = (UserRidePetInfo)stream.read((JceStruct)cache_tRidePetInfo, 14, false);
      this.sAvatar = stream.readString(15, false);
      if (cache_tGuardInfo == null) {
         cache_tGuardInfo = new GuardInfo();
      }
      this.tGuardInfo = (GuardInfo)stream.read((JceStruct)cache_tGuardInfo, 16, false);
   }

    public long getLUid() {
        return lUid;
    }
}
