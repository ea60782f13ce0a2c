package com.yyproto.base;

/*
 * Stand-in for the signal SDK's channel-session watcher (com.yyproto, not served by any registry).
 */
public interface ISessWatcher extends IWatcher {
}
