/*
 * Shows the weekly diss rank list. onCreate registers the container with ArkUtils so that its
 * IASlot method receives events. onAttachedToWindow looks up the views, sets the empty-list tip,
 * starts a spinner and sends the rank request. The reply reaches onGetPresenterHateWeekRankList,
 * which stops the spinner and shows either the tip or the list. Views exist only after attach,
 * which is why the reply handler checks them for null.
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

public class HateGiftWeekContainer extends BaseViewContainer {

    private static final String TAG = "LoveGiftWeekContainer";
    private ListView mLvGiftWeekRank;
    private TextView mTipsTv;
    private View mProgressView;

    public HateGiftWeekContainer(Context context) {
        super(context);
    }

    public HateGiftWeekContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * In the layout editor's preview nothing is inflated, so the container then has no child
     * views.
     */
    @Override
    protected void init() {
        if (!isInEditMode()) {
            LayoutInflater.from(this.getContext()).inflate(R.layout.gift_week_rank, this, true);
        }
    }

    /**
     * Only posts the DISS_RANK request; the result comes back later through
     * onGetPresenterHateWeekRankList, not from this call.
     */
    @Override
    public void requestData() {
        ArkUtils.send(new LiveInterface.getHatePresenterWeekRankList(RankListType.DISS_RANK));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Views are looked up here rather than in init, so every field below stays null until the
        // first attach.
        mLvGiftWeekRank = (ListView) findViewById(R.id.lv_gift_week_rank);
        // Only when Build.MODEL is exactly "M351" does the list get a 30 dp bottom margin. The
        // cast requires the list's parent to be a RelativeLayout.
        if (Build.MODEL.equals("M351")) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mLvGiftWeekRank.getLayoutParams();
            lp.setMargins(0, 0, 0, Utils.dip2px(getContext(), 30));
            mLvGiftWeekRank.setLayoutParams(lp);
        }
        mTipsTv = (TextView) findViewById(R.id.tips_tv);
        mTipsTv.setText(R.string.hate_week_rank_gift_empty_tips);
        mProgressView = findViewById(R.id.progress_img);
        // Drops any animation left from an earlier attach before showProcess starts a new spinner.
        mProgressView.clearAnimation();
        showProcess();
        // Every attach outside edit mode sends a new request, so detaching and reattaching
        // refetches the list.
        if (!isInEditMode()) {
            requestData();
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Paired with the unregister in onDestroy; without it the IASlot handler below never runs.
        ArkUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        ArkUtils.unregister(this);
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter; data arrives only through the ArkUtils events.
        return null;
    }

    @IASlot(executorID = 1)
    public void onGetPresenterHateWeekRankList(LiveCallback.PresenterHateWeekRankList notify) {
        // isAttachedToWindow exists only from API 19, so older devices skip this check. A reply
        // that arrives while detached is dropped and the spinner is left as it was.
        if (Build.VERSION.SDK_INT >= 19 && !isAttachedToWindow()) {
            L.info(TAG, "isAttachedToWindow false");
            return;
        }
        if (mTipsTv == null || mLvGiftWeekRank == null) {
            L.info(TAG, "mTipsTv == null ||mLvGiftWeekRank == null");
            return;
        }
        // A new adapter is built for every reply, so no rows carry over from earlier results.
        WeekLoveStateGiftRankListAdapter adapter = new WeekLoveStateGiftRankListAdapter(getContext(),R.drawable.icon_love_state_rank);
        // An empty list, as FP.empty judges it, hides the list and shows the diss tip instead.
        if (FP.empty(notify.weekRankItem)) {
            mLvGiftWeekRank.setVisibility(View.GONE);
            mTipsTv.setVisibility(VISIBLE);
            stopProcess();
        } else {
            mTipsTv.setVisibility(View.GONE);
            mLvGiftWeekRank.setVisibility(View.VISIBLE);

            // Copying into a new ArrayList keeps the appended row out of notify.weekRankItem.
            ArrayList<UserInfo> userInfos = new ArrayList<>(notify.weekRankItem);
            UserInfo cleanUpUserInfo = new UserInfo();
            cleanUpUserInfo.uid = -1l;
            cleanUpUserInfo.nickname = getResources().getString(R.string.hate_week_rank_gift_tips);
            // Adds one extra row with uid -1 and the tips string as nickname. For example, three
            // ranked users give the adapter four rows, and the last is this tip row.
            userInfos.add(cleanUpUserInfo);
            adapter.setDataSource(userInfos);
            stopProcess();
            mLvGiftWeekRank.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Rotates the progress view about its own centre (0.5, 0.5 relative) at a constant speed.
     */
    private void showProcess() {
        RotateAnimation rotateAnimation =
                new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF,
                        0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        // Repeats forever. Each 1000 ms turn spins 360 degrees around the
        // view's centre.
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        mProgressView.setAnimation(rotateAnimation);
        mProgressView.setVisibility(View.VISIBLE);
        rotateAnimation.start();
    }

    /**
     * Hides the view and detaches the animation, so the next showProcess starts from a fresh
     * RotateAnimation.
     */
    private void stopProcess() {
        mProgressView.setVisibility(View.GONE);
        mProgressView.setAnimation(null);
    }
}
