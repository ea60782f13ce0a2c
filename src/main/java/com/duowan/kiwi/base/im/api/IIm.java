package com.duowan.kiwi.base.im.api;

import android.util.Pair;

import com.duowan.HUYA.SettingSetupRsp;
import com.duowan.kiwi.base.im.api.IImModel.MsgCallBack;
import com.duowan.kiwi.base.im.api.IImModel.MsgItem;
import com.duowan.kiwi.base.im.api.IImModel.MsgSession;

import java.util.List;
import java.util.Map;

/**
 * The IM module as the screens use it (IMService.getModule()): sending, the conversation list,
 * message history, read marks and the message settings. Results come through MsgCallBack with
 * code 200 on success.
 */
public interface IIm {

    void sendMsg(String msg, long toUid, String uidName, String headImageUrl, int userRelationType);

    void resendMsg(MsgItem resendMsg, long toUid);

    void fastFailSendingMsg();

    void obtainImConversationById(long uid, String title, String msgIcon, int userRelationType, MsgCallBack<MsgSession> tMsgCallback);

    void getImConversationById(long uid, MsgCallBack<MsgSession> tMsgCallback);

    void getMsgNotifySetting(long uid, MsgCallBack<Map<Long, Integer>> tMsgCallBack);

    void getIMReceiveSetting(MsgCallBack<Integer> callBack);

    void setIMReceiveSetting(int value, MsgCallBack<SettingSetupRsp> callBack);

    void updateDraftMsgSession(long receiverUid, String draftMsg, String title, String msgIcon, int userRelationType, MsgCallBack<Boolean> tMsgCallback);

    void updateDraftMsgSession(MsgSession msgSession, String draftMsg, MsgCallBack<Boolean> tMsgCallback);

    void getImConversationList(long start, int count, MsgCallBack<Pair<Boolean, List<MsgSession>>> tMsgCallBack);

    void getStrangerMsgSessionList(int count, MsgCallBack<Pair<Boolean, List<MsgSession>>> tMsgCallBack);

    void deleteConversationById(long uid, MsgCallBack<Integer> callBack);

    void deleteAllStrangerSession(MsgCallBack<Integer> callBack);

    void markMsgSessionRead(long lastMsgId, long rcvUid, MsgCallBack<String> tMsgCallBack);

    void getImMsgItemDetailList(boolean isSingleSession, long sessionId, long startId, int count, MsgCallBack<Pair<Boolean, List<MsgItem>>> tMsgCallBack);

    void getImMsgItemDetailList(boolean isSingleSession, long sessionId, long startId, MsgCallBack<Pair<Boolean, List<MsgItem>>> tMsgCallBack);

    void getNewMsgItemCount(MsgCallBack<Integer> tMsgCallback);

    void getImMsgItemByPage(long fromUid, int page, String keyWord, MsgCallBack<Pair<Boolean, List<MsgItem>>> tMsgCallBack);

    void settingMsgSessionNotify(int notify, long sessionId, MsgCallBack<Integer> tMsgCallBack);

    boolean isNotifyUsed();

    void useNotify(boolean isUse);

    boolean supportPersonalMsg();
}
