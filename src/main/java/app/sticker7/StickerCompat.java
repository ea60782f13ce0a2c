/*
 * Restores a user's saved sticker layout for the current game, channel type and orientation.
 * loadStickers builds a DownloadTask2, copies per-game preference keys to channel-level keys
 * through prepareStickerPaths, and then asks StickerRepository to load the tabs. When the tabs
 * arrive, tryApplyStored matches the stored sticker infos to repository stickers by label name and
 * downloads them; when nothing is stored, syncStickers instead drops saved entries whose stickers
 * no longer exist. Each download ends in handlerSticker through LoaderCallback, or through a
 * direct call when the file is already present. Once every sticker of the task has reported,
 * handlerSticker saves the rebuilt infos and signals when the set changed.
 */
package app.sticker7;

import android.text.TextUtils;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.asignal.SignalCenter;
import com.duowan.auk.util.Config;
import com.duowan.auk.util.L;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.bean.PluginInfo;
import com.dallevex.live.downloader.AbstractLoader;
import com.dallevex.live.downloader.DownloadLoaderManager;
import com.dallevex.live.textwidget.bean.PluginStickerInfo;
import com.dallevex.live.textwidget.bean.StickerBean;
import com.dallevex.live.textwidget.bean.TabStickerInfo;
import com.dallevex.live.textwidget.model.IStickerCallBack;
import com.dallevex.mtp.utils.FileUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.device.ActivityStateChecker;
import app.device.AppConfig;
import app.sticker.stats.TextValue;
import app.sticker.stats.ToastUtil;
import app.sticker2.StickerDiskMigrator;
import beauty3.StickerManager;
import giftsticker.GiftCountStickerCache;
import resource.download.StickerLoader;

public class StickerCompat {
    private static final String TAG = "StickerCompaty";

    /**
     * Keys have the form "type-id", built in tryApplyStored from a stored info's type and id; for
     * example, type 3 with id 10 gives "3-10". Each value is a sticker pasterName that is then
     * looked up in the repository's by-name index.
     */
    private  Map<String, String> labelNames = new HashMap<>();

    private StickerCompat() {
        labelNames.put("1-1", "横幅-霓虹灯");
        labelNames.put("1-2", "横幅-舞曲");
        labelNames.put("1-3", "横幅-麦克风");
        labelNames.put("1-4", "横幅-二次元");
        labelNames.put("1-5", "横幅-情话");
        labelNames.put("1-6", "横幅-虎牙仔");
        labelNames.put("2-0", "公告-抖音");
        labelNames.put("2-1", "公告-霓虹灯");
        labelNames.put("2-2", "公告-对话框");
        labelNames.put("2-3", "公告-pop");
        labelNames.put("2-4", "公告-可爱");
        labelNames.put("3-0", "小虎牙-求打赏");
        labelNames.put("3-1", "小虎牙-求关注");
        labelNames.put("3-2", "小虎牙-求过任务");
        labelNames.put("3-3", "小虎牙-求守护");
        labelNames.put("3-4", "小虎牙-求转发");
        labelNames.put("3-5", "求礼物-卡牌子");
        labelNames.put("3-6", "求礼物-求守护");
        labelNames.put("3-7", "求礼物-求补榜");
        labelNames.put("3-8", "求礼物-大哥威武");
        labelNames.put("3-9", "求礼物-萌新");
        labelNames.put("3-10", "求礼物-想要魔法书");
        labelNames.put("3-11", "求礼物-求荧光棒");
        labelNames.put("3-12", "求礼物-求过任务");
        labelNames.put("3-13", "求礼物-上波电视");
        labelNames.put("3-14", "求礼物-拆快递");

    }

    /**
     * Returns null for an unknown key, and tryApplyStored then skips that stored info.
     */
    public String getLabelName(String key) {
        return labelNames.get(key);
    }

    private boolean finished = false;
    private List<DownloadTask2> pendingTasks = new ArrayList<DownloadTask2>();
    /**
     * Starts true and turns false after the first successful tab load, so the disk migration runs
     * at most once for the singleton instance.
     */
    private boolean enabled = true;

    public void loadForCurrentChannel() {
        loadStickers(StickerManager.getInstance().getStickerSetting().getChannelType());
    }

    public void loadStickers(int channelType) {
        int gameId = (int) AppConfig.getInstance().getGameId();

        // A zero game id ends the load before any task is built or any preference is written.
        if (gameId == 0) {
            L.error(TAG, "gameid is 0...");
            return;
        }

        // The flag is 1 for landscape and 0 for portrait. On game channels it comes from the game
        // landscape setting instead of the app config, and refreshIfCurrent derives it the same
        // way so that the two can be compared.
        int flag = AppConfig.getInstance().isLandscape() ? 1 : 0;
        boolean isGame = ActivityStateChecker.isGameChannel(channelType);

        if (isGame) {
            flag = StickerManager.isGameLandscape() ? 1 : 0;
        }

        final DownloadTask2 task = new DownloadTask2(gameId, channelType, flag);
        // Runs synchronously, before the tab request is issued.
        prepareStickerPaths(task);

        StickerRepository.getInstance().loadTabs(new IStickerCallBack<List<TabStickerInfo>>() {
            @Override
            public void onSuccess(List<TabStickerInfo> tabStickerInfos) {
                // Stored infos take priority. syncStickers runs only when tryApplyStored returns
                // false, which happens when nothing is stored or reading the stored data throws.
                if (!tryApplyStored(task)) {
                    syncStickers(task);
                }

                if (enabled) {
                    StickerDiskMigrator.paths.migrate(false);
                    enabled = false;
                }
            }
        }, isGame);
    }

    /**
     * Runs once per sticker of the task. Every call raises receivedCount, and only the call that
     * reaches expectedCount does any work. For example, with 3 stickers the first two calls return
     * at once and the third rebuilds and saves all of them. A cancelled download also counts as
     * received.
     */
    public void handlerSticker(DownloadTask2 task, StickerBean stickerBean) {
        task.receivedCount++;
        if (task.receivedCount < task.expectedCount) {
            return;
        }

        List<PluginStickerInfo> pluginInfos = new ArrayList<>();
        int count = 0;

        // Each sticker's config is reloaded from its file through StickerUtils. Position, text and
        // title are then taken from the PluginStickerInfo that tryApplyStored attached to that
        // sticker's copy.
        for (StickerBean sticker : task.stickers) {
            PluginStickerInfo info = StickerUtils.loadPluginStickerInfo(sticker);

            // If any sticker's config cannot be loaded, the whole batch is abandoned and nothing
            // is saved.
            if (info == null) {
                L.error(TAG, "downloadFinish stickerConfig is null,downloadTask %s ", stickerBean);
                return;
            }

            info.x = sticker.pluginStickerInfo.x;
            info.y = sticker.pluginStickerInfo.y;
            info.text = sticker.pluginStickerInfo.text;
            info.title = sticker.pluginStickerInfo.title;
            pluginInfos.add(info);
            count++;
        }

        // This holds when the loop finished, meaning every sticker in the task yielded a config.
        if (count == task.expectedCount) {
            // changed means some stored infos had no matching sticker. In that case the data is
            // marked invalidated, but only if the task still matches the current game and
            // orientation.
            if (task.changed) {
                refreshIfCurrent(task.gameId, task.flag);
            }

            // The path is cleared for the last-login uid, while the new infos are saved under the
            // current uid and the task's game id.
            PluginSaveHelper.clearStickerInfoPath(LoginApi.getLastLoginUid());
            PluginSaveHelper.saveStickerInfos(LoginApi.getUid(), task.gameId, pluginInfos);
            L.info(TAG, "sticker date update to %s ", pluginInfos);

            if (task.changed) {
                ArkUtils.send(new ToastUtil(task.gameId, task.flag, task.channelType));
            }
        }
    }

    /**
     * Carries one load's game id, channel type and orientation flag, the stickers to restore, and
     * the progress counters. tryApplyStored fills stickers and changed, and downloadStickers
     * resets both counters before any sticker reports.
     */
    public static class DownloadTask2 {
        int channelType;
        int expectedCount;
        int flag;
        int gameId;
        /**
         * True when the number of restored stickers differs from the number of stored infos. It
         * decides both the invalidation and the toast event after saving.
         */
        boolean changed;
        List<StickerBean> stickers;
        int receivedCount;

        public DownloadTask2(int gameId, int channelType, int flag) {
            this.gameId = gameId;
            this.channelType = channelType;
            this.flag = flag;
        }
    }

    /**
     * Routes a loader's finish or cancel into handlerSticker for its task. The owner is held
     * weakly, so a callback whose owner has been collected drops the result.
     */
    static class LoaderCallback implements AbstractLoader.LoaderListener {
        WeakReference<StickerCompat> owner;
        DownloadTask2 task;

        public LoaderCallback(DownloadTask2 task, StickerCompat owner) {
            this.task = task;
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void onCancel(AbstractLoader loader) {
            // The cast assumes that every loader given this listener is a StickerLoader, which is
            // true for the loaders created or reused in downloadStickers.
            StickerLoader stickerLoader = (StickerLoader) loader;
            StickerCompat ref = owner == null ? null : owner.get();

            if (ref != null) {
                ref.handlerSticker(task, stickerLoader.stickerBean);
            }
        }

        @Override
        public void onFinish(AbstractLoader loader) {
            StickerLoader stickerLoader = (StickerLoader) loader;
            StickerCompat ref = owner == null ? null : owner.get();

            if (ref != null) {
                ref.handlerSticker(task, stickerLoader.stickerBean);
            }
        }
        /**
         * Queue, start and progress events do not affect completion and are ignored.
         */
        @Override
        public void onQueue(AbstractLoader loader) {
        }
        @Override
        public void onStart(AbstractLoader loader) {
        }
        @Override
        public void onProgressUpdate(float progress) {
        }
    }

    /**
     * The instance is created when the holder class is first initialized, which the JVM does once,
     * so getInstance needs no locking.
     */
    private static class InstanceHolder {
        private static final StickerCompat instance = new StickerCompat();

        public static StickerCompat get() {
            return instance;
        }
    }

    public static StickerCompat getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Both counters are reset before the loop. Stickers whose file already exists report
     * synchronously, so if every file is present the task completes inside this loop. An empty
     * sticker list gives an expected count of zero, and because handlerSticker is never called,
     * nothing is saved.
     */
    public void downloadStickers(final DownloadTask2 task) {
        task.expectedCount = task.stickers.size();
        task.receivedCount = 0;

        for (StickerBean stickerBean : task.stickers) {
            if (FileUtil.isFileExists(stickerBean.filePath)) {
                handlerSticker(task, stickerBean);
            } else {
                // Loaders are looked up by file path. When a download for the same path is already
                // queued, its listener is pointed at this task instead of starting a second
                // download.
                AbstractLoader loader = DownloadLoaderManager.getInstance().getLoader(stickerBean.filePath);

                if (loader == null) {
                    loader = new StickerLoader(stickerBean);
                    loader.setLoaderListener(new LoaderCallback(task, this));
                    L.info(TAG, "handlerOldSticker:downloadSticker start-------------> pasterName %s,filePath %s", stickerBean.pasterName, stickerBean.filePath);
                    DownloadLoaderManager.getInstance().addLoader(loader);
                } else {
                    loader.setLoaderListener(new LoaderCallback(task, this));
                }
            }
        }
    }

    // Copies the per-game sticker settings to the channel-level keys once per user and orientation.
    public static void prepareStickerPaths(DownloadTask2 task) {
        // A per-user, per-orientation marker is kept separately for game channels and for camera
        // channels, so each kind is prepared once.
        boolean isGame = ActivityStateChecker.isGameChannel(task.channelType);
        long uid = LoginApi.getLastLoginUid();
        if (isGame ? StickerPrefs.isCompat(uid, task.flag) : StickerPrefs.isCameraCompat(uid, task.flag)) {
            return;
        }
        int envFlag;
        // envFlag separates debuggable builds (-1) from others (-2). It fills the last placeholder
        // of the four-part per-game keys read below.
        if (ArkValue.debuggable()) {
            envFlag = -1;
        } else {
            envFlag = -2;
        }
        // The marker is written before any value is copied. A later call for the same user and
        // orientation therefore returns at the check above, even if a step below throws.
        if (isGame) {
            StickerPrefs.setCompat(uid, task.flag, true);
        } else {
            StickerPrefs.setCameraCompat(uid, task.flag, true);
        }
        StickerPrefs.saveImagePath(task.channelType, StickerPrefs.getImagePathByType(task.flag, uid, task.gameId));
        Config config = LoginApi.config();
        Locale locale = Locale.CHINA;
        // Each of the three per-game values is read with an empty-string default and then written
        // asynchronously under the game or camera key. A missing value is copied as an empty
        // string.
        String stickerInfoPath = config.getString(String.format(locale, "plugin_sticker_info_path_%d_%d_%d_%d",
                uid, task.gameId, task.flag, envFlag), "");
        String stickerInfoKey = isGame ? "plugin_sticker_info_path_game_%d_%d" : "plugin_sticker_info_path_camera_%d_%d";
        LoginApi.config()
                .setStringAsync(String.format(locale, stickerInfoKey, uid, task.flag, envFlag), stickerInfoPath);
        String pluginInfoPath = LoginApi.config()
                .getString(String.format(locale, "plugin_info_path_new_%d_%d_%d_%d", uid,
                task.gameId, task.flag, envFlag), "");
        String pluginInfoKey = isGame ? "plugin_info_path_new_game_%d_%d" : "plugin_info_path_new_camera_%d_%d";
        LoginApi.config()
                .setStringAsync(String.format(locale, pluginInfoKey, uid, task.flag, envFlag), pluginInfoPath);
        String newStickerInfoPath = LoginApi.config()
                .getString(String.format(locale, "plugin_sticker_info_path_new_%d_%d_%d_%d", uid,
                task.gameId, task.flag, envFlag), "");
        String newStickerInfoKey = isGame ? "plugin_sticker_info_path_new_game_%d_%d" : "plugin_sticker_info_path_new_camera_%d_%d";
        LoginApi.config()
                .setStringAsync(String.format(locale, newStickerInfoKey, uid, task.flag, envFlag), newStickerInfoPath);
        // Camera channels only. The stored camera sticker list is parsed from JSON, and a parse
        // failure is logged and treated as no list.
        if (!isGame) {
            String cameraStickerInfos = LoginApi.config()
                    .getString(String.format(locale, "plugin_sticker_info_path_new_camera_%d_%d",
                    uid, task.flag, envFlag), "");
            List<PluginStickerInfo> infos;
            try {
                infos = new Gson().fromJson(cameraStickerInfos, new TypeToken<List<PluginStickerInfo>>() {}.getType());
            } catch (Exception e) {
                L.error(TAG, e);
                infos = null;
            }
            if (infos == null) {
                return;
            }
            // Only the first entry of type 4 is considered. It seeds the gift-count key only when
            // that key is still empty, and the method returns after that entry in either case.
            for (int i = 0; i < infos.size(); i++) {
                PluginInfo info = infos.get(i);
                if (info.type == 4) {
                    String giftCountKey = String.format(Locale.CHINA, "plugin_gift_count_info_camera_%d_%d",
                            uid, envFlag);
                    if (TextUtils.isEmpty(LoginApi.config().getString(giftCountKey, ""))) {
                        LoginApi.config().setStringAsync(giftCountKey, new Gson().toJson(info));
                    }
                    return;
                }
            }
        }
    }

    /**
     * Copies only the listed fields. The pluginStickerInfo reference is shared at first, which is
     * why tryApplyStored gives each copy its own new info before writing position and text.
     */
    private StickerBean copySticker(StickerBean stickerBean) {
        StickerBean copy = new StickerBean();
        copy.id = stickerBean.id;
        copy.fileUrl = stickerBean.fileUrl;
        copy.iconUrl = stickerBean.iconUrl;
        copy.pasterName = stickerBean.pasterName;
        copy.weight = stickerBean.weight;
        copy.filePath = stickerBean.filePath;
        copy.secondCategory = stickerBean.secondCategory;
        copy.pluginStickerInfo = stickerBean.pluginStickerInfo;
        return copy;
    }

    /**
     * Prunes the saved infos for the channel type against the freshly loaded repository. V2
     * entries are kept only if their id is still loaded or their type is 7, and all other entries
     * are always kept.
     */
    private void syncStickers(DownloadTask2 task) {
        try {
            List<PluginStickerInfo> savedInfos = PluginSaveHelper.loadPluginStickerInfos(LoginApi.getLastLoginUid(), task.channelType);
            List<PluginStickerInfo> validInfos = new ArrayList<>();
            Map<Integer, StickerBean> stickersById = StickerRepository.getInstance().getStickersById();
            for (PluginStickerInfo info : savedInfos) {
                if (info.isVersionV2()) {
                    if (stickersById.get(info.id) == null && info.type != 7) {
                        continue;
                    }
                    validInfos.add(info);
                    continue;
                }
                validInfos.add(info);
            }
            // A cached gift-count sticker whose id is no longer in the repository is cleared.
            if (GiftCountStickerCache.hasSticker() && stickersById.get(GiftCountStickerCache.getSticker().id) == null) {
                GiftCountStickerCache.clearSticker();
            }
            // For example, with 5 saved entries of which 1 is gone, the 4 valid ones are saved,
            // the data is invalidated and a toast event is posted. An empty or fully valid list
            // clears the invalidated flag instead.
            if (savedInfos.size() > 0 && validInfos.size() != savedInfos.size()) {
                refreshIfCurrent(task.gameId, task.flag);
                PluginSaveHelper.saveStickerInfosByType(LoginApi.getLastLoginUid(), task.gameId, task.channelType, validInfos);
                ArkUtils.send(new ToastUtil(task.gameId, task.flag, task.channelType));
            } else {
                StickerPrefs.setDataInvalidated(task.gameId, false);
            }
            // A saved background of type 0 whose id is no longer loaded has its stored path
            // emptied, and an empty TextValue signal is sent.
            StickerBean bgSticker = StickerPrefs.getLivingBgType(false);
            if (bgSticker != null && bgSticker.type == 0) {
                StickerBean currentBg = stickersById.get(bgSticker.id);
                String bgPath = StickerPrefs.getLivingBg(false);
                if (currentBg == null && !TextUtils.isEmpty(bgPath)) {
                    StickerPrefs.saveLivingBg(false, "");
                    SignalCenter.send(new TextValue(""));
                    L.info(TAG, "delete stciker bg");
                }
            }
        } catch (Exception e) {
            // Any failure while syncing is printed and swallowed, so the tab callback still
            // continues to the migration step.
            e.printStackTrace();
        }
    }

    /**
     * Returns false only when reading the stored data throws or finds no entries. In that case the
     * caller falls back to syncStickers.
     */
    private boolean tryApplyStored(DownloadTask2 task) {
        List<PluginStickerInfo> oldInfos;
        Map<String, StickerBean> stickersByName;
        List<StickerBean> stickers;
        try {
            oldInfos = PluginSaveHelper.parsePluginStickerInfos(LoginApi.getLastLoginUid(), task.gameId);
            stickersByName = StickerRepository.getInstance().getStickersByName();
            stickers = new ArrayList<>();
            if (oldInfos.size() <= 0) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // stored stickers exist from here on, so the caller skips the fresh sync even on failure
        try {
            for (PluginStickerInfo info : oldInfos) {
                // For example, a stored info of type 1 with id 3 gives the key "1-3". Infos whose
                // key has no label, or whose label is not loaded, are skipped without any log.
                String labelName = getLabelName(info.type + "-" + info.id);
                if (!TextUtils.isEmpty(labelName)) {
                    StickerBean stickerBean = stickersByName.get(labelName);
                    if (stickerBean != null) {
                        // The copy gets its own new PluginStickerInfo holding the stored position
                        // and text, so the repository's shared bean is left unchanged.
                        StickerBean copy = copySticker(stickerBean);
                        PluginStickerInfo copyInfo = new PluginStickerInfo();
                        copy.pluginStickerInfo = copyInfo;
                        copyInfo.x = info.x;
                        copyInfo.y = info.y;
                        copyInfo.text = info.text;
                        copyInfo.title = info.title;
                        stickers.add(copy);
                    }
                }
            }
            // For example, 4 stored infos with only 3 matched give changed = true, which later
            // triggers invalidation and a toast.
            task.changed = oldInfos.size() != stickers.size();
            task.stickers = stickers;
            downloadStickers(task);
            // Stored plugin infos for the game, if any, are saved again through savePluginInfos
            // under the last-login uid.
            List<PluginInfo> oldPluginInfos = PluginSaveHelper.parsePluginInfos(LoginApi.getLastLoginUid(), task.gameId);
            if (oldPluginInfos.size() > 0) {
                PluginSaveHelper.savePluginInfos(LoginApi.getLastLoginUid(), oldPluginInfos);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Recomputes the current orientation flag the way loadStickers does. The game's data is marked
     * invalidated only when both the game id and the flag match what is active now; for example, a
     * task with flag 1 while the app is portrait changes nothing.
     */
    private void refreshIfCurrent(int gameId, int flag) {
        int currentFlag = AppConfig.getInstance().isLandscape() ? 1 : 0;
        if (ActivityStateChecker.isGameChannel(StickerManager.getInstance().getStickerSetting().getChannelType())) {
            currentFlag = StickerManager.isGameLandscape() ? 1 : 0;
        }
        if (AppConfig.getInstance().getGameId() == gameId && currentFlag == flag) {
            StickerPrefs.setDataInvalidated(gameId, true);
        }
    }
}
