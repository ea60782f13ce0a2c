/*
 * Caches sticker tabs for the app as a singleton. Each successful StickerModel load replaces the
 * tab list and rebuilds the id and name indexes that StickerCompat reads while restoring and
 * pruning saved stickers. getVisibleTabs derives the displayed tabs from the cache by filtering
 * gift-count tabs and, unless sticker backgrounds are enabled, removing paster type "6".
 */
package app.sticker7;

import android.text.TextUtils;
import android.util.Log;

import com.duowan.auk.util.L;
import com.dallevex.live.giftcount.model.GiftCountStickerBean;
import com.dallevex.live.textwidget.bean.StickerBean;
import com.dallevex.live.textwidget.bean.TabStickerInfo;
import com.dallevex.live.textwidget.model.IStickerCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.device.ActivityStateChecker;
import app.device.AppConfig;
import app.sticker.StickerPaths;
import beauty3.StickerManager;
import sticker2.StickerModel;

public class StickerRepository {

    private List<TabStickerInfo> tabs = new ArrayList<>();
    private Map<Integer, StickerBean> stickersById = new HashMap<>();
    private Map<String, StickerBean> stickersByName = new HashMap<>();
    private static final String TAG = "k";

    public static StickerRepository getInstance() {
        return InstanceHolder.get();
    }

    private static class InstanceHolder {
        private static final StickerRepository instance = new StickerRepository();
        private static StickerRepository get() {
            return instance;
        }
    }

    public static boolean isCurrentGameChannel() {
        return ActivityStateChecker.isGameChannel(StickerManager.getInstance().getStickerSetting().getChannelType());
    }

    public static boolean hasStickerBg() {
        return !TextUtils.isEmpty(StickerPrefs.getLivingBg(AppConfig.getInstance().isLandscape()));
    }


    /**
     * 加载贴纸列表
     */
    private StickerModel stickerModel;
    /**
     * The model is created on first use and reused by later loads.
     */
    public void loadTabs(IStickerCallBack<List<TabStickerInfo>> callBack, boolean needVailid) {
        if (stickerModel == null) {
            stickerModel = new StickerModel();
        }
        stickerModel.loadStickers(new IStickerCallBack<List<TabStickerInfo>>() {
            @Override
            public void onSuccess(List<TabStickerInfo> tabs) {
                // The tab list and both indexes are emptied before refilling, so entries from an
                // earlier load do not survive. The maps keep their identity, so a caller holding a
                // map sees the new contents.
                StickerRepository.this.tabs.clear();
                getStickersById().clear();
                getStickersByName().clear();
                if (!tabs.isEmpty()) {
                    for (TabStickerInfo tab : tabs) {

                        List<StickerBean> stickers = tab.getStickerBeans();
                        String pasterType = tab.getPasterType();

                        if (stickers != null) {
                            for (StickerBean sticker : stickers) {
                                // Tabs of paster type "6" get background file paths, and all other
                                // tabs get sticker file paths.
                                if ("6".equals(pasterType)) {
                                    sticker.filePath = StickerUtils.getLivingBgPath(sticker);
                                } else {
                                    sticker.filePath = StickerUtils.getStickerFilePath(sticker);
                                }
                                getStickersById().put(sticker.id, sticker);
                                // When an id or a name repeats, the sticker seen later replaces
                                // the earlier one in that index.
                                getStickersByName().put(sticker.pasterName, sticker);
                            }
                        }
                    }
                }
                StickerRepository.this.tabs.addAll(tabs);
                // A null callback is allowed; the cache is still refreshed.
                if (callBack != null) {
                    callBack.onSuccess(tabs);
                }
            }
        }, needVailid);
    }

    private List<TabStickerInfo> filterOutTypeSix(List<TabStickerInfo> tabs) {
        List<TabStickerInfo> filtered = new ArrayList<>();
        for (TabStickerInfo tab : tabs) {
            if (!"6".equals(tab.getPasterType())) {
                filtered.add(tab);
            }
        }
        return filtered;
    }

    /**
     * Non-gift tabs pass through unchanged. A type "3" tab is cloned, its static beans are removed
     * on game channels, and it is kept only if beans remain and gift count is enabled. The cast
     * requires every bean in such a tab to be a GiftCountStickerBean. If a clone fails, the tabs
     * collected up to that point are returned.
     */
    private List<TabStickerInfo> filterGiftCountTabs(List<TabStickerInfo> tabs) {
        boolean isGameChannel = ActivityStateChecker.isGameChannel(StickerManager.getInstance().getStickerSetting().getChannelType());
        boolean enableGiftCount = StickerManager.getInstance().getStickerSetting().enableGiftCount();

        List<TabStickerInfo> newTabs = new ArrayList<>();
        try {
            for (TabStickerInfo tab : tabs) {
                if ("3".equals(tab.getPasterType())) {
                    tab = (TabStickerInfo) tab.clone();

                    //filter static sticker
                    if (isGameChannel) {
                        Iterator<StickerBean> it = tab.getStickerBeans().iterator();
                        while (it.hasNext()) {
                            GiftCountStickerBean bean = (GiftCountStickerBean) it.next();
                            if (bean.giftCountType == GiftCountStickerBean.TYPE_STATIC) {
                               it.remove();
                            }
                        }
                    }

                    //add gift count beans
                    if (tab.getStickerBeans().size() != 0) {
                        if(enableGiftCount) {
                            newTabs.add(tab);
                        }
                    }
                } else {
                    newTabs.add(tab);
                }
            }
        } catch (CloneNotSupportedException e) {
            L.error(TAG, Log.getStackTraceString(e));
        }

        return newTabs;
    }

    public Map<String, StickerBean> getStickersByName() {
        return stickersByName;
    }

    public Map<Integer, StickerBean> getStickersById() {
        return stickersById;
    }

    public List<TabStickerInfo> getVisibleTabs() {
        List<TabStickerInfo> tabs = filterGiftCountTabs(this.tabs);
        // filterGiftCountTabs never returns null, so type "6" tabs are removed whenever sticker
        // backgrounds are disabled.
        return tabs != null && !StickerPaths.isStickerBgEnabled() ? filterOutTypeSix(tabs) : tabs;
    }

    /**
     * Replaces the tabs only; the id and name indexes keep what the last load built.
     */
    public void setTabs(List<TabStickerInfo> tabs) {
        this.tabs.clear();
        this.tabs.addAll(tabs);
    }

}
