/*
 * Panel that shows the current gift vote from GiftVoteModel and lets the user stop or close it. On
 * attach it binds its views, renders the model's VoteInfo and subscribes to changedVoteInfo, so
 * later changes re-render on the main thread. On detach the subscription is cancelled. Its single
 * button sends LiveInterface.StopVote after a confirmation dialog when the vote is in stage 1, and
 * LiveInterface.CloseVote directly in stage 2. The button label, time text and win badge follow
 * the same stage value.
 */
package com.duowan.live.live.living.giftvote;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.HUYA.VoteInfo;
import com.duowan.HUYA.VoteOption;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.DensityUtil;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.LIVE;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.util.TimeUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class StopVoteContainer extends BaseViewContainer implements View.OnClickListener {

    private static final String TAG = StopVoteContainer.class.getSimpleName();

    @Inject
    GiftVoteModel mGiftVoteModel;

    private TextView mTvTopic, mTvSelect1, mTvSelect2, mTvTime, mTvStopVote;
    private ImageView mIvWinLogo;
    private TextView mTvSelect1Score, mTvSelect2Score;

    /**
     * Owner of the stop confirmation dialog, set through setActivity before the button is used.
     */
    private Activity mActivity;
    private Disposable mDisposable;

    public StopVoteContainer(Context context) {
        super(context);
    }

    public StopVoteContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StopVoteContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        LIVE.giftVoteComponent().inject(this);
        LayoutInflater.from(getContext()).inflate(R.layout.stop_gift_vote_container, this, true);
    }

    void setActivity(Activity activity) {
        mActivity = activity;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ArkUtils.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        ArkUtils.unregister(this);
    }

    /**
     * Renders the model's current vote at once, then subscribes for later changes, so the panel is
     * filled without waiting for an emission.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mTvTopic = (TextView) findViewById(R.id.tv_topic);
        mTvSelect1 = (TextView) findViewById(R.id.tv_select1);
        mTvSelect2 = (TextView) findViewById(R.id.tv_select2);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvStopVote = (TextView) findViewById(R.id.tv_stop_vote);
        mTvStopVote.setOnClickListener(this);
        mIvWinLogo = (ImageView) findViewById(R.id.iv_win_logo);
        mTvSelect1Score = (TextView) findViewById(R.id.tv_select1_score);
        mTvSelect2Score = (TextView) findViewById(R.id.tv_select2_score);

        update(mGiftVoteModel.voteInfo());
        loadData();
    }

    /**
     * Cancels any earlier subscription first, so repeated attaches keep just one. Results arrive
     * on the main thread because they touch views.
     */
    private void loadData() {
        dispose();
        mGiftVoteModel.changedVoteInfo().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Observer<VoteInfo>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposable = d;
            }

            @Override
            public void onNext(VoteInfo voteInfo) {
                update(voteInfo);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * A null vote leaves the views unchanged. A non-null VoteInfo must hold at least two options,
     * since they are read by index 0 and 1.
     */
    private void update(VoteInfo voteInfo) {
        if (voteInfo != null) {
            mTvTopic.setText(voteInfo.getSTheme());
            mTvSelect1.setText(voteInfo.getVOptions().get(0).getSOptionName());
            mTvSelect2.setText(voteInfo.getVOptions().get(1).getSOptionName());
            mTvSelect1Score.setText(getResources().getString(R.string.gift_vote_select_score, voteInfo.getVOptions().get(0).getIVoteNum()));
            mTvSelect2Score.setText(getResources().getString(R.string.gift_vote_select_score, voteInfo.getVOptions().get(1).getIVoteNum()));

            // Stage 2 shows the end string. Any other stage shows the remaining time, passed in
            // milliseconds: 90 seconds left becomes 90000.
            mTvTime.setText(voteInfo.getIStage() == 2 ? getContext().getString(R.string.end) : TimeUtils.shortParseTime(voteInfo.getILeftSec() * 1000));
            mIvWinLogo.setVisibility(voteInfo.getIStage() == 1 ? View.GONE : View.VISIBLE);
            // Only a win flag of 1 on the first option counts as its win. Any other value,
            // including neither option being flagged, moves the badge over the second option.
            boolean isSelect1Win = voteInfo.getVOptions().get(0).getIWinFlag() == 1;

            // move the winner badge over the winning option
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mIvWinLogo.getLayoutParams();
            // Margins are given in dp and converted to pixels for this device.
            lp.leftMargin = DensityUtil.dip2px(getContext(), isSelect1Win ? 80f : 245f);
            mIvWinLogo.setLayoutParams(lp);

            mTvStopVote.setText(voteInfo.getIStage() == 1 ? R.string.stop_vote : R.string.close_vote);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_stop_vote:
                onStopVote();
                break;
        }
    }

    /**
     * Picks the action by stage. Stage 1 asks for confirmation before stopping, stage 2 sends
     * CloseVote at once, and any other stage does nothing.
     */
    private void onStopVote() {
        VoteInfo voteInfo = mGiftVoteModel.voteInfo();
        if (voteInfo == null) {
            L.error(TAG, "onStopVote, voteInfo == null");
            return;
        }

        if (voteInfo.getIStage() == 1) {
            stopVote();
        } else if (voteInfo.getIStage() == 2) {
            ArkUtils.send(new LiveInterface.CloseVote(voteInfo.getIVoteId()));
        }

    }

    private void stopVote() {
        new LiveAlert.Builder(mActivity)
                .title(R.string.stop_gift_vote_confirm_title)
                .message(R.string.stop_gift_vote_confirm_content)
                .negative(R.string.cancel)
                .positive(R.string.confirm)
                .cancelable(true)
                .onClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // The vote id is read from the model when the user confirms, not when
                            // the dialog opened.
                            ArkUtils.send(new LiveInterface.StopVote(mGiftVoteModel.voteInfo().getIVoteId()));
                        }
                    }
                }).show();
    }

    /**
     * The subscription is cancelled on detach, and loadData creates a new one on the next attach.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dispose();
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    private void dispose() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }
}
