/*
 * Bundles two long ids, a nested WeekRankItem and a description string, encoded in the JCE tagged
 * format under tags 0 to 3. writeTo and readFrom fix that layout; the Parcelable path stores the
 * encoded bytes as one byte array that CREATOR feeds back into readFrom. Decoding the nested
 * struct relies on the static cache_tRankInfo template, which readFrom creates on first use and
 * then shares across all instances.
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

public class UserWeekRankScoreInfo extends JceStruct implements Cloneable, Parcelable
{
    public static final Creator<UserWeekRankScoreInfo> CREATOR = new Creator<UserWeekRankScoreInfo>() {
        @Override
        public UserWeekRankScoreInfo[] newArray(int size) {
            return new UserWeekRankScoreInfo[size];
        }

        @Override
        public UserWeekRankScoreInfo createFromParcel(Parcel parcel) {
            // Expects the single byte array written by writeToParcel; readFrom then decodes it
            // into a new default instance.
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            UserWeekRankScoreInfo info = new UserWeekRankScoreInfo();
            info.readFrom(stream);
            return info;
        }

    };

    public long lUid;

    public long lPid;

    public WeekRankItem tRankInfo;

    public String sRankDesc;

    /**
     * tRankInfo starts as null, so a default instance writes only tags 0, 1 and 3.
     */
    public UserWeekRankScoreInfo() {
        this.lUid = 0L;
        this.lPid = 0L;
        this.tRankInfo = null;
        this.sRankDesc = "";
    }

    public UserWeekRankScoreInfo(final long lUid, final long lPid, final WeekRankItem tRankInfo, final String sRankDesc) {
        this.lUid = lUid;
        this.lPid = lPid;
        this.tRankInfo = tRankInfo;
        this.sRankDesc = sRankDesc;
    }

    public String className() {
        return "HUYA.UserWeekRankScoreInfo";
    }

    /**
     * The copy is shallow, so the clone and the original point to the same WeekRankItem; a change
     * inside it made through one is seen through the other.
     */
    @Override
    public Object clone() {
        Object clone = null;
        try {
            clone = super.clone();
        }
        catch (CloneNotSupportedException ex) {}
        return clone;
    }

    @Override
    public void display(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.display(this.lUid, "lUid");
        jceDisplayer.display(this.lPid, "lPid");
        jceDisplayer.display(this.tRankInfo, "tRankInfo");
        jceDisplayer.display(this.sRankDesc, "sRankDesc");
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        final UserWeekRankScoreInfo userWeekRankScoreInfo = (UserWeekRankScoreInfo)o;
        return JceUtil.equals(this.lUid, userWeekRankScoreInfo.lUid) && JceUtil.equals(this.lPid, userWeekRankScoreInfo.lPid) && JceUtil.equals(this.tRankInfo, userWeekRankScoreInfo.tRankInfo) && JceUtil.equals(this.sRankDesc, userWeekRankScoreInfo.sRankDesc);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.UserWeekRankScoreInfo";
    }

    @Override
    public int hashCode() {
        // Hashes the four field hashes in tag order, matching the fields equals compares,
        // including the nested struct.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.lPid), JceUtil.hashCode(this.tRankInfo), JceUtil.hashCode(this.sRankDesc)});
    }

    @Override
    public void readFrom(final JceInputStream jceInputStream) {
        this.lUid = jceInputStream.read(this.lUid, 0, false);
        this.lPid = jceInputStream.read(this.lPid, 1, false);
        // The stream needs a WeekRankItem instance to know which struct type to decode at tag 2;
        // the template is built once here and kept in the static field instead of allocating one
        // per read.
        if (UserWeekRankScoreInfo.cache_tRankInfo == null) {
            UserWeekRankScoreInfo.cache_tRankInfo = new WeekRankItem();
        }
        // The stream's result is cast to WeekRankItem and assigned to tRankInfo.
        this.tRankInfo = (WeekRankItem)jceInputStream.read(UserWeekRankScoreInfo.cache_tRankInfo, 2, false);
        this.sRankDesc = jceInputStream.readString(3, false);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, int n) {
        final JceOutputStream jceOutputStream = new JceOutputStream();
        this.writeTo(jceOutputStream);
        final byte[] byteArray = jceOutputStream.toByteArray();
        parcel.writeByteArray(byteArray);
    }

    @Override
    public void writeTo(final JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.lUid, 0);
        jceOutputStream.write(this.lPid, 1);
        // The nested struct and the description are written only when non-null, so either tag may
        // be missing; readFrom reads both with required set to false, so such bytes still decode.
        if (this.tRankInfo != null) {
            jceOutputStream.write(this.tRankInfo, 2);
        }
        if (this.sRankDesc != null) {
            jceOutputStream.write(this.sRankDesc, 3);
        }
    }

    /**
     * Static, so one template serves every instance's readFrom; only readFrom assigns it, and only
     * while it is still null.
     */
    static WeekRankItem cache_tRankInfo;
}
