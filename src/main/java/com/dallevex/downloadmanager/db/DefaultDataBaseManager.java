/*
 * Implements DataBaseManager by forwarding each call to a DownloadDao created in init. Until init
 * runs the DAO is null: reads return false, null or an empty list, and writes are skipped without
 * any error, so init must come first. Calling init again replaces the DAO.
 */
package com.dallevex.downloadmanager.db;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.download5.DownloadInfo;

public class DefaultDataBaseManager implements DataBaseManager {

    /**
     * Stays null until init; every method checks it before use.
     */
    private DownloadDao mThreadInfoDao = null;

    @Override
    public void delete(String key) {
        if (mThreadInfoDao != null) {
            mThreadInfoDao.deleteTask(key);
        }
    }

    @Override
    public void deleteCache(String key) {
        if (mThreadInfoDao != null) {
            mThreadInfoDao.deleteCacheRecord(key);
        }
    }

    @Override
    public boolean existsTask(String key) {

        return mThreadInfoDao != null && mThreadInfoDao.hasTask(key);
    }

    @Override
    public boolean existsThread(int threadId, String key) {
        return mThreadInfoDao != null && mThreadInfoDao.hasThread(key, threadId);
    }

    @Override
    public CacheInfo getCacheInfo(String key) {
        return mThreadInfoDao != null ? mThreadInfoDao.queryCacheInfo(key) : null;
    }

    @Override
    public List<DownloadInfo> getThreadInfoList(String downloadKey) {
        if (mThreadInfoDao != null) {
            return mThreadInfoDao.queryThreadInfoList(downloadKey);
        }

        // Returns a new empty list rather than null, so callers can iterate without a null check.
        return new ArrayList<>();
    }

    @Override
    public void init(Context context) {
        mThreadInfoDao = new DownloadDao(context);
    }

    @Override
    public void insert(DownloadInfo threadInfo) {
        if (mThreadInfoDao != null) {
            mThreadInfoDao.insertThreadInfo(threadInfo);
        }
    }

    @Override
    public void insertCache(String cacheKey, String cacheDir, String cacheJson) {
        if (mThreadInfoDao != null) {
            mThreadInfoDao.insertCacheRecord(cacheKey, cacheDir, cacheJson);
        }
    }

    @Override
    public void update(int threadId, String downloadKey, long downloadedBytes) {
        if (mThreadInfoDao != null) {
            // The DAO takes its arguments in a different order: key first, then thread id, then
            // bytes.
            mThreadInfoDao.updateThreadFinished(downloadKey, threadId, downloadedBytes);
        }
    }
}
