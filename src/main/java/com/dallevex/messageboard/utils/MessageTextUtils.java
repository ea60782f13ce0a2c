package com.dallevex.messageboard.utils;

import android.text.SpannableString;
import android.widget.TextView;

import app.bean.EnterInfo;

/**
 * Text spans of chat message bodies.
 */
public class MessageTextUtils {

    /** The whole text in one colour; null text gives an empty span. */
    public static SpannableString buildColoredText(String text, int color) {
        return SpanTextUtils.colorText(text, color);
    }

    /** The sender's nick in the colour of the view that shows it; no nick gives an empty span. */
    public static SpannableString buildNickText(EnterInfo userInfo, TextView view) {
        String nick = userInfo == null || userInfo.nickName == null ? "" : userInfo.nickName;
        return SpanTextUtils.colorText(nick, view.getCurrentTextColor());
    }
}
