/*
 * Holds a single message string under JCE tag 0. The same instance can be encoded with writeTo or
 * sent through an Android Parcel, and the Parcel form is just the JCE encoding stored as one byte
 * array and decoded again by CREATOR through readFrom.
 */
package com.duowan.live.virtual.pk.bean.ue;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class EndVirtualInteractiveGameLevelRsp extends JceStruct implements Cloneable, Parcelable {
   /**
    * Starts as the empty string; the default constructor passes this value back through the
    * setter, so it stays unchanged.
    */
   public String sMessege = "";

   public EndVirtualInteractiveGameLevelRsp() {
      this.setSMessege(this.sMessege);
   }

   public EndVirtualInteractiveGameLevelRsp(String sMessege) {
      this.setSMessege(sMessege);
   }

   public String className() {
      return "HUYA.EndVirtualInteractiveGameLevelRsp";
   }

   /**
    * If super.clone throws CloneNotSupportedException, the exception is dropped and null is
    * returned.
    */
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
      jd.display(this.sMessege, "sMessege");
   }

   /**
    * Two responses are equal only if they have the exact same runtime class and their messages
    * match by JceUtil, the same value hashCode uses.
    */
   public boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(o == null) {
         return false;
      } else if(this.getClass() != o.getClass()) {
         return false;
      } else {
         EndVirtualInteractiveGameLevelRsp t = (EndVirtualInteractiveGameLevelRsp)o;
         return JceUtil.equals(this.sMessege, t.sMessege);
      }
   }

   public String fullClassName() {
      return "com.duowan.HUYA.EndVirtualInteractiveGameLevelRsp";
   }

   public String getSMessege() {
      return this.sMessege;
   }

   public int hashCode() {
      return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessege)});
   }

   /**
    * Tag 0 is read with the required flag false and the result replaces the message through the
    * setter.
    */
   public void readFrom(JceInputStream _is) {
      this.setSMessege(_is.readString(0, false));
   }

   public void setSMessege(String sMessege) {
      this.sMessege = sMessege;
   }

   /**
    * A null message is left out of the encoding instead of being written, so the encoded struct
    * then has no fields.
    */
   public void writeTo(JceOutputStream _os) {
      if(null != this.sMessege) {
         _os.write(this.sMessege, 0);
      }

   }

   public int describeContents() {
      return 0;
   }

   /**
    * flags is ignored; createFromParcel expects exactly this single byte array.
    */
   public void writeToParcel(Parcel dest, int flags) {
      JceOutputStream os = new JceOutputStream();
      this.writeTo(os);
      dest.writeByteArray(os.toByteArray());
   }

   public static final Creator<EndVirtualInteractiveGameLevelRsp> CREATOR = new Creator<EndVirtualInteractiveGameLevelRsp>() {
      public EndVirtualInteractiveGameLevelRsp createFromParcel(Parcel source) {
         byte[] ba = source.createByteArray();
         JceInputStream js = new JceInputStream();
         js.warp(ba);
         EndVirtualInteractiveGameLevelRsp object = new EndVirtualInteractiveGameLevelRsp();
         object.readFrom(js);
         return object;
      }

      public EndVirtualInteractiveGameLevelRsp[] newArray(int size) {
         return new EndVirtualInteractiveGameLevelRsp[size];
      }
   };

}
