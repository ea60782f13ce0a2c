/*
 * Tip item: shows the given text alone on a single line, colored through UiCommon.messageSpan with
 * no prefix.
 */
package com.duowan.live.live.living.voicechat.message.item;

public class TipsMessage extends BaseSingleMessage {
    private static final String TAG = "TipsMessage";
    private static final int MESSAGE_COLOR = 0xff80dcff;

    private String mMessage = "";

    public TipsMessage(String message) {
        mMessage = message;
    }

    @Override
    protected CharSequence getMessageCharSequence() {
        return UiCommon.messageSpan(mMessage, MESSAGE_COLOR);
    }
}
