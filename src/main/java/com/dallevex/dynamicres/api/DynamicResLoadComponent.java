/*
 * Wraps the singleton DyResMgr behind a component for the host app, driving dynamic resource
 * loading by business id. It initializes the manager once, on the main thread, either through
 * initForTopModule for a single module or through initOnlyOnce for the full list; if the top
 * module already set things up, initOnlyOnce only appends modules. The manager's start, progress
 * and done events update DynamicResInterceptor state and are forwarded to one output listener.
 * Load requests made before initOnlyOnce are queued and replayed when it finishes. An in-flight
 * list stops an id from being resubmitted until its done event removes it.
 */
package com.dallevex.dynamicres.api;

import android.app.Application;
import android.os.Looper;

import com.didiglobal.booster.instrument.ShadowThread;
import com.dallevex.dynamicres.api.callback.OnDynamicResProcessOutPutListener;
import com.dallevex.dynamicres.impl.DyResMgr;
import com.dallevex.dynamicres.impl.IDyResMgr;
import com.dallevex.dynamicres.impl.OnDynamicResProcessListener;
import com.dallevex.dynamicres.impl.hyex.ListEx;
import com.dallevex.dynamicres.impl.hyex.MapEx;
import com.dallevex.mtp.api.MTPApi;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 功能:
 * 1.封装宿主接口
 * 2.适配意外
 */
@SuppressWarnings({"unused"})
public class DynamicResLoadComponent {

    private static final String TAG = "DynamicResLoadComponent";
    // Single listener slot: registering replaces any earlier listener, and unregistering clears
    // it.
    private OnDynamicResProcessOutPutListener mOnDynamicResProcessOutPutListener;
    // Ids already handed to DyResMgr and not yet done; processLoadResAsync skips these, and
    // notifyOnDone removes them.
    private List<String> mNeed2LoadDynamicResModuleList = new ArrayList<>();
    private static final Map<String, DynamicResErrCode> sHasReportMap = new ConcurrentHashMap<>();
    // Ids requested before initOnlyOnce completed; initOnlyOnce replays them through the
    // interceptor and then clears the list.
    private final List<String> mNeed2LoadBeforeInit = new ArrayList<>();
    // Per-id start time in milliseconds, written in onStart and read in notifyOnDone to compute
    // elapsed seconds; entries are overwritten on the next start and not removed.
    private final Map<String, Long> mDynamicResModuleTagStartTimeMap = new ConcurrentHashMap<>();
    // Becomes true only at the end of initOnlyOnce, after the dependency check passes; a thrown
    // check leaves it false.
    private volatile boolean isInited = false;
    // Set by initForTopModule; it lets processLoadResAsync submit ids even before initOnlyOnce has
    // run.
    private volatile boolean isTopModuleInited = false;

    // Lazily creates the instance under the class lock, so concurrent first calls share one
    // object.
    public static synchronized DynamicResLoadComponent getInstance() {
        if (null == sInstance) {
            sInstance = new DynamicResLoadComponent();
        }
        return sInstance;
    }

    private static volatile DynamicResLoadComponent sInstance;

    /**
     * 初始化顶层模块并触发其加载，只执行一次
     */
    public synchronized void initForTopModule(Application application, int macId,
                                              String appVersion, BusinessIdLoadResInfo allInOneDynamicResModuleSet, String loadActionClassName) {
        // Any repeat call returns here, even with different arguments and before the thread check
        // runs.
        if (isTopModuleInited) {
            return;
        }

        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("please init in main thread!!!");
        }

        if (null == allInOneDynamicResModuleSet) {
            throw new IllegalStateException("allDynamicResModuleList not allow null!!!");
        }

        // DyResMgr.init takes a list, so the single top module is wrapped in a one-element mutable
        // list.
        List<BusinessIdLoadResInfo> allDynamicResModuleList = new ArrayList<>(Collections.singletonList(allInOneDynamicResModuleSet));
        MTPApi.LOGGER.info(TAG, "initForTopModule allDynamicResModuleList:%s", allDynamicResModuleList);
        DyResMgr.getInstance().init(application, macId, appVersion, allDynamicResModuleList, loadActionClassName);
        // Bridges manager events to notifyOnStart, notifyOnProgress and notifyOnDone; initOnlyOnce
        // registers an identical bridge only when this path has not run.
        DyResMgr.getInstance().registerOnDyResProcessListener(new OnDynamicResProcessListener() {
            @Override
            public void onStart(List<String> businessId) {
                if (ListEx.empty(businessId)) {
                    return;
                }
                for (String module : businessId) {
                    notifyOnStart(module);
                    // Each id in the batch gets its own timestamp, taken after its start
                    // notification.
                    MapEx.put(mDynamicResModuleTagStartTimeMap, module, System.currentTimeMillis());
                }
            }

            @Override
            public void onProgress(String businessId, int curProgress) {
                MTPApi.LOGGER.info(TAG, "registerOnDynamicSoProcessListener onProgress mBusinessId:%s | progress:%s ",
                                   businessId, curProgress);
                notifyOnProgress(businessId, curProgress);
            }

            @Override
            public void onDone(String businessId, boolean isOk, DynamicResErrCode mErrCode, String errMsg, boolean isTriedNet) {
                MTPApi.LOGGER.info(TAG, "onDone mBusinessId:%s | isOk:%s | mErrCode:%s | errMsg:%s",
                                   businessId, isOk, mErrCode, errMsg);
                // 有可能最后进度是99,设置进度并通知100
                notifyOnDone(businessId, isOk, mErrCode, errMsg, isTriedNet);
            }
        });
        DynamicResInterceptor.initForSpecial(allInOneDynamicResModuleSet.getBusinessId(), allInOneDynamicResModuleSet.getLoadAction());
        // Set before the first load is triggered, so processLoadResAsync calls made after this
        // point are submitted even though initOnlyOnce has not run.
        isTopModuleInited = true;
        MTPApi.LOGGER.info(TAG, "initForTopModule FirstLoadAfterInit businessId:%s", allInOneDynamicResModuleSet.getBusinessId());
        // 触发首加载项
        DynamicResInterceptor.onInterceptAsync(allInOneDynamicResModuleSet.getBusinessId(), null, null);
    }

    public synchronized void initOnlyOnce(Application application, int macId, String appVersion,
                                          List<BusinessIdLoadResInfo> allDynamicResModuleList, String loadActionClassName) {
        // This flag is separate from the top-module flag, so initOnlyOnce still runs once after
        // initForTopModule.
        if (isInited) {
            return;
        }

        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("please init in main thread!!!");
        }

        if (null == allDynamicResModuleList) {
            throw new IllegalStateException("allDynamicResModuleList not allow null!!!");
        }
        MTPApi.LOGGER.info(TAG, "initOnlyOnce allDynamicResModuleList:%s", allDynamicResModuleList);

        // 如果topModule还未初始化，说明是正常的初始化
        if (!isTopModuleInited) {
            // Full manager init only when no top module exists; otherwise the else branch just
            // appends these modules to the manager that is already initialized.
            DyResMgr.getInstance().init(application, macId, appVersion, allDynamicResModuleList, loadActionClassName);
            DyResMgr.getInstance().registerOnDyResProcessListener(new OnDynamicResProcessListener() {
                @Override
                public void onStart(List<String> businessId) {
                    if (ListEx.empty(businessId)) {
                        return;
                    }
                    for (String module : businessId) {
                        notifyOnStart(module);
                        MapEx.put(mDynamicResModuleTagStartTimeMap, module, System.currentTimeMillis());
                    }
                }

                @Override
                public void onProgress(String businessId, int curProgress) {
                    MTPApi.LOGGER.info(TAG, "registerOnDynamicSoProcessListener onProgress mBusinessId:%s | progress:%s ",
                                       businessId, curProgress);
                    notifyOnProgress(businessId, curProgress);
                }

                @Override
                public void onDone(String businessId, boolean isOk, DynamicResErrCode mErrCode, String errMsg, boolean isTriedNet) {
                    MTPApi.LOGGER.info(TAG, "onDone mBusinessId:%s | isOk:%s | mErrCode:%s | errMsg:%s",
                                       businessId, isOk, mErrCode, errMsg);
                    // 有可能最后进度是99,设置进度并通知100
                    notifyOnDone(businessId, isOk, mErrCode, errMsg, isTriedNet);
                }
            });
        } else {
            // 这个时候已经初始化完了top项，需要把其他依赖项都也初始化一下，但是因为init中已经包含了一层初始化了，所以这里只初始化组件
            DyResMgr.getInstance().appendDynamicResModule(allDynamicResModuleList);
        }
        // 检查依赖关系
        Map<String, String[]> tmpCheckMap = new HashMap<>();
        List<BusinessIdLoadResInfo> tmpNeedToLoadList = new ArrayList<>();
        List<String> tmpCheckBusinessIdList = new ArrayList<>();
        Set<String> tmpCheckDepList = new HashSet<>();
        Map<String, BusinessIdLoadResInfo.AfterLoadAction> businessIdLoadActionMap = new HashMap<>();
        // For each entry, collects its id, the union of all dependencies, the per-id dependency
        // array and load action, and the ids flagged to load after init. getDependentModules must
        // not return null, or Arrays.asList throws.
        for (BusinessIdLoadResInfo info : allDynamicResModuleList) {
            ListEx.add(tmpCheckBusinessIdList, info.getBusinessId());
            tmpCheckDepList.addAll(Arrays.asList(info.getDependentModules()));
            MapEx.put(tmpCheckMap, info.getBusinessId(), info.getDependentModules());
            MapEx.put(businessIdLoadActionMap, info.getBusinessId(), info.getLoadAction());
            if (info.isLoadAfterInit()) {
                ListEx.add(tmpNeedToLoadList, info);
            }
        }
        MTPApi.LOGGER.info(TAG, "tmpCheckBusinessIdList:%s | tmpCheckDepList:%s",
                           tmpCheckBusinessIdList, tmpCheckDepList);
        if (!tmpCheckDepList.isEmpty()) {
            for (String dep : tmpCheckDepList) {
                // Only ids in this call's list count as known. For example, if A depends on B and
                // B is absent from the list, init fails here, even if B was the top module set up
                // earlier.
                if (!ListEx.contains(tmpCheckBusinessIdList, dep)) {
                    throw new IllegalStateException("Illegal depBusinessId -> " + dep + " <-Because not exist in "
                                                            + "all need load allDynamicResModuleList" + tmpCheckBusinessIdList + "please check dep spell");

                }
            }

        }
        // The interceptor receives the dependency map and load actions before isInited flips, so
        // replayed and automatic loads below can resolve dependencies.
        DynamicResInterceptor.init(tmpCheckMap, businessIdLoadActionMap);
        isInited = true;
        // 触发需要在init之前加载的资源加载
        if (!ListEx.empty(mNeed2LoadBeforeInit)) {
            // Iterates a copy and clears the queue afterwards. Each queued id goes through the
            // interceptor, which handles its dependencies, instead of straight to DyResMgr.
            List<String> mNeed2LoadList = new ArrayList<>();
            ListEx.addAll(mNeed2LoadList, mNeed2LoadBeforeInit, false);
            for (String bId : mNeed2LoadList) {
                MTPApi.LOGGER.info(TAG, "Need2LoadBeforeInit businessId:%s", bId);
                DynamicResInterceptor.onInterceptAsync(bId, null, null);
            }
            ListEx.clear(mNeed2LoadBeforeInit);
        }

        // 支持标记哪些模块需要在初始化完成之后就加载好
        for (BusinessIdLoadResInfo info : tmpNeedToLoadList) {
            MTPApi.LOGGER.info(TAG, "FirstLoadAfterInit businessId:%s", info);
            // Auto-load ids go through the interceptor. The others are submitted directly, which
            // now succeeds because isInited is already true.
            if (info.isAutoLoad()) {
                DynamicResInterceptor.onInterceptAsync(info.getBusinessId(), null, null);
            } else {
                processLoadResAsync(new ArrayList<>(Collections.singletonList(info.getBusinessId())));
            }
        }
    }

    /**
     * 触发对应模块业务id对应依赖项的动态加载
     *
     * @param businessIdList 业务模块Tagz列表
     */
    public synchronized void processLoadResAsync(List<String> businessIdList) {
        MTPApi.LOGGER.info(TAG, "processLoadResAsync mCurAllList:%s | mNewList:%s",
                           mNeed2LoadDynamicResModuleList, businessIdList);
        // A null or empty list does nothing.
        if (ListEx.empty(businessIdList)) {
            return;
        }

        // Before full init, ids are queued for replay. If the top module is initialized, they are
        // also submitted below, so initOnlyOnce later replays them through the interceptor as
        // well.
        if (!isInited) {
            ListEx.addAll(mNeed2LoadBeforeInit, businessIdList, false);
            MTPApi.LOGGER.info(TAG, "processLoadResAsync but not has inited mAllList:%s | mNewList:%s | mNeed2LoadBeforeInit:%s",
                               mNeed2LoadDynamicResModuleList, businessIdList, mNeed2LoadBeforeInit);
            // 如果top模块已经初始化完，那么允许处理非异步加载的项目
            if (!isTopModuleInited) {
                return;
            }
        }

        // Skips ids already in flight, and also repeats within the same input, since each id joins
        // the in-flight list as it is seen. For example, input [a, a, b] with b in flight yields
        // [a].
        List<String> filter = new ArrayList<>();
        for (String businessId : businessIdList) {
            if (ListEx.contains(mNeed2LoadDynamicResModuleList, businessId)) {
                continue;
            }
            // 无论是首次加载还是异步加载都加进去
            ListEx.add(mNeed2LoadDynamicResModuleList, businessId);
            ListEx.add(filter, businessId);
        }
        // The remaining new ids are submitted together in one batch to DyResMgr.
        if (!ListEx.empty(filter)) {
            // 所有模块一起下载和校验
            DyResMgr.getInstance().processAllAsync(filter);
        }

    }

    // Passes through to IDyResMgr with the application context; the boolean is whatever that call
    // returns.
    public boolean forceLoadAssetsUnSafely(List<String> needLoadBusinessIdList) {
        return IDyResMgr.forceLoadAssetsUnSafely(MTPApi.CONTEXT.getApplication(), needLoadBusinessIdList);
    }

    public boolean forceLoadSoUnSafely(List<String> needLoadBusinessIdList) {
        return IDyResMgr.forceLoadSoUnSafely(MTPApi.CONTEXT.getApplication(), needLoadBusinessIdList);
    }

    // Marks the id as processing in the interceptor before telling the listener. The listener is
    // read once into a local, so a concurrent unregister cannot null it between the check and the
    // call.
    private void notifyOnStart(String businessId) {
        MTPApi.LOGGER.info(TAG, "notifyOnStart businessId:%s", businessId);
        DynamicResInterceptor.setDynamicResLoadState(businessId, DynamicResErrCode.CODE_PROCESSING);
        OnDynamicResProcessOutPutListener listener = mOnDynamicResProcessOutPutListener;
        if (null != listener) {
            listener.onStart(businessId);
        }
    }

    private void notifyOnProgress(String businessId, int progress) {
        MTPApi.LOGGER.debug(TAG, "notifyOnProgress businessId:%s | progress:%s",
                            businessId, progress);
        // The interceptor keeps the latest progress, so its state matches what the listener sees.
        DynamicResInterceptor.setDynamicResLoadingProgress(businessId, progress);
        OnDynamicResProcessOutPutListener listener = mOnDynamicResProcessOutPutListener;
        if (null != listener) {
            listener.onProgress(businessId, progress);
        }
    }

    // Synchronized like processLoadResAsync, so removal from the in-flight list cannot interleave
    // with filtering there.
    private synchronized void notifyOnDone(String businessId, boolean isOk, DynamicResErrCode errCode, String errMsg, boolean isTriedNet) {
        MTPApi.LOGGER.info(TAG, "notifyOnDone businessId:%s | isOk:%s | errCode:%s | mNeed2LoadDynamicResModuleList:%s",
                           businessId, isOk, errCode, mNeed2LoadDynamicResModuleList);
        // On success, progress is forced to 100 before the final state, because the last reported
        // value may be lower, for example 99.
        if (isOk) {
            notifyOnProgress(businessId, 100);
        }

        // With no recorded start, the default is now, giving 0 seconds. Otherwise a start at 10000
        // ms and an end at 12500 ms give 2, since integer division truncates.
        long startTime = MapEx.get(mDynamicResModuleTagStartTimeMap, businessId, System.currentTimeMillis());
        long takenSecond = (System.currentTimeMillis() - startTime) / 1000;
        DynamicResInterceptor.setDynamicResLoadState(businessId, errCode);
        // Removal lets the same id be submitted again by a later processLoadResAsync.
        ListEx.remove(mNeed2LoadDynamicResModuleList, businessId);
        // The listener's onDone runs on a newly started thread. It reads the listener field at run
        // time, so a register or unregister made in between takes effect.
        ShadowThread.setThreadName(new ShadowThread(() -> {
            OnDynamicResProcessOutPutListener listener = mOnDynamicResProcessOutPutListener;
            if (listener != null) {
                listener.onDone(businessId, isOk, errCode, errMsg, isTriedNet, takenSecond);
            }
        }, "DynamicResLoadComponentdyRes_onDone", "\u200Bcom.huya.dynamicres.api.DynamicResLoadComponent"),
                "\u200Bcom.huya.dynamicres.api.DynamicResLoadComponent").start();
    }

    // Replaces any earlier listener; only one receives events.
    public void registerOnDynamicResProcessListener(OnDynamicResProcessOutPutListener ssListener) {
        mOnDynamicResProcessOutPutListener = ssListener;
    }

    // Clears the slot whatever listener is passed in.
    public void unRegisterOnDynamicResProcessListener(OnDynamicResProcessOutPutListener listener) {
        mOnDynamicResProcessOutPutListener = null;
    }


    // Delegates to DyResMgr.
    public File getDynamicAssetsDir() {
        return DyResMgr.getInstance().getDynamicAssetsDir();
    }

    // Delegates to DyResMgr.
    public File getDynamicSoDir() {
        return DyResMgr.getInstance().getDynamicSoDir();
    }

}
