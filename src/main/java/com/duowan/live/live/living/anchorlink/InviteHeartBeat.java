/*
 * While an invite is pending, sends a hold-invite request every second, either for one seat or for
 * each seat in a list. It uses the same Timer-to-BaseApp.runAsync pattern as the conversation
 * heartbeat. A null mPosList means only mPos is held.
 */
package com.duowan.live.live.living.anchorlink;

import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.L;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

// 保持邀请状态
// 1、对方保持被邀请状态
// 2、自己保持接受方状态
public class InviteHeartBeat {
    private static final long PERIOD = 1 * 1000;
    private static final String TAG = "anchor_link";
    private Timer mTimer = null;
    private long mSessionId = 0;
    private int mPos = 1;
    /** Set by setPosList: every seat still being invited; null holds mPos alone. */
    private List<Integer> mPosList = null;

    /**
     * Clears mPosList, so a list set earlier is dropped. Until setPosList is called again, only
     * pos is held.
     */
    void updateState(long sessionId, boolean hasInviting, int pos) {
        mSessionId = sessionId;
        mPos = pos;
        mPosList = null;
        if (hasInviting) {
            start();
        } else {
            stop();
        }
    }

    public void setSessionId(long sessionId) {
        mSessionId = sessionId;
    }

    public void setPosList(List<Integer> posList) {
        mPosList = posList;
    }

    void shutDown() {
        L.info(TAG, "InviteHeartBeat shutDown");
        stop();
    }

    /**
     * Only one Timer runs at a time. The first tick is immediate, and later ticks come every
     * PERIOD (1000 ms).
     */
    public void start() {
        if (mTimer == null) {
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    BaseApp.runAsync(new Runnable() {
                                        @Override
                                        public void run() {
                                            timeout();
                                        }
                                    });
                                }
                            }, 0, PERIOD
            );
        }
    }

    public void stop() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
    }

    /**
     * mTimer is checked again to drop a tick queued before stop(). mPosList is copied into a
     * local, so a setPosList call during the loop cannot swap the list out from under it. For
     * example, the list [1, 2] sends two holdInvite calls per tick, and an empty list sends none.
     */
    private void timeout() {
        if (mTimer != null) {
            List<Integer> posList = mPosList;
            if (posList == null) {
                ReqHelper.holdInvite(mPos, mSessionId);
            } else {
                for (Integer pos : posList) {
                    ReqHelper.holdInvite(pos, mSessionId);
                }
            }
        }
    }
}
