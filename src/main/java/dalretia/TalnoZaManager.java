/*
 * Asks the server for a resource list for the current user and game, keeps idol icons from it, and
 * picks the newest material config entry. That config is either reused from the stored files or
 * downloaded anew. Flow runs fetchConfig, handleConfigResponse, handleResponse, then
 * handleIconList and handleMaterialList, which ends in loadCachedConfig or downLoadRecource.
 * onDownloadFinished takes a finished download's event, removes the previous files, persists the
 * event and re-parses through applyConfig. Parsing writes the TelbeRaConfigUtil strings, the
 * emotion list, actor info and the material cache.
 */
package dalretia;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.duowan.HUYA.UserId;
import com.duowan.auk.util.Config;
import com.duowan.auk.util.L;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dallevex.live.HUYA.virtualbean.GetPelsaRiaResourceReq;
import com.dallevex.live.HUYA.virtualbean.GetPelsaRiaResourceRsp;
import com.dallevex.live.HUYA.virtualbean.PelsaRiaResource;
import com.dallevex.live.virtual3d.bean.HUYA.HuyaMyVirtualActorIdolInfo;
import com.duowan.HUYA.HuyaVirtualActorMaterials;
import com.duowan.live.virtual.download.TalnoZaEvent;
import com.dallevex.live.virtual3d.telbera.helper.VirtualActorMaterialCache;
import com.dallevex.live.virtualbase.bean.VirtualActorEmotion;
import com.dallevex.live.virtualbase.proccess.VirtualCommonCallBack;
import com.dallevex.live.downloader.DownloadLoaderManager;

import pelsaria.wup.GetPelsaRiaResourceRequest;

import app.virtual.delegate.VirtualContextDelegate;
import app.virtual.delegate.VirtualLogDelegate;
import app.virtual.delegate.VirtualThreadDelegate;

import app.virtual3.FileUtil;

import app.telbera.callbacks.VirtualLiveConfigHolder;

import com.duowan.live.virtual.download.TalnoZaDownLoader;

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

/**
 * Static state shared by all callers: icons and actor info keyed by idol English name, plus the
 * emotion list. The cached config file paths and version are persisted as a JSON
 * TalnoZaEvent under getConfigKey().
 */
public class TalnoZaManager {
    /**
     * Icon string per idol English name from type-2 entries; handleIconList only adds or
     * overwrites, so names missing from later responses keep old icons until clearCache.
     */
    public static Map<String, String> iconMap = new HashMap();
    /**
     * Filled by parseActorImages only while empty, so replacing its contents needs a clear first,
     * as applyConfig does.
     */
    public static Map<String, HuyaMyVirtualActorIdolInfo> actorInfoMap = new HashMap();
    /**
     * Replaced as a whole by each successful parseEmotionList; hasEmotions and ensureConfigLoaded
     * use its emptiness to judge whether config is loaded.
     */
    public static List<VirtualActorEmotion> emotionList = new ArrayList();
    /**
     * Base of the persisted key; getConfigKey appends a debug or release suffix.
     */
    public static String configKey = "virtual_config_content";

    /**
     * Fills only what is still empty, using the current TelbeRaConfigUtil values.
     */
    public static void refreshConfig() {
        // Each check lets a value already parsed from a downloaded or cached file win over the
        // fallback string.
        if (emotionList.isEmpty()) {
            parseEmotionList(TelbeRaConfigUtil.emotionJson);
        }
        if (VirtualActorMaterialCache.getInstance().isEmpty()) {
            // TelbeRaConfigUtil.emptyValue holds the materials JSON, set by
            // loadAssetMaterialConfig or by the actorMaterials section in parseMainConfig.
            parseUE4Model(TelbeRaConfigUtil.emptyValue);
        }
    }

    public static void loadCachedConfig() {
        String cachedFilePath = getCachedFilePath();
        // With no stored event the path is empty, no such file exists, and in-memory state stays
        // as is.
        if (!new File(cachedFilePath).exists()) {
            return;
        }
        // Main config goes first; actor images come from the path in the same stored event.
        parseMainConfig(cachedFilePath, getCachedVersion());
        parseCachedActorImages();
    }

    public static void deleteLastConfigFile() {
        String string = Config.getInstance(VirtualContextDelegate.getContext()).getString(getConfigKey(), "");
        // Gson returns null for the empty default string, so with nothing saved no file is
        // touched.
        TalnoZaEvent talnoZaEvent = new Gson().fromJson(string, TalnoZaEvent.class);
        if (talnoZaEvent != null) {
            VirtualLogDelegate.info("TalnoZa", "deleteLastConfigFile version=" + talnoZaEvent.version);
            if (!TextUtils.isEmpty(talnoZaEvent.absolutePath)) {
                File file = new File(talnoZaEvent.absolutePath);
                if (file.exists()) {
                    file.delete();
                }
            }
            if (!TextUtils.isEmpty(talnoZaEvent.virtualActorImagesFilePath)) {
                File file2 = new File(talnoZaEvent.virtualActorImagesFilePath);
                if (file2.exists()) {
                    file2.delete();
                }
            }
        }
    }

    public static void downLoadRecource(PelsaRiaResource pelsaRiaResource, final int i) {
        if (pelsaRiaResource == null) {
            return;
        }
        VirtualLogDelegate.info("TalnoZa", "downLoadRecource start download");
        final String sModelFile = pelsaRiaResource.getSModelFile();
        final String sIdolEngName = pelsaRiaResource.getSIdolEngName();
        // Deletion and loader registration run later on the main thread; a loadCachedConfig that
        // handleMaterialList ran before this call has already read the old file.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String cachedFilePath = TalnoZaManager.getCachedFilePath();
                File file = new File(cachedFilePath);
                // The stored event still points at this file until a new one is saved;
                // loadCachedConfig skips a missing file.
                if (file.exists()) {
                    file.delete();
                }
                TalnoZaDownLoader talnoZaLoader = new TalnoZaDownLoader(sModelFile, i, sIdolEngName);
                DownloadLoaderManager.getInstance().addLoader(talnoZaLoader);
            }
        });
    }

    /**
     * Synchronized so two calls cannot interleave the clear and refill of actorInfoMap. The clear
     * is needed because parseActorImages fills only an empty map; without it the old actor info
     * would stay.
     */
    public static synchronized void applyConfig(String str, int i, String str2) {
        parseMainConfig(str, i);
        actorInfoMap.clear();
        parseActorImages(str2);
    }

    public static String getConfigKey() {
        // Debug and release builds keep separate stored events under virtual_config_content_debug
        // or virtual_config_content_release.
        if (VirtualContextDelegate.isDebuggable()) {
            return configKey + "_debug";
        }
        return configKey + "_release";
    }

    public static void fetchConfigAsync(final VirtualCommonCallBack virtualCommonCallBack) {
        // Runs the request off the calling thread; the callback, if any, fires from the request's
        // onError or onResponse.
        VirtualThreadDelegate.executeIoRunnable(new Runnable() {
            @Override
            public void run() {
                TalnoZaManager.fetchConfig(virtualCommonCallBack);
            }
        });
    }

    public static void fetchConfig(final VirtualCommonCallBack virtualCommonCallBack) {
        int curGameId = VirtualLiveConfigHolder.getCurGameId();
        UserId userId = VirtualLiveConfigHolder.getUserId();
        // The request is built from the game id and user id current at call time.
        new GetPelsaRiaResourceRequest(new GetPelsaRiaResourceReq(userId, curGameId)) {
            @Override
            public void onError(VolleyError volleyError) {
                super.onError(volleyError);
                VirtualLogDelegate.errorFormat("TalnoZa", "getConfigList->onError:%s ", volleyError.getMessage());
                // An error is handled like a null response: stored files are loaded and onFail is
                // called.
                TalnoZaManager.handleConfigResponse(null, virtualCommonCallBack);
            }

            @Override
            public void onResponse(GetPelsaRiaResourceRsp getPelsaRiaResourceRsp, boolean z) {
                super.onResponse(getPelsaRiaResourceRsp, z);
                VirtualLogDelegate.infoFormat("TalnoZa", "getConfigList->onResponse... ", getPelsaRiaResourceRsp);
                TalnoZaManager.handleConfigResponse(getPelsaRiaResourceRsp, virtualCommonCallBack);
            }
        }.execute();
    }

    public static void handleConfigResponse(GetPelsaRiaResourceRsp getPelsaRiaResourceRsp, VirtualCommonCallBack virtualCommonCallBack) {
        // A null response falls back to whatever config files are stored locally.
        if (getPelsaRiaResourceRsp == null) {
            VirtualLogDelegate.error("TalnoZa", "getConfigListImplResp response == null ");
            loadCachedConfig();
            if (virtualCommonCallBack != null) {
                virtualCommonCallBack.onFail();
                return;
            }
            return;
        }
        // success is reported as soon as the response is handled, which can be before a download
        // started by handleMaterialList finishes.
        handleResponse(getPelsaRiaResourceRsp);
        if (virtualCommonCallBack != null) {
            virtualCommonCallBack.success();
        }
    }

    public static int getCachedVersion() {
        // -1 means no stored event; handleMaterialList treats any server version above it as
        // newer.
        String string = Config.getInstance(VirtualContextDelegate.getContext()).getString(getConfigKey(), "");
        TalnoZaEvent talnoZaEvent = new Gson().fromJson(string, TalnoZaEvent.class);
        if (talnoZaEvent != null) {
            return talnoZaEvent.version;
        }
        return -1;
    }

    public static String getCachedFilePath() {
        // Empty string when nothing is stored, which loadCachedConfig treats as no file.
        String string = Config.getInstance(VirtualContextDelegate.getContext()).getString(getConfigKey(), "");
        TalnoZaEvent talnoZaEvent = new Gson().fromJson(string, TalnoZaEvent.class);
        if (talnoZaEvent != null) {
            return talnoZaEvent.absolutePath;
        }
        return "";
    }

    public static String getIconUrl(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // A name with no icon gives null from the map, not an empty string.
        return iconMap.get(str);
    }

    public static HuyaMyVirtualActorIdolInfo getActorInfoByName(String str) {
        VirtualLogDelegate.debug("TalnoZa", "getImageInfoByName name=" + str + " -- ImageMapSize=" + actorInfoMap.size());
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        // A name with no entry gives null.
        return actorInfoMap.get(str);
    }

    public static List<VirtualActorEmotion> getEmotionList() {
        // Returns the live list, not a copy; later parses clear and refill it in place.
        return emotionList;
    }

    public static void handleIconList(ArrayList<PelsaRiaResource> arrayList) {
        if (arrayList != null && !arrayList.isEmpty()) {
            VirtualLogDelegate.info("TalnoZa", "handleIconMap emotionKey size = " + arrayList.size());
            for (int i = 0; i < arrayList.size(); i++) {
                PelsaRiaResource pelsaRiaResource = arrayList.get(i);
                // Only iType 2 entries carry icons; entries with an empty name or icon are
                // skipped, and a repeated name keeps the last icon.
                if (pelsaRiaResource != null && pelsaRiaResource.iType == 2) {
                    String sIdolEngName = pelsaRiaResource.getSIdolEngName();
                    String sIdolIcon = pelsaRiaResource.getSIdolIcon();
                    if (VirtualContextDelegate.isDebuggable()) {
                        VirtualLogDelegate.debug("TalnoZa", "sIdolEngName = " + sIdolEngName + " -- sIdolIcon = " + sIdolIcon);
                    }
                    if (!TextUtils.isEmpty(sIdolEngName) && !TextUtils.isEmpty(sIdolIcon)) {
                        iconMap.put(sIdolEngName, sIdolIcon);
                    }
                }
            }
        }
    }

    public static void handleMaterialList(ArrayList<PelsaRiaResource> arrayList) {
        if (arrayList != null && !arrayList.isEmpty()) {
            // i holds the best version so far and i2 its index; starting i at -1 lets a version-0
            // entry be chosen.
            int i = -1;
            int i2 = 0;
            // pick the type-3 entry with the highest version; unparsable versions count as 0
            for (int i3 = 0; i3 < arrayList.size(); i3++) {
                PelsaRiaResource pelsaRiaResource = arrayList.get(i3);
                if (pelsaRiaResource != null && pelsaRiaResource.iType == 3) {
                    VirtualLogDelegate.info("TalnoZa", "getSModelFile = " + pelsaRiaResource.getSModelFile() + " -- version = " + pelsaRiaResource.getSVersion() + "name = " + pelsaRiaResource.getSIdolEngName());
                    int parseInt;
                    try {
                        parseInt = Integer.parseInt(pelsaRiaResource.getSVersion());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        parseInt = 0;
                    }
                    // With >= the later entry wins among equal versions. Example: versions "3",
                    // "x", "5" parse to 3, 0, 5, so index 2 with version 5 is chosen.
                    if (parseInt >= i) {
                        i2 = i3;
                        i = parseInt;
                    }
                }
            }
            // With no type-3 entry, i2 stays 0 and i stays -1; getCachedVersion is never below -1,
            // so the next branch just loads the cache.
            PelsaRiaResource pelsaRiaResource2 = arrayList.get(i2);
            if (pelsaRiaResource2 == null) {
                return;
            }
            int cachedVersion = getCachedVersion();
            VirtualLogDelegate.info("TalnoZa", "handleMaterial curVersion=" + cachedVersion + " - version=" + i);
            // Server version not newer than the stored one: reuse the local files.
            if (i <= cachedVersion) {
                loadCachedConfig();
            } else if (TextUtils.isEmpty(pelsaRiaResource2.getSModelFile())) {
                loadCachedConfig();
            } else {
                // An older stored config is loaded now so its contents are in memory while the new
                // one downloads; with -1 there is nothing stored. Example: stored 4, server 5
                // loads version 4 and then downloads 5.
                if (cachedVersion >= 0) {
                    loadCachedConfig();
                }
                downLoadRecource(pelsaRiaResource2, i);
            }
        } else {
            // A null or empty material list also falls back to the stored files.
            VirtualLogDelegate.info("TalnoZa", "iconMap is empty");
            loadCachedConfig();
        }
    }

    public static void handleResponse(GetPelsaRiaResourceRsp getPelsaRiaResourceRsp) {
        if (getPelsaRiaResourceRsp == null) {
            return;
        }
        // vMaterial feeds the icon map and vMaterialConfig feeds the material version choice.
        ArrayList<PelsaRiaResource> arrayList = getPelsaRiaResourceRsp.vMaterial;
        ArrayList<PelsaRiaResource> arrayList2 = getPelsaRiaResourceRsp.vMaterialConfig;
        handleIconList(arrayList);
        handleMaterialList(arrayList2);
    }

    public static boolean hasEmotions() {
        return !emotionList.isEmpty();
    }

    /**
     * Reads the bundled asset line by line, re-adding a newline after each, into
     * TelbeRaConfigUtil.emptyValue, which refreshConfig later hands to parseUE4Model.
     */
    public static void loadAssetMaterialConfig() {
        InputStreamReader inputStreamReader = null;
        try {
            InputStream open = VirtualContextDelegate.getContext().getAssets().open("virtual_config_material.json");
            inputStreamReader = new InputStreamReader(open);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuffer stringBuffer = new StringBuffer("");
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine != null) {
                    stringBuffer.append(readLine);
                    stringBuffer.append("\n");
                } else {
                    String stringBuffer2 = stringBuffer.toString();
                    // An empty asset leaves the previous value in place.
                    if (!TextUtils.isEmpty(stringBuffer2)) {
                        TelbeRaConfigUtil.emptyValue = stringBuffer2;
                        break;
                    }
                    break;
                }
            }
        } catch (Throwable th) {
            // Any failure, a missing asset included, is logged and the reader, if opened, is
            // closed; the stored string is unchanged because it is only set after the last line.
            try {
                th.printStackTrace();
                VirtualLogDelegate.error("TalnoZa", "error msg=" + th.getMessage());
            } finally {
                if (inputStreamReader != null) {
                    try {
                        inputStreamReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return;
        }
        try {
            // Normal path: the reader is non-null here because the try completed after creating
            // it.
            inputStreamReader.close();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Order matters: deleteLastConfigFile reads the previously stored event, so it must run before
     * saveConfigEvent overwrites it, or it would delete the files just downloaded.
     */
    public static void onDownloadFinished(TalnoZaEvent talnoZaEvent) {
        L.info("TalnoZa", "onFinishDownLoad version=" + talnoZaEvent.version);
        deleteLastConfigFile();
        saveConfigEvent(talnoZaEvent);
        // Parsing uses the new paths directly instead of re-reading the stored event.
        applyConfig(talnoZaEvent.absolutePath, talnoZaEvent.version, talnoZaEvent.virtualActorImagesFilePath);
    }

    /**
     * Every section is optional, and a missing one keeps its previous TelbeRaConfigUtil
     * value. Without actorEmotion, emotions are re-parsed from the current emotionJson. Sections
     * handled before a parse error stay applied.
     */
    public static synchronized void parseMainConfig(String str, int i) {
        // Empty content leaves every TelbeRaConfigUtil value and the parsed state untouched.
        String content = FileUtil.readText(str);
        if (TextUtils.isEmpty(content)) {
            return;
        }
        try {
            JSONObject jSONObject = new JSONObject(content);
            String optString = jSONObject.optString("AllColors", "");
            if (!TextUtils.isEmpty(optString)) {
                TelbeRaConfigUtil.colorJson = optString;
            }
            String optString2 = jSONObject.optString("customComponent", "");
            if (!TextUtils.isEmpty(optString2)) {
                TelbeRaConfigUtil.updateConfigJson = optString2;
            }
            String optString3 = jSONObject.optString("actorEmotion", "");
            if (!TextUtils.isEmpty(optString3)) {
                TelbeRaConfigUtil.emotionJson = optString3;
                parseEmotionList(optString3);
            } else {
                parseEmotionList(TelbeRaConfigUtil.emotionJson);
            }
            String optString4 = jSONObject.optString("actorMaterials", "");
            if (!TextUtils.isEmpty(optString4)) {
                // The materials string is also kept in emptyValue, so refreshConfig can parse it
                // again if the material cache is empty.
                TelbeRaConfigUtil.emptyValue = optString4;
                parseUE4Model(optString4);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void parseActorImages(String str) {
        VirtualLogDelegate.info("TalnoZa", "parseActorImages virtualActorImagesFilePath=" + str + " -- mapNameActorImage.size()=" + actorInfoMap.size());
        String content = FileUtil.readText(str);
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Parses only into an empty map. Once filled, later files are ignored until clearCache or
        // applyConfig empties it.
        if (actorInfoMap.size() > 0) {
            return;
        }
        try {
            // Each virtualActor element is keyed by its actorNameEng; elements without that name
            // are dropped, and a repeated name keeps the last one.
            JSONArray optJSONArray = new JSONObject(content).optJSONArray("virtualActor");
            if (optJSONArray != null && optJSONArray.length() > 0) {
                Gson gson = new Gson();
                Type type = new TypeToken<HuyaMyVirtualActorIdolInfo>() {
                }.getType();
                for (int i = 0; i < optJSONArray.length(); i++) {
                    JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                    String optString = optJSONObject.optString("actorNameEng");
                    // The whole element is also mapped by Gson into the actor info object, so its
                    // other fields come from the same JSON.
                    HuyaMyVirtualActorIdolInfo huyaMyVirtualActorIdolInfo = (HuyaMyVirtualActorIdolInfo) gson.fromJson(optJSONObject.toString(), type);
                    if (!TextUtils.isEmpty(optString) && huyaMyVirtualActorIdolInfo != null) {
                        VirtualLogDelegate.debug("TalnoZa", "actorNameEng =" + optString);
                        actorInfoMap.put(optString, huyaMyVirtualActorIdolInfo);
                    }
                }
            }
            VirtualLogDelegate.info("TalnoZa", "parseActorImages mapNameActorImage size=" + actorInfoMap.size());
        } catch (JSONException e) {
            e.printStackTrace();
            VirtualLogDelegate.error("TalnoZa", "parseActorImages msg=" + e.getMessage());
        }
    }

    public static void parseCachedActorImages() {
        // Takes the actor images path from the stored event; nothing happens when no event is
        // saved.
        String string = Config.getInstance(VirtualContextDelegate.getContext()).getString(getConfigKey(), "");
        TalnoZaEvent talnoZaEvent = new Gson().fromJson(string, TalnoZaEvent.class);
        if (talnoZaEvent != null) {
            parseActorImages(talnoZaEvent.virtualActorImagesFilePath);
        }
    }

    public static void parseEmotionList(String str) {
        try {
            // Expects a JSON array; a null or malformed string ends in the catch and leaves
            // emotionList unchanged.
            JSONArray jSONArray = new JSONArray(str);
            Type type = new TypeToken<ArrayList<VirtualActorEmotion>>() {
            }.getType();
            ArrayList<VirtualActorEmotion> arrayList = (ArrayList) new Gson().fromJson(jSONArray.toString(), type);
            if (arrayList != null && arrayList.size() != 0) {
                for (int i = 0; i < arrayList.size(); i++) {
                    VirtualActorEmotion virtualActorEmotion = arrayList.get(i);
                    // Each emotion's original type moves into its index and its type becomes 5;
                    // example: an entry with type 2 ends with index 2 and type 5.
                    virtualActorEmotion.setIndex(virtualActorEmotion.getType());
                    virtualActorEmotion.setType(5);
                }
                // Cleared only after a non-empty list is parsed, so an empty array keeps the
                // previous emotions.
                emotionList.clear();
                emotionList.addAll(arrayList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            VirtualLogDelegate.error("TalnoZa", "parseEmotionList Exception =" + e.getMessage());
        }
    }

    public static void parseUE4Model(String str) {
        try {
            JSONArray jSONArray = new JSONArray(str);
            // Only the first array element is used; an empty array gives null here, the toString
            // call throws into the catch, and the material cache stays as is.
            JSONObject optJSONObject = jSONArray.optJSONObject(0);
            Type type = new TypeToken<HuyaVirtualActorMaterials>() {
            }.getType();
            HuyaVirtualActorMaterials huyaVirtualActorMaterials = (HuyaVirtualActorMaterials) new Gson().fromJson(optJSONObject.toString(), type);
            if (huyaVirtualActorMaterials != null) {
                VirtualLogDelegate.info("TalnoZa", "showItem parseUE4Model");
                VirtualActorMaterialCache.getInstance().updateMaterials(huyaVirtualActorMaterials);
            }
        } catch (Exception e) {
            e.printStackTrace();
            VirtualLogDelegate.error("TalnoZa", "parseUE4Model Exception =" + e.getMessage());
        }
    }

    public static void clearCache() {
        // Only the in-memory maps and list are emptied; the material cache, TelbeRaConfigUtil
        // strings and stored event remain, so loadCachedConfig can rebuild from disk.
        Map<String, HuyaMyVirtualActorIdolInfo> map = actorInfoMap;
        if (map != null) {
            map.clear();
        }
        Map<String, String> map2 = iconMap;
        if (map2 != null) {
            map2.clear();
        }
        List<VirtualActorEmotion> list = emotionList;
        if (list != null) {
            list.clear();
        }
    }

    public static void saveConfigEvent(TalnoZaEvent talnoZaEvent) {
        String json = new Gson().toJson(talnoZaEvent);
        Config config = Config.getInstance(VirtualContextDelegate.getContext());
        // An empty JSON string is not written, keeping the previous stored event.
        if (!TextUtils.isEmpty(json)) {
            config.setString(getConfigKey(), json);
        }
    }

    public static void ensureConfigLoaded() {
        // A non-empty emotion list counts as loaded config; otherwise a background fetch starts
        // with no callback, so its outcome is not reported.
        if (hasEmotions()) {
            return;
        }
        fetchConfigAsync(null);
    }
}
