package com.yy.hiidostatis.api;

/*
 * Stand-in for the statistics SDK's uid source (com.yy.hiidostatis, not served by any registry):
 * the SDK asks it for the user id to attach to each event.
 */
public interface OnStatisListener {
    long getCurrentUid();
}
