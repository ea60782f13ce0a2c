package com.hy.component.im.api;

/**
 * The IM part of a live room, put on the room's component by the live screen: it keeps the
 * unread message count that the room's entries show.
 */
public interface IIMLiving {

    /**
     * Refetches the unread count.
     */
    void updateUnreadNumber();

    boolean isHaveUnread();

    /**
     * The room's message button was clicked: opens the room's message list.
     */
    void onBtnToolMessageClick();

    /**
     * Implemented by the live screens that host the IM part.
     */
    interface Callback {
        /**
         * The unread count changed: whether any message is unread.
         */
        void updateUnreadMsg(boolean hasUnreadMsg);
    }
}
