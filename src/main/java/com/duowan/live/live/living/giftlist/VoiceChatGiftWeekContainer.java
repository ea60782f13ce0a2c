/*
 * Loads and lists the weekly gift rank inside a self-contained view. When attached, it looks up
 * its views, starts a spinning progress image and sends a GetWeekRankList request through
 * ArkUtils. The reply arrives in onGetPresenterLoveWeekRankList, which stops the spinner. It then
 * either shows the empty tip or fills a WeekLoveStateGiftRankListAdapter with the returned users
 * plus one trailing tips row. The view registers with ArkUtils in onCreate, which lets it receive
 * that reply, and unregisters in onDestroy; createPresenter returns null.
 */
package com.duowan.live.live.living.giftlist;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.one.module.live.LiveCallback;
import com.duowan.live.one.module.live.LiveInterface;
import com.dallevex.component.user.api.data.UserInfo;
import com.duowan.live.one.util.Utils;
import com.yy.hymedia.utils.FP;

import java.util.ArrayList;

/**
 * 礼物周榜
 */
public class VoiceChatGiftWeekContainer extends BaseViewContainer {

    private final static String TAG = "LoveGiftWeekContainer";
    private ListView mLvGiftWeekRank;
    private View mTipsTv;
    private View mProgressView;

    public VoiceChatGiftWeekContainer(Context context) {
        super(context);
    }

    public VoiceChatGiftWeekContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        // Inflation is skipped in the layout editor preview, where isInEditMode is true.
        if (!isInEditMode()) {
            LayoutInflater.from(getContext()).inflate(R.layout.gift_week_rank, this, true);
        }
    }

    @Override
    public void requestData() {
        ArkUtils.send(new LiveInterface.GetWeekRankList());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mLvGiftWeekRank = (ListView) findViewById(R.id.lv_gift_week_rank);
        // On devices whose Build.MODEL is exactly "M351", the list gets an extra 30dp bottom
        // margin.
        if (Build.MODEL.equals("M351")) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
                    mLvGiftWeekRank.getLayoutParams();
            lp.setMargins(0, 0, 0, Utils.dip2px(getContext(), 30));
            mLvGiftWeekRank.setLayoutParams(lp);
        }
        mTipsTv = findViewById(R.id.tips_tv);
        mProgressView = findViewById(R.id.progress_img);
        // Clears any earlier animation before showProcess installs a new one, because attaching
        // again restarts the load.
        mProgressView.clearAnimation();
        showProcess();
        if (!isInEditMode()) {
            // Each attach to a window sends a new request, so the list is reloaded every time the
            // view is shown again.
            requestData();
        }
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
    public BasePresenter createPresenter() {
        return null;
    }

    @IASlot(executorID = 1)
    public void onGetPresenterLoveWeekRankList(LiveCallback.WeekRankList notify) {
        // isAttachedToWindow exists only from API 19 (KITKAT), so on those versions replies
        // arriving after detach are dropped; older versions skip this check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !isAttachedToWindow()) {
            L.info(TAG, "isAttachedToWindow false");
            return;
        }
        // Covers a reply that arrives before onAttachedToWindow has looked up the views.
        if (mTipsTv == null || mLvGiftWeekRank == null) {
            L.info(TAG, "mTipsTv == null ||mLvGiftWeekRank == null");
            return;
        }
        final WeekLoveStateGiftRankListAdapter adapter = new WeekLoveStateGiftRankListAdapter(getContext(), R.drawable.icon_gold_bean);
        // An empty or missing list hides the list and shows the tip text instead.
        if (FP.empty(notify.weekRankItem)) {
            mLvGiftWeekRank.setVisibility(View.GONE);
            mTipsTv.setVisibility(View.VISIBLE);
            stopProcess();
        } else {
            mTipsTv.setVisibility(View.GONE);
            mLvGiftWeekRank.setVisibility(View.VISIBLE);
            // Copies the users, so the extra row below is added to a local list and not to the
            // reply's list.
            ArrayList<UserInfo> datas = new ArrayList<>(notify.weekRankItem);
            UserInfo tipsInfo = new UserInfo();
            // uid -1 makes the adapter treat this row as its tips row, and nickname carries the
            // tip text. With 10 users, the list shows 10 ranked rows plus this one at the end.
            tipsInfo.uid = -1;
            tipsInfo.nickname = getResources().getString(R.string.gift_week_rank_tips);
            datas.add(tipsInfo);
            adapter.setDataSource(datas);
            stopProcess();
            mLvGiftWeekRank.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    private void showProcess() {
        // Rotates a full turn around the view's own center.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        // 匀速转动 否则转动时会有停顿
        rotateAnimation.setInterpolator(new LinearInterpolator());
        // The spinner turns once per 1000ms until stopProcess.
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);

        // 把旋转动画设置给指定控件
        mProgressView.setAnimation(rotateAnimation);
        mProgressView.setVisibility(View.VISIBLE);
        // 开始执行
        rotateAnimation.start();
    }

    /**
     * Hides the spinner and detaches its animation, so the infinite rotation stops.
     */
    private void stopProcess() {
        mProgressView.setVisibility(View.GONE);
        mProgressView.setAnimation(null);
    }
}
