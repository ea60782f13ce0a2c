package com.hy.component.im.db.core;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

/**
 * The IM database as the DAOs of this package use it. It is the one database of the IM module
 * (com.duowan.kiwi.base.im.db.SqlLiteOpenHelper: file, tables, lock and database thread), so both
 * read and write the same sessions and messages.
 */
public class SqlLiteOpenHelper {

    // Hold this from open() to close(): every caller shares one database field.
    public static final Object lockObj = com.duowan.kiwi.base.im.db.SqlLiteOpenHelper.lockObj;

    private static SqlLiteOpenHelper sInstance;

    private final com.duowan.kiwi.base.im.db.SqlLiteOpenHelper mHelper;

    private SqlLiteOpenHelper(com.duowan.kiwi.base.im.db.SqlLiteOpenHelper helper) {
        mHelper = helper;
    }

    public static synchronized SqlLiteOpenHelper getInstance() {
        if (sInstance == null) {
            sInstance = new SqlLiteOpenHelper(com.duowan.kiwi.base.im.db.SqlLiteOpenHelper.getInstance());
        }
        return sInstance;
    }

    public SQLiteDatabase getDb() {
        return mHelper.getDb();
    }

    public Handler getHandler() {
        return mHelper.getHandler();
    }

    public boolean isOpen() {
        return mHelper.isOpen();
    }

    public void open(boolean isRead) {
        mHelper.open(isRead);
    }

    public void close() {
        mHelper.close();
    }
}
