/*
 * Wraps a native image-enhancement engine reached through JNI, loading a fixed set of shared
 * libraries before any native call is made. A caller constructs an instance, which creates a
 * native context if loading worked, then calls initWithAssets once to load a model from the app
 * assets, then calls enhanceFrame per pixel buffer, and finally calls releaseEngine. A static
 * table of ModelInfo entries, filled when the class loads, can be read back as a JSON array
 * string. All logging goes through log, which uses the optional global logger or Android's Log.
 */
package com.dallevex.npu;

import android.content.res.AssetManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class HYMHuaweiNPUInterface {
    private static final String TAG = "HYMHuaweiNPUInterface";
    /**
     * Shared by all instances; only loadLibraries writes it, so it stays false after a failed load
     * and the next ensureLibraryLoaded tries again.
     */
    public static final AtomicBoolean libraryLoaded = new AtomicBoolean(false);
    /**
     * Handle returned by create; 0 means no usable context, and initWithAssets and releaseEngine
     * both test for 0.
     */
    public long nativeContext;
    /**
     * True only after the native init returned 0 for the current context; releaseEngine sets it
     * back to false.
     */
    public boolean initialized;

    /**
     * Global for every instance; while it is null, log falls back to Log.i.
     */
    public static IEnhanceLog logger;

    public static interface IEnhanceLog {
        void info(String tag, String msg);
    }

    private native long create();

    private native int enhance(long context, byte[] srcPixels, int length, int flag);

    private native int init(long context, AssetManager assetManager, String modePath);

    private native void release(long context);

    public final static ArrayList<ModelInfo> modelInfos = new ArrayList<>();

    /**
     * Any Throwable from loading or create is caught, so construction never fails; the instance
     * then keeps nativeContext 0 and later calls do nothing or return failure.
     */
    public HYMHuaweiNPUInterface() {
        try {
            if (ensureLibraryLoaded()) {
                nativeContext = create();
            }
        } catch (Throwable e) {
            nativeContext = 0;
            log(TAG, "create fail:" + e + ", this:" + this);
        }

        log(TAG, "HYMHuaweiNPUInterface context:" + nativeContext + ", this:" + this + ", sdk version:1.11.8-rel");
    }


    /**
     * Synchronized so that two threads making the first call do not both run loadLibraries; once a
     * load has succeeded, later calls only read the flag.
     */
    public static synchronized boolean ensureLibraryLoaded() {
        if (!libraryLoaded.get()) {
            loadLibraries();
        }
        return libraryLoaded.get();
    }

    public static void loadLibraries() {
        // Libraries load in the listed order; if one throws, the ones after it are skipped and the
        // flag stays false, while the ones already loaded remain loaded in the process.
        try {
            System.loadLibrary("hiai_ir");
            System.loadLibrary("hiai_ir_build");
            System.loadLibrary("ai_fmk_dnnacl");
            System.loadLibrary("hiai_hcl_model_runtime");
            System.loadLibrary("hiai");
            System.loadLibrary("HYNN_SR_HIAI");
            System.loadLibrary("HYNN");
            System.loadLibrary("huaweiNPU");
            libraryLoaded.set(true);
            log(TAG, "loadLibrary succ, sdk version:1.11.8-rel");
        } catch (Throwable e) {
            libraryLoaded.set(false);
            log(TAG, "loadLibrary fail:" + e + ", sdk version:1.11.8-rel");
        }
    }

    public static void setLogger(IEnhanceLog lg) {
        logger = lg;
    }

    public static void log(String tag, String msg) {
        if (logger != null) {
            logger.info(tag, msg);
        } else {
            Log.i(tag, msg);
        }
    }

    static {
        // Runs once when the class is initialized; if an add throws, the entries added before it
        // stay in the list and the failure is only logged.
        try {
            // Arguments follow the constructor order, for example gameId 2793, bitrate 500, type
            // 3, size 800x450, ratio 2, then the asset path and an empty extra.
            modelInfos.add(new ModelInfo(2793, 500, 3, 800, 450, 2, "enhance_models/common/guonei_game_sr_450p_pubg_hw/v0.0.1/HY_SR_800X450_HW_PUBG_FP16_V0.0.1.om", ""));
            modelInfos.add(new ModelInfo(2336, 500, 3, 800, 450, 2, "enhance_models/common/guonei_game_sr_450p_kog_hw/v0.0.1/HY_SR_800X450_HW_KOG_FP16_V0.0.1.om", ""));
            modelInfos.add(new ModelInfo(1, 2000, 3, 1280, 720, 1, "enhance_models/common/guonei_game_en_720p_lol_hw/v0.0.1/HY_EN_1280x720_HW_LOL_FP16_V0.0.1.om", ""));
            modelInfos.add(new ModelInfo(1, 500, 2, 640, 360, 2, "enhance_models/vod/guonei_game_sr_360p_lol_hw_replay/v0.1.1/HY_SR_640X360_HW_LOL_FP16_V0.1.1.om", ""));
            modelInfos.add(new ModelInfo(1, 500, 2, 800, 450, 2, "enhance_models/vod/guonei_game_sr_450p_lol_hw_replay/v0.1.1/HY_SR_800X450_HW_LOL_FP16_V0.1.1.om", ""));
            modelInfos.add(new ModelInfo(1, 500, 1, 800, 450, 2, "enhance_models/live/guonei_game_sr_450p_lol_hw/v0.0.1/HY_SR_800X450_HW_LOL_FP16_V0.0.1.om", ""));
            modelInfos.add(new ModelInfo(2793, 2000, 3, 1280, 720, 1, "enhance_models/common/guonei_game_en_720p_fps_hw/v0.0.1/HY_EN_1280x720_HW_FPS_FP16_V0.0.1.om", ""));
        } catch (Throwable e) {
            log(TAG, "add model info fail, sdk version:1.11.8-rel, reason:" + e);
        }
    }

    /**
     * Immutable description of one model; the extra field is stored but getModelsInfo does not
     * export it.
     */
    public static class ModelInfo {
        public final int gameId;
        public final int bitrate;
        public final int type;
        public final int width;
        public final int height;
        public final int ratio;
        public final String modelName;
        public final String extra;

        public ModelInfo(int gameid, int bitrate, int type, int width, int height, int ratio, String modeName, String modelExtraInfo) {
            this.gameId = gameid;
            this.bitrate = bitrate;
            this.type = type;
            this.width = width;
            this.height = height;
            this.ratio = ratio;
            this.modelName = modeName;
            this.extra = modelExtraInfo;
        }

        /**
         * The static getters take the instance as an argument instead of being called on it;
         * getModelsInfo reads the fields through them.
         */
        public static int getGameId(final ModelInfo modelInfo) {
            return modelInfo.gameId;
        }

        public static int getBitrate(final ModelInfo modelInfo) {
            return modelInfo.bitrate;
        }

        public static int getType(final ModelInfo modelInfo) {
            return modelInfo.type;
        }

        public static int getWidth(final ModelInfo modelInfo) {
            return modelInfo.width;
        }

        public static int getHeight(final ModelInfo modelInfo) {
            return modelInfo.height;
        }

        public static int getRatio(final ModelInfo modelInfo) {
            return modelInfo.ratio;
        }

        public static String getModelName(final ModelInfo modelInfo) {
            return modelInfo.modelName;
        }
    }

    /**
     * Builds one JSON object per table entry, in list order; if packing throws, the loop stops and
     * the entries added so far are still returned, and an empty table gives "[]".
     */
    public static String getModelsInfo() {
        JSONArray arr = new JSONArray();
        try {
            for (ModelInfo info : modelInfos) {
                arr.put(packModelInfo(ModelInfo.getGameId(info), ModelInfo.getBitrate(info), ModelInfo.getType(info), ModelInfo.getWidth(info), ModelInfo.getHeight(info), ModelInfo.getRatio(info), ModelInfo.getModelName(info)));
            }
        } catch (Throwable e) {
            log(TAG, "getModelsInfo fail:" + e + ", sdk version:1.11.8-rel");
        }
        return arr.toString();
    }

    /**
     * Adds a constant "framework" key with value "NPU" to every object; if a put throws, the
     * object is returned with the keys set before the failure.
     */
    public static JSONObject packModelInfo(int gameId, int bitrate, int type, int width, int height, int ratio, String modelName) {
        JSONObject json = new JSONObject();
        try {
            json.put("gameId", gameId);
            json.put("bitrate", bitrate);
            json.put("type", type);
            json.put("width", width);
            json.put("height", height);
            json.put("ratio", ratio);
            json.put("modelName", modelName);
            json.put("framework", "NPU");
        } catch (Throwable e) {
            log(TAG, "packInfo fail:" + e);
        }
        return json;
    }

    /**
     * Runs the native init at most once per context: after a success, later calls skip it and
     * return true, a non-zero native result leaves initialized false so the call can be retried,
     * and a null argument or a zero context returns the current flag.
     */
    public boolean initWithAssets(AssetManager assetManager, String modelPath) {
        if (nativeContext != 0 && !initialized && assetManager != null && modelPath != null) {
            int ret = init(nativeContext, assetManager, modelPath);
            initialized = (ret == 0);
            log(TAG, "init ret:" + ret + ", context:" + nativeContext);
        } else {
            log(TAG, "init: isInit:" + initialized + ", context:" + nativeContext);
        }

        return initialized;
    }

    /**
     * Returns -1 when the model was never initialized or when the native call throws; otherwise
     * the native result is passed through unchanged.
     */
    public int enhanceFrame(byte[] pixels, int length, int flag) {
        try {
            return initialized ? enhance(nativeContext, pixels, length, flag) : -1;
        } catch (Throwable ignored) {
            return -1;
        }
    }

    /**
     * Both paths clear nativeContext and initialized, so a second call does no native work and
     * initWithAssets then refuses to run; using the engine again takes a new instance.
     */
    public void releaseEngine() {
        log(TAG, "release this:" + this);
        try {
            if (nativeContext != 0) {
                release(nativeContext);
                nativeContext = 0;
                initialized = false;
            }
        } catch (Throwable e) {
            nativeContext = 0;
            initialized = false;
            log(TAG, "release fail:" + e);
        }
    }
}
