/*
 * Displays the fans ranking. Attaching to the window inflates nothing new but finds the child
 * views, starts a spinning progress indicator and sends a GetFansScoreUpList request. The reply
 * arrives in onGetFansScoreUpList, which is reachable only while the container is registered with
 * ArkUtils (onCreate/onResume until onDestroy). A reply with a non-empty badge name fills the list
 * through FansRankingAdapter, or shows an empty-list tip. Any other reply shows an invalid-data
 * tip. Every reply path stops the spinner, and the handler relies on the views found during
 * attach.
 */
package com.duowan.live.live.living.giftlist;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.HUYA.FansScoreUpItem;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.R;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.one.module.anchor.AnchorCallback;
import com.duowan.live.one.module.anchor.AnchorInterface;
import com.duowan.live.one.util.Utils;
import com.yy.hymedia.utils.FP;

import java.util.ArrayList;

public class FansRankingContainer extends BaseViewContainer {
    /**
     * These three views are looked up in onAttachedToWindow and stay null until then.
     */
    private ListView mLvGiftRank;
    private TextView mTipsTv;
    private View mProgressView;

    public FansRankingContainer(Context context) {
        super(context);
    }

    public FansRankingContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        // Inflates the layout straight into this container, so findViewById on this view reaches
        // its children.
        LayoutInflater.from(getContext()).inflate(R.layout.live_fans_ranking_list, this, true);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Registration lets the @IASlot handler below receive replies.
        ArkUtils.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ArkUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        // After this no further replies reach onGetFansScoreUpList.
        ArkUtils.unregister(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mLvGiftRank = (ListView) findViewById(R.id.lv_gift_rank);
        // Adds a 30dp bottom margin only on devices whose Build.MODEL equals this string. The cast
        // assumes the list sits in a RelativeLayout.
        if (Build.MODEL.equals("M351")) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLvGiftRank.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, Utils.dip2px(getContext(), 30f));
            mLvGiftRank.setLayoutParams(layoutParams);
        }
        mTipsTv = (TextView) findViewById(R.id.tips_tv);
        mProgressView = findViewById(R.id.progress_img);
        // Clears any animation left from an earlier attach before showProcess sets a new one.
        mProgressView.clearAnimation();
        showProcess();

        // isInEditMode is true in the layout preview, where no request is sent.
        if (!isInEditMode()) {
            ArkUtils.send(new AnchorInterface.GetFansScoreUpList());
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    /**
     * A null list gives 0, and null items are skipped. The result never drops below 0, so
     * all-negative scores also give 0. For example, scores 120, 3400 and 56 give 3400.
     */
    private int getMaxScore(ArrayList<FansScoreUpItem> data) {
        int maxScore = 0;
        if (data == null) {
            return 0;
        }

        for (FansScoreUpItem item : data) {
            if (item == null) {
                continue;
            }
            if (maxScore < item.getIScore()) {
                maxScore = item.getIScore();
            }
        }
        return maxScore;
    }

    @IASlot(executorID = 1)
    public void onGetFansScoreUpList(AnchorCallback.GetFansScoreUpList notify) {
        // A reply is treated as valid only when notify, its resp and a non-empty badge name are
        // all present.
        boolean isValid = notify != null && notify.resp != null && !TextUtils.isEmpty(notify.resp.getSBadgeName());
        if (isValid) {
            ArrayList<FansScoreUpItem> data = notify.resp.vItem;

            if (FP.empty(data)) {
                mLvGiftRank.setVisibility(View.GONE);
                mTipsTv.setVisibility(View.VISIBLE);
                mTipsTv.setText(R.string.fans_empty_tips);
            }
            else {
                mLvGiftRank.setVisibility(View.VISIBLE);
                mTipsTv.setVisibility(View.GONE);

                FansRankingAdapter adapter;
                // The first valid reply creates the adapter, and later replies reuse it.
                if (mLvGiftRank.getAdapter() == null) {
                    adapter = new FansRankingAdapter(getContext());
                    mLvGiftRank.setAdapter(adapter);
                } else {
                    adapter = (FansRankingAdapter) mLvGiftRank.getAdapter();
                }

                // The maximum is taken before the placeholder is added, so it covers real fans
                // only.
                int len = getMaxScore(data);
                adapter.setMaxScore(len);
                adapter.setBadgeName(notify.resp.sBadgeName);

                // placeholder entry with uid -1 renders as the tips row
                FansScoreUpItem info = new FansScoreUpItem();
                info.lUid = -1;
                // Added to the end of the reply's own list, so the tip row always comes after
                // every fan.
                data.add(info);

                adapter.setDataSource(data);
            }
        }
        else {
            mLvGiftRank.setVisibility(View.GONE);
            mTipsTv.setVisibility(View.VISIBLE);
            mTipsTv.setText(R.string.fans_invalidy_tips);
        }

        // Runs on all three paths: empty, filled and invalid.
        stopProcess();
    }

    private void showProcess() {
        // Rotates the progress view a full turn around its own centre every 1000 ms at constant
        // speed, restarting without end until stopProcess.
        RotateAnimation rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setRepeatMode(Animation.RESTART);
        mProgressView.setAnimation(rotate);
        mProgressView.setVisibility(View.VISIBLE);
        rotate.start();
    }

    private void stopProcess() {
        mProgressView.setVisibility(View.GONE);
        // Removing the animation stops the rotation and lets it be garbage collected with the view
        // state cleared.
        mProgressView.setAnimation(null);
    }
}
