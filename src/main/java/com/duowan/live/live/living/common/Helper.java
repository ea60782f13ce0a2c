/*
 * Static shortcuts for the live module: sending a feedback report stamped with the current user's
 * nickname, YY number and uid, and looking up the live manager, whether a user is online and the
 * current live id. Each lookup asks the framework module registry afresh on every call.
 */
package com.duowan.live.live.living.common;

import com.duowan.auk.app.BaseApp;
import com.duowan.live.one.module.live.LiveManager;
import com.duowan.live.one.module.live.LiveModule;
import com.duowan.live.one.module.report.damo.DamoReport;
import com.duowan.live.one.module.yysdk.YY;

public class Helper {

    public static void sendFeedback() {
        sendFeedback("", false);
    }

    public static void sendFeedback(String content, boolean uploadDaymicLog) {
        // The caller's content is followed by a bracketed "nickname|yy|uid" suffix, so content
        // "lag" becomes something like "lag[name|12|34]"; the no-argument overload sends only the
        // suffix.
        String feed = String.format("%s[%s|%d|%d]", content, YY.getNickname(), YY.getYY(), YY.getUid());
        DamoReport.sendFeedback(BaseApp.gContext, feed, true, uploadDaymicLog);
    }

    public static boolean isUserOnline(long userId) {
        LiveModule liveModule = (LiveModule) com.duowan.live.one.framework.Helper.getModule(LiveModule.class);
        LiveManager liveManager = liveModule.getLiveManager();
        // Reports false when the module has no live manager yet.
        return liveManager != null ? liveManager.isUserOnline(userId) : false;
    }

    public static LiveManager getLiveManger() {
        LiveModule liveModule = (LiveModule) com.duowan.live.one.framework.Helper.getModule(LiveModule.class);
        return liveModule != null ? liveModule.getLiveManager() : null;
    }

    public static long getLiveId() {
        LiveManager liveManager = getLiveManger();
        // Returns 0 when there is no live manager, so callers must treat 0 as "no live id".
        return liveManager != null ? liveManager.getLiveConfig().getLiveId() : 0L;
    }
}
