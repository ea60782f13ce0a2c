/*
 * Keeps an active link alive by sending a hold-conversation request for one seat and session every
 * five seconds. updateSate records the session and then starts or stops a Timer. Each tick hands
 * the work to BaseApp.runAsync, which calls ReqHelper.holdConversation with the current mPos and
 * mSessionId. Those fields are read when the tick runs, so setSessionId and setPos take effect
 * from the next tick.
 */
package com.duowan.live.live.living.anchorlink;

import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.L;

import java.util.Timer;
import java.util.TimerTask;

// 保持连麦状态
public class ConversationHeartBeat {
    private static final long PERIOD = 5000;
    private static final String TAG = "anchor_link";
    private Timer mTimer = null;
    private long mSessionId = 0;
    private int mPos = 1;

    /**
     * hasLinking true starts the heartbeat and false stops it. The session id is stored first in
     * both cases.
     */
    void updateSate(long sessionId, boolean hasLinking) {
        mSessionId = sessionId;
        if (hasLinking) {
            start();
        } else {
            stop();
        }
    }

    public void setSessionId(long sessionId) {
        mSessionId = sessionId;
    }

    /** The seat whose conversation is held: 0 for the room owner, else the guest's seat. */
    public void setPos(int pos) {
        mPos = pos;
    }

    void shutDown() {
        L.info(TAG, "ConversationHeartBeat shutDown");
        stop();
    }

    /**
     * While a Timer exists, a second call does nothing, so only one heartbeat runs. The first tick
     * fires at once (delay 0) and then every PERIOD ms.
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
            }, 0, PERIOD);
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
     * mTimer is checked again because a runAsync task queued just before stop() can still run
     * afterwards. Once the timer is cleared, such a late tick sends nothing.
     */
    private void timeout() {
        if (mTimer != null) {
            ReqHelper.holdConversation(mPos, mSessionId);
        }
    }
}
