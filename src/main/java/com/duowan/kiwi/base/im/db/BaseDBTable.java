package com.duowan.kiwi.base.im.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.duowan.auk.util.L;
import com.duowan.kiwi.base.im.api.IImModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared part of the IM tables: the column list built by addColumn, and the plain row operations
 * run through SqlLiteOpenHelper under its lock. Subclasses give the name, the CREATE statement and
 * the row mapping.
 */
public abstract class BaseDBTable<T extends IImModel.DBBean> implements DBTable<T> {

    /**
     * Result of an asynchronous table operation: code 200 on success, -1 on a caught failure.
     */
    public interface DBCallBack<T> {
        void callBack(int code, T data);
    }

    private final List<String> mColumns = new ArrayList<>();
    private final List<String> mColumnDefs = new ArrayList<>();

    @Override
    public String createTableString() {
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(getName()).append(" (");
        for (int i = 0; i < mColumnDefs.size(); i++) {
            sb.append(i == 0 ? "" : ",").append(mColumnDefs.get(i));
        }
        return sb.append(")").toString();
    }

    @Override
    public String getTableString() {
        return createTableString();
    }

    @Override
    public void addColumn(String colName, SQLiteDataType colType, SQLiteConstraint constraint) {
        mColumns.add(colName);
        String def = colName + " " + colType.toSql();
        if (constraint != null && constraint != SQLiteConstraint.NONE) {
            def += " " + constraint.toSql();
        }
        mColumnDefs.add(def);
    }

    @Override
    public String[] getColums() {
        return mColumns.toArray(new String[0]);
    }

    @Override
    public void insertTable(T instance) {
        SqlLiteOpenHelper helper = SqlLiteOpenHelper.getInstance();
        synchronized (SqlLiteOpenHelper.lockObj) {
            try {
                helper.open(false);
                if (helper.isOpen()) {
                    helper.getDb().insertWithOnConflict(getName(), null, getContentValues(instance),
                            SQLiteDatabase.CONFLICT_REPLACE);
                }
            } catch (Exception e) {
                L.error(getName(), e);
            } finally {
                helper.close();
            }
        }
    }

    @Override
    public void deleteTableByRowId(long rowId) {
        SqlLiteOpenHelper helper = SqlLiteOpenHelper.getInstance();
        synchronized (SqlLiteOpenHelper.lockObj) {
            try {
                helper.open(false);
                if (helper.isOpen()) {
                    helper.getDb().delete(getName(), BaseColumns._ID + " =?", new String[]{String.valueOf(rowId)});
                }
            } catch (Exception e) {
                L.error(getName(), e);
            } finally {
                helper.close();
            }
        }
    }

    @Override
    public void updateTable(T instance) {
        if (instance.getDbId() == null) {
            return;
        }
        SqlLiteOpenHelper helper = SqlLiteOpenHelper.getInstance();
        synchronized (SqlLiteOpenHelper.lockObj) {
            try {
                helper.open(false);
                if (helper.isOpen()) {
                    ContentValues values = getContentValues(instance);
                    helper.getDb().update(getName(), values, BaseColumns._ID + " =?", new String[]{instance.getDbId()});
                }
            } catch (Exception e) {
                L.error(getName(), e);
            } finally {
                helper.close();
            }
        }
    }

    @Override
    public long fetchTableAllSize() {
        long size = 0;
        SqlLiteOpenHelper helper = SqlLiteOpenHelper.getInstance();
        synchronized (SqlLiteOpenHelper.lockObj) {
            Cursor cursor = null;
            try {
                helper.open(true);
                if (helper.isOpen()) {
                    cursor = helper.getDb().rawQuery("SELECT COUNT(*) FROM " + getName(), null);
                    if (cursor.moveToFirst()) {
                        size = cursor.getLong(0);
                    }
                }
            } catch (Exception e) {
                L.error(getName(), e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                helper.close();
            }
        }
        return size;
    }

    @Override
    public void cleanTable() {
        SqlLiteOpenHelper helper = SqlLiteOpenHelper.getInstance();
        synchronized (SqlLiteOpenHelper.lockObj) {
            try {
                helper.open(false);
                if (helper.isOpen()) {
                    helper.getDb().delete(getName(), null, null);
                }
            } catch (Exception e) {
                L.error(getName(), e);
            } finally {
                helper.close();
            }
        }
    }
}
