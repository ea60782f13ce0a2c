/*
 * System notice item: a single line made of the system_message string, a space and the given text,
 * all colored with MESSAGE_COLOR.
 */
package com.duowan.live.live.living.voicechat.message.item;

import com.duowan.auk.app.BaseApp;
import com.duowan.live.R;

public class SystemMessage extends BaseSingleMessage {
    private static final String TAG = "SystemMessage";
    public static final int MESSAGE_COLOR = 0xff80dcff;

    private String mMessage = "";

    public SystemMessage(String message) {
        mMessage = message;
    }

    @Override
    protected CharSequence getMessageCharSequence() {
        // A null message is joined as the text "null", because Java string concatenation converts
        // it that way.
        String message = BaseApp.gContext.getString(R.string.system_message) + " " + mMessage;
        return UiCommon.messageSpan(message, MESSAGE_COLOR);
    }
}
