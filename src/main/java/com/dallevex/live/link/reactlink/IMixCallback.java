package com.dallevex.live.link.reactlink;

import java.util.List;
import java.util.Map;

import app.linklayout.LinkInputData;

/**
 * Set on ReactLinkManager and passed to each new ReactPriraRiaPolicy.
 */
public interface IMixCallback {

    /**
     * 声音/视频混流
     *
     * @param inputItemList 声音/视频相关信息
     */
    Map<String, String> setLinkInputItems(List<LinkInputData> inputItemList, boolean isSpeedTask);

}
