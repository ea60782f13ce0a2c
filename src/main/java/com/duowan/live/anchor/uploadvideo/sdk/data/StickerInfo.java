/*
 * Holds a sticker placed on the video: image and package paths, track and id, overall and per-axis
 * scale, rotation, position, in and out times, flips, size, mosaic and tracking flags, and an
 * optional StickerAnimItem. Wrapper methods read the StickerAnimItem's ids and path items and fall
 * back to -1, 0, false or null when it is absent. The class extends LevelBean, whose state
 * (including the level used by copyFrom and toString) is parceled first. writeToParcel calls
 * super.writeToParcel before its own fields, and the Parcel constructor calls super(in) before
 * reading them back in the same order. clone fills a default instance through copyFrom.
 */
package com.duowan.live.anchor.uploadvideo.sdk.data;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class StickerInfo extends LevelBean {
    /**
     * This flag is not written to the parcel, and copyFrom does not copy it, so cloned or
     * unparceled stickers start with false.
     */
    public transient boolean hidden = false;
    private int id;
    // 轨道ID
    private int m_trackId;
    // 文件路径
    private String m_imagePath;
    // 文件路径
    private String m_packagePath;
    // 缩放比例
    private float m_scaleFactor;
    // 旋转角度
    private float m_rotation;
    // 位置
    private PointF m_translation;
    //开始位置
    private long m_inPoint;
    //结束位置
    private long m_outPoint;
    //源文件路径
    private String exportImagePath;

    //是否反转 true 已经反转 false 没有反转
    private boolean flipHorizontal = false;
    private boolean flipVertical = false;
    //宽度
    private int width;
    //高度
    private int height;
    //动画贴纸
    private StickerAnimItem mStickerAnimItem;
    // AI贴纸 标志位
    private boolean mAiTracking;
    // 编辑时赋予的标识: 后续处理为马赛克
    private boolean isMosaic = false;
    // X轴缩放比率
    private float m_scaleX;
    // Y轴缩放比率
    private float m_scaleY;
    /**
     * Sets a neutral transform: scale 1.0f overall and on each axis, no rotation, no position
     * (null translation), id 0 and no animation item. In and out points, size, track id and flips
     * keep Java's zero or false defaults.
     */
    public StickerInfo() {
        m_imagePath = null;
        m_packagePath = null;
        m_scaleFactor = 1.0f;
        m_rotation = 0.0f;
        m_translation = null;
        id = 0;
        mStickerAnimItem = null;
        mAiTracking = false;
        m_scaleX = 1.0f;
        m_scaleY = 1.0f;
    }

    /**
     * Android calls this to rebuild stickers, and arrays of them, from a Parcel through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<StickerInfo> CREATOR = new Parcelable.Creator<StickerInfo>() {
        @Override
        public StickerInfo createFromParcel(Parcel in) {
            return new StickerInfo(in);
        }

        @Override
        public StickerInfo[] newArray(int size) {
            return new StickerInfo[size];
        }
    };

    public float getScaleFactor() {
        return m_scaleFactor;
    }

    public float getScaleX() {
        return m_scaleX;
    }

    public float getScaleY() {
        return m_scaleY;
    }

    public StickerAnimItem getStickerAnimItem() {
        return mStickerAnimItem;
    }

    public int getTrackId() {
        return m_trackId;
    }

    public PointF getTranslation() {
        return m_translation;
    }

    /**
     * Returns the animation item's getVideoId(), or -1 when there is no item.
     */
    public int getAnimItemIndex() {
        if (mStickerAnimItem == null) {
            return -1;
        }
        return mStickerAnimItem.getVideoId();
    }

    public int getWidth() {
        return width;
    }

    public boolean isAiTracking() {
        return mAiTracking;
    }

    /**
     * True only when an animation item exists and reports a non-zero path item count; an item with
     * zero path items counts as no animation.
     */
    public boolean hasStickerAnim() {
        return mStickerAnimItem != null && mStickerAnimItem.getPathItemCount() != 0;
    }

    /**
     * False when there is no item; otherwise it returns whatever the item's hasChange() reports.
     */
    public boolean isAnimActive() {
        if (mStickerAnimItem == null) {
            return false;
        }
        return mStickerAnimItem.hasChange();
    }

    public boolean isFlipHorizontal() {
        return flipHorizontal;
    }

    public boolean isFlipVertical() {
        return flipVertical;
    }

    /**
     * A hidden sticker is left out when the sticker under the play position is looked up.
     */
    public boolean isHidden() {
        return hidden;
    }

    public boolean isMosaic() {
        return isMosaic;
    }

    public void setAiTracking(boolean aiTracking) {
        mAiTracking = aiTracking;
    }

    public void setExportImagePath(String exportImagePath) {
        this.exportImagePath = exportImagePath;
    }

    public void setFlipHorizontal(boolean flipHorizontal) {
        this.flipHorizontal = flipHorizontal;
    }

    public void setFlipVertical(boolean flipVertical) {
        this.flipVertical = flipVertical;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImagePath(String imagePath) {
        this.m_imagePath = imagePath;
    }

    public void setInPoint(long inPoint) {
        this.m_inPoint = inPoint;
    }

    public void setMosaic(boolean mosaic) {
        isMosaic = mosaic;
    }

    public void setOutPoint(long outPoint) {
        this.m_outPoint = outPoint;
    }

    public void setPackagePath(String packagePath) {
        this.m_packagePath = packagePath;
    }

    public void setRotation(float rotation) {
        this.m_rotation = rotation;
    }

    public void setScaleFactor(float scaleFactor) {
        this.m_scaleFactor = scaleFactor;
    }

    public void setScaleX(float scaleX) {
        this.m_scaleX = scaleX;
    }

    public void setScaleY(float scaleY) {
        this.m_scaleY = scaleY;
    }

    public void setStickerAnimItem(StickerAnimItem stickerAnimItem) {
        this.mStickerAnimItem = stickerAnimItem;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * LevelBean's data goes first because the Parcel constructor reads super(in) first; both sides
     * must keep the same order for every field after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(m_trackId);
        dest.writeInt(id);
        dest.writeString(m_imagePath);
        dest.writeString(m_packagePath);
        dest.writeFloat(m_scaleFactor);
        dest.writeFloat(m_rotation);
        // writeParcelable stores the class name before the data and accepts null, so a sticker
        // with no position round-trips with a null translation.
        dest.writeParcelable(m_translation, flags);
        dest.writeLong(m_inPoint);
        dest.writeLong(m_outPoint);
        dest.writeString(exportImagePath);
        dest.writeByte(flipHorizontal ? (byte) 1 : (byte) 0);
        dest.writeByte(flipVertical ? (byte) 1 : (byte) 0);
        dest.writeInt(width);
        dest.writeInt(height);
        // The animation item is written the same way; null is allowed and reads back as null.
        dest.writeParcelable(mStickerAnimItem, flags);
        dest.writeByte(mAiTracking ? (byte) 1 : (byte) 0);
        // Any non-zero byte reads back as true, so 1 and 0 are enough here.
        dest.writeByte((byte) (isMosaic ? 1 : 0));
        dest.writeFloat(m_scaleX);
        dest.writeFloat(m_scaleY);
    }

    public void setTrackId(int trackId) {
        this.m_trackId = trackId;
    }

    public void setTranslation(PointF translation) {
        this.m_translation = translation;
    }

    /**
     * Does nothing when there is no animation item, so an index set before setStickerAnimItem is
     * not kept.
     */
    public void setAnimItemIndex(int index) {
        if (mStickerAnimItem != null) {
            mStickerAnimItem.setVideoId(index);
        }
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Fields that copyFrom does not set, such as the hidden flag, keep the default constructor's
     * values in the result.
     */
    @Override
    public StickerInfo clone() {
        StickerInfo stickerInfo = new StickerInfo();
        copyFrom(stickerInfo, this);
        return stickerInfo;
    }

    /**
     * Copies src into dest field by field. The position is copied into a new PointF, so moving one
     * sticker does not move the other. The animation item goes through its copy(), with null kept
     * as null. When src has no translation, dest's current translation is left unchanged rather
     * than cleared; for the fresh dest made by clone, that means null.
     */
    public void copyFrom(StickerInfo dest, StickerInfo src) {
        dest.setId(src.getId());
        dest.setTrackId(src.getTrackId());
        dest.setImagePath(src.getImagePath());
        dest.setPackagePath(src.getPackagePath());
        dest.setRotation(src.getRotation());
        dest.setScaleFactor(src.getScaleFactor());
        PointF translationSrc = src.getTranslation();
        if (translationSrc != null) {
            PointF translationDest = new PointF(translationSrc.x, translationSrc.y);
            dest.setTranslation(translationDest);
        }
        dest.setInPoint(src.getInPoint());
        dest.setOutPoint(src.getOutPoint());
        dest.setExportImagePath(src.getExportImagePath());
        dest.setFlipHorizontal(src.isFlipHorizontal());
        dest.setFlipVertical(src.isFlipVertical());
        dest.setWidth(src.getWidth());
        dest.setHeight(src.getHeight());
        dest.setStickerAnimItem(src.getStickerAnimItem() == null ? null : src.getStickerAnimItem().copy());
        dest.setLevel(src.getLevel());
        dest.setAiTracking(src.isAiTracking());
        dest.setMosaic(src.isMosaic);
        dest.setScaleX(src.getScaleX());
        dest.setScaleY(src.getScaleY());
    }

    /**
     * Returns the animation item's getChangeId(), or -1 when there is no item.
     */
    public int getAnimItemId() {
        if (mStickerAnimItem == null) {
            return -1;
        }
        return mStickerAnimItem.getChangeId();
    }

    public String getExportImagePath() {
        return exportImagePath;
    }

    public int getHeight() {
        return height;
    }

    public int getId() {
        return id;
    }

    public String getImagePath() {
        return m_imagePath;
    }

    /**
     * Includes m_level from LevelBean but leaves out the hidden, tracking and mosaic flags.
     */
    @Override
    public String toString() {
        return "StickerInfo{" +
                "id=" + id +
                ", m_trackId=" + m_trackId +
                ", m_imagePath='" + m_imagePath +
                "', m_packagePath='" + m_packagePath +
                "', m_scaleFactor=" + m_scaleFactor +
                ", m_rotation=" + m_rotation +
                ", m_translation=" + m_translation +
                ", m_inPoint=" + m_inPoint +
                ", m_outPoint=" + m_outPoint +
                ", exportImagePath='" + exportImagePath + '\'' +
                ", m_level=" + m_level +
                ", flipHorizontal=" + flipHorizontal +
                ", flipVertical=" + flipVertical +
                ", width=" + width +
                ", height=" + height +
                ", mStickerAnimItem=" + mStickerAnimItem +
                ", m_scaleX=" + m_scaleX +
                ", m_scaleY=" + m_scaleY +
                '}';
    }

    public long getInPoint() {
        return m_inPoint;
    }

    public long getOutPoint() {
        return m_outPoint;
    }

    public String getPackagePath() {
        return m_packagePath;
    }

    /**
     * Counts path items only when both the item and its getPathItems() list are non-null;
     * otherwise it returns 0.
     */
    public int getAnimItemCount() {
        if (mStickerAnimItem != null && mStickerAnimItem.getPathItems() != null) {
            return mStickerAnimItem.getPathItemCount();
        }
        return 0;
    }

    /**
     * Returns null when there is no item; otherwise it returns the item's own list as given.
     */
    public List<StickerPathItem> getPathItems() {
        if (mStickerAnimItem == null) {
            return null;
        }
        return mStickerAnimItem.getPathItems();
    }

    public float getRotation() {
        return m_rotation;
    }

    /**
     * Reads the LevelBean part through super(in), then every field in writeToParcel's order.
     */
    public StickerInfo(Parcel in) {
        super(in);
        m_trackId = in.readInt();
        id = in.readInt();
        m_imagePath = in.readString();
        m_packagePath = in.readString();
        m_scaleFactor = in.readFloat();
        m_rotation = in.readFloat();
        // The class loader lets readParcelable resolve the class name stored in the parcel; the
        // same is done for StickerAnimItem below.
        m_translation = in.readParcelable(PointF.class.getClassLoader());
        m_inPoint = in.readLong();
        m_outPoint = in.readLong();
        exportImagePath = in.readString();
        flipHorizontal = in.readByte()!=0;
        flipVertical = in.readByte()!=0;
        width = in.readInt();
        height = in.readInt();
        mStickerAnimItem = in.readParcelable(StickerAnimItem.class.getClassLoader());
        mAiTracking = in.readByte() != 0;
        isMosaic = in.readByte() == 0? false : true;
        m_scaleX = in.readFloat();
        m_scaleY = in.readFloat();
    }
}
