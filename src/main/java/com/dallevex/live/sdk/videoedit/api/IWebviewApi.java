package com.dallevex.live.sdk.videoedit.api;

import android.content.Context;

/**
 * Opens links for the video-edit SDK: the host registers its implementation through
 * BaseApi.setApi(IWebviewApi.class, ..) (VideoEditSdkParam.webviewApi), and the edit screens look it up.
 */
public interface IWebviewApi {

    /**
     * Follows an in-app action url.
     */
    void jumpUrl(Context context, String url);

    void openWebViewActivity(Context context, String url, String title, boolean finish,
                             boolean isCopyUrl, boolean isOpenInBrowser, boolean needHideRefresh);
}
