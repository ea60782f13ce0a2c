package com.dallevex.banner.api;

import com.dallevex.banner.view.BannerContainer;
import com.dallevex.live.service.LifecycleHandlerManager;

import java.lang.ref.WeakReference;

/**
 * The banner of a live room: the container creates and destroys itself with its window; the room's
 * pause and resume reach it through this manager.
 */
public class BannerManager extends LifecycleHandlerManager implements IBanner {

    private final WeakReference<BannerContainer> containerRef;

    public BannerManager(BannerContainer container) {
        containerRef = new WeakReference<>(container);
    }

    @Override
    public void onResume() {
        super.onResume();
        BannerContainer container = containerRef.get();
        if (container != null) {
            container.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        BannerContainer container = containerRef.get();
        if (container != null) {
            container.onPause();
        }
    }
}
