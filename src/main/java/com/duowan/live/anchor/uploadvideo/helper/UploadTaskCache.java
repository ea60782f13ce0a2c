/*
 * Keeps the current upload tasks in memory in a process-wide instance. Their VideoUploadInfo
 * records are mirrored to a disk cache as one JSON list per user id. addTask always rewrites the
 * saved list, and removeTask rewrites it when asked. restoreTasks reads the list back and builds
 * one task per record with status set to 1. A uid of 0 turns off both saving and restoring, and
 * ensureCache creates the disk cache lazily before each read or write.
 */
package com.duowan.live.anchor.uploadvideo.helper;

import android.text.TextUtils;

import com.duowan.auk.util.L;
import com.duowan.live.anchor.uploadvideo.info.VideoUploadInfo;
import com.duowan.live.anchor.uploadvideo.listener.UploadListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.upload2.VideoUploadTask;
import cache.DiskCache;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class UploadTaskCache {

    /**
     * Public and returned as-is by getTasks, so callers work on this same list; only removeTask is
     * synchronized.
     */
    public ArrayList<VideoUploadTask> tasks = new ArrayList<VideoUploadTask>();

    public DiskCache pauseCache = null;

    public UploadTaskCache() {
    }

    public static UploadTaskCache getInstance() {
        return InstanceHolder.instance;
    }

    public final void ensureCache() {
        if (pauseCache == null) {
            pauseCache = new DiskCache("PausedVideoCache", 1, 10 * 1024 * 1024);
        }
    }


    public void addTask(long uid, VideoUploadTask task) {
        tasks.add(task);
        savePauseData(uid, false);
    }

    public void clearTasks() {
        tasks.clear();
    }

    /**
     * Matches on fuid; a task whose fuid is null never matches.
     */
    public VideoUploadTask findTask(VideoUploadInfo videoInfo) {
        for (VideoUploadTask task : tasks) {
            if (task != null && task.getVideoInfo().fuid != null && task.getVideoInfo().fuid.equals(videoInfo.fuid)) {
                return task;
            }
        }
        return null;
    }


    public int getTaskCount() {
        return tasks.size();
    }


    public ArrayList<VideoUploadTask> getTasks() {
        return tasks;
    }

    public void restoreTasks(long uid, UploadListener listener) {
        // A uid of 0 leaves the task list unchanged.
        if (uid == 0L) {
            return;
        }
        String key = String.valueOf(uid);
        ensureCache();
        String dataList = pauseCache.get(key);
        if (!TextUtils.isEmpty(dataList)) {
            try {
                // Restored records are appended to the current list without checking for tasks
                // already present.
                List<VideoUploadInfo> list = new Gson().fromJson(dataList, new TypeToken<List<VideoUploadInfo>>() {
                }.getType());
                for (VideoUploadInfo videoInfo : list) {
                    // Every restored record gets status 1, whatever status was saved.
                    videoInfo.status = 1;
                    VideoUploadTask task = new VideoUploadTask(videoInfo, listener);
                    tasks.add(task);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public synchronized void removeTask(long uid, VideoUploadInfo videoInfo, boolean savePause) {
        for (Iterator<VideoUploadTask> it = tasks.iterator(); it.hasNext(); ) {
            VideoUploadTask t = it.next();
            // Only the first matching task is handled; its listener is detached before stop5() is
            // called on it.
            if (t != null && t.isSameVideo(videoInfo)) {
                t.setListener(null);
                t.stop5();
                it.remove();
                break;
            }
        }

        if (savePause) {
            savePauseData(uid, false);
        }
    }

    public void savePauseData(long uid, boolean ifAnchorDataChange) {
        if (uid == 0L) {
            return;
        }
        try {
            Gson gson = new Gson();

            ArrayList<VideoUploadInfo> dataList = new ArrayList<>();

            for (VideoUploadTask t : tasks) {
                if (t == null) {
                    continue;
                }
                VideoUploadInfo videoInfo = t.getVideoInfo();
                if (videoInfo == null) {
                    continue;
                }

                // Only with the flag set are status 0 records switched to 1, and this changes the
                // live task info itself.
                if (ifAnchorDataChange && videoInfo.status == 0) {
                    videoInfo.status = 1;
                }

                dataList.add(videoInfo);
            }

            String data = gson.toJson(dataList);
            L.info("UploadVideoTaskHelper", "savePauseDataList:" + data);

            String key = String.valueOf(uid);
            ensureCache();
            // Stores the whole list under the uid string, replacing any earlier list;
            // serialization errors are only printed.
            pauseCache.put(key, data);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class InstanceHolder {
        public static UploadTaskCache instance = new UploadTaskCache();

    }
}
