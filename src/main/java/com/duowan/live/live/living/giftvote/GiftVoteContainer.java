/*
 * Renders a two-option vote panel off-screen and turns it into a bitmap. The constructor creates a
 * GiftVotePresenter bound to this container and calls its onCreate; onDestroy and setVideoSize
 * pass straight through to it. The layout is inflated once, on the first updateUI or getBitmap
 * call, and its text sizes are divided by the font scale in effect at that moment. updateUI fills
 * the topic, option names, scores, proportional bars, timer and winner badge from a VoteInfo.
 * getBitmap then measures the detached view at its natural size and draws it.
 */
package com.duowan.live.live.living.giftvote;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.HUYA.VoteInfo;
import com.duowan.auk.util.DensityUtil;
import com.duowan.live.R;
import com.duowan.live.one.util.TimeUtils;

public class GiftVoteContainer {
    /**
     * Stays null until the first updateUI or getBitmap call, then holds the same inflated view for
     * the container's lifetime.
     */
    private View mView = null;
    private final Context mContext;
    /**
     * Used only once, as a divisor when the view is created. Changing it afterwards has no effect
     * on the existing view.
     */
    private float mFontScale = 1.0f;

    private final GiftVotePresenter mPresenter;

    private TextView mTvTopic;
    private TextView mTvSelect1;
    private TextView mTvSelect2;

    private TextView mTvSelect1Score;
    private TextView mTvSelect2Score;
    private View mTvSelect1Bar;
    private View mTvSelect2Bar;

    private ImageView mIvVictory;
    private TextView mTvTime;

    public GiftVoteContainer(Context context) {
        mContext = context;
        mPresenter = new GiftVotePresenter(this);
        mPresenter.onCreate();
    }

    public void onDestroy() {
        mPresenter.onDestroy();
    }

    public void setVideoSize(int width, int height) {
        mPresenter.setVideoSize(width, height);
    }

    /**
     * Inflating with a null parent leaves the view detached, with no layout params. The scale
     * division is applied once, for example 24px / 1.5 = 16px. A scale of 0 skips resizing rather
     * than dividing by zero.
     */
    private void createView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.gift_vote_view, null);
        mTvTopic = (TextView) mView.findViewById(R.id.tv_topic);
        mTvSelect1 = (TextView) mView.findViewById(R.id.tv_select1);
        mTvSelect2 = (TextView) mView.findViewById(R.id.tv_select2);
        mTvSelect1Score = (TextView) mView.findViewById(R.id.tv_select1_score);
        mTvSelect2Score = (TextView) mView.findViewById(R.id.tv_select2_score);
        mTvSelect1Bar = mView.findViewById(R.id.tv_select1_bar);
        mTvSelect2Bar = mView.findViewById(R.id.tv_select2_bar);
        mTvTime = (TextView) mView.findViewById(R.id.tv_time);
        mIvVictory = (ImageView) mView.findViewById(R.id.iv_victory);

        if (mFontScale != 0) {
            mTvTopic.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTvTopic.getTextSize() / mFontScale);
            mTvSelect1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTvSelect1.getTextSize() / mFontScale);
            mTvSelect2.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTvSelect2.getTextSize() / mFontScale);
            mTvSelect1Score.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTvSelect1Score.getTextSize() / mFontScale);
            mTvSelect2Score.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTvSelect2Score.getTextSize() / mFontScale);
            mTvTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTvTime.getTextSize() / mFontScale);
        }
    }

    Bitmap getBitmap() {
        if (mView == null) {
            createView();
        }
        // The detached root has no layout params of its own, so it is given wrap-content params
        // before measuring.
        mView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // UNSPECIFIED on both axes lets the view take whatever size its content needs. The bitmap
        // below therefore matches the content exactly, and a new one is allocated on each call.
        mView.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        mView.layout(0, 0, mView.getMeasuredWidth(), mView.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(mView.getMeasuredWidth(), mView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        mView.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Expects at least two options: get(1) throws on a shorter list. Any options past the second
     * are ignored.
     */
    void updateUI(VoteInfo voteInfo) {
        if (mView == null) {
            createView();
        }
        mTvTopic.setText(mContext.getString(R.string.vote_panel_topic, voteInfo.getSTheme()));
        mTvSelect1.setText(voteInfo.getVOptions().get(0).getSOptionName());
        mTvSelect2.setText(voteInfo.getVOptions().get(1).getSOptionName());

        int score1 = voteInfo.getVOptions().get(0).getIVoteNum();
        int score2 = voteInfo.getVOptions().get(1).getIVoteNum();
        mTvSelect1Score.setText(String.valueOf(score1));
        // The bars share the row by weight. Equal scores, including 0 vs 0, give each bar weight
        // 1, so each takes half. Otherwise the weight is the raw score, so 30 vs 10 splits the row
        // 3:1 (75% / 25%). A zero or negative score is raised to 0.0001, so 0 vs 5 leaves that
        // side nearly empty.
        mTvSelect1Bar.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, score1 == score2 ? 1 : Math.max(score1, 0.0001f)));
        mTvSelect2Score.setText(String.valueOf(score2));
        mTvSelect2Bar.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, score1 == score2 ? 1 : Math.max(score2, 0.0001f)));

        // stage 2: vote ended
        mTvTime.setText(voteInfo.getIStage() == 2 ? mContext.getString(R.string.end) : TimeUtils.shortParseTime(voteInfo.getILeftSec() * 1000));
        mIvVictory.setVisibility(voteInfo.getIStage() == 2 ? View.VISIBLE : View.GONE);


        // The cast assumes the badge sits in a RelativeLayout. The badge is shifted to 50dp when
        // option 1 carries win flag 1, otherwise to 105dp.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIvVictory.getLayoutParams();
        boolean win1 = voteInfo.getVOptions().get(0).getIWinFlag() == 1;
        layoutParams.leftMargin = DensityUtil.dip2px(mContext, win1 ? 50 : 105);
        mIvVictory.setLayoutParams(layoutParams);
    }

    /**
     * Must be called before the first updateUI or getBitmap to affect text sizes.
     */
    public void setFontScale(float fontScale) {
        mFontScale = fontScale;
    }
}
