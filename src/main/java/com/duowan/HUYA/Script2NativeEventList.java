/*
 * Wraps a list of Script2NativeEvent records under JCE tag 0 and passes it through Android parcels
 * as one JCE byte array produced by writeTo and decoded by readFrom. On read, a static one-element
 * list serves as the type template. That template tells the stream to decode each element as a
 * Script2NativeEvent. Equality and hashing depend on the list alone.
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

public class Script2NativeEventList extends JceStruct implements Cloneable, Parcelable {
   /**
    * Shared template filled on the first read with one default event; its element shows the stream
    * which type to decode the list items as.
    */
   static ArrayList<Script2NativeEvent> cache_vEventList;
   public ArrayList<Script2NativeEvent> vEventList;

   public Script2NativeEventList() {
      // A null list makes writeTo omit tag 0 instead of writing an empty list.
      this.vEventList = null;
   }

   @Override
   public Object clone() {
      Object o = null;

      try {
         // If the superclass throws CloneNotSupportedException, the method returns null instead of
         // propagating it.
         o = super.clone();
      } catch (CloneNotSupportedException e) {
         ;
      }

      return o;
   }

   public String className() {
      return "HUYA.Script2NativeEventList";
   }

   public String fullClassName() {
      return "com.duowan.HUYA.Script2NativeEventList";
   }

   @Override
   public void display(StringBuilder sb, int level) {
      JceDisplayer _ds = new JceDisplayer(sb, level);
      _ds.display(this.vEventList, "vEventList");
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (null != o && this.getClass() == o.getClass()) {
         Script2NativeEventList t = (Script2NativeEventList)o;
         // The list is the only field, so equality depends only on JceUtil comparing the two
         // lists.
         return JceUtil.equals(this.vEventList, t.vEventList);
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      // The single field is wrapped in a one-element array so the hash is built the same way as in
      // the multi-field structs.
      return Arrays.hashCode(new int[]{JceUtil.hashCode(this.vEventList)});
   }

   @Override
   public void readFrom(JceInputStream _is) {
      // The template is created once and then reused by every instance; later reads skip this
      // block.
      if (cache_vEventList == null) {
         cache_vEventList = new ArrayList();
         Script2NativeEvent event = new Script2NativeEvent();
         cache_vEventList.add(event);
      }

      // The stream returns an untyped list built from the template, hence the raw cast; the
      // optional flag lets a missing tag 0 pass without aborting the read.
      this.vEventList = (ArrayList)_is.read(cache_vEventList, 0, false);
   }

   @Override
   public void writeTo(JceOutputStream _os) {
      if (null != this.vEventList) {
         _os.write(this.vEventList, 0);
      }

   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel parcel, int i) {
      JceOutputStream _os = new JceOutputStream();
      this.writeTo(_os);
      parcel.writeByteArray(_os.toByteArray());
   }

   public static final Creator<Script2NativeEventList> CREATOR = new Creator<Script2NativeEventList>() {
      @Override
      public Script2NativeEventList createFromParcel(Parcel parcel) {
         byte[] _data = parcel.createByteArray();
         JceInputStream _is = new JceInputStream();
         _is.warp(_data);
         Script2NativeEventList _jceStruct = new Script2NativeEventList();
         _jceStruct.readFrom(_is);
         return _jceStruct;
      }

      @Override
      public Script2NativeEventList[] newArray(int i) {
         return new Script2NativeEventList[i];
      }
   };

   /**
    * Keeps the caller's list itself rather than a copy, so later edits to that list change this
    * object.
    */
   public Script2NativeEventList(ArrayList<Script2NativeEvent> vEventList) {
      this.vEventList = vEventList;
   }
}
