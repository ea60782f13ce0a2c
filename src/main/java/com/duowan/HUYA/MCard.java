/*
 * Holds an integer type code and seven optional lists of other JCE structs, encoded in the JCE
 * tagged format under tags 0, 2, 3, 4, 6, 7, 8 and 9. Tags 1 and 5 are not used by this class.
 * writeTo always writes the type code but writes each list only when it is not null. readFrom
 * reads the same tags back in the same order, so any new field needs the same tag in both.
 * readFrom keeps one static prototype list per field, built on first use and shared by all
 * instances. The Parcelable methods carry the encoded bytes as a single byte array.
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

public class MCard extends JceStruct implements Cloneable, Parcelable {
   public int iCardType;
   public ArrayList<MomentInfo> vMomentCard;
   public ArrayList<VideoTopicListItem> vVideoModule;
   public ArrayList<ActiveEventInfo> vActivityModule;
   public ArrayList<LiveListAdInfo> vAdCard;
   public ArrayList<MSubTheme> vTheme;
   public ArrayList<MixCard> vMixCard;
   public ArrayList<DynamicItem> vDynamic;

   /**
    * Every list starts null, so a default MCard encodes only tag 0 until lists are assigned.
    */
   public MCard() {
      this.iCardType = 0;
      this.vMomentCard = null;
      this.vVideoModule = null;
      this.vActivityModule = null;
      this.vAdCard = null;
      this.vTheme = null;
      this.vMixCard = null;
      this.vDynamic = null;
   }

   public String className() {
      return "HUYA.MCard";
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
      _ds.display(this.iCardType, "iCardType");
      _ds.display(this.vMomentCard, "vMomentCard");
      _ds.display(this.vVideoModule, "vVideoModule");
      _ds.display(this.vActivityModule, "vActivityModule");
      _ds.display(this.vAdCard, "vAdCard");
      _ds.display(this.vTheme, "vTheme");
      _ds.display(this.vMixCard, "vMixCard");
      _ds.display(this.vDynamic, "vDynamic");
   }

   public boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(o != null && this.getClass() == o.getClass()) {
         MCard t = (MCard)o;
         // Compares the type code and then each list in declaration order, returning false at the
         // first mismatch. Objects of a different class, subclasses included, never compare equal.
         return !JceUtil.equals(this.iCardType, t.iCardType)?false:(!JceUtil.equals(this.vMomentCard, t.vMomentCard)?false:(!JceUtil.equals(this.vVideoModule, t.vVideoModule)?false:(!JceUtil.equals(this.vActivityModule, t.vActivityModule)?false:(!JceUtil.equals(this.vAdCard, t.vAdCard)?false:(!JceUtil.equals(this.vTheme, t.vTheme)?false:(!JceUtil.equals(this.vMixCard, t.vMixCard)?false:JceUtil.equals(this.vDynamic, t.vDynamic)))))));
      } else {
         return false;
      }
   }

   public String fullClassName() {
      return "com.duowan.HUYA.MCard";
   }

   public int hashCode() {
      // Built from the same eight fields that equals compares, so equal cards hash alike.
      return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iCardType), JceUtil.hashCode(this.vMomentCard), JceUtil.hashCode(this.vVideoModule), JceUtil.hashCode(this.vActivityModule), JceUtil.hashCode(this.vAdCard), JceUtil.hashCode(this.vTheme), JceUtil.hashCode(this.vMixCard), JceUtil.hashCode(this.vDynamic)});
   }

   public void readFrom(JceInputStream _is) {
      this.iCardType = _is.read(this.iCardType, 0, false);
      // Each prototype list is built once and holds a single element of the field's type, so the
      // list passed to the stream is never empty. Later calls reuse the same static list.
      if(null == cache_vMomentCard) {
         cache_vMomentCard = new ArrayList<>();
         MomentInfo momentInfo = new MomentInfo();
         cache_vMomentCard.add(momentInfo);
      }

      // Tag 2 here must match the tag writeTo uses for vMomentCard. The remaining lists follow
      // tags 3, 4, 6, 7, 8 and 9.
      this.vMomentCard = (ArrayList)_is.read(cache_vMomentCard, 2, false);
      if(null == cache_vVideoModule) {
         cache_vVideoModule = new ArrayList<>();
         VideoTopicListItem videoItem = new VideoTopicListItem();
         cache_vVideoModule.add(videoItem);
      }

      this.vVideoModule = (ArrayList)_is.read(cache_vVideoModule, 3, false);
      if(null == cache_vActivityModule) {
         cache_vActivityModule = new ArrayList<>();
         ActiveEventInfo eventInfo = new ActiveEventInfo();
         cache_vActivityModule.add(eventInfo);
      }

      this.vActivityModule = (ArrayList)_is.read(cache_vActivityModule, 4, false);
      // Tag 5 is skipped between the activity list and the ad list, both here and in writeTo.
      if(null == cache_vAdCard) {
         cache_vAdCard = new ArrayList<>();
         LiveListAdInfo adInfo = new LiveListAdInfo();
         cache_vAdCard.add(adInfo);
      }

      this.vAdCard = (ArrayList)_is.read(cache_vAdCard, 6, false);
      if(null == cache_vTheme) {
         cache_vTheme = new ArrayList<>();
         MSubTheme theme = new MSubTheme();
         cache_vTheme.add(theme);
      }

      this.vTheme = (ArrayList)_is.read(cache_vTheme, 7, false);
      if(null == cache_vMixCard) {
         cache_vMixCard = new ArrayList<>();
         MixCard mixCard = new MixCard();
         cache_vMixCard.add(mixCard);
      }

      this.vMixCard = (ArrayList)_is.read(cache_vMixCard, 8, false);
      if(null == cache_vDynamic) {
         cache_vDynamic = new ArrayList<>();
         DynamicItem dynamicItem = new DynamicItem();
         cache_vDynamic.add(dynamicItem);
      }

      this.vDynamic = (ArrayList)_is.read(cache_vDynamic, 9, false);
   }

   public void writeTo(JceOutputStream _os) {
      // The type code is written unconditionally, so even a zero value appears in the output under
      // tag 0.
      _os.write(this.iCardType, 0);
      // Null lists are omitted from the encoding, while an empty but non-null list is still
      // written under its tag.
      if(null != this.vMomentCard) {
         _os.write(this.vMomentCard, 2);
      }

      if(null != this.vVideoModule) {
         _os.write(this.vVideoModule, 3);
      }

      if(null != this.vActivityModule) {
         _os.write(this.vActivityModule, 4);
      }

      if(null != this.vAdCard) {
         _os.write(this.vAdCard, 6);
      }

      if(null != this.vTheme) {
         _os.write(this.vTheme, 7);
      }

      if(null != this.vMixCard) {
         _os.write(this.vMixCard, 8);
      }

      if(null != this.vDynamic) {
         _os.write(this.vDynamic, 9);
      }

   }

   public void writeToParcel(Parcel dest, int flags) {
      JceOutputStream os = new JceOutputStream();
      this.writeTo(os);
      dest.writeByteArray(os.toByteArray());
   }

   /**
    * Stores the given lists as references without copying them, so later changes to those lists
    * show through this card.
    */
   public MCard(int iCardType, ArrayList<MomentInfo> vMomentCard, ArrayList<VideoTopicListItem> vVideoModule, ArrayList<ActiveEventInfo> vActivityModule, ArrayList<LiveListAdInfo> vAdCard, ArrayList<MSubTheme> vTheme, ArrayList<MixCard> vMixCard, ArrayList<DynamicItem> vDynamic) {
      this.iCardType = iCardType;
      this.vMomentCard = vMomentCard;
      this.vVideoModule = vVideoModule;
      this.vActivityModule = vActivityModule;
      this.vAdCard = vAdCard;
      this.vTheme = vTheme;
      this.vMixCard = vMixCard;
      this.vDynamic = vDynamic;
   }

   /**
    * Static prototype lists used only by readFrom. They are shared across all MCard instances and,
    * once set, are never reset by this class.
    */
   static ArrayList<DynamicItem> cache_vDynamic;
   static ArrayList<MixCard> cache_vMixCard;
   static ArrayList<MSubTheme> cache_vTheme;
   static ArrayList<LiveListAdInfo> cache_vAdCard;
   static ArrayList<ActiveEventInfo> cache_vActivityModule;
   static ArrayList<VideoTopicListItem> cache_vVideoModule;
   static ArrayList<MomentInfo> cache_vMomentCard;
   public static final Creator<MCard> CREATOR = new Creator() {
      // Reverses writeToParcel by taking the byte array, wrapping it in a JCE stream and decoding
      // it into a new default MCard.
      public MCard createFromParcel(Parcel source) {
         byte[] bytes = source.createByteArray();
         JceInputStream is = new JceInputStream();
         is.warp(bytes);
         MCard ret = new MCard();
         ret.readFrom(is);
         return ret;
      }

      public MCard[] newArray(int size) {
         return new MCard[size];
      }
   };
}
