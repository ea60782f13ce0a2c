/*
 * Keeps the virtual-actor configuration in static state shared by all callers: icon URLs, the
 * emotion list, material presets and per-actor image info. A remote request returns icon entries
 * and material-config entries. handleMaterial picks the newest config entry and compares its
 * version with the one saved in Config under getConfigKey(). It then either reparses the locally
 * saved file or starts a download, and downLoadResourceFinish reparses both the config file and
 * the actor-image file. The saved TalnoZaEvent JSON holds the current file paths and version;
 * saveConfigEvent writes it, and getFilePath, getCurVersion, parseCurActorImage and
 * deleteLastConfigFile read it.
 */
package com.duowan.live.virtual.data;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.duowan.HUYA.GetPelsaRiaResourceReq;
import com.dallevex.live.HUYA.virtualbean.GetPelsaRiaResourceRsp;
import com.duowan.HUYA.HuyaMyVirtualActorIdolInfo;
import com.duowan.HUYA.HuyaVirtualActorMaterials;
import com.duowan.HUYA.UserId;
import com.dallevex.live.HUYA.virtualbean.PelsaRiaResource;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.Config;
import com.duowan.auk.util.L;
import com.android.volley.VolleyError;
import com.duowan.live.one.module.liveconfig.LiveConfig;
import com.duowan.live.virtual.VirtualModelManager;
import com.duowan.live.virtual.download.TalnoZaDownLoader;
import com.duowan.live.virtual.download.TalnoZaEvent;
import com.duowan.live.virtual.util.TelbeRaConfigUtil;
import com.duowan.live.virtual.wup.GetPelsaRiaResource;
import com.duowan.live.telbera.VirtualActorManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.downloader.DownloadManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TalnoZaDataManager {
    private static final String TAG = "TalnoZa";
    private static final String VERSION = "virtual_config_version";

    /**
     * Maps an actor's English name to its icon URL, filled only from type-2 entries by
     * handleIconMap; nothing in this class removes entries, so a later response adds or overwrites
     * names.
     */
    private static Map<String, String> iconMap = new HashMap<>();
    /**
     * Maps actorNameEng to parsed image info; parseActorImages fills it and downLoadResourceFinish
     * is the only place that clears it.
     */
    private static Map<String, HuyaMyVirtualActorIdolInfo> mapNameActorImage = new HashMap<>();
    /**
     * Base key for the saved TalnoZaEvent; getConfigKey adds a debug or release suffix so each
     * build type keeps its own record.
     */
    private static String CONFIG = "virtual_config_content";

    /**
     * Returned as-is by getVirtualActirEmotions, so callers see later replacements;
     * parseEmotionList swaps its contents only when a parse yields at least one item, and its
     * emptiness decides whether tryGetConfigList fetches.
     */
    public static List<VirtualActirEmotion> sVirtualActirEmotions = new ArrayList<>();


    /**
     * Reads the bundled asset line by line, restoring each newline, and installs the text as the
     * default actorMaterials string; an empty asset keeps the previous value and any failure is
     * only logged. Closing the reader also closes the asset stream it wraps.
     */
    public static void initVirtualMaterialConfig() {
        InputStreamReader inputStreamReader = null;
        try {
            InputStream stream = ArkValue.gContext.getAssets().open("virtual_config_material.json");
            inputStreamReader = new InputStreamReader(stream);
            BufferedReader reader = new BufferedReader(inputStreamReader);
            StringBuffer sb = new StringBuffer("");
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
            String result = sb.toString();
            if (!TextUtils.isEmpty(result)) {
                TelbeRaConfigUtil.actorMaterials = result;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            L.info(TAG,"error msg="+e.getMessage());
        } finally {
            try {
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * The network fetch runs only while no emotion list has been parsed, so repeat calls after a
     * successful parse do nothing.
     */
    public static void tryGetConfigList() {
        if (!hasParseVirtualEmotion()) {
            getConfigList();
        }
    }

    public static void getConfigList() {
        //通过调度器执行请求
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                emitter.onNext("!");
                emitter.onComplete();
            }
        }).b(Schedulers.a()).a(Schedulers.a()).c(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                getConfigListImpl();
            }
        });
    }

    private static void getConfigListImpl() {
        // The request carries the live-config version cast to int together with the current user
        // id.
        int version = (int) LiveConfig.getInstance().getVersion();
        UserId userId = UserApi.getUserId();
        GetPelsaRiaResourceReq req = new GetPelsaRiaResourceReq(userId, version);
        new GetPelsaRiaResource(req) {
            @Override
            public void onError(VolleyError volleyError) {
                super.onError(volleyError);
                L.error(TAG, "getConfigList->onError:%s ", volleyError.getMessage());
                // On a network error the previously saved file, if it still exists, is parsed, so
                // the last downloaded config still applies.
                useLastestConfig();
            }

            @Override
            public void onResponse(GetPelsaRiaResourceRsp getPelsaRiaResourceRsp, boolean b) {
                super.onResponse(getPelsaRiaResourceRsp, b);
                L.info(TAG, "getConfigList->onResponse... ", getPelsaRiaResourceRsp);
                handlerMaterial(getPelsaRiaResourceRsp);
            }
        }.execute();
    }

    public static int getIconMapSize() {
        return iconMap.size();
    }

    public static String getIconUrlByKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        } else {
            return iconMap.get(key);
        }
    }

    /**
     * Icons are handled before materials; a null response changes nothing and does not fall back
     * to the saved file.
     */
    public static void handlerMaterial(GetPelsaRiaResourceRsp rsp) {
        if (rsp != null) {
            ArrayList<PelsaRiaResource> vMaterial = rsp.vMaterial;//icon 数据列表
            ArrayList<PelsaRiaResource> vMaterialConfig = rsp.vMaterialConfig;
            handleIconMap(vMaterial);
            handleMaterial(vMaterialConfig);
        }
    }

    private static void handleMaterial(ArrayList<PelsaRiaResource> vMaterialConfig) {
        if (vMaterialConfig == null || vMaterialConfig.isEmpty()) {
            L.info(TAG, "iconMap is empty");
            // No config entries at all: reuse whatever file was saved before.
            useLastestConfig();
        } else {
            // Picks the type-3 entry with the highest numeric version; non-numeric versions count
            // as 0 and ties go to the later index because of >=. Example: versions "5", "7", "7"
            // at indices 0, 1, 2 give resultIndex 2 and resultVer 7. With no type-3 entry,
            // resultVer stays -1 and index 0 is used.
            int resultIndex = 0;
            int resultVer = -1;
            for (int i = 0; i < vMaterialConfig.size(); i++) {
                PelsaRiaResource resource = vMaterialConfig.get(i);
                if (resource != null && resource.iType == 3) {
                    L.info(TAG, "getSModelFile = " + resource.getSModelFile() + " -- version = " + resource.getSVersion() + "name = " + resource.getSIdolEngName());
                    int version;
                    try {
                        version = Integer.parseInt(resource.getSVersion());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        version = 0;
                    }
                    if (version >= resultVer) {
                        resultVer = version;
                        resultIndex = i;
                    }
                }
            }

            PelsaRiaResource resource = vMaterialConfig.get(resultIndex);
            if (resource != null) {
                int curVersion = getCurVersion();
                L.info(TAG, "handleMaterial curVersion=" + curVersion + " - version=" + resultVer);
                // Only a strictly newer version downloads; with 7 stored and 7 offered, the saved
                // file is reparsed instead.
                if (resultVer <= curVersion) {
                    useLastestConfig();
                    return;
                }
                String resourceUrl = resource.getSModelFile();
                if (TextUtils.isEmpty(resourceUrl)) {
                    useLastestConfig();
                } else {
                    // When a saved record exists (version 0 or more), the older file is applied
                    // now so a config is in use while the newer one downloads; with no record (-1)
                    // nothing is applied until the download finishes.
                    if (curVersion >= 0) {
                        useLastestConfig();
                    }

                    downLoadRecource(resource, resultVer);
                }
            }

        }

    }

    /**
     * Only type-2 entries with both a non-empty name and icon are stored; a duplicate name later
     * in the list overwrites the earlier URL.
     */
    private static void handleIconMap(ArrayList<PelsaRiaResource> iconMapConfig) {
        if (iconMapConfig != null && !iconMapConfig.isEmpty()) {
            L.info(TAG, "handleIconMap emotionKey size = " + iconMapConfig.size());
            for (int i = 0; i < iconMapConfig.size(); i++) {
                PelsaRiaResource resource = iconMapConfig.get(i);
                if (resource != null) {
                    if (resource.iType == 2) {
                        String sIdolEngName = resource.getSIdolEngName();
                        String sIdolIcon = resource.getSIdolIcon();
                        if (ArkValue.isLocalBuilld()) {
                            L.info(TAG, "sIdolEngName = " + sIdolEngName + " -- sIdolIcon = " + sIdolIcon);
                        }
                        if (!TextUtils.isEmpty(sIdolEngName) && !TextUtils.isEmpty(sIdolIcon)) {
                            iconMap.put(sIdolEngName, sIdolIcon);
                        }
                    }
                }
            }
        }

    }

    /**
     * Synchronized on the class, the same lock as parsConfigResource, so two finishing downloads
     * cannot interleave. The config file is parsed before the image map is cleared and refilled.
     */
    public synchronized static void downLoadResourceFinish(String talnoZaFilePath, int version, String virtualActorImagesFilePath) {
        //跟新内存
        parsConfigResource(talnoZaFilePath, version);
        mapNameActorImage.clear();
        parseActorImages(virtualActorImagesFilePath);
    }

    /**
     * Returns null both for an empty name and for a name not yet parsed.
     */
    public static HuyaMyVirtualActorIdolInfo getImageInfoByName(String name) {
        L.debug(TAG, "getImageInfoByName name=" + name + " -- ImageMapSize=" + mapNameActorImage.size());
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        return mapNameActorImage.get(name);
    }

    /**
     * An empty stored string makes Gson return null, so with no saved record nothing is parsed.
     */
    public static void parseCurActorImage() {
        Config config = Config.getInstance(ArkValue.gContext);
        String value = config.getString(getConfigKey(), "");
        TalnoZaEvent talnoZaEvent = new Gson().fromJson(value, TalnoZaEvent.class);
        if (talnoZaEvent != null) {
            parseActorImages(talnoZaEvent.virtualActorImagesFilePath);
        }
    }

    private static void parseActorImages(String virtualActorImagesFilePath) {
        //解析文件
        L.info(TAG, "parseActorImages virtualActorImagesFilePath=" + virtualActorImagesFilePath + " -- mapNameActorImage.size()=" + mapNameActorImage.size());
        // An empty or unreadable file returns early and keeps the current map.
        String result = VirtualModelManager.readFileAsString(virtualActorImagesFilePath);
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // Once the map holds any entry, later files are ignored; downLoadResourceFinish clears it
        // first so a newer download replaces the names parsed earlier in the process.
        if (mapNameActorImage.size() > 0) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Each element of the "virtualActor" array is converted whole into image info and
            // keyed by its actorNameEng; elements without a name are skipped and duplicate names
            // keep the last one.
            JSONArray virtualActorsArray = jsonObject.optJSONArray("virtualActor");
            if (virtualActorsArray != null && virtualActorsArray.length() > 0) {
                Gson gson = new Gson();
                Type type = new TypeToken<HuyaMyVirtualActorIdolInfo>() {
                }.getType();
                for (int i = 0; i < virtualActorsArray.length(); i++) {
                    JSONObject actorJson = virtualActorsArray.optJSONObject(i);
                    String actorNameEng = actorJson.optString("actorNameEng");
                    HuyaMyVirtualActorIdolInfo imageInfo = gson.fromJson(actorJson.toString(), type);
                    if (!TextUtils.isEmpty(actorNameEng) && imageInfo != null) {
                        L.debug(TAG, "actorNameEng =" + actorNameEng);
                        mapNameActorImage.put(actorNameEng, imageInfo);
                    }
                }
            }
            L.info(TAG, "parseActorImages mapNameActorImage size=" + mapNameActorImage.size());
        } catch (JSONException e) {
            e.printStackTrace();
            L.error(TAG, "parseActorImages msg=" + e.getMessage());
        }
    }

    /**
     * Each recognised key replaces the matching static string in TelbeRaConfigUtil only when it is
     * non-empty, so missing keys keep earlier values. An exception part-way leaves the keys
     * handled so far updated and is swallowed.
     */
    public synchronized static void parsConfigResource(String talnoZaFilePath, int version) {
        String result = VirtualModelManager.readFileAsString(talnoZaFilePath);
        if (TextUtils.isEmpty(result)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            String allColors = jsonObject.optString("AllColors", "");
            if (!TextUtils.isEmpty(allColors)) {
                TelbeRaConfigUtil.hairColor = allColors;
            }

            String customComponent = jsonObject.optString("customComponent", "");
            if (!TextUtils.isEmpty(customComponent)) {
                TelbeRaConfigUtil.CONFIG_STRING = customComponent;
            }

            String actorEmotion = jsonObject.optString("actorEmotion", "");
            if (!TextUtils.isEmpty(actorEmotion)) {
                TelbeRaConfigUtil.actorEmotionConfig = actorEmotion;
                // The emotion list is rebuilt either from the new string or, if the file has none,
                // from the existing one, so it can still be filled when the file omits emotions.
                parseEmotionList(actorEmotion);
            } else {
                parseEmotionList(TelbeRaConfigUtil.actorEmotionConfig);
            }

            String actorMaterials = jsonObject.optString("actorMaterials", "");
            if (!TextUtils.isEmpty(actorMaterials)) {
                TelbeRaConfigUtil.actorMaterials = actorMaterials;
                parseUE4Model(actorMaterials);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fallback to the built-in strings: the emotion list only when it is still empty, the material
     * preset only in UE4 mode.
     */
    public static void useDefaultConfig() {
        if (sVirtualActirEmotions.isEmpty()) {
            parseEmotionList(TelbeRaConfigUtil.actorEmotionConfig);
        }

        if(VirtualActorManager.getInstance().isUE4Mode()) {
            parseUE4Model(TelbeRaConfigUtil.actorMaterials);
        }
    }

    /**
     * 解析虚拟形象表情列表
     */
    private static void parseEmotionList(String actorEmotion) {
        // Invalid JSON, or an empty result, leaves the current list untouched because the
        // exception is caught and the clear runs only for a non-empty list.
        try {
            JSONArray JSONArray = new JSONArray(actorEmotion);
            Type type = new TypeToken<ArrayList<VirtualActirEmotion>>() {
            }.getType();
            final ArrayList<VirtualActirEmotion> list = new Gson().fromJson(JSONArray.toString(), type);
            if (list != null && list.size() != 0) {
                sVirtualActirEmotions.clear();
                sVirtualActirEmotions.addAll(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<VirtualActirEmotion> getVirtualActirEmotions() {
        return sVirtualActirEmotions;
    }

    private static boolean hasParseVirtualEmotion() {
        return !sVirtualActirEmotions.isEmpty();
    }

    /**
     * 解析模型预设
     */
    private static void parseUE4Model(String actorMaterials) {
        // Only the first object of the materials array is used and handed to VirtualActorManager;
        // an empty array gives a null object, and the resulting exception is caught.
        try {
            JSONArray JSONArray = new JSONArray(actorMaterials);
            JSONObject jsonObject = JSONArray.optJSONObject(0);
            Type type = new TypeToken<HuyaVirtualActorMaterials>() {
            }.getType();
            final HuyaVirtualActorMaterials configModels = new Gson().fromJson(jsonObject.toString(), type);
            if (configModels != null) {
                L.info(TAG,"showItem parseUE4Model");
                VirtualActorManager.getInstance().setActorMaterials(configModels);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void downLoadRecource(final PelsaRiaResource resource, final int version) {
        if (resource != null) {
            L.info(TAG, "downLoadRecource start download");
            final String sModelFile = resource.getSModelFile();
            final String sIdolEngName = resource.getSIdolEngName();
            resource.getSVersion();
            // The delete and the download start are posted to the main looper. The file named in
            // the current saved record is deleted first, so after this the saved version still
            // points at a missing file until the new download is recorded.
            new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    String filePath = getFilePath();
                    File file = new File(filePath);
                    if (file.exists()) {
                        file.delete();
                    }

                    TalnoZaDownLoader downloader = new TalnoZaDownLoader(sModelFile, version, sIdolEngName);
                    DownloadManager.getInstance().download(downloader);
                }
            });
        }
    }

    /**
     * Returns the file path from the saved record, or "" when no record is stored.
     */
    public static String getFilePath() {
        Config config = Config.getInstance(ArkValue.gContext);
        String value = config.getString(getConfigKey(), "");
        TalnoZaEvent talnoZaEvent = new Gson().fromJson(value, TalnoZaEvent.class);
        String result = "";
        if (talnoZaEvent != null) {
            result = talnoZaEvent.absolutePath;
        }
        return result;
    }

    /**
     * Does nothing when the saved path is empty or the file is gone; otherwise reparses the config
     * file, then the actor-image file it names.
     */
    private static void useLastestConfig() {
        String talnoZaFilePath = getFilePath();
        File file = new File(talnoZaFilePath);
        if (file.exists()) {
            parsConfigResource(talnoZaFilePath, getCurVersion());
            parseCurActorImage();
        }
    }

    /**
     * -1 means no saved record; handleMaterial treats any version above it as newer.
     */
    private static int getCurVersion() {
        Config config = Config.getInstance(ArkValue.gContext);
        String value = config.getString(getConfigKey(), "");
        TalnoZaEvent talnoZaEvent = new Gson().fromJson(value, TalnoZaEvent.class);
        int result = -1;
        if (talnoZaEvent != null) {
            result = talnoZaEvent.version;
        }
        return result;
    }

    /**
     * Deletes both files named in the saved record but leaves the record itself in Config.
     */
    public static void deleteLastConfigFile() {
        Config config = Config.getInstance(ArkValue.gContext);
        String value = config.getString(getConfigKey(), "");
        TalnoZaEvent talnoZaEvent = new Gson().fromJson(value, TalnoZaEvent.class);
        if (talnoZaEvent != null) {
            L.info(TAG, "deleteLastConfigFile version=" + talnoZaEvent.version);
            if (!TextUtils.isEmpty(talnoZaEvent.absolutePath)) {
                File file = new File(talnoZaEvent.absolutePath);
                if (file.exists()) {
                    file.delete();
                }
            }

            if (!TextUtils.isEmpty(talnoZaEvent.virtualActorImagesFilePath)) {
                File file = new File(talnoZaEvent.virtualActorImagesFilePath);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Overwrites the previous record under the build-specific key; a null or empty JSON string is
     * not written.
     */
    public static void saveConfigEvent(TalnoZaEvent event) {
        String s = new Gson().toJson(event);
        Config config = Config.getInstance(ArkValue.gContext);
        if (!TextUtils.isEmpty(s)) {
            config.setString(getConfigKey(), s);
        }

    }

    public static String getConfigKey() {
        // For example, a debuggable build uses "virtual_config_content_debug".
        return ArkValue.debuggable() ? CONFIG + "_debug" : CONFIG + "_release";
    }

}
