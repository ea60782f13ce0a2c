/*
 * Shows the VIP ranking list for the logged-in user. On create it registers a push group named
 * from the uid and registers with ArkUtils; on destroy it undoes both and cancels the coroutine
 * scope handed to its adapters. Attaching starts a spinner and sends a LongPairHolder built from
 * the uid. Results arrive either as a GiftListHolder or as a pushed VipBarListNotify. Each is
 * handled by a slot that shows the list or a tip and then reports the VIP count to an optional
 * listener.
 */
package com.dallevex.giftlist.container;

import android.content.Context;
import android.util.AttributeSet;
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
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.framework.SignalPresenter;
import com.duowan.live.common.utils.GuardLevelUtil;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.hyns.api.NSRegisterApi;
import com.dallevex.mtp.utils.FP;

import app.rank.VipIdentityRankAdapter;

import rankdata.GiftListHolder;
import rankdata.LongPairHolder;
import rankdata.VipBarListNotify;

import java.util.ArrayList;

import kotlinx.coroutines.CoroutineScope;

import util.SafeLists;

public class VipRankContainer extends BaseViewContainer {

    /**
     * Optional callback for the VIP count, set through setVipListener, which returns this for
     * chaining.
     */
    public OnVipListener vipListener;
    public ListView vipRankListView;
    public View progressView;
    public TextView tipsView;
    /**
     * Scope passed to every adapter built by createAdapter and cancelled in onDestroy.
     */
    public CoroutineScope guardLevelFlow = GuardLevelUtil.INSTANCE.mainScope();

    public VipRankContainer(Context context) {
        super(context);
    }

    public VipRankContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VipRankContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds an adapter bound to the shared guard-level scope; both result handlers call it only
     * when the list has no adapter yet.
     */
    public VipIdentityRankAdapter createAdapter() {
        return new VipIdentityRankAdapter(getContext(), guardLevelFlow);
    }

    /**
     * The same one-second, full-turn looping spin; setRepeatMode(1) is Animation.RESTART.
     */
    private void startLoadingAnimation() {

        Animation loadingAnimation = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        loadingAnimation.setDuration(1000L);
        loadingAnimation.setInterpolator(new LinearInterpolator());
        loadingAnimation.setRepeatCount(Animation.INFINITE);
        loadingAnimation.setRepeatMode(1);
        progressView.setAnimation(loadingAnimation);

        progressView.setVisibility(VISIBLE);

        loadingAnimation.start();

    }

    /**
     * The null check lets this run even if init has not set the progress view.
     */
    private void stopLoadingAnimation() {
        if (progressView != null) {
            progressView.setVisibility(GONE);

            progressView.setAnimation(null);
        }
    }

    @Override
    public SignalPresenter createPresenter() {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Group registration comes before ArkUtils registration, and onDestroy undoes both using
        // the same uid-based group name.
        enterVipGroup();
        ArkUtils.register(this);
    }

    public final void enterVipGroup() {
        L.info("VipRankContainer", "enterVipGroup: ");
        ArrayList<String> registerGroup = new ArrayList<>();
        // The group name is "comm:vipbar_" followed by the uid, so uid 42 gives "comm:vipbar_42";
        // exitVipGroup builds the same name.
        SafeLists.add(registerGroup, "comm:vipbar_" + LoginApi.getUid());
        // Success and failure are only logged, and nothing retries a failed registration.
        NS.get(NSRegisterApi.class).registerGroup(registerGroup, new NSRegisterApi.RegisterPushMsgListener() {
            @Override
            public void onRegisterSucceed(NSRegisterApi.RegistResultInfo registResultInfo) {
                L.info("VipRankContainer", "onRegisterSucceed: registResultInfo = [" + registResultInfo + "]");
            }

            @Override
            public void onRegisterFailed(NSRegisterApi.RegistResultInfo registResultInfo) {
                L.error("VipRankContainer", "onRegisterFailed: registResultInfo = [" + registResultInfo + "]");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        exitVipGroup();
        ArkUtils.unregister(this);
        GuardLevelUtil.INSTANCE.cancelScope(guardLevelFlow);

    }

    public final void exitVipGroup() {
        L.info("VipRankContainer", "exitVipGroup: ");
        ArrayList<String> unregisterGroup = new ArrayList<>();
        SafeLists.add(unregisterGroup, "comm:vipbar_" + LoginApi.getUid());
        NS.get(NSRegisterApi.class).unRegisterGroup(unregisterGroup, new NSRegisterApi.UnRegisterPushMsgListener() {
            @Override
            public void onUnRegisterSucceed(NSRegisterApi.RegistResultInfo registResultInfo) {
                L.info("VipRankContainer", "onUnRegisterSucceed: registResultInfo = [" + registResultInfo + "]");
            }

            @Override
            public void onUnRegisterFailed(NSRegisterApi.RegistResultInfo registResultInfo) {
                L.error("VipRankContainer", "onUnRegisterFailed: registResultInfo = [" + registResultInfo + "]");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Layout inflated by init; overriding this method changes which layout is used.
     */
    public int getLayoutResourceId() {
        return R.layout.hyzs_vip_identity_rank_view;
    }


    @IASlot(executorID = 1)
    public void onVipBarListNotify(final VipBarListNotify notify) {
        L.info("VipRankContainer", "onVipBarListNotify: notify = [" + notify + "]");
        if (!this.isAttachedToWindow()) {
            return;
        }

        long vipCount = 0;
        if (notify == null) {
            L.debug("VipRankContainer", "onVipBarListNotify: notify == null");
            // 加载数据出错
            vipRankListView.setVisibility(GONE);
            tipsView.setVisibility(VISIBLE);
            tipsView.setText(R.string.hyzs_error_request_data);
            stopLoadingAnimation();
        } else if (FP.isCollectionEmpty(notify.vipBarItems)) {
            L.debug("VipRankContainer", "onVipBarListNotify: FP.empty(notify.vipBarItem)");

            // 加载完毕， 确实暂无数据
            vipRankListView.setVisibility(GONE);
            tipsView.setVisibility(VISIBLE);
            tipsView.setText(R.string.hyzs_vip_empty_tips);
            stopLoadingAnimation();
        } else {
            L.debug("VipRankContainer", "onVipBarListNotify: else :" + notify.vipCount);
            vipRankListView.setVisibility(View.VISIBLE);
            tipsView.setVisibility(View.GONE);
            vipCount = notify.vipCount;
            VipIdentityRankAdapter adapter;
            if (vipRankListView.getAdapter() == null) {
                L.debug("VipRankContainer", "onVipBarListNotify: createAdapter()");
                adapter = createAdapter();
                vipRankListView.setAdapter(adapter);
            } else {
                L.debug("VipRankContainer", "onVipBarListNotify: mLvVipIdentityRank.getAdapter()");
                adapter = (VipIdentityRankAdapter) vipRankListView.getAdapter();
            }
            // When the total count exceeds the items sent, a trailing placeholder with lUid -1
            // carries the remainder in lExpiredTS. For example, 120 VIPs with 100 items gives a
            // placeholder of 20. It is added to the notify's own list.
            if (vipCount > notify.vipBarItems.size()) {
                VipBarItem vipBarItem = new VipBarItem();
                vipBarItem.lUid = -1;
                vipBarItem.lExpiredTS = vipCount - notify.vipBarItems.size();
                SafeLists.add(notify.vipBarItems, vipBarItem);
            }
            adapter.setFansSource(notify.fansSource);
            adapter.setDefaultBadgeUrl(notify.defaultBadgeUrl);
            adapter.setItems(notify.vipBarItems);
            adapter.notifyDataSetChanged();
            stopLoadingAnimation();
        }

        // The listener hears the count on every call made while attached, including the 0 from
        // error and empty results.
        if (vipListener != null) {
            vipListener.onVipCount(vipCount);
        }
    }

    @IASlot(executorID = 1)
    public void onGetVipBarList(final GiftListHolder holder) {
        if (!this.isAttachedToWindow()) {
            return;
        }

        long vipCount = 0;
        switch (holder.state) {
            case NORMAL:
                vipRankListView.setVisibility(View.VISIBLE);
                tipsView.setVisibility(View.GONE);
                vipCount = holder.id;
                VipIdentityRankAdapter adapter;
                if (vipRankListView.getAdapter() == null) {
                    adapter = createAdapter();
                } else {
                    adapter = (VipIdentityRankAdapter) vipRankListView.getAdapter();
                }
                // Same placeholder rule as the push path: the gap between the count and the items
                // becomes an lUid -1 entry carrying that gap.
                if (vipCount > holder.items.size()) {
                    VipBarItem vipBarItem = new VipBarItem();
                    vipBarItem.lUid = -1;
                    vipBarItem.lExpiredTS = vipCount - holder.items.size();
                    SafeLists.add(holder.items, vipBarItem);
                }
                adapter.setFansSource(holder.name);
                adapter.setDefaultBadgeUrl(holder.tag);
                adapter.setItems(holder.items);
                stopLoadingAnimation();
                // setAdapter runs on every NORMAL result, even when the adapter is reused, so a
                // newly created adapter is attached only after its items are set.
                vipRankListView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                break;
            case ERROR:
                // 加载数据出错
                vipRankListView.setVisibility(GONE);
                tipsView.setVisibility(VISIBLE);
                tipsView.setText(R.string.hyzs_error_request_data);
                stopLoadingAnimation();
                break;
            case EMPTY:
                // 加载完毕， 确实暂无数据
                vipRankListView.setVisibility(GONE);
                tipsView.setVisibility(VISIBLE);
                tipsView.setText(R.string.hyzs_vip_empty_tips);
                stopLoadingAnimation();
                break;
            default:
                break;
        }
        if (vipListener != null) {
            vipListener.onVipCount(vipCount);
        }

    }

    @Override
    public void init() {
        LayoutInflater.from(this.getContext()).inflate(this.getLayoutResourceId(), this, true);
        this.vipRankListView = ((ListView) this.findViewById(R.id.lv_vip_identity_rank));
        this.tipsView = ((TextView) this.findViewById(R.id.tips_tv));
        this.progressView = this.findViewById(R.id.progress_img);
        this.progressView.clearAnimation();

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoadingAnimation();
        // Sends a LongPairHolder with the logged-in uid in both positions as the list request.
        ArkUtils.send(new LongPairHolder(LoginApi.getUid(), LoginApi.getUid()));
    }

    /**
     * Receives the VIP count from each result handled while attached; 0 is also sent for error and
     * empty results.
     */
    public interface OnVipListener {
        void onVipCount(long count);
    }

    public VipRankContainer setVipListener(OnVipListener listener) {
        this.vipListener = listener;
        return this;
    }
}
