/*
 * Schedules gift and VIP animation streams into a fixed array of display slots, currently one,
 * while the rest wait in a first-in-first-out pending list. enqueue posts to the main handler, so
 * additions and playNext run there. Each add calls playNext, which moves the head of the list into
 * a free slot and starts it. When a stream ends, onEnd frees its slot and starts the next one, so
 * each slot runs one stream at a time.
 */
package app.live.widget;

import android.content.Context;
import android.widget.RelativeLayout;

import com.duowan.auk.ArkValue;
import com.duowan.live.webp.time.GameGiftStream;
import com.duowan.live.webp.time.StreamBase;
import com.duowan.live.webp.time.VipStream;
import util.SafeArrays;
import util.SafeLists;

import java.util.LinkedList;

public class GiftStreamQueue implements StreamBase.Listener {
    public LinkedList<StreamBase> mPending;
    public StreamBase[] mSlots;
    public RelativeLayout mParentLayout = null;
    public Context mContext = null;
    public boolean mPaused = false;

    public GiftStreamQueue(RelativeLayout parentlayout, Context context) {
        mSlots = new StreamBase[1];
        mPending = new LinkedList<StreamBase>();

        mParentLayout = parentlayout;
        mContext = context;
    }

    public void clear() {
        SafeLists.clear(mPending);
        stopAll();
    }

    public void setPaused(boolean paused) {
        mPaused = paused;
    }

    public void enqueue(final StreamBase s) {
        if (s != null) {
            // New streams are dropped once more than 200 are pending. The size is read before
            // posting, so posts already in flight can still push the list past 201.
            if (mPending.size() > 200) {
                return;
            }
            ArkValue.gMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Streams of any other type are ignored.
                    if (s instanceof GameGiftStream) {
                        addGameGift((GameGiftStream) s);
                    } else if (s instanceof VipStream) {
                        addVipStream((VipStream) s);
                    }
                }
            });
        }
    }

    /**
     * Calls clean on each occupied slot and empties it without going through onEnd, so nothing new
     * starts until the next add.
     */
    public final void stopAll() {
        for (int i = 0; i < mSlots.length; ++i) {
            if (SafeArrays.getObject(mSlots, i, null) != null) {
                SafeArrays.getObject(mSlots, i, null).clean();
                SafeArrays.setObject(mSlots, i, null);
            }
        }
    }

    public final int findFreeSlot() {
        for (int i = 0; i < mSlots.length; ++i) {
            if (SafeArrays.getObject(mSlots, i, null) == null) {
                return i;
            }
        }
        return -1;
    }

    public final void addGameGift(GameGiftStream gift) {
        gift.setParentView(mParentLayout);

        // 不需要累计赠送的
        if (gift.mRepeatTimes <= 1) {
            SafeLists.add(mPending, gift);

            playNext();
            return;
        }

        // 对于需要累计赠送的，检查现有队列中是否存在相同人、相同物品的记录
        for (StreamBase slot : mSlots) {
            if (slot != null) {
                if (slot.isSame(gift)) {
                    // If the running stream accepts the extra count, the gift merges into it and
                    // nothing is queued. Otherwise it falls through and is queued as its own
                    // stream.
                    if (slot.addRepeatItem(gift.mRepeatTimes, gift.mGiftLevel)) {
                        return;
                    }
                }
            }
        }

        SafeLists.add(mPending, gift);
        playNext();
    }

    public final void addVipStream(VipStream vip) {
        vip.setParentView(mParentLayout);
        SafeLists.add(mPending, vip);
        playNext();
    }

    public final void removeSlot(StreamBase s) {
        for (int i = 0; i < mSlots.length; ++i) {
            if (SafeArrays.getObject(mSlots, i, null) == s) {
                SafeArrays.setObject(mSlots, i, null);
            }
        }
    }

    /**
     * Registers this queue as the listener before starting, so the end callback reaches onEnd.
     */
    public final void startStream(StreamBase s, int slot) {
        if (s != null) {
            s.setListener(this);
            s.start(slot);
        }
    }

    /**
     * Example: while slot 0 is busy, findFreeSlot returns -1 and the head waits until onEnd clears
     * slot 0.
     */
    public final void playNext() {
        if (mPending.isEmpty()) {
            return;
        }

        int freeSlot = findFreeSlot();
        if (freeSlot == -1) {
            return;
        }

        StreamBase s = mPending.getFirst();
        mPending.removeFirst();
        if (s != null) {
            SafeArrays.setObject(mSlots, freeSlot, s);
            startStream(s, freeSlot);
        }
    }

    @Override
    public void onEnd(StreamBase s) {
        // Clears the listener, empties whichever slot held this stream, then fills that slot from
        // the pending list.
        s.setListener(null);
        removeSlot(s);
        playNext();
    }

}
