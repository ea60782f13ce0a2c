/*
 * Keeps process-wide state for virtual live streaming through one lazily created instance: which
 * of the 2D, 3D and background modes are live, and the model and background lists fetched from a
 * server or built from custom images. The mode setters push a type id into VirtualLiveConfig (1
 * for 2D, 2 for 3D, 0 for neither), and the 3D setter also posts a Virtual3DSwitchEvent.
 * Background item ids act as list positions: custom backgrounds take ids from 0 and server
 * backgrounds are numbered after them, so adding or clearing custom backgrounds renumbers the
 * rest. Static helpers decide whether a model or background is downloaded by reading its JSON
 * descriptor under the session's resource or asset folder, checking that each referenced file
 * exists and is non-empty, and caching the verdict on the ModelItem.
 */
package com.duowan.live.virtual;

import android.app.Activity;
import android.text.TextUtils;

import app.virtual.common.BuildFlags;
import app.virtual.ui.VirtualLiveConfig;
import app.virtual.ui.VirtualProviders;
import app.virtual4.VirtualSessionManager;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.one.util.ToastHelper;
import com.duowan.live.virtual.event.Virtual3DSwitchEvent;
import com.duowan.live.virtual.listener.BackgroundListener;
import com.duowan.live.virtual.listener.CustomBackgroundListener;
import com.duowan.live.virtual.model.ModelItem;
import com.duowan.live.virtual.model.VirtualCustomBkgModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dallevex.live.virtual3d.telbera.helper.TelbeRaHelper;
import com.dallevex.virtual2dsession.session.proccess.Virtual2DSessionImpl;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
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
 * 远程模型列表在 {@link #getModelItems()} 取值
 * 远程背景列表在 {@link #getmBkgDownItems()} 取值
 */
public class VirtualModelManager {
    private static final String TAG = "VirtualModelManager";

    public static final String VIRTUAL_AUDIO_LIVE_VERSION = "2.8.1";//声音驱动的版本

    private boolean isVirtualModelLiving = false; //是否存在 2D 虚拟模型直播
    
    private boolean is3DVirtualModelLiving = false; //是否存在 3D 虚拟模型直播
    private boolean is3DVirtualModelEditing = false;//是否在3d编辑模式

    private boolean isBkVirtualModelLiving = false; //是否存在 虚拟背景直播

    /**
     * Plain flag with no logic here; callers set and read it through setLoading and isLoading.
     */
    private boolean isLoading = false;//是否真在快速让模型列表滑动

    private List<ModelItem> m3DModelItems;//3d模型列表
    /**
     * Raw custom background records; their count is the offset added to the ids of mBkgItems, so
     * it must stay in step with mItemsCustomBkg.
     */
    private List<VirtualCustomBkgModel> mCustomBkgItems = null;
    private static VirtualModelManager mInstance;
    private ModelItem mLiving3DModelItem = null;      // 当前正在使用的 3d 模型

    /**
     * ModelItem wrappers built from mCustomBkgItems by setCustomBkgItems, one per record, with ids
     * "0" to "n-1".
     */
    private List<ModelItem> mItemsCustomBkg = new ArrayList<>();    // 自定义背景（手机获取）
    private List<ModelItem> mModelItems;              // 2D 虚拟主播模型，从服务器获取
    /**
     * The id of each entry is its position after the custom backgrounds and is rewritten whenever
     * the custom background count changes.
     */
    private List<ModelItem> mBkgItems;                // 虚拟背景（本地缓存模型），从服务器获取
    private List<ModelItem> mBkgItems3D;              // 虚拟背景 for 3d （本地缓存背景图）
    private List<ModelItem> mBkgDownItems;            // 虚拟背景下载列表，2d用，从服务器获取
    private List<ModelItem> mBkgDown3DItems;          // 虚拟背景下载列表,3d用,从服务器获取
    private List<ModelItem> mModel4VoiceItems;        // 语音驱动模式下模型列表，滤掉了 3D 和 2D 动捕的模型

    /**
     * Building the instance puts the default background into the 2D download list, which in turn
     * obtains the 2D session to read its default background key.
     */
    private VirtualModelManager() {
        initBkgDown();
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public boolean isIs3DVirtualModelEditing() {
        // Reports false whenever 3D live is off, even if the stored editing flag was left true, so
        // the flag only counts during a 3D live.
        return is3DVirtualModelLiving() ? is3DVirtualModelEditing : false;
    }

    public void setIs3DVirtualModelEditing(boolean is3DVirtualModelEditing) {
        L.info(TAG, "setIs3DVirtualModelEditing " + "is3DVirtualModelEditing = [" + is3DVirtualModelEditing + "]");
        this.is3DVirtualModelEditing = is3DVirtualModelEditing;
    }

    public List<ModelItem> get3DModelItems() {
        return m3DModelItems;
    }

    public void set3DModelItems(List<ModelItem> m3DModelItems) {
        this.m3DModelItems = m3DModelItems;
    }

    public boolean is2DVirtualModelLiving() {
        return isVirtualModelLiving;
    }

    public boolean is3DVirtualModelLiving() {
        return is3DVirtualModelLiving;
    }

    public boolean isBkVirtualModelLiving() {
        return isBkVirtualModelLiving;
    }

    public boolean isVirtualModelLiving() {
        return is3DVirtualModelLiving() || is2DVirtualModelLiving() || isBkVirtualModelLiving();
    }

    /**
     * The type id is derived from both modes: turning 2D on always gives 1, and turning it off
     * gives 2 if 3D is still live, else 0.
     */
    public void set2DVirtualModelLiving(boolean is2DVirtualModelLiving) {
        L.info(TAG, "set2DVirtualModelLiving " + "isLiving = [" + is2DVirtualModelLiving + "]");
        this.isVirtualModelLiving = is2DVirtualModelLiving;

        if (is2DVirtualModelLiving){
            VirtualLiveConfig.getInstance().setTypeId(1);

        }else {
            // getInstance() returns this same singleton, so this reads the 3D flag of the current
            // object.
            boolean is3DVirtualModelLiving = getInstance().is3DVirtualModelLiving();
            VirtualLiveConfig.getInstance().setTypeId(is3DVirtualModelLiving ? 2 : 0);
        }
    }

    /**
     * Mirror of the 2D setter: on gives type id 2, off gives 1 if 2D is still live, else 0; either
     * way a Virtual3DSwitchEvent carrying the new state is posted.
     */
    public void set3DVirtualModelLiving(boolean is3DVirtualModelLiving) {
        L.info(TAG, "set3DVirtualModelLiving " + "isLiving = [" + is3DVirtualModelLiving + "]");
        this.is3DVirtualModelLiving = is3DVirtualModelLiving;

        if (is3DVirtualModelLiving){
            VirtualLiveConfig.getInstance().setTypeId(2);
            ArkUtils.send(new Virtual3DSwitchEvent(true));
        }else {
            boolean is2DVirtualModelLiving = getInstance().is2DVirtualModelLiving();
            VirtualLiveConfig.getInstance().setTypeId(is2DVirtualModelLiving ? 1 : 0);
            ArkUtils.send(new Virtual3DSwitchEvent(false));
        }
    }

    public void setBkVirtualModelLiving(boolean bkVirtualModelLiving) {
        isBkVirtualModelLiving = bkVirtualModelLiving;
    }

    /**
     * Lazily creates the single instance on first call with no locking, so the first caller also
     * triggers initBkgDown and the 2D session lookup it performs.
     */
    public static VirtualModelManager getInstance() {
        if (mInstance == null) {
            mInstance = new VirtualModelManager();
        }
        return mInstance;
    }
    
    /**
     * Lazily creates an empty list; unlike the 2D download list, no default background item is
     * added here.
     */
    public List<ModelItem> getmBkg3dDownItems() {
        if (mBkgDown3DItems == null) {
            mBkgDown3DItems = new ArrayList<ModelItem>();
        }
        return mBkgDown3DItems;
    }

    public void setBkg3DDownItems(List<ModelItem> mBkg3dDownItems) {
        this.mBkgDown3DItems = mBkg3dDownItems;
    }

    public List<ModelItem> getmBkgDownItems() {
        if (mBkgDownItems == null) {
            mBkgDownItems = new ArrayList<ModelItem>();
        }
        return mBkgDownItems;
    }

    /**
     * Inserts a newly built default background at index 0 of the given list, changing the caller's
     * list; passing null just clears the field.
     */
    public void setBkgDownItems(List<ModelItem> mBkgDownItems) {
        this.mBkgDownItems = mBkgDownItems;
        if (null != mBkgDownItems) {
            mBkgDownItems.add(0, getDefModelBkgItem());
        }
    }

    /**
     * Appends a freshly built default background; the constructor's call leaves the new list
     * holding that single entry.
     */
    public void initBkgDown() {
        if (mBkgDownItems == null) {
            mBkgDownItems = new ArrayList<ModelItem>();
        }
        ModelItem modelBkgItem = getDefModelBkgItem();
        mBkgDownItems.add(modelBkgItem);
    }

    /** 2d模型的背景，这个函数目前没用起来 */
    public void loadAllBkgDataTCL2D(boolean needCache) {
        // getPathArray returns null when mBkgItems is null or empty, so nothing runs without
        // loaded backgrounds.
        String[] bkgs = getBkgPathArray();
        if (bkgs == null) {
            return;
        }
        ModelItem lastVirtualModelBkg = TalnoZa.getLastSelectedVirtualModelBkg();
        if (lastVirtualModelBkg != null) {
            int lastModelId = Integer.parseInt(lastVirtualModelBkg.id);
        }
    }

    /**
     * Acts only when at least five 3D backgrounds exist; the entry at index 4 is switched between
     * its 3D and 2D image, thumbnail and description.
     */
    public void changeBkModel3D(boolean is3D) {
        if (mBkgItems3D == null || mBkgItems3D.size() < 5) {
            return;
        }
        ModelItem item4 = mBkgItems3D.get(4);
        item4.thumbName = is3D ? "secondary_bg_item_shrine_3d": "secondary_bg_item_shrine";
        item4.name = is3D ? "Bkg/VLive_BKG_13_3d.png" : "Bkg/VLive_BKG_13.png";
        item4.des = is3D ? "房间" : "神社";
    }

    /**
     * Matches either of the two descriptions so the swap works in both directions, then stores the
     * rewritten item back as the last selection; other backgrounds are left untouched.
     */
    public void updateLastSelectedVirtualModelBkg(boolean is3D) {
        ModelItem lastModelBkg = TalnoZa.getLastSelectedVirtualModelBkg();
        if (lastModelBkg == null) {
            return;
        }

        if ("神社".equals(lastModelBkg.des) || "房间".equals(lastModelBkg.des)) {
            lastModelBkg.thumbName = is3D ? "secondary_bg_item_shrine_3d": "secondary_bg_item_shrine";
            lastModelBkg.name = is3D ? "Bkg/VLive_BKG_13_3d.png" : "Bkg/VLive_BKG_13.png";
            lastModelBkg.des = is3D ? "房间" : "神社";
            TalnoZa.setLastSelectedVirtualModelBkg(lastModelBkg);
        }
    }


    public void clearCustomBkg() {
        // 清理自定义背景之前，所有背景坐标需要减去自定义背景个数
        if (mCustomBkgItems != null) {
            reBkgPositionByCustomBkgSize(-mCustomBkgItems.size());
            mCustomBkgItems.clear();
        }

        if (mItemsCustomBkg != null) {
            mItemsCustomBkg.clear();
        }
    }

    public List<ModelItem> getItemsCustomBkg() {
        return mItemsCustomBkg;
    }

    public void reBkgPositionForDeleteOne() {
        reBkgPositionByCustomBkgSize(-1);
    }

    /**
     * Adds the signed delta to every server background id, parsing each id as an integer, e.g.
     * delta -1 turns ids "2","3" into "1","2"; a non-numeric id throws NumberFormatException.
     */
    public void reBkgPositionByCustomBkgSize(int reducedCustomBkgSize) {//可能加负数或正数，即有可能增加，也可能消减自定义的背景
        List<ModelItem> bkgItems = getBkgItems();
        if (bkgItems == null || bkgItems.size() == 0) {
            return;
        }

        for (int i = 0; i < bkgItems.size(); i++) {
            ModelItem item = bkgItems.get(i);
            item.id = "" + (Integer.valueOf(item.id).intValue() + reducedCustomBkgSize);
        }
    }

    /**
     * Empties every list in place while keeping the references; the default entry of the 2D
     * download list is removed too and only comes back through setBkgDownItems or initBkgDown.
     */
    public void releaseAllResource() {
        if (mBkgItems != null) {
            mBkgItems.clear();
        }
        if (mBkgDownItems != null) {
            mBkgDownItems.clear();
        }
        if (mBkgDown3DItems != null) {
            mBkgDown3DItems.clear();
        }
        if (mBkgItems3D != null) {
            mBkgItems3D.clear();
        }
        if (mItemsCustomBkg != null) {
            mItemsCustomBkg.clear();
        }
        if (mCustomBkgItems != null) {
            mCustomBkgItems.clear();
        }
        if (mModel4VoiceItems != null) {
            mModel4VoiceItems.clear();
        }
        if (mModelItems != null) {
            mModelItems.clear();
        }
        if (m3DModelItems != null) {
            m3DModelItems.clear();
        }
    }

    /**
     * check是否存在新版本
     * @return true：存在新版本，false:不存在
     */
    public static boolean hasNewVersion(ModelItem modelItem, int checkType){
        if (modelItem == null) {
            return false;
        }

        String virtualModelTypeBaseLocalUrl = VirtualSessionManager.getResourceBaseUrl();
        if (checkType == 1) {
            virtualModelTypeBaseLocalUrl = VirtualSessionManager.getAssetBaseUrl();
        }
        String configFileUrl = virtualModelTypeBaseLocalUrl + File.separator + modelItem.getModelTypeName() + File.separator + VirtualSessionManager.getConfigBaseUrl();
        String versionLocal = VirtualModelManager.readFileAsString(configFileUrl);
        L.info(TAG, "hasNewVersion " + "name=" + modelItem.getModelTypeName() + "--"
                + "versionLocal=" + versionLocal + "--"
                + "version=" + modelItem.version);
        // A missing local config or missing server version both count as no update, so only two
        // non-empty, unequal strings give true.
        if (TextUtils.isEmpty(versionLocal)) {
            return false;
        }
        if (TextUtils.isEmpty(modelItem.version)) {
            return false;
        }
        return  !modelItem.version.equals(versionLocal);
    }

    /**
     * 是否已下载
     */
    public static boolean isDownloaded(ModelItem modeItem){
        return isDownloaded(modeItem,true,0);
    }

    /**
     * 是否已下载（模型下载数据）
     */
    public static boolean isDownloaded(ModelItem modeItem, boolean checkNewVirsion) {
        return isDownloaded(modeItem, checkNewVirsion, 0);
    }

    /**
     * 是否下载完成：
     * @param checkType 0: 模型下载数据 1：背景下载数据
     */
    public static boolean isDownloaded(ModelItem modeItem, boolean checkNewVirsion, int checkType) {
        if (modeItem == null
                || TextUtils.isEmpty(modeItem.resourceFileUrl)) {
            return false;
        }

        boolean hasCheckAllFileExits = modeItem.isHasCheckAllFileExits();
        boolean allFileExits = modeItem.isAllFileExits();
        L.debug(TAG, "isDownloaded " + "name=" + modeItem.name + "-"
                + "hasCheckAllFileExits=" + hasCheckAllFileExits + "--"
                + "allFileExits=" + allFileExits);

        if (hasCheckAllFileExits && allFileExits) {
            return true;
        }

        boolean isSuccess = false;

        // 检查是否存在新版本
        boolean hasNewVersion = VirtualModelManager.hasNewVersion(modeItem,checkType);

        L.info(TAG, "isDownloaded " + "item.name=" + modeItem.name + "-"
                + "hasNewVersion=" + hasNewVersion + "-"
                + "checkNewVirsion=" + checkNewVirsion + "-"
                + "checkType=" + checkType);
        // With checkNewVirsion, an outdated local copy is treated as not downloaded and cached as
        // such without looking at the files.
        if (hasNewVersion && checkNewVirsion) {
            modeItem.setHasCheckAllFileExits(true);
            modeItem.setAllFileExits(false);
            return false;
        }

        {
            // This block only logs the files in the model folder and does not affect the result.
            String filePathSub = VirtualSessionManager.getResourceBaseUrl() + File.separator + modeItem.getModelTypeName();
            File file = new File(filePathSub);
            if (file.exists() && file.isDirectory()) {
                // 输出该目录下面所有文件名称
                File[] allFilesArr = file.listFiles();
                if (allFilesArr != null) {
                    for (File itemFile : allFilesArr) {
                        if (itemFile != null && itemFile.exists()) {
                            L.info(TAG, "VirtualModelManager  item name = " + modeItem.name + "  file path = " + itemFile.getAbsolutePath());
                        }
                    }
                }
            }
        }

        // 检查是否存在模型相关文件
        if (checkType == 0) {
            isSuccess = checkAllFileValid(getModelRootPath(modeItem) + modeItem.getModelTypeName() + ".model3.json", modeItem);
        } else if (checkType == 1) {
            isSuccess = checkAllFileValidBkg(getModelBkgRootPath(modeItem) + modeItem.name + ".json", modeItem);
        }

        modeItem.setHasCheckAllFileExits(true);
        modeItem.setAllFileExits(isSuccess);
        return isSuccess;
    }
    
    /**
     * Calls cloneSelf on the shared none-model item and discards the returned value.
     */
    public static void saveNoneModel(){
        ModelItem.sNoneModelItem.cloneSelf();
    }

    /**
     * 是否2D背景已下载
     */
    public static boolean isDownLoaded2DBkg(ModelItem modeItem) {
        return isDownloaded(modeItem, true, 1);
    }
    
    /**
     * Same logic as check2DEmotionFileFromModel.
     */
    @Deprecated
    public static void check2DEmotionFile(String path, ModelItem item) {
        if (TextUtils.isEmpty(path) || item == null) {
            return;
        }
        
        String motion3JsonStr = readFileAsString(path);
        if (TextUtils.isEmpty(motion3JsonStr)) {
            return;
        }
        
        try {
            JSONObject jsonObject = new JSONObject(motion3JsonStr);
            JSONArray array = jsonObject.optJSONArray("Emotion");
            if (array == null || array.length() == 0) {
                item.hasAll2DEmotion = true;
                return;
            }
            String[] emotion = new String[array.length()];
            for (int i = 0; i < array.length(); i++) {
                emotion[i] = array.getString(i);
            }
            item.emotions2D = emotion;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty or absent Emotion array marks the item as having all 2D emotions; otherwise its
     * strings become emotions2D. Unreadable files or bad JSON leave the item unchanged.
     */
    public static void check2DEmotionFileFromModel(String path, ModelItem item) {
        if (TextUtils.isEmpty(path) || item == null) {
            return;
        }

        String motion3JsonStr = readFileAsString(path);
        if (TextUtils.isEmpty(motion3JsonStr)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(motion3JsonStr);
            JSONArray array = jsonObject.optJSONArray("Emotion");
            if (array == null || array.length() == 0) {
                item.hasAll2DEmotion = true;
                return;
            }
            String[] emotion = new String[array.length()];
            for (int i = 0; i < array.length(); i++) {
                emotion[i] = array.getString(i);
            }
            item.emotions2D = emotion;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * @param filePath 模型配置文件的路径
     * @param modelItem 模型信息
     */
    public static boolean checkAllFileValid(String filePath, ModelItem modelItem) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        String motion3JsonStr = readFileAsString(filePath);
        if (TextUtils.isEmpty(motion3JsonStr)) {
            return false;
        }
        boolean isSuccess = true;
        try {
            JSONObject jsonObject = new JSONObject(motion3JsonStr);
            // If FileReferences is absent this is null and the next dereference throws, which the
            // Throwable catch turns into false.
            JSONObject fileReferenceObj = jsonObject.optJSONObject("FileReferences");
            String filePathAfterRoot = "";

            //moc文件检查
            if (isSuccess) {
                filePathAfterRoot = fileReferenceObj.optString("Moc");
                if (TextUtils.isEmpty(filePathAfterRoot)) {
                    return false;
                }
                if (!checkFileExits(getModelRootPath(modelItem) + filePathAfterRoot)) {
                    return false;
                }
            }

            if (isSuccess) {
                isSuccess = checkFileList(fileReferenceObj.optJSONArray("Textures"), modelItem);
                if (!isSuccess) {
                    return false;
                }
            }

            if (isSuccess) {
                filePathAfterRoot = fileReferenceObj.optString("Physics");
                if (TextUtils.isEmpty(filePathAfterRoot)) {
                    return false;
                }
                if (!checkFileExits(getModelRootPath(modelItem) + filePathAfterRoot)) {
                    return false;
                }
            }

            if (isSuccess) {
                isSuccess = checkMotionsExits(fileReferenceObj.optJSONObject("Motions"), modelItem);
                if (!isSuccess) {
                    return false;
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * 检查背景目录结构是否有效
     */
    public static boolean checkAllFileValidBkg(String filePath, ModelItem modelItem) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        String motion3JsonStr = readFileAsString(filePath);
        if (TextUtils.isEmpty(motion3JsonStr)) {
            return false;
        }

        try {
            JSONObject jsonObject = new JSONObject(motion3JsonStr);
            int dynamicBkg = jsonObject.optInt("dynamicBkg", 0); //是否支持动态背景 0: 不支持 1: 支持
            if (dynamicBkg != 0) {
                modelItem.isDynamicBkg = true;
            }

            //检查背景图片文件是否存在
            String modelBkgRootPath = getModelBkgRootPath(modelItem);
            File bkgImage = new File(modelBkgRootPath, modelItem.name + ".png");
            File bkgImageLand = new File(modelBkgRootPath, modelItem.name + "_land.png");
            if (bkgImage.exists() && bkgImageLand.exists()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A zero-length file counts as missing, so a partly written download fails the check; missing
     * paths are logged.
     */
    private static boolean checkFileExits(String filePath) {
        boolean isExit = false;
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            isExit = file.exists() && file.length() > 0;
        }

        if (!isExit) {
            L.info(TAG, "VirtualModelManager file path =  " + filePath);
        }
        return isExit;
    }

    /**
     * A null array fails, while an empty array passes because the loop has nothing to check.
     */
    private static boolean checkFileList(JSONArray fileArr, ModelItem modelItem) {
        if (fileArr == null) {
            return false;
        }
        int fileCount = fileArr.length();
        for (int i = 0; i < fileCount; i++) {
            String filePathAfterRoot = fileArr.optString(i);
            if (!checkFileExits(getModelRootPath(modelItem) + filePathAfterRoot)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The Motions object maps motion group names to lists of file entries; it is parsed as that
     * map and also as VirtualMotionsModel, and either parse coming back empty or null fails the
     * check.
     */
    private static boolean checkMotionsExits(JSONObject motionsJSON, ModelItem modelItem) {
        if (motionsJSON == null || motionsJSON.length() <= 0) {
            return false;
        }

        String motionsStr = motionsJSON.toString();
        if (TextUtils.isEmpty(motionsStr)) {
            return false;
        }

        Gson gson = new Gson();
        HashMap<String, List<MotionPathModel>> motionMap = new HashMap<>();
        Type type = new TypeToken<HashMap<String, List<MotionPathModel>>>() {
        }.getType();
        motionMap = gson.fromJson(motionsStr, type);

        if (motionMap.size() == 0) {
            return false;
        }

        VirtualMotionsModel virtualMotionsModel = gson.fromJson(motionsStr, VirtualMotionsModel.class);
        if (virtualMotionsModel == null) {
            return false;
        }

        List<MotionPathModel> motionItems = getAllMotionModel(motionMap);
        if (motionItems == null || motionItems.size() <= 0) {
            return false;
        }

        // Group names are stored as the item's 2D emotions before the file checks, so they stay
        // set even if a motion file then turns out to be missing.
        String[] motionKeys = getAllMotionModelKeyArray(motionMap);
        if (motionKeys != null && motionKeys.length > 0) {
            modelItem.emotions2D = motionKeys;
            modelItem.hasCheckAll2DEmotion = true;
        }

        for (int i = 0; i < motionItems.size(); i++) {
            MotionPathModel virtualMotionPathModel = motionItems.get(i);
            String filePatch = virtualMotionPathModel.File;
            if (!checkFileExits(getModelRootPath(modelItem) + filePatch)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Flattens all groups into one list in HashMap iteration order, skipping null or empty groups.
     */
    private static List<MotionPathModel> getAllMotionModel(HashMap<String, List<MotionPathModel>> motionList) {
        List<MotionPathModel> totalList = new ArrayList<>();
        if (motionList == null || motionList.size() == 0) {
            return totalList;
        }
        for (Map.Entry<String, List<MotionPathModel>> entry : motionList.entrySet()) {
            List<MotionPathModel> virtualMotionPathModels = entry.getValue();
            if (virtualMotionPathModels != null && virtualMotionPathModels.size() > 0) {
                totalList.addAll(virtualMotionPathModels);
            }
        }
        return totalList;
    }

    /**
     * The array is sized to the map, and empty keys are skipped without shrinking it, so trailing
     * slots stay null, e.g. keys "a", "", "b" give ["a", "b", null] in some iteration order.
     */
    private static String[] getAllMotionModelKeyArray(HashMap<String, List<MotionPathModel>> motionList){
        String[] allMotionsArr = new String[motionList.size()];
        if (motionList.size() == 0) {
            return allMotionsArr;
        }
        int index = 0;
        for (Map.Entry<String, List<MotionPathModel>> entry : motionList.entrySet()) {
            String key = entry.getKey();
            if (TextUtils.isEmpty(key)){
                continue;
            }
            if (index < allMotionsArr.length){
                allMotionsArr[index] = key;
            }else {
                break;
            }

            index++;
        }

        return allMotionsArr;
    }

    public static String getModelRootPath(ModelItem modelItem) {
        return VirtualSessionManager.getResourceBaseUrl() + File.separator + modelItem.getModelTypeName() + File.separator;
    }

    public List<ModelItem> getBkgItems() {
        return mBkgItems;
    }

    public List<ModelItem> getBkgItems3D() {
        return mBkgItems3D;
    }

    public List<VirtualCustomBkgModel> getCustomBkgItems() {
        return mCustomBkgItems;
    }

    /**
     * A null or empty list returns at once and keeps the old custom backgrounds, so clearing goes
     * through clearCustomBkg instead.
     */
    public VirtualModelManager setCustomBkgItems(List<VirtualCustomBkgModel> customBkgItems, boolean changeBkg ) {
        if (customBkgItems == null || customBkgItems.size() <= 0) {
            return this;
        }

        ModelItem lastModelBkg = TalnoZa.getLastSelectedVirtualModelBkg();
        this.mCustomBkgItems = customBkgItems;
        mItemsCustomBkg.clear();
        int customBkgSize = customBkgItems.size();
        ModelItem defSelectedModeItem = null;
        if (customBkgSize > 0) {

            for (int i = 0; i < customBkgSize; i++) {
                VirtualCustomBkgModel customBkgModel = customBkgItems.get(i);
                // Custom items take ids equal to their index, so they occupy positions 0 to n-1
                // ahead of the server backgrounds.
                ModelItem newModeItem = new ModelItem(customBkgModel.name, customBkgModel.smallImagePath, i + "", customBkgModel.name, "", "0");
                newModeItem.setVirtualCustomBkgModel(customBkgModel);
                newModeItem.setOnClickListener(new CustomBackgroundListener(newModeItem));
                newModeItem.bkgKey = customBkgModel.bigImagePath;
                mItemsCustomBkg.add(newModeItem);

                // When changeBkg is set, the first custom item becomes the saved selection and is
                // applied through CustomBackgroundListener after the loop.
                if (changeBkg){
                    if (i == 0) {
                        TalnoZa.setLastSelectedVirtualModelBkg(newModeItem);
                        defSelectedModeItem = newModeItem;
                    }
                }
            }
            // 所有背景坐标需要加上自定义背景个数
            if (mBkgItems != null) {
                for (int i = 0; i < mBkgItems.size(); i++) {
                    ModelItem modelItem = mBkgItems.get(i);
                    // Ids are rewritten from scratch, not shifted: with 3 custom items the server
                    // backgrounds get ids "3", "4", "5" and so on.
                    modelItem.id = (i + customBkgSize) + "";
                }
            }

        }

        if (changeBkg){
            CustomBackgroundListener.onCliclImpl(defSelectedModeItem);
        }

        return this;
    }

    public ModelItem getLiving3DModelItem() {
        return mLiving3DModelItem;
    }

    public void setLiving3DModelItem(ModelItem mLiving3DModelItem) {
        this.mLiving3DModelItem = mLiving3DModelItem;
    }

    private int getCustomBkgSize() {
        if (mCustomBkgItems == null || mCustomBkgItems.size() <= 0) {
            return 0;
        }
        int customBkgSize = mCustomBkgItems.size();
        return customBkgSize;
    }

    /**
     * Includes the custom backgrounds, so entry i lines up with a background whose id is i.
     */
    public String[] getBkgPathArray() {
        return getPathArray(mBkgItems, true,"");
    }

    public String[] getBkgDown2DPathArray() {
        return getPathArray(mBkgDownItems, true,"");
    }

    public List<ModelItem> getModelItems() {
        return mModelItems;
    }

    public void setModelItems(List<ModelItem> modelItems) {
        this.mModelItems = modelItems;
    }

    public String[] getModelPathArray() {
        return getModel2DPathArray(mModelItems);
    }


    public String[] getPathArray(List<ModelItem> items) {
        return getPathArray(items, false,"");
    }

    /**
     * Uses each item's name, replaced by its sActorType when the model supports dressing; null for
     * a null or empty list.
     */
    public String[] getModel2DPathArray(List<ModelItem> items) {
        if (items == null || items.size() == 0) {
            return null;
        }
        final int count = items.size();
        String[] modelArr = new String[count];
        for (int i = 0; i < count; i++) {
            modelArr[i] = items.get(i).name;
            ModelItem item = items.get(i);
            if(item.is2DSupportDress){
                modelArr[i] = item.sActorType;
            }
        }
        return modelArr;
    }

    /**
     * The custom image paths come first, then the items' names with the prefix, e.g. 2 custom and
     * 3 items give 5 entries: custom 0 to 1, then items 0 to 2 at indexes 2 to 4.
     */
    public String[] getPathArray(List<ModelItem> items, boolean containCustomBkg, String modePerfix) {
        if (items == null || items.size() == 0) {
            return null;
        }
        int bkCount = getCustomBkgSize();
        if (!containCustomBkg) {
            bkCount = 0;
        }
        int count = items.size();
        int arrCount = count + bkCount;
        String[] modelArr = new String[arrCount];
        for (int i = 0; i < arrCount; i++) {
            if(i < bkCount){
                modelArr[i] = mCustomBkgItems.get(i).bigImagePath;
            } else {
                modelArr[i] = modePerfix + items.get(i - bkCount).name;
            }
        }
        return modelArr;
    }

    private static String getModelBkgRootPath(ModelItem modelItem) {
        return VirtualSessionManager.getAssetBaseUrl() + File.separator + modelItem.name + File.separator;
    }

    /**
     * The 2D session is obtained and cast to Virtual2DSessionImpl to read its default key; debug
     * builds use a different thumbnail and label, but both get id "0" and the same icon resource.
     */
    public ModelItem getDefModelBkgItem() {

        String bgKey = ((Virtual2DSessionImpl)VirtualSessionManager.getOrCreate2DSession()).getDefBkgKey();

        ModelItem modelBkgItem;
        if (BuildFlags.isDebug()){
            modelBkgItem = new ModelItem(bgKey, "secondary_bg_item_seaside", "0", "海边", "seaside", "0");
        }else {
            modelBkgItem = new ModelItem(bgKey, "secondary_bg_item_girlhouse", "0", "少女屋", "GirlHouse", "0");
        }

        modelBkgItem.isDefBkg = true;
        modelBkgItem.setIsBkg();
        modelBkgItem.bkgKey = bgKey;
        modelBkgItem.iconResId = R.drawable.secondary_bg_item_girlhouse;
        modelBkgItem.onClickListener = new BackgroundListener(modelBkgItem);
        return modelBkgItem;
    }
    
    public ModelItem getDefModelBkg3DItem() {
        String bgKey = ((Virtual2DSessionImpl)VirtualSessionManager.getOrCreate2DSession()).getDefBkgKey();

        // The item name comes from TelbeRaHelper's key, while bkgKey comes from the 2D
        // session's default key.
        ModelItem modelBkgItem =  new ModelItem(TelbeRaHelper.getDefBkgKey(), "secondary_bg_item_girlhouse", "0", "少女屋", "GirlHouse", "5");
        modelBkgItem.isDefBkg = true;
        modelBkgItem.setIsBkg();
        modelBkgItem.bkgKey = bgKey;
        modelBkgItem.iconResId = R.drawable.secondary_bg_item_girlhouse;
        modelBkgItem.onClickListener = new BackgroundListener(modelBkgItem);
        return modelBkgItem;
    }

    /**
     * Returns an empty string for a missing file or any read error; lines are joined without line
     * breaks and decoded with the default charset.
     */
    public static String readFileAsString(String fileName) {
        String content = "";
        File file = new File(fileName);

        if (!file.exists()) {
            return content;
        }

        BufferedReader reader = null;
        try {
            InputStreamReader streamReader = new InputStreamReader(new FileInputStream(file));

            reader = new BufferedReader(streamReader);
            String text;
            StringBuilder builder = new StringBuilder();

            while ((text = reader.readLine()) != null) {
                builder.append(text);
            }
            content = builder.toString();

        } catch (Exception e) {

        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        return content;

    }

    /**
     * With an Activity a closeable top snack is shown; without one a toast of type 1 with the
     * virtual live tip string is used instead.
     */
    public static void showVirtualModelLivingTips(Activity activity) {
        if (activity != null){
            VirtualProviders.getTopSnack().showCloseable(activity);
        }else {
            ToastHelper.getToastApi().setType(1).showToast(ArkValue.gContext.getString(R.string.virtual_live_open_tip));
        }
    }

    /**
     * PK进行中打开提示
     */
    public static void showPKNotAllowedTips(){
        // Fixed message shown through ArkToast whenever PK is in progress.
        String virtualLivePKTransferErrorMessage = "功能修复中，敬请期待";
        ArkToast.show(virtualLivePKTransferErrorMessage);
    }
}
