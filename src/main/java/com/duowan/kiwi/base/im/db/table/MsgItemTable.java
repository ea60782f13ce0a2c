/*
 * Stores instant-message items in an SQLite table and reads them back for one logged-in user. Most
 * public entry points post a Runnable to the SqlLiteOpenHelper handler, so the work runs later, in
 * posting order, and results come back through DBCallBack with 200 on success and, in some
 * methods, -1 after a caught exception. getDBMsgItemById instead runs on the caller's thread.
 * Every database step holds SqlLiteOpenHelper.lockObj and pairs an open with a close in finally,
 * so no two methods here use the connection at once. A server batch moves through an id lookup,
 * conversion to model items, change notification and then insert-or-update, with getContentValues
 * and getFilledInstance mapping rows to and from IImModel.MsgItem.
 */
package com.duowan.kiwi.base.im.db.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.support.annotation.NonNull;
import android.util.Pair;

import com.duowan.HUYA.MsgCommType;
import com.duowan.HUYA.MsgItem;
import com.duowan.HUYA.MsgMomNotifyType;
import com.duowan.HUYA.SessionNotifyType;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.FP;
import com.duowan.auk.util.L;
import com.duowan.kiwi.base.im.api.IImModel;
import com.duowan.kiwi.base.im.db.BaseDBTable;
import com.duowan.kiwi.base.im.db.SqlLiteOpenHelper;
import com.duowan.kiwi.base.im.events.MessageUpdateNotify;
import com.duowan.networkmars.wup.WupHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * One instance from getsInstance serves all callers. It keeps no per-call state, so all shared
 * state lives in SqlLiteOpenHelper.
 */
public class MsgItemTable extends BaseDBTable<IImModel.MsgItem> {

    /**
     * Each column name below appears in the CREATE text, in ContentValues and in hand-built where
     * clauses, so renaming one means changing every use in this class.
     */
    private static final String DB_TABLE_MSG_ITEM = "msg_item";
    private static final String KEY_LOGIN_UID = "msgLoginUid";
    private static final String KEY_SND_UID = "sndUid";
    private static final String KEY_RCV_UID = "rcvUid";
    private static final String KEY_MSG_ID = "msgId";
    private static final String KEY_MSG_TYPE = "msgType";
    private static final String KEY_DATA = "msgDatas";
    private static final String KEY_LOCAL_MSG_ID = "localMsgId";
    private static final String KEY_TIME = "msgTime";
    private static final String KEY_SESSION_ID = "sessionId";
    private static final String KEY_MSG_STATUS = "msgStatus";

    private static final String TAG = MsgItemTable.class.getSimpleName();
    public static final int PAGE_SIZE = 40;
    /**
     * getDBMsgItemListByPage compares the caller's keyword to ORDER_ASC ignoring case. Anything
     * else, including null or "DESC", falls back to ORDER_DESC.
     */
    public static final String ORDER_ASC = "asc";
    public static final String ORDER_DESC = "desc";
    private static MsgItemTable sInstance;

    private MsgItemTable() {
    }

    /**
     * Creates the instance on first call; synchronized so that concurrent first calls still share
     * one instance.
     */
    public static synchronized MsgItemTable getsInstance() {
        if (sInstance == null) {
            sInstance = new MsgItemTable();
        }
        return sInstance;
    }

    @Override
    public String[] getColums() {
        // Lists the ten data columns but not _ID. getTableString declares _ID separately, and
        // getContentValues sets it only when the item has a database id.
        return new String[] {KEY_LOGIN_UID, KEY_MSG_ID, KEY_SND_UID, KEY_RCV_UID, KEY_MSG_TYPE, KEY_DATA,
                KEY_LOCAL_MSG_ID, KEY_TIME, KEY_SESSION_ID, KEY_MSG_STATUS};
    }

    @Override
    public String getName() {
        return DB_TABLE_MSG_ITEM;
    }

    @Override
    public String getTableString() {
        // LONG is not an SQLite type keyword, so SQLite gives those columns NUMERIC affinity,
        // while _ID INTEGER PRIMARY KEY becomes the rowid alias. Under the schema built here that
        // primary key is the only constraint, so CONFLICT_REPLACE in the writers below fires only
        // on a repeated _ID and never on a repeated msgId.
        StringBuilder db_gift_table = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
        db_gift_table.append(getName()).append(" (" + BaseColumns._ID + " INTEGER PRIMARY KEY,");

        db_gift_table.append(KEY_LOGIN_UID).append(" LONG ,");
        db_gift_table.append(KEY_MSG_ID).append(" LONG ,");
        db_gift_table.append(KEY_SND_UID).append(" LONG ,");
        db_gift_table.append(KEY_RCV_UID).append(" LONG,");
        db_gift_table.append(KEY_MSG_TYPE).append(" INTEGER,");
        db_gift_table.append(KEY_DATA).append(" BLOB,");
        db_gift_table.append(KEY_LOCAL_MSG_ID).append(" LONG,");
        db_gift_table.append(KEY_TIME).append(" LONG,");
        db_gift_table.append(KEY_SESSION_ID).append(" LONG,");
        db_gift_table.append(KEY_MSG_STATUS).append(" INTEGER)");
        return db_gift_table.toString();
    }

    @Override
    public ContentValues getContentValues(IImModel.MsgItem instance) {
        ContentValues initialValues = new ContentValues();

        // _ID is written only when the item carries a database id. Otherwise SQLite assigns a new
        // rowid on insert, and an update leaves the row's existing _ID untouched.
        if (instance.getDbId() != null) {
            initialValues.put(BaseColumns._ID, instance.getDbId());
        }
        initialValues.put(KEY_LOGIN_UID, instance.getLoginUid());
        initialValues.put(KEY_MSG_ID, instance.getMsgId());
        initialValues.put(KEY_SND_UID, instance.getSndrUid());
        initialValues.put(KEY_RCV_UID, instance.getRcvrUid());
        initialValues.put(KEY_MSG_TYPE, instance.getMsgType());
        // A null payload leaves KEY_DATA out entirely, so an insert stores NULL and an update
        // keeps the blob already in the row.
        if (instance.getDatas() != null) {
            initialValues.put(KEY_DATA, instance.getDatas());
        }
        initialValues.put(KEY_LOCAL_MSG_ID, instance.getLocalMsgId());
        initialValues.put(KEY_TIME, instance.getTime());
        initialValues.put(KEY_SESSION_ID, instance.getSessionId());
        initialValues.put(KEY_MSG_STATUS, instance.getMsgStatus());
        return initialValues;
    }


    @Override
    public IImModel.MsgItem getFilledInstance(Cursor cursor) {
        // Reads every column by name, so the column order in the cursor does not matter. _ID is
        // not copied back, so this method sets no database id on the returned item.
        IImModel.MsgItem msgSessionItem = new IImModel.MsgItem();
        msgSessionItem.setLoginUid(cursor.getLong(cursor.getColumnIndex(KEY_LOGIN_UID)));
        msgSessionItem.setMsgId(cursor.getLong(cursor.getColumnIndex(KEY_MSG_ID)));
        msgSessionItem.setSndrUid(cursor.getLong(cursor.getColumnIndex(KEY_SND_UID)));
        msgSessionItem.setRcvrUid(cursor.getLong(cursor.getColumnIndex(KEY_RCV_UID)));
        msgSessionItem.setMsgType(cursor.getInt(cursor.getColumnIndex(KEY_MSG_TYPE)));
        msgSessionItem.setDatas(cursor.getBlob(cursor.getColumnIndex(KEY_DATA)));
        msgSessionItem.setLocalMsgId(cursor.getLong(cursor.getColumnIndex(KEY_LOCAL_MSG_ID)));
        msgSessionItem.setTime(cursor.getLong(cursor.getColumnIndex(KEY_TIME)));
        msgSessionItem.setSessionId(cursor.getLong(cursor.getColumnIndex(KEY_SESSION_ID)));
        msgSessionItem.setMsgStatus(cursor.getInt(cursor.getColumnIndex(KEY_MSG_STATUS)));
        return msgSessionItem;
    }

    @Override
    public void updateTable(IImModel.MsgItem instance) {

    }

    /**
     * 查询指定的会话的聊天消息（每次取40条）
     *
     * @param loginUid
     * @param sessionId
     * @param lastMsgIdTime 上次查询的最后一个msgid
     */
    public void getMsgItemListByUid(final boolean containLast, final long loginUid, final long sessionId,
                                    final long lastMsgIdTime, final int pageSize,
                                    final DBCallBack<Pair<Boolean, List<IImModel.MsgItem>>> dbCallBack) {

        // Only posts the query to the helper's handler and returns at once. The callback fires
        // later on that handler's thread, and not at all if the database cannot be opened or the
        // query throws. lastMsgIdTime is compared against the localMsgId column.
        L.debug("MsgItem", "getMsgItemListByUid");
        final SqlLiteOpenHelper sqlLiteOpenHelper = SqlLiteOpenHelper.getInstance();
        sqlLiteOpenHelper.getHandler().post(new Runnable() {
            @Override
            public void run() {
                getDBMsgItemListByLoginUid(containLast, loginUid, sessionId, lastMsgIdTime, pageSize, dbCallBack);
            }
        });
    }

    /**
     * Reads one page of rows older than lastMsgIdTime (or up to and including it, with
     * containLast) and returns them oldest-first. With pageSize 40, the query asks for 41 rows,
     * newest first. If 41 come back, they are reversed, the oldest at index 0 is dropped, and the
     * callback gets the 40 rows just before the cursor in time order with hasMore true. If 25 come
     * back, all 25 are returned with hasMore false.
     */
    private void getDBMsgItemListByLoginUid(boolean containLast, long loginUid, long sessionId, long lastMsgIdTime,
                                            final int pageSize,
                                            DBCallBack<Pair<Boolean, List<IImModel.MsgItem>>> dbCallBack) {
        L.debug("MsgItem", "getDBMsgItemListByLoginUid");
        SqlLiteOpenHelper sqlLiteOpenHelper = SqlLiteOpenHelper.getInstance();
        synchronized (SqlLiteOpenHelper.lockObj) {
            Cursor cursor = null;
            try {
                // Both read paths open with true and every writer opens with false. An early
                // return here still runs finally, so the helper is closed, but no callback is
                // sent.
                sqlLiteOpenHelper.open(true);
                if (!sqlLiteOpenHelper.isOpen()) {
                    return;
                }

                // containLast decides whether a row whose localMsgId equals lastMsgIdTime is part
                // of the page.
                String IfRexContainEqual = "<=";
                if (!containLast) {
                    IfRexContainEqual = "<";
                }

                // Rows are filtered on localMsgId but ordered on msgTime, both descending. Rows
                // with equal times are ordered by the larger _ID first.
                String sql = "select * from " + DB_TABLE_MSG_ITEM
                        + " where " + KEY_LOGIN_UID + " = "
                        + String.valueOf(loginUid) + " and " + KEY_SESSION_ID
                        + " =" + String.valueOf(sessionId) + " and " + KEY_LOCAL_MSG_ID
                        + IfRexContainEqual + String.valueOf(lastMsgIdTime)
                        + " order by " + KEY_TIME + " desc," + BaseColumns._ID
                        + " desc limit " + (pageSize + 1);


                // rawQuery gets the fully built text with no bound arguments; every value in it is
                // a long or int written as digits.
                cursor = sqlLiteOpenHelper.getDb().rawQuery(sql, null);
                List<IImModel.MsgItem> msgSessions = new ArrayList<>();
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        while (!cursor.isAfterLast()) {
                            IImModel.MsgItem msgSessionItem = getFilledInstance(cursor);
                            msgSessions.add(msgSessionItem);
                            cursor.moveToNext();
                        }
                    }
                }
                // With no callback, the rows are read and discarded.
                if (dbCallBack == null) {
                    return;
                }
                //查询的时候是select 倒序的，返回的时候改了下，改成正确的顺序
                Collections.reverse(msgSessions);
                if (!FP.empty(msgSessions)) {
                    boolean isHaveMore = false;
                    //查询的时候多查了一个，如果返回的数据 >=pageSize+1说明还有下一页
                    if (msgSessions.size() < pageSize + 1) {
                        isHaveMore = false;
                    } else {
                        // After the reverse, index 0 holds the oldest fetched row, which is the
                        // extra one beyond pageSize.
                        msgSessions.remove(0);
                        isHaveMore = true;
                    }
                    dbCallBack.callBack(200, new Pair<Boolean, List<IImModel.MsgItem>>(isHaveMore,
                            msgSessions));
                } else {
                    // An empty result still sends 200 with an empty list and hasMore false.
                    dbCallBack.callBack(200, new Pair<Boolean, List<IImModel.MsgItem>>(false,
                            msgSessions));
                }

            } catch (Exception ex) {
                L.error(TAG, ex);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                sqlLiteOpenHelper.close();
            }
        }
    }

    /**
     * 分页查询指定loginUid和sessionId下的小厅消息(聊天记录)
     *
     * @param loginUid  登录用户id
     * @param sessionId 会话id
     * @param pageNum   页数
     * @param pageSize  每页的消息的条数
     * @param orderKeyword 排序方式(asc升序或desc降序)
     */
    public void getMsgItemListByPage(final long loginUid, final long sessionId, final int pageNum,
                                     final int pageSize, final String orderKeyword,
                                     final DBCallBack<Pair<Boolean, List<IImModel.MsgItem>>> dbCallBack) {
        // Posts the paging query. pageNum counts from zero, because the offset is pageSize times
        // pageNum. No callback is sent if the database fails to open or the query throws.
        L.debug(TAG, "getMsgItemListByUid");
        final SqlLiteOpenHelper sqlLiteOpenHelper = SqlLiteOpenHelper.getInstance();
        sqlLiteOpenHelper.getHandler().post(new Runnable() {
            @Override
            public void run() {
                getDBMsgItemListByPage(loginUid, sessionId, pageNum, pageSize, orderKeyword, dbCallBack);
            }
        });
    }

    /**
     * Unlike getDBMsgItemListByLoginUid, rows keep the SQL order and are not reversed. With
     * pageNum 2 and pageSize 40, the query uses limit 41 offset 80. If 41 rows come back, the last
     * one belongs to the next page and is removed, leaving rows 81 to 120 with hasMore true.
     */
    private void getDBMsgItemListByPage(long loginUid, long sessionId, int pageNum, final int pageSize,
                                        String orderKeyword,
                                        DBCallBack<Pair<Boolean, List<IImModel.MsgItem>>> dbCallBack) {
        L.debug(TAG, "getDBMsgItemListByLoginUid");
        SqlLiteOpenHelper sqlLiteOpenHelper = SqlLiteOpenHelper.getInstance();
        synchronized (SqlLiteOpenHelper.lockObj) {
            Cursor cursor = null;
            try {
                sqlLiteOpenHelper.open(true);
                if (!sqlLiteOpenHelper.isOpen()) {
                    return;
                }

                // only the two known sort directions may reach the SQL text
                String order = ORDER_ASC.equalsIgnoreCase(orderKeyword) ? ORDER_ASC : ORDER_DESC;
                // Only the msgTime direction follows the keyword; the _ID tie-break stays
                // descending in both modes.
                String sql = "select * from " + DB_TABLE_MSG_ITEM
                        + " where " + KEY_LOGIN_UID + " = "
                        + String.valueOf(loginUid) + " and " + KEY_SESSION_ID
                        + " =" + String.valueOf(sessionId) + " order by " + KEY_TIME + " " + order + ","
                        + BaseColumns._ID + " desc" +
                        " limit " + (pageSize + 1) + " offset " + (pageSize * pageNum);
                cursor = sqlLiteOpenHelper.getDb().rawQuery(sql, null);
                List<IImModel.MsgItem> msgItems = new ArrayList<IImModel.MsgItem>();
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        while (!cursor.isAfterLast()) {
                            IImModel.MsgItem msgItem = getFilledInstance(cursor);
                            msgItems.add(msgItem);
                            cursor.moveToNext();
                        }
                    }
                }
                if (dbCallBack == null) {
                    return;
                }
                if (!FP.empty(msgItems)) {
                    boolean isHaveMore = false;
                    //如果返回的数据 >=pageSize+1说明还有下一页
                    if (msgItems.size() < pageSize+1) {
                        isHaveMore = false;
                    } else {
                        // The extra row here is the last one, since this method keeps SQL order.
                        msgItems.remove(msgItems.size() - 1);
                        isHaveMore = true;
                    }
                    dbCallBack.callBack(200, new Pair<Boolean, List<IImModel.MsgItem>>(isHaveMore,
                            msgItems));
                } else {
                    dbCallBack.callBack(200, new Pair<Boolean, List<IImModel.MsgItem>>(false,
                            msgItems));
                }

            } catch (Exception ex) {
                L.error(TAG, ex);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                sqlLiteOpenHelper.close();
            }
        }
    }

    /**
     * Runs synchronously on the calling thread under the lock, unlike the posted methods. The
     * query binds both ids as arguments and keeps only the first matching row. The callback gets
     * -1 and null after an exception, and 200 with null when no row matches or the database does
     * not open.
     */
    public void getDBMsgItemById(long loginUid, long msgId, DBCallBack<IImModel.MsgItem> dbCallBack) {
        L.debug(TAG, "getDBMsgItemById");
        SqlLiteOpenHelper sqlLiteOpenHelper = SqlLiteOpenHelper.getInstance();
        Cursor cursor = null;
        IImModel.MsgItem msgSessionItem = null;
        synchronized (SqlLiteOpenHelper.lockObj) {
            try {
                sqlLiteOpenHelper.open(true);
                if (sqlLiteOpenHelper.isOpen()) {
                    sqlLiteOpenHelper.open(true);
                    cursor = sqlLiteOpenHelper.getDb().query(DB_TABLE_MSG_ITEM, null,
                            KEY_LOGIN_UID + " =? and " + KEY_MSG_ID + " =?",
                            new String[] {
                                    String.valueOf(loginUid),
                                    String.valueOf(msgId)}, null, null, null);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            msgSessionItem = getFilledInstance(cursor);
                        }
                    }
                }
            } catch (Exception ex) {
                L.error(TAG, ex);
                if (dbCallBack != null) {
                    dbCallBack.callBack(-1, null);
                }
                return;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                sqlLiteOpenHelper.close();
            }
        }
        // Runs outside the synchronized block, so lockObj is no longer held while the callback
        // executes.
        if (dbCallBack != null) {
            dbCallBack.callBack(200, msgSessionItem);
        }
    }

    /**
     * 更新请求返回的聊天信息并通知上级数据更新
     *
     * @param loginUid           登录用户Uid
     * @param serverMsgItems     返回的聊天消息
     */
    public boolean updateMsgItemsAndNotifyUINewMsg(final boolean syncFromPush, final long loginUid, final
    HashMap<Long, ArrayList<MsgItem>> serverMsgItems) {

        // Returns true as soon as the work is posted; the batch is processed later on the handler
        // thread. The caller must therefore not change serverMsgItems after this call. Map keys
        // are session ids, and each list holds that session's server messages.
        L.debug("MsgItem", "updateMsgItemsAndNotifyUINewMsg");
        final SqlLiteOpenHelper sqlLiteOpenHelper = SqlLiteOpenHelper.getInstance();
        sqlLiteOpenHelper.getHandler().post(new Runnable() {
            @Override
            public void run() {

                // The lookup of existing rows runs before anything is written. Both the
                // notification and the write split items by whether they appear in this same
                // snapshot, so an item reported as new is the same item that gets inserted.
                List<String> msgSessionArgs = obtainSessionArgs(serverMsgItems);
                List<String> msgIdArgs = obtainMsgSqlArgs(serverMsgItems);
                List<IImModel.MsgItem> dbMsgItemList = queryDBMsgItemBy(loginUid, msgSessionArgs, msgIdArgs);

                Map<Long, List<IImModel.MsgItem>> sessionIdAndModelMsgItem =
                        changeServerMsgToModelMsg(loginUid, serverMsgItems);

                // The notification goes out before the insert, so a listener that reads the table
                // right away may not yet see the new rows.
                findNewMsgItemAndNotifyUI(syncFromPush, sessionIdAndModelMsgItem, dbMsgItemList);

                insertOrUpdateDBMsgItem(dbMsgItemList, sessionIdAndModelMsgItem, loginUid);

            }
        });
        return true;
    }

    /**
     * Produces one string per map key, in the map's iteration order. These are bound later as the
     * arguments of the sessionId IN list.
     */
    private List<String> obtainSessionArgs(HashMap<Long, ArrayList<MsgItem>> serverMsgItems) {
        Iterator<Long> sessionIdIterator = serverMsgItems.keySet().iterator();
        List<String> msgArgs = new ArrayList<>();
        while (sessionIdIterator.hasNext()) {
            long currentSessionId = sessionIdIterator.next();
            msgArgs.add(String.valueOf(currentSessionId));
        }
        return msgArgs;
    }

    /**
     * Flattens the server message ids of all sessions into one list; a session whose list fails
     * the FP.empty check adds nothing.
     */
    private List<String> obtainMsgSqlArgs(HashMap<Long, ArrayList<MsgItem>> serverMsgItems) {
        Iterator<Long> sessionIdIterator = serverMsgItems.keySet().iterator();
        List<String> msgArgs = new ArrayList<>();
        while (sessionIdIterator.hasNext()) {
            long currentSessionId = sessionIdIterator.next();
            ArrayList<MsgItem> msgItemsT = serverMsgItems.get(currentSessionId);
            if (!FP.empty(msgItemsT)) {
                for (MsgItem msgItem : msgItemsT) {
                    msgArgs.add(String.valueOf(msgItem.getLMsgId()));
                }
            }
        }
        return msgArgs;
    }

    /**
     * For each session in the converted map, collects the items not present in dbMsgItemList and
     * sends one MessageUpdateNotify per session through ArkUtils.send, even when that session's
     * new list is empty. Membership uses IImModel.MsgItem's equals, so that method decides which
     * fields make two items the same. The per-type decoding only feeds debug logs.
     */
    private void findNewMsgItemAndNotifyUI(boolean fromPush,
                                           Map<Long, List<IImModel.MsgItem>> sessionIdAndModelMsgItem,
                                           List<IImModel.MsgItem> dbMsgItemList) {
        Iterator<Long> iterator = sessionIdAndModelMsgItem.keySet().iterator();
        while (iterator.hasNext()) {
            long currentSessionId = iterator.next();
            List<IImModel.MsgItem> msgItems = sessionIdAndModelMsgItem.get(currentSessionId);
            List<IImModel.MsgItem> newMsgItems = new ArrayList<>();
            if (!FP.empty(msgItems)) {
                for (IImModel.MsgItem msgItem : msgItems) {
                    if (!dbMsgItemList.contains(msgItem)) {
                        newMsgItems.add(msgItem);

                        // Type 0 decodes as MsgCommType, 1 as MsgMomNotifyType and 2 as
                        // SessionNotifyType. Items of any other type still count as new but are
                        // not logged.
                        if (msgItem.getMsgType() == 0) {
                            MsgCommType msgCommType = WupHelper.parseJce(msgItem.getDatas(), new MsgCommType());
                            if (msgCommType != null) {
                                L.debug(TAG, "Notify UI msg:sesstion id:" + msgItem.getSessionId() + ",rec id:"
                                        + msgItem.getRcvrUid() + ",sndr id:" + msgItem.getSndrUid() + ",data:" + msgCommType.getSBody
                                        ());
                            }
                        } else if (msgItem.getMsgType() == 1) {
                            MsgMomNotifyType msgMomNotifyType = WupHelper.parseJce(
                                    msgItem.getDatas(), new MsgMomNotifyType());
                            if (msgMomNotifyType != null) {
                                L.debug(TAG, "Notify UI msg:sesstion id:" + msgItem.getSessionId() + ",rec id:"
                                        + msgItem.getRcvrUid() + ",sndr id:" + msgItem.getSndrUid() + ",data:" +
                                        msgMomNotifyType.getSNickName() + msgMomNotifyType.getSAction());
                            }
                        } else if (msgItem.getMsgType() == 2) {
                            SessionNotifyType sessionNotifyType = WupHelper.parseJce(msgItem
                                    .getDatas(), new SessionNotifyType());
                            if (sessionNotifyType != null) {
                                L.debug(TAG, "Notify UI msg:sesstion id:" + msgItem.getSessionId() +
                                        ",rec id:" + msgItem.getRcvrUid() + ",sndr id:"
                                        + msgItem.getSndrUid() + ",data:" + sessionNotifyType.getSBody());
                            }
                        }
                    }
                }
                // A session with no converted items never reaches here, because
                // changeServerMsgToModelMsg already leaves it out of the map.
                ArkUtils.send(new MessageUpdateNotify(fromPush, currentSessionId, newMsgItems));
            }
        }
    }

    /**
     * Splits items the same way as findNewMsgItemAndNotifyUI: those absent from dbMsgItemList go
     * to insertDBMsgItem and the rest to updateDBMsgItem. Each list is written in its own
     * transaction and skipped when it is empty.
     */
    private void insertOrUpdateDBMsgItem(List<IImModel.MsgItem> dbMsgItemList,
                                                 Map<Long, List<IImModel.MsgItem>> sessionIdAndModelMsgItem,
                                                 long loginUid) {

        List<IImModel.MsgItem> insertMsgItemList = new ArrayList<>();
        List<IImModel.MsgItem> updateMsgItemList = new ArrayList<>();
        Iterator<Long> iterator = sessionIdAndModelMsgItem.keySet().iterator();
        while (iterator.hasNext()) {
            long currentSessionId = iterator.next();
            List<IImModel.MsgItem> msgItems = sessionIdAndModelMsgItem.get(currentSessionId);
            if (!FP.empty(msgItems)) {
                for (IImModel.MsgItem msgItem : msgItems) {
                    if (!dbMsgItemList.contains(msgItem)) {
                        insertMsgItemList.add(msgItem);
                    } else {
                        updateMsgItemList.add(msgItem);
                    }
                }
            }
        }
        if (!FP.empty(insertMsgItemList)) {
            insertDBMsgItem(loginUid, insertMsgItemList);
        }
        if (!FP.empty(updateMsgItemList)) {
            updateDBMsgItem(loginUid, updateMsgItemList);
        }
    }

    /**
     * Builds model items for loginUid, keyed by session id. The server message id fills both msgId
     * and localMsgId, every item is marked SENDING_SUCCESS, and a session with no messages gets no
     * map entry.
     */
    private Map<Long, List<IImModel.MsgItem>> changeServerMsgToModelMsg(
            long loginUid, HashMap<Long, ArrayList<MsgItem>> sessionIdAndMsgItem) {
        Iterator<Long> sessionIdIterator = sessionIdAndMsgItem.keySet().iterator();
        Map<Long, List<IImModel.MsgItem>> sessionIdAndModelMsgItem = new HashMap<>();
        while (sessionIdIterator.hasNext()) {
            long currentSessionId = sessionIdIterator.next();

            ArrayList<MsgItem> msgItemsT = sessionIdAndMsgItem.get(currentSessionId);
            if (!FP.empty(msgItemsT)) {
                List<IImModel.MsgItem> msgModelItems = new ArrayList<>(msgItemsT.size());
                for (MsgItem msgItem : msgItemsT) {
                    IImModel.MsgItem msgModelItem = new IImModel.MsgItem();
                    msgModelItem.setLoginUid(loginUid);
                    msgModelItem.setSessionId(currentSessionId);
                    msgModelItem.setRcvrUid(msgItem.getLRcvrUid());
                    msgModelItem.setSndrUid(msgItem.getLSndrUid());
                    msgModelItem.setMsgType(msgItem.getIDataType());
                    msgModelItem.setDatas(msgItem.getVData());
                    msgModelItem.setTime(msgItem.getLTime());
                    msgModelItem.setMsgId(msgItem.getLMsgId());
                    // Copying the server id into localMsgId lets these rows be found by the
                    // localMsgId range used in getDBMsgItemListByLoginUid.
                    msgModelItem.setLocalMsgId(msgItem.getLMsgId());
                    // Status is stored as the enum ordinal, so reordering IImModel.MsgItem.Status
                    // would change the meaning of rows already stored.
                    msgModelItem.setMsgStatus(IImModel.MsgItem.Status.SENDING_SUCCESS.ordinal());
                    msgModelItems.add(msgModelItem);
                }
                sessionIdAndModelMsgItem.put(currentSessionId, msgModelItems);
            }
        }
        return sessionIdAndModelMsgItem;
    }

    /**
     * Fetches the loginUid rows whose sessionId is any of sessionIdArgs and whose msgId is any of
     * msgIdArgs. The two lists are matched independently, not as pairs. Returns an empty list if
     * the database cannot be opened.
     */
    @NonNull
    private List<IImModel.MsgItem> queryDBMsgItemBy(long loginUid, List<String> sessionIdArgs, List<String>
            msgIdArgs) {
        SqlLiteOpenHelper sqlLiteOpenHelper = SqlLiteOpenHelper.getInstance();
        synchronized (SqlLiteOpenHelper.lockObj) {
            Cursor cursor = null;
            List<IImModel.MsgItem> dbMsgItemList = new ArrayList<IImModel.MsgItem>() ;
            try {
                sqlLiteOpenHelper.open(false);
                if (!sqlLiteOpenHelper.isOpen()) {

                } else {
                    // The number of placeholders must equal the number of arguments. Session
                    // arguments go first in selectionArgList because their IN list comes first in
                    // the text. For example, 2 sessions and 3 ids give "in (?,?)" then "in
                    // (?,?,?)", with five bound strings.
                    String selection = KEY_LOGIN_UID + " = " + String
                            .valueOf(loginUid) + " and " + KEY_SESSION_ID +
                            " in ("
                            + makePlaceholders(sessionIdArgs.size()) + ")" + " and " + KEY_MSG_ID
                            + " in ("
                            + makePlaceholders(msgIdArgs.size()) + ")";
                    List<String> selectionArgList = new ArrayList<>();
                    selectionArgList.addAll(sessionIdArgs);
                    selectionArgList.addAll(msgIdArgs);
                    String[] selectionArgs = selectionArgList.toArray(new String[0]);
                    cursor =
                            sqlLiteOpenHelper.getDb()
                                    .query(DB_TABLE_MSG_ITEM, null,
                                            selection, selectionArgs
                                            , null, null, null);
                    if (cursor != null) {
                        // A fresh cursor sits before its first row, so moveToNext alone visits
                        // every row and no moveToFirst is needed.
                        while (cursor.moveToNext()) {
                            dbMsgItemList.add(getFilledInstance(cursor));
                        }
                    }
                }
            } catch (Exception ex) {
                L.error(TAG, ex);
                // a failed query yields no rows, not a partial result
                dbMsgItemList = new ArrayList<IImModel.MsgItem>();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                sqlLiteOpenHelper.close();
            }
            return dbMsgItemList;
        }
    }

    /**
     * Builds the comma-separated list of ? for an IN clause. len 3 gives "?,?,?", and the builder
     * is sized 2*3-1 = 5 chars up front. len 0 or less gives an empty string.
     */
    private String makePlaceholders(int len) {
        if (len < 1) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder(len * 2 - 1);
            sb.append("?");
            for (int i = 1; i < len; i++) {
                sb.append(",?");
            }
            return sb.toString();
        }
    }

    /**
     * Writes each item with insertWithOnConflict REPLACE inside one transaction. The transaction
     * is marked successful only when the list has items, so endTransaction in finally commits the
     * batch, or rolls it back after an exception. Returns true on every path.
     */
    boolean insertDBMsgItem(long loginUid, List<IImModel.MsgItem> msgItems) {
        L.debug("MsgItem", "insertDBMsgItem");
        SqlLiteOpenHelper sqlLiteOpenHelper = SqlLiteOpenHelper.getInstance();
        synchronized (SqlLiteOpenHelper.lockObj) {
            try {
                sqlLiteOpenHelper.open(false);
                if (sqlLiteOpenHelper.isOpen()) {
                    sqlLiteOpenHelper.getDb().beginTransaction();
                    if (!FP.empty(msgItems)) {
                        for (IImModel.MsgItem msgItem : msgItems) {
                            ContentValues values = getContentValues(msgItem);
                            sqlLiteOpenHelper.getDb().insertWithOnConflict(DB_TABLE_MSG_ITEM,
                                    null, values, SQLiteDatabase.CONFLICT_REPLACE);
                        }
                        sqlLiteOpenHelper.getDb().setTransactionSuccessful();
                    }
                }
            } catch (Exception ex) {
                L.error(TAG, ex);
                return true;
            } finally {
                if (sqlLiteOpenHelper.getDb() != null) {
                    sqlLiteOpenHelper.getDb().endTransaction();
                }
                sqlLiteOpenHelper.close();
            }
            return true;
        }
    }

    /**
     * Updates each item matched by loginUid (the parameter, not the item's field), msgId and
     * sessionId, all in one transaction with the same commit rule as insertDBMsgItem. Because the
     * values come from getContentValues, the item's own loginUid is written into the row as well.
     */
    private boolean updateDBMsgItem(long loginUid, List<IImModel.MsgItem> msgItems) {
        L.debug(TAG, "updateDBMsgItem");
        SqlLiteOpenHelper sqlLiteOpenHelper = SqlLiteOpenHelper.getInstance();
        synchronized (SqlLiteOpenHelper.lockObj) {
            try {
                sqlLiteOpenHelper.open(false);
                if (sqlLiteOpenHelper.isOpen()) {
                    sqlLiteOpenHelper.getDb().beginTransaction();
                    if (!FP.empty(msgItems)) {
                        for (IImModel.MsgItem msgItem : msgItems) {
                            ContentValues contentValues = getContentValues(msgItem);
                            sqlLiteOpenHelper.getDb().updateWithOnConflict(DB_TABLE_MSG_ITEM, contentValues, KEY_LOGIN_UID
                                            + "=? and " + KEY_MSG_ID + "=?"
                                            + " and " + KEY_SESSION_ID + "=?",
                                    new String[]{String.valueOf(loginUid),
                                            String.valueOf(msgItem.getMsgId()), String.valueOf(msgItem.getSessionId())},
                                    SQLiteDatabase.CONFLICT_REPLACE);
                        }
                        sqlLiteOpenHelper.getDb().setTransactionSuccessful();
                    }
                }
            } catch (Exception ex) {
                L.error(TAG, ex);
                return true;
            } finally {
                if (sqlLiteOpenHelper.getDb() != null) {
                    sqlLiteOpenHelper.getDb().endTransaction();
                }
                sqlLiteOpenHelper.close();
            }
            return true;
        }
    }


    /**
     * Posts a bulk status change; the callback receives the number of rows changed.
     */
    public void updateSendingMsgToFail(final long loginUid, final DBCallBack<Integer> dbCallBack) {
        final SqlLiteOpenHelper sqlLiteOpenHelper = SqlLiteOpenHelper.getInstance();
        sqlLiteOpenHelper.getHandler().post(new Runnable() {
            @Override
            public void run() {
                updateDBSendingMsgToFail(loginUid, dbCallBack);

            }
        });
    }

    /**
     * Moves every row whose status is the SENDING ordinal to SENDING_FAIL; the where clause tests
     * status only. The callback gets 200 with the count, 200 with 0 if the database does not open,
     * or -1 after an exception. It runs after the lock is released.
     */
    private void updateDBSendingMsgToFail(long loginUid, DBCallBack<Integer> dbCallBack) {
        SqlLiteOpenHelper sqlLiteOpenHelper = SqlLiteOpenHelper.getInstance();
        int callbackCode = 200;
        int effectRowNum = 0;
        L.debug(TAG, "updateDBSendingMsgToFail start");
        synchronized (SqlLiteOpenHelper.lockObj) {
            try {
                sqlLiteOpenHelper.open(false);
                if (sqlLiteOpenHelper.isOpen()) {

                    final SQLiteDatabase db = sqlLiteOpenHelper.getDb();
                    db.beginTransaction();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(KEY_MSG_STATUS, IImModel.MsgItem.Status.SENDING_FAIL.ordinal());
                    effectRowNum = db.update(DB_TABLE_MSG_ITEM, contentValues, KEY_MSG_STATUS + " = ?",
                            new String[] {String.valueOf(IImModel.MsgItem.Status.SENDING.ordinal())});
                    db.setTransactionSuccessful();
                    db.endTransaction();
                }
            } catch (Exception ex) {
                callbackCode = -1;
                L.error(TAG, ex);
            } finally {
                sqlLiteOpenHelper.close();
            }
        }
        L.debug(TAG, "updateDBSendingMsgToFail end,update num:" + effectRowNum);
        if (dbCallBack != null) {
            dbCallBack.callBack(callbackCode, effectRowNum);
        }
    }

    /**
     * Posts removal of the conversation with rcvUid; see deleteDBMsgItemByRcvUid.
     */
    public void deleteMsgItemByRcvUid(final long loginUid, final long rcvUid,
                                      final DBCallBack<Integer> dbCallBack) {
        final SqlLiteOpenHelper sqlLiteOpenHelper = SqlLiteOpenHelper.getInstance();
        sqlLiteOpenHelper.getHandler().post(new Runnable() {
            @Override
            public void run() {
                deleteDBMsgItemByRcvUid(loginUid, rcvUid, dbCallBack);
            }
        });
    }

    /**
     * Deletes the login user's rows where rcvUid is either the sender or the receiver, so both
     * directions of the conversation are removed. rcvUid is bound twice because the clause has
     * three placeholders. The callback gets the deleted count under the same 200/-1 rule as
     * updateDBSendingMsgToFail.
     */
    private void deleteDBMsgItemByRcvUid(long loginUid, long rcvUid, DBCallBack<Integer> dbCallBack) {
        SqlLiteOpenHelper sqlLiteOpenHelper = SqlLiteOpenHelper.getInstance();
        int callbackCode = 200;
        int effectRowNum = 0;
        L.debug(TAG, "deleteDBMsgItemByRcvUid start");
        synchronized (SqlLiteOpenHelper.lockObj) {
            try {
                sqlLiteOpenHelper.open(false);
                if (sqlLiteOpenHelper.isOpen()) {
                    final SQLiteDatabase db = sqlLiteOpenHelper.getDb();
                    db.beginTransaction();
                    effectRowNum = db.delete(getName(), KEY_LOGIN_UID + " =? and (" + KEY_SND_UID + " =? " +
                                    "or " + KEY_RCV_UID + " =?)",
                            new String[]{String.valueOf(loginUid), String.valueOf(rcvUid), String.valueOf(rcvUid)});
                    db.setTransactionSuccessful();
                    db.endTransaction();
                }
            } catch (Exception ex) {
                callbackCode = -1;
                L.error(TAG, ex);
            } finally {
                sqlLiteOpenHelper.close();
            }
        }
        L.debug(TAG, "deleteDBMsgItemByRcvUid end,delete num:" + effectRowNum);
        if (dbCallBack != null) {
            dbCallBack.callBack(callbackCode, effectRowNum);
        }
    }

    /**
     * Posts deletion of the row identified by localMsgId and msgType -9999.
     */
    public void deleteTipMsgItemByLocalId(final long loginUid, final long localId,
                                          final DBCallBack<Integer> dbCallBack) {
        SqlLiteOpenHelper.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                deleteDBTipMsgItem(loginUid, localId, dbCallBack);
            }
        });
    }

    /**
     * Matches on loginUid, localMsgId and msgType -9999 together, so a row with the same
     * localMsgId but another type stays in place. updateDBSendMsgItem uses the opposite type test,
     * so the two methods never touch the same row.
     */
    private void deleteDBTipMsgItem(long loginUid, long localId, DBCallBack<Integer> dbCallBack) {
        SqlLiteOpenHelper sqlLiteOpenHelper = SqlLiteOpenHelper.getInstance();
        int effectRowNum = 0;
        int callbackCode = 200;
        L.debug(TAG, "deleteDBTipMsgItem start");
        synchronized (SqlLiteOpenHelper.lockObj) {
            try {
                sqlLiteOpenHelper.open(false);
                if (sqlLiteOpenHelper.isOpen()) {
                    final SQLiteDatabase db = sqlLiteOpenHelper.getDb();
                    db.beginTransaction();
                    effectRowNum = db.delete(getName(),
                            KEY_LOGIN_UID + " =? and " + KEY_LOCAL_MSG_ID + " =?" + " and " + KEY_MSG_TYPE + " =?",
                            new String[] {String.valueOf(loginUid), String.valueOf(localId), String.valueOf
                                (-9999)});
                    db.setTransactionSuccessful();
                    db.endTransaction();
                }
            } catch (Exception ex) {
                callbackCode = -1;
                L.error(TAG, ex);
            } finally {
                sqlLiteOpenHelper.close();
            }
        }
        L.debug(TAG, "deleteDBTipMsgItem end");
        if (dbCallBack != null) {
            dbCallBack.callBack(callbackCode, effectRowNum);
        }
    }

    /**
     * Posts the insert. The handler runs posted tasks in order, so an updateSendMsgItemStatus
     * posted later runs after this insert.
     */
    public void insertSendMsgItem(final IImModel.MsgItem msgItem, final DBCallBack<IImModel.MsgItem> dbCallBack) {
        SqlLiteOpenHelper sqlLiteOpenHelper = SqlLiteOpenHelper.getInstance();
        sqlLiteOpenHelper.getHandler().post(new Runnable() {
            @Override
            public void run() {
                insertDBSendMsgItem(msgItem, dbCallBack);
            }
        });
    }

    /**
     * Posts the status update; see updateDBSendMsgItem.
     */
    public void updateSendMsgItemStatus(final IImModel.MsgItem msgItem, final DBCallBack<IImModel.MsgItem>
            dbCallBack) {
        SqlLiteOpenHelper sqlLiteOpenHelper = SqlLiteOpenHelper.getInstance();
        sqlLiteOpenHelper.getHandler().post(new Runnable() {
            @Override
            public void run() {
                updateDBSendMsgItem(msgItem, dbCallBack);
            }
        });
    }

    /**
     * Rewrites the row found by loginUid and localMsgId, skipping rows of type -9999, with all
     * values taken from msgItem. The callback always receives the same msgItem object, not a row
     * read back. It gets 200 even when nothing matched or the database did not open, and -1 after
     * an exception.
     */
    private void updateDBSendMsgItem(IImModel.MsgItem msgItem, DBCallBack<IImModel.MsgItem> dbCallBack) {
        SqlLiteOpenHelper sqlLiteOpenHelper = SqlLiteOpenHelper.getInstance();
        int callbackCode = 200;
        L.debug(TAG, "updateDBSendMsgItem start");
        synchronized (SqlLiteOpenHelper.lockObj) {
            try {
                sqlLiteOpenHelper.open(false);
                if (!sqlLiteOpenHelper.isOpen()) {

                } else {
                    sqlLiteOpenHelper.getDb().beginTransaction();
                    ContentValues contentValues = getContentValues(msgItem);
                    // updateWithOnConflict returns the number of rows changed; here it is only
                    // logged and never passed to the callback.
                    long updateValue = sqlLiteOpenHelper.getDb().updateWithOnConflict(DB_TABLE_MSG_ITEM,
                            contentValues, KEY_LOGIN_UID
                                    + " =? and " + KEY_LOCAL_MSG_ID + " =? and " +
                                    KEY_MSG_TYPE + " !=?",
                            new String[]{String.valueOf(msgItem.getLoginUid()), String.valueOf(msgItem
                                    .getLocalMsgId()), String.valueOf
                                    (-9999)}, SQLiteDatabase
                                    .CONFLICT_REPLACE);
                    L.debug(TAG, "updateDBSendMsgItem,msg update in db! msg item id:" +
                            msgItem.getMsgId() + ",update result:" + updateValue);
                    sqlLiteOpenHelper.getDb().setTransactionSuccessful();
                }
            } catch (Exception ex) {
                callbackCode = -1;
                L.error(TAG, ex);
            } finally {
                if (sqlLiteOpenHelper.getDb() != null) {
                    sqlLiteOpenHelper.getDb().endTransaction();
                }
                sqlLiteOpenHelper.close();
            }
        }
        L.debug(TAG, "updateDBSendMsgItem end");
        if (dbCallBack != null) {
            dbCallBack.callBack(callbackCode, msgItem);
        }
    }

    /**
     * Inserts one item with REPLACE; an item without a database id always adds a new row. The
     * callback is invoked inside the try, while lockObj is still held and before endTransaction in
     * finally commits. It is skipped if an exception occurs first.
     */
    private void insertDBSendMsgItem(IImModel.MsgItem msgItem, DBCallBack<IImModel.MsgItem> dbCallBack) {
        SqlLiteOpenHelper sqlLiteOpenHelper = SqlLiteOpenHelper.getInstance();
        synchronized (SqlLiteOpenHelper.lockObj) {
            try {
                sqlLiteOpenHelper.open(false);
                if (!sqlLiteOpenHelper.isOpen()) {
                } else {
                    sqlLiteOpenHelper.getDb().beginTransaction();
                    final long result = sqlLiteOpenHelper.getDb()
                            .insertWithOnConflict(DB_TABLE_MSG_ITEM, null,
                                    getContentValues(msgItem), SQLiteDatabase.CONFLICT_REPLACE);
                    L.debug(TAG, "insertDBSendMsgItem,msg insert in db! msg item id:" +
                            msgItem.getMsgId() + ",insert result = " + result);
                    sqlLiteOpenHelper.getDb().setTransactionSuccessful();
                }
                // Also reached when the database did not open, so 200 does not prove that the row
                // exists.
                if (dbCallBack != null) {
                    dbCallBack.callBack(200, msgItem);
                }
            } catch (Exception ex) {
                L.error(TAG, ex);
            } finally {
                if (sqlLiteOpenHelper.getDb() != null) {
                    sqlLiteOpenHelper.getDb().endTransaction();
                }
                sqlLiteOpenHelper.close();
            }
        }
    }
}
