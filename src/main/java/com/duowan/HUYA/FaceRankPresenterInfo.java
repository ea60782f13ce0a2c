/*
 * Holds one presenter's entry on a face ranking (uid, avatar, nickname, score, rank, score gap,
 * rank change and a nested PresenterChannelInfo) and converts it to and from the JCE tagged binary
 * format. writeTo and readFrom use the same tags 0 to 7 in field order, so they must change
 * together. Parcelable support reuses that encoding: writeToParcel stores the JCE bytes as one
 * byte array, and CREATOR decodes them back through readFrom.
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

public class FaceRankPresenterInfo extends JceStruct implements Cloneable, Parcelable {
    /**
     * 主播uid
     */
    public long lUid = 0;

    /**
     * 主播头像
     */
    public String sAvatarUrl = "";

    /**
     * 主播昵称
     */
    public String sNickName = "";

    /**
     * 分数
     */
    public int iScore = 0;

    /**
     * 主播排名
     */
    public int iRank = 0;

    /**
     * 分数差距
     */
    public int iScoreDistance = 0;

    /**
     * 排名涨跌
     */
    public int iRankRange = 0;

    /**
     * 主播频道信息
     */
    public PresenterChannelInfo tChannelInfo = null;

    public FaceRankPresenterInfo() {
    }

    /**
     * Stores every argument as given, with no null checks; writeTo later skips null strings or a
     * null channel info rather than encoding them.
     */
    public FaceRankPresenterInfo(long lUid, String sAvatarUrl, String sNickName, int iScore, int iRank, int iScoreDistance, int iRankRange, PresenterChannelInfo tChannelInfo) {
        this.lUid = lUid;
        this.sAvatarUrl = sAvatarUrl;
        this.sNickName = sNickName;
        this.iScore = iScore;
        this.iRank = iRank;
        this.iScoreDistance = iScoreDistance;
        this.iRankRange = iRankRange;
        this.tChannelInfo = tChannelInfo;
    }

    public String className() {
        return "HUYA.FaceRankPresenterInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.FaceRankPresenterInfo";
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Each field goes under a fixed tag that readFrom expects, so renumbering one side alone
        // would put values into the wrong fields.
        _os.write(this.lUid, 0);
        // A null reference writes no tag at all; for example a null sNickName yields tags 0, 1 and
        // 3 to 7 only, and readFrom tolerates the gap because it reads tag 2 as optional.
        if (null != this.sAvatarUrl) {
            _os.write(this.sAvatarUrl, 1);
        }

        if (null != this.sNickName) {
            _os.write(this.sNickName, 2);
        }

        _os.write(this.iScore, 3);
        _os.write(this.iRank, 4);
        _os.write(this.iScoreDistance, 5);
        _os.write(this.iRankRange, 6);
        if (null != this.tChannelInfo) {
            _os.write(this.tChannelInfo, 7);
        }

    }

    /**
     * Static template shared by every instance, created on the first readFrom and passed to the
     * stream so it knows which struct type tag 7 holds.
     */
    static PresenterChannelInfo cache_tChannelInfo;

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lUid, "lUid");
        _ds.display(this.sAvatarUrl, "sAvatarUrl");
        _ds.display(this.sNickName, "sNickName");
        _ds.display(this.iScore, "iScore");
        _ds.display(this.iRank, "iRank");
        _ds.display(this.iScoreDistance, "iScoreDistance");
        _ds.display(this.iRankRange, "iRankRange");
        _ds.display(this.tChannelInfo, "tChannelInfo");
    }


    @Override
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        // Comparing exact classes means a subclass instance is never equal to a
        // FaceRankPresenterInfo, even when all fields match.
        if (_o == null || getClass() != _o.getClass()) {
            return false;
        }

        FaceRankPresenterInfo t = (FaceRankPresenterInfo) _o;
        return (
            JceUtil.equals(this.lUid, t.lUid) &&
            JceUtil.equals(this.sAvatarUrl, t.sAvatarUrl) &&
            JceUtil.equals(this.sNickName, t.sNickName) &&
            JceUtil.equals(this.iScore, t.iScore) &&
            JceUtil.equals(this.iRank, t.iRank) &&
            JceUtil.equals(this.iScoreDistance, t.iScoreDistance) &&
            JceUtil.equals(this.iRankRange, t.iRankRange) &&
            JceUtil.equals(this.tChannelInfo, t.tChannelInfo)
        );
    }

    @Override
    public int hashCode() {
        // Hashes the same eight fields that equals compares, one slot each in order, so equal
        // objects get equal hash codes.
        int[] arr = new int[8];
        arr[0] = JceUtil.hashCode(this.lUid);
        arr[1] = JceUtil.hashCode(this.sAvatarUrl);
        arr[2] = JceUtil.hashCode(this.sNickName);
        arr[3] = JceUtil.hashCode(this.iScore);
        arr[4] = JceUtil.hashCode(this.iRank);
        arr[5] = JceUtil.hashCode(this.iScoreDistance);
        arr[6] = JceUtil.hashCode(this.iRankRange);
        arr[7] = JceUtil.hashCode(this.tChannelInfo);
        return Arrays.hashCode(arr);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Every tag is read with the required flag false; for primitives the current field value
        // is passed in with the tag.
        this.lUid = _is.read(this.lUid, 0, false);
        this.sAvatarUrl = _is.readString(1, false);
        this.sNickName = _is.readString(2, false);
        this.iScore = _is.read(this.iScore, 3, false);
        this.iRank = _is.read(this.iRank, 4, false);
        this.iScoreDistance = _is.read(this.iScoreDistance, 5, false);
        this.iRankRange = _is.read(this.iRankRange, 6, false);
        if (null == cache_tChannelInfo) {
            cache_tChannelInfo = new PresenterChannelInfo();
        }
        // The stream returns a plain Object, so this cast relies on the template being a
        // PresenterChannelInfo.
        this.tChannelInfo = (PresenterChannelInfo) _is.read(cache_tChannelInfo, 7, false);
    }

    @Override
    public Object clone() {
        // If the superclass clone throws CloneNotSupportedException, the exception is dropped and
        // null is returned, so callers must handle a null result.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }

        return o;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes through writeTo and writes the result as one byte array; flags is not used.
        JceOutputStream jos = new JceOutputStream();
        this.writeTo(jos);
        byte[] data = jos.toByteArray();
        dest.writeByteArray(data);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries only a byte array and no file descriptors.
        return 0;
    }

    public static final Creator<FaceRankPresenterInfo> CREATOR = new Creator<FaceRankPresenterInfo>() {
        @Override
        public FaceRankPresenterInfo createFromParcel(Parcel source) {
            // Must read exactly the byte array writeToParcel wrote; the bytes are wrapped in a
            // fresh stream and decoded into a new default-constructed instance.
            byte[] data = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(data);
            FaceRankPresenterInfo t = new FaceRankPresenterInfo();
            t.readFrom(jis);
            return t;
        }

        @Override
        public FaceRankPresenterInfo[] newArray(int size) {
            return new FaceRankPresenterInfo[size];
        }
    };

    public int getIRank() {
        return iRank;
    }

    public int getIRankRange() {
        return iRankRange;
    }

    public int getIScoreDistance() {
        return iScoreDistance;
    }

    public long getLUid() {
        return lUid;
    }

    public String getSAvatarUrl() {
        return sAvatarUrl;
    }

    public String getSNickName() {
        return sNickName;
    }

    public PresenterChannelInfo getTChannelInfo() {
        return tChannelInfo;
    }
}
