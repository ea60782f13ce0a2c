/*
 * Holds five numeric values (a flag, a long score, a rank, a previous ranking score and a long
 * expire time) and moves them through the JCE tagged binary format. writeTo and readFrom pair each
 * field with a fixed tag from 0 to 4. Both Parcel paths reuse them: writeToParcel stores the JCE
 * bytes as one byte array, and CREATOR.createFromParcel reads that array back through readFrom.
 * equals, hashCode and display walk the same five fields in tag order.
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

public class UserSuperFansRankInfo extends JceStruct implements Cloneable, Parcelable
{
    /**
     * Rebuilds an instance from a Parcel written by writeToParcel, since it expects exactly one
     * byte array holding the JCE encoding; it starts from a default instance and lets readFrom
     * fill the fields.
     */
    public static final Creator<UserSuperFansRankInfo> CREATOR = new Creator<UserSuperFansRankInfo>() {
        @Override
        public UserSuperFansRankInfo[] newArray(int size) {
            return new UserSuperFansRankInfo[size];
        }

        @Override
        public UserSuperFansRankInfo createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            UserSuperFansRankInfo info = new UserSuperFansRankInfo();
            info.readFrom(stream);
            return info;
        }

    };

    public int iSFFlag;

    public long lScore;

    public int iRank;

    public int iPrevRankingScore;

    public long lSuperFansExpireTime;

    /**
     * All fields start at zero; readFrom passes these values in as fallbacks for tags missing from
     * the bytes.
     */
    public UserSuperFansRankInfo() {
        this.iSFFlag = 0;
        this.lScore = 0L;
        this.iRank = 0;
        this.iPrevRankingScore = 0;
        this.lSuperFansExpireTime = 0;
    }

    public UserSuperFansRankInfo(final int iSFFlag, final long lScore, final int iRank, final int iPrevRankingScore, final long lSuperFansExpireTime) {
        this.iSFFlag = iSFFlag;
        this.lScore = lScore;
        this.iRank = iRank;
        this.iPrevRankingScore = iPrevRankingScore;
        this.lSuperFansExpireTime = lSuperFansExpireTime;
    }

    public String className() {
        return "HUYA.UserSuperFansRankInfo";
    }

    /**
     * super.clone copies the five primitive fields into a new instance, so the copy shares nothing
     * with the original.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex) {}
        return o;
    }

    @Override
    public void display(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.display(this.iSFFlag, "iSFFlag");
        jceDisplayer.display(this.lScore, "lScore");
        jceDisplayer.display(this.iRank, "iRank");
        jceDisplayer.display(this.iPrevRankingScore, "iPrevRankingScore");
        jceDisplayer.display(this.lSuperFansExpireTime, "lSuperFansExpireTime");
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        final UserSuperFansRankInfo userSuperFansRankInfo = (UserSuperFansRankInfo)o;
        return JceUtil.equals(this.iSFFlag, userSuperFansRankInfo.iSFFlag) && JceUtil.equals(this.lScore, userSuperFansRankInfo.lScore) && JceUtil.equals(this.iRank, userSuperFansRankInfo.iRank) && JceUtil.equals(this.iPrevRankingScore, userSuperFansRankInfo.iPrevRankingScore) && JceUtil.equals(this.lSuperFansExpireTime, userSuperFansRankInfo.lSuperFansExpireTime);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.UserSuperFansRankInfo";
    }

    @Override
    public int hashCode() {
        // Combines the five field hashes as an int array, so the result depends on their order; it
        // uses the same fields equals compares.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iSFFlag), JceUtil.hashCode(this.lScore), JceUtil.hashCode(this.iRank), JceUtil.hashCode(this.iPrevRankingScore), JceUtil.hashCode(this.lSuperFansExpireTime)});
    }

    @Override
    public void readFrom(final JceInputStream jceInputStream) {
        // Each read passes the field's current value as the fallback, with required set to false,
        // so a missing tag does not fail the decode. For example, bytes carrying only tags 0 and 2
        // update iSFFlag and iRank and keep the other three unchanged.
        this.iSFFlag = jceInputStream.read(this.iSFFlag, 0, false);
        this.lScore = jceInputStream.read(this.lScore, 1, false);
        this.iRank = jceInputStream.read(this.iRank, 2, false);
        this.iPrevRankingScore = jceInputStream.read(this.iPrevRankingScore, 3, false);
        this.lSuperFansExpireTime = jceInputStream.read(this.lSuperFansExpireTime, 4, false);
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
        // Tags must match readFrom one for one; writing lScore under tag 1 and reading tag 1 into
        // lScore lets a round trip restore each value. All five primitives are written every time,
        // zeros included.
        jceOutputStream.write(this.iSFFlag, 0);
        jceOutputStream.write(this.lScore, 1);
        jceOutputStream.write(this.iRank, 2);
        jceOutputStream.write(this.iPrevRankingScore, 3);
        jceOutputStream.write(this.lSuperFansExpireTime, 4);
    }
}
