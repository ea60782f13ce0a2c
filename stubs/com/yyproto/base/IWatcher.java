package com.yyproto.base;

/*
 * Stand-in for the signal SDK's event watcher (com.yyproto, not served by any registry).
 */
public interface IWatcher {

    void onEvent(ProtoEvent event);
}
