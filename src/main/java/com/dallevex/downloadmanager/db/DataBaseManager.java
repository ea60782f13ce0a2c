/*
 * Storage contract for per-thread download progress rows and for cache records, each looked up by
 * a string key. DefaultDataBaseManager implements it over DownloadDao once init has supplied the
 * Context.
 */
package com.dallevex.downloadmanager.db;

import android.content.Context;

import java.util.List;

import app.download5.DownloadInfo;

public interface DataBaseManager {

    void init(Context context);

    void delete(String key);

    void deleteCache(String key);

    boolean existsTask(String key);

    boolean existsThread(int threadId, String key);

    CacheInfo getCacheInfo(String key);

    List<DownloadInfo> getThreadInfoList(String downloadKey);

    void insert(DownloadInfo threadInfo);

    void insertCache(String cacheKey, String cacheDir, String cacheJson);

    void update(int threadId, String downloadKey, long downloadedBytes);
}
