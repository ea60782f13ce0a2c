package com.dallevex.live.interfaces;

import java.util.Map;

/**
 * Callbacks from cloud stream mixing: mixing stopped, or the vnUid map changed.
 */
public interface IVelnoFenStreamListener {

    /**
     * 停止云端混流
     */
    void onMixStreamClosed();

    /**
     * 更新vnUid
     * @param vnUid broadcastSeq, vnUid
     */
    void onMixStreamUpdated(Map<String, String> vnUid);

}
