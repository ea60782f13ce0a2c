package com.duowan.live.live.living.ad;

import com.duowan.HUYA.PresenterAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the presenter's ad list of the live room for the ad plugin. The plugin is enabled while
 * the list holds an ad; it counts as clicked once the ad page has read the list, until a new list
 * comes, so the "more" button shows its dot for ads not seen yet.
 */
public class AdPluginHelper {

    private static final AdPluginHelper sInstance = new AdPluginHelper();

    private List<PresenterAd> mPresenterAds = new ArrayList<>();
    private boolean mClicked = false;

    public static AdPluginHelper getInstance() {
        return sInstance;
    }

    public synchronized void setPresenterAds(List<PresenterAd> presenterAds) {
        mPresenterAds = presenterAds == null ? new ArrayList<PresenterAd>() : new ArrayList<>(presenterAds);
        mClicked = false;
    }

    public synchronized List<PresenterAd> getPresenterAds() {
        mClicked = true;
        return new ArrayList<>(mPresenterAds);
    }

    public synchronized boolean isEnabled() {
        return !mPresenterAds.isEmpty();
    }

    public synchronized boolean isClicked() {
        return mClicked;
    }
}
