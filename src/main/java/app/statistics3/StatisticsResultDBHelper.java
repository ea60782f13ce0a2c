/*
 * Stores statistics report results in a SQLite table, reached through a lazily created shared
 * instance. insertReportResult adds a row, queryReportResult reads the first row,
 * updateReportResult overwrites every row, and hasCache reports whether any row exists and
 * remembers a positive answer. Each data method is synchronized on the instance, catches
 * exceptions, logs them and returns a fallback (nothing, false or null), and logs its elapsed time
 * in a finally block.
 */
package app.statistics3;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dallevex.mtp.api.MTPApi;
import com.dallevex.statistics.cache.StatisticsReportResult;

public class StatisticsResultDBHelper extends SQLiteOpenHelper {

    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully constructed
     * helper.
     */
    public static volatile StatisticsResultDBHelper instance;
    /**
     * This class only ever sets this to true and never back to false. Once a row has been seen,
     * hasCache stops querying.
     */
    public volatile boolean cacheExists;

    public StatisticsResultDBHelper(Context context) {
        super(context, "statistics_report_result", null, 1);
        cacheExists = false;
    }

    /**
     * Only the first call's context is used; later contexts are ignored once the instance exists.
     */
    public static StatisticsResultDBHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (StatisticsResultDBHelper.class) {
                if (instance == null) {
                    instance = new StatisticsResultDBHelper(context);
                }
            }
        }
        return instance;
    }

    public synchronized void insertReportResult(StatisticsReportResult result) {
        long start = System.currentTimeMillis();
        try {
            SQLiteDatabase database = getWritableDatabase();
            // Bound parameters follow the column order in this statement, and id is filled by
            // AUTOINCREMENT.
            String sql = "INSERT INTO statistics_report_result(totalCount,requestCount , failCount, successCount , diskTotal , diskSuccessCount, diskFailCount, diskStartCount, avgTime) VALUES(?,?,?,?,?,?,?,?,?)";
            database.execSQL(sql, new Object[]{result.getTotalCount(), result.getRequestCount(), result.getFailCount(), result.getSuccessCount(), result.getDiskTotal(), result.getDiskSuccessCount(), result.getDiskFailCount(), result.getDiskStartCount(), result.getAvgTime()});
        } catch (Exception e) {
            MTPApi.LOGGER.error("StatisticsResultDBHelper", "insertReportResult " + e.getMessage());
            e.printStackTrace();
        } finally {
            MTPApi.LOGGER.info("StatisticsResultDBHelper",
                    "insertReportResult CostTime:" + (System.currentTimeMillis() - start) + " result = " + result.toString());
        }
    }

    public synchronized boolean hasCache() {
        if (cacheExists) {
            return true;
        }
        long start = System.currentTimeMillis();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getWritableDatabase();
            cursor = db.rawQuery("SELECT * FROM statistics_report_result", null);
            // Returns on the first row, so the loop body runs at most once. An empty table falls
            // through to false and leaves the flag unset.
            while (cursor.moveToNext()) {
                cacheExists = true;
                return true;
            }
            return false;
        } catch (Exception e) {
            MTPApi.LOGGER.error("StatisticsResultDBHelper", e.getMessage());
            e.printStackTrace();
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            MTPApi.LOGGER.debug("StatisticsResultDBHelper", "isCacheExist CostTime:" + (System.currentTimeMillis() - start));
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Column order matters because queryReportResult reads by index: id is at 0, and
        // totalCount through avgTime are at 1 to 9.
        String sql = "CREATE TABLE IF NOT EXISTS statistics_report_result(id INTEGER PRIMARY KEY AUTOINCREMENT ,totalCount integer, requestCount integer, failCount integer, successCount integer, diskTotal integer, diskSuccessCount integer, diskFailCount integer, diskStartCount integer, avgTime Long)";
        sqLiteDatabase.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVerion, int newVersion) {

    }

    public synchronized StatisticsReportResult queryReportResult() {
        Cursor cursor = null;
        long start = System.currentTimeMillis();
        try {
            SQLiteDatabase db = getWritableDatabase();
            cursor = db.rawQuery("SELECT * FROM statistics_report_result", null);
            if (cursor.moveToNext()) {
                // Starts from an all-zero result and fills it from the first row only, ignoring
                // any other rows.
                StatisticsReportResult result = new StatisticsReportResult(0, 0, 0, 0, 0, 0, 0, 0, 0L);
                result.setTotalCount(cursor.getInt(1));
                result.setRequestCount(cursor.getInt(2));
                result.setFailCount(cursor.getInt(3));
                result.setSuccessCount(cursor.getInt(4));
                result.setDiskTotal(cursor.getInt(5));
                result.setDiskSuccessCount(cursor.getInt(6));
                result.setDiskFailCount(cursor.getInt(7));
                result.setDiskStartCount(cursor.getInt(8));
                result.setAvgTime(cursor.getLong(9));
                MTPApi.LOGGER.debug("StatisticsResultDBHelper", " queryReportResult result = " + result.toString());
                return result;
            }
            // An empty table and a failed query both return null.
            return null;
        } catch (Exception e) {
            MTPApi.LOGGER.error("StatisticsResultDBHelper", "queryReportResult " + e.getMessage());
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            MTPApi.LOGGER.debug("StatisticsResultDBHelper", "queryReportResult CostTime:" + (System.currentTimeMillis() - start));
        }
    }

    public synchronized boolean updateReportResult(StatisticsReportResult result) {
        long start = System.currentTimeMillis();
        // The statement has no WHERE clause, so every row in the table receives these values. The
        // values are written straight into the SQL text rather than bound as parameters.
        StringBuilder sb = new StringBuilder();
        sb.append("UPDATE ");
        sb.append(" statistics_report_result ");
        sb.append(" SET ");
        sb.append("totalCount=").append(result.getTotalCount())
                .append(",requestCount=").append(result.getRequestCount())
                .append(",failCount= ").append(result.getFailCount())
                .append(",successCount=").append(result.getSuccessCount())
                .append(",diskTotal=").append(result.getDiskTotal())
                .append(",diskSuccessCount=").append(result.getDiskSuccessCount())
                .append(",diskFailCount=").append(result.getDiskFailCount())
                .append(",diskStartCount=").append(result.getDiskStartCount())
                .append(",avgTime=").append(result.getAvgTime());
        try {
            SQLiteDatabase db = getWritableDatabase();
            // Returns true once the statement runs, even when the table has no rows to update.
            db.execSQL(sb.toString());
            return true;
        } catch (Exception e) {
            MTPApi.LOGGER.error("StatisticsResultDBHelper","updateReportResult" + e.getMessage());
            e.printStackTrace();
            return false;
        } finally {
            MTPApi.LOGGER.debug("StatisticsResultDBHelper",
                    "updateReportResult CostTime:" + (System.currentTimeMillis() - start) + " result = " + result.toString());
        }
    }
}
