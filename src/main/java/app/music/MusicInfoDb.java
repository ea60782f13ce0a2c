/*
 * Keeps a local SQLite table of music files, keyed by file path, that stores the song and singer
 * names, a hash, the size, duration, modification time and an upload flag. A lazily created shared
 * instance opens the database. onCreate builds the table, and onUpgrade drops it and rebuilds it,
 * so raising the schema version throws away all stored rows. queryAll turns every row into a
 * LocalMusicInfo. The two save methods write rows back, and existsUploaded looks for a flagged row
 * by hash. Each data method opens its own database handle and closes it when done.
 */
package app.music;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.music.localmusic.LocalMusicInfo;

import com.hy.component.im.utils.CursorUtils;

import java.util.ArrayList;
import java.util.List;

import util.SafeLists;

public class MusicInfoDb extends SQLiteOpenHelper {

    /**
     * Shared instance that getInstance fills on first use.
     */
    public static MusicInfoDb instance;

    /**
     * Builds the helper on the first call and returns that same object on every later call.
     */
    public static MusicInfoDb getInstance() {
        if (instance == null) {
            instance = new MusicInfoDb();
        }
        return instance;
    }


    public MusicInfoDb() {
        // The file name depends on whether the build is debuggable, so debug and release builds
        // keep separate databases. When the version passed here is higher than the one stored on
        // disk, onUpgrade runs.
        super(ArkValue.gContext, ArkValue.debuggable() ? "music_db_debug" : "music_db.db", null, 4);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // Because filePath is the primary key, the replace calls in the save methods overwrite
            // the row for an existing path rather than adding a second one.
            String sql = "CREATE TABLE IF NOT EXISTS musicInfoTbl(" +
                    "filePath text primary key," +
                    "songName text," +
                    "singerName text," +
                    "hash text," +
                    "fileSize long," +
                    "isUpload integer," +
                    "duration integer," +
                    "lastModified long" +
                    ")";
            db.execSQL(sql);
        } catch (SQLException ex) {
            L.error("MusicInfoDB", "create table failed " + ex);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            // No migration is done for any oldVersion: the table is dropped, and the onCreate call
            // below recreates it empty.
            String sql = "drop table if exists musicInfoTbl";
            db.execSQL(sql);
        } catch (SQLException ex) {
            L.error("MusicInfoDB", "drop table failed " + ex);
        }
        onCreate(db);
    }

    public List<LocalMusicInfo> queryAll() {
        List<LocalMusicInfo> list = new ArrayList<>();
        // try-with-resources closes both the cursor and the database. Any exception is logged, and
        // the caller then gets whatever rows were collected so far, which may be an empty list.
        try (SQLiteDatabase db = this.getReadableDatabase()) {
            try (Cursor cursor = db.query(
                    "musicInfoTbl", null, null, null, null, null, null, null)
            ) {
                int count = cursor.getCount();
                if (count > 0) {
                    cursor.moveToFirst();
                    // moveToFirst comes before the loop and moveToNext ends each pass, so the loop
                    // reads each row once, getCount times in all.
                    for (int i = 0; i < cursor.getCount(); i++) {
                        LocalMusicInfo info = new LocalMusicInfo();
                        // The column index is looked up by name for every row, and each read
                        // passes a fallback of an empty string or 0.
                        info.path = CursorUtils.getString(cursor, cursor.getColumnIndex("filePath"), "");
                        info.musicName = CursorUtils.getString(cursor, cursor.getColumnIndex("songName"), "");
                        info.authorName = CursorUtils.getString(cursor, cursor.getColumnIndex("singerName"), "");
                        info.hash = CursorUtils.getString(cursor, cursor.getColumnIndex("hash"), "");
                        info.size = CursorUtils.getInt(cursor, cursor.getColumnIndex("fileSize"), 0);
                        // Only a stored flag of 1 maps to WaitPlayList. For example, 0 or a
                        // missing value maps to WaitUpload.
                        info.status = CursorUtils.getInt(cursor, cursor.getColumnIndex("isUpload"), 0) == 1
                                ? LocalMusicInfo.Status.WaitPlayList : LocalMusicInfo.Status.WaitUpload;
                        info.duration = CursorUtils.getInt(cursor, cursor.getColumnIndex("duration"), 0);
                        info.lastModified = CursorUtils.getLong(cursor, cursor.getColumnIndex("lastModified"), 0L);
                        SafeLists.add(list, info);
                        cursor.moveToNext();
                    }
                }
            }
        } catch (Exception ex) {
            L.error("MusicInfoDB", ex);
        }
        return list;
    }

    public void saveInfo(LocalMusicInfo info) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("filePath", info.path);
            values.put("songName", info.musicName);
            values.put("singerName", info.authorName);
            values.put("hash", info.hash);
            values.put("fileSize", info.size);
            // This is the inverse of the mapping in queryAll. Any status other than WaitPlayList
            // is stored as 0, so it reads back as WaitUpload.
            values.put("isUpload", info.status == LocalMusicInfo.Status.WaitPlayList ? 1 : 0);
            values.put("duration", info.duration);
            values.put("lastModified", info.lastModified);
            // replace inserts the row or overwrites the row with the same filePath.
            db.replace("musicInfoTbl", null, values);
        } catch (Exception ex) {
            L.error("MusicInfoDB", ex);
        } finally {
            db.close();
        }
    }

    public void saveUploadedInfo(LocalMusicInfo info) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("filePath", info.path);
            values.put("songName", info.musicName);
            values.put("singerName", info.authorName);
            values.put("hash", info.hash);
            values.put("fileSize", info.size);
            // The flag is forced to 1 whatever info.status holds. The row therefore reads back as
            // WaitPlayList, and existsUploaded can find it by hash.
            values.put("isUpload", 1);
            values.put("duration", info.duration);
            values.put("lastModified", info.lastModified);
            db.replace("musicInfoTbl", null, values);
        } catch (Exception ex) {
            L.error("MusicInfoDB", ex);
        } finally {
            db.close();
        }
    }

    public boolean existsUploaded(String hash) {
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            // The selection requires both a matching hash, bound as an argument, and flag 1. found
            // is true if at least one row matches.
            Cursor cursor = db.query(
                    "musicInfoTbl", new String[]{}, " hash=? and isUpload=1", new String[]{hash}, null, null, null);
            boolean found = cursor.moveToNext();
            cursor.close();
            return found;
        } catch (Exception ex) {
            L.error("MusicInfoDB", ex);
            // A failed query returns false, the same answer as "no uploaded row with this hash".
            return false;
        } finally {
            db.close();
        }
    }
}
