/*
 * Carries fourteen tagged values (eight integers, three lists of MediaDetail, PkDetail and
 * ResourceDetail, then three more integers) and moves them through the JCE binary format. writeTo
 * emits each field under a fixed tag from 0 to 13 and readFrom reads it back under the same tag,
 * so the two must stay in step for a round trip to work. Parcelable support sits on top:
 * writeToParcel encodes through writeTo into one byte array, and CREATOR decodes that array
 * through readFrom into a fresh instance. equals, hashCode and display walk the same fourteen
 * fields in tag order.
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

public class VelnoFenDetail extends JceStruct implements Cloneable, Parcelable {
   public int iOutWidth = 0;
   public int iOutHeight = 0;
   public int iOutKbps = 0;
   public int iOutFps = 0;
   public int iVideoCodec = 0;
   public int iOutSampleRate = 0;
   public int iOutChannles = 0;
   public int iOutChannleLayout = 0;
   /**
    * The three lists start null and stay null unless a caller sets them or readFrom assigns them;
    * writeTo skips any list that is null.
    */
   public ArrayList<MediaDetail> vMedia = null;
   public ArrayList<PkDetail> vPk = null;
   public ArrayList<ResourceDetail> vResource = null;
   public int iAudioCodec = 0;
   public int iOutUseModel = 0;
   public int iNeedSrcAV = 0;
   public VelnoFenDetail() {
   }

   /**
    * Stores each argument as given; the lists are kept by reference, so later changes the caller
    * makes to them show through this object.
    */
   public VelnoFenDetail(int iOutWidth, int iOutHeight, int iOutKbps, int iOutFps, int iVideoCodec, int iOutSampleRate,
   	 	int iOutChannles, int iOutChannleLayout, ArrayList<MediaDetail> vMedia, ArrayList<PkDetail> vPk, ArrayList<ResourceDetail> vResource,
   	 	int iAudioCodec, int iOutUseModel, int iNeedSrcAV) {
      this.iOutWidth = iOutWidth;
      this.iOutHeight = iOutHeight;
      this.iOutKbps = iOutKbps;
      this.iOutFps = iOutFps;
      this.iVideoCodec = iVideoCodec;
      this.iOutSampleRate = iOutSampleRate;
      this.iOutChannles = iOutChannles;
      this.iOutChannleLayout = iOutChannleLayout;
      this.vMedia = vMedia;
      this.vPk = vPk;
      this.vResource = vResource;
      this.iAudioCodec = iAudioCodec;
      this.iOutUseModel = iOutUseModel;
      this.iNeedSrcAV = iNeedSrcAV;
   }

   /**
    * Rebuilds an instance from a parcel filled by writeToParcel: the single byte array taken here
    * must be the one writeByteArray produced, and readFrom then fills a default-constructed
    * object, so int fields whose tags are absent stay 0.
    */
   public static final Creator<VelnoFenDetail> CREATOR = new Creator<VelnoFenDetail>() {
       public VelnoFenDetail createFromParcel(Parcel p) {
           byte[] bs = p.createByteArray();
           JceInputStream jis = new JceInputStream();
           jis.warp(bs);
           VelnoFenDetail result = new VelnoFenDetail();
           result.readFrom(jis);
           return result;
       }
       public VelnoFenDetail[] newArray(int size) {
           return new VelnoFenDetail[size];
       }
   };

   /**
    * className gives the short name with the HUYA prefix, while fullClassName below gives the Java
    * package-qualified name.
    */
   public String className() {
      return "HUYA.VelnoFenDetail";
   }

   @Override
   public int describeContents() {
       // Returns 0 because the parcel carries only a plain byte array and no file descriptors.
       return 0;
   }

   @Override
   public void writeToParcel(Parcel out, int flags) {
       // Encodes the whole struct with writeTo first, then writes the bytes as one length-prefixed
       // array that createFromParcel reads back with createByteArray.
       JceOutputStream jou = new JceOutputStream();
       writeTo(jou);
       out.writeByteArray(jou.toByteArray());
   }


   public String fullClassName() {
      return "com.duowan.HUYA.VelnoFenDetail";
   }


   /**
    * Ints are written unconditionally and lists only when non-null; tag numbers, not field order,
    * identify values on the wire, so changing a tag breaks exchange with any peer that still uses
    * the old number.
    */
   public void writeTo(JceOutputStream os) {
       os.write(this.iOutWidth, 0);
       os.write(this.iOutHeight, 1);
       os.write(this.iOutKbps, 2);
       os.write(this.iOutFps, 3);
       os.write(this.iVideoCodec, 4);
       os.write(this.iOutSampleRate, 5);
       os.write(this.iOutChannles, 6);
       os.write(this.iOutChannleLayout, 7);
       if (null != this.vMedia) {
           os.write(this.vMedia, 8);
       }
       if (null != this.vPk) {
           os.write(this.vPk, 9);
       }
       if (null != this.vResource) {
           os.write(this.vResource, 10);
       }
       os.write(this.iAudioCodec, 11);
       os.write(this.iOutUseModel, 12);
       os.write(this.iNeedSrcAV, 13);
   }

   /**
    * Shared template lists, built on the first readFrom and reused by every instance; each holds
    * one default element so the stream knows which element type to decode.
    */
   static ArrayList<MediaDetail> cache_vMedia;

   static ArrayList<PkDetail> cache_vPk;

   static ArrayList<ResourceDetail> cache_vResource;

   public void readFrom(JceInputStream is) {
       // The false flag marks each tag optional: when an int tag is absent, read returns the value
       // passed in, so the field keeps what it held before the call.
       this.iOutWidth = is.read(this.iOutWidth, 0, false);
       this.iOutHeight = is.read(this.iOutHeight, 1, false);
       this.iOutKbps = is.read(this.iOutKbps, 2, false);
       this.iOutFps = is.read(this.iOutFps, 3, false);
       this.iVideoCodec = is.read(this.iVideoCodec, 4, false);
       this.iOutSampleRate = is.read(this.iOutSampleRate, 5, false);
       this.iOutChannles = is.read(this.iOutChannles, 6, false);
       this.iOutChannleLayout = is.read(this.iOutChannleLayout, 7, false);
       // The template is filled once; the value read under tag 8 is what gets assigned to vMedia,
       // while the template only describes the element type.
       if (null == cache_vMedia) {
           cache_vMedia = new ArrayList<MediaDetail>();
           MediaDetail tmp0 = new MediaDetail();
           cache_vMedia.add(tmp0);
       }
       this.vMedia = (ArrayList<MediaDetail>) is.read(cache_vMedia, 8, false);
       if (null == cache_vPk) {
           cache_vPk = new ArrayList<PkDetail>();
           PkDetail tmp1 = new PkDetail();
           cache_vPk.add(tmp1);
       }
       this.vPk = (ArrayList<PkDetail>) is.read(cache_vPk, 9, false);
       if (null == cache_vResource) {
           cache_vResource = new ArrayList<ResourceDetail>();
           ResourceDetail tmp2 = new ResourceDetail();
           cache_vResource.add(tmp2);
       }
       this.vResource = (ArrayList<ResourceDetail>) is.read(cache_vResource, 10, false);
       this.iAudioCodec = is.read(this.iAudioCodec, 11, false);
       this.iOutUseModel = is.read(this.iOutUseModel, 12, false);
       this.iNeedSrcAV = is.read(this.iNeedSrcAV, 13, false);
   }

   /**
    * Appends each field with its name to sb at the given indent level, in the same order as the
    * tags.
    */
   public void display(StringBuilder sb, int level) {
       JceDisplayer jd = new JceDisplayer(sb, level);
       jd.display(this.iOutWidth, "iOutWidth");
       jd.display(this.iOutHeight, "iOutHeight");
       jd.display(this.iOutKbps, "iOutKbps");
       jd.display(this.iOutFps, "iOutFps");
       jd.display(this.iVideoCodec, "iVideoCodec");
       jd.display(this.iOutSampleRate, "iOutSampleRate");
       jd.display(this.iOutChannles, "iOutChannles");
       jd.display(this.iOutChannleLayout, "iOutChannleLayout");
       jd.display(this.vMedia, "vMedia");
       jd.display(this.vPk, "vPk");
       jd.display(this.vResource, "vResource");
       jd.display(this.iAudioCodec, "iAudioCodec");
       jd.display(this.iOutUseModel, "iOutUseModel");
       jd.display(this.iNeedSrcAV, "iNeedSrcAV");
   }

   @Override
   public boolean equals(Object o) {
       if (this == o)
           return true;

       // Comparing getClass means a subclass instance never equals a VelnoFenDetail, even with
       // identical field values.
       if (null == o || getClass() != o.getClass())
           return false;

       VelnoFenDetail other = (VelnoFenDetail) o;

       return (JceUtil.equals(this.iOutWidth, other.iOutWidth)) && (JceUtil.equals(this.iOutHeight, other.iOutHeight)) && (JceUtil.equals(this.iOutKbps, other.iOutKbps)) && (JceUtil.equals(this.iOutFps, other.iOutFps)) && (JceUtil.equals(this.iVideoCodec, other.iVideoCodec)) && (JceUtil.equals(this.iOutSampleRate, other.iOutSampleRate)) && (JceUtil.equals(this.iOutChannles, other.iOutChannles)) && (JceUtil.equals(this.iOutChannleLayout, other.iOutChannleLayout)) && (JceUtil.equals(this.vMedia, other.vMedia)) && (JceUtil.equals(this.vPk, other.vPk)) && (JceUtil.equals(this.vResource, other.vResource)) && (JceUtil.equals(this.iAudioCodec, other.iAudioCodec)) && (JceUtil.equals(this.iOutUseModel, other.iOutUseModel)) && (JceUtil.equals(this.iNeedSrcAV, other.iNeedSrcAV));
   }

   @Override
   public int hashCode() {
       // Collects one hash per field in tag order and folds them with Arrays.hashCode, which
       // starts at 1 and computes 31 * result + element; for two slots hashing to 2 and 3 that
       // gives (31*1+2)*31+3 = 1026. Any field added to equals needs its own slot here.
       int hs[] = new int[14];
       hs[0] = JceUtil.hashCode(this.iOutWidth);
       hs[1] = JceUtil.hashCode(this.iOutHeight);
       hs[2] = JceUtil.hashCode(this.iOutKbps);
       hs[3] = JceUtil.hashCode(this.iOutFps);
       hs[4] = JceUtil.hashCode(this.iVideoCodec);
       hs[5] = JceUtil.hashCode(this.iOutSampleRate);
       hs[6] = JceUtil.hashCode(this.iOutChannles);
       hs[7] = JceUtil.hashCode(this.iOutChannleLayout);
       hs[8] = JceUtil.hashCode(this.vMedia);
       hs[9] = JceUtil.hashCode(this.vPk);
       hs[10] = JceUtil.hashCode(this.vResource);
       hs[11] = JceUtil.hashCode(this.iAudioCodec);
       hs[12] = JceUtil.hashCode(this.iOutUseModel);
       hs[13] = JceUtil.hashCode(this.iNeedSrcAV);
       return Arrays.hashCode(hs);
   }

   @Override
   public Object clone() {
       // If super.clone throws CloneNotSupportedException, the exception is swallowed and this
       // method returns null.
       Object o = null;
       try {
           o = super.clone();
       } catch (CloneNotSupportedException cnse) {
       }
       return o;
   }
}
