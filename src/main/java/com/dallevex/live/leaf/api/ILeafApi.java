package com.dallevex.live.leaf.api;

import com.dallevex.mint.client.base.BaseClient;

/**
 * The leaf (mini-app media process) of a live, as the live screen sets it up: the media client it
 * runs on, its input and output stream names and the mix parameters.
 */
public interface ILeafApi {

    void setInputStreamName(String streamName);

    void setOutputStreamName(String streamName);

    void setMediaClient(BaseClient client);

    void setMixCb(IMixCb cb);
}
