/*
 * The start and stop calls and the output path may come from other threads, while drawFrame runs
 * on the GL thread and checks isReady on each frame before reading anything back.
 */
package app.imagecollect;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.text.TextUtils;

import com.dallevex.mint.common.gles.GlDrawer;
import com.dallevex.mint.common.imagecollect.BeautyInfoProvider;
import com.dallevex.mint.common.imagecollect.CameraInfoProvider;

import org.json.JSONException;
import org.json.JSONObject;

import app.live.presenter.ImageCollectHandler;
import app.pelrevo.ImageCollector;
import glutil.GlUtil2;

/**
 * Collects one camera frame, before and after beauty, every COLLECT_INTERVAL_MS while started and
 * given an output folder: the frames are read back on the GL thread and written, with the current
 * beauty and camera settings, by the handler.
 */
public class ImageCollect extends ImageCollector {
    public static final long COLLECT_INTERVAL_MS = 5000L;

    private final ImageCollectHandler handler;
    /**
     * Volatile, because this field and started are written from other threads and read on the GL
     * thread.
     */
    private volatile String outputPath;
    private volatile boolean started;
    /**
     * Zero means nothing has been collected yet; this field is read and written only in drawFrame.
     */
    private long lastCollectTime;

    public ImageCollect(ImageCollectHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean isReady() {
        // Collection needs all three: this collector started, the handler started and a non-empty
        // output path.
        return started && handler.isStarted() && !TextUtils.isEmpty(outputPath);
    }

    @Override
    public void start() {
        // The handler is started before the flag is set, so that isReady never holds while the
        // handler is still stopped.
        handler.start();
        started = true;
    }

    @Override
    public void stop() {
        // The flag is cleared first, so drawFrame stops collecting before the handler stops.
        started = false;
        handler.stop();
    }

    /**
     * Runs on the GL thread with the camera frame before and after beauty (two textures of width x
     * height), in the order the filter manager passes them.
     */
    @Override
    public void drawFrame(GlDrawer glDrawer, int srcTextureId, int beautyTextureId, int width, int height) {
        if (!isReady() || glDrawer == null || width <= 0 || height <= 0) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        // Example: the first ready frame is collected at once; if it came at 10000 ms, frames up
        // to 14999 ms are skipped and the next one is collected at 15000 ms or later.
        if (lastCollectTime != 0 && now - lastCollectTime < COLLECT_INTERVAL_MS) {
            return;
        }
        lastCollectTime = now;
        // Both textures are read back at full size, so each collection yields two bitmaps of width
        // x height.
        Bitmap source = GlUtil2.readBitmap(glDrawer, srcTextureId, width, height, width, height, null);
        Bitmap beauty = GlUtil2.readBitmap(glDrawer, beautyTextureId, width, height, width, height, null);
        // buildInfo may give null when a JSON put fails, and that null is passed on to the
        // handler.
        handler.save(source, beauty, buildInfo(), outputPath);
    }

    @Override
    public void setOutputPath(String path) {
        this.outputPath = path;
    }

    private JSONObject buildInfo() {
        JSONObject info = new JSONObject();
        try {
            // Either provider may be missing, and then its fields are left out of the info.
            BeautyInfoProvider beauty = beautyInfoProvider.get();
            if (beauty != null) {
                info.put("filterId", beauty.getFilterId());
                info.put("filter", beauty.getFilterValue());
                info.put("whiteness", beauty.getWhitenessValue());
                info.put("skinGrind", beauty.getSkinGrindValue());
                info.put("thinFace", beauty.getThinFaceValue());
                info.put("smallFace", beauty.getSmallFaceValue());
                info.put("cutFace", beauty.getCutFaceValue());
                info.put("enlargeEyes", beauty.getEnlargeEyesValue());
                info.put("brightEye", beauty.getBrightEyeValue());
                info.put("eyeDistance", beauty.getEyeDistanceValue());
                info.put("eyeRotation", beauty.getEyeRotationValue());
                info.put("thinNose", beauty.getThinNoseValue());
                info.put("elongateNose", beauty.getElongateNoseValue());
                info.put("mouthShape", beauty.getMouthShapeValue());
                info.put("scaleChin", beauty.getScaleChinValue());
                info.put("foreHead", beauty.getForeHeadValue());
                info.put("newBeautyMode", beauty.isNewBeautyMode());
                info.put("beautyConfig", beauty.getBeautyNewConfig());
                info.put("sdkVersion", beauty.getSdkVersionName());
            }
            CameraInfoProvider camera = cameraInfoProvider.get();
            if (camera != null) {
                info.put("zoom", camera.a());
                info.put("shutterSpeed", camera.b());
                info.put("iso", camera.c());
                info.put("whiteBalance", camera.d());
                info.put("exposureCompensation", camera.e());
            }
        } catch (JSONException e) {
            // On a JSON failure the whole info is dropped rather than sent half filled.
            return null;
        }
        return info;
    }
}
