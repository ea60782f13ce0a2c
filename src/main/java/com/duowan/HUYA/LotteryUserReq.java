/*
 * Holds a user id plus three long values and converts them to and from the tagged JCE binary
 * encoding. writeTo emits the fields under tags 0 to 3, and readFrom reads the same tags back, so
 * the two must stay in step. The Parcelable methods reuse that encoding by carrying it as a single
 * byte array. readFrom lazily creates one static UserId that every instance of the class shares.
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

public class LotteryUserReq extends JceStruct implements Cloneable, Parcelable {
   public UserId tUserId;
   public long lPid;
   public long lTid;
   public long lSid;

   /**
    * Starts with no user id, so writeTo skips tag 0 until one is set.
    */
   public LotteryUserReq() {
      this.tUserId = null;
      this.lPid = 0L;
      this.lTid = 0L;
      this.lSid = 0L;
   }

   public String className() {
      return "HUYA.LotteryUserReq";
   }

   /**
    * Returns null instead of throwing if the superclass refuses to clone.
    */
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

   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display((JceStruct)this.tUserId, "tUserId");
      _ds.display(this.lPid, "lPid");
      _ds.display(this.lTid, "lTid");
      _ds.display(this.lSid, "lSid");
   }

   public boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(o != null && this.getClass() == o.getClass()) {
         LotteryUserReq t = (LotteryUserReq)o;
         // Compares field by field and stops at the first difference. The getClass check above
         // means a subclass instance never equals a LotteryUserReq.
         return !JceUtil.equals(this.tUserId, t.tUserId)?false:(!JceUtil.equals(this.lPid, t.lPid)?false:(!JceUtil.equals(this.lTid, t.lTid)?false:JceUtil.equals(this.lSid, t.lSid)));
      } else {
         return false;
      }
   }

   public String fullClassName() {
      return "com.duowan.HUYA.LotteryUserReq";
   }

   public int hashCode() {
      return Arrays.hashCode(new int[]{JceUtil.hashCode((Object)this.tUserId), JceUtil.hashCode(this.lPid), JceUtil.hashCode(this.lTid), JceUtil.hashCode(this.lSid)});
   }

   public void readFrom(JceInputStream _is) {
      // Created on the first decode and kept in a static field, so every readFrom call passes the
      // same UserId object to the stream.
      if(null == cache_tUserId) {
         cache_tUserId = new UserId();
      }

      this.tUserId = (UserId)_is.read(cache_tUserId, 0, false);
      this.lPid = _is.read(this.lPid, 1, false);
      this.lTid = _is.read(this.lTid, 2, false);
      this.lSid = _is.read(this.lSid, 3, false);
   }

   public void writeTo(JceOutputStream _os) {
      // A null user id is left out of the encoding, while the three longs are always written, even
      // when zero.
      if(null != this.tUserId) {
         _os.write((JceStruct)this.tUserId, 0);
      }

      _os.write(this.lPid, 1);
      _os.write(this.lTid, 2);
      _os.write(this.lSid, 3);
   }

   public void writeToParcel(Parcel dest, int flags) {
      JceOutputStream os = new JceOutputStream();
      this.writeTo(os);
      dest.writeByteArray(os.toByteArray());
   }

   public LotteryUserReq(UserId tUserId, long lPid, long lTid, long lSid) {
      this.tUserId = tUserId;
      this.lPid = lPid;
      this.lTid = lTid;
      this.lSid = lSid;
   }

   static UserId cache_tUserId;
   public static final Creator<LotteryUserReq> CREATOR = new Creator() {
      // Reverses writeToParcel: the byte array is wrapped in a JCE stream and decoded into a fresh
      // default instance through readFrom.
      public LotteryUserReq createFromParcel(Parcel source) {
         byte[] bytes = source.createByteArray();
         JceInputStream is = new JceInputStream();
         is.warp(bytes);
         LotteryUserReq ret = new LotteryUserReq();
         ret.readFrom(is);
         return ret;
      }

      public LotteryUserReq[] newArray(int size) {
         return new LotteryUserReq[size];
      }
   };
}
