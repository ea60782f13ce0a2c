/*
 * Fetches two zip resource packs, sounds and effects, whose URLs come from dynamic config, and
 * turns their unpacked folders into Atmosphere lists. loadResources starts both downloads, or
 * reuses a folder that is already unpacked. It stores each pack's percent in shared static fields
 * and reports a combined percent, a failure or completion to one caller callback. When the second
 * pack becomes ready, correctData points the saved items at the current folders and removes other
 * folders, and then an AtmosphereDataReadyEvent is broadcast. getSoundData and getEffectData list
 * the folder for the current channel, cache the result per channel type once the pack is ready,
 * and return clones. All state is static and shared by every caller.
 */
package com.duowan.live.music.atmosphere.data;

import android.text.TextUtils;

import app.atmosphere.AtmosphereStore;
import event.AtmosphereDataReadyEvent;
import app.core.LiveConfigManager;
import channel.ChannelTypeHelper;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.asignal.DynamicConfigProperty;
import com.duowan.auk.util.L;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.download.DownloadCallback;
import com.dallevex.mtp.utils.FileUtil;
import com.dallevex.mtp.utils.StringUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import util.SafeArrays;
import util.SafeLists;
import util.SafeMaps;

/**
 * <p>
 * 气氛资源处理类
 */
public class AtmosphereResManager {
    /**
     * Filled from dynamic config and never replaced by updateUrls once non-empty; loadResources
     * does nothing while either URL is empty.
     */
    public static String soundUrl;
    public static String effectUrl;
    /**
     * Per-pack ready flags; both set is what isDataReady reports, and the pack that becomes ready
     * second triggers correctData and the data-ready event.
     */
    public static AtomicBoolean soundReady = new AtomicBoolean();
    public static AtomicBoolean effectReady = new AtomicBoolean();

    /**
     * Last percent for each pack, from 0 to 100, or -1 after a failed download; dispatchProgress
     * averages the two.
     */
    public static int soundProgress = 0;
    public static int effectProgress = 0;

    /**
     * Channel type of each cached list; a lookup for a different channel builds the list again.
     */
    public static String lastSoundType;
    public static String lastEffectType;
    public static List<Atmosphere> cachedSoundData;
    public static List<Atmosphere> cachedEffectData;

    static {
        L.info("AtmosphereResManager","DynamicConfigProperty.i().addCallback ");
        DynamicConfigProperty.getInstance().addCallback(new DynamicConfigProperty.IDynamicConfigCallback(){

            @Override
            public void onConfigGet(Map<String, String> map, long l, boolean fromCache) {
                // Only freshly fetched configs fill in the URLs; values delivered from cache are
                // ignored.
                if(!fromCache)
                    updateUrls(map);
            }
        });
    }

    /**
     * Returns its argument so it can be used inline.
     */
    public static int setSoundProgress(int progress) {
        soundProgress = progress;
        return progress;
    }

    public static int setEffectProgress(int progress) {
        effectProgress = progress;
        return progress;
    }

    public interface IAtmosphereCallback {
        void onProgress(int progress);

        void onFailed();

        void onLoaded();
    }

    public static void reportProgress(IAtmosphereCallback callback) {
        dispatchProgress(callback);
    }

    /**
     * 加载气氛资源
     *
     * @param callback
     */
    public static void loadResources(IAtmosphereCallback callback) {
        // With no URL for either pack nothing is loaded, and the callback is never called.
        if (StringUtils2.isEmpty(effectUrl) || StringUtils2.isEmpty(soundUrl)) {
            return;
        }

        // When both packs are ready, completion is reported at once, without checking files or
        // resetting progress.
        if (soundReady.get() && effectReady.get()) {
            if (callback != null) {
                callback.onLoaded();
            }
            return;
        }

        // The flags are cleared first, so isDataReady stays false until each download path marks
        // its pack ready again.
        soundReady.set(false);
        effectReady.set(false);
        // A retry starts from 0, so an earlier failure's -1 is not reported again.
        setSoundProgress(0);
        setEffectProgress(0);

        // Both downloads run side by side. Each inner callback updates only its own pack's percent
        // and then reports the combined state, so while a -1 remains, progress from the other pack
        // produces onFailed again.
        downloadRes(soundUrl, true, new IAtmosphereCallback() {

            @Override
            public void onProgress(int progress) {
                setSoundProgress(progress);
                reportProgress(callback);
            }

            @Override
            public void onFailed() {
                setSoundProgress(-1);
                reportProgress(callback);
            }

            @Override
            public void onLoaded() {
                // Set to 100 here because an already unpacked folder reports onLoaded without any
                // progress calls first.
                setSoundProgress(100);
                reportProgress(callback);
            }
        });
        downloadRes(effectUrl, false, new IAtmosphereCallback() {

            @Override
            public void onProgress(int progress) {
                setEffectProgress(progress);
                reportProgress(callback);
            }

            @Override
            public void onFailed() {
                setEffectProgress(-1);
                reportProgress(callback);
            }

            @Override
            public void onLoaded() {
                setEffectProgress(100);
                reportProgress(callback);
            }
        });
    }

    public static boolean isDirNonEmpty(String dir) {
        File file = new File(dir);
        // Used to check that a channel sub-folder exists and has content before falling back to
        // entertainment.
        return file.exists() && file.list().length > 0;
    }

    /**
     * Makes the next getSoundData and getEffectData calls list their folders again.
     */
    public static void clearCache(){
        cachedSoundData = null;
        cachedEffectData = null;
        lastSoundType = null;
        lastEffectType = null;
    }

    /**
     * Set when a real download starts and never reset in this class; correctData rewrites saved
     * items only after a download has happened.
     */
    public static boolean downloading;
    public static void correctData() {
        if (!downloading) {
            return;
        }
        L.info("AtmosphereResManager", "correctData");

        // Each of the three stored lists is repaired using its own channel folder name and then
        // saved back.
        List<Atmosphere> atmospheres = AtmosphereStore.getFloatItems();
        fixSoundPaths("entertainment", atmospheres);
        AtmosphereStore.saveFloatItems(atmospheres);

        atmospheres = AtmosphereStore.getGameItems();
        fixSoundPaths("game", atmospheres);
        AtmosphereStore.saveGameItems(atmospheres);

        atmospheres = AtmosphereStore.getVoiceChatItems();
        fixSoundPaths("makefriend", atmospheres);
        AtmosphereStore.saveVoiceChatItems(atmospheres);

        // Old folders are removed only after the saved paths point at the current hash folder.
        cleanOldFiles(getEffectDir(), hashDirName(effectUrl));
        cleanOldFiles(getSoundDir(), hashDirName(soundUrl));
    }

    public static void fixSoundPaths(String dirName, List<Atmosphere> atmospheres) {
        if (atmospheres == null || atmospheres.isEmpty()) {
            return;
        }
        String targetDirMd5 = "";

        for (int i = 0; i < atmospheres.size(); i++) {
            Atmosphere atmosphere = SafeLists.get(atmospheres,i, null);
            // Placeholders are left unchanged.
            if (atmosphere.isEmptyData()){
                continue;
            }
            String rootDirName = "";
            if(atmosphere.isEffect()) {
                rootDirName=getEffectDir()+ File.separator;
                targetDirMd5=hashDirName(effectUrl);
            }else {
                rootDirName=getSoundDir()+ File.separator;
                targetDirMd5=hashDirName(soundUrl);
            }
            // Example: with sound dir S, the path S/123/game/03-horn.mp3 splits into an empty head
            // and 123/game/03-horn.mp3; any other piece count means the path is not under the
            // expected root, and the entry is blanked.
            String[] split = atmosphere.getSoundPath().split(rootDirName);
            if (split.length != 2) {
                SafeLists.set(atmospheres,i,Atmosphere.createEmptyData());
                continue;
            }
            // Splitting the rest at the channel folder, for example at /game, leaves 123 as the
            // old hash folder name.
            String[] remains = SafeArrays.getString(split, 1, "").split(File.separator + dirName);
            if (remains.length != 2) {
                if (atmosphere.isEffect()) {
                    SafeLists.set(atmospheres,i,Atmosphere.createEmptyData());
                    continue;
                }
                // A sound entry may sit in the entertainment folder when its channel folder was
                // empty, so that folder is tried as a second match; effect entries have no such
                // fallback.
                String[] remains2 = SafeArrays.getString(split, 1, "").split(File.separator + "entertainment");
                if (remains2.length != 2) {
                    SafeLists.set(atmospheres,i,Atmosphere.createEmptyData());
                    continue;
                }
                remains = remains2;
            }

            String oldChecksumDir = SafeArrays.getString(remains, 0, "");
            // Every occurrence of the old hash text is replaced with the hash folder name of the
            // current URL, in the sound path and, for effects, in all four effect paths.
            String newSoundPath = atmosphere.getSoundPath().replace(oldChecksumDir, targetDirMd5);
            atmosphere.setSoundPath(newSoundPath);
            if (atmosphere.isEffect()) {
                String newEffectPath = atmosphere.getEffectPath().replace(oldChecksumDir, targetDirMd5);

                String newEffectGif = atmosphere.getEffectGif().replace(oldChecksumDir, targetDirMd5);

                String newEffectHAnimPath = atmosphere.getEffectHAnimPath().replace(oldChecksumDir, targetDirMd5);
                String newEffectVAnimPath = atmosphere.getEffectVAnimPath().replace(oldChecksumDir, targetDirMd5);
                atmosphere.setEffectPath(newEffectPath);
                atmosphere.setEffectGif(newEffectGif);
                atmosphere.setEffectHAnimPath(newEffectHAnimPath);
                atmosphere.setEffectVAnimPath(newEffectVAnimPath);
            }

            // After the rewrite, an entry whose sound file is missing or is not a regular file
            // becomes a placeholder, so each entry keeps its slot in the list.
            File soundFile = new File(atmosphere.getSoundPath());
            if(!soundFile.exists()||!soundFile.isFile()){
                SafeLists.set(atmospheres,i,Atmosphere.createEmptyData());
            }
        }
    }

    /**
     * Clones each item, so callers can change the returned list and its items without touching the
     * cache; null gives null, and a failed clone returns the items copied so far.
     */
    public static List<Atmosphere> copyAtmospheres(List<Atmosphere> atmospheres) {
        if (atmospheres == null) {
            return null;
        }
        List<Atmosphere> copy = new ArrayList<>();
        try {
            for (Atmosphere item : atmospheres) {
                SafeLists.add(copy,item.clone());
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return copy;
    }

    public static void downloadRes(String url, final boolean isSound, final IAtmosphereCallback callback) {
        String urlPath = getUrlPath(url, isSound);
        File file = new File(urlPath);
        // A non-empty folder for this URL's hash counts as already downloaded: the pack is marked
        // ready and onLoaded is called right away, with no progress reports.
        if (file.exists() && file.list() != null && file.list().length > 0) {
            //已下载到本地
            onResDownloaded(isSound);
            if (callback != null) {
                callback.onLoaded();
            }
        } else {
            // Records that fresh files arrived, so correctData rewrites the stored paths once both
            // packs are ready.
            downloading=true;

            L.info("AtmosphereResManager", "download url:" + url + ", isSound:" + isSound);

            String dirName = hashDirName(url);
            String saveDir = isSound ? getSoundDir() : getEffectDir();
            BaseApi.getDownloadApi().downloadZip(
                    url, saveDir, dirName, 400, "atmosphere",
                    new DownloadCallback() {
                        @Override
                        public void onSuccess(String requestId, String saveDir, String saveName) {

                            L.info("AtmosphereResManager", "download onSuccess: " + (isSound ? true : false));
                            // The ready flag is set before the caller is told, so dispatchProgress
                            // sees it and reports completion once both packs are done.
                            onResDownloaded(isSound);

                            if (callback != null) {
                                callback.onLoaded();
                            }

                        }
                        @Override
                        public void onProgress(String requestId, String saveDir, String saveName, int progress, long bytesRead, long contentLength) {
                            if (callback != null) {
                                callback.onProgress(progress);
                            }
                        }

                        @Override
                        public void onFailed(String requestId, String saveDir, String saveName, Throwable e) {
                            // A failed download leaves its pack not ready, so a later load
                            // retries it.
                            (isSound ? soundReady : effectReady).set(false);

                            if (callback != null) {
                                callback.onFailed();
                            }
                             L.error("AtmosphereResManager", "download onError: ,  isSound:"
                                     + isSound + Thread.currentThread() + "\n" + e);
                        }
                    });
        }

    }

    /**
     * Whichever pack becomes ready second runs correctData and sends the event; the first one only
     * sets its own flag.
     */
    public static void onEffectDataReady() {
        effectReady.set(true);
        L.info("AtmosphereResManager", "effectDataReady");
        if (soundReady.get()) {
            AtmosphereResManager.correctData();
            ArkUtils.send(new AtmosphereDataReadyEvent());
        }
    }

    public static String getRootDir() {
        File externalDir = ArkValue.gContext.getExternalFilesDir(null);
        // Returns an empty string when external storage is unavailable; the dir getters and
        // getUrlPath then return empty strings too.
        return externalDir != null ? externalDir.getAbsolutePath() + File.separator + "atmosphere" : "";
    }

    public static String getEffectDir() {
        String rootDir = getRootDir();
        return TextUtils.isEmpty(rootDir) ? "" : rootDir + File.separator + "effect";
    }

    public static String getSoundDir() {
        String rootDir = getRootDir();
        return TextUtils.isEmpty(rootDir) ? "" : rootDir + File.separator + "sound";
    }

    public static List<Atmosphere> getSoundData() {
        if (TextUtils.isEmpty(soundUrl)) {
            L.error("AtmosphereResManager", "getSoundData sAtmosphereSoundUrl == null");
            return null;
        }

        List<Atmosphere> atmosphereList = new ArrayList<>();
        String urlPath = getUrlPath(soundUrl, true);
        urlPath = urlPath + File.separator;

        //根据频道切换不同气氛音效列表，频道目录为空时使用娱乐频道音效
        String channelType;
        String dirType;
        // The channel is taken from the live config: a game scene first, then a friend channel,
        // otherwise entertainment. For game and friend, the folder falls back to entertainment
        // when the channel folder is empty, but the cache stays keyed by the channel type rather
        // than the folder used.
        if(ChannelTypeHelper.isGameId(LiveConfigManager.getInstance().getSceneId())) {
            channelType="game";
            dirType=channelType;
            if(!isDirNonEmpty(urlPath + channelType)) {
                dirType="entertainment";
            }
        }else if(ChannelTypeHelper.isFriendChannel(LiveConfigManager.getInstance().getSeqNo())) {
            channelType="makefriend";
            dirType=channelType;
            if(!isDirNonEmpty(urlPath + channelType)) {
                dirType="entertainment";
            }
        }else{
            channelType="entertainment";
            dirType=channelType;
        }

        // A cache hit needs the same channel and a non-empty cached list; an empty cache always
        // leads to a fresh listing.
        if (channelType.equals(lastSoundType)) {
            if (cachedSoundData != null && !cachedSoundData.isEmpty()) {
                L.info("AtmosphereResManager", "getSoundData size:" + cachedSoundData.size());
                return copyAtmospheres(cachedSoundData);
            }
        }
        lastSoundType = channelType;
        urlPath = urlPath + dirType;

        File file = new File(urlPath);
        if (file.exists()) {
            String[] list = file.list();
            if (list != null) {
                // Sorting makes the list follow file-name order, so 01-x comes before 02-y.
                Arrays.sort(list);
                for (String name : list) {
                    // Splits on a dash or a dot, so 03-horn.mp3 gives 03, horn and mp3 and is kept
                    // with the name horn; names with extra dashes or dots give a different count
                    // and are skipped.
                    String[] array = name.split("[-]|\\.");
                    if (array.length == 3) {
                        String path = urlPath + File.separator + name;
                        String dName = SafeArrays.getString(array, 1, "");
                        SafeLists.add(atmosphereList,new Atmosphere(dName, path, dName));// 文件名形如 xx-名称.mp3
                    }
                }
                // The list is cached only once the pack is ready, so a listing taken while the
                // pack is still loading is not kept.
                if(soundReady.get()) {
                    cachedSoundData = atmosphereList;
                }
            }
        }
        L.info("AtmosphereResManager", "getSoundData size:" + atmosphereList.size());
        return copyAtmospheres(atmosphereList);
    }

    public static List<Atmosphere> getEffectData() {
        if (TextUtils.isEmpty(effectUrl)) {
            L.error("AtmosphereResManager", "getEffectData sAtmosphereEffectUrl == null");
            return null;
        }

        List<Atmosphere> atmosphereList = new ArrayList<>();
        String urlPath = getUrlPath(effectUrl, false);
        urlPath = urlPath + File.separator;

        //根据频道切换不同气氛特效列表
        String channelType;
        // Unlike sounds, effects use the channel folder with no fallback to entertainment.
        if (ChannelTypeHelper.isGameId(LiveConfigManager.getInstance().getSceneId())) {
            channelType = "game";
        } else if (ChannelTypeHelper.isFriendChannel(LiveConfigManager.getInstance().getSeqNo())) {
            channelType = "makefriend";
        } else {
            channelType = "entertainment";
        }

        if (channelType.equals(lastEffectType)) {
            if (cachedEffectData != null && !cachedEffectData.isEmpty()) {
                L.info("AtmosphereResManager", "getEffectData size:" + cachedEffectData.size());
                return copyAtmospheres(cachedEffectData);
            }
        }
        lastEffectType = channelType;
        urlPath = urlPath + channelType;

        File file = new File(urlPath);
        if (file.exists()) {
            String[] list = file.list();
            if (list != null) {
                Arrays.sort(list);
                for (String name : list) {
                    final String[] array = name.split("-");
                    // Only names with exactly one dash are used. For example, folder 01-fire gives
                    // the show name fire, a sound at 01-fire/01-fire.mp3, a gif at
                    // 01-fire/01-fire.gif, and V and H animation folders under 01-fire/01-fire.
                    if (array.length == 2) {
                        final String path = urlPath + File.separator + name + File.separator + name + ".mp3";
                        final String gif = urlPath + File.separator + name + File.separator + name + ".gif";

                        final String effectPath = urlPath + File.separator + name + File.separator + name;
                        final String effectVAnimPath = effectPath + File.separator + "V";
                        final String effectHAnimPath = effectPath + File.separator + "H";
                        String showName = SafeArrays.getString(array, 1, "");
                        SafeLists.add(atmosphereList,new Atmosphere(showName, path, showName, effectPath, effectVAnimPath, effectHAnimPath, gif));
                    }
                }
                // As with sounds, the list is cached only once the effect pack is ready.
                if(effectReady.get()) {
                    cachedEffectData = atmosphereList;
                }
            }
        }
        L.info("AtmosphereResManager", "getEffectData size:" + atmosphereList.size());
        return copyAtmospheres(atmosphereList);
    }

    /**
     * The folder name is the decimal String.hashCode of the URL and may be negative, so a hash of
     * -5 gives the name -5; a null URL gives null.
     */
    public static String hashDirName(String url) {
        if (url != null) {
            return String.valueOf(url.hashCode());
        }
        return null;
    }


    public static String getUrlPath(String url, boolean isSound) {
        String saveDir;
        if (isSound) {
            saveDir = getSoundDir();
        } else {
            saveDir = getEffectDir();
        }
        String dirName = hashDirName(url);

        L.info("AtmosphereResManager", "getUrlPath: " + saveDir + ", dirName = " + dirName);

        // Returns an empty string when either storage or the URL is missing, and saveDir/hash
        // otherwise.
        if (TextUtils.isEmpty(saveDir) || TextUtils.isEmpty(dirName)) {
            return "";
        }
        return saveDir + File.separator + dirName;
    }

    public static boolean isDataReady() {
        return soundReady.get() && effectReady.get();
    }

    /**
     * Deletes every entry in dir whose name differs from the current hash folder. It does nothing
     * when that name is empty, when the dir cannot be listed, or when the dir holds at most one
     * entry, so a single folder is kept even if its name differs.
     */
    public static void cleanOldFiles(String dir, String currentDirName) {
        File soundRootDir = new File(dir);
        File[] files = soundRootDir.listFiles();
        if (TextUtils.isEmpty(currentDirName) || files == null || files.length <= 1) {
            return;
        }
        for (File file : files) {
            if (!currentDirName.equals(file.getName())) {
                FileUtil.deleteFile(file);
            }
        }
    }

    public static void onResDownloaded(boolean isSound){
        if (isSound){
            onSoundDataReady();
        } else {
            onEffectDataReady();
        }
    }

    public static void onSoundDataReady(){
        L.info("AtmosphereResManager","soundDataReady");
        soundReady.set(true);
        if (effectReady.get()) {
            AtmosphereResManager.correctData();
            ArkUtils.send(new AtmosphereDataReadyEvent());
        }
    }

    public static void updateUrls(Map<String, String> map) {
        L.info("AtmosphereResManager","updateAtmosphereRes: ");
        if (map == null) {
            return;
        }
        // Each URL is filled only while it is still empty, so later configs do not replace the
        // first non-empty value here.
        if (TextUtils.isEmpty(soundUrl)) {
            String str = SafeMaps.get(map,"atmosphereSoundUrl", "");
            if (!TextUtils.isEmpty(str)) {
                soundUrl = str;
            }
        }
        if (TextUtils.isEmpty(effectUrl)) {
            String str = SafeMaps.get(map,"atmosphereEffectUrl", "");
            if (!TextUtils.isEmpty(str)) {
                effectUrl = str;
            }
        }
    }

    public static void dispatchProgress(IAtmosphereCallback callback) {
        // A -1 from either pack takes priority: only onFailed is reported.
        if (effectProgress == -1 || soundProgress == -1) {//是不是有效值
            if (callback != null) {
                callback.onFailed();
            }
            return;
        }

        // The rounded mean of the two percents; for example, sound 100 and effect 35 give
        // (int)(0.5 + 67.5) = 68.
        int progress = (int) (0.5f + (soundProgress + effectProgress) / 2f);
        if (callback != null) {
            callback.onProgress(progress);
        }

        // onLoaded follows the progress report only once both ready flags are set.
        if (soundReady.get() && effectReady.get()) {
            if (callback != null) {
                callback.onLoaded();
            }
        }
    }
}
