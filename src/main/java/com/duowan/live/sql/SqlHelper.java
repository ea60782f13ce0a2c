/*
 * Wraps a single process-wide SQLiteOpenHelper that get() creates on first use from the
 * application context. Callers use only the static methods. queryAll reads on a new worker thread
 * and posts the list back through a main-looper Handler. saveLoginAccounts writes on the caller's
 * thread.
 */
package com.duowan.live.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;

import com.dallevex.component.login.LoginAccount;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's local database: the accounts that logged in on this device (login_account, one row an account name).
 */
public class SqlHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "live.db";
    /**
     * onUpgrade is empty, so raising this version number runs no change on the existing table.
     */
    private static final int DB_VERSION = 1;
    private static final String TABLE_LOGIN_ACCOUNT = "login_account";

    private static SqlHelper sInstance;

    public interface OnQueryListener<T> {
        void onQueryResult(List<T> result);
    }

    private SqlHelper(Context context) {
        super(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
    }

    /**
     * Synchronized so that two threads calling this first at the same time still build only one
     * helper. The context is used only on that first call.
     */
    private static synchronized SqlHelper get(Context context) {
        if (sInstance == null) {
            sInstance = new SqlHelper(context);
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The account column is the primary key. This is what lets CONFLICT_REPLACE in
        // saveLoginAccounts overwrite the row that has the same account name.
        db.execSQL("CREATE TABLE " + TABLE_LOGIN_ACCOUNT + " (account TEXT PRIMARY KEY, password TEXT, token TEXT,"
                + " type INTEGER, lastLoginTime INTEGER, uid INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Queries all rows of clazz's table off the main thread and hands them to listener on the main thread. */
    @SuppressWarnings("unchecked")
    public static <T> void queryAll(Context context, final Class<T> clazz, final OnQueryListener<T> listener) {
        final SqlHelper helper = get(context);
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The list is filled on the worker thread and then only read by the posted
                // Runnable.
                final List<T> result = new ArrayList<T>();
                // Only LoginAccount is mapped to a table. For any other class the listener still
                // gets called, with an empty list.
                if (clazz == LoginAccount.class) {
                    result.addAll((List<T>) helper.queryLoginAccounts());
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onQueryResult(result);
                    }
                });
            }
        }, "SqlHelper-query").start();
    }

    /** Writes the accounts, replacing the stored row of the same account name. */
    public static void saveLoginAccounts(Context context, LoginAccount[] accounts) {
        // Each insert is its own statement with no surrounding transaction, so an exception
        // partway leaves the earlier rows written. An empty array writes nothing.
        SQLiteDatabase db = get(context).getWritableDatabase();
        for (LoginAccount a : accounts) {
            ContentValues values = new ContentValues();
            values.put("account", a.account);
            values.put("password", a.password);
            values.put("token", a.token);
            values.put("type", a.type);
            values.put("lastLoginTime", a.lastLoginTime);
            values.put("uid", a.uid);
            // CONFLICT_REPLACE deletes any existing row with the same account and inserts the new
            // values.
            db.insertWithOnConflict(TABLE_LOGIN_ACCOUNT, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /**
     * Synchronized on the shared helper, so overlapping queryAll threads read one after another.
     */
    private synchronized List<LoginAccount> queryLoginAccounts() {
        List<LoginAccount> list = new ArrayList<LoginAccount>();
        // Newest login first: rows with lastLoginTime 200 and 100 come back in that order.
        Cursor c = getReadableDatabase().query(TABLE_LOGIN_ACCOUNT, null, null, null, null, null, "lastLoginTime DESC");
        try {
            while (c.moveToNext()) {
                LoginAccount a = new LoginAccount();
                // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing.
                // The finally block still closes the cursor in that case.
                a.setAccountInfo(c.getString(c.getColumnIndexOrThrow("account")), c.getString(c.getColumnIndexOrThrow("password")),
                        c.getString(c.getColumnIndexOrThrow("token")), c.getInt(c.getColumnIndexOrThrow("type")),
                        c.getLong(c.getColumnIndexOrThrow("lastLoginTime")), c.getLong(c.getColumnIndexOrThrow("uid")));
                list.add(a);
            }
        } finally {
            c.close();
        }
        return list;
    }
}
