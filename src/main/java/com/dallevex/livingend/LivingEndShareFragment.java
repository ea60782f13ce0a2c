/*
 * Shows an end-of-live summary card with peak viewers, income, new followers and duration, and
 * shares it as an image to one of five social apps. getInstance reuses or creates the fragment and
 * stores the data through setLiveSummary. initViews then binds the views, wires clicks and fills
 * the text from that stored data. A share click checks that the target app is installed, switches
 * the card to its capture layout and, on the next global layout, draws mContent into a bitmap for
 * LivingEndShareHelper. onResume's recoverView puts the interactive layout back.
 */
package com.dallevex.livingend;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.duowan.HUYA.GetLiveSummaryRsp;
import com.duowan.auk.ArkValue;
import com.duowan.auk.ui.widget.ArkToast;
import com.dallevex.livingend.R;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.live.common.widget.sharecore.XShareType;
import com.duowan.live.one.util.DisplayUtil;
import com.dallevex.live.ui.BlackDialogFragment;
import com.dallevex.live.utils.DigitUtils;

import app.presenter2.WebUrls;

import liveend.share.LivingEndShareHelper;

import app.util.TimeFormatter;

import app.report4.ReportUtils2;

import live.share.ShareAppChecker;

import app.live2.TimeUtils;

/**
 * The fragment of living end share.
 */
public class LivingEndShareFragment extends BlackDialogFragment {
    public static final String TAG = "LivingEndShareFragment";
    /**
     * Stays null until setLiveSummary runs; setData leaves the text views as laid out while it is
     * null.
     */
    private GetLiveSummaryRsp mLiveSumary;
    private TextView mAttendanceNormal,mTvNewSubscriptionNormal, mTvThisLiveGiftNormal, mTvLiveTime;
    private LivingEndParam mParam;
    private View mContent;
    private LinearLayout mLlShare, mLlScore;
    private View mLine;
    private ImageView mIvQrCode, mIvShareBgOut,mIvShareBg, mIvGoldIcon;
    private FrameLayout mFlQrCode;
    private long mThisIncome;

    public static LivingEndShareFragment getInstance(FragmentManager manager, GetLiveSummaryRsp liveSummary, LivingEndParam livingEndParam,
                                                     long thisIncome) {
        // The lookup tag is the class's simple name, the same text as TAG, so a fragment already
        // added under that tag is reused and only receives the new data instead of a second
        // instance being made.
        LivingEndShareFragment livingEndShareFragment = (LivingEndShareFragment) manager.findFragmentByTag(LivingEndShareFragment.class.getSimpleName());
        if (livingEndShareFragment == null) {
            livingEndShareFragment = new LivingEndShareFragment();
        }
        livingEndShareFragment.setLiveSummary(liveSummary, livingEndParam,thisIncome);
        return livingEndShareFragment;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void measure(Window window) {
        // Both sizes are -1, the value of ViewGroup.LayoutParams.MATCH_PARENT, with centred
        // gravity.
        super.onMeasureWindow(window, -1, -1, Gravity.CENTER, true);
    }

    @Override
    public int animation() {
        return 0;
    }

    @Override
    public int getStyleId() {
        return R.style.HyzsComnBgDialog;
    }

    @Override
    public int portLayout() {
        return R.layout.hyzs_living_end_share_fragment;
    }

    @Override
    public void initViews() {
        final View contentView = getView();
        // getView is null when no view has been created; then nothing is bound and no data is
        // shown.
        if (contentView == null) {
            return;
        }
        mContent = contentView.findViewById(R.id.rl_content);
        mAttendanceNormal = (TextView) contentView.findViewById(R.id.attendance_normal);
        mTvNewSubscriptionNormal = (TextView) contentView.findViewById(R.id.tv_new_subscription_normal);
        mTvThisLiveGiftNormal = (TextView) contentView.findViewById(R.id.tv_this_live_gift_normal);
        mTvLiveTime = (TextView) contentView.findViewById(R.id.tv_live_time);
        mLlShare = (LinearLayout) contentView.findViewById(R.id.ll_share);
        mLine = contentView.findViewById(R.id.line);
        mIvQrCode = (ImageView) contentView.findViewById(R.id.iv_qr_code);
        mFlQrCode = (FrameLayout) contentView.findViewById(R.id.fl_qr_code);
        mIvShareBgOut = (ImageView) contentView.findViewById(R.id.iv_share_bg_out);
        mIvShareBg = (ImageView) contentView.findViewById(R.id.iv_share_bg);
        mLlScore = (LinearLayout) contentView.findViewById(R.id.ll_end_scores_normal);
        mIvGoldIcon = (ImageView) contentView.findViewById(R.id.iv_gold_icon);

        TextView tvNewFans = contentView.findViewById(R.id.tv_new_fans);
        // The flag is read once here, so the label does not follow later changes to it.
        tvNewFans.setText(WebUrls.enableFollow.get() ? R.string.hyzs_new_fans : R.string.hyzs_new_subscription);

        initListener(contentView);

        // Must run after the findViewById calls above, since it writes into those views.
        setData();
    }

    private void initListener(View contentView) {
        // Every listener is this fragment and onClick dispatches by id; giving the card and the
        // share row their own listeners consumes taps on them, so those taps never reach rl_root,
        // which dismisses.
        mContent.setOnClickListener(this);
        contentView.findViewById(R.id.ll_share).setOnClickListener(this);
        contentView.findViewById(R.id.rl_root).setOnClickListener(this);
        contentView.findViewById(R.id.btn_close).setOnClickListener(this);
        contentView.findViewById(R.id.iv_wechat).setOnClickListener(this);
        contentView.findViewById(R.id.iv_pengyouquan).setOnClickListener(this);
        contentView.findViewById(R.id.iv_sina).setOnClickListener(this);
        contentView.findViewById(R.id.iv_qq).setOnClickListener(this);
        contentView.findViewById(R.id.iv_qqzone).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_close || v.getId() == R.id.rl_root) {
            // Allowing state loss lets the dismiss go through even after the activity has saved
            // its state.
            dismissAllowingStateLoss();
        }

        // The close and root ids never match a share id, so at most one branch of this chain acts.
        // Every share branch logs the same event key and label, differing only in the platform
        // value.
        if (v.getId() == R.id.iv_wechat) {
            ReportUtils2.reportEventWithValues("Click/Live/EndShare", "\u70b9\u51fb/\u7ed3\u675f\u9875/\u5206\u4eab", "Wechat");
            share(XShareType.WEIXIN);
        } else if (v.getId() == R.id.iv_pengyouquan) {
            ReportUtils2.reportEventWithValues("Click/Live/EndShare", "\u70b9\u51fb/\u7ed3\u675f\u9875/\u5206\u4eab", "Moments");
            share(XShareType.PENYOUQUAN);
        } else if (v.getId() == R.id.iv_sina) {
            ReportUtils2.reportEventWithValues("Click/Live/EndShare", "\u70b9\u51fb/\u7ed3\u675f\u9875/\u5206\u4eab", "Sina");
            share(XShareType.SINA);
        } else if (v.getId() == R.id.iv_qq) {
            ReportUtils2.reportEventWithValues("Click/Live/EndShare", "\u70b9\u51fb/\u7ed3\u675f\u9875/\u5206\u4eab", "QQ");
            share(XShareType.QQ);
        } else if (v.getId() == R.id.iv_qqzone) {
            ReportUtils2.reportEventWithValues("Click/Live/EndShare", "\u70b9\u51fb/\u7ed3\u675f\u9875/\u5206\u4eab", "Qzone");
            share(XShareType.QZONE);
        }
    }

    private void recoverView() {
        // Undoes every change share makes: divider, share row and inner background shown again, QR
        // frame and outer background hidden, and the score block's top margin back to 100dp from
        // share's 80dp.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLlScore.getLayoutParams();
        mLine.setVisibility(View.VISIBLE);
        mLlShare.setVisibility(View.VISIBLE);
        mIvShareBg.setVisibility(View.VISIBLE);
        mFlQrCode.setVisibility(View.GONE);
        mIvShareBgOut.setVisibility(View.GONE);
        layoutParams.topMargin = DisplayUtil.dpToPx(100f);
        mLlScore.setLayoutParams(layoutParams);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from the target app resumes this fragment, so the capture layout is reverted
        // here before the user sees it again.
        recoverView();
    }

    private void share(final XShareType twoType) {
        // Two share types each map to the same client check: WEIXIN and PENYOUQUAN both need
        // WeChat, QQ and QZONE both need QQ.
        boolean needsWechat = (twoType == XShareType.WEIXIN || twoType == XShareType.PENYOUQUAN);
        boolean needsQq = (twoType == XShareType.QQ || twoType == XShareType.QZONE);
        boolean needsSina = (twoType == XShareType.SINA);

        // The first failing check shows a toast and returns before any layout change, so the card
        // stays interactive.
        if (needsWechat && !ShareAppChecker.isWeChatInstalled(ArkValue.gContext)) {
            ArkToast.show(R.string.hyzs_install_weichat_client_tips);
            return;
        }
        if (needsQq && !ShareAppChecker.isQqInstalled(ArkValue.gContext)) {
            ArkToast.show(R.string.hyzs_install_qq_client_tips);
            return;
        }
        if (needsSina && !ShareAppChecker.isWeiboInstalled(ArkValue.gContext)) {
            ArkToast.show(R.string.hyzs_install_weibo_client_tips);
            return;
        }

        // Hiding the buttons and showing the QR code makes the captured image a standalone card
        // rather than a screenshot of the controls.
        mLine.setVisibility(View.GONE);
        mLlShare.setVisibility(View.GONE);
        mIvShareBg.setVisibility(View.GONE);
        mFlQrCode.setVisibility(View.VISIBLE);
        mIvShareBgOut.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLlScore.getLayoutParams();
        // Tighter than the 100dp restored by recoverView, to fit the QR code.
        layoutParams.topMargin = DisplayUtil.dpToPx(80f);
        mLlScore.setLayoutParams(layoutParams);

        //Try to add a ViewTreeObserver to the "contentView"
        mContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //Bitmap.createBitmap -> java.lang.OutOfMemoryError
                Bitmap bitmap;
                try {
                    // ARGB_8888 takes 4 bytes per pixel, so a 1080×1920 card needs 1080*1920*4 =
                    // 8,294,400 bytes.
                    bitmap = Bitmap.createBitmap(mContent.getMeasuredWidth(), mContent.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                } catch (OutOfMemoryError e) {
                    // After an out-of-memory error it asks for a collection and tries exactly once
                    // more; a second failure propagates out of the listener.
                    System.gc();
                    bitmap = Bitmap.createBitmap(mContent.getMeasuredWidth(), mContent.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                }

                Canvas canvas = new Canvas(bitmap);
                mContent.draw(canvas);
                LivingEndShareHelper.shareImage(getActivity(), twoType, bitmap);
                // Removed after sharing so that later layout passes, such as the one after
                // recoverView, do not capture and share again.
                mContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Only stores the values; they reach the views solely through setData during initViews, so
     * calling this after the views exist does not refresh the text.
     */
    public void setLiveSummary(GetLiveSummaryRsp liveSummary, LivingEndParam param,long thisLiveIncome) {
        mLiveSumary = liveSummary;
        mParam = param;
        mThisIncome = thisLiveIncome;
    }

    private void setData() {
        if (mLiveSumary != null) {
            String fSpeakNum = DigitUtils.formatNumber(mLiveSumary.iPeakViewer);
            mAttendanceNormal.setText(fSpeakNum);

            String fGiftNum = DigitUtils.formatMoney(TimeUtils.millisToSeconds(mLiveSumary.lTotalIncome));
            mTvThisLiveGiftNormal.setText(fGiftNum);

            String fNewFan = DigitUtils.formatNumber(mLiveSumary.iNewFans);
            mTvNewSubscriptionNormal.setText(fNewFan);
            
            int liveTime = mLiveSumary.iDuration;
            // A zero duration keeps the layout's default text. Otherwise seconds become
            // milliseconds, e.g. 3600 gives 3,600,000; the long cast keeps the product from
            // overflowing int once the duration passes 2,147,483 seconds.
            if (liveTime != 0) {
                mTvLiveTime.setText(TimeFormatter.formatDuration((long)liveTime* 1000));
            }
        }

        ChannelInfoConfig.getLastChannelLabelData();
    }
}
