package com.dallevex.messageboard.callback;

public interface ChatInterface {

    /**
     * Empty nested class; ChatInterface declares no methods.
     */
    class Constants {}

    /**
     * The event that MessageReceiver.onSendRejectChatByUid takes.
     */
    class Placeholder {}

}
