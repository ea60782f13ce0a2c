/*
 * Remembers, per session id, the highest link-message version accepted so far in an LRU cache of
 * 20000 sessions, and rejects messages older than that. A stopped session holds Integer.MAX_VALUE,
 * so it rejects every later version.
 */
package com.duowan.live.one.module.live.link;

import android.util.LruCache;

import com.duowan.auk.util.L;

/**
 * 按会话记录连麦消息的最新版本，过滤过期的旧版本消息
 */
public class VideoLinkFilter {

    private LruCache<Long, Integer> mMapFilter = new LruCache<Long, Integer>(20000);
    private static final String TAG = VideoLinkFilter.class.getSimpleName();

    private static class VideoLinkFilterHolder {
        private static VideoLinkFilter sInstance = new VideoLinkFilter();
    }

    public static synchronized VideoLinkFilter getInstance() {
        return VideoLinkFilterHolder.sInstance;
    }

    public boolean isValid(long sessionId, int currVer) {
        boolean isValid = true;
        Integer lastVer = mMapFilter.get(sessionId);
        // Equal versions pass: with 5 stored, version 5 is accepted and stored again, while
        // version 4 is rejected and leaves 5 in place.
        if (lastVer != null && lastVer > currVer) {
            isValid = false;
            L.error(TAG, "isValid false, lastVer=%d, currVer=%d", lastVer, currVer);
        } else {
            mMapFilter.put(sessionId, currVer);
        }
        return isValid;
    }

    public void stopLink(long sessionId) {
        L.error(TAG, "stopLink");
        mMapFilter.put(sessionId, Integer.MAX_VALUE);
    }

}
