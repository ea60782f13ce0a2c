/*
 * Subscribe line item: beside the subscriber's avatar and nickname it shows the fixed
 * subscribe_you string in MESSAGE_COLOR via UiCommon.messageSpan; only the UserData differs
 * between items.
 */
package com.duowan.live.live.living.voicechat.message.item;

import com.duowan.auk.app.BaseApp;
import com.duowan.live.R;
import com.duowan.live.live.living.voicechat.message.model.UserData;

public class SubscribeMessage extends BaseUserMessage {
    private static final String TAG = "SubscribeMessage";
    private static final int MESSAGE_COLOR = 0xfffbe791;

    public SubscribeMessage(UserData userData) {
        super(userData);
    }

    @Override
    protected CharSequence getMessageCharSequence() {
        String message = BaseApp.gContext.getString(R.string.subscribe_you);
        return UiCommon.messageSpan(message, MESSAGE_COLOR);
    }
}
