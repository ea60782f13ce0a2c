package com.dallevex.marquee.api;

import com.dallevex.live.service.LifecycleHandlerManager;
import com.dallevex.marquee.MarqueeContainer;

import java.lang.ref.WeakReference;

/**
 * The marquee of a live room: the container creates and destroys itself with its window; the room's
 * pause and resume reach it through this manager.
 */
public class MarqueeManager extends LifecycleHandlerManager implements IMarquee {

    private final WeakReference<MarqueeContainer> containerRef;

    public MarqueeManager(MarqueeContainer container) {
        containerRef = new WeakReference<>(container);
    }

    @Override
    public void onResume() {
        super.onResume();
        MarqueeContainer container = containerRef.get();
        if (container != null) {
            container.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MarqueeContainer container = containerRef.get();
        if (container != null) {
            container.onPause();
        }
    }
}
