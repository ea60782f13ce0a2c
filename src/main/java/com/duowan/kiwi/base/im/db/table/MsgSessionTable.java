/*
 * Maps IImModel.MsgSession objects to rows of one SQLite table and back, and runs every database
 * step on the handler of SqlLiteOpenHelper rather than on the caller's thread. Each public method
 * posts a Runnable that uses the private helpers querySession, queryAll or writeSession. Each
 * helper holds SqlLiteOpenHelper.lockObj from open to close and closes the helper again. Results
 * then go to the DBCallBack on that handler's thread. The conversation list is built in memory
 * from queryAll's sorted rows: strangers and notifications are folded by collapse, put back in
 * order by insertByTime and cut by page.
 */
package com.duowan.kiwi.base.im.db.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.util.Pair;

import com.duowan.HUYA.MsgItem;
import com.duowan.auk.util.L;
import com.duowan.kiwi.base.im.api.IImModel;
import com.duowan.kiwi.base.im.db.BaseDBTable;
import com.duowan.kiwi.base.im.db.SqlLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Persists the conversation list in the "msg_session" table, one row per (login uid, session id).
 * Public methods post their work to the SqlLiteOpenHelper handler and answer through the callback
 * with 200, or -1 on a caught failure. The contact list folds all stranger sessions into one row
 * with session id -1 and the interaction-notify sessions into one row with session id -2.
 */
public class MsgSessionTable extends BaseDBTable<IImModel.MsgSession> {

    private static final String TAG = "MsgSessionTable";
    private static final String DB_TABLE_MSG_SESSION = "msg_session";
    /**
     * Every query filters by this column, so rows of different logged-in accounts never mix.
     */
    private static final String KEY_LOGIN_UID = "msgLoginUid";
    private static final String KEY_SESSION_ID = "msgSessionId";
    private static final String KEY_NEW_MSG_COUNT = "msgNewCount";
    private static final String KEY_MSG_SHOW = "msgShow";
    private static final String KEY_TITLE = "msgTitle";
    private static final String KEY_ICON = "msgIcon";
    private static final String KEY_RECENT_TIME = "msgRecentTime";
    private static final String KEY_LATEST_MSG_ID = "msgLatestId";
    private static final String KEY_LATEST_MSG_TYPE = "msgLatestType";
    private static final String KEY_LATEST_MSG_DES = "msgLatestDes";
    private static final String KEY_SESSION_TYPE = "msgSessionType";
    private static final String KEY_NOTIFY_SWITCH = "msgNotifySwitch";
    private static final String KEY_RELATION = "msgRelation";
    private static final String KEY_DRAFT = "msgDraft";

    /** Session id of the row that stands for all stranger sessions. */
    public static final long COLLAPSE_STRANGERS_SESSION_ID = -1L;
    /** Session id of the row that stands for the interaction notifications. */
    public static final long COLLAPSE_MOM_NOTIFY_SESSION_ID = -2L;
    /**
     * page() returns (page + 1) * PAGE_SIZE rows, so page 0 gives up to 20 rows and page 2 up to
     * 60.
     */
    public static final int PAGE_SIZE = 20;

    private static MsgSessionTable sInstance;

    private MsgSessionTable() {
    }

    /**
     * Lazily created singleton; synchronized so two threads cannot each build an instance.
     */
    public static synchronized MsgSessionTable getsInstance() {
        if (sInstance == null) {
            sInstance = new MsgSessionTable();
        }
        return sInstance;
    }

    /**
     * Null gives false.
     */
    public static boolean isCollapseStrangersSession(IImModel.MsgSession session) {
        return session != null && session.getMsgSessionId() == COLLAPSE_STRANGERS_SESSION_ID;
    }

    public static boolean isCollapseMomNotifySession(IImModel.MsgSession session) {
        return session != null && session.getMsgSessionId() == COLLAPSE_MOM_NOTIFY_SESSION_ID;
    }

    /**
     * The interaction-notify row shown when no notification arrived yet: no message, no unread.
     */
    public static IImModel.MsgSession buildEmptyNotifySession() {
        IImModel.MsgSession session = new IImModel.MsgSession();
        session.setMsgSessionId(COLLAPSE_MOM_NOTIFY_SESSION_ID);
        session.setSessionType(IImModel.MsgSession.TYPE_MOM_NOTIFY);
        session.setLatestMsgType(IImModel.MsgSession.LATEST_MSG_TYPE_MOMNOTIFY);
        session.setNewMsgCount(0);
        return session;
    }

    @Override
    public String getName() {
        return DB_TABLE_MSG_SESSION;
    }

    @Override
    public String[] getColums() {
        return new String[]{KEY_LOGIN_UID, KEY_SESSION_ID, KEY_NEW_MSG_COUNT, KEY_MSG_SHOW, KEY_TITLE, KEY_ICON,
                KEY_RECENT_TIME, KEY_LATEST_MSG_ID, KEY_LATEST_MSG_TYPE, KEY_LATEST_MSG_DES, KEY_SESSION_TYPE,
                KEY_NOTIFY_SWITCH, KEY_RELATION, KEY_DRAFT};
    }

    @Override
    public String getTableString() {
        // _ID is INTEGER PRIMARY KEY, which SQLite makes an alias of the rowid and fills on insert
        // when no value is given; writeSession relies on this. Columns typed LONG get SQLite's
        // NUMERIC affinity, which still stores whole numbers as integers.
        return "CREATE TABLE IF NOT EXISTS " + DB_TABLE_MSG_SESSION + " (" + BaseColumns._ID + " INTEGER PRIMARY KEY,"
                + KEY_LOGIN_UID + " LONG," + KEY_SESSION_ID + " LONG," + KEY_NEW_MSG_COUNT + " INTEGER,"
                + KEY_MSG_SHOW + " INTEGER," + KEY_TITLE + " TEXT," + KEY_ICON + " TEXT,"
                + KEY_RECENT_TIME + " LONG," + KEY_LATEST_MSG_ID + " LONG," + KEY_LATEST_MSG_TYPE + " INTEGER,"
                + KEY_LATEST_MSG_DES + " BLOB," + KEY_SESSION_TYPE + " INTEGER," + KEY_NOTIFY_SWITCH + " INTEGER,"
                + KEY_RELATION + " INTEGER," + KEY_DRAFT + " TEXT)";
    }

    @Override
    public ContentValues getContentValues(IImModel.MsgSession instance) {
        ContentValues values = new ContentValues();
        // The rowid is written only when the object carries one, which getFilledInstance sets;
        // objects built in code leave it out.
        if (instance.getDbId() != null) {
            values.put(BaseColumns._ID, instance.getDbId());
        }
        values.put(KEY_LOGIN_UID, instance.getLoginUid());
        values.put(KEY_SESSION_ID, instance.getMsgSessionId());
        values.put(KEY_NEW_MSG_COUNT, instance.getNewMsgCount());
        values.put(KEY_MSG_SHOW, instance.getMsgShow());
        values.put(KEY_TITLE, instance.getMsgTitle());
        values.put(KEY_ICON, instance.getMsgIcon());
        values.put(KEY_RECENT_TIME, instance.getRecentMsgTime());
        values.put(KEY_LATEST_MSG_ID, instance.getLatestMsgId());
        values.put(KEY_LATEST_MSG_TYPE, instance.getLatestMsgType());
        values.put(KEY_LATEST_MSG_DES, instance.getLatestMsgDes());
        values.put(KEY_SESSION_TYPE, instance.getSessionType());
        values.put(KEY_NOTIFY_SWITCH, instance.getNotifySwitch());
        values.put(KEY_RELATION, instance.getUserRelation());
        values.put(KEY_DRAFT, instance.getMsgDraft());
        return values;
    }

    @Override
    public IImModel.MsgSession getFilledInstance(Cursor cursor) {
        IImModel.MsgSession session = new IImModel.MsgSession();
        // The rowid is kept as text in the object and comes back through getContentValues only
        // when it is not null.
        session.setDbId(cursor.getString(cursor.getColumnIndex(BaseColumns._ID)));
        session.setLoginUid(cursor.getLong(cursor.getColumnIndex(KEY_LOGIN_UID)));
        session.setMsgSessionId(cursor.getLong(cursor.getColumnIndex(KEY_SESSION_ID)));
        session.setNewMsgCount(cursor.getInt(cursor.getColumnIndex(KEY_NEW_MSG_COUNT)));
        session.setMsgShow(cursor.getInt(cursor.getColumnIndex(KEY_MSG_SHOW)));
        session.setMsgTitle(cursor.getString(cursor.getColumnIndex(KEY_TITLE)));
        session.setMsgIcon(cursor.getString(cursor.getColumnIndex(KEY_ICON)));
        session.setRecentMsgTime(cursor.getLong(cursor.getColumnIndex(KEY_RECENT_TIME)));
        session.setLatestMsgId(cursor.getLong(cursor.getColumnIndex(KEY_LATEST_MSG_ID)));
        session.setLatestMsgType(cursor.getInt(cursor.getColumnIndex(KEY_LATEST_MSG_TYPE)));
        session.setLatestMsgDes(cursor.getBlob(cursor.getColumnIndex(KEY_LATEST_MSG_DES)));
        session.setSessionType(cursor.getInt(cursor.getColumnIndex(KEY_SESSION_TYPE)));
        session.setNotifySwitch(cursor.getInt(cursor.getColumnIndex(KEY_NOTIFY_SWITCH)));
        session.setUserRelation(cursor.getInt(cursor.getColumnIndex(KEY_RELATION)));
        session.setMsgDraft(cursor.getString(cursor.getColumnIndex(KEY_DRAFT)));
        return session;
    }

    public void findSessionBySessionId(final long loginUid, final long sessionId,
                                       final DBCallBack<IImModel.MsgSession> dbCallBack) {
        post(new Runnable() {
            @Override
            public void run() {
                // A thrown query sends -1 with a null session, while a missing row sends 200 with
                // null, so callers must check both.
                int code = 200;
                IImModel.MsgSession session = null;
                try {
                    session = querySession(loginUid, sessionId);
                } catch (Exception e) {
                    code = -1;
                    L.error(TAG, e);
                }
                callBack(dbCallBack, code, session);
            }
        });
    }

    public void insertOrUpdateMsgSession(final IImModel.MsgSession session, final long sessionId, final long loginUid,
                                         final DBCallBack<Boolean> dbCallBack) {
        post(new Runnable() {
            @Override
            public void run() {
                // writeSession catches its own errors, so its boolean alone chooses 200 or -1; it
                // also sets loginUid and sessionId on the caller's session object.
                boolean ok = writeSession(session, sessionId, loginUid);
                callBack(dbCallBack, ok ? 200 : -1, ok);
            }
        });
    }

    /**
     * Stores the sessions of a server history page: the server's title, icon, type, switches and
     * unread count, and the newest of its messages as the latest message. A stored draft stays.
     */
    public void updateMsgSessionList(final long loginUid, final List<com.duowan.HUYA.MsgSession> serverSessions,
                                     final DBCallBack<List<IImModel.MsgSession>> dbCallBack) {
        post(new Runnable() {
            @Override
            public void run() {
                List<IImModel.MsgSession> updated = new ArrayList<>();
                int code = 200;
                try {
                    for (com.duowan.HUYA.MsgSession server : serverSessions) {
                        // Starting from the stored row keeps the columns the server does not send,
                        // such as the draft and the stored recent time.
                        IImModel.MsgSession session = querySession(loginUid, server.lId);
                        if (session == null) {
                            session = new IImModel.MsgSession();
                            session.setLoginUid(loginUid);
                            session.setMsgSessionId(server.lId);
                        }
                        session.setMsgTitle(server.sTitle);
                        session.setMsgIcon(server.sIcon);
                        session.setMsgShow(server.iMsgShow);
                        session.setSessionType(server.iSessionType);
                        session.setNotifySwitch(server.iNotifySwitch);
                        session.setUserRelation(server.iRelation);
                        // The server's unread count always replaces the local one.
                        session.setNewMsgCount(server.iNewMsgCount);
                        MsgItem latest = null;
                        if (server.vMsgItem != null) {
                            for (MsgItem item : server.vMsgItem) {
                                // Picks the item with the largest lTime; >= lets a later item in
                                // the list win a tie.
                                if (latest == null || item.lTime >= latest.lTime) {
                                    latest = item;
                                }
                            }
                        }
                        // Only moves the latest message forward. Example: stored time 500, newest
                        // page item 300, so the latest fields stay as they are while title, icon,
                        // switches and unread count are still overwritten.
                        if (latest != null && latest.lTime >= session.getRecentMsgTime()) {
                            session.setLatestMsgId(latest.lMsgId);
                            session.setLatestMsgDes(latest.vData);
                            session.setRecentMsgTime(latest.lTime);
                            // Notification sessions always get the notify type; others get SELF
                            // when the login user sent the item, else OTHER.
                            if (session.getSessionType() == IImModel.MsgSession.TYPE_MOM_NOTIFY) {
                                session.setLatestMsgType(IImModel.MsgSession.LATEST_MSG_TYPE_MOMNOTIFY);
                            } else if (latest.lSndrUid == loginUid) {
                                session.setLatestMsgType(IImModel.MsgSession.LATEST_MSG_TYPE_SELF);
                            } else {
                                session.setLatestMsgType(IImModel.MsgSession.LATEST_MSG_TYPE_OTHER);
                            }
                        }
                        // Sessions that fail to write are left out of the callback list; an
                        // exception stops the loop and sends the ones written so far with -1.
                        if (writeSession(session, server.lId, loginUid)) {
                            updated.add(session);
                        }
                    }
                } catch (Exception e) {
                    code = -1;
                    L.error(TAG, e);
                }
                callBack(dbCallBack, code, updated);
            }
        });
    }

    /**
     * The first (page + 1) * PAGE_SIZE rows of the conversation list, skipping {@code start} rows:
     * friends and official sessions, then one row for all strangers and one for the notifications.
     * The pair's first value says whether more rows exist.
     */
    public void fetchContactSessionListByUid(final long loginUid, final long start, final int page,
                                             final DBCallBack<Pair<Boolean, List<IImModel.MsgSession>>> dbCallBack) {
        post(new Runnable() {
            @Override
            public void run() {
                int code = 200;
                List<IImModel.MsgSession> result = new ArrayList<>();
                try {
                    List<IImModel.MsgSession> strangers = new ArrayList<>();
                    List<IImModel.MsgSession> notifies = new ArrayList<>();
                    // queryAll's order (msgShow desc, then time desc) carries into result. The
                    // notify check comes first, so a notify session is never counted as a
                    // stranger.
                    for (IImModel.MsgSession session : queryAll(loginUid)) {
                        if (session.getSessionType() == IImModel.MsgSession.TYPE_MOM_NOTIFY) {
                            notifies.add(session);
                        } else if (session.isStranger()) {
                            strangers.add(session);
                        } else {
                            result.add(session);
                        }
                    }
                    // A folded row is added only when it has members, and insertByTime places it
                    // so the list keeps queryAll's order.
                    if (!strangers.isEmpty()) {
                        insertByTime(result, collapse(strangers, COLLAPSE_STRANGERS_SESSION_ID));
                    }
                    if (!notifies.isEmpty()) {
                        insertByTime(result, collapse(notifies, COLLAPSE_MOM_NOTIFY_SESSION_ID));
                    }
                } catch (Exception e) {
                    code = -1;
                    L.error(TAG, e);
                }
                // Paging runs even after an exception, on whatever rows were gathered before it.
                callBack(dbCallBack, code, page(result, (int) start, page));
            }
        });
    }

    public void fetchStrangerSessionList(final long loginUid, final int page,
                                         final DBCallBack<Pair<Boolean, List<IImModel.MsgSession>>> dbCallBack) {
        post(new Runnable() {
            @Override
            public void run() {
                int code = 200;
                List<IImModel.MsgSession> result = new ArrayList<>();
                try {
                    for (IImModel.MsgSession session : queryAll(loginUid)) {
                        // Same filter as the stranger branch of the contact list: notify sessions
                        // are left out even when isStranger is true. Paging always starts at row
                        // 0.
                        if (session.getSessionType() != IImModel.MsgSession.TYPE_MOM_NOTIFY && session.isStranger()) {
                            result.add(session);
                        }
                    }
                } catch (Exception e) {
                    code = -1;
                    L.error(TAG, e);
                }
                callBack(dbCallBack, code, page(result, 0, page));
            }
        });
    }

    public void deleteSessionById(final long loginUid, final long sessionId, final DBCallBack<Integer> dbCallBack) {
        post(new Runnable() {
            @Override
            public void run() {
                int code = 200;
                int rows = 0;
                SqlLiteOpenHelper helper = SqlLiteOpenHelper.getInstance();
                synchronized (SqlLiteOpenHelper.lockObj) {
                    try {
                        helper.open(false);
                        if (helper.isOpen()) {
                            // Deletes only the given account's row; rows stays 0 when nothing
                            // matched or the database did not open.
                            rows = helper.getDb().delete(DB_TABLE_MSG_SESSION, KEY_LOGIN_UID + " =? and " + KEY_SESSION_ID + " =?",
                                    new String[]{String.valueOf(loginUid), String.valueOf(sessionId)});
                        }
                    } catch (Exception e) {
                        code = -1;
                        L.error(TAG, e);
                    } finally {
                        helper.close();
                    }
                }
                callBack(dbCallBack, code, rows);
            }
        });
    }

    public void deleteAllStrangerSession(final long loginUid, final DBCallBack<Integer> dbCallBack) {
        post(new Runnable() {
            @Override
            public void run() {
                int code = 200;
                int rows = 0;
                try {
                    // The list is read under its own lock, then the deletes run under a second
                    // one. A failed delete still closes the helper in the inner finally and then
                    // reaches the outer catch with the count so far.
                    List<IImModel.MsgSession> all = queryAll(loginUid);
                    SqlLiteOpenHelper helper = SqlLiteOpenHelper.getInstance();
                    synchronized (SqlLiteOpenHelper.lockObj) {
                        try {
                            helper.open(false);
                            if (helper.isOpen()) {
                                for (IImModel.MsgSession session : all) {
                                    if (session.getSessionType() != IImModel.MsgSession.TYPE_MOM_NOTIFY && session.isStranger()) {
                                        rows += helper.getDb().delete(DB_TABLE_MSG_SESSION,
                                                KEY_LOGIN_UID + " =? and " + KEY_SESSION_ID + " =?",
                                                new String[]{String.valueOf(loginUid), String.valueOf(session.getMsgSessionId())});
                                    }
                                }
                            }
                        } finally {
                            helper.close();
                        }
                    }
                } catch (Exception e) {
                    code = -1;
                    L.error(TAG, e);
                }
                callBack(dbCallBack, code, rows);
            }
        });
    }

    /**
     * Clears the unread count of the session {@code rcvUid}; the collapsed rows clear all the
     * sessions they stand for.
     */
    public void markSessionRead(final long rcvUid, final long lastMsgId, final long loginUid,
                                final DBCallBack<Boolean> dbCallBack) {
        post(new Runnable() {
            @Override
            public void run() {
                boolean ok = true;
                try {
                    for (IImModel.MsgSession session : queryAll(loginUid)) {
                        // -1 matches every stranger session and -2 every notify session, as the
                        // folded rows stand for them; any other value matches that one session id.
                        boolean match = rcvUid == COLLAPSE_STRANGERS_SESSION_ID
                                ? session.getSessionType() != IImModel.MsgSession.TYPE_MOM_NOTIFY && session.isStranger()
                                : rcvUid == COLLAPSE_MOM_NOTIFY_SESSION_ID
                                ? session.getSessionType() == IImModel.MsgSession.TYPE_MOM_NOTIFY
                                : session.getMsgSessionId() == rcvUid;
                        // Only rows with unread messages are written; &= keeps going after a
                        // failed write but makes the result false.
                        if (match && session.getNewMsgCount() != 0) {
                            session.setNewMsgCount(0);
                            ok &= writeSession(session, session.getMsgSessionId(), loginUid);
                        }
                    }
                } catch (Exception e) {
                    ok = false;
                    L.error(TAG, e);
                }
                L.debug(TAG, "markSessionRead " + rcvUid + " up to " + lastMsgId + ": " + ok);
                callBack(dbCallBack, ok ? 200 : -1, ok);
            }
        });
    }

    /**
     * Unread messages of all sessions that notify (muted sessions are not counted).
     */
    public void obtainNewMsgCount(final long loginUid, final DBCallBack<Integer> dbCallBack) {
        post(new Runnable() {
            @Override
            public void run() {
                int code = 200;
                int count = 0;
                try {
                    for (IImModel.MsgSession session : queryAll(loginUid)) {
                        // Muted sessions keep their unread count in the table but add nothing
                        // here.
                        if (session.getNotifySwitch() == IImModel.MsgSession.NOTIFY_SWITCH_ENABLE) {
                            count += session.getNewMsgCount();
                        }
                    }
                } catch (Exception e) {
                    code = -1;
                    L.error(TAG, e);
                }
                callBack(dbCallBack, code, count);
            }
        });
    }

    private void post(Runnable runnable) {
        // Every task goes to one handler, so posted tasks run one at a time in posting order.
        SqlLiteOpenHelper.getInstance().getHandler().post(runnable);
    }

    /**
     * A null callback is allowed and drops the result.
     */
    private static <T> void callBack(DBCallBack<T> dbCallBack, int code, T data) {
        if (dbCallBack != null) {
            dbCallBack.callBack(code, data);
        }
    }

    private static Pair<Boolean, List<IImModel.MsgSession>> page(List<IImModel.MsgSession> sessions, int start, int page) {
        // start is clamped to [0, size], and up to (page + 1) * PAGE_SIZE rows follow it. Example:
        // 45 rows, start 0, page 1 gives from 0, to min(45, 40) = 40, more = true; page 2 gives to
        // 45, more = false; start 50 gives an empty list.
        int from = Math.max(0, Math.min(start, sessions.size()));
        int to = Math.min(sessions.size(), from + (page + 1) * PAGE_SIZE);
        return new Pair<Boolean, List<IImModel.MsgSession>>(to < sessions.size(),
                new ArrayList<>(sessions.subList(from, to)));
    }

    /**
     * One row standing for several sessions: the newest one's message, the sum of the unread
     * counts.
     */
    private static IImModel.MsgSession collapse(List<IImModel.MsgSession> sessions, long collapseId) {
        // The caller passes a non-empty list. Strict > keeps the earlier of two equal times, which
        // in queryAll order is the row with higher msgShow. Example: strangers at times 100 and
        // 300 with 2 and 5 unread give one row at time 300 with 7 unread.
        IImModel.MsgSession newest = sessions.get(0);
        int unread = 0;
        for (IImModel.MsgSession session : sessions) {
            unread += session.getNewMsgCount();
            if (session.getRecentMsgTime() > newest.getRecentMsgTime()) {
                newest = session;
            }
        }
        IImModel.MsgSession row = new IImModel.MsgSession();
        row.setLoginUid(newest.getLoginUid());
        // The row carries the collapse id and no rowid; msgShow, notify switch and relation are
        // not copied from the members.
        row.setMsgSessionId(collapseId);
        row.setMsgTitle(newest.getMsgTitle());
        row.setMsgIcon(newest.getMsgIcon());
        row.setRecentMsgTime(newest.getRecentMsgTime());
        row.setLatestMsgId(newest.getLatestMsgId());
        row.setLatestMsgType(newest.getLatestMsgType());
        row.setLatestMsgDes(newest.getLatestMsgDes());
        row.setSessionType(newest.getSessionType());
        row.setMsgDraft(newest.getMsgDraft());
        row.setNewMsgCount(unread);
        return row;
    }

    /** Keeps the order of queryAll: pinned rows first, then newest first. */
    private static void insertByTime(List<IImModel.MsgSession> list, IImModel.MsgSession row) {
        int i = 0;
        // Steps past every row that ranks above or equal to the new one, so it lands after rows
        // with the same msgShow and time. Example: msgShow [1, 0, 0], times [50, 400, 100], new
        // row msgShow 0 time 200: skips index 0 (1 > 0) and 1 (400 >= 200), stops at 2 and inserts
        // there.
        while (i < list.size() && (list.get(i).getMsgShow() > row.getMsgShow()
                || (list.get(i).getMsgShow() == row.getMsgShow() && list.get(i).getRecentMsgTime() >= row.getRecentMsgTime()))) {
            i++;
        }
        list.add(i, row);
    }

    private IImModel.MsgSession querySession(long loginUid, long sessionId) {
        SqlLiteOpenHelper helper = SqlLiteOpenHelper.getInstance();
        IImModel.MsgSession session = null;
        // Reads open the helper with true and writes with false. Only the first matching row is
        // returned, and none gives null. Exceptions reach the posting method after the cursor and
        // helper are closed.
        synchronized (SqlLiteOpenHelper.lockObj) {
            Cursor cursor = null;
            try {
                helper.open(true);
                if (helper.isOpen()) {
                    cursor = helper.getDb().query(DB_TABLE_MSG_SESSION, null, KEY_LOGIN_UID + " =? and " + KEY_SESSION_ID + " =?",
                            new String[]{String.valueOf(loginUid), String.valueOf(sessionId)}, null, null, null);
                    if (cursor.moveToFirst()) {
                        session = getFilledInstance(cursor);
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                helper.close();
            }
        }
        return session;
    }

    private List<IImModel.MsgSession> queryAll(long loginUid) {
        SqlLiteOpenHelper helper = SqlLiteOpenHelper.getInstance();
        List<IImModel.MsgSession> sessions = new ArrayList<>();
        synchronized (SqlLiteOpenHelper.lockObj) {
            Cursor cursor = null;
            try {
                helper.open(true);
                if (helper.isOpen()) {
                    cursor = helper.getDb().query(DB_TABLE_MSG_SESSION, null, KEY_LOGIN_UID + " =?",
                            new String[]{String.valueOf(loginUid)}, null, null,
                            KEY_MSG_SHOW + " desc," + KEY_RECENT_TIME + " desc");
                    while (cursor.moveToNext()) {
                        sessions.add(getFilledInstance(cursor));
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                helper.close();
            }
        }
        return sessions;
    }

    private boolean writeSession(IImModel.MsgSession session, long sessionId, long loginUid) {
        SqlLiteOpenHelper helper = SqlLiteOpenHelper.getInstance();
        synchronized (SqlLiteOpenHelper.lockObj) {
            try {
                helper.open(false);
                if (!helper.isOpen()) {
                    return false;
                }
                // Setting uid and id on the object first makes the stored values agree with the
                // where clause.
                session.setLoginUid(loginUid);
                session.setMsgSessionId(sessionId);
                ContentValues values = getContentValues(session);
                // _ID is dropped so an update never rewrites the rowid and an insert gets a fresh
                // one from SQLite.
                values.remove(BaseColumns._ID);
                // Update first, insert when no row matched: one row per (uid, session id). insert
                // returns -1 on failure, which becomes false.
                int rows = helper.getDb().update(DB_TABLE_MSG_SESSION, values, KEY_LOGIN_UID + " =? and " + KEY_SESSION_ID + " =?",
                        new String[]{String.valueOf(loginUid), String.valueOf(sessionId)});
                if (rows == 0) {
                    return helper.getDb().insert(DB_TABLE_MSG_SESSION, null, values) != -1;
                }
                return true;
            } catch (Exception e) {
                // Errors are logged and reported as false rather than thrown, so callers only see
                // false.
                L.error(TAG, e);
                return false;
            } finally {
                helper.close();
            }
        }
    }
}
