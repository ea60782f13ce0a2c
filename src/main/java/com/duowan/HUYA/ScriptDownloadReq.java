/*
 * Carries a single url string as a request, encoded as JCE tag 0. It passes through Android
 * parcels as one JCE byte array that writeTo builds and readFrom decodes.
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

public class ScriptDownloadReq extends JceStruct implements Cloneable, Parcelable {
   public String url;

   public ScriptDownloadReq() {
      // An empty default rather than null means a fresh request still writes tag 0.
      this.url = "";
   }

   @Override
   public Object clone() {
      Object o = null;

      try {
         // If the superclass throws CloneNotSupportedException, the method returns null instead of
         // propagating it.
         o = super.clone();
      } catch (CloneNotSupportedException ee) {
         ;
      }

      return o;
   }

   public String className() {
      return "HUYA.ScriptDownloadReq";
   }

   public String fullClassName() {
      return "com.duowan.HUYA.ScriptDownloadReq";
   }

   @Override
   public void display(StringBuilder sb, int level) {
      JceDisplayer _ds = new JceDisplayer(sb, level);
      _ds.display(this.url, "url");
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (null != o && this.getClass() == o.getClass()) {
         ScriptDownloadReq t = (ScriptDownloadReq)o;
         // Compares only url, through JceUtil.equals, after the exact-class check above.
         return JceUtil.equals(this.url, t.url);
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      return Arrays.hashCode(new int[]{JceUtil.hashCode(this.url)});
   }

   @Override
   public void readFrom(JceInputStream _is) {
      // Read as optional, so a missing tag 0 does not abort decoding.
      this.url = _is.readString(0, false);
   }

   @Override
   public void writeTo(JceOutputStream _os) {
      // A null url is left out of the encoding rather than written as an empty string.
      if (null != this.url) {
         _os.write(this.url, 0);
      }

   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel parcel, int i) {
      // The parcel gets the JCE bytes as one array; the flags argument is not used.
      JceOutputStream _os = new JceOutputStream();
      this.writeTo(_os);
      parcel.writeByteArray(_os.toByteArray());
   }

   public static final Creator<ScriptDownloadReq> CREATOR = new Creator<ScriptDownloadReq>() {
      @Override
      public ScriptDownloadReq createFromParcel(Parcel parcel) {
         // Reads back the array written by writeToParcel and decodes it into a new instance that
         // starts with an empty url.
         byte[] _data = parcel.createByteArray();
         JceInputStream _is = new JceInputStream();
         _is.warp(_data);
         ScriptDownloadReq _jceStruct = new ScriptDownloadReq();
         _jceStruct.readFrom(_is);
         return _jceStruct;
      }

      @Override
      public ScriptDownloadReq[] newArray(int i) {
         return new ScriptDownloadReq[i];
      }
   };

   /**
    * Stores the argument as given; a null here makes writeTo skip tag 0.
    */
   public ScriptDownloadReq(String url) {
      this.url = url;
   }
}
