/*
 * Adds in and out points, a translation, rotation, scale and track ID to the ClipInfo fields.
 * Copying and parcelling go through the base class first. copy() and the ClipInfo-taking
 * constructor fill the base fields via copyTo. The Parcel constructor and writeToParcel handle the
 * extra fields only after ClipInfo has handled its own.
 */
package com.duowan.live.anchor.uploadvideo.sdk.data;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

public class ClipStickerInfo extends ClipInfo {
    @Override
    public int describeContents() {
        return 0;
    }

    public long getInPoint() {
        return m_inPoint;
    }

    public long getOutPoint() {
        return m_outPoint;
    }

    public float getRotation() {
        return m_rotation;
    }

    public float getScale() {
        return mScale;
    }

    public int getTrackId() {
        return m_trackId;
    }

    public PointF getTranslation() {
        return m_translation;
    }

    public void setInPoint(long inPoint) {
        this.m_inPoint = inPoint;
    }

    public void setOutPoint(long outPoint) {
        this.m_outPoint = outPoint;
    }

    public void setRotation(float rotation) {
        this.m_rotation = rotation;
    }

    public void setScale(float scale) {
        this.mScale = scale;
    }

    public void setTrackId(int trackId) {
        this.m_trackId = trackId;
    }

    public void setTranslation(PointF translation) {
        this.m_translation = translation;
    }

    private long     m_inPoint;
    private long     m_outPoint;
    /**
     * copy() passes this by reference, so both objects point at the same PointF.
     */
    private PointF   m_translation;
    private float    m_rotation;
    private int      m_trackId;
    /**
     * Defaults to 1.0. This also holds for objects made by the constructor that copies a ClipInfo.
     */
    private float    mScale         = 1.0f;

    /**
     * Only the base fields come from info. The fields declared here keep their defaults (0, null,
     * scale 1.0), even when info is itself a ClipStickerInfo.
     */
    public ClipStickerInfo(ClipInfo info) {
        info.copyTo(this);
    }

    /**
     * Use this rather than the inherited clone(), which returns a plain ClipInfo without these
     * fields. The translation PointF is shared, not copied.
     */
    public ClipStickerInfo copy() {
        ClipStickerInfo info = new ClipStickerInfo();
        copyTo(info);

        info.setInPoint(getInPoint());
        info.setOutPoint(getOutPoint());
        info.setTranslation(getTranslation());
        info.setRotation(getRotation());
        info.setTrackId(getTrackId());
        info.setScale(getScale());
        return info;
    }

    /* 实现 Parcelable 接口必须提供 */
    public static final Parcelable.Creator<ClipStickerInfo> CREATOR = new Parcelable.Creator<ClipStickerInfo>() {

        @Override
        public ClipStickerInfo createFromParcel(Parcel in)
        {
            return new ClipStickerInfo(in);
        }

        @Override
        public ClipStickerInfo[] newArray(int size)
        {
            return new ClipStickerInfo[size];
        }
    };

    public ClipStickerInfo() {
        super();
    }

    @Override
    public String toString() {
        return "ClipStickerInfo{" +
                "m_inPoint=" + m_inPoint +
                ", m_outPoint=" + m_outPoint +
                ", m_translation=" + m_translation +
                ", m_rotation=" + m_rotation +
                ", m_trackId=" + m_trackId +
                ", mScale=" + mScale +
                ", m_trimIn=" + getTrimIn() +
                ", m_trimOut=" + getTrimOut() +
                '}' + super.toString();
    }

    /**
     * Reads the base fields first via super, then these fields in the order writeToParcel appends
     * them.
     */
    public ClipStickerInfo(Parcel in) {
        super(in);
        m_inPoint = in.readLong();
        m_outPoint = in.readLong();
        m_translation = in.readParcelable(PointF.class.getClassLoader());
        m_rotation = in.readFloat();
        m_trackId = in.readInt();
        mScale = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // super must write first, so the stream starts with the layout ClipInfo(Parcel) reads
        // before the fields of this class follow.
        super.writeToParcel(dest, flags);
        dest.writeLong(m_inPoint);
        dest.writeLong(m_outPoint);
        dest.writeParcelable(m_translation, flags);
        dest.writeFloat(m_rotation);
        dest.writeInt(m_trackId);
        dest.writeFloat(mScale);
    }
}
