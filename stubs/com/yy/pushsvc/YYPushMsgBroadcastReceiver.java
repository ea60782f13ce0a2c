package com.yy.pushsvc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the YY push SDK's app receiver base (the SDK is no registry's): the push service's broadcast, keyed
 * as CommonHelper names its extras, is handed to the callback for its kind (token, message, notification arrived or
 * clicked, bind and unbind results). No push service runs here, so only a broadcast sent to the app's receiver
 * reaches it.
 */
public class YYPushMsgBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        long msgId = intent.getLongExtra(CommonHelper.YY_PUSH_KEY_MSGID, 0L);
        byte[] payload = intent.getByteArrayExtra(CommonHelper.YY_PUSH_KEY_PAYLOAD);
        String kind = intent.getStringExtra(CommonHelper.PUSH_BROADCAST_TYPE);
        if (CommonHelper.PUSH_BROADCAST_ON_APP_MSG_RECEIVED.equals(kind)) {
            onPushMessageReceived(msgId, payload, context);
        } else if (CommonHelper.PUSH_BROADCAST_NOTIFICATION_ARRIVED.equals(kind)) {
            onNotificationArrived(msgId, payload, context);
        } else if (CommonHelper.PUSH_BROADCAST_CLICKED_NOTIFICATION_MSG_ID.equals(kind)) {
            onNotificationClicked(msgId, payload, context);
        } else if (intent.hasExtra(CommonHelper.YY_PUSH_KEY_TOKEN)) {
            onTokenReceived(intent.getStringExtra(CommonHelper.YY_PUSH_KEY_TOKEN_TYPE),
                    intent.getByteArrayExtra(CommonHelper.YY_PUSH_KEY_TOKEN),
                    intent.getBooleanExtra(CommonHelper.YY_PUSH_KEY_THIRD_PARTY_TOKEN, false), context);
        } else if (intent.hasExtra(CommonHelper.YY_PUSH_KEY_REG_PUSH_APP_RES)) {
            onAppBindRes(intent.getIntExtra(CommonHelper.YY_PUSH_KEY_REG_PUSH_APP_RES, -1),
                    intent.getStringExtra(CommonHelper.YY_PUSH_KEY_ACCOUNT), context);
        } else if (intent.hasExtra(CommonHelper.YY_PUSH_KEY_UNREG_PUSH_APP_RES)) {
            onAppUnbindRes(intent.getIntExtra(CommonHelper.YY_PUSH_KEY_UNREG_PUSH_APP_RES, -1),
                    intent.getStringExtra(CommonHelper.YY_PUSH_KEY_ACCOUNT), context);
        }
    }

    public void onTokenReceived(String service, byte[] tokenData, boolean isThirdPartyToken, Context context) {
    }

    public void onPushMessageReceived(long msgId, byte[] msgBody, Context context) {
    }

    public void onNotificationArrived(long appServiceType, byte[] msgBody, Context context) {
    }

    public void onNotificationClicked(long appServiceType, byte[] msgBody, Context context) {
    }

    public void onAppBindRes(int retCode, String account, Context context) {
    }

    public void onAppUnbindRes(int retCode, String account, Context context) {
    }
}
