/*
 * Wraps a plain string as a system line, with the whole text in the system color via
 * MessageBindHelper, and overrides getItemLayoutId to show it with its own item layout.
 */
package com.duowan.live.live.living.messageboard.newboard.messageitem;

import android.text.SpannableStringBuilder;

import com.duowan.live.R;
import com.duowan.live.live.living.messageboard.newboard.helper.MessageBindHelper;

public class SystemMessage extends BaseTextMessage<String> {

    public SystemMessage(String message) {
        super(true, message);
    }

    @Override
    protected SpannableStringBuilder getShowText(String message) {
        return new SpannableStringBuilder(MessageBindHelper.getSpannableText(MessageBindHelper.COLOR_SYSTEM_TEXT, message));
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.pub_live_system_message_item;
    }
}
