/*
 * Singleton holding the current vote state for the streamer. setVoteInfo filters out invalid
 * updates and keeps the smaller remaining time for the same vote id. In stage 1 it starts a
 * one-second countdown; stage 2 or 3 stops it. Each change is pushed to every live emitter
 * registered through changedVoteInfo, and disposed emitters are pruned first. StartData holds the
 * start-form input and is reset on shutdown.
 */
package com.duowan.live.live.living.giftvote;

import com.duowan.HUYA.VoteInfo;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.L;
import com.duowan.live.one.module.yysdk.YY;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class GiftVoteModel {
    private static final String TAG = GiftVoteModel.class.getSimpleName();

    private VoteInfo mVoteInfo;
    private Timer mTimer = null;
    /**
     * Additions happen under this object's lock. notifyChanged is only reached from synchronized
     * methods, so iteration shares that lock too.
     */
    private List<ObservableEmitter<VoteInfo>> mEmitters = new ArrayList<>();
    private StartData mStartData = new StartData();

    @Inject
    public GiftVoteModel() {
    }

    /**
     * Returns null when the update is null, has no option list, or has fewer than two options. It
     * also returns null when its owner id differs from the current user's uid. Otherwise it
     * returns the same object.
     */
    private VoteInfo checkValid(final VoteInfo voteInfo) {
        VoteInfo result = voteInfo;
        if (voteInfo == null) {
            result = null;
        } else if (voteInfo.getVOptions() == null) {
            L.error(TAG, "voteInfo.getVOptions() == null");
            result = null;
        } else if (voteInfo.getVOptions().size() < 2) {
            L.error(TAG, "voteInfo.getVOptions().size() < 2, size=%d", voteInfo.getVOptions().size());
            result = null;
        } else {
            long lPid = voteInfo.getLPid();
            long myUid = YY.getUid();
            if (lPid != myUid) {
                L.error(TAG, "lPid != myUid, lPid=%d, myUid=%d", lPid, myUid);
                result = null;
            }
        }
        return result;
    }

    synchronized void setVoteInfo(VoteInfo voteInfo) {
        voteInfo = checkValid(voteInfo);
        if (voteInfo != null) {
            final int countDown;
            // A new vote id takes the incoming seconds. For the same id the smaller value wins, so
            // a late update reporting 42s while the local countdown is at 40s does not wind the
            // timer back.
            if (mVoteInfo == null || mVoteInfo.getIVoteId() != voteInfo.getIVoteId()) {
                countDown = voteInfo.getILeftSec();
            } else {
                countDown = Math.min(voteInfo.getILeftSec(), mVoteInfo.getILeftSec());
            }
            mVoteInfo = voteInfo;
            mVoteInfo.setILeftSec(countDown);

            // stage 1: started, 2: ended, 3: shut down
            switch (mVoteInfo.getIStage()) {
                case 1:
                    // Only the first stage-1 update notifies here. Once the timer runs, each tick
                    // notifies, and startCountDown does nothing if a timer already exists.
                    if (mTimer == null) {
                        notifyChanged();
                    }
                    startCountDown();
                    break;
                case 2:
                    stopCountDown();
                    notifyChanged();
                    break;
                case 3:
                    stopCountDown();
                    notifyChanged();
                    mStartData.reset();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Marks the stored vote as stage 3 and re-runs setVoteInfo, which stops the timer and notifies
     * subscribers. Not synchronized itself, but setVoteInfo takes the lock.
     */
    void shutDown() {
        mStartData.reset();
        if (mVoteInfo != null) {
            mVoteInfo.setIStage(3);
            setVoteInfo(mVoteInfo);
        }
    }

    private void notifyChanged() {
        // A first pass removes null or disposed emitters through the iterator, so the second pass
        // only emits to live ones.
        for (Iterator<ObservableEmitter<VoteInfo>> itr = mEmitters.iterator(); itr.hasNext(); ) {
            ObservableEmitter<VoteInfo> value = itr.next();
            if (value == null || value.isDisposed()) {
                itr.remove();
            }
        }

        for (ObservableEmitter<VoteInfo> emitter : mEmitters) {
            if (emitter != null) {
                emitter.onNext(mVoteInfo);
            }
        }
    }

    synchronized VoteInfo voteInfo() {
        return mVoteInfo;
    }

    /**
     * True only for stage 1 (running) or 2 (ended).
     */
    synchronized boolean hasStarted() {
        return mVoteInfo != null && (mVoteInfo.getIStage() == 1
                || mVoteInfo.getIStage() == 2);
    }

    private void startCountDown() {
        if (mTimer == null) {
            mTimer = new Timer();
            // The first tick fires immediately (delay 0), then every 1000 ms. Each tick hands
            // timeout to BaseApp.runAsync rather than running it on the timer thread.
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
            }, 0, 1000);
        }
    }

    private void stopCountDown() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
    }

    private synchronized void timeout() {
        // Counts down to zero and then stops. From 2 the ticks leave 1, then 0, and the next tick
        // computes -1, which cancels the timer and keeps 0 stored.
        int leftSec = mVoteInfo.getILeftSec() - 1;
        if (leftSec < 0) {
            stopCountDown();
        } else {
            mVoteInfo.setILeftSec(leftSec);
            notifyChanged();
        }
    }

    /**
     * Each subscription registers its emitter under the lock. Nothing is emitted on subscribe, and
     * the stream never completes or errors by itself.
     */
    Observable<VoteInfo> changedVoteInfo() {
        return Observable.create(new ObservableOnSubscribe<VoteInfo>() {
            @Override
            public void subscribe(ObservableEmitter<VoteInfo> e) throws Exception {
                synchronized (GiftVoteModel.this) {
                    mEmitters.add(e);
                }
            }
        });
    }

    StartData startData() {
        return mStartData;
    }

    /**
     * Input for starting a vote. reset sets empty strings and timeType 2.
     */
    static class StartData {
        String topic;
        String select1;
        String select2;
        int timeType;

        StartData() {
            reset();
        }

        private StartData(String topic, String select1, String select2, int timeType) {
            set(topic, select1, select2, timeType);
        }

        public void reset() {
            set("", "", "", 2);
        }

        public void set(String topic, String select1, String select2, int timeType) {
            this.topic = topic;
            this.select1 = select1;
            this.select2 = select2;
            this.timeType = timeType;
        }
    }
}
