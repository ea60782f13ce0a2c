/*
 * Carries one record of eight mixed fields (ints, a long and strings) and converts it between JCE
 * binary form and Android parcels. Each field has a fixed tag from 0 to 7, and writeTo and
 * readFrom must use the same tag and type for each field, or a round trip reads the wrong values.
 * writeToParcel serializes through writeTo into one byte array, and CREATOR reverses this with
 * readFrom on a default instance. equals and hashCode each take the eight fields in tag order.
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

public class PkBattleLevelInfo extends JceStruct implements Cloneable, Parcelable
{
    public int iRankLevelId;
    public String sRankLevelName;
    public String sRankLevelSmallIcon;
    public int iRankLevelColor;
    public int iSeasonRank;
    public long lSeasonScore;
    public String sRankLevelHorizontalIcon;
    public String sSeasonName;
    
    /**
     * Numbers start at 0 and strings at "", so a new instance writes all eight tags and no field
     * is null until a caller or readFrom sets one.
     */
    public PkBattleLevelInfo()
    {
        this.iRankLevelId = 0;
        this.sRankLevelName = "";
        this.sRankLevelSmallIcon = "";
        this.iRankLevelColor = 0;
        this.iSeasonRank = 0;
        this.lSeasonScore = 0L;
        this.sRankLevelHorizontalIcon = "";
        this.sSeasonName = "";
    }
    
    /**
     * Takes the eight fields in tag order (0 through 7) and stores them as given, nulls included;
     * writeTo then skips any null string.
     */
    public PkBattleLevelInfo(final int iRankLevelId, final String sRankLevelName, final String sRankLevelSmallIcon, final int iRankLevelColor, final int iSeasonRank, final long lSeasonScore, final String sRankLevelHorizontalIcon, final String sSeasonName)
    {
        this.iRankLevelId = iRankLevelId;
        this.sRankLevelName = sRankLevelName;
        this.sRankLevelSmallIcon = sRankLevelSmallIcon;
        this.iRankLevelColor = iRankLevelColor;
        this.iSeasonRank = iSeasonRank;
        this.lSeasonScore = lSeasonScore;
        this.sRankLevelHorizontalIcon = sRankLevelHorizontalIcon;
        this.sSeasonName = sSeasonName;
    }
    
    public String className()
    {
        return "HUYA.PkBattleLevelInfo";
    }
    
    public Object clone()
    {
        // Shallow copy through super.clone; strings are immutable, so the copy shares them
        // harmlessly, and on CloneNotSupportedException the method returns null.
        Object clone = null;
        try {
            clone = super.clone();
        }
        catch (CloneNotSupportedException ex) {}
        return clone;
    }
    
    public int describeContents()
    {
        return 0;
    }
    
    public void display(final StringBuilder sb, final int n)
    {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.display(this.iRankLevelId, "iRankLevelId");
        jceDisplayer.display(this.sRankLevelName, "sRankLevelName");
        jceDisplayer.display(this.sRankLevelSmallIcon, "sRankLevelSmallIcon");
        jceDisplayer.display(this.iRankLevelColor, "iRankLevelColor");
        jceDisplayer.display(this.iSeasonRank, "iSeasonRank");
        jceDisplayer.display(this.lSeasonScore, "lSeasonScore");
        jceDisplayer.display(this.sRankLevelHorizontalIcon, "sRankLevelHorizontalIcon");
        jceDisplayer.display(this.sSeasonName, "sSeasonName");
    }
    
    /**
     * Returns true for the same reference, false for null or for a different runtime class
     * (subclasses included), and otherwise requires all eight fields to match through JceUtil.
     */
    public boolean equals(final Object o) {
        if (this != o) {
            if (o != null) {
                if (this.getClass() == o.getClass()) {
                    final PkBattleLevelInfo pkBattleLevelInfo = (PkBattleLevelInfo)o;
                    if (JceUtil.equals(this.iRankLevelId, pkBattleLevelInfo.iRankLevelId)) {
                        if (JceUtil.equals(this.sRankLevelName, pkBattleLevelInfo.sRankLevelName)) {
                            if (JceUtil.equals(this.sRankLevelSmallIcon, pkBattleLevelInfo.sRankLevelSmallIcon)) {
                                if (JceUtil.equals(this.iRankLevelColor, pkBattleLevelInfo.iRankLevelColor)) {
                                    if (JceUtil.equals(this.iSeasonRank, pkBattleLevelInfo.iSeasonRank)) {
                                        if (JceUtil.equals(this.lSeasonScore, pkBattleLevelInfo.lSeasonScore)) {
                                            if (JceUtil.equals(this.sRankLevelHorizontalIcon, pkBattleLevelInfo.sRankLevelHorizontalIcon)) {
                                                if (JceUtil.equals(this.sSeasonName, pkBattleLevelInfo.sSeasonName)) {
                                                    return true;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }
    
    public String fullClassName() {
        return "com.duowan.HUYA.PkBattleLevelInfo";
    }
    
    public int hashCode() {
        // Combines per-field JceUtil hashes with Arrays.hashCode in the same order equals uses, so
        // equal records always hash alike, while swapping two field values generally changes the
        // hash.
        return Arrays.hashCode(new int[] { JceUtil.hashCode(this.iRankLevelId), JceUtil.hashCode(this.sRankLevelName), JceUtil.hashCode(this.sRankLevelSmallIcon), JceUtil.hashCode(this.iRankLevelColor), JceUtil.hashCode(this.iSeasonRank), JceUtil.hashCode(this.lSeasonScore), JceUtil.hashCode(this.sRankLevelHorizontalIcon), JceUtil.hashCode(this.sSeasonName) });
    }
    
    public void readFrom(final JceInputStream str) {
        // The int and long reads pass the current field value as the fallback for an absent tag,
        // keeping the 0 defaults; the string reads pass no fallback, so an absent string tag
        // replaces "" with whatever readString returns.
        this.iRankLevelId = str.read(this.iRankLevelId, 0, false);
        this.sRankLevelName = str.readString(1, false);
        this.sRankLevelSmallIcon = str.readString(2, false);
        this.iRankLevelColor = str.read(this.iRankLevelColor, 3, false);
        this.iSeasonRank = str.read(this.iSeasonRank, 4, false);
        // lSeasonScore is read as a long at tag 5, which matches the long written by writeTo;
        // changing either side's type would break decoding.
        this.lSeasonScore = str.read(this.lSeasonScore, 5, false);
        this.sRankLevelHorizontalIcon = str.readString(6, false);
        this.sSeasonName = str.readString(7, false);
    }
    
    public void writeTo(final JceOutputStream jceOutputStream) {
        // The numeric fields at tags 0, 3, 4 and 5 are written unconditionally; the string fields
        // at tags 1, 2, 6 and 7 are guarded by null checks, because a null string is left out
        // rather than written.
        jceOutputStream.write(this.iRankLevelId, 0);
        if (this.sRankLevelName != null) {
            jceOutputStream.write(this.sRankLevelName, 1);
        }
        if (this.sRankLevelSmallIcon != null) {
            jceOutputStream.write(this.sRankLevelSmallIcon, 2);
        }
        // These three numeric tags come between the string tags 2 and 6, so the output stays in
        // ascending tag order 0 to 7.
        jceOutputStream.write(this.iRankLevelColor, 3);
        jceOutputStream.write(this.iSeasonRank, 4);
        jceOutputStream.write(this.lSeasonScore, 5);
        if (this.sRankLevelHorizontalIcon != null) {
            jceOutputStream.write(this.sRankLevelHorizontalIcon, 6);
        }
        if (this.sSeasonName != null) {
            jceOutputStream.write(this.sSeasonName, 7);
        }
    }
    
    public void writeToParcel(final Parcel parcel, final int n) {
        final JceOutputStream jceOutputStream = new JceOutputStream();
        this.writeTo(jceOutputStream);
        // The JCE bytes go in as a single length-prefixed array; nothing else is written, so
        // createFromParcel reads exactly one array.
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
    
    public static final Creator<PkBattleLevelInfo> CREATOR = new Creator<PkBattleLevelInfo>() {
        @Override
        public PkBattleLevelInfo createFromParcel(Parcel parcel) {
            // Pulls back the array from writeToParcel, and readFrom fills a default-constructed
            // instance, so tags missing from the bytes fall back as described in readFrom.
            byte[] bytes = parcel.createByteArray();
            JceInputStream mInputStream = new JceInputStream();
            mInputStream.warp(bytes);
            PkBattleLevelInfo pkBattleLevelInfo = new PkBattleLevelInfo();
            pkBattleLevelInfo.readFrom(mInputStream);
            return pkBattleLevelInfo;
        }

        @Override
        public PkBattleLevelInfo[] newArray(int size) {
            return new PkBattleLevelInfo[size];
        }
    };
}
