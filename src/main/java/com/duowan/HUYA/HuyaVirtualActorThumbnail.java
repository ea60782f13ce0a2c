/*
 * Carries an actor id, a context id and raw image bytes, and moves them in two ways. writeTo and
 * readFrom encode and decode the fields as JCE tags 0, 1 and 2. The Parcelable side wraps that
 * same JCE encoding in one byte array: writeToParcel calls writeTo and stores the bytes, and
 * CREATOR.fromParcel reads them back, wraps them in a JceInputStream and calls readFrom on a fresh
 * instance. Both paths therefore stay in step only while writeTo and readFrom agree on tags and
 * types.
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

public class HuyaVirtualActorThumbnail extends JceStruct implements Parcelable, Cloneable {
   /**
    * The Creator is raw, so createFromParcel and newArray return Object and hand off to the typed
    * fromParcel and createArray below.
    */
   public static final Creator<HuyaVirtualActorThumbnail> CREATOR = new Creator() {
      public Object createFromParcel(Parcel parcel) {
         return this.fromParcel(parcel);
      }

      public Object[] newArray(int size) {
         return this.createArray(size);
      }

      public HuyaVirtualActorThumbnail fromParcel(Parcel parcel) {
         // Reads the single byte array that writeToParcel wrote, so the two methods must stay
         // paired.
         byte[] bytes = parcel.createByteArray();
         JceInputStream stream = new JceInputStream();
         stream.warp(bytes);
         HuyaVirtualActorThumbnail thumbnail = new HuyaVirtualActorThumbnail();
         thumbnail.readFrom(stream);
         return thumbnail;
      }

      public HuyaVirtualActorThumbnail[] createArray(int size) {
         return new HuyaVirtualActorThumbnail[size];
      }
   };
   /**
    * Shared by every instance and used only in readFrom, where its type tells the stream to decode
    * tag 1 as bytes.
    */
   static byte[] cache_vecImgData;
   public String actorId;
   public String contextId;
   public byte[] vecImgData;

   public String className() {
      return "HUYA.HuyaVirtualActorThumbnail";
   }

   public String fullClassName() {
      return "com.duowan.HUYA.HuyaVirtualActorThumbnail";
   }

   /**
    * Starts with actorId and contextId as empty strings and vecImgData as null; the setters only
    * reassign those same values.
    */
   public HuyaVirtualActorThumbnail() {
      this.actorId = "";
      this.vecImgData = null;
      this.contextId = "";
      this.setActorId(this.actorId);
      this.setVecImgData(this.vecImgData);
      this.setContextId(this.contextId);
   }

   public HuyaVirtualActorThumbnail(String actorId, byte[] vecImgData, String contextId) {
      this.actorId = "";
      this.vecImgData = null;
      this.contextId = "";
      this.setActorId(actorId);
      this.setVecImgData(vecImgData);
      this.setContextId(contextId);
   }

   public String getActorId() {
      return this.actorId;
   }

   public void setActorId(String actorId) {
      this.actorId = actorId;
   }

   public byte[] getVecImgData() {
      return this.vecImgData;
   }

   public void setVecImgData(byte[] vecImgData) {
      this.vecImgData = vecImgData;
   }

   public String getContextId() {
      return this.contextId;
   }

   public void setContextId(String contextId) {
      this.contextId = contextId;
   }

   /**
    * The getClass comparison means an instance of a subclass never equals an instance of this
    * class. The three fields compared are the same three that hashCode combines, so equal objects
    * hash alike.
    */
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (o == null) {
         return false;
      } else if (this.getClass() != o.getClass()) {
         return false;
      } else {
         HuyaVirtualActorThumbnail other = (HuyaVirtualActorThumbnail)o;
         return JceUtil.equals(this.actorId, other.actorId) && JceUtil.equals(this.vecImgData, other.vecImgData) && JceUtil.equals(this.contextId, other.contextId);
      }
   }

   public int hashCode() {
      return Arrays.hashCode(new int[]{JceUtil.hashCode(this.actorId), JceUtil.hashCode(this.vecImgData), JceUtil.hashCode(this.contextId)});
   }

   /**
    * The class implements Cloneable, so super.clone is not expected to throw. If it did, the
    * assert acts only when assertions are enabled, and otherwise null is returned.
    */
   public Object clone() {
      Object cloned = null;

      try {
         cloned = super.clone();
      } catch (CloneNotSupportedException e) {
         assert false;
      }

      return cloned;
   }

   /**
    * Null fields are left out of the stream, while empty strings are still written. Tag numbers 0,
    * 1 and 2 must match those in readFrom.
    */
   public void writeTo(JceOutputStream stream) {
      if (this.actorId != null) {
         stream.write(this.actorId, 0);
      }

      if (this.vecImgData != null) {
         stream.write(this.vecImgData, 1);
      }

      if (this.contextId != null) {
         stream.write(this.contextId, 2);
      }

   }

   public void readFrom(JceInputStream stream) {
      this.setActorId(stream.readString(0, false));
      // Created lazily on the first decode and then reused across all instances and calls.
      if (cache_vecImgData == null) {
         cache_vecImgData = new byte[1];
         cache_vecImgData[0] = 0;
      }

      this.setVecImgData((byte[])stream.read(cache_vecImgData, 1, false));
      this.setContextId(stream.readString(2, false));
   }

   public void display(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.display(this.actorId, "actorId");
      displayer.display(this.vecImgData, "vecImgData");
      displayer.display(this.contextId, "contextId");
   }

   /**
    * Returning 0 means the parcel holds no file descriptors.
    */
   public int describeContents() {
      return 0;
   }

   /**
    * flags is not used; the whole struct goes in as one JCE-encoded byte array.
    */
   public void writeToParcel(Parcel parcel, int flags) {
      JceOutputStream stream = new JceOutputStream();
      this.writeTo(stream);
      parcel.writeByteArray(stream.toByteArray());
   }
}
