/*
 * Holds the single SQLite helper for the IM database and a background HandlerThread on which table
 * classes run their work. The first getWritableDatabase or getReadableDatabase call makes the
 * platform run onCreate, which creates the session, sync key and item tables, or run onUpgrade
 * when the version has changed. Callers open the shared mDatabase, use it through getDb, then
 * close it, and the table classes hold lockObj around that sequence.
 */
package com.duowan.kiwi.base.im.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;

import com.duowan.auk.ArkValue;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.L;
import com.duowan.kiwi.base.im.db.table.MsgItemTable;
import com.duowan.kiwi.base.im.db.table.MsgSessionTable;
import com.duowan.kiwi.base.im.db.table.MsgSyncKeyTable;

import java.util.List;

@SuppressWarnings({"HardCodedStringLiteral", "deprecation"})
public class SqlLiteOpenHelper extends SQLiteOpenHelper implements SQLite {

    private final static String SYSTEM_TABLE = "sqlite_master";
    private final static String TABLE_NAME = "name";

    private static SqlLiteOpenHelper sInstance;
    private SQLiteDatabase mDatabase;
    private static final int DB_VERSION = 2;
    private static final String DB_NAME = "im_db.db";
    private static final String DB_NAME_DEBUG = "im_db_debug";
    public static final Object lockObj = new Object();
    //闲聊 业务逻辑 新的handler 处理

    private HandlerThread mSqlHandlerThread;
    private Handler mSqlHandler;

    public interface QueryListener<T> {
        void onQueryResult(List<T> t);
    }

    private SqlLiteOpenHelper() {
        // The database file name depends on whether the build is debuggable, so debug and release
        // data are kept in separate files.
        super(BaseApp.gContext, ArkValue.debuggable()? DB_NAME_DEBUG: DB_NAME, null, DB_VERSION);
        // Only this singleton constructor starts the handler thread, so getHandler returns null on
        // an instance built with the package constructor.
        mSqlHandlerThread = new HandlerThread("sqlLite");
        mSqlHandlerThread.start();
        mSqlHandler = new Handler(mSqlHandlerThread.getLooper());
    }

    SqlLiteOpenHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    public SQLiteDatabase getDb() {
        return mDatabase;
    }

    @NonNull
    public Handler getHandler() {
        return mSqlHandler;
    }

    public boolean isOpen() {
        // A null connection triggers one attempt at a writable open, and the result is false if
        // that attempt fails.
        if (mDatabase == null)
            open(false);
        return mDatabase  != null && mDatabase.isOpen();
    }

    public synchronized void open(boolean isRead) {
        try{
            // The database is always opened through the singleton, whichever instance this is
            // called on, and a failed open leaves mDatabase null.
            mDatabase  = isRead ? getInstance().getReadableDatabase() : getInstance().getWritableDatabase();
        }catch (Exception e){
            L.error("SqlLiteOpenHelper",e);
            mDatabase  = null;
        }
    }

    @Override
    public synchronized void close() {
        // mDatabase is not cleared here, so a later isOpen call sees a closed connection and
        // returns false instead of reopening, which is why callers call open first.
        if (mDatabase != null && mDatabase .isOpen()) {
            try{
                mDatabase.close();
            }catch (Exception e){
                L.error("SqlLiteOpenHelper",e);
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db, MsgSessionTable.getsInstance());
        createTable(db, MsgSyncKeyTable.getsInstance());
        createTable(db, MsgItemTable.getsInstance());
    }

    @Override
    public void createTable(SQLiteDatabase db, DBTable t) {
        db.execSQL(t.getTableString());
        L.debug("SQLLiteOpenHelper", "createTable %s", t.getTableString());
    }

    @Override
    public boolean isTableExist(DBTable table) {
        String tableName = table.getName();
        return isTableExist(tableName);
    }

    boolean isTableExist(String tableName) {
        boolean result = false;
        SQLiteDatabase db = getWritableDatabase();
        String queryStr = TABLE_NAME + " = ?";
        // Looks the name up in SQLite's sqlite_master catalog and passes it as a bound argument,
        // so any matching row counts as existing.
        Cursor cur = db.query(SYSTEM_TABLE, new String[]{TABLE_NAME}, queryStr, new String[]{tableName}, null, null, null);
        if (cur.moveToFirst()) {
            result = true;
            cur.close();
        } else {
            cur.close();
        }
        return result;
    }

    @Override
    public boolean isTableEmpty(DBTable table) {
        // The result is false when the table does not exist, so false alone does not mean that
        // rows are present.
        boolean isEmpty = false;
        if(isTableExist(table)) {
            SQLiteDatabase db = getWritableDatabase();
            Cursor cur = db.rawQuery("SELECT * FROM " + table.getName(), null);
            if(cur.getCount() == 0) {
                isEmpty = true;
            }
            cur.close();
        }
        return isEmpty;
    }

    @Override
    public void dropTable(SQLiteDatabase db, DBTable t) {
        db.execSQL("DROP TABLE IF EXISTS " + t.getName());
    }

    @Override
    public void deleteTable(DBTable t) {
        if(isTableExist(t)) {
            SQLiteDatabase db = getWritableDatabase();
            db.execSQL("DROP TABLE IF EXISTS " + t.getName());
        }
    }

    @Override
    public void closeDataBase() {
        // This asks the helper for the writable database, which may open it, and then closes it.
        SQLiteDatabase db = getWritableDatabase();
        db.close();
    }

    /*
     * 1 -> 2：会话表新增关系和草稿字段
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the exact step from version 1 to 2 adds columns, and any other version pair changes
        // nothing.
        if(oldVersion == 1 && newVersion == 2)
        {
            db.execSQL("ALTER TABLE msg_session ADD msgRelation INTEGER");
            db.execSQL("ALTER TABLE msg_session ADD msgDraft TEXT");
            L.debug("upgrade database done!");
        }
    }

    public static synchronized SqlLiteOpenHelper getInstance() {
        if (null == sInstance) {
            sInstance = new SqlLiteOpenHelper();
        }
        return sInstance;
    }
}
