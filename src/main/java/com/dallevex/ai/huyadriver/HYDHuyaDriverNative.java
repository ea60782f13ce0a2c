/*
 * Wraps a set of JNI image, face and audio inference drivers behind one Java class, choosing the
 * native call by an integer driver type. The static block loads the shared libraries. The
 * initDriver and initDriverAsset methods set up a driver from file paths or from an AssetManager;
 * the Mul variants instead return a handle that later runDriver and uninitDriverEx calls take.
 * Each runDriver overload copies HYDImage fields into the native call, then unpacks a small side
 * array into the output image and a JSON-style status string. Most overloads fall back to the
 * single-image runDriver for types they don't handle. Segmentation calls share one static lock,
 * and a per-instance map holds frame types read at run time.
 */
package com.dallevex.ai.huyadriver;

import android.content.res.AssetManager;
import android.util.Log;

import com.dallevex.ai.misc.Utils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * AI Driver 功能
 *
 */
public class HYDHuyaDriverNative {

    static {
        // Only this load sits outside the try, so if it fails the UnsatisfiedLinkError escapes
        // class initialization and the class cannot be used. The loads below share one try, so the
        // first one that fails skips all that follow it. The class still loads, but native methods
        // backed by a skipped library throw UnsatisfiedLinkError when called.
        System.loadLibrary("MNN");
        try {
            System.loadLibrary("HYNN");
            System.loadLibrary("MNN_CL");
            System.loadLibrary("tensorflowlite");
            System.loadLibrary("tensorflowlite_gpu_delegate");
            System.loadLibrary("HuyaDriver");
        }catch(Throwable e){
            Log.e("HAT SDK", "load HAT so exception=%s", e);
        }

    }

    /**
     * Static, so it serializes the body, hair, hand, skin and face segmentation native calls
     * across every instance and thread, not just within one object.
     */
    private static Lock segmentLock = new ReentrantLock();

    /**
     * The finally block sets this after the first load attempt with backend type 2, even if the
     * load failed. Later body segmentation inits therefore never retry it, for this instance or
     * any other.
     */
    private static boolean npuLibrary = false;

    /**
     * Pushes one mock 768 by 1024 frame through the cartoon path of the five-argument runDriver
     * and reports whether it produced output. That overload returns null when the native side
     * gives no image, and a non-empty status string otherwise. So true here means the native
     * driver returned pixels. Type 10 is passed even after a type 11 init, because that overload
     * treats 10 and 11 the same.
     */
    private boolean warmUpCartoon() {

        /**
         * Warm up model with one frame input
         */
        CartoonFakeLmk.resize(768,1024);
        HYDImage input_image = new HYDImage();
        input_image.bData = Utils.mockYUV(768,1024, (byte)0);
        input_image.nWidth = 768;
        input_image.nHeight = 1024;
        input_image.nColor = 5; // mock YUV data
        input_image.nRotateType = 0;

        HYDImage superRes = new HYDImage();
        // Filled by the native cartoon call and then discarded; only the returned status string
        // decides success.
        float[] otherInfo = new float[8];
        String result = runDriver(10, input_image, CartoonFakeLmk.values, superRes, otherInfo);

        if (result != null && !result.isEmpty()) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Routes to the native init for a driver type using file-system paths, and returns false for
     * any type not listed. Segmentation types come in pairs (2/13 body, 7/15 face, 6/14 hair, 9/17
     * hand) that share one native init. That init receives nDriverType so it can tell the two
     * apart. Each branch reads only the HYDInitParam fields its native call needs.
     */
    public boolean initDriver(int nDriverType, HYDInitParam initParam) {
        if (nDriverType == 1) {
            return initHandGestureDriver(initParam.strModelPath, initParam.strTrackerPath, initParam.intInferenceType);
        } else if (nDriverType == 18) {
            return initSuperResolutionDriver(initParam.strModelPath);
        } else if (nDriverType == 19) {
            return initDisneyCartoonDriver(initParam.strModelPath, initParam.intBackendType);
        } else if (nDriverType == 20) {
            return initDisneyBareheadedDriver(initParam.strModelPath, initParam.intBackendType);
        } else if (nDriverType == 21) {
            return initDisneyBeautyDriver(initParam.strModelPath, initParam.intBackendType);
        } else if (nDriverType == 23) {
            return initEnhanceDriver(initParam.strModelPath, initParam.strLibraryPath, initParam.intBackendType, initParam.paramBuffer);
        } else if (nDriverType == 24) {
            return initFaceSwapDriver(initParam.strModelPath, initParam.strLibraryPath, initParam.intBackendType, initParam.paramBuffer);
        } else if (nDriverType == 0) {
            return initFacemapDriver(initParam.strModelPath);
        } else if (nDriverType == 2 ||
                nDriverType == 13) {
            // The NPU library is loaded lazily, only for body segmentation with backend type 2,
            // and at most once per process. The npuLibrary flag records the attempt.
            if (!npuLibrary) {
                if (initParam.intBackendType == 2) {
                    try {
                        // A load failure is logged and swallowed. The init below still runs,
                        // leaving the native side to handle the missing library.
                        System.loadLibrary("HYNN_NPU");
                    }catch(Throwable e){
                        Log.e("HAT SDK", "load HYNN_NPU so exception=%s", e);
                    }finally {
                        npuLibrary = true;
                    }
                }
            }
            return initBodySegmentDriver(initParam.strModelPath, initParam.strTrackerPath, initParam.strLibraryPath, nDriverType, initParam.intBackendType, initParam.intInferenceType);
        } else if (nDriverType == 7 ||
                nDriverType == 15) {
            return initFaceSegmentDriver(initParam.strModelPath, nDriverType);
        } else if (nDriverType == 6 ||
                nDriverType == 14) {
            return initHairSegmentDriver(initParam.strModelPath, nDriverType);
        } else if (nDriverType == 9 ||
                nDriverType == 17) {
            return initHandSegmentDriver(initParam.strModelPath, nDriverType);
        } else if (nDriverType == 22) {
            return initSkinSegmentDriver(initParam.strModelPath, nDriverType, initParam.intBackendType, initParam.intInferenceType);
        } else if (nDriverType == 10) {
            return initCartoonDriver(initParam.strModelPath);
        } else if (nDriverType == 11) {
            // Two-stage cartoon init is followed by a warm-up frame; a failure in either step
            // gives false. Type 10 from a file path skips the warm-up that initDriverAsset runs
            // for it.
            if (!initCartoonDriverFileTwoStage(initParam.strModelPath, initParam.strTrackerPath)) {
                return false;
            }
            return warmUpCartoon();
        } else if (nDriverType == 3) {
            return initFaceStyleDriver(initParam.strModelPath, initParam.intNumThread);
        } else if (nDriverType == 5) {
            return initFaceAnimationDriver(initParam.strModelPath, initParam.intModuleConfig);
        } else if (nDriverType == 4) {
            return initSpeech2FaceDriver(initParam.strConfigPath, initParam.strModelPath);
        } else if (nDriverType == 12) {
            return initMiniGameDriver(initParam.strModelPath, initParam.intModuleConfig);
        }

        return false;
    }
    
    /**
     * Same type routing as initDriver, but models are read through the AssetManager. Body
     * segmentation here also passes strAssetConfigPath, and speech-to-face takes only the model
     * path. Here both cartoon types, 10 and 11, are warmed up after a successful init.
     */
    public boolean initDriverAsset(int nDriverType, HYDInitParamAsset initParamAsset) {
        if (nDriverType == 1) {
            return initHandGestureDriverEx(initParamAsset.objAssetManager, initParamAsset.strAssetModelPath,
                                           initParamAsset.strAssetTrackerPath, initParamAsset.intInferenceType);
        } else if (nDriverType == 18) {
            return initSuperResolutionDriverEx(initParamAsset.objAssetManager, initParamAsset.strAssetModelPath);
        } else if (nDriverType == 19) {
            return initDisneyCartoonDriverEx(initParamAsset.objAssetManager, initParamAsset.strAssetModelPath,
                                             initParamAsset.intBackendType);
        } else if (nDriverType == 20) {
            return initDisneyBareheadedDriverEx(initParamAsset.objAssetManager, initParamAsset.strAssetModelPath,
                                             initParamAsset.intBackendType);
        } else if (nDriverType == 21) {
            return initDisneyBeautyDriverEx(initParamAsset.objAssetManager, initParamAsset.strAssetModelPath,
                                            initParamAsset.intBackendType);
        } else if (nDriverType == 23) {
            return initEnhanceDriverEx(initParamAsset.objAssetManager, initParamAsset.strAssetModelPath, initParamAsset.strLibraryPath, initParamAsset.intBackendType, initParamAsset.paramBuffer);
        } else if (nDriverType == 24) {
            return initFaceSwapDriverEx(initParamAsset.objAssetManager, initParamAsset.strAssetModelPath, initParamAsset.strLibraryPath, initParamAsset.intBackendType, initParamAsset.paramBuffer);
        } else if (nDriverType == 2 ||
                nDriverType == 13) {
            if (!npuLibrary) {
                if (initParamAsset.intBackendType == 2) {
                    try {
                        System.loadLibrary("HYNN_NPU");
                    }catch(Throwable e){
                        Log.e("HAT SDK", "load HYNN_NPU so exception=%s", e);
                    }finally {
                        npuLibrary = true;
                    }
                }
            }
            // The asset variant passes model, config and tracker paths in that order, filling the
            // native modelPath, modelParam and modelTracker slots.
            return initBodySegmentDriverEx(initParamAsset.objAssetManager, initParamAsset.strAssetModelPath,
                    initParamAsset.strAssetConfigPath, initParamAsset.strAssetTrackerPath, nDriverType, initParamAsset.intBackendType, initParamAsset.intInferenceType);
        } else if (nDriverType == 7 ||
                nDriverType == 15) {
            return initFaceSegmentDriverEx(initParamAsset.objAssetManager, initParamAsset.strAssetModelPath, nDriverType);
        } else if (nDriverType == 6 ||
                nDriverType == 14) {
            return initHairSegmentDriverEx(initParamAsset.objAssetManager, initParamAsset.strAssetModelPath, nDriverType);
        } else if (nDriverType == 9 ||
                nDriverType == 17) {
            return initHandSegmentDriverEx(initParamAsset.objAssetManager, initParamAsset.strAssetModelPath, nDriverType);
        } else if (nDriverType == 22) {
            return initSkinSegmentDriverEx(initParamAsset.objAssetManager, initParamAsset.strAssetModelPath,
                                           nDriverType, initParamAsset.intBackendType, initParamAsset.intInferenceType);
        } else if (nDriverType == 10) {
            // Warm-up runs only if the init succeeded, so a failed init never reaches the native
            // run.
            if (!initCartoonDriverEx(initParamAsset.objAssetManager, initParamAsset.strAssetModelPath)) {
                return false;
            }
            return warmUpCartoon();
        } else if (nDriverType == 11) {
            if (!initCartoonDriverBufferTwoStage(initParamAsset.objAssetManager, initParamAsset.strAssetModelPath, initParamAsset.strAssetTrackerPath)) {
                return false;
            }
            return warmUpCartoon();
        } else if (nDriverType == 0) {
            return initFacemapDriverEx(initParamAsset.objAssetManager, initParamAsset.strAssetModelPath);
        } else if (nDriverType == 3) {
            return initFaceStyleDriverEx(initParamAsset.objAssetManager, initParamAsset.strAssetModelPath, initParamAsset.intNumThread);
        } else if (nDriverType == 5) {
            return initFaceAnimationDriverEx(initParamAsset.objAssetManager, initParamAsset.strAssetModelPath, initParamAsset.intModuleConfig);
        } else if (nDriverType == 4) {
            return initSpeech2FaceDriverEx(initParamAsset.objAssetManager, initParamAsset.strAssetModelPath);
        } else if (nDriverType == 12) {
            return initMiniGameDriverEx(initParamAsset.objAssetManager, initParamAsset.strAssetModelPath,initParamAsset.intModuleConfig);
        }
        return false;
    }
    
    /**
     * Only types 20 and 21 have multi-instance asset inits; each call returns a native handle. The
     * caller must keep that handle for runDriver(type, Handle, ...) and uninitDriverEx. Every
     * other type returns 0 without calling into native code.
     */
    public long initDriverAssetMul(int nDriverType, HYDInitParamAsset initParamAsset) {
        if (nDriverType == 20) {
            return initDisneyBareheadedDriverMulEx(initParamAsset.objAssetManager, initParamAsset.strAssetModelPath,
                                                   initParamAsset.intBackendType);
        } else if (nDriverType == 21) {
            return initDisneyBeautyDriverMulEx(initParamAsset.objAssetManager, initParamAsset.strAssetModelPath,
                                               initParamAsset.intBackendType);
        }
        return 0;
    }

    /**
     * File-path counterpart of initDriverAssetMul, with the same rule that types other than 20 and
     * 21 give 0.
     */
    public long initDriverMul(int nDriverType, HYDInitParam initParam) {
        if (nDriverType == 20) {
            return initDisneyBareheadedDriverMul(initParam.strModelPath, initParam.intBackendType);
        } else if (nDriverType == 21) {
            return initDisneyBeautyDriverMul(initParam.strModelPath, initParam.intBackendType);
        }
        return 0;
    }

    /**
     * Base overload and fallback for the others. Only type 1, hand gesture, is handled, and every
     * other type returns null. The input image is passed as raw bytes plus its size, color format
     * and rotation.
     */
    public  String runDriver(int nDriverType, HYDImage input_image) {
        String strResult = null;
        if (nDriverType == 1) {
            // Defaults to 0 when setFrameType was never called for this driver type.
            int nFrameType = 0;
            if (frameTypes.containsKey(nDriverType)) {
                // The native side receives the enum ordinal, so reordering the HYDType.EFRAMETYPE
                // constants changes the value it sees.
                nFrameType = frameTypes.get(nDriverType).ordinal();
            }
            strResult = runHandGestureDriver(input_image.bData, input_image.nWidth, input_image.nHeight, input_image.nColor, input_image.nRotateType, nFrameType);
        }
        return strResult;
    }
    /**
     * Per-instance map from driver type to frame type. It is read by the hand gesture run and by
     * the body segmentation run with HYDSegRunParam, where HYD_ONEFRAM forces a tracker reset.
     */
    public Map<Integer,HYDType.EFRAMETYPE> frameTypes = new HashMap<Integer,HYDType.EFRAMETYPE>();
    public void setFrameType(int nDriverType, HYDType.EFRAMETYPE eFrameType) {
        frameTypes.put(nDriverType, eFrameType);
    }

    /**
     * Releases the driver set up by initDriver or initDriverAsset for the same type; any unlisted
     * type returns false. The segmentation pairs pass the type through so the native side releases
     * the matching instance. Types 10 and 11 both call the same cartoon uninit.
     */
    public boolean uninitDriver(int nDriverType) {
        if (nDriverType == 1) {
            return uninitHandGestureDriver();
        } else if (nDriverType == 18) {
            return uninitSuperResolutionDriver();
        } else if (nDriverType == 19) {
            return uninitDisneyCartoonDriver();
        } else if (nDriverType == 20) {
            return uninitDisneyBareheadedDriver();
        }  else if (nDriverType == 21) {
            return uninitDisneyBeautyDriver();
        } else if (nDriverType == 23) {
            return uninitEnhanceDriver();
        } else if (nDriverType == 24) {
            return uninitFaceSwapDriver();
        } else if (nDriverType == 0) {
            return uninitFacemapDriver();
        }

        if (nDriverType == 2 || nDriverType == 13) {
            return uninitBodySegmentDriver(nDriverType);
        } else if (nDriverType == 6 || nDriverType == 14) {
            return uninitHairSegmentDriver(nDriverType);
        } else if (nDriverType == 9 || nDriverType == 17) {
            return uninitHandSegmentDriver(nDriverType);
        } else if (nDriverType == 7 || nDriverType == 15) {
            return uninitFaceSegmentDriver(nDriverType);
        } else if (nDriverType == 22) {
            return uninitSkinSegmentDriver(nDriverType);
        } else if (nDriverType == 10) {
            return uninitCartoonDriver();
        } else if (nDriverType == 11) {
            return uninitCartoonDriver();
        } else if (nDriverType == 3) {
            return uninitFaceStyleDriver();
        } else if (nDriverType == 5) {
            return uninitFaceAnimationDriver();
        } else if (nDriverType == 4) {
            return uninitSpeech2FaceDriver();
        } else if (nDriverType == 12) {
            return uninitMiniGameDriver();
        }

        return false;
    }

    /**
     * Releases one handle returned by initDriverMul or initDriverAssetMul; types other than 20 and
     * 21 return false without touching the handle.
     */
    public boolean uninitDriverEx(int nDriverType, long Handle) {
        if (nDriverType == 20) {
            return uninitDisneyBareheadedDriverMul(Handle);
        } else if (nDriverType == 21) {
            return uninitDisneyBeautyDriverMul(Handle);
        } else {
            return false;
        }
    }

    /**
     * Face map, type 0, sends no pixel data. The native call gets 0 as its color argument, the
     * props array as points, and only the image width and height.
     */
    public String runDriver(int nDriverType, HYDImage input_image, float[] props) {
        if (nDriverType == 0) {
            return runFacemapDriver(0, props, input_image.nWidth, input_image.nHeight);
        } else {
            return runDriver(nDriverType, input_image);
        }
    }

    /**
     * Face style, type 3, hands the whole HYDImage, angle and rect objects to native code instead
     * of unpacking their fields here.
     */
    public String runDriver(int nDriverType, HYDImage input_image, HYDEulerAngle eulerAngle, HYDRect rect)
    {
        if (nDriverType == 3) {
            return runFaceStyleDriver(input_image, eulerAngle, rect);
        } else {
            return runDriver(nDriverType, input_image);
        }
    }

    /**
     * Face animation, type 5, passes the image object, landmarks, Euler angles and light
     * directions straight through.
     */
    public String runDriver(int nDriverType, HYDImage input_image, float[] landmarks, HYDEulerAngle eulerAngle, float[] lightDirs) {
        if (nDriverType == 5) {
            return runFaceAnimationDriver(input_image, landmarks, eulerAngle, lightDirs);
        } else {
            return runDriver(nDriverType, input_image);
        }
    }

    /**
     * Audio input has no image to fall back with, so any type other than 4 returns null instead of
     * delegating.
     */
    public String runDriver(int nDriverType, byte[] audioData, boolean isEnd, int inSamplingRate, int inChannelSize, String driverInput) {
        if (nDriverType == 4) {
            return runSpeech2FaceDriver(audioData, isEnd, inSamplingRate, inChannelSize, driverInput);
        } else {
            return null;
        }
    }

    /**
     * Disney cartoon, type 19, returns an RGBA-style image and a float side array of 11 values.
     * These are width, height, run time, then four x,y corner pairs. The corners are stored both
     * as floats and as truncated ints; for example 12.7 becomes 12 in nWarpRect. Output channels
     * and color are fixed at 4 and 2, not read from native code.
     */
    public String runDriver(int nDriverType, HYDImage input_image, HYDImage output_image, float[] pts) {
        if (nDriverType == 19) {
            // Fresh arrays on every call, so arrays the caller kept from an earlier frame keep
            // their old corner values.
            output_image.nWarpRect = new int[8];
            output_image.nWarpRectFloat = new float[8];
            float[] otherInfo = new float[11];
            for (int i=0; i<otherInfo.length; i++) {
                otherInfo[i] = 0;
            }
            output_image.bData = runDisneyCartoonDriver(input_image.bData, input_image.nWidth, input_image.nHeight,
                    input_image.nColor, pts, otherInfo);
            if (output_image.bData != null){
                output_image.nWidth = (int)otherInfo[0];
                output_image.nHeight = (int)otherInfo[1];
                output_image.nChannels = 4;
                output_image.nColor = 2;
                // Copies side-array entries 3 to 10, the eight corner coordinates, into
                // nWarpRectFloat 0 to 7.
                System.arraycopy(otherInfo, 3, output_image.nWarpRectFloat, 0, 8);
                output_image.nWarpRect[0] = (int)otherInfo[3];
                output_image.nWarpRect[1] = (int)otherInfo[4];
                output_image.nWarpRect[2] = (int)otherInfo[5];
                output_image.nWarpRect[3] = (int)otherInfo[6];
                output_image.nWarpRect[4] = (int)otherInfo[7];
                output_image.nWarpRect[5] = (int)otherInfo[8];
                output_image.nWarpRect[6] = (int)otherInfo[9];
                output_image.nWarpRect[7] = (int)otherInfo[10];
                // Locale.ENGLISH keeps a dot as the decimal separator, so the JSON text stays
                // parseable in locales that use a comma. The labels follow the side-array order:
                // left-bottom, right-bottom, left-top, then right-top.
                return String.format(Locale.ENGLISH,
                        "{\"code\":0,\"function\":%d,\"Data\":{\"RunTime\":%f,\"LeftBottom_x\":%f,\"LeftBottom_y\":%f,\"RightBottom_x\":%f,\"RightBottom_y\":%f,\"LeftTop_x\":%f,\"LeftTop_y\":%f,\"RightTop_x\":%f,\"RightTop_y\":%f}}",
                        19,
                        otherInfo[2], otherInfo[3], otherInfo[4], otherInfo[5], otherInfo[6],
                        otherInfo[7], otherInfo[8], otherInfo[9], otherInfo[10]);
            } else {
                return null;
            }
        } else {
            return runDriver(nDriverType, input_image);
        }
    }

    /**
     * Handle-based run for types 20 and 21, each using a handle from a Mul init. The side array is
     * int[11] with the same layout as type 19: width, height, run time and eight corner values.
     * The function field in the returned string carries the literal 19 for both types.
     */
    public String runDriver(int nDriverType, long Handle, HYDImage input_image, HYDImage output_image, float[] pts, float[] sh) {
        if (nDriverType == 20) {
            output_image.nWarpRect = new int[8];
            int[] otherInfo = new int[11];
            for (int i=0; i<otherInfo.length; i++) {
                otherInfo[i] = 0;
            }
            output_image.bData = runDisneyBareheadedDriver(Handle, input_image.bData, input_image.nWidth, input_image.nHeight,
                    input_image.nColor, pts, otherInfo, sh);
            if (output_image.bData != null){
                output_image.nWidth = otherInfo[0];
                output_image.nHeight = otherInfo[1];
                output_image.nChannels = 4;
                output_image.nColor = 2;
                // Entries 3 to 10 of the side array become the eight nWarpRect values.
                System.arraycopy(otherInfo, 3, output_image.nWarpRect, 0, 8);
                return String.format(
                        "{\"code\":0,\"function\":%d,\"Data\":{\"RunTime\":%d,\"LeftBottom_x\":%d,\"LeftBottom_y\":%d,\"RightBottom_x\":%d,\"RightBottom_y\":%d,\"LeftTop_x\":%d,\"LeftTop_y\":%d,\"RightTop_x\":%d,\"RightTop_y\":%d}}",
                        19,
                        otherInfo[2], otherInfo[3], otherInfo[4], otherInfo[5], otherInfo[6],
                        otherInfo[7], otherInfo[8], otherInfo[9], otherInfo[10]);
            } else {
                return null;
            }
        } else if (nDriverType == 21) {
            output_image.nWarpRect = new int[8];
            int[] otherInfo = new int[11];
            for (int i=0; i<otherInfo.length; i++) {
                otherInfo[i] = 0;
            }
            output_image.bData = runDisneyBeautyDriver(Handle, input_image.bData, input_image.nWidth, input_image.nHeight,
                    input_image.nColor, pts, otherInfo, sh);
            if (output_image.bData != null){
                output_image.nWidth = otherInfo[0];
                output_image.nHeight = otherInfo[1];
                output_image.nChannels = 4;
                output_image.nColor = 2;
                System.arraycopy(otherInfo, 3, output_image.nWarpRect, 0, 8);
                return String.format(
                        "{\"code\":0,\"function\":%d,\"Data\":{\"RunTime\":%d,\"LeftBottom_x\":%d,\"LeftBottom_y\":%d,\"RightBottom_x\":%d,\"RightBottom_y\":%d,\"LeftTop_x\":%d,\"LeftTop_y\":%d,\"RightTop_x\":%d,\"RightTop_y\":%d}}",
                        19,
                        otherInfo[2], otherInfo[3], otherInfo[4], otherInfo[5], otherInfo[6],
                        otherInfo[7], otherInfo[8], otherInfo[9], otherInfo[10]);
            } else {
                return null;
            }
        } else {
            return runDriver(nDriverType, input_image);
        }
    }

    /**
     * Face segmentation, types 7 and 15, takes a face rect and angles, and returns a
     * single-channel mask with color 0. The side array has 20 slots, but only width, height, run
     * time and the eight warp values at 3 to 10 are read back.
     */
    public String runDriver(int nDriverType, HYDImage input_image, HYDImage output_image, HYDRect pts, float[] angle) {
        if (nDriverType == 7 ||
                nDriverType == 15) {
            int[] otherInfo = new int[20];
            output_image.nWarpRect = new int[8];
            // The native call runs under the shared segment lock, so face masks never run at the
            // same time as body, hair, hand or skin segmentation.
            segmentLock.lock();
            output_image.bData = runFaceSegmentDriverEx(input_image.bData, input_image.nWidth, input_image.nHeight,
                    input_image.nColor, input_image.nRotateType, otherInfo, pts, angle, nDriverType);
            segmentLock.unlock();
            if (output_image.bData != null){
                output_image.nWidth = otherInfo[0];
                output_image.nHeight = otherInfo[1];
                output_image.nChannels = 1;
                output_image.nColor = 0;
                for (int i=0; i<8; i++) {
                    output_image.nWarpRect[i] = otherInfo[3+i];
                }
                return String.format("{\"code\":0,\"data\":{\"RunTime\":%d}}", otherInfo[2]);
            } else {
                return null;
            }
        }

        return runDriver(nDriverType, input_image);
    }

    /**
     * Segmentation without caller parameters for body, hair, hand and skin, plus super-resolution
     * on type 18. The side array returns width, height, run time and a bounding box x, y, w, h at
     * slots 3 to 6. From the box the code derives a center and a radius of half the width. For
     * example, x=10 and w=51 give cx=35 and nRadius=25 by integer division.
     */
    public String runDriver(int nDriverType, HYDImage input_image, HYDImage output_image) {
        if (nDriverType == 2 ||
                nDriverType == 13 ||
                nDriverType == 6 ||
                nDriverType == 14 ||
                nDriverType == 9 ||
                nDriverType == 17 ||
                nDriverType == 22) {
            int[] otherInfo = new int[8];
            for (int i=0; i<8; i++) {
                otherInfo[i] = 0;
            }
            // An all-zero rect is passed, so this path never asks for a patch split or a tracker
            // reset.
            HYDRect pts = new HYDRect();
            pts.h = pts.w = pts.x = pts.y = 0;
            segmentLock.lock();
            // The four checks are mutually exclusive, so exactly one native segment call runs for
            // a type that entered this branch.
            if (nDriverType == 2 ||
                    nDriverType == 13) {
                output_image.bData = runBodySegmentDriverEx(input_image.bData, input_image.nWidth, input_image.nHeight,
                        input_image.nColor, input_image.nRotateType, otherInfo, pts, nDriverType);
            }
            if (nDriverType == 6 ||
                    nDriverType == 14) {
                output_image.bData = runHairSegmentDriverEx(input_image.bData, input_image.nWidth, input_image.nHeight,
                        input_image.nColor, input_image.nRotateType, otherInfo, pts, nDriverType);
            }
            if (nDriverType == 9 ||
                    nDriverType == 17) {
                output_image.bData = runHandSegmentDriverEx(input_image.bData, input_image.nWidth, input_image.nHeight,
                        input_image.nColor, input_image.nRotateType, otherInfo, pts, nDriverType);
            }
            if (nDriverType == 22) {
                output_image.bData = runSkinSegmentDriverEx(input_image.bData, input_image.nWidth, input_image.nHeight,
                        input_image.nColor, input_image.nRotateType, otherInfo, pts, nDriverType);
            }
            segmentLock.unlock();
            if (output_image.bData != null) {
                output_image.nWidth = otherInfo[0];
                output_image.nHeight = otherInfo[1];
                output_image.nChannels = 1;
                output_image.nColor = 0;
                output_image.nPatchNum = 1;
                output_image.x = otherInfo[3];
                output_image.y = otherInfo[4];
                output_image.w = otherInfo[5];
                output_image.h = otherInfo[6];
                output_image.cx = output_image.x + output_image.w / 2;
                output_image.cy = output_image.y + output_image.h / 2;
                output_image.nRadius = output_image.w / 2;
                return String.format("{\"code\":0,\"data\":{\"RunTime\":%d}}", otherInfo[2]);
            } else {
                return null;
            }
        } else if (nDriverType == 18) {
            int[] otherInfo = new int[8];
            for (int i = 0; i < otherInfo.length; i++) {
                otherInfo[i] = 0;
            }
            output_image.bData = runSuperResolutionDriver(input_image.bData, input_image.nWidth, input_image.nHeight,
                    input_image.nColor, input_image.nRotateType, otherInfo);
            if (output_image.bData != null){
                output_image.nWidth = otherInfo[0];
                output_image.nHeight = otherInfo[1];
                output_image.nChannels = 4;
                output_image.nColor = 2;
                return String.format("{\"RunTime\":%d}", otherInfo[2]);
            } else {
                return null;
            }
        }

        return runDriver(nDriverType, input_image);
    }

    /**
     * Enhance, type 23, is the one image path here where channel count and color come from native
     * code, in side-array slots 3 and 4, rather than being fixed.
     */
    public String runDriver(int nDriverType, HYDImage input_image, HYDImage output_image, boolean removeNoise) {
        if (nDriverType == 23) {
            int[] otherInfo = new int[5];
            for (int i = 0; i < otherInfo.length; i++) {
                otherInfo[i] = 0;
            }
            output_image.bData = runEnhanceDriver(input_image.bData, input_image.nWidth, input_image.nHeight,
                    input_image.nColor, input_image.nRotateType, otherInfo, removeNoise);
            if (output_image.bData != null){
                output_image.nWidth = otherInfo[0];
                output_image.nHeight = otherInfo[1];
                output_image.nChannels = otherInfo[3];
                output_image.nColor = otherInfo[4];
                return String.format("{\"RunTime\":%d}", otherInfo[2]);
            } else {
                return null;
            }
        }

        return runDriver(nDriverType, input_image);
    }

    /**
     * Body segmentation with caller-controlled patches and tracker reset. The rect is
     * segRunParam.segRect itself, so every change below is written into the caller's object and is
     * still there on the next call. The mask, box, center and radius are filled as in the
     * parameterless overload, but nPatchNum reports the count chosen here.
     */
    public String runDriver(int nDriverType, HYDImage input_image, HYDImage output_image, HYDSegRunParam segRunParam) {
        if (nDriverType == 2 ||
                nDriverType == 13) {
            int[] otherInfo = new int[8];
            for (int i=0; i<8; i++) {
                otherInfo[i] = 0;
            }

            HYDRect pts = segRunParam.segRect;

            int nPatchNum = 1;
            // With getPatchNum set, x and y are cleared and a patch count is chosen. A count of 1
            // to 4 given by the caller is used as is, above 4 returns null, and 0 or less asks
            // native code.
            if (segRunParam.getPatchNum) {
                pts.y = pts.x = 0;
                if (segRunParam.inputPatchNum > 0) {
                    if (segRunParam.inputPatchNum > 4) {
                        Log.e("HAT SDK", "segRunParam.inputPatchNum should be in [0,1,2,3,4].");
                        //Invalid input parameter
                        return null;
                    }

                    nPatchNum = segRunParam.inputPatchNum;
                } else {
                    String strNum = getPatchNumEx(input_image.bData, input_image.nWidth , input_image.nHeight, input_image.nColor, input_image.nRotateType, otherInfo);
                    // Integer.parseInt throws NumberFormatException if the native string is null
                    // or not an integer.
                    nPatchNum = Integer.parseInt(strNum);
                }

                // For 1, 2 or 4 patches the rect covers the first patch from the origin. Rotation
                // 1 or 3 splits the height; 0 or 2 splits the width. For example, width 720,
                // rotation 0 and 2 patches give w=360 at x=0. Any other rotation value leaves w
                // and h as they were.
                if (nPatchNum == 1 || nPatchNum == 2 || nPatchNum == 4) {
                    if (input_image.nRotateType == 1 | input_image.nRotateType == 3) {
                        pts.h = input_image.nHeight / nPatchNum;
                        pts.w = input_image.nWidth;
                    }

                    if (input_image.nRotateType == 2 | input_image.nRotateType == 0) {
                        pts.w = input_image.nWidth / nPatchNum;
                        pts.h = input_image.nHeight;
                    }
                } else {
                    // Any other count, such as 3 from native code, offsets the rect by one patch;
                    // width 720 and rotation 0 give x=240 and w=240. A count of 0 from native code
                    // would reach this branch and throw ArithmeticException on the integer
                    // division.
                    if (input_image.nRotateType == 1 | input_image.nRotateType == 3) {
                        pts.y = input_image.nHeight / nPatchNum;
                        pts.h = input_image.nHeight / nPatchNum;
                        pts.w = input_image.nWidth;
                    }

                    if (input_image.nRotateType == 2 | input_image.nRotateType == 0) {
                        pts.x = input_image.nWidth / nPatchNum;
                        pts.w = input_image.nWidth / nPatchNum;
                        pts.h = input_image.nHeight;
                    }
                }
            }

            // A one-frame type or a resetTracker request sets all four rect fields to -2,
            // replacing any patch rect computed above. The two conditions act the same way, so
            // either one is enough.
            if (frameTypes.containsKey(nDriverType) && frameTypes.get(nDriverType) == HYDType.EFRAMETYPE.HYD_ONEFRAM) {
                pts.h = pts.w = pts.y = pts.x = -2;
            }
            if (segRunParam.resetTracker) {
                pts.h = pts.w = pts.y = pts.x = -2;
            }

            segmentLock.lock();
            output_image.bData = runBodySegmentDriverEx(input_image.bData, input_image.nWidth, input_image.nHeight,
                    input_image.nColor, input_image.nRotateType, otherInfo, pts, nDriverType);
            segmentLock.unlock();
            if (output_image.bData != null) {
                output_image.nWidth = otherInfo[0];
                output_image.nHeight = otherInfo[1];
                output_image.nChannels = 1;
                output_image.nColor = 0;
                // The reported count is 1 whenever getPatchNum is false.
                output_image.nPatchNum = nPatchNum;
                output_image.x = otherInfo[3];
                output_image.y = otherInfo[4];
                output_image.w = otherInfo[5];
                output_image.h = otherInfo[6];
                output_image.cx = output_image.x + output_image.w / 2;
                output_image.cy = output_image.y + output_image.h / 2;
                output_image.nRadius = output_image.w / 2;
                return String.format("{\"code\":0,\"data\":{\"RunTime\":%d}}", otherInfo[2]);
            } else {
                return null;
            }
        }

        return runDriver(nDriverType, input_image);
    }

    /**
     * Cartoon types 10 and 11 share this run. intInfo returns width, height and run time.
     * otherInfo is the caller's own float array, which native code fills in place, so its length
     * is set by the caller; the warm-up uses 8.
     */
    public String runDriver(int nDriverType, HYDImage input_image, float[] pts, HYDImage output_image, float[] otherInfo) {
        if (nDriverType == 10 || nDriverType == 11) {
            int[] intInfo = new int[3];
            output_image.bData = runCartoonDriverEx(input_image.bData, input_image.nWidth, input_image.nHeight,
                    input_image.nColor, input_image.nRotateType, pts, intInfo, otherInfo);
            if (output_image.bData != null){
                output_image.nWidth = intInfo[0];
                output_image.nHeight = intInfo[1];
                output_image.nChannels = 4;
                output_image.nColor = 2;
                return String.format(Locale.ENGLISH, "{\"code\":0,\"data\":{\"RunTime\":%d}}", intInfo[2]);
            } else {
                return null;
            }
        }

        return runDriver(nDriverType, input_image);
    }

    /**
     * Mini game, type 12, unpacks the Euler angles in pitch, roll, yaw order to match the native
     * parameters, along with the rect's x, y, w and h. eulerAngle and rect must be non-null for
     * this type, or a NullPointerException is thrown before the native call.
     */
    public  String runDriver(int nDriverType, HYDImage input_image, float[] pts, HYDEulerAngle eulerAngle, float[] lightDirs, float[] angles, HYDRect rect, int faceNum) {
        if (nDriverType == 12) {
            return runMiniGameDriver(input_image.bData, input_image.nWidth, input_image.nHeight, input_image.nColor, input_image.nRotateType , pts, eulerAngle.Pitch, eulerAngle.Roll, eulerAngle.Yaw, lightDirs, angles, rect.x, rect.y, rect.w, rect.h, faceNum);
        } else {
            return runDriver(nDriverType, input_image);
        }
    }

    public  native String getSegMaskAccuracy(byte[] mask, int width, int height, int round);

    /**
     * Returns the patch count as a decimal string, which the segmentation overload parses. Its
     * param array is that overload's side array.
     */
    public  native String getPatchNumEx(byte[] mask, int width, int height, int channel, int rotate, int[] param);

    public  native String getSmoothedPatchNum(byte[] mask, int width, int height, int channel, int rotate, int num, boolean bSmoothed);

    public native boolean initHandGestureDriver(String modelPath, String trackModelPath, int intInferenceType);

    public native boolean initHandGestureDriverEx(AssetManager assetManager, String modelPath, String trackModelPath, int intInferenceType);

    public native boolean initSuperResolutionDriver(String modelPath);

    public native boolean initSuperResolutionDriverEx(AssetManager assetManager, String modelPath);

    public native boolean initDisneyCartoonDriver(String modelPath, int backendType);

    public native boolean initDisneyCartoonDriverEx(AssetManager assetManager, String modelPath, int backendType);

    public native boolean initDisneyBareheadedDriver(String modelPath, int backendType);

    public native boolean initDisneyBareheadedDriverEx(AssetManager assetManager, String modelPath, int backendType);

    public native boolean initDisneyBeautyDriver(String modelPath, int backendType);

    public native boolean initDisneyBeautyDriverEx(AssetManager assetManager, String modelPath, int backendType);

    public native boolean initEnhanceDriver(String strLowLightEnhanceModel,String strSuperResolutionModel,int backendType, String parambuffer);

    public native boolean initEnhanceDriverEx(AssetManager assetManager, String strLowLightEnhanceModel,String strSuperResolutionModel,int backendType, String parambuffer);

    public native boolean initFaceSwapDriver(String modelInfo, String modelParam, int backendType, String parambuffer);

    public native boolean initFaceSwapDriverEx(AssetManager assetManager, String modelInfo, String modelParam, int backendType, String parambuffer);

    public native boolean initFacemapDriver(String modelPath);

    public native boolean initFacemapDriverEx(AssetManager assetManager, String modelPath);

    /**
     * The three string arguments after modelPath fill modelParam and modelTracker. nDriverType
     * lets one native init serve both body segmentation types.
     */
    public native boolean initBodySegmentDriver(String modelPath, String modelParam, String modelTracker, int nDriverType, int intBackendType, int inferenceType);

    public native boolean initBodySegmentDriverEx(AssetManager assetManager, String modelPath, String modelParam, String modelTracker, int nDriverType, int intBackendType, int inferenceType);

    public native boolean initFaceSegmentDriver(String modelPath, int nDriverType);

    public native boolean initFaceSegmentDriverEx(AssetManager assetManager, String modelPath, int nDriverType);

    public native boolean initHairSegmentDriver(String modelPath, int nDriverType);

    public native boolean initHairSegmentDriverEx(AssetManager assetManager, String modelPath, int nDriverType);

    public native boolean initHandSegmentDriver(String modelPath, int nDriverType);

    public native boolean initHandSegmentDriverEx(AssetManager assetManager, String modelPath, int nDriverType);

    public native boolean initSkinSegmentDriver(String modelPath, int nDriverType, int intBackendType, int inferenceType);

    public native boolean initSkinSegmentDriverEx(AssetManager assetManager, String modelPath, int nDriverType, int intBackendType, int inferenceType);

    public native boolean initCartoonDriver(String modelPath);

    public native boolean initCartoonDriverEx(AssetManager assetManager, String modelPath);

    public native boolean initCartoonDriverFileTwoStage(String modelPath, String mod2Path);

    public native boolean initCartoonDriverBufferTwoStage(AssetManager assetManager, String modelPath, String mod2Path);

    public native boolean initFaceStyleDriver(String modelPath, int threadNum);

    public native boolean initFaceStyleDriverEx(AssetManager assetManager, String modelPath, int threadNum);

    public native boolean initFaceAnimationDriver(String modelPath, int modelConfig);

    public native boolean initFaceAnimationDriverEx(AssetManager assetManager, String modelPath, int modelConfig);

    public native boolean initSpeech2FaceDriver(String configPath, String modelPath);

    public native boolean initSpeech2FaceDriverEx(AssetManager assetManager, String modelPath);

    public native boolean initMiniGameDriver(String modelPath, int modelConfig);

    public native boolean initMiniGameDriverEx(AssetManager assetManager, String modelPath, int modelConfig);

    public native String runHandGestureDriver(byte[] data, int nWidth, int nHeight, int nColor, int nRotateType, int frameType);

    public native byte[] runSuperResolutionDriver(byte[] data, int nWidth, int nHeight, int nColor, int nRotateType, int[] otherInfo);

    public native byte[] runDisneyCartoonDriver(byte[] data, int nWidth, int nHeight, int nColor, float[] pts, float[] otherInfo);

    /**
     * Handle selects the instance created by initDisneyBareheadedDriverMul. otherInfo must hold at
     * least 11 ints, since slots 0 to 10 are read back.
     */
    public native byte[] runDisneyBareheadedDriver(long Handle, byte[] data, int nWidth, int nHeight, int nColor, float[] pts, int[] otherInfo, float[] sh);

    public native byte[] runDisneyBeautyDriver(long Handle, byte[] data, int nWidth, int nHeight, int nColor, float[] pts, int[] otherInfo, float[] sh);

    public native byte[] runEnhanceDriver(byte[] data, int nWidth, int nHeight, int nColor, int nRotateType, int[] otherInfo, boolean removeNoise);

    public native byte[] runFaceSwapDriver(boolean LowLight, byte[] data, int nWidth, int nHeight, int nColor, int nRotateType, float[] pts, float[] fModelInfo, float[] sh, int[] otherInfo);

    public native byte[] runFaceSwapDriverWithMask(boolean LowLight, byte[] data, int nWidth, int nHeight, int nColor, int nRotateType, float[] pts, float[] fModelInfo,
                                                    byte[] mask, int mask_w, int mask_h, float[] nFlowUpSampleRate, float[] sh, int[] otherInfo);

    public native String runFacemapDriver(int nColor, float[] pts, int nWidth, int nHeight);

    /**
     * Native code reads the rect for the patch and reset markers, and writes width, height, run
     * time and box into otherInfo. That array must hold at least 7 ints.
     */
    public native byte[] runBodySegmentDriverEx(byte[] data, int nWidth, int nHeight, int nColor, int nRotateType, int[] otherInfo, HYDRect pts, int nDriverType);
    
    public native byte[] runFaceSegmentDriverEx(byte[] data, int nWidth, int nHeight, int nColor, int nRotateType, int[] otherInfo, HYDRect pts, float[] angle, int nDriverType);
    
    public native byte[] runHairSegmentDriverEx(byte[] data, int nWidth, int nHeight, int nColor, int nRotateType, int[] otherInfo, HYDRect pts, int nDriverType);

    public native byte[] runHandSegmentDriverEx(byte[] data, int nWidth, int nHeight, int nColor, int nRotateType, int[] otherInfo, HYDRect pts, int nDriverType);

    public native byte[] runSkinSegmentDriverEx(byte[] data, int nWidth, int nHeight, int nColor, int nRotateType, int[] otherInfo, HYDRect pts, int nDriverType);

    public native String runCartoonDriver(HYDImage input_image, HYDImage output_image);

    public native String runFaceAnimationDriver(HYDImage input_image, float[] props, HYDEulerAngle eulerAngle, float[] lightDirs);

    public native String runSpeech2FaceDriver(byte[] audioData, boolean isEnd, int inSamplingRate, int inChannelSize, String driverInput);

    public native String runMiniGameDriver(byte[] data, int nWidth, int nHeight, int nColor, int nRotateType, float[] landmarks, double pitch, double roll, double yaw, float[] lightDirs, float[] angles, int rx, int ry, int rw, int rh, int faceNum);

    /**
     * intInfo needs at least 3 ints for width, height and run time. otherFloatInfo is sized by the
     * caller.
     */
    public native byte[] runCartoonDriverEx(byte[] data, int nWidth, int nHeight, int nColor, int nRotateType, float[] avatar, int[] otherInfo, float[] otherFloatInfo);

    public native String runFaceStyleDriver(HYDImage ImageData, HYDEulerAngle eulerAngle, HYDRect hydRect);

    public native boolean uninitHandGestureDriver();

    public native boolean uninitDisneyCartoonDriver();

    public native boolean uninitDisneyBareheadedDriver();

    public native boolean uninitDisneyBeautyDriver();

    public native boolean uninitSuperResolutionDriver();

    public native boolean uninitEnhanceDriver();

    public native boolean uninitFaceSwapDriver();

    /**
     * Body segmentation types 2 and 13 share this release. The type tells native code which of the
     * two instances to free.
     */
    public native boolean uninitBodySegmentDriver(int nDriverType);

    public native boolean uninitFaceSegmentDriver(int nDriverType);

    public native boolean uninitHairSegmentDriver(int nDriverType);

    public native boolean uninitHandSegmentDriver(int nDriverType);    

    public native boolean uninitSkinSegmentDriver(int nDriverType);

    public native boolean uninitFacemapDriver();

    /**
     * Called for both cartoon types, 10 and 11, since they share one native driver.
     */
    public native boolean uninitCartoonDriver();

    public native boolean uninitFaceStyleDriver();

    public native boolean uninitFaceAnimationDriver();

    public native boolean uninitSpeech2FaceDriver();

    public native boolean uninitMiniGameDriver();

    /**
     * Returns a native handle for one independent instance; runDriver with a handle and
     * uninitDisneyBareheadedDriverMul both take this value.
     */
    public native long initDisneyBareheadedDriverMul(String modelPath, int backendType);

    public native long initDisneyBareheadedDriverMulEx(AssetManager assetManager, String modelPath, int backendType);

    public native long initDisneyBeautyDriverMul(String modelPath, int backendType);

    public native long initDisneyBeautyDriverMulEx(AssetManager assetManager, String modelPath, int backendType);

    /**
     * Frees the instance behind one handle from the Mul init. The result comes straight from
     * native code and is returned by uninitDriverEx.
     */
    public native boolean uninitDisneyBareheadedDriverMul(long Handle);

    public native boolean uninitDisneyBeautyDriverMul(long Handle);

    /**
     * Takes two point arrays, source and destination, and returns a float array computed entirely
     * in native code.
     */
    public native float[] faceSwapGetAffineTransform(float[] pointsSrc, float[] pointsDst);

}
