/*
 * Builds the styled message-board line shown when a user enters the room, from a
 * SpecialUserEnterMsg. getShowText picks one of three builders: a trace source of 2 goes to the
 * share layout, otherwise a noble level of zero or less goes to the plain layout and anything
 * above it to the layout that can carry a noble or guard badge. Each builder appends, in order, an
 * optional badge image, a bold clickable nickname in the name color, and a bold tail in a fixed
 * ARGB color. Tapping the nickname posts a ShowUserInfo event through ArkUtils.
 */
package com.duowan.live.live.living.messageboard.newboard.messageitem;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.View;

import com.duowan.HUYA.SpecialUserEnterMsg;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.DensityUtil;
import com.duowan.live.R;
import com.duowan.live.common.NobleUtil;
import com.duowan.live.common.widget.VerticalImageSpan;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.live.living.messageboard.newboard.helper.MessageBindHelper;

/**
 * Holds no fields of its own; the notice goes to the base constructor together with false as its
 * first argument.
 */
public class EnterMessage extends BaseTextMessage<SpecialUserEnterMsg> {

    public EnterMessage(SpecialUserEnterMsg message) {
        super(false, message);
    }

    @Override
    protected SpannableStringBuilder getShowText(final SpecialUserEnterMsg notice) {
        // A null notice yields an empty builder, so the caller still gets a non-null, blank line
        // rather than an exception.
        if (null == notice) {
            return new SpannableStringBuilder("");
        }

        // The share check runs before the noble check, so a noble user who arrived through a share
        // gets the share wording, with only the noble badge kept.
        if (notice.iTraceSource == 2) {
            return getShareEnterMessage(notice);
        }

        // Routing looks only at iNobleLevel, so a user with a guard level but a noble level of
        // zero or below lands in the plain layout and gets no guard badge.
        if (notice.iNobleLevel <= 0) {
            return getNormalEnterMessage(notice);
        } else {
            return getVipEnterMessage(notice);
        }
    }

    private SpannableStringBuilder getVipEnterMessage(final SpecialUserEnterMsg notice) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // The noble badge wins over the guard badge; when neither applies, no image and no leading
        // space are added and the line starts with the nickname.
        if (NobleUtil.isNoble(notice.iNobleLevel)) {
            Drawable nobleIcon = MessageBindHelper.getNobleIconDrawable(notice.iNobleLevel);
            // Both sides are 26dp converted to pixels, giving a square badge; the null check
            // guards only setBounds, and the span is still built with whatever drawable the helper
            // returned.
            int dimension = DensityUtil.dip2px(BaseApp.gContext, 26);
            int width = DensityUtil.dip2px(BaseApp.gContext, 26);
            if (null != nobleIcon) {
                nobleIcon.setBounds(0, 0, width, dimension);
            }
            // The four-character placeholder is fully covered by the image span, so only the badge
            // is drawn in its place; the space appended after it separates the badge from the
            // nickname.
            SpannableString imageSp = new SpannableString("icon");
            VerticalImageSpan span = new VerticalImageSpan(nobleIcon, ImageSpan.ALIGN_BOTTOM);
            imageSp.setSpan(span, 0, "icon".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            ssb.append(imageSp);
            ssb.append(" ");
        } else if (notice.iGuardLevel > 0) {
            // The guard badge is used with the bounds the helper gave it; unlike the noble badge,
            // it is not resized here.
            Drawable nobleIcon = MessageBindHelper.getGoldHostIconDrawable(notice.iGuardLevel);
            SpannableString imageSp = new SpannableString("icon");
            VerticalImageSpan span = new VerticalImageSpan(nobleIcon, ImageSpan.ALIGN_BOTTOM);
            imageSp.setSpan(span, 0, "icon".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.append(imageSp);
            ssb.append(" ");
        }

        // A trace source of 1 changes two things further down: the nickname gets a location prefix
        // and the tail uses the nearby wording with an optional distance.
        final boolean isFromNearby = notice.iTraceSource == 1;
        String nickStr = MessageBindHelper.validNick(notice.sNickName);
        // The prefix is added only when the entry is nearby and a location is present;
        // location_nick receives the location first and then the checked nickname.
        if (isFromNearby && !TextUtils.isEmpty(notice.sLocation)) {
            nickStr = BaseApp.gContext.getString(R.string.location_nick, notice.sLocation, nickStr);
        }
        SpannableString nickSpanString = new SpannableString(nickStr);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // keep the paint as is: no underline, no link color
            }

            @Override
            public void onClick(View widget) {
                // The event carries the raw sNickName rather than the location-prefixed display
                // text, and an empty string in the icon position.
                ArkUtils.call(new LiveEvent.ShowUserInfo(notice.lUid,
                        notice.sNickName, "", notice.iNobleLevel));
            }
        };
        // The clickable span covers exactly the nickname characters and is exclusive at both ends,
        // so it stays bound to the nickname once the builder is extended.
        nickSpanString.setSpan(clickableSpan, 0, nickStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan nickSpan = new ForegroundColorSpan(MessageBindHelper.COLOR_NAME);
        nickSpanString.setSpan(nickSpan, 0, nickStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        nickSpanString.setSpan(new StyleSpan(Typeface.BOLD), 0, nickStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ssb.append(nickSpanString);

        if (isFromNearby) {
            String msg = " " + BaseApp.gContext.getString(R.string.nearby_enter_live_room);
            // The distance suffix appears only from 0.1 upward: a distance of 0.05 shows the
            // nearby wording alone, while 2.5 appends distance_from_you formatted with 2.5.
            if (notice.dDistance >= 0.1) {
                msg += BaseApp.gContext.getString(R.string.distance_from_you, notice.dDistance);
            }
            SpannableString msgSpan = new SpannableString(msg);
            // This fixed ARGB tail color is the same literal used by the guardian and noble
            // promotion lines.
            ForegroundColorSpan msgColorSpan = new ForegroundColorSpan(0xFFC3B5FF);
            msgSpan.setSpan(msgColorSpan, 0, msg.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            msgSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, msg.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            ssb.append(msgSpan);
        } else {
            // Entries that are not nearby get a leading space plus enter_live_room, with no
            // distance.
            String msg = " " + BaseApp.gContext.getString(R.string.enter_live_room);
            SpannableString msgSpan = new SpannableString(msg);
            ForegroundColorSpan msgColorSpan = new ForegroundColorSpan(0xFFC3B5FF);
            msgSpan.setSpan(msgColorSpan, 0, msg.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            msgSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, msg.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            ssb.append(msgSpan);
        }
        return ssb;
    }

    /**
     * Produces the same nickname and tail as the badge builder but never adds a badge image or a
     * leading space.
     */
    private SpannableStringBuilder getNormalEnterMessage(final SpecialUserEnterMsg notice) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // add nickname
        String nickStr = MessageBindHelper.validNick(notice.sNickName);
        final boolean isFromNearby = notice.iTraceSource == 1;//1附近
        if (isFromNearby && !TextUtils.isEmpty(notice.sLocation)) {
            nickStr = BaseApp.gContext.getString(R.string.location_nick, notice.sLocation, nickStr);
        }
        SpannableString nickSpanString = new SpannableString(nickStr);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // keep the paint as is: no underline, no link color
            }

            @Override
            public void onClick(View widget) {
                ArkUtils.call(new LiveEvent.ShowUserInfo(notice.lUid,
                        notice.sNickName, "", notice.iNobleLevel));
            }
        };
        nickSpanString.setSpan(clickableSpan, 0, nickStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan nickSpan = new ForegroundColorSpan(MessageBindHelper.COLOR_NAME);
        nickSpanString.setSpan(nickSpan, 0, nickStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        nickSpanString.setSpan(new StyleSpan(Typeface.BOLD), 0, nickStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ssb.append(nickSpanString);

        // add enter TXT
        if (isFromNearby) {
            String msg = " " + BaseApp.gContext.getString(R.string.nearby_enter_live_room);
            if (notice.dDistance >= 0.1) {
                msg += BaseApp.gContext.getString(R.string.distance_from_you, notice.dDistance);
            }
            SpannableString msgSpan = new SpannableString(msg);
            ForegroundColorSpan msgColorSpan = new ForegroundColorSpan(0xFFC3B5FF);
            msgSpan.setSpan(msgColorSpan, 0, msg.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            msgSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, msg.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            ssb.append(msgSpan);
        } else {
            String msg = " " + BaseApp.gContext.getString(R.string.enter_live_room);
            SpannableString msgSpan = new SpannableString(msg);
            ForegroundColorSpan msgColorSpan = new ForegroundColorSpan(0xFFC3B5FF);
            msgSpan.setSpan(msgColorSpan, 0, msg.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            msgSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, msg.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            ssb.append(msgSpan);
        }
        return ssb;
    }

    /**
     * The share layout ignores the nearby flag and location entirely, and its noble badge is
     * neither resized nor followed by a space.
     */
    private SpannableStringBuilder getShareEnterMessage(final SpecialUserEnterMsg notice) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (NobleUtil.isNoble(notice.iNobleLevel)) {
            Drawable nobleIcon = MessageBindHelper.getNobleIconDrawable(notice.iNobleLevel);
            SpannableString imageSp = new SpannableString("icon");
            VerticalImageSpan span = new VerticalImageSpan(nobleIcon, ImageSpan.ALIGN_BOTTOM);
            imageSp.setSpan(span, 0, "icon".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.append(imageSp);
        }
        String nickStr = MessageBindHelper.validNick(notice.sNickName);
        SpannableString nickSpanString = new SpannableString(nickStr);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // keep the paint as is: no underline, no link color
            }

            @Override
            public void onClick(View widget) {
                ArkUtils.call(new LiveEvent.ShowUserInfo(notice.lUid,
                        notice.sNickName, "", notice.iNobleLevel));
            }
        };
        nickSpanString.setSpan(clickableSpan, 0, nickStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan nickSpan = new ForegroundColorSpan(MessageBindHelper.COLOR_NAME);
        nickSpanString.setSpan(nickSpan, 0, nickStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        nickSpanString.setSpan(new StyleSpan(Typeface.BOLD), 0, nickStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ssb.append(nickSpanString);

        // format_living_share_msg receives the share platform first, with null replaced by an
        // empty string, and then sExtraMsg as given; the leading space separates the tail from the
        // nickname.
        String msg = " " + String.format(BaseApp.gContext.getString(R.string.format_living_share_msg),
                notice.sSharePlatform == null ? "" : notice.sSharePlatform, notice.sExtraMsg);
        SpannableString msgSpan = new SpannableString(msg);
        ForegroundColorSpan msgColorSpan = new ForegroundColorSpan(0xFFC3B5FF);
        msgSpan.setSpan(msgColorSpan, 0, msg.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        msgSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, msg.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ssb.append(msgSpan);
        return ssb;
    }
}
