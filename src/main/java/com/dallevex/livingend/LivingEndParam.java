/*
 * Carries a finished live session's details, such as id, name, attendance, duration, screenshot
 * file and game name, between components as a Parcelable. writeToParcel and the Parcel constructor
 * must handle the nine fields in the same order and with the same types, otherwise every later
 * field is read from the wrong position.
 */
package com.dallevex.livingend;

import android.os.Parcel;
import android.os.Parcelable;

public class LivingEndParam implements Parcelable {

    private long mLiveId;
    private long mTid;
    private long mSid;
    private String mLiveName;
    private long mAttendance;
    private long mLiveTime;
    private String mLiveShotFile;
    private int mShareCount;
    private String mGameName;

    /**
     * Leaves numbers at 0 and strings null until the setters run; null strings still survive the
     * parcel round trip.
     */
    public LivingEndParam() {
    }

    public long getAttendance() {
        return mAttendance;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    public long getLiveId() {
        return mLiveId;
    }

    public String getLiveName() {
        return mLiveName;
    }

    public String getLiveShotFile() {
        return mLiveShotFile;
    }

    public long getLiveTime() {
        return mLiveTime;
    }

    public void setAttendance(long attendance) {
        mAttendance = attendance;
    }

    public void setGameName(String gameName) {
        this.mGameName = gameName;
    }

    public void setLiveId(long liveId) {
        mLiveId = liveId;
    }

    public void setLiveName(String liveName) {
        mLiveName = liveName;
    }

    public void setLiveShotFile(String liveShotFile) {
        mLiveShotFile = liveShotFile;
    }

    public void setLiveTime(long liveTime) {
        mLiveTime = liveTime;
    }

    public void setShareCount(int shareCount) {
        this.mShareCount = shareCount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is three longs, a string, two longs, a string, an int and a string; the
        // Parcel constructor reads the same sequence.
        dest.writeLong(mLiveId);
        dest.writeLong(mTid);
        dest.writeLong(mSid);
        dest.writeString(mLiveName);
        dest.writeLong(mAttendance);
        dest.writeLong(mLiveTime);
        dest.writeString(mLiveShotFile);
        dest.writeInt(mShareCount);
        dest.writeString(mGameName);
    }

    /**
     * Required by Parcelable so Intent.getParcelableExtra can rebuild the object, as the end-share
     * screen does for "key_param".
     */
    public static final Parcelable.Creator<LivingEndParam> CREATOR = new Parcelable.Creator<LivingEndParam>() {
        @Override
        public LivingEndParam createFromParcel(Parcel source) {
            return new LivingEndParam(source);
        }

        @Override
        public LivingEndParam[] newArray(int size) {
            return new LivingEndParam[size];
        }
    };

    public void setSid(long sid) {
        mSid = sid;
    }

    public void setTid(long tid) {
        mTid = tid;
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them.
     */
    public LivingEndParam(Parcel in) {
        mLiveId = in.readLong();
        mTid = in.readLong();
        mSid = in.readLong();
        mLiveName = in.readString();
        mAttendance = in.readLong();
        mLiveTime = in.readLong();
        mLiveShotFile = in.readString();
        mShareCount = in.readInt();
        mGameName = in.readString();
    }
}
