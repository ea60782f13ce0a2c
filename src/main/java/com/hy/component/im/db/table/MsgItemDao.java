/*
 * Stores instant-message items in the SQLite table msg_item and reads them back for chat views.
 * Most public entry points post a Runnable to the SqlLiteOpenHelper handler. That Runnable calls a
 * private method which takes SqlLiteOpenHelper.lockObj, opens the helper, runs one transaction or
 * query, closes the helper and reports through a DBCallback. Callbacks get code 200 on success;
 * after an exception some report -1 and others are not called. insertDBMsgItem and
 * getDBMsgItemById run directly on the caller's thread. For a server sync,
 * updateMsgItemsAndNotifyUINewMsg collects session keys and message ids, finds rows already
 * stored, converts the server items, sends one MessageUpdateNotify per session, and then splits
 * the items into inserts and updates.
 */
package com.hy.component.im.db.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import com.duowan.HUYA.MsgCommType;
import com.duowan.HUYA.MsgItem;
import com.duowan.HUYA.MsgMomNotifyType;
import com.duowan.HUYA.SessionNotifyType;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.networkmars.wup.WupHelper;
import com.dallevex.mtp.utils.FP;
import com.hy.component.im.api.IImModel;
import com.duowan.kiwi.base.im.db.SqlLiteOpenHelper;
import com.hy.component.im.events.MessageUpdateNotify;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import util.SafeLists;
import util.SafeMaps;
import util.SafeSets;

/**
 * getFilledInstance, getContentValues and getName are inherited, not defined here. The constructor
 * is private, so getsInstance is the only way to get an instance.
 */
public class MsgItemDao extends MsgItemTable {

	private static final String TAG = "MsgItemDao";
	/**
	 * Created lazily by getsInstance and never reset by this class.
	 */
	private static MsgItemDao sInstance;
	/**
	 * ORDER_ASC and ORDER_DESC are the only two words getDBMsgItemListByPage lets into its ORDER
	 * BY clause.
	 */
	public static final String ORDER_ASC = "asc";
	public static final String ORDER_DESC = "desc";

	public static final int PAGE_SIZE = 40;

	/**
	 * Synchronized on the class, so concurrent first calls still create a single instance.
	 */
	public synchronized static MsgItemDao getsInstance() {
		if (sInstance == null) {
			sInstance = new MsgItemDao();
		}
		return sInstance;
	}

	private MsgItemDao() {
	}


	// ================ 数据库操作  ================

    /**
     * 更新发送中的消息为失败状态
     *
     * @param loginUid 本地登录用户
     * @param callBack 数据结果回调
     */
    private void updateDBSendingMsgToFail(long loginUid, DBCallback<Integer> callBack) {
        SqlLiteOpenHelper sqlLiteOpenHelper = SqlLiteOpenHelper.getInstance();
        L.debug(TAG, "updateDBSendingMsgToFail start");
        // ret is the number of rows changed. retCode stays -1 unless the try block completes. When
        // the helper is not open, the code still becomes 200 with a count of 0.
        int ret = 0;
        int retCode = -1;
        // Every method here goes through SqlLiteOpenHelper.lockObj, so only one open/use/close
        // cycle on the shared helper runs at a time.
        synchronized (SqlLiteOpenHelper.lockObj) {
            try {
                sqlLiteOpenHelper.open(false);
                if (sqlLiteOpenHelper.isOpen()) {
                    SQLiteDatabase db = sqlLiteOpenHelper.getDb();
                    db.beginTransaction();
                    ContentValues contentValues = new ContentValues();
                    // 将数据库中在发送中的消息标为发送失败
                    contentValues.put("msgStatus", IImModel.MsgItem.Status.SENDING_FAIL.ordinal());
                    ret = db.update("msg_item", contentValues, "msgStatus = ?", new String[]{String.valueOf(IImModel.MsgItem.Status.SENDING.ordinal())});
                    db.setTransactionSuccessful();
                    db.endTransaction();
                }
                retCode = 200;
            } catch (Exception e) {
                L.error(TAG, e);
            } finally {
                // Closing in finally releases the helper even when the update throws.
                sqlLiteOpenHelper.close();
            }
        }
        L.debug(TAG, "updateDBSendingMsgToFail end,update num:" + ret);
        // The callback runs after the lock is released; when reached through
        // updateSendingMsgToFail, it runs on the handler's thread.
        if (callBack != null) {
            callBack.callBack(retCode, ret);
        }
    }


    /**
     * 跟新数据库中正在发送的消息
     *
     * @param msgItem  消息item
     * @param callBack 数据结果回调
     */
    private void updateDBSendMsgItem(IImModel.MsgItem msgItem, DBCallback<IImModel.MsgItem> callBack) {

        SqlLiteOpenHelper sqlLiteOpenHelper = SqlLiteOpenHelper.getInstance();
        L.debug(TAG, "updateDBSendMsgItem start");
        int retCode = -1;
        synchronized (SqlLiteOpenHelper.lockObj) {
            try {
                sqlLiteOpenHelper.open(false);
                if (sqlLiteOpenHelper.isOpen()) {
                    // Two steps run in one transaction. First, any row for this login that already
                    // holds the item's server msgId is deleted. Then the row created at send time,
                    // found by localMsgId, is rewritten with the item's full content values.
                    // Deleting first means no separately stored row with that msgId is left beside
                    // the rewritten local row for this login.
                    sqlLiteOpenHelper.getDb().beginTransaction();
                    //先根据msg_id删除
                    int rowsI = sqlLiteOpenHelper.getDb().delete("msg_item", "msgLoginUid =? and msgId = ? ", new String[]{String.valueOf(msgItem.getLoginUid()), String.valueOf(msgItem.getMsgId())});
                    ContentValues contentValues = getContentValues(msgItem);
                    //再标记为发送成功
                    long ret = sqlLiteOpenHelper.getDb().updateWithOnConflict("msg_item", contentValues, "msgLoginUid =? and localMsgId =? and msgType !=?", new String[]{String.valueOf(msgItem.getLoginUid()), String.valueOf(msgItem.getLocalMsgId()), String.valueOf(-9999)}, SQLiteDatabase.CONFLICT_REPLACE);
                    L.debug(TAG, "updateDBSendMsgItem,msg update in db! msg item id: " + msgItem.getMsgId() + ", update result: " + ret + ", delete result: " + rowsI);
                    sqlLiteOpenHelper.getDb().setTransactionSuccessful();
                }
                retCode = 200;
            } catch (Exception e) {
                L.error(TAG, e);
            } finally {
                // endTransaction sits in finally, so the transaction is closed even when the
                // delete or update throws. Without setTransactionSuccessful, it rolls back.
                if (sqlLiteOpenHelper.getDb() != null) {
                    sqlLiteOpenHelper.getDb().endTransaction();
                }
                sqlLiteOpenHelper.close();
            }
        }
        L.debug(TAG, "updateDBSendMsgItem end");
        // On failure, the same msgItem is passed back with code -1.
        if (callBack != null) {
            callBack.callBack(retCode, msgItem);
        }
    }

    /**
     * 插入发送中的消息下在数据库中
     *
     * @param msgItem  需要插入的发送消息
     * @param callBack 数据结果回调
     */
    private void insertDBSendMsgItem(IImModel.MsgItem msgItem, DBCallback<IImModel.MsgItem> callBack) {
        SqlLiteOpenHelper sqlLiteOpenHelper = SqlLiteOpenHelper.getInstance();
        synchronized (SqlLiteOpenHelper.lockObj) {
            try {
                sqlLiteOpenHelper.open(false);
                if (sqlLiteOpenHelper.isOpen()) {
                    sqlLiteOpenHelper.getDb().beginTransaction();

                    ContentValues contentValues = getContentValues(msgItem);
                    // With CONFLICT_REPLACE, a row that clashes on a unique constraint is replaced
                    // instead of raising an error, so storing the same item again does not fail on
                    // that constraint.
                    long ret = sqlLiteOpenHelper.getDb().insertWithOnConflict("msg_item", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
                    L.debug(TAG, "insertDBSendMsgItem,msg insert in db! msg item id:" + msgItem.getMsgId() + ",insert result = " + ret);

                    sqlLiteOpenHelper.getDb().setTransactionSuccessful();
                }
                // The callback runs inside the lock and before finally calls endTransaction, so
                // the insert is committed only after the callback returns. An exception skips the
                // callback entirely.
                if (callBack != null) {
                    callBack.callBack(200, msgItem);
                }

            } catch (Exception e) {
                L.error(TAG, e);
            } finally {
                // Ending and closing have their own try, so a failure there is logged instead of
                // escaping to the handler thread.
                try {
                    if (sqlLiteOpenHelper.getDb() != null) {
                        sqlLiteOpenHelper.getDb().endTransaction();
                    }
                    sqlLiteOpenHelper.close();
                } catch (Exception e) {
                    L.error(TAG, e);
                }
            }
        }
    }

    /**
     * 跟新数据库里的所有消息
     *
     * @param listItem  IM的item列表
     * @param sessionId 用户账户表示
     * @return 是否更新成功
     */
    private boolean updateDBMsgItem(long sessionId, List<IImModel.MsgItem> listItem) {
        L.debug(TAG, "updateDBMsgItem");
        SqlLiteOpenHelper sqlLiteOpenHelper = SqlLiteOpenHelper.getInstance();
        synchronized (SqlLiteOpenHelper.lockObj) {
            try {
                sqlLiteOpenHelper.open(false);
                if (sqlLiteOpenHelper.isOpen()) {

                    sqlLiteOpenHelper.getDb().beginTransaction();
                    // setTransactionSuccessful is reached only for a non-empty list. An empty list
                    // leaves nothing to commit, and the transaction ends with nothing changed.
                    if (!FP.isCollectionEmpty(listItem)) {
                        for (IImModel.MsgItem msgItem : listItem) {
                            ContentValues contentValues = getContentValues(msgItem);
                            // Each row is matched by msgLoginUid, msgId and sessionId. The
                            // method's sessionId parameter is what gets bound to msgLoginUid, and
                            // insertOrUpdateDBMsgItem passes the login uid there.
                            sqlLiteOpenHelper.getDb().updateWithOnConflict("msg_item", contentValues, "msgLoginUid=? and msgId=? and sessionId=?", new String[]{String.valueOf(sessionId), String.valueOf(msgItem.getMsgId()), String.valueOf(msgItem.getSessionId())}, SQLiteDatabase.CONFLICT_REPLACE);
                        }
                        sqlLiteOpenHelper.getDb().setTransactionSuccessful();
                    }
                }
                return true;
            } catch (Exception e) {
                L.error(TAG, e);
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
     * 插入IM的item数据库
     *
     * @param listItem IM的item列表
     * @param sessionId 用户账户表示
     * @return 是否更新成功
     */
    public boolean insertDBMsgItem(long sessionId, List<IImModel.MsgItem> listItem) {
        // Runs synchronously on the caller's thread, unlike the posted methods;
        // insertOrUpdateDBMsgItem uses it for its inserts. All items share one transaction, so an
        // exception partway through the loop rolls back the whole batch.
        L.debug("MsgItem", "insertDBMsgItem");
        SqlLiteOpenHelper sqlLiteOpenHelper = SqlLiteOpenHelper.getInstance();
        synchronized (SqlLiteOpenHelper.lockObj) {
            try {
                sqlLiteOpenHelper.open(false);
                if (sqlLiteOpenHelper.isOpen()) {

                    sqlLiteOpenHelper.getDb().beginTransaction();
                    if (!FP.isCollectionEmpty(listItem)) {
                        for (IImModel.MsgItem msgItem : listItem) {
                            ContentValues contentValues = getContentValues(msgItem);
                            // CONFLICT_REPLACE means an item that clashes with an existing row on
                            // a unique constraint overwrites that row instead of aborting the
                            // batch.
                            sqlLiteOpenHelper.getDb().insertWithOnConflict("msg_item", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
                        }
                        sqlLiteOpenHelper.getDb().setTransactionSuccessful();
                    }
                }
                return true;
            } catch (Exception e) {
            	L.error(TAG, e);
            } finally {
                try {
                    // Exceptions from ending the transaction or from closing are swallowed, so the
                    // method still returns.
                    if (sqlLiteOpenHelper.getDb() != null) sqlLiteOpenHelper.getDb().endTransaction();
                } catch (Exception e) {
                }
                try {
                    sqlLiteOpenHelper.close();
                } catch (Exception e) {
                }
            }
            return true;
        }
    }

    /**
     * 从数据库删除某条消息
     *
     * @param loginUid 当前账户
     * @param localId  消息本地id
     * @param callBack 数据结果回调
     */
    private void deleteDBTipMsgItem(long loginUid, long localId, DBCallback<Integer> callBack) {
        SqlLiteOpenHelper sqlLiteOpenHelper = SqlLiteOpenHelper.getInstance();
        L.debug(TAG, "deleteDBTipMsgItem start");
        int ret = 0;
        int retCode = -1;
        synchronized (SqlLiteOpenHelper.lockObj) {
            try {
                sqlLiteOpenHelper.open(false);
                if (sqlLiteOpenHelper.isOpen()) {
                    SQLiteDatabase db = sqlLiteOpenHelper.getDb();
                    db.beginTransaction();
                    // Removes only rows with msgType -9999, the type updateDBSendMsgItem leaves
                    // out of its rewrite. The row is found by login and localMsgId. ret counts the
                    // rows removed, which is 0 when none match.
                    ret = db.delete(getName(), "msgLoginUid =? and localMsgId =? and msgType =?", new String[]{String.valueOf(loginUid), String.valueOf(localId), String.valueOf(-9999)});
                    db.setTransactionSuccessful();
                    db.endTransaction();
                }
                retCode = 200;
            } catch (Exception e) {
                L.error(TAG, e);
            } finally {
                sqlLiteOpenHelper.close();
            }
        }
        L.debug(TAG, "deleteDBTipMsgItem end");
        if (callBack != null) {
            callBack.callBack(retCode, ret);
        }
    }


    /**
     * 删除数据库里某个聊天窗口的所有消息
     *
     * @param loginUid 当前账户
     * @param rcvUid   该聊天窗口用户账户
     * @param callBack 数据结果回调
     */
    private void deleteDBMsgItemByRcvUid(long loginUid, long rcvUid, DBCallback<Integer> callBack) {
        SqlLiteOpenHelper sqlLiteOpenHelper = SqlLiteOpenHelper.getInstance();
        L.debug(TAG, "deleteDBMsgItemByRcvUid start");
        int ret = 0;
        int retCode = -1;
        synchronized (SqlLiteOpenHelper.lockObj) {
            try {
                sqlLiteOpenHelper.open(false);
                if (sqlLiteOpenHelper.isOpen()) {
                    SQLiteDatabase db = sqlLiteOpenHelper.getDb();
                    db.beginTransaction();
                    // The peer uid is bound twice, so a row matches whether the peer sent or
                    // received it, limited to the current login. For a chat with uid 42, both
                    // messages from 42 and messages to 42 are deleted.
                    ret = db.delete(getName(), "msgLoginUid =? and (sndUid =? or rcvUid =?)", new String[]{String.valueOf(loginUid), String.valueOf(rcvUid), String.valueOf(rcvUid)});
                    db.setTransactionSuccessful();
                    db.endTransaction();
                }
                retCode = 200;
            } catch (Exception e) {
                L.error(TAG, e);
            } finally {
                sqlLiteOpenHelper.close();
            }
        }
        L.debug(TAG, "deleteDBMsgItemByRcvUid end,delete num:" + ret);
        if (callBack != null) {
            callBack.callBack(retCode, ret);
        }
    }




    /**
     * 从当前账户的数据库中查找指定的消息
     *
     * @param loginUid     当前账户
     * @param messageId    消息id
     * @param fetchMsgCall 数据库回调
     */
    public void getDBMsgItemById(long loginUid, long messageId, DBCallback<IImModel.MsgItem> fetchMsgCall) {
        L.debug(TAG, "getDBMsgItemById");
        SqlLiteOpenHelper instance = SqlLiteOpenHelper.getInstance();
        IImModel.MsgItem msgItem = null;
        synchronized (SqlLiteOpenHelper.lockObj) {
            Cursor c = null;
            try {
                instance.open(true);
                if (instance.isOpen()) {
                    instance.open(true);
                    // Both columns are bound as arguments, and only the first matching row is read
                    // through getFilledInstance.
                    c = instance.getDb().query("msg_item", null,
                            "msgLoginUid =? and msgId =?", new String[]{String.valueOf(loginUid), String.valueOf(messageId)},
                            null, null, null);
                    if (c != null) {
                        if (c.moveToFirst()) {
                            msgItem = getFilledInstance(c);
                        }
                    }
                }
            } catch (Exception e) {
                // An exception reports (-1, null) and returns early; finally still closes the
                // cursor and the helper.
                L.error(TAG, e);
                if (fetchMsgCall != null) {
                    fetchMsgCall.callBack(-1, null);
                }
                return;
            } finally {
                if (c != null) {
                    c.close();
                }
                instance.close();
            }
        }
        // A missing row reports code 200 with a null item, so callers must check the item, not
        // only the code.
        if (fetchMsgCall != null) {
            fetchMsgCall.callBack(200, msgItem);
        }
    }

    /**
     * 从数据库获取指定用户的聊天记录
     *
     * @param containLast    是否包含最后一贴聊天记录
     * @param loginUid       当前登入账户
     * @param sessionId      该聊天窗口的账户id
     * @param lastMsgIdTime 上一次查到的聊天记录索引
     * @param pageSize       需要获取聊天记录的数量
     * @param fetchMsgCall   获取消息的回掉接口
     */
    private void getDBMsgItemListByLoginUid(boolean containLast, long loginUid, long sessionId, long lastMsgIdTime, int pageSize, DBCallback<Pair<Boolean, List<IImModel.MsgItem>>> fetchMsgCall) {
        L.debug("MsgItem", "getDBMsgItemListByLoginUid");
        SqlLiteOpenHelper instance = SqlLiteOpenHelper.getInstance();
        synchronized (SqlLiteOpenHelper.lockObj) {
            Cursor c = null;
            try {
                instance.open(true);
                if (instance.isOpen()) {
                    // containLast picks '<=' to include the row whose localMsgId equals
                    // lastMsgIdTime, or '<' to start strictly before it.
                    String signal = "<";
                    if (containLast) {
                        signal = "<=";
                    }
                    // Rows are read newest first by msgTime, then by _id. The query fetches one
                    // row more than pageSize to tell whether older history remains. The paging
                    // bound is compared with localMsgId, not with msgTime.
                    String sql = "select * from msg_item"
                            + " where msgLoginUid = " + String.valueOf(loginUid)
                            + " and sessionId =" + String.valueOf(sessionId)
                            + " and localMsgId" + signal + String.valueOf(lastMsgIdTime)
                            + " order by msgTime desc" + "," + "_id desc" +
                            " limit " + (pageSize + 1);
                    c = instance.getDb().rawQuery(sql, null);
                    List<IImModel.MsgItem> items = new ArrayList<>();
                    if (c != null) {
                        if (c.moveToFirst()) {
                            while (!c.isAfterLast()) {
                                SafeLists.add(items, getFilledInstance(c));
                                c.moveToNext();
                            }
                        }
                    }
                    if (fetchMsgCall != null) {
                        // Reversing puts the page in oldest-first order. With pageSize 40, getting
                        // 41 rows means more history exists: index 0, the oldest and extra row, is
                        // dropped, leaving 40 rows with hasMore true. Getting 25 rows returns all
                        // of them with hasMore false.
                        Collections.reverse(items);
                        if (!FP.isCollectionEmpty(items)) {
                            boolean hasMore;
                            if (items.size() < pageSize + 1) {
                                hasMore = false;
                            } else {
                                hasMore = true;
                                SafeLists.removeAt(items, 0);//删除首位
                            }
                            fetchMsgCall.callBack(200, new Pair<>(hasMore, items));
                        } else {
                            fetchMsgCall.callBack(200, new Pair<>(false, items));
                        }
                    }
                }
            } catch (Exception e) {
                // On an exception, or when the helper is not open, the callback is not called at
                // all.
                L.error(TAG, e);
            } finally {
                if (c != null) {
                    c.close();
                }
                instance.close();
            }
        }
    }

    /**
     * 分页分类查询，目前可以按时间升序和降序查询
     * @param loginUid 当前账户id
     * @param sessionId 会话id
     * @param pageCount 页码
     * @param pageSize 每页条目
     * @param sort 排序依据
     * @param fetchMsgCall 查询回调
     */
    private void getDBMsgItemListByPage(long loginUid, long sessionId, int pageCount, int pageSize,
                                        String sort, DBCallback<Pair<Boolean, List<IImModel.MsgItem>>> fetchMsgCall) {
        L.debug(TAG, "getDBMsgItemListByLoginUid");
        SqlLiteOpenHelper instance = SqlLiteOpenHelper.getInstance();
        synchronized (SqlLiteOpenHelper.lockObj) {
            Cursor c = null;
            try {
                instance.open(true);
                if (instance.isOpen()) {
                    // 排序关键字只允许升序或降序
                    String order = ORDER_DESC.equalsIgnoreCase(sort) ? ORDER_DESC : ORDER_ASC;
                    // pageCount is zero-based. With pageSize 40 and pageCount 2, the offset is 80
                    // and the limit is 41, so rows 81 to 121 are read. _id stays descending as the
                    // tie-breaker whichever msgTime order is chosen.
                    String sql = "select * from msg_item"
                            + " where msgLoginUid = " + String.valueOf(loginUid)
                            + " and sessionId =" + String.valueOf(sessionId)
                            + " order by msgTime " + order + "," + "_id desc" +
                            " limit " + (pageSize + 1) + " offset " + (pageSize*pageCount);
                    c = instance.getDb().rawQuery(sql, null);
                    List<IImModel.MsgItem> items = new ArrayList<>();
                    if (c != null) {
                        if (c.moveToFirst()) {
                            while (!c.isAfterLast()) {
                                SafeLists.add(items, getFilledInstance(c));
                                c.moveToNext();
                            }
                        }
                    }
                    if (fetchMsgCall != null) {
                        if (!FP.isCollectionEmpty(items)) {
                            boolean hasMore;
                            // 数据多加一个用于判断是否可以继续下一次数据请求
                            if (items.size() < pageSize + 1) {
                                hasMore = false;
                            } else {
                                hasMore = true;
                                // The extra row lies just past the page in the chosen order, so it
                                // is trimmed from the end. Of 41 rows fetched, 40 remain and
                                // hasMore is true.
                                SafeLists.removeAt(items, items.size() - 1);//删除最后一位
                            }
                            fetchMsgCall.callBack(200, new Pair<>(hasMore, items));
                        } else {
                            fetchMsgCall.callBack(200, new Pair<>(false, items));
                        }
                    }
                }
            } catch (Exception e) {
                // As in the cursor-based query, a failure or a helper that is not open leaves the
                // callback uncalled.
                L.error(TAG, e);
            } finally {
                if (c != null) {
                    c.close();
                }
                instance.close();
            }
        }
    }

    /**
     * 转化网络返回的消息体为model消息体
     *
     * @param uid        登录账户id
     * @param sdkPushMsg 网络返回的结果
     * @return 返回SessionId对应的model消息体
     */
    private Map<Long, List<IImModel.MsgItem>> changeServerMsgToModelMsg(long uid, HashMap<Long, ArrayList<MsgItem>> sdkPushMsg) {
        // Each map key serves both as the result key and as the sessionId handed, with the login
        // uid, to DataConverter.convertToMsgItem. Converted items therefore carry the session they
        // arrived under.
        Set<Long> set = SafeMaps.keySet(sdkPushMsg);
        Iterator<Long> i = SafeSets.iterator(set);
        Map<Long, List<IImModel.MsgItem>> msgMap = new HashMap<>();
        while (i.hasNext()) {
            Long key = i.next();
            long sessionId = key;
            List<MsgItem> list = SafeMaps.get(sdkPushMsg, key,null);
            // Keys with null or empty lists get no entry in the result, so the notify and write
            // steps never see them.
            if (FP.isCollectionEmpty(list)) {
                continue;
            }
            List<IImModel.MsgItem> msgItems = new ArrayList<>(list.size());
            for (MsgItem msgItem : list) {
                SafeLists.add(msgItems,DataConverter.convertToMsgItem(uid, sessionId, msgItem));
            }
            SafeMaps.put(msgMap,key,msgItems);
        }
        return msgMap;
    }

    /**
     * 查询本地数据库中指定会话和消息id的消息
     *
     * @param loginUid  登录账户
     * @param sessionId 该聊天窗口的账户id
     * @param msgIds    要查找的消息id
     * @return 数据库中已保存的消息列表
     */
    private List<IImModel.MsgItem> queryDBMsgItemBy(long loginUid, List<String> sessionId, List<String> msgIds) {
        SqlLiteOpenHelper openHelper = SqlLiteOpenHelper.getInstance();
        List<IImModel.MsgItem> msgQueryItems = new ArrayList<>();
        synchronized (SqlLiteOpenHelper.lockObj) {
            Cursor cursor = null;
            try {
                openHelper.open(false);
                if (openHelper.isOpen()) {
                    // The login uid is written into the text, while session keys and message ids
                    // are bound through '?' placeholders, added to selectionArgs in the order the
                    // IN lists appear. The two IN lists are not paired: a row matches when its
                    // sessionId is any listed key and its msgId is any listed id. An empty list
                    // gives 'in ()', which SQLite accepts and which matches nothing.
                    String selection = "msgLoginUid = " + String.valueOf(loginUid) + " and "
                            + "sessionId in (" + makePlaceholders(sessionId.size()) + ") and "
                            + "msgId in (" + makePlaceholders(msgIds.size()) + ")";
                    List<String> selectionArgs = new ArrayList<>();
                    SafeLists.addAll(selectionArgs,sessionId,false);
                    SafeLists.addAll(selectionArgs,msgIds,false);

                    String[] empty = new String[]{};
                    cursor = openHelper.getDb().query("msg_item", null, selection, selectionArgs.toArray(empty), null, null, null);
                    if (cursor != null) {
                        while (cursor.moveToNext()){
                            IImModel.MsgItem msgItem = getFilledInstance(cursor);
                            SafeLists.add(msgQueryItems,msgItem);
                        }
                    }
                    // An exception, or a helper that does not open, leads to the empty list below.
                    // The sync then treats nothing as stored, so every server item is counted as
                    // new and inserted.
                    return msgQueryItems;
                }
            } catch (Exception e) {
                L.error(TAG, e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                openHelper.close();
            }
        }
        return new ArrayList<>();
    }

    /**
     * 多个占位符拼接
     */
    private String makePlaceholders(int number) {
        // For 3 it returns '?,?,?', and the builder is sized number*2-1, here 5 characters. Zero
        // or a negative count gives an empty string.
        if (number < 1) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder(number * 2 - 1);
            sb.append("?");
            for (int i = 1; i < number; i++) {
                sb.append(",?");
            }
            return sb.toString();
        }
    }

    /**
     * 获取服务器sdkPo里所有的session键值
     *
     * @param sdkPo 服务器返回的数据结果
     * @return 返回所有sessionId的字符串列表
     */
    private List<String> obtainSessionArgs(HashMap<Long, ArrayList<MsgItem>> sdkPo) {
        // Each key becomes a decimal string, as the String[] selection arguments need. Sessions
        // whose message list is empty are included too.
        Set<Long> set = SafeMaps.keySet(sdkPo);
        Iterator<Long> i = SafeSets.iterator(set);
        List<String> longList = new ArrayList<>();
        while (i.hasNext()) {
            Long key = i.next();
            SafeLists.add(longList,String.valueOf(key.longValue()));
        }
        return longList;
    }

    /**
     * 获取服务器sdkPo里所有的msgId
     *
     * @param sdkMsg 服务器返回的数据
     * @return 返回所有msgId的字符串列表
     */
    private List<String> obtainMsgSqlArgs(HashMap<Long, ArrayList<MsgItem>> sdkMsg) {
        // Collects lMsgId from every server item across all sessions into one flat list, skipping
        // empty sessions. An id that occurs in several sessions appears more than once.
        Set<Long> set = SafeMaps.keySet(sdkMsg);
        Iterator<Long> i = SafeSets.iterator(set);
        List<String> data = new ArrayList<>();
        while (i.hasNext()) {
            long key = i.next();
            List<MsgItem> msgItems =SafeMaps.get(sdkMsg,key,null);
            if (FP.isCollectionEmpty(msgItems)) {
                continue;
            }
            for (MsgItem msgItemPo : msgItems) {
                SafeLists.add(data,String.valueOf(msgItemPo.lMsgId));
            }
        }
        return data;
    }

    /**
     * 比对本地数据库保存的消息和网络请求返回的消息，判断哪些是新消息，
     * 并按会话发送新消息通知
     *
     * @param fromPush 是否来自推送
     * @param modelMapMsg 以sessionId作为键值的map
     * @param msgQueryItems 本地数据库消息列表
     */
    private void findNewMsgItemAndNotifyUI(boolean fromPush, Map<Long, List<IImModel.MsgItem>> modelMapMsg, List<IImModel.MsgItem> msgQueryItems) {
        // Within each session, an item counts as new when msgQueryItems holds no equal element, so
        // the split depends on how IImModel.MsgItem defines equality.
        Set<Long> set = SafeMaps.keySet(modelMapMsg);
        Iterator<Long> i = SafeSets.iterator(set);
        while (i.hasNext()) {
            Long key = i.next();
            long sessionId = key;
            List<IImModel.MsgItem> msgItems = SafeMaps.get(modelMapMsg, key,new ArrayList<IImModel.MsgItem>());
            List<IImModel.MsgItem> newItems = new ArrayList<>();
            if (!FP.isCollectionEmpty(msgItems)) {
                for (IImModel.MsgItem item : msgItems) {
                    // 判断下数据库里是否保存该消息
                    if (!SafeLists.contains(msgQueryItems,item)) {
                        // 新消息
                        SafeLists.add(newItems,item);
                        // The payload is decoded only for logging: msgType 0, 1 and 2 each parse
                        // with their own Jce type, and other types are not logged. A null parse
                        // result just skips the log line.
                        if(item.getMsgType() == 0){
                            MsgCommType submitData = WupHelper.parseJce(item.getDatas(), new MsgCommType());
                            if(submitData != null) {
                                L.debug(TAG, "Notify UI msg:sesstion id:" + item.getSessionId()
                                        + ",rec id:" + item.getRcvrUid()
                                        + ",sndr id:" + item.getSndrUid()
                                        + ",data:" + submitData.sBody);
                            }
                        }
                        else if(item.getMsgType() == 1){
                            MsgMomNotifyType submitData = WupHelper.parseJce(item.getDatas(), new MsgMomNotifyType());
                            if(submitData != null) {
                                L.debug(TAG, "Notify UI msg:sesstion id:" + item.getSessionId()
                                        + ",rec id:" + item.getRcvrUid()
                                        + ",sndr id:" + item.getSndrUid()
                                        + ",data:" + submitData.sNickName + submitData.sAction);
                            }
                        }
                        else if(item.getMsgType() == 2){
                            SessionNotifyType submitData = WupHelper.parseJce(item.getDatas(), new SessionNotifyType());
                            if(submitData != null) {
                                L.debug(TAG, "Notify UI msg:session id:" + item.getSessionId()
                                        + ",data:" + submitData.sBody);
                            }
                        }
                    }
                }
                // A MessageUpdateNotify goes out for every session with a non-empty list, even
                // when newItems is empty. It carries fromPush, the session key and only the new
                // items.
                ArkUtils.send(new MessageUpdateNotify(fromPush, sessionId, newItems));
            }
        }
    }

    /**
     * 将listItems里的msgItem更新到数据库里，
     *
     * @param listItem      最新的聊天记录
     * @param modelMapMsg 以sessionId作为键值的map
     * @param sessionId     当前登录用户
     */
    private void insertOrUpdateDBMsgItem(List<IImModel.MsgItem> listItem, Map<Long, List<IImModel.MsgItem>> modelMapMsg, long sessionId) {
        List<IImModel.MsgItem> insertItems = new ArrayList<>();
        List<IImModel.MsgItem> updateItems = new ArrayList<>();
        Set<Long> set = SafeMaps.keySet(modelMapMsg);
        Iterator<Long> i = SafeSets.iterator(set);
        while (i.hasNext()) {
            // This uses the same equality test as findNewMsgItemAndNotifyUI: items equal to a
            // stored row go to updateItems, and the rest go to insertItems. The loop variable
            // sndUid holds the session key of the map.
            Long key = i.next();
            long sndUid = key;
            List<IImModel.MsgItem> msgItems = SafeMaps.get(modelMapMsg, sndUid,new ArrayList<IImModel.MsgItem>());
            if (!FP.isCollectionEmpty(msgItems)) {
                for (IImModel.MsgItem item : msgItems) {
                    // 判断下数据库里是否保存该消息
                    if (SafeLists.contains(listItem,item)) {
                        SafeLists.add(updateItems,item);
                    } else {
                        SafeLists.add(insertItems,item);
                    }
                }

            }
        }
        // Inserts run before updates, each batch in its own transaction. Both receive the value
        // the caller passes as sessionId, which updateMsgItemsAndNotifyUINewMsg sets to the login
        // uid.
        if (!FP.isCollectionEmpty(insertItems)) {
            insertDBMsgItem(sessionId, insertItems);
        }
        if (!FP.isCollectionEmpty(updateItems)) {
            updateDBMsgItem(sessionId, updateItems);
        }
    }

    // ================ 数据库操作  ================

    /**
     * 从数据库获取指定用户的聊天记录
     *
     * @param containLast    是否包含最后一贴聊天记录
     * @param loginUid       当前登入账户
     * @param sessionId      该聊天窗口的账户id
     * @param lastMsgIdTime 上一次查到的聊天记录索引
     * @param pageSize       需要获取聊天记录的数量
     * @param dbCallBack     获取消息的回掉接口
     */
    public void getMsgItemListByUid(boolean containLast, long loginUid, long sessionId, long lastMsgIdTime, int pageSize, DBCallback<Pair<Boolean, List<IImModel.MsgItem>>> dbCallBack) {
        L.debug("MsgItem", "getMsgItemListByUid");
        // Returns at once. The query runs later on the SqlLiteOpenHelper handler, and dbCallBack
        // is called from the handler's thread, not the caller's.
        SqlLiteOpenHelper.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                getDBMsgItemListByLoginUid(containLast, loginUid, sessionId, lastMsgIdTime, pageSize, dbCallBack);
            }
        });
    }


    /**
     * 更新发送中的消息为失败状态
     *
     * @param loginUid 本地登录用户
     * @param dbCallBack 数据结果回调
     */
    public void updateSendingMsgToFail(long loginUid, final DBCallback<Integer> dbCallBack) {
        // Queued on the same handler as the other posted calls, so it runs after work already
        // posted there.
        SqlLiteOpenHelper.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                updateDBSendingMsgToFail(loginUid, dbCallBack);
            }
        });
    }

    /**
     * 跟新数据库中正在发送的消息
     *
     * @param msgItem  消息item
     * @param dbCallBack 数据结果回调
     */
    public void updateSendMsgItemStatus(final IImModel.MsgItem msgItem, final DBCallback<IImModel.MsgItem> dbCallBack) {
        // Posts to the same handler as insertSendMsgItem, so when both are posted for one item in
        // that order, the insert runs before this rewrite.
        SqlLiteOpenHelper.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                updateDBSendMsgItem(msgItem, dbCallBack);
            }
        });
    }

    /**
     * 插入发送中的消息下在数据库中
     *
     * @param msgItem  需要插入的发送消息
     * @param dbCallBack 数据结果回调
     */
    public void insertSendMsgItem(final IImModel.MsgItem msgItem, final DBCallback<IImModel.MsgItem> dbCallBack) {
        // Returns before the row is written. dbCallBack reports 200 once the insert has run, and
        // is not called if it throws.
        SqlLiteOpenHelper.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                insertDBSendMsgItem(msgItem, dbCallBack);
            }
        });

    }

    /**
     * 删除数据库某条聊天记录
     *
     * @param loginUid 当前账户
     * @param localId  消息的localId
     * @param callBack 删除结果回调
     */
    public void deleteTipMsgItemByLocalId(final long loginUid, final long localId, final DBCallback<Integer> callBack) {
        // callBack receives the number of rows with msgType -9999 that were deleted.
        SqlLiteOpenHelper.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                deleteDBTipMsgItem(loginUid, localId, callBack);
            }
        });
    }

    /**
     * 删除数据库里某个聊天窗口的所有消息
     *
     * @param loginUid 当前账户
     * @param rcvUid   该聊天窗口用户账户
     * @param callBack 数据结果回调
     */
    public void deleteMsgItemByRcvUid(final long loginUid, final long rcvUid, final DBCallback<Integer> callBack) {
        // callBack receives the number of rows removed in which this peer was sender or receiver.
        SqlLiteOpenHelper.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                deleteDBMsgItemByRcvUid(loginUid, rcvUid, callBack);
            }
        });
    }

    /**
     * 比对本地数据库保存的消息和网络请求返回的消息，判断哪些是新消息，哪些是需要更新的信息，
     * 发送新消息通知并写入数据库
     *
     * @param syncFromPush   是否来自推送
     * @param loginUid       当前登录用户
     * @param serverMsgItems 网络请求返回的消息数据
     */
    public boolean updateMsgItemsAndNotifyUINewMsg(boolean syncFromPush, long loginUid, final HashMap<Long, ArrayList<MsgItem>> serverMsgItems) {
        L.debug("MsgItem","updateMsgItemsAndNotifyUINewMsg");
        // The method returns true as soon as the work is posted, before any row is read or
        // written.
        SqlLiteOpenHelper.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Order matters here. Stored rows are queried before anything is written, so the
                // comparison sees the table as it was before this sync; writing first would let
                // the fresh rows match and hide new messages. Notifications go out before the
                // insert and update step runs.
                List<String> sessionId = obtainSessionArgs(serverMsgItems);
                List<String> msgIds = obtainMsgSqlArgs(serverMsgItems);
                List<IImModel.MsgItem> msgQueryItems = queryDBMsgItemBy(loginUid, sessionId, msgIds);
                Map<Long, List<IImModel.MsgItem>> modelMapMsg = changeServerMsgToModelMsg(loginUid, serverMsgItems);
                findNewMsgItemAndNotifyUI(syncFromPush, modelMapMsg, msgQueryItems);
                insertOrUpdateDBMsgItem(msgQueryItems, modelMapMsg, loginUid);
            }
        });

        return true;
    }

    /**
     * 分页分类查询，目前可以按时间升序和降序查询
     * @param loginUid 当前账户id
     * @param sessionId 会话id
     * @param pageNum 页码
     * @param pageSize 每页条目
     * @param orderKeyword 排序依据
     */
    public void getMsgItemListByPage(long loginUid, long sessionId, int pageNum, int pageSize,
                                     String orderKeyword, DBCallback<Pair<Boolean, List<IImModel.MsgItem>>> dbCallBack){
        L.debug(TAG, "getMsgItemListByUid");
        // pageNum is zero-based, and orderKeyword is reduced to asc or desc. Both the query and
        // the callback run on the handler's thread.
        SqlLiteOpenHelper.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                getDBMsgItemListByPage(loginUid, sessionId, pageNum, pageSize, orderKeyword, dbCallBack);
            }
        });
    }
}
