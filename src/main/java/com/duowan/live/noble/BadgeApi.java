/*
 * Declares the two operations for fetching the badge item and registering events.
 */
package com.duowan.live.noble;

public interface BadgeApi {
    void fetchBadgeItem();

    void registerEvents();
}
