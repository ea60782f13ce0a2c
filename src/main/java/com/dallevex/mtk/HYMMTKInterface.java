/*
 * Wraps a native image-enhancement engine in a Java object and keeps a static table of the model
 * assets it can run. The four native libraries are loaded once per process through
 * ensureLibrariesLoaded. The constructor then asks native code for a context handle and stores it
 * in nativeContext, where 0 means there is no context. A caller must next pass one of the table's
 * model paths to initModel, which finds the matching rule file and initialises native state; only
 * after that does enhanceFrame reach native code. releaseContext frees the handle, and all logging
 * goes through log, which uses an injected IEnhanceLog when one is set.
 */
package com.dallevex.mtk;

import android.content.res.AssetManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class HYMMTKInterface {

    private final static String TAG = "HYMMTKInterface";

    /**
     * Opaque handle returned by the native create call. 0 means creation failed or the context was
     * released, and both initModel and releaseContext skip native calls while it is 0.
     */
    public long nativeContext = 0;
    /**
     * Set only by initModel, from a native result of 0, and cleared by a successful
     * releaseContext. enhanceFrame reaches native code only while it is true.
     */
    public boolean initialized = false;

    /**
     * Immutable description of one model asset. The numeric fields are reported by getModelsInfo,
     * while modelName and rulePath are asset paths handed to native init.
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

        public ModelInfo(int gameId, int bitrate, int type, int width, int height, int ratio, String modelName, String rulePath) {
            this.gameId = gameId;
            this.bitrate = bitrate;
            this.type = type;
            this.width = width;
            this.height = height;
            this.ratio = ratio;
            this.modelName = modelName;
            this.rulePath = rulePath;
        }
    }

    public interface IEnhanceLog {
        void info(String tag, String msg);
    }

    /**
     * Optional sink for log. While it is null, messages go to android.util.Log at info level.
     */
    public static IEnhanceLog logger = null;

    public static void log(String tag, String msg) {
        // Reading the field once into a local means a concurrent setLogger(null) between the null
        // check and the call cannot cause a NullPointerException.
        IEnhanceLog logger = HYMMTKInterface.logger;
        if (logger != null) {
            logger.info(tag, msg);
        } else {
            Log.i(tag, msg);
        }
    }
    public static void setLogger(IEnhanceLog iEnhanceLog){
        logger = iEnhanceLog;
    }

    /**
     * Filled once by the static block below and read by getModelsInfo and initModel; initModel's
     * lookup takes the first entry whose modelName matches.
     */
    public static final ArrayList<ModelInfo> models = new ArrayList<>();
    /**
     * Shared by all instances, so a successful load in one place is not repeated for later
     * constructors.
     */
    public static final AtomicBoolean librariesLoaded = new AtomicBoolean(false);
    static {
        // Several entries share the same modelName and rulePath and differ only in bitrate, so
        // initModel resolves them to whichever is listed first. For example, the 1080p path on the
        // first line matches before the identical path registered with bitrate 0.
        try {
            models.add(new ModelInfo(1, 4000, 3, 1920, 1080, 1, "enhance_models/common/guonei_game_en_1080p_lol_mtk/v0.0.1/HY_EN_1920x1080_MTK_D9300_LOL_INT8_V0.0.1.1.mnn", "enhance_models/common/guonei_game_en_1080p_lol_mtk/v0.0.1/srfilter_rule.config"));
            models.add(new ModelInfo(2336, 4000, 3, 1920, 1080, 1, "enhance_models/common/guonei_game_en_1080p_kog_mtk/v0.0.1/HY_EN_1920x1080_MTK_D9300_KOG_INT8_V0.0.1.1.mnn", "enhance_models/common/guonei_game_en_1080p_kog_mtk/v0.0.1/srfilter_rule.config"));
            models.add(new ModelInfo(1, 0, 3, 1920, 1080, 1, "enhance_models/common/guonei_game_en_1080p_lol_mtk/v0.0.1/HY_EN_1920x1080_MTK_D9300_LOL_INT8_V0.0.1.1.mnn", "enhance_models/common/guonei_game_en_1080p_lol_mtk/v0.0.1/srfilter_rule.config"));
            models.add(new ModelInfo(2336, 0, 3, 1920, 1080, 1, "enhance_models/common/guonei_game_en_1080p_kog_mtk/v0.0.1/HY_EN_1920x1080_MTK_D9300_KOG_INT8_V0.0.1.1.mnn", "enhance_models/common/guonei_game_en_1080p_kog_mtk/v0.0.1/srfilter_rule.config"));
            models.add(new ModelInfo(1, 2000, 3, 1280, 720, 1, "enhance_models/common/guonei_game_en_720p_lol_mtk/v0.0.1/HY_EN_1280x720_MTK_LOL_INT8_V0.0.1.mnn", "enhance_models/common/guonei_game_en_720p_lol_mtk/v0.0.1/srfilter_rule.config"));
            models.add(new ModelInfo(2336, 2000, 3, 1280, 720, 1, "enhance_models/common/guonei_game_en_720p_kog_mtk/v0.0.1/HY_EN_1280x720_MTK_KOG_INT8_V0.0.1.mnn", "enhance_models/common/guonei_game_en_720p_kog_mtk/v0.0.1/srfilter_rule.config"));
            models.add(new ModelInfo(2336, 500, 3, 800, 450, 2, "enhance_models/common/guonei_game_sr_450p_kog_mtk/v0.1.1/HY_SR_800x450_MTK_KOG_INT8_V0.1.1.mnn", "enhance_models/common/guonei_game_sr_450p_kog_mtk/v0.1.1/srfilter_rule.config"));

            models.add(new ModelInfo(1, 500, 2, 800, 450, 2, "enhance_models/vod/guonei_game_sr_450p_lol_mtk_replay/v0.2.1/HY_SR_800x450_MTK_LOL_INT8_V0.2.1.mnn", "enhance_models/vod/guonei_game_sr_450p_lol_mtk_replay/v0.2.1/srfilter_rule.config"));
            models.add(new ModelInfo(1, 500, 2, 640, 360, 2, "enhance_models/vod/guonei_game_sr_360p_lol_mtk_replay/v0.2.1/HY_SR_640x360_MTK_LOL_INT8_V0.2.1.mnn", "enhance_models/vod/guonei_game_sr_360p_lol_mtk_replay/v0.2.1/srfilter_rule.config"));
            models.add(new ModelInfo(1, 500, 1, 800, 450, 2, "enhance_models/live/guonei_game_sr_450p_lol_mtk/v0.1.1/HY_SR_800x450_MTK_LOL_INT8_V0.1.1.mnn", "enhance_models/live/guonei_game_sr_450p_lol_mtk/v0.1.1/srfilter_rule.config"));

            models.add(new ModelInfo(1663, 2000, 1,1280,720,1, "enhance_models/live/guonei_notgame_en_720p_xingxiu_mtk/v0.1.1/HY_EN_1280x720_MTK_XX_INT8_V0.1.1.mnn", "enhance_models/live/guonei_notgame_en_720p_xingxiu_mtk/v0.1.1/srfilter_rule.config"));
            models.add(new ModelInfo(1663, 2000, 1,720,1280,1, "enhance_models/live/guonei_notgame_en_720p_xingxiu_mtk/v0.1.2/HY_EN_720x1280_MTK_XX_INT8_V0.1.2.mnn", "enhance_models/live/guonei_notgame_en_720p_xingxiu_mtk/v0.1.2/srfilter_rule.config"));
            models.add(new ModelInfo(1663, 0, 1,1280,720,1, "enhance_models/live/guonei_notgame_en_720p_xingxiu_mtk/v0.1.1/HY_EN_1280x720_MTK_XX_INT8_V0.1.1.mnn", "enhance_models/live/guonei_notgame_en_720p_xingxiu_mtk/v0.1.1/srfilter_rule.config"));
            models.add(new ModelInfo(1663, 0, 1,720,1280,1, "enhance_models/live/guonei_notgame_en_720p_xingxiu_mtk/v0.1.2/HY_EN_720x1280_MTK_XX_INT8_V0.1.2.mnn", "enhance_models/live/guonei_notgame_en_720p_xingxiu_mtk/v0.1.2/srfilter_rule.config"));

            models.add(new ModelInfo(2793, 2000, 1,1280,720,1, "enhance_models/common/guonei_game_en_720p_fps_mtk/v0.0.1/HY_EN_1280x720_MTK_FPS_INT8_V0.0.1.mnn", "enhance_models/common/guonei_game_en_720p_fps_mtk/v0.0.1/srfilter_rule.config"));
            models.add(new ModelInfo(2793, 4000, 1,1920,1080,1, "enhance_models/common/guonei_game_en_1080p_fps_mtk/v0.0.1/HY_EN_1920x1080_MTK_D9300_FPS_INT8_V0.0.1.mnn", "enhance_models/common/guonei_game_en_1080p_fps_mtk/v0.0.1/srfilter_rule.config"));
        } catch (Throwable e) {
            // Entries added before a failure stay in models, so the table can be partial rather
            // than empty.
            log(TAG, "add model info fail, sdk version:1.11.8-rel, reason:" + e);
        }
    }

    /**
     * Serialises each entry of models as a packInfo object in a JSON array; rulePath is left out.
     * If iteration throws, the array built so far is still returned, and an empty table yields
     * "[]".
     */
    public static String getModelsInfo() {
        JSONArray array = new JSONArray();
        try {
            for (ModelInfo model : models) {
                array.put(packInfo(model.gameId, model.bitrate, model.type, model.width, model.height, model.ratio, model.modelName));
            }
        } catch (Throwable e) {
            log(TAG, "getModelsInfo fail:" + e + ", sdk version:1.11.8-rel");
        }
        return array.toString();
    }

    /**
     * Builds one JSON object from the given fields plus a fixed framework key of MTK. If a put
     * throws, the partly filled object is returned instead of the error being propagated.
     */
    public static JSONObject packInfo(int gameId, int bitrate, int type, int width, int height, int ratio, String modelName) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("gameId", gameId);
            obj.put("bitrate", bitrate);
            obj.put("type", type);
            obj.put("width", width);
            obj.put("height", height);
            obj.put("ratio", ratio);
            obj.put("modelName", modelName);
            obj.put("framework", "MTK");
        } catch (Throwable e) {
            log(TAG, "packInfo fail:" + e);
        }
        return obj;
    }

    /**
     * Creates the native context only after the libraries have loaded. If loading fails,
     * nativeContext stays 0; if create throws, it is reset to 0. Either way the error does not
     * leave the constructor, so callers must rely on the initModel result.
     */
    public HYMMTKInterface(String cacheDir) {
        log(TAG, TAG + " start");
        long startTime = System.currentTimeMillis();
        try {
            if (ensureLibrariesLoaded()) {
                nativeContext = create(cacheDir);
            }
        } catch (Throwable e) {
            nativeContext = 0;
            log(TAG, "init fail:" + e + ", this:" + this);
        }
        long endTime = System.currentTimeMillis();
        log(TAG, TAG + " context:" + nativeContext + ", cost:" + (endTime - startTime) +
                ", this:" + this + ", sdk version:1.11.8-rel");
    }

    private native long create(String cacheDir);

    private native void release(long context);

    /**
     * Synchronized so that concurrent first callers run loadLibraries one at a time. After a
     * failed load the flag stays false, and every later call tries the load again.
     */
    public static synchronized boolean ensureLibrariesLoaded() {
        if (!librariesLoaded.get()) {
            loadLibraries();
        }

        return librariesLoaded.get();
    }

    /**
     * Loads the four libraries in this order and marks success only after the last one returns. If
     * any load throws, the flag is set to false even though earlier libraries may already be
     * loaded.
     */
    public static void loadLibraries() {
        try {
            System.loadLibrary("HuyaEnhance");
            System.loadLibrary("HYNN");
            System.loadLibrary("HYNN_NEURON");
            System.loadLibrary("mtkEnhance");
            librariesLoaded.set(true);
            log(TAG, "loadLibrary succ, sdk version:1.11.8-rel");
        } catch (Throwable e) {
            librariesLoaded.set(false);
            log(TAG, "loadLibrary fail:" + e + ", sdk version:1.11.8-rel");
        }
    }

    /**
     * Selects the model by its asset path and calls native init. It returns the current flag
     * without calling native code when the context is 0, the object is already initialised, the
     * asset manager or name is null, or the path is not in models.
     */
    public boolean initModel(AssetManager assetManager, String modelName, String cacheDir, String packageName) {
        // Look up the registered model whose asset path matches the requested one
        ModelInfo selectModel = null;
        for (ModelInfo model : models) {
            if (model != null && model.modelName.equals(modelName)) {
                selectModel = model;
                break;
            }
        }

        // Once initialised, later calls only log and return true. Using a different model needs a
        // new instance, because releaseContext leaves nativeContext at 0.
        if (nativeContext != 0 && !initialized && assetManager != null && modelName != null && selectModel != null) {
            long startTm = System.currentTimeMillis();
            // The fixed "enhance_models" argument matches the root folder shared by every
            // modelName and rulePath in the table.
            int result = init(nativeContext, assetManager, modelName, selectModel.rulePath, "enhance_models", cacheDir, packageName);
            // Only a native result of 0 counts as success. Any other value leaves initialized
            // false, so the call can be made again.
            initialized = result == 0;
            long endTm = System.currentTimeMillis();
            log(TAG, "init ret:" + result + ", context:" + nativeContext + ", packageName:" + packageName + ", cost:" + (endTm - startTm) + ", modelPath:" + modelName + ", nativePath:" + cacheDir);
        } else {
            log(TAG, "init: isInit:" + initialized + ", context:" + nativeContext + ", modelInfo:" + selectModel + ", modelPath:" + modelName + ", packageName:" + packageName);
        }
        return initialized;
    }

    private native int init(long context, AssetManager assetManager, String modelName, String rulePath, String modelsDir, String cacheDir, String packageName);

    /**
     * After a successful release, nativeContext is 0, so a second call skips the native release.
     * If release throws, the handle is still dropped to 0, so it is not passed to release again.
     */
    public void releaseContext() {
        log(TAG, "release this:" + this);
        try {
            if (nativeContext != 0) {
                release(nativeContext);
                nativeContext = 0;
                initialized = false;
            }
        } catch (Throwable e) {
            nativeContext = 0;
            log(TAG, "release fail:" + e);
        }
    }

    private native int enhance(long context, byte[] data, int width, int height);

    /**
     * Returns -1 without calling native code when the model is not initialised, and also when the
     * native call throws. Otherwise it returns the native result unchanged.
     */
    public int enhanceFrame(byte[] data, int width, int height) {
        int result = -1;
        try {
            if (initialized) {
                result = enhance(nativeContext, data, width, height);
            }
        } catch (Throwable ignored){
        }
        return result;
    }
}
