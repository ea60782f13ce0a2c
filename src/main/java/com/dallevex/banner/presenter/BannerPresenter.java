/*
 * Shows activity banners pushed by the server and gift-word banners in a container that is held
 * weakly. onCreate registers for push type 6291, and handleBannerPush decodes each push into a
 * BannerNotice and re-sends it as an event. onActivityBannerNotice shows the notice if its files
 * are on disk; otherwise it queues the notice in pendingNotices and starts a throttled download,
 * and onBannerDownloaded later drains the queue for that id. bannerResources must be filled by
 * onGetBannerResourceList before any notice is accepted. Gift-word broadcasts for the logged-in
 * presenter are re-sent as GiftWordEvent, filtered by stream mode and price, then added to the
 * container.
 */
package com.dallevex.banner.presenter;

import android.text.TextUtils;

import com.duowan.HUYA.BannerNotice;
import com.duowan.HUYA.BannerResource;
import com.duowan.HUYA.BannerResourceList;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.common.framework.SignalPresenter;
import com.duowan.live.one.util.LogRateLimiter;
import com.duowan.networkmars.push.IPushWatcher;
import com.duowan.networkmars.push.TransmitService;
import com.duowan.taf.jce.JceInputStream;
import com.dallevex.banner.callback.BannerCallback;
import com.dallevex.banner.item.GiftWordBannerItem;
import com.duowan.live.live.living.banner.activity.ActivityBannerItem;
import com.dallevex.banner.utils.BannerResourceDownloader;
import com.dallevex.banner.view.BannerContainer;
import com.dallevex.component.login.api.LoginApi;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.regex.Matcher;
import java.util.regex.PatternSyntaxException;

import app.gift.GiftConfig;

import item.model.GiftWordInfo;

import com.duowan.live.live.living.banner.BannerPathUtil;

import app.props.LiveInfoHolder;
import app.props.PropsManager;

import gift.GiftProp;

import util.SafeMaps;
import util.SafeQueues;

public class BannerPresenter extends SignalPresenter implements IPushWatcher {

    /**
     * Notices waiting for their banner files; onBannerDownloaded removes and shows them once a
     * download for the same id unzips. A concurrent deque lets removal while iterating run
     * alongside new offers.
     */
    public final ConcurrentLinkedDeque<BannerNotice> pendingNotices = new ConcurrentLinkedDeque<>();
    /**
     * Maps a banner id to the wall-clock millis of its last download request; requestDownload uses
     * it for throttling.
     */
    public final Map<Long, Long> lastRequestTimes = new ConcurrentHashMap<>();

    /**
     * Null until the first resource list event; onActivityBannerNotice drops notices while it is
     * null, and requestDownload relies on that guard when it iterates it.
     */
    public ArrayList<BannerResource> bannerResources;
    /**
     * Held weakly so the presenter does not keep the container alive; every use checks get() for
     * null.
     */
    public WeakReference<BannerContainer> containerRef;

    public static String replaceParams(String content, Map<String, String> params) {
        if (params == null || params.size() == 0 || content == null)
            return content;

        // longer keys first, so a key that starts with a shorter key is not cut apart
        List<String> keys = new ArrayList<>(SafeMaps.keySet(params));
        Collections.sort(keys, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                // Sorts by descending length; the subtraction cannot overflow because lengths are
                // never negative.
                return o2.length() - o1.length();
            }
        });

        for (String key : keys) {
            // A null key is skipped, since "@" + null would match the literal text "@null".
            if (key == null) {
                continue;
            }

            try {
                // The key is used as a regex, so a key that is not a valid pattern throws and is
                // logged below, leaving that key unreplaced. quoteReplacement keeps "$" and "\" in
                // values literal, and a missing value becomes "".
                content = content.replaceAll("@" + key, Matcher.quoteReplacement(SafeMaps.get(params, key, "")));
            } catch (PatternSyntaxException e) {
                L.error("BannerParser", "replace error : %s >> ", key, SafeMaps.get(params, key, ""));
            }
        }

        return content;
    }

    /**
     * Download callback. When unzipped is false, notices stay queued, and a later notice for the
     * same id can retry once the throttle window has passed.
     */
    public final void onBannerDownloaded(BannerResource resource, boolean unzipped) {
        if (!unzipped) {
            return;
        }

        Iterator<BannerNotice> it = pendingNotices.iterator();
        while (it.hasNext()) {
            BannerNotice notice = it.next();
            // Every queued notice for this id is shown, not only the first; removing through the
            // iterator keeps each one from being shown twice.
            if (notice.lBannerId == resource.lBannerId) {
                it.remove();
                L.debug("BannerPresenter", "onBannerDownloaed " + resource.lBannerId);
                showBanner(notice);
            }
        }
    }

    @IASlot
    public void onActivityBannerNotice(BannerCallback.BannerNoticeEvent event) {
        if (event==null){
            return;
        }
        BannerNotice notice = event.notice;
        if (notice==null){
            return;
        }
        if (bannerResources == null) {
            L.info("BannerPresenter", "mBannerResourcesList null return");
            return;
        }
        // isBannerReady also starts a throttled download when the files are missing.
        if (!isBannerReady(notice.lBannerId)) {
            SafeQueues.offer(pendingNotices, notice);
        } else {
            showBanner(notice);
        }
    }

    @IASlot
    public void onGetBannerResourceList(BannerCallback.BannerResourceListEvent event) {
        if (event ==null){
            return;
        }
        BannerResourceList list = event.resourceList;
        if (list==null){
            return;
        }
        // Replaces the previous list entirely rather than merging with it.
        bannerResources = list.vBannerRsrc;
    }

    @Override
    public void onCastPush(int aPushType, byte[] aData) {
        // Only push type 6291 is handled, the same type registered in onCreate and unregistered in
        // onDestroy.
        if (aPushType == 6291) {
            handleBannerPush(aData);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TransmitService tran = TransmitService.getInstance();
        if (tran != null) {
            tran.unregisterWatcher(this, 6291);
        }
    }

    @IASlot(executorID = 1)
    public void onShowGiftWordBanner(BannerCallback.GiftWordEvent giftWordEvent) {
        if (giftWordEvent == null || giftWordEvent.info == null){
            return;
        }
        GiftWordInfo wordInfo = giftWordEvent.info;

        GiftProp prop = PropsManager.getInstance().getPropItem(giftWordEvent.info.itemType);
        if (prop != null) {
            // Total value is the unit price times the count, e.g. price 10 × 3 = 30.
            float money = prop.getPrice() * wordInfo.itemCount;

            // Mode 3 drops every gift with a known prop, mode 1 drops totals of zero or less, and
            // mode 2 drops totals below the configured threshold (threshold 50 drops a total of
            // 30). Other modes, and items with no prop entry, pass through.
            if (GiftConfig.getGiftMessageStreamMode() == 3) {
                return;
            } else if (GiftConfig.getGiftMessageStreamMode() == 1) {
                if (money <= 0.0F) {
                    return;
                }
            } else if (GiftConfig.getGiftMessageStreamMode() == 2) {
                if (money < GiftConfig.getGiftMessageStreamMoney()) {
                    return;
                }
            }
        }
        // bit 4 marks gift words that are shown as a banner
        if ((wordInfo.displayInfo & 4) != 0) {
            // get() may return null once the container has been collected, in which case nothing
            // is shown.
            BannerContainer container = containerRef.get();
            if (container != null) {
                container.addItem(new GiftWordBannerItem(giftWordEvent.info));
            }
        }
    }

    @IASlot
    public void onGiftWordBroadcastNotice(LiveInfoHolder liveInfoHolder) {
        if (liveInfoHolder!=null && liveInfoHolder.info!=null){
            GiftWordInfo info = liveInfoHolder.info;
            if ((info.displayInfo & 4) != 0) {
                // Only gifts to the logged-in user as presenter are re-sent, so that
                // onShowGiftWordBanner applies the mode and price filters to them.
                if (liveInfoHolder.info.presenterUid == LoginApi.getUid()) {
                    LogRateLimiter.logRateLimitedFormat("BannerPresenter",
                            1000L,
                            "BannerPresenter",
                            "onGiftWordBroadcastNotice type %d count %d presenter %d sender %d",
                            liveInfoHolder.info.itemType,
                            liveInfoHolder.info.itemCount,
                            liveInfoHolder.info.presenterUid,
                            liveInfoHolder.info.senderUid);

                    ArkUtils.send(new BannerCallback.GiftWordEvent(liveInfoHolder.info));
                }
            }
        }
    }

    /**
     * Reports whether the banner's files are ready and, as a side effect, requests a throttled
     * download when they are not.
     */
    public final boolean isBannerReady(long bannerId) {
        boolean exist = BannerPathUtil.isItemReady(bannerId);
        if (!exist) {
            requestDownload(bannerId);
        }
        return exist;
    }

    public final void requestDownload(long bannerId) {
        Long last = SafeMaps.get(lastRequestTimes, bannerId, null);
        // download a missing banner at most once every three minutes
        boolean hasPassed = last == null || System.currentTimeMillis() - 1000 * 60 * 3 > last;
        if (hasPassed) {
            SafeMaps.put(lastRequestTimes, bannerId ,System.currentTimeMillis());
            // Starts a downloader for each resource whose id matches. With no match nothing is
            // downloaded, yet the timestamp is still recorded.
            for (BannerResource resource : bannerResources) {
                if (resource.lBannerId == bannerId) {
                    final BannerResource brs = resource;
                    new BannerResourceDownloader(brs, 
                        (downloadedRes, unzipped) ->
                        onBannerDownloaded(downloadedRes, unzipped)
                    ).start();
                }
            }
        }

    }

    /**
     * A notice whose HTML is null or empty is dropped without logging. baseUrl is a file URL of
     * the unzip directory ending in "/", so relative paths in the HTML resolve against it.
     */
    public final void showBanner(BannerNotice notice) {
        String bodyHtml = BannerPathUtil.getActivityBannerItemHtml(notice.lBannerId);
        if (!TextUtils.isEmpty(bodyHtml)) {
            final String baseUrl = "file://" + BannerPathUtil.getItemUnzipFileDir(notice.lBannerId).getAbsolutePath() + "/";
            final String content = replaceParams(bodyHtml, notice.mParam);
            // Adding the view is posted to the main handler, because this may run on the download
            // callback's thread.
            ArkValue.gMainHandler.post(() -> 
            sendBannerToView(baseUrl, content));
        }
    }

    public final void sendBannerToView(String baseUrl, String content) {
        BannerContainer container = containerRef.get();
        if (container != null) {
            container.addItem(new ActivityBannerItem(baseUrl, content));
        }
    }

    public BannerPresenter(BannerContainer activity) {
        containerRef = new WeakReference<>(activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registers for push type 6291; onDestroy unregisters the same type.
        TransmitService tran = TransmitService.getInstance();
        if (tran != null) {
            tran.registerWatcher(this, 6291);
        }
    }

    /**
     * Decodes the push bytes as a JCE BannerNotice and broadcasts it as a BannerNoticeEvent, which
     * the onActivityBannerNotice slot receives.
     */
    public final void handleBannerPush(byte[] aData) {
        BannerNotice bc = new BannerNotice();
        bc.readFrom(new JceInputStream(aData));
        L.info("BannerPresenter", "onActivityBannerNotice, %s", bc.toString());
        ArkUtils.send(new BannerCallback.BannerNoticeEvent(bc));
    }


}
