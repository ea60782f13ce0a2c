/*
 * Adjusts a video bitrate inside a window whose minimum, maximum and current rate live in mConfig.
 * setAutoBitrate seeds the window, and updateAutoBitrate pins an externally given rate to it.
 * onAutoDown and onAutoUp count repeated signals in one direction until a threshold is met. The
 * current rate then snaps to the window edge, or the whole window shifts through
 * BitrateChangeHelper and is clamped to the constructor's hard limits. Each move is reported
 * through onAutoUpdate to the weakly held IAutoBitrate listener.
 */
package com.dallevex.mint.upload.api.auto;

import java.lang.ref.WeakReference;

import static log.MintLogFacade.debugArgs;
import static log.MintLogFacade.info;
import static log.MintLogFacade.infoArgs;


public class AutoBitrateHelper {

    private static final String TAG = "AutoBitrate";

    /**
     * Holds the live window (minCodeRate, maxCodeRate) and curCodeRate; every decision in this
     * class reads and writes it.
     */
    private final AutoBitrateConfig mConfig = new AutoBitrateConfig();

    public void stop() {
        // Only the listener reference is dropped; the window and counters keep their values, and
        // later onAutoUpdate calls just log and return.
        mWeak = null;
        info(TAG,  "stop");
    }

    /**
     * A weak reference, so this helper does not keep the listener from being garbage collected.
     */
    private WeakReference<IAutoBitrate> mWeak;

    private float mRateScal = 0.2f;

    /**
     * Moving up needs at least 4 consecutive up signals and moving down at least 3, counted in
     * mChangeNum.
     */
    private int mMinUpChangeNum = 4;

    private int mMinDownChangeNum = 3;

    private int mMinCodeRate;

    private int mMaxCodeRate;

    /**
     * Direction of the current signal run: -1 down, 1 up, 0 none. mLastAutoState instead records
     * the direction of the last window shift, and mLastTime stamps when it happened.
     */
    private int mAutoState = 0;

    private int mLastAutoState = 0;

    private long mLastTime = 0;

    private int mChangeNum = 0;

    private int mDownWaitTime = 0;

    private int mUpWaitTime = 0;

    /**
     * Bounce counter, 1 to 5, that scales the up-block in needUp; onAutoReset leaves it unchanged.
     */
    private int mUpDownNum = 1;

    private long mLastUpDownNumTime = 0;

    private int mLastUpDownMin = 0;

    public AutoBitrateHelper(int minCode, int maxCodeRate) {
        mMinCodeRate = minCode;
        mMaxCodeRate = maxCodeRate;
        infoArgs(TAG, "mMinCodeRate %d,mMaxCodeRate %d", mMinCodeRate, mMaxCodeRate);
    }

    public void setListener(IAutoBitrate listener) {
        this.mWeak = new WeakReference<>(listener);
    }

    // Rates outside [min, max] are clamped to the nearer bound; rates near a bound mark the direction to move.
    public int updateAutoBitrate(int curRate) {
        // Example with a window of 800 to 1000 and scal 0.2: 600 is below 640, so it returns 800
        // with mChangeNum 2. 830 is within 5% of 800, so it stays 830 with state -1. 900 resets
        // the state and the count to 0. mChangeNum is only preset when the direction changes.
        int oldRate = curRate;
        int newRate = curRate;
        if (oldRate < mConfig.minCodeRate) {
            if (this.mAutoState != -1) {
                if (curRate < mConfig.minCodeRate * (1.0f - this.mRateScal)) {
                    this.mChangeNum = 2;
                } else {
                    this.mChangeNum = 1;
                }
            }
            newRate = mConfig.minCodeRate;
            this.mAutoState = -1;
        } else if (oldRate <= mConfig.minCodeRate * 1.05) {
            if (this.mAutoState != -1) {
                this.mChangeNum = 1;
            }
            newRate = oldRate;
            this.mAutoState = -1;
        } else if (oldRate > mConfig.maxCodeRate) {
            if (this.mAutoState != 1) {
                if (oldRate > mConfig.maxCodeRate * (1 + this.mRateScal)) {
                    this.mChangeNum = 2;
                } else {
                    this.mChangeNum = 1;
                }
            }
            newRate = mConfig.maxCodeRate;
            this.mAutoState = 1;
        } else if (oldRate >= mConfig.maxCodeRate * 0.95) {
            if (this.mAutoState != 1) {
                this.mChangeNum = 1;
            }
            newRate = oldRate;
            this.mAutoState = 1;
        } else {
            this.mAutoState = 0;
            newRate = oldRate;
            this.mChangeNum = 0;
        }
        this.mConfig.curCodeRate = newRate;
        infoArgs(TAG, "updateAutoBitrate, %d->%d,state %d", oldRate, newRate, mAutoState);

        // Both wait counters restart, so snapping to a window edge needs a fresh run of attempts.
        mUpWaitTime = 0;
        mDownWaitTime = 0;
        return newRate;
    }

    public void onAutoDown(int dropRate) {
        // Nothing happens once the current rate equals the hard minimum passed to the constructor.
        if (mConfig.curCodeRate == mMinCodeRate) {
            return;
        }
        if (this.mAutoState != -1) {
            this.mAutoState = -1;
            this.mChangeNum = 0;
        }
        // The cap keeps the counter from overflowing on long runs.
        if (this.mChangeNum < 1000) {
            this.mChangeNum++;
        }
        if (!needDown()) {
            return;
        }

        // dropRate is divided by 5 into steps; for example, 23 gives 4, and autoDown caps steps at
        // 6. A -2 result keeps mChangeNum, so each later down signal retries autoDown at once.
        int downLevel = autoDown(dropRate / 5);
        if (downLevel >= 0) {
            this.mChangeNum = 0;
            onAutoUpdate(downLevel > 0, "down");
        }
    }

    public void onAutoReset(String reason) {
        info(TAG, "onAutoReset:" + reason);
        mAutoState = 0;
        mChangeNum = 0;
        mUpWaitTime = 0;
        mDownWaitTime = 0;
    }

    public void onAutoUp() {
        if (mConfig.curCodeRate == mMaxCodeRate) {
            return;
        }
        if (this.mAutoState != 1) {
            this.mAutoState = 1;
            this.mChangeNum = 0;
        }
        if (this.mChangeNum < 1000) {
            this.mChangeNum++;
        }
        if (!needUp()) {
            return;
        }

        // Unlike onAutoDown, the count resets even on -2, so each retry needs four new up signals.
        int upLevel = autoUp();
        this.mChangeNum = 0;
        if (upLevel >= 0) {
            onAutoUpdate(upLevel > 0, "up");
        }
    }

    /**
     * Passes the current rate, the window bounds, and whether the window itself shifted (true) or
     * the rate only snapped to an edge (false).
     */
    public void onAutoUpdate(boolean changeed, String from) {
        if (mWeak == null) {
            info(TAG, "onAutoUpdate->weak == null");
            return;
        }
        IAutoBitrate autoUpdate = mWeak.get();
        if (autoUpdate == null) {
            info(TAG, "onAutoUpdate->callback == null");
            return;
        }
        infoArgs(TAG, "onAutoUpdate from %s,cur %d,min %d,max %d,change %s", from,
                mConfig.curCodeRate, mConfig.minCodeRate, mConfig.maxCodeRate, changeed);
        autoUpdate.onAutoBitrate(mConfig.curCodeRate, mConfig.minCodeRate, mConfig.maxCodeRate, changeed);
    }

    private boolean needDown() {
        if (this.mChangeNum >= mMinDownChangeNum) {
            long curTime = System.currentTimeMillis();
            // a drop soon after raising the rate counts as a bounce and delays later raises
            if (curTime - this.mLastTime < 20 * 1000 && mLastAutoState == 1) {
                if (mUpDownNum < 5) {
                    mUpDownNum++;
                }
                // Records the window minimum at the bounce as the floor that needUp guards.
                mLastUpDownMin = mConfig.minCodeRate;
                info(TAG,  "升档20s内出现丢帧:" + mUpDownNum + ",mLastUpDownMin:" + mLastUpDownMin);
                mLastUpDownNumTime = curTime;
            }
            return true;
        }
        return false;
    }

    private boolean needUp() {
        long curTime = System.currentTimeMillis();
        // after a bounce, raising is blocked for mUpDownNum * 2 minutes
        if (this.mLastAutoState == -1 || (mLastUpDownMin != 0 && mConfig.maxCodeRate * 1.2 >= mLastUpDownMin)) {
            // Example: with mUpDownNum at 3, the block lasts 3 * 2 minutes, 360000 ms from
            // mLastUpDownNumTime.
            if (curTime - mLastUpDownNumTime < mUpDownNum * 60 * 1000 * 2) {
                info(TAG, "出现升档后降档，" + mUpDownNum * 2 + "分钟内不允许升档到" + mLastUpDownMin);
                return false;
            }
        }
        return this.mChangeNum >= mMinUpChangeNum;
    }

    private int autoDown(int dropDown) {
        int oldC = mConfig.curCodeRate;
        // While the rate is more than 5% above the window minimum, the sixth such attempt in a row
        // snaps it to that minimum and returns 0. Earlier attempts return -2 and report nothing.
        if (oldC > mConfig.minCodeRate * 1.05) {
            mDownWaitTime++;
            if (mDownWaitTime > 5) {
                mDownWaitTime = 0;
                infoArgs(TAG, ",主动设置成最低档mConfig.curCodeRate=%d,mConfig.minCodeRate=%d", oldC, mConfig.minCodeRate);
                mConfig.curCodeRate = mConfig.minCodeRate;
                return 0;
            } else {
                return -2;
            }
        } else if (oldC == mMinCodeRate) {
            return -1;
        } else {
            // Otherwise the window shifts down by the capped step count and is clamped, and
            // mLastAutoState is stamped; returning 1 marks a real shift.
            if (dropDown > 6) {
                dropDown = 6;
            }
            infoArgs(TAG, "降低%d档,mConfig.minCodeRate=%d", dropDown, mConfig.minCodeRate);
            BitrateChangeHelper.autoDown(mConfig, mMinCodeRate, mMaxCodeRate, dropDown);
            clampCodeRate();
            setLastAutoState(-1);

            return 1;
        }
    }

    private void setLastAutoState(int code) {
        this.mLastAutoState = code;
        this.mLastTime = System.currentTimeMillis();
    }

    private void clampCodeRate() {
        // Example with a hard minimum of 500 and scal 0.2: a window minimum of 450 becomes 500,
        // with maximum 600 and current rate 500. The maximum check runs afterwards and can
        // override this.
        if (mConfig.minCodeRate < this.mMinCodeRate) {
            infoArgs(TAG, "clampCodeRate最小档位,mConfig.minCodeRate=%d,mMinCodeRate %d", mConfig.minCodeRate, mMinCodeRate);
            mConfig.minCodeRate = mMinCodeRate;
            mConfig.curCodeRate = mConfig.minCodeRate;
            mConfig.maxCodeRate = (int) (mConfig.minCodeRate * (1 + this.mRateScal));
        }
        if (mConfig.maxCodeRate > this.mMaxCodeRate) {
            infoArgs(TAG, "clampCodeRate最大档位,mConfig.maxCodeRate=%d,mMaxCodeRate %d", mConfig.maxCodeRate, this.mMaxCodeRate);
            mConfig.maxCodeRate = this.mMaxCodeRate;
            mConfig.curCodeRate = mConfig.maxCodeRate;
            mConfig.minCodeRate = (int) (mConfig.maxCodeRate * (1 - this.mRateScal));
        }
    }

    private int autoUp() {
        int oldC = mConfig.curCodeRate;
        // Snapping to the window maximum needs more than five attempts and a rate above 90% of
        // that maximum. With a maximum of 1000, 920 snaps on the sixth try, but 850 keeps
        // returning -2.
        if (oldC < mConfig.maxCodeRate * 0.95) {
            mUpWaitTime++;
            if (mUpWaitTime > 5 && oldC > mConfig.maxCodeRate * 0.9) {
                mUpWaitTime = 0;
                mConfig.curCodeRate = mConfig.maxCodeRate;
                infoArgs(TAG, "autoUp 主动设置成最高档mConfig.curCodeRate=%d,mConfig.maxCodeRate=%d",
                        mConfig.maxCodeRate, mConfig.maxCodeRate);
                return 0;
            } else {
                // The wait count is held at 100 so it cannot grow without bound.
                if (mUpWaitTime > 100) {
                    mUpWaitTime = 100;
                }
                debugArgs(TAG, "autoUp先升到当前档位的最高档:mConfig.curCodeRate=%d," +
                        "mConfig.maxCodeRate=%d,mUpWaitTime=%d", mConfig.curCodeRate, mConfig.maxCodeRate, mUpWaitTime);
                return -2;
            }
        } else if (oldC == mMaxCodeRate) {
            return -1;
        } else {
            BitrateChangeHelper.autoUp(mConfig, mMinCodeRate, mMaxCodeRate);

            clampCodeRate();
            setLastAutoState(1);

            return 1;
        }
    }

    /**
     * Example: 1000 with 0.2 gives a window of 800 to 1000 and a current rate of 1000. This method
     * does not clamp to the hard limits.
     */
    public void setAutoBitrate(int curCodeRate, float scalValue) {
        infoArgs(TAG,  "setAutoBitrate->curCodeRate %d,rateScal %f", curCodeRate, scalValue);

        this.mRateScal = scalValue;
        mConfig.maxCodeRate = curCodeRate;
        mConfig.minCodeRate = (int) (mConfig.maxCodeRate * (1.0f - this.mRateScal));
        mConfig.curCodeRate = curCodeRate;

    }
}
