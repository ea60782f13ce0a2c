/*
 * Pairs a level number with a pattern URL string and converts the pair to JCE tagged binary at
 * tags 0 and 1, reusing that encoding for Android Parcels. The creator decodes the byte array
 * stored by writeToParcel into a new default instance, and equals and hashCode both work on the
 * two fields together.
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

public class WeekRankBottomPattern extends JceStruct implements Cloneable, Parcelable {
    public int iLevel = 0;
    /**
     * Empty by default; the two-argument constructor can store null, which writeTo handles by
     * leaving tag 1 out.
     */
    public String sPatternUrl = "";
    public static final Parcelable.Creator<WeekRankBottomPattern> CREATOR = new Parcelable.Creator<WeekRankBottomPattern>() {
        @Override // android.os.Parcelable.Creator
        public WeekRankBottomPattern createFromParcel(Parcel parcel) {
            // The parcel carries one byte array of JCE data, which is wrapped in a stream and
            // decoded through readFrom.
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            WeekRankBottomPattern weekRankBottomPattern = new WeekRankBottomPattern();
            weekRankBottomPattern.readFrom(jceInputStream);
            return weekRankBottomPattern;
        }

        @Override // android.os.Parcelable.Creator
        public WeekRankBottomPattern[] newArray(int i) {
            return new WeekRankBottomPattern[i];
        }
    };

    public WeekRankBottomPattern(int iLevel, String sPatternUrl) {
        this.iLevel = iLevel;
        this.sPatternUrl = sPatternUrl;
    }

    public WeekRankBottomPattern() {
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        // Encodes with writeTo and stores the bytes as one array, the shape createFromParcel reads
        // back.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public String className() {
        return "HUYA.WeekRankBottomPattern";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.WeekRankBottomPattern";
    }

    @Override
    public Object clone() {
        try {
            // Delegates to the superclass copy, giving null only if that copy is refused.
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            // The runtime classes must match exactly, so a subclass instance is never equal to
            // this class.
            return false;
        }
        WeekRankBottomPattern weekRankBottomPattern = (WeekRankBottomPattern) obj;
        return JceUtil.equals(this.iLevel, weekRankBottomPattern.iLevel) && JceUtil.equals(this.sPatternUrl, weekRankBottomPattern.sPatternUrl);
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode over the two field hashes a and b gives 31*(31*1 + a) + b; for example,
        // a = 2 and b = 5 give 31*33 + 5 = 1028.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iLevel), JceUtil.hashCode(this.sPatternUrl)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.iLevel, "iLevel");
        jceDisplayer.display(this.sPatternUrl, "sPatternUrl");
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iLevel, 0);
        String str = this.sPatternUrl;
        // A null URL writes nothing for tag 1, while iLevel at tag 0 is always written.
        if (str != null) {
            jceOutputStream.write(str, 1);
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // Both tags are optional and are read in the order they were written; iLevel falls back to
        // its current value.
        this.iLevel = jceInputStream.read(this.iLevel, 0, false);
        this.sPatternUrl = jceInputStream.readString(1, false);
    }
}
