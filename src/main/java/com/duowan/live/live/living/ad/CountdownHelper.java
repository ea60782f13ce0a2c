package com.duowan.live.live.living.ad;

import android.os.SystemClock;

import com.duowan.HUYA.PresenterAd;

/**
 * The ad that the anchor's live stream shows now (the last one that the server accepted for a
 * push) and how long it still shows: its material's show time, counted from the push. Once that
 * time is over no ad is selected.
 */
public class CountdownHelper {

    private static final CountdownHelper sInstance = new CountdownHelper();

    private PresenterAd mSelectedPresenterAd;
    /** The uptime at which the selected ad's show ends. */
    private long mEndTime;

    public static CountdownHelper getInstance() {
        return sInstance;
    }

    /** The ad starts showing now, for its material's show time (seconds). */
    public synchronized void start(PresenterAd ad) {
        mSelectedPresenterAd = ad;
        int showTime = ad != null && ad.material != null ? ad.material.showTime : 0;
        mEndTime = SystemClock.uptimeMillis() + showTime * 1000L;
    }

    /** The ad showing now; null when none shows (or its time is over). */
    public synchronized PresenterAd getSelectedPresenterAd() {
        if (mSelectedPresenterAd != null && getLeftTime() <= 0) {
            mSelectedPresenterAd = null;
        }
        return mSelectedPresenterAd;
    }

    /** The milliseconds that the ad still shows, 0 when none shows. */
    public synchronized long getLeftTime() {
        return Math.max(0, mEndTime - SystemClock.uptimeMillis());
    }
}
