/*
 * Builds the face PK score panel off-screen and renders it into a reused bitmap. updateUI maps a
 * PKInfo onto the labels, countdown text, score split and result logos, treating the left side as
 * the inviter; getBitmap then measures, lays out and draws the view. The view is created lazily by
 * getView, getBitmap or updateUI, and drawable heights read at creation drive the progress layout.
 * Clicking the countdown text posts FacePkRestart, which only happens while updateUI has enabled
 * it in status 4.
 */
package com.duowan.live.live.living.facepk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.ClipDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.HUYA.PKInfo;
import com.duowan.HUYA.PKPresenter;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.DensityUtil;
import com.duowan.live.R;
import com.duowan.live.common.DigitUtil;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.live.one.util.TimeUtils;

public class PkInfoContainer implements View.OnClickListener{
    private ImageView mIvInviterLabel;
    private ImageView mIvInviteeLabel;
    private ImageView mTvVictoryLogo;
    private ImageView mTvDrawLogo;
    private ImageView mIvProgressInviter;
    private ImageView mTvSeperateLight;
    private TextView mTvScoreInviter;
    private TextView mTvScoreInvitee;
    private TextView mTvTime;
    private int mProgressHeight;
    private int mLightHeight;
    private int mVictoryHeight;
    /**
     * Level range of the ClipDrawable progress; a 0.75 share gives level 7500.
     */
    private static final int PROGRESS_MAX_VALUE = 10000;
    private View mView = null;
    private int mMaxHeight = 0;
    private Bitmap mBitmap;
    private Canvas mCanvas;
    private final Context mContext;

    PkInfoContainer(Context context) {
        mContext = context;
    }

    /**
     * Decodes the drawable only to read its pixel height; returns 0 when decoding fails.
     */
    private int resHeight(int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), resId);
        return bitmap != null ? bitmap.getHeight() : 0;
    }

    private void createView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.face_pk_view, null);
        mTvTime = mView.findViewById(R.id.tv_time);
        mTvTime.setOnClickListener(this);
        mIvProgressInviter = mView.findViewById(R.id.iv_progress_inviter);
        mTvScoreInviter = mView.findViewById(R.id.tv_score_inviter);
        mTvScoreInvitee = mView.findViewById(R.id.tv_score_invitee);
        mTvSeperateLight = mView.findViewById(R.id.iv_seperate_light);
        mTvVictoryLogo = mView.findViewById(R.id.iv_victory_logo);
        mTvDrawLogo = mView.findViewById(R.id.iv_draw_logo);
        mIvInviterLabel = mView.findViewById(R.id.iv_inviter_label);
        mIvInviteeLabel = mView.findViewById(R.id.iv_invitee_label);

        mTvTime.setText(R.string.face_pk_default_time_text);
        // Fixes the time text width from the default text plus 6 dp, so later texts are laid out
        // within that width.
        mTvTime.measure(0, 0);
        mTvTime.getLayoutParams().width = mTvTime.getMeasuredWidth() + DensityUtil.dip2px(mContext, 6);
        mTvTime.setLayoutParams(mTvTime.getLayoutParams());

        // Heights that updateUI uses to place the separator light and victory logo along the
        // progress bar.
        mProgressHeight = resHeight(R.drawable.face_pk_other_progress);
        mLightHeight = resHeight(R.drawable.face_pk_seperate_light);
        mVictoryHeight = resHeight(R.drawable.face_pk_victory_logo);
    }

    View getView() {
        if (mView == null) {
            createView();
        }
        return mView;
    }

    void setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
    }

    Bitmap getBitmap() {
        if (mView == null) {
            createView();
        }
        // Unspecified specs let the view take its own wrapped size.
        mView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Note, the measured width&height of the view.
        int measureWidth = mView.getMeasuredWidth();
        int measureHeight = mView.getMeasuredHeight();
        // Specify the position of the view, or the bitmap generated from it will cause
        // deviation to right-bottom.
        mView.layout(0, 0, measureWidth, measureHeight);

        // Reallocates only when the measured size changes; otherwise the same bitmap and canvas
        // are cleared and redrawn, so callers share one Bitmap that the next call overwrites.
        if (mBitmap == null
                || (mBitmap.getWidth() != measureWidth || mBitmap.getHeight() != measureHeight)) {
            mBitmap = Bitmap.createBitmap(measureWidth, measureHeight, Bitmap.Config.ARGB_8888);
            mCanvas = new Canvas(mBitmap);
        }

        // Clears leftover pixels so transparent areas do not keep the previous frame.
        mCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        mView.draw(mCanvas);
        return mBitmap;
    }

    private void setScale(float scale) {
        if (mView != null) {
            mView.setPivotX(100f);
            mView.setPivotY(100f);
            mView.setScaleX(scale);
            mView.setScaleY(scale);
        }
    }

    void updateUI(PKInfo pkInfo) {
        if (mView == null) {
            createView();
        }
        PKPresenter inviterInfo = pkInfo.getTLeftSide();
        PKPresenter inviteeInfo = pkInfo.getTRightSide();
        // This user is the inviter when the left side's pid equals the own uid; the labels swap
        // accordingly.
        boolean isMeInviter = (pkInfo.getTLeftSide().getLPid() == YY.getUid()) ? true : false;
        // A result of -1 places the victory logo on the inviter side; any other value places it on
        // the invitee side.
        boolean inviterWin = (pkInfo.getIPKResult() == -1) ? true : false;

        if (isMeInviter) {
            mIvInviterLabel.setImageResource(R.drawable.face_pk_me_label);
            mIvInviteeLabel.setImageResource(R.drawable.face_pk_other_label);
        } else {
            mIvInviterLabel.setImageResource(R.drawable.face_pk_other_label_me);
            mIvInviteeLabel.setImageResource(R.drawable.face_pk_me_label_other);
        }
        switch (pkInfo.getIStatus()) {
            case 1: {
                // Ready text shows one less than the remaining seconds, so 12 shows 11, and
                // switches to the ready string at 1 or 0.
                if (pkInfo.getIRemainingSeconds() <= 1) {
                    mTvTime.setText(R.string.ready);
                } else {
                    mTvTime.setText(mContext.getString(R.string.face_pk_ready_count_down, pkInfo.getIRemainingSeconds() - 1));
                }
                mTvTime.setEnabled(false);
                break;
            }
            case 4: {
                mTvTime.setText(R.string.face_pk_one_more_round);
                // Only status 4 enables the time text, which turns it into the one-more-round
                // button.
                mTvTime.setEnabled(true);
                break;
            }
            default: {
                // Other statuses pass the remaining seconds, converted to milliseconds, to
                // TimeUtils.shortParseTime.
                mTvTime.setText(mContext.getString(R.string.face_pk_count_down, TimeUtils.shortParseTime(pkInfo.getIRemainingSeconds() * 1000)));
                mTvTime.setEnabled(false);
                break;
            }
        }

        mTvScoreInviter.setText(DigitUtil.USFormat(inviterInfo.getIScore()));
        mTvScoreInvitee.setText(DigitUtil.USFormat(inviteeInfo.getIScore()));
        // Inviter share of the total score, 0.5 when both scores are 0; for example, 300 against
        // 100 gives 0.75.
        float meScale = inviterInfo.getIScore() + inviteeInfo.getIScore() == 0 ? 0.5f : 1f * inviterInfo.getIScore() / (inviterInfo.getIScore() + inviteeInfo.getIScore());
        ClipDrawable meDrawable = (ClipDrawable) mIvProgressInviter.getDrawable();
        meDrawable.setLevel((int) (PROGRESS_MAX_VALUE * meScale));
        // Inviter part of the bar in pixels; a 400 px bar with a 0.75 share gives 300.
        int meProgressHeight = (int) (mProgressHeight * meScale);
        RelativeLayout.LayoutParams lightLp = (RelativeLayout.LayoutParams) mTvSeperateLight.getLayoutParams();
        // Centres the light on the boundary: 300 minus half of a 40 px light gives a 280 px top
        // margin.
        lightLp.topMargin = meProgressHeight - mLightHeight / 2;
        mTvSeperateLight.setLayoutParams(lightLp);
        // Hidden only when both scores are 0.
        mTvSeperateLight.setVisibility((inviterInfo.getIScore() == 0 && inviteeInfo.getIScore() == 0) ? View.GONE : View.VISIBLE);

        // Statuses 3 and 4 are result phases: a non-zero result shows the victory logo, and 0
        // shows the draw logo.
        boolean isInResult = (pkInfo.getIStatus() == 3
                || pkInfo.getIStatus() == 4) ? true : false;
        mTvVictoryLogo.setVisibility(
                (isInResult && pkInfo.getIPKResult() != 0)
                        ? View.VISIBLE : View.GONE);
        mTvDrawLogo.setVisibility(
                (isInResult && pkInfo.getIPKResult() == 0)
                        ? View.VISIBLE : View.GONE);
        RelativeLayout.LayoutParams victoryLp = (RelativeLayout.LayoutParams) mTvVictoryLogo.getLayoutParams();
        if (inviterWin) {
            // Centres the logo in the inviter section: with a 300 px inviter part, the top margin
            // is 150 minus half the logo height.
            victoryLp.topMargin = meProgressHeight / 2 - mVictoryHeight / 2;
        } else {
            // Centres the logo in the invitee section: (400 - 300) / 2 + 300 = 350, minus half the
            // logo height.
            victoryLp.topMargin = (mProgressHeight - meProgressHeight) / 2 + meProgressHeight - mVictoryHeight / 2;
        }
        mTvVictoryLogo.setLayoutParams(victoryLp);
    }

    /**
     * The view must already exist, since mTvTime is bound only in createView.
     */
    void setTimeEnd() {
        mTvTime.setText(R.string.end);
    }

    void setTimeReady() {
        mTvTime.setText(R.string.ready);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_time:
                ArkUtils.send(new FacePkEvent.FacePkRestart());
                break;
        }
    }
}
