/*
 * Methods a message board view offers its presenter: adding items, setting fold type and size,
 * refreshing the adapter and supplying a Context.
 */
package com.dallevex.messageboard.presenter;

import android.content.Context;

import app.chat.notice.MessageItem;

public interface IMessageInterface {
    void addItem(MessageItem item);

    void addMessage(MessageItem item);

    void setFoldType(int foldType);

    void setBig(boolean isBig);

    void notifyAdapter();

    Context getContext();
}
