/*
 * Turns incoming push payloads into system notifications, and turns notification taps into an app
 * launch. Each public entry point first drops payloads that lack an action or an alert. It then
 * converts the PushEntity into a PushMessage through PushHelper. handler routes the message on a
 * background AsyncTask, choosing a branch by the message's pushtype bit value. Notifications carry
 * a broadcast PendingIntent aimed at NotifyReceiver, and handleClick later starts the splash
 * screen unless the app is already in front and fully launched. The static mCount counter is
 * shared by every notification, so each PendingIntent gets its own request code.
 */
package com.duowan.live.push.message;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.duowan.auk.app.BaseApp;
import com.duowan.auk.launch.LaunchProxy;
import com.duowan.auk.launch.LaunchProxyFactory;
import com.duowan.auk.util.L;
import com.duowan.auk.util.Utils;
import com.duowan.live.LiveApplication;
import com.duowan.live.R;
import com.duowan.live.common.OppoNotifyUtils;
import com.duowan.live.push.NotifyReceiver;
import com.duowan.live.push.PushEntity;
import com.duowan.live.push.entity.PushMessage;
import com.duowan.live.splash.SplashActivity;
import com.duowan.notificaton.Notify;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MessageHandler {

    /**
     * Keys for parameters that can be carried in a push action string.
     */
    public static final String KEY_TYPE = "type";
    public static final String KEY_URL = "url";
    public static final String KEY_COUNT = "count";
    public static final String KEY_LIVEID = "liveid";
    public static final String KEY_VID = "vid";
    public static final String KEY_GAMEID = "gameId";
    public static final String KEY_SID = "sid";
    public static final String KEY_SUBID = "subsid";
    public static final String KEY_CID = "cid";
    public static final String KEY_NAME = "name";
    public static final String KEY_OP = "op";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_ISFULLSCREEN = "full";
    public static final String KEY_BET = "bet";
    public static final String KEY_ID = "id";
    public static final String KEY_POST_ID = "postid";

    /**
     * Scheme prefixes a push action may begin with; SCRIPT also includes the data= parameter name.
     */
    public static final String LIVE = "live://";
    public static final String NEWS = "news://";
    public static final String WEBVIEW = "webview://";
    public static final String RVIDEO = "rvideo://";
    public static final String SCRIPT = "script://data=";

    public static final String NOTIFY_CLICK_EXTRA_DATA = "notify_data";

    public static final String KEY_POST_INTENT = "post_intent";

    public static final String GUESS = "guess://";
    public static final String GUESS_EXTRA_DATA = "guess_extra";

    public static final String DEFAULT = "default";
    public static final String HTTP = "http://";
    private static final String TAG = "MessageHandler";

    /**
     * Request code for the next PendingIntent, incremented on every createIntent call so that
     * notifications never share one.
     */
    private static int mCount = 0;

    private static final String MSG_CENTER_TOKEN = "/msgcenter";

    private static final List<PushMessage> PUSH_FORENOTICE = new ArrayList<PushMessage>(0);
    private static boolean mIsForeNoticeShowing = false;

    /**
     * Private, so the class is used only through its static methods.
     */
    private MessageHandler() {
    }

    /**
     * Entry point for a received push. It drops payloads with no action or alert, then converts
     * and routes the payload off the main thread. Exceptions thrown inside are caught and printed,
     * so a malformed payload does not bring down the process.
     */
    public static void handler(final PushEntity pushEntity) {
        if (pushEntity.getAction() == null || pushEntity.getAlert() == null) {
            return;
        }

        new AsyncTask<PushEntity, Void, Void>() {
            @Override
            protected Void doInBackground(PushEntity... msg) {
                try {
                    realHandler(msg[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return null;
            }
        }.execute(pushEntity);
    }

    /**
     * Runs on the caller's thread, unlike handler. It applies the same null guard, then converts
     * the entity and hands the message straight to handleClick.
     */
    public static void handlerNotificationClick(PushEntity pushEntity) {
        if (pushEntity.getAction() == null || pushEntity.getAlert() == null) {
            return;
        }
        PushMessage pushMessage = PushHelper.pushEntityToPushMessage(pushEntity);
        handleClick(pushMessage);
    }

    /**
     * Applies the same guard as handler, but converts the entity on a background task without
     * routing it to any notification branch.
     */
    public static void reportNotificationReceive(final PushEntity pushEntity) {
        if (pushEntity.getAction() == null || pushEntity.getAlert() == null) {
            return;
        }

        new AsyncTask<PushEntity, Void, Void>() {
            @Override
            protected Void doInBackground(PushEntity... msg) {
                realReportReceive(msg[0]);
                return null;
            }
        }.execute(pushEntity);
    }

    private static void realReportReceive(PushEntity pushEntity) {
        PushMessage pushMessage = PushHelper.pushEntityToPushMessage(pushEntity);
        report(pushMessage, false);
    }

    private static void realHandler(PushEntity pushEntity) {
        PushMessage pushMessage = PushHelper.pushEntityToPushMessage(pushEntity);
        // pushtype values are single bits (1, 4, 8, 16, 32, 64). Any other value, including a
        // combination such as 5, matches no case and goes straight to the call after the switch.
        switch (pushMessage.pushtype) {
            case 1:
                L.info("push message Tag deliver to handleNotice");
                handleNotice(pushMessage);
                break;
            case 4:
                L.info("push message Tag deliver to handleInformation");
                handleInformation(pushMessage);
                break;
            case 8:
                L.info("push message Tag deliver to handleGuess");
                handleGuess(pushMessage);
                break;
            case 16:
                L.info("push message Tag deliver to subNotify");
                handleSubNotify(pushMessage);
                break;
            case 32:
                L.info("push message Tag deliver to scriptHandler");
                handleScript(pushMessage);
                break;
            case 64:
                L.info("push message Tag deliver to handleForenotice");
                handleForenotice(pushMessage);
                break;
        }
        report(pushMessage, false);
    }

    /**
     * PushHelper does not lowercase type 32 actions, so the percent-escaped data is decoded here
     * in place; for example, %3D becomes =. On an encoding error the action stays as it was
     * received.
     */
    private static void handleScript(PushMessage pushMessage) {
        if (pushMessage.action != null) {
            try {
                pushMessage.action = URLDecoder.decode(pushMessage.action, "utf-8");
            } catch (UnsupportedEncodingException e) {
                L.error("push message Tag", e);
            }
        }
    }

    private static void handleInformation(PushMessage message) {
        // Information pushes produce a notification only while the app is not in the foreground.
        boolean shouldSend = !Utils.isForeground(BaseApp.gContext);
        if (shouldSend) {
            L.info("push message Tag handleInformation sendNotification");
            // A null or empty title falls back to a string resource.
            String title = TextUtils.isEmpty(message.title) ? BaseApp.gContext.getString(R.string.notify_information) : message.title;
            // When OppoNotifyUtils.isOppo() is true, a plain title-and-text notification is sent;
            // otherwise the custom layout from createNoticeRemoteViews is used.
            if (OppoNotifyUtils.isOppo()) {
                Notify.sendNotification(title, message.alert, createIntent(message));
            } else {
                Notify.sendNotification(title, createIntent(message), createNoticeRemoteViews(title, message.alert));
            }
        }
    }

    /**
     * Notice pushes are shown whatever the foreground state, except when the action starts with
     * /msgcenter. PushHelper has already lowercased the action, so /MsgCenter/list arrives as
     * /msgcenter/list and is suppressed. A null action throws here, and the exception is caught in
     * handler.
     */
    private static void handleNotice(@NotNull PushMessage message) {
        if (!isFromMsgCenterByAction(message.action)) {
            String title = TextUtils.isEmpty(message.title) ? BaseApp.gContext.getString(R.string.app_name) : message.title;

            if (OppoNotifyUtils.isOppo()) {
                Notify.sendNotification(title, message.alert, createIntent(message));
            } else {
                Notify.sendNotification(title, createIntent(message), createNoticeRemoteViews(title, message.alert));
            }
        }
    }

    private static final boolean isFromMsgCenterByAction(@NotNull String action) {
        return action.startsWith(MSG_CENTER_TOKEN);
    }

    private static void handleSubNotify(PushMessage message) {
    }

    private static void handleGuess(PushMessage message) {
    }

    private static void handleForenotice(@NotNull PushMessage message) {
        L.debug(TAG, "[handleForenotice] message=%s", message);
    }

    /**
     * Wraps the message in a broadcast to NotifyReceiver. The message rides both as an extra and
     * as the intent data built by PushMessage.toUri. The data and the per-call request code from
     * mCount keep each PendingIntent separate, so a later notification does not pick up an earlier
     * one's extras.
     */
    private static PendingIntent createIntent(PushMessage message) {
        L.info(TAG, "createIntent message size : " + message.toString().length());
        Intent notifyIntent = new Intent(BaseApp.gContext, NotifyReceiver.class);
        notifyIntent.putExtra(NOTIFY_CLICK_EXTRA_DATA, message);
        notifyIntent.setData(PushMessage.toUri(message));
        notifyIntent.setAction("com.duowan.kiwi.notify_click");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(BaseApp.gContext, mCount++, notifyIntent, 134217728);
        return pendingIntent;
    }

    /**
     * Every tapped notification, whatever its pushtype, ends up in handleDefault.
     */
    public static void handleClick(PushMessage message) {
        L.info(TAG, "handleClick, message = %s", message);
        handleDefault(message);
    }

    private static void handleLive(PushMessage message) {
    }

    private static void handleDefault(PushMessage message) {
        runAppIfNeed(null);
    }

    /**
     * Returns false and does nothing when the app is in the foreground and LaunchProxy reports the
     * launch as done. Otherwise it starts SplashActivity as a launcher entry and returns true.
     * NEW_TASK is needed because the start uses the application context, not an activity, and
     * CLEAR_TOP drops any activities above an existing splash. activityIntent travels under
     * KEY_POST_INTENT; when called from handleDefault it is null.
     */
    private static boolean runAppIfNeed(Intent activityIntent) {
        LaunchProxy launchProxy = LaunchProxyFactory.create();
        if (Utils.isForeground(BaseApp.gContext) && launchProxy.isLaunchDone()) {
            return false;
        } else {
            L.info(TAG, "run app if need?go to splash");
            Intent intent = new Intent(BaseApp.gContext, SplashActivity.class);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(KEY_POST_INTENT, activityIntent);
            BaseApp.gContext.startActivity(intent);
            return true;
        }
    }

    /**
     * report push
     *
     * @param isClick
     */
    private static void report(PushMessage pushMessage, boolean isClick) {
    }

    private static void reportPushWithTraceId(boolean isClick, String extra, String traceid) {
    }

    /**
     * Builds the custom notification body from the notify_view layout, filling in the given title
     * and text and the action bar logo.
     */
    public static RemoteViews createNoticeRemoteViews(String title, String description) {
        RemoteViews rv = new RemoteViews(
                LiveApplication.gContext.getPackageName(),
                R.layout.notify_view);
        rv.setTextViewText(R.id.notify_title_tv, title);
        rv.setTextViewText(R.id.notify_content_tv, description);
        rv.setImageViewResource(R.id.notify_iv, R.drawable.action_bar_logo);
        return rv;
    }
}
