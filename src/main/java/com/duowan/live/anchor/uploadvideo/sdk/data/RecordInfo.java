/*
 * Holds the data of one audio segment: track id, title, file path, cut and trim points, duration,
 * volume, a change marker, a clip identifier and an opaque byte block. It is a Parcelable.
 * writeToParcel writes the fields in a fixed order, and CREATOR hands the Parcel to the Parcel
 * constructor, which reads them back in that same order. clone makes a fresh instance with the
 * default constructor and copies each field through its setter.
 */
package com.duowan.live.anchor.uploadvideo.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.dallevex.svkit.basic.entity.Changes;

public class RecordInfo implements Parcelable {
    private int trackId;
    private String m_title;
    private String m_filePath;
    private long m_inPoint;
    private long m_outPoint;
    private long duration;

    //用户截取起始点
    private long m_trimIn;
    //用户截取终点
    private long m_trimOut;
    //原声音量
    private float m_volume;
    //changes标识（原声去除与配乐去除引起的音轨变化）
    private Changes mChanges;
    // 本地视频或者原声在片段列表中的标识
    private int clipIdentify;

    //快速制作需要的信息
    private byte[] mFastCreateInfo;

    /**
     * Starts at volume 1.0f, with zero points, Changes.None and clipIdentify -1. trackId and
     * duration keep Java's default of 0, and the byte array stays null.
     */
    public RecordInfo() {
        m_title         = null;
        m_filePath      = null;
        m_inPoint       = 0;
        m_outPoint      = 0;
        m_trimIn        = 0;
        m_trimOut       = 0;
        m_volume        = 1.0f;
        mChanges        = Changes.None;
        clipIdentify    = -1;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Keeps the caller's array reference rather than a copy, so the caller and this object share
     * the same bytes.
     */
    public void setFastCreateInfo(byte[] FastCreateInfo) {
        this.mFastCreateInfo = FastCreateInfo;
    }

    public void setFilePath(String filePath) {
        this.m_filePath = filePath;
    }

    public void setInPoint(long inPoint) {
        this.m_inPoint = inPoint;
    }

    public void setOutPoint(long outPoint) {
        this.m_outPoint = outPoint;
    }

    public void setTitle(String title) {
        this.m_title = title;
    }

    public void setTrackId(int trackId) {
        this.trackId = trackId;
    }

    public void setTrimIn(long trimIn) {
        this.m_trimIn = trimIn;
    }

    public void setTrimOut(long trimOut) {
        this.m_trimOut = trimOut;
    }

    public void setVolume(float volume) {
        this.m_volume = volume;
    }

    /**
     * Copies each parceled field through its setter into a fresh instance. The byte array is
     * passed by reference, so the copy and the source hold the same array.
     */
    @Override
    public RecordInfo clone() {
        RecordInfo recordInfo = new RecordInfo();
        recordInfo.setTrackId(this.getTrackId());
        recordInfo.setTitle(this.getTitle());
        recordInfo.setFilePath(this.getFilePath());
        recordInfo.setInPoint(this.getInPoint());
        recordInfo.setOutPoint(this.getOutPoint());
        recordInfo.setTrimIn(this.getTrimIn());
        recordInfo.setTrimOut(this.getTrimOut());
        recordInfo.setVolume(this.getVolume());
        recordInfo.setDuration(this.getDuration());
        recordInfo.setChanges(this.getChanges());
        recordInfo.setClipIdentify(this.getClipIdentify());
        recordInfo.setFastCreateInfo(this.getFastCreateInfo());
        return recordInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the Parcel constructor exactly; for example, duration follows
     * volume in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(trackId);
        dest.writeString(m_title);
        dest.writeString(m_filePath);
        dest.writeLong(m_inPoint);
        dest.writeLong(m_outPoint);
        dest.writeLong(m_trimIn);
        dest.writeLong(m_trimOut);
        dest.writeFloat(m_volume);
        dest.writeLong(duration);
        // -1 marks a null Changes; otherwise the enum ordinal is stored, which ties the parcel to
        // the constant order of Changes.
        dest.writeInt(mChanges == null ? -1 : mChanges.ordinal());
        dest.writeInt(clipIdentify);
        // Writes the length first and then the array, which writeByteArray prefixes with its own
        // length too. A null array goes out as length 0 and an empty array.
        dest.writeInt(mFastCreateInfo == null ? 0 : mFastCreateInfo.length);
        dest.writeByteArray(mFastCreateInfo == null ? new byte[0] : mFastCreateInfo);
    }

    public static final Creator<RecordInfo> CREATOR = new Creator<RecordInfo>() {
        @Override
        public RecordInfo createFromParcel(Parcel in) {
            return new RecordInfo(in);
        }

        @Override
        public RecordInfo[] newArray(int size) {
            return new RecordInfo[size];
        }
    };

    public Changes getChanges() {
        return mChanges;
    }

    public int getClipIdentify() {
        return clipIdentify;
    }

    public long getDuration() {
        return duration;
    }

    public byte[] getFastCreateInfo() {
        return mFastCreateInfo;
    }

    public String getFilePath() {
        return m_filePath;
    }

    public long getInPoint() {
        return m_inPoint;
    }

    public long getOutPoint() {
        return m_outPoint;
    }

    public String getTitle() {
        return m_title;
    }

    public int getTrackId() {
        return trackId;
    }

    public long getTrimIn() {
        return m_trimIn;
    }

    public long getTrimOut() {
        return m_trimOut;
    }

    public float getVolume() {
        return m_volume;
    }

    public void setChanges(Changes changes) {
        mChanges = changes;
    }

    public void setClipIdentify(int clipIdentify) {
        this.clipIdentify = clipIdentify;
    }

    /**
     * Reads in writeToParcel's order; a mismatch on either side shifts all later reads.
     */
    public RecordInfo(Parcel in) {
        trackId = in.readInt();
        m_title = in.readString();
        m_filePath = in.readString();
        m_inPoint = in.readLong();
        m_outPoint = in.readLong();
        m_trimIn = in.readLong();
        m_trimOut = in.readLong();
        m_volume = in.readFloat();
        duration = in.readLong();
        int ordinal = in.readInt();
        // -1 gives null, so an unparceled instance can hold a null Changes, whereas the default
        // constructor gives Changes.None.
        mChanges = ordinal == -1 ? null : Changes.values()[ordinal];
        clipIdentify =  in.readInt();
        // Sizes the array from the stored length, because readByteArray throws when its stored
        // length differs from the array's. A null array sent earlier arrives as a zero-length
        // array.
        int length = in.readInt();
        mFastCreateInfo = new byte[length];
        in.readByteArray(mFastCreateInfo);
    }
}
