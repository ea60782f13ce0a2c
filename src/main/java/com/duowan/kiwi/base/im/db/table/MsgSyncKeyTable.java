/*
 * Stores the message sync key and a finished flag for each login uid in the msg_sync_key table.
 * The public methods post to the helper's single handler thread, so their work runs off the
 * caller's thread in the order it was posted. On that thread, each private worker takes
 * SqlLiteOpenHelper.lockObj, opens the shared database, runs its query, and closes the cursor and
 * the database in a finally block, so the connection does not stay open between calls.
 */
package com.duowan.kiwi.base.im.db.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.duowan.auk.util.L;
import com.duowan.kiwi.base.im.api.IImModel;
import com.duowan.kiwi.base.im.db.BaseDBTable;
import com.duowan.kiwi.base.im.db.SqlLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class MsgSyncKeyTable extends BaseDBTable<IImModel.MsgSyncInfo> {
    private static final String DB_TABLE_MSG_SYNC_KEY = "msg_sync_key";

    private final static String KET_SNC_KEY = "syncKey";
    private final static String KEY_LOGIN_UID = "loginUid";
    private final static String KEY_IS_OVER = "isOver";

    private MsgSyncKeyTable() {
    }

    private static MsgSyncKeyTable sInstance;

    public static synchronized MsgSyncKeyTable getsInstance() {
        if (null == sInstance) {
            sInstance = new MsgSyncKeyTable();
        }
        return sInstance;
    }

    public String[] getColumn() {
        // The columns read back by the queries here do not include _ID.
        return new String[]{KET_SNC_KEY, KEY_LOGIN_UID, KEY_IS_OVER};
    }

    @Override
    public String getName() {
        return DB_TABLE_MSG_SYNC_KEY;
    }

    @Override
    public String getTableString() {
        // loginUid is the primary key, so the table holds at most one row per login uid, and an
        // update keyed on it replaces that row.
        return "CREATE TABLE IF NOT EXISTS msg_sync_key ("+
                KET_SNC_KEY+" TEXT "+
                ","+KEY_IS_OVER+" INTEGER"+
                ","+KEY_LOGIN_UID+" LONG primary key"+
                ")";
    }

    @Override
    public ContentValues getContentValues(IImModel.MsgSyncInfo instance) {
        ContentValues values = new ContentValues();
        // _ID and the sync key are written only when they are set, so a missing key leaves the
        // stored value unchanged on update.
        if(instance.getDbId() != null) {
            values.put(BaseColumns._ID, instance.getDbId());
        }
        if (instance.getMsgSyncKey() != null) {
            values.put(KET_SNC_KEY, instance.getMsgSyncKey());
        }
        values.put(KEY_IS_OVER, instance.isOver());
        values.put(KEY_LOGIN_UID, instance.getLoginUid());
        return values;
    }

    @Override
    public IImModel.MsgSyncInfo getFilledInstance(Cursor cursor) {
        IImModel.MsgSyncInfo msgSyncInfo = new IImModel.MsgSyncInfo();
        msgSyncInfo.setMsgSyncKey(cursor.getString(cursor.getColumnIndex(KET_SNC_KEY)));
        msgSyncInfo.setLoginUid(cursor.getLong(cursor.getColumnIndex(KEY_LOGIN_UID)));
        // A stored 0 becomes false and any other integer becomes true.
        msgSyncInfo.setOver(cursor.getInt(cursor.getColumnIndex(KEY_IS_OVER)) == 0 ? false : true);
        return msgSyncInfo;
    }


    @Override
    public void updateTable(IImModel.MsgSyncInfo instance) {

    }

    public void getDBSyncKeyInfo(final long uid, final DBCallBack<List<IImModel.MsgSyncInfo>> dbCallBack) {
        L.debug("MsgItem", "getDBSyncKeyInfo");
        // The database query runs on the helper's thread, and the callback runs there too, not on
        // the caller's thread.
        SqlLiteOpenHelper.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                List<IImModel.MsgSyncInfo> msgSessionInfos = getDBSyncKeyInfo(uid);
                // The code is always 200, even when the query failed and the list is empty.
                dbCallBack.callBack(200, msgSessionInfos);
            }
        });
    }

    public void updateSyncInfo(final IImModel.MsgSyncInfo syncInfo) {
        L.debug("MsgItem", "updateSyncInfo");
        // Queued on the same single thread as reads, so a read posted after this update sees the
        // new value.
        SqlLiteOpenHelper.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                updateDBSyncKeyInfo(syncInfo);
            }
        });
    }

    /**
     * 按登录uid更新同步信息，不存在则插入。
     */
    private void updateDBSyncKeyInfo(IImModel.MsgSyncInfo syncInfo) {
        L.debug("MsgItem", "updateDBSyncKeyInfo");
        SqlLiteOpenHelper dbHelper = SqlLiteOpenHelper.getInstance();
        Cursor cursor = null;
        synchronized (SqlLiteOpenHelper.lockObj) {
            try {
                // The database is reopened on every call because the finally block closes it
                // afterwards.
                dbHelper.open(false);
                if (dbHelper.isOpen()) {
                    cursor = dbHelper.getDb().query(DB_TABLE_MSG_SYNC_KEY,
                            getColumn(),
                            KEY_LOGIN_UID + " =?",
                            new
                                    String[]{String.valueOf(syncInfo.getLoginUid())},
                            null,
                            null,
                            null,
                            null);
                    // Whether a row already exists for this login uid decides between update and
                    // insert, making the write an upsert keyed on loginUid.
                    boolean isExist = cursor != null && cursor.moveToFirst();
                    if (isExist) {
                        dbHelper.getDb().update(DB_TABLE_MSG_SYNC_KEY,
                                getContentValues(syncInfo),
                                KEY_LOGIN_UID + " =?",
                                new
                                        String[]{String.valueOf(syncInfo.getLoginUid())});
                    } else {
                        dbHelper.getDb().insert(DB_TABLE_MSG_SYNC_KEY, null, getContentValues
                                (syncInfo));
                    }
                }
            } catch (Exception e) {
                // A failure is only logged, so the caller is not told that the write did not
                // happen.
                L.error("MsgSyncKeyTable", e);
            } finally {
                if (cursor != null)
                    cursor.close();
                dbHelper.close();
            }
        }
    }


    /**
     * 获取数据库中该uid的同步信息。
     */
    private List<IImModel.MsgSyncInfo> getDBSyncKeyInfo(long uid) {
        L.debug("MsgItem", "getDBSyncKeyInfo");
        SqlLiteOpenHelper dbHelper = SqlLiteOpenHelper.getInstance();
        Cursor cursor = null;
        List<IImModel.MsgSyncInfo> newSyncInfos = new ArrayList<>();
        synchronized (SqlLiteOpenHelper.lockObj) {
            try {
                dbHelper.open(true);
                if (dbHelper.isOpen()) {
                    // The query is DISTINCT and filtered by the login uid key, so it matches at
                    // most one row.
                    cursor = dbHelper.getDb().query(true,
                            DB_TABLE_MSG_SYNC_KEY,
                            getColumn(),
                            KEY_LOGIN_UID + "=?",
                            new
                                    String[]{String.valueOf(uid)}, null, null, null, null);
                    // Only the first row is converted, so the list holds one entry or is empty
                    // when no row matches or an error occurs.
                    if (null != cursor && cursor.moveToFirst()) {
                        newSyncInfos.add(getFilledInstance(cursor));
                    }
                }
            } catch (Exception e) {
                L.error("MsgSyncKeyTable", e);
            } finally {
                if (cursor != null)
                    cursor.close();
                dbHelper.close();
            }
        }
        return newSyncInfos;
    }
}
