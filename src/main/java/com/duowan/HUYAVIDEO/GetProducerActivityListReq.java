/*
 * Requests the producer activity list for one scene: a request header at tag 0 and the scene
 * number at tag 1. Decoding goes through readFrom with a lazily built header prototype, and
 * encoding goes through writeTo. The Parcelable path packs the writeTo output into a byte array
 * and rebuilds it with readFrom on a new instance.
 */
package com.duowan.HUYAVIDEO;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetProducerActivityListReq extends JceStruct implements Cloneable, Parcelable {
   public VideoReqHeader reqHeader = null;
   public int iScene = 0;
   /**
    * Prototype for decoding tag 0, created on the first readFrom and shared across instances.
    */
   static VideoReqHeader cache_reqHeader;

   public String className() {
      return "HUYAVIDEO.GetProducerActivityListReq";
   }

   public String fullClassName() {
      return "com.duowan.HUYAVIDEO.GetProducerActivityListReq";
   }

   public GetProducerActivityListReq() {
   }

   public GetProducerActivityListReq(VideoReqHeader reqHeader, int iScene) {
      this.reqHeader = reqHeader;
      this.iScene = iScene;
   }

   /**
    * A null header leaves tag 0 out, so the message then carries only iScene; iScene is written
    * even when it is 0.
    */
   public void writeTo(JceOutputStream stream) {
      if(null != this.reqHeader) {
         stream.write(this.reqHeader, 0);
      }

      stream.write(this.iScene, 1);
   }

   public void display(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.display(this.reqHeader, "reqHeader");
      displayer.display(this.iScene, "iScene");
   }

   /**
    * Uses getClass rather than instanceof, so an instance of a subclass never equals an instance
    * of this class.
    */
   public boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(null != o && this.getClass() == o.getClass()) {
         GetProducerActivityListReq other = (GetProducerActivityListReq)o;
         return !JceUtil.equals(this.reqHeader, other.reqHeader)?false:JceUtil.equals(this.iScene, other.iScene);
      } else {
         return false;
      }
   }

   /**
    * Combines the two field hashes with Arrays.hashCode over the same fields equals compares, so
    * equal requests hash alike.
    */
   public int hashCode() {
      return Arrays.hashCode(new int[]{JceUtil.hashCode((Object)this.reqHeader), JceUtil.hashCode(this.iScene)});
   }

   public void readFrom(JceInputStream stream) {
      if(cache_reqHeader == null) {
         cache_reqHeader = new VideoReqHeader();
      }

      this.reqHeader = (VideoReqHeader)stream.read(cache_reqHeader, 0, false);
      // A missing tag 1 leaves iScene at its current value, because that value is passed as the
      // fallback.
      this.iScene = stream.read(this.iScene, 1, false);
   }

   public Object clone() {
      Object copy = null;

      try {
         copy = super.clone();
         return copy;
      } catch (CloneNotSupportedException e) {
         return (Object)copy;
      }
   }

   public int describeContents() {
      return 0;
   }

   public void writeToParcel(Parcel parcel, int flags) {
      JceOutputStream stream = new JceOutputStream();
      this.writeTo(stream);
      parcel.writeByteArray(stream.toByteArray());
   }

   public static final Creator<GetProducerActivityListReq> CREATOR = new Creator() {
      public GetProducerActivityListReq createFromParcel(Parcel parcel) {
         byte[] bytes = parcel.createByteArray();
         JceInputStream stream = new JceInputStream();
         stream.warp(bytes);
         GetProducerActivityListReq req = new GetProducerActivityListReq();
         req.readFrom(stream);
         return req;
      }

      public GetProducerActivityListReq[] newArray(int size) {
         return new GetProducerActivityListReq[size];
      }
   };
}
