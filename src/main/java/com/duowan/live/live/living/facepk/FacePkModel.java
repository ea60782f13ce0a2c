/*
 * Holds the current face PK state, runs its per-second countdown, pushes state to Rx subscribers
 * and reports phase transitions to a single Listener. Server updates enter through setData, which
 * drops lower serial numbers and branches on the status code. Local flows use startReadyCountDown,
 * startReminingCountDown and shutDown. A java.util.Timer ticks once a second; each tick hops to
 * BaseApp.runAsync and then decrements mData's remaining seconds under the model's lock. mData is
 * one shared mutable object: emitters receive the same instance each time, and later ticks change
 * it in place.
 */
package com.duowan.live.live.living.facepk;

import com.duowan.HUYA.PKInfo;
import com.duowan.HUYA.PKPresenter;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.L;
import com.duowan.injection.FacePk;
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

@FacePk
public class FacePkModel {

    /**
     * Seconds in the default ready phase; because the first tick fires at once, onPKReadyEnd comes
     * about 12 seconds after the countdown starts.
     */
    static final int READY_TIMEOUT = 12;
    private static final String TAG = "face_pk";
    /**
     * Non-null only while a countdown runs; tick callbacks compare against it to ignore a
     * cancelled timer.
     */
    private Timer mTimer = null;
    private PKInfo mData;
    private Listener mListener;
    /**
     * Subscribers added by changedData; disposed ones are dropped lazily on the next
     * notifyChanged.
     */
    private List<ObservableEmitter<PKInfo>> mEmitters = new ArrayList<>();
    private UserData mOtherData = new UserData();
    private long mSessionId = 0L;
    /**
     * Seconds shown in the result phase started by startReminingCountDown; 0 until
     * setPkRoundResultTime is called.
     */
    private int mPkRoundResultTime = 0;
    /**
     * Guard flags so a repeated ready or round-end status fires its listener callback once; within
     * this class they are only ever set true.
     */
    private boolean mIsPKReadyTreated = false;
    private boolean mIsPKRoundEndTreated = false;

    @Inject
    FacePkModel() {
    }

    void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Returns null for null input or for a serial number lower than the stored one; equal serial
     * numbers pass, so a repeated packet is still processed.
     */
    private PKInfo checkValid(PKInfo data) {
        if (data == null) {
            return null;
        }
        if (mData != null && mData.getLSerialNum() > data.getLSerialNum()) {
            // Serial number should be increased orderly.
            L.error(TAG, "FacePkModel checkValid, serial number is invalid. current one=%d, coming one=%d", mData.getLSerialNum(), data.getLSerialNum());
            return null;
        }
        return data;
    }

    synchronized void setData(PKInfo info) {
        PKInfo data = checkValid(info);
        if (data == null) {
            return;
        }

        // Status codes without a case here, including 4, are ignored once the serial check passes.
        switch (data.getIStatus()) {
            case 1: {
                // PK is to be started, it's half of two sides.
                if (isPKReadyTreated()) {
                    L.info(TAG, "PK ready has been treated, so drop it.");
                    break;
                }
                // Only the first ready packet stores data and tells the listener whether the left
                // side, the inviter, is this user; subscribers are not notified here.
                setIsPKReadyTreated(true);
                setSessionId(data.getLPKSessionId());
                mData = data;
                if (mListener != null) {
                    mListener.onPKReady(data.getTLeftSide().getLPid() == YY.getUid());
                }
                break;
            }
            case 2: {
                // Ready count down is over, counting down to start.
                // Or it's the start after one more round.
                setSessionId(data.getLPKSessionId());
                mData = data;
                // While a timer runs, its next tick publishes the new data, so an immediate push
                // is needed only when idle; startCountDown then keeps the existing timer, which
                // reads remaining seconds from the new mData.
                if (mTimer == null) {
                    notifyChanged();
                }
                startCountDown();
                break;
            }
            case 3: {
                // PK result come before PK round end.
                if (mData == null) {
                    // A result that arrives with no prior state is dropped without being stored.
                    break;
                }
                // Keeps the locally counted remaining seconds instead of the incoming value, so a
                // local 7 survives even if the packet carries 0.
                int leftSecs = mData.getIRemainingSeconds();
                setSessionId(data.getLPKSessionId());
                mData = data;
                mData.setIRemainingSeconds(leftSecs);
                // Data is replaced before the duplicate check, so a repeated result still updates
                // scores but does not call the listener again.
                if (isPKRoundEndTreated()) {
                    L.info(TAG, "PK round end has been treated, so drop it.");
                    break;
                }
                setIsPKRoundEndTreated(true);
                if (mListener != null) {
                    mListener.onPKRoundEnd();
                }
                break;
            }
            case 5: {
                // Status 5, the same value shutDown writes, stops the timer before publishing so
                // no pending tick changes the final state.
                setSessionId(data.getLPKSessionId());
                mData = data;
                stopCountDown();
                notifyChanged();
                break;
            }
        }
    }

    /**
     * Publishes the validated data at once and then starts ticking; if a timer already exists,
     * startCountDown leaves it running.
     */
    void startReadyCountDown(PKInfo pkInfo) {
        PKInfo data = checkValid(pkInfo);
        if (data == null) {
            return;
        }
        mData = data;
        notifyChanged();
        startCountDown();
    }

    synchronized void startReminingCountDown() {
        if (mData == null) {
            return;
        }
        // Forces the result phase locally: status 3 with mPkRoundResultTime seconds and a fresh
        // timer whose first tick fires at once, so 5 seconds publishes 5 and then 4 almost
        // immediately.
        mData.setIStatus(3);
        mData.setIRemainingSeconds(mPkRoundResultTime);
        notifyChanged();
        // The running timer is cancelled first because startCountDown does nothing while mTimer is
        // set.
        if (mTimer != null) {
            stopCountDown();
        }
        startCountDown();
    }

    private void notifyChanged() {
        // Prunes null and disposed emitters before emitting, so each remaining subscriber gets the
        // same mData reference.
        Iterator<ObservableEmitter<PKInfo>> itr = mEmitters.iterator();
        while (itr.hasNext()) {
            ObservableEmitter<PKInfo> value = itr.next();
            if (value == null || value.isDisposed()) {
                itr.remove();
            }
        }

        for (ObservableEmitter<PKInfo> item : mEmitters) {
            if (item != null) {
                item.onNext(mData);
            }
        }
    }

    synchronized PKInfo data() {
        return mData;
    }

    /**
     * Reuses mData if present, so fields such as the serial number carry over; only status,
     * result, remaining seconds and both sides are reset.
     */
    PKInfo createDefaultReadyPkInfo() {
        if (mData == null) {
            mData = new PKInfo();
        }
        mData.setIStatus(1);
        mData.setIPKResult(0);
        mData.setIRemainingSeconds(READY_TIMEOUT);
        PKPresenter meInfo = new PKPresenter();
        meInfo.setLPid(YY.getUid());
        PKPresenter otherInfo = new PKPresenter();
        otherInfo.setLPid(mOtherData.uid);
        // The inviter always goes on the left, matching how setData and PkInfoContainer read the
        // left side; if the other party invited, they are left and this user is right.
        mData.setTLeftSide(mOtherData.isInviter ? otherInfo : meInfo);
        mData.setTRightSide(mOtherData.isInviter ? meInfo : otherInfo);
        return mData;
    }

    private void startCountDown() {
        // Zero delay and a 1000 ms period, so the first decrement happens right after scheduling.
        if (mTimer == null) {
            final Timer timer = new Timer();
            mTimer = timer;
            mTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            BaseApp.runAsync(new Runnable() {
                                @Override
                                public void run() {
                                    synchronized (FacePkModel.this) {
                                        // A tick queued before stopCountDown or a restart finds a
                                        // different mTimer and does nothing.
                                        if (mTimer == timer) {
                                            timeout();
                                        }
                                    }
                                }
                            });
                        }
                    },
                    0,
                    1000l);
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
        if (mTimer == null) {
            return;
        }

        // Stops once the value would drop below zero: with 2 seconds left, ticks publish 1 and 0,
        // and the third tick ends the phase.
        int leftSec = mData.getIRemainingSeconds() - 1;
        if (leftSec < 0) {
            stopCountDown();
            // Status 1 ends the ready phase, status 3 or 4 reports onPKCdToStartEnd, and status 2
            // only stops the timer.
            if (mData.getIStatus() == 1) {
                // PK ready end.
                if (mListener != null) {
                    mListener.onPKReadyEnd();
                }
            } else if (mData.getIStatus() == 3 || mData.getIStatus() == 4) {
                // PK round end.
                if (mListener != null) {
                    mListener.onPKCdToStartEnd();
                }
            }
        } else {
            mData.setIRemainingSeconds(leftSec);
            notifyChanged();
        }
    }

    /**
     * Each subscription registers its emitter and receives only later notifications, never the
     * current value at subscribe time.
     */
    Observable<PKInfo> changedData() {
        return Observable.create(new ObservableOnSubscribe<PKInfo>() {
            @Override
            public void subscribe(ObservableEmitter<PKInfo> e) throws Exception {
                synchronized (FacePkModel.this) {
                    mEmitters.add(e);
                }
            }
        });
    }

    /**
     * Copies fields into the held instance; null resets it to zeros, an empty nick and not
     * inviter.
     */
    void setOtherData(UserData other) {
        mOtherData.assign(other);
    }

    /**
     * Returns the live instance, so changes made by callers affect the model.
     */
    UserData otherData() {
        return mOtherData;
    }

    /**
     * Statuses 1 to 4 count as started and anything else does not; expects mData to be set.
     */
    boolean hasStarted() {
        return mData.getIStatus() == 1   // PK startes, Face PK being displayed in panel
                || mData.getIStatus() == 2    // May be Ready or Start one more round;
                || mData.getIStatus() == 3      // PK round is over, showing the result.
                || mData.getIStatus() == 4;
    }

    void setSessionId(long sessionId) {
        mSessionId = sessionId;
    }

    long sessiongId() {
        return mSessionId;
    }

    void setPkRoundResultTime(int time) {
        mPkRoundResultTime = time;
    }

    /**
     * Does nothing before any data exists; otherwise it marks status 5, stops the timer and pushes
     * the final state.
     */
    void shutDown() {
        if (mData != null) {
            mData.setIStatus(5);
            stopCountDown();
            notifyChanged();
        }
    }

    boolean isPKReadyTreated() {
        return mIsPKReadyTreated;
    }

    void setIsPKReadyTreated(boolean isTreated) {
        mIsPKReadyTreated = isTreated;
    }

    boolean isPKRoundEndTreated() {
        return mIsPKRoundEndTreated;
    }

    void setIsPKRoundEndTreated(boolean isTreated) {
        mIsPKRoundEndTreated = isTreated;
    }

    /**
     * Phase callbacks, invoked under the model lock from setData and timeout.
     */
    interface Listener {

        void onPKReady(boolean isMeInviter);

        void onPKCdToStartEnd();

        void onPKReadyEnd();

        void onPKRoundEnd();
    }

    public static class UserData {
        long yyid = 0L;
        long uid = 0L;
        long tid = 0L;
        long sid = 0L;
        String nick = "";
        boolean isInviter = false;

        UserData() {
        }

        UserData(long yyid, long uid, long tid, long sid, String nick, boolean isInviter) {
            this.yyid = yyid;
            this.uid = uid;
            this.tid = tid;
            this.sid = sid;
            this.nick = nick;
            this.isInviter = isInviter;
        }

        /**
         * Leaves tid and sid at 0.
         */
        public UserData(long yyid, long uid, String nick, boolean isInviter) {
            this.yyid = yyid;
            this.uid = uid;
            this.nick = nick;
            this.isInviter = isInviter;
        }

        void assign(UserData other) {
            if (other == null) {
                yyid = 0L;
                uid = 0L;
                tid = 0L;
                sid = 0L;
                nick = "";
                isInviter = false;
            } else {
                yyid = other.yyid;
                uid = other.uid;
                tid = other.tid;
                sid = other.sid;
                nick = other.nick;
                isInviter = other.isInviter;
            }
        }

        /**
         * Valid only when both yyid and uid are non-zero; tid, sid and nick are not checked.
         */
        boolean isValid() {
            return yyid != 0 && uid != 0;
        }
    }
}
