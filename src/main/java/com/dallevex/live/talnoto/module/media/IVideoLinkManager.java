package com.dallevex.live.talnoto.module.media;

import com.dallevex.live.link.api.ISurfaceListener;

import java.util.Map;

/**
 * The link (multi-video) manager that the multi-link presenter drives: it reports preview margins
 * to the listener, takes cloud-stream task results, and stops or releases the linked playback.
 */
public interface IVideoLinkManager {
    void setListener(ISurfaceListener listener);

    void onHandleCloudStreamTaskRes(Map<String, String> res);

    void stop();

    void onUnInit();
}
