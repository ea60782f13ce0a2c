/*
 * Carries one finished live session's figures (ids, attendance, live time, name, screenshot file
 * path, share count) between components as a Parcelable. Values are set through the no-arg
 * constructor and setters, written by writeToParcel, and rebuilt by CREATOR through the Parcel
 * constructor.
 */
package com.duowan.live.live.livingend;

import android.os.Parcel;
import android.os.Parcelable;

public class LivingEndParam implements Parcelable {
    private long mLiveId;
    private long mTid;
    private long mSid;
    private long mAttendance;
    private long mLiveTime;
    private String mLiveName;
    private String mLiveShotFile;
    private int mShareCount;

    /**
     * Used when building a param to fill through setters; all numbers start at 0 and strings at
     * null.
     */
    public LivingEndParam() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: liveId, tid, sid, liveName, attendance,
     * liveTime, liveShotFile, shareCount. This differs from the field declaration order; adding or
     * moving a field means changing both methods the same way, or values land in the wrong fields.
     */
    protected LivingEndParam(Parcel in) {
        mLiveId = in.readLong();
        mTid = in.readLong();
        mSid = in.readLong();
        mLiveName = in.readString();
        mAttendance = in.readLong();
        mLiveTime = in.readLong();
        mLiveShotFile = in.readString();
        mShareCount = in.readInt();
    }

    public long getLiveId() {
        return mLiveId;
    }

    public void setLiveId(long liveId) {
        this.mLiveId = liveId;
    }

    public long getTid() {
        return mTid;
    }

    public void setTid(long tid) {
        this.mTid = tid;
    }

    public long getSid() {
        return mSid;
    }

    public void setSid(long sid) {
        this.mSid = sid;
    }

    public void setAttendance(long attendance) {
        this.mAttendance = attendance;
    }

    public long getAttendance() {
        return mAttendance;
    }

    public void setLiveTime(long liveTime) {
        this.mLiveTime = liveTime;
    }

    public long getLiveTime() {
        return mLiveTime;
    }

    public String getLiveName() {
        return mLiveName;
    }

    public void setLiveName(String liveName) {
        this.mLiveName = liveName;
    }

    public String getLiveShotFile() {
        return mLiveShotFile;
    }

    public void setLiveShotFile(String liveShotFile) {
        this.mLiveShotFile = liveShotFile;
    }

    public void setShareCount(int shareCount) {
        this.mShareCount = shareCount;
    }

    public int getShareCount() {
        return mShareCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mLiveId);
        dest.writeLong(mTid);
        dest.writeLong(mSid);
        dest.writeString(mLiveName);
        dest.writeLong(mAttendance);
        dest.writeLong(mLiveTime);
        dest.writeString(mLiveShotFile);
        dest.writeInt(mShareCount);
    }

    /**
     * Static creator that Android uses to unparcel the object, for example for getParcelableExtra
     * in EndShareActivity.
     */
    public static final Creator<LivingEndParam> CREATOR = new Creator<LivingEndParam>() {
        @Override
        public LivingEndParam createFromParcel(Parcel in) {
            return new LivingEndParam(in);
        }

        @Override
        public LivingEndParam[] newArray(int size) {
            return new LivingEndParam[size];
        }
    };
}
