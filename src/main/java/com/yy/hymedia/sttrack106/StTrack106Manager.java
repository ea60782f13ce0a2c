/*
 * Runs face landmark detection on each frame that the pixel reader delivers and feeds the result
 * to up to three optional consumers: a tracking filter, a makeup filter and a face stickers
 * manager. The native detector gets a model only when the license check in the constructor passes,
 * and destory releases it, after which frames are ignored. Consumers are registered through
 * setters and held by weak references, so a cleared or collected one is skipped. For each frame
 * the first face's 106 points are reduced to 68, then normalized and y-flipped for the tracking
 * filter and stickers, while the makeup filter gets all 106 points rescaled from texture to video
 * size.
 */
package com.yy.hymedia.sttrack106;

import android.content.Context;
import android.graphics.PointF;
import android.util.Log;

import com.sensetime.stmobile.STMobileHumanActionNative;
import com.sensetime.stmobile.model.STHumanAction;
import com.sensetime.stmobile.model.STMobile106;
import com.sensetime.stmobile.model.STPoint;
import com.yy.hymedia.glyy.FaceStickersManager;
import com.yy.hymedia.glyy.ReadPixelsManager;
import com.yy.hymedia.makeup.GPUImageMakeupFilter;
import com.yy.hymedia.utils.FP;
import com.yy.hymedia.utils.YMFLog;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.Locale;

public class StTrack106Manager implements ReadPixelsManager.Listener {

    /**
     * Length of the array point106to68 returns; onData packs each point as three floats (x, y,
     * 0.5), so its key point array holds 204 values.
     */
    public static final int KEY_POINTS_SIZE = 68;
    private static final int ORIENTATION = 0;
    private static final String TAG = StTrack106Manager.class.getSimpleName();

    /**
     * Nulled by destory; onData checks for null so that no detection runs after release.
     */
    private STMobileHumanActionNative mSTMobileHumanActionNative  = new STMobileHumanActionNative();

    private final int mHumanActionCreateConfig = 131152;
    private final long mHumanActionDetectConfig = 1L;

    /**
     * Weak references keep this manager from holding the consumers alive; the matching ...Null
     * helpers treat a collected referent the same as an unset one.
     */
    private WeakReference<GPUImageStTrackFilter> mGPUImageStTrackFilter = null;

    private WeakReference<GPUImageMakeupFilter> mGPUImageMakeupFilter = null;

    private WeakReference<FaceStickersManager> mFaceStickersManager = null;

    public StTrack106Manager(Context context) {
        // When the license check fails, only an error is logged and no model is loaded into the
        // native handle.
        if (!STLicenseUtils.checkLicense(context)) {
            YMFLog.error(TAG, "You should be authorized first!");
        } else {
            // The create result is only logged, not checked.
            int result = mSTMobileHumanActionNative.createInstanceFromAssetFile("M_SenseME_Face_Video_5.0.0.model", mHumanActionCreateConfig, context.getAssets());
            YMFLog.info(TAG,  "create human action handle result: %d", result);
        }
    }

    private boolean stTrackFilterNull() {
        return mGPUImageStTrackFilter == null || mGPUImageStTrackFilter.get() == null;
    }

    /**
     * A new non-null filter first destroys the live one it replaces, while passing null just drops
     * the reference and leaves the old filter undestroyed.
     */
    public void setStTrackFilter(GPUImageStTrackFilter filter) {
        if (filter != null) {
            if (!stTrackFilterNull()) {
                mGPUImageStTrackFilter.get().destroy();
            }
            mGPUImageStTrackFilter = new WeakReference<>(filter);
        } else {
            mGPUImageStTrackFilter = null;
        }
    }

    private boolean makeupFilterNull() {
        return mGPUImageMakeupFilter == null || mGPUImageMakeupFilter.get() == null;
    }

    /**
     * Same replacement rule as setStTrackFilter: destroy the old filter on a non-null swap, only
     * forget it on null.
     */
    public void setMakeupFilter(GPUImageMakeupFilter filter) {
        if (filter != null) {
            if (!makeupFilterNull()) {
                mGPUImageMakeupFilter.get().destroy();
            }
            mGPUImageMakeupFilter = new WeakReference<>(filter);
        } else {
            mGPUImageMakeupFilter = null;
        }
    }

    private boolean faceStickersNull() {
        return mFaceStickersManager == null || mFaceStickersManager.get() == null;
    }

    /**
     * Here the rule is reversed: clearing with null first tells the current manager to drop its
     * key points and stickers, while a new non-null manager replaces the old one without touching
     * it.
     */
    public void setFaceStickersManager(FaceStickersManager manager) {
        if (manager != null) {
            mFaceStickersManager = new WeakReference<>(manager);
        } else {
            if (!faceStickersNull()) {
                mFaceStickersManager.get().setKeyPoints(null, 0, 0);
                mFaceStickersManager.get().updateFaceStickers(null);
            }
            mFaceStickersManager = null;
        }
    }

    /**
     * A second call does nothing because the handle is nulled after destroyInstance.
     */
    public void destory() {
        if (mSTMobileHumanActionNative != null) {
            mSTMobileHumanActionNative.destroyInstance();
            mSTMobileHumanActionNative = null;
        }
    }

    @Override
    public void onData(ReadPixelsManager pixelsManager, ByteBuffer rgba, ByteBuffer yuv, long pts, int textureWidth, int textureHeight, int videoWidth, int videoHeight) {
        // Skips the native call when the handle is released or when no consumer is set or still
        // alive.
        if (mSTMobileHumanActionNative == null || (stTrackFilterNull() && makeupFilterNull() && faceStickersNull())) {
            return;
        }

        long startTime = System.currentTimeMillis();
        // Detection reads the YUV buffer's backing array at texture size, so the buffer must be
        // array-backed, since ByteBuffer.array throws otherwise.
        STHumanAction humanAction = mSTMobileHumanActionNative.humanActionDetect(yuv.array(),
                1, mHumanActionDetectConfig, ORIENTATION, textureWidth, textureHeight);
        Log.i(TAG, String.format(Locale.US, "human action detect cost time: %d", System.currentTimeMillis() - startTime));

        if (humanAction == null) {
            return;
        }

        // Only the first detected face is used; with no face the defaults below pass through: null
        // key points, interocular 1 and angle 0.
        STMobile106[] faceActions = humanAction.getMobileFaces();
        float[] keyPoints = null;
        STPoint[] pt106 = null;
        float interocular = 1f;
        float headUpAngle = 0.0f;
        if (!FP.empty(faceActions)) {
            STMobile106 face = faceActions[0];
            pt106 = face.getPointsArray();
            PointF[] pt = point106to68(pt106);
            keyPoints = new float[KEY_POINTS_SIZE * 3];
            for (int i = 0; i < KEY_POINTS_SIZE; i++) {
                // Coordinates are normalized to 0..1 with y flipped; for example on a 640x480
                // texture the point (320, 120) becomes (0.5, 0.75).
                keyPoints[i * 3] = pt[i].x / textureWidth;
                keyPoints[i * 3 + 1] = 1.0f - pt[i].y / textureHeight;
                keyPoints[i * 3 + 2] = 0.5f;
            }

            interocular = face.getEyeDist();
            headUpAngle = face.getRoll();
        }

        if (!stTrackFilterNull()) {
            // Gets null when no face was found, so the filter receives an explicit empty state
            // rather than stale points.
            mGPUImageStTrackFilter.get().setFaceKeyPoints(keyPoints);
        }
        if (!makeupFilterNull()) {
            PointF[] newPt106 = null;
            // Converts texture pixels to video pixels; with a 640-wide texture and a 1280-wide
            // video, x = 100 becomes 200.
            if (pt106 != null) {
                newPt106 = new PointF[pt106.length];
                for (int i = 0; i < newPt106.length; i++) {
                    newPt106[i] = new PointF();
                    newPt106[i].x = pt106[i].getX() * videoWidth / textureWidth;
                    newPt106[i].y = pt106[i].getY() * videoHeight / textureHeight;
                }
            }
            mGPUImageMakeupFilter.get().setFaceKeyPoints(0, newPt106, videoWidth, videoHeight);
        }

        if (!faceStickersNull()) {
            // Eye distance gets the same texture-to-video width scaling, and roll is mirrored to
            // 360 minus it, so a roll of 10 becomes 350 and no face gives 360.
            mFaceStickersManager.get().setInterocular(interocular * videoWidth / textureWidth);
            mFaceStickersManager.get().setHeadUpAngle(360.0f - headUpAngle);
            mFaceStickersManager.get().setKeyPoints(keyPoints, videoWidth, videoHeight);
        }
    }

    // Picks the 68-point landmark subset out of a 106-point face layout.
    public static PointF[] point106to68(STPoint[] fPoints) {
        PointF[] pt = null;
        if (null == fPoints) {
            return null;
        } else {
            // The result always has 68 entries, pre-filled with zeros before the selected points
            // overwrite them in order.
            pt = new PointF[68];
            for (int j = 0; j < 68; j++)
                pt[j] = new PointF(0.0f, 0.0f);
            int count = 0;
            // The ranges are disjoint, so each i adds at most one point: 17 + 5 + 5 + 4 + 5 + 6 +
            // 6 + 20 = 68, which fills pt exactly; the input needs at least 104 entries.
            for (int i = 0; i < 106; i++) {
                if (i >= 0 && i < 17) {
                    // The first 17 outputs come from every second input point, indices 0, 2, ...
                    // 32.
                    pt[count].x = fPoints[i * 2].getX();
                    pt[count].y = fPoints[i * 2].getY();
                    count++;
                }

                if (i >= 33 && i <= 37) {
                    pt[count].x = fPoints[i].getX();
                    pt[count].y = fPoints[i].getY();
                    count++;
                }

                if (i >= 38 && i <= 42) {
                    pt[count].x = fPoints[i].getX();
                    pt[count].y = fPoints[i].getY();
                    count++;
                }

                if (i >= 43 && i <= 46) {
                    pt[count].x = fPoints[i].getX();
                    pt[count].y = fPoints[i].getY();
                    count++;
                }

                if (i >= 47 && i <= 51) {
                    pt[count].x = fPoints[i].getX();
                    pt[count].y = fPoints[i].getY();
                    count++;
                }

                if (i >= 52 && i <= 57) {
                    pt[count].x = fPoints[i].getX();
                    pt[count].y = fPoints[i].getY();
                    count++;
                }

                if (i >= 58 && i <= 63) {
                    pt[count].x = fPoints[i].getX();
                    pt[count].y = fPoints[i].getY();
                    count++;
                }

                // Inputs 84 to 103 fill the last 20 outputs; 64 to 83, 104 and 105 and the odd
                // indices below 33 are never read.
                if (i >= 84 && i <= 103) {
                    pt[count].x = fPoints[i].getX();
                    pt[count].y = fPoints[i].getY();
                    count++;
                }
            }
        }
        return pt;
    }

    // Picks the 68-point landmark subset out of a 106-point face layout.
    public static PointF[] point106to68(PointF[] fPoints) {
        // Same index mapping as the STPoint version; values are copied into new PointF objects, so
        // the caller's points are not shared with the result.
        PointF[] pt = null;
        if (null == fPoints) {
            return null;
        } else {
            pt = new PointF[68];
            for (int j = 0; j < 68; j++)
                pt[j] = new PointF(0.0f, 0.0f);
            int count = 0;
            for (int i = 0; i < 106; i++) {
                if (i >= 0 && i < 17) {
                    pt[count].x = fPoints[i * 2].x;
                    pt[count].y = fPoints[i * 2].y;
                    count++;
                }

                if (i >= 33 && i <= 37) {
                    pt[count].x = fPoints[i].x;
                    pt[count].y = fPoints[i].y;
                    count++;
                }

                if (i >= 38 && i <= 42) {
                    pt[count].x = fPoints[i].x;
                    pt[count].y = fPoints[i].y;
                    count++;
                }

                if (i >= 43 && i <= 46) {
                    pt[count].x = fPoints[i].x;
                    pt[count].y = fPoints[i].y;
                    count++;
                }

                if (i >= 47 && i <= 51) {
                    pt[count].x = fPoints[i].x;
                    pt[count].y = fPoints[i].y;
                    count++;
                }

                if (i >= 52 && i <= 57) {
                    pt[count].x = fPoints[i].x;
                    pt[count].y = fPoints[i].y;
                    count++;
                }

                if (i >= 58 && i <= 63) {
                    pt[count].x = fPoints[i].x;
                    pt[count].y = fPoints[i].y;
                    count++;
                }

                if (i >= 84 && i <= 103) {
                    pt[count].x = fPoints[i].x;
                    pt[count].y = fPoints[i].y;
                    count++;
                }
            }
        }
        return pt;
    }

}
