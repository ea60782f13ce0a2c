/*
 * Holds one season's data for a presenter level: a season name, a remaining-day count and a season
 * experience value. writeTo and readFrom encode and decode these three fields under Jce tags 0, 1
 * and 2. The Parcelable side reuses that encoding: writeToParcel writes the Jce bytes as one byte
 * array, and CREATOR rebuilds an object by reading them back through readFrom.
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

public class PresenterLevelSeason extends JceStruct implements Cloneable, Parcelable {
   //赛季名
   public String sName;
   //赛季剩余天数
   public long lReaminDay;
   //赛季经验值
   public long lSeasonIncExp;

   public final static Creator<PresenterLevelSeason> CREATOR = new Creator<PresenterLevelSeason>() {
      @Override
      public PresenterLevelSeason createFromParcel(Parcel in) {
         // Reads the single byte array that writeToParcel wrote, so the two methods must stay
         // paired.
         byte[] byteArray = in.createByteArray();
         JceInputStream jceInputStream = new JceInputStream();
         jceInputStream.warp(byteArray);
         PresenterLevelSeason oPresenterLevelSeason = new PresenterLevelSeason();
         oPresenterLevelSeason.readFrom(jceInputStream);
         return oPresenterLevelSeason;
      }

      @Override
      public PresenterLevelSeason[] newArray(int size) {
         return new PresenterLevelSeason[size];
      }
   };

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      JceOutputStream jceOutputStream = new JceOutputStream();
      writeTo(jceOutputStream);
      byte[] byteArray = jceOutputStream.toByteArray();
      dest.writeByteArray(byteArray);
   }

    public PresenterLevelSeason() {
        this.sName = "";
        // The -1 default matters beyond construction: readFrom passes the current value as the
        // fallback, so a decoded object whose stream lacks tag 1 keeps -1.
        this.lReaminDay = -1L;
        this.lSeasonIncExp = 0L;
    }

    public PresenterLevelSeason(String sName, long lReaminDay, long lSeasonIncExp) {
        this.sName = sName;
        this.lReaminDay = lReaminDay;
        this.lSeasonIncExp = lSeasonIncExp;
    }

    public String className() {
        return "HUYA.PresenterLevelSeason";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PresenterLevelSeason";
    }

    public void writeTo(JceOutputStream _os) {
        // A null name is skipped entirely, so no tag 0 is written for it.
        if (null != this.sName) {
            _os.write(this.sName, 0);
        }
        // Tag numbers here must match those read in readFrom, or fields decode into the wrong
        // slots.
        _os.write(this.lReaminDay, 1);
        _os.write(this.lSeasonIncExp, 2);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sName, "sName");
        _ds.display(this.lReaminDay, "lReaminDay");
        _ds.display(this.lSeasonIncExp, "lSeasonIncExp");
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PresenterLevelSeason other = (PresenterLevelSeason) o;

        return
            JceUtil.equals(this.sName, other.sName) &&
            JceUtil.equals(this.lReaminDay, other.lReaminDay) &&
            JceUtil.equals(this.lSeasonIncExp, other.lSeasonIncExp);
    }

    public int hashCode() {
        // Combines the same three fields that equals compares, keeping equal objects' hashes
        // equal.
        return Arrays.hashCode(new int[] {
            JceUtil.hashCode(this.sName),
            JceUtil.hashCode(this.lReaminDay),
            JceUtil.hashCode(this.lSeasonIncExp)
        });
    }

    public Object clone() {
        Object o = null;
        try {
            // Because the class implements Cloneable, this gives a field-by-field copy in which
            // the String is shared, not duplicated.
            o = super.clone();
        } catch(CloneNotSupportedException ex) {
        }
        return o;
    }

    public void readFrom(JceInputStream _is) {
        this.sName = _is.readString(0, false);
        // The false flag makes the tag optional, and if it is absent the existing field value is
        // returned unchanged.
        this.lReaminDay = _is.read(this.lReaminDay, 1, false);
        this.lSeasonIncExp = _is.read(this.lSeasonIncExp, 2, false);
    }

}
