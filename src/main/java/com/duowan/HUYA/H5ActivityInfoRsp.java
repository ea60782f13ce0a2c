/*
 * Carries a response as a JCE struct made of five nested structs, one int flag and three long ids.
 * writeTo emits tags 0 to 8 in order and skips any nested struct that is null; readFrom decodes
 * the same tags in the same order, so both methods must change together. Each nested type has its
 * own static cache instance, which is created on the first decode, shared by all instances, and
 * used only as the type template for its tag. Parceling wraps the JCE bytes rather than the
 * individual fields, so a parcel round trip goes through writeTo and readFrom.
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

public class H5ActivityInfoRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * The static caches are one per nested type, not one per instance. readFrom fills them on
     * first use, and writeTo never touches them.
     */
    static H5ActivityAddCommonInfo cache_tAddInfo;
    static H5ActivityFaceInfo cache_tFaceInfo;
    static H5ActivityHorizontalInfo cache_tHInfo;
    static H5ActivityLiveHelperInfo cache_tHelperInfo;
    static H5ActivityVerticalInfo cache_tVInfo;
    public int iClearFlag;
    public long lPid;
    public long lSid;
    public long lTid;
    public H5ActivityAddCommonInfo tAddInfo;
    public H5ActivityFaceInfo tFaceInfo;
    public H5ActivityHorizontalInfo tHInfo;
    public H5ActivityLiveHelperInfo tHelperInfo;
    public H5ActivityVerticalInfo tVInfo;

    public String className() {
        return "HUYA.H5ActivityInfoRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.H5ActivityInfoRsp";
    }

    /**
     * The nested structs start as null, so calling writeTo on a default instance emits only tags 4
     * to 7.
     */
    public H5ActivityInfoRsp() {
        this.tVInfo = null;
        this.tHInfo = null;
        this.tFaceInfo = null;
        this.tHelperInfo = null;
        this.iClearFlag = 0;
        this.lPid = 0;
        this.lTid = 0;
        this.lSid = 0;
        this.tAddInfo = null;
    }

    /**
     * The argument order follows the tag order 0 to 8, with tAddInfo last even though it is
     * declared first among the fields.
     */
    public H5ActivityInfoRsp(H5ActivityVerticalInfo h5ActivityVerticalInfo, H5ActivityHorizontalInfo h5ActivityHorizontalInfo, H5ActivityFaceInfo h5ActivityFaceInfo, H5ActivityLiveHelperInfo h5ActivityLiveHelperInfo, int iClearFlag, long lPid, long lTid, long lSid, H5ActivityAddCommonInfo h5ActivityAddCommonInfo) {
        this.tVInfo = h5ActivityVerticalInfo;
        this.tHInfo = h5ActivityHorizontalInfo;
        this.tFaceInfo = h5ActivityFaceInfo;
        this.tHelperInfo = h5ActivityLiveHelperInfo;
        this.iClearFlag = iClearFlag;
        this.lPid = lPid;
        this.lTid = lTid;
        this.lSid = lSid;
        this.tAddInfo = h5ActivityAddCommonInfo;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // Tags 0 to 3 are optional: a null nested struct is skipped, so its tag is absent from the
        // bytes.
        H5ActivityVerticalInfo h5ActivityVerticalInfo = this.tVInfo;
        if (h5ActivityVerticalInfo != null) {
            jceOutputStream.write(h5ActivityVerticalInfo, 0);
        }
        H5ActivityHorizontalInfo h5ActivityHorizontalInfo = this.tHInfo;
        if (h5ActivityHorizontalInfo != null) {
            jceOutputStream.write(h5ActivityHorizontalInfo, 1);
        }
        H5ActivityFaceInfo h5ActivityFaceInfo = this.tFaceInfo;
        if (h5ActivityFaceInfo != null) {
            jceOutputStream.write(h5ActivityFaceInfo, 2);
        }
        H5ActivityLiveHelperInfo h5ActivityLiveHelperInfo = this.tHelperInfo;
        if (h5ActivityLiveHelperInfo != null) {
            jceOutputStream.write(h5ActivityLiveHelperInfo, 3);
        }
        // The flag and the three ids are always written, zero included, under tags 4 to 7.
        jceOutputStream.write(this.iClearFlag, 4);
        jceOutputStream.write(this.lPid, 5);
        jceOutputStream.write(this.lTid, 6);
        jceOutputStream.write(this.lSid, 7);
        // tAddInfo is encoded after the primitives at tag 8, so the tag order in the bytes differs
        // from the field declaration order.
        H5ActivityAddCommonInfo h5ActivityAddCommonInfo = this.tAddInfo;
        if (h5ActivityAddCommonInfo != null) {
            jceOutputStream.write(h5ActivityAddCommonInfo, 8);
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.tVInfo, "tVInfo");
        jceDisplayer.display(this.tHInfo, "tHInfo");
        jceDisplayer.display(this.tFaceInfo, "tFaceInfo");
        jceDisplayer.display(this.tHelperInfo, "tHelperInfo");
        jceDisplayer.display(this.iClearFlag, "iClearFlag");
        jceDisplayer.display(this.lPid, "lPid");
        jceDisplayer.display(this.lTid, "lTid");
        jceDisplayer.display(this.lSid, "lSid");
        jceDisplayer.display(this.tAddInfo, "tAddInfo");
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        H5ActivityInfoRsp h5ActivityInfoRsp = (H5ActivityInfoRsp) obj;
        // All nine fields take part, so two responses that differ only in tAddInfo are not equal.
        if (!(JceUtil.equals(this.tVInfo, h5ActivityInfoRsp.tVInfo) && JceUtil.equals(this.tHInfo, h5ActivityInfoRsp.tHInfo) && JceUtil.equals(this.tFaceInfo, h5ActivityInfoRsp.tFaceInfo) && JceUtil.equals(this.tHelperInfo, h5ActivityInfoRsp.tHelperInfo) && JceUtil.equals(this.iClearFlag, h5ActivityInfoRsp.iClearFlag) && JceUtil.equals(this.lPid, h5ActivityInfoRsp.lPid) && JceUtil.equals(this.lTid, h5ActivityInfoRsp.lTid) && JceUtil.equals(this.lSid, h5ActivityInfoRsp.lSid) && JceUtil.equals(this.tAddInfo, h5ActivityInfoRsp.tAddInfo))) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // This uses the same 31-multiplier fold as Arrays.hashCode over the nine field hashes, in
        // tag order. Reordering the array changes every hash value.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tVInfo), JceUtil.hashCode(this.tHInfo), JceUtil.hashCode(this.tFaceInfo), JceUtil.hashCode(this.tHelperInfo), JceUtil.hashCode(this.iClearFlag), JceUtil.hashCode(this.lPid), JceUtil.hashCode(this.lTid), JceUtil.hashCode(this.lSid), JceUtil.hashCode(this.tAddInfo)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // Each cache check must come before its read, because the read uses that cache instance to
        // know which struct type to build at the tag.
        if (cache_tVInfo == null) {
            cache_tVInfo = new H5ActivityVerticalInfo();
        }
        this.tVInfo = (H5ActivityVerticalInfo) jceInputStream.read(cache_tVInfo, 0, false);
        if (cache_tHInfo == null) {
            cache_tHInfo = new H5ActivityHorizontalInfo();
        }
        this.tHInfo = (H5ActivityHorizontalInfo) jceInputStream.read(cache_tHInfo, 1, false);
        if (cache_tFaceInfo == null) {
            cache_tFaceInfo = new H5ActivityFaceInfo();
        }
        this.tFaceInfo = (H5ActivityFaceInfo) jceInputStream.read(cache_tFaceInfo, 2, false);
        if (cache_tHelperInfo == null) {
            cache_tHelperInfo = new H5ActivityLiveHelperInfo();
        }
        this.tHelperInfo = (H5ActivityLiveHelperInfo) jceInputStream.read(cache_tHelperInfo, 3, false);
        // The current values are the fallbacks for absent tags, so on a fresh instance a missing
        // tag 4, 5, 6 or 7 leaves 0.
        this.iClearFlag = jceInputStream.read(this.iClearFlag, 4, false);
        this.lPid = jceInputStream.read(this.lPid, 5, false);
        this.lTid = jceInputStream.read(this.lTid, 6, false);
        this.lSid = jceInputStream.read(this.lSid, 7, false);
        // tAddInfo is decoded last, at tag 8, after the primitive tags. This keeps the ascending
        // order that writeTo uses.
        if (cache_tAddInfo == null) {
            cache_tAddInfo = new H5ActivityAddCommonInfo();
        }
        this.tAddInfo = (H5ActivityAddCommonInfo) jceInputStream.read(cache_tAddInfo, 8, false);
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            // The copy is shallow: the clone and the original share the same nested struct
            // objects, so mutating one through either instance shows in both.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        // The whole struct is encoded to JCE bytes and stored as one byte array, and
        // createFromParcel expects exactly that layout.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<H5ActivityInfoRsp> CREATOR = new Parcelable.Creator<H5ActivityInfoRsp>() {

        @Override // android.os.Parcelable.Creator
        public H5ActivityInfoRsp createFromParcel(Parcel parcel) {
            // Decodes the parcel's byte array into a new default instance. Any nested struct and
            // numeric field is filled only from the tags present in the bytes.
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            H5ActivityInfoRsp h5ActivityInfoRsp = new H5ActivityInfoRsp();
            h5ActivityInfoRsp.readFrom(jceInputStream);
            return h5ActivityInfoRsp;
        }

        @Override // android.os.Parcelable.Creator
        public H5ActivityInfoRsp[] newArray(int i) {
            return new H5ActivityInfoRsp[i];
        }
    };
}
