/*
 * Holds the settings for one piece of music in an edit: where the audio comes from (network URL,
 * local path, export path or asset path), its length, cut and user trim points, volume, fade,
 * playback flags, a change marker and an opaque byte block. Values go in and out only through the
 * setters and getters. Instances move between Android components as a Parcelable: writeToParcel
 * flattens the fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads
 * them back in that same order. clone builds a new instance with the default constructor and
 * copies field by field through the setters.
 */
package com.duowan.live.anchor.uploadvideo.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.dallevex.svkit.basic.entity.Changes;

public class MusicInfo implements Parcelable {
    //音轨ID
    private int trackId;
    // 网络链接
    private String m_fileUrl;
    //music 丛乐库 导出的文件的路径
    private String exportMusicPath;
    // 本地路径
    private String m_filePath;
    // 封面路径
    private String m_imagePath;
    // 标题内容
    private String m_title;
    //music总时长
    private long m_duration;
    //music裁剪起始点
    private long m_inPoint;
    //music裁剪结束点
    private long m_outPoint;
    //用户截取起始点
    private long m_trimIn;
    //用户截取终点
    private long m_trimOut;
    private boolean m_prepare;
    //资产音乐文件路径
    private String m_assetPath;
    //是资产音乐
    private boolean m_isAsset;
    //音乐是否处在播放状态
    private boolean m_play;
    //音乐音量
    private float m_volume;
    // 淡入淡出时长
    private long m_fadeDuration;
    //changes标识（原声去除与配乐去除引起的音轨变化）
    private Changes mChanges;
    // 合成人声的标志位
    private boolean mIsSyntheticVoice;

    // 本地视频或者原声在片段列表中的标识
    private int clipIdentify;

    private String mSearchTabName;

    //快速制作需要的信息
    private byte[] mFastCreateInfo;

    /**
     * Starts at full volume (1.0f), with no fade, every point at zero, clipIdentify -1 and
     * Changes.None. trackId, id and the synthetic-voice flag keep Java's defaults of 0 and false.
     */
    public MusicInfo() {
        m_fileUrl           = null;
        m_filePath          = null;
        m_imagePath         = null;
        m_title             = null;
        m_assetPath         = null;
        m_duration          = 0;
        m_inPoint           = 0;
        m_outPoint          = 0;
        m_trimIn            = 0;
        m_trimOut           = 0;
        m_prepare           = false;
        m_isAsset           = false;
        m_play              = false;
        m_volume            = 1.0f;
        m_fadeDuration      = 0;
        clipIdentify        = -1;
        mChanges            = Changes.None;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or moving a
     * field on one side only shifts every later read onto the wrong bytes. Booleans come back from
     * bytes, and any non-zero byte is true.
     */
    public MusicInfo(Parcel in) {
        trackId = in.readInt();
        m_title = in.readString();
        m_imagePath = in.readString();
        m_filePath = in.readString();
        m_fileUrl = in.readString();
        m_assetPath = in.readString();
        m_duration = in.readLong();
        m_inPoint = in.readLong();
        m_outPoint = in.readLong();
        m_trimIn = in.readLong();
        m_trimOut = in.readLong();
        m_prepare = in.readByte() != 0;
        m_isAsset = in.readByte() != 0;
        m_play = in.readByte() != 0;
        m_volume = in.readFloat();
        m_fadeDuration = in.readLong();
        id = in.readLong();
        exportMusicPath = in.readString();
        // A stored -1 means a null Changes; any other value indexes Changes.values(). The enum's
        // constants must therefore be in the same order when writing and reading; for example,
        // ordinal 2 always becomes Changes.values()[2].
        int ordinal = in.readInt();
        mChanges = ordinal == -1 ? null : Changes.values()[ordinal];
        mIsSyntheticVoice = in.readByte() != 0;
        clipIdentify = in.readInt();
        // The length is read first so the array can be sized for readByteArray, which throws when
        // its own stored length differs from the array's. A null array, written as length 0, comes
        // back as an empty array rather than null.
        int length = in.readInt();
        mFastCreateInfo = new byte[length];
        in.readByteArray(mFastCreateInfo);
    }

    /**
     * Android calls this to rebuild instances, and arrays of them, from a Parcel; each instance
     * goes through the Parcel constructor.
     */
    public static final Creator<MusicInfo> CREATOR = new Creator<MusicInfo>() {
        @Override
        public MusicInfo createFromParcel(Parcel in) {
            return new MusicInfo(in);
        }

        @Override
        public MusicInfo[] newArray(int size) {
            return new MusicInfo[size];
        }
    };

    public long getDuration() {
        return m_duration;
    }

    public void setAssetPath(String path) {
        this.m_assetPath = path;
    }

    public void setDuration(long duration) {
        m_duration = duration;
    }

    public void setExportMusicPath(String path) {
        exportMusicPath = path;
    }

    public void setFadeDuration(long fadeDuration) {
        this.m_fadeDuration = fadeDuration;
    }

    public void setFilePath(String filePath) {
        this.m_filePath = filePath;
    }

    public void setFileUrl(String url) {
        this.m_fileUrl = url;
    }

    public void setImagePath(String imagePath) {
        this.m_imagePath = imagePath;
    }

    public void setInPoint(long inPoint) {
        this.m_inPoint = inPoint;
    }

    public void setAsset(boolean isAsset) {
        this.m_isAsset = isAsset;
    }

    public void setOutPoint(long outPoint) {
        this.m_outPoint = outPoint;
    }

    public void setPlay(boolean play) {
        this.m_play = play;
    }

    public void setPrepare(boolean prepare) {
        this.m_prepare = prepare;
    }

    /**
     * Stores the caller's array itself. Later changes to that array show up here and in what
     * writeToParcel sends.
     */
    public void setFastCreateInfo(byte[] mFastCreateInfo) {
        this.mFastCreateInfo = mFastCreateInfo;
    }

    public void setTrackId(int trackId) {this.trackId = trackId;}

    public int getTrackId() {return trackId;}

    public void setSearchTabName(String mSearchTabName) {
        this.mSearchTabName = mSearchTabName;
    }

    public String getSearchTabName() {
        return mSearchTabName;
    }

    /**
     * Copies each parceled field through its setter into a fresh instance. Strings and the Changes
     * constant are shared references to immutable values. The fast-create byte array is the same
     * array object in both instances, so writing into it from one is seen by the other.
     */
    @Override
    public MusicInfo clone() {
        MusicInfo musicInfo = new MusicInfo();
        musicInfo.setTrackId(this.getTrackId());
        musicInfo.setFileUrl(this.getFileUrl());
        musicInfo.setFilePath(this.getFilePath());
        musicInfo.setDuration(this.getDuration());
        musicInfo.setImagePath(this.getImagePath());
        musicInfo.setTitle(this.getTitle());
        musicInfo.setTrimIn(this.getTrimIn());
        musicInfo.setTrimOut(this.getTrimOut());
        musicInfo.setAsset(this.isAsset());
        musicInfo.setPrepare(this.isPrepare());
        musicInfo.setPlay(this.isPlay());
        musicInfo.setAssetPath(this.getAssetPath());
        musicInfo.setInPoint(this.getInPoint());
        musicInfo.setOutPoint(this.getOutPoint());
        musicInfo.setVolume(this.getVolume());
        musicInfo.setFadeDuration(this.getFadeDuration());
        musicInfo.setId(this.getId());
        musicInfo.setExportMusicPath(this.getExportMusicPath());
        musicInfo.setChanges(this.getChanges());
        musicInfo.setSyntheticVoice(this.isSyntheticVoice());
        musicInfo.setClipIdentify(this.getClipIdentify());
        musicInfo.setFastCreateInfo(this.getFastCreateInfo());
        return musicInfo;
    }

    public void setSyntheticVoice(boolean syntheticVoice) {
        mIsSyntheticVoice = syntheticVoice;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.m_title = title;
    }

    public void setTrimIn(long trimIn) {
        this.m_trimIn = trimIn;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setTrimOut(long trimOut) {
        this.m_trimOut = trimOut;
    }

    public void setVolume(float volume) {
        this.m_volume = volume;
    }

    public String getAssetPath() {
        return m_assetPath;
    }

    public Changes getChanges() {
        return mChanges;
    }

    public int getClipIdentify() {
        return clipIdentify;
    }

    public String getExportMusicPath() {
        return exportMusicPath;
    }

    public long getFadeDuration() {
        return m_fadeDuration;
    }

    /**
     * Returns the stored array itself. It is null on a freshly constructed instance unless set,
     * and a zero-length array after a parcel round trip of a null.
     */
    public byte[] getFastCreateInfo() {
        return mFastCreateInfo;
    }

    public String getFilePath() {
        return m_filePath;
    }

    public String getFileUrl() {
        return m_fileUrl;
    }

    public long getId() {
        return id;
    }
    /**
     * Written to and read from the parcel right after the fade duration; it starts at 0.
     */
    private long id;

    public long getInPoint() {
        return m_inPoint;
    }

    public String getImagePath() {
        return m_imagePath;
    }

    public long getOutPoint() {
        return m_outPoint;
    }

    public String getTitle() {
        return m_title;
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

    public boolean isAsset() {
        return m_isAsset;
    }

    public boolean isSyntheticVoice() {return mIsSyntheticVoice;}

    public boolean isPlay() {
        return m_play;
    }

    public boolean isPrepare() {
        return m_prepare;
    }

    public void setChanges(Changes changes) {
        mChanges = changes;
    }

    public void setClipIdentify(int clipIdentify) {
        this.clipIdentify = clipIdentify;
    }

    /**
     * Field order here must match the Parcel constructor field for field. Booleans go out as a
     * byte of 1 or 0, and flags is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(trackId);
        dest.writeString(m_title);
        dest.writeString(m_imagePath);
        dest.writeString(m_filePath);
        dest.writeString(m_fileUrl);
        dest.writeString(m_assetPath);
        dest.writeLong(m_duration);
        dest.writeLong(m_inPoint);
        dest.writeLong(m_outPoint);
        dest.writeLong(m_trimIn);
        dest.writeLong(m_trimOut);
        dest.writeByte(m_prepare ? (byte) 1 : (byte) 0);
        dest.writeByte(m_isAsset ? (byte) 1 : (byte)0);
        dest.writeByte(m_play ? (byte) 1 : (byte) 0);
        dest.writeFloat(m_volume);
        dest.writeLong(m_fadeDuration);
        dest.writeLong(id);
        dest.writeString(exportMusicPath);
        // A null Changes is written as -1, which cannot clash with an ordinal, so the reader can
        // restore null.
        dest.writeInt(mChanges == null ? -1 : mChanges.ordinal());
        dest.writeByte(mIsSyntheticVoice ? (byte) 1 : (byte) 0);
        dest.writeInt(clipIdentify);
        // Writes the array length and then the array (writeByteArray also stores its own length).
        // A null array goes out as length 0 plus an empty array, so the reader needs no null case.
        dest.writeInt(mFastCreateInfo == null ? 0 : mFastCreateInfo.length);
        dest.writeByteArray(mFastCreateInfo == null ? new byte[0] : mFastCreateInfo);
    }
}
