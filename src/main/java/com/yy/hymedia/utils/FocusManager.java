/*
 * Turns a screen tap into camera focus and metering areas and applies them through the
 * android.hardware.Camera API. handleFocus reads the display size and builds two square areas with
 * calculateTapArea. It sets metering when the camera supports it. When macro focus is supported,
 * it also switches to macro, runs one autofocus cycle, and then posts mResetRunnable on the
 * caller's Handler to restore the earlier focus mode five seconds later. Context and camera are
 * held weakly, and handleFocus returns without doing anything once either is cleared.
 */
package com.yy.hymedia.utils;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;

import com.yy.hymedia.camera.CameraStaff;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FocusManager {
    private static final String TAG = FocusManager.class.getSimpleName();
    /**
     * Only read for display metrics in handleFocus; held weakly so this object does not keep the
     * Context alive.
     */
    private WeakReference<Context> mContex = null;
    private WeakReference<Camera> mCamera = null;

    /**
     * One instance serves every tap, so Handler.removeCallbacks on it cancels any restore still
     * pending from an earlier tap.
     */
    private ResetRunnable mResetRunnable = new ResetRunnable();

    /**
     * Restores the focus mode captured before a macro tap; it runs five seconds after the
     * autofocus result arrives.
     */
    private class ResetRunnable implements Runnable {
        private String mCurrMode = "";

        void setCurrMode(String currMode) {
            this.mCurrMode = currMode;
        }

        @Override
        public void run() {
            if (mCamera.get() != null) {
                //auto-reset focus after time
                Camera.Parameters param = mCamera.get().getParameters();
                List<String> supportedFocusModes = param.getSupportedFocusModes();
                // The saved mode is applied only when the camera lists it as supported; otherwise
                // the parameters are left untouched.
                if (supportedFocusModes.contains(mCurrMode)) {
                    param.setFocusMode(mCurrMode);
                    mCamera.get().setParameters(param);
                }
            }
        }
    }


    public FocusManager(Context context, Camera camera) {
        mContex = new WeakReference<>(context);
        setCamera(camera);
    }

    /**
     * Replaces the weak reference; the reset runnable reads this field when it runs, so a pending
     * restore acts on whichever camera is set by then.
     */
    public void setCamera(Camera camera) {
        mCamera = new WeakReference<>(camera);
    }

    /**
     * Side length of the focus square in the -1000..1000 area space at coefficient 1; the metering
     * coefficient 1.5 makes it 450.
     */
    private static final float FOCUS_AREA_FACTOR = 300f;
    private static final float METERING_AREA_FACTOR = 1.5f;
    /**
     * Weight given to the single area in each list; Camera.Area weights range from 1 to 1000.
     */
    private static final int FOCUS_AREA_MAX_WEIGHT = 500;
    private static final int FOCUS_AREA_MIN_BOUNDARY = -1000;
    private static final int FOCUS_AREA_MAX_BOUNDARY = 1000;

    /**
     * The tap's y sets the area's x and the mirrored tap x sets the area's y, each scaled linearly
     * onto -1000..1000. Example: on a 1080x1920 surface, the tap (540, 960) gives center (0, 0),
     * and with coefficient 1 the half size is 150, so the rect is (-150, -150, 150, 150). A tap at
     * y = 0 gives centerX -1000, and the left edge -1150 clamps to -1000, so areas near an edge
     * shrink rather than shift.
     */
    private Rect calculateTapArea(float x, float y, float coefficient, int surfaceViewWidth, int surfaceViewHeight, int videoWidth, int videoHeight) {
        int areaSize = Float.valueOf(FOCUS_AREA_FACTOR * coefficient).intValue();

        //transform from surface view coordinate to the rotated camera area space [-1000, 1000]
        int centerX = (int) (y / surfaceViewHeight * 2000 - 1000);
        int centerY = (int) ((surfaceViewWidth - x) / surfaceViewWidth * 2000 - 1000);
        int halfAreaSize = areaSize / 2;

        return new Rect(clamp(centerX - halfAreaSize, FOCUS_AREA_MIN_BOUNDARY, FOCUS_AREA_MAX_BOUNDARY), clamp(centerY - halfAreaSize, FOCUS_AREA_MIN_BOUNDARY, FOCUS_AREA_MAX_BOUNDARY),
                clamp(centerX + halfAreaSize, FOCUS_AREA_MIN_BOUNDARY, FOCUS_AREA_MAX_BOUNDARY), clamp(centerY + halfAreaSize, FOCUS_AREA_MIN_BOUNDARY, FOCUS_AREA_MAX_BOUNDARY));
    }

    /**
     * Pins x to the inclusive range, e.g. 1150 becomes 1000 and -1150 becomes -1000.
     */
    private int clamp(int x, int min, int max) {
        if (x > max) {
            return max;
        }
        return x < min ? min : x;
    }

    /**
     * Cancels a pending focus-mode restore; it must get the same Handler passed to handleFocus or
     * nothing is removed.
     */
    public void removeResetMode(Handler mainHandler) {
        mainHandler.removeCallbacks(mResetRunnable);
    }

    public void handleFocus(float x, float y, final Handler mainHandler, int videoWidth, int videoHeight, final CameraStaff.FocusCallback callback) {
        if (mCamera.get() == null || mContex.get() == null) {
            return;
        }
        // Tap coordinates are scaled against the display's pixel size, so x and y are taken as
        // display pixels.
        DisplayMetrics metrics = mContex.get().getResources().getDisplayMetrics();
        int surfaceViewWidth = metrics.widthPixels;
        int surfaceViewHeight = metrics.heightPixels;
        Rect focusRect = calculateTapArea(x, y, 1f, surfaceViewWidth, surfaceViewHeight, videoWidth, videoHeight);
        Rect meteringRect = calculateTapArea(x, y, METERING_AREA_FACTOR,
                surfaceViewWidth, surfaceViewHeight, videoWidth, videoHeight);
        // Set only when metering areas are applied; the non-macro branch uses it to decide whether
        // anything changed.
        boolean isAutoFocus = false;
        Camera.Parameters params = mCamera.get().getParameters();
        if (params.getMaxNumMeteringAreas() > 0) {
            isAutoFocus = true;
            List<Camera.Area> meteringAreas = new ArrayList<>();
            meteringAreas.add(new Camera.Area(meteringRect, FOCUS_AREA_MAX_WEIGHT));
            params.setMeteringAreas(meteringAreas);
        } else {
            Log.i(TAG, "metering areas not supported");
        }

        // Focus areas and the mode switch happen only when macro is listed as supported.
        List<String> supportedFocusModes = params.getSupportedFocusModes();
        if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_MACRO)) {
            // Stops any autofocus cycle already running before the parameters change and a new
            // cycle starts.
            mCamera.get().cancelAutoFocus();
            if (params.getMaxNumFocusAreas() > 0) {
                List<Camera.Area> focusAreas = new ArrayList<>();
                focusAreas.add(new Camera.Area(focusRect, FOCUS_AREA_MAX_WEIGHT));
                params.setFocusAreas(focusAreas);
            } else {
                Log.i(TAG, "focus areas not supported");
            }
            // Drops a restore from a previous tap so it cannot switch the mode away from macro
            // during this cycle.
            removeResetMode(mainHandler);
            // Must be read before the next line overwrites the mode with macro.
            // Keeps the mode saved by an earlier tap while macro is still applied from it.
            if (!Camera.Parameters.FOCUS_MODE_MACRO.equals(params.getFocusMode())) {
                mResetRunnable.setCurrMode(params.getFocusMode());
            }
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_MACRO);
            mCamera.get().setParameters(params);
            if (callback != null) {
                callback.onFocusStart(x, y);
            }
            // One-shot autofocus; onFocusStart has already fired, and onFocusResult follows with
            // the camera's success flag.
            mCamera.get().autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    // Ends the cycle and reports the result before posting the shared restore
                    // runnable; a new tap within the delay removes it again through
                    // removeResetMode.
                    camera.cancelAutoFocus();
                    if (callback != null) {
                        callback.onFocusResult(success);
                    }
                    //auto-reset focus after time
                    mainHandler.postDelayed(mResetRunnable, 5 * 1000); // default reset in 5s
                }
            });
        } else {
            // With no macro support and no metering, no parameters changed, so neither callback
            // fires.
            if (!isAutoFocus) {
                return;
            }
            mCamera.get().setParameters(params);
            if (callback != null) {
                callback.onFocusStart(x, y);
            }
            // No autofocus cycle runs on this path; success is reported after a fixed 1000 ms on
            // mainHandler.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onFocusResult(true);
                    }
                }
            }, 1000);
        }
    }
}
