/*
 * Schedules FaceU gift effects onto six animation tracks, all driven from one dedicated render
 * thread. Public entry points hand their work to that thread through runInRender. At most three
 * tracks may be running at once, and data arriving beyond that is parked in mFaceUDataList until
 * onEnd drains it. Data whose resources are not ready waits in mWaitFaceUDataQueue and is added
 * again when onPropsFaceUUpdated fires for its item type. Each accepted item goes to the track
 * named by the pos field of its effect config, which is read from disk and then cached per item
 * type and index.
 */
package com.dallevex.live.faceu;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;

import com.didiglobal.booster.instrument.ShadowHandlerThread;
import com.didiglobal.booster.instrument.ShadowThread;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.NoProguard;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.one.util.LogRateLimiter;
import com.duowan.live.one.util.ThrottledLogger;
import com.dallevex.mtp.utils.FP;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedDeque;

import json.JsonUtils;
import app.props.CountFlagPair;
import app.props.IndexHolder;
import app.props.PropsManager;
import util.SafeLists;
import util.SafeQueues;

/**
 * Call onCreate before any other method. Until it starts the render thread, runInRender drops
 * every task, and after onDestroy it drops them again because mRenderThread is cleared.
 */
public class FaceUView extends BasePresenter implements FaceUAnimItem.FaceUAnimControlListener, NoProguard {

    private static final String TAG = "FaceUView";

    /**
     * Caps how many of the six tracks may run at once; add and onEnd compare getRunningCount
     * against it.
     */
    private static final int MAX_FACEU_CHANNEL_COUNT = 3;

    private boolean isDebugMode = false;

    /**
     * Created in onCreate and cleared in onDestroy; runInRender uses it to decide whether to run a
     * task inline, post it, or drop it.
     */
    private HandlerThread mRenderThread = null;
    private Handler mRenderHandler = null;

    /**
     * Built by init on the render thread and null until that posted task runs, which add and
     * getRunningCount both check for.
     */
    private List<FaceUAnimItem> mFaceTrackList = null;
    /**
     * Overflow list, touched only on the render thread: items that came in while three tracks were
     * running, drained front first by onEnd.
     */
    private final List<FaceUData> mFaceUDataList = new ArrayList<>();
    /**
     * Concurrent because checkFaceUReady fills it on the render thread while onPropsFaceUUpdated
     * drains it on its own executor.
     */
    private final ConcurrentLinkedDeque<FaceUData> mWaitFaceUDataQueue = new ConcurrentLinkedDeque<>();

    /**
     * Written by updateDataListCount on the render thread and read from other threads by
     * getDataSize and reachMax.
     */
    private volatile int mDataListCount = 0;

    /**
     * Holds up to 60 parsed configs, evicting the least recently used, so each type and index is
     * usually read from disk once.
     */
    private final LruCache<ConfigKey, FaceUAnimData> mFaceUAnimDatas = new LruCache<>(60);
    /**
     * Maps a "type-index" string to the time its config last failed to load; isFaceUDataValid
     * rejects that key for two minutes afterwards.
     */
    private final LruCache<String, Long> mErrorFaceUAnimDatas = new LruCache<>(60);
    private ThrottledLogger mAddLog = new ThrottledLogger(TAG, 10000L);

    @Override
    public void onCreate() {
        super.onCreate();

        mRenderThread = new ShadowHandlerThread("FaceUGiftRender", "\u200bcom.huya.live.faceu.FaceUView");
        ShadowThread.setThreadName(mRenderThread, "\u200bcom.huya.live.faceu.FaceUView").start();

        // getLooper waits until the started thread has prepared its looper, so this handler posts
        // to the render thread.
        mRenderHandler = new Handler(mRenderThread.getLooper());

        // init is posted rather than run here, so tasks posted later queue behind it and find the
        // track list already built.
        runInRender(new Runnable() {
            @Override
            public void run() {
                init();
            }
        });
        ArkUtils.register(this);
    }

    @SuppressLint("NewApi")
    @Override
    public void onDestroy() {
        super.onDestroy();
        ArkUtils.unregister(this);

        // Queued behind tasks already posted, so those still run first; Looper.myLooper returns
        // the render thread's looper because this task runs there.
        runInRender(new Runnable() {
            @Override
            public void run() {
                for (FaceUAnimItem item : mFaceTrackList) {
                    if (item == null) {
                        continue;
                    }
                    item.onDestroy();
                }

                Looper myLooper = Looper.myLooper();
                if (null != myLooper) {
                    L.info(TAG, "FaceUHandler quit looper.");
                    myLooper.quit();
                } else {
                    L.info(TAG, "FaceUHandler looper is null.");
                }
            }
        });

        // Once this is null, checkInRender is false and runInRender drops any later task.
        if (null != mRenderThread) {
            try {
                mRenderThread.interrupt();
            } catch (NoSuchMethodError e) {
                // The error is printed and swallowed so the fields below are still cleared.
                e.printStackTrace();
            }
            mRenderThread = null;
        }
        if (null != mRenderHandler) {
            mRenderHandler = null;
        }
    }

    /**
     * Track callback run when an animation ends. On the render thread, it feeds overflow items
     * front first to addImpl and rechecks the running count after each one, so an item that starts
     * no track lets the next one be tried. The loop ends at three running tracks or an empty list,
     * and the pending count is then refreshed.
     */
    @Override
    public void onEnd(final int faceUId) {
        runInRender(new Runnable() {
            @Override
            public void run() {
                while (!FP.isCollectionEmpty(mFaceUDataList) && getRunningCount() < MAX_FACEU_CHANNEL_COUNT) {
                    FaceUData data = SafeLists.removeAt(mFaceUDataList, 0);
                    addImpl(data);
                }

                updateDataListCount();
            }
        });
    }

    /**
     * 是否有人脸
     */
    public void setHasFace(final boolean hasFace) {
        L.info(TAG, "hasFace:" + hasFace);
        // Passed to every track on the render thread.
        runInRender(new Runnable() {
            @Override
            public void run() {
                for (FaceUAnimItem item : mFaceTrackList) {
                    item.setHasFace(hasFace);
                }
            }
        });
    }

    public int getDataSize() {
        return mDataListCount;
    }

    /**
     * Runs on executor 2. Each waiting item whose iItemType equals data.count is removed and sent
     * back through add(FaceUData), where it may be parked again or pass the readiness check.
     */
    @IASlot(executorID = 2)
    public void onPropsFaceUUpdated(CountFlagPair data) {
        Iterator<FaceUData> it = mWaitFaceUDataQueue.iterator();
        while (it.hasNext()) {
            FaceUData faceUData = it.next();
            if (faceUData.iItemType == data.count) {
                it.remove();
                add(faceUData);
            }
        }
    }

    /**
     * Drops the whole batch when it is empty or when more than 60 items are pending. Otherwise, on
     * the render thread, each item is parked while three tracks run, queued if its resources are
     * missing, or handed to addImpl. A batch that arrives before init has run is dropped.
     */
    public void add(List<FaceUData> dataList) {
        if (FP.isCollectionEmpty(dataList))
            return;

        if (reachMax()) {
            mAddLog.logInfo("add reach max Count:" + mDataListCount);
            return;
        }

        final List<FaceUData> finalDataList = dataList;
        runInRender(new Runnable() {
            @Override
            public void run() {
                if (mFaceTrackList == null) {
                    return;
                }
                for (FaceUData data : finalDataList) {
                    // Once the channel limit is hit, the current item is parked in the waiting
                    // list and the loop moves on to the next item.
                    int runningCount = getRunningCount();
                    if (runningCount >= MAX_FACEU_CHANNEL_COUNT) {
                        SafeLists.add(mFaceUDataList, data);
                        continue;
                    }

                    if (!checkFaceUReady(data))
                        continue;

                    addImpl(data);
                }

                updateDataListCount();
            }
        });
    }

    /**
     * Applies the same checks in the same order as the list form. A null item is logged first and
     * is ignored only once the task reaches the render thread.
     */
    public void add(final FaceUData data) {
        if (!isDebugMode)
            L.info(TAG, "add FaceUData=%s", data);

        if (reachMax()) {
            mAddLog.logInfo("add FaceUData mDataListCount:" + mDataListCount);
            return;
        }

        runInRender(new Runnable() {
            @Override
            public void run() {
                if (mFaceTrackList == null || data == null) {
                    return;
                }
                int runningCount = getRunningCount();
                if (runningCount >= MAX_FACEU_CHANNEL_COUNT) {
                    SafeLists.add(mFaceUDataList, data);
                    mAddLog.logInfo("to MAX_FACEU_CHANNEL_COUNT, runningCount:" + runningCount);
                    return;
                }
                if (!checkFaceUReady(data)) {
                    return;
                }
                addImpl(data);
                updateDataListCount();
            }
        });
    }

    /**
     * True from 61 pending items up; the value can lag behind work still queued on the render
     * thread.
     */
    private boolean reachMax() {
        return mDataListCount > 60;
    }

    /**
     * Tracks are numbered 0 to 5 and report back to this object as their control listener.
     */
    private void init() {
        mFaceTrackList = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            SafeLists.add(mFaceTrackList, new FaceUAnimItem(i, this));
        }
    }

    private boolean checkInRender() {
        return mRenderThread != null && Thread.currentThread().getId() == mRenderThread.getId();
    }

    /**
     * Runs inline when already on the render thread, so nested calls keep their order. Otherwise
     * it posts while the thread is alive and silently drops the task when the thread is missing or
     * has stopped.
     */
    private void runInRender(Runnable r) {
        if (checkInRender()) {
            r.run();
        } else if (mRenderThread != null && mRenderThread.isAlive()) {
            mRenderHandler.post(r);
        }
    }

    /**
     * When resources for the type are missing, it queues the item and sends an IndexHolder
     * carrying that type; the item comes back through onPropsFaceUUpdated.
     */
    private boolean checkFaceUReady(FaceUData data) {
        if (!PropsManager.getInstance().isFaceuResReady(data.iItemType)) {
            SafeQueues.offer(mWaitFaceUDataQueue, data);
            ArkUtils.send(new IndexHolder(data.iItemType));
            return false;
        }
        return true;
    }

    /**
     * Adds each track's cache size to the overflow size; for example, caches of 2, 0, 1, 0, 0, 0
     * plus 4 overflow items give 7.
     */
    private void updateDataListCount() {
        int count = 0;

        for (FaceUAnimItem item : mFaceTrackList) {
            count += item.getCacheSize();
        }
        mDataListCount = count + mFaceUDataList.size();
    }

    private int getRunningCount() {
        int runningCount = 0;

        // Reading the field once into a local means a null list returns 0 without a second read.
        List<FaceUAnimItem> tempList = mFaceTrackList;
        if (null != tempList) {
            for (FaceUAnimItem item : tempList) {
                if (item.isRuning()) {
                    runningCount++;
                }
            }
        } else {
            return 0;
        }

        return runningCount;
    }

    /**
     * Drops items whose type-index failed within the last two minutes or whose config cannot be
     * loaded, then attaches the loaded data. Items with pos -1 (no config or animation section) or
     * pos 6 and above are dropped; pos 2, for example, goes to the third track.
     */
    private void addImpl(FaceUData data) {
        if (!isFaceUDataValid(data))
            return;

        FaceUAnimData faceUAnimData = getFaceUAnimData(data);
        if (faceUAnimData == null) {
            L.error(TAG, "add animData == null, data=%s", data);
            return;
        }

        data.setFaceUAnimData(faceUAnimData);
        int pos = faceUAnimData.pos();
        if (pos < 0 || pos >= mFaceTrackList.size()) {
            return;
        }

        FaceUAnimItem animItem = SafeLists.get(mFaceTrackList, pos, null);
        animItem.add(data);
    }

    /**
     * Returns a cached entry when one exists. On a miss, an entry is cached only when both the
     * parsed config and a non-empty effects path exist; otherwise the failure time is recorded and
     * null is returned, which addImpl logs as an error.
     */
    private FaceUAnimData getFaceUAnimData(FaceUData data) {
        ConfigKey configKey = new ConfigKey(data.iItemType, data.iIndex);

        FaceUAnimData faceUAnimData = mFaceUAnimDatas.get(configKey);
        if (faceUAnimData == null) {
            L.info(TAG, "create and add FaceUAnimData iItemType=" + data.iItemType + ", iIndex=" + data.iIndex);
            FaceUEffectConfig config = readConfigData(data.iItemType, data.iIndex);
            String animPath = PropsManager.getInstance().get3DEffectsPath(data.iItemType, data.iIndex);
            if (config != null && !TextUtils.isEmpty(animPath)) {
                faceUAnimData = new FaceUAnimData();
                faceUAnimData.config = readConfigData(data.iItemType, data.iIndex);
                faceUAnimData.animPath = PropsManager.getInstance().get3DEffectsPath(data.iItemType, data.iIndex);
                mFaceUAnimDatas.put(configKey, faceUAnimData);
            } else {
                mErrorFaceUAnimDatas.put(configKey.itemType + "-" + configKey.index, System.currentTimeMillis());
                L.info(TAG, "mErrorFaceUAnimDatas put %d, %d", data.iItemType, data.iIndex);
            }
        }

        return faceUAnimData;
    }

    private boolean isFaceUDataValid(FaceUData data) {
        Long value = mErrorFaceUAnimDatas.get(data.iItemType + "-" + data.iIndex);
        // A failure recorded 90 seconds ago rejects the item, while one recorded 150 seconds ago
        // lets it retry, since the window is 120000 ms.
        if (value != null && System.currentTimeMillis() - value < 2 * 60 * 1000) {
            LogRateLimiter.logRateLimited("FaceUView_isFaceUDataValid", 5 * 1000L, TAG, "isFaceUDataValid:" + data.iItemType);
            return false;
        }
        return true;
    }

    /**
     * Removes U+FEFF byte order marks before parsing; a parse exception is logged and yields null.
     */
    private FaceUEffectConfig readConfigData(int iItemType, int iItemIndex) {
        String faceuPath = PropsManager.getInstance().getFaceConfigPath(iItemType, iItemIndex);
        String config = readConfig(faceuPath);
        config = config.replace("\uFEFF", "");
        FaceUEffectConfig faceUEffectConfig = null;
        try {
            faceUEffectConfig = JsonUtils.fromJson(config, FaceUEffectConfig.class);
        } catch (Exception e) {
            L.error(TAG, e);
        }
        return faceUEffectConfig;
    }

    /**
     * Ends each line read with a newline and decodes with the platform default charset; any
     * exception is logged and an empty string returned.
     */
    private static String readConfig(String path) {
        try (FileInputStream inputStream = new FileInputStream(new File(path));
             BufferedReader br = new BufferedReader(new InputStreamReader(inputStream))) {
            String tempStr;
            StringBuilder sb = new StringBuilder();
            while ((tempStr = br.readLine()) != null) {
                sb.append(tempStr);
                sb.append("\n");
            }
            return sb.toString();
        } catch (Exception e) {
            L.error(TAG, e);
        }
        return "";
    }

    /**
     * Pairs a config with its effect path; cached per ConfigKey and attached to each FaceUData by
     * addImpl.
     */
    public static class FaceUAnimData implements NoProguard {
        public FaceUEffectConfig config;
        String animPath;

        public int pos() {
            if (config == null || config.animation == null) {
                return -1;
            }
            return config.animation.pos;
        }
    }

    /**
     * Cache key for mFaceUAnimDatas; equals compares item type and index by value.
     */
    public static class ConfigKey implements NoProguard {
        Integer itemType;
        Integer index;

        private ConfigKey(Integer iItemType, Integer iItemIndex) {
            itemType = iItemType;
            index = iItemIndex;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o == null || !(o instanceof ConfigKey)) {
                return false;
            }
            ConfigKey data = ConfigKey.class.cast(o);
            return data.itemType.equals(itemType) && data.index.equals(index);
        }

        @Override
        public int hashCode() {
            // Adds the index shifted into the upper bits, so itemType 5 with index 2 gives 5 +
            // 131072 = 131077; equal keys always share a hash.
            int key = itemType + (index << 16);
            return key;
        }
    }
}
