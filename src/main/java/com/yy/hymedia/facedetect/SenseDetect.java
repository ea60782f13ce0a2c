/*
 * Wraps a native human-action detector. start checks the license and loads a face model from the
 * app's assets, detect runs one synchronous detection and hands the faces to the listener on the
 * calling thread, and stop destroys the native instance.
 */
package com.yy.hymedia.facedetect;

import android.content.Context;
import android.util.Log;

import com.duowan.auk.util.L;
import com.sensetime.stmobile.STMobileHumanActionNative;
import com.sensetime.stmobile.model.STHumanAction;
import com.sensetime.stmobile.model.STMobile106;
import com.yy.hymedia.sttrack106.STLicenseUtils;

import java.util.Locale;

public class SenseDetect {
    private static final String TAG = "SenseDetect";

    private final int CREATE_CONFIG = 131152;
    private final long DETECT_CONFIG = 1L;

    private Listener mListener;
    private STMobileHumanActionNative mSTMobileHumanActionNative = new STMobileHumanActionNative();

    public interface Listener {
        void onResult(STMobile106[] faces);
    }

    public void start(Context context) {
        // Without a valid license no model is loaded, and start only logs.
        if (!STLicenseUtils.checkLicense(context)) {
            L.error(TAG, "You should be authorized first!");
            return;
        }
        // 创建HumanAction 实例
        int result = mSTMobileHumanActionNative.createInstanceFromAssetFile("M_SenseME_Face_Video_5.0.0.model", CREATE_CONFIG, context.getAssets());
        // The create result is only logged; a failure is not reported to the caller.
        L.info(TAG, "create human action handle result: %d", result);
    }

    /**
     * The native field is set to null, so the instance can't be used again after stop; a new
     * SenseDetect is needed.
     */
    public void stop() {
        if (mSTMobileHumanActionNative != null) {
            mSTMobileHumanActionNative.destroyInstance();
            mSTMobileHumanActionNative = null;
        }
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void detect(byte[] data, int format, int imgOrientation, int width, int height) {
        long start = System.currentTimeMillis();
        STHumanAction humanAction = mSTMobileHumanActionNative.humanActionDetect(data,
                format,
                DETECT_CONFIG,
                imgOrientation, width, height);
        Log.i(TAG, String.format(Locale.US, "human action detect cost time: %d", (System.currentTimeMillis() - start)));
        // A null detection result produces no callback. Otherwise the faces array is passed on as
        // returned, with no check for empty.
        if (humanAction != null) {
            STMobile106[] faces = humanAction.getMobileFaces();
            if (mListener != null) {
                mListener.onResult(faces);
            }
        }
    }

}
