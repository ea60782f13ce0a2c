/*
 * Single-method contract for handing a DownloadEvent to whatever reports download status.
 */
package com.duowan.live.upgrade.multithreaddownload.architecture;

import download.DownloadEvent;

/**
 * Delivers a {@link DownloadEvent}.
 */
public interface DownloadStatusDelivery {

    void deliver(DownloadEvent downloadEvent);
}
