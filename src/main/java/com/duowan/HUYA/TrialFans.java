/*
 * Converts a six-field badge record between JCE tagged bytes and Android parcels. writeTo emits
 * tags 0 to 5 in order and readFrom reads the same tags back, while writeToParcel and CREATOR
 * carry that encoding as one byte array. equals, hashCode and display cover the same six fields.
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
 * JCE struct with tags 0 to 5. It holds the same numeric fields as TrialRalreTiaCompactInfo, plus
 * a badge name at tag 5.
 */
public class TrialFans extends JceStruct implements Cloneable, Parcelable {
    public long lUid = 0;
    public long lBadgeId = 0;
    public int iBadgeLevel = 0;
    public int iScore = 0;
    public int iRank = 0;
    public String sBadgeName = "";

    public TrialFans() {
    }

    /**
     * Stores each argument directly. A null sBadgeName passed here means writeTo will skip tag 5.
     */
    public TrialFans(long lUid, long lBadgeId, int iBadgeLevel, int iScore, int iRank, String sBadgeName) {
        this.lUid = lUid;
        this.lBadgeId = lBadgeId;
        this.iBadgeLevel = iBadgeLevel;
        this.iScore = iScore;
        this.iRank = iRank;
        this.sBadgeName = sBadgeName;
    }

    public static final Parcelable.Creator<TrialFans> CREATOR = new Parcelable.Creator<TrialFans>() {
        @Override // android.os.Parcelable.Creator
        public TrialFans[] newArray(int i) {
            return new TrialFans[i];
        }

        @Override // android.os.Parcelable.Creator
        public TrialFans createFromParcel(Parcel parcel) {
            // Expects the byte array that writeToParcel put in the parcel, and decodes it with
            // readFrom into a new default instance.
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            TrialFans trialFans = new TrialFans();
            trialFans.readFrom(jceInputStream);
            return trialFans;
        }
    };

    @Override // java.lang.Object
    public Object clone() {
        try {
            // This is a shallow copy via Object.clone. Since the fields are only primitives and an
            // immutable String, the copy shares nothing that can change.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public String className() {
        return "HUYA.TrialFans";
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.lUid, "lUid");
        jceDisplayer.display(this.lBadgeId, "lBadgeId");
        jceDisplayer.display(this.iBadgeLevel, "iBadgeLevel");
        jceDisplayer.display(this.iScore, "iScore");
        jceDisplayer.display(this.iRank, "iRank");
        jceDisplayer.display(this.sBadgeName, "sBadgeName");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing getClass keeps subclass instances from matching. The six fields are then
        // compared in tag order.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        TrialFans trialFans = (TrialFans) obj;
        return JceUtil.equals(this.lUid, trialFans.lUid) && JceUtil.equals(this.lBadgeId, trialFans.lBadgeId) && JceUtil.equals(this.iBadgeLevel, trialFans.iBadgeLevel) && JceUtil.equals(this.iScore, trialFans.iScore) && JceUtil.equals(this.iRank, trialFans.iRank) && JceUtil.equals(this.sBadgeName, trialFans.sBadgeName);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.TrialFans";
    }

    @Override
    public int hashCode() {
        // Uses one slot per field, the same six that equals checks, so equal records hash the
        // same. Arrays.hashCode then folds the slots as 31*h+e starting from 1.
        int[] hashes = new int[6];
        hashes[0] = JceUtil.hashCode(this.lUid);
        hashes[1] = JceUtil.hashCode(this.lBadgeId);
        hashes[2] = JceUtil.hashCode(this.iBadgeLevel);
        hashes[3] = JceUtil.hashCode(this.iScore);
        hashes[4] = JceUtil.hashCode(this.iRank);
        hashes[5] = JceUtil.hashCode(this.sBadgeName);
        return Arrays.hashCode(hashes);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // Current values go in as fallbacks for absent tags, and false marks each tag as optional.
        // Reads run from tag 0 upward, matching writeTo.
        this.lUid = jceInputStream.read(this.lUid, 0, false);
        this.lBadgeId = jceInputStream.read(this.lBadgeId, 1, false);
        this.iBadgeLevel = jceInputStream.read(this.iBadgeLevel, 2, false);
        this.iScore = jceInputStream.read(this.iScore, 3, false);
        this.iRank = jceInputStream.read(this.iRank, 4, false);
        this.sBadgeName = jceInputStream.readString(5, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.lUid, 0);
        jceOutputStream.write(this.lBadgeId, 1);
        jceOutputStream.write(this.iBadgeLevel, 2);
        jceOutputStream.write(this.iScore, 3);
        jceOutputStream.write(this.iRank, 4);
        // Only a non-null badge name is written, so a null leaves tag 5 out of the bytes.
        String sBadgeName = this.sBadgeName;
        if (sBadgeName != null) {
            jceOutputStream.write(sBadgeName, 5);
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        // Wraps the writeTo encoding in one parcel byte array, which CREATOR reads back. The flags
        // argument is not used.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
