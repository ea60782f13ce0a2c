/*
 * Single-method predicate that returns true when a MessageItem should be accepted.
 */
package com.dallevex.messageboard;

import app.chat.notice.MessageItem;

public interface IMessageFilter {

    public boolean accept(MessageItem item);
}
