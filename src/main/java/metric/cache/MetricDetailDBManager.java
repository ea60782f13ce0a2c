/*
 * Keeps metric records in a SQLite table named metric_data and hands them to a sender in batches,
 * pruning rows by age, send count and file size. The constructor picks a database file per process
 * through initDbHelper. saveMetricList inserts batches, and getMetricList reads rows created after
 * a per-baseName "last successful send" timestamp held in SPUtils. updateSendState records each
 * send attempt, and deleteDbCache removes rows by uuid. The writeDbEnable flag gates reads,
 * inserts, updates and deletes, but not the cleanup methods or getCount; most operations report
 * their outcome and elapsed time through LipLogReport.
 */
package metric.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.duowan.monitor.core.WupWriter;
import com.duowan.monitor.utility.LipLogReport;
import com.duowan.monitor.utility.SPUtils;
import com.dallevex.mtp.api.LogApi;
import com.dallevex.mtp.api.MTPApi;
import com.dallevex.mtp.utils.ScreenUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MetricDetailDBManager {
    private static final String TAG = "MetricDetailDBManager";

    /**
     * Static, so it is shared by every manager instance; 15 days works out to 1,296,000,000 ms,
     * and setCacheValidTime on any instance changes it for all of them.
     */
    public static long cacheValidTime = 15 * 24 * 60 * 60 * 1000L; // 丢弃超过15天时间的数据

    /**
     * Suffixed with baseName when read, so each manager keeps its own timestamp; a missing key
     * reads as 0, which lets getMetricList and cleanExpiredData treat every row as newer than the
     * last success.
     */
    private static final String SP_KEY_LAST_SEND_SUCCESS_TIME = "SP_KEY_LAST_SEND_SUCCESS_TIME";

    public MetricDbHelper dbHelper;
    public Context context;

    public String baseName;

    /**
     * When false, getMetricList returns null and the insert, update and delete methods return
     * without touching the database; cleanup and getCount ignore it.
     */
    public boolean writeDbEnable = true; // 可能会因为数据库存在问题关闭数据库的写操作

    /**
     * Logged at error level for both values, so re-enabling also shows up in error logs.
     */
    public void setWriteDbEnable(boolean writeDbEnable) {
        this.writeDbEnable = writeDbEnable;
        LogApi LOGGER = MTPApi.LOGGER;
        LOGGER.error(TAG, "writeDbEnable: " + writeDbEnable);
    }

    public MetricDetailDBManager(Context context, String name) {
        this.context = context;
        this.baseName = name;
        initDbHelper(context, name);
    }

    /**
     * Runs only in the main process, where the process name equals the package name, and only once
     * per install, since the "once_clear" key is checked first and written at the end.
     */
    public final void clearLegacyDatabases() {
        String processName = ScreenUtil.getProcessName(context);
        if (!processName.equals(context.getPackageName())) {
            return;
        }

        if (SPUtils.Companion.getInstance(context).hasKey("once_clear")) {
            return;
        }

        // Same name the main process gets from initDbHelper; files from other processes contain it
        // (for example "push_" + dbName), which is what the contains() test below matches.
        String dbName = baseName + "_huya_monitors";
        File dbFile = context.getDatabasePath(dbName);
        File bhDir = dbFile.getParentFile();
        if (bhDir == null) {
            return;
        }
        File[] files = bhDir.listFiles();
        if (files == null || files.length <= 0) {
            return;
        }
        for (File file : files) {
            // Skips the live main-process file and any journal, so only sibling databases are
            // considered; their journals are removed alongside them.
            if (!file.getName().equals(dbName) && !file.getName().endsWith("-journal")
                    && file.getName().contains(dbName)) {
                long size = file.length();
                // 15 * 1048576 is 15,728,640 bytes; smaller sibling files are left in place.
                if (size > 15 * 1048576) { //超过15M的全删除
                    File journalFile = new File(file.getAbsolutePath() + "-journal");
                    file.delete();
                    if (journalFile.exists()) {
                        journalFile.delete();
                    }
                }
            }
        }
        // Written even when nothing was deleted, so the scan never repeats; only the key's
        // presence matters, not the stored 0.
        SPUtils.Companion.getInstance(context).putInt("once_clear", 0);
    }

    /**
     * 清除过期数据
     */
    public synchronized void cleanExpiredData() {
        // The cutoff is the later of "now minus cacheValidTime" and the last successful send time.
        // For example, with now = 2,000,000,000,000 and a 15-day validity the age cutoff is
        // 1,998,704,000,000, and a later last-success time replaces it.
        long startTime = System.currentTimeMillis();

        // 过期时间 = 当前时间 - 有效期
        long currentTimeLocal = startTime;
        // 超过有效期的数据都过期
        long overDueTimeLocal = currentTimeLocal - cacheValidTime;
        // 取较大的作为过期时间
        long lastSuccessTime = SPUtils.Companion.getInstance(context).getLong(SP_KEY_LAST_SEND_SUCCESS_TIME + baseName, 0L);
        overDueTimeLocal = Math.max(overDueTimeLocal, lastSuccessTime);

        SQLiteDatabase database = null;
        try {
            database = dbHelper.getWritableDatabase();
            database.beginTransaction();
            // Also drops rows whose sendCount reached WupWriter.maxSendCount, which
            // updateSendState increments on every attempt. A row whose createTime equals the
            // cutoff survives here, even though getMetricList's strict "createTime >" excludes it.
            database.execSQL("DELETE FROM metric_data WHERE createTime<? OR sendCount>=?" ,
                    new Object[]{overDueTimeLocal ,WupWriter.maxSendCount});
            database.setTransactionSuccessful();
            // Ended here on success; the finally block only ends a transaction that is still open
            // after an exception, which rolls it back.
            database.endTransaction();
            long costTime = System.currentTimeMillis() - startTime;
            LipLogReport.reportDbOperation(true, "", "cleanExpiredData", costTime, context, database.getPath());
        } catch (Exception e) {
            LogApi LOGGER = MTPApi.LOGGER;
            LOGGER.error(TAG,"cleanExpiredData " + e.getMessage());
            e.printStackTrace();
            long costTime = System.currentTimeMillis() - startTime;
            LipLogReport.reportDbOperation(false, e.toString(), "cleanExpiredData", costTime, context, database != null ? database.getPath() : "null");
        } finally {
            if (database != null && database.inTransaction()) {
                database.endTransaction();
            }
            MTPApi.LOGGER.info(TAG, "cleanExpiredData CostTime:" + (System.currentTimeMillis() - startTime));
        }

    }

    /**
     * Zero or negative values are ignored, so the previous validity stays in effect.
     */
    public void setCacheValidTime(long validTime) {
        // 无效值处理
        if (validTime <= 0) {
            return;
        }
        cacheValidTime = validTime;
        LogApi LOGGER = MTPApi.LOGGER;
        LOGGER.info(TAG,"cache valid time: " + validTime);
    }

    /**
     * 清除超出大小规定的数据
     */
    public synchronized void cleanOverSizeData() {
        // Legacy sibling files are pruned first, so this method also triggers the one-time scan.
        clearLegacyDatabases();

        long startTime = System.currentTimeMillis();
        SQLiteDatabase database = null;
        try {
            String dbPath = dbHelper.getWritableDatabase().getPath();
            if (TextUtils.isEmpty(dbPath)) {
                return;
            }
            File file = new File(dbPath);
            if (file.exists()) {
                long size = file.length();
                // 大于15M 时每次按 id 顺序删除最早的200条
                while (size > 15 * 1048576) {
                    database = dbHelper.getWritableDatabase();
                    database.beginTransaction();
                    database.execSQL("DELETE FROM metric_data WHERE rowid IN " +
                            "(SELECT rowid FROM metric_data ORDER BY id LIMIT 200)");
                    size = file.length();
                    MTPApi.LOGGER.debug(TAG,"cleanOverSizeData size = " + size);
                    database.setTransactionSuccessful();
                    database.endTransaction();
                }
                long costTime = System.currentTimeMillis() - startTime;
                // database stays null when the file was already under the limit and the loop never
                // ran, so the reported path is "null" in that case.
                LipLogReport.reportDbOperation(true, "", "cleanOverSizeData", costTime, context, database != null ? database.getPath() : "null");
            }
        } catch (Exception e) {
            LogApi LOGGER = MTPApi.LOGGER;
            LOGGER.error(TAG,"cleanOverSizeData " + e.getMessage());
            e.printStackTrace();
            long costTime = System.currentTimeMillis() - startTime;
            LipLogReport.reportDbOperation(false, e.toString(), "cleanOverSizeData", costTime, context, database != null ? database.getPath() : "null");
        } finally {
            if (database != null && database.inTransaction()) {
                database.endTransaction();
            }
            MTPApi.LOGGER.info(TAG,"cleanOverSizeData CostTime:" + (System.currentTimeMillis() - startTime));
        }
    }

    /**
     * Each process gets its own file, named from the text after ":" in the process name. For
     * example, with name "m", process "com.app:push" uses "push_m_huya_monitors", while "com.app"
     * or "com.app:" uses "m_huya_monitors".
     */
    public final void initDbHelper(Context context, String name) {
        String processName = ScreenUtil.getProcessName(context);
        if (TextUtils.isEmpty(processName) || !processName.contains(":")) {
            dbHelper = new MetricDbHelper(context, name + "_huya_monitors");
            return;
        }
        String p = processName.substring(processName.indexOf(":") + 1);
        if (!TextUtils.isEmpty(p)) {
            dbHelper = new MetricDbHelper(context, p + "_" + name + "_huya_monitors");
        } else {
            dbHelper = new MetricDbHelper(context, name + "_huya_monitors");
        }
    }

    /**
     * Not synchronized and not gated by writeDbEnable; a failure returns 0, which cannot be told
     * apart from an empty table.
     */
    public long getCount() {
        long count = 0;
        SQLiteDatabase database = null;
        long startTime = System.currentTimeMillis();
        Cursor cursor = null;
        try {
            database = dbHelper.getReadableDatabase();
            cursor = database.rawQuery("select count(id) from metric_data", null);
            cursor.moveToFirst();
            count = cursor.getLong(0);
            long costTime = System.currentTimeMillis() - startTime;
            LipLogReport.reportDbOperation(true, "", "getCount", costTime, context, database.getPath());
        } catch (Exception e) {
            e.printStackTrace();
            LogApi LOGGER = MTPApi.LOGGER;
            LOGGER.error(TAG,"getCount " + e.getMessage());
            long costTime = System.currentTimeMillis() - startTime;
            LipLogReport.reportDbOperation(false, e.toString(), "getCount", costTime, context, database != null ? database.getPath() : "null");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * Returns null only when writes are disabled; an error or no matching rows yields a list that
     * is possibly empty. Rows are chosen with lastSendSuccessTime < createTime <= endTime, in id
     * order, capped at size. For example, size 50 returns at most the 50 oldest ids in that
     * window.
     */
    public synchronized Collection<MetricRecord> getMetricList(int size, long endTime) {
        if (!writeDbEnable) {
            MTPApi.LOGGER.info(TAG, "getMetricList null writeDbEnable = " + writeDbEnable);
            return null;
        }
        Cursor cursor = null;
        List<MetricRecord> list = new ArrayList<>();
        SQLiteDatabase database = null;
        long startTime = System.currentTimeMillis();
        try {
            database = dbHelper.getWritableDatabase();
            long lastSendSuccessTime = SPUtils.Companion.getInstance(context).getLong(SP_KEY_LAST_SEND_SUCCESS_TIME + baseName, 0L);
            // All three parameters are bound as strings, because rawQuery accepts only String
            // arguments.
            cursor = database.rawQuery("SELECT id,uuid,content , createTime, lastSendTime , sendCount , isSuccess " +
                    "FROM metric_data " +
                    " WHERE  createTime <=? AND createTime >? " +
                    "ORDER BY id " +
                    " limit ?", new String[]{String.valueOf(endTime), String.valueOf(lastSendSuccessTime), String.valueOf(size)});
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    // Column indexes follow the SELECT order: id, uuid, content, createTime,
                    // lastSendTime, sendCount, isSuccess.
                    MetricRecord metricRecord = new MetricRecord();
                    metricRecord.setId(cursor.getLong(0));
                    metricRecord.setUuid(cursor.getString(1));
                    metricRecord.setContent(cursor.getBlob(2));
                    metricRecord.setCreateTime(cursor.getLong(3));
                    metricRecord.setLastSendTime(cursor.getLong(4));
                    metricRecord.setSendCount(cursor.getInt(5));
                    metricRecord.setSuccessFlag(cursor.getInt(6));
                    list.add(metricRecord);
                }
            }
            long costTime = System.currentTimeMillis() - startTime;
            LipLogReport.reportDbOperation(true, "", "getMetricList", costTime, context, database.getPath());
        } catch (Exception e) {
            LogApi LOGGER = MTPApi.LOGGER;
            LOGGER.error(TAG,"getMetricList " + e.getMessage());
            e.printStackTrace();
            long costTime = System.currentTimeMillis() - startTime;
            LipLogReport.reportDbOperation(false, e.toString(), "getMetricList", costTime, context, database != null ? database.getPath() : "null");
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            MTPApi.LOGGER.info(TAG, "getMetricList CostTime:" + (System.currentTimeMillis() - startTime));
        }
        return list;
    }

    /**
     * The whole batch is inserted in one transaction through a single compiled statement that is
     * reused for each record. list must be non-null, because its size is logged before the try
     * block.
     */
    public synchronized void saveMetricList(final List<MetricRecord> list) {
        if (!writeDbEnable) {
            MTPApi.LOGGER.error(TAG,"saveMetricList writeDbEnable: " + writeDbEnable);
            return;
        }
        MTPApi.LOGGER.debug(TAG,"saveMetricList = " + list.size());
        long startTime = System.currentTimeMillis();
        SQLiteDatabase db = null;
        SQLiteStatement statement = null;
        try {
            db = dbHelper.getWritableDatabase();
            // id is not inserted, so the database assigns it; getMetricList and cleanOverSizeData
            // order by it, so insertion order decides which rows are sent and pruned first.
            statement = db.compileStatement("INSERT INTO " +
                    "metric_data( uuid,content , createTime, lastSendTime , sendCount , isSuccess)" +
                    " VALUES(?,?,?,?,?,?)");
            db.beginTransaction();
            for (MetricRecord record : list) {
                statement.bindString(1, record.getUuid());
                statement.bindBlob(2, record.getContent());
                statement.bindLong(3, record.getCreateTime());
                // lastSendTime always starts at 0, whatever the record holds; updateSendState sets
                // it later.
                statement.bindLong(4, 0);
                statement.bindLong(5, record.getSendCount());
                statement.bindLong(6, record.getSuccessFlag()); // 持久化设置成功标志属性值
                statement.executeInsert();
                // Clears the bindings so that values from one record cannot carry over into the
                // next insert.
                statement.clearBindings();
            }
            // If any insert throws, this line is skipped, and the endTransaction in finally rolls
            // back the whole batch rather than keeping a partial one.
            db.setTransactionSuccessful();
            long costTime = System.currentTimeMillis() - startTime;
            LipLogReport.reportDbOperation(true, "", "saveMetricList", costTime, context, db.getPath());
        } catch (Exception e) {
            LogApi LOGGER = MTPApi.LOGGER;
            LOGGER.error(TAG,"saveMetricList " + e.getMessage());
            e.printStackTrace();
            long costTime = System.currentTimeMillis() - startTime;
            LipLogReport.reportDbOperation(false, e.toString(), "saveMetricList catch1: ", costTime, context, db != null ? db.getPath() : "null");
        } finally {
            // Closing and ending the transaction get their own catch, so a failure there is
            // reported as "catch2" instead of escaping the method.
            try {
                if (statement != null) {
                    statement.close();
                }
                if (db != null && db.inTransaction()) {
                    db.endTransaction();
                }
                MTPApi.LOGGER.info(TAG, "saveMetricList CostTime:" + (System.currentTimeMillis() - startTime));
            } catch (Exception e) {
                MTPApi.LOGGER.error(TAG, "saveMetricList error: ", e.getMessage());
                long costTime = System.currentTimeMillis() - startTime;
                LipLogReport.reportDbOperation(false, e.toString(), "saveMetricList catch2", costTime, context, db != null ? db.getPath() : "null");
            }
        }

    }

    /**
     * 按 uuid 删除数据
     */
    public synchronized boolean deleteDbCache(Object[] uuids) {
        if (!writeDbEnable) {
            return false;
        }

        LogApi LOGGER = MTPApi.LOGGER;
        LOGGER.debug(TAG,"deleteDbCache uuids length: " + uuids.length);
        long startTime = System.currentTimeMillis();
        SQLiteDatabase database = null;
        int length = uuids.length;
        try {
            database = dbHelper.getWritableDatabase();
            database.beginTransaction();
            // Each statement is kept at 400 placeholders at most. Full chunks take uuids from the
            // end of the array downward, and the remainder takes indexes 0 to length-1. For
            // example, 1,000 uuids are deleted as indexes 999 to 600, then 599 to 200, then 0 to
            // 199.
            while (length > 400) {
                Object[] globalCheckUpdate = new Object[400];
                StringBuilder sqlBuilder = new StringBuilder().append("DELETE FROM metric_data WHERE uuid IN(");
                for (int j = 0; j < 400; j++) {
                    sqlBuilder.append("?");
                    globalCheckUpdate[j] = uuids[--length];
                    sqlBuilder.append(",");
                }
                // The loop appends a comma after every placeholder, so the last comma is removed
                // before the list is closed.
                int position = sqlBuilder.lastIndexOf(",");
                sqlBuilder.deleteCharAt(position);
                sqlBuilder.append(")");
                database.execSQL(sqlBuilder.toString(), globalCheckUpdate);
            }
            // This also covers arrays of 400 or fewer uuids, where the loop above never runs; an
            // empty array executes no statement but still commits and returns true.
            if (length > 0) {
                Object[] globalCheckUpdate = new Object[length];
                StringBuilder sqlBuilder = new StringBuilder()
                        .append("DELETE FROM metric_data WHERE uuid IN(");
                for (int j = 0; j < length; j++) {
                    sqlBuilder.append("?");
                    if (j < length - 1) {
                        sqlBuilder.append(",");
                    }
                    globalCheckUpdate[j] = uuids[j];
                }
                sqlBuilder.append(")");
                database.execSQL(sqlBuilder.toString(), globalCheckUpdate);
            }
            database.setTransactionSuccessful();
            database.endTransaction();
            long costTime = System.currentTimeMillis() - startTime;
            LipLogReport.reportDbOperation(true, "", "delete", costTime, context, database.getPath());
            return true;
        } catch (Exception e) {
            LOGGER = MTPApi.LOGGER;
            LOGGER.error(TAG,"delete " + e.getMessage());
            e.printStackTrace();
            long costTime = System.currentTimeMillis() - startTime;
            LipLogReport.reportDbOperation(false, e.toString(), "delete", costTime, context, database != null ? database.getPath() : "null");
            return false;
        } finally {
            if (database != null && database.inTransaction()) {
                database.endTransaction();
            }
            MTPApi.LOGGER.info(TAG, "delete CostTime:" + (System.currentTimeMillis() - startTime));

        }
    }

    /**
     * Marks every listed uuid with the outcome, stamps lastSendTime and increments sendCount. Once
     * sendCount reaches WupWriter.maxSendCount, cleanExpiredData deletes the row.
     */
    public synchronized boolean updateSendState(Object[] uuids, boolean success) {
        if (!writeDbEnable) {
            return false;
        }

        long startTime = System.currentTimeMillis();
        SQLiteDatabase database = null;
        try {
            database = dbHelper.getWritableDatabase();
            database.beginTransaction();
            int length = uuids.length;
            // Chunks are split exactly as in deleteDbCache, 400 uuids per statement from the end
            // of the array, then the remainder from index 0, all in one transaction.
            while (length > 400) {
                Object[] globalCheckUpdate = new Object[400];
                // The flag and timestamp are written into the SQL text, while only the uuids are
                // bound. Because the time is taken separately for each chunk, rows in different
                // chunks can get slightly different lastSendTime values.
                StringBuilder sqlBuilder = new StringBuilder().append("UPDATE  metric_data  SET isSuccess=")
                        .append(success ? "1" : "0").append(",lastSendTime= ").append(String.valueOf(System.currentTimeMillis()))
                        .append(",sendCount=sendCount+1")
                        .append(" WHERE  uuid in(");
                for (int j = 0; j < 400; j++) {
                    sqlBuilder.append("?");
                    sqlBuilder.append(",");
                    globalCheckUpdate[j] = uuids[--length];
                }
                int position = sqlBuilder.lastIndexOf(",");
                sqlBuilder.deleteCharAt(position);
                sqlBuilder.append(")");
                database.execSQL(sqlBuilder.toString(), globalCheckUpdate);
            }
            if (length > 0) {
                Object[] globalCheckUpdate = new Object[length];
                StringBuilder sqlBuilder = new StringBuilder().append("UPDATE  metric_data  SET isSuccess=")
                        .append(success ? "1" : "0").append(",lastSendTime= ").append(String.valueOf(System.currentTimeMillis()))
                        .append(",sendCount=sendCount+1")
                        .append(" WHERE  uuid in(");
                for (int j = 0; j < length; j++) {
                    sqlBuilder.append("?");
                    if (j < length - 1) {
                        sqlBuilder.append(",");
                    }
                    globalCheckUpdate[j] = uuids[j];
                }
                sqlBuilder.append(")");
                database.execSQL(sqlBuilder.toString(), globalCheckUpdate);
            }

            // A failure in any chunk skips the commit, so the endTransaction in finally rolls back
            // every chunk, leaving all send counts unchanged.
            database.setTransactionSuccessful();
            database.endTransaction();
            long costTime = System.currentTimeMillis() - startTime;
            LipLogReport.reportDbOperation(true, "", "updateDbMetricData", costTime, context, database != null ? database.getPath() : "null");
            return true;
        } catch (Exception e) {
            LogApi LOGGER = MTPApi.LOGGER;
            LOGGER.error(TAG,"updateDbMetricData " + e);
            e.printStackTrace();
            long costTime = System.currentTimeMillis() - startTime;
            LipLogReport.reportDbOperation(false, e.toString(), "updateDbMetricData", costTime, context, database != null ? database.getPath() : "null");
            return false;
        } finally {
            LogApi LOGGER = MTPApi.LOGGER;
            if (database != null && database.inTransaction()) {
                database.endTransaction();
            }
            LOGGER.debug(TAG,"updateDbMetricData CostTime:" + (System.currentTimeMillis() - startTime));
        }
    }
}
