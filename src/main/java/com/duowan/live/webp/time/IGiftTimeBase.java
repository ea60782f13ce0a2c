package com.duowan.live.webp.time;

/**
 * A gift-time banner manager: it queues banner items and animates them in its container.
 */
public interface IGiftTimeBase {

    /**
     * Add new banner item to container, help to be animation.
     *
     * @param item gift info
     */
    void addAnimationItem(BannerAnimationInter item);

    /**
     * Clean all data and views.
     */
    void clean();

    /**
     * Sets whether the banner comes from the right.
     */
    void isFromRight(boolean isFromRight);
}
