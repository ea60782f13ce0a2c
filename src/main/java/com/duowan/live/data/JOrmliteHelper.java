/*
 * SQLite open helper on OrmLite that sets up its schema lazily: onCreate and onUpgrade only log,
 * and the four entity tables are created by initTables on the DataCenter background thread. The
 * default constructor opens Samples.db at version 1. Because onUpgrade changes nothing and
 * createTableIfNotExists skips a table that already exists, changed columns in an existing table
 * are not applied.
 */
package com.duowan.live.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.duowan.live.common.Developer;
import com.duowan.live.common.JLog;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class JOrmliteHelper extends OrmLiteSqliteOpenHelper {


    public JOrmliteHelper(Context context) {
        super(context, "Samples.db", null, 1);
    }

    public JOrmliteHelper(Context context, String path, SQLiteDatabase.CursorFactory cursorFactory, int version) {
        super(context, path, cursorFactory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        JLog.info(Developer.Jagle, "Database onCreate");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int i, int i1) {
        JLog.info(Developer.Jagle, "Database onUpgrade");
    }

    public void initTables() {
        // Runs asynchronously, so the tables may not exist yet when initTables returns; work
        // posted to DataCenter after this call runs after it.
        DataCenter.post(new Runnable() {
            @Override
            public void run() {
                try {
                    TableUtils.createTableIfNotExists(connectionSource, Tables.GameApp.class);
                    TableUtils.createTableIfNotExists(connectionSource, Tables.CacheGameApp.class);
                    TableUtils.createTableIfNotExists(connectionSource, Tables.UserInfo.class);
                    TableUtils.createTableIfNotExists(connectionSource, Tables.FileInfo.class);
                } catch (SQLException e) {
                    JLog.error(Developer.Jagle, "failed to create users table");
                }
            }
        });
    }

    @Override
    public void close() {
        super.close();
    }

}
