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
public class SvVideoClip extends SvFx implements ISvItem {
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
        SvVideoFx fx = new SvVideoFx(packagePath, strength);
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
        fxList.clear();
    }

    public SvAudioFx addAudioFx() {
        SvAudioFx fx = new SvAudioFx();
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
