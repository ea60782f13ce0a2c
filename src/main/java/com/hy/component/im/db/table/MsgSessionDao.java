package com.hy.component.im.db.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.duowan.auk.util.L;
import com.hy.component.im.api.IImModel;
import com.duowan.kiwi.base.im.db.SqlLiteOpenHelper;

/**
 * Access object of the "msg_session" table of the IM database (columns as its CREATE statement in
 * com.duowan.kiwi.base.im.db.table.MsgSessionTable), one row per (login uid, session id). Public
 * calls post their work to the helper's handler and answer there, with 200, or -1 on a caught
 * failure. The conversation list folds the stranger sessions into one row with session id -1 and
 * the interaction notifications into one with session id -2.
 */
public class MsgSessionDao {

    private static final String TAG = "MsgSessionDao";
    private static final String DB_TABLE_MSG_SESSION = "msg_session";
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

    public static final long COLLAPSE_STRANGERS_SESSION_ID = -1L;
    public static final long COLLAPSE_MOM_NOTIFY_SESSION_ID = -2L;

    private static MsgSessionDao sInstance;

    private MsgSessionDao() {
    }

    public static synchronized MsgSessionDao getsInstance() {
        if (sInstance == null) {
            sInstance = new MsgSessionDao();
        }
        return sInstance;
    }

    public static boolean isCollapseStrangersSession(IImModel.MsgSession session) {
        return session != null && session.getMsgSessionId() == COLLAPSE_STRANGERS_SESSION_ID;
    }

    public static boolean isCollapseMomNotifySession(IImModel.MsgSession session) {
        return session != null && session.getMsgSessionId() == COLLAPSE_MOM_NOTIFY_SESSION_ID;
    }

    /**
     * The stored session, or null (with 200) when there is none.
     */
    public void findSessionBySessionId(final long loginUid, final long sessionId,
                                       final DBCallback<IImModel.MsgSession> dbCallBack) {
        SqlLiteOpenHelper.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                int code = 200;
                IImModel.MsgSession session = null;
                try {
                    session = querySession(loginUid, sessionId);
                } catch (Exception e) {
                    code = -1;
                    L.error(TAG, e);
                }
                if (dbCallBack != null) {
                    dbCallBack.callBack(code, session);
                }
            }
        });
    }

    /**
     * Stores the session under (loginUid, sessionId): the stored row is updated, or a new one added.
     */
    public void insertOrUpdateMsgSession(final IImModel.MsgSession session, final long sessionId, final long loginUid,
                                         final DBCallback<Boolean> dbCallBack) {
        SqlLiteOpenHelper.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                boolean ok = writeSession(session, sessionId, loginUid);
                if (dbCallBack != null) {
                    dbCallBack.callBack(ok ? 200 : -1, ok);
                }
            }
        });
    }

    private IImModel.MsgSession querySession(long loginUid, long sessionId) {
        SqlLiteOpenHelper helper = SqlLiteOpenHelper.getInstance();
        IImModel.MsgSession session = null;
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

    private boolean writeSession(IImModel.MsgSession session, long sessionId, long loginUid) {
        SqlLiteOpenHelper helper = SqlLiteOpenHelper.getInstance();
        synchronized (SqlLiteOpenHelper.lockObj) {
            try {
                helper.open(false);
                if (!helper.isOpen()) {
                    return false;
                }
                session.setLoginUid(loginUid);
                session.setMsgSessionId(sessionId);
                ContentValues values = getContentValues(session);
                int rows = helper.getDb().update(DB_TABLE_MSG_SESSION, values, KEY_LOGIN_UID + " =? and " + KEY_SESSION_ID + " =?",
                        new String[]{String.valueOf(loginUid), String.valueOf(sessionId)});
                if (rows == 0) {
                    return helper.getDb().insert(DB_TABLE_MSG_SESSION, null, values) != -1;
                }
                return true;
            } catch (Exception e) {
                L.error(TAG, e);
                return false;
            } finally {
                helper.close();
            }
        }
    }

    private ContentValues getContentValues(IImModel.MsgSession instance) {
        ContentValues values = new ContentValues();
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

    private IImModel.MsgSession getFilledInstance(Cursor cursor) {
        IImModel.MsgSession session = new IImModel.MsgSession();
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
}
