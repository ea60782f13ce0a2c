/*
 * Base face detector that adds diagnostics and face-specific settings to the shared detection
 * pipeline of AbsQuateBex. detectImpl records whether the frame's format, orientation or size
 * differs from the previous frame, then hands the frame on. logCost passes each result to
 * reportData. reportData keeps rolling once-per-second histories of face counts and lost types. It
 * sends a log line and a monitor report when the input changed or REPORT_INTERVAL has passed. The
 * other overrides drive the shared mDetectTools: the extra-face option, the face limit, the
 * 106-point model preset, and teardown in release.
 */
package com.dallevex.mint.quatebex.api.facedetect;

import static com.dallevex.ai.adapt.utils.HYDetectParamType.HY_DETECT_PARAM_FACELIMIT;
import static com.dallevex.ai.adapt.utils.HYPresetParamType.HY_PRESET_PARAM_FACE106_MODEL;

import android.os.SystemClock;

import com.dallevex.ai.adapt.DetectInfo.HYDetectInfo;
import com.dallevex.ai.adapt.DetectInfo.HYFaceInfo;
import com.dallevex.ai.adapt.DetectInfo.HYPoint2f;
import com.dallevex.ai.adapt.utils.HYDetectCommonNative.DataFormatType;
import com.dallevex.ai.adapt.utils.HYDetectCommonNative.DetectFunction;
import com.dallevex.ai.adapt.utils.HYDetectCommonNative.HYResultCode;
import com.dallevex.ai.adapt.utils.HYDetectCommonNative.SDKType;
import com.dallevex.mint.quatebex.api.AbsQuateBex;
import com.dallevex.mint.quatebex.api.DetectInputInfo;

import log.MintLogFacade;
import app.monitor.MonitorTrackerHub;

public abstract class AbsFaceDetect extends AbsQuateBex {

    /**
     * Uptime of the last sample taken into mFaceRecord and mFaceLostType, so sampling happens at
     * most once per second however often results arrive.
     */
    private long mLastFaceRecordTime;
    /**
     * Rolling string of face counts, appended once per sample and trimmed from the front to at
     * most 19 characters; a count of 10 or more adds two characters.
     */
    private String mFaceRecord = "";
    /**
     * Same rolling history for the lost type, where -1 (no result) adds two characters per sample.
     */
    private String mFaceLostType = "";
    private String mFaceModelType = "";
    /**
     * True on the very first frame, and whenever a frame's format, orientation, width or height
     * differs from the frame before; it forces an immediate report.
     */
    private boolean mInputChange;
    private DetectInputInfo mLastInputInfo;

    /**
     * Appended to every report as key=; only key 0 also adds the lost-type and model-type fields.
     */
    private int mReportKey = 0;

    /**
     * Minimum gap in milliseconds between reports while the input stays the same; it is public and
     * non-final, so it can be changed at run time.
     */
    public static long REPORT_INTERVAL = 20 * 1000;

    /**
     * Uptime of the last sent report; it starts at 0, so the first result is reported once uptime
     * exceeds REPORT_INTERVAL.
     */
    private long mLastReportTime;


    /**
     * Compares with the stored input and then overwrites it, so each call judges change against
     * the frame just before it.
     */
    private void checkInputIfSame(DataFormatType formatType, int orientation, int width, int height) {
        if (mLastInputInfo == null) {
            mInputChange = true;
            mLastInputInfo = new DetectInputInfo();
        } else {
            if (mLastInputInfo.formatType != formatType ||
                    mLastInputInfo.orientation != orientation ||
                    mLastInputInfo.width != width ||
                    mLastInputInfo.height != height) {
                mInputChange = true;
            } else {
                mInputChange = false;
            }
        }
        mLastInputInfo.formatType = formatType;
        mLastInputInfo.orientation = orientation;
        mLastInputInfo.width = width;
        mLastInputInfo.height = height;
    }

    /**
     * Updates mInputChange before delegating, so the flag describes the frame being detected when
     * its result is reported.
     */
    @Override
    public void detectImpl(int detectMode, HYFaceInfo[] faceInfos, byte[] data, DataFormatType type, int orientation, int width, int stride, int height) {
        checkInputIfSame(type, orientation, width, height);
        super.detectImpl(detectMode, faceInfos, data, type, orientation, width, stride, height);
    }

    public void setReportKey(int key) {
        mReportKey = key;
    }

    private void reportData(HYDetectInfo info) {
        // A null result counts as zero faces with lost type and model type -1, so the histories
        // still advance.
        HYFaceInfo[] facesInfo = null;
        int faceLostType = -1;
        int faceModelType = -1;
        if (info != null) {
            facesInfo = info.hFaces;
            faceLostType = info.hFaceLostType;
            faceModelType = info.hFace106ModelType;
        }
        int faceNum = 0;
        if (facesInfo != null) {
            faceNum = facesInfo.length;
        }

        // Samples at most once per second; for example, a 19-character record plus one more digit
        // reaches 20 characters, and the first character is dropped.
        if (SystemClock.uptimeMillis() - mLastFaceRecordTime > 1000) {
            mLastFaceRecordTime = SystemClock.uptimeMillis();
            mFaceRecord += faceNum;
            if (mFaceRecord.length() >= 20) mFaceRecord = mFaceRecord.substring(1);
            mFaceLostType += faceLostType;
            if (mFaceLostType.length() >= 20) mFaceLostType = mFaceLostType.substring(1);
            // The model type is replaced rather than accumulated, so only the latest sampled value
            // is reported.
            mFaceModelType = "" + faceModelType;
        }
        boolean needReport = false;
        // Reports at once on an input change, otherwise only after REPORT_INTERVAL;
        // mLastReportTime is reset only when a report is actually sent.
        if (mInputChange || SystemClock.uptimeMillis() - mLastReportTime > REPORT_INTERVAL) {
            needReport = true;
        } else {
            needReport = false;
        }
        // mLastInputInfo stays null until detectImpl has run once, so no report is built before
        // the first frame.
        if (needReport && mLastInputInfo != null) {
            String log = "faceRecord=" + mFaceRecord + ";faceCount=" + faceNum + ";w=" + mLastInputInfo.width + ";h=" + mLastInputInfo.height +
                    ";format=" + mLastInputInfo.formatType + ";orientation=" + mLastInputInfo.orientation + ";key=" + mReportKey;

            if (mReportKey == 0) {
                log += ";faceLostType=" + mFaceLostType + ";faceModelType=" + mFaceModelType;
            }

            // Only the first face's landmarks are logged; selected indices are truncated to int
            // and need the 106-point array to reach index 90 and the extra array to reach index
            // 126.
            if (facesInfo != null && facesInfo.length > 0) {
                HYFaceInfo faceInfo = facesInfo[0];
                HYPoint2f[] point106 = faceInfo.hFace106Array.hFacePoints;
                HYPoint2f[] point134 = faceInfo.hFaceExtraFacePoints;
                if (point106 != null) {
                    log += ";face106=0[" + (int) (point106[0].x) + "," + (int) (point106[0].y) + "]," +
                            "16[" + (int) (point106[16].x) + "," + (int) (point106[16].y) + "]," +
                            "32[" + (int) (point106[32].x) + "," + (int) (point106[32].y) + "]," +
                            "33[" + (int) (point106[33].x) + "," + (int) (point106[33].y) + "]," +
                            "37[" + (int) (point106[37].x) + "," + (int) (point106[37].y) + "]," +
                            "38[" + (int) (point106[38].x) + "," + (int) (point106[38].y) + "]," +
                            "42[" + (int) (point106[42].x) + "," + (int) (point106[42].y) + "]," +
                            "52[" + (int) (point106[52].x) + "," + (int) (point106[52].y) + "]," +
                            "55[" + (int) (point106[55].x) + "," + (int) (point106[55].y) + "]," +
                            "58[" + (int) (point106[58].x) + "," + (int) (point106[58].y) + "]," +
                            "61[" + (int) (point106[61].x) + "," + (int) (point106[61].y) + "]," +
                            "46[" + (int) (point106[46].x) + "," + (int) (point106[46].y) + "]," +
                            "84[" + (int) (point106[84].x) + "," + (int) (point106[84].y) + "]," +
                            "90[" + (int) (point106[90].x) + "," + (int) (point106[90].y) + "]";
                }
                if (point134 != null) {
                    log += ";face134=44[" + (int) (point134[44].x) + "," + (int) (point134[44].y) + "]," +
                            "50[" + (int) (point134[50].x) + "," + (int) (point134[50].y) + "]," +
                            "63[" + (int) (point134[63].x) + "," + (int) (point134[63].y) + "]," +
                            "67[" + (int) (point134[67].x) + "," + (int) (point134[67].y) + "]," +
                            "11[" + (int) (point134[11].x) + "," + (int) (point134[11].y) + "]," +
                            "10[" + (int) (point134[10].x) + "," + (int) (point134[10].y) + "]," +
                            "32[" + (int) (point134[32].x) + "," + (int) (point134[32].y) + "]," +
                            "33[" + (int) (point134[33].x) + "," + (int) (point134[33].y) + "]," +
                            "70[" + (int) (point134[70].x) + "," + (int) (point134[70].y) + "]," +
                            "78[" + (int) (point134[78].x) + "," + (int) (point134[78].y) + "]," +
                            "86[" + (int) (point134[86].x) + "," + (int) (point134[86].y) + "]," +
                            "126[" + (int) (point134[126].x) + "," + (int) (point134[126].y) + "]";
                }
            }
            mLastReportTime = SystemClock.uptimeMillis();
            MintLogFacade.info(getTag(), "ai face report:" + log);
            // Passes mInputChange along, so a report triggered by an input change is marked as
            // such.
            MonitorTrackerHub.getInstance().reportResult(faceNum, log, mInputChange);
        }
    }


    /**
     * Cost logging, and the face report with it, is requested only for results that carry a face
     * array, even an empty one.
     */
    @Override
    public boolean needLogCost(HYDetectInfo detectInfo) {
        return detectInfo != null && detectInfo.hFaces != null;
    }

    /**
     * Runs the base cost logging first, then folds the same result into the face report.
     */
    @Override
    public void logCost(HYDetectInfo detectInfo, long cuostTime) {
        super.logCost(detectInfo, cuostTime);
        reportData(detectInfo);
    }

    @Override
    public boolean needCalculateCostTime() {
        return true;
    }

    @Override
    public DetectFunction getDetectFunction() {
        return DetectFunction.FACE_106_DETECT;
    }

    @Override
    public int getAIMode() {
        return 1;
    }

    /**
     * Acts only when detection tools exist and the value actually changes; a call made before the
     * tools exist leaves mEnableExtraFace untouched, so the request is not remembered.
     */
    @Override
    public void setEnableExtraFace(boolean enabled) {
        if (mDetectTools != null && enabled != mEnableExtraFace) {
            mEnableExtraFace = enabled;
            if (mEnableExtraFace) {
                HYResultCode ret = mDetectTools.addDetectOption(DetectFunction.FACE_EXTRA_DETECT, getDetectSdkType());
                MintLogFacade.info(getTag(), "AI detect start, extraFaceRet=" + ret);
            } else {
                HYResultCode ret = mDetectTools.removeDetectOption(DetectFunction.FACE_EXTRA_DETECT);
                MintLogFacade.info(getTag(), "AI detect stop, extraFaceRet=" + ret);
            }
        }
    }

    /**
     * The limit goes straight to the detector and is not stored, so a call while mDetectTools is
     * null has no effect.
     */
    @Override
    public void setMaxFaceCount(int maxFaceCount) {
        if (mDetectTools != null) {
            mDetectTools.setDetectParam(HY_DETECT_PARAM_FACELIMIT, maxFaceCount);
        }
    }

    /**
     * Applies the 106-point model preset only while the detect function is still FACE_106_DETECT
     * and the SDK type is HYAI_DETECTOR.
     */
    @Override
    public void setPresetParam() {
        if (getDetectFunction() == DetectFunction.FACE_106_DETECT && getDetectSdkType() == SDKType.HYAI_DETECTOR) {
            if (mDetectTools != null) {
                MintLogFacade.info(getTag(), "ai face SetFace106Model:" + getFace106Model());
                mDetectTools.setPresetParam(HY_PRESET_PARAM_FACE106_MODEL, getFace106Model());
            }
        }
    }

    /**
     * Removes both the main and the extra-face options before destroying the tools, then clears
     * mDetectTools and resets mHasStart and mEnableExtraFace so a later start begins from scratch;
     * a second call does nothing.
     */
    @Override
    public void release() {
        if (mDetectTools != null) {
            HYResultCode ret = mDetectTools.removeDetectOption(getDetectFunction());
            HYResultCode retExtraFace = mDetectTools.removeDetectOption(DetectFunction.FACE_EXTRA_DETECT);
            mDetectTools.destroyDetectTools();
            if (mExtraFunction != null) {
                mExtraFunction.clear();
                mExtraFunction = null;
            }
            mDetectTools = null;
            mHasStart = false;
            mEnableExtraFace = false;
            MintLogFacade.info(getTag(), "AI detect release, ret=" + ret + ",retExtraFace=" + retExtraFace);
        }
    }
}
