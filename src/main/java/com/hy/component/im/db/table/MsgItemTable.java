package com.hy.component.im.db.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.hy.component.im.api.IImModel;

/**
 * Row mapping of the "msg_item" table of the IM database (columns as its CREATE statement in
 * com.duowan.kiwi.base.im.db.table.MsgItemTable); MsgItemDao runs the queries.
 */
public class MsgItemTable {

    static final String DB_TABLE_MSG_ITEM = "msg_item";
    static final String KEY_LOGIN_UID = "msgLoginUid";
    static final String KEY_SND_UID = "sndUid";
    static final String KEY_RCV_UID = "rcvUid";
    static final String KEY_MSG_ID = "msgId";
    static final String KEY_MSG_TYPE = "msgType";
    static final String KEY_DATA = "msgDatas";
    static final String KEY_LOCAL_MSG_ID = "localMsgId";
    static final String KEY_TIME = "msgTime";
    static final String KEY_SESSION_ID = "sessionId";
    static final String KEY_MSG_STATUS = "msgStatus";

    public String getName() {
        return DB_TABLE_MSG_ITEM;
    }

    public ContentValues getContentValues(IImModel.MsgItem instance) {
        ContentValues values = new ContentValues();
        // Without a dbId, _ID is left out: an insert gets a fresh rowid, an update keeps it.
        if (instance.getDbId() != null) {
            values.put(BaseColumns._ID, instance.getDbId());
        }
        values.put(KEY_LOGIN_UID, instance.getLoginUid());
        values.put(KEY_MSG_ID, instance.getMsgId());
        values.put(KEY_SND_UID, instance.getSndrUid());
        values.put(KEY_RCV_UID, instance.getRcvrUid());
        values.put(KEY_MSG_TYPE, instance.getMsgType());
        if (instance.getDatas() != null) {
            values.put(KEY_DATA, instance.getDatas());
        }
        values.put(KEY_LOCAL_MSG_ID, instance.getLocalMsgId());
        values.put(KEY_TIME, instance.getTime());
        values.put(KEY_SESSION_ID, instance.getSessionId());
        values.put(KEY_MSG_STATUS, instance.getMsgStatus());
        return values;
    }

    public IImModel.MsgItem getFilledInstance(Cursor cursor) {
        IImModel.MsgItem item = new IImModel.MsgItem();
        item.setLoginUid(cursor.getLong(cursor.getColumnIndex(KEY_LOGIN_UID)));
        item.setMsgId(cursor.getLong(cursor.getColumnIndex(KEY_MSG_ID)));
        item.setSndrUid(cursor.getLong(cursor.getColumnIndex(KEY_SND_UID)));
        item.setRcvrUid(cursor.getLong(cursor.getColumnIndex(KEY_RCV_UID)));
        item.setMsgType(cursor.getInt(cursor.getColumnIndex(KEY_MSG_TYPE)));
        item.setDatas(cursor.getBlob(cursor.getColumnIndex(KEY_DATA)));
        item.setLocalMsgId(cursor.getLong(cursor.getColumnIndex(KEY_LOCAL_MSG_ID)));
        item.setTime(cursor.getLong(cursor.getColumnIndex(KEY_TIME)));
        item.setSessionId(cursor.getLong(cursor.getColumnIndex(KEY_SESSION_ID)));
        item.setMsgStatus(cursor.getInt(cursor.getColumnIndex(KEY_MSG_STATUS)));
        return item;
    }
}
