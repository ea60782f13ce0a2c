/*
 * Stores log-upload tasks as a string set in Config under one key and converts them to and from
 * LogUploadTask. Callers share one instance through getInstance and releaseInstance, which count
 * references and drop the instance when the count reaches zero. Every change reloads the whole
 * list from Config, edits it and writes the whole set back, so the stored set is the only shared
 * state. Each task becomes one key=value string, and loaded lists come back in ascending initTime
 * order.
 */
package com.dallevex.mtp.feedback.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.ArraySet;

import app.feedback2.LogUploadTask;
import com.dallevex.mtp.api.MTPApi;
import com.dallevex.mtp.feedback.api.FeedbackConstant;
import com.dallevex.mtp.utils.Config;
import com.dallevex.mtp.utils.ConvertUtils;
import com.dallevex.mtp.utils.FP;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Set;

/**
 * 这里管理上传任务的缓存数据
 */
public class UploadLogCache {

    /**
     * Shared instance; it is replaced by a new one after the reference count falls to zero.
     */
    public static UploadLogCache instance;

    /**
     * Number of getInstance calls not yet matched by releaseInstance.
     */
    public static int refCount;

    /**
     * Creating a fresh instance resets the count, so two calls to getInstance followed by one
     * releaseInstance leave the count at 1 and keep the instance.
     */
    public static synchronized UploadLogCache getInstance() {
        if (instance == null) {
            refCount = 0;
            instance = new UploadLogCache();
        }
        refCount++;
        return instance;
    }

    /**
     * The count is clamped at 0, so extra releases never push it negative, and the next
     * getInstance builds a new instance.
     */
    public static synchronized void releaseInstance() {
        refCount--;
        if (refCount <= 0) {
            instance = null;
            refCount = 0;
        }
    }

    /**
     * Returns null for a null task or one whose key differs from appKey. TextUtils.equals treats
     * two nulls as equal, but a stored key is never null because the CachedLogTask constructor
     * maps null to an empty string.
     */
    public static LogUploadTask toTask(CachedLogTask mt, String appKey) {
        if (mt == null) {
            return null;
        }
        if (!TextUtils.equals(appKey, mt.getKey())) {
            return null;
        }
        LogUploadTask task = new LogUploadTask(mt.getKey(), mt.getFbId(), mt.getLogBeginTime(), mt.getLogEndTime(), mt.getMaxFileSize(), true, 0, mt.getSysLogPath());
        if (!TextUtils.isEmpty(mt.getCommand())) {
            try {
                // A command that fails to parse is dropped silently, and the task is returned
                // without upload params.
                task.setUploadParams(FeedbackUtils.parseClientCommand(mt.getCommand()));
            } catch (Exception e) {
                // ignored
            }
        }
        task.setStartTime(mt.getInitTime());
        task.setFeedbackType(FeedbackConstant.FeedbackType.valueOf(mt.getType()));
        task.setRetryCount(mt.getRetriedCnt());
        return task;
    }

    /**
     * Reverse of toTask. The params string is saved as the command so that toTask can parse it
     * back into upload params.
     */
    public static CachedLogTask toCachedTask(LogUploadTask t) {
        if (t == null) {
            return null;
        }
        CachedLogTask mt = new CachedLogTask(
                t.getAppKey(),
                t.getFeedbackId(),
                t.getBeginTime(),
                t.getEndTime(),
                t.getMaxFileSize(),
                t.getCategory(),
                t.getRetryCount());
        mt.setCommand(t.getParamsString());
        mt.setType(t.getFeedbackType().getValue());
        mt.setInitTime(t.getStartTime());
        return mt;
    }

    public Config config;

    /**
     * MTPApi.CONTEXT must be set before the first getInstance call, since the constructor reads it
     * at once.
     */
    public UploadLogCache() {
        config = Config.getInstance(MTPApi.CONTEXT.getApplicationContext());
    }

    public ArrayList<CachedLogTask> getTasks() {
        return loadTasks();
    }

    /**
     * Walks backwards so that removing index i never shifts entries not yet visited. Every entry
     * with this fbId is removed, and entries with no fbId are purged on the way. The list is
     * written back only if something changed.
     */
    @SuppressLint("AvoidExMethodDefaultNull")
    public void removeTask(String fbId) {
        if (fbId == null) {
            return;
        }
        ArrayList<CachedLogTask> mtl = loadTasks();
        if (FP.isCollectionEmpty(mtl)) {
            return;
        }
        boolean dirty = false;
        for (int i = mtl.size() - 1; i >= 0; i--) {
            CachedLogTask item = mtl.get(i);
            if (item == null || TextUtils.isEmpty(item.getFbId())) {
                mtl.remove(i);
                dirty = true;
                continue;
            }
            if (TextUtils.equals(item.getFbId(), fbId)) {
                mtl.remove(i);
                dirty = true;
            }
        }
        if (dirty) {
            saveTasks(mtl);
        }
    }

    /**
     * Tasks match by fbId. A match is replaced in place and keeps its position; otherwise the task
     * is appended. Because loadTasks sorts by initTime, index 0 holds the oldest earlier task, so
     * with ten stored tasks whose init times are 1 to 10, adding a new one with time 11 evicts the
     * task with time 1.
     */
    @SuppressLint("AvoidExMethodDefaultNull")
    public void addTask(CachedLogTask t) {
        if (t == null) {
            return;
        }
        ArrayList<CachedLogTask> mtl = loadTasks();
        int exIdx = -1;
        for (int i = 0; i < mtl.size(); i++) {
            CachedLogTask item = mtl.get(i);
            if (item == null) {
                continue;
            }
            if (TextUtils.equals(item.getFbId(), t.getFbId())) {
                exIdx = i;
                break;
            }
        }
        // If the list operation throws, the method returns before saveTasks, so the stored set
        // stays as it was.
        try {
            if (exIdx >= 0) {
                mtl.set(exIdx, t);
            } else {
                mtl.add(t);
                if (mtl.size() > 10) {
                    mtl.remove(0);
                }
            }
        } catch (Exception e) {
            return;
        }
        saveTasks(mtl);
    }

    /**
     * A string set has no order, so the list is sorted by initTime after parsing. Nothing stored
     * yields an empty list, and callers get a fresh mutable list on each call.
     */
    public final ArrayList<CachedLogTask> loadTasks() {
        ArrayList<CachedLogTask> tasks = parseTasks(config.getStringSet("key_upload_log_cache_tasks", null));

        Collections.sort(tasks, new Comparator<CachedLogTask>() {
            @Override
            public int compare(CachedLogTask o1, CachedLogTask o2) {
                return Long.compare(o1.getInitTime(), o2.getInitTime());
            }
        });

        return tasks;
    }

    /**
     * An empty list makes serializeTasks return null; an empty set is then written, which clears
     * the stored tasks instead of leaving the old ones.
     */
    public final void saveTasks(ArrayList<CachedLogTask> tasks) {
        Set<String> set = serializeTasks(tasks);
        if (set == null) {
            set = createSet(0);
        }
        config.setStringSet("key_upload_log_cache_tasks", set);
    }

    // 以 "/./" 分隔的 key=value 格式
    public final String serialize(CachedLogTask t) {
        // A task with no fbId is not written, since deserialize would discard it anyway. A null
        // field is written as the text "null".
        if (t == null || TextUtils.isEmpty(t.getFbId())) {
            return null;
        }
        return "mKey=" + t.getKey()
                + "/./mFbId=" + t.getFbId()
                + "/./mLogBeginTime=" + t.getLogBeginTime()
                + "/./mLogEndTime=" + t.getLogEndTime()
                + "/./mMaxFileSize=" + t.getMaxFileSize()
                + "/./mSysLogPath=" + t.getSysLogPath()
                + "/./mRetriedCnt=" + t.getRetriedCnt()
                + "/./mInitTime=" + t.getInitTime()
                + "/./mCommand=" + t.getCommand()
                + "/./mType=" + t.getType()
                + "/./";
    }

    /**
     * Tasks that serialize to identical strings collapse into one entry of the set.
     */
    public final Set<String> serializeTasks(ArrayList<CachedLogTask> tasks) {
        if (FP.isCollectionEmpty(tasks)) {
            return null;
        }
        Set<String> set = createSet(tasks.size());
        for (CachedLogTask t : tasks) {
            String data = serialize(t);
            if (!FP.isTextEmpty(data)) {
                set.add(data);
            }
        }
        return set;
    }

    public final Set<String> createSet(int size) {
        return new ArraySet<>(size);
    }

    public final CachedLogTask deserialize(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        // split takes a regex, and the escaped dot makes it match the literal separator. The
        // trailing separator yields no extra element because split drops trailing empty strings.
        String[] me = data.split("/\\./");
        if (me.length < 1) {
            return null;
        }
        String key = "";
        String fbId = "";
        long logBeginTime = 0;
        long logEndTime = 0;
        long maxFileSize = 0;
        String sysLogPath = "";
        int retriedCnt = 0;
        long initTime = 0;
        String command = "";
        int t = 0;
        // Field order does not matter and unknown fields are ignored. Each substring offset is the
        // prefix length plus one for '=', so "mRetriedCnt=3" gives substring(12) = "3". A number
        // that cannot be parsed falls back to 0.
        for (String mt : me) {
            if (FP.isTextEmpty(mt)) {
                continue;
            }
            try {
                if (mt.startsWith("mKey")) {
                    key = mt.substring(5);
                } else if (mt.startsWith("mFbId")) {
                    fbId = mt.substring(6);
                } else if (mt.startsWith("mLogBeginTime")) {
                    logBeginTime = ConvertUtils.safelyParseLong(mt.substring(14), 0);
                } else if (mt.startsWith("mLogEndTime")) {
                    logEndTime = ConvertUtils.safelyParseLong(mt.substring(12), 0);
                } else if (mt.startsWith("mMaxFileSize")) {
                    maxFileSize = ConvertUtils.safelyParseLong(mt.substring(13), 0);
                } else if (mt.startsWith("mSysLogPath")) {
                    sysLogPath = mt.substring(12);
                } else if (mt.startsWith("mRetriedCnt")) {
                    retriedCnt = ConvertUtils.safelyParseInt(mt.substring(12), 0);
                } else if (mt.startsWith("mInitTime")) {
                    initTime = ConvertUtils.safelyParseLong(mt.substring(10), 0);
                } else if (mt.startsWith("mCommand")) {
                    command = mt.substring(9);
                } else if (mt.startsWith("mType")) {
                    t = ConvertUtils.safelyParseInt(mt.substring(6), 0);
                }
            } catch (Exception e) {
            }
        }
        // A record without fbId gives null, and parseTasks skips it.
        if (!TextUtils.isEmpty(fbId)) {
            CachedLogTask task = new CachedLogTask(key, fbId, logBeginTime, logEndTime, maxFileSize, sysLogPath, retriedCnt);
            task.setCommand(command);
            task.setType(t);
            task.setInitTime(initTime);
            return task;
        }
        return null;
    }

    /**
     * A null set, meaning nothing stored yet, gives an empty list instead of null.
     */
    public final ArrayList<CachedLogTask> parseTasks(Set<String> items) {
        ArrayList<CachedLogTask> tasks = new ArrayList<>(0);
        if (items == null) {
            return tasks;
        }
        for (String i : items) {
            CachedLogTask t = deserialize(i);
            if (t != null) {
                tasks.add(t);
            }
        }
        return tasks;
    }

    /**
     * fbId is final because it is the identity addTask and removeTask match on. The other fields
     * stay mutable for the setters.
     */
    public static class CachedLogTask {

        public String key;

        public final String fbId;

        public long logBeginTime;

        public long logEndTime;

        public long maxFileSize;

        public String sysLogPath;

        public int retriedCnt;

        public long initTime;

        public String command;

        public int type;

        public CachedLogTask(String key, String fbId, long logBeginTime,
                             long logEndTime, long maxFileSize, String sysLogPath, int retriedCnt) {
            this.key = key == null ? "" : key;
            this.fbId = fbId;
            this.logBeginTime = logBeginTime;
            this.logEndTime = logEndTime;
            this.maxFileSize = maxFileSize;
            this.sysLogPath = sysLogPath;
            this.retriedCnt = retriedCnt;
        }

        public long getInitTime() {
            return initTime;
        }

        public void setInitTime(long initTime) {
            this.initTime = initTime;
        }

        public String getCommand() {
            return command;
        }

        public void setCommand(String command) {
            this.command = command;
        }

        public String getKey() {
            return key;
        }

        public String getFbId() {
            return fbId;
        }

        public int getRetriedCnt() {
            return retriedCnt;
        }

        public String getSysLogPath() {
            return sysLogPath;
        }

        public long getLogBeginTime() {
            return logBeginTime;
        }

        public long getLogEndTime() {
            return logEndTime;
        }

        public long getMaxFileSize() {
            return maxFileSize;
        }

        public int getType() {
            return type;
        }

        public void setRetriedCnt(int retriedCnt) {
            this.retriedCnt = retriedCnt;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
