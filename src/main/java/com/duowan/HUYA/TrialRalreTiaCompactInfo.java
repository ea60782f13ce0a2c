/*
 * Moves a five-number record between JCE tagged bytes and Android parcels. writeTo writes tags 0
 * to 4 in order, readFrom reads the same tags, and writeToParcel with CREATOR carries that
 * encoding as one byte array. equals, hashCode and display all follow the same field order.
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

/**
 * Five numeric fields under tags 0 to 4. TrialRalreTiaInfo also decodes this type as its nested
 * value at tag 0.
 */
public class TrialRalreTiaCompactInfo extends JceStruct implements Cloneable, Parcelable {
    public long lUid = 0;
    public long lBadgeId = 0;
    public int iBadgeLevel = 0;
    public int iScore = 0;
    public int iRank = 0;

    public TrialRalreTiaCompactInfo() {
    }

    /**
     * Assigns all five values as given. Every field is primitive, so nothing here can be null.
     */
    public TrialRalreTiaCompactInfo(long lUid, long lBadgeId, int iBadgeLevel, int iScore, int iRank) {
        this.lUid = lUid;
        this.lBadgeId = lBadgeId;
        this.iBadgeLevel = iBadgeLevel;
        this.iScore = iScore;
        this.iRank = iRank;
    }

    public static final Parcelable.Creator<TrialRalreTiaCompactInfo> CREATOR = new Parcelable.Creator<TrialRalreTiaCompactInfo>() {
        @Override // android.os.Parcelable.Creator
        public TrialRalreTiaCompactInfo[] newArray(int i) {
            return new TrialRalreTiaCompactInfo[i];
        }

        @Override // android.os.Parcelable.Creator
        public TrialRalreTiaCompactInfo createFromParcel(Parcel parcel) {
            // Takes the byte array that writeToParcel stored and decodes it through readFrom into
            // a new instance with zeroed fields.
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            TrialRalreTiaCompactInfo trialRalreTiaCompactInfo = new TrialRalreTiaCompactInfo();
            trialRalreTiaCompactInfo.readFrom(jceInputStream);
            return trialRalreTiaCompactInfo;
        }
    };

    @Override // java.lang.Object
    public Object clone() {
        try {
            // Object.clone copies the five primitives, so the clone is fully independent of the
            // original.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public String className() {
        return "HUYA.TrialRalreTiaCompactInfo";
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        // Prints the five fields with their names at indent level i, in tag order.
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.lUid, "lUid");
        jceDisplayer.display(this.lBadgeId, "lBadgeId");
        jceDisplayer.display(this.iBadgeLevel, "iBadgeLevel");
        jceDisplayer.display(this.iScore, "iScore");
        jceDisplayer.display(this.iRank, "iRank");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Rejects null and any other runtime class, subclasses included, before the field-by-field
        // comparison.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        TrialRalreTiaCompactInfo trialRalreTiaCompactInfo = (TrialRalreTiaCompactInfo) obj;
        return JceUtil.equals(this.lUid, trialRalreTiaCompactInfo.lUid) && JceUtil.equals(this.lBadgeId, trialRalreTiaCompactInfo.lBadgeId) && JceUtil.equals(this.iBadgeLevel, trialRalreTiaCompactInfo.iBadgeLevel) && JceUtil.equals(this.iScore, trialRalreTiaCompactInfo.iScore) && JceUtil.equals(this.iRank, trialRalreTiaCompactInfo.iRank);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.TrialRalreTiaCompactInfo";
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, in the same order, so equal records
        // always share a hash code.
        int[] hashes = new int[5];
        hashes[0] = JceUtil.hashCode(this.lUid);
        hashes[1] = JceUtil.hashCode(this.lBadgeId);
        hashes[2] = JceUtil.hashCode(this.iBadgeLevel);
        hashes[3] = JceUtil.hashCode(this.iScore);
        hashes[4] = JceUtil.hashCode(this.iRank);
        return Arrays.hashCode(hashes);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // Each read passes the current field value as the fallback for a missing tag and false to
        // mark the tag as optional.
        this.lUid = jceInputStream.read(this.lUid, 0, false);
        this.lBadgeId = jceInputStream.read(this.lBadgeId, 1, false);
        this.iBadgeLevel = jceInputStream.read(this.iBadgeLevel, 2, false);
        this.iScore = jceInputStream.read(this.iScore, 3, false);
        this.iRank = jceInputStream.read(this.iRank, 4, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // No null checks are needed because all five fields are primitives, so every tag from 0 to
        // 4 is always written.
        jceOutputStream.write(this.lUid, 0);
        jceOutputStream.write(this.lBadgeId, 1);
        jceOutputStream.write(this.iBadgeLevel, 2);
        jceOutputStream.write(this.iScore, 3);
        jceOutputStream.write(this.iRank, 4);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        // Serialises through writeTo and stores the bytes as one array, which is the exact form
        // CREATOR expects. The flags argument is ignored.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
