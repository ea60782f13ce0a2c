/*
 * Extracts 3D hand skeletons with a native hand attribute extractor and converts them into the
 * shared detection result types. The extractor is created and loaded only by
 * addSubModelFromAssets, which chooses video or image mode from mDetectMode at that moment, and
 * setDetectParam tunes it afterwards. Each detect call replaces the cached HandAttr array.
 * buildDetectResult turns that cache into HYHand3DInfo objects and copies each optional part only
 * when the native side filled it in. destroy releases the native extractor.
 */
package com.dallevex.ai.adapt.HuyaAI.hand3d;

import android.content.Context;
import android.content.res.AssetManager;

import com.dallevex.ai.adapt.DetectInfo.HYDetectInfo;
import com.dallevex.ai.adapt.DetectInfo.HYHand3DInfo;
import com.dallevex.ai.adapt.DetectInfo.HYPoint2f;
import com.dallevex.ai.adapt.DetectInfo.HYPoint3f;
import com.dallevex.ai.adapt.DetectInfo.HYRect;
import com.dallevex.ai.adapt.DetectInfo.HYRect3D;
import com.dallevex.ai.adapt.HuyaAI.hyai_api.hand3D.IHYHand3D;
import com.dallevex.ai.adapt.utils.HYDetectCommonNative;
import com.dallevex.ai.adapt.utils.HYDetectParamType;
import com.dallevex.ai.adapt.utils.HYPresetParamType;
import com.dallevex.ai.sofahand.HandAttr;
import com.dallevex.ai.sofahand.HandAttrExtractorNative;
import com.dallevex.ai.sofahand.SFPoint3F;

import org.json.JSONObject;

public class HYHand3DDetector extends IHYHand3D {
    /**
     * Native extractor; null until addSubModelFromAssets runs and again after destroy, and each
     * use checks it for null first.
     */
    private HandAttrExtractorNative mHand3DPoseNative;
    /**
     * Hands from the latest detect call, or null when detection was skipped.
     */
    private HandAttr[] mHand3DSkeletonInfo;

    @Override
    public void init(Context context) {
        mContext = context;
        mHand3DPoseNative = null;

        mHand3DSkeletonInfo = null;
    }

    @Override
    public void updateDetectConfig() {

    }

    /**
     * Always returns false without loading anything, so this detector is loaded only through
     * addSubModelFromAssets.
     */
    @Override
    public boolean addSubModelConfig(HYDetectCommonNative.DetectFunction function, String modelRootPath, JSONObject presetModelConfigObject, boolean useAssetsModel) {
        boolean initDetectRst = false;

        return initDetectRst;
    }

    /**
     * Creates the extractor if needed and loads the model from APK assets, passing 1 when the
     * detect mode is video and 0 otherwise. mDetectMode is read only here, so it must be set
     * before this call to take effect.
     */
    @Override
    public boolean addSubModelFromAssets(HYDetectCommonNative.DetectFunction function, String strAssetModelPath) {
        boolean initDetectRst = false;

        AssetManager assetManager = mContext.getAssets();
        if (mHand3DPoseNative == null) {
            mHand3DPoseNative = new HandAttrExtractorNative();
        }

        if (mHand3DPoseNative != null) {
            initDetectRst = mHand3DPoseNative.initHandAttrExtractorAssets(strAssetModelPath,
                    mDetectMode == HYDetectCommonNative.HYDetectMode.HY_DETECT_MODE_VIDEO ? 1 : 0, assetManager);
        }

        return initDetectRst;
    }

    /**
     * Returns false and leaves the extractor loaded; only destroy releases it.
     */
    @Override
    public boolean removeSubModel(HYDetectCommonNative.DetectFunction deleteFunction) {
        return false;
    }

    @Override
    public void setPresetParam(HYPresetParamType presetParamType, float value) {

    }

    /**
     * Both parameters apply only while 3D hand detection is enabled and the extractor exists, and
     * only for values of at least 1. The float is truncated, so 2.7 sets 2, and 0.5 is ignored
     * rather than becoming 0.
     */
    @Override
    public void setDetectParam(HYDetectParamType detectParamType, float value) {
        switch (detectParamType) {
            case HY_DETECT_PARAM_3D_HAND_LIMIT:
                if (IsEnabled(HYDetectCommonNative.DetectFunction.HAND_3D_SKELETON_DETECT)) {
                    if (mHand3DPoseNative != null && value >= 1) {
                        mHand3DPoseNative.setMaxDetNum((int) value);
                    }
                }
                break;

            case HY_DETECT_PARAM_3D_HAND_INTERVAL:
                if (IsEnabled(HYDetectCommonNative.DetectFunction.HAND_3D_SKELETON_DETECT)) {
                    if (mHand3DPoseNative != null && value >= 1) {
                        mHand3DPoseNative.setDetInterval((int) value);
                    }
                }
                break;
        }
    }

    @Override
    public void detect(byte[] imgData, int width, int height, int imgType, HYDetectCommonNative.DataFormatType format) {
        // When the function is disabled or the extractor is missing, the cache is cleared, so no
        // hands from an earlier frame reach the next result.
        if (IsEnabled(HYDetectCommonNative.DetectFunction.HAND_3D_SKELETON_DETECT) && mHand3DPoseNative != null) {
                // Default input type code; formats missing from the switch, such as NV21, keep it.
                int imgDataType = 11;
                switch (format) {
                    case FORMAT_RGBA8888:
                        imgDataType = 0;
                        break;

                    case FORMAT_RGB888:
                        imgDataType = 1;
                        break;

                    case FORMAT_BGR888:
                        imgDataType = 2;
                        break;

                    case FORMAT_BGRA8888:
                        imgDataType = 4;
                        break;

                    case FORMAT_NV12:
                        imgDataType = 12;
                        break;

                    case FORMAT_YUV420P:
                        imgDataType = 13;
                        break;

                    case FORMAT_GRAY8:
                        imgDataType = 3;
                        break;
                }

                // The array returned by the native call becomes the cache as it is; a null return
                // makes buildDetectResult report no hands.
                mHand3DSkeletonInfo = mHand3DPoseNative.runHandAttrExtractor(imgData, width, height, imgDataType);
        } else {
            mHand3DSkeletonInfo = null;
        }
    }

    @Override
    public void detect(byte[] imgData, int width, int height, int imgType,  int inputTextureID, HYDetectCommonNative.DataFormatType format) {
        //nothing to impl
    }

    /**
     * Rebuilds hHands3D from the cache on each call. It is null when detection is disabled or
     * nothing is cached; otherwise there is one HYHand3DInfo per HandAttr, in the same order.
     */
    @Override
    public void buildDetectResult(HYDetectInfo toBuildHYDetectResult) {
        if (IsEnabled(HYDetectCommonNative.DetectFunction.HAND_3D_SKELETON_DETECT) && mHand3DSkeletonInfo != null) {
            int numHand = mHand3DSkeletonInfo.length;

            toBuildHYDetectResult.hHands3D = new HYHand3DInfo[numHand];

            // An empty array from the extractor is reported as null, not as a zero-length array,
            // so callers only need a null check.
            if (numHand > 0) {
                HYHand3DInfo toBuildResult;
                for (int i = 0; i < numHand; i++) {
                    toBuildResult = new HYHand3DInfo();

                    //fetch single hand info
                    toBuildResult.hID = mHand3DSkeletonInfo[i].id;
                    toBuildResult.hScore = mHand3DSkeletonInfo[i].id;
                    // The rect fields are passed in the order x, y, w, h.
                    toBuildResult.hRect = new HYRect(mHand3DSkeletonInfo[i].rect.x,
                            mHand3DSkeletonInfo[i].rect.y,
                            mHand3DSkeletonInfo[i].rect.w,
                            mHand3DSkeletonInfo[i].rect.h);

                    // Key points, confidences, 3D box, palm center and palm orientation are each
                    // optional; a null or empty source leaves the matching field unset on this
                    // hand.
                    if(mHand3DSkeletonInfo[i].pts_2d != null) {
                        int nKeyPt2D = mHand3DSkeletonInfo[i].pts_2d.length;
                        if (nKeyPt2D > 0) {
                            toBuildResult.hKeyPoints2D = new HYPoint2f[nKeyPt2D];
                            for (int j = 0; j < nKeyPt2D; j++) {
                                HYPoint2f keypt2d = new HYPoint2f();
                                keypt2d.x = mHand3DSkeletonInfo[i].pts_2d[j].x;
                                keypt2d.y = mHand3DSkeletonInfo[i].pts_2d[j].y;

                                toBuildResult.hKeyPoints2D[j] = keypt2d;
                            }
                        }
                    }

                    if(mHand3DSkeletonInfo[i].pts_conf != null) {
                        int nKeyPtConf = mHand3DSkeletonInfo[i].pts_conf.length;
                        if (nKeyPtConf > 0) {
                            toBuildResult.hKeyPointsConf = new float[nKeyPtConf];
                            for (int j = 0; j < nKeyPtConf; j++) {
                                toBuildResult.hKeyPointsConf[j] = mHand3DSkeletonInfo[i].pts_conf[j];
                            }
                        }
                    }

                    if(mHand3DSkeletonInfo[i].rect_3d!=null) {
                        toBuildResult.hRect3D = new HYRect3D();
                        toBuildResult.hRect3D.hX = mHand3DSkeletonInfo[i].rect_3d.x;
                        toBuildResult.hRect3D.hY = mHand3DSkeletonInfo[i].rect_3d.y;
                        toBuildResult.hRect3D.hZ = mHand3DSkeletonInfo[i].rect_3d.z;
                        toBuildResult.hRect3D.hH = mHand3DSkeletonInfo[i].rect_3d.h;
                        toBuildResult.hRect3D.hW = mHand3DSkeletonInfo[i].rect_3d.w;
                        toBuildResult.hRect3D.hD = mHand3DSkeletonInfo[i].rect_3d.d;
                    }

                    if(mHand3DSkeletonInfo[i].pts_3d != null) {
                        int nKeyPt3D = mHand3DSkeletonInfo[i].pts_3d.length;
                        if (nKeyPt3D > 0) {
                            toBuildResult.hKeyPoints3D = new HYPoint3f[nKeyPt3D];
                            for (int j = 0; j < nKeyPt3D; j++) {
                                // Each 3D point is copied into a new HYPoint3f, so the result
                                // holds its own point objects rather than the native ones.
                                SFPoint3F hand3DPt3F = mHand3DSkeletonInfo[i].pts_3d[j];
                                toBuildResult.hKeyPoints3D[j] = new HYPoint3f(hand3DPt3F.x, hand3DPt3F.y, hand3DPt3F.z);
                            }
                        }
                    }

                    if(mHand3DSkeletonInfo[i].palm_center!=null) {
                        SFPoint3F hand3DPt3F = mHand3DSkeletonInfo[i].palm_center;
                        toBuildResult.hPalmCenter = new HYPoint3f(hand3DPt3F.x, hand3DPt3F.y, hand3DPt3F.z);
                    }

                    if(mHand3DSkeletonInfo[i].palm_oritation!=null) {
                        SFPoint3F hand3DPt3F = mHand3DSkeletonInfo[i].palm_oritation;
                        toBuildResult.hPalmOritation = new HYPoint3f(hand3DPt3F.x, hand3DPt3F.y, hand3DPt3F.z);
                    }

                    toBuildHYDetectResult.hHands3D[i] = toBuildResult;
                }
            } else {
                toBuildHYDetectResult.hHands3D = null;
            }
        } else {
            toBuildHYDetectResult.hHands3D = null;
        }
    }

    @Override
    public void reset() {

    }

    /**
     * Releases the native model and clears the reference, so later detect calls clear the cache
     * instead of running; the hands already cached are kept until then.
     */
    @Override
    public void destroy() {
        if (mHand3DPoseNative != null) {
            mHand3DPoseNative.releaseHandAttrExtractor();
            mHand3DPoseNative = null;
        }
    }
}
