/*
 * Handles the broadcast sent when a push notification is clicked. It recovers a PushMessage from
 * the intent, falling back to the intent's data URI, and passes it to MessageHandler.handleClick.
 */
package com.duowan.live.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.duowan.live.push.entity.PushMessage;
import com.duowan.live.push.message.MessageHandler;
import com.nostra13.universalimageloader.utils.L;

/**
 * 通知点击接收器
 */
public class NotifyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // The message comes from the "notify_data" extra, when the intent carries a Bundle.
            PushMessage message = intent.getExtras() == null ? null
                    : (PushMessage) intent.getExtras().get("notify_data");
            if (message == null) {
                message = PushMessage.fromUri(intent.getData());
            }
            MessageHandler.handleClick(message);
        } catch (Exception e) {
            // Any failure is logged and the click is dropped, including a missing or unparsable
            // data URI.
            L.e("NotifyReceiver", e);
        }
    }

}
