/*
 * View container for the live anchor's avatar, popularity, fans, charm, share count and host share
 * rank. It has a foldable extra-info area and a rank tooltip. AnchorInfoLandPresenter, created in
 * createPresenter, pushes most values in through the public setters. A private Handler runs three
 * timed jobs: polling the rank every 30 s, hiding the tooltip after 3 s, and folding the extra
 * info after 3 s; onDestroy cancels all three. Polling starts in onStartLiveSuccess, and each rank
 * reply schedules the next request.
 */
package com.duowan.live.live.living.anchorinfo;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.live.R;
import com.duowan.live.common.DigitUtil;
import com.duowan.live.common.LIVE;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.viphead.NobleAvatarView;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.living.widget.AnchorInfoDialogFragment;
import com.duowan.live.one.module.anchor.AnchorCallback;
import com.duowan.live.one.module.anchor.AnchorInterface;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.util.SystemUI;

public class AnchorInfoLandContainer extends BaseViewContainer<AnchorInfoLandPresenter> implements View.OnClickListener {
    private NobleAvatarView mAvatarView;
    private TextView        mTvPopularity;
    private TextView        mTvFans;
    private TextView        mTvCharm;
    private LinearLayout    mLlAnchorInfo;
    private TextView        mTvShareCount;
    private TextView        mTvRankNum;
    private ImageView       mIvRankArrow;

    /**
     * Running total of every count passed to addShareCount since this view was created.
     */
    private int               mAddShareCount = 0;
    private View              mRlRankNumTips;
    private TextView          mTvRankNumTips;
    /**
     * Shown until a positive rank arrives; after that it holds the last positive rank, already
     * formatted.
     */
    private String            mHostRank      = "999";
    /**
     * Mirrors the current fold state so a click on the arrow can invert it.
     */
    private boolean           mShowMore      = false;
    private static final int MSG_GET_HOST_RANK     = 1001;
    private static final int MSG_HIDE_HOST_RANK_TIPS = 1002;
    private static final int MSG_HIDE_MORE_ANCHOR_INFO  = 1003;

    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_GET_HOST_RANK:
                    // A request is sent only when last-channel data exists. Because the next poll
                    // is scheduled only when a reply arrives, a null label ends the polling until
                    // onStartLiveSuccess starts it again.
                    ChannelConfig.LabelData labelData = ChannelConfig.getLastChannelLabelData();
                    if (labelData != null) {
                        ArkUtils.send(new AnchorInterface.GetHostLiveShareRank(labelData.getGameId()));
                    }
                    break;
                case MSG_HIDE_HOST_RANK_TIPS:
                    hideHostRankTips();
                    break;
                case MSG_HIDE_MORE_ANCHOR_INFO:
                    showMoreAnchorInfo(false);
                    break;
            }
        }
    };

    public AnchorInfoLandContainer(Context context) {
        super(context);
    }

    public AnchorInfoLandContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnchorInfoLandContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        // Skips inflating and looking up views in the layout editor preview.
        if (isInEditMode()) {
            return;
        }

        UIUtils.inflate(getContext(), R.layout.pub_anchor_info, this, true);

        mAvatarView = (NobleAvatarView) findViewById(R.id.nav_avatar);
        mAvatarView.setOnClickListener(this);

        mTvPopularity = (TextView) findViewById(R.id.tv_popularity);
        mTvFans = (TextView) findViewById(R.id.tv_fans);
        mTvCharm = (TextView) findViewById(R.id.tv_charm);
        mLlAnchorInfo = (LinearLayout) findViewById(R.id.ll_anchor_info);
        mLlAnchorInfo.setOnClickListener(this);
        mTvShareCount = (TextView) findViewById(R.id.tv_share_count);
        mTvRankNum = (TextView) findViewById(R.id.tv_rank_num);
        mTvRankNum.setOnClickListener(this);
        mIvRankArrow = (ImageView) findViewById(R.id.iv_rank_arrow);
        mIvRankArrow.setOnClickListener(this);

        mTvRankNumTips = (TextView) findViewById(R.id.tv_rank_num_tips);
        mRlRankNumTips = findViewById(R.id.rl_rank_num_tips);
        mRlRankNumTips.setOnClickListener(this);

        LIVE.updatePortrait(mAvatarView.getAvatarImageView(), R.drawable.icon_presenter_avatar_default);
        // Starts folded; this also sets the arrow and rank visibility for the current orientation.
        showMoreAnchorInfo(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_avatar:
                AnchorInfoDialogFragment dialogFragment = AnchorInfoDialogFragment.getInstance(getFragmentManager());
                dialogFragment.show(getFragmentManager());
                break;
            case R.id.ll_anchor_info:
                showMoreAnchorInfo(true);
                break;
            case R.id.tv_rank_num:
                Report.event("Click/Live2/recommendtop",
                    "点击/直播间/看官推荐排行");
                showHostRankTips();
                break;
            case R.id.iv_rank_arrow:
                // Inverts the fold state held in mShowMore.
                showMoreAnchorInfo(!mShowMore);
                break;
            case R.id.rl_rank_num_tips:
                hideHostRankTips();
                break;
        }
    }

    @Override
    public AnchorInfoLandPresenter createPresenter() {
        return new AnchorInfoLandPresenter(this);
    }

    @Override
    protected void onDestroy() {
        // Removing all three message types stops rank polling and the timed hides from touching
        // the view after it has been destroyed.
        mHander.removeMessages(MSG_GET_HOST_RANK);
        mHander.removeMessages(MSG_HIDE_HOST_RANK_TIPS);
        mHander.removeMessages(MSG_HIDE_MORE_ANCHOR_INFO);
    }

    public void setNobleLevel(int nobleLevel) {
        mAvatarView.setNobleLevel(nobleLevel);
    }

    public void setPopularity(int value) {
        String formatValue = getContext().getString(R.string.living_popularity_value, DigitUtil.shortFormat1(value));
        mTvPopularity.setText(formatValue);
    }

    public void setFans(int value) {
        String formatValue = getContext().getString(R.string.living_fans_value, String.valueOf(value));
        mTvFans.setText(formatValue);
    }


    /** Shows or hides the charm value. */
    public void setShowCharm(boolean show) {
        mTvCharm.setVisibility(show ? VISIBLE : GONE);
    }

    /** Whether a click on the info row or the arrow unfolds the extra info. */
    public void enableShowMore(boolean enable) {
        mLlAnchorInfo.setClickable(enable);
        mIvRankArrow.setVisibility(enable ? VISIBLE : GONE);
        // Disabling also folds the area, so the extra info is not left open with no arrow to close
        // it.
        if (!enable) {
            showMoreAnchorInfo(false);
        }
    }

    public void setCharm(long value) {
        String formatValue = getContext().getString(R.string.living_charme_value, String.valueOf(value));
        mTvCharm.setText(formatValue);
    }

    public void addShareCount(int count) {
        // The total grows with each call; the text shows the total, not the latest increment.
        mAddShareCount += count;
        mTvShareCount.setText(getContext().getString(R.string.living_share_count, mAddShareCount));
    }

    public void onHostRank(int iHostRank) {
        // A rank of 0 or below keeps the previous text, for example "999" if no positive rank has
        // arrived yet.
        if (iHostRank > 0) {
            mHostRank = DigitUtil.numFromat(iHostRank);
        }

        mTvRankNum.setText(getContext().getString(R.string.living_rank_num, mHostRank));

        // Removing before sending keeps exactly one pending poll, due 30 s after the latest reply.
        mHander.removeMessages(MSG_GET_HOST_RANK);
        mHander.sendEmptyMessageDelayed(MSG_GET_HOST_RANK, 30 * 1000);
    }


    /**
     * In landscape the rank number shows only when unfolded, and the arrow is always visible. In
     * any other case the rank number is always hidden and the arrow shows only when unfolded.
     * Missing label data is treated as not landscape. The arrow's selected state follows show in
     * both cases.
     */
    private void showMoreAnchorInfo(boolean show) {
        mShowMore = show;
        mTvShareCount.setVisibility(show ? VISIBLE : GONE);
        ChannelConfig.LabelData labelData = ChannelConfig.getLastChannelLabelData();
        boolean isLandscape = false;
        if(labelData != null) {
            isLandscape = labelData.getLandscape();
        }
        if(isLandscape) {
            mTvRankNum.setVisibility(show ? View.VISIBLE : View.GONE);
            mIvRankArrow.setSelected(show);
            mIvRankArrow.setVisibility(View.VISIBLE);
        } else {
            mTvRankNum.setVisibility(View.GONE);
            mIvRankArrow.setSelected(show);
            mIvRankArrow.setVisibility(show ? View.VISIBLE : View.GONE);
        }

    }


    @IASlot(executorID = 1)
    public void GetHostLiveShareRank(AnchorCallback.GetHostLiveShareRank res) {
        // onHostRank has already rescheduled the poll; repeating remove-then-send still leaves a
        // single pending message.
        onHostRank(res.iHostRank);
        mHander.removeMessages(MSG_GET_HOST_RANK);
        mHander.sendEmptyMessageDelayed(MSG_GET_HOST_RANK, 30 * 1000);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void showHostRankTips() {
        int[] xy = new int[2];
        // These are window coordinates, and they drive the tooltip margins below.
        mTvRankNum.getLocationInWindow(xy);

        String tipText = getContext().getString(R.string.live_rank_tips_2, mHostRank);
        String str = getContext().getString(R.string.live_rank_tips_1, tipText);
        SpannableString span = new SpannableString(str);
        // indexOf finds where the rank text sits inside the full sentence, so the color span
        // covers only the rank text.
        int hostRankStartIndex = str.indexOf(tipText);
        int hostRankEndIndex = hostRankStartIndex + tipText.length();
        span.setSpan(new ForegroundColorSpan(0xFFffa200), hostRankStartIndex, hostRankEndIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvRankNumTips.setText(span);
        // The tooltip is positioned and shown only when its layout params are RelativeLayout
        // params; with any other params this method sets the text and does nothing more.
        if (mTvRankNumTips.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            // An UNSPECIFIED spec measures the tooltip's natural width before it is laid out, and
            // that width is needed to centre it.
            int makeMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            mTvRankNumTips.measure(makeMeasureSpec, makeMeasureSpec);
            int measuredWidth = mTvRankNumTips.getMeasuredWidth();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTvRankNumTips.getLayoutParams();
            layoutParams.topMargin = xy[1] + mTvRankNum.getHeight() - SystemUI.getStatusBarHeight();
            // Centres the tooltip under the rank number. For example, with the rank number at x
            // 400 and 60 wide and the tooltip 200 wide: 400 - 100 + 30 = 330.
            layoutParams.leftMargin = xy[0] - measuredWidth / 2 + mTvRankNum.getWidth() / 2;
            mTvRankNumTips.setLayoutParams(layoutParams);
            mRlRankNumTips.setVisibility(VISIBLE);
            // Restarts the 3 s auto-hide, so a repeated tap extends the time the tooltip stays up.
            mHander.removeMessages(MSG_HIDE_HOST_RANK_TIPS);
            mHander.sendEmptyMessageDelayed(MSG_HIDE_HOST_RANK_TIPS, 3000);
        }
    }

    private void hideHostRankTips() {
        // Cancels any pending auto-hide so a stale message cannot act later.
        mHander.removeMessages(MSG_HIDE_HOST_RANK_TIPS);
        mRlRankNumTips.setVisibility(View.GONE);
    }

    public void onStartLiveSuccess() {
        // Sends the first rank request at once; later ones follow from the replies.
        mHander.sendEmptyMessage(MSG_GET_HOST_RANK);
        if(ChannelConfig.showMoreAnchorInfo()) {
            // The flag is cleared before the area unfolds, so this automatic unfold and tooltip
            // happen only once while the flag stays false.
            ChannelConfig.setShowMoreAnchorInfo(false);
            showMoreAnchorInfo(true);
            mHander.sendEmptyMessageDelayed(MSG_HIDE_MORE_ANCHOR_INFO, 3000);
            if(Properties.isLandscape.get()) {
                // Posted to run slightly later, after showMoreAnchorInfo(true) has made the rank
                // number visible, so its position and size are read after that change.
                BaseApp.gMainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showHostRankTips();
                        // showHostRankTips already schedules this hide; the extra message only
                        // calls hideHostRankTips once more, which has no further effect.
                        mHander.sendEmptyMessageDelayed(MSG_HIDE_HOST_RANK_TIPS, 3000);
                    }
                }, 10);
            }
        }
    }
}
