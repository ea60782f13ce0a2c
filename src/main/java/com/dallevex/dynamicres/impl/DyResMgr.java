/*
 * Downloads and injects per-business-id dynamic native libraries and asset packs, then reports
 * progress and results to one registered listener. init records the known modules, creates one
 * ResLoadResult per business id in mResLoadResultMap, registers save directories per group and
 * builds a ResLoadMgr. processAllAsync posts processAll to the inherited handler. processAll first
 * injects anything already downloaded, then groups unfinished ids under "DySo_64" or "DySo_32" (by
 * process bitness) and "DyAssets" and hands them to ResLoadMgr.loadRes. Its callbacks update the
 * shared per-id results and inject files through DyAssetsInjector or SoInstaller. init must run
 * before appendDynamicResModule or processAllAsync.
 */
package com.dallevex.dynamicres.impl;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dallevex.dynamicres.api.BusinessIdLoadResInfo;
import com.dallevex.dynamicres.api.DynamicResErrCode;
import com.dallevex.dynamicres.impl.data.ResLoadMgr;
import com.dallevex.dynamicres.impl.hyex.ListEx;
import com.dallevex.dynamicres.impl.hyex.MapEx;
import com.dallevex.dynamicres.impl.utils.DyAssetsInjector;
import com.dallevex.dynamicres.impl.utils.SoInstaller;
import com.dallevex.dynamicres.impl.utils.Utils;
import com.dallevex.mtp.api.MTPApi;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * A process-wide singleton. The inherited isInited flag is set only as the last step of init, so
 * appendDynamicResModule and processAllAsync reject calls until init has fully finished.
 */
public class DyResMgr extends IDyResMgr {
    private static final String TAG = "DyResMgr";
    /**
     * Created lazily under the class lock in getInstance and never replaced afterwards.
     */
    private static DyResMgr sInstance;
    private Application mApplication;
    private OnDynamicResProcessListener mOnDynamicResProcessListener;
    private ResLoadMgr mResLoadMgr;
    /**
     * A value of zero switches the feature off in init; the value is also passed to ResLoadMgr.
     */
    private volatile int mVersionCode;
    /**
     * Holds the tried-network flag from the most recent loadRes onSuccess callback.
     */
    private volatile boolean mIsTriedNet = false;
    /**
     * Base percentage, set to 10 when processAll starts real work. onProgress maps download
     * progress into the range from this base up to 99, so listeners see 10 before any download
     * progress arrives.
     */
    private volatile int mProgress = 0;
    private volatile String mProject_Code = "";//多项目共用此库，用mProject_Code来区分项目
    private String mHuyaUa = "";

    /**
     * 非常重要！此为业务id和下载结果的映射表，业务id可以通过以下两个接口来添加进来：
     * {@link #init(Application, int, String, List, String)}
     * {@link #appendDynamicResModule(List)}
     *
     * 当此表内，mResLoadResult.isAllOk()为true时，
     * 说明此业务id下的资源经过下载、注入流程后，有效，可使用。
     */
    private Map<String, ResLoadResult> mResLoadResultMap = new ConcurrentHashMap<>();


    /**
     * 记录所有业务所需要动态加载资源的信息。
     * 此列表只增加，不删除
     *
     * @see #init(Application, int, String, List, String)
     */
    private List<BusinessIdLoadResInfo> mAllDynamicResModuleList = new CopyOnWriteArrayList<>();


    /**
     * Runs DyAssetsInjector.init on the main thread and blocks the calling thread until the latch
     * is counted down after init finishes.
     */
    private void checkDyAssetsInjectorInitState() {
        // Returns at once once the injector is initialised, so only the first injection pays for
        // the main-thread round trip.
        if (!DyAssetsInjector.isIsInited()) {
            MTPApi.LOGGER.warn(TAG, "first injectAssetsFilePathByList need2Init!!!");
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            // DyAssetsInjector.init runs on the main looper while this thread waits on a one-count
            // latch. The caller therefore must not be the main thread, because await would block
            // the very looper that has to run the posted task.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        DyAssetsInjector.init(mApplication);
                    } catch (Exception e) {
                        MTPApi.LOGGER.error(TAG, "injectAssetManager", e);
                    } finally {
                        // countDown is reached whether or not init throws.
                        countDownLatch.countDown();
                    }
                }
            });
            try {
                // On interrupt the wait ends with only a warning logged, and the caller goes on to
                // inject without knowing whether init completed.
                countDownLatch.await();
            } catch (InterruptedException e) {
                MTPApi.LOGGER.warn(TAG, "injectAssetManager, await E:" + e, e);
            }

            MTPApi.LOGGER.warn(TAG, "first injectAssetsFilePathByList init finish!!!");
        }
    }

    /**
     * Creates one ResLoadResult per business id from that module's load type. Null items and items
     * with an empty id are skipped. Called from init with the full list and from
     * appendDynamicResModule with only the newly added items.
     */
    private void generateDynamicLoadResultMap(List<BusinessIdLoadResInfo> allDynamicResModuleList) {
        if (ListEx.empty(allDynamicResModuleList)) {
            return;
        }
        for (BusinessIdLoadResInfo item : allDynamicResModuleList) {
            if (item == null || TextUtils.isEmpty(item.getBusinessId())) {
                continue;
            }
            String businessId = item.getBusinessId();
            int loadType = item.getResLoadType();
            MapEx.put(mResLoadResultMap, businessId, new ResLoadResult(loadType));
        }
    }

    /**
     * Synchronized, so concurrent first calls still produce a single instance.
     */
    public static synchronized DyResMgr getInstance() {
        if (sInstance == null) {
            sInstance = new DyResMgr();
        }
        return sInstance;
    }

    /**
     * Returns false for a null or empty list without touching the injector. Otherwise it makes
     * sure DyAssetsInjector is initialised on the main thread first, then returns the injector's
     * single result for the whole list.
     */
    private boolean injectAssetsFilePathByList(List<String> mInjectFilePathList) {
        if (ListEx.empty(mInjectFilePathList)) {
            MTPApi.LOGGER.error(TAG, "injectAssetsFilePathByList invalid mInjectFilePathList!!!");
            return false;
        }
        MTPApi.LOGGER.info(TAG, "injectAssetsFilePathByList mInjectFilePathList:%s", mInjectFilePathList);
        checkDyAssetsInjectorInitState();

        return DyAssetsInjector.injectAssetsFilePathByList(mInjectFilePathList);
    }

    /**
     * Returns a per-id injection outcome. Ids unknown to mResLoadResultMap trigger crashIfDebug
     * and are left out. Ids whose assets are already CODE_OK, or whose path list is empty, are
     * also left out, so the result has entries only for ids where injection was actually
     * attempted.
     */
    private Map<String, Boolean> injectAssetsFilePathByMap(Map<String, List<String>> mInjectFilePathMap) {
        // An empty input is only logged, not returned early.
        if (MapEx.size(mInjectFilePathMap) == 0) {
            MTPApi.LOGGER.error(TAG, "injectAssetsFilePathByMap invalid mInjectFilePathMap!!!");
        }
        MTPApi.LOGGER.info(TAG, "injectAssetsFilePathByMap mInjectFilePathMap:%s", mInjectFilePathMap);

        Map<String, Boolean> mInjectResultMap = new HashMap<>();
        for (Map.Entry<String, List<String>> item : MapEx.entrySet(mInjectFilePathMap)) {
            ResLoadResult mResLoadResult = MapEx.get(mResLoadResultMap, item.getKey(), null);
            if (mResLoadResult == null) {
                MTPApi.DEBUGGER.crashIfDebug("dynamicRes init error download not exist businessId!!!");
                continue;
            }
            if (mResLoadResult.isDyAssetsOk()) {
                continue;
            }
            if (ListEx.empty(item.getValue())) {
                continue;
            }

            if (!injectAssetsFilePathByList(item.getValue())) {
                MapEx.put(mInjectResultMap, item.getKey(), false);
            } else {
                MapEx.put(mInjectResultMap, item.getKey(), true);
            }
        }

        return mInjectResultMap;
    }

    /**
     * Cuts each entry to its last path segment and skips empty names; for example "a/b/libx.so"
     * becomes "libx.so". It then installs from the directory for the current bitness and, only if
     * that succeeds, passes the bare names to SoInstaller.fix_UnsatisfiedLinkError. The result is
     * true only when both steps succeed.
     */
    private boolean injectSoFileNameByList(List<String> mInjectFileNameList) {
        MTPApi.LOGGER.info(TAG, "injectSoFileNameByList mInjectFileNameList:%s", mInjectFileNameList);

        // An empty list returns false before any install is attempted.
        if (ListEx.empty(mInjectFileNameList)) {
            MTPApi.LOGGER.error(TAG, "injectAssetsFilePathByList invalid mInjectFileNameList!!!");
            return false;
        }

        boolean ret = true;
        List<String> fixList = new ArrayList<>();
        for (String name : mInjectFileNameList) {
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            if (name.contains(File.separator)) {
                name = name.substring(name.lastIndexOf(File.separator) + 1);
            }
            ListEx.add(fixList, name);
        }
        String soDirPath;
        // Uses the same getDir names that init registers under DySo_64 or DySo_32 in
        // mGroupName2SaveDir, and that getDynamicSoDir returns.
        if (Utils.is64bitProcess()) {
            soDirPath = mApplication.getDir("dynamic_so_64", Context.MODE_PRIVATE).getAbsolutePath();
        } else {
            soDirPath = mApplication.getDir("dynamic_so_32", Context.MODE_PRIVATE).getAbsolutePath();
        }

        if (!SoInstaller.installSo(soDirPath, mApplication)) {
            ret = false;
        } else {
            // Reached only after installSo succeeded, so a failed install skips the name fix-up
            // entirely.
            if (!SoInstaller.fix_UnsatisfiedLinkError(fixList)) {
                ret = false;
            }
        }

        return ret;
    }

    /**
     * Filters entries the same way as injectAssetsFilePathByMap, but checks the so part instead.
     * Only ids where an injection was attempted appear in the returned map.
     */
    private Map<String, Boolean> injectSoFilePathByMap(Map<String, List<String>> mInjectFilePathMap) {
        if (MapEx.size(mInjectFilePathMap) == 0) {
            MTPApi.LOGGER.error(TAG, "injectAssetsFilePathByMap invalid mInjectFilePathMap!!!");
        }
        MTPApi.LOGGER.info(TAG, "injectSoFilePathByMap mInjectFilePathMap:%s", mInjectFilePathMap);

        Map<String, Boolean> mInjectResultMap = new HashMap<>();
        for (Map.Entry<String, List<String>> item : MapEx.entrySet(mInjectFilePathMap)) {
            ResLoadResult mResLoadResult = MapEx.get(mResLoadResultMap, item.getKey(), null);
            if (mResLoadResult == null) {
                MTPApi.DEBUGGER.crashIfDebug("dynamicRes init error download not exist businessId!!!");
                continue;
            }
            if (mResLoadResult.isDySoOk()) {
                continue;
            }
            if (ListEx.empty(item.getValue())) {
                continue;
            }

            List<String> mInjectFileName = new ArrayList<>();
            // Names are cut to the file name here and cut again inside injectSoFileNameByList; the
            // second cut leaves an already bare name unchanged.
            for (String filePath : item.getValue()) {
                ListEx.add(mInjectFileName, filePath.substring(filePath.lastIndexOf(File.separator) + 1));
            }
            if (!injectSoFileNameByList(mInjectFileName)) {
                MapEx.put(mInjectResultMap, item.getKey(), false);
            } else {
                MapEx.put(mInjectResultMap, item.getKey(), true);
            }
        }

        return mInjectResultMap;
    }

    /**
     * 当某业务id的processAll流程结束后触发回调接口
     *
     * @param mErrCode mErrCode == DynamicResErrCode.CODE_OK: 表示成功;
     *                 else 表示失败!建议添加入监控系统
     * @param mErrMsg  当mErrCode != DynamicResErrCode.CODE_OK时，表示错误消息
     */
    private void notifyAllOnDynamicResOnDone(String businessId, boolean isSuccess, DynamicResErrCode mErrCode, String mErrMsg, boolean triedNet) {
        // Calls the single registered listener on the current thread. With no listener registered,
        // the outcome is only logged.
        MTPApi.LOGGER.info(TAG, "notifyAllOnDynamicResOnDone businessId:%s | isOk:%s | mErrCode:%s | errMsg:%s", businessId, isSuccess, mErrCode, mErrMsg);
        if (mOnDynamicResProcessListener != null) {
            mOnDynamicResProcessListener.onDone(businessId, isSuccess, mErrCode, mErrMsg, triedNet);
        }
    }

    /**
     * 通知某业务id的加载进度
     *
     * @param mBusinessId 业务id，为空时表示全部
     * @param mProgress   进度（0~100）
     */
    private void notifyAllOnDynamicResOnProgress(String mBusinessId, int mProgress) {
        // Forwards the value unchanged. onProgress caps its values at 99, and in the shown code
        // only the switched-off path of processAll sends 100.
        MTPApi.LOGGER.info(TAG, "notifyAllOnDynamicResOnProgress mBusinessId:%s | progress:%s ", mBusinessId, mProgress);
        if (mOnDynamicResProcessListener != null) {
            mOnDynamicResProcessListener.onProgress(mBusinessId, mProgress);
        }
    }

    /**
     * Called by processAllAsync on the caller's thread, before processAll is posted to the
     * handler.
     */
    private void notifyAllOnDynamicResOnStart(List<String> mDynamicLoadResName) {
        MTPApi.LOGGER.info(TAG, "notifyAllOnDynamicResOnStart");
        if (mOnDynamicResProcessListener != null) {
            mOnDynamicResProcessListener.onStart(mDynamicLoadResName);
        }
    }

    /**
     * 在{@link #init(Application, int, String, List, String)} 后调用有效~~~
     *
     * @param appendModuleList 已经存在于mAllDynamicResModuleList中的模块不会被重复添加
     */
    public synchronized void appendDynamicResModule(List<BusinessIdLoadResInfo> appendModuleList) {
        // Calls made before init are dropped, after crashIfDebug.
        if (!isInited) {
            MTPApi.DEBUGGER.crashIfDebug(TAG, "can not append before init!!!");
            return;
        }

        MTPApi.LOGGER.info(TAG, "appendDynamicResModule allDynamicResModuleList:%s | mAllDynamicResModuleList:%s"
                , appendModuleList
                , mAllDynamicResModuleList
        );


        // Filters with ListEx.contains against the full module list, so only new items get a fresh
        // ResLoadResult and an already known module keeps its download and injection state. Two
        // equal new items in the same argument are both added, because each is checked only
        // against the existing list.
        List<BusinessIdLoadResInfo> mRealHasAppend = new ArrayList<>();
        for (BusinessIdLoadResInfo item : appendModuleList) {
            if (!ListEx.contains(mAllDynamicResModuleList, item)) {
                ListEx.add(mRealHasAppend, item);
            }
        }

        // The list only grows. onSuccess walks it to find modules that are not auto-loaded.
        ListEx.addAll(mAllDynamicResModuleList, mRealHasAppend, false);
        generateDynamicLoadResultMap(mRealHasAppend);
    }

    @Override
    public File getDynamicAssetsDir() {
        // Returns the DyAssets directory registered by init. The fallback argument is evaluated
        // before the lookup, so getDir runs on every call, creating the directory if absent.
        // mApplication must already have been set by init.
        return MapEx.get(mGroupName2SaveDir, "DyAssets", mApplication.getDir("dynamic_assets", Context.MODE_PRIVATE));
    }

    @Override
    public File getDynamicSoDir() {
        // Picks the key and the fallback directory by process bitness, matching what init
        // registered.
        if (Utils.is64bitProcess()) {
            return MapEx.get(mGroupName2SaveDir, "DySo_64", mApplication.getDir("dynamic_so_64", Context.MODE_PRIVATE));
        } else {
            return MapEx.get(mGroupName2SaveDir, "DySo_32", mApplication.getDir("dynamic_so_32", Context.MODE_PRIVATE));
        }
    }

    /**
     * 当mVersionCode为0或mProject_Code、token为空时，关闭此功能，processAll直接回调成功
     *
     * @param allDynamicResModuleList 已知的所有动态资源包列表
     * @param mProject_Code           多项目共用此库，用mProject_Code来区分项目
     * @param mVersionCode            app的VersionCode
     */
    public synchronized void init(Application app, int mVersionCode, String mProject_Code,
                                  List<BusinessIdLoadResInfo> allDynamicResModuleList, String token) {
        // A second init returns without applying any of its arguments, including a new module list
        // or token.
        if (isInited) {
            return;
        }

        this.mVersionCode = mVersionCode;
        this.mProject_Code = mProject_Code;
        this.mApplication = app;

        // Modules are recorded before the switched-off check, so appendDynamicResModule's
        // duplicate check still sees them even when the feature is off.
        ListEx.addAll(mAllDynamicResModuleList, allDynamicResModuleList, false);
        // Setting mErrorCode to CODE_OK here is what switches the feature off. processAll tests
        // this first and then reports every id as done successfully without downloading. For
        // example, mVersionCode 0 with any project code and token takes this path.
        if (this.mVersionCode == 0 || TextUtils.isEmpty(mProject_Code) || TextUtils.isEmpty(token)) {
            mErrorCode = DynamicResErrCode.CODE_OK;
        }

        // Only the directory for the current bitness is registered, so ResLoadMgr receives a map
        // with two keys: DyAssets plus DySo_64 or DySo_32.
        if (Utils.is64bitProcess()) {
            MapEx.put(mGroupName2SaveDir, "DySo_64", mApplication.getDir("dynamic_so_64", Context.MODE_PRIVATE));
        } else {
            MapEx.put(mGroupName2SaveDir, "DySo_32", mApplication.getDir("dynamic_so_32", Context.MODE_PRIVATE));
        }
        MapEx.put(mGroupName2SaveDir, "DyAssets", mApplication.getDir("dynamic_assets", Context.MODE_PRIVATE));
        generateDynamicLoadResultMap(allDynamicResModuleList);

        // Called before the inherited mDyResHandler is passed to ResLoadMgr; processAllAsync later
        // posts to that same handler.
        queryHandlerThread();
        // The info file lives in the app's private files directory and is handed to ResLoadMgr
        // together with the save directories.
        mDynamicResJsonPath = this.mApplication.getFilesDir().getAbsolutePath() + File.separator + "dynamic_res_info.json";
        mResLoadMgr = new ResLoadMgr(mApplication, mDynamicResJsonPath, mVersionCode, mProject_Code,
                mGroupName2SaveDir, token, mDyResHandler);

        MTPApi.LOGGER.info(TAG, "init mVersionCode:%s | mProject_Code:%s | mGroupName2SaveDir:%s | allDynamicResModuleList:%s"
                , mVersionCode
                , mProject_Code
                , mGroupName2SaveDir
                , mAllDynamicResModuleList
        );
        // Set last, so no public entry point that checks isInited runs against a half-built
        // manager.
        isInited = true;
    }

    /**
     * 此方法同步执行，会发生阻塞！建议使用processAllAsync
     *
     * @param mDynamicLoadResInfoList 需要动态下载的业务id列表
     */
    public void processAll(final List<String> mDynamicLoadResInfoList) {
        // When mErrorCode is CODE_OK, the method sends one progress of 100 with an empty business
        // id. It then sends onDone(true, CODE_OK, triedNet false) for every listed id, empty ones
        // included, and never touches ResLoadMgr.
        if (mErrorCode == DynamicResErrCode.CODE_OK) {
            notifyAllOnDynamicResOnProgress("", 100);
            MTPApi.LOGGER.info(TAG, "processAll, pass cause already done.");
            for (String item : mDynamicLoadResInfoList) {
                notifyAllOnDynamicResOnDone(item, true, DynamicResErrCode.CODE_OK, "pass because close this feature", false);
            }
            return;
        }

        MTPApi.LOGGER.info(TAG, "processAll real start mDynamicLoadResInfoList:%s", mDynamicLoadResInfoList);
        // This base of 10 is also read by onProgress, so it must be set before loadRes can report
        // anything.
        mProgress = 10;

        // Empty ids get no initial progress callback here.
        for (String businessId : mDynamicLoadResInfoList) {
            if (TextUtils.isEmpty(businessId)) {
                continue;
            }
            notifyAllOnDynamicResOnProgress(businessId, mProgress);
        }

        Map<String, List<String>> findOutList = new HashMap<>();
        for (String businessId : mDynamicLoadResInfoList) {
            // Ids with no ResLoadResult, such as ones never given to init or
            // appendDynamicResModule, are skipped and receive no callback at all.
            ResLoadResult result = MapEx.get(mResLoadResultMap, businessId, null);
            if (result == null) {
                continue;
            }
            // 已下载但尚未注入，需要再执行一次注入
            if (result.isWaitDySoInject()) {
                // The stored values are full paths; injectSoFileNameByList reduces them to file
                // names itself. Either outcome replaces CODE_OK_BUT_NOT_LOAD, so a failure is
                // retried through loadRes next time rather than here.
                boolean ret = injectSoFileNameByList(result.mDySoDownLoadPaths);
                result.setDySoLoadResult(ret ? DynamicResErrCode.CODE_OK : DynamicResErrCode.CODE_ERROR);
            }
            if (result.isWaitDyAssetsInject()) {
                boolean ret = injectAssetsFilePathByList(result.mDyAssetsDownLoadPaths);
                result.setDyAssetsLoadResult(ret ? DynamicResErrCode.CODE_OK : DynamicResErrCode.CODE_ERROR);
            }

            // 需要注意的是，只有当mDyAssetsLoadResult和mDySoLoadResult都成功时，isAllOk才成功
            if (result.isAllOk()) {
                notifyAllOnDynamicResOnDone(businessId, true, DynamicResErrCode.CODE_OK, "", false);
            } else {
                // An id missing only its so part goes only into the so bucket for this bitness. An
                // id missing both parts goes into both buckets; for example, on a 64-bit process
                // with nothing done the result is {DySo_64:[id], DyAssets:[id]}.
                if (!result.isDySoOk()) {
                    if (Utils.is64bitProcess()) {
                        List<String> list64 = MapEx.get(findOutList, "DySo_64", new ArrayList<String>());
                        ListEx.add(list64, businessId);
                        MapEx.put(findOutList, "DySo_64", list64);
                    } else {
                        List<String> list32 = MapEx.get(findOutList, "DySo_32", new ArrayList<String>());
                        ListEx.add(list32, businessId);
                        MapEx.put(findOutList, "DySo_32", list32);
                    }
                }
                if (!result.isDyAssetsOk()) {
                    List<String> list = MapEx.get(findOutList, "DyAssets", new ArrayList<String>());
                    ListEx.add(list, businessId);
                    MapEx.put(findOutList, "DyAssets", list);
                }
            }
        }
        // loadRes is called even when every id was already complete and findOutList is empty.
        mResLoadMgr.loadRes(findOutList, new ResLoadMgr.LoadResCallBack() {
            @Override
            public void onFailed(String mGroupName, String mBusinessId, String mErrMsg) {
                MTPApi.LOGGER.info(TAG, "onFailed mGroupName:%s | mBusinessId:%s | mErrMsg:%s", mGroupName, mBusinessId, mErrMsg);
                // Reports failure with triedNet true. The ResLoadResult is not changed here, so a
                // later processAll puts the id into a bucket again.
                notifyAllOnDynamicResOnDone(mBusinessId, false, DynamicResErrCode.CODE_ERROR, mErrMsg, true);
            }

            @Override
            public void onProgress(String mGroupName, String mBusinessId, int mProgress) {
                MTPApi.LOGGER.info(TAG, "onProgress mGroupName:%s | mBusinessId:%s | progress:%s", mGroupName, mBusinessId, mProgress);
                // Download progress for an id's so and assets groups is combined into the one
                // stored progress on its ResLoadResult.
                ResLoadResult result = MapEx.get(mResLoadResultMap, mBusinessId, null);
                if (result == null) {
                    MTPApi.DEBUGGER.crashIfDebug("dynamicRes init error download not exist businessId!!!");
                    return;
                }
                // 将本次进度与已有进度各取一半，再映射到processAll起始进度之后的剩余区间
                int unionProgress = (int) ((int) (0.5f * mProgress + 0.5f * result.getProgress())
                        * (100 - DyResMgr.this.mProgress) * 1.0f / 100.0f + DyResMgr.this.mProgress);
                unionProgress = Math.min(unionProgress, 99);//只有当notifyAllOnDynamicResOnDone(isSuccess)后，才能返回100%
                // Only increases are stored and reported. Worked example with base 10: with stored
                // 0, a callback of 60 gives (int)(30+0)=30, then 30*90/100+10 = 37. A later
                // callback of 100 with stored 37 gives (int)(50+18.5)=68, then 68*90/100+10 =
                // 71.2, cast to 71. A lower result is dropped, so reported progress never goes
                // backwards.
                if (unionProgress > result.getProgress()) {
                    result.setProgress(unionProgress);
                    notifyAllOnDynamicResOnProgress(mBusinessId, unionProgress);
                }
            }

            @Override
            public void onSuccess(boolean mIsTriedNet, String mGroupName, Map<String, List<String>> mSucBusinessId2FilePathListMap) {
                MTPApi.LOGGER.info(TAG, "loadRes onSuccess mGroupName:%s | mSucBusinessId2FilePathListMap:%s"
                        , mGroupName
                        , mSucBusinessId2FilePathListMap
                );
                // Kept on the manager and also passed through to every onDone issued by this
                // callback.
                DyResMgr.this.mIsTriedNet = mIsTriedNet;

                // 对于不需立即加载的，则只下载，但不加载
                if (mGroupName != null) {
                    // Runs before injection for any non-null group. Each non-auto-load module
                    // found in the success map is taken out so it is not injected now. Its
                    // downloaded paths are kept on its ResLoadResult with CODE_OK_BUT_NOT_LOAD, so
                    // a later processAll can inject them from the stored paths.
                    for (BusinessIdLoadResInfo item : mAllDynamicResModuleList) {
                        // 如果此item需要被立马加载，则不能从mSucBusinessId2FilePathListMap中移除
                        if (item.isAutoLoad() || !MapEx.containsKey(mSucBusinessId2FilePathListMap, item.getBusinessId(), false)) {
                            continue;
                        }

                        MTPApi.LOGGER.error(TAG, "loadRes onSuccess remove not autoLoad item:%s", item);
                        // 把不需自动加载的从mSucBusinessId2FilePathListMap中移除
                        List<String> mNeedLoadFilePathList = MapEx.remove(mSucBusinessId2FilePathListMap, item.getBusinessId());
                        ResLoadResult result = MapEx.get(mResLoadResultMap, item.getBusinessId(), null);
                        // The entry has already been removed from the success map, so a missing
                        // result or empty path list means this id is neither stored nor injected.
                        if (result == null || ListEx.empty(mNeedLoadFilePathList)) {
                            MTPApi.DEBUGGER.crashIfDebug("dynamicRes init error download not exist businessId!!!");
                            continue;
                        } else {
                            // These group names must match the keys processAll used when building
                            // findOutList.
                            if ("DyAssets".equals(mGroupName)) {
                                result.setDyAssetsLoadResult(DynamicResErrCode.CODE_OK_BUT_NOT_LOAD);
                                result.setDyAssetsDownLoadPaths(mNeedLoadFilePathList);
                            } else if ("DySo_64".equals(mGroupName) || "DySo_32".equals(mGroupName)) {
                                result.setDySoLoadResult(DynamicResErrCode.CODE_OK_BUT_NOT_LOAD);
                                result.setDySoDownLoadPaths(mNeedLoadFilePathList);
                            }
                            // 需等Assets和so都已下载完毕后，才notifyAllOnDynamicResOnDone
                            if ((result.isWaitDyAssetsInject() || result.isDyAssetsOk())
                                    && (result.isWaitDySoInject() || result.isDySoOk())) {
                                // Setting autoLoad to true makes later onSuccess calls keep this
                                // module in the map for immediate injection. onDone reports
                                // isSuccess false with CODE_OK_BUT_NOT_LOAD, so listeners must
                                // read the code, not only the flag.
                                item.setAutoLoad(true);
                                notifyAllOnDynamicResOnDone(item.getBusinessId(), false,
                                        DynamicResErrCode.CODE_OK_BUT_NOT_LOAD, "", mIsTriedNet);
                            }
                        }
                    }
                }

                MTPApi.LOGGER.info(TAG, "loadRes onSuccess real need to load mSucBusinessId2FilePathListMap:%s", mSucBusinessId2FilePathListMap);

                // Only ids present in the injection result map are reported. Ids skipped by
                // injectAssetsFilePathByMap, for example because their assets are already CODE_OK,
                // get no onDone from this callback.
                if (mGroupName != null && mGroupName.equals("DyAssets")) {
                    Map<String, Boolean> mInjectResultMap = injectAssetsFilePathByMap(mSucBusinessId2FilePathListMap);
                    for (Map.Entry<String, Boolean> item : MapEx.entrySet(mInjectResultMap)) {
                        if (TextUtils.isEmpty(item.getKey())) {
                            continue;
                        }
                        ResLoadResult result = MapEx.get(mResLoadResultMap, item.getKey(), null);
                        if (result == null) {
                            MTPApi.DEBUGGER.crashIfDebug("dynamicRes init error download not exist businessId!!!");
                            continue;
                        } else {
                            boolean ret = item.getValue();
                            if (ret) {
                                result.setDyAssetsLoadResult(DynamicResErrCode.CODE_OK);
                                // For an id that needs both parts, the first group to succeed only
                                // records its part. The onDone(true) comes from whichever group
                                // completes second, or from the first group if the load type had
                                // already marked the other part CODE_OK.
                                if (result.isAllOk()) {
                                    // 需要注意的是，只有mDyAssetsLoadResult和mDySoLoadResult都为CODE_OK时，isAllOk才为True
                                    notifyAllOnDynamicResOnDone(item.getKey(), true, DynamicResErrCode.CODE_OK, "", mIsTriedNet);
                                }
                            } else {
                                // A failed injection marks the part CODE_ERROR, so the next
                                // processAll sends the id back to loadRes instead of retrying
                                // injection from stored paths.
                                result.setDyAssetsLoadResult(DynamicResErrCode.CODE_ERROR);
                                MTPApi.LOGGER.error(TAG, "loadRes onSuccess but inject failed mGroupName:%s | mInjectResultMap:%s", mGroupName, mInjectResultMap);
                                notifyAllOnDynamicResOnDone(item.getKey(), false, DynamicResErrCode.CODE_ERROR, "assets inject failed", mIsTriedNet);
                            }
                        }
                    }
                } else if (mGroupName != null && (mGroupName.equals("DySo_64") || mGroupName.equals("DySo_32"))) {
                    // Mirrors the assets branch: bare file names are injected and the so part is
                    // set to CODE_OK or CODE_ERROR per id.
                    Map<String, Boolean> mInjectResultMap = injectSoFilePathByMap(mSucBusinessId2FilePathListMap);
                    for (Map.Entry<String, Boolean> item : MapEx.entrySet(mInjectResultMap)) {
                        if (TextUtils.isEmpty(item.getKey())) {
                            continue;
                        }
                        ResLoadResult result = MapEx.get(mResLoadResultMap, item.getKey(), null);
                        if (result == null) {
                            MTPApi.DEBUGGER.crashIfDebug("dynamicRes init error download not exist businessId!!!");
                            continue;
                        } else {
                            boolean ret = item.getValue();
                            if (ret) {
                                result.setDySoLoadResult(DynamicResErrCode.CODE_OK);
                                if (result.isAllOk()) {
                                    // 需要注意的是，只有mDyAssetsLoadResult和mDySoLoadResult都为CODE_OK时，isAllOk才为True
                                    notifyAllOnDynamicResOnDone(item.getKey(), true, DynamicResErrCode.CODE_OK, "", mIsTriedNet);
                                }
                            } else {
                                result.setDySoLoadResult(DynamicResErrCode.CODE_ERROR);
                                MTPApi.LOGGER.error(TAG, "loadRes onSuccess but inject failed mGroupName:%s | mInjectResultMap:%s", mGroupName, mInjectResultMap);
                                notifyAllOnDynamicResOnDone(item.getKey(), false, DynamicResErrCode.CODE_ERROR, "so inject failed", mIsTriedNet);
                            }
                        }
                    }
                } else {
                    // Any other group name, null included, is only logged, and no listener call is
                    // made for the ids in this callback.
                    MTPApi.LOGGER.error(TAG, "loadRes onError!!! mGroupName:%s is not legal!!!", mGroupName);
                }
            }
        });
    }

    @Override
    public void processAllAsync(final List<String> mDynamicLoadResInfo) {
        // Requires init and a non-empty list; otherwise nothing is reported, not even onStart.
        if (!isInited || ListEx.empty(mDynamicLoadResInfo)) {
            MTPApi.LOGGER.error(TAG, "processAllAsync not run because DyResMgr not inited or mDynamicLoadResInfo is null or empty");
            return;
        }
        MTPApi.LOGGER.info(TAG, getClass().getSimpleName() + "  processAllAsync, start");
        notifyAllOnDynamicResOnStart(mDynamicLoadResInfo);

        // processAll runs on the handler's thread, so its blocking work, including the wait on the
        // main-thread injector init, stays off the caller's thread.
        mDyResHandler.post(new Runnable() {
            @Override
            public void run() {
                MTPApi.LOGGER.info(TAG, "processAllAsync, try do processAll() status: %s", mErrorCode);
                processAll(mDynamicLoadResInfo);
            }
        });
    }

    @Override
    public void registerOnDyResProcessListener(OnDynamicResProcessListener processListener) {
        // Only one listener is held; registering another one replaces it.
        this.mOnDynamicResProcessListener = processListener;
    }

    @Override
    public void unRegisterOnDynamicResProcessListener(OnDynamicResProcessListener processListener) {
        // Clears the listener whatever argument is passed, even one that was never registered.
        this.mOnDynamicResProcessListener = null;
    }

    /**
     * Tracks one business id across both parts. Each part starts at CODE_NONE and DyResMgr moves
     * it to CODE_OK, CODE_OK_BUT_NOT_LOAD or CODE_ERROR. The fields are volatile so that writes
     * made in loadRes callbacks are visible to later processAll runs on another thread.
     */
    public static class ResLoadResult {
        private volatile DynamicResErrCode mDyAssetsLoadResult = DynamicResErrCode.CODE_NONE;
        private volatile DynamicResErrCode mDySoLoadResult = DynamicResErrCode.CODE_NONE;
        /**
         * Set only when a part is downloaded but held back from injection; processAll reads these
         * fields directly to inject later.
         */
        private volatile List<String> mDySoDownLoadPaths = null;
        private volatile List<String> mDyAssetsDownLoadPaths = null;

        // 下载进度
        private volatile int mProgress = 0;

        /**
         * For example, type 0 starts with assets CODE_OK, so the id becomes isAllOk once its so
         * part is injected. Any type other than 0 or 1 needs both parts.
         */
        public ResLoadResult(int mLoadType) {
            // 类型0无需assets，类型1无需so，对应部分直接视为成功
            switch (mLoadType) {
                case 0:
                    mDyAssetsLoadResult = DynamicResErrCode.CODE_OK;
                    break;
                case 1:
                    mDySoLoadResult = DynamicResErrCode.CODE_OK;
                    break;
                default:
                    break;
            }
        }

        private void setDyAssetsLoadResult(DynamicResErrCode mDyAssetsLoadResult) {
            this.mDyAssetsLoadResult = mDyAssetsLoadResult;
        }

        private void setDySoLoadResult(DynamicResErrCode mDySoLoadResult) {
            this.mDySoLoadResult = mDySoLoadResult;
        }

        public List<String> getDyAssetsDownLoadPaths() {
            return mDyAssetsDownLoadPaths;
        }

        public List<String> getDySoDownLoadPaths() {
            return mDySoDownLoadPaths;
        }

        public int getProgress() {
            return mProgress;
        }

        /**
         * CODE_OK_BUT_NOT_LOAD does not count here, so downloaded-but-not-injected parts keep this
         * false.
         */
        public boolean isAllOk() {
            return mDySoLoadResult == DynamicResErrCode.CODE_OK && mDyAssetsLoadResult == DynamicResErrCode.CODE_OK;
        }

        public boolean isDyAssetsOk() {
            return mDyAssetsLoadResult == DynamicResErrCode.CODE_OK;
        }

        public boolean isDySoOk() {
            return mDySoLoadResult == DynamicResErrCode.CODE_OK;
        }

        /**
         * True only between a held-back download and the injection attempt in processAll.
         */
        public boolean isWaitDyAssetsInject() {
            return mDyAssetsLoadResult == DynamicResErrCode.CODE_OK_BUT_NOT_LOAD;
        }

        public boolean isWaitDySoInject() {
            return mDySoLoadResult == DynamicResErrCode.CODE_OK_BUT_NOT_LOAD;
        }

        public void setDyAssetsDownLoadPaths(List<String> mDyAssetsDownLoadPaths) {
            this.mDyAssetsDownLoadPaths = mDyAssetsDownLoadPaths;
        }

        public void setDySoDownLoadPaths(List<String> mDySoDownLoadPaths) {
            this.mDySoDownLoadPaths = mDySoDownLoadPaths;
        }

        /**
         * Stores the mapped combined percentage from onProgress, not the raw download value.
         */
        public void setProgress(int mProgress) {
            this.mProgress = mProgress;
        }
    }
}
