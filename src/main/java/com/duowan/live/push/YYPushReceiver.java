/*
 * Receives the push SDK's callbacks for tokens, pushed messages, notification events and bind
 * results, and logs each one. The constructor calls LaunchProxyFactory's waitingForFinish, then
 * registers for login events. Tokens go into a synchronized static field shared by all instances.
 * Pushed message bodies are parsed from JSON into PushEntity and handed to MessageHandler through
 * BaseApp.runAsync. Notification clicks reach MessageHandler only on Xiaomi devices.
 */
package com.duowan.live.push;

import android.content.Context;
import android.support.annotation.Nullable;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.launch.LaunchProxyFactory;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.auk.util.MiUiUtils;
import com.duowan.live.one.framework.SS;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.user.module.login.LoginCallback;
import com.duowan.live.push.message.MessageHandler;
import com.google.gson.Gson;
import com.yy.pushsvc.YYPushMsgBroadcastReceiver;

/**
 * 推送消息接收器
 */
public class YYPushReceiver extends YYPushMsgBroadcastReceiver {

    private static final String TAG = "YYPushReceiver";

    /**
     * Static so a token survives across receiver instances, since each broadcast may get a new
     * object. The synchronized accessors lock on the class, so every thread sees the latest token.
     */
    private static byte[] sPushToken;

    synchronized private static byte[] getPushToken() {
        return sPushToken;
    }

    synchronized private static void setPushToken(byte[] token) {
        sPushToken = token;
    }


    public YYPushReceiver() {
        L.info(TAG, "YYPushReceiver init");
        LaunchProxyFactory.create().waitingForFinish();
        ArkUtils.register(this);
        SS.register(this);
    }

    @Override
    public void onTokenReceived(String service, byte[] tokenData, boolean isThirdPartyToken, Context context) {
        super.onTokenReceived(service, tokenData, isThirdPartyToken, context);
        L.info(TAG, "token received");

        // On Xiaomi devices only the token from the "Xiaomi" service is kept, and tokens from
        // other services are ignored. On other devices every token is stored.
        if (MiUiUtils.isXiaoMiMobile()) {
            if (service.equals("Xiaomi")) {
                setPushToken(tokenData);
                syncTokenInfo();
            }
        } else {
            setPushToken(tokenData);
            syncTokenInfo();
        }
    }

    private void syncTokenInfo() {
        byte[] token = getPushToken();
        if (token == null) {
            return;
        }
        if (Properties.uid.get() == 0) {
            return;
        }
    }

    @IASlot
    public void onLoginSuccess(LoginCallback.LoginSuccess event) {
        L.info(TAG, "onLoginSuccess, syncTokenInfo, object = %s, event = %s", this, event);
        syncTokenInfo();
    }


    @IASlot
    public void onLoginOut(LoginCallback.LogOutFinished event) {
        byte[] token = getPushToken();
        if (token == null) {
            return;
        }
    }

    @Override
    public void onPushMessageReceived(long msgId, byte[] msgBody, Context context) {
        super.onPushMessageReceived(msgId, msgBody, context);

        // new String uses the platform default charset, UTF-8 on Android, to render the body for
        // the log.
        L.info(TAG, "onPushMessageReceived, %d %s", msgId, new String(msgBody));

        final PushEntity entity = getPushEntity(msgBody);
        if (null != entity) {
            // entity is final so the anonymous Runnable can capture it. A null entity means
            // nothing is handled.
            BaseApp.runAsync(new Runnable() {
                @Override
                public void run() {
                    MessageHandler.handler(entity);
                }
            });
        }
    }

    @Nullable
    private PushEntity getPushEntity(byte[] msgBody) {
        String json = new String(msgBody);
        // Gson returns null for an empty body, which is handled below. Malformed JSON throws
        // JsonSyntaxException, which is not caught here and reaches the caller of the SDK
        // callback.
        PushEntity entity = new Gson().fromJson(json, PushEntity.class);
        if (entity == null) {
            return null;
        } else {
            L.info(TAG, "getPushEntity : type = %d, alert = %s, action = %s", entity.getType(), entity.getAlert(), entity.getAction());
            return entity;
        }
    }

    @Override
    public void onNotificationArrived(long appServiceType, byte[] msgBody, Context context) {
        super.onNotificationArrived(appServiceType, msgBody, context);

        L.info(TAG, "onNotificationArrived, %d, %s" , appServiceType , new String(msgBody));

        // On Xiaomi devices the body is parsed only so that its type, alert and action get logged.
        if (MiUiUtils.isXiaoMiMobile()) {
            getPushEntity(msgBody);
        }
    }

    @Override
    public void onNotificationClicked(long appServiceType, byte[] msgBody, Context context) {
        super.onNotificationClicked(appServiceType, msgBody, context);

        L.info(TAG, "onNotificationClicked, %d, %s" , appServiceType , new String(msgBody));

        // Clicks become MessageHandler calls only on Xiaomi devices. On other devices this
        // callback only logs.
        if (MiUiUtils.isXiaoMiMobile()) {
            PushEntity entity = getPushEntity(msgBody);
            if (entity != null) {
                MessageHandler.handlerNotificationClick(entity);
            }
        }
    }

    @Override
    public void onAppBindRes(int retCode, String account,Context context) {
        L.info(TAG, "onAppBindRes, %d %s" , retCode , account);
        super.onAppBindRes(retCode, account, context);
    }

    @Override
    public void onAppUnbindRes(int retCode, String account,Context context) {
        L.info(TAG, "onAppUnbindRes, %d %s" , retCode , account);
        super.onAppUnbindRes(retCode, account, context);
    }
}
