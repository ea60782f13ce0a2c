/*
 * Holds a payload made of raw bytes, two dimensions, a list of Float values, several strings and
 * integer controls, and converts it to and from the tagged JceStruct binary form. Its tags are not
 * contiguous: writeTo uses 6, 7, 8, 9, 11, 13 and 14 to 18, and readFrom reads exactly those tags,
 * so a new field needs a tag unused by both. Parcel transport wraps the same bytes through
 * writeToParcel and CREATOR. The static cache_image and cache_landmark prototypes, shared by all
 * instances, supply the array and list shapes to the reader.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

public class AiCartoonOne2NReq extends JceStruct implements Cloneable, Parcelable {
   /**
    * Shared prototypes passed to stream.read for tags 6 and 9. They are built lazily on the first
    * readFrom and reused afterwards by every instance.
    */
   static byte[] cache_image;
   static ArrayList<Float> cache_landmark;
   public byte[] image;
   public int width;
   public int height;
   public ArrayList<Float> landmark;
   public String format;
   public String url;
   public int num_randoms;
   public int split_idx;
   public int split_length;
   public String img_hash;
   public int return_url;
   /**
    * Rebuilds an instance from the byte array that writeToParcel stored, by running readFrom on a
    * freshly constructed default object.
    */
   public static final Creator<AiCartoonOne2NReq> CREATOR = new Creator<AiCartoonOne2NReq>() {
      public AiCartoonOne2NReq createFromParcel(Parcel parcel) {
         byte[] bytes = parcel.createByteArray();
         JceInputStream stream = new JceInputStream();
         stream.warp(bytes);
         AiCartoonOne2NReq req = new AiCartoonOne2NReq();
         req.readFrom(stream);
         return req;
      }

      public AiCartoonOne2NReq[] newArray(int size) {
         return new AiCartoonOne2NReq[size];
      }
   };

   public int describeContents() {
      return 0;
   }

   /**
    * The flags argument is not used; the whole object is serialized through writeTo into one byte
    * array.
    */
   public void writeToParcel(Parcel parcel, int flags) {
      JceOutputStream stream = new JceOutputStream();
      this.writeTo(stream);
      parcel.writeByteArray(stream.toByteArray());
   }

   /**
    * Defaults are what gets sent if the caller changes nothing. A new instance writes 512 at tags
    * 7 and 8, "jpg" at 11, "" at 13, 9 at 14, -1 at 15 and 16, "" at 17 and 0 at 18. It skips tags
    * 6 and 9 because image and landmark are null.
    */
   public AiCartoonOne2NReq() {
      this.image = null;
      this.width = 512;
      this.height = 512;
      this.landmark = null;
      this.format = "jpg";
      this.url = "";
      this.num_randoms = 9;
      this.split_idx = -1;
      this.split_length = -1;
      this.img_hash = "";
      this.return_url = 0;
   }

   /**
    * Applies the defaults and then overwrites every field with its argument. image, landmark and
    * the strings may be passed as null, and writeTo then omits their tags.
    */
   public AiCartoonOne2NReq(byte[] image, int width, int height, ArrayList<Float> landmark, String format, String url, int num_randoms, int split_idx, int split_length, String img_hash, int return_url) {
      this.image = null;
      this.width = 512;
      this.height = 512;
      this.landmark = null;
      this.format = "jpg";
      this.url = "";
      this.num_randoms = 9;
      this.split_idx = -1;
      this.split_length = -1;
      this.img_hash = "";
      this.return_url = 0;
      this.image = image;
      this.width = width;
      this.height = height;
      this.landmark = landmark;
      this.format = format;
      this.url = url;
      this.num_randoms = num_randoms;
      this.split_idx = split_idx;
      this.split_length = split_length;
      this.img_hash = img_hash;
      this.return_url = return_url;
   }

   public String className() {
      return "HUYA.AiCartoonOne2NReq";
   }

   public String fullClassName() {
      return "com.duowan.HUYA.AiCartoonOne2NReq";
   }

   /**
    * The int fields are always written. image, landmark and the three strings are written only
    * when non-null. The tag gaps at 10 and 12 must match readFrom.
    */
   public void writeTo(JceOutputStream stream) {
      if (this.image != null) {
         stream.write(this.image, 6);
      }

      stream.write(this.width, 7);
      stream.write(this.height, 8);
      if (this.landmark != null) {
         // The list is written through the Collection overload of the stream's write method.
         stream.write((Collection)this.landmark, 9);
      }

      if (this.format != null) {
         stream.write(this.format, 11);
      }

      if (this.url != null) {
         stream.write(this.url, 13);
      }

      stream.write(this.num_randoms, 14);
      stream.write(this.split_idx, 15);
      stream.write(this.split_length, 16);
      if (this.img_hash != null) {
         stream.write(this.img_hash, 17);
      }

      stream.write(this.return_url, 18);
   }

   /**
    * Appends each field with its name through a JceDisplayer at the given level, in declaration
    * order.
    */
   public void display(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.display(this.image, "image");
      displayer.display(this.width, "width");
      displayer.display(this.height, "height");
      displayer.display((Collection)this.landmark, "landmark");
      displayer.display(this.format, "format");
      displayer.display(this.url, "url");
      displayer.display(this.num_randoms, "num_randoms");
      displayer.display(this.split_idx, "split_idx");
      displayer.display(this.split_length, "split_length");
      displayer.display(this.img_hash, "img_hash");
      displayer.display(this.return_url, "return_url");
   }

   /**
    * Only the exact same class can be equal. All eleven fields are compared through
    * JceUtil.equals, including the byte array and the list, stopping at the first mismatch.
    */
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other == null || this.getClass() != other.getClass()) {
         return false;
      } else {
         AiCartoonOne2NReq req = (AiCartoonOne2NReq)other;
         return JceUtil.equals(this.image, req.image) && JceUtil.equals(this.width, req.width)
               && JceUtil.equals(this.height, req.height) && JceUtil.equals(this.landmark, req.landmark)
               && JceUtil.equals(this.format, req.format) && JceUtil.equals(this.url, req.url)
               && JceUtil.equals(this.num_randoms, req.num_randoms) && JceUtil.equals(this.split_idx, req.split_idx)
               && JceUtil.equals(this.split_length, req.split_length) && JceUtil.equals(this.img_hash, req.img_hash)
               && JceUtil.equals(this.return_url, req.return_url);
      }
   }

   /**
    * Returns the superclass clone, or null when CloneNotSupportedException is thrown and
    * swallowed.
    */
   public Object clone() {
      Object copy = null;

      try {
         copy = super.clone();
      } catch (CloneNotSupportedException e) {
         ;
      }

      return copy;
   }

   /**
    * Hashes the same eleven fields that equals compares, so equal requests give equal hashes.
    */
   public int hashCode() {
      return Arrays.hashCode(new int[]{JceUtil.hashCode(this.image), JceUtil.hashCode(this.width), JceUtil.hashCode(this.height), JceUtil.hashCode(this.landmark), JceUtil.hashCode(this.format), JceUtil.hashCode(this.url), JceUtil.hashCode(this.num_randoms), JceUtil.hashCode(this.split_idx), JceUtil.hashCode(this.split_length), JceUtil.hashCode(this.img_hash), JceUtil.hashCode(this.return_url)});
   }

   /**
    * Reads the same tags that writeTo uses, in ascending order. Scalars pass their current value
    * along with the tag, and strings are assigned straight from readString.
    */
   public void readFrom(JceInputStream stream) {
      if (cache_image == null) {
         // The prototype is a one-element byte array created once and then reused.
         cache_image = new byte[1];
      }
      this.image = stream.read(cache_image, 6, false);
      this.width = stream.read(this.width, 7, false);
      this.height = stream.read(this.height, 8, false);
      if (cache_landmark == null) {
         // The prototype list is filled once with a single 0.0F, so it always holds one element of
         // type Float when it is passed to stream.read.
         cache_landmark = new ArrayList();
         cache_landmark.add(0.0F);
      }
      // The raw ArrayList returned by stream.read is assigned as the list of Float values.
      this.landmark = (ArrayList)stream.read(cache_landmark, 9, false);
      this.format = stream.readString(11, false);
      this.url = stream.readString(13, false);
      this.num_randoms = stream.read(this.num_randoms, 14, false);
      this.split_idx = stream.read(this.split_idx, 15, false);
      this.split_length = stream.read(this.split_length, 16, false);
      this.img_hash = stream.readString(17, false);
      this.return_url = stream.read(this.return_url, 18, false);
   }
}
