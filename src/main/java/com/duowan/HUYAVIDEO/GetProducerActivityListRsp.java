/*
 * Carries the reply to the producer activity list request: a response header at tag 0 and a list
 * of ProducerActivityInfo entries at tag 1. readFrom decodes both using static prototypes and
 * writeTo writes them back. display, equals and hashCode cover the same two fields, and the
 * Parcelable methods reuse the JCE bytes so the reply can be passed between Android components.
 */
package com.duowan.HUYAVIDEO;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class GetProducerActivityListRsp extends JceStruct implements Cloneable, Parcelable {
   public VideoRespHeader respHeader = null;
   public ArrayList<ProducerActivityInfo> vProducerActivityList = null;
   static VideoRespHeader cache_respHeader;
   /**
    * One-element sample list; its ProducerActivityInfo element tells the stream which struct to
    * decode for each element under tag 1.
    */
   static ArrayList<ProducerActivityInfo> cache_vProducerActivityList;

   public String className() {
      return "HUYAVIDEO.GetProducerActivityListRsp";
   }

   public String fullClassName() {
      return "com.duowan.HUYAVIDEO.GetProducerActivityListRsp";
   }

   public GetProducerActivityListRsp() {
   }

   public GetProducerActivityListRsp(VideoRespHeader respHeader, ArrayList<ProducerActivityInfo> vProducerActivityList) {
      this.respHeader = respHeader;
      this.vProducerActivityList = vProducerActivityList;
   }

   /**
    * Both fields are objects, so both are optional on the wire: with a null header and a null
    * list, nothing is written.
    */
   public void writeTo(JceOutputStream stream) {
      if(null != this.respHeader) {
         stream.write(this.respHeader, 0);
      }

      if(null != this.vProducerActivityList) {
         stream.write(this.vProducerActivityList, 1);
      }

   }

   public void display(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.display(this.respHeader, "respHeader");
      displayer.display(this.vProducerActivityList, "vProducerActivityList");
   }

   public boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(null != o && this.getClass() == o.getClass()) {
         GetProducerActivityListRsp other = (GetProducerActivityListRsp)o;
         return !JceUtil.equals(this.respHeader, other.respHeader)?false:JceUtil.equals(this.vProducerActivityList, other.vProducerActivityList);
      } else {
         return false;
      }
   }

   public int hashCode() {
      return Arrays.hashCode(new int[]{JceUtil.hashCode((Object)this.respHeader), JceUtil.hashCode((Object)this.vProducerActivityList)});
   }

   /**
    * Reads in ascending tag order, header then list, the same order writeTo emits them.
    */
   public void readFrom(JceInputStream stream) {
      if(cache_respHeader == null) {
         cache_respHeader = new VideoRespHeader();
      }

      this.respHeader = (VideoRespHeader)stream.read(cache_respHeader, 0, false);
      // The sample list is filled only on the first call; later readFrom calls reuse it as it is.
      if(cache_vProducerActivityList == null) {
         cache_vProducerActivityList = new ArrayList();
         ProducerActivityInfo info = new ProducerActivityInfo();
         cache_vProducerActivityList.add(info);
      }

      this.vProducerActivityList = (ArrayList)stream.read(cache_vProducerActivityList, 1, false);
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

   /**
    * Mirror of writeToParcel: the byte array is wrapped in a JceInputStream and decoded into a new
    * instance through readFrom.
    */
   public static final Creator<GetProducerActivityListRsp> CREATOR = new Creator() {
      public GetProducerActivityListRsp createFromParcel(Parcel parcel) {
         byte[] bytes = parcel.createByteArray();
         JceInputStream stream = new JceInputStream();
         stream.warp(bytes);
         GetProducerActivityListRsp rsp = new GetProducerActivityListRsp();
         rsp.readFrom(stream);
         return rsp;
      }

      public GetProducerActivityListRsp[] newArray(int size) {
         return new GetProducerActivityListRsp[size];
      }
   };
}
