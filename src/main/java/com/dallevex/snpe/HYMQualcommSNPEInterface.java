/*
 * Wraps a native frame-enhancement engine behind a Java object and keeps a static table of the
 * models it can run. The constructor loads the native libraries once per process and calls create
 * to get a native handle. initModel then finds the requested model path in models and hands that
 * entry's rule file to native init. Only when init returns 0 does enhanceFrame forward frames.
 * releaseContext frees the handle and resets the state. Logging goes to an optional static
 * IEnhanceLog or falls back to android.util.Log, and getModelsInfo exports the table as JSON text.
 */
package com.dallevex.snpe;

import android.content.res.AssetManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class HYMQualcommSNPEInterface {

    /**
     * Process-wide flag, set to true only after all five loadLibrary calls succeed;
     * ensureLibraryLoaded reads and sets it under the class lock.
     */
    public static final AtomicBoolean loaded = new AtomicBoolean(false);

    /**
     * Handle returned by create; 0 means there is no native context because it was never created,
     * creation failed, or it was released. Every native call except create takes it.
     */
    public long nativeContext;
    /**
     * True only after native init returned 0; it gates enhanceFrame and makes initModel refuse a
     * second init on the same context.
     */
    public boolean initialized;

    /**
     * Sink for log lines; once installed through setLogger it replaces android.util.Log for every
     * message this class writes.
     */
    public interface IEnhanceLog {
        void info(String tag, String content);
    }

    /**
     * Static, so it is shared by all instances; null means log falls back to Log.i.
     */
    public static IEnhanceLog logger;

    /**
     * Immutable description of one model: initModel matches on modelName and forwards rulePath,
     * while getModelsInfo exports every field except rulePath.
     */
    public static class ModelInfo {
        public final int gameId;
        public final int bitrate;
        public final int type;
        public final int width;
        public final int height;
        public final int ratio;
        public final String modelName;
        public final String rulePath;

        public ModelInfo(int gameId, int bitrate, int type, int width, int height, int ratio,
                         String modelName, String rulePath) {
            this.gameId = gameId;
            this.bitrate = bitrate;
            this.type = type;
            this.width = width;
            this.height = height;
            this.ratio = ratio;
            this.modelName = modelName;
            this.rulePath = rulePath;
        }

        /**
         * The static accessors take the instance as an argument and just read its field, so a null
         * argument throws NullPointerException.
         */
        public static int getGameId(ModelInfo modelInfo) {
            return modelInfo.gameId;
        }

        public static int getBitrate(ModelInfo modelInfo) {
            return modelInfo.bitrate;
        }

        public static int getType(ModelInfo modelInfo) {
            return modelInfo.type;
        }

        public static int getWidth(ModelInfo modelInfo) {
            return modelInfo.width;
        }

        public static int getHeight(ModelInfo modelInfo) {
            return modelInfo.height;
        }
        public static int getRatio(ModelInfo modelInfo) {
            return modelInfo.ratio;
        }

        public static String getModelName(ModelInfo modelInfo) {
            return modelInfo.modelName;
        }

        public static String getRulePath(ModelInfo modelInfo) {
            return modelInfo.rulePath;
        }
    }
    /**
     * Registry order matters because initModel takes the first entry whose modelName equals the
     * requested path. For example, the entries at 107 and 115 share a model name and differ only
     * in bitrate, 2000 versus 0, so a lookup by that name always yields the 2000 entry; both carry
     * the same rule path.
     */
    public static final ArrayList<ModelInfo> models = new ArrayList<>();

    static {
        // Any Throwable while filling the table is logged instead of propagated, so class
        // initialization still completes with the entries added before the failure. Since this
        // runs before any setLogger call can finish, the message goes to Log.i.
        try {
            models.add(new ModelInfo(2336, 500, 3, 800, 450, 2,
                    "enhance_models/common/guonei_game_sr_450p_kog_gaotong/v0.3.2.d/HY_SR_800x450_QUALCOMM_LOL_INT8_V0.2.1.mnn",
                    "enhance_models/common/guonei_game_sr_450p_kog_gaotong/v0.3.2.d/srfilter_rule.config"
            ));
            models.add(new ModelInfo(2336, 2000, 3, 1280, 720, 1,
                    "enhance_models/common/guonei_game_en_720p_kog_gaotong/v0.3.2.d/HY_EN_1280x720_QUALCOMM_LOL_INT8_V0.1.1.mnn",
                    "enhance_models/common/guonei_game_en_720p_kog_gaotong/v0.3.2.d/srfilter_rule.config"
            ));
            models.add(new ModelInfo(1, 2000, 3, 1280, 720, 1,
                    "enhance_models/common/guonei_game_en_720p_lol_gaotong/v0.3.2.d/HY_EN_1280x720_QUALCOMM_LOL_INT8_V0.1.1.mnn",
                    "enhance_models/common/guonei_game_en_720p_lol_gaotong/v0.3.2.d/srfilter_rule.config"
            ));
            models.add(new ModelInfo(1, 500, 2, 800, 450, 2,
                    "enhance_models/vod/guonei_game_sr_450p_lol_gaotong_replay/v0.6.2.d/HY_SR_800x450_QUALCOMM_LOL_INT8_V0.5.1.mnn",
                    "enhance_models/vod/guonei_game_sr_450p_lol_gaotong_replay/v0.6.2.d/srfilter_rule.config"
            ));
            models.add(new ModelInfo(1, 500, 2, 640, 360, 2,
                    "enhance_models/vod/guonei_game_sr_360p_lol_gaotong_replay/v0.6.2.d/HY_SR_640x360_QUALCOMM_LOL_INT8_V0.5.1.mnn",
                    "enhance_models/vod/guonei_game_sr_360p_lol_gaotong_replay/v0.6.2.d/srfilter_rule.config"
            ));
            models.add(new ModelInfo(1, 500, 1, 800, 450, 2,
                    "enhance_models/live/guonei_game_sr_450p_lol_gaotong/v0.3.2.d/HY_SR_800x450_QUALCOMM_LOL_INT8_V0.2.1.mnn",
                    "enhance_models/live/guonei_game_sr_450p_lol_gaotong/v0.3.2.d/srfilter_rule.config"
            ));
            models.add(new ModelInfo(1663, 2000, 1, 1280, 720, 1,
                    "enhance_models/live/guonei_notgame_en_720p_xingxiu_gaotong/v0.3.3.d/HY_EN_1280x720_QUALCOMM_XX_INT8_V0.0.1.mnn",
                    "enhance_models/live/guonei_notgame_en_720p_xingxiu_gaotong/v0.3.3.d/srfilter_rule.config"
            ));
            // Same model family as the entry above, with width and height swapped (720x1280
            // against 1280x720), so portrait and landscape sizes get separate rows.
            models.add(new ModelInfo(1663, 2000, 1, 720, 1280, 1,
                    "enhance_models/live/guonei_notgame_en_720p_xingxiu_gaotong/v0.3.4.d/HY_EN_720x1280_QUALCOMM_XX_INT8_V0.0.1.mnn",
                    "enhance_models/live/guonei_notgame_en_720p_xingxiu_gaotong/v0.3.4.d/srfilter_rule.config"
            ));
            models.add(new ModelInfo(1663, 0, 1, 1280, 720, 1,
                    "enhance_models/live/guonei_notgame_en_720p_xingxiu_gaotong/v0.3.3.d/HY_EN_1280x720_QUALCOMM_XX_INT8_V0.0.1.mnn",
                    "enhance_models/live/guonei_notgame_en_720p_xingxiu_gaotong/v0.3.3.d/srfilter_rule.config"
            ));
            models.add(new ModelInfo(1663, 0, 1, 720, 1280, 1,
                    "enhance_models/live/guonei_notgame_en_720p_xingxiu_gaotong/v0.3.4.d/HY_EN_720x1280_QUALCOMM_XX_INT8_V0.0.1.mnn",
                    "enhance_models/live/guonei_notgame_en_720p_xingxiu_gaotong/v0.3.4.d/srfilter_rule.config"
            ));
            models.add(new ModelInfo(2793, 2000, 1, 1280, 720, 1,
                    "enhance_models/live/guonei_game_en_720p_fps_gaotong/v0.0.2/HY_EN_1280x720_QUALCOMM_778G_FPS_INT8_V0.0.1.mnn",
                    "enhance_models/live/guonei_game_en_720p_fps_gaotong/v0.0.2/srfilter_rule.config"
            ));
            models.add(new ModelInfo(2336, 4000, 3, 1920, 1080, 1,
                    "enhance_models/common/guonei_game_en_1080p_kog_gaotong/v0.0.1/HY_EN_1920x1080_QUALCOMM_KOG_INT8_V0.0.1.mnn",
                    "enhance_models/common/guonei_game_en_1080p_kog_gaotong/v0.0.1/srfilter_rule.config"
            ));
            models.add(new ModelInfo(1, 4000, 3, 1920, 1080, 1,
                    "enhance_models/common/guonei_game_en_1080p_lol_gaotong/v0.0.1/HY_EN_1920x1080_QUALCOMM_LOL_INT8_V0.0.1.mnn",
                    "enhance_models/common/guonei_game_en_1080p_lol_gaotong/v0.0.1/srfilter_rule.config"
            ));
        } catch (Throwable th) {
            log("HYMQualcommSNPEInterface", "add model info fail, sdk version:1.11.8-rel" + ", reason:" + th);
        }
    }

    public static void setLogger(IEnhanceLog log) {
        logger = log;
    }

    /**
     * Copies logger into a local first, so a concurrent setLogger(null) between the null check and
     * the call cannot cause a NullPointerException.
     */
    public static void log(String tag, String msg) {
        IEnhanceLog current = logger;
        if (current != null) {
            current.info(tag, msg);
        } else {
            Log.i(tag, msg);
        }
    }

    /**
     * Returns a JSON array string with one object per registry entry, in list order; an empty list
     * yields "[]". If packing fails partway, the entries packed so far are still returned.
     */
    public static String getModelsInfo() {
        JSONArray infoArray = new JSONArray();
        try {
            for (ModelInfo modelInfo : models) {
                JSONObject jsonObject = packModelInfo(
                        ModelInfo.getGameId(modelInfo),
                        ModelInfo.getBitrate(modelInfo),
                        ModelInfo.getType(modelInfo),
                        ModelInfo.getWidth(modelInfo),
                        ModelInfo.getHeight(modelInfo),
                        ModelInfo.getRatio(modelInfo),
                        ModelInfo.getModelName(modelInfo));
                infoArray.put(jsonObject);
            }
        } catch (Throwable th) {
            log("HYMQualcommSNPEInterface", "getModelsInfo fail:" + th + ", sdk version:1.11.8-rel");
        }
        return infoArray.toString();
    }

    /**
     * Builds an object from the seven given fields plus a constant framework tag. A failing put is
     * logged, and the partly filled object is still returned.
     */
    public static JSONObject packModelInfo(int gameId, int bitrate, int type, int width, int height, int ratio, String modelName) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("gameId", gameId);
            jsonObject.put("bitrate", bitrate);
            jsonObject.put("type", type);
            jsonObject.put("width", width);
            jsonObject.put("height", height);
            jsonObject.put("ratio", ratio);
            jsonObject.put("modelName", modelName);
            jsonObject.put("framework", "SNPE");
        } catch (Throwable t) {
            log("HYMQualcommSNPEInterface", "packInfo fail:" + t);
        }
        return jsonObject;
    }

    /**
     * Never throws on native failure, so callers must treat nativeContext == 0 afterwards as
     * failure. If library loading fails, create is not called and the handle keeps its default 0.
     * The elapsed time is logged with the result.
     */
    public HYMQualcommSNPEInterface(String libraryPath) {
        log("HYMQualcommSNPEInterface", "HYMQualcommSNPEInterface start");
        long t = System.currentTimeMillis();
        try {
            if (ensureLibraryLoaded()) {
                nativeContext = create(libraryPath);
            }
        } catch (Throwable th) {
            // Keeps the handle at 0 after a failed create, so initModel rejects this instance
            // instead of passing a bad context to native code.
            nativeContext = 0;
            log("HYMQualcommSNPEInterface", "init fail:" + th + ", this:" + this);
        }
        long t2 = System.currentTimeMillis();
        log("HYMQualcommSNPEInterface", "HYMQualcommSNPEInterface context:" + nativeContext + ", cost:" + (t2 - t) + ", this:" + this + ", sdk version:1.11.8-rel");
    }

    /**
     * Synchronized so concurrent constructors do not load the libraries twice. After a success
     * later calls return at once; after a failure every call tries again.
     */
    public static synchronized boolean ensureLibraryLoaded() {
        if (!loaded.get()) {
            loadLibraries();
        }
        return loaded.get();
    }

    /**
     * Libraries load in the listed order. If any of them throws, for instance
     * UnsatisfiedLinkError, loaded stays false, although the libraries loaded before the failure
     * remain loaded in the process.
     */
    public static void loadLibraries() {
        try {
            System.loadLibrary("HuyaEnhance");
            System.loadLibrary("HYNN");
            System.loadLibrary("HYNN_QNN");
            System.loadLibrary("HYNN_QNNV68");
            System.loadLibrary("qualcommSNPE");
            loaded.set(true);
            log("HYMQualcommSNPEInterface", "loadLibrary succ, sdk version:1.11.8-rel");
        } catch (Throwable th) {
            loaded.set(false);
            log("HYMQualcommSNPEInterface", "loadLibrary fail:" + th + ", sdk version:1.11.8-rel");
        }
    }

    /**
     * Returns the native result, or -1 when the model is not initialized or the native call
     * throws. The dimensions are passed through unchecked.
     */
    public int enhanceFrame(byte[] frameData, int width, int height) {
        int ret = -1;
        try {
            if (initialized) {
                ret = enhance(nativeContext, frameData, width, height);
            }
        } catch (Throwable t) {
        }
        return ret;
    }

    /**
     * Runs native init only with a non-zero context, no earlier successful init, a non-null asset
     * manager and model path, and a path equal to a registered modelName. Otherwise it logs the
     * state and returns the current flag, so a second call after a success returns true without
     * calling init again.
     */
    public boolean initModel(AssetManager assetManager, String modelPath, String libraryPath, String packageName) {
        // first registered model whose name matches the requested path
        ModelInfo info = null;
        for (ModelInfo modelInfo : models) {
            if (modelInfo != null && ModelInfo.getModelName(modelInfo).equals(modelPath)) {
                info = modelInfo;
                break;
            }
        }
        if (nativeContext == 0
                || initialized
                || assetManager == null
                || modelPath == null
                || info == null) {
            log("HYMQualcommSNPEInterface", "init: isInit:" + initialized
                    + ", context:" + nativeContext
                    + ", modelInfo:" + info
                    + ", modelPath:" + modelPath
                    + ", packageName:" + packageName);
        } else {
            long t = System.currentTimeMillis();
            // The base directory passed is the prefix shared by every registered model and rule
            // path.
            int ret = init(nativeContext, assetManager, modelPath,
                    ModelInfo.getRulePath(info), "enhance_models", libraryPath, packageName);
            // Any non-zero return leaves initialized false, and since the guard blocks only an
            // initialized instance, a later call may retry.
            initialized = 0 == ret;
            long t2 = System.currentTimeMillis();
            log("HYMQualcommSNPEInterface", "init ret:" + ret + ", context:" + nativeContext + ", packageName:" + packageName + ", cost:" + (t2 - t) + ", modelPath:" + modelPath + ", nativePath:" + libraryPath);
        }
        return initialized;
    }

    /**
     * Calling it again does nothing but log, because the handle is already 0. If native release
     * throws, the handle is still zeroed so release is never attempted twice on it.
     */
    public void releaseContext() {
        log("HYMQualcommSNPEInterface", "release this:" + this);
        try {
            if (nativeContext != 0) {
                release(nativeContext);
                nativeContext = 0;
                initialized = false;
            }
        } catch (Throwable th) {
            nativeContext = 0;
            log("HYMQualcommSNPEInterface", "release fail:" + th);
        }
    }

    /**
     * These are resolved from the loaded libraries, so they must be called only after
     * ensureLibraryLoaded has returned true.
     */
    private native long create(String path);

    private native int enhance(long context, byte[] rgba, int width, int height);

    private native int init(long context, AssetManager assetManager, String modelPath, String filterConfigFile, String modelBaseDir, String libPath, String packageName);

    private native void release(long context);
}
