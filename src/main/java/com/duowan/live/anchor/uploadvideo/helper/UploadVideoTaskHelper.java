/*
 * Keeps the process-wide list of UploadVideoTask objects and persists it per user id as a JSON
 * array in a DataCache entry keyed by the uid string. addTask appends and saves. removeTask
 * detaches and removes a matching task and saves only on request. loadPausedDataList appends saved
 * tasks back as paused. Every load or save is skipped for uid 0, and the cache is created lazily
 * on first use.
 */
package com.duowan.live.anchor.uploadvideo.helper;

import android.text.TextUtils;

import com.duowan.live.anchor.uploadvideo.UploadListener;
import com.duowan.live.anchor.uploadvideo.task.UploadVideoTask;
import com.duowan.live.one.fileCache.DataCache;
import com.duowan.live.one.module.video.VideoUploadInfo;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class UploadVideoTaskHelper {

    private ArrayList<UploadVideoTask> mUploadVideoTasks = new ArrayList<UploadVideoTask>();

    private UploadVideoTaskHelper() {
    }

    /**
     * Holder-class idiom: the single instance is built when UploadVideoHolder is first loaded,
     * which the JVM does once.
     */
    public static UploadVideoTaskHelper instance() {
        return UploadVideoHolder.instance;
    }

    private static class UploadVideoHolder {
        public static UploadVideoTaskHelper instance = new UploadVideoTaskHelper();
    }

    /**
     * Returns the live list, not a copy, so a caller's changes affect every later lookup and save.
     */
    public ArrayList<UploadVideoTask> getUploadVideoTasks() {
        return mUploadVideoTasks;
    }

    public void clear() {
        mUploadVideoTasks.clear();
    }

    public UploadVideoTask findTask(VideoUploadInfo videoUploadInfo) {
        for (UploadVideoTask task : mUploadVideoTasks) {
            if (task == null) {
                continue;
            }
            // Matches on fuid only: tasks with a null fuid never match, and videoUploadInfo must
            // be non-null.
            if (task.getVideoInfo().fuid != null && task.getVideoInfo().fuid.equals(videoUploadInfo.fuid)) {
                return task;
            }
        }
        return null;
    }

    public void addTask(long uid, UploadVideoTask task) {
        mUploadVideoTasks.add(task);
        // Saves with includeNormal false, so the stored status values are written unchanged.
        savePauseDataList(uid, false);
    }

    public synchronized void removeTask(long uid, VideoUploadInfo videoUploadInfo, boolean finsh) {
        Iterator<UploadVideoTask> iterator = mUploadVideoTasks.iterator();
        while (iterator.hasNext()) {
            UploadVideoTask tmp = iterator.next();
            if (tmp == null) {
                continue;
            }
            // Only the first task for which dataSame is true is removed. Its listener is set to
            // null first, so the task no longer holds the caller's listener.
            if (tmp.dataSame(videoUploadInfo)) {
                tmp.setUploadListener(null);
                iterator.remove();
                break;
            }
        }
        if (finsh) {
            savePauseDataList(uid, false);
        }
    }

    public int getSize() {
        return mUploadVideoTasks.size();
    }

    private DataCache mPausedVideoCache = null;

    private void createPausedVideoCache() {
        if (mPausedVideoCache == null) {
            mPausedVideoCache = new DataCache("PausedVideoCache", 1, 10 * 1024 * 1024);
        }
    }

    public void loadPausedDataList(long uid, UploadListener uploadListener) {
        if (uid == 0) {
            return;
        }
        String key = String.valueOf(uid);
        createPausedVideoCache();
        String pathOjbectDataList = mPausedVideoCache.readStringToCache(key);
        if (!TextUtils.isEmpty(pathOjbectDataList)) {
            try {
                JSONArray root = new JSONArray(new JSONTokener(pathOjbectDataList));
                if (root.length() > 0) {
                    // Walks the saved array from last to first and appends, so saved order [A, B]
                    // is added as B then A. The list is not cleared or checked for duplicates
                    // first.
                    for (int k = root.length() - 1; k >= 0; --k) {
                        JSONObject obj = root.getJSONObject(k);
                        if (obj != null) {
                            VideoUploadInfo videoUploadInfo = new VideoUploadInfo();
                            // Entries that initFromPauseJson rejects are skipped. A parse error
                            // stops the loop but keeps the tasks already added.
                            if (videoUploadInfo.initFromPauseJson(obj)) {
                                // restored tasks start out paused
                                videoUploadInfo.status = 1;
                                UploadVideoTask task = new UploadVideoTask(videoUploadInfo, uploadListener);
                                mUploadVideoTasks.add(task);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void savePauseDataList(long uid, boolean includeNormal) {
        if (uid == 0) {
            return;
        }
        try {
            JSONArray root = new JSONArray();
            for (UploadVideoTask task : mUploadVideoTasks) {
                if (task != null) {
                    final VideoUploadInfo videoUploadInfo = task.getVideoInfo();
                    if (videoUploadInfo == null) {
                        continue;
                    }
                    if (includeNormal) {
                        // mark running uploads as paused
                        if (videoUploadInfo.status == 0) {
                            videoUploadInfo.status = 1;
                        }
                    }
                    JSONObject object = videoUploadInfo.toPauseJsonObject();
                    if (object != null) {
                        root.put(object);
                    }
                }
            }
            String pausedDatas = root.toString();
            String key = String.valueOf(uid);
            createPausedVideoCache();
            // Overwrites this uid's entry; an empty list stores "[]".
            mPausedVideoCache.saveStringToCache(key, pausedDatas);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
