/*
 * Runs token verification and un-verification for the signalling links and delivers the outcome to
 * caller listeners. verifyTokenInner and unVerifyTokenInner check the user session on the caller's
 * thread. They then pick a link on TaskExecutor and issue the request through
 * StnLogic.setVerifyToken, which returns a task id. Positive ids are recorded in linkTypeMap, the
 * listener maps and requestIndexMap. The matching onVerifyTokenRsp or onUnVerifyTokenRsp callback
 * removes those entries and posts the result to notifyVerifyResult or notifyUnverifyResult. Only
 * DEF_PUSH_LONG_LINK results reach the listener, and a successful verify also pulls history.
 */
package app.net.service;

import com.dallevex.hysignal.core.HySignalClient;
import com.dallevex.mtp.hyns.LinkType;
import com.dallevex.mtp.hyns.api.NSVerifyApi;
import com.tencent.mars.stn.StnLogic;

import common.GlobalInfo;
import common.NetLogger;
import common.TaskExecutor;
import session.SessionManager;
import session.UserInfo2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VerifyTokenManager implements NSVerifyApi {
    /**
     * All four maps are keyed by the StnLogic task id, and entries exist only for ids greater than
     * zero.
     */
    public final Map<Integer, VerifyBizListener> verifyListeners = new ConcurrentHashMap();
    public final Map<Integer, VerifyBizListenerV2> verifyListenersV2 = new ConcurrentHashMap();
    public final Map<Integer, LinkType> linkTypeMap = new ConcurrentHashMap();
    public final Map<Integer, Integer> requestIndexMap = new ConcurrentHashMap();

    public final boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public final void pullHistory() {
        NetLogger.info("NetService-NSVerify", "onVerifyTokenSucceed, pull history");
        SessionManager.getInstance().pullHistory();
    }

    public final void notifyUnverifyResult(final LinkType linkType, final VerifyBizListener verifyBizListener, final boolean success, final String msg) {
        // Results for any other link are only logged. A listener hears about un-verification only
        // through DEF_PUSH_LONG_LINK, whether it came from an early check, an unready-link report
        // or a server response.
        if (linkType != LinkType.DEF_PUSH_LONG_LINK) {
            NetLogger.infoFormat("NetService-NSVerify", "unVerify inner end, link:%s, err: %s", linkType.getName(), msg);
            return;
        }
        if (!success) {
            NetLogger.errorFormat("NetService-NSVerify", "NS反授信失败, NSUnVerify link:%s, err: %s", linkType.getName(), msg);
        } else {
            NetLogger.infoFormat("NetService-NSVerify", "NS反授信成功, NSUnVerify link:%s, err: %s", linkType.getName(), msg);
        }
        if (verifyBizListener != null) {
            verifyBizListener.onResult(success, msg);
        }
    }

    public final void notifyVerifyResult(final LinkType linkType, final VerifyBizListenerV2 verifyBizListener, final boolean success, final int errorCode, final String msg, final int requestIndex) {
        // As with un-verification, the listener and the history pull fire only for
        // DEF_PUSH_LONG_LINK. Per-link failures on other links are logged and dropped.
        if (linkType != LinkType.DEF_PUSH_LONG_LINK) {
            NetLogger.infoFormat("NetService-NSVerify", "verify inner end, id:%d, link:%s, code:%d, err:%s", Integer.valueOf(requestIndex), linkType.getName(), Integer.valueOf(errorCode), msg);
            return;
        }
        if (!success) {
            NetLogger.errorFormat("NetService-NSVerify", "NS授信失败, verify id:%d, link:%s, code:%d, err:%s", Integer.valueOf(requestIndex), linkType.getName(), Integer.valueOf(errorCode), msg);
        } else {
            NetLogger.infoFormat("NetService-NSVerify", "NS授信成功, verify id:%d, link:%s, code:%d, err:%s", Integer.valueOf(requestIndex), linkType.getName(), Integer.valueOf(errorCode), msg);
            pullHistory();
        }
        if (verifyBizListener != null) {
            verifyBizListener.onResult(success, errorCode, msg);
        }
    }

    /**
     * Only a missing user, a uid of 0 or an empty token abort before any request. An empty guid or
     * UA is logged and the request proceeds.
     */
    public final void unVerifyTokenInner(final VerifyBizListener verifyBizListener) {
        if (isEmpty(GlobalInfo.getCommonInfo().getGuid())) {
            NetLogger.warn("NetService-NSVerify", "unVerify guid empty, but still");
        }
        final UserInfo2 userInfo = SessionManager.getInstance().getUserInfo();
        if (userInfo == null) {
            notifyUnverifyResult(LinkType.DEF_PUSH_LONG_LINK, verifyBizListener, false, "UserInfo empty");
            return;
        }
        if (userInfo.uid == 0) {
            notifyUnverifyResult(LinkType.DEF_PUSH_LONG_LINK, verifyBizListener, false, "UserInfo.uid=0");
            return;
        }
        String ua = GlobalInfo.getCommonInfo().getUa();
        if (isEmpty(ua)) {
            NetLogger.warn("NetService-NSVerify", "unVerify UserInfo.ua empty, but still");
        }
        if (isEmpty(userInfo.token)) {
            notifyUnverifyResult(LinkType.DEF_PUSH_LONG_LINK, verifyBizListener, false, "UserInfo.token is empty");
            return;
        }
        NetLogger.infoFormat("NetService-NSVerify", "unVerify will unVerify, uid:%d, ua:%s, token:%s", Long.valueOf(userInfo.uid), ua, "***");
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                boolean anyLinkReady = false;
                LinkType invokeLink = null;
                // Each link that is not ready reports a failure, which reaches the listener only
                // for DEF_PUSH_LONG_LINK. The first ready link in array order carries the request.
                for (LinkType linkType : com.dallevex.mtp.hyns.b_2.a) {
                    if (!HySignalClient.l().u(linkType)) {
                        VerifyTokenManager.this.notifyUnverifyResult(linkType, verifyBizListener, false, "link not ready, unVerify fail");
                    } else if (!anyLinkReady) {
                        anyLinkReady = true;
                        invokeLink = linkType;
                    }
                }
                // Unlike verification, nothing is sent when no link is ready.
                if (anyLinkReady) {
                    if (invokeLink == null) {
                        invokeLink = LinkType.DEF_PUSH_LONG_LINK;
                    }
                    LinkType actualInvokeLink = invokeLink;
                    // an empty token asks the server to revoke the verification
                    int taskId = StnLogic.setVerifyToken(actualInvokeLink.getTypeId(), userInfo.uid, userInfo.tokenType, "");
                    NetLogger.debugFormat("NetService-NSVerify", "unVerifyToken, taskId=%s", Integer.valueOf(taskId));
                    // A task id of zero or less is not recorded, so no response can be matched to
                    // it. The listener is stored only when non-null, and onUnVerifyTokenRsp
                    // requires a listener entry, so a request made without a listener gets no
                    // result handling.
                    if (taskId > 0) {
                        VerifyTokenManager.this.linkTypeMap.put(taskId, actualInvokeLink);
                        if (verifyBizListener != null) {
                            VerifyTokenManager.this.verifyListeners.put(taskId, verifyBizListener);
                        }
                    }
                }
            }
        });
    }

    public final void verifyTokenInner(final VerifyBizListenerV2 verifyBizListener, final LinkType[] linkTypes) {
        // Math.random is in [0, 1), so the id falls between 0 and 99; for example 0.537 gives 53.
        // It only ties log lines together and is not unique across calls.
        final int requestIndex = (int) (100.0d * Math.random());
        // An empty array returns after logging, without calling the listener.
        if (linkTypes.length == 0) {
            NetLogger.errorFormat("NetService-NSVerify", "verify invoke verifyTokenInner id:%d para error, return", Integer.valueOf(requestIndex));
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (LinkType linkType : linkTypes) {
            sb.append(linkType.getName());
            sb.append("|");
        }
        NetLogger.infoFormat("NetService-NSVerify", "verify start check, id:%d, links:%s", Integer.valueOf(requestIndex), sb.toString());
        String guid = GlobalInfo.getCommonInfo().getGuid();
        if (isEmpty(guid)) {
            NetLogger.errorFormat("NetService-NSVerify", "verify guid empty, may fail, id:%d", Integer.valueOf(requestIndex));
        }
        String ua = GlobalInfo.getCommonInfo().getUa();
        if (isEmpty(ua)) {
            NetLogger.errorFormat("NetService-NSVerify", "verify UserInfo.ua empty, may fail, id:%d", Integer.valueOf(requestIndex));
        }
        String appSrc = GlobalInfo.getCommonInfo().getAppSrc();
        if (isEmpty(appSrc)) {
            NetLogger.errorFormat("NetService-NSVerify", "verify UserInfo.appSrc empty, may fail, id:%d", Integer.valueOf(requestIndex));
        }
        final UserInfo2 userInfo = SessionManager.getInstance().getUserInfo();
        // Error codes -10, -11 and -12 mark a missing user, a uid of 0 or below, and an empty
        // token. Here a negative uid also fails, while un-verification rejects only 0.
        if (userInfo == null) {
            notifyVerifyResult(LinkType.DEF_PUSH_LONG_LINK, verifyBizListener, false, -10, "UserInfo empty", requestIndex);
            return;
        }
        if (userInfo.uid <= 0) {
            notifyVerifyResult(LinkType.DEF_PUSH_LONG_LINK, verifyBizListener, false, -11, "UserInfo.uid<=0 ", requestIndex);
            return;
        }
        if (isEmpty(userInfo.token)) {
            notifyVerifyResult(LinkType.DEF_PUSH_LONG_LINK, verifyBizListener, false, -12, "UserInfo.token empty", requestIndex);
            return;
        }
        NetLogger.infoFormat("NetService-NSVerify", "verify will verify, id:%d, uid:%d, ua:%s, appSrc:%s, token:%s, tokenType:%d, guid:%s", Integer.valueOf(requestIndex), Long.valueOf(userInfo.uid), ua, appSrc, "***", Integer.valueOf(userInfo.tokenType), guid);
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                boolean anyLinkReady = false;
                LinkType invokeLink = null;
                for (LinkType linkType : linkTypes) {
                    if (!HySignalClient.l().u(linkType)) {
                        VerifyTokenManager.this.notifyVerifyResult(linkType, verifyBizListener, false, -13, "longLink not ready, can't verify", requestIndex);
                    } else if (!anyLinkReady) {
                        anyLinkReady = true;
                        invokeLink = linkType;
                    }
                }
                // If no link is ready the request is still sent, on DEF_PUSH_LONG_LINK. That
                // follows the -13 failures already reported for each unready link.
                if (invokeLink == null) {
                    invokeLink = LinkType.DEF_PUSH_LONG_LINK;
                }
                LinkType actualInvokeLink = invokeLink;
                int taskId = StnLogic.setVerifyToken(actualInvokeLink.getTypeId(), userInfo.uid, userInfo.tokenType, userInfo.token);
                NetLogger.infoFormat("NetService-NSVerify", "verifyToken, isLongLinkConnected:%s, linkType:%s taskId: %s", Boolean.valueOf(anyLinkReady), actualInvokeLink.getName(), Integer.valueOf(taskId));
                NetLogger.debugFormat("NetService-NSVerify", "verifyToken, taskId=%s", Integer.valueOf(taskId));
                // The listener is stored only when non-null, yet onVerifyTokenRsp requires entries
                // in all three maps. A request made without a listener is therefore ignored when
                // its response arrives.
                if (taskId > 0) {
                    if (verifyBizListener != null) {
                        VerifyTokenManager.this.verifyListenersV2.put(taskId, verifyBizListener);
                    }
                    VerifyTokenManager.this.linkTypeMap.put(taskId, actualInvokeLink);
                    VerifyTokenManager.this.requestIndexMap.put(taskId, requestIndex);
                }
            }
        });
    }

    @Override
    public void onUnVerifyTokenRsp(final int taskId, final String msg, final int errType, final int errCode) {
        // A task id missing from either map was never recorded or has already been answered, so
        // repeated or unknown responses return here.
        if (!this.linkTypeMap.containsKey(taskId) || !this.verifyListeners.containsKey(taskId)) {
            NetLogger.debug("NetService-NSVerify", "mLinkTypeMap or mListenerMap not containsKey " + taskId);
            return;
        }
        NetLogger.debugFormat("NetService-NSVerify", "onUnVerifyTokenRsp, taskId:%d, msg:%s, errType:%s, errCode:%s", Integer.valueOf(taskId), msg, Integer.valueOf(errType), Integer.valueOf(errCode));
        // remove can still return null if another thread answered the same task between the check
        // and this line, which the null branch below handles.
        final LinkType linkType = this.linkTypeMap.remove(Integer.valueOf(taskId));
        final VerifyBizListener listener = this.verifyListeners.remove(Integer.valueOf(taskId));
        if (linkType == null) {
            NetLogger.info("NetService-NSVerify", "onUnVerifyTokenRsp failed, linkType is null");
        } else {
            TaskExecutor.post(new Runnable() {
                @Override
                public void run() {
                    // errType takes priority over the message. A transport success with a null
                    // message still counts as failure, and any non-null message, even an empty
                    // one, counts as success.
                    if (errType != 0) {
                        VerifyTokenManager.this.notifyUnverifyResult(linkType, listener, false, "failed, errorCode:" + errCode + ", errorType:" + errType);
                    } else if (msg == null) {
                        VerifyTokenManager.this.notifyUnverifyResult(linkType, listener, false, "net req suc, rsp.msg empty, unVerify failed");
                    } else {
                        VerifyTokenManager.this.notifyUnverifyResult(linkType, listener, true, msg);
                    }
                }
            });
        }
    }

    @Override
    public void onVerifyTokenRsp(final int taskId, final int validate, final int errType, final int errCode) {
        if (!this.linkTypeMap.containsKey(taskId) || !this.verifyListenersV2.containsKey(taskId) || !this.requestIndexMap.containsKey(taskId)) {
            NetLogger.debug("NetService-NSVerify", "mLinkTypeMap or mListenerV2Map or mIndexMap not containsKey " + taskId);
            return;
        }
        NetLogger.debugFormat("NetService-NSVerify", "onVerifyTokenRsp, taskId:%d, validate:%s, errType:%s, errCode:%s", Integer.valueOf(taskId), Integer.valueOf(validate), Integer.valueOf(errType), Integer.valueOf(errCode));
        // All three entries are removed together, so a second response for the same id fails the
        // check above.
        final VerifyBizListenerV2 listener = this.verifyListenersV2.remove(Integer.valueOf(taskId));
        final LinkType linkType = this.linkTypeMap.remove(Integer.valueOf(taskId));
        final int requestIndex = this.requestIndexMap.remove(Integer.valueOf(taskId)).intValue();
        if (linkType == null) {
            NetLogger.info("NetService-NSVerify", "onVerifyTokenRsp failed, linkType is null");
        } else {
            TaskExecutor.post(new Runnable() {
                @Override
                public void run() {
                    // Transport errors map to code -14. A nonzero validate from the server is
                    // passed through as the error code, and only errType 0 with validate 0
                    // succeeds with code 0.
                    if (errType != 0) {
                        VerifyTokenManager.this.notifyVerifyResult(linkType, listener, false, -14, "failed errorCode:" + errCode + ", errorType:" + errType, requestIndex);
                    } else if (validate != 0) {
                        VerifyTokenManager.this.notifyVerifyResult(linkType, listener, false, validate, "net suc, server err: iValidate=" + validate, requestIndex);
                    } else {
                        VerifyTokenManager.this.notifyVerifyResult(linkType, listener, true, 0, "success, iValidate=" + validate, requestIndex);
                    }
                }
            });
        }
    }

    @Override
    public void unVerifyTokenIfNeed(VerifyBizListener callback) {
        unVerifyTokenInner(callback);
    }

    @Override
    public void verifyTokenIfNeed(final VerifyBizListener callback) {
        // Adapts the older single-result listener by dropping the error code. A null callback is
        // tolerated, but then the V2 listener is still non-null, so the response is tracked.
        verifyTokenV2(new VerifyBizListenerV2() {
            @Override
            public void onResult(boolean success, int errorCode, String msg) {
                if (callback != null) {
                    callback.onResult(success, msg);
                }
            }
        });
    }

    @Override
    public void verifyTokenV2(VerifyBizListenerV2 callback) {
        // Verification runs over the same fixed link array that un-verification iterates.
        verifyTokenInner(callback, com.dallevex.mtp.hyns.b_2.a);
    }
}
