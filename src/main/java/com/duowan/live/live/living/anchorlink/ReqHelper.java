/*
 * Static helpers that each log, build the common context map and post a
 * LiveInterface.SendLinkVideoRequest through ArkUtils.send. The leading integer differs per
 * method: open 1, close 2, invite 3, accept 4, reject 5, hangup 6, holdInvite 7, holdConversation
 * 8, userHangup 11 and kickUser 12. Each request carries a link index, a uid and a session id. The
 * uid is the caller's own except in invite and kickUser, which pass the given uid.
 */
package com.duowan.live.live.living.anchorlink;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.live.one.wup.WupHelper;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ReqHelper {
    /**
     * Fixed index used by open and close. Every other method takes its index from the caller.
     */
    final static int DEFAULT_INDEX = 1;
    private static final String TAG = "anchor_link";

    /**
     * 打开连麦，index 为 DEFAULT_INDEX
     */
    public static void open() {
        L.info(TAG, String.format(Locale.US, "open, uid=%d", YY.getUid()));
        Map<String, String> context = commonContext();
        // open has no session to name and passes 0 as the session id.
        ArkUtils.send(new LiveInterface.SendLinkVideoRequest(1,
                DEFAULT_INDEX, YY.getUid(), 0, context));
    }

    /**
     * 关闭连麦，index 为 DEFAULT_INDEX
     */
    static void close(long sessionId) {
        L.info(TAG, String.format(Locale.US, "close, sessionId=%d", sessionId));
        Map<String, String> context = commonContext();
        ArkUtils.send(new LiveInterface.SendLinkVideoRequest(2,
                DEFAULT_INDEX, YY.getUid(), sessionId, context));
    }

    /**
     * 主动方向指定用户发起邀请
     */
    public static void invite(int index, long uid, long sessionId) {
        L.info(TAG, String.format(Locale.US, "invite, index=%d, uid=%d, sessionId=%d", index, uid, sessionId));
        Map<String, String> context = commonContext();
        ArkUtils.send(new LiveInterface.SendLinkVideoRequest(3,
                index, uid, sessionId, context));
    }

    /**
     * 保持邀请
     */
    static void holdInvite(int index, long sessionId) {
        L.info(TAG, "holdInvite, index=%d, sessionId=%d", index, sessionId);
        Map<String, String> context = commonContext();
        ArkUtils.send(new LiveInterface.SendLinkVideoRequest(7,
                index, YY.getUid(), sessionId, context));
    }

    /**
     * 主动方关闭会话
     */
    public static void hangup(int index, long sessionId) {
        L.info(TAG, "hangup, index=%d, sessionId=%d", index, sessionId);
        Map<String, String> context = commonContext();
        ArkUtils.send(new LiveInterface.SendLinkVideoRequest(6,
                index, YY.getUid(), sessionId, context));
    }

    /**
     * 保持会话
     */
    public static void holdConversation(int index, long sessionId) {
        L.info(TAG, "holdConversation, index=%d, uid=%d, sessionId=%d", index, YY.getUid(), sessionId);
        Map<String, String> context = commonContext();
        ArkUtils.send(new LiveInterface.SendLinkVideoRequest(8,
                index, YY.getUid(), sessionId, context));
    }

    /**
     * 被动方接受邀请
     */
    public static void accept(int index, long sessionId) {
        L.info(TAG, "accept, index=%d, uid=%d, sessionId=%d", index, YY.getUid(), sessionId);
        Map<String, String> context = commonContext();
        ArkUtils.send(new LiveInterface.SendLinkVideoRequest(4, index,
                YY.getUid(), sessionId, context));
    }

    /**
     * 被动方拒绝邀请
     *
     * @param errorContext 附加到请求中的上下文，可为 null
     */
    public static void reject(int index, long sessionId, Map<String, String> errorContext) {
        L.info(TAG, "reject, index=%d, uid=%d, sessionId=%d", index, YY.getUid(), sessionId);
        Map<String, String> context = commonContext();
        // errorContext entries are added after the common ones. A key such as "level" in
        // errorContext therefore replaces the common value.
        if (errorContext != null) {
            context.putAll(errorContext);
        }
        ArkUtils.send(new LiveInterface.SendLinkVideoRequest(5, index,
                YY.getUid(), sessionId, context));
    }

    /**
     * 被动方主动断开连接
     */
    public static void userHangup(int index, long sessionId) {
        L.info(TAG, "userHangup, index=%d, uid=%d, sessionId=%d", index, YY.getUid(), sessionId);
        Map<String, String> context = commonContext();
        ArkUtils.send(new LiveInterface.SendLinkVideoRequest(11,
                index, YY.getUid(), sessionId, context));
    }

    /**
     * 主动方把已连麦的用户踢下麦位；像邀请一样带对方的 uid
     */
    public static void kickUser(int index, long uid, long sessionId) {
        L.info(TAG, "kickUser, index=%d, uid=%d, sessionId=%d", index, uid, sessionId);
        Map<String, String> context = commonContext();
        // Like invite, this passes the given uid instead of the caller's own.
        ArkUtils.send(new LiveInterface.SendLinkVideoRequest(12,
                index, uid, sessionId, context));
    }

    /**
     * A new HashMap is built on each call, so callers such as reject can add entries without
     * affecting other requests. Orientation, presenter level and SDK config are read at call time.
     * Booleans become "true" or "false", and sdkVersion is always "2".
     */
    public static Map<String, String> commonContext() {
        Map<String, String> context = new HashMap<>();
        context.put("sdkConfig", String.valueOf(AnchorLinkContext.mySdkConfig()));
        context.put("sdkVersionTX", String.valueOf(AnchorLinkContext.mySdkConfigVersion()));
        context.put("isLandscape", String.valueOf(Properties.isLandscape.get()));
        context.put("UA", WupHelper.getSHuYaUA());
        context.put("sdkVersion", String.valueOf(2));
        context.put("level", String.valueOf(Properties.presenterLevel.get()));
        return context;
    }

}
