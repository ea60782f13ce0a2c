/*
 * Base for message items whose content is one styled text. The constructor turns its data argument
 * into a SpannableStringBuilder through the subclass's getShowText, and both bindView overloads
 * write that text into a TextView with a size picked from ChannelConfig. getMessageSize gives the
 * text's byte length.
 */
package com.duowan.live.live.living.messageboard.newboard.messageitem;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.living.messageboard.newboard.MessageViewType;
import com.duowan.live.live.living.messageboard.newboard.adapter.MessageViewHolder;

public abstract class BaseTextMessage<T> extends BaseMessage {
    public static final int BIG_TEXT_SIZE = 17;
    public static final int NORMAL_TEXT_SIZE = 14;

    protected SpannableStringBuilder mMessage;
    private boolean isClickable = true;
    private boolean mIsSystem;

    /**
     * isSystem only decides which RelativeLayout rule bindView(View) adds, RIGHT_OF for system
     * items and BELOW for the others.
     */
    public BaseTextMessage(boolean isSystem,T t) {
        mIsSystem = isSystem;
        // getShowText runs inside this constructor, before any subclass constructor body, so
        // subclass fields it reads still hold their default values.
        mMessage = getShowText(t);
        mViewType = MessageViewType.MESSAGE_VIEW_TYPE_TEXT;
    }

    public SpannableStringBuilder getMessage() {
        return mMessage;
    }
    protected abstract SpannableStringBuilder getShowText(T t);

    @Override
    public int getItemLayoutId() {
        return R.layout.pub_live_message_item;
    }

    @Override
    public void setViewType(MessageViewType mViewType) {
        this.mViewType = mViewType;
    }

    protected void setClickable(boolean clickable) {
        isClickable = clickable;
    }

    public void bindView(MessageViewHolder holder) {
        // Text is 17 sp when ChannelConfig's big-text switch is on and 14 sp otherwise.
        holder.messageTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, ChannelConfig.getBigTextOn() ? BIG_TEXT_SIZE : NORMAL_TEXT_SIZE);
        holder.messageTV.setText(mMessage);
        holder.messageTV.setClickable(isClickable);
        // A LinkMovementMethod is needed for ClickableSpans in the text, such as the nick in
        // ChatMessage, to get taps.
        holder.messageTV.setMovementMethod(LinkMovementMethod.getInstance());
        holder.messageTV.setLongClickable(false);
    }

    @Override
    public void bindView(View view) {
        TextView animationMessage = (TextView) view.findViewById(R.id.animation_message);
        animationMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, ChannelConfig.getBigTextOn() ? BIG_TEXT_SIZE : NORMAL_TEXT_SIZE);
        int layoutId = mIsSystem ? RelativeLayout.RIGHT_OF : RelativeLayout.BELOW;
        RelativeLayout.LayoutParams messageLP = (RelativeLayout.LayoutParams)animationMessage.getLayoutParams();
        // The rule is added to the view's existing layout params, not to a fresh set.
        messageLP.addRule(layoutId);
        animationMessage.setText(mMessage);
        animationMessage.setClickable(isClickable);
        animationMessage.setMovementMethod(LinkMovementMethod.getInstance());
        animationMessage.setLongClickable(false);
    }

    public int getMessageSize(){
        // Empty or null text counts as 1. Otherwise this counts encoded bytes in the default
        // charset, so in UTF-8 "ab" gives 2 and one CJK character gives 3.
        return TextUtils.isEmpty(mMessage) ? 1 : mMessage.toString().getBytes().length;
    }
}
