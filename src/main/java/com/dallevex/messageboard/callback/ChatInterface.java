package com.dallevex.messageboard.callback;

public interface ChatInterface {

    /**
     * Empty nested class; ChatInterface declares no methods.
     */
    class Constants {}

}
