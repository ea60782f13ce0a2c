package com.dallevex.live.link.multilink.module;

import com.duowan.HUYA.MVideoMicSeatStat;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.asignal.SignalCenter;
import com.duowan.auk.signal.IASlot;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.link.multilink.ui.sound.SoundItem;
import com.dallevex.liveconfig.api.LiveProperties;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import anchorlink.SytaToSnapshot;
import app.live.model3.EmptyModelD;
import app.live.model3.TimedCount;

/**
 * The anchors joined to the current link with the volume each is played at. SytaToManager
 * refreshes it on every link state and then sends EmptyModelD; the volumes other anchors were
 * set to (TimedCount) are kept while the link lasts.
 */
public class LinkSoundListHolder {

    private static final int DEFAULT_VOLUME = 100;

    private static final LinkSoundListHolder INSTANCE = new LinkSoundListHolder();

    private final ArrayList<SoundItem> mSoundItems = new ArrayList<>();

    private final Map<Long, Integer> mVolumes = new HashMap<>();

    private LinkSoundListHolder() {
        ArkUtils.register(this);
    }

    public static LinkSoundListHolder getInstance() {
        return INSTANCE;
    }

    /**
     * A copy, so callers may keep it.
     */
    public synchronized ArrayList<SoundItem> getSoundItems() {
        return new ArrayList<>(mSoundItems);
    }

    /**
     * The joined seats of the link, in seat order; null or empty clears the list and the kept volumes.
     */
    public void update(List<MVideoMicSeatStat> seats) {
        synchronized (this) {
            mSoundItems.clear();
            if (seats == null || seats.isEmpty()) {
                mVolumes.clear();
            } else {
                long myUid = LoginApi.getUid();
                for (MVideoMicSeatStat seat : seats) {
                    if (seat == null || seat.lUid == 0 || !SytaToSnapshot.isJoined(seat)) {
                        continue;
                    }
                    int volume;
                    if (seat.lUid == myUid) {
                        volume = Math.round(LiveProperties.changeAudio.get() * 100);
                    } else {
                        Integer kept = mVolumes.get(seat.lUid);
                        volume = kept != null ? kept : DEFAULT_VOLUME;
                    }
                    mSoundItems.add(new SoundItem(seat.lUid, seat.sNick, volume));
                }
            }
        }
        SignalCenter.send(new EmptyModelD());
    }

    @IASlot
    public void onSetLinkStatSoundVolume(TimedCount event) {
        synchronized (this) {
            mVolumes.put(event.timestamp, event.count);
            for (SoundItem item : mSoundItems) {
                if (item.uid == event.timestamp) {
                    item.volume = event.count;
                }
            }
        }
    }
}
