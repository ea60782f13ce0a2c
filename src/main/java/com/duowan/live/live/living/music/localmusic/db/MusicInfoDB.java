/*
 * Stores local music file records in one SQLite table keyed by file path, so writing the same path
 * overwrites its row. A lazily created shared instance serves callers. Every public method opens
 * the database, runs one query or replace, and closes it again, logging and swallowing any
 * exception. The isUpload column holds a flag that the two write methods set from the item and
 * that getMusicList turns back into a LocalMusicInfo status.
 */
package com.duowan.live.live.living.music.localmusic.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.duowan.auk.ArkValue;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.L;
import com.duowan.live.live.living.music.localmusic.LocalMusicInfo;

import java.util.ArrayList;
import java.util.List;

public class MusicInfoDB extends SQLiteOpenHelper {
    private static final String TAG = "MusicInfoDB";
    /**
     * Raising this runs onUpgrade, which drops the table and every stored row.
     */
    private static final int DB_VERSION = 4;
    public static final String TBL_NAME = "musicInfoTbl";
    private static final String DB_NAME = "music_db.db";
    private static final String DB_NAME_DEBUG = "music_db_debug";

    /**
     * filePath is the primary key, which is what lets replace() overwrite an existing entry for
     * the same file instead of adding a second one.
     */
    public static final String CREATE_TBL = "CREATE TABLE IF NOT EXISTS " + TBL_NAME + "(" +
            "filePath text primary key," +
            "songName text," +
            "singerName text," +
            "hash text," +
            "fileSize long," +
            "isUpload integer," +
            "duration integer," +
            "lastModified long)";

    private static MusicInfoDB musicInfoDB;

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static MusicInfoDB getInstance() {
        if (musicInfoDB == null) {
            musicInfoDB = new MusicInfoDB();
        }
        return musicInfoDB;
    }

    public MusicInfoDB() {
        // A debuggable build uses a separate database file, so its records stay apart from the
        // normal ones.
        super(BaseApp.gContext, ArkValue.debuggable() ? DB_NAME_DEBUG : DB_NAME, null, DB_VERSION);
    }

    public boolean isUploaded(String hash) {
        SQLiteDatabase sdb = getReadableDatabase();
        boolean result = false;
        try {
            // True when at least one row with this hash is flagged as uploaded. An exception
            // leaves the result false.
            Cursor cursor = sdb.query(TBL_NAME, new String[]{}, " hash=? and isUpload=1", new String[]{hash}, null, null, null);
            result = cursor.moveToNext();
            cursor.close();

        } catch (Exception e) {
            L.error(TAG, e);
        } finally {
            sdb.close();
        }
        return result;
    }


    public void insertUpload(LocalMusicInfo item) {
        SQLiteDatabase sdb = getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("filePath", item.path);
            values.put("songName", item.musicName);
            values.put("singerName", item.authorName);
            values.put("hash", item.hash);
            values.put("fileSize", item.size);
            // Unlike insertMusicInfo, the flag is forced to 1 whatever the item's status.
            values.put("isUpload", 1);
            values.put("duration", item.duration);
            values.put("lastModified", item.lastModified);
            sdb.replace(TBL_NAME, null, values);
        } catch (Exception e) {
            L.error(TAG, e);
        } finally {
            sdb.close();
        }
    }


    public void insertMusicInfo(LocalMusicInfo item) {
        SQLiteDatabase sdb = getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("filePath", item.path);
            values.put("songName", item.musicName);
            values.put("singerName", item.authorName);
            values.put("hash", item.hash);
            values.put("fileSize", item.size);
            // Only WaitPlayList stores 1, and every other status stores 0. getMusicList reads 0
            // back as WaitUpload, so statuses other than these two do not survive a round trip.
            values.put("isUpload", item.status == LocalMusicInfo.Status.WaitPlayList ? 1 : 0);
            values.put("duration", item.duration);
            values.put("lastModified", item.lastModified);
            sdb.replace(TBL_NAME, null, values);
        } catch (Exception e) {
            L.error(TAG, e);
        } finally {
            sdb.close();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            db.execSQL(CREATE_TBL);
        } catch (SQLException e) {
            L.error(TAG, "create table failed " + e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            // Any version change discards stored records and rebuilds the table empty. If the drop
            // fails, CREATE TABLE IF NOT EXISTS leaves the old table in place.
            db.execSQL("drop table if exists " + TBL_NAME);
        } catch (SQLException e) {
            L.error(TAG, "drop table failed " + e);
        }
        onCreate(db);
    }

    public List<LocalMusicInfo> getMusicList() {
        List<LocalMusicInfo> list = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query(TBL_NAME, null, null, null, null, null, null, null);
            // Rows come back in whatever order the query returns, since no ordering is given. An
            // exception mid-loop still returns the items read so far.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    LocalMusicInfo item = new LocalMusicInfo();
                    item.path = cursor.getString(cursor.getColumnIndex("filePath"));
                    item.musicName = cursor.getString(cursor.getColumnIndex("songName"));
                    item.authorName = cursor.getString(cursor.getColumnIndex("singerName"));
                    item.hash = cursor.getString(cursor.getColumnIndex("hash"));
                    item.size = cursor.getInt(cursor.getColumnIndex("fileSize"));
                    // 1 maps to WaitPlayList and any other value to WaitUpload.
                    item.status = cursor.getInt(cursor.getColumnIndex("isUpload")) == 1 ? LocalMusicInfo.Status.WaitPlayList : LocalMusicInfo.Status.WaitUpload;
                    item.duration = cursor.getInt(cursor.getColumnIndex("duration"));
                    item.lastModified = cursor.getLong(cursor.getColumnIndex("lastModified"));
                    list.add(item);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            L.error(TAG, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return list;
    }

}
