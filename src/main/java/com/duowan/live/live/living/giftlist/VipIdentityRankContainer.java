/*
 * Shows the channel's VIP members, with a spinning progress view while loading and then either the
 * list or a tip text. On attach it starts the spinner and sends a GetVipBarList request for the
 * current top and sub channel ids. Both the request's response and pushed VipBarListNotify updates
 * arrive on executor-1 slots and take the same path. A failure or an empty result shows a tip.
 * Otherwise the items, plus a "more" sentinel when the total exceeds them, go to the adapter, and
 * the total count (0 on failure or empty) is reported to an optional OnVipCountListener.
 */
package com.duowan.live.live.living.giftlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.HUYA.VipBarItem;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.R;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.one.module.live.LiveCallback;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.service.YYServiceCallback;
import com.yy.hymedia.utils.FP;

public class VipIdentityRankContainer extends BaseViewContainer {

    private ListView mLvVipIdentityRank;
    private TextView mTipsTv;
    private View mProgressView;

    /**
     * May stay null, in which case counts are simply not reported.
     */
    private OnVipCountListener mOnVipCountListener;

    public VipIdentityRankContainer(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        // Any layout a subclass returns must contain the list, tips and progress ids that
        // onAttachedToWindow looks up.
        LayoutInflater.from(getContext()).inflate(getLayoutResourceId(), this, true);
    }

    /** The layout inflated in init; subclasses give their own. */
    protected int getLayoutResourceId() {
        return R.layout.vip_identity_rank_view;
    }

    /** The adapter set on the list when it has none yet; subclasses may style its rows. */
    protected VipIdentityRankAdapter createAdapter() {
        return new VipIdentityRankAdapter(getContext());
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ArkUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        ArkUtils.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ArkUtils.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mLvVipIdentityRank = (ListView) findViewById(R.id.lv_vip_identity_rank);
        mTipsTv = (TextView) findViewById(R.id.tips_tv);
        mProgressView = findViewById(R.id.progress_img);
        // A reattach repeats this path, so any earlier animation is cleared before showProcess
        // sets a new one.
        mProgressView.clearAnimation();
        showProcess();
        // The answer comes back through onGetVipBarList.
        ArkUtils.send(new LiveInterface.GetVipBarList(Properties.longChannelTopSid.get(), Properties.longChannelSubSid.get()));
    }

    /**
     * 回调结果
     */
    @IASlot(executorID = 1)
    public void onGetVipBarList(LiveCallback.GetVipBarList response) {
        // Stays 0 for ERROR, EMPTY and any other state, so the listener is then told 0.
        long vipCount = 0;
        switch (response.state) {
            case ERROR:
                mLvVipIdentityRank.setVisibility(View.GONE);
                mTipsTv.setVisibility(View.VISIBLE);
                mTipsTv.setText(R.string.error_request_data);
                stopProcess();
                break;
            case EMPTY:
                mLvVipIdentityRank.setVisibility(View.GONE);
                mTipsTv.setVisibility(View.VISIBLE);
                mTipsTv.setText(R.string.vip_empty_tips);
                stopProcess();
                break;
            case NORMAL:
                mLvVipIdentityRank.setVisibility(View.VISIBLE);
                mTipsTv.setVisibility(View.GONE);
                vipCount = response.count;

                VipIdentityRankAdapter adapter;
                // Only the first result creates an adapter. Later responses and pushes reuse the
                // instance already on the list.
                if (mLvVipIdentityRank.getAdapter() == null) {
                    adapter = createAdapter();
                } else {
                    adapter = (VipIdentityRankAdapter) mLvVipIdentityRank.getAdapter();
                }
                // For example, a count of 25 with 20 items appends one sentinel with lUid -1 and
                // lExpiredTS 5, which the adapter renders as a tip row. The response's own list is
                // extended in place.
                if (vipCount > response.vipBarItemList.size()) {
                    VipBarItem itemMore = new VipBarItem();
                    itemMore.lUid = -1;
                    itemMore.lExpiredTS = vipCount - response.vipBarItemList.size();
                    response.vipBarItemList.add(itemMore);
                }
                adapter.setBadgeName(response.badgeName);
                adapter.setVLogo(response.vLogo);
                adapter.setDataSource(response.vipBarItemList);
                stopProcess();
                mLvVipIdentityRank.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                break;
            // Any other state changes no views and leaves the spinner running.
            default:
                break;
        }

        if (mOnVipCountListener != null) {
            mOnVipCountListener.onVipCount(vipCount);
        }
    }

    @IASlot(executorID = 1)
    public void onVipBarListNotify(YYServiceCallback.VipBarListNotify notify) {
        long vipCount = 0;
        // A null push is shown the same way as a failed request.
        if (notify == null) {
            mLvVipIdentityRank.setVisibility(View.GONE);
            mTipsTv.setVisibility(View.VISIBLE);
            mTipsTv.setText(R.string.error_request_data);
            stopProcess();
        } else if (FP.empty(notify.vipBarItem)) {
            mLvVipIdentityRank.setVisibility(View.GONE);
            mTipsTv.setVisibility(View.VISIBLE);
            mTipsTv.setText(R.string.vip_empty_tips);
            stopProcess();
        } else {
            mLvVipIdentityRank.setVisibility(View.VISIBLE);
            mTipsTv.setVisibility(View.GONE);
            vipCount = notify.total;

            VipIdentityRankAdapter adapter;
            if (mLvVipIdentityRank.getAdapter() == null) {
                adapter = createAdapter();
            } else {
                adapter = (VipIdentityRankAdapter) mLvVipIdentityRank.getAdapter();
            }
            // Applies the same sentinel rule as onGetVipBarList, using the pushed total.
            if (vipCount > notify.vipBarItem.size()) {
                VipBarItem itemMore = new VipBarItem();
                itemMore.lUid = -1;
                itemMore.lExpiredTS = vipCount - notify.vipBarItem.size();
                notify.vipBarItem.add(itemMore);
            }
            adapter.setBadgeName(notify.sBadgeName);
            adapter.setVLogo(notify.vLogo);
            adapter.setDataSource(notify.vipBarItem);
            stopProcess();
            mLvVipIdentityRank.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

        if (mOnVipCountListener != null) {
            mOnVipCountListener.onVipCount(vipCount);
        }
    }

    private void showProcess() {
        // Rotates 0 to 360 degrees around the view's centre once per second at constant speed,
        // restarting without end until stopProcess runs.
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        mProgressView.setAnimation(rotateAnimation);
        mProgressView.setVisibility(View.VISIBLE);
        rotateAnimation.start();
    }

    private void stopProcess() {
        // Guards against a call made before onAttachedToWindow has looked up the view.
        if (mProgressView != null) {
            mProgressView.setVisibility(View.GONE);
            // Detaching the animation stops the spin along with hiding the view.
            mProgressView.setAnimation(null);
        }
    }

    public void setOnVipCountListener(OnVipCountListener listener) {
        this.mOnVipCountListener = listener;
    }

    /**
     * Receives the total member count after each response or push.
     */
    public interface OnVipCountListener {
        void onVipCount(long count);
    }

}
