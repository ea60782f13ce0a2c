/*
 * Container view for the VIP list page. On attach it finds its views, starts a spinning progress
 * image and posts a GetVipBarList request for the current channel's top and sub sids. The
 * request's reply arrives in onGetVipBarList and later pushes arrive in onVipBarListNotify, and
 * both follow the same path. Each removes the current user's entry and then shows either an error
 * tip, an empty tip or the filled list adapter. Each then reports a count to the listener, which
 * AudienceLinkListFragment uses for its tab label. The container subscribes to ArkUtils events in
 * onCreate and onResume and unsubscribes in onDestroy.
 */
package com.duowan.live.live.living.audiencelink;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.live.one.module.yysdk.service.YYServiceCallback;
import com.duowan.live.one.util.Utils;
import com.yy.hymedia.utils.FP;

import java.util.ArrayList;

public class AudienceLinkVipListContainer extends BaseViewContainer {
    private TextView mTipsTv;
    private View mProgressView;
    private ListView mLvVipList;

    public AudienceLinkVipListContainer(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.audience_link_vip_list, this, true);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ArkUtils.register(this);
    }

    @Override
    public void onResume(){
        super.onResume();
        ArkUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        ArkUtils.unregister(this);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mLvVipList = (ListView) findViewById(R.id.lv_vip_list);
        if (Build.MODEL.equals("M351")) {
            // The cast requires the list's parent in the layout to be a RelativeLayout.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mLvVipList.getLayoutParams();
            lp.setMargins(0, 0, 0, Utils.dip2px(getContext(), 30));
            mLvVipList.setLayoutParams(lp);
        }
        mTipsTv = (TextView) findViewById(R.id.tips_tv);
        mProgressView = findViewById(R.id.progress_img);
        // Clears any leftover spin before a new one starts. Every attach, including a reattach
        // after the fragment rebuilds its pager, sends a fresh request.
        mProgressView.clearAnimation();
        showProcess();
        ArkUtils.send(new LiveInterface.GetVipBarList(Properties.longChannelTopSid.get(), Properties.longChannelSubSid.get()));
    }

    /**
     * Returns the same list object when it is null, empty or lacks the current uid. Otherwise it
     * returns a copy without the first matching entry. Callers compare identity to learn whether
     * an entry was removed. For example, 10 items that include the user come back as a new list of
     * 9.
     */
    private ArrayList<VipBarItem> removeMe(ArrayList<VipBarItem> items) {
        if (!FP.empty(items)) {
            for (VipBarItem item : items) {
                if (item != null && item.getLUid() == YY.getUid()) {
                    ArrayList<VipBarItem> ret = new ArrayList<>();
                    ret.addAll(items);
                    ret.remove(item);
                    return ret;
                }
            }
        }
        return items;
    }

    /**
     * 拉取普通观众榜单回调
     *
     * @param response 普通观众榜单回调对象
     */
    @IASlot(executorID = 1)
    public void onGetVipBarList(final LiveCallback.GetVipBarList response) {
        // A null reply and an error state both hide the list and show the error tip. In this case
        // the listener is not called.
        if (response == null || response.state == LiveCallback.RESPONSE_STATE.ERROR) {
            mLvVipList.setVisibility(View.GONE);
            mTipsTv.setVisibility(View.VISIBLE);
            mTipsTv.setText(R.string.error_request_data);
            stopProcess();
        } else {
            // The count stays 0 on the empty path, so the listener then receives 0.
            long count = 0;
            ArrayList<VipBarItem> items = removeMe(response.vipBarItemList);

            if (response.state == LiveCallback.RESPONSE_STATE.EMPTY || FP.empty(items)) {
                mLvVipList.setVisibility(View.GONE);
                mTipsTv.setVisibility(View.VISIBLE);
                mTipsTv.setText(R.string.vip_empty_tips);
                stopProcess();
            } else {
                mLvVipList.setVisibility(View.VISIBLE);
                mTipsTv.setVisibility(View.GONE);
                // The identity test detects removal. For example, a reported count of 12 with the
                // user's own entry removed gives 11.
                if (items == response.vipBarItemList) {
                    count = response.count;
                } else {
                    count = response.count - 1;
                }
                AudienceLinkVipListAdapter adapter;
                // Once an adapter exists it is reused, so the next reply or push replaces its data
                // instead of creating a new adapter.
                if (mLvVipList.getAdapter() == null) {
                    adapter = new AudienceLinkVipListAdapter(getContext());
                } else {
                    adapter = (AudienceLinkVipListAdapter) mLvVipList.getAdapter();
                }
                adapter.setBadgeName(response.badgeName);
                adapter.setDataSource(items);
                stopProcess();
                mLvVipList.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
            if (mOnVipCountListener != null) {
                mOnVipCountListener.onVipCount(count);
            }
        }
    }

    /**
     * 普通观众榜单推送回调
     *
     * @param notify 普通观众榜单推送对象
     */
    @IASlot(executorID = 1)
    public void onVipBarListNotify(final YYServiceCallback.VipBarListNotify notify) {
        // A push carries no state field, so only a null push counts as an error. The empty tip
        // depends on the filtered list alone.
        if (notify == null) {
            mLvVipList.setVisibility(View.GONE);
            mTipsTv.setVisibility(View.VISIBLE);
            mTipsTv.setText(R.string.error_request_data);
            stopProcess();
        } else {
            long count = 0;
            ArrayList<VipBarItem> items = removeMe(notify.vipBarItem);
            if (FP.empty(items)) {
                mLvVipList.setVisibility(View.GONE);
                mTipsTv.setVisibility(View.VISIBLE);
                mTipsTv.setText(R.string.vip_empty_tips);
                stopProcess();
            } else {
                mLvVipList.setVisibility(View.VISIBLE);
                mTipsTv.setVisibility(View.GONE);
                if (items == notify.vipBarItem) {
                    count = notify.total;
                } else {
                    count = notify.total - 1;
                }
                AudienceLinkVipListAdapter adapter;
                if (mLvVipList.getAdapter() == null) {
                    adapter = new AudienceLinkVipListAdapter(getContext());
                } else {
                    adapter = (AudienceLinkVipListAdapter) mLvVipList.getAdapter();
                }
                adapter.setBadgeName(notify.sBadgeName);
                adapter.setDataSource(items);
                stopProcess();
                mLvVipList.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
            if (mOnVipCountListener != null) {
                mOnVipCountListener.onVipCount(count);
            }
        }
    }


    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    private void showProcess() {
        // The animation spins around the view's centre, one linear turn per 1000 ms, and repeats
        // without end until stopProcess removes it.
        RotateAnimation animation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        mProgressView.setAnimation(animation);
        mProgressView.setVisibility(View.VISIBLE);
        animation.start();
    }

    private void stopProcess() {
        // Every result branch in both handlers calls stopProcess, so the spinner never outlives a
        // reply or push.
        mProgressView.setVisibility(View.GONE);
        mProgressView.setAnimation(null);
    }

    /**
     * Set by the fragment that owns the pager. The count is reported only when the listener is not
     * null.
     */
    private OnVipCountListener mOnVipCountListener;

    public void setOnVipCountListener(OnVipCountListener onVipCountListener) {
        mOnVipCountListener = onVipCountListener;
    }

    public interface OnVipCountListener {
        void onVipCount(long count);
    }
}
