/*
 * Carries a paged topic query (a header plus page, page size, type, keyword and template id) and
 * converts it to and from tagged JCE bytes. writeTo and readFrom are the two halves of the wire
 * format and must agree on each field's tag. display, equals and hashCode walk the same six fields
 * in the same order. writeToParcel stores the writeTo bytes as one byte array, and CREATOR runs
 * them back through readFrom on a new instance.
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

public class GetOpenTopicListReq extends JceStruct implements Cloneable, Parcelable {
   public VideoReqHeader reqHeader = null;
   public int page = 0;
   public int pageSize = 0;
   public int type = 0;
   public String keyword = "";
   public long postTemplateId = 0L;
   /**
    * Type prototype for the header read in readFrom. It is created on the first call and shared by
    * all instances afterwards.
    */
   static VideoReqHeader cache_reqHeader;

   public String className() {
      return "HUYAVIDEO.GetOpenTopicListReq";
   }

   public String fullClassName() {
      return "com.duowan.HUYAVIDEO.GetOpenTopicListReq";
   }

   public GetOpenTopicListReq() {
   }

   public GetOpenTopicListReq(VideoReqHeader reqHeader, int page, int pageSize, int type, String keyword, long postTemplateId) {
      this.reqHeader = reqHeader;
      this.page = page;
      this.pageSize = pageSize;
      this.type = type;
      this.keyword = keyword;
      this.postTemplateId = postTemplateId;
   }

   /**
    * A null header or null keyword is left out, so the reader finds that tag absent; the int and
    * long fields are written even when zero.
    */
   public void writeTo(JceOutputStream stream) {
      if(null != this.reqHeader) {
         stream.write(this.reqHeader, 0);
      }

      stream.write(this.page, 1);
      stream.write(this.pageSize, 2);
      stream.write(this.type, 3);
      if(null != this.keyword) {
         stream.write(this.keyword, 4);
      }

      // No field uses tag 5; postTemplateId is written under tag 6, the same tag readFrom reads it
      // from.
      stream.write(this.postTemplateId, 6);
   }

   public void display(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.display(this.reqHeader, "reqHeader");
      displayer.display(this.page, "page");
      displayer.display(this.pageSize, "pageSize");
      displayer.display(this.type, "type");
      displayer.display(this.keyword, "keyword");
      displayer.display(this.postTemplateId, "postTemplateId");
   }

   public boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(null != o && this.getClass() == o.getClass()) {
         GetOpenTopicListReq other = (GetOpenTopicListReq)o;
         return !JceUtil.equals(this.reqHeader, other.reqHeader)?false:(!JceUtil.equals(this.page, other.page)?false:(!JceUtil.equals(this.pageSize, other.pageSize)?false:(!JceUtil.equals(this.type, other.type)?false:(!JceUtil.equals(this.keyword, other.keyword)?false:JceUtil.equals(this.postTemplateId, other.postTemplateId)))));
      } else {
         return false;
      }
   }

   public int hashCode() {
      return Arrays.hashCode(new int[]{JceUtil.hashCode((Object)this.reqHeader), JceUtil.hashCode(this.page), JceUtil.hashCode(this.pageSize), JceUtil.hashCode(this.type), JceUtil.hashCode((Object)this.keyword), JceUtil.hashCode(this.postTemplateId)});
   }

   /**
    * Each read passes false as the required flag, so a missing tag does not stop decoding; the
    * numeric reads pass the current field value as the fallback.
    */
   public void readFrom(JceInputStream stream) {
      if(cache_reqHeader == null) {
         cache_reqHeader = new VideoReqHeader();
      }

      this.reqHeader = (VideoReqHeader)stream.read(cache_reqHeader, 0, false);
      this.page = stream.read(this.page, 1, false);
      this.pageSize = stream.read(this.pageSize, 2, false);
      this.type = stream.read(this.type, 3, false);
      this.keyword = stream.readString(4, false);
      this.postTemplateId = stream.read(this.postTemplateId, 6, false);
   }

   /**
    * Shallow copy via Object.clone, so the copy shares the same reqHeader object; the catch branch
    * returns null, the initial value of copy.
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

   /**
    * flags is unused; the whole request goes into the parcel as one byte array, so for example
    * page 2 and pageSize 20 are encoded under tags 1 and 2.
    */
   public void writeToParcel(Parcel parcel, int flags) {
      JceOutputStream stream = new JceOutputStream();
      this.writeTo(stream);
      parcel.writeByteArray(stream.toByteArray());
   }

   public static final Creator<GetOpenTopicListReq> CREATOR = new Creator() {
      public GetOpenTopicListReq createFromParcel(Parcel parcel) {
         byte[] bytes = parcel.createByteArray();
         JceInputStream stream = new JceInputStream();
         stream.warp(bytes);
         GetOpenTopicListReq req = new GetOpenTopicListReq();
         req.readFrom(stream);
         return req;
      }

      public GetOpenTopicListReq[] newArray(int size) {
         return new GetOpenTopicListReq[size];
      }
   };
}
