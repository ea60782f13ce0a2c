/*
 * Bundles a base-info struct, two presenter structs, a user struct, a reward struct and a set of
 * int, long and string fields into one JCE struct, and sends it through Android parcels as its JCE
 * bytes. readFrom decodes each nested slot through one of five static templates that are created
 * on first use and shared by all instances. writeTo mirrors readFrom tag for tag, and the parcel
 * methods wrap that encoding. Tags run 0 to 14 with 9 unused, and equals, hashCode and display
 * cover the same fourteen fields.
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

public class MiroroDetailInfo extends JceStruct implements Parcelable, Cloneable {
    /**
     * The five cache fields are decode templates, one per nested slot. tPresenter and tPKPresenter
     * each have their own template even though both are MiroroPresenterInfo.
     */
    static MiroroBaseInfo cache_tBaseInfo;
    static MiroroUserInfo cache_tCaptain;
    static MiroroPresenterInfo cache_tPKPresenter;
    static MiroroPresenterInfo cache_tPresenter;
    static MiroroRewardInfo cache_tRewardInfo;
    /**
     * Tag map: tBaseInfo 0, tPresenter 1, tCaptain 2, iConditionType 3, lConditionValue 4,
     * sJoinCondition 5, lCoolScore 6, iMemberLimit 7, iMemberCount 8, iJoin 10, iUserRole 11,
     * iPKStatus 12, tPKPresenter 13, tRewardInfo 14.
     */
    public MiroroBaseInfo tBaseInfo;
    public MiroroPresenterInfo tPresenter;
    public MiroroUserInfo tCaptain;
    public int iConditionType;
    public long lConditionValue;
    public String sJoinCondition;
    public long lCoolScore;
    public int iMemberLimit;
    public int iMemberCount;
    public int iJoin;
    public int iUserRole;
    public int iPKStatus;
    public MiroroPresenterInfo tPKPresenter;
    public MiroroRewardInfo tRewardInfo;

    /**
     * The five nested structs start null and are left out by writeTo, while sJoinCondition starts
     * empty and is written.
     */
    public MiroroDetailInfo() {
        this.tBaseInfo = null;
        this.tPresenter = null;
        this.tCaptain = null;
        this.iConditionType = 0;
        this.lConditionValue = 0;
        this.sJoinCondition = "";
        this.lCoolScore = 0;
        this.iMemberLimit = 0;
        this.iMemberCount = 0;
        this.iJoin = 0;
        this.iUserRole = 0;
        this.iPKStatus = 0;
        this.tPKPresenter = null;
        this.tRewardInfo = null;
    }

    /**
     * Parameters follow tag order, with iJoin (tag 10) placed right after iMemberCount (tag 8).
     */
    public MiroroDetailInfo(MiroroBaseInfo tBaseInfo, MiroroPresenterInfo tPresenter, MiroroUserInfo tCaptain, int iConditionType, long lConditionValue, String sJoinCondition, long lCoolScore, int iMemberLimit, int iMemberCount, int iJoin, int iUserRole, int iPKStatus, MiroroPresenterInfo tPKPresenter, MiroroRewardInfo tRewardInfo) {
        this.tBaseInfo = tBaseInfo;
        this.tPresenter = tPresenter;
        this.tCaptain = tCaptain;
        this.iConditionType = iConditionType;
        this.lConditionValue = lConditionValue;
        this.sJoinCondition = sJoinCondition;
        this.lCoolScore = lCoolScore;
        this.iMemberLimit = iMemberLimit;
        this.iMemberCount = iMemberCount;
        this.iJoin = iJoin;
        this.iUserRole = iUserRole;
        this.iPKStatus = iPKStatus;
        this.tPKPresenter = tPKPresenter;
        this.tRewardInfo = tRewardInfo;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // Each nested slot checks its own template just before its read, so the first decode
        // builds all five as it reaches them.
        if (cache_tBaseInfo == null) {
            cache_tBaseInfo = new MiroroBaseInfo();
        }
        this.tBaseInfo = (MiroroBaseInfo) jceInputStream.read(cache_tBaseInfo, 0, false);
        if (cache_tPresenter == null) {
            cache_tPresenter = new MiroroPresenterInfo();
        }
        this.tPresenter = (MiroroPresenterInfo) jceInputStream.read(cache_tPresenter, 1, false);
        if (cache_tCaptain == null) {
            cache_tCaptain = new MiroroUserInfo();
        }
        this.tCaptain = (MiroroUserInfo) jceInputStream.read(cache_tCaptain, 2, false);
        // Each numeric read passes the current field value as the fallback for an absent tag. On
        // an instance built by CREATOR that value is 0, so a missing tag decodes as 0.
        this.iConditionType = jceInputStream.read(this.iConditionType, 3, false);
        this.lConditionValue = jceInputStream.read(this.lConditionValue, 4, false);
        this.sJoinCondition = jceInputStream.readString(5, false);
        this.lCoolScore = jceInputStream.read(this.lCoolScore, 6, false);
        this.iMemberLimit = jceInputStream.read(this.iMemberLimit, 7, false);
        this.iMemberCount = jceInputStream.read(this.iMemberCount, 8, false);
        // Tag 9 is not read here or written in writeTo. iJoin sits at tag 10, and that number must
        // match the bytes it is decoded from.
        this.iJoin = jceInputStream.read(this.iJoin, 10, false);
        this.iUserRole = jceInputStream.read(this.iUserRole, 11, false);
        this.iPKStatus = jceInputStream.read(this.iPKStatus, 12, false);
        if (cache_tPKPresenter == null) {
            cache_tPKPresenter = new MiroroPresenterInfo();
        }
        this.tPKPresenter = (MiroroPresenterInfo) jceInputStream.read(cache_tPKPresenter, 13, false);
        if (cache_tRewardInfo == null) {
            cache_tRewardInfo = new MiroroRewardInfo();
        }
        this.tRewardInfo = (MiroroRewardInfo) jceInputStream.read(cache_tRewardInfo, 14, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // Nested structs and the string are written only when non-null. Every numeric field is
        // written, even when it is 0.
        if (this.tBaseInfo != null) {
            jceOutputStream.write(this.tBaseInfo, 0);
        }
        if (this.tPresenter != null) {
            jceOutputStream.write(this.tPresenter, 1);
        }
        if (this.tCaptain != null) {
            jceOutputStream.write(this.tCaptain, 2);
        }
        jceOutputStream.write(this.iConditionType, 3);
        jceOutputStream.write(this.lConditionValue, 4);
        if (this.sJoinCondition != null) {
            jceOutputStream.write(this.sJoinCondition, 5);
        }
        jceOutputStream.write(this.lCoolScore, 6);
        jceOutputStream.write(this.iMemberLimit, 7);
        jceOutputStream.write(this.iMemberCount, 8);
        // iJoin uses tag 10 here, the same as in readFrom, leaving 9 unused on both sides.
        jceOutputStream.write(this.iJoin, 10);
        jceOutputStream.write(this.iUserRole, 11);
        jceOutputStream.write(this.iPKStatus, 12);
        // tPKPresenter and tRewardInfo go last because tags are written in ascending order, 13
        // then 14.
        if (this.tPKPresenter != null) {
            jceOutputStream.write(this.tPKPresenter, 13);
        }
        if (this.tRewardInfo != null) {
            jceOutputStream.write(this.tRewardInfo, 14);
        }
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MiroroDetailInfo miroroDetailInfo = (MiroroDetailInfo) obj;
        // The fields are compared in tag order and joined with &&, so the first mismatch ends the
        // check. Nested structs are compared as objects.
        return JceUtil.equals(this.tBaseInfo, miroroDetailInfo.tBaseInfo) && JceUtil.equals(this.tPresenter, miroroDetailInfo.tPresenter) && JceUtil.equals(this.tCaptain, miroroDetailInfo.tCaptain) && JceUtil.equals(this.iConditionType, miroroDetailInfo.iConditionType) && JceUtil.equals(this.lConditionValue, miroroDetailInfo.lConditionValue) && JceUtil.equals(this.sJoinCondition, miroroDetailInfo.sJoinCondition) && JceUtil.equals(this.lCoolScore, miroroDetailInfo.lCoolScore) && JceUtil.equals(this.iMemberLimit, miroroDetailInfo.iMemberLimit) && JceUtil.equals(this.iMemberCount, miroroDetailInfo.iMemberCount) && JceUtil.equals(this.iJoin, miroroDetailInfo.iJoin) && JceUtil.equals(this.iUserRole, miroroDetailInfo.iUserRole) && JceUtil.equals(this.iPKStatus, miroroDetailInfo.iPKStatus) && JceUtil.equals(this.tPKPresenter, miroroDetailInfo.tPKPresenter) && JceUtil.equals(this.tRewardInfo, miroroDetailInfo.tRewardInfo);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // The array holds one slot per field, fourteen in all. A new field needs a slot here and
        // matching entries in equals, display, readFrom and writeTo.
        int[] iArr = new int[14];
        iArr[0] = JceUtil.hashCode(this.tBaseInfo);
        iArr[1] = JceUtil.hashCode(this.tPresenter);
        iArr[2] = JceUtil.hashCode(this.tCaptain);
        iArr[3] = JceUtil.hashCode(this.iConditionType);
        iArr[4] = JceUtil.hashCode(this.lConditionValue);
        iArr[5] = JceUtil.hashCode(this.sJoinCondition);
        iArr[6] = JceUtil.hashCode(this.lCoolScore);
        iArr[7] = JceUtil.hashCode(this.iMemberLimit);
        iArr[8] = JceUtil.hashCode(this.iMemberCount);
        iArr[9] = JceUtil.hashCode(this.iJoin);
        iArr[10] = JceUtil.hashCode(this.iUserRole);
        iArr[11] = JceUtil.hashCode(this.iPKStatus);
        iArr[12] = JceUtil.hashCode(this.tPKPresenter);
        iArr[13] = JceUtil.hashCode(this.tRewardInfo);
        return Arrays.hashCode(iArr);
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // A failed clone gives null instead of an exception, so callers must check the result.
            return null;
        }
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        // Each nested struct is encoded inside this same byte array, so the parcel carries the
        // whole tree of fields.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.tBaseInfo, "tBaseInfo");
        jceDisplayer.display(this.tPresenter, "tPresenter");
        jceDisplayer.display(this.tCaptain, "tCaptain");
        jceDisplayer.display(this.iConditionType, "iConditionType");
        jceDisplayer.display(this.lConditionValue, "lConditionValue");
        jceDisplayer.display(this.sJoinCondition, "sJoinCondition");
        jceDisplayer.display(this.lCoolScore, "lCoolScore");
        jceDisplayer.display(this.iMemberLimit, "iMemberLimit");
        jceDisplayer.display(this.iMemberCount, "iMemberCount");
        jceDisplayer.display(this.iJoin, "iJoin");
        jceDisplayer.display(this.iUserRole, "iUserRole");
        jceDisplayer.display(this.iPKStatus, "iPKStatus");
        jceDisplayer.display(this.tPKPresenter, "tPKPresenter");
        jceDisplayer.display(this.tRewardInfo, "tRewardInfo");
    }

    public static final Parcelable.Creator<MiroroDetailInfo> CREATOR = new Parcelable.Creator<MiroroDetailInfo>() {

        @Override // android.os.Parcelable.Creator
        public MiroroDetailInfo createFromParcel(Parcel parcel) {
            // Decoding goes into a fresh default instance, so tags missing from the bytes leave
            // numeric fields at 0.
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            MiroroDetailInfo miroroDetailInfo = new MiroroDetailInfo();
            miroroDetailInfo.readFrom(jceInputStream);
            return miroroDetailInfo;
        }

        @Override // android.os.Parcelable.Creator
        public MiroroDetailInfo[] newArray(int i) {
            return new MiroroDetailInfo[i];
        }
    };

    /**
     * This is the JCE name with its HUYA module prefix. fullClassName below gives the Java package
     * path.
     */
    public String className() {
        return "HUYA.MiroroDetailInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MiroroDetailInfo";
    }
}
