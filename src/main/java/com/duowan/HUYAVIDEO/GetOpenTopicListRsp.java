/*
 * Holds the reply to the topic list query: a response header, a list of topic entries and a total
 * count, encoded as tagged JCE fields 0 to 2. readFrom decodes using static prototypes that tell
 * the stream the header type and the list element type, and writeTo emits the inverse. The
 * Parcelable methods wrap those same bytes so the object can be passed between Android components.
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

public class GetOpenTopicListRsp extends JceStruct implements Cloneable, Parcelable {
   public VideoRespHeader respHeader = null;
   public ArrayList<TopicInfo> topicList = null;
   public int total = 0;
   static VideoRespHeader cache_respHeader;
   /**
    * Prototype list built in readFrom with one TopicInfo element; that element gives the stream
    * the type to decode each entry under tag 1 as.
    */
   static ArrayList<TopicInfo> cache_topicList;

   public String className() {
      return "HUYAVIDEO.GetOpenTopicListRsp";
   }

   public String fullClassName() {
      return "com.duowan.HUYAVIDEO.GetOpenTopicListRsp";
   }

   public GetOpenTopicListRsp() {
   }

   public GetOpenTopicListRsp(VideoRespHeader respHeader, ArrayList<TopicInfo> topicList, int total) {
      this.respHeader = respHeader;
      this.topicList = topicList;
      this.total = total;
   }

   /**
    * A null list is skipped entirely, while an empty list is still written under tag 1; total is
    * always written.
    */
   public void writeTo(JceOutputStream stream) {
      if(null != this.respHeader) {
         stream.write(this.respHeader, 0);
      }

      if(null != this.topicList) {
         stream.write(this.topicList, 1);
      }

      stream.write(this.total, 2);
   }

   public void display(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.display(this.respHeader, "respHeader");
      displayer.display(this.topicList, "topicList");
      displayer.display(this.total, "total");
   }

   public boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(null != o && this.getClass() == o.getClass()) {
         GetOpenTopicListRsp other = (GetOpenTopicListRsp)o;
         // The comparison stops at the first differing field; list comparison is delegated to
         // JceUtil, so the elements decide the result.
         return !JceUtil.equals(this.respHeader, other.respHeader)?false:(!JceUtil.equals(this.topicList, other.topicList)?false:JceUtil.equals(this.total, other.total));
      } else {
         return false;
      }
   }

   public int hashCode() {
      return Arrays.hashCode(new int[]{JceUtil.hashCode((Object)this.respHeader), JceUtil.hashCode((Object)this.topicList), JceUtil.hashCode(this.total)});
   }

   public void readFrom(JceInputStream stream) {
      if(cache_respHeader == null) {
         cache_respHeader = new VideoRespHeader();
      }

      this.respHeader = (VideoRespHeader)stream.read(cache_respHeader, 0, false);
      // Built once and kept for all later reads, so later calls go straight to the list read.
      if(cache_topicList == null) {
         cache_topicList = new ArrayList();
         TopicInfo info = new TopicInfo();
         cache_topicList.add(info);
      }

      this.topicList = (ArrayList)stream.read(cache_topicList, 1, false);
      // If tag 2 is absent, total keeps the value it had before readFrom, which is 0 for a new
      // instance.
      this.total = stream.read(this.total, 2, false);
   }

   /**
    * Shallow copy: the clone shares the same header and the same ArrayList, so adding a topic to
    * one list shows in the other.
    */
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

   public static final Creator<GetOpenTopicListRsp> CREATOR = new Creator() {
      public GetOpenTopicListRsp createFromParcel(Parcel parcel) {
         byte[] bytes = parcel.createByteArray();
         JceInputStream stream = new JceInputStream();
         stream.warp(bytes);
         GetOpenTopicListRsp rsp = new GetOpenTopicListRsp();
         rsp.readFrom(stream);
         return rsp;
      }

      public GetOpenTopicListRsp[] newArray(int size) {
         return new GetOpenTopicListRsp[size];
      }
   };
}
