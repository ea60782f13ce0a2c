package com.duowan.live.live.living.banner;

import android.view.ViewGroup;

/**
 * start must add the views to parent and later call the listener's onEnd. Otherwise the container
 * waits for its 10 s timeout.
 */
public abstract class BannerItem {

    public interface Listener{
        void onEnd(BannerItem bannerItem);
    }

    protected Listener mListener = null;

    public void setListener(Listener listener){
        mListener = listener;
    }

    // Add this BannerItem into Parent
    public abstract void start(ViewGroup parent);

    // finish this BannerItem. NOTICE: all work SHOULD call onEnd() when End
    public abstract void stop();


}
