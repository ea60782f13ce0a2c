/*
 * Turns live-room favor and praise-switch events into heart animations on an IHeartPresentView,
 * and paces share animations one per second on the main handler. The @IASlot methods update
 * mPraiseOn and draw hearts. onResume starts the share loop, and onPause and onDestroy stop it;
 * onDestroy also drops the view.
 */
package com.duowan.live.live.living.heartpresent;

import com.duowan.auk.app.BaseApp;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.one.module.yysdk.service.YYServiceCallback;

public class HeartPresenter extends BasePresenter {

    private static final String TAG = "HeartPresenter";
    private static final int MAX_FAVOR = 5;
    private boolean mPraiseOn = true;
    private IHeartPresentView mView;
    private int mShareCount = 0;
    private boolean mIsShareRunning = false;

    /**
     * Each run uses up one pending share, shows it and reposts itself after 1000 ms. At zero it
     * stops reposting.
     */
    private Runnable mShareRunnable = new Runnable() {
        @Override
        public void run() {
            if (mShareCount > 0) {
                mShareCount--;
                mView.addShare();
                BaseApp.gMainHandler.postDelayed(mShareRunnable, 1000);
            }
        }
    };

    public HeartPresenter(IHeartPresentView view) {
        mView = view;
    }

    @IASlot(executorID = 1)
    public void onPraiseOn(LiveEvent.SwitchPraise notify) {
        mPraiseOn = notify.isPraiseOn;
    }

    @IASlot(executorID = 1)
    public void onFavorNotify(YYServiceCallback.LiveFavorNotify notify) {
        // Hearts drawn = min(uid count, MAX_FAVOR): 8 uids give 5 and 3 give 3. A null notify or
        // list is ignored, and nothing is drawn while praise is off.
        if (mPraiseOn) {
            if (null == notify || null == notify.vUids) {
                return;
            }
            //限制头像个数
            if (notify.vUids.size() > MAX_FAVOR) {
                for (int i = 0; i < MAX_FAVOR; i++) {
                    mView.addHeart();
                }
            } else {
                for (int i = 0; i < notify.vUids.size(); i++) {
                    mView.addHeart();
                }
            }
        }
    }

    @IASlot(executorID = 1)
    public void onLiveSharedNotify(YYServiceCallback.OnLiveSharedNotify notify) {
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onPause() {
        super.onPause();
        stopRunShare();
    }

    @Override
    public void onResume() {
        super.onResume();
        startRunShare();
    }

    @Override
    public void onDestroy() {
        // stopRunShare removes any queued share run, so none reaches the cleared view.
        mView = null;
        stopRunShare();
    }

    private void startRunShare() {
        // The flag blocks a second post while the loop is live, which would start two chains and
        // double the rate.
        if (!mIsShareRunning && mShareCount > 0) {
            BaseApp.gMainHandler.post(mShareRunnable);
            mIsShareRunning = true;
        }
    }

    private void stopRunShare() {
        if (mIsShareRunning) {
            BaseApp.gMainHandler.removeCallbacks(mShareRunnable);
            mIsShareRunning = false;
        }
    }
}
