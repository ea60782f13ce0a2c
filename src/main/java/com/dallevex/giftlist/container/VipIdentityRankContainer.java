/*
 * Shows the VIP list for the current channel, with a spinner while data loads. Attaching to a
 * window starts a rotating progress view and sends a GetVipBarListRequest through ArkUtils.
 * Results arrive in onGetVipBarList or onVipBarListNotify, which are registered in onCreate and
 * unregistered in onDestroy. Each handler shows an error tip or an empty tip, or fills a
 * VipIdentityRankAdapter. When the reported total exceeds the listed items, it appends a summary
 * row. It then reports the total, or 0 on error or empty, to the optional OnVipCountListener.
 * createPresenter returns null, so this container runs without a presenter.
 */
package com.dallevex.giftlist.container;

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
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.FP;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.common.framework.BaseViewContainer;
import com.dallevex.giftlist.R;
import com.dallevex.giftlist.adapter.VipIdentityRankAdapter;
import com.dallevex.giftlist.callback.GiftListCallback;
import com.dallevex.giftlist.callback.GiftListRequests;
import com.dallevex.live.channelinfo.api.ChannelInfoApi;

public class VipIdentityRankContainer extends BaseViewContainer<BasePresenter> {
    

    private ListView listView;
    private View progressView;
    
    private TextView tipsView;
    
    /**
     * Optional. When it is null, the count is still computed but not delivered.
     */
    private OnVipCountListener vipCountListener;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }
    
    public VipIdentityRankContainer(Context context) {
        super(context);
    }

    /**
     * Subclasses can override this to supply another layout. That layout must still contain
     * lv_vip_identity_rank, tips_tv and progress_img, which init looks up.
     */
    protected int getLayoutResourceId() {
        return R.layout.vip_identity_rank_view;
    }

    @Override
    protected void init() {
        LayoutInflater.from(getContext()).inflate(getLayoutResourceId(), this, true);
        listView = (ListView) findViewById(R.id.lv_vip_identity_rank);
        tipsView = (TextView) findViewById(R.id.tips_tv);
        progressView = findViewById(R.id.progress_img);
        // Clears any animation before startProgressAnimation sets a new one when the view is
        // attached.
        progressView.clearAnimation();
    }

    /**
     * Returning null means no presenter exists, and createPresenter passes this value straight
     * through.
     */
    public BasePresenter newPresenter() {
        return null;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Registering here lets the @IASlot handlers receive results. onDestroy undoes the
        // registration.
        ArkUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        ArkUtils.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startProgressAnimation();
        // The channel sid is passed as both request arguments.
        ArkUtils.send(new GiftListRequests.GetVipBarListRequest(ChannelInfoApi.getChannelSid(), ChannelInfoApi.getChannelSid()));
    }

    @IASlot(executorID = 1)
    public void onGetVipBarList(GiftListCallback.VipBarListData extra) {
        // A result that arrives while the view is detached is dropped without touching the views
        // or the listener.
        if (!isAttachedToWindow()) {
            return;
        }
        // Stays 0 for ERROR and EMPTY, so the listener hears 0 in those cases.
        long vipCount = 0;
        switch (extra.state) {
            case ERROR: {
                listView.setVisibility(GONE);
                tipsView.setVisibility(VISIBLE);
                tipsView.setText(R.string.error_request_data);
                hideProgress();
                break;
            }
            case EMPTY: {
                listView.setVisibility(GONE);
                tipsView.setVisibility(VISIBLE);
                tipsView.setText(R.string.vip_empty_tips);
                hideProgress();
                break;
            }
            case NORMAL: {
                listView.setVisibility(VISIBLE);
                tipsView.setVisibility(GONE);

                // The total VIP count is carried in the timestamp field of this result.
                vipCount = extra.timestamp;

                VipIdentityRankAdapter adapter;
                // The adapter is created on the first result and reused for later ones.
                if (listView.getAdapter() == null) {
                    adapter = createAdapter();
                } else {
                    adapter = (VipIdentityRankAdapter) listView.getAdapter();
                }
                // Example: a total of 25 with 20 listed items appends one row with lUid -1 and
                // lExpiredTS 5, the number not listed. This changes the caller's extra.items list.
                if (vipCount > extra.items.size()) {
                    VipBarItem vipBarItem = new VipBarItem();
                    vipBarItem.lUid = -1;
                    vipBarItem.lExpiredTS = vipCount - extra.items.size();
                    extra.items.add(vipBarItem);
                }
                adapter.setTitle(extra.description);
                adapter.setSubtitle(extra.tip);
                adapter.setVipList(extra.items);
                hideProgress();
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                break;
            }
        }
        // Runs after every branch, including errors, so the listener hears about each result.
        if (vipCountListener != null) {
            vipCountListener.onVipCount(vipCount);
        }
    }
    
    protected VipIdentityRankAdapter createAdapter() {
        return new VipIdentityRankAdapter(getContext(), ArkValue.gContext.getResources().getColor(R.color.grayca));
    }

    /**
     * Uses the same flow as onGetVipBarList. Here, null data counts as an error and an empty item
     * list as empty. The total is read from index, and the titles from title and subtitle.
     */
    @IASlot(executorID = 1)
    public void onVipBarListNotify(GiftListCallback.VipBarData extra) {
        if (!isAttachedToWindow()) {
            return;
        }
        long vipCount = 0;
        if (extra == null) {
            listView.setVisibility(GONE);
            tipsView.setVisibility(VISIBLE);
            tipsView.setText(R.string.error_request_data);
            hideProgress();
        } else {
            if (FP.empty(extra.items)) {
                listView.setVisibility(GONE);
                tipsView.setVisibility(VISIBLE);
                tipsView.setText(R.string.vip_empty_tips);
                hideProgress();
            } else {
                listView.setVisibility(VISIBLE);
                tipsView.setVisibility(GONE);

                vipCount = extra.index;

                VipIdentityRankAdapter adapter;
                if (listView.getAdapter() == null) {
                    adapter = createAdapter();
                } else {
                    adapter = (VipIdentityRankAdapter) listView.getAdapter();
                }
                // Applies the same summary-row rule as the request handler, appending to
                // extra.items.
                if (vipCount > extra.items.size()) {
                    VipBarItem vipBarItem = new VipBarItem();
                    vipBarItem.lUid = -1;
                    vipBarItem.lExpiredTS = vipCount - extra.items.size();
                    extra.items.add(vipBarItem);
                }
                adapter.setTitle(extra.title);
                adapter.setSubtitle(extra.subtitle);
                adapter.setVipList(extra.items);
                hideProgress();
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }
        if (vipCountListener != null) {
            vipCountListener.onVipCount(vipCount);
        }
    }

    private void startProgressAnimation() {
        // Rotates a full turn about the view's centre every 1000 ms and repeats until hideProgress
        // clears the animation.
        RotateAnimation ra = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ra.setDuration(1000);// 设置动画持续时间
        ra.setInterpolator(new LinearInterpolator());// 不停顿
        ra.setRepeatCount(Animation.INFINITE); // infinite repeat
        ra.setRepeatMode(Animation.RESTART);
        progressView.setAnimation(ra);
        progressView.setVisibility(VISIBLE);
        ra.start();// 开始动画
    }
    
    /**
     * The null check guards calls made before init has bound progressView. Removing the animation
     * stops the endless rotation.
     */
    private void hideProgress() {
        if (progressView != null) {
            progressView.setVisibility(GONE);
            progressView.setAnimation(null);
        }
    }

    public void setOnVipCountListener(OnVipCountListener onVipCountListener) {
        this.vipCountListener = onVipCountListener;
    }

    /**
     * Receives the total VIP count after each result. The count is 0 when the request failed or
     * the list was empty.
     */
    public interface OnVipCountListener {
        void onVipCount(long vipCount);
    }
}
