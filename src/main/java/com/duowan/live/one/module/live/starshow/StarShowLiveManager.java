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
            mLinkManager = LinkManager.getInstance();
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
