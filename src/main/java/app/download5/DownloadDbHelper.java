/*
 * Opens the download database through SQLiteOpenHelper and leaves the schema to the static
 * createTables and dropTables of DownloadDao. A new database gets its tables created. Any change
 * of version, up or down, drops the tables and creates them again, so stored rows do not survive a
 * change of dbVersion.
 */
package app.download5;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dallevex.downloadmanager.db.DownloadDao;

import util.Logger;

public class DownloadDbHelper extends SQLiteOpenHelper {

    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade on the next open, which drops and
     * recreates the tables.
     */
    private static final int dbVersion = 3;
    private static final String dbName = "huyaDownloadManager.db";

    public DownloadDbHelper(Context context) {
        super(context, dbName, null, dbVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        createTables(sqLiteDatabase);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i2) {
        //先删除表
        dropTables(sqLiteDatabase);
        //在创建表
        createTables(sqLiteDatabase);
    }


    /**
     * By default SQLiteOpenHelper throws when the stored version is higher than dbVersion; this
     * override rebuilds the tables instead.
     */
    @Override
    public void onDowngrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        Logger.d("DBOpenHelper", "onDowngrade oldVersion %s newVersion %s", oldVersion, newVersion);
        //先删除表
        dropTables(sqLiteDatabase);
        //在创建表
        createTables(sqLiteDatabase);
    }

    /**
     * 创建对应表
     */
    public void createTables(SQLiteDatabase sqLiteDatabase) {
        DownloadDao.createTables(sqLiteDatabase);
    }

    /**
     * 删除对应表
     */
    public void dropTables(SQLiteDatabase sqLiteDatabase) {
        DownloadDao.dropTables(sqLiteDatabase);
    }

}
