/*
 * Converts a ten-field record that holds two nested JCE structs between JCE tagged bytes and
 * Android parcels. writeTo emits tags 0 to 9 in order, skipping any null string or nested struct.
 * readFrom reads the same tags, decoding the nested values against two static templates that are
 * built once and shared by every instance. writeToParcel and CREATOR carry the encoding as a
 * single byte array, and equals, hashCode and display walk the same ten fields.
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
 * Nests a TrialRalreTiaCompactInfo at tag 0 and a PresenterChannelInfo at tag 9. Both start null,
 * so they stay out of the encoding until they are set.
 */
public class TrialRalreTiaInfo extends JceStruct implements Cloneable, Parcelable {
    // Templates telling the stream which struct type to decode for tags 9 and 0
    static PresenterChannelInfo cache_tChannelInfo;
    /**
     * Like cache_tChannelInfo, this stays null until the first readFrom builds it. After that,
     * every instance decodes against the same object.
     */
    static TrialRalreTiaCompactInfo cache_tCompactInfo;
    public TrialRalreTiaCompactInfo tCompactInfo = null;
    /**
     * The scalar fields run from tag 1 (iNextScore) to tag 5 (lOpenTS), and the three strings then
     * take tags 6 to 8.
     */
    public int iNextScore = 0;
    public int iQuotaUsed = 0;
    public int iQuota = 0;
    public long lQuotaTS = 0;
    public long lOpenTS = 0;
    public String sPresenterNickName = "";
    public String sBadgeName = "";
    public String sPresenterLogo = "";
    public PresenterChannelInfo tChannelInfo = null;

    public TrialRalreTiaInfo() {
    }

    /**
     * Keeps the nested struct references as given rather than copying them, so the caller and this
     * object share them.
     */
    public TrialRalreTiaInfo(TrialRalreTiaCompactInfo tCompactInfo, int iNextScore, int iQuotaUsed, int iQuota, long lQuotaTS, long lOpenTS, String sPresenterNickName, String sBadgeName, String sPresenterLogo, PresenterChannelInfo tChannelInfo) {
        this.tCompactInfo = tCompactInfo;
        this.iNextScore = iNextScore;
        this.iQuotaUsed = iQuotaUsed;
        this.iQuota = iQuota;
        this.lQuotaTS = lQuotaTS;
        this.lOpenTS = lOpenTS;
        this.sPresenterNickName = sPresenterNickName;
        this.sBadgeName = sBadgeName;
        this.sPresenterLogo = sPresenterLogo;
        this.tChannelInfo = tChannelInfo;
    }

    public static final Parcelable.Creator<TrialRalreTiaInfo> CREATOR = new Parcelable.Creator<TrialRalreTiaInfo>() {
        @Override // android.os.Parcelable.Creator
        public TrialRalreTiaInfo[] newArray(int i) {
            return new TrialRalreTiaInfo[i];
        }

        @Override // android.os.Parcelable.Creator
        public TrialRalreTiaInfo createFromParcel(Parcel parcel) {
            // Reads the byte array that writeToParcel stored and decodes it with readFrom, nested
            // structs included.
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            TrialRalreTiaInfo trialRalreTiaInfo = new TrialRalreTiaInfo();
            trialRalreTiaInfo.readFrom(jceInputStream);
            return trialRalreTiaInfo;
        }
    };

    @Override // java.lang.Object
    public Object clone() {
        try {
            // Object.clone is shallow: the copy points at the same tCompactInfo and tChannelInfo
            // objects, so changing one through the clone also changes it for the original.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public String className() {
        return "HUYA.TrialRalreTiaInfo";
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.tCompactInfo, "tCompactInfo");
        jceDisplayer.display(this.iNextScore, "iNextScore");
        jceDisplayer.display(this.iQuotaUsed, "iQuotaUsed");
        jceDisplayer.display(this.iQuota, "iQuota");
        jceDisplayer.display(this.lQuotaTS, "lQuotaTS");
        jceDisplayer.display(this.lOpenTS, "lOpenTS");
        jceDisplayer.display(this.sPresenterNickName, "sPresenterNickName");
        jceDisplayer.display(this.sBadgeName, "sBadgeName");
        jceDisplayer.display(this.sPresenterLogo, "sPresenterLogo");
        jceDisplayer.display(this.tChannelInfo, "tChannelInfo");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Objects of another runtime class, subclasses included, never compare equal.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        TrialRalreTiaInfo trialRalreTiaInfo = (TrialRalreTiaInfo) obj;
        // Compares all ten fields in tag order, including both nested structs through
        // JceUtil.equals, and stops at the first mismatch.
        return JceUtil.equals(this.tCompactInfo, trialRalreTiaInfo.tCompactInfo) && JceUtil.equals(this.iNextScore, trialRalreTiaInfo.iNextScore) && JceUtil.equals(this.iQuotaUsed, trialRalreTiaInfo.iQuotaUsed) && JceUtil.equals(this.iQuota, trialRalreTiaInfo.iQuota) && JceUtil.equals(this.lQuotaTS, trialRalreTiaInfo.lQuotaTS) && JceUtil.equals(this.lOpenTS, trialRalreTiaInfo.lOpenTS) && JceUtil.equals(this.sPresenterNickName, trialRalreTiaInfo.sPresenterNickName) && JceUtil.equals(this.sBadgeName, trialRalreTiaInfo.sBadgeName) && JceUtil.equals(this.sPresenterLogo, trialRalreTiaInfo.sPresenterLogo) && JceUtil.equals(this.tChannelInfo, trialRalreTiaInfo.tChannelInfo);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.TrialRalreTiaInfo";
    }

    @Override
    public int hashCode() {
        // Builds a ten-slot array over the same fields equals compares, in one expression, and
        // folds it with Arrays.hashCode, so equal objects hash alike.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tCompactInfo), JceUtil.hashCode(this.iNextScore), JceUtil.hashCode(this.iQuotaUsed), JceUtil.hashCode(this.iQuota), JceUtil.hashCode(this.lQuotaTS), JceUtil.hashCode(this.lOpenTS), JceUtil.hashCode(this.sPresenterNickName), JceUtil.hashCode(this.sBadgeName), JceUtil.hashCode(this.sPresenterLogo), JceUtil.hashCode(this.tChannelInfo)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // The template is made once, on the first decode. It tells the stream to decode tag 0 as a
        // TrialRalreTiaCompactInfo.
        if (cache_tCompactInfo == null) {
            cache_tCompactInfo = new TrialRalreTiaCompactInfo();
        }
        this.tCompactInfo = (TrialRalreTiaCompactInfo) jceInputStream.read(cache_tCompactInfo, 0, false);
        // Scalar reads pass the current value as the fallback for an absent tag, with false
        // marking each tag as optional.
        this.iNextScore = jceInputStream.read(this.iNextScore, 1, false);
        this.iQuotaUsed = jceInputStream.read(this.iQuotaUsed, 2, false);
        this.iQuota = jceInputStream.read(this.iQuota, 3, false);
        this.lQuotaTS = jceInputStream.read(this.lQuotaTS, 4, false);
        this.lOpenTS = jceInputStream.read(this.lOpenTS, 5, false);
        this.sPresenterNickName = jceInputStream.readString(6, false);
        this.sBadgeName = jceInputStream.readString(7, false);
        this.sPresenterLogo = jceInputStream.readString(8, false);
        if (cache_tChannelInfo == null) {
            cache_tChannelInfo = new PresenterChannelInfo();
        }
        // The result is cast back from the generic struct type that the stream returns.
        this.tChannelInfo = (PresenterChannelInfo) jceInputStream.read(cache_tChannelInfo, 9, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // Tags are written in ascending order from 0 to 9, mirroring readFrom. Renumbering one
        // side alone would move values into the wrong fields.
        TrialRalreTiaCompactInfo tCompactInfo = this.tCompactInfo;
        if (tCompactInfo != null) {
            jceOutputStream.write(tCompactInfo, 0);
        }
        jceOutputStream.write(this.iNextScore, 1);
        jceOutputStream.write(this.iQuotaUsed, 2);
        jceOutputStream.write(this.iQuota, 3);
        jceOutputStream.write(this.lQuotaTS, 4);
        jceOutputStream.write(this.lOpenTS, 5);
        // Each string is written only when it is non-null, so a null one leaves its tag out of the
        // output.
        String sPresenterNickName = this.sPresenterNickName;
        if (sPresenterNickName != null) {
            jceOutputStream.write(sPresenterNickName, 6);
        }
        String sBadgeName = this.sBadgeName;
        if (sBadgeName != null) {
            jceOutputStream.write(sBadgeName, 7);
        }
        String sPresenterLogo = this.sPresenterLogo;
        if (sPresenterLogo != null) {
            jceOutputStream.write(sPresenterLogo, 8);
        }
        PresenterChannelInfo tChannelInfo = this.tChannelInfo;
        if (tChannelInfo != null) {
            jceOutputStream.write(tChannelInfo, 9);
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        // Packs the writeTo encoding into the parcel as one byte array for CREATOR to read back.
        // The flags argument is unused.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
