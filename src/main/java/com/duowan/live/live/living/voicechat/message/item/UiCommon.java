/*
 * Builds styled text for voice chat message rows. nickSpan colors a shortened nickname, appends
 * each pendant's span and points the row's click at a user-info event. messageSpan colors a whole
 * string with one color. Pendant spans come from the IPendant implementations, whose icons
 * SizeUtil sizes.
 */
package com.duowan.live.live.living.voicechat.message.item;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.live.common.EllipSize;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.live.living.voicechat.message.model.UserData;
import com.duowan.live.live.living.voicechat.message.pendant.IPendant;

public class UiCommon {

    /**
     * Side effect: this replaces any click listener on textView, and the listener reads userData's
     * fields at click time, so later edits to that object reach the ShowUserInfo event.
     */
    static SpannableStringBuilder nickSpan(final UserData userData, TextView textView) {
        SpannableStringBuilder span = new SpannableStringBuilder();

        String nickname = EllipSize.ellipsize(userData.nick, 9);
        int nickStart = 0;
        int nickEnd = nickname.length();
        SpannableString nickSpan = new SpannableString(nickname);
        nickSpan.setSpan(new ForegroundColorSpan(NAME_COLOR), nickStart, nickEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        span.append(nickSpan);
        // Null lists and null items are skipped. Each pendant gets one leading space, and suffix
        // pendants follow prefix pendants, all after the nickname.
        if (userData.prefixPendants != null) {
            for (IPendant item : userData.prefixPendants) {
                if (item != null) {
                    span.append(" ");
                    span.append(item.getSpannableString(textView));
                }
            }
        }

        if (userData.suffixPendants != null) {
            for (IPendant item : userData.suffixPendants) {
                if (item != null) {
                    span.append(" ");
                    span.append(item.getSpannableString(textView));
                }
            }
        }

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArkUtils.call(new LiveEvent.ShowUserInfo(userData.uid, userData.nick, userData.avatar, userData.nobelLevel));
            }
        });
        return span;
    }

    /**
     * message must be non-null; the color covers the full range, so "hi" gets one span from 0 to
     * 2.
     */
    public static SpannableString messageSpan(String message, int color) {
        SpannableString messageSpan = new SpannableString(message);
        messageSpan.setSpan(new ForegroundColorSpan(color), 0, message.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return messageSpan;
    }

    private static final int NAME_COLOR = 0xFFE8E8E8;
}
