/*
 * Opens the named SQLite database at schema version 1, creates the metric_data table on first
 * open, and turns on write-ahead logging each time the database opens.
 */
package metric.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database helper for the metric_data table.
 */
public class MetricDbHelper extends SQLiteOpenHelper {
    public MetricDbHelper(Context context, String name) {
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS leaves an existing table untouched; uuid and content are stored as blobs
        // and the other columns as integers.
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS metric_data(id integer primary key ,uuid blob, content blob, " +
                        "createTime integer, lastSendTime integer, sendCount integer, isSuccess integer)");
    }

    /* Enables write-ahead logging when the database is opened. */
    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        setWriteAheadLoggingEnabled(true);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
