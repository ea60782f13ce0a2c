package com.duowan.live.one.module.live.starshow;

import com.duowan.live.one.module.live.BaseLiveManager;
import com.duowan.live.one.module.live.link.core.LinkManager;

public class StarShowLiveManager extends BaseLiveManager{


    private LinkManager mLinkManager;

    /**
     * LinkManager is fetched on the first start. onStop forwards only if onStart has already run.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (mLinkManager == null) {
            // The shared link manager exists once a LiveManager has made one; the star-show room
            // has none, so it makes its own (which then is the shared one).
            mLinkManager = LinkManager.getInstance() != null ? LinkManager.getInstance() : new LinkManager();
        }
        mLinkManager.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mLinkManager != null) {
            mLinkManager.onStop();
        }
    }
}
