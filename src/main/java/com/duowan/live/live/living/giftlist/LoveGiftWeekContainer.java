/*
 * Shows the weekly love rank list. Registering with ArkUtils in onCreate lets the IASlot handler
 * receive the rank reply. Each attach looks up the views, sets the empty tip, starts the spinner
 * and posts a LOVE_RANK request. onGetPresenterLoveWeekRankList then stops the spinner and shows
 * either the tip or the ranked users plus a trailing tip row.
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
import android.widget.TextView;

import com.duowan.HUYA.RankListType;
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

public class LoveGiftWeekContainer extends BaseViewContainer {

    private static final String TAG = "LoveGiftWeekContainer";
    private ListView mLvGiftWeekRank;
    private TextView mTipsTv;
    private View mProgressView;

    public LoveGiftWeekContainer(Context context) {
        super(context);
    }

    public LoveGiftWeekContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        // Skipped in the layout editor's preview, which leaves the container without children
        // there.
        if (!isInEditMode()) {
            LayoutInflater.from(this.getContext()).inflate(R.layout.gift_week_rank, this, true);
        }
    }

    @Override
    public void requestData() {
        // Fire-and-forget. The rank list returns asynchronously to onGetPresenterLoveWeekRankList.
        ArkUtils.send(new LiveInterface.getLovePresenterWeekRankList(RankListType.LOVE_RANK));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The fields are filled only on attach; before that they are null, which the reply handler
        // checks.
        mLvGiftWeekRank = (ListView) findViewById(R.id.lv_gift_week_rank);
        // A 30 dp bottom margin is added only when the device model string equals "M351". The cast
        // assumes the list sits inside a RelativeLayout.
        if (Build.MODEL.equals("M351")) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mLvGiftWeekRank.getLayoutParams();
            lp.setMargins(0, 0, 0, Utils.dip2px(getContext(), 30));
            mLvGiftWeekRank.setLayoutParams(lp);
        }
        mTipsTv = (TextView) findViewById(R.id.tips_tv);
        mProgressView = findViewById(R.id.progress_img);
        // Clears an animation left over from an earlier attach before a new one is started.
        mProgressView.clearAnimation();
        mTipsTv.setText(R.string.love_week_rank_gift_empty_tips);
        showProcess();
        // Each attach posts a fresh request, so reattaching reloads the ranking.
        if (!isInEditMode()) {
            requestData();
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Needed for the IASlot method to be called; onDestroy undoes it.
        ArkUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        ArkUtils.unregister(this);
    }

    @Override
    public BasePresenter createPresenter() {
        // Returns no presenter; this container talks only through ArkUtils events.
        return null;
    }

    @IASlot(executorID = 1)
    public void onGetPresenterLoveWeekRankList(LiveCallback.PresenterLoveWeekRankList notify) {
        // The attach check applies only on API 19 and above, where isAttachedToWindow exists. When
        // detached, the reply is ignored and the spinner keeps its state.
        if (Build.VERSION.SDK_INT >= 19 && !isAttachedToWindow()) {
            L.info(TAG, "isAttachedToWindow false");
            return;
        }
        if (mTipsTv == null || mLvGiftWeekRank == null) {
            L.info(TAG, "mTipsTv == null ||mLvGiftWeekRank == null");
            return;
        }
        // A new adapter is built for each reply, replacing any earlier list.
        WeekLoveStateGiftRankListAdapter adapter = new WeekLoveStateGiftRankListAdapter(getContext(),R.drawable.icon_love_state_rank);
        // With no rank items, the list is hidden and the love tip text is shown.
        if (FP.empty(notify.weekRankItem)) {
            mLvGiftWeekRank.setVisibility(View.GONE);
            mTipsTv.setVisibility(VISIBLE);
            stopProcess();
        } else {
            mTipsTv.setVisibility(View.GONE);
            mLvGiftWeekRank.setVisibility(View.VISIBLE);

            // The copy lets a row be appended without changing the callback's own list.
            ArrayList<UserInfo> userInfos = new ArrayList<>(notify.weekRankItem);
            UserInfo cleanUpUserInfo = new UserInfo();
            cleanUpUserInfo.uid = -1l;
            cleanUpUserInfo.nickname = getResources().getString(R.string.love_week_rank_gift_tips);
            // The last row is a synthetic user with uid -1 whose nickname is the love tips string.
            // Two ranked users therefore give three adapter rows.
            userInfos.add(cleanUpUserInfo);
            adapter.setDataSource(userInfos);
            stopProcess();
            mLvGiftWeekRank.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

    }


    /**
     * Spins the progress view about its centre, using relative pivot 0.5 on both axes and a linear
     * interpolator.
     */
    private void showProcess() {
        RotateAnimation rotateAnimation =
                new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF,
                        0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        // Repeats without end: one 360-degree turn every 1000 ms around the
        // centre.
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        mProgressView.setAnimation(rotateAnimation);
        mProgressView.setVisibility(View.VISIBLE);
        rotateAnimation.start();
    }

    /**
     * Both hides the view and removes the animation. showProcess always creates a new
     * RotateAnimation rather than reusing this one.
     */
    private void stopProcess() {
        mProgressView.setVisibility(View.GONE);
        mProgressView.setAnimation(null);
    }
}
