/*
 * Loads the gift prop list from the server, works out which prop resources still need downloading,
 * and registers ready props with the shared PropsManager. A general request, with user and game
 * ids of zero, fills mPropList. An owner request for a presenter and game is merged in and also
 * cached per game id. Downloads run as chained PropsDownloader stages, and the end of a general
 * chain calls updateNotifyInit, which replays any owner update that arrived before loading
 * finished. Further slots fetch single props or extra resources on demand, each throttled per prop
 * id by three-minute time maps.
 */
package com.duowan.live.one.module.props;

import android.text.TextUtils;

import com.duowan.HUYA.GetMobilePropsItemReq;
import com.duowan.HUYA.GetMobilePropsItemRsp;
import com.duowan.HUYA.GetMobilePropsListReq;
import com.duowan.HUYA.GetMobilePropsListRsp;
import com.duowan.HUYA.MobilePropsItem;
import com.duowan.HUYA.PropsTemplateType;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.module.ArkModule;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.Config;
import com.duowan.auk.util.L;
import com.duowan.live.one.module.props.prop.PropDownloadItem;
import com.duowan.live.one.module.props.prop.SourcePropItem;
import com.duowan.live.one.module.props.wup.IGetMobilePropsWupApi;
import com.duowan.live.one.util.ThreadPoolUtil;
import com.duowan.networkmars.wup.WupHelper;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.common.base.feature.AppFeature;
import com.dallevex.live.utils.FileUtils2;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.utils.FP;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.props.CountFlagPair;
import app.props.CountHolder;
import app.props.IdListHolder;
import app.props.IndexHolder;
import com.duowan.live.one.module.props.PropsInterface.InitProps;
import app.props.LongValueHolder;
import app.props.PropResUtils;
import app.props.PropsManager;
import com.duowan.live.one.module.props.PropsInterface.UpdateProps;
import app.props.ValueFlagPair;

import rxutil.EmptyObserver;
import rx.schedulers.SchedulerTransformers;

import util.SafeLists;
import util.SafeMaps;
import util.SafeQueues;
import util.SafeSets;

import gift.GiftProp;
import propmodel.PropParser;

public class ActivePropsModule extends ArkModule {
    private final static String TAG = "ActivePropsModule";

    /**
     * Works out to 180000 ms. trySyncProp skips only while the gap is strictly below it, so a
     * retry exactly 180000 ms later goes through. The extend and face handlers compare with <=, so
     * the same gap is still refused there.
     */
    private static final int MIN_TRY_SYNC_PROP_TIME = 3 * 60 * 1000; // 同步接口需要三分钟限制

    /**
     * Accumulated general props: each non-owner response is merged into it and then passed whole
     * to tryResetProps. It is cleared on a new InitProps and on stop.
     */
    private List<GiftProp> mPropList = new ArrayList<>();
    /**
     * Owner prop list held back while inited is false, and replayed later by updateNotifyInit.
     */
    private List<GiftProp> mUpdatePropList = new ArrayList<>();
    /**
     * Digest from the last accepted list response. Together with lPresenterUid and iGameId it
     * decides whether a response repeats the previous one.
     */
    private String md5 = "'";
    /**
     * Presenter and game from the latest owner response; the deferred replay also reads them.
     */
    private long lPresenterUid;
    private int iGameId;
    /**
     * Template type saved with the deferred owner list, so the replay passes the same type check
     * in tryResetProps.
     */
    private int iType;

    /**
     * Maps a prop id to the time in ms of its last single-item sync request. The time is written
     * before the request goes out, so a failed request is throttled too.
     */
    private final Map<Integer, Long> mTrySyncPropTimeMap = new ConcurrentHashMap<>();
    //true: 道具拉取完成
    private volatile Boolean inited = false;
    /**
     * Set when owner props arrive before inited is true. It is cleared when they are replayed or
     * when a new InitProps arrives.
     */
    private volatile Boolean needUpdate = false;

    /**
     * Last request time per prop id for on-demand extend downloads; mPropFaceUTimeMap does the
     * same for face resources, so the two are throttled independently.
     */
    private final Map<Integer, Long> mPropExtendTimeMap = new ConcurrentHashMap<>();
    private final Map<Integer, Long> mPropFaceUTimeMap = new ConcurrentHashMap<>();

    /**
     * Channel join and onStart both lead to activeProps.
     */
    public void onJoinChannel() {
        activeProps();
    }

    /**
     * Sends InitProps only while PropsManager reports that it is not initialised. The request
     * itself is made by the InitProps slot.
     */
    private void activeProps() {
        L.error(TAG, "activeProps.....");
        if (!PropsManager.getInstance().isInitialized()) {
            ArkUtils.send(new InitProps());
        }
    }

    /**
     * Starts the general load with user id, sid and game id all zero, so the response takes the
     * non-owner path in doQueryProps. mPropList is emptied first, so the merge starts from
     * nothing.
     */
    @IASlot
    public void initNormalMobilePropsList(InitProps initProps) {
        L.debug(TAG, "initNormalMobilePropsList");
        SafeLists.clear(mPropList);

        int type = PropsTemplateType.NORMAL.value() | PropsTemplateType.LIVING.value();
        int reqGameId = 0;
        int appId = 5;
        doQueryProps(type, 0L, 0L, 0L, reqGameId, appId);

        // Resetting inited means owner responses handled from now on are held back until a general
        // download chain calls updateNotifyInit.
        needUpdate = false;
        inited = false;
    }

    /**
     * Owner load for one presenter and game. It is ignored when the event is null or gameId is
     * zero, because a zero game id would make doQueryProps treat the response as general props.
     */
    @IASlot
    public void updateMobilePropsList(UpdateProps updateProps) {
        if (updateProps == null) {
            L.error(TAG, "updateMobilePropsList updateProps == null ");
            return;
        }
        if (updateProps.gameId == 0) {
            L.error(TAG, "updateMobilePropsList updateProps.gameId == 0 ");
            return;
        }
        L.debug(TAG, "updateMobilePropsList");
        PropsManager.getInstance().setLivingContext(updateProps.uid, updateProps.gameId);

        int type = PropsTemplateType.NORMAL.value() | PropsTemplateType.LIVING.value();
        int appId = 1;
        doQueryProps(type, updateProps.uid, updateProps.sid, updateProps.subSid, updateProps.gameId, appId);//获取owner的道具
    }

    /**
     * Sends one list request and handles the reply. Repeats are dropped, the props are merged and
     * cached, and then either the owner path (presenter and game both nonzero) or the general path
     * runs. Errors are only logged.
     */
    private void doQueryProps(final int type, final long presenterUid, long lSid, long lSubSid, final int gameId, int appId) {
        GetMobilePropsListReq req = new GetMobilePropsListReq();
        req.tUserId = UserApi.getUserId();
        req.iTemplateType = type;
        req.iAppId = appId;
        req.sVersion = WupHelper.getVersion();
        req.lPresenterUid = presenterUid;
        req.lSid = lSid;
        req.lSubSid = lSubSid;
        req.iGameId = gameId;
        req.sMd5 = "";//屏蔽MD5请求
        L.info(TAG, "doQueryProps: " + req);
        NS.get(IGetMobilePropsWupApi.class).getMobilePropsList(req).compose(SchedulerTransformers.subscribeMainTransformer()).subscribe(new EmptyObserver<GetMobilePropsListRsp>() {
            @Override
            public void onNext(GetMobilePropsListRsp rsp) {
                if (rsp == null || rsp.vPropsItemList == null) {
                    L.error(TAG, "wup prop struct null");
                    return;
                }
                //表明是同一session的请求
                if (rsp.sMd5.equals(md5) && presenterUid == lPresenterUid && iGameId == gameId) {
                    L.info(TAG, "GetMobilePropsList same end...");
                    return;
                }
                // Stored even for owner responses that end up deferred, so an identical later
                // reply for the same presenter and game is dropped.
                md5 = rsp.sMd5;

                //保存主播id和游戏id
                boolean isOwnerProp = false;
                // The owner path needs both values nonzero. For example, uid 123 with game 0 is
                // handled as general props and leaves lPresenterUid and iGameId unchanged.
                if (presenterUid != 0L && gameId != 0) {
                    lPresenterUid = presenterUid;
                    iGameId = gameId;
                    isOwnerProp = true;
                }
                L.info(TAG, "GetMobilePropsList success==type:%d,size:%d, uid:%s, gameid:%s", type, rsp.vPropsItemList.size(), presenterUid, gameId);

                // On both paths the merge result is cached as living props before branching.
                List<GiftProp> updateProperList = PropParser.mergeProps(mPropList, rsp.vPropsItemList, isOwnerProp);
                PropsManager.getInstance().cacheLivingProps(updateProperList);

                // Owner props are also parsed afresh from this response alone and cached under
                // their game id, apart from the merged list.
                if (isOwnerProp) {
                    List<GiftProp> gameIdPropList = PropParser.parseProps(rsp.vPropsItemList);
                    L.info(TAG, "saveGameIdProps gameId:%d,gameIdPropList:%s", gameId, gameIdPropList.toString());
                    PropsManager.getInstance().cacheUidProps(gameId, gameIdPropList);

                    // Until the general load finishes, only the latest owner result is kept. A
                    // second deferred response replaces the type and list, and the replay uses
                    // whichever presenter and game were stored last.
                    if (!inited) {
                        needUpdate = true;
                        L.error(TAG,String.format("updateMobilePropsList inited false, gameid:%s, uid:%s", gameId, presenterUid));
                        iType = type;
                        mUpdatePropList = updateProperList;
                        return;
                    }

                    tryResetProps(type, updateProperList, presenterUid, gameId);

                } else {
                    // The general path appends the merged list to mPropList and resets from the
                    // whole accumulated list; tryResetProps removes duplicates.
                    SafeLists.addAll(mPropList, updateProperList, false);

                    L.info(TAG, "GetMobilePropsList success==propList size:%d", updateProperList.size());
                    tryResetProps(type, mPropList, presenterUid, gameId);
                    // Removes resources for ids the server lists as off shelf; a null list is
                    // skipped.
                    clearOffShelfProp(rsp.vOffShelfItemList);

                    clearPropCache();
                }
            }

            @Override
            public void onError(Throwable error) {
                L.error(TAG, error.toString());
            }
        });
    }

    /**
     * Deletes up to three directories per off-shelf id on a pool thread, each only if it exists.
     * For id 42 these are <root>/.props/42, <root>/.props/42ex and <root>/.props/42faceU.
     */
    private void clearOffShelfProp(List<Integer> offShelfItemList) {
        if (offShelfItemList == null) {
            return;
        }
        ThreadPoolUtil.executorAsync(() -> {
            for (Integer offShelfItem : offShelfItemList) {
                String propDir = PropResUtils.getPropsRootDir() + "/.props" + File.separator + offShelfItem;
                String propsExtendDir = propDir + "ex";
                String propsFaceUDir = propDir + "faceU";

                if (FileUtils2.exists(propDir)) {
                    FileUtils2.deleteFile(new File(propDir));
                }
                if (FileUtils2.exists(propsExtendDir)) {
                    FileUtils2.deleteFile(new File(propsExtendDir));
                }
                if (FileUtils2.exists(propsFaceUDir)) {
                    FileUtils2.deleteFile(new File(propsFaceUDir));
                }
            }
        });
    }

    // 旧的道具缓存只清理一次
    private void clearPropCache() {
        // Applies only in basic-props-only mode.
        if (!AppFeature.basicPropsOnly) {
            return;
        }
        Config config = Config.getInstance(ArkValue.gContext);
        // The flag defaults to true and is written false before the clear starts. The old cache is
        // therefore cleared at most once while this config persists, whatever the clear itself
        // does.
        boolean onceClearPropCache = config.getBoolean("once_clear_prop_cache", true);
        if (!onceClearPropCache) {
            return;
        }
        L.info(TAG, "clearPropCache");
        config.setBooleanAsync("once_clear_prop_cache", false);
        ThreadPoolUtil.executorAsync(() -> PropResUtils.clearOldProps(ArkValue.gContext));
    }

    /**
     * Runs three download stages one after another: basic items first, extend items once basic
     * finishes, then face items once extend finishes. Only successful basic items are registered
     * with PropsManager. Extend and face results are just logged, and the last stage signals
     * completion.
     */
    private void startPropsDownload(final Queue<SourcePropItem> basicPropItems, final Queue<SourcePropItem> extendPropItems, final Queue<SourcePropItem> enableFaceUPropItems, final long propPresenter, final int gameId) {
        L.info(TAG, "startPropsDownload");
        new PropsDownloader<SourcePropItem>(basicPropItems, new PropsDownloader.DownloadPropListener<SourcePropItem>() {
            @Override
            public void onFinished(List<PropsDownloader.FinishedItem<SourcePropItem>> successPropsList,
                                   List<PropsDownloader.FailedItem<SourcePropItem>> failedItems) {
                for (PropsDownloader.FinishedItem<SourcePropItem> successItem: successPropsList) {
                    if (successItem.success) {
                        // Registers props here whose files were not ready when updateProps first
                        // tried them.
                        PropsManager.getInstance().addActiveProp2(successItem.item.getSource(), propPresenter, gameId);
                    }
                }
                for (PropsDownloader.FailedItem<SourcePropItem> failedItem: failedItems) {
                    L.info(TAG, "basicDownloadProps download fail statusCode:%d, propId:%d, ", failedItem.attempts, failedItem.item.getId());
                    // 下载失败的暂不处理
                }
                L.info(TAG, "basicDownloadProps finish, successSize:%s, uid:%s, gameId:%s", successPropsList.size(), propPresenter, gameId);

                // Each downloader is created inside the previous listener, which keeps the stages
                // in sequence.
                new PropsDownloader<SourcePropItem>(extendPropItems, new PropsDownloader.DownloadPropListener<SourcePropItem>() {
                    @Override
                    public void onFinished(List<PropsDownloader.FinishedItem<SourcePropItem>> finishedItems,
                                           List<PropsDownloader.FailedItem<SourcePropItem>> failedItems) {
                        for (PropsDownloader.FailedItem<SourcePropItem> failedItem: failedItems) {
                            L.error(TAG, "extendDownloadProps download fail statusCode:%d, propId:%d, ", failedItem.attempts, failedItem.item.getId());
                        }
                        L.info(TAG, "extendDownloadProps finish, successSize:%s, uid:%s, gameId:%s", finishedItems == null ? 0 : finishedItems.size(), propPresenter, gameId);
                        for (PropsDownloader.FinishedItem<SourcePropItem> item: finishedItems) {
                            if (!item.success) {
                                L.error(TAG, "extendDownloadProps unzip fail propId:%d", item.item.getId());
                            }
                        }

                        new PropsDownloader<SourcePropItem>(enableFaceUPropItems, new PropsDownloader.DownloadPropListener<SourcePropItem>() {
                            @Override
                            public void onFinished(List<PropsDownloader.FinishedItem<SourcePropItem>> finishedItems,
                                                   List<PropsDownloader.FailedItem<SourcePropItem>> failedItems) {
                                for (PropsDownloader.FailedItem<SourcePropItem> failedItem: failedItems) {
                                    L.info(TAG, "faceUDownloadProps download fail statusCode:%d, propId:%d, ", failedItem.attempts, failedItem.item.getId());
                                }
                                for (PropsDownloader.FinishedItem<SourcePropItem> item: finishedItems) {
                                    if (!item.success) {
                                        L.error(TAG, "faceUDownloadProps unzip fail propId:%d", item.item.getId());
                                    }
                                }
                                L.info(TAG, "faceUDownloadProps finish, successSize:%s, uid:%s, gameId:%s", finishedItems.size(), propPresenter, gameId);

                                // A zero game id marks a general or single-item load, and its
                                // completion releases any deferred owner update.
                                if (gameId == 0) {
                                    updateNotifyInit();
                                }
                                // Sent for every load, owner or general, carrying the game id so
                                // listeners can tell which set finished.
                                ArkUtils.send(new LongValueHolder(gameId));
                            }
                        }).downloadNext();
                    }
                }).downloadNext();
            }
        }).downloadNext();
    }


    /**
     * Single-stage version used in basic-props-only mode. It ends with the same completion steps
     * as the last stage of startPropsDownload.
     */
    private void startBasicPropsDownload(final Queue<SourcePropItem> basicPropItems, final long propPresenter, final int gameId) {
        L.info(TAG, "startBasicPropsDownload");
        new PropsDownloader<SourcePropItem>(basicPropItems, (finishedItems, failedItems) -> {
            for (PropsDownloader.FinishedItem<SourcePropItem> item: finishedItems) {
                if (item.success) {
                    PropsManager.getInstance().addActiveProp2(item.item.getSource(), propPresenter, gameId);
                }
            }
            for (PropsDownloader.FailedItem<SourcePropItem> failedItem: failedItems) {
                L.info(TAG, "basicDownloadProps download fail statusCode:%d, propId:%d, ", failedItem.attempts, failedItem.item.getId());
            }
            L.info(TAG, "basicDownloadProps finish");
            if (gameId == 0) {
                updateNotifyInit();
            }
            ArkUtils.send(new LongValueHolder(gameId));
        }).downloadNext();
    }

    /**
     * Downloads one prop's extend resource on request and reports per prop id through
     * ValueFlagPair. When the resource is already present, a true result is sent first and the
     * download is still queued, so the caller can get more than one result.
     */
    private void startExtendPropsDownload(final GiftProp prop) {
        final LinkedList<SourcePropItem> queue = new LinkedList<>();
        SourcePropItem.ExtendPropItem item = new SourcePropItem.ExtendPropItem(prop);
        if (PropResUtils.isResourceReady(item)) {
            ArkUtils.send(new ValueFlagPair(prop.getId(), true));
        }
        SafeQueues.offer(queue, item);
        new PropsDownloader<SourcePropItem>(queue, 400, (finishedItems, failedItems) -> {
            for (PropsDownloader.FailedItem<SourcePropItem> failedItem: failedItems) {
                L.error(TAG, "extendDownloadProps download fail statusCode:%d, propId:%d, ", failedItem.attempts, failedItem.item.getId());
            }
            L.info(TAG, "extendDownloadProps finish, size:" + (finishedItems != null ? finishedItems.size() : 0));
            // Finished items report their unzip result; items in failedItems are reported false in
            // the loop after this one.
            for (PropsDownloader.FinishedItem<SourcePropItem> finishedItem: finishedItems) {
                if (!finishedItem.success) {
                    L.error(TAG, "extendDownloadProps unzip fail propId:%d", finishedItem.item.getId());
                    ArkUtils.send(new ValueFlagPair(finishedItem.item.getId(), false));
                } else {
                    ArkUtils.send(new ValueFlagPair(finishedItem.item.getId(), true));
                }
            }
            for (PropsDownloader.FailedItem<SourcePropItem> failedItem: failedItems) {
                ArkUtils.send(new ValueFlagPair(failedItem.item.getId(), false));
            }
        }).downloadNext();
    }

    /**
     * Face counterpart of startExtendPropsDownload, reporting through CountFlagPair. It returns
     * early with true when the resource is already present, so nothing is downloaded in that case.
     */
    private void startFaceUPropsDownload(final GiftProp prop) {
        final LinkedList<SourcePropItem> queue = new LinkedList<>();
        SourcePropItem.FaceuPropItem item = new SourcePropItem.FaceuPropItem(prop);
        if (PropResUtils.isResourceReady(item)) {
            ArkUtils.send(new CountFlagPair(prop.getId(), true));
            return;
        }
        SafeQueues.offer(queue, item);
        new PropsDownloader<SourcePropItem>(queue, 400, (finishedItems, failedItems) -> {
            for (PropsDownloader.FailedItem<SourcePropItem> failedItem: failedItems) {
                L.info(TAG, "faceUDownloadProps download fail statusCode:%d, propId:%d, ", failedItem.attempts, failedItem.item.getId());
            }
            for (PropsDownloader.FinishedItem<SourcePropItem> finishedItem: finishedItems) {
                if (!finishedItem.success) {
                    L.error(TAG, "faceUDownloadProps unzip fail propId:%d", finishedItem.item.getId());
                    ArkUtils.send(new CountFlagPair(finishedItem.item.getId(), false));
                } else {
                    ArkUtils.send(new CountFlagPair(finishedItem.item.getId(), true));
                }
            }
            for (PropsDownloader.FailedItem<SourcePropItem> failedItem: failedItems) {
                ArkUtils.send(new CountFlagPair(failedItem.item.getId(), false));
            }
            L.info(TAG, "faceUDownloadProps finish");
        }).downloadNext();

    }

    /**
     * Decides, prop by prop, which of its three resources must be downloaded, then hands the three
     * queues to startPropsDownload. An empty list returns before anything is cleared or
     * downloaded.
     */
    private void updateProps(List<GiftProp> propList, boolean isResetAllProp, long propPresenter, int gameId) {
        L.debug(TAG, String.format("updateProps, uid:%s, gameId:%s", propPresenter, gameId));
        if (propList.isEmpty()) {
            L.warn(TAG, "parse props empty");
            return;
        }
        // Only a full reset sorts the list and empties PropsManager's items; a partial update adds
        // to what is already registered.
        if (isResetAllProp) {
            Collections.sort(propList); // 保证道具显示顺序,先排序，保证顺序和加载的顺序一致
            PropsManager.getInstance().clearPropItems();
        }
        LinkedList<SourcePropItem> basicPropItems = new LinkedList<>();
        LinkedList<SourcePropItem> extendPropItems = new LinkedList<>();
        LinkedList<SourcePropItem> enableFaceUPropItems = new LinkedList<>();
        for (GiftProp prop : propList) {
            SourcePropItem item = new SourcePropItem.BasicPropItem(prop);
            // The order inside the condition matters. addActiveProp2 runs only when the basic
            // files are ready, which registers the prop at once. The item is queued when files are
            // missing or registration returns false, but only if it has a URL. A prop with missing
            // files and no URL is neither registered nor downloaded.
            if ((!PropResUtils.isResourceReady(item) || !PropsManager.getInstance().addActiveProp2(prop, propPresenter, gameId)) && !TextUtils.isEmpty(item.getUrl())) {
                SafeQueues.offer(basicPropItems, item);
            }
            SourcePropItem extendItem = new SourcePropItem.ExtendPropItem(prop);
            // Extend and face items are queued only when missing and downloadable; their state
            // does not affect registration.
            if (!PropResUtils.isResourceReady(extendItem) && !TextUtils.isEmpty(extendItem.getUrl())) {
                SafeQueues.offer(extendPropItems, extendItem);
            }
            SourcePropItem faceuItem = new SourcePropItem.FaceuPropItem(prop);
            if (!PropResUtils.isResourceReady(faceuItem) && !TextUtils.isEmpty(faceuItem.getUrl())) {
                SafeQueues.offer(enableFaceUPropItems, faceuItem);
            }
        }

        // With native face support off, face downloads are dropped and the emptied queue is still
        // passed on.
        if (!LiveProperties.enableNativeFaceU.get()) {
            enableFaceUPropItems.clear();
        }
        startPropsDownload(basicPropItems, extendPropItems, enableFaceUPropItems, propPresenter, gameId);
    }

    /**
     * Basic-only variant of updateProps with the same registration rule, ending in the
     * single-stage download.
     */
    private void updateBasicProps(List<GiftProp> propList, boolean isResetAllProp, long propPresenter, int gameId) {
        L.info(TAG, "updateProps");
        if (propList.isEmpty()) {
            L.warn(TAG, "parse props empty");
            return;
        }
        if (isResetAllProp) {
            Collections.sort(propList); // 保证道具显示顺序,先排序，保证顺序和加载的顺序一致
            PropsManager.getInstance().clearPropItems();
        }
        LinkedList<SourcePropItem> basicPropItems = new LinkedList<>();
        for (GiftProp prop : propList) {
            SourcePropItem item = new SourcePropItem.BasicPropItem(prop);
            if ((!PropResUtils.isResourceReady(item) || !PropsManager.getInstance().addActiveProp2(prop, propPresenter, gameId)) && !TextUtils.isEmpty(item.getUrl())) {
                SafeQueues.offer(basicPropItems, item);
            }
        }
        startBasicPropsDownload(basicPropItems, propPresenter, gameId);
    }

    /**
     * Entry to the download logic for every list update. A general update resets all registered
     * props, while an owner update adds to them.
     */
    private void tryResetProps(int type, List<GiftProp> propList, final long propPresenter, final int gameId) {
        L.debug(TAG, "tryResetProps, uid:%s; gameId:%s", propPresenter, gameId);
        // 模板类型需同时包含这两位
        if ((type & 1) == 1
                && (type & 2) == 2) {
            boolean isResetAllProp = false; // true: 更新所有道具
            if (propPresenter == 0L || gameId == 0 ) {//非主播道具更新
                PropsManager.getInstance().setInitialized(true);
                isResetAllProp = true;
            }
            // PropsManager is marked initialised on both paths once the type check passes;
            // activeProps checks this before sending InitProps.
            PropsManager.getInstance().setInitialized(true);

            // Removes duplicates through a HashSet, using GiftProp's equals and hashCode, into a
            // new list, so sorting later leaves the caller's list untouched. The order afterwards
            // follows the set, and only a full reset sorts it again.
            List<GiftProp> oneUpdateList = new ArrayList<>();
            Set<GiftProp> propSet = new HashSet<>();
            SafeSets.addAll(propSet, propList, false);
            SafeLists.addAll(oneUpdateList, propSet, false);

            // basicPropsOnly picks the basic-only path, which skips extend and face resources.
            if (AppFeature.basicPropsOnly) {
                updateBasicProps(oneUpdateList, isResetAllProp, propPresenter, gameId);
            } else {
                updateProps(oneUpdateList, isResetAllProp, propPresenter, gameId);
            }
        }
    }


    /**
     * Syncs each listed id in turn, and each id is throttled on its own. An empty list is ignored.
     */
    @IASlot
    public void onTrySyncProp(IdListHolder event) {
        if (FP.isCollectionEmpty(event.ids)) {
            return;
        }
        for (Integer id:event.ids) {
            trySyncProp(id);
        }
    }

    /**
     * On-demand extend download for the prop found by event.count. An unknown prop gets no reply.
     * A repeat within 180000 ms, inclusive, gets an immediate false for event.count. Otherwise the
     * time is recorded before downloading, so a failed download also blocks retries for three
     * minutes.
     */
    @IASlot
    public void onRequestPropsExtend(CountHolder event) {
        GiftProp p = PropsManager.getInstance().findPropItem(event.count, true);
        if (p == null) {
            return;
        }
        Long time = SafeMaps.get(mPropExtendTimeMap, p.getId(), null);
        if (time != null) {
            if ((System.currentTimeMillis() - time) <= MIN_TRY_SYNC_PROP_TIME) {
                ArkUtils.send(new ValueFlagPair(event.count, false));
                return;
            }
        }
        SafeMaps.put(mPropExtendTimeMap, p.getId(), System.currentTimeMillis());
        startExtendPropsDownload(p);
    }

    /**
     * Face counterpart of onRequestPropsExtend, keyed by event.index and replying through
     * CountFlagPair.
     */
    @IASlot
    public void onRequestPropsFaceU(IndexHolder event) {
        GiftProp p = PropsManager.getInstance().findPropItem(event.index, true);
        if (p == null) {
            return;
        }
        Long time = SafeMaps.get(mPropFaceUTimeMap, p.getId(), null);
        if (time != null) {
            if ((System.currentTimeMillis() - time) <= MIN_TRY_SYNC_PROP_TIME) {
                ArkUtils.send(new CountFlagPair(event.index, false));
                return;
            }
        }
        SafeMaps.put(mPropFaceUTimeMap, p.getId(), System.currentTimeMillis());
        startFaceUPropsDownload(p);
    }

    /**
     * Fetches one prop by id and feeds it through the normal update path as a general update with
     * no reset. Id 0 is ignored.
     */
    public void trySyncProp(int id) {
        if (id == 0) {
            return;
        }
        Long time = SafeMaps.get(mTrySyncPropTimeMap, id, null);
        if (time != null) {
            // For example, a sync at 1000000 ms blocks the same id until 1180000 ms: a call at
            // 1179999 returns, and one at 1180000 proceeds.
            if ((System.currentTimeMillis() - time) < MIN_TRY_SYNC_PROP_TIME) {
                return;
            }
        }
        SafeMaps.put(mTrySyncPropTimeMap, id, System.currentTimeMillis());

        L.info(TAG, "trySyncProp id: %d", id);
        GetMobilePropsItemReq req = new GetMobilePropsItemReq();
        req.tUserId = UserApi.getUserId();
        req.lPropId = id;

        NS.get(IGetMobilePropsWupApi.class).getMobilePropsItem(req).compose(SchedulerTransformers.subscribeMainTransformer()).subscribe(new EmptyObserver<GetMobilePropsItemRsp>() {
            @Override
            public void onNext(GetMobilePropsItemRsp rsp) {
                if (rsp == null || rsp.tPropsItem == null) {
                    L.error(TAG, "wup prop struct null");
                    return;
                }
                // A zero prop id in the reply is treated as no prop.
                if (rsp.tPropsItem.iPropsId == 0) {
                    return;
                }

                L.info(TAG, "GetMobilePropsItem success,id:%d", rsp.tPropsItem.iPropsId);

                List<MobilePropsItem> propList = new ArrayList<>();
                SafeLists.add(propList, rsp.tPropsItem);
                // The single item is cached as a living prop, then updated with presenter and game
                // both zero, so the end of its download also runs updateNotifyInit.
                List<GiftProp> props = PropParser.parseProps(propList);
                PropsManager.getInstance().cacheLivingProps(props);
                if (AppFeature.basicPropsOnly) {
                    updateBasicProps(props, false, 0L, 0);
                } else {
                    updateProps(props, false, 0L, 0);
                }
            }

            @Override
            public void onError(Throwable error) {
                L.error(TAG, error.toString());
            }
        });
    }

    @Override
    public void onStart() {
        L.info(TAG, "onStart: ");
        super.onStart();
        activeProps();
    }

    /**
     * Clears PropsManager caches and both local lists; md5, the flags and the throttle maps keep
     * their values.
     */
    @Override
    public void onStop() {
        L.info(TAG, "onStop: ");
        super.onStop();
        PropsManager.getInstance().clearCaches();
        if (mPropList != null) {
            SafeLists.clear(mPropList);
        }
        if (mUpdatePropList != null) {
            SafeLists.clear(mUpdatePropList);
        }
    }


    /**
     * Called when a load with game id zero finishes downloading. It marks loading done and, if an
     * owner update was deferred, replays it with the stored type, list, presenter and game.
     */
    final void updateNotifyInit() {
        L.info(TAG, "updateNotifyInit: inited true");
        inited = true;
        // needUpdate is cleared before the replay so the deferred update is replayed only once.
        if (needUpdate) {
            needUpdate = false;
            tryResetProps(iType, mUpdatePropList, lPresenterUid, iGameId);
        }
    }

}
