/*
 * Wraps the long-link signal client: it sends group register, group unregister and user-experiment
 * update requests, filters incoming pushes through duplicate caches, and passes the survivors to
 * attached listeners. Group registrations are stored in TafDataCenter on the request thread before
 * the register request goes out. Responses are handled on the response thread, and the outcome is
 * reported to each group's stored listener. When the link reaches status 4, every stored group is
 * registered again and group history is pulled. Any other status resets both pullers' first-push
 * ids to Long.MAX_VALUE, and dispatchPushMsg later replaces that value with the first pushed
 * message id.
 */
package com.dallevex.hysignalwrapper;

import com.duowan.auk.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.taf.jce.JceParser;
import com.dallevex.hysignal.core.Callback;
import com.dallevex.hysignal.core.HySignalClient;
import com.dallevex.hysignal.core.HySignalMessage;
import com.dallevex.hysignal.core.HySignalUserHeartBeat;
import com.dallevex.hysignal.core.PushListener;
import com.dallevex.hysignal.core.PushListener2;
import com.dallevex.hysignal.core.Request;
import com.dallevex.hysignalwrapper.jce.WSRegisterGroupReq;
import com.dallevex.hysignalwrapper.jce.WSRegisterGroupRsp;
import com.dallevex.hysignalwrapper.jce.WSUnRegisterGroupReq;
import com.dallevex.hysignalwrapper.jce.WSUnRegisterGroupRsp;
import com.dallevex.hysignalwrapper.jce.WSUpdateUserExpsReq;
import com.dallevex.hysignalwrapper.jce.WSUpdateUserExpsRsp;

import com.dallevex.mtp.hyns.api.NSRegisterApi.RegistResultInfo;
import com.dallevex.mtp.hyns.api.NSRegisterApi.RegisterPushMsgListener;
import com.dallevex.mtp.hyns.api.NSRegisterApi.UnRegisterPushMsgListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HySignalWrapper implements PushListener2 {


    private static final String TAG = "HySignalWrapper";
    private static HySignalWrapper sInstance;
    /**
     * Copy-on-write list: writers hold the instance lock and swap in a new list, while readers
     * iterate a snapshot taken through the volatile read, without locking.
     */
    private volatile List<PushListener> mPushListeners = Collections.emptyList();
    /**
     * Last experiment map that got a response with errType 0. It stays null until then, and
     * updateUserExp skips sending when the new map equals it.
     */
    private Map mOExpMap = null;
    /**
     * Uris whose pushes must pass the duplicate caches; while it is null or empty, every push with
     * a nonzero id is checked.
     */
    private Set mHistoryMsgUriset = null;
    /**
     * The uid cache checks pushes without a group id, and the group cache below checks pushes that
     * carry one.
     */
    private PushMsgCache mUidPushCache = new PushMsgCache(3, 500);
    private PushMsgCache mGroupPushCache = new PushMsgCache(3, 12000);

    /**
     * dispatchPushMsg feeds this puller from pushes with an empty group id, and feeds the group
     * puller from pushes that have one.
     */
    private HySignalHistoryMsgPuller mUidHySignalHistoryMsgPuller;
    private HySignalHistoryMsgPuller mGroupHySignalHistoryMsgPuller;

    private HySignalWrapper() {
        KLog.debug(TAG, "HySignalWrapper init");
        mUidHySignalHistoryMsgPuller = new HySignalHistoryMsgPuller(0);
        mGroupHySignalHistoryMsgPuller = new HySignalHistoryMsgPuller(1);

        // Reading the link status right after subscribing applies the connected or disconnected
        // handling at once; no listeners are attached yet, so only the re-register or the first-id
        // reset takes effect.
        HySignalClient.addPushListener(this);
        onLinkStateChange(HySignalClient.getLinkStatus());
    }

    /**
     * Synchronized so that callers on several threads share one instance.
     */
    public static synchronized HySignalWrapper getInstance() {
        if (sInstance == null) {
            sInstance = new HySignalWrapper();
        }
        return sInstance;
    }
    /**
     * The same set reference goes to both pullers and to the filter in dispatchPushMsg, so all
     * three see later changes made to it.
     */
    public void setCareHistoryMsgUriSet(Set<Long> uriSet) {
        mHistoryMsgUriset = uriSet;
        mUidHySignalHistoryMsgPuller.setHistoryMsgUriset(uriSet);
        mGroupHySignalHistoryMsgPuller.setHistoryMsgUriset(uriSet);
    }

    public void setLoginInfo(LoginInfo info) {
        mUidHySignalHistoryMsgPuller.setLoginInfo(info);
        mGroupHySignalHistoryMsgPuller.setLoginInfo(info);
    }

    /**
     * Only uid history is pulled here; group history is pulled in onLinkStateChange once the link
     * reaches status 4 with groups registered.
     */
    public void onAuthSuccess() {
        mUidHySignalHistoryMsgPuller.pullHistoryMsg();
    }

    /*
        registerGroup
    */
    public void registerGroup(final ArrayList<String> groupIds, final RegisterPushMsgListener registerPushMsgListener) {

        // The PushRegister entries are stored before the request is sent, so that the notify
        // methods can find each group's listener and onLinkStateChange can register the groups
        // again later.
        HySignalWrapperThreadManager.postOnRequestThrad(new Runnable() {
            @Override
            public void run() {
                for (String groupId : groupIds) {
                    TafDataCenter.getInstance().addGroupPushRegister(groupId, new PushRegister(registerPushMsgListener));
                }
                registerGroup(groupIds);
            }
        });

    }

    /**
     * Sends one request for all ids and reports the outcome per group through listeners stored in
     * TafDataCenter; groups with no stored entry are still sent but nobody is notified about them.
     */
    public void registerGroup(final ArrayList<String> groupIds) {
        WSRegisterGroupReq wsRegisterGroupReq = new WSRegisterGroupReq();
        wsRegisterGroupReq.setVGroupId(groupIds);
        Request request = new Request.Builder().cmdId(16).cgi("/cmdid/16")
                .channel(2).retryCount(0).body(wsRegisterGroupReq.toByteArray()).networkStatusSensitive(true).build();

        // Any status other than 4 counts as not connected. Failure is reported at once, and the
        // stored entries remain, so the status-4 branch of onLinkStateChange registers these
        // groups again.
        if (HySignalClient.getLinkStatus() != 4) {
            KLog.error(TAG, "registerGroup, longlink is not connected");
            notifyRegisterFailed(groupIds);
            if (HySignalClient.isNetworkAvailable()) {
                HySignalUserHeartBeat.requestNewHeartBeat();
            }
        } else {
            KLog.debug(TAG, "RegisterGroup groupIds = %s", groupIds);
            HySignalClient.newCall(request).enqueue(new com.dallevex.hysignal.core.Callback() {
                @Override
                public void onResponse(final byte[] data, final int errType, final int errCode) {

                    // Parsing and listener calls run on the response thread, not on the thread
                    // that calls onResponse.
                    HySignalWrapperThreadManager.postOnResponseThread(new Runnable() {
                        @Override
                        public void run() {
                            if (errType != 0) {
                                KLog.error(TAG, "registerGroup errType = %d,errCode = %d", errType, errCode);
                                notifyRegisterFailed(groupIds);
                            } else {
                                // Defaults to failure; only a parsed response whose result code is
                                // 0 counts as success, while a null parse or any other code
                                // reports failure.
                                int result = 1;
                                WSRegisterGroupRsp wsRegisterGroupRsp = JceParser.parseJce(data, new WSRegisterGroupRsp());
                                KLog.info(TAG, "wsRegisterGroupRsp = " + wsRegisterGroupRsp);
                                if (wsRegisterGroupRsp == null) {
                                    result = 1;
                                } else if (wsRegisterGroupRsp.getIResCode() == 0) {
                                    result = 0;
                                }

                                if (result == 0) {
                                    notifyRegisterSuccess(groupIds);
                                } else {
                                    notifyRegisterFailed(groupIds);
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * hasNotify limits success to one report per stored entry, so a re-register after reconnect
     * does not call onRegisterSucceed again; failures are reported on every attempt.
     */
    private void notifyRegisterSuccess(ArrayList<String> groupIds) {
        for (String groupId : groupIds) {
            PushRegister pushRegister =  TafDataCenter.getInstance().getGroupPushRegisterMap().get(groupId);
            if (null != pushRegister) {

                if (!pushRegister.hasNotify) {
                    RegisterPushMsgListener listener = pushRegister.getRegisterPushMsgListener();
                    if (null != listener) {
                        listener.onRegisterSucceed(new RegistResultInfo(groupId, 0));
                    }

                    pushRegister.setHasNotify(true);
                }
            }
        }
    }

    private void notifyRegisterFailed(ArrayList<String> groupIds) {
        for (String groupId : groupIds) {
            PushRegister pushRegister =  TafDataCenter.getInstance().getGroupPushRegisterMap().get(groupId);
            if (null != pushRegister) {
                RegisterPushMsgListener listener = pushRegister.getRegisterPushMsgListener();
                if (null != listener) {
                    listener.onRegisterFailed(new RegistResultInfo(groupId, 1));
                }
            }
        }
    }

    public void unRegisterGroup(final ArrayList<String> groupIds) {
        unRegisterGroup(groupIds, null);
    }

    public void unRegisterGroup(final long presenterUid) {
        unRegisterGroup(presenterUid, null);
    }

    /**
     * On the request thread, collects every stored group key whose id part equals presenterUid and
     * unregisters those keys; no request is sent when none match.
     */
    public void unRegisterGroup(final long presenterUid, final UnRegisterPushMsgListener unRegisterPushMsgListener) {
        HySignalWrapperThreadManager.postOnRequestThrad(new Runnable() {
            @Override
            public void run() {
                ArrayList<String> groupIds = new ArrayList<>();
                Map<String, PushRegister> map = TafDataCenter.getInstance().getGroupPushRegisterMap();
                for (String key: map.keySet()) {
                    if (isKeyContainPid(key, presenterUid)) {
                        groupIds.add(key);
                    }
                }

                if (groupIds.size() == 0) {
                    KLog.debug(TAG, "unRegisterGroup groupIds size is 0");
                } else {
                    unRegisterGroup(groupIds, unRegisterPushMsgListener);
                }
            }
        });
    }

    /**
     * When called from the runnable above, deliverOnRequestThread runs inline, so the removal
     * follows the key scan with no other queued task in between.
     */
    public void unRegisterGroup(final ArrayList<String> groupIds, final UnRegisterPushMsgListener unRegisterPushMsgListener) {
        HySignalWrapperThreadManager.deliverOnRequestThread(new Runnable() {
            @Override
            public void run() {
                KLog.debug(TAG, "unRegisterGroup groupIds = %s", groupIds);
                for (String groupId : groupIds) {
                    // Entries are removed before the request, whatever its outcome, so
                    // onLinkStateChange will not register these groups again.
                    TafDataCenter.getInstance().removeGroupPushRegister(groupId);
                }

                WSUnRegisterGroupReq wsUnRegisterGroupReq = new WSUnRegisterGroupReq();
                wsUnRegisterGroupReq.setVGroupId(groupIds);
                Request request = new Request.Builder().cmdId(18).cgi("/cmdid/18")
                        .channel(2).retryCount(0).body(wsUnRegisterGroupReq.toByteArray()).networkStatusSensitive(true).build();

                // Unlike registerGroup, this path requests no heartbeat when the link is down.
                if (HySignalClient.getLinkStatus() != 4) {
                    KLog.error(TAG, "unRegisterGroup, longlink is not connected");
                    notifyUnregisterFailed(groupIds, unRegisterPushMsgListener);
                } else {
                    HySignalClient.newCall(request).enqueue(new com.dallevex.hysignal.core.Callback() {
                        @Override
                        public void onResponse(final byte[] data, final int errType, final int errCode) {
                            HySignalWrapperThreadManager.postOnResponseThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (errType != 0) {
                                        KLog.error(TAG, "unRegisterGroup errType = %d,errCode = %d", errType, errCode);
                                        notifyUnregisterFailed(groupIds, unRegisterPushMsgListener);
                                    } else {
                                        // Success is reported whenever errType is 0; the parsed
                                        // response is only logged.
                                        notifyUnregisterSuccess(unRegisterPushMsgListener, groupIds);
                                        WSUnRegisterGroupRsp wsUnRegisterGroupRsp = JceParser.parseJce(data, new WSUnRegisterGroupRsp());
                                        KLog.info(TAG, "wsUnRegisterGroupRsp = " + wsUnRegisterGroupRsp);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });

    }

    /*
    updateUserExp
  */
    public void updateUserExp(final Map<String, String> mExps) {

        // Map.equals compares entries. Since mOExpMap changes only after a response with errType
        // 0, a map that was never sent or that failed is sent again on the next call.
        if (mOExpMap != null && mOExpMap.equals(mExps)) {
            KLog.info(TAG, "mOExpMap not changed");
            return;
        }
        WSUpdateUserExpsReq wsUpdateUserExpsReq = new WSUpdateUserExpsReq();
        wsUpdateUserExpsReq.setMExps(mExps);
        // Retry count and network sensitivity are left at the builder's defaults, unlike the group
        // requests.
        Request request = new Request.Builder().cmdId(23).cgi("/cmdid/23")
                .channel(2).body(wsUpdateUserExpsReq.toByteArray()).build();

        if (HySignalClient.getLinkStatus() != 4) {
            KLog.error(TAG, "updateUserExp, longlink is not connected");
        } else {
            HySignalClient.newCall(request).enqueue(new com.dallevex.hysignal.core.Callback() {
                @Override
                public void onResponse(final byte[] data, final int errType, final int errCode) {

                    HySignalWrapperThreadManager.postOnResponseThread(new Runnable() {
                        @Override
                        public void run() {
                            if (errType != 0) {
                                KLog.error(TAG, "updateUserExp errType = %d,errCode = %d", errType, errCode);
                            } else {
                                WSUpdateUserExpsRsp wsUpdateUserExpsRsp = JceParser.parseJce(data, new WSUpdateUserExpsRsp());
                                KLog.info(TAG, "updateUserExp = " + wsUpdateUserExpsRsp);
                                mOExpMap = mExps;
                            }
                        }
                    });
                }
            });
        }
    }

    private void notifyUnregisterSuccess(UnRegisterPushMsgListener unRegisterPushMsgListener, ArrayList<String> groupIds) {
        if (null != unRegisterPushMsgListener) {
            for (String groupId : groupIds) {
                unRegisterPushMsgListener.onUnRegisterSucceed(new RegistResultInfo(groupId, 0));
            }
        }
    }

    private void notifyUnregisterFailed(ArrayList<String> groupIds, UnRegisterPushMsgListener unRegisterPushMsgListener) {
        if (null != unRegisterPushMsgListener) {
            for (String groupId : groupIds) {
                unRegisterPushMsgListener.onUnRegisterFailed(new RegistResultInfo(groupId, 1));
            }
        }
    }

    /**
     * Takes the text between the first ':' and the first '-', or everything after ':' when there
     * is no '-'. For example, "x:123-y" gives 123, which matches pid 123. A key without ':' parses
     * as -1, and non-numeric text returns false.
     */
    private boolean isKeyContainPid(String key, long pid) {
        String groupIdStr = "-1";
        if (key.contains(":")) {
            if (key.contains("-")) {
                groupIdStr = key.substring(key.indexOf(":") + 1, key.indexOf("-"));
            } else {
                groupIdStr = key.substring(key.indexOf(":") + 1);
            }
        }
        try {
            Long groupId = Long.valueOf(groupIdStr);
            return groupId.longValue() == pid;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /*  PushListener2  */
    @Override
    public void onPush(HySignalMessage message) {
        dispatchPushMsg(message);
    }

    /**
     * Records push ids for history pulling, decides whether the message is a duplicate, and
     * delivers it to PushListener2 listeners if it is not.
     */
    void dispatchPushMsg(HySignalMessage message) {
        int uri = message.getIUri();
        long msgId = message.getMsgId();
        String groupId = message.getSGroupId();
        boolean isPush = !message.isFromQuery();

        KLog.debug(TAG, "uri = %s msgId = %s, isFromPush = %b", message.getIUri(), msgId, isPush);

        // update latest push msg id
        if (isPush) {
            if (FP.empty(groupId)) {
                mUidHySignalHistoryMsgPuller.setLatestPushMsgId(msgId);
                if (mUidHySignalHistoryMsgPuller.getFirstPushMsgIdAfterConnected() == Long.MAX_VALUE) {
                    KLog.info(TAG, "update first uid id after connected");
                    mUidHySignalHistoryMsgPuller.setFirstPushMsgIdAfterConnected(msgId);
                }
            }
            if (!FP.empty(groupId)) {
                mGroupHySignalHistoryMsgPuller.setLatestPushMsgId(msgId);
                if (mGroupHySignalHistoryMsgPuller.getFirstPushMsgIdAfterConnected() == Long.MAX_VALUE) {
                    KLog.info(TAG, "update first group id after connected");
                    mGroupHySignalHistoryMsgPuller.setFirstPushMsgIdAfterConnected(msgId);
                }
            }
        }

        // A message is delivered when its id is 0, or when a non-empty uri set lacks its uri;
        // otherwise it is delivered only if cacheIfNeed returns true.
        boolean dropped = true;
        // verify the msg isn't droped by cache
        if (msgId == 0) {
            dropped = false;
        } else {
            if (FP.empty(groupId)) {
                if (FP.empty(mHistoryMsgUriset)) {
                    if (mUidPushCache.cacheIfNeed(msgId))
                        dropped = false;
                } else {
                    // Boxing to Long matches the Set<Long> elements; a boxed Integer would never
                    // be equal to them.
                    if (mHistoryMsgUriset.contains(Long.valueOf(uri))) {
                        if (mUidPushCache.cacheIfNeed(msgId))
                            dropped = false;
                    } else {
                        dropped = false;
                    }
                }
            } else {
                if (FP.empty(mHistoryMsgUriset)) {
                    if (mGroupPushCache.cacheIfNeed(msgId))
                        dropped = false;
                } else {
                    if (mHistoryMsgUriset.contains(Long.valueOf(uri))) {
                        if (mGroupPushCache.cacheIfNeed(msgId))
                            dropped = false;
                    } else {
                        dropped = false;
                    }
                }
            }
        }
        if (!dropped) {
            // Iterates a snapshot, so adds and removes during delivery take effect on the next
            // push. Plain PushListener instances get only link-state changes.
            List<PushListener> pushList = mPushListeners;
            for (PushListener pushListener : pushList) {
                if (pushListener instanceof PushListener2) {
                    ((PushListener2) pushListener).onPush(message);
                }
            }
        }
    }

    @Override
    public void onPush(int uri, byte[] body) { }

    @Override
    public void onLinkStateChange(int state) {
        List<PushListener> pushList = mPushListeners;
        for (PushListener pushListener : pushList) {
            pushListener.onLinkStateChange(state);
        }

        // Re-registration is queued on the request thread behind any pending register or
        // unregister work.
        if (state == 4) {
            HySignalWrapperThreadManager.postOnRequestThrad(new Runnable() {
                @Override
                public void run() {
                    if (TafDataCenter.getInstance().isGroupPushMsgRegisterred()) {
                        KLog.debug(TAG, "ChannelOrGroupPushMsg is Registerred");
                        registerGroup(TafDataCenter.getInstance().getRegisteredGroupIdList());
                        mGroupHySignalHistoryMsgPuller.pullHistoryMsg();
                    }
                }
            });
        } else {
            mUidHySignalHistoryMsgPuller.setFirstPushMsgIdAfterConnected(Long.MAX_VALUE);
            mGroupHySignalHistoryMsgPuller.setFirstPushMsgIdAfterConnected(Long.MAX_VALUE);
        }
    }

    public synchronized void addPushListener(PushListener pushListener) {
        // A listener that is already present is ignored, so each listener gets each callback once.
        if (!mPushListeners.contains(pushListener)) {
            List<PushListener> pushList = new ArrayList<>(this.mPushListeners.size() + 1);
            pushList.addAll(this.mPushListeners);
            pushList.add(pushListener);
            this.mPushListeners = pushList;
        }
    }

    public synchronized void removePushListener(PushListener pushListener) {
        // indexOf uses equals and only the first match is removed; the new list copies the
        // elements before and after it.
        int idx = this.mPushListeners.indexOf(pushListener);
        if (idx != -1) {
            List<PushListener> pushList = new ArrayList<>(this.mPushListeners.size() - 1);
            pushList.addAll(this.mPushListeners.subList(0, idx));
            pushList.addAll(this.mPushListeners.subList(idx + 1, this.mPushListeners.size()));
            this.mPushListeners = pushList;
        }
    }

}
