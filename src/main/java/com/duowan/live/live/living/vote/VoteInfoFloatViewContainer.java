/*
 * Renders a two-option vote panel on a detached view and snapshots it into a bitmap that callers
 * get from getBitmap. init inflates the layout once and hides the take-in and close controls.
 * voteResultChange then takes one of two paths. While a vote runs, it refreshes the topic, option
 * labels, percentages and countdown. When the vote ends, it marks a winner or a draw and shows the
 * ended text. getBitmap measures and lays out the view at its natural size and draws it into a
 * reused bitmap, which onDestroy recycles. Both paths read the first two entries of the model's
 * result list, so a model needs at least two.
 */
package com.duowan.live.live.living.vote;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.live.living.vote.gift.VoteGiftEntity;
import com.duowan.live.one.module.live.LiveCallback;

public class VoteInfoFloatViewContainer implements IVoteInfoShowView {
    private static final String TAG = "VOTE." + VoteInfoFloatViewContainer.class.getSimpleName();

    private Context mContext;
    private View mView;
    private TextView mTextCurrentTime;
    private TextView mTitle;
    private View mViewClose;
    private TextView mOption1Message;
    private TextView mOption2Message;

    private ProgressBar mProgressOption1;
    private ProgressBar mProgressOption2;

    private TextView mTextOptionPercent1;
    private TextView mTextOptionPercent2;

    private View mViewTakeIn;
    private ImageView mViewWin1;
    private ImageView mViewWin2;

    private Bitmap cacheBitmap;
    private Canvas cacheCanvas;

    private int mViewWidth;
    private int mViewHeight;

    public VoteInfoFloatViewContainer(Context context) {
        mContext = context;
        init();
    }

    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onReportText(LiveCallback.TextReportRes reportRes) {

    }

    /**
     * Statuses other than START and END are ignored. END leaves the last refreshed percentages in
     * place and only adds the win or draw badges.
     */
    @Override
    public void voteResultChange(VoteModel model) {
        switch (model.status) {
            case START:
                refreshView(model);
                break;
            case END:
                // The winner is decided by raw counts, not by the rounded percentages: with counts
                // 3 and 3, both badges show the draw image.
                int p1 = model.result.get(0).cnt;
                int p2 = model.result.get(1).cnt;
                if (p1 > p2) {
                    mViewWin1.setImageResource(R.drawable.hyzs_vote_win_float);
                    mViewWin1.setVisibility(View.VISIBLE);
                }
                if (p2 > p1) {
                    mViewWin2.setImageResource(R.drawable.hyzs_vote_win_float);
                    mViewWin2.setVisibility(View.VISIBLE);
                }
                if (p1 == p2) {
                    mViewWin1.setImageResource(R.drawable.vote_float_draw);
                    mViewWin2.setImageResource(R.drawable.vote_float_draw);
                    mViewWin1.setVisibility(View.VISIBLE);
                    mViewWin2.setVisibility(View.VISIBLE);
                }
                // A fixed ended label replaces the mm:ss countdown.
                mTextCurrentTime.setText("已结束");
        }
    }

    /**
     * The layout params are reset to wrap-content on each call because init inflates the view
     * without a parent. Measuring with UNSPECIFIED lets the view take its full content size. The
     * returned bitmap is shared, so a caller that keeps it must copy it before the next call or
     * before onDestroy recycles it.
     */
    Bitmap getBitmap() {
        mView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        mView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        mView.layout(0, 0, mView.getMeasuredWidth(), mView.getMeasuredHeight());

        // The bitmap is allocated at the measured size and reallocated when that size changes.
        // Otherwise the same bitmap is returned and overwritten on every call.
        if (cacheBitmap == null || cacheBitmap.getWidth() != mView.getMeasuredWidth()
                || cacheBitmap.getHeight() != mView.getMeasuredHeight()) {
            cacheBitmap = Bitmap.createBitmap(mView.getMeasuredWidth(), mView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            cacheCanvas = new Canvas();
            cacheCanvas.setBitmap(cacheBitmap);
        }

        // The reused bitmap still holds the previous frame, and draw would composite over it, so
        // it is cleared to transparent first.
        cacheBitmap.eraseColor(0x00000000);
        mView.draw(cacheCanvas);

        return cacheBitmap;
    }

    protected void init() {
        // The view is inflated with a null root, so it has no layout params until getBitmap sets
        // them.
        mView = LayoutInflater.from(mContext).inflate(R.layout.layout_vote_detail_info, null);
        mTitle = (TextView) mView.findViewById(R.id.tv_title);
        mTextCurrentTime = (TextView) mView.findViewById(R.id.tv_time);
        mViewClose = mView.findViewById(R.id.iv_vote_live_close);
        mOption1Message = (TextView) mView.findViewById(R.id.tv_message1);
        mOption2Message = (TextView) mView.findViewById(R.id.tv_message2);
        mProgressOption1 = (ProgressBar) mView.findViewById(R.id.progress_vote_1);
        mProgressOption2 = (ProgressBar) mView.findViewById(R.id.progress_vote_2);
        mViewTakeIn = mView.findViewById(R.id.iv_take_in);
        mViewWin1 = (ImageView) mView.findViewById(R.id.iv_win_1);
        mViewWin2 = (ImageView) mView.findViewById(R.id.iv_win_2);
        mTextOptionPercent1 = (TextView) mView.findViewById(R.id.tv_vote_percent1);
        mTextOptionPercent2 = (TextView) mView.findViewById(R.id.tv_vote_percent2);

        mViewTakeIn.setVisibility(View.GONE);
        mViewClose.setVisibility(View.GONE);
    }

    /**
     * Labels are set only for barrage and gift vote types. For any other type the previous labels
     * stay, while the counts and time still update. Option one's body is drawn in blue and option
     * two's in red, both after white heads.
     */
    private void refreshView(VoteModel voteModel) {
        if (voteModel.voteType == VoteConfig.VOTE_TYPE_BARRAGE) {
            mTitle.setText(voteModel.topic);
            setMessage(mOption1Message, "弹幕发", voteModel.result.get(0).message,
                    0xFFFFFFFF, 0xFF48A7FF);
            setMessage(mOption2Message, "弹幕发", voteModel.result.get(1).message,
                    0xFFFFFFFF, 0xFFF8534F);
        } else if (voteModel.voteType == VoteConfig.VOTE_TYPE_GIFT) {
            mTitle.setText(voteModel.topic);
            // Gift votes prefix each label with the gift name stored under KEY_NAME in that
            // option's extra map. If the name is missing, string concatenation turns it into the
            // text null.
            setMessage(mOption1Message,
                    "送" + voteModel.result.get(0).extra.get(VoteGiftEntity.KEY_NAME),
                    voteModel.result.get(0).message,
                    0xFFFFFFFF, 0xFF48A7FF);
            setMessage(mOption2Message,
                    "送" + voteModel.result.get(1).extra.get(VoteGiftEntity.KEY_NAME),
                    voteModel.result.get(1).message,
                    0xFFFFFFFF, 0xFFF8534F);
        }

        int size1 = voteModel.result.get(0).cnt;
        int size2 = voteModel.result.get(1).cnt;
        int result1 = 0;
        int result2 = 0;

        // This guard avoids dividing by zero when both counts are zero, which leaves both bars at
        // 0%.
        if (size1 > 0 || size2 > 0) {
            // Option one's share is truncated toward zero and option two takes the rest, so the
            // two always sum to 100: counts 1 and 2 give 33 and 67.
            result1 = (int) (1.0f * size1 / (size1 + size2) * 100);
            result2 = 100 - result1;
        }

        mProgressOption1.setProgress(result1);
        mProgressOption2.setProgress(result2);

        mTextOptionPercent1.setText(result1 + "%");
        mTextOptionPercent2.setText(result2 + "%");

        mTextCurrentTime.setText(getTimeFormatString(voteModel));

        // Badges from an earlier END are hidden again, so a vote that starts over does not show
        // the old winner.
        if (mViewWin2.getVisibility() == View.VISIBLE) mViewWin2.setVisibility(View.GONE);
        if (mViewWin1.getVisibility() == View.VISIBLE) mViewWin1.setVisibility(View.GONE);

    }

    /**
     * Colors the head and the body separately by character index over their concatenation. head
     * must be non-null for its length, while a null body becomes the text null.
     */
    private void setMessage(TextView textView, String head, String body, int headColor, int bodyColor) {
        String target = head + body;
        SpannableStringBuilder str1 = new SpannableStringBuilder(target);
        str1.setSpan(new ForegroundColorSpan(headColor), 0, head.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str1.setSpan(new ForegroundColorSpan(bodyColor), head.length(), target.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(str1);
    }

    private String getTimeFormatString(VoteModel model) {
        // Formats seconds as zero-padded mm:ss: 125 gives 02:05. Minutes above 99 are printed in
        // full: 6000 gives 100:00.
        int mm = model.currentTime / 60;
        int ss = model.currentTime % 60;

        return String.format("%s:%s",
                mm < 10 ? "0" + String.valueOf(mm) : String.valueOf(mm),
                ss < 10 ? "0" + String.valueOf(ss) : String.valueOf(ss));
    }

    /**
     * After this, a later getBitmap call allocates a fresh bitmap, because the cache is null.
     */
    public void onDestroy() {
        if (cacheBitmap != null) cacheBitmap.recycle();
        cacheBitmap = null;
        cacheCanvas = null;
    }
}
