/*
 * Game live manager. After the base start handling succeeds, it broadcasts a LiveStartEvent. It
 * keeps a running total of share counts that arrive on the event bus, and it turns keep-alive off.
 */
package com.dallevex.live.living.game;

import com.duowan.HUYA.UserId;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.dallevex.live.liveroom.baselive.module.BaseLiveManager;
import com.dallevex.live.share.event.ShareEvent;

import events.LiveStartEvent;

public class GameLiveManager extends BaseLiveManager {
    public int sharedCount = 0;

    @Override
    public void onStartLiveSuccess(UserId userId) {
        super.onStartLiveSuccess(userId);
        // The live-start event is sent only after the base start handling has run.
        ArkUtils.send(new LiveStartEvent());
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @IASlot
    public void onLiveSharedNotify(ShareEvent.ShareCountEvent event) {
        // Each event's count is added to a total that is never reset here; getSharedCount reads
        // the same field.
        sharedCount += event.count;
    }

    @Override
    public boolean isKeepAliveEnabled() {
        return false;
    }

    public int getSharedCount() {
        return this.sharedCount;
    }

}
