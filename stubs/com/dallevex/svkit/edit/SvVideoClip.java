package com.dallevex.svkit.edit;

import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;

import com.dallevex.svkit.basic.utils.BitmapUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the video-edit engine's clip of the video track (SvKit, a native/GL editing engine
 * that no registry serves): a video or a photo file with its trims, speed, volume, crop, photo
 * motion and effects, placed at an in point (ms) on the timeline by its track. It keeps what its
 * callers set and decodes nothing; the file's size and length are read from the file once.
 */
public class SvVideoClip implements ISvItem, ISvVideoClip, ISvTimelineEntity {
    private static final java.util.concurrent.atomic.AtomicInteger sNextId = new java.util.concurrent.atomic.AtomicInteger(1);

    private final int id = sNextId.getAndIncrement();
    private com.dallevex.svkit.PlayerContext2 playerContext;
    private com.dallevex.svkit.gl.SvTimeline2 svTimeline;
    private SvVideoTrack track;
    private int index;
    private final List<ISvTimelineEntity.TimelineEntityCallBack> entityCallBacks = new java.util.concurrent.CopyOnWriteArrayList<>();

    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_IMAGE = 2;
    /**
     * How long a photo lasts when no trim is given (ms).
     */
    public static final long IMAGE_DEFAULT_DURATION = 3000;

    private final String filePath;
    private final int type;
    private final boolean initSucc;
    private int srcWidth;
    private int srcHeight;
    private long fileDuration;
    private long trimIn;
    private long trimOut;
    private long inPoint;
    private float speed = 1f;
    private float leftVolume = 1f;
    private float rightVolume = 1f;
    private float opacity = 1f;
    private final RectF cutRect = new RectF(0, 0, 1, 1);
    private int backgroundMode;
    private int imageMotionMode = 1;
    private RectF startROI;
    private RectF endROI;
    private byte[] fastCreateInfo;
    private final List<SvVideoFx> fxList = new ArrayList<>();
    private final List<SvAudioFx> audioFxList = new ArrayList<>();

    /**
     * A clip of the track, made by the track with the context and timeline its effects render
     * for.
     */
    public SvVideoClip(com.dallevex.svkit.PlayerContext2 playerContext, com.dallevex.svkit.gl.SvTimeline2 svTimeline,
                       SvVideoTrack track, String filePath, long trimIn, long trimOut, byte[] fastCreateInfo) {
        this(filePath, trimIn, trimOut, fastCreateInfo);
        this.playerContext = playerContext;
        this.svTimeline = svTimeline;
        this.track = track;
    }

    public SvVideoClip(String filePath, long trimIn, long trimOut, byte[] fastCreateInfo) {
        this.filePath = filePath;
        this.fastCreateInfo = fastCreateInfo;
        this.type = BitmapUtils.isImageFile(filePath) ? TYPE_IMAGE : TYPE_VIDEO;
        this.initSucc = filePath != null && new File(filePath).isFile();
        if (initSucc) {
            probe();
        }
        if (type == TYPE_IMAGE && fileDuration <= 0) {
            fileDuration = IMAGE_DEFAULT_DURATION;
        }
        this.trimIn = Math.max(0, trimIn);
        this.trimOut = trimOut > this.trimIn ? trimOut : fileDuration;
    }

    private void probe() {
        if (type == TYPE_IMAGE) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            srcWidth = Math.max(0, options.outWidth);
            srcHeight = Math.max(0, options.outHeight);
            return;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            fileDuration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            srcWidth = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            srcHeight = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (RuntimeException e) {
            // A file the platform cannot read keeps size and length 0.
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static long parse(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getFilePath() {
        return filePath;
    }

    public int getType() {
        return type;
    }

    public boolean isInitSucc() {
        return initSucc;
    }

    public int getSrcWidth() {
        return srcWidth;
    }

    public int getSrcHeight() {
        return srcHeight;
    }

    @Override
    public int getSrcRotation() {
        return 0;
    }

    @Override
    public int getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Whether the file could be read (the engine's check before the clip joins its track).
     */
    public boolean createDrawCorrect() {
        return initSucc;
    }

    public void initDrawable() {
    }

    public void onVideoSizeChange() {
    }

    public void seekTo(long timeUs, boolean seekKeyFrame) {
    }

    /**
     * Whether the clip is on screen at that timeline time (ms).
     */
    public boolean hasDraw(long time) {
        return time >= getInPoint() && time < getOutPoint();
    }

    /**
     * Draws the clip's frame for that time into the buffer; nothing is decoded on the host, so it
     * answers whether the clip is on screen.
     */
    public boolean draw(long time, com.dallevex.svkit.gl.buffer.FrameBuffer output) {
        return hasDraw(time);
    }

    /**
     * The track places the clip from inPoint to outPoint (ms) on the timeline.
     */
    public void changeInOutPointInner(long inPoint, long outPoint) {
        this.inPoint = inPoint;
        for (ISvTimelineEntity.TimelineEntityCallBack callBack : entityCallBacks) {
            callBack.onTimelineEntityChanged(this);
        }
    }

    @Override
    public void addSvTimelineEntityCallBack(ISvTimelineEntity.TimelineEntityCallBack callBack) {
        if (callBack != null && !entityCallBacks.contains(callBack)) {
            entityCallBacks.add(callBack);
        }
    }

    @Override
    public void removeSvTimelineEntityCallBack(ISvTimelineEntity.TimelineEntityCallBack callBack) {
        entityCallBacks.remove(callBack);
    }

    public void removeAllFxInner() {
        for (SvVideoFx fx : fxList) {
            fx.destroy();
        }
        fxList.clear();
    }

    public void releaseInner() {
        removeAllFxInner();
        audioFxList.clear();
        entityCallBacks.clear();
    }

    public void release() {
        releaseInner();
    }

    public byte[] getFastCreateInfo() {
        return fastCreateInfo;
    }

    public long getTrimIn() {
        return trimIn;
    }

    public long getTrimOut() {
        return trimOut;
    }

    /**
     * Trims keep inside the file; the track re-places the clips after a change.
     */
    public void changeTrimInPoint(long trimIn, boolean keepOutPoint) {
        this.trimIn = Math.max(0, Math.min(trimIn, trimOut));
    }

    public void changeTrimOutPoint(long trimOut, boolean keepInPoint) {
        this.trimOut = Math.max(trimIn, fileDuration > 0 && type == TYPE_VIDEO ? Math.min(trimOut, fileDuration) : trimOut);
    }

    public void changeSpeed(float speed) {
        if (speed > 0) {
            this.speed = speed;
        }
    }

    public float getSpeed() {
        return speed;
    }

    /**
     * Length on the timeline (ms): the trimmed part played at the clip's speed.
     */
    public long getDuration() {
        return (long) ((trimOut - trimIn) / speed);
    }

    void setInPoint(long inPoint) {
        this.inPoint = inPoint;
    }

    @Override
    public long getInPoint() {
        return inPoint;
    }

    @Override
    public long getOutPoint() {
        return inPoint + getDuration();
    }

    public void setVolumeGain(float leftVolume, float rightVolume) {
        this.leftVolume = leftVolume;
        this.rightVolume = rightVolume;
    }

    public float[] getVolumeGain() {
        return new float[]{leftVolume, rightVolume};
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public float getOpacity() {
        return opacity;
    }

    /**
     * The crop, as fractions (0..1) of the source picture.
     */
    public void setCutRectF(RectF rect) {
        if (rect != null) {
            cutRect.set(rect);
        }
    }

    public void getCutRectF(RectF out) {
        out.set(cutRect);
    }

    public void setBackgroundMode(int backgroundMode) {
        this.backgroundMode = backgroundMode;
    }

    public int getBackgroundMode() {
        return backgroundMode;
    }

    /**
     * 1 keeps a photo still, 2 moves it from the start region to the end region.
     */
    public void setImageMotionMode(int imageMotionMode) {
        this.imageMotionMode = imageMotionMode;
    }

    public int getImageMotionMode() {
        return imageMotionMode;
    }

    public void setImageMotionROI(RectF startROI, RectF endROI) {
        this.startROI = startROI == null ? null : new RectF(startROI);
        this.endROI = endROI == null ? null : new RectF(endROI);
    }

    /**
     * Start region of the photo motion (fractions of the picture); the whole picture when unset.
     */
    public RectF getStartRioRectF() {
        return startROI != null ? new RectF(startROI) : new RectF(0, 0, 1, 1);
    }

    public RectF getEndRioRectF() {
        return endROI != null ? new RectF(endROI) : new RectF(0, 0, 1, 1);
    }

    public SvVideoFx addVideoFxPackage(String packagePath, float strength) {
        SvVideoFx fx = new SvVideoFx(playerContext, svTimeline, this, packagePath, strength);
        fx.setTime(getInPoint(), getDuration());
        fxList.add(fx);
        return fx;
    }

    public int getFxCount() {
        return fxList.size();
    }

    public SvVideoFx getFxByIndex(int index) {
        return index >= 0 && index < fxList.size() ? fxList.get(index) : null;
    }

    public void removeAllFx() {
        removeAllFxInner();
    }

    public SvAudioFx addAudioFx() {
        SvAudioFx fx = new SvAudioFx(new com.dallevex.svkit.gl.IdGenerator());
        audioFxList.add(fx);
        return fx;
    }

    public int getAudioFxCount() {
        return audioFxList.size();
    }

    public SvAudioFx getAudioFxByIndex(int index) {
        return index >= 0 && index < audioFxList.size() ? audioFxList.get(index) : null;
    }
}
