/*
 * Loads virtual-avatar catalogs from the asset vlive_config.json and decides from channel label
 * data whether a live type uses a virtual avatar. It also verifies downloaded model files and
 * applies a selected model's placement to the native renderer. The lazily created singleton runs
 * init in its constructor, which parses three Gson lists (comic models, voice models,
 * backgrounds), attaches click listeners to each item and seeds the default background.
 * isDownloaded checks the references in a model's .model3.json against files under
 * ModelItemDownloader.DEFAULT_DIR and caches a positive answer on the item.
 * onVirtualModelSelectedNotice loads the selected model's matrix config on an io thread and hands
 * the matching entry to CL2DJniBridgeJava on the main thread.
 */
package com.duowan.live.live.living.virtual;

import android.content.Context;
import android.text.TextUtils;

import com.duowan.auk.app.BaseApp;
import com.duowan.auk.ui.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.channelsetting.entities.ChannelType;
import com.duowan.live.live.living.virtual.download.ModelItemDownloader;
import com.duowan.live.live.living.virtual.listener.BackgroundListener;
import com.duowan.live.live.living.virtual.listener.ModelListener;
import com.duowan.live.live.living.virtual.model.MatrixItem;
import com.duowan.live.live.living.virtual.model.ModelItem;
import com.duowan.live.one.module.channeltype.ChannelTypeHelper;
import com.duowan.live.one.module.yysdk.Properties;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dallevex.live.cl2d.CL2DJniBridgeJava;
import com.duowan.auk.util.FileUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VirtualModelManager {
    private static final String TAG = "VirtualModelManager";

    public static final String VIRTUAL_AUDIO_LIVE_VERSION = "2.8.1";
    private static VirtualModelManager mInstance;

    /**
     * Created on the first call and never replaced. Construction parses the asset config at once,
     * so BaseApp.gContext must be set by then, or the lists stay null.
     */
    public static VirtualModelManager getInstance(){
        if (mInstance == null){
            mInstance = new VirtualModelManager();
        }
        return mInstance;
    }

    private VirtualModelManager(){
        init();
    }

    private boolean isVirtualModelLiving;
    /**
     * Filled only by setModelItems, never by init. getModelPathArray therefore returns null until
     * a caller supplies a non-empty list.
     */
    private List<ModelItem> mModelItems;

    private List<ModelItem> mModel4ComicItems;
    private List<ModelItem> mModel4VoiceItems;
    private List<ModelItem> mBkgItems;


    public void init(){
        // Without an application context nothing is read, and every catalog stays as it was (null
        // on first construction).
        Context context = BaseApp.gContext;
        if (null != context) {
            InputStream istream = null;
            try {
                istream = context.getAssets().open("vlive_config.json");
                byte[] buffer = new byte[1024];
                // collect all bytes first so multi-byte characters are not split between reads
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                int count;
                while ((count = istream.read(buffer)) != -1) {
                    output.write(buffer, 0, count);
                }
                istream.close();
                // The bytes are decoded with the platform default charset. Any exception thrown
                // while opening, reading or parsing with Gson is printed, and the lists parsed so
                // far are kept.
                parseModelItem(new String(output.toByteArray()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each key is fetched with getJSONArray, which throws when the key is missing. The
     * JSONException is swallowed, so a missing model4comic also leaves model4voice and bkg
     * unparsed. Each array is serialized back to text and handed to Gson through parseItems.
     */
    public void parseModelItem(String jsonstr){
        try {
            JSONObject temp = new JSONObject(jsonstr);
            //动漫虚拟形象
            JSONArray model4comic = temp.getJSONArray("model4comic");
            mModel4ComicItems = parseItems(model4comic.toString());
            if (mModel4ComicItems != null) {
                for (ModelItem modelItem : mModel4ComicItems) {
                    // Each model item gets its own ModelListener, built around that item.
                    ModelListener modelListener = new ModelListener(modelItem);
                    modelItem.setOnClickListener(modelListener);
                }
            }
            //虚拟形象
            JSONArray model4voice = temp.getJSONArray("model4voice");
            mModel4VoiceItems = parseItems(model4voice.toString());
            if (mModel4VoiceItems != null) {
                for (ModelItem modelItem : mModel4VoiceItems) {
                    ModelListener modelListener = new ModelListener(modelItem);
                    modelItem.setOnClickListener(modelListener);
                }
            }

            //背景图
            JSONArray bkg = temp.getJSONArray("bkg");
            mBkgItems = parseItems(bkg.toString());
            // An empty background list skips both the default choice and the listeners. Otherwise
            // the first background becomes the stored choice only when none was stored before, so
            // an existing choice is kept.
            if (mBkgItems != null && !mBkgItems.isEmpty()) {
                // 初始化默认选择背景图
                if (ChannelConfig.getLastSelectedVirtualModelBkg() == null) {
                    ChannelConfig.setLastSelectedVirtualModelBkg(mBkgItems.get(0));
                }

                for (ModelItem modelItem : mBkgItems) {
                    // Backgrounds take a BackgroundListener instead of a ModelListener.
                    BackgroundListener modelListener = new BackgroundListener(modelItem);
                    modelItem.setOnClickListener(modelListener);
                }
            }
        }catch (JSONException e){
        }

    }


    public static List<ModelItem> parseItems(String json) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass carries the generic List<ModelItem> type to Gson at
        // runtime. Malformed JSON makes Gson throw JsonSyntaxException to the caller.
        List<ModelItem> modelItems = gson.fromJson(json, new TypeToken<List<ModelItem>>() {
        }.getType());
        return modelItems;
    }

    public List<ModelItem> getModelItems() {
        return mModelItems;
    }

    public void setModelItems(List<ModelItem> modelItems) {
        this.mModelItems = modelItems;
    }

    public String[] getModelPathArray() {
        return getPathArray(mModelItems);
    }

    /**
     * 获取动漫形象 model list
     */
    public List<ModelItem> getModel4ComicItems() {
        return mModel4ComicItems;
    }

    /**
     * 获取动漫形象 model array
     */
    public String[] getComicModelPathArray() {
        return getPathArray(mModel4ComicItems);
    }

    /**
     * 获取语音形象 model list
     */
    public List<ModelItem> getModel4VoiceItems() {
        return mModel4VoiceItems;
    }

    /**
     * 获取语音形象 model array
     */
    public String[] getVoiceModelPathArray() {
        return getPathArray(mModel4VoiceItems);
    }

    public List<ModelItem> getBkgItems() {
        return mBkgItems;
    }

    public String[] getBkgPathArray() {
        return getPathArray(mBkgItems);
    }

    /**
     * Maps each item to its name in list order; for example, items named a and b give {a, b}. Null
     * or empty input returns null rather than an empty array, so callers must check for null.
     */
    public String[] getPathArray(List<ModelItem> items) {
        String[] contentItems = null;
        if (items != null && items.size() != 0) {
            contentItems = new String[items.size()];
            for (int i = 0; i < items.size(); i++) {
                contentItems[i] = items.get(i).name;
            }
        }
        return contentItems;
    }

    public static int getResource(String imageName) {
        Context ctx = BaseApp.gContext;
        // Looks up a drawable by name in the app's own package; getIdentifier returns 0 when no
        // such drawable exists.
        int resId = ctx.getResources().getIdentifier(imageName, "drawable", ctx.getPackageName());
        return resId;
    }

    /**
     * 获取虚拟形象 开播的方法
     * 虚拟形象，就是 虚拟主播
     */
    public static boolean isVirtualModelEnabled(ChannelConfig.LabelData labelData) {
        // True for virtual audio live, for comic live, or for any star-show game id; null label
        // data gives false.
        return labelData != null && (isAudioOrComicLive(labelData) || ChannelTypeHelper.isStarShowLive(labelData.getGameId()));
    }

    public static boolean isAudioOrComicLive(ChannelConfig.LabelData labelData){
        boolean isVirtualModelEnabled = false;
        if (labelData != null ){
            long gameId = labelData.getGameId();
            if (isVirtualAudioLive(labelData) || ChannelTypeHelper.isComicLive(gameId)){
                isVirtualModelEnabled = true;
            }
        }
        return isVirtualModelEnabled;
    }

    /**
     * ILive的新类型直播 语音 or 虚拟形象
     */
    public static boolean isVirtualAudioLive(ChannelConfig.LabelData labelData) {
        boolean isVirtualAudioLive = false;
        if (labelData != null) {
            long gameId = labelData.getGameId();
            int actionType = labelData.getType();
            // Needs both an audio-live game id and an action type of exactly 8. An audio game with
            // any other type counts as plain audio live.
            if (ChannelTypeHelper.isAudioLive(gameId) && 8 == actionType){
                isVirtualAudioLive = true;
            }
        }
        return isVirtualAudioLive;
    }

    public static boolean isNotVirtualAudioLive(ChannelType labelData){
        boolean isNotVirtualAudioLive = false;
        if (labelData != null){
            long gameId = labelData.getiGameId();
            //语音直播，直播类型不是虚拟形象
            if (ChannelTypeHelper.isAudioLive(gameId) && 8 != labelData.getIActionType()){
                isNotVirtualAudioLive = true;
            }
        }
        return isNotVirtualAudioLive;
    }



    public boolean isVirtualModelLiving() {
        return isVirtualModelLiving;
    }

    public void setVirtualModelLiving(boolean virtualModelLiving) {
        isVirtualModelLiving = virtualModelLiving;
    }

    public static void showVirtualModelLivingTips() {
        String tips = "虚拟形象开启时，无法使用该功能";
        ArkToast.show(tips);
    }


    public static boolean isDownloaded(ModelItem item) {
        // An item without a resource URL is never reported as downloaded, even if its files exist
        // locally.
        if (item == null || TextUtils.isEmpty(item.resourceFileUrl)) {
            return false;
        }
        // Only a cached positive result returns early. A cached false falls through and the files
        // are checked again, so a later download is noticed.
        if (item.isHasCheckAllFileExits() && item.isAllFileExits()){
            return true;
        }
        // This directory walk only logs each file present and does not affect the result.
        File itemFile = new File(ModelItemDownloader.DEFAULT_DIR+File.separator+item.name);
        if (itemFile.exists() && itemFile.isDirectory()){
            File[] files = itemFile.listFiles();
            if (files != null){
                for (File fileOne : files){
                    if (fileOne != null && fileOne.exists()){
                        L.info(TAG ,"VirtualModelManager  item name = "+item.name+"  file path = "+fileOne.getAbsolutePath());
                    }
                }
            }
        }

        // The descriptor is read from DEFAULT_DIR/<name>/<name>.model3.json; for example, an item
        // named cat is checked through DEFAULT_DIR/cat/cat.model3.json.
        boolean isAllFileValid = checkAllFileValid(getModelRootPath(item)+item.name+".model3.json",item);
        item.setHasCheckAllFileExits(true);
        item.setAllFileExits(isAllFileValid);
        return isAllFileValid;
    }

    private static String getModelRootPath(ModelItem item) {
        return ModelItemDownloader.DEFAULT_DIR + File.separator + item.name+File.separator;
    }

    public static boolean checkAllFileValid(String path,ModelItem modelItemInfo){
        // Requires, all under the model root, the Moc file, every Textures entry, the Physics file
        // and every Motions file, and returns false at the first one missing. Empty or unreadable
        // descriptor text fails before parsing. A missing FileReferences object makes
        // optJSONObject return null, and the resulting NullPointerException is caught as a
        // Throwable, which also gives false.
        if (TextUtils.isEmpty(path)){
            return false;
        }
        String modelContentArr = readFileAsString(path);
        if (TextUtils.isEmpty(modelContentArr)) {
            return false;
        }
        boolean modelMotionValid = false;
        try {
            JSONObject modelConfig = new JSONObject(modelContentArr);
            JSONObject fileReferenceOb = modelConfig.optJSONObject("FileReferences");
            String mocStr = fileReferenceOb.optString("Moc");
            if (TextUtils.isEmpty(mocStr)){
                return false;
            }
            if (!checkFileExits(getModelRootPath(modelItemInfo)+mocStr)){
                return false;
            }
            JSONArray textures = fileReferenceOb.optJSONArray("Textures");

            // A missing Textures key gives null and fails in checkFileList, while an empty array
            // passes.
            if (!checkFileList(textures,modelItemInfo)){
                return false;
            }

            String physiscStr = fileReferenceOb.optString("Physics");
            if (TextUtils.isEmpty(physiscStr)){
                return false;
            }
            if (!checkFileExits(getModelRootPath(modelItemInfo)+physiscStr)){
                return false;
            }
            JSONObject motions = fileReferenceOb.optJSONObject("Motions");
            if (!checkMotionsExits(motions,modelItemInfo)){
                return false;
            }
            modelMotionValid = true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
        return modelMotionValid;
    }

    private static boolean checkMotionsExits(JSONObject motionsOb,ModelItem modelItemInfo){
        // An absent or empty Motions object fails, so a model without motions is never valid.
        if (motionsOb == null || motionsOb.length() <= 0){
            return false;
        }
        String motionStr = motionsOb.toString();
        if (TextUtils.isEmpty(motionStr)) {
            return false;
        }
        Gson gson = new Gson();
        // The Motions object is mapped onto VirtualMotionsModel, whose getAllModel list must be
        // non-empty. Each entry's File is then resolved against the model root.
        VirtualMotionsModel motionModel = gson.fromJson(motionStr, VirtualMotionsModel.class);
        if (motionModel == null) {
            return false;
        }
        List<MotionPathModel> modelList = motionModel.getAllModel();
        if (modelList == null || modelList.size() <= 0) {
            return false;
        }
        for (int i = 0; i < modelList.size(); i++) {
            MotionPathModel itemMotion = modelList.get(i);
            if (!checkFileExits(getModelRootPath(modelItemInfo)+itemMotion.File)){
                return false;
            }
        }
        return true;
    }

    private static boolean checkFileList(JSONArray arrayItem ,ModelItem modelItemInfo){
        if (arrayItem == null){
            return false;
        }
        int length = arrayItem.length();
        // Each texture path is resolved against the model root; for example, textures/t0.png for
        // item cat becomes DEFAULT_DIR/cat/textures/t0.png.
        for (int i = 0; i <length ; i++) {
            String path = arrayItem.optString(i);
            String filePath = getModelRootPath(modelItemInfo)+path;
            if (!checkFileExits(filePath)){
                return false;
            }
        }
        return true;
    }

    private static boolean checkFileExits(String path){
        boolean isExitsFile = FileUtils.isFileExisted(path);
        if (!isExitsFile){
            // Logs only missing paths, so the log shows which reference made validation fail.
            L.info(TAG ,"VirtualModelManager file path =  "+path);
        }
        return isExitsFile;
    }


    public static String readFileAsString(String fileName) {
        // Returns an empty string when the file is missing or the first read fails. While
        // available() reports more data, bytes are appended one at a time as chars, and any
        // exception stops reading with what was collected so far.
        String res = "";
        File my = new File(fileName);
        if (my.exists()) {
            FileInputStream fin = null;
            try {
                fin = new FileInputStream(my);
                while (fin.available() > 0) {
                    char c = (char) fin.read();
                    res += String.valueOf(c);
                }
            } catch (Exception e) {

            } finally {
                if (fin != null) {
                    try {
                        fin.close();
                    } catch (IOException e) {

                    }
                }
            }
        }
        return res;
    }


    public void onVirtualModelSelectedNotice() {
        // Does nothing when no model has been selected. The name is captured before the async
        // work, so the later match uses the model selected at call time.
        ModelItem modelItem = ChannelConfig.getLastSelectedVirtualModel();
        if (modelItem != null){
            final String name = modelItem.name;
            Observable<List<MatrixItem>> observable = Observable.create(new ObservableOnSubscribe<List<MatrixItem>>() {
                @Override
                public void subscribe(ObservableEmitter<List<MatrixItem>> e) throws Exception {
                    // 更新矩阵
                    String configFilePath = ModelItemDownloader.DEFAULT_DIR + File.separator + modelItem.name + File.separator + modelItem.name+".json";
                    if (!TextUtils.isEmpty(configFilePath)) {
                        if(new File(configFilePath).exists()) {
                            VirtualModelMatrixManager.getInstance().loadSelectModel(configFilePath);
                        }
                    }
                    List<MatrixItem> matrixItems = VirtualModelMatrixManager.getInstance().getMatchMatrixItem();
                    e.onNext(matrixItems);
                    e.onComplete();
                }
            });

            Observer<List<MatrixItem>> observer = new Observer<List<MatrixItem>>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(List<MatrixItem> matrixItems) {
                    onVirtualModelSelectedNoticeCL2D(name,matrixItems);
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            };


            // File loading runs on the io scheduler, and the result reaches the native bridge on
            // the Android main thread. Errors end in the empty onError and are otherwise ignored.
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        }


    }

    private void onVirtualModelSelectedNoticeCL2D(String name, List<MatrixItem> matrixItems) {
        // Applies the first entry whose name matches the model name, ignoring case. Later matches
        // are ignored, and nothing happens when none match or the list is null.
        if (matrixItems != null && !matrixItems.isEmpty()) {
            for (MatrixItem matrixItem : matrixItems) {
                if (name.equalsIgnoreCase(matrixItem.name)) {
                    float matrixOffsetY = matrixItem.offsetY;
                    float matrixScaleX = matrixItem.scaleX;
                    float matrixScaleY = matrixItem.scaleY;
                    // When openStarShowPk is on and sytaToEncodeSize is 1, the Y offset and both
                    // scales are reduced by fixed amounts. For example, scaleX 1.0 and offsetY 0.3
                    // become 0.2 and 0.25. offsetX is never adjusted.
                    if (Properties.openStarShowPk.get() && Properties.sytaToEncodeSize.get() == 1) {
                        // PK 模式下下移并缩小虚拟形象
                        matrixOffsetY -= 0.05f;
                        matrixScaleX -= 0.8f;
                        matrixScaleY -= 0.8f;
                    }
                    // Scale is applied before translation, using the possibly reduced values.
                    CL2DJniBridgeJava.nativeScaleRelative(matrixScaleX, matrixScaleY);
                    CL2DJniBridgeJava.nativeTranslateRelative(matrixItem.offsetX, matrixOffsetY);

                    break;
                }
            }
        }
    }


}
