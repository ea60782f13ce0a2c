/*
 * Base type for message-board items: each item carries a view type, text by default, and supplies
 * a layout id and a way to fill a view.
 */
package com.duowan.live.live.living.messageboard.newboard.messageitem;

import android.view.View;

import com.duowan.live.live.living.messageboard.newboard.MessageViewType;

public abstract class BaseMessage {
    public MessageViewType mViewType = MessageViewType.MESSAGE_VIEW_TYPE_TEXT;

    public void setViewType(MessageViewType viewType) {
        mViewType = viewType;
    }

    protected abstract int getItemLayoutId();

    protected abstract void bindView(View view);

}
