/*
 * Queue that shows banners one at a time: the head of mBannerItemList is the banner on screen and
 * later ones wait behind it. runItem makes this container the item's listener, starts the item in
 * this view and arms a shared timeout. onEnd, reached from the item or from that timeout, cancels
 * the timeout, clears the views and drops the head. It then starts the next item or hides the
 * container.
 */
package com.duowan.live.live.living.banner;

import android.content.Context;
import android.util.AttributeSet;

import com.duowan.auk.app.BaseApp;
import com.duowan.live.common.framework.BaseViewContainer;

import java.util.ArrayList;
import java.util.List;

public class BannerContainer extends BaseViewContainer<BannerPresenter> implements BannerItem.Listener {
    /**
     * One instance serves every banner, so each runItem points it at the new item and reschedules
     * it.
     */
    private TimeoutRunnable mTimeoutRunnable = new TimeoutRunnable();
    private List<BannerItem> mBannerItemList = new ArrayList<>();

    public BannerContainer(Context context) {
        super(context);
    }

    public BannerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerContainer(Context context, AttributeSet attrs, int styleId) {
        super(context, attrs, styleId);
    }

    @Override
    protected void init() {

    }

    @Override
    protected void onDestroy() {

    }

    @Override
    public BannerPresenter createPresenter() {
        if (isInEditMode()) {
            return null;
        } else {
            return new BannerPresenter(this);
        }
    }


    public void addItem(BannerItem bannerItem) {
        if(bannerItem == null){
            return;
        }
        // A non-empty list means a banner is already running, so the new one just waits. Only an
        // item added to an empty queue starts right away.
        boolean isBannerPlaying = !mBannerItemList.isEmpty();
        mBannerItemList.add(bannerItem);
        if(!isBannerPlaying){
            runItem(mBannerItemList.get(0));
        }
    }

    public void runItem(BannerItem bannerItem){
        setVisibility(VISIBLE);
        bannerItem.setListener(this);
        bannerItem.start(this);

        //starts timeout runnable to clean up
        mTimeoutRunnable.setBannerItem(bannerItem);
        // Forces onEnd after a 10 * 1000 delay if the item never reports its end itself.
        BaseApp.runAsyncDelayed(mTimeoutRunnable, 10 * 1000);
    }

    @Override
    public void onEnd(BannerItem bannerItem) {

        // cancels timeout runnable
        mTimeoutRunnable.setBannerItem(null);
        BaseApp.removeRunAsync(mTimeoutRunnable);

        bannerItem.setListener(null);
        removeAllViews();
        if (mBannerItemList.isEmpty()) {
            setVisibility(GONE);
        } else {
            // Drops the banner that just ended, which runItem was given from index 0.
            mBannerItemList.remove(0);

            if (!mBannerItemList.isEmpty()) {
                runItem(mBannerItemList.get(0));
            } else {
                setVisibility(GONE);
            }
        }
    }

    private class TimeoutRunnable implements Runnable {
        private BannerItem mBannerItem = null;

         void setBannerItem(BannerItem bannerItem) {
            mBannerItem = bannerItem;
        }

        @Override
        public void run() {
            if (mBannerItem !=null) {
                onEnd(mBannerItem);
            }
        }
    }
}
