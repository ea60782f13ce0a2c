package com.dallevex.messageboard.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.dallevex.messageboard.helper.ChatBinder;

import app.chat.notice.MessageItem;

/**
 * The one-line message strip of the collapsed message tool: it shows the latest message, in the
 * same text the board would show, while the strip's parent is visible.
 */
public class ChatSigTextView extends ComnTextView {

    private final MessageItem.BindState mBindState = new MessageItem.BindState();
    private MessageItem mMessage;
    private boolean mParentVisible = true;

    public ChatSigTextView(Context context) {
        super(context);
        init();
    }

    public ChatSigTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChatSigTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Shows item now if the strip is visible; otherwise it is kept and shown when it becomes so.
     */
    public void showMessage(MessageItem item) {
        mMessage = item;
        if (mParentVisible && item != null) {
            mBindState.smallText = true;
            ChatBinder.bindComnText(item, this, mBindState);
        }
    }

    public void setMessage(MessageItem item) {
        showMessage(item);
    }

    public void setParentVisible(boolean visible) {
        mParentVisible = visible;
        if (visible) {
            showMessage(mMessage);
        }
    }

    /**
     * Light text on a transparent tool background, dark text on the opaque one.
     */
    public void setBgTransparent(boolean transparent) {
        setTextColor(transparent ? Color.WHITE : Color.DKGRAY);
    }
}
