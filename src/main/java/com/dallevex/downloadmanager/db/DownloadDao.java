/*
 * Stores download progress and cache records in two SQLite tables, using the readable and writable
 * databases from BaseDao. ThreadInfoDao holds one row per download thread, found by downloadKey
 * and threadId; DownloadRecordDao holds one row per cacheKey with a directory and JSON text.
 * createTables and dropTables manage the schema, and the other methods insert, query, update and
 * delete rows with bound arguments. Every method catches exceptions and logs them, so a failure
 * shows up as no change, false, null or an empty list instead of a thrown error.
 */
package com.dallevex.downloadmanager.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import app.download5.BaseDao;
import app.download5.DownloadInfo;

import util.Logger;
import com.dallevex.mtp.utils.StringUtils2;

/**
 * 存储下载记录
 */
public class DownloadDao extends BaseDao<DownloadInfo> {

    private static final String TAG = "DownloadDao";

    public DownloadDao(Context context) {
        super(context);
    }

    /**
     * Each statement has its own try, so if the first table fails, for example because it already
     * exists, the second is still attempted.
     */
    public static void createTables(SQLiteDatabase db) {
        try {
            db.execSQL("create table ThreadInfoDao" + "(" + "_id integer primary key autoincrement," + "threadId integer," + "downloadKey text,"
                    + "url text," + "threadStart long," + "threadEnd long,"
                    + "finished long,"
                    + "length long" + ")");
        } catch (Exception e) {
            Logger.errorFormat(TAG, "database createTable ThreadInfoDao, error: %s", Log.getStackTraceString(e));
        }

        try {
            // cacheKey is the primary key, so the table holds at most one record per key.
            db.execSQL("create table DownloadRecordDao" + "(" + "cacheKey text primary key," + "cache_dir text," + "cache_json text" + ")");
        } catch (Exception e) {
            Logger.errorFormat(TAG, "database createTable DownloadRecord, error: %s", Log.getStackTraceString(e));
        }
    }

    public static void dropTables(SQLiteDatabase db) {
        try {
            // "if exists" makes dropping on a database without these tables a no-op rather than an
            // error.
            db.execSQL("drop table if exists ThreadInfoDao");
        } catch (Exception e) {
            Logger.errorFormat(TAG, "database dropTable ThreadInfoDao, error: %s", Log.getStackTraceString(e));
        }

        try {
            db.execSQL("drop table if exists DownloadRecordDao");
        } catch (Exception e) {
            Logger.errorFormat(TAG, "database dropTable DownloadRecord, error: %s", Log.getStackTraceString(e));
        }
    }

    /**
     * 删除下载任务
     *
     * @param downloadKey 下载key
     */
    public void deleteTask(String downloadKey) {
        try {
            // Removes every thread row for the download; its cache record in DownloadRecordDao is
            // left in place and needs deleteCacheRecord.
            getWritableDb().execSQL("delete from ThreadInfoDao where downloadKey = ?", new Object[]{downloadKey});
        } catch (Exception e) {
            Logger.errorFormat(TAG, "database delete, error: %s", Log.getStackTraceString(e));
        }
    }

    /**
     * 删除缓存记录
     *
     * @param cacheKey 缓存key
     */
    public void deleteCacheRecord(String cacheKey) {
        try {
            getWritableDb().execSQL("delete from DownloadRecordDao where cacheKey = ?", new Object[]{cacheKey});
        } catch (Exception e) {
            Logger.errorFormat(TAG, "database deleteCache, error: %s", Log.getStackTraceString(e));
        }
    }

    /**
     * 是否存在任务
     *
     * @param downloadKey 下载key
     * @return true，存在
     */
    public boolean hasTask(String downloadKey) {
        Cursor cursor = null;
        try {
            cursor = getReadableDb().rawQuery("select * from ThreadInfoDao where downloadKey = ?", new String[]{downloadKey});
            // True when any row exists for the key, whatever its thread id; on a query error the
            // catch logs it and the method falls through to false.
            return cursor != null && cursor.getCount() > 0;
        } catch (Exception e) {
            Logger.errorFormat(TAG, "database existsTask, error: %s", Log.getStackTraceString(e));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * 是否存在线程
     *
     * @param downloadKey 下载key
     * @param threadId    线程id
     * @return true，存在
     */
    public boolean hasThread(String downloadKey, int threadId) {
        Cursor cursor = null;
        try {
            // threadId goes in as text because rawQuery takes only String arguments; SQLite
            // applies the integer affinity of the column, so "3" matches a stored 3.
            cursor = getReadableDb().rawQuery("select * from ThreadInfoDao where downloadKey = ? and threadId = ?",
                    new String[]{downloadKey, threadId + ""});
            // moveToNext is true only if at least one row matched.
            return cursor.moveToNext();
        } catch (Exception e) {
            Logger.errorFormat(TAG, "database existsThread, error: %s", Log.getStackTraceString(e));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    public CacheInfo queryCacheInfo(String cacheKey) {
        // try-with-resources closes the cursor on every path, including the early return.
        try (Cursor cursor = getReadableDb().rawQuery("select * from DownloadRecordDao where cacheKey = ?", new String[]{cacheKey})) {
            // Reads only the first row; because cacheKey is the primary key there is at most one.
            if (cursor.moveToNext()) {
                CacheInfo cacheInfo = new CacheInfo();

                cacheInfo.cacheDir = cursor.getString(cursor.getColumnIndex("cache_dir"));

                cacheInfo.cacheJson = cursor.getString(cursor.getColumnIndex("cache_json"));
                // info is null when the stored JSON fails to parse, while cacheDir and cacheJson
                // are still filled.
                cacheInfo.info = CacheInfo.JsonInfo.fromJson(cacheInfo.cacheJson);
                return cacheInfo;
            }
        } catch (Exception e) {
            Logger.errorFormat(TAG, "database getCacheInfo, error: %s", Log.getStackTraceString(e));
        }
        // Reached when no row matches or the query throws.
        return null;
    }

    /**
     * 获取所有线程信息
     *
     * @param downloadKey 下载key
     * @return 所有线程信息
     */
    public List<DownloadInfo> queryThreadInfoList(String downloadKey) {
        List<DownloadInfo> list = new ArrayList<>();
        try (Cursor cursor = getReadableDb().rawQuery("select * from ThreadInfoDao where downloadKey = ?",
                new String[]{downloadKey})) {
            while (cursor.moveToNext()) {
                DownloadInfo info = new DownloadInfo();

                // Columns map crosswise onto DownloadInfo: threadId to state, downloadKey to url,
                // url to filePath, threadEnd to downloadedBytes, threadStart to totalBytes,
                // finished to startTime and length to endTime. insertThreadInfo writes with the
                // same mapping, so values round-trip, and a change on one side needs the same
                // change on the other.
                final int threadId = cursor.getInt(cursor.getColumnIndex("threadId"));
                info.setState(threadId);

                String url = cursor.getString(cursor.getColumnIndex("downloadKey"));
                info.setUrl(url);

                String downloadKeyofMy = cursor.getString(cursor.getColumnIndex("url"));
                info.setFilePath(downloadKeyofMy);

                // threadEnd is also the column that updateThreadFinished overwrites, so this reads
                // the latest progress written there.
                long downloadedBytes = cursor.getLong(cursor.getColumnIndex("threadEnd"));
                info.setDownloadedBytes(downloadedBytes);

                long totalBytes = cursor.getLong(cursor.getColumnIndex("threadStart"));
                info.setTotalBytes(totalBytes);

                long startTime = cursor.getLong(cursor.getColumnIndex("finished"));
                info.setStartTime(startTime);

                long endTime = cursor.getLong(cursor.getColumnIndex("length"));
                info.setEndTime(endTime);

                list.add(info);
            }
        } catch (Exception e) {
            // Rows read before the error stay in the returned list.
            Logger.errorFormat(TAG, "database getThreadInfoList, error: %s", Log.getStackTraceString(e));
        }
        return list;
    }

    /**
     * 插入一条下载记录
     *
     * @param threadInfo 下载信息
     */
    public void insertThreadInfo(DownloadInfo threadInfo) {
        try {
            // Plain insert with no uniqueness check: calling it twice for the same key and thread
            // id adds a second row, so callers can use hasThread to check first.
            getWritableDb().execSQL("insert into ThreadInfoDao(threadId, downloadKey, url, threadStart, threadEnd, finished, length) "
                            + "values(?, ?, ?, ?, ?, ?, ?)",
                    new Object[]{threadInfo.getState(), threadInfo.getUrl(), threadInfo.getFilePath(), threadInfo.getTotalBytes(),
                            threadInfo.getDownloadedBytes(), threadInfo.getStartTime(), threadInfo.getEndTime()});
        } catch (Exception e) {
            Logger.errorFormat(TAG, "database insert, error: %s", Log.getStackTraceString(e));
        }
    }

    /**
     * 插入一条缓存记录
     *
     * @param cacheKey  缓存key
     * @param cacheDir  缓存目录
     * @param cacheJson CacheJson
     */
    public void insertCacheRecord(String cacheKey, String cacheDir, String cacheJson) {
        // Rejects a null key, a null directory, or JSON that StringUtils2.isEmpty reports as
        // empty, and logs the values instead of writing.
        if (cacheKey == null || cacheDir == null || StringUtils2.isEmpty(cacheJson)) {
            Logger.errorFormat(TAG, "database insertRecord, cacheKey %s, cacheDir %s, cacheJson %s, is invalid", cacheKey, cacheDir, cacheJson);
            return;
        }

        try {
            // A second insert for an existing cacheKey breaks the primary key, so execSQL throws,
            // the catch logs it and the old record stays.
            getWritableDb().execSQL("insert into DownloadRecordDao(cacheKey, cache_dir, cache_json) " + "values(?, ?, ?)",
                    new Object[]{cacheKey, cacheDir, cacheJson});
        } catch (Exception e) {
            Logger.errorFormat(TAG, "database insertCache, error: %s", Log.getStackTraceString(e));
        }
    }

    /**
     * 更新下载记录
     *
     * @param downloadKey     下载key
     * @param threadId        线程id
     * @param downloadedBytes 已下载字节
     */
    public void updateThreadFinished(String downloadKey, int threadId, long downloadedBytes) {
        try {
            // Writes downloadedBytes into the threadEnd column of every row with this key and
            // thread id. If no row matches, nothing changes.
            getWritableDb().execSQL("update ThreadInfoDao set threadEnd = ? " + "where downloadKey = ? and threadId = ? ",
                    new Object[]{downloadedBytes, downloadKey, threadId});
        } catch (Exception e) {
            Logger.errorFormat(TAG, "database update, error: %s", Log.getStackTraceString(e));
        }
    }
}
