package com.dallevex.live.link.api;

/**
 * The link business side of a mini-app: told when the extension is ready.
 */
public interface ExtLinkBizEventCall {

    void onExtReady();
}
