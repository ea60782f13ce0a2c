/*
 * Shows the summary screen after a live stream ends and lets the anchor edit the stream
 * announcement. initLivingEnd first fills the stats from the LivingEndParam in the intent.
 * onCreate then sends summary and gift requests through ArkUtils.send, and the @IASlot handlers
 * overwrite the same text views as replies arrive. Editing swaps the announcement TextView for an
 * EditText; the typed text is kept in mPendingAnnouncement until onLiveAnnouncementSetting
 * confirms it. A global layout listener slides the main content up while the soft keyboard is
 * visible. The share icons pass mParam and the computed mNewGifts to LivingEndShare.
 */
package com.duowan.live.live.livingend;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.HUYA.GiftItem;
import com.duowan.HUYA.PresenterPopData;
import com.duowan.HUYA.ZhixuPopupNotify;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.share.ShareHelper;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkView;
import com.duowan.auk.ui.annotation.IAActivity;
import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.BitmapUtils;
import com.duowan.auk.util.DensityUtil;
import com.duowan.auk.util.FP;
import com.duowan.live.R;
import com.duowan.live.common.DigitUtil;
import com.duowan.live.common.LIVE;
import com.duowan.live.common.StartActivity;
import com.duowan.live.common.framework.BaseActivity;
import com.duowan.live.common.popup.PopupManager;
import com.duowan.live.common.widget.VerticalImageSpan;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.one.module.anchor.AnchorCallback;
import com.duowan.live.one.module.anchor.AnchorInterface;
import com.duowan.live.one.module.props.PropsMgr;
import com.duowan.live.one.module.props.prop.PropItem;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.service.YYServiceCallback;
import com.duowan.live.one.util.Utils;

import java.io.FileInputStream;
import java.util.Map;

/**
 * Implements View.OnClickListener so that one onClick switch serves the back text, the
 * announcement text and the four share icons; mBack has its own separate listener.
 */
@IAActivity(R.layout.activity_living_end)
public class LivingEndActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = LivingEndActivity.class.getSimpleName();

    /**
     * Intent extra read as a Parcelable LivingEndParam in initLivingEnd; if it is absent, mParam
     * stays null and the stats fall back to zero.
     */
    public static final String KEY_PARAM = "key_param";
    public static final String KEY_NEW_GIFTS = "new_gifts";

    /**
     * Caps the cursor position set in onGetMyLiveAnnouncement: a 75-character announcement puts
     * the cursor at 60, a 20-character one at 20.
     */
    private static final int MAX_ANNOUNCEMENT_SIZE = 60;
    /**
     * Fully opaque ARGB colour for the clickable trailing part of the share-rank line built in
     * setShareText.
     */
    private final static int COLOR_NEXT_TEXT = 0xffffa200;


    private ArkView<FrameLayout> mMain;
    private ArkView<View> mDefaultBg;
    private ArkView<ImageView> mLiveSnapshot;
    private ArkView<Button> mBack;
    private ArkView<TextView> mAttendanceNormal;
    private ArkView<TextView> mTvUnrealnameTip;
    private ArkView<TextView> mTvThisLiveGiftNormal;
    private ArkView<TextView> mTvNewSubscriptionNormal;
    private ArkView<TextView> mTvShareRank;
    private ArkView<TextView> mTvShareCountNormal;
    private ArkView<TextView> mTvLiveTime;
    private ArkView<TextView> mTvNewRecord;
    private ArkView<TextView> mTvBack;
    private ArkView<TextView> mTvEndForCall;
    private ArkView<ImageView> mIvShareWechat;
    private ArkView<ImageView> mIvSharePengyouquan;
    private ArkView<ImageView> mIvShareSina;
    private ArkView<ImageView> mIvShareQq;
    private ArkView<LinearLayout> mLlMainContent;
    private ArkView<LinearLayout> mLlKeyBoardShow;
    private ArkView<LinearLayout> mLlKeyBoardHide;
    private ArkView<TextView> mTvAnchorAnnouncement;
    private ArkView<FrameLayout> mFlEditTouch;
    private ArkView<EditText> mEtAnchorAnnouncement;

    /**
     * Built once in initKeyboard and added to mMain's view tree observer in onResume, so it only
     * reacts while the screen is resumed.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;
    /**
     * Set true when setAnchorAnnouncementFocus shows the keyboard and false wherever this class
     * hides it.
     */
    private boolean mIsShowKeyboard = false;

    /**
     * May be null when the intent carries no KEY_PARAM extra; every read in this class checks for
     * that.
     */
    private LivingEndParam mParam;
    private String mLiveName;
    /**
     * Gifts gained since the total last stored in Properties.receviedGifts. It is computed in
     * onQueryGiftDetails and stays 0 until that reply arrives, so an early share passes 0.
     */
    private int mNewGifts = 0;

    /**
     * Last announcement confirmed by the server or fetched from it; sendAnchorAnnouncement
     * compares against it so that unchanged text is not sent again.
     */
    private String mLiveAnnouncement;
    /**
     * Text of the most recent announcement request, committed by onLiveAnnouncementSetting on
     * success.
     */
    private String mPendingAnnouncement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the requests below, because it is what reads mParam from the intent and
        // supplies the live, tid and sid ids they need.
        initLivingEnd();
        initKeyboard();

        if (mParam != null) {
            // Both requests need ids from mParam, so without it only the gift-details query below
            // is sent.
            ArkUtils.send(new AnchorInterface.GetLiveSummary(mParam.getLiveId()));
            ArkUtils.send(new AnchorInterface.QueryCurrentGift(mParam.getTid(), mParam.getSid(), mParam.getLiveId()));
        }

        ArkUtils.send(new AnchorInterface.QueryGiftDetails());
    }

    /**
     * Treats a gap of more than 100 px between the root view height and the visible window frame
     * as an open keyboard. Example: root 1920 with visible frame 0..1080 gives 840, so shown; a
     * frame of 0..1860 gives 60, so hidden.
     */
    private boolean isKeyboardShown() {
        Rect visibleFrame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);

        return getWindow().getDecorView().getRootView().getHeight() - (visibleFrame.bottom - visibleFrame.top) > 100;
    }

    private void initKeyboard() {
        final LinearLayout.LayoutParams lp0 = (LinearLayout.LayoutParams) mLlKeyBoardHide.get().getLayoutParams();
        // Taken once during creation: the hide layout's top margin plus its measured height,
        // reused by every later layout pass.
        final int initialTopMargin = lp0.topMargin + mLlKeyBoardHide.get().getMeasuredHeight();
        // inShowAnim and inHidAnim stop a second animation from starting mid-run. Each animation
        // frame calls setLayoutParams, which triggers this listener again.
        mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            boolean inShowAnim = false;
            boolean inHidAnim = false;
            IntEvaluator mEvaluator = new IntEvaluator();

            @Override
            public void onGlobalLayout() {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mLlKeyBoardShow.get().getLayoutParams();
                // Slide distance, recomputed on each layout: the initial offset, plus the hide
                // layout's height again, plus 10 dp.
                final int initialLogoHeght = initialTopMargin + mLlKeyBoardHide.get().getMeasuredHeight() + Utils.dip2px(LivingEndActivity.this, 10);

                if (isKeyboardShown()) {
                    final FrameLayout.LayoutParams lps = (FrameLayout.LayoutParams) mLlMainContent.get().getLayoutParams();
                    // A negative top margin means the content is already slid up, so only a margin
                    // of 0 or more starts the upward slide.
                    if(lps.topMargin < 0 || inShowAnim ){
                        //当前已经隐了或者正在进行隐动画，不予处理
                    }else {
                        inShowAnim = true;
                        // Animates 0..100 over 400 ms and maps it to a margin. Example: distance
                        // 300 at value 50 gives fraction 0.5, evaluate returns 150, and the margin
                        // becomes -150.
                        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 100);
                        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                int currentValue = (Integer) animation.getAnimatedValue();
                                float fraction = currentValue / 100f;
                                lps.topMargin = -mEvaluator.evaluate(fraction, 0, initialLogoHeght);
                                mLlMainContent.get().setLayoutParams(lps);
                                // The flag clears only on the final frame, when the value reaches
                                // the animator's end value of 100, so a new slide can start after
                                // that.
                                if(currentValue == 100){
                                    inShowAnim = false;
                                }
                            }
                        });
                        valueAnimator.setDuration(400).start();
                    }
                }else {
                    final FrameLayout.LayoutParams lps = (FrameLayout.LayoutParams) mLlMainContent.get().getLayoutParams();
                    // A margin of exactly 0 means the content is already in place; otherwise it
                    // animates from -distance back to 0, the reverse of the show branch.
                    if(lps.topMargin == 0 || inHidAnim ){
                        //当前已经显了或者正在进行显动画，不予处理
                    }else {
                        inHidAnim = true;
                        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 100);
                        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                int currentValue = (Integer) animation.getAnimatedValue();
                                float fraction = currentValue / 100f;
                                lps.topMargin = -mEvaluator.evaluate(fraction, initialLogoHeght, 0);
                                mLlMainContent.get().setLayoutParams(lps);
                                if(currentValue == 100){
                                    inHidAnim = false;
                                }
                            }
                        });
                        valueAnimator.setDuration(400).start();
                    }
                }
                // lp is read above and left unchanged: setting it back asked for one more layout,
                // which ran this listener again, without end.
            }
        };
    }

    /**
     * Wires the clicks and fills the views with intent values as placeholders; onGetLiveSummy
     * later replaces them with server figures.
     */
    private void initLivingEnd() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Report.event("Click/Live/Back", "点击/结束页/返回首页");
                finish();
            }
        });
        mTvBack.setOnClickListener(this);
        mIvShareWechat.setOnClickListener(this);
        mIvSharePengyouquan.setOnClickListener(this);
        mIvShareSina.setOnClickListener(this);
        mIvShareQq.setOnClickListener(this);

        Intent intent = getIntent();
        if (intent != null) {
            mParam = intent.getParcelableExtra(KEY_PARAM);
            mLiveName = mParam != null ? mParam.getLiveName() : "";

            mAttendanceNormal.get().setText(DigitUtil.shortFormat(mParam != null ? mParam.getAttendance() : 0L));

            // The formatter receives the live time multiplied by 1000, the same scaling
            // onGetLiveSummy applies to iDuration; 90 becomes 90000.
            mTvLiveTime.get().setText(LIVE.toDataFormat(1000L * (mParam != null ? mParam.getLiveTime() : 0L)));


            mTvAnchorAnnouncement.setOnClickListener(this);

            final String hintText = getResources().getString(R.string.anchor_announcement_hint);
            // Shows the hint until the real announcement arrives. The hint is non-empty, so
            // setAnchorAnnouncement draws it as plain white text rather than the three-part empty
            // layout.
            setAnchorAnnouncement(hintText);

            // While the EditText has focus, a finger-down outside its on-screen bounds submits the
            // edit and consumes the event. Touches inside fall through to the EditText.
            mFlEditTouch.get().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN && mEtAnchorAnnouncement.get().isFocused() ) {
                        Rect outRect = new Rect();
                        mEtAnchorAnnouncement.get().getGlobalVisibleRect(outRect);
                        if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                            sendAnchorAnnouncement();
                            return true;
                        }
                    }
                    return false;
                }
            });



            ChannelConfig.LabelData labelData = ChannelConfig.getLastChannelLabelData();
            if (labelData != null && labelData.getGameName() != null && labelData.getGameName().equals("户外直播")) {
            }


            mTvShareCountNormal.get().setText(String.valueOf(mParam != null ? mParam.getShareCount() : 0));
            mTvShareRank.setOnClickListener(this);
            // LinkMovementMethod is what lets the ClickableSpan added in setShareText receive
            // taps.
            mTvShareRank.get().setMovementMethod(LinkMovementMethod.getInstance());
            // 设置不响应长按事件，避免触发点击效果
            mTvShareRank.get().setLongClickable(false);
            // Default share line using endRecommendUrl. setShareText leaves the view unchanged if
            // either value is empty, and a successful summary reply replaces it with server text.
            setShareText(getString(R.string.share_rank_tips), Properties.endRecommendUrl.get());

        }
    }

    /**
     * 获取公告后设置
     */
    @IASlot(executorID = 1)
    public void onGetMyLiveAnnouncement(AnchorCallback.GetMyLiveAnnouncement announcement) {
        String realAnnouncement = "";
        if (announcement != null && announcement.liveAnnouncement != null) {
            realAnnouncement = announcement.liveAnnouncement;
        }
        setAnchorAnnouncement(realAnnouncement);
        mLiveAnnouncement = realAnnouncement;
        mEtAnchorAnnouncement.get().setText(realAnnouncement);
        mEtAnchorAnnouncement.get().setSelection(Math.min(realAnnouncement.length(), MAX_ANNOUNCEMENT_SIZE));
    }

    /**
     * 发送公告
     */
    public void sendAnchorAnnouncement() {
         if (mEtAnchorAnnouncement != null && mEtAnchorAnnouncement.get() != null) {

             // Trimmed, so text that is only whitespace counts as empty below.
             String newLiveAnnouncement = mEtAnchorAnnouncement.get().getText().toString().trim();
             // Unchanged text only closes the editor; no request is sent. mLiveAnnouncement is
             // null before any fetch, so a first non-empty edit is always sent.
             if (mLiveAnnouncement != null && mLiveAnnouncement.equals(newLiveAnnouncement)) {
                 clearAnchorAnnouncementFocus();
                 return;
             }

             // Empty input shows a toast and leaves the editor open; the view does not switch back
             // until a successful reply.
             if (TextUtils.isEmpty(newLiveAnnouncement)) {
                 ArkToast.show(R.string.anchor_announcement_not_empty);
                 return;
             }
             mPendingAnnouncement = newLiveAnnouncement;
             ArkUtils.send(new AnchorInterface.LiveAnnouncementSetting(newLiveAnnouncement));
         }
    }

    @IASlot(executorID = 1)
    public void onLiveAnnouncementSetting(AnchorCallback.LiveAnnouncementSetting setting) {
        if (setting != null) {
            if (setting.isSuccess) {
                // The text that was sent in the request is what gets stored and shown.
                String newLiveAnnouncement = mPendingAnnouncement != null ? mPendingAnnouncement
                        : mEtAnchorAnnouncement.get().getText().toString().trim();
                mLiveAnnouncement = newLiveAnnouncement;
                mEtAnchorAnnouncement.get().setText(newLiveAnnouncement);
                setAnchorAnnouncement(newLiveAnnouncement);
                clearAnchorAnnouncementFocus();
            } else {
                // On failure the editor stays open with the user's text, so they can retry by
                // touching outside it.
                ArkToast.show(R.string.anchor_announcement_release_failed);
            }
        }
    }


    /**
     * Null is ignored. Empty text builds three runs: the nickname line in white, a newline, the
     * hint at alpha 51 (255 × 0.2 truncated), a space, and the edit prompt in orange at alpha 128.
     * Any other text is shown whole in opaque white.
     */
    private void setAnchorAnnouncement(String announcement) {
        if (announcement != null) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            if (announcement.isEmpty()) {

                final String text1 = getResources().getString(R.string.anchor_announcement_init, Properties.nickName.get());
                SpannableString spannableString = new SpannableString(text1);
                ForegroundColorSpan colorAnchorAnno;
                colorAnchorAnno = new ForegroundColorSpan(Color.argb(255, 255, 255, 255));
                spannableString.setSpan(colorAnchorAnno, 0, text1.length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
                builder.append(spannableString);

                builder.append("\n");

                final String text2 = getResources().getString(R.string.anchor_announcement_hint);
                SpannableString spannableString2 = new SpannableString(text2);
                colorAnchorAnno = new ForegroundColorSpan(Color.argb((int) (255 * 0.2), 255, 255, 255));
                spannableString2.setSpan(colorAnchorAnno, 0, text2.length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
                builder.append(spannableString2);
                builder.append(" ");
                final String text3 = getResources().getString(R.string.click_here_to_edit_announcement);
                SpannableString spannableString3 = new SpannableString(text3);
                colorAnchorAnno = new ForegroundColorSpan(Color.argb(128, 255, 144, 0));
                spannableString3.setSpan(colorAnchorAnno, 0, text3.length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
                builder.append(spannableString3);

            } else {
                SpannableString spannableString = new SpannableString(announcement);
                ForegroundColorSpan colorAnchorAnno = new ForegroundColorSpan(Color.argb(255, 255, 255, 255));
                spannableString.setSpan(colorAnchorAnno, 0, announcement.length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
                builder.append(spannableString);
            }
            mTvAnchorAnnouncement.get().setText(builder);
            // Set on every update, together with disabling long-click, so that taps on the text
            // are not turned into long-press handling.
            mTvAnchorAnnouncement.get().setMovementMethod(LinkMovementMethod.getInstance());
            mTvAnchorAnnouncement.get().setLongClickable(false);
         }
    }

    /**
     * Leaves edit mode: shows the read-only text, hides the EditText and drops its focus so that
     * the touch overlay stops submitting.
     */
    private void clearAnchorAnnouncementFocus() {
        mTvAnchorAnnouncement.get().setVisibility(View.VISIBLE);
        mEtAnchorAnnouncement.get().setVisibility(View.GONE);
        mEtAnchorAnnouncement.get().clearFocus();
        UIUtils.hideKeyboard(mEtAnchorAnnouncement.get());
        mIsShowKeyboard = false;
    }

    /**
     * Enters edit mode, the reverse of clearAnchorAnnouncementFocus; focus must be requested
     * before the keyboard is shown for that field.
     */
    private void setAnchorAnnouncementFocus() {
        mTvAnchorAnnouncement.get().setVisibility(View.GONE);
        mEtAnchorAnnouncement.get().setVisibility(View.VISIBLE);
        mEtAnchorAnnouncement.get().requestFocus();
        UIUtils.showKeyBoard(mEtAnchorAnnouncement.get());
        mIsShowKeyboard = true;
    }

    @IASlot(executorID = 1)
    public void onQueryCurrentGift(AnchorCallback.QueryCurrentGift response) {
        if (response != null) {
            // Writes the same view as onGetLiveSummy's iGiftCount, so whichever reply arrives
            // later sets the shown figure.
            mTvThisLiveGiftNormal.get().setText(DigitUtil.shortFormat(response.total));
        }
    }

    @IASlot(executorID = 1)
    public void onGetCurrentLiveShareInfo(AnchorCallback.GetCurrentLiveShareInfo response) {
        if (response != null && response.data != null && response.data.getTLiveShareCountInfo() != null) {
            mTvNewRecord.get().setText(DigitUtil.shortFormat(response.data.getTLiveShareCountInfo().getLVideoShareCount()));
        }
    }

    /**
     * Sums the counts of entries that have a value and whose gift id PropsMgr knows; unknown ids
     * are skipped. New gifts are the sum minus the stored total, never below 0. Example: stored
     * 40, sum 55 gives 15 and stores 55; a sum of 30 gives 0 and stores 30. A null map resets both
     * to 0.
     */
    @IASlot(executorID = 1)
    public void onQueryGiftDetails(AnchorCallback.QueryGiftDetails response) {
        if (response != null) {
            if (response.mReceivedGifts == null) {
                Properties.receviedGifts.set(0);
                mNewGifts = 0;
            } else {
                int sum = 0;
                for (Map.Entry<Integer, GiftItem> item : response.mReceivedGifts.entrySet()) {
                    if (item.getValue() != null) {
                        Integer giftId = item.getKey();
                        PropItem prop = PropsMgr.instance().getProp(giftId);

                        if (prop != null) {
                            sum += item.getValue().getICount();
                        }
                    }
                }
                mNewGifts = Math.max(sum - Properties.receviedGifts.get(), 0);
                Properties.receviedGifts.set(sum);
            }
        }
    }

    @IASlot(executorID = 1)
    public void onGetAttentionNumber(AnchorCallback.GetAttentionNumber resp) {
        if (resp != null) {
            // Same baseline scheme as gifts: stored 120 and reply 130 show 10 and store 130; a
            // lower reply shows 0.
            int newSubscribeCount = Math.max(resp.attentionNumber - Properties.subscribesCount.get(), 0);
            mTvNewSubscriptionNormal.get().setText(DigitUtil.shortFormat(newSubscribeCount));
            Properties.subscribesCount.set(resp.attentionNumber);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here so that keyboard sliding only runs while the screen is resumed.
        mMain.get().getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);

        // Posted so that the keyboard hide runs after the current message, once the view is
        // handled by its queue, rather than during resume.
        mBack.get().post( new Runnable() {
            @Override
            public void run() {
                UIUtils.hideKeyboard(mBack.get());
                mIsShowKeyboard = false;
            }
        });

        Bitmap snapshot = null;

        if (mParam != null) {
            final String snapshotFile = mParam.getLiveShotFile();
            if (!FP.empty(snapshotFile)) {
                // The snapshot is read from the app's private files by name. Any failure leaves
                // snapshot null, and the default background is shown instead.
                try {
                    FileInputStream is = openFileInput(snapshotFile);
                    snapshot = BitmapFactory.decodeStream(is);
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (snapshot != null) {
            // The blurred copy of the last frame becomes the backdrop.
            mLiveSnapshot.get().setImageBitmap(BitmapUtils.BoxBlurFilter(snapshot));
        } else {
            mDefaultBg.get().setVisibility(View.VISIBLE);
        }

        // A visible note appears only when Properties.stopLiveForCall was set true elsewhere.
        mTvEndForCall.get().setVisibility(Properties.stopLiveForCall.get() ? View.VISIBLE : View.GONE);

        LIVE.showPopups(2, this);
    }

    private SpannableStringBuilder shareTips() {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        Drawable icon = getResources().getDrawable(R.drawable.share_rank_help);
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        final String ICON_PLACE_HOLDER = "icon";
        SpannableString spanText = new SpannableString(ICON_PLACE_HOLDER);
        int EXTRA_OFFSET = DensityUtil.dip2px(this, 8);
        spanText.setSpan(new VerticalImageSpan(icon, EXTRA_OFFSET), 0, ICON_PLACE_HOLDER.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ClickableSpan tipsSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String url = "http://www.streaming.example/tg/ZSAPPEND_1?plt=m";
                StartActivity.openWebViewActivity(LivingEndActivity.this, url, R.string.share_rank);
            }
        };
        spanText.setSpan(tipsSpan, 0, ICON_PLACE_HOLDER.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(spanText);
        builder.append(" ");

        final String text = getResources().getString(R.string.share_rank_tips);
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan colorAnchorAnno = new ForegroundColorSpan(Color.argb(255, 255, 162, 0));
        spannableString.setSpan(colorAnchorAnno, 0, text.length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
        builder.append(spannableString);
        return builder;
    }

    @Override
    protected void onPause() {
        super.onPause();
        View contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        contentView.getViewTreeObserver().removeGlobalOnLayoutListener(mGlobalLayoutListener);
    }

    @Override
    public void onClick(View v) {
        // Each share case reports its channel label, then shares with mParam, which may be null,
        // and mNewGifts.
        switch (v.getId()) {
            case R.id.tv_back:
                Report.event("Click/Live/Back", "点击/结束页/返回首页");
                finish();
                break;

            case R.id.tv_anchor_announcement: {
                setAnchorAnnouncementFocus();
            }
                break;

            case R.id.iv_share_wechat:
                Report.event("Click/Live/EndShare","点击/结束页/分享","Wechat");
                LivingEndShare.share(this, ShareHelper.Type.WeiXin, mParam, mNewGifts);
                break;
            case R.id.iv_share_pengyouquan:
                Report.event("Click/Live/EndShare","点击/结束页/分享","Moments");
                LivingEndShare.share(this, ShareHelper.Type.Circle, mParam, mNewGifts);
                break;
            case R.id.iv_share_sina:
                Report.event("Click/Live/EndShare","点击/结束页/分享","Sina");
                LivingEndShare.share(this, ShareHelper.Type.SinaWeibo, mParam, mNewGifts);
                break;
            case R.id.iv_share_qq:
                Report.event("Click/Live/EndShare","点击/结束页/分享","QQ");
                LivingEndShare.share(this, ShareHelper.Type.QQ, mParam, mNewGifts);
                break;

            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ShareHelper gets the result before the base class so that share SDK callbacks are
        // processed.
        ShareHelper.onActivityResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back hides the keyboard but still falls through to super, so the default back
            // handling runs as well.
            case KeyEvent.KEYCODE_BACK:
                UIUtils.hideKeyboard(mBack.get());
                mIsShowKeyboard = false;
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Appends a space and the "next" text to shareText. The last character of the "next" text is
     * covered by an icon, and the whole "next" run is colored and opens url in a web view.
     * Example: "Rank up" with "Next>" shows "Rank up Next" followed by the icon.
     */
    private void setShareText(String shareText, final String url) {
        if (TextUtils.isEmpty(shareText) || TextUtils.isEmpty(url)) {
            return;
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(shareText);
        ssb.append(" ");
        final String infoText = getString(R.string.share_rank_next);
        SpannableString spannableString = new SpannableString(infoText);
        spannableString.setSpan(new ForegroundColorSpan(COLOR_NEXT_TEXT), 0, infoText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        Drawable d = getResources().getDrawable(R.drawable.icon_share_rank_next);
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        VerticalImageSpan verticalImageSpan = new VerticalImageSpan(d, 0);
        spannableString.setSpan(verticalImageSpan, infoText.length() - 1, infoText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
            }

            @Override
            public void onClick(View view) {
                StartActivity.openWebViewActivity(LivingEndActivity.this, url, R.string.share_rank, false);
                Report.event("Click/End/hint", "点击/结束页/提示语");
            }
        };
        spannableString.setSpan(clickableSpan, 0, infoText.length(), 0x21);
        ssb.append(spannableString);
        mTvShareRank.get().setText(ssb);
    }

    @IASlot(executorID = 1)
    public void onGetLiveSummy(AnchorCallback.GetLiveSummary res) {
        // Only status 0 updates the views. Every figure is overwritten from the reply, and an
        // iDuration of 0 keeps the intent-based live time.
        if (res.status == 0) {
            mAttendanceNormal.get().setText(DigitUtil.shortFormat(res.iPeakViewer));
            mTvThisLiveGiftNormal.get().setText(DigitUtil.shortFormat(res.iGiftCount));
            mTvNewSubscriptionNormal.get().setText(DigitUtil.shortFormat(res.iNewFans));
            mTvShareCountNormal.get().setText(String.valueOf(res.iLiveShare));
            mTvNewRecord.get().setText(DigitUtil.shortFormat(res.iVideoShare));

            if (res.iDuration != 0) {
                mTvLiveTime.get().setText(LIVE.toDataFormat(res.iDuration* 1000L));
            }
            // Server text and link replace the default share line; if either is empty,
            // setShareText keeps the previous line.
            setShareText(res.sText, res.sJumpUrl);
        }
    }



    @IASlot(executorID = 1)
    public void onZhixuPopupNotice(YYServiceCallback.ZhixuPopupNotice notice){
        if(notice != null && notice.notify != null){
            ZhixuPopupNotify notify = notice.notify;
            if(notify.getVData() != null){
                // Each popup item in the list is handed to PopupManager in list order.
                for(PresenterPopData item : notify.getVData()){
                    PopupManager.showPopup(LivingEndActivity.this, item);
                }
            }
        }
    }
}
