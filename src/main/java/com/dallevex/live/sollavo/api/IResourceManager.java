/*
 * Declares one method, requestDownload, taking an ExtMain, an ExtComEndpoint and a
 * DownloadCallback2 typed by DownloadKey2.
 */
package com.dallevex.live.sollavo.api;

import com.duowan.MidExtQuery.ExtComEndpoint;
import com.duowan.MidExtQuery.ExtMain;

import download.DownloadKey2;

import app.download2.DownloadCallback2;

public interface IResourceManager {
    void requestDownload(ExtMain extMain, ExtComEndpoint endpoint, DownloadCallback2<DownloadKey2<?>> callback);
}
