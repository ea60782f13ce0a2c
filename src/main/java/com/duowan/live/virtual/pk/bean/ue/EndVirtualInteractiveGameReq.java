/*
 * Describes a request made of a user identifier, a game id, a task id string and a type code,
 * encoded as a JCE struct under tags 0 to 3. The task id is at tag 2 and the type at tag 3, so
 * writeTo and readFrom must keep this exact tag for each field. Parcel support wraps the JCE
 * encoding in one byte array, and CREATOR decodes it with readFrom into a new instance. readFrom
 * reads tId using the static cache_tId, created on the first read.
 */
package com.duowan.live.virtual.pk.bean.ue;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class EndVirtualInteractiveGameReq extends JceStruct implements Cloneable, Parcelable {
   public UserId tId = null;
   public int iInteractiveGameId = 0;
   public String sInteractiveGameTaskId = "";
   public int iType = 0;

   /**
    * Re-applies the initial values through the setters: tId null, game id 0, empty task id and
    * type 0.
    */
   public EndVirtualInteractiveGameReq() {
      this.setTId((UserId)null);
      this.setIInteractiveGameId(this.iInteractiveGameId);
      this.setSInteractiveGameTaskId(this.sInteractiveGameTaskId);
      this.setIType(this.iType);
   }

   /**
    * Arguments are stored as given; a null tId or task id makes writeTo leave out tag 0 or tag 2.
    */
   public EndVirtualInteractiveGameReq(UserId tId, int iInteractiveGameId, String sInteractiveGameTaskId, int iType) {
      this.setTId(tId);
      this.setIInteractiveGameId(iInteractiveGameId);
      this.setSInteractiveGameTaskId(sInteractiveGameTaskId);
      this.setIType(iType);
   }

   public String className() {
      return "HUYA.EndVirtualInteractiveGameReq";
   }

   public Object clone() {
      Object o = null;

      try {
         o = super.clone();
      } catch (CloneNotSupportedException ex) {
      }

      return o;
   }

   public void display(StringBuilder sb, int level) {
      JceDisplayer jd = new JceDisplayer(sb, level);
      jd.display(this.tId, "tId");
      jd.display(this.iInteractiveGameId, "iInteractiveGameId");
      jd.display(this.sInteractiveGameTaskId, "sInteractiveGameTaskId");
      jd.display(this.iType, "iType");
   }

   /**
    * Checks tId, game id, task id and type in order and returns false at the first difference; the
    * getClass test rules out subclasses.
    */
   public boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(o == null) {
         return false;
      } else if(this.getClass() != o.getClass()) {
         return false;
      } else {
         EndVirtualInteractiveGameReq t = (EndVirtualInteractiveGameReq)o;
         return !JceUtil.equals(this.tId, t.tId)?false:(!JceUtil.equals(this.iInteractiveGameId, t.iInteractiveGameId)?false:(!JceUtil.equals(this.sInteractiveGameTaskId, t.sInteractiveGameTaskId)?false:JceUtil.equals(this.iType, t.iType)));
      }
   }

   public String fullClassName() {
      return "com.duowan.HUYA.EndVirtualInteractiveGameReq";
   }

   public int getIInteractiveGameId() {
      return this.iInteractiveGameId;
   }

   public int getIType() {
      return this.iType;
   }

   public String getSInteractiveGameTaskId() {
      return this.sInteractiveGameTaskId;
   }

   public UserId getTId() {
      return this.tId;
   }

   /**
    * Combines the hashes of the same four fields that equals compares, so equal requests hash
    * alike.
    */
   public int hashCode() {
      return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.iInteractiveGameId),
            JceUtil.hashCode(this.sInteractiveGameTaskId), JceUtil.hashCode(this.iType)});
   }

   /**
    * All four tags are read with the required flag false; the integer reads pass the current field
    * value as the default, and cache_tId serves as the UserId template for tag 0.
    */
   public void readFrom(JceInputStream _is) {
      if(cache_tId == null) {
         cache_tId = new UserId();
      }

      this.setTId((UserId)_is.read(cache_tId, 0, false));
      this.setIInteractiveGameId(_is.read(this.iInteractiveGameId, 1, false));
      this.setSInteractiveGameTaskId(_is.readString(2, false));
      this.setIType(_is.read(this.iType, 3, false));
   }

   public void setIInteractiveGameId(int iInteractiveGameId) {
      this.iInteractiveGameId = iInteractiveGameId;
   }

   public void setIType(int iType) {
      this.iType = iType;
   }

   public void setSInteractiveGameTaskId(String sInteractiveGameTaskId) {
      this.sInteractiveGameTaskId = sInteractiveGameTaskId;
   }

   public void setTId(UserId tId) {
      this.tId = tId;
   }

   /**
    * Example: with tId set and task id null, tags 0, 1 and 3 are written; the game id and type are
    * always written, even when 0.
    */
   public void writeTo(JceOutputStream _os) {
      if(null != this.tId) {
         _os.write(this.tId, 0);
      }

      _os.write(this.iInteractiveGameId, 1);
      if(null != this.sInteractiveGameTaskId) {
         _os.write(this.sInteractiveGameTaskId, 2);
      }

      _os.write(this.iType, 3);
   }

   public int describeContents() {
      return 0;
   }

   /**
    * flags is unused; the Parcel carries only the JCE bytes produced by writeTo.
    */
   public void writeToParcel(Parcel dest, int flags) {
      JceOutputStream os = new JceOutputStream();
      this.writeTo(os);
      dest.writeByteArray(os.toByteArray());
   }

   /**
    * Created lazily by readFrom and shared by every instance of this class.
    */
   static UserId cache_tId = null;
   public static final Creator<EndVirtualInteractiveGameReq> CREATOR = new Creator<EndVirtualInteractiveGameReq>() {
      public EndVirtualInteractiveGameReq createFromParcel(Parcel source) {
         byte[] ba = source.createByteArray();
         JceInputStream js = new JceInputStream();
         js.warp(ba);
         EndVirtualInteractiveGameReq object = new EndVirtualInteractiveGameReq();
         object.readFrom(js);
         return object;
      }

      public EndVirtualInteractiveGameReq[] newArray(int size) {
         return new EndVirtualInteractiveGameReq[size];
      }
   };
}
