/*
 * Provides the base view for an hourly revenue rank panel. When attached, it spins a progress
 * image and sends a GetRevenueHourRank request for the configured game id through ArkUtils. The
 * panel is filled either from the request's reply or from a pushed notify, and both slot methods
 * funnel into updateData. updateData switches between the ListView and an empty-tips text, stops
 * the spinner, and passes the current rank item to bindAnchorSelfRank. Subclasses supply the
 * layout, the empty text, the adapter and their own view lookups; slot delivery is registered in
 * onCreate and removed in onDestroy.
 */
package com.duowan.live.live.living.lovebeans.hourrank;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.HUYA.RevenueHourRankItem;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.one.module.live.LiveCallback;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.liveconfig.LiveConfigManger;
import com.duowan.live.one.module.yysdk.service.YYServiceCallback;
import com.duowan.live.one.util.Utils;
import com.yy.hymedia.utils.FP;

import java.util.ArrayList;

public abstract class BaseAnchorHourRankContainer extends BaseViewContainer {

    private static final String TAG = "LoveGiftWeekContainer";

    private ListView mLvGiftWeekRank;
    private TextView mTipsTv;
    private View mProgressView;
    private AnchorHourRankAdapter mAdapter;

    public BaseAnchorHourRankContainer(Context context) {
        super(context);
    }

    public BaseAnchorHourRankContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        // In the layout editor nothing is inflated, so every view field stays null. The slot
        // guards and onAttachedToWindow depend on that case.
        if (!isInEditMode()) {
            inflate(getContext(), getLayoutResourceId(), this);
            mLvGiftWeekRank = (ListView) findViewById(R.id.lv_gift_week_rank);
            // Extra bottom margin for the M351 device model
            if (Build.MODEL.equals("M351")) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLvGiftWeekRank.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, Utils.dip2px(getContext(), 30));
                mLvGiftWeekRank.setLayoutParams(layoutParams);
            }
            mTipsTv = (TextView) findViewById(R.id.tips_tv);
            mProgressView = findViewById(R.id.progress_img);
            mProgressView.clearAnimation();
            mTipsTv.setText(getEmptyText());
            // The adapter is created only after inflation. initView runs last, so subclasses can
            // look up their own views in the inflated tree.
            mAdapter = createAdapter();
            initView();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(!isInEditMode()){
            // The spinner starts before the request is sent. It stops only when updateData runs on
            // a reply or a push.
            showProcess();
            // The configured game id is narrowed with an int cast for the request.
            ArkUtils.send(new LiveInterface.GetRevenueHourRank((int) LiveConfigManger.getInstance().getGameId()));
        }
    }

    protected abstract int getLayoutResourceId();

    /**
     * The default adapter hides avatars. Subclasses override this method to show them.
     */
    protected AnchorHourRankAdapter createAdapter() {
        return new AnchorHourRankAdapter(getContext(), false);
    }

    protected abstract int getEmptyText();

    protected abstract void initView();

    @Override
    protected void onCreate() {
        super.onCreate();
        ArkUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        // Removes the slot registration made in onCreate, so replies and pushes stop reaching this
        // view.
        ArkUtils.unregister(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    protected void showProcess() {
        // Rotates the progress image about its own centre, one full turn per second, with a linear
        // rate. It restarts indefinitely until stopProcess detaches the animation.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        mProgressView.setAnimation(rotateAnimation);
        mProgressView.setVisibility(View.VISIBLE);
        rotateAnimation.start();
    }

    protected void stopProcess() {
        mProgressView.setVisibility(View.GONE);
        // Detaching the animation object ends the rotation that showProcess attached.
        mProgressView.setAnimation(null);
    }

    @IASlot(executorID = 1)
    public void onGetRevenueHourRankList(LiveCallback.OnGetRevenueHourRankList onGetRevenueHourRankList) {
        // On API 19 and later, a reply that arrives after the view is detached is dropped. The SDK
        // check keeps isAttachedToWindow from being called on older versions.
        if (Build.VERSION.SDK_INT >= 19 && !isAttachedToWindow()) {
            L.info(TAG, "isAttachedToWindow false");
            return;
        }

        // Covers the edit-mode case, in which init never looked the views up.
        if (mTipsTv == null || mLvGiftWeekRank == null) {
            L.info(TAG, "mTipsTv == null ||mLvGiftWeekRank == null");
            return;
        }

        // A missing reply or payload is treated as an empty list, so the tips text shows and the
        // spinner stops.
        if (null == onGetRevenueHourRankList || null == onGetRevenueHourRankList.data) {
            updateData(null, null);
            return;
        }
        updateData(onGetRevenueHourRankList.data.vRankItem, onGetRevenueHourRankList.data.tCurRankItem);
    }



    @IASlot(executorID = 1)
    public void onGetRevenueHourRankListNotify(YYServiceCallback.OnAnchorHourRankNotify onAnchorHourRankNotify) {
        // Pushes for another game are dropped; for example, notice game id 2 with configured id 1
        // returns here. A null notice skips this filter and reaches the empty-state path below.
        if (null != onAnchorHourRankNotify && null != onAnchorHourRankNotify.notice
                && onAnchorHourRankNotify.notice.iGameId != LiveConfigManger.getInstance().getGameId()) {
            L.info(TAG, "game id is not same return");
            return;
        }

        if (Build.VERSION.SDK_INT >= 19 && !isAttachedToWindow()) {
            L.info(TAG, "isAttachedToWindow false");
            return;
        }

        if (mTipsTv == null || mLvGiftWeekRank == null) {
            L.info(TAG, "mTipsTv == null ||mLvGiftWeekRank == null");
            return;
        }


        if (null == onAnchorHourRankNotify || null == onAnchorHourRankNotify.notice) {
            updateData(null, null);
            return;
        }
        updateData(onAnchorHourRankNotify.notice.vRankItem, onAnchorHourRankNotify.notice.tCurRankItem);
    }

    private void updateData(ArrayList<RevenueHourRankItem> datas, RevenueHourRankItem anchorItemSelf) {
        // On the empty path the self-rank row is cleared by passing null, whatever anchorItemSelf
        // holds.
        if (FP.empty(datas)) {
            mLvGiftWeekRank.setVisibility(View.GONE);
            mTipsTv.setVisibility(View.VISIBLE);
            stopProcess();
            bindAnchorSelfRank(null);
        } else {
            bindAnchorSelfRank(anchorItemSelf);
            mTipsTv.setVisibility(View.GONE);
            mLvGiftWeekRank.setVisibility(View.VISIBLE);
            stopProcess();
            // The whole data source is replaced on every update. It is not merged with earlier
            // lists.
            mAdapter.setDataSource(datas);
            // The adapter is set only on the first update; later updates just refresh it.
            if (mLvGiftWeekRank.getAdapter() == null) {
                mLvGiftWeekRank.setAdapter(mAdapter);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * This is called with null whenever the list is empty, so implementations must handle a null
     * item.
     */
    protected abstract void bindAnchorSelfRank(RevenueHourRankItem anchorItemSelf);
}
