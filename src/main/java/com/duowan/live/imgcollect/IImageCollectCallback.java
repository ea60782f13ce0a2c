/*
 * Callback interface that reports whether collection is enabled, plus game and live ids.
 */
package com.duowan.live.imgcollect;

public
interface IImageCollectCallback {
    boolean  isCollectEnabled();
    long getGameId();
    long getLiveId();
}
