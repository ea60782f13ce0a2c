/*
 * Defines messaging data beans and a callback helper. MsgItem carries sender, receiver, session,
 * payload bytes and time, MsgSession carries a conversation's counters, latest-message fields and
 * draft, and MsgSyncInfo pairs a login uid with a sync key and a finished flag. All three inherit
 * a String database id from DBBean. MsgItem and MsgSession both compare by login uid plus a
 * session id, so the same data under another login never matches, and MsgSession also travels
 * through Android Parcels in one fixed field order. MsgCallBack hands a response code and data to
 * callBack, calling it inline on the main looper and otherwise posting it to
 * ArkValue.gMainHandler.
 */
package com.hy.component.im.api;

import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.auk.ArkValue;
import com.duowan.auk.NoProguard;
import com.duowan.kiwi.base.im.api.IRelation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Has no methods of its own; every nested type here is implicitly public and static because it is
 * declared in an interface, so the beans can be created without any IImModel instance.
 */
public interface IImModel extends NoProguard {


    /**
     * 聊天消息实体类
     */
    public static class MsgItem extends DBBean implements NoProguard {

        // 0:业务消息1:好友动态 2:会话通知
        public static final int IM_MSG_TYPE_COMM = 0;
        public static final int IM_MSG_TYPE_MOMNOTIFY = 1;
        public static final int IM_MSG_TYPE_SESSION_NOTIFY = 2;
        /**
         * IM_MSG_TYPE_COMM and IM_MSG_TYPE_SHARE are the only types for which isNeedTimeStamp
         * returns true; the other types, including the tip type, return false.
         */
        public static final int IM_MSG_TYPE_SHARE = 3;
        public static final int IM_MSG_TYPE_TIP = -9999;


        /**
         * The fields below do not hold a Status; msgStatus is kept as a plain int.
         */
        public enum Status {
            /**
             * 默认状态
             */
            DEFAULT,
            /**
             * 正在发送
             */
            SENDING,
            /**
             * 发送失败
             */
            SENDING_FAIL,
            /**
             * 发送成功
             */
            SENDING_SUCCESS,
            /**
             *  消息撤回
             */
            MSG_CANCEL
        }


        /**
         * 登陆用户uid
         */
        private long loginUid;

        /**
         * 消息ID
         */
        private long msgId;

        /**
         * 本地消息ID
         */
        private long localMsgId;

        // 发送方
        private long sndrUid;

        /**
         *  接受方
         */
        private long rcvrUid;

        /**
         * session id
         */
        private long sessionId;

        /**
         * 卡片数据
         */
        private byte[] datas;

        /**
         * 消息发送时间
         */
        private long time;

        /**
         * 消息类型
         */
        private int msgType;

        private int msgStatus;
        /**
         * 是否被选中
         */
        private boolean selected;
        /**
         * 是否显示时间
         */
        private boolean showTime;

        public int getMsgStatus() {
            return msgStatus;
        }

        public void setMsgStatus(int msgStatus) {
            this.msgStatus = msgStatus;
        }


        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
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

        public long getLocalMsgId() {
            return localMsgId;
        }

        public void setLocalMsgId(long localMsgId) {
            this.localMsgId = localMsgId;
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

        public long getSessionId() {
            return sessionId;
        }

        public void setSessionId(long sessionId) {
            this.sessionId = sessionId;
        }

        public byte[] getDatas() {
            return datas;
        }

        public void setDatas(byte[] datas) {
            this.datas = datas;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public int getMsgType() {
            return msgType;
        }

        public void setMsgType(int msgType) {
            this.msgType = msgType;
        }

        public boolean isShowTime() {
            return showTime;
        }

        public void setShowTime(boolean showTime) {
            this.showTime = showTime;
        }

        /**
         * Example: msgType 3 gives true, while msgType 1 or -9999 gives false.
         */
        public boolean isNeedTimeStamp() {
            return msgType == IM_MSG_TYPE_COMM || msgType == IM_MSG_TYPE_SHARE;
        }

        /**
         * Two items match only when they have the same loginUid and sessionId and share a nonzero
         * id, checked first on msgId and then on localMsgId, so an item whose server msgId is
         * still 0 can match by its local id. Example: msgIds 0 and 0 with localMsgIds 7 and 7
         * gives true. If both ids are 0 the result is false, even against the same item, since
         * there is no identity check.
         */
        @Override
        public boolean equals(Object o) {
            if (!(o instanceof MsgItem)) {
                return false;
            }
            MsgItem m = (MsgItem) o;
            return m.loginUid == loginUid && m.getSessionId() == sessionId
                    && ((m.msgId != 0 && m.msgId == msgId) || (m.localMsgId != 0 && m.localMsgId == localMsgId));
        }

        /**
         * Hashes only loginUid and sessionId, each long folded to an int by xoring its high and
         * low halves. Items equal under equals always share these two, so the contract holds, but
         * every message of one session gets the same hash.
         */
        @Override
        public int hashCode() {
            int result = (int) (loginUid ^ (loginUid >>> 32));
            result = 31 * result + (int) (sessionId ^ (sessionId >>> 32));
            return result;
        }
    }

    /**
     * 会话实体类
     */
    public static class MsgSession extends DBBean implements NoProguard, Parcelable {
        /**
         * This no-argument constructor sits beside MsgSession(Parcel), which CREATOR uses; because
         * a constructor is declared, Java adds no default one.
         */
        public MsgSession() {
        }

        // 会话 0:普通 1:官方 2:主播 3:好友动态,
        public static final int TYPE_NORMAL = 0;
        public static final int TYPE_OFFICIAL = 1;
        public static final int TYPE_ANCHOR = 2;
        public static final int TYPE_MOM_NOTIFY = 3;
        public static final int TYPE_VIP_CUSTOM_SERVICE = 4;

        public static final int NOTIFY_SWITCH_ENABLE = 0;//开启

        public static final int NOTIFY_SWITCH_DISABLE = 1;//关闭

        public static final int LATEST_MSG_TYPE_SELF = 1001;
        public static final int LATEST_MSG_TYPE_OTHER = 1002;
        public static final int LATEST_MSG_TYPE_SELF_FAIL = 1003;
        public static final int LATEST_MSG_TYPE_MOMNOTIFY = 1004;

        public static final int SHOW_NORMAL = 0;//普通显示
        /**
         * msgShow holds SHOW_NORMAL or SHOW_TOP, and getSortString prints it ahead of
         * recentMsgTime; at Integer.MAX_VALUE no other int is larger.
         */
        public static final int SHOW_TOP = Integer.MAX_VALUE;//置顶显示

        /**
         * 登陆用户uid
         */
        private long loginUid;
        /**
         * 未读消息数
         */
        private int newMsgCount;
        /**
         * 显示状态(0:普通显示  MAX:置顶显示)
         */
        private int msgShow;
        /**
         * 消息会话id
         */
        private long msgSessionId;
        /**
         * 消息标题
         */
        private String msgTitle;
        /**
         * 消息图标
         */
        private String msgIcon;
        /**
         *  最近会话消息时间
         */
        private long recentMsgTime;
        /**
         *  最近一条消息id
         */
        private long latestMsgId;
        /**
         * 最近一条消息类型
         */
        private int latestMsgType;
        /**
         *  最近一条消息描述
         */
        private byte[] latestMsgDes;
        /**
         * 会话类型 0:普通会话 1:官方会话 2:主播会话
         */
        private int sessionType;
        /**
         * 是否免打扰 0:关闭  1:开启
         */
        private int notifySwitch;

        private int msgSent; //是否主动给对方发过消息， 0未发过 1发过

        /**
         * 最近消息列表
         */
        private List<MsgItem> mNewMsgList;
        /**
         * 用户对主播订阅状态
         */
        private int userRelation;

        /**
         * showRedDot is neither written by writeToParcel nor printed by toString, so an
         * unparcelled copy always has it false.
         */
        private boolean showRedDot;

        /**
         * 会话草稿
         */
        private String msgDraft;

        public List<MsgItem> getNewMsgList() {
            return mNewMsgList;
        }

        public void setNewMsgList(List<MsgItem> newMsgList) {
            this.mNewMsgList = newMsgList;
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

        public long getLatestMsgId() {
            return latestMsgId;
        }

        public void setLatestMsgId(long latestMsgId) {
            this.latestMsgId = latestMsgId;
        }

        public byte[] getLatestMsgDes() {
            return latestMsgDes;
        }

        public void setLatestMsgDes(byte[] latestMsgDes) {
            this.latestMsgDes = latestMsgDes;
        }

        public int getSessionType() {
            return sessionType;
        }

        public void setSessionType(int sessionType) {
            this.sessionType = sessionType;
        }

        public int getNotifySwitch() {
            return notifySwitch;
        }

        public void setNotifySwitch(int notifySwitch) {
            this.notifySwitch = notifySwitch;
        }

        public int getLatestMsgType() {
            return latestMsgType;
        }

        public void setLatestMsgType(int latestMsgType) {
            this.latestMsgType = latestMsgType;
        }

        public int getUserRelation() {
            return userRelation;
        }

        public void setUserRelation(int userRelation) {
            this.userRelation = userRelation;
        }


        public boolean isShowRedDot() {
            return showRedDot;
        }

        public void setShowRedDot(boolean showRedDot) {
            this.showRedDot = showRedDot;
        }

        public String getMsgDraft() {
            return msgDraft;
        }

        public void setMsgDraft(String msgDraft) {
            this.msgDraft = msgDraft;
        }

        public int getMsgSent() {
            return msgSent;
        }

        public void setMsgSent(int msgSent) {
            this.msgSent = msgSent;
        }



        /**
         * A session counts as empty while latestMsgId is still 0, whatever newMsgCount or the
         * other fields hold.
         */
        public boolean isEmptySession() {
            return latestMsgId == 0;
        }

        /**
         * All three conditions must hold: session type TYPE_NORMAL or TYPE_ANCHOR, msgSent not
         * equal to 1, and userRelation not a subscription according to
         * IRelation.RelationType.isSubscribeTo. Example: an anchor session with msgSent 0 and no
         * subscription is a stranger, but once msgSent becomes 1 it is not. Official, mom-notify
         * and VIP sessions never are.
         */
        public boolean isStranger() {
            boolean type = (getSessionType() == MsgSession.TYPE_NORMAL) || (getSessionType() == MsgSession.TYPE_ANCHOR);
            boolean subscribe = IRelation.RelationType.isSubscribeTo(userRelation);
            return getMsgSent() != 1 && !subscribe && type;
        }



        /**
         * Identity is loginUid plus msgSessionId only. Using getClass() rather than instanceof
         * means a subclass instance never equals a plain MsgSession. Counts, titles and drafts are
         * ignored, so a refreshed copy of the same session still matches.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            MsgSession that = (MsgSession) o;

            if (loginUid != that.loginUid) return false;
            return msgSessionId == that.msgSessionId;
        }

        /**
         * Folds the same two fields that equals compares, so equal sessions always hash alike.
         */
        @Override
        public int hashCode() {
            int result = (int) (loginUid ^ (loginUid >>> 32));
            result = 31 * result + (int) (msgSessionId ^ (msgSessionId >>> 32));
            return result;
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
         * Returns 0 because no field is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order here must match the read order in MsgSession(Parcel) field for field;
         * changing one side alone shifts every later read. The flags argument is ignored.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeLong(loginUid);
            parcel.writeInt(newMsgCount);
            parcel.writeInt(msgShow);
            parcel.writeLong(msgSessionId);
            parcel.writeString(msgTitle);
            parcel.writeString(msgIcon);
            parcel.writeLong(recentMsgTime);
            parcel.writeLong(latestMsgId);
            parcel.writeInt(latestMsgType);
            // A null array is written as length -1, and createByteArray turns it back into null.
            parcel.writeByteArray(latestMsgDes);
            parcel.writeInt(sessionType);
            parcel.writeInt(notifySwitch);
            // Each list element goes through Parcel's generic value writing; the reading side adds
            // the elements into a fresh ArrayList.
            parcel.writeList(mNewMsgList);
            parcel.writeInt(userRelation);
            parcel.writeString(msgDraft);
            // msgSent goes last, after msgDraft, matching the last read in the Parcel constructor.
            parcel.writeInt(msgSent);
        }

        /**
         * Android reads this static CREATOR field to rebuild MsgSession instances and arrays from
         * a Parcel.
         */
        public static final Creator<MsgSession> CREATOR = new Creator<MsgSession>() {
            @Override
            public MsgSession createFromParcel(Parcel in) {
                return new MsgSession(in);
            }

            @Override
            public MsgSession[] newArray(int size) {
                return new MsgSession[size];
            }
        };


        /**
         * Reads in exactly writeToParcel's order. mNewMsgList is always a new ArrayList here, so
         * after unparcelling it is never null, even if a null list was written; after the
         * no-argument constructor it is null.
         */
        public MsgSession(Parcel in) {
            loginUid = in.readLong();
            newMsgCount = in.readInt();
            msgShow = in.readInt();
            msgSessionId = in.readLong();
            msgTitle = in.readString();
            msgIcon = in.readString();
            recentMsgTime = in.readLong();
            latestMsgId = in.readLong();
            latestMsgType = in.readInt();
            latestMsgDes = in.createByteArray();
            sessionType = in.readInt();
            notifySwitch = in.readInt();
            mNewMsgList = new ArrayList<>();
            in.readList(mNewMsgList, MsgItem.class.getClassLoader());
            userRelation = in.readInt();
            msgDraft = in.readString();
            msgSent = in.readInt();
        }

        /**
         * Prints only msgShow, recentMsgTime, loginUid and msgSessionId, a shorter form than
         * toString.
         */
        public String getString() {
            return "MsgSession{" +
                    ", msgShow=" + msgShow +
                    ", recentMsgTime=" + recentMsgTime +
                    ", loginUid=" + loginUid +
                    ", msgSessionId=" + msgSessionId +
                    '}';
        }

        /**
         * Builds {msgShow,recentMsgTime}. Example: a pinned session with recentMsgTime 1500 gives
         * {2147483647,1500}, and a normal one gives {0,1500}.
         */
        public String getSortString() {
            StringBuilder sb = new StringBuilder();
            sb.append("{");
            sb.append(msgShow);
            sb.append(",");
            sb.append(recentMsgTime);
            sb.append("}");
            return sb.toString();
        }
    }

    /**
     * 消息同步实体类
     */
    public static class MsgSyncInfo extends DBBean implements NoProguard {


        /**
         * 登录用户id
         */
        private long loginUid;

        /**
         * 消息同步Key
         */
        private String msgSyncKey;

        /**
         * 是否同步结束
         */
        private boolean isOver;

        public long getLoginUid() {
            return loginUid;
        }

        public void setLoginUid(long loginUid) {
            this.loginUid = loginUid;
        }

        public String getMsgSyncKey() {
            return msgSyncKey;
        }

        public void setMsgSyncKey(String msgSyncKey) {
            this.msgSyncKey = msgSyncKey;
        }

        public boolean isOver() {
            return isOver;
        }

        public void setOver(boolean over) {
            isOver = over;
        }

    }

    /**
     * Base of MsgItem, MsgSession and MsgSyncInfo. Declared inside an interface, it is implicitly
     * public and static, and being abstract it is never created on its own. dbId is a String kept
     * apart from the long ids each subclass carries, and no equals method here uses it.
     */
    abstract class DBBean implements NoProguard {

        private String dbId;

        public String getDbId() {
            return dbId;
        }

        public void setDbId(String dbId) {
            this.dbId = dbId;
        }
    }

    /**
     * 回调，不在主线程时切到主线程执行
     */
    abstract class MsgCallBack<T> {

        /**
         * These are the two codes declared for responseCode; callbackInner does not check the code
         * and hands it to callBack unchanged.
         */
        public static final int RESPONSE_OK = 200;
        public static final int RESPONSE_ERROR = -1;

        /**
         * When the current looper is the main looper, callBack runs inline before callbackInner
         * returns. From any other thread, including one with no looper where myLooper() is null,
         * the call is wrapped in a Runnable and posted to ArkValue.gMainHandler. The parameters
         * are final so the anonymous Runnable can capture them.
         */
        public void callbackInner(final int responseCode, final T responseData) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                callBack(responseCode, responseData);
            } else {
                ArkValue.gMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack(responseCode, responseData);
                    }
                });
            }
        }

        /**
         * Subclasses implement this; it receives responseCode and responseData exactly as they
         * were given to callbackInner.
         */
        public abstract void callBack(final int responseCode, final T responseData);
    }
}
