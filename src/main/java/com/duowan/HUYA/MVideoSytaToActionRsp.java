/*
 * Carries a six-field reply with each field bound to a tag from 0 to 5 in the JCE tagged format,
 * and can travel between Android components as a Parcelable. Parceling does not copy the fields
 * one by one. Instead, writeToParcel encodes the struct with writeTo into a single byte array, and
 * CREATOR rebuilds it by wrapping those bytes and calling readFrom, so the parcel format follows
 * the tag layout exactly. equals, hashCode and display cover the same six fields.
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

public class MVideoSytaToActionRsp extends JceStruct implements Cloneable, Parcelable {
   /**
    * Decodes the byte array written by writeToParcel into a fresh default response, so numeric
    * fields whose tags are absent from the bytes keep the zero values set by the no-argument
    * constructor.
    */
   public static final Creator<MVideoSytaToActionRsp> CREATOR = new Creator<MVideoSytaToActionRsp>() {
      public MVideoSytaToActionRsp createFromParcel(Parcel parcel) {
         byte[] bytes = parcel.createByteArray();
         JceInputStream stream = new JceInputStream();
         stream.warp(bytes);
         MVideoSytaToActionRsp rsp = new MVideoSytaToActionRsp();
         rsp.readFrom(stream);
         return rsp;
      }

      public MVideoSytaToActionRsp[] newArray(int size) {
         return new MVideoSytaToActionRsp[size];
      }
   };
   public int iAction;
   public long lSessionId;
   public int iPos;
   public long lUid;
   public int iUserType;
   public String sMessage;

   /**
    * sMessage starts as an empty string rather than null, so a default response still writes tag
    * 5.
    */
   public MVideoSytaToActionRsp() {
      this.iAction = 0;
      this.lSessionId = 0L;
      this.iPos = 0;
      this.lUid = 0L;
      this.iUserType = 0;
      this.sMessage = "";
   }

   public String className() {
      return "HUYA.MVideoSytaToActionRsp";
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

   public void display(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.display(this.iAction, "iAction");
      displayer.display(this.lSessionId, "lSessionId");
      displayer.display(this.iPos, "iPos");
      displayer.display(this.lUid, "lUid");
      displayer.display(this.iUserType, "iUserType");
      displayer.display(this.sMessage, "sMessage");
   }

   public boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(o == null) {
         return false;
      } else if(this.getClass() != o.getClass()) {
         return false;
      } else {
         MVideoSytaToActionRsp rsp = (MVideoSytaToActionRsp)o;
         // Every one of the six fields must match, and the getClass check means a subclass
         // instance never equals a plain response.
         return JceUtil.equals(this.iAction, rsp.iAction) && JceUtil.equals(this.lSessionId, rsp.lSessionId) && JceUtil.equals(this.iPos, rsp.iPos) && JceUtil.equals(this.lUid, rsp.lUid) && JceUtil.equals(this.iUserType, rsp.iUserType) && JceUtil.equals(this.sMessage, rsp.sMessage);
      }
   }

   public MVideoSytaToActionRsp(int iAction, long lSessionId, int iPos, long lUid, int iUserType, String sMessage) {
      this.iAction = iAction;
      this.lSessionId = lSessionId;
      this.iPos = iPos;
      this.lUid = lUid;
      this.iUserType = iUserType;
      this.sMessage = sMessage;
   }

   public String fullClassName() {
      return "com.duowan.HUYA.MVideoSytaToActionRsp";
   }

   public int hashCode() {
      return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iAction), JceUtil.hashCode(this.lSessionId), JceUtil.hashCode(this.iPos), JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.iUserType), JceUtil.hashCode(this.sMessage)});
   }

   /**
    * The numeric reads pass the current value as the fallback for a missing tag, while sMessage is
    * replaced by whatever readString returns for tag 5.
    */
   public void readFrom(JceInputStream stream) {
      this.iAction = stream.read(this.iAction, 0, false);
      this.lSessionId = stream.read(this.lSessionId, 1, false);
      this.iPos = stream.read(this.iPos, 2, false);
      this.lUid = stream.read(this.lUid, 3, false);
      this.iUserType = stream.read(this.iUserType, 4, false);
      this.sMessage = stream.readString(5, false);
   }

   /**
    * Tags 0 to 4 are always written. Tag 5 is skipped only when sMessage is null, which the
    * no-argument constructor avoids but the six-argument constructor can pass through.
    */
   public void writeTo(JceOutputStream stream) {
      stream.write(this.iAction, 0);
      stream.write(this.lSessionId, 1);
      stream.write(this.iPos, 2);
      stream.write(this.lUid, 3);
      stream.write(this.iUserType, 4);
      if(this.sMessage != null) {
         stream.write(this.sMessage, 5);
      }

   }

   /**
    * flags is not consulted; the whole struct travels as one length-prefixed byte array that
    * createFromParcel reads back with createByteArray.
    */
   public void writeToParcel(Parcel parcel, int flags) {
      JceOutputStream stream = new JceOutputStream();
      this.writeTo(stream);
      parcel.writeByteArray(stream.toByteArray());
   }

    /**
     * Only three of the six fields have getters; the others are reached through the public fields.
     */
    public int getIAction() {
        return iAction;
    }

    public long getLSessionId() {
        return lSessionId;
    }

    public int getIPos() {
        return iPos;
    }
}
