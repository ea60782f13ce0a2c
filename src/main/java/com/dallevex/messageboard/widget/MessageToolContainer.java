/*
 * Message container in tool mode: its presenter enables tool mode and scrolling, and it uses a
 * small toolbar. The empty tip is shown until the message count goes above zero. Each added
 * message is also forwarded to messageHandler when one is set.
 */
package com.dallevex.messageboard.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.duowan.live.common.framework.BasePresenter;
import com.dallevex.messageboard.data.MessageItem;
import com.dallevex.messageboard.container.MessageContainer;
import com.dallevex.messageboard.presenter.MessagePresenter;

public class MessageToolContainer extends MessageContainer {

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    public MessageToolContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageToolContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        // After the base init, an empty container shows its tip straight away.
        if (getPropCount() == 0) {
            getEmptyTipTextView().setVisibility(VISIBLE);
        }
        // initToolbar must run before the next line because setSmall is called on the toolbar
        // field it sets up.
        initToolbar();
        toolbar.setSmall(true);
    }

    @Override
    public MessagePresenter buildPresenter() {
        MessagePresenter presenter = new MessagePresenter(this);
        presenter.setToolMode(true);
        presenter.setScrollable(true);
        return presenter;
    }

    @Override
    protected void onDestroy() {
        // The chat sig view is cleared before the base container is torn down.
        setChatSigTextView(null);
        super.onDestroy();
    }

    @Override
    public void addMessage(MessageItem item) {
        super.addMessage(item);
        if (getPropCount() != 0) {
            getEmptyTipTextView().setVisibility(GONE);
        }
        if (messageHandler != null) {
            // Forwarding happens after the container's own add and tip update.
            messageHandler.addMessage(item);
        }
    }

    public Context getMContext() {
        return getContext();
    }
}
