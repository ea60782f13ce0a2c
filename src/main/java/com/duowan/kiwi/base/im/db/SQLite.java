/*
 * Operations for creating, checking, dropping and closing tables through a DBTable description.
 */
package com.duowan.kiwi.base.im.db;

import android.database.sqlite.SQLiteDatabase;

interface SQLite {

    void closeDataBase();

    void createTable(SQLiteDatabase db, DBTable t);

    boolean isTableExist(DBTable table);

    boolean isTableEmpty(DBTable table);

    void dropTable(SQLiteDatabase db, DBTable t);

    void deleteTable(DBTable t);
}
