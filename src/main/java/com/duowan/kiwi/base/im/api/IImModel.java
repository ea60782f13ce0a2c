/*
 * Defines the data holders for instant messaging: per-login sync progress, single messages and
 * conversation sessions, each extending DBBean, which carries a string database id. MsgItem and
 * MsgSession base equality on the login uid plus a session id, so hash-based collections merge
 * entries for the same conversation. MsgSession works out stranger status from relation bits using
 * IRelation.RelationType. MsgCallBack delivers asynchronous results with a return code, and
 * EmptyMsgCallback discards them.
 */
package com.duowan.kiwi.base.im.api;

import com.duowan.auk.NoProguard;

import java.util.Arrays;
import java.util.List;

public interface IImModel extends NoProguard {

    //services notify sessionID
    long SYSTEM_SESSION_ID = 1749462776L;

    //official assistant Id
    long OFFICIAL_SESSION_ID = 1749441550L;

    /**
     * Pairs a logged-in uid with a sync key string and a completion flag; nothing here reads or
     * interprets the key's contents.
     */
    class MsgSyncInfo extends IImModel.DBBean implements NoProguard {
        private boolean isOver;
        private long loginUid;
        private String msgSyncKey;

        /**
         * The boolean accessor pair is isOver/setOver, so JavaBeans-style property mapping sees
         * this flag as the property "over".
         */
        public boolean isOver() {
            return isOver;
        }

        public void setOver(boolean over) {
            isOver = over;
        }

        public long getLoginUid() {
            return loginUid;
        }

        public String getMsgSyncKey() {
            return msgSyncKey;
        }

        public void setMsgSyncKey(String msgSyncKey) {
            this.msgSyncKey = msgSyncKey;
        }

        public void setLoginUid(long loginUid) {
            this.loginUid = loginUid;
        }
    }

    class MsgItem extends IImModel.DBBean implements NoProguard {

        public static final int IM_MSG_TYPE_COMM = 0;
        public static final int IM_MSG_TYPE_MOMNOTIFY = 1;
        public static final int IM_MSG_TYPE_SESSIONNOTIFY = 2;

        /**
         * im提示消息，比如获赠一朵花
         */
        public static final int IM_MSG_TYPE_TIP = -9999;

        private long loginUid;
        private long msgId;
        private long sndrUid;
        private long rcvrUid;
        /**
         * Expected to hold one of the IM_MSG_TYPE_ constants, but the setter accepts any int.
         */
        private int msgType;
        /**
         * Raw payload bytes; equals compares them by content and toString prints each byte.
         */
        private byte[] datas;
        /**
         * Second identity besides msgId: equals accepts a match on either id when that id is
         * nonzero.
         */
        private long localMsgId;
        private long time;
        private long sessionId;
        /**
         * 消息状态：0.默认；1.发送中；2.发送中失败；3.发送成功；4.消息取消
         */
        private int msgStatus;

        public int getMsgStatus() {
            return msgStatus;
        }

        public void setMsgStatus(int msgStatus) {
            this.msgStatus = msgStatus;
        }

        public long getSessionId() {
            return sessionId;
        }

        public void setSessionId(long sessionId) {
            this.sessionId = sessionId;
        }

        public long getLoginUid() {
            return loginUid;
        }

        public void setLoginUid(long loginUid) {
            this.loginUid = loginUid;
        }

        public long getMsgId() {
            return msgId;
        }

        public void setMsgId(long msgId) {
            this.msgId = msgId;
        }

        public long getSndrUid() {
            return sndrUid;
        }

        public void setSndrUid(long sndrUid) {
            this.sndrUid = sndrUid;
        }

        public long getRcvrUid() {
            return rcvrUid;
        }

        public void setRcvrUid(long rcvrUid) {
            this.rcvrUid = rcvrUid;
        }

        public int getMsgType() {
            return msgType;
        }

        public void setMsgType(int msgType) {
            this.msgType = msgType;
        }

        /**
         * Returns the stored array itself, not a copy, so changing its bytes changes this item's
         * equality with others.
         */
        public byte[] getDatas() {
            return datas;
        }

        /**
         * Keeps the caller's array reference; later changes to that array show up in this item.
         */
        public void setDatas(byte[] datas) {
            this.datas = datas;
        }

        public long getLocalMsgId() {
            return localMsgId;
        }

        public void setLocalMsgId(long localMsgId) {
            this.localMsgId = localMsgId;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        @Override
        public boolean equals(Object o) {
            // Uses instanceof rather than a class check, so a subclass instance can equal a plain
            // MsgItem.
            if (o instanceof MsgItem) {
                MsgItem msgItem = (MsgItem) o;

                // Login uid and session id must match before any message id is looked at, which
                // keeps equals consistent with hashCode.
                if (msgItem.loginUid == this.loginUid && msgItem.getSessionId() == this.sessionId) {
                    // An id of 0 never counts as a match, and the payloads must also match (two
                    // null arrays count as equal). Example: A has msgId 0 and localMsgId 5, B has
                    // msgId 77 and localMsgId 5, same login, session and bytes: msgId fails,
                    // localMsgId matches, so they are equal.
                    if (((msgItem.msgId != 0L && msgItem.msgId == this.msgId) || (msgItem.localMsgId != 0L && msgItem.localMsgId == this.localMsgId)) && Arrays.equals(this.datas, msgItem.datas)) {
                        return true;
                    }
                }
            }

            return false;
        }

        @Override
        public int hashCode() {
            // Folds each 64-bit id into an int before mixing. For example, loginUid 0x100000002
            // gives 2 ^ 1 = 3, then sessionId is added as 31 * 3 + its folded value. msgId,
            // localMsgId and datas are not part of the hash, since equals may match on either id.
            int result = (int) (loginUid ^ (loginUid >>> 32));
            result = 31 * result + (int) (sessionId ^ (sessionId >>> 32));
            return result;
        }

        @Override
        public String toString() {
            return "MsgItem{" +
                    "loginUid=" + loginUid +
                    ", msgId=" + msgId +
                    ", sndrUid=" + sndrUid +
                    ", rcvrUid=" + rcvrUid +
                    ", msgType=" + msgType +
                    ", datas=" + Arrays.toString(datas) +
                    ", localMsgId=" + localMsgId +
                    ", time=" + time +
                    ", sessionId=" + sessionId +
                    ", msgStatus=" + msgStatus +
                    '}';
        }

        /**
         * Declared in the same order as the msgStatus codes 0 to 4, so SENDING.ordinal() is 1 and
         * MSG_CANCEL.ordinal() is 4; reordering would break that correspondence.
         */
        public enum Status {
            DEFAULT,
            SENDING,
            SENDING_FAIL,
            SENDING_SUCCESS,
            MSG_CANCEL
        }
    }

    /**
     * Equality and hash use only loginUid and msgSessionId, so two snapshots of one conversation
     * with different counts or titles are treated as the same session.
     */
    class MsgSession extends IImModel.DBBean implements NoProguard {


        public static final int LATEST_MSG_TYPE_SELF = 1001;

        public static final int LATEST_MSG_TYPE_OTHER = 1002;

        /**
         * 最新消息为发送失败的我发送消息
         */
        public static final int LATEST_MSG_TYPE_SELF_FAIL = 1003;

        public static final int LATEST_MSG_TYPE_MOMNOTIFY = 1004;

        /**
         * 普通会话
         */
        public static final int TYPE_NORMAL = 0;

        /**
         * 官方会话
         */
        public static final int TYPE_OFFICIAL = 1;

        /**
         * 主播会话
         */
        public static final int TYPE_ANCHOR = 2;

        public static final int TYPE_MOM_NOTIFY = 3;

        /**
         * 会话不置顶
         */
        public static final int SHOW_NORMAL = 0;
        /**
         * 会话置顶
         */
        public static final int SHOW_TOP = Integer.MAX_VALUE;

        /**
         * 接受消息并通知
         */
        public static final int NOTIFY_SWITCH_ENABLE = 0;

        /**
         * 接收消息不通知
         */
        public static final int NOTIFY_SWITCH_DISABLE = 1;

        private long loginUid;
        private int newMsgCount;
        /**
         * Set to SHOW_NORMAL or SHOW_TOP; it is one of the two fields that toKeyString reports.
         */
        private int msgShow;
        private long msgSessionId;
        private String msgTitle;
        private String msgIcon;
        private long recentMsgTime;
        /**
         * 0 means no latest message; isEmptySession relies on this.
         */
        private long latestMsgId;
        private int latestMsgType;
        /**
         * 消息描述
         */
        private byte[] latestMsgDes;
        /**
         * Expected to hold a TYPE_ constant; TYPE_OFFICIAL exempts the session from the stranger
         * check.
         */
        private int sessionType;
        /**
         * Holds NOTIFY_SWITCH_ENABLE (0, the default int value) or NOTIFY_SWITCH_DISABLE.
         */
        private int notifySwitch;

        //session里存最新的msg
        private List<MsgItem> mNewMsgList;

        public int getNotifySwitch() {
            return notifySwitch;
        }

        public void setNotifySwitch(int notifySwitch) {
            this.notifySwitch = notifySwitch;
        }

        public long getLatestMsgId() {
            return latestMsgId;
        }

        public void setLatestMsgId(long latestMsgId) {
            this.latestMsgId = latestMsgId;
        }

        public int getLatestMsgType() {
            return latestMsgType;
        }

        public void setLatestMsgType(int latestMsgType) {
            this.latestMsgType = latestMsgType;
        }

        public byte[] getLatestMsgDes() {
            return latestMsgDes;
        }

        public void setLatestMsgDes(byte[] latestMsgDes) {
            this.latestMsgDes = latestMsgDes;
        }

        public long getLoginUid() {
            return loginUid;
        }

        public void setLoginUid(long loginUid) {
            this.loginUid = loginUid;
        }

        public int getNewMsgCount() {
            return newMsgCount;
        }

        public void setNewMsgCount(int newMsgCount) {
            this.newMsgCount = newMsgCount;
        }

        public int getMsgShow() {
            return msgShow;
        }

        public void setMsgShow(int msgShow) {
            this.msgShow = msgShow;
        }

        public long getMsgSessionId() {
            return msgSessionId;
        }

        public void setMsgSessionId(long msgSessionId) {
            this.msgSessionId = msgSessionId;
        }

        public String getMsgTitle() {
            return msgTitle;
        }

        public void setMsgTitle(String msgTitle) {
            this.msgTitle = msgTitle;
        }

        public String getMsgIcon() {
            return msgIcon;
        }

        public void setMsgIcon(String msgIcon) {
            this.msgIcon = msgIcon;
        }

        public long getRecentMsgTime() {
            return recentMsgTime;
        }

        public void setRecentMsgTime(long recentMsgTime) {
            this.recentMsgTime = recentMsgTime;
        }

        public int getSessionType() {
            return sessionType;
        }

        public void setSessionType(int sessionType) {
            this.sessionType = sessionType;
        }

        /**
         * Starts as null and is only set through setNewMsgList, which keeps the caller's list
         * reference rather than copying it.
         */
        public List<MsgItem> getNewMsgList() {
            return mNewMsgList;
        }

        public void setNewMsgList(List<MsgItem> newMsgList) {
            this.mNewMsgList = newMsgList;
        }

        public int getUserRelation() {
            return userRelation;
        }

        public void setUserRelation(int userRelation) {
            this.userRelation = userRelation;
        }

        /**
         * Bitmask of IRelation flags such as SUBSCRIBE_TO and SUBSCRIBE_FROM; read by isStranger.
         */
        private int userRelation;

        public String getMsgDraft() {
            return msgDraft;
        }

        public void setMsgDraft(String msgDraft) {
            this.msgDraft = msgDraft;
        }

        /**
         * Starts as null until a draft is set; toString prints it in quotes.
         */
        private String msgDraft;

        /**
         * 根据关系判定是否是陌生人
         */
        public boolean isStranger() {
            // Example: userRelation 0x02 (only SUBSCRIBE_FROM) on a TYPE_NORMAL session gives
            // true; 0x03 gives false because the SUBSCRIBE_TO bit is set; a TYPE_OFFICIAL session
            // gives false whatever the bits are.
            return !IRelation.RelationType.isSubscribeTo(userRelation) && getSessionType() != TYPE_OFFICIAL;
        }

        /**
         * 是否空会话
         */
        public boolean isEmptySession() {
            // Based on latestMsgId alone; a session with unread counts or a draft but latestMsgId
            // 0 still counts as empty.
            return latestMsgId == 0L;
        }

        @Override
        public String toString() {
            return "MsgSession{" +
                    "loginUid=" + loginUid +
                    ", newMsgCount=" + newMsgCount +
                    ", msgShow=" + msgShow +
                    ", msgSessionId=" + msgSessionId +
                    ", msgTitle='" + msgTitle + '\'' +
                    ", msgIcon='" + msgIcon + '\'' +
                    ", recentMsgTime=" + recentMsgTime +
                    ", latestMsgId=" + latestMsgId +
                    ", latestMsgType=" + latestMsgType +
                    ", latestMsgDes=" + Arrays.toString(latestMsgDes) +
                    ", sessionType=" + sessionType +
                    ", notifySwitch=" + notifySwitch +
                    ", mNewMsgList=" + mNewMsgList +
                    ", userRelation=" + userRelation +
                    ", msgDraft='" + msgDraft + '\'' +
                    '}';
        }

        /**
         * 用于检测需要更新消息内容的key，主要是用来告诉界面需要更新数据
         */
        public String toKeyString() {
            // Includes only msgShow and recentMsgTime, so changes to title, icon, counts or draft
            // leave the key unchanged. Example: pinning changes msgShow from 0 to 2147483647,
            // which changes the key; a new unread count alone does not.
            return "MsgSession{" +
                    ",msgShow=" + msgShow +
                    ", recentMsgTime=" + recentMsgTime +
                    '}';
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // Requires exactly the same class, unlike MsgItem.equals, which uses instanceof.
            if (o == null || getClass() != o.getClass()) return false;

            MsgSession that = (MsgSession) o;

            if (loginUid != that.loginUid) return false;
            // All other fields are ignored, so a session with updated contents still equals its
            // older copy.
            return msgSessionId == that.msgSessionId;

        }

        @Override
        public int hashCode() {
            // Folds the same two fields that equals compares. Example: loginUid 5 and msgSessionId
            // 7 both fold to themselves, giving 31 * 5 + 7 = 162.
            int result = (int) (loginUid ^ (loginUid >>> 32));
            result = 31 * result + (int) (msgSessionId ^ (msgSessionId >>> 32));
            return result;
        }
    }

    /**
     * Base class for every stored bean here; dbId is null until it is set and is not part of any
     * equals or hashCode.
     */
    public static abstract class DBBean implements NoProguard {
        private String dbId;

        public String getDbId() {
            return dbId;
        }

        public void setDbId(String dbId) {
            this.dbId = dbId;
        }
    }

    /**
     * Callback class
     *
     * @param <T> response model class
     */
    public interface MsgCallBack<T> {

        /**
         * Return codes an implementation can pass as retCode; the callBack signature does not
         * limit retCode to these two values.
         */
        public static final int RESPONSE_OK = 200;
        public static final int RESPONSE_ERROR = -1;

        /**
         * Delivers the return code together with the data; the data may be of any type the caller
         * chooses through T.
         */
        void callBack(int retCode, T data);
    }

    /**
     * No-op MsgCallBack for callers that must pass a callback but do not need the result.
     */
    static class EmptyMsgCallback<T> implements MsgCallBack<T> {

        @Override
        public void callBack(int retCode, T data) {

        }
    }
}
