/*
 * Stores the settings of one media clip in plain fields reached through getters and setters: file
 * path, trim range, speed, volume, rotation and scale, crop rectangle, filter, photo-move ROIs,
 * template and export data, and video IDs. copyTo is the single copy path: clone and
 * ClipStickerInfo both go through it. It gives the filter and crop rectangle new objects and
 * passes other references along. The Parcel constructor and writeToParcel handle every field in
 * one fixed order, so they must change together. setDuration fills in a trim-out that is still
 * unset (-1) from the duration.
 */
package com.duowan.live.anchor.uploadvideo.sdk.data;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.dallevex.svkit.basic.entity.Changes;

public class ClipInfo implements Parcelable {

    private String                  m_filePath;
    private float                   m_speed                 = 1.0f;
    private long                    m_trimIn                = 0;
    /**
     * -1 means the trim-out is not set yet. setDuration replaces it with the duration, so a clip
     * with duration 8000 and no explicit trim-out ends up with m_trimOut 8000.
     */
    private long                    m_trimOut               = -1;
    private float                   m_volume                = 1.0f;
    private int                     m_rotateAngle           = 0;
    private int                     m_scaleX                = -2;
    private int                     m_scaleY                = -2;
    /**
     * Only the value 2 is tested here, by isClipTypeTwo. Other values pass through copyTo and the
     * parcel unchanged.
     */
    private int                     clipType;
    private boolean                 isOpenPhotoMove         = false;    // 是否开启照片Move
    private RectF                   m_normalStartROI;                   // 照片Move起始位置ROI
    private RectF                   m_normalEndROI;                     // 照片Move结束位置ROI
    /**
     * Starts as a default FilterConfig, so a new clip has a non-null filter. copyTo gives the copy
     * its own clone, and the parcel code writes it as a nested Parcelable, where null comes back
     * as null.
     */
    private FilterConfig            filterConfig            = new FilterConfig();
    private long                    mDuration;
    //astemplate info
    private String                  clipDesc;
    private long                    templateDuration;                       // 模板时长
    private boolean                 needExport;
    private String                  clipExportPath;                         // 导出视频段目录
    private int                     templatePos;
    private int                     mResourceKind;
    private int width;
    private int height;
    private String mTravelPath;
    // 照片透明度
    private float mOpacity = 1.0f;

    private String mVideoUrl;
    // 视频媒体音量
    private float	mVideoVolume = 1.0f;
    // 时间段效果
    private Changes	mChanges		= Changes.None;
    // 裁剪的ROI区域
    private RectF	mCropRectF	= new RectF(0, 0, 1, 1);
    // 裁剪模式
    private int		mCropMode	= 0;
    // 视频ID
    private int		mVideoId;
    // old media视频ID
    private int 	mLastVideoId;
    // vid
    private String	vid;

    /**
     * copyTo passes this array by reference, so both objects share it. After a Parcel round trip a
     * null value comes back as a zero-length array, because writeToParcel substitutes an empty
     * array and the reader always allocates one.
     */
    private byte[]     mFastCreateInfo   = null;

    public RectF getNormalStartROI() {
        return m_normalStartROI;
    }

    public float getOpacity() {
        return mOpacity;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getResourceKind() {
        return mResourceKind;
    }

    public float getSpeed() {
        return m_speed;
    }

    public long getTemplateDuration() {
        return templateDuration;
    }

    public int getTemplatePos() {
        return templatePos;
    }

    public String getTravelPath() {
        return mTravelPath;
    }

    public String getVid() {
        return vid;
    }

    public String getVideoUrl() {
        return mVideoUrl;
    }

    public float getVideoVolume() {
        return mVideoVolume;
    }

    public int getWidth() {
        return width;
    }

    public boolean isClipTypeTwo() {
        return getClipType() == 2;
    }

    public boolean isNeedExport() {
        return needExport;
    }

    public boolean isOpenPhotoMove() {
        return isOpenPhotoMove;
    }

    public void setChanges(Changes m) {
        this.mChanges = m;
    }

    public void setClipDesc(String clipDesc) {
        this.clipDesc = clipDesc;
    }

    public void setClipExportPath(String clipExportPath) {
        this.clipExportPath = clipExportPath;
    }

    public void setClipType(int clipType) {
        this.clipType = clipType;
    }

    public void setCropMode(int m) {
        this.mCropMode = m;
    }

    @Override
    public ClipInfo clone() {
        ClipInfo info = new ClipInfo();
        copyTo(info);
        return info;
    }

    public void setCropRectF(RectF rect) {
        this.mCropRectF = rect;
    }

    /**
     * Also fills in the trim-out when it is still the -1 sentinel, so call order matters.
     * setTrimOut(2000) then setDuration(5000) keeps 2000, while setDuration(5000) alone gives
     * trim-out 5000. A trim-out set back to -1 afterwards stays -1 until setDuration runs again.
     */
    public void setDuration(long duration) {
        this.mDuration = duration;
        if (m_trimOut == -1) {
            m_trimOut = mDuration;
        }
    }

    public void setFastCreateInfo(byte[] fastCreateInfo) {
        this.mFastCreateInfo = fastCreateInfo;
    }

    public void setFilePath(String filePath) {
        this.m_filePath = filePath;
    }

    public void setFilterConfig(FilterConfig filterConfig) {
        this.filterConfig = filterConfig;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setLastVideoId(int lastVideoId) {
        mLastVideoId = lastVideoId;
    }

    public void setNeedExport(boolean needExport) {
        this.needExport = needExport;
    }

    public void setNormalEndROI(RectF rect) {
        this.m_normalEndROI = rect;
    }

    public void setNormalStartROI(RectF rect) {
        this.m_normalStartROI = rect;
    }

    public void setOpacity(float opacity) {
        this.mOpacity = opacity;
    }

    public void setOpenPhotoMove(boolean openPhotoMove) {
        isOpenPhotoMove = openPhotoMove;
    }

    public void setResourceKind(int resourceKind) {
        this.mResourceKind = resourceKind;
    }

    public Changes getChanges() {
        return mChanges;
    }

    public void setRotateAngle(int rotateAngle) {
        this.m_rotateAngle = rotateAngle;
    }

    public String getClipDesc() {
        return clipDesc;
    }

    public void setScaleX(int scaleX) {
        this.m_scaleX = scaleX;
    }

    public String getClipExportPath() {
        return clipExportPath;
    }

    public void setScaleY(int scaleY) {
        this.m_scaleY = scaleY;
    }

    public int getClipType() {
        return clipType;
    }

    public void setSpeed(float speed) {
        this.m_speed = speed;
    }

    public int getCropMode() {
        return mCropMode;
    }

    public void setTemplateDuration(long templateDuration) {
        this.templateDuration = templateDuration;
    }

    public RectF getCropRectF() {
        return mCropRectF;
    }

    public void setTemplatePos(int templatePos) {
        this.templatePos = templatePos;
    }

    public long getDuration() {
        return mDuration;
    }

    public void setTravelPath(String travelPath) {
        this.mTravelPath = travelPath;
    }

    @Override
    public String toString() {
        return "ClipInfo{" +
                "m_filePath='" + m_filePath + '\'' +
                ", m_speed=" + m_speed +
                ", m_trimIn=" + m_trimIn +
                ", m_trimOut=" + m_trimOut +
                ", m_volume=" + m_volume +
                ", m_rotateAngle=" + m_rotateAngle +
                ", m_scaleX=" + m_scaleX +
                ", m_scaleY=" + m_scaleY +
                ", clipType=" + clipType +
                ", isOpenPhotoMove=" + isOpenPhotoMove +
                ", m_normalStartROI=" + m_normalStartROI +
                ", m_normalEndROI=" + m_normalEndROI +
                ", filterConfig=" + filterConfig +
                ", mDuration=" + mDuration +
                ", clipDesc='" + clipDesc + '\'' +
                ", templateDuration=" + templateDuration +
                ", needExport=" + needExport +
                ", clipExportPath='" + clipExportPath + '\'' +
                ", templatePos=" + templatePos +
                ", mResourceKind=" + mResourceKind +
                ", width=" + width +
                ", height=" + height +
                ", mTravelPath='" + mTravelPath + '\'' +
                ", mOpacity=" + mOpacity +
                ", mVideoUrl=" + mVideoUrl +
                ", mVideoVolume=" + mVideoVolume +
                ", mChanges=" + mChanges +
                ", mCropRectF=" + mCropRectF +
                ", mCropMode=" + mCropMode +
                ", mVideoId=" + mVideoId +
                ", mLastVideoId=" + mLastVideoId +
                ", vid='" + vid + '\'' +
                '}';
    }

    public byte[] getFastCreateInfo() {
        return mFastCreateInfo;
    }

    public ClipInfo() {}

    /**
     * Copies every field into dst through its setters. Strings, both photo-move ROIs, the Changes
     * value and the fast-create byte array are passed by reference, so both objects then share
     * those RectF and array instances. The filter and crop rectangle get new objects.
     */
    public void copyTo(ClipInfo dst)
    {
        dst.setFilePath(m_filePath);
        dst.setSpeed(getSpeed());
        dst.setTrimIn(getTrimIn());
        dst.setTrimOut(getTrimOut());
        dst.setVolume(getVolume());
        dst.setRotateAngle(getRotateAngle());
        dst.setScaleX(getScaleX());
        dst.setScaleY(getScaleY());
        dst.setClipType(getClipType());
        dst.setOpenPhotoMove(isOpenPhotoMove());
        dst.setNormalStartROI(getNormalStartROI());
        dst.setNormalEndROI(getNormalEndROI());
        // A null source filter still leaves dst with a default FilterConfig rather than null.
        if (getFilterConfig() != null) {
            dst.setFilterConfig(getFilterConfig().clone());
        } else {
            dst.setFilterConfig(new FilterConfig());
        }
        // This runs after setTrimOut, so dst keeps the source trim-out. Only when the source
        // trim-out is still -1 does it become the duration: trim-out -1 with duration 6000 gives
        // dst trim-out 6000.
        dst.setDuration(getDuration());
        dst.setClipDesc(getClipDesc());
        dst.setTemplateDuration(getTemplateDuration());
        dst.setNeedExport(isNeedExport());
        dst.setClipExportPath(getClipExportPath());
        dst.setTemplatePos(getTemplatePos());
        dst.setResourceKind(getResourceKind());
        dst.setWidth(getWidth());
        dst.setHeight(getHeight());
        dst.setTravelPath(getTravelPath());
        dst.setOpacity(getOpacity());
        dst.setVideoVolume(getVideoVolume());
        dst.setChanges(getChanges());
        // A new RectF with the same coordinates, so crop edits on dst don't move the source's
        // rectangle.
        dst.setCropRectF(new RectF(getCropRectF()));
        dst.setVideoId(getVideoId());
        dst.setLastVideoId(getLastVideoId());
        dst.setVid(getVid());
        dst.setCropMode(getCropMode());
        dst.setVideoUrl(getVideoUrl());
        dst.setFastCreateInfo(getFastCreateInfo());
    }

    public void setTrimIn(long trimIn) {
        this.m_trimIn = trimIn;
    }

    public String getFilePath() {
        return m_filePath;
    }

    public void setTrimOut(long trimOut) {
        this.m_trimOut = trimOut;
    }

    public FilterConfig getFilterConfig() {
        return filterConfig;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    /* 实现 Parcelable 接口必须提供 */
    public static final Parcelable.Creator<ClipInfo> CREATOR = new Parcelable.Creator<ClipInfo>() {

        @Override
        public ClipInfo createFromParcel(Parcel in)
        {
            // Delegates to the Parcel constructor, which must read fields in exactly the order
            // writeToParcel writes them.
            return new ClipInfo(in);
        }

        @Override
        public ClipInfo[] newArray(int size)
        {
            return new ClipInfo[size];
        }
    };

    /**
     * Reads fields in the same sequence writeToParcel writes them. A field added, removed or moved
     * on one side must be mirrored on the other, or every later value is read out of step.
     * ClipStickerInfo reads its own fields right after this returns.
     */
    public ClipInfo(Parcel in) {
        m_filePath = in.readString();
        m_speed = in.readFloat();
        m_trimIn = in.readLong();
        m_trimOut = in.readLong();
        m_volume = in.readFloat();
        m_rotateAngle = in.readInt();
        m_scaleX = in.readInt();
        m_scaleY = in.readInt();
        clipType = in.readInt();
        isOpenPhotoMove = in.readByte() != 0;
        // A null ROI survives the trip because writeParcelable records null and readParcelable
        // returns it. The class loader lets the nested RectF be resolved.
        m_normalStartROI = in.readParcelable(RectF.class.getClassLoader());
        m_normalEndROI = in.readParcelable(RectF.class.getClassLoader());
        filterConfig = in.readParcelable(FilterConfig.class.getClassLoader());
        mDuration = in.readLong();
        clipDesc = in.readString();
        templateDuration = in.readLong();
        needExport = in.readByte() != 0;
        clipExportPath = in.readString();
        templatePos = in.readInt();
        mResourceKind = in.readInt();
        width = in.readInt();
        height = in.readInt();
        mTravelPath = in.readString();
        mOpacity = in.readFloat();
        mVideoVolume = in.readFloat();
        int intChange = in.readInt();
        // -1 is the null marker written by writeToParcel. Any other value is an ordinal, so writer
        // and reader depend on Changes keeping the same constant order; inserting a constant
        // shifts what each number maps to.
        mChanges = intChange == -1 ? null : Changes.values()[intChange];
        mCropRectF = in.readParcelable(RectF.class.getClassLoader());
        mVideoId = in.readInt();
        mLastVideoId = in.readInt();
        vid = in.readString();
        mVideoUrl = in.readString();
        mCropMode = in.readInt();
        // writeToParcel stores the length twice: once explicitly and once inside writeByteArray.
        // The first sizes the array here, and readByteArray checks it against the second.
        int fastCreateLength = in.readInt();
        mFastCreateInfo = new byte[fastCreateLength];
        in.readByteArray(mFastCreateInfo);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(m_filePath);
        dest.writeFloat(m_speed);
        dest.writeLong(m_trimIn);
        dest.writeLong(m_trimOut);
        dest.writeFloat(m_volume);
        dest.writeInt(m_rotateAngle);
        dest.writeInt(m_scaleX);
        dest.writeInt(m_scaleY);
        dest.writeInt(clipType);
        dest.writeByte((byte) (isOpenPhotoMove ? 1 : 0));
        dest.writeParcelable(m_normalStartROI, flags);
        dest.writeParcelable(m_normalEndROI, flags);
        dest.writeParcelable(filterConfig, flags);
        dest.writeLong(mDuration);
        dest.writeString(clipDesc);
        dest.writeLong(templateDuration);
        dest.writeByte((byte) (needExport ? 1 : 0));
        dest.writeString(clipExportPath);
        dest.writeInt(templatePos);
        dest.writeInt(mResourceKind);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(mTravelPath);
        dest.writeFloat(mOpacity);
        dest.writeFloat(mVideoVolume);
        // Stores the enum as its ordinal, with -1 standing for null.
        dest.writeInt(mChanges == null ? -1 : mChanges.ordinal());
        dest.writeParcelable(mCropRectF, flags);
        dest.writeInt(mVideoId);
        dest.writeInt(mLastVideoId);
        dest.writeString(vid);
        dest.writeString(mVideoUrl);
        dest.writeInt(mCropMode);
        // An explicit length comes before the array, and null is sent as an empty array, so the
        // reader never gets null here.
        dest.writeInt(mFastCreateInfo == null ? 0 : mFastCreateInfo.length);
        byte[] array = mFastCreateInfo == null ? new byte[0] : mFastCreateInfo;
        dest.writeByteArray(array);
    }

    public RectF getNormalEndROI() {
        return m_normalEndROI;
    }

    public void setVideoVolume(float videoVolume) {
        this.mVideoVolume = videoVolume;
    }

    public void setVideoId(int videoId) {
        mVideoId = videoId;
    }

    /**
     * Keeps the previous ID before overwriting it: with mVideoId 3, changeVideoId(7) leaves
     * mVideoId 7 and mLastVideoId 3. Calling setVideoId directly skips this and leaves the last ID
     * as it was.
     */
    public void changeVideoId(int videoId) {
        setLastVideoId(mVideoId);
        setVideoId(videoId);
    }

    public int getRotateAngle() {
        return m_rotateAngle;
    }

    public int getScaleX() {
        return m_scaleX;
    }

    public int getScaleY() {
        return m_scaleY;
    }

    public long getTrimIn() {
        return m_trimIn;
    }

    public long getTrimOut() {
        return m_trimOut;
    }

    public int getHeight() {
        return height;
    }

    public void setVideoUrl(String videoUrl) {
        this.mVideoUrl = videoUrl;
    }

    public float getVolume() {
        return m_volume;
    }

    public void setVolume(float volume) {
        this.m_volume = volume;
    }

    public int getVideoId() {
        return mVideoId;
    }

    public int getLastVideoId() {
        return mLastVideoId;
    }
}
