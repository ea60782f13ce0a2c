/*
 * Panel view for a running hit-call play. It shows the type icon, a countdown, a thermometer of
 * score against the burst-light score, hot level, participant count, award status and timed tip
 * banners. startPlay records the start time and total duration and begins a one-second tick on
 * mHandler; each tick lowers the panel's left seconds and redraws the countdown from wall-clock
 * time. Server updates arrive through updatePlayPannel, which corrects drift, and
 * showPresenterTips lengthens the play or raises banners. The close icon asks for confirmation
 * before posting StopHitCall.
 */
package com.duowan.live.live.living.hitcall;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.HUYA.PlayPannel;
import com.duowan.HUYA.PresenterTips;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.DigitUtil;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.one.framework.SS;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.util.SystemUI;
import com.duowan.live.one.util.Utils;

public class PlayPannelContainer extends BaseViewContainer implements View.OnClickListener {
    /**
     * Milliseconds a hot-level or timeout banner stays visible before its hide message fires.
     */
    private static final int TIPS_HIDE_TIME = 5000;
    private int mPlayType;
    private RelativeLayout mRlPannel;
    private RelativeLayout mRlStartAnimation;
    private TextView mTvTimeText;
    private ImageView mIvPlayType;
    private TextView mTvPlayTime;
    private ImageView mIvThermometerHotScore;
    private ImageView mIvThermometer;
    private ImageView mIvHotLevel;
    private TextView mTvHotLevel;
    private TextView mTvPartNum;
    private ImageView mIvAwardStauts;
    private ImageView mIvClose;
    private RelativeLayout mRlHotLevelTips;
    private TextView mTvHotLevelText1;
    private TextView mTvHotLevelText2;
    private RelativeLayout mRlHitCallTimeoutTips;
    private TextView mTvHitCallTimeoutTips;

    private PlayPannel mPlayPannel;
    /**
     * Total play length in ms, 300 s until startPlay replaces it. Presenter tips carrying extra
     * seconds add to it.
     */
    private long mTotalPlayTime = 300 * 1000;
    /**
     * Wall-clock ms at startPlay; time left is mTotalPlayTime minus the time elapsed since this.
     */
    private long mStartPlayTime = 0;
    /**
     * Ms added to the displayed countdown; set by updatePlayPannel when local and server time
     * differ by three seconds or more.
     */
    private long mPlayTimeAdjust = 0;

    private static final String TAG = "PlayPannelContainer";

    /**
     * Message codes on mHandler. Codes 4-7 are the ones posted by addTimeoutTips at 90, 30, 10 and
     * 0 seconds before the end.
     */
    private static final int MSG_HIDE_HOT_LEVEL_TIPS = 1;
    private static final int MSG_HIDE_TIMEOUT_TIPS = 2;
    private static final int MSG_TIMER_TICK = 3;
    private static final int MSG_SHOW_90S_TIMEOUT_TIPS = 4;
    private static final int MSG_SHOW_30S_TIMEOUT_TIPS = 5;
    private static final int MSG_SHOW_10S_TIMEOUT_TIPS = 6;
    private static final int MSG_SHOW_0S_TIMEOUT_TIPS = 7;
    /**
     * A Handler built without a looper runs on the constructing thread's looper, here the UI
     * thread, so view updates below are safe to make directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_HIDE_HOT_LEVEL_TIPS) {
                mRlHotLevelTips.setVisibility(GONE);
            } else if (msg.what == MSG_HIDE_TIMEOUT_TIPS) {
                mRlHitCallTimeoutTips.setVisibility(GONE);
            } else if (msg.what == MSG_TIMER_TICK) {

                if (mPlayPannel != null) {
                    // Keeps the panel's own seconds falling between server updates, though the
                    // shown countdown comes from wall-clock time.
                    mPlayPannel.setILeftSec(mPlayPannel.getILeftSec() - 1);
                }

                setPlayTime();
                // Re-posts itself, so ticking continues every second until startPlay or stopPlay
                // removes MSG_TIMER_TICK.
                mHandler.sendEmptyMessageDelayed(MSG_TIMER_TICK, 1000);
            } else if (msg.what == MSG_SHOW_90S_TIMEOUT_TIPS) {
                showTimeoutTips(90);
            } else if (msg.what == MSG_SHOW_30S_TIMEOUT_TIPS) {
                showTimeoutTips(30);
            } else if (msg.what == MSG_SHOW_10S_TIMEOUT_TIPS) {
                showTimeoutTips(10);
            } else if (msg.what == MSG_SHOW_0S_TIMEOUT_TIPS) {
                showTimeoutTips(0);
                if (mPlayPannel != null) {
                    // Marks the play as ended (stage 3) and redraws, so the countdown switches to
                    // its finished text.
                    mPlayPannel.setIStage(3);
                    setPlayPannel(mPlayPannel);
                }
            }
        }
    };

    public PlayPannelContainer(Context context) {
        super(context);
    }

    public PlayPannelContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        // Only the layout is inflated here; the child views are looked up in onAttachedToWindow.
        UIUtils.inflate(getContext(), R.layout.hit_call_play_pannel, this, true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Views are resolved on attach, so startPlay, stopPlay and the tip methods need the
        // container attached first or these fields are still null.
        mRlPannel = (RelativeLayout) findViewById(R.id.rl_pannel);
        mIvPlayType = (ImageView) findViewById(R.id.iv_play_type);
        mTvPlayTime = (TextView) findViewById(R.id.tv_play_time);
        mIvThermometerHotScore = (ImageView) findViewById(R.id.iv_thermometer_hot_score);
        mIvThermometer = (ImageView) findViewById(R.id.iv_thermometer);
        mIvHotLevel = (ImageView) findViewById(R.id.iv_hot_level);
        mTvHotLevel = (TextView) findViewById(R.id.tv_hot_level);
        mTvPartNum = (TextView) findViewById(R.id.tv_part_num);
        mIvAwardStauts = (ImageView) findViewById(R.id.iv_award_stauts);
        mIvClose = (ImageView) findViewById(R.id.iv_close);
        mRlStartAnimation = (RelativeLayout) findViewById(R.id.rl_start_animation);
        mTvTimeText = (TextView) findViewById(R.id.tv_time_text);
        mRlHotLevelTips = (RelativeLayout) findViewById(R.id.rl_hot_level_tips);
        mTvHotLevelText1 = (TextView) findViewById(R.id.tv_hot_level_text1);
        mTvHotLevelText2 = (TextView) findViewById(R.id.tv_hot_level_text2);
        mRlHitCallTimeoutTips = (RelativeLayout) findViewById(R.id.rl_hit_call_timeout_tips);
        mTvHitCallTimeoutTips = (TextView) findViewById(R.id.tv_hit_call_timeout_tips);

        mIvClose.setOnClickListener(this);
    }

    @Override
    public BasePresenter createPresenter() {
        // This container works without a presenter.
        return null;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Registers on both event buses; onDestroy must unregister from both to match.
        SS.register(this);
        ArkUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        SS.unregister(this);
        ArkUtils.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // After a resume with a play on screen, asks for fresh hit-call state so the panel can be
        // resynced.
        if (mPlayPannel != null) {
            ArkUtils.send(new LiveInterface.QueryHitCall());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                // Only the positive button stops the play, posting StopHitCall with the type set
                // by startPlay.
                new LiveAlert.Builder(getContext())
                        .message(R.string.end_hit_call)
                        .positive(R.string.end)
                        .negative(R.string.cancel)
                        .onClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                if (DialogInterface.BUTTON_POSITIVE == which) {
                                    ArkUtils.send(new LiveInterface.StopHitCall(mPlayType));
                                }
                            }
                        }).show();
                break;
        }
    }

    public void startPlay(PlayPannel pannel, int playDura) {
        // Duration arrives in seconds, for example 300 becomes 300000 ms.
        mTotalPlayTime = playDura * 1000;
        mPlayType = pannel.iPlayType;
        mStartPlayTime = System.currentTimeMillis();

        // Removing the old tick first keeps a repeated startPlay from running two ticks at once.
        mHandler.removeMessages(MSG_TIMER_TICK);
        mHandler.sendEmptyMessageDelayed(MSG_TIMER_TICK, 1000);
        mRlPannel.setVisibility(View.VISIBLE);
        mRlHitCallTimeoutTips.setVisibility(View.GONE);
        mRlHotLevelTips.setVisibility(View.GONE);
        mRlStartAnimation.setVisibility(View.GONE);

        // Stores the panel and draws time, thermometer, hot level, count and award before the type
        // icon is set.
        setPlayPannel(pannel);

        // Types 1-3 choose the panel icon; any other type keeps whatever icon was shown before.
        switch (mPlayType) {
            case 1:
                mIvPlayType.setImageDrawable(getResources().getDrawable(R.drawable.hit_call_pannel_hot_dance));
                break;
            case 2:
                mIvPlayType.setImageDrawable(getResources().getDrawable(R.drawable.hit_call_pannel_high_sing));
                break;
            case 3:
                mIvPlayType.setImageDrawable(getResources().getDrawable(R.drawable.hit_call_pannel_hot_chat));
                break;
        }
    }

    public void stopPlay() {

        mRlPannel.setVisibility(View.GONE);
        mRlHitCallTimeoutTips.setVisibility(View.GONE);
        mRlHotLevelTips.setVisibility(View.GONE);
        mRlStartAnimation.setVisibility(View.GONE);

        mHandler.removeMessages(MSG_HIDE_HOT_LEVEL_TIPS);
        mHandler.removeMessages(MSG_HIDE_TIMEOUT_TIPS);
        mHandler.removeMessages(MSG_TIMER_TICK);
        // With no panel, later ticks and redraws skip panel work and onResume stops querying.
        mPlayPannel = null;
    }


    /**
     * Parses an integer and divides by 10000, truncating: "125000" gives "12". Unparsable input
     * logs a stack trace and gives "0".
     */
    private String hotValue2String(String hotValue) {
        String result = "0";
        try {
            int key = Integer.parseInt(hotValue);
            result = String.valueOf(key / 10000);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public void showPresenterTips(PresenterTips tips) {
        if (tips != null) {
            // Types 1-3 carry [hot value, extra seconds]. The extra seconds lengthen the play; for
            // example, "30" adds 30000 ms. Type 4 carries the seconds left, and type 5 shows the
            // end banner. A parameter list of any other size is ignored.
            switch (tips.getITipsType()) {
                case 1: // 人气
                    if (tips.getVTipsParam() != null && tips.getVTipsParam().size() == 2) {
                        mTotalPlayTime += Utils.parseInt(tips.getVTipsParam().get(1)) * 1000;
                        String sText1 = String.format(getContext().getString(R.string.format_hot_level_recommend), hotValue2String(tips.getVTipsParam().get(0)));
                        String sText2 = String.format(getContext().getString(R.string.format_add_time_recommend), tips.getVTipsParam().get(1));
                        showHotLevelTips(sText1, sText2);
                    }
                    break;
                case 2:// 飙节操
                    if (tips.getVTipsParam() != null && tips.getVTipsParam().size() == 2) {
                        mTotalPlayTime += Utils.parseInt(tips.getVTipsParam().get(1)) * 1000;
                        String sText1 = String.format(getContext().getString(R.string.format_hot_level_burstlight), hotValue2String(tips.getVTipsParam().get(0)));
                        String sText2 = String.format(getContext().getString(R.string.format_add_time_burstlight), tips.getVTipsParam().get(1));
                        showHotLevelTips(sText1, sText2);
                    }
                    break;
                case 3: // 爆节操
                    if (tips.getVTipsParam() != null && tips.getVTipsParam().size() == 2) {
                        mTotalPlayTime += Utils.parseInt(tips.getVTipsParam().get(1)) * 1000;
                        // Type 3 reuses the type 2 hot-level format and differs only in the
                        // added-time text.
                        String sText1 = String.format(getContext().getString(R.string.format_hot_level_burstlight), hotValue2String(tips.getVTipsParam().get(0)));
                        String sText2 = String.format(getContext().getString(R.string.format_add_time_dburstlight), tips.getVTipsParam().get(1));
                        showHotLevelTips(sText1, sText2);
                    }
                    break;
                case 4: // 阶段闯关即将结束
                    if (tips.getVTipsParam() != null && tips.getVTipsParam().size() == 1) {
                        int time = Integer.parseInt(tips.getVTipsParam().get(0));
                        showTimeoutTips(time);
                    }
                    break;
                case 5:
                    showTimeoutTips(0);
                    break;
            }
        }
    }

    public void showHotLevelTips(String text1, String text2) {
        // The first line is rendered as HTML so its format string can style the hot value; the
        // second is plain text.
        mTvHotLevelText1.setText(Html.fromHtml(text1));
        mTvHotLevelText2.setText(text2);
        mRlHotLevelTips.setVisibility(View.VISIBLE);
        // Removing the pending hide before re-posting gives each new banner its full 5 s.
        mHandler.removeMessages(MSG_HIDE_HOT_LEVEL_TIPS);
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_HOT_LEVEL_TIPS, TIPS_HIDE_TIME);
    }

    public void showTimeoutTips(int time) {
        // Zero shows the fixed end text; any other value is formatted as seconds left.
        if (time == 0) {
            mTvHitCallTimeoutTips.setText(R.string.timeout_0);
        } else {
            mTvHitCallTimeoutTips.setText(String.format(getContext().getString(R.string.format_timeout_s), time));
        }
        mRlHitCallTimeoutTips.setVisibility(View.VISIBLE);
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_TIMEOUT_TIPS, TIPS_HIDE_TIME);
    }

    /**
     * Fills the thermometer in proportion to score over the burst-light score, treating a
     * non-positive burst score as 1. For example, with height 200 px and dp4 = 8 px: 200 - 16 =
     * 184, then times 0.9 is 165. A score of 500 out of 1000 gives 82, so the fill is 8 + 82 = 90
     * px. The fill is capped at the usable height, and a score of 0 hides it.
     */
    private void setHotScoreImageView(int score) {
        if (mPlayPannel != null) {
            int dp4 = SystemUI.dpToPx(4.0f);
            int thermometerHeight = mIvThermometer.getHeight();
            thermometerHeight -= dp4 * 2;
            thermometerHeight *= 0.9;
            int heightMax = 0;
            if (mPlayPannel.getIBurstLightScore() <= 0) {
                heightMax = 1;
            } else {
                heightMax = mPlayPannel.getIBurstLightScore();
            }
            // Widening to long keeps height times score from overflowing int before the division.
            int hotScoreHeight = (int) ((long) thermometerHeight * score / heightMax);
            hotScoreHeight = Math.min(thermometerHeight, hotScoreHeight);
            if (score == 0) {
                mIvThermometerHotScore.setVisibility(GONE);
            } else {
                mIvThermometerHotScore.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = mIvThermometerHotScore.getLayoutParams();
                layoutParams.height = dp4 + hotScoreHeight;
                mIvThermometerHotScore.setLayoutParams(layoutParams);
            }
        }
    }

    public void updatePlayPannel(PlayPannel pannel) {
        // Rounds local ms to the nearest second (12600 becomes 13) and compares it with the
        // server. If the server says 10 and local says 14, the gap of 4 sets the adjustment to
        // -4000 ms. Gaps under 3 keep the previous adjustment.
        int localleftSec = (int) (getLeftPlayTime() + 500) / 1000;
        if (Math.abs(localleftSec - pannel.getILeftSec()) >= 3) {
            mPlayTimeAdjust = (pannel.getILeftSec() - localleftSec) * 1000L;
            L.info(TAG, "PlayTimeAdjust " + mPlayTimeAdjust);
        }

        setPlayPannel(pannel);
    }

    private void setPlayPannel(PlayPannel pannel) {
        // The panel must be stored first because setPlayTime and setHotScoreImageView read
        // mPlayPannel.
        mPlayPannel = pannel;

        setPlayTime();
        setHotScoreImageView(pannel.iScore);
        // Hot level 0 hides the badge, 1 and 2 pick its image, and other values leave it
        // unchanged.
        switch (pannel.getIHotLevel()) {
            case 0:
                mIvHotLevel.setVisibility(GONE);
                break;
            case 1:
                mIvHotLevel.setVisibility(VISIBLE);
                mIvHotLevel.setImageDrawable(getResources().getDrawable(R.drawable.hot_lv_recommend));
                break;
            case 2:
                mIvHotLevel.setVisibility(VISIBLE);
                mIvHotLevel.setImageDrawable(getResources().getDrawable(R.drawable.hot_lv_burstlight));
                break;
        }

        mTvHotLevel.setText(String.format(getContext().getString(R.string.format_hot_score), DigitUtil.numFromat(pannel.getIScore())));
        // The participant count is shown only in stage 2.
        if (pannel.getIStage() == 2) {
            mTvPartNum.setVisibility(VISIBLE);
            mTvPartNum.setText(String.format(getContext().getString(R.string.format_part_num), DigitUtil.numFromat(pannel.getIPartNum())));
        } else {
            mTvPartNum.setVisibility(GONE);
        }

        // Award status 3 shows the ended box, 1 or 2 the in-progress box, and anything else hides
        // it.
        if (pannel.getIAwardStauts() == 3) {
            mIvAwardStauts.setVisibility(VISIBLE);
            mIvAwardStauts.setImageDrawable(getResources().getDrawable(R.drawable.treasure_box_award_end));
        } else if (pannel.getIAwardStauts() == 2 || pannel.getIAwardStauts() == 1) {
            mIvAwardStauts.setVisibility(VISIBLE);
            mIvAwardStauts.setImageDrawable(getResources().getDrawable(R.drawable.treasure_box_award_ing));
        } else {
            mIvAwardStauts.setVisibility(GONE);
        }
    }

    /**
     * Shows a 3-2-1 countdown over the panel, then hides it.
     */
    public void showStartAnimation() {
        mRlStartAnimation.setVisibility(View.VISIBLE);
        startTimeoutAnimationImpl(3);
    }

    /**
     * Plays the animation once on the current number. When it ends, the next call runs with one
     * less, and 0 hides the overlay. The context must be an Activity, or the cast in
     * onAnimationEnd fails.
     */
    private void startTimeoutAnimationImpl(final int timeout) {
        if (timeout <= 0) {
            mRlStartAnimation.setVisibility(View.GONE);
        } else {
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.hit_call_start_anim);
            mTvTimeText.setText(String.valueOf(timeout));
            mTvTimeText.startAnimation(anim);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ((Activity) getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startTimeoutAnimationImpl(timeout - 1);
                        }
                    });
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    private void setPlayTime() {
        if (mPlayPannel != null) {
            // Stage 0 hides the time, stage 1 counts down, and stages 2 and 3 show the finished
            // text. For example, 45300 ms left with a -4000 adjustment gives (41300 + 500) / 1000
            // = 41, shown as "41s". Negative results are clamped to 0.
            switch (mPlayPannel.getIStage()) {
                case 0:
                    mTvPlayTime.setVisibility(GONE);
                    break;
                case 1:
                    mTvPlayTime.setVisibility(View.VISIBLE);
                    int time = (int) (getLeftPlayTime() + mPlayTimeAdjust + 500) / 1000;
                    time = Math.max(time, 0);
                    mTvPlayTime.setText(time + "s");
                    break;
                case 2:
                case 3:
                    mTvPlayTime.setVisibility(View.VISIBLE);
                    mTvPlayTime.setText("已结束");
                    break;
            }
        }
    }

    /**
     * Goes negative once the total has elapsed; setPlayTime clamps that for display.
     */
    private long getLeftPlayTime() {
        long now = System.currentTimeMillis();
        long time = now - mStartPlayTime;
        long leftPlayTime = getTotalPlayTime() - time;

        return leftPlayTime;
    }

    private long getTotalPlayTime() {
        return mTotalPlayTime;
    }

    /**
     * Schedules the four end-of-play banners relative to the time left now. Delays already past
     * become zero and fire at once. Removing old ones first prevents duplicates when rescheduled.
     */
    private void addTimeoutTips() {
        removeTimeoutTips();
        long leftPlayTime = getLeftPlayTime();

        mHandler.sendEmptyMessageDelayed(MSG_SHOW_90S_TIMEOUT_TIPS, leftPlayTime - 90 * 1000);
        mHandler.sendEmptyMessageDelayed(MSG_SHOW_30S_TIMEOUT_TIPS, leftPlayTime - 30 * 1000);
        mHandler.sendEmptyMessageDelayed(MSG_SHOW_10S_TIMEOUT_TIPS, leftPlayTime - 10 * 1000);
        mHandler.sendEmptyMessageDelayed(MSG_SHOW_0S_TIMEOUT_TIPS, leftPlayTime);
    }

    private void removeTimeoutTips() {
        mHandler.removeMessages(MSG_SHOW_90S_TIMEOUT_TIPS);
        mHandler.removeMessages(MSG_SHOW_30S_TIMEOUT_TIPS);
        mHandler.removeMessages(MSG_SHOW_10S_TIMEOUT_TIPS);
        mHandler.removeMessages(MSG_SHOW_0S_TIMEOUT_TIPS);
    }
}
