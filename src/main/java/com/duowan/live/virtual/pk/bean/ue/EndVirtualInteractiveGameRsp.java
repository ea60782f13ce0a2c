/*
 * Wraps one message string under JCE tag 0 and converts it to and from both JCE streams and
 * Android Parcels. writeToParcel encodes through writeTo into one byte array, and CREATOR reverses
 * this by wrapping the array in a JceInputStream and calling readFrom on a new instance.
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

public class EndVirtualInteractiveGameRsp extends JceStruct implements Cloneable, Parcelable {
   /**
    * The empty string by default; if it is set to null, writeTo drops tag 0 and the encoding is
    * empty.
    */
   public String sMessege = "";

   public EndVirtualInteractiveGameRsp() {
      this.setSMessege(this.sMessege);
   }

   public EndVirtualInteractiveGameRsp(String sMessege) {
      this.setSMessege(sMessege);
   }

   public String className() {
      return "HUYA.EndVirtualInteractiveGameRsp";
   }

   /**
    * A CloneNotSupportedException is caught and ignored here, so null is returned when super.clone
    * fails.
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
    * Requires the exact runtime class and an equal message by JceUtil, which keeps it consistent
    * with hashCode.
    */
   public boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(o == null) {
         return false;
      } else if(this.getClass() != o.getClass()) {
         return false;
      } else {
         EndVirtualInteractiveGameRsp t = (EndVirtualInteractiveGameRsp)o;
         return JceUtil.equals(this.sMessege, t.sMessege);
      }
   }

   public String fullClassName() {
      return "com.duowan.HUYA.EndVirtualInteractiveGameRsp";
   }

   public String getSMessege() {
      return this.sMessege;
   }

   public int hashCode() {
      return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessege)});
   }

   /**
    * Reads tag 0 as not required and replaces the message through the setter.
    */
   public void readFrom(JceInputStream _is) {
      this.setSMessege(_is.readString(0, false));
   }

   public void setSMessege(String sMessege) {
      this.sMessege = sMessege;
   }

   public void writeTo(JceOutputStream _os) {
      if(null != this.sMessege) {
         _os.write(this.sMessege, 0);
      }

   }

   public int describeContents() {
      return 0;
   }

   /**
    * flags is ignored; the JCE bytes are written as one array for createFromParcel to read back.
    */
   public void writeToParcel(Parcel dest, int flags) {
      JceOutputStream os = new JceOutputStream();
      this.writeTo(os);
      dest.writeByteArray(os.toByteArray());
   }

   public static final Creator<EndVirtualInteractiveGameRsp> CREATOR = new Creator<EndVirtualInteractiveGameRsp>() {
      public EndVirtualInteractiveGameRsp createFromParcel(Parcel source) {
         byte[] ba = source.createByteArray();
         JceInputStream js = new JceInputStream();
         js.warp(ba);
         EndVirtualInteractiveGameRsp object = new EndVirtualInteractiveGameRsp();
         object.readFrom(js);
         return object;
      }

      public EndVirtualInteractiveGameRsp[] newArray(int size) {
         return new EndVirtualInteractiveGameRsp[size];
      }
   };
}
