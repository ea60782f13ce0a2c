package com.dallevex.live.share.api;

import com.dallevex.live.share.event.ShareEvent;

/**
 * Told by ShareManager each time the share count of the live grows.
 */
public interface IShareCallback {
    void notifyAddShareCount(ShareEvent.ShareCountEvent event);
}
