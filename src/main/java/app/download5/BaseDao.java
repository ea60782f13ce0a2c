/*
 * Gives DAO subclasses one shared DownloadDbHelper built from the passed context and hands out
 * readable or writable SQLite databases through it.
 */
package app.download5;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public abstract class BaseDao<T> {
    public DownloadDbHelper helper;

    public BaseDao(Context context) {
        helper = new DownloadDbHelper(context);
    }

    public SQLiteDatabase getReadableDb() {
        return helper.getReadableDatabase();
    }

    public SQLiteDatabase getWritableDb() {
        return helper.getWritableDatabase();
    }
}
