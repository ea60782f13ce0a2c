/*
 * Describes one request made of a user identifier, three integers and a task id string, encoded as
 * a JCE struct with tags 0 to 4 in field order. writeTo and readFrom must give each field the same
 * tag, since the tag, not the order of the code lines, links a written value to its field. Parcel
 * support stores the whole JCE encoding as one byte array, so the Parcel round trip always runs
 * through writeTo and readFrom. equals, hashCode and display each cover all five fields.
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

public class EndVirtualInteractiveGameLevelReq extends JceStruct implements Cloneable, Parcelable {
   public UserId tId = null;
   public int iInteractiveGameId = 0;
   public int iPlayMode = 0;
   public int iLevelType = 0;
   public String sInteractiveGameTaskId = "";

   /**
    * Re-applies each field's initial value through the setters, so a new instance has tId null,
    * the three integers 0 and an empty task id.
    */
   public EndVirtualInteractiveGameLevelReq() {
      this.setTId((UserId)null);
      this.setIInteractiveGameId(this.iInteractiveGameId);
      this.setIPlayMode(this.iPlayMode);
      this.setILevelType(this.iLevelType);
      this.setSInteractiveGameTaskId(this.sInteractiveGameTaskId);
   }

   /**
    * Stores each argument as given, including null for tId or the task id; those nulls later make
    * writeTo leave out tags 0 and 4.
    */
   public EndVirtualInteractiveGameLevelReq(UserId tId, int iInteractiveGameId, int iPlayMode, int iLevelType, String sInteractiveGameTaskId) {
      this.setTId(tId);
      this.setIInteractiveGameId(iInteractiveGameId);
      this.setIPlayMode(iPlayMode);
      this.setILevelType(iLevelType);
      this.setSInteractiveGameTaskId(sInteractiveGameTaskId);
   }

   public String className() {
      return "HUYA.EndVirtualInteractiveGameLevelReq";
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
      jd.display(this.iPlayMode, "iPlayMode");
      jd.display(this.iLevelType, "iLevelType");
      jd.display(this.sInteractiveGameTaskId, "sInteractiveGameTaskId");
   }

   /**
    * Checks tId, game id, play mode, level type and task id in that order and stops at the first
    * mismatch; the getClass test means a subclass never equals this class.
    */
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (o == null) {
         return false;
      } else if (this.getClass() != o.getClass()) {
         return false;
      } else {
         EndVirtualInteractiveGameLevelReq t = (EndVirtualInteractiveGameLevelReq)o;
         return !JceUtil.equals(this.tId, t.tId)?false:(!JceUtil.equals(this.iInteractiveGameId, t.iInteractiveGameId)?false:(!JceUtil.equals(this.iPlayMode, t.iPlayMode)?false:(!JceUtil.equals(this.iLevelType, t.iLevelType)?false:JceUtil.equals(this.sInteractiveGameTaskId, t.sInteractiveGameTaskId))));
      }
   }

   public String fullClassName() {
      return "com.duowan.HUYA.EndVirtualInteractiveGameLevelReq";
   }

   public int getIInteractiveGameId() {
      return this.iInteractiveGameId;
   }

   public int getILevelType() {
      return this.iLevelType;
   }

   public int getIPlayMode() {
      return this.iPlayMode;
   }

   public String getSInteractiveGameTaskId() {
      return this.sInteractiveGameTaskId;
   }

   public UserId getTId() {
      return this.tId;
   }

   /**
    * Hashes the same five fields as equals, so equal requests give equal hashes; the order of
    * values in the array affects the result.
    */
   public int hashCode() {
      return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.iInteractiveGameId),
            JceUtil.hashCode(this.iPlayMode), JceUtil.hashCode(this.iLevelType), JceUtil.hashCode(this.sInteractiveGameTaskId)});
   }

   /**
    * Reads tags 0 to 4 with the required flag false; each integer read passes the field's current
    * value as its default, and tId is read with the shared cache_tId as its template.
    */
   public void readFrom(JceInputStream _is) {
      if(cache_tId == null) {
         cache_tId = new UserId();
      }

      this.setTId((UserId)_is.read(cache_tId, 0, false));
      this.setIInteractiveGameId(_is.read(this.iInteractiveGameId, 1, false));
      this.setIPlayMode(_is.read(this.iPlayMode, 2, false));
      this.setILevelType(_is.read(this.iLevelType, 3, false));
      this.setSInteractiveGameTaskId(_is.readString(4, false));
   }

   public void setIInteractiveGameId(int iInteractiveGameId) {
      this.iInteractiveGameId = iInteractiveGameId;
   }

   public void setILevelType(int iLevelType) {
      this.iLevelType = iLevelType;
   }

   public void setIPlayMode(int iPlayMode) {
      this.iPlayMode = iPlayMode;
   }

   public void setSInteractiveGameTaskId(String sInteractiveGameTaskId) {
      this.sInteractiveGameTaskId = sInteractiveGameTaskId;
   }

   public void setTId(UserId tId) {
      this.tId = tId;
   }

   /**
    * Example: with tId null and task id "t1", only tags 1, 2, 3 and 4 are written; the three
    * integers are written even when they are 0.
    */
   public void writeTo(JceOutputStream _os) {
      if(null != this.tId) {
         _os.write(this.tId, 0);
      }

      _os.write(this.iInteractiveGameId, 1);
      _os.write(this.iPlayMode, 2);
      _os.write(this.iLevelType, 3);
      if(null != this.sInteractiveGameTaskId) {
         _os.write(this.sInteractiveGameTaskId, 4);
      }

   }

   public int describeContents() {
      return 0;
   }

   /**
    * flags is not used; the byte array written here is what createFromParcel reads back with
    * createByteArray.
    */
   public void writeToParcel(Parcel dest, int flags) {
      JceOutputStream os = new JceOutputStream();
      this.writeTo(os);
      dest.writeByteArray(os.toByteArray());
   }

   /**
    * Shared by all instances and created lazily by the first readFrom.
    */
   static UserId cache_tId = null;
   public static final Creator<EndVirtualInteractiveGameLevelReq> CREATOR = new Creator<EndVirtualInteractiveGameLevelReq>() {
      public EndVirtualInteractiveGameLevelReq createFromParcel(Parcel source) {
         byte[] ba = source.createByteArray();
         JceInputStream js = new JceInputStream();
         js.warp(ba);
         EndVirtualInteractiveGameLevelReq object = new EndVirtualInteractiveGameLevelReq();
         object.readFrom(js);
         return object;
      }

      public EndVirtualInteractiveGameLevelReq[] newArray(int size) {
         return new EndVirtualInteractiveGameLevelReq[size];
      }
   };

}
