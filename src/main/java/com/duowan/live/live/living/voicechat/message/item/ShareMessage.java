/*
 * Share line item: beside the sender's avatar and nickname it shows the fixed share_live_channel
 * string in one color via UiCommon.messageSpan; only the UserData differs between items.
 */
package com.duowan.live.live.living.voicechat.message.item;

import com.duowan.auk.app.BaseApp;
import com.duowan.live.R;
import com.duowan.live.live.living.voicechat.message.model.UserData;

public class ShareMessage extends BaseUserMessage {
    private static final String TAG = "ShareMessage";
    private static final int MESSAGE_COLOR = 0xff5fccf8;

    public ShareMessage(UserData userData) {
        super(userData);
    }

    @Override
    protected CharSequence getMessageCharSequence() {
        String message = BaseApp.gContext.getString(R.string.share_live_channel);
        return UiCommon.messageSpan(message, MESSAGE_COLOR);
    }
}
