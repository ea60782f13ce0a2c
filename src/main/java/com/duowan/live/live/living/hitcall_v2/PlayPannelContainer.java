/*
 * Drives a panel for a two-option vote that runs in a vote stage and then a playing stage, showing
 * a countdown, both options' names and scores, hot or winner markers and award status. All state
 * lives in mShowPanel. setPannel either replaces it with a full snapshot or patches it from a
 * stage push or a chest update, then redraws every widget. A Handler ticks once a second to
 * refresh the countdown and hides presenter tips five seconds after they appear. Views are looked
 * up in onAttachedToWindow, so start, updatePannel and showPresenterTips need the container
 * attached first.
 */
package com.duowan.live.live.living.hitcall_v2;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.HUYA.PresenterTipsPush;
import com.duowan.HUYA.ShowPanel;
import com.duowan.HUYA.ShowPanelChest;
import com.duowan.HUYA.ShowPanelPush;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.ui.ArkToast;
import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.one.module.live.LiveCallback;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.report.Report;

public class PlayPannelContainer extends BaseViewContainer<PlayPannelPresenter> implements
        View.OnClickListener {
    private static final String TAG = "PlayPannelContainer";
    private ImageView mIvClose;
    private FrameLayout mFlPannel;


    private TextView mTvPlayTime;
    private TextView mTvPlayTips;

    private TextView mTvOption1ShowName;
    private ProgressBar mPbOption1Score;
    private TextView mTvOption1Score;
    private ImageView mIvOption1Hot;

    private TextView mTvOption2ShowName;
    private ProgressBar mPbOption2Score;
    private TextView mTvOption2Score;
    private ImageView mIvOption2Hot;

    private ImageView mIvAwardStauts;
    private TextView mTvAwardText;

    private ShowPanel mShowPanel;
    /**
     * Wall-clock time in ms recorded by start; getLeftPlayTime measures elapsed play from it.
     */
    private long mStartPlayTime = 0;
    /**
     * Correction in whole seconds added to the local countdown. It is set when a push disagrees by
     * 3 s or more and reset to 0 when a push reports a different stage.
     */
    private long mPlayTimeAdjust = 0;

    /**
     * Handler message codes: one hides the tips banner, the other refreshes the countdown and
     * reschedules itself every 1000 ms.
     */
    private static final int MSG_HIDE_TIPS = 1;
    private static final int MSG_TIMER_TICK = 2;

    private RelativeLayout mRlHitCallTips;
    private TextView mTvTipsContent;
    /**
     * Delay in ms before a tip shown by showPresenterTips is hidden.
     */
    private static final int TIPS_HIDE_TIME = 5000;


    public PlayPannelContainer(Context context) {
        super(context);
    }

    public PlayPannelContainer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void init() {
        UIUtils.inflate(getContext(), R.layout.hitcall_play_pannel, this, true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Views are resolved here rather than in init, so any call that touches them before
        // attachment dereferences null fields.
        mRlHitCallTips = (RelativeLayout) findViewById(R.id.rl_hit_call_tips);
        mTvTipsContent = (TextView) findViewById(R.id.tv_tips_content);

        mFlPannel = (FrameLayout) findViewById(R.id.fl_pannel);

        mTvPlayTime = (TextView) findViewById(R.id.tv_play_time);
        mTvPlayTips = (TextView) findViewById(R.id.tv_play_tips);

        mTvOption1ShowName = (TextView) findViewById(R.id.tv_option1_show_name);
        mPbOption1Score = (ProgressBar) findViewById(R.id.pb_option1_score);
        mTvOption1Score = (TextView) findViewById(R.id.tv_option1_score);
        mIvOption1Hot = (ImageView) findViewById(R.id.iv_option1_hot);

        mTvOption2ShowName = (TextView) findViewById(R.id.tv_option2_show_name);
        mPbOption2Score = (ProgressBar) findViewById(R.id.pb_option2_score);
        mTvOption2Score = (TextView) findViewById(R.id.tv_option2_score);
        mIvOption2Hot = (ImageView) findViewById(R.id.iv_option2_hot);

        mIvAwardStauts = (ImageView) findViewById(R.id.iv_award_stauts);
        // Both clickable views route to onClick, which switches on the view id.
        mIvAwardStauts.setOnClickListener(this);
        mTvAwardText = (TextView) findViewById(R.id.tv_award_text);

        mIvClose = (ImageView) findViewById(R.id.iv_close);
        mIvClose.setOnClickListener(this);

        mRlHitCallTips = (RelativeLayout) findViewById(R.id.rl_hit_call_tips);
        mTvTipsContent = (TextView) findViewById(R.id.tv_tips_content);
    }

    @Override
    public PlayPannelPresenter createPresenter() {
        return new PlayPannelPresenter(this);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onDestroy() {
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_award_stauts:
                showAwardNumTips();
                break;

            case R.id.iv_close:
                // The award-in-progress wording is chosen when the panel exists and either the
                // award count is above 0 or the vote stage is on with a hot option set. Otherwise
                // the plain end wording is used.
                new LiveAlert.Builder(getContext())
                        .message(
                                (null != mShowPanel && (mShowPanel.getIAwardNum() > 0 || (mShowPanel.getIStage() == 0 && mShowPanel.getIHotId() != 0)))
                                        ? R.string.award_ing_end_hit_call : R.string.end_hit_call
                        )
                        .positive(R.string.end)
                        .negative(R.string.cancel)
                        .onClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the positive button acts: it broadcasts StopHitCall through
                                // ArkUtils and logs a click report. Cancel just closes the dialog.
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    ArkUtils.send(new LiveInterface.StopHitCall());
                                    Report.event("Click/Live2/GiftVoting/start/close","点击/直播间/礼物投票/开启投票/关闭投票");
                                }
                            }
                        })
                        .show();
                break;

        }
    }


    /**
     * Records now as the countdown's origin, schedules the first tick one second out and installs
     * showPanel as the whole model. If showPanel is null and no model exists yet, setPannel
     * dereferences a null mShowPanel.
     */
    public void start(ShowPanel showPanel) {
        mFlPannel.setVisibility(VISIBLE);
        mStartPlayTime = System.currentTimeMillis();
        mHandler.sendEmptyMessageDelayed(MSG_TIMER_TICK, 1000);
        setPannel(showPanel, null, null);
    }

    /**
     * A push in stage 3 skips rendering and asks the presenter to stop with StopHitCall(true). Any
     * other input is merged and redrawn, then the award toast is shown if showAwardTip is set.
     */
    public void updatePannel(ShowPanel showPanel, ShowPanelPush showPanelPush, ShowPanelChest showPanelChest, boolean showAwardTip) {
        if (null != showPanelPush && showPanelPush.getIStage() == 3) {
            mBasePresenter.onStopHitCall(new LiveCallback.StopHitCall(true));
        } else {
            setPannel(showPanel, showPanelPush, showPanelChest);
            if (showAwardTip) {
                showAwardNumTips();
            }
        }
    }

    /**
     * Shows the award-count toast only while award status is 2. For any other status, or with no
     * model, it does nothing.
     */
    private void showAwardNumTips() {
        if (null != mShowPanel && mShowPanel.getIAwardStauts() == 2) {
            ArkToast.show(String.format(getContext().getString(R.string.format_award_num_tips), mShowPanel.getIAwardNum()));
        }
    }

    private void setPannel(ShowPanel showPanel, ShowPanelPush showPanelPush, ShowPanelChest showPanelChest) {
        // Clock correction runs before the merge because it compares the push with the previous
        // stage. It needs an existing model and a push in stage 0 or 1.
        if (null != mShowPanel && null != showPanelPush && (showPanelPush.getIStage() == 0 || showPanelPush.getIStage() == 1)) {
            if (showPanelPush.getIStage() == mShowPanel.getIStage()) {
                // Local seconds left, rounded to nearest: 837400 ms gives (837400 + 500) / 1000 =
                // 837. A push saying 840 is 3 off, so the adjust becomes 3; a gap of 2 leaves it
                // unchanged. The local figure excludes the current adjust, so the new value
                // replaces it rather than adding to it.
                int leftPlayTime = (int) (getLeftPlayTime() + 500) / 1000;
                if (Math.abs(leftPlayTime - showPanelPush.getLSecondsLeft()) >= 3) {
                    mPlayTimeAdjust = showPanelPush.getLSecondsLeft() - leftPlayTime;
                    L.info(TAG, "PlayTimeAdjust " + mPlayTimeAdjust);
                }
            } else {
                mPlayTimeAdjust = 0;
                L.info(TAG, "PlayTimeAdjust=0");
            }
        }

        // Merge order: a full snapshot wins outright. Otherwise a push patches stage, seconds
        // left, both items, hot id, winner id and pid. Otherwise a chest patches draw status,
        // award status, award count and pid. Either patch creates an empty model if none exists.
        if (null != showPanel) {
            mShowPanel = showPanel;
        } else if (null != showPanelPush) {
            if (null == mShowPanel) {
                mShowPanel = new ShowPanel();
            }
            mShowPanel.setIStage(showPanelPush.getIStage());
            mShowPanel.setLSecondsLeft(showPanelPush.getLSecondsLeft());
            mShowPanel.setTFirstItem(showPanelPush.getTFirstItem());
            mShowPanel.setTSecondItem(showPanelPush.getTSecondItem());
            mShowPanel.setIHotId(showPanelPush.getIHotId());
            mShowPanel.setIWinid(showPanelPush.getIWinid());
            mShowPanel.setLPid(showPanelPush.getLPid());
        } else if (null != showPanelChest) {
            if (null == mShowPanel) {
                mShowPanel = new ShowPanel();
            }
            mShowPanel.setIDrawStatus(showPanelChest.getIDrawStatus());
            mShowPanel.setIAwardStauts(showPanelChest.getIAwardStauts());
            mShowPanel.setIAwardNum(showPanelChest.getIAwardNum());
            mShowPanel.setLPid(showPanelChest.getLPid());
        }

        // From here mShowPanel must be non-null; with all three arguments null and no prior model,
        // the stage check below throws.
        setPlayTime();

        // Stage 0 shows the hot-score tip and stage 1 the playing tip. Other stages leave the tip
        // text as it was.
        if (mShowPanel.getIStage() == 0) {
            setVoteStageTips();
        } else if (mShowPanel.getIStage() == 1) {
            mTvPlayTips.setText(R.string.playing_stage_tips);
        }

        // Score text and progress bar both take the raw item score, so how full the bar looks
        // depends on the bar's max.
        mTvOption1ShowName.setText(mShowPanel.getTFirstItem().getSShowName());
        mTvOption1Score.setText(String.valueOf(mShowPanel.getTFirstItem().getIScore()));
        mPbOption1Score.setProgress(mShowPanel.getTFirstItem().getIScore());

        mTvOption2ShowName.setText(mShowPanel.getTSecondItem().getSShowName());
        mTvOption2Score.setText(String.valueOf(mShowPanel.getTSecondItem().getIScore()));
        mPbOption2Score.setProgress(mShowPanel.getTSecondItem().getIScore());

        // Both markers are hidden first, so only the branch taken below shows any.
        mIvOption1Hot.setVisibility(GONE);
        mIvOption2Hot.setVisibility(GONE);


        // Past the vote stage, winner id 1 or 2 takes priority. Otherwise hot id 1 or 2 marks one
        // option and 3 marks both. A winner id other than 1 or 2 falls through to the hot checks.
        if (mShowPanel.getIStage() != 0 && mShowPanel.getIWinid() == 1) {
            mIvOption1Hot.setImageDrawable(BaseApp.gContext.getResources().getDrawable(R.drawable.hitcall_win));
            mIvOption1Hot.setVisibility(VISIBLE);
        } else if (mShowPanel.getIStage() != 0 && mShowPanel.getIWinid() == 2) {
            mIvOption2Hot.setImageDrawable(BaseApp.gContext.getResources().getDrawable(R.drawable.hitcall_win));
            mIvOption2Hot.setVisibility(VISIBLE);
        } else if (mShowPanel.getIHotId() == 1) {
            mIvOption1Hot.setImageDrawable(BaseApp.gContext.getResources().getDrawable(R.drawable.hitcall_hot));
            mIvOption1Hot.setVisibility(VISIBLE);
        } else if (mShowPanel.getIHotId() == 2) {
            mIvOption2Hot.setImageDrawable(BaseApp.gContext.getResources().getDrawable(R.drawable.hitcall_hot));
            mIvOption2Hot.setVisibility(VISIBLE);
        } else if (mShowPanel.getIHotId() == 3) {
            mIvOption1Hot.setImageDrawable(BaseApp.gContext.getResources().getDrawable(R.drawable.hitcall_hot));
            mIvOption1Hot.setVisibility(VISIBLE);
            mIvOption2Hot.setImageDrawable(BaseApp.gContext.getResources().getDrawable(R.drawable.hitcall_hot));
            mIvOption2Hot.setVisibility(VISIBLE);
        }

        // Award status 1 shows the icon with the countdown text written by setPlayTime above.
        // Statuses 2 and 3 show fixed texts, and any other value hides both views.
        if (mShowPanel.getIAwardStauts() == 1) {
            mIvAwardStauts.setVisibility(VISIBLE);
            mTvAwardText.setVisibility(VISIBLE);
        } else if (mShowPanel.getIAwardStauts() == 2) {
            mIvAwardStauts.setVisibility(VISIBLE);
            mTvAwardText.setVisibility(VISIBLE);
            mTvAwardText.setText("派送中");
        } else if (mShowPanel.getIAwardStauts() == 3) {
            mIvAwardStauts.setVisibility(VISIBLE);
            mTvAwardText.setVisibility(VISIBLE);
            mTvAwardText.setText("已领完");
        } else {
            mIvAwardStauts.setVisibility(GONE);
            mTvAwardText.setVisibility(GONE);
        }
    }

    /**
     * Hides the panel and cancels pending ticks; a pending tip-hide message stays queued.
     */
    public void stop() {
        mFlPannel.setVisibility(GONE);
        mHandler.removeMessages(MSG_TIMER_TICK);
    }

    public void showStartDialog(int voteDuration, int voteDurationSnd, int voteDurationTrd, int selectedDuration) {
        StartHitCallDialogFragment fragment = StartHitCallDialogFragment.getInstance(getFragmentManager());
        fragment.setParams(voteDuration, voteDurationSnd, voteDurationTrd, selectedDuration);
        fragment.show(getFragmentManager());
    }

    /**
     * Created without a looper argument, so it runs on the looper of the thread that constructs
     * this view.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_HIDE_TIPS) {
                mRlHitCallTips.setVisibility(GONE);
            } else if (msg.what == MSG_TIMER_TICK) {
                // The model's seconds-left field drops by one each tick, but the shown countdown
                // is recomputed from the wall clock in setPlayTime.
                if (null != mShowPanel) {
                    mShowPanel.setLSecondsLeft(mShowPanel.getLSecondsLeft() - 1);
                }
                setPlayTime();
                // Reposts itself, so ticking continues every second until stop removes
                // MSG_TIMER_TICK.
                mHandler.sendEmptyMessageDelayed(MSG_TIMER_TICK, 1000);
            }
        }
    };


    public void showPresenterTips(PresenterTipsPush tipsPush) {
        mTvTipsContent.setText(tipsPush.getSPTips());
        mRlHitCallTips.setVisibility(VISIBLE);
        // Clearing the pending hide restarts the 5 s window: a second tip arriving 4 s after the
        // first stays up until 9 s.
        mHandler.removeMessages(MSG_HIDE_TIPS);
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_TIPS, TIPS_HIDE_TIME);
    }

    public void onStartHitCall() {
        mBasePresenter.onStartHitCall();
    }

    /**
     * Only stage 0 shows a live countdown; any other stage shows the fixed finished text. Nothing
     * is drawn without a model.
     */
    private void setPlayTime() {
        if (null != mShowPanel) {
            if (mShowPanel.getIStage() == 0) {
                // Adds the correction in ms and rounds to whole seconds: 125400 ms with adjust 0
                // gives 125, shown as 02:05. Negative results clamp to 00:00.
                int leftTime = (int) (getLeftPlayTime() + mPlayTimeAdjust * 1000 + 500) / 1000;
                leftTime = Math.max(leftTime, 0);

                int minute = leftTime / 60;
                int second = leftTime % 60;
                String str = String.format("%02d:%02d", minute, second);

                mTvPlayTime.setText(str);

                if (mShowPanel.getIStage() == 0 && mShowPanel.getIAwardStauts() == 1) {
                    mTvAwardText.setText(str);
                }
            } else {
                mTvPlayTime.setText("已结束");
            }
        }
    }

    /**
     * Returns ms left in the current stage from time since start. Stage 0 is vote duration minus
     * elapsed, e.g. 900000 − 60000 = 840000. Stage 1 subtracts the vote duration first, so 1000000
     * ms elapsed with a 300 s show gives 300000 − 100000 = 200000. Other stages return raw elapsed
     * time.
     */
    private long getLeftPlayTime() {
        long time = System.currentTimeMillis();

        long diff = time - mStartPlayTime;

        if (null != mShowPanel && mShowPanel.getIStage() == 0) {
            diff = getVoteDuration() - diff;
        } else if (null != mShowPanel && mShowPanel.getIStage() == 1) {
            diff = diff - getVoteDuration();
            diff = getShowDuration() - diff;
        }

        return diff;
    }

    /**
     * Both durations are read from the model in seconds and returned in ms. Without a model the
     * defaults are 5 min for the show and 15 min for the vote.
     */
    private long getShowDuration() {
        return null == mShowPanel ? 5 * 60 * 1000 : mShowPanel.getIShowDuration() * 1000;
    }

    private long getVoteDuration() {
        return null == mShowPanel ? 15 * 60 * 1000 : mShowPanel.getIVoteDuration() * 1000;
    }

    private void checkTime() {
        if (null != mShowPanel) {
            if (mShowPanel.getIStage() == 0) {
                if (getLeftPlayTime() <= 0) {
                    mShowPanel.setIStage(1);
                }
            } else if (mShowPanel.getIStage() == 1) {
                if (getLeftPlayTime() <= 0) {
                    mShowPanel.setIStage(2);
                }
            }
        }
    }


    /**
     * With no hot option, the hot score is shown in thousands below 10000 and in ten-thousands
     * from 10000 up, with one decimal unless exact: 2500 gives 2.5千, 3000 gives 3千, 12000 gives
     * 1.2万.
     */
    private void setVoteStageTips() {
        if (null != mShowPanel) {
            if (mShowPanel.getIHotId() == 0) {
                String strScore;
                if (mShowPanel.getIHotScore() < 10000) {
                    strScore = String.format(mShowPanel.getIHotScore() % 1000 == 0 ? "%.0f千" : "%.1f千", mShowPanel.getIHotScore() / 1000.0);
                } else {
                    strScore = String.format(mShowPanel.getIHotScore() % 10000 == 0 ? "%.0f万" : "%.1f万", mShowPanel.getIHotScore() / 10000.0);
                }
                mTvPlayTips.setText(String.format(BaseApp.gContext.getString(R.string.vote_stage_tips), strScore));
            } else {
                mTvPlayTips.setText(R.string.playing_stage_hot_tips);
            }
        }
    }

    public boolean isStarted() {
        return mBasePresenter.isStarted();
    }
}
