/*
 * Holds four integer edges (left, top, right, bottom) and encodes them under JCE tags 0 to 3, with
 * a Parcelable wrapper that ships the encoded bytes through a Parcel. writeTo and readFrom must
 * use the same tag for each field, and equals, hashCode and display cover the same four values in
 * tag order.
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

public class VelnoFenPosInfo extends JceStruct implements Cloneable, Parcelable {
   public int iLeft = 0;
   public int iTop = 0;
   public int iRight = 0;
   public int iBottom = 0;
   /**
    * All four edges start at 0, and readFrom leaves that value in place for any tag the stream
    * lacks.
    */
   public VelnoFenPosInfo() {
   }

   public VelnoFenPosInfo(int iLeft, int iTop, int iRight, int iBottom) {
      this.iLeft = iLeft;
      this.iTop = iTop;
      this.iRight = iRight;
      this.iBottom = iBottom;
   }

   /**
    * Decodes the byte array written by writeToParcel into a new default instance through readFrom.
    */
   public static final Creator<VelnoFenPosInfo> CREATOR = new Creator<VelnoFenPosInfo>() {
       public VelnoFenPosInfo createFromParcel(Parcel p) {
           byte[] bs = p.createByteArray();
           JceInputStream jis = new JceInputStream();
           jis.warp(bs);
           VelnoFenPosInfo result = new VelnoFenPosInfo();
           result.readFrom(jis);
           return result;
       }
       public VelnoFenPosInfo[] newArray(int size) {
           return new VelnoFenPosInfo[size];
       }
   };

   public String className() {
      return "HUYA.VelnoFenPosInfo";
   }

   @Override
   public int describeContents() {
       return 0;
   }

   @Override
   public void writeToParcel(Parcel out, int flags) {
       JceOutputStream jou = new JceOutputStream();
       writeTo(jou);
       out.writeByteArray(jou.toByteArray());
   }


   public String fullClassName() {
      return "com.duowan.HUYA.VelnoFenPosInfo";
   }


   /**
    * All four ints are always written, even when 0, so a decoded copy gets every edge from the
    * stream.
    */
   public void writeTo(JceOutputStream os) {
       os.write(this.iLeft, 0);
       os.write(this.iTop, 1);
       os.write(this.iRight, 2);
       os.write(this.iBottom, 3);
   }

   public void readFrom(JceInputStream is) {
       // Each read passes the current value as its default with the tag optional, so a missing tag
       // leaves that edge unchanged.
       this.iLeft = is.read(this.iLeft, 0, false);
       this.iTop = is.read(this.iTop, 1, false);
       this.iRight = is.read(this.iRight, 2, false);
       this.iBottom = is.read(this.iBottom, 3, false);
   }

   public void display(StringBuilder sb, int level) {
       JceDisplayer jd = new JceDisplayer(sb, level);
       jd.display(this.iLeft, "iLeft");
       jd.display(this.iTop, "iTop");
       jd.display(this.iRight, "iRight");
       jd.display(this.iBottom, "iBottom");
   }

   @Override
   public boolean equals(Object o) {
       if (this == o)
           return true;

       if (null == o || getClass() != o.getClass())
           return false;

       VelnoFenPosInfo other = (VelnoFenPosInfo) o;

       return (JceUtil.equals(this.iLeft, other.iLeft)) && (JceUtil.equals(this.iTop, other.iTop)) && (JceUtil.equals(this.iRight, other.iRight)) && (JceUtil.equals(this.iBottom, other.iBottom));
   }

   @Override
   public int hashCode() {
       // Hashes the four edges in tag order and combines them with Arrays.hashCode; because each
       // slot is weighted by a different power of 31, swapping two edge values generally changes
       // the result.
       int hs[] = new int[4];
       hs[0] = JceUtil.hashCode(this.iLeft);
       hs[1] = JceUtil.hashCode(this.iTop);
       hs[2] = JceUtil.hashCode(this.iRight);
       hs[3] = JceUtil.hashCode(this.iBottom);
       return Arrays.hashCode(hs);
   }

   @Override
   public Object clone() {
       // If super.clone throws CloneNotSupportedException, the exception is swallowed and null is
       // returned.
       Object o = null;
       try {
           o = super.clone();
       } catch (CloneNotSupportedException cnse) {
       }
       return o;
   }
}
