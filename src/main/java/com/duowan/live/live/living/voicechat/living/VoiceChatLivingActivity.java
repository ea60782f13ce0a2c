/*
 * Runs the anchor's screen while a voice-chat room is live: it builds the views, hands session
 * logic to a presenter, and shows whatever that presenter reports back through the
 * IVoiceChatLivingView callbacks. onCreate must run initData before initView, because initData
 * creates the presenter and the gift and VIP managers that later callbacks use. Each lifecycle
 * step is forwarded to the presenter, the PK manager and the view containers. Mic seats sit in a
 * four-column grid that is either replaced whole or patched one seat at a time. Button taps reach
 * a single onClick switch. Ending a live saves an avatar snapshot and opens the end screen with
 * the share count gathered in mShareAdd.
 */
package com.duowan.live.live.living.voicechat.living;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.HUYA.AdvanceUserEnterNotice;
import com.duowan.HUYA.ApplyUser;
import com.duowan.HUYA.DecorationInfo;
import com.duowan.HUYA.GuardianPresenterInfoNotice;
import com.duowan.HUYA.H5ActivityInfoRsp;
import com.duowan.HUYA.MeetingActionRsp;
import com.duowan.HUYA.MeetingSeat;
import com.duowan.HUYA.MeetingStat;
import com.duowan.HUYA.NobleBase;
import com.duowan.HUYA.NobleNotice;
import com.duowan.HUYA.SendItemPresenterNotify;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkToast;
import com.duowan.auk.ui.ArkView;
import com.duowan.auk.ui.annotation.IAActivity;
import com.duowan.auk.util.L;
import com.duowan.auk.util.TimeUtil;
import com.duowan.kiwi.webp.WebpAnimationView;
import com.duowan.kiwi.webp.time.GiftAnimationItem;
import com.duowan.kiwi.webp.time.NewGiftTimeManager;
import com.duowan.kiwi.webp.time.StreamBase;
import com.duowan.kiwi.webp.time.VipTimeManager;
import com.duowan.kiwi.webp.time.VoiceVipStream;
import com.duowan.live.R;
import com.duowan.live.common.CookieHelper;
import com.duowan.live.common.EllipSize;
import com.duowan.live.common.ImageBind;
import com.duowan.live.common.StartActivity;
import com.duowan.live.common.framework.BaseActivity;
import com.duowan.live.common.webview.KiwiWeb;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.common.widget.MuteUserRoomDialog;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.live.living.RulesDialogFragment;
import com.duowan.live.live.living.anchorlink.LivingMainLayout;
import com.duowan.live.live.living.banner.BannerContainer;
import com.duowan.live.live.living.common.BaseRecyclerAdapter;
import com.duowan.live.live.living.common.StatusBarHelper;
import com.dallevex.live.interact.game.api.bean.BaseComponentInfo;
import com.duowan.live.live.living.component.ComponentDialogFragment;
import com.dallevex.live.interact.game.api.bean.ComponentInfo;
import com.duowan.live.live.living.component.LiveComponentFragment;
import com.duowan.live.live.living.component.ontv.OnTvContainer;
import com.duowan.live.live.living.emoticon.EmoticonDownloaderManager;
import com.duowan.live.live.living.emoticon.model.EaseEmojicon;
import com.duowan.live.live.living.emoticon.widget.EaseChatInputMenu;
import com.duowan.live.live.living.faceu.FaceUData;
import com.duowan.live.live.living.faceu.FaceUView;
import com.duowan.live.live.living.giftlist.VoiceChatGiftRankDialogFragment;
import com.duowan.live.live.living.h5fun.PortH5FunDialogFragment;
import com.duowan.live.live.living.marquee.MarqueeContainer;
import com.duowan.live.live.living.music.IMusicView;
import com.duowan.live.live.living.music.MusicContainer;
import com.duowan.live.live.living.noble.NewNobleEffect3Container;
import com.duowan.live.live.living.noble.NewNobleEffectContainer;
import com.duowan.live.live.living.voicechat.anchorInfo.VoiceChatAnchorInfoContainer;
import com.duowan.live.live.living.voicechat.message.MessageContainer;
import com.duowan.live.live.living.voicechat.micaction.VoiceChatClickUserDialogFragment;
import com.duowan.live.live.living.voicechat.micaction.VoiceChatMicApplyDialogFragment;
import com.duowan.live.live.living.voicechat.musicvolume.MusicVolumeDialogFragment;
import com.duowan.live.live.living.voicechat.pk.GridPkDecoration;
import com.duowan.live.live.living.voicechat.pk.VoiceChatPkInfoContainer;
import com.duowan.live.live.living.voicechat.pk.VoiceChatPkManager;
import com.duowan.live.live.living.voicechat.setting.VoiceChatMoreSettingDialogFragment;
import com.duowan.live.live.living.voicechat.share.VoiceChatShareDialogFragment;
import com.duowan.live.live.living.voicechat.widget.FrameAnimationImageView;
import com.duowan.live.live.living.widget.UserInfoDialogFragment;
import com.duowan.live.live.livingend.LivingEndParam;
import com.duowan.live.one.module.anchor.AnchorInterface;
import com.duowan.live.one.module.common.NobleLevelExtraHandler;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.live.voicechat.VoiceChatInterface;
import com.duowan.live.one.module.liveconfig.LiveConfigManger;
import com.duowan.live.one.module.props.PropsMgr;
import com.duowan.live.one.module.props.prop.PropItem;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.sdk.yyprotocol.game.GamePacket;
import com.duowan.live.one.util.AppStatusReportUtil;
import com.duowan.live.one.util.SystemUI;
import com.duowan.live.one.util.Utils;
import com.duowan.taf.jce.JceInputStream;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.yy.hymedia.utils.FP;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Activity whose views are bound through the ArkView fields and whose layout comes from the
 * annotation; it is also the presenter's view, the music view, the click listener for every tool
 * button and the mic-seat item click handler.
 */
@IAActivity(R.layout.activity_voice_chat_living)
public class VoiceChatLivingActivity extends BaseActivity implements IVoiceChatLivingView, View.OnClickListener, IMusicView, BaseRecyclerAdapter.OnItemClick<MicSeatData> {

    public static final String TAG = "VoiceChatLivingActivity";
    public static final String KEY_PASSWORD = "password";
    /**
     * Span count of the mic-seat GridLayoutManager, so adapter items wrap to a new row after every
     * fourth seat.
     */
    public static final int MIC_SEAT_COLUMN_COUNT = 4;

    /**
     * Created once in initData and set to null in onDestroy, which is why every dialog callback
     * checks it for null before calling it.
     */
    private IVoiceChatLivingPresenter mVoiceChatLivingPresenterImpl;
    /**
     * Shared by showStopAlert and showLoginInfoFail: while it is non-null, a second request is
     * ignored, and it is cleared again on click or cancel.
     */
    private LiveAlert mStopLiveAlert;
    /**
     * Same single-instance guard as mStopLiveAlert, but used only for the meeting-start failure
     * alert.
     */
    private LiveAlert mMeetingFailAlert;
    /**
     * Created on first use and reused by showMuteUserDialog for every later mute notice.
     */
    private MuteUserRoomDialog mMuteUserDialog;
    private NewGiftTimeManager mNewGiftTimeManager;
    private VipTimeManager mVipTimeManager;
    private LiveComponentFragment mLiveComponentCallFragment;

    private ArkView<View> mIvMorePoint;
    private ArkView<MarqueeContainer> mMarqueeContainer;

    private ArkView<RelativeLayout> mGiftTimeAnimator;
    private ArkView<RelativeLayout> mVipTimeAnimator;
    private ArkView<WebpAnimationView> mWebpAnimationView;
    private ArkView<TextView> mTvLoading;
    private ArkView<TextView> mTvTimeoutAnimation;
    private ArkView<TextView> mTvMyMessagesUnreadNumber;
    private ArkView<LivingMainLayout> mMainLayout;
    private ArkView<NewNobleEffectContainer> mNewNobleEffectContainer;
    private ArkView<NewNobleEffect3Container> mNobleEffectContainer;
    private ArkView<BannerContainer> mBannerContainer;
    private ArkView<OnTvContainer> mOnTvContainer;
    private ArkView<ImageView> mIvStop;
    private ArkView<Button> mBtnToolRank;
    private ArkView<Button> mBtnToolMusic;
    private ArkView<Button> mBtnToolInteractive;
    /**
     * Its visibility is switched by initComponentPoint together with the interactive button's
     * click listener.
     */
    private ArkView<Button> mRlToolInteractive;
    private ArkView<ImageView> mIvComponentPotint;
    private ArkView<FrameLayout> mFlApplyMicNum;
    private ArkView<TextView> mtvApplyNumber;
    private ArkView<VoiceChatPkInfoContainer> mPkInfoContainer;
    private ArkView<FrameAnimationImageView> mPkAnimImg;
    /**
     * Item decoration on the mic-seat grid; showPkAnim and stopPkAnim request a layout so it is
     * applied again.
     */
    private GridPkDecoration mPkDecoration;
    private ArkView<MessageContainer> mMessageContainer;
    private ArkView<VoiceChatAnchorInfoContainer> mAnchorInfoContainer;
    private ArkView<Button> mBtnToolShare;
    private ArkView<View> mViewMask;
    protected EaseChatInputMenu inputMenu;
    private ArkView<Button> mBtnToolIm;
    private ArkView<Button> mBtnToolMessage;
    private ArkView<Button> mBtnToolMore;
    private ArkView<MusicContainer> mMusicContainer;
    private ArkView<RecyclerView> mRecyclerView;
    private ArkView<RelativeLayout> mRlVoiceChatContent;
    private MicSeatAdapter mMicSeatAdapter;
    /**
     * Latest apply list from updateMeetingStat; showApplyMicFragment reads it and onDestroy clears
     * it.
     */
    private ArrayList<ApplyUser> mApplyUserList;
    /**
     * Running total of shares added through addShare, passed to the end screen in liveEnd.
     */
    private int mShareAdd = 0;

    /**
     * Created lazily by faceUView(); always read it through that method, never through this field
     * directly.
     */
    private FaceUView mFaceUView;
    private ArkView<KiwiWeb> mHwvAnnualActivity;
    private ArkView<ImageView> mIvRoomBackground;
    private VoiceChatPkManager mVoiceChatPkManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On phones flagged as full-screen this asks for reverse portrait; the check skips the
        // request when that orientation is already set.
        if (Properties.isFullScreenPhone.get() && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        // initData must run first: initView and the lifecycle callbacks use the presenter and
        // managers it creates. initLastLiveState only records a diagnostic string.
        initData(savedInstanceState);
        initInputMenu();
        initView();
        initLastLiveState();
    }

    /**
     * Hooks up the chat input menu. Text messages and big expressions are sent as events through
     * ArkUtils, and the menu is closed after each send.
     */
    private void initInputMenu() {
        inputMenu = (EaseChatInputMenu) findViewById(R.id.input_menu);
        inputMenu.setChatInputMenuListener(new EaseChatInputMenu.ChatInputMenuListener() {

            @Override
            public void onTyping(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void onSendMessage(String content) {
                // An empty string becomes null, and anything else is trimmed, so a whitespace-only
                // entry such as "   " also reaches the empty-content toast below.
                if (TextUtils.isEmpty(content)) {
                    content = null;
                } else {
                    content = content.trim();
                }
                if (TextUtils.isEmpty(content)) {
                    ArkToast.show(R.string.tips_for_empty_message_content);
                } else {
                    // The message travels as a bus event rather than a direct call; the second
                    // argument, 1, is passed through unchanged.
                    ArkUtils.send(new LiveInterface.MessageSendRequest(content,1));
                }
                hideInputMenu();
            }

            @Override
            public void onBigExpressionClicked(EaseEmojicon emojicon) {
                ArkUtils.send(new LiveInterface.ExpressionEmoticonPushRequest(emojicon.getIdentityCode()));
                hideInputMenu();
            }

            @Override
            public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
                // Returns false so the touch is not consumed here.
                return false;
            }
        });
    }

    /**
     * Wires the tool buttons, the mic grid, the animation views and the PK manager; all click
     * listeners here lead to the onClick switch.
     */
    private void initView() {
        initToolBtn();

        initMicSeatList();
        mWebpAnimationView.get().setWebpViewBind(new VoiceChatWebpViewBind());
        mMusicContainer.get().setMusicView(this);

        mFlApplyMicNum.setOnClickListener(this);

        mViewMask.setOnClickListener(this);
        mIvStop.setOnClickListener(this);
        // A jump from the activity widget opens its URL in the portrait H5 dialog instead of
        // navigating inside the widget.
        mHwvAnnualActivity.get().setOnJumpListener(new KiwiWeb.OnJumpListener() {
            @Override
            public void onJump(String title, String url) {
                showH5Fun(url);
            }
        });
        // Loads the 16 PK frames; the end listener below then keeps the last frame on screen.
        mPkAnimImg.get().setAnimationRes(getPkRes());
        mPkAnimImg.get().setAnimationListener(new FrameAnimationImageView.AnimationListener() {
            @Override
            public void onAnimationStart() {

            }

            // When the frames finish, the last frame pk_15 stays as the background, and both axes
            // scale together over 400 ms through 1.2, 0.6, 0.4 and 0.5. The badge ends at half
            // size until stopPkAnim sets the scale back to 1.
            @Override
            public void onAnimationEnd() {
                mPkAnimImg.get().stopAnimation();
                mPkAnimImg.get().setVisibility(View.VISIBLE);
                mPkAnimImg.get().setBackgroundResource(R.drawable.pk_15);
                AnimatorSet set = new AnimatorSet();
                ObjectAnimator x = ObjectAnimator.ofFloat(mPkAnimImg.get(),"scaleX",new float[]{1.2f,0.6f,0.4f,0.5f});
                ObjectAnimator y = ObjectAnimator.ofFloat(mPkAnimImg.get(),"scaleY",new float[]{1.2f,0.6f,0.4f,0.5f});
                set.setDuration(400);
                set.play(x).with(y);
                set.start();
            }
        });

        // The PK manager draws into the PK info container; its onCreate runs here, and onResume,
        // onPause and onDestroy are forwarded from this activity's lifecycle.
        mVoiceChatPkManager = new VoiceChatPkManager(this, mPkInfoContainer.get(),this);
        mVoiceChatPkManager.onCreate();

        findViewById(R.id.rl_voice_chat_content).setOnClickListener(this);
    }

    /**
     * The adapter is created only once and keeps this activity as its item click handler. The PK
     * decoration is added each time this runs.
     */
    private void initMicSeatList() {
        if (mMicSeatAdapter == null) {
            mMicSeatAdapter = new MicSeatAdapter();
            mMicSeatAdapter.setOnItemClick(this);
        }
        mPkDecoration = new GridPkDecoration();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, MIC_SEAT_COLUMN_COUNT);
        mRecyclerView.get().setLayoutManager(gridLayoutManager);
        ((SimpleItemAnimator)mRecyclerView.get().getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.get().setItemAnimator(null);
        mRecyclerView.get().setAdapter(mMicSeatAdapter);
        mRecyclerView.get().addItemDecoration(mPkDecoration);
    }

    /**
     * Frame drawables in playback order, pk_0 through pk_15, for the PK frame animation.
     */
    private int[] getPkRes(){
        int[] resId = new int[]{R.drawable.pk_0,R.drawable.pk_1,R.drawable.pk_2,
                R.drawable.pk_3,R.drawable.pk_4,R.drawable.pk_5,R.drawable.pk_6
                ,R.drawable.pk_7,R.drawable.pk_8,R.drawable.pk_9,R.drawable.pk_10
                ,R.drawable.pk_11,R.drawable.pk_12,R.drawable.pk_13,R.drawable.pk_14
                ,R.drawable.pk_15};
        return resId;
    }

    /**
     * All tool buttons share this activity as their listener; initComponentPoint may later remove
     * the interactive button's listener.
     */
    private void initToolBtn() {
        mBtnToolRank.setOnClickListener(this);
        mBtnToolMusic.setOnClickListener(this);
        mBtnToolMessage.setOnClickListener(this);
        mBtnToolShare.setOnClickListener(this);
        mBtnToolMore.setOnClickListener(this);
        mBtnToolInteractive.setOnClickListener(this);
        mBtnToolIm.setOnClickListener(this);
    }

    /**
     * The presenter gets the intent extras in beforeOnCreate before its own onCreate runs. It is
     * built only while the field is null.
     */
    private void initData(Bundle savedInstanceState) {
        if (mVoiceChatLivingPresenterImpl == null) {
            mVoiceChatLivingPresenterImpl = new VoiceChatLivingPresenterImpl(this);
            mVoiceChatLivingPresenterImpl.beforeOnCreate(getIntent().getExtras());
            mVoiceChatLivingPresenterImpl.onCreate();
        }
        // Gift banners are set to come in from the left because isFromRight is false; both
        // managers draw into their own animator layouts.
        mNewGiftTimeManager = new NewGiftTimeManager(mGiftTimeAnimator.get(), BaseApp.gContext);
        mNewGiftTimeManager.isFromRight(false);
        mVipTimeManager = new VipTimeManager(mVipTimeAnimator.get(), BaseApp.gContext, this);
    }

    /**
     * Saves a one-line diagnostic of the session. Missing sid or subsid extras read as 0 through
     * Bundle.getLong. With sid 123 and subid 456 the string starts "[sid:123|subid:456|net:", then
     * adds the network name, the current time in "yyyy.MM.dd  HH:mm" form and the app version
     * code.
     */
    private void initLastLiveState() {
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();

            String format = String.format(Locale.CHINA, "[sid:%d|subid:%d|net:%s|livetime:%s|v:%d]",
                    bundle.getLong("live_sid"),
                    bundle.getLong("live_subsid"),
                    AppStatusReportUtil.getNetworkConnectionName(),
                    new SimpleDateFormat("yyyy.MM.dd  HH:mm", Locale.US).format(new Date(System.currentTimeMillis())), ArkValue.versionCode());
            ChannelConfig.setLastLiveState(format);
        }
    }

    /**
     * Skipped while the activity is finishing, so no dialog is shown on a closing screen.
     */
    private void showH5Fun(String url) {
        if (!isFinishing()) {
            PortH5FunDialogFragment dialogFragment = PortH5FunDialogFragment.getInstance(getFragmentManager());
            dialogFragment.setUrl(url);
            dialogFragment.show(getFragmentManager());
        }
    }

    /**
     * The presenter is destroyed and nulled first, so later alert callbacks skip it. The gift and
     * VIP managers are cleaned and nulled, and the null checks in showGiftStream and
     * showVipEnterAnimation rely on this. The adapter's click listener is detached so it no longer
     * refers to this activity.
     */
    @Override
    public void onDestroy() {
        if (mVoiceChatLivingPresenterImpl != null) {
            mVoiceChatLivingPresenterImpl.onDestroy();
            mVoiceChatLivingPresenterImpl = null;
        }
        ///礼物动画清除
        mNewGiftTimeManager.clean();
        mNewGiftTimeManager = null;
        mVipTimeManager.clean();
        mVipTimeManager = null;
        //Webp
        mWebpAnimationView.get().close();
        if (mMicSeatAdapter != null){
            mMicSeatAdapter.setOnItemClick(null);
            mMicSeatAdapter = null;
        }
        if (mApplyUserList != null){
            mApplyUserList.clear();
            mApplyUserList = null;
        }
        ChannelConfig.liveEnd();
        mVoiceChatPkManager.onDestroy();
        super.onDestroy();
    }

    /**
     * Keeps the screen on while the room is visible and hides the navigation bar on every resume,
     * since it may have come back while the activity was away.
     */
    @Override
    protected void onResume() {
        EmoticonDownloaderManager.getInstance().onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onResume();
        if (mVoiceChatLivingPresenterImpl != null) {
            mVoiceChatLivingPresenterImpl.onResume();
        }
        mOnTvContainer.get().onResume();
        mMusicContainer.get().onResume();
        mAnchorInfoContainer.get().onResume();
        mMessageContainer.get().onResume();
        mWebpAnimationView.get().onResume();
        mBannerContainer.get().onResume();
        mNewNobleEffectContainer.get().onResume();
        mNobleEffectContainer.get().onResume();
        StatusBarHelper.hideNavigationBar(this);
        mMarqueeContainer.get().onResume();
        mVoiceChatPkManager.onResume();
    }

    /**
     * Mirrors onResume for the presenter, containers and PK manager.
     */
    @Override
    protected void onPause() {
        super.onPause();
        EmoticonDownloaderManager.getInstance().onPause();
        if (mVoiceChatLivingPresenterImpl != null) {
            mVoiceChatLivingPresenterImpl.onPause();
        }
        mOnTvContainer.get().onPause();
        mMusicContainer.get().onPause();
        mAnchorInfoContainer.get().onPause();
        mMessageContainer.get().onPause();
        mWebpAnimationView.get().onPause();
        mBannerContainer.get().onPause();
        mNewNobleEffectContainer.get().onPause();
        mNobleEffectContainer.get().onPause();
        mMarqueeContainer.get().onPause();
        mVoiceChatPkManager.onPause();
    }

    /**
     * Makes the status bar translucent and moves the content down by the status bar height, so it
     * is not drawn under the bar. This happens only when the content uses RelativeLayout params.
     * The tint is black with alpha 0x20.
     */
    private void adjustStatusBarStyle() {
        StatusBarHelper.setStatusBarTranslucent(this, true);
        int statusBarHeight = StatusBarHelper.getStatusBarHeight(this);

        ViewGroup.LayoutParams lp = mRlVoiceChatContent.get().getLayoutParams();
        if (lp != null && lp instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lp;
            params.topMargin = statusBarHeight;
            mRlVoiceChatContent.get().setLayoutParams(params);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintColor(Color.parseColor("#20000000"));

    }

    /**
     * isMicContainerVisible is always false, so the margin is always 60dp. The anchor x works out
     * to (2*btnX + width)/2, which is btnX + width/2, the button's centre: with btnX 300 and width
     * 100 this gives (600+100)/2 = 350. An odd width is rounded down by integer division.
     */
    @Override
    public void showComponent(ArrayList<BaseComponentInfo> configComponentInfos) {
        boolean isMicContainerVisible = false;
        int margin = isMicContainerVisible ? SystemUI.dpToPx(126f) : SystemUI.dpToPx(60f);
        int[] location = new int[2];
        mBtnToolInteractive.get().getLocationOnScreen(location);
        int btnX = location[0];
        int toolLeftX = btnX + location[0];
        int toolRightX = (toolLeftX + mBtnToolInteractive.get().getWidth()) / 2;
        mLiveComponentCallFragment = LiveComponentFragment.getInstance(getFragmentManager(), configComponentInfos, toolRightX, margin);
        mLiveComponentCallFragment.show(getFragmentManager());
    }

    /**
     * Shows the red dot when any type-2 component has bRedIcon set and ChannelConfig.isDynamicRead
     * returns true for its id. A null list leaves the dot unchanged. An empty list hides the dot.
     * Both null and empty lists hide the interactive button and remove its click listener.
     */
    @Override
    public void initComponentPoint(ArrayList<BaseComponentInfo> configComponentInfos) {
        if (configComponentInfos != null) {
            boolean hasNew = false;
            for (BaseComponentInfo configComponentInfo : configComponentInfos) {
                if (configComponentInfo.getType() != 2) {
                    continue;
                }
                // Only type-2 entries reach this cast; other types are skipped above.
                ComponentInfo info = (ComponentInfo) configComponentInfo;
                if (info.bRedIcon && ChannelConfig.isDynamicRead(info.iComID)) {
                    hasNew = true;
                    break;
                }
            }
            mIvComponentPotint.setVisibility(hasNew ? View.VISIBLE : View.INVISIBLE);
        }
        boolean hasComponents = configComponentInfos != null && !configComponentInfos.isEmpty();
        mRlToolInteractive.setVisibility(hasComponents ? View.VISIBLE : View.INVISIBLE);
        mBtnToolInteractive.setOnClickListener(hasComponents ? this : null);
    }

    /**
     * After the frames start, the recycler re-runs layout so its item decoration is applied for
     * the PK state.
     */
    @Override
    public void showPkAnim() {
        mPkAnimImg.get().startAnimation();
        mRecyclerView.get().requestLayout();
    }

    /**
     * Undoes the end-of-animation state: the scale goes back from 0.5 to 1, the pk_15 background
     * is cleared, and the grid is laid out again.
     */
    @Override
    public void stopPkAnim() {
        mPkAnimImg.get().stopAnimation();
        mPkAnimImg.get().setScaleX(1f);
        mPkAnimImg.get().setScaleY(1f);
        mPkAnimImg.get().setBackgroundResource(0);
        mRecyclerView.get().requestLayout();
    }

    /**
     * Event-bus subscriber, run on executor 1, that opens the clicked component. It handles only
     * type-2 components and does nothing once the activity is finishing.
     */
    @IASlot(executorID = 1)
    public void onComponentClick(LiveEvent.ComponentClick componentClick) {
        if (componentClick.data == null) {
            return;
        }
        if (componentClick.data.getType() != 2) {
            return;
        }
        ComponentInfo info = (ComponentInfo) componentClick.data;
        if (info == null) {
            return;
        }
        if (this.isFinishing()) return;
        // When iLoginStatus is 0 and no cookie is set yet, the component URL is wrapped by
        // CookieHelper.getLgnJumpUrl; otherwise sUrl is used as is.
        String url = info.iLoginStatus == 0 && !Properties.isCookieSet.get() ? CookieHelper.getLgnJumpUrl(info.sUrl) : info.sUrl;
        ComponentDialogFragment dialogFragment = ComponentDialogFragment.getInstance(getFragmentManager());
        L.info(TAG, "showH5Fun,url:" + url);
        dialogFragment.setUrl(url);
        dialogFragment.show(getFragmentManager());
    }

    @Override
    public void setLiveTime(long times) {
        // The presenter passes a raw duration, and TimeUtil.parseTimeHMSWithGMT turns it into
        // hours-minutes-seconds text for the anchor info bar.
        mAnchorInfoContainer.get().setLiveTime(TimeUtil.parseTimeHMSWithGMT(times));
    }

    @Override
    public void showMusicDialogFragment() {
        if (mMusicContainer != null && mMusicContainer.get() != null) {
            mMusicContainer.get().showMusicFragment();
        }
    }

    @Override
    public void showMessageUnreadNumber(boolean isShow, Integer unreadNum) {
        // The null check comes before unreadNum == 0 because that comparison unboxes the Integer.
        // With null, zero or isShow false, both the badge and the more-menu dot are hidden.
        if (!isShow || unreadNum == null || unreadNum == 0) {
            mTvMyMessagesUnreadNumber.get().setVisibility(View.GONE);
            mIvMorePoint.setVisibility(View.GONE);
        } else {
            mTvMyMessagesUnreadNumber.get().setText(Utils.getUnReadCount(unreadNum));
            mTvMyMessagesUnreadNumber.get().setVisibility(View.VISIBLE);
            mIvMorePoint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Alert that cannot be cancelled: only the positive button acts, opening login and finishing
     * this activity.
     */
    @Override
    public void onUidInvalid() {
        LiveAlert mLiveAlert = new LiveAlert.Builder(this)
                .title(R.string.tips)
                .message(R.string.uid_is_invalid_no_live)
                .cancelable(false)
                .positive(R.string.confirm)
                .onClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            StartActivity.login(VoiceChatLivingActivity.this, false);
                            finish();
                        }
                    }
                }).create();
        mLiveAlert.show();
    }

    @Override
    public void showProgress(final String msg, final boolean isCancelable, final boolean isShow) {
        // Posted to the UI thread, so the presenter may call this from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTvLoading.get().setText(msg);
                mTvLoading.get().setVisibility(isShow ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void setOnlineUser(int onlineUser) {
    }

    @Override
    public void liveEnd(long liveId, long tid, long sid, String liveName, int attendance, int mLiveTime) {
        L.info(TAG, "liveEnd");
        if (YY.isLogined()) {
            String liveShot = getLiveShot(this);
            LivingEndParam param = new LivingEndParam();
            param.setLiveId(liveId);
            param.setTid(tid);
            param.setSid(sid);
            param.setLiveName(liveName);
            param.setAttendance(attendance);
            // mLiveTime arrives in milliseconds and is stored in seconds, so 125000 becomes 125;
            // ChannelConfig.setLastLiveTime below keeps the raw millisecond value.
            param.setLiveTime(mLiveTime / 1000);
            param.setLiveShotFile(liveShot);
            param.setShareCount(mShareAdd);

            StartActivity.livingEnd(this, param);
            // Adds one to the stored live count and records when this live ended, using the
            // current wall-clock time.
            ChannelConfig.setLiveCount(ChannelConfig.getLiveCount() + 1);
            ChannelConfig.setLastLiveTime(mLiveTime);
            ChannelConfig.setEndLastLiveTime(System.currentTimeMillis());
        }
        finish();
    }

    /**
     * Writes the cached avatar to the app-private file "liveshot.png" and returns that bare file
     * name. It returns "" when there is no avatar or the write throws. PNG is lossless, so the
     * quality argument 0 is ignored by Bitmap.compress.
     */
    private String getLiveShot(Activity living) {
        Bitmap avatar = Properties.avatar.get();
        if (avatar == null) {
            return "";
        }
        String fileName = "liveshot.png";
        FileOutputStream outputStream = null;
        try {
            outputStream = openFileOutput(fileName, MODE_PRIVATE);
            try {
                avatar.compress(Bitmap.CompressFormat.PNG, 0, outputStream);
            } finally {
                outputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return fileName;
    }

    /**
     * Opens the go-live screen with the given text, then closes this room.
     */
    @Override
    public void backToChannelSetting(String uid_is_invalid_no_live) {
        StartActivity.goLive(this, uid_is_invalid_no_live);
        finish();
    }

    /**
     * Adds a cancel button only when the alert is cancelable. Confirm calls onEndLiveConfirm only
     * while the presenter still exists.
     */
    @Override
    public void showEndLiveConfirm(String msg, boolean cancelable) {
        LiveAlert liveAlert = new LiveAlert.Builder(this)
                .title(R.string.tips)
                .message(msg)
                .cancelable(cancelable)
                .positive(R.string.confirm)
                .onClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE && mVoiceChatLivingPresenterImpl != null) {
                    mVoiceChatLivingPresenterImpl.onEndLiveConfirm();
                }
            }
        }).create();
        if (cancelable) {
            liveAlert.setNegative(getString(R.string.cancel));
        }
        liveAlert.show();
    }

    /**
     * The first back press closes an open input menu. Otherwise the presenter decides what to do,
     * because super.onBackPressed is never called and back never closes this activity by itself.
     * The stop icon goes through this same path.
     */
    @Override
    public void onBackPressed() {
        if (inputMenu.getVisibility() ==  View.VISIBLE){
            hideInputMenu();
        } else if (mVoiceChatLivingPresenterImpl != null){
            mVoiceChatLivingPresenterImpl.onBackPressed();
        }
    }

    /**
     * Closes the keyboard and the menu's own panels, then hides the menu and the mask that caught
     * outside taps.
     */
    private void hideInputMenu(){
        inputMenu.hideKeyboard();
        inputMenu.onBackPressed();
        inputMenu.setVisibility(View.GONE);
        mViewMask.setVisibility(View.GONE);
    }

    @Override
    public void dismissProgress() {
        mTvLoading.get().setVisibility(View.GONE);
    }

    /**
     * Posted to the UI thread; shows the rules dialog under its own tag.
     */
    @Override
    public void showUserGuide() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RulesDialogFragment rulesDialogFragment = RulesDialogFragment.getInstance(getFragmentManager());
                rulesDialogFragment.show(getFragmentManager(), RulesDialogFragment.TAG);
            }
        });
    }

    /**
     * Shows a 3-2-1 countdown on the UI thread; startTimeoutAnimationImpl hides the view when the
     * count reaches 0.
     */
    @Override
    public void startTimeoutAnimation() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTvTimeoutAnimation.get().setVisibility(View.VISIBLE);
                startTimeoutAnimationImpl(3);
            }
        });
    }

    /**
     * Counts down by recursion: each animation end posts the next call with timeout - 1. The trace
     * is 3, then 2, then 1, and 0 hides the view. Each step loads a fresh copy of
     * live_start_timeout.
     */
    private void startTimeoutAnimationImpl(final int timeout) {
        if (timeout <= 0) {
            mTvTimeoutAnimation.get().setVisibility(View.GONE);
        } else {
            final Animation animation = AnimationUtils.loadAnimation(this, R.anim.live_start_timeout);
            mTvTimeoutAnimation.get().setText(String.valueOf(timeout));
            mTvTimeoutAnimation.get().startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    runOnUiThread(new Runnable() {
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

    /**
     * Shares showStopAlert with showRestartLiveConfirm; only the positive button label differs.
     */
    @Override
    public void showKickOtherConfirm(String msg) {
        showStopAlert(R.string.living_start_return, R.string.confirm, msg);
    }

    /**
     * Positive sends onRestartConfirm(true) and negative sends onRestartConfirm(false). The field
     * is cleared after any click or cancel, so the next call can build a new alert; while one is
     * showing, further calls do nothing.
     */
    private void showStopAlert(final int negative, final int positive, String msg) {
        if (mStopLiveAlert == null) {
            mStopLiveAlert = new LiveAlert.Builder(this)
                    .title(R.string.living_start_alert_title).message(msg)
                    .negative(negative).positive(positive)
                    .cancelable(false)
                    .onCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            mStopLiveAlert = null;
                        }
                    })
                    .onClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                if (mVoiceChatLivingPresenterImpl != null) {
                                    mVoiceChatLivingPresenterImpl.onRestartConfirm(true);
                                }
                            } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                if (mVoiceChatLivingPresenterImpl != null) {
                                    mVoiceChatLivingPresenterImpl.onRestartConfirm(false);
                                }
                            }
                            mStopLiveAlert = null;
                        }
                    }).show();
        }
    }

    @Override
    public void showRestartLiveConfirm(String msg) {
        showStopAlert(R.string.living_start_return, R.string.living_start_again, msg);
    }

    @Override
    public void showGiftFragment() {
        // do nothing
    }

    @Override
    public void showGiftStreamFragment() {
        // do nothing
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Only gifts marked mSpecialEffect get the full-screen webp animation; others are ignored
     * here.
     */
    @Override
    public void showGiftAnimation(GamePacket.SendItemSuccess info) {
        if (info.mSpecialEffect) {
            mWebpAnimationView.get().addWebpAnimation(info);
        }
    }

    @Override
    public void showNewNobleAnimation(NobleNotice nobleNotice) {

    }

    @Override
    public void showNewGuardianNotice(GuardianPresenterInfoNotice info) {

    }

    /**
     * Returns quietly after onDestroy has nulled the manager, and on a null notice.
     */
    @Override
    public void showVipEnterAnimation(AdvanceUserEnterNotice notice) {
        if (notice == null || mVipTimeAnimator == null || mVipTimeManager == null) {
            return;
        }
        StreamBase model = new VoiceVipStream(notice, this, mVipTimeAnimator.get());
        mVipTimeManager.addAnimationItem(model);
    }

    /**
     * The same dialog is reused and dismissed after 2000 ms. dismissAllowingStateLoss lets the
     * dismissal go through even if the activity state has been saved by then.
     */
    @Override
    public void showMuteUserDialog(String muteUserKey) {
        if (mMuteUserDialog == null) {
            mMuteUserDialog = new MuteUserRoomDialog();
        }
        mMuteUserDialog.show(getFragmentManager(), MuteUserRoomDialog.TAG, muteUserKey);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mMuteUserDialog != null) {
                    mMuteUserDialog.dismissAllowingStateLoss();
                }
            }
        }, 2000);
    }

    /**
     * The activity widget is shown only for a non-empty helper URL. It is given a fully
     * transparent background and loads the URL, and the report event fires when it is shown.
     */
    @Override
    public void onGetH5ActivityInfo(H5ActivityInfoRsp rsp) {
        if (rsp.tHelperInfo != null && !TextUtils.isEmpty(rsp.tHelperInfo.sUrl)) {
            Report.event("Click/Live2/Activity", "点击/直播间新版/活动挂件");
            mHwvAnnualActivity.get().setBackgroundColor(0x00000000);
            mHwvAnnualActivity.get().setVisibility(View.VISIBLE);
            mHwvAnnualActivity.get().loadUrl(rsp.tHelperInfo.sUrl);
        }
    }

    @Override
    public void showUserInfoDialog(long uid, String userName, String avatarUrl, int nobleLevel) {
        UserInfoDialogFragment dialog = UserInfoDialogFragment.getInstance(getFragmentManager());
        dialog.show(getFragmentManager(), uid, userName, avatarUrl, nobleLevel);
    }

    /**
     * Does nothing while finishing. A colour effect type of 0 or more queues a gift banner. Face
     * effects then follow in either case: a non-empty vIndex adds one FaceUData per entry, so [2,
     * 5] adds two. Otherwise a single iIndex is added when it is above -1.
     */
    @Override
    public void showGiftStream(SendItemPresenterNotify notify) {
        if (isFinishing()) {
            return;
        }
        if (notify.getIColorEfeectType() >= 0) {
            if (mNewGiftTimeManager != null) {
                GiftAnimationItem model = new GiftAnimationItem();
                model.mSenderUid = notify.getLSenderUid();
                model.mGiftCount = notify.getIItemCount();
                model.mGiftCountByGroup = notify.getIItemCountByGroup();
                model.mGiftId = notify.getIItemType();
                model.mSenderNick = notify.getSSenderNick();
                model.mSenderAvatar = notify.getSSenderIcon();
                model.mReceiverNick = notify.getSPresenterNick();
                model.mRepeatTimes = notify.getIItemGroup();
                model.mGiftLevel = notify.getIColorEfeectType();
                // A sender without user info gets noble level 0, because getUserNobel treats a
                // null list as empty.
                model.mNobleLevel = getUserNobel(notify.getUserInfo() == null ? null : notify.getUserInfo().getVDecorationPrefix());
                model.mReceiverUid = notify.getLPresenterUid();
                mNewGiftTimeManager.addAnimationItem(model);
            }
        }
        if (!FP.empty(notify.vIndex)) {
            for (int index: notify.vIndex) {
                faceUView().add(new FaceUData(notify.iItemType, notify.lSenderUid, index, notify.iItemGroup));
            }
        } else if (notify.iIndex > -1) {
            faceUView().add(new FaceUData(notify.iItemType, notify.lSenderUid, notify.iIndex, notify.iItemGroup));
        }
    }

    /**
     * Scans the decorations, skipping null entries and any with iViewType other than 0. For iAppId
     * 10200 it decodes vData as a NobleBase, passes it through NobleLevelExtraHandler.handle, then
     * takes iLevel. When several entries match, the last one decoded wins. A decode failure is
     * logged and keeps the earlier value. A null or empty list returns 0.
     */
    private int getUserNobel(ArrayList<DecorationInfo> userMedal) {
        int nobleValue = 0;
        if (FP.empty(userMedal)) {
            return 0;
        }

        for (DecorationInfo data : userMedal) {
            if (data == null) {
                continue;
            }
            if (data.iViewType != 0) {
                continue;
            }
            switch (data.iAppId) {
                // noble decoration
                case 10200:
                    try {
                        NobleBase nobleBase = new NobleBase();
                        JceInputStream inputStream = new JceInputStream(data.vData);
                        nobleBase.readFrom(inputStream);
                        NobleLevelExtraHandler.handle(nobleBase);

                        if (nobleBase != null) {
                            nobleValue = nobleBase.iLevel;
                        }
                    } catch (Exception e) {
                        L.error(TAG, e);
                    }
                    break;
            }
        }

        return nobleValue;
    }

    /**
     * Builds the face effect view on first use and calls its onCreate once; every later call
     * returns the same instance.
     */
    private FaceUView faceUView() {
        if (mFaceUView == null) {
            mFaceUView = new FaceUView();
            mFaceUView.onCreate();
        }
        return mFaceUView;
    }

    @Override
    public void showLivingShare() {
        showShareFragment();
    }

    @Override
    public void showLivingShareTips() {

    }

    @Override
    public void showMeetingBeginFail() {
        if (mMeetingFailAlert == null) {
            mMeetingFailAlert = new LiveAlert.Builder(this)
                    .title(R.string.living_start_alert_title).message(getString(R.string.voice_chat_meeting_fail))
                    .negative(getString(R.string.voice_chat_quit)).positive(getString(R.string.voice_chat_retry))
                    .cancelable(false)
                    .onCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            mMeetingFailAlert = null;
                        }
                    })
                    .onClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                if (mVoiceChatLivingPresenterImpl != null) {
                                    mVoiceChatLivingPresenterImpl.onRestartMeetingConfirm(true);
                                }
                            } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                if (mVoiceChatLivingPresenterImpl != null) {
                                    mVoiceChatLivingPresenterImpl.onRestartMeetingConfirm(false);
                                }
                            }
                            mMeetingFailAlert = null;
                        }
                    }).show();
        }
    }

    /**
     * Adds to the running total; liveEnd reads it when the live ends.
     */
    @Override
    public void addShare(int num) {
        mShareAdd += num;
    }

    @Override
    public void updateMeetingStat(MeetingStat meetingStat) {
        // Only the apply list is taken from the meeting stats.
        showAndUpdateApplyMicNum(meetingStat.getVApplyList());
    }

    /**
     * Stores the list for showApplyMicFragment and shows the count. String concatenation binds
     * tighter than ?:, so 7 users gives "7 " plus the label, 99 gives "99 " plus the label, and
     * 100 or more gives "99+" with no label. A null or empty list hides the badge.
     */
    private void showAndUpdateApplyMicNum(ArrayList<ApplyUser> vApplyList) {
        mApplyUserList = vApplyList;
        if (!FP.empty(vApplyList)) {
            mFlApplyMicNum.get().setVisibility(View.VISIBLE);
            mtvApplyNumber.get().setText(vApplyList.size() >= 100 ? "99+" : vApplyList.size() + " " + getString(R.string.apply_mic_num));
        } else {
            mFlApplyMicNum.get().setVisibility(View.GONE);
        }
    }

    /**
     * Single dispatch for every registered view, by id. Interactive and music taps go to the
     * presenter. Share sends a GetShareUrl event tagged with the presenter's class name. The input
     * tool shows the menu, the keyboard and the mask that closes them.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_apply_mic_num:
                showApplyMicFragment();
                break;
            case R.id.view_mask:
                hideInputMenu();
                break;
            case R.id.btn_tool_rank:
                showContributionFragment();
                break;
            case R.id.btn_tool_interactive:
                Report.event("Click/Live2/RankingList/Interaction", "点击/直播间/互动");
                // Uses the presenter with no null check, so this relies on the activity not yet
                // being destroyed.
                mVoiceChatLivingPresenterImpl.onShowComponent();
                break;
            case R.id.btn_tool_music:
                mVoiceChatLivingPresenterImpl.onSwitchMusic();
                Report.event("Click/Live2/Music", "点击/直播间/音乐");
                break;
            case R.id.btn_tool_message:
                Report.event("Click/Makefriends/Letter", "点击/交友/私信");
                StartActivity.conversationList(this);
                break;
            case R.id.btn_tool_more:
                showMoreSettingFragment();
                break;
            case R.id.btn_tool_im:
                inputMenu.init(null);
                inputMenu.setVisibility(View.VISIBLE);
                inputMenu.showKeyboard();
                mViewMask.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_tool_share:
                ArkUtils.send(new AnchorInterface.GetShareUrl("VoiceChatLivingPresenterImpl"));
                break;
            case R.id.iv_stop:
                onBackPressed();
                break;
        }
    }

    private void showTv(){
    }

    /**
     * Opens the apply dialog only when someone is waiting and the live config has a non-zero
     * session id; with id 0 it logs and returns.
     */
    private void showApplyMicFragment() {
        if (!FP.empty(mApplyUserList)) {
            LiveConfigManger liveConfigManger = LiveConfigManger.getInstance();
            if (liveConfigManger.getSessionId() == 0) {
                L.info(TAG, "showApplyMicFragment VoiceChatLiveConfig is null or getSessionId == 0");
                return;
            }
            VoiceChatMicApplyDialogFragment fragment = VoiceChatMicApplyDialogFragment.getInstance(getFragmentManager());
            fragment.show(getFragmentManager(), mApplyUserList, liveConfigManger.getSessionId());
        }
    }

    private void showShareFragment() {
        VoiceChatShareDialogFragment fragment = VoiceChatShareDialogFragment.getInstance(getFragmentManager());
        fragment.show(getFragmentManager());
    }

    /**
     * Needs a non-zero session id, like showApplyMicFragment, before opening the settings dialog.
     */
    @Override
    public void showMoreSettingFragment() {
        if (LiveConfigManger.getInstance().getSessionId() == 0) {
            L.info(TAG, "showMoreSettingFragment VoiceChatLiveConfig is null or getSessionId == 0");
            return;
        }
        VoiceChatMoreSettingDialogFragment fragment = VoiceChatMoreSettingDialogFragment.getInstance(getFragmentManager());
        fragment.show(getFragmentManager());
    }

    private void showContributionFragment() {
        VoiceChatGiftRankDialogFragment fragment = VoiceChatGiftRankDialogFragment.getInstance(getFragmentManager());
        fragment.show(getFragmentManager());
    }

    /**
     * Opens the music volume dialog whatever value showVolume has.
     */
    @Override
    public void onBtnVolume(boolean showVolume) {
        MusicVolumeDialogFragment fragment = MusicVolumeDialogFragment.getInstance(getFragmentManager());
        fragment.show(getFragmentManager());
    }

    /**
     * The default key handling runs first and its result is returned unchanged. Volume up and down
     * are also passed to the music container.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = super.onKeyDown(keyCode, event);
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (mMusicContainer != null && mMusicContainer.get() != null) {
                    mMusicContainer.get().dealKeyDown(keyCode, event);
                }
                break;
            default:
                break;
        }
        return ret;
    }

    /**
     * Builds the gift caption as sender, the literal " 送给 ", receiver, then the gift name. Each
     * nick is cut to 10 by EllipSize. When both nicks measure more than 5, both are cut to 6
     * instead, to keep the caption short. An unknown item type appends the numeric type itself.
     */
    public static class VoiceChatWebpViewBind extends WebpAnimationView.DefaultWebpViewBind {

        @Override
        protected String getGiftInfo(GamePacket.SendItemSuccess notify) {
            int giftInfoNameMaxLength = 10;
            String giftInfo;
            if (EllipSize.getStringLength(notify.mSenderNick) > 5 && EllipSize.getStringLength(notify.mReceiverNick) > 5) {
                giftInfoNameMaxLength = 6;
            }
            giftInfo = EllipSize.limitStringLength(notify.mSenderNick, giftInfoNameMaxLength);
            giftInfo += " 送给 ";
            giftInfo += EllipSize.limitStringLength(notify.mReceiverNick, giftInfoNameMaxLength);
            PropItem propItem = PropsMgr.instance().getProp(notify.mItemType);
            if (propItem != null) {
                giftInfo += propItem.getName();
            } else {
                giftInfo += notify.mItemType;
            }

            return giftInfo;
        }
    }

    /**
     * Opens the seat action dialog with the current session id, but only for a seat with data and
     * a valid live config; otherwise it logs an error and returns.
     */
    @Override
    public void onItemClick(MicSeatData data, int position) {
        if (data == null || data.getMicSeat() == null) {
            L.error(TAG, "mic seat onclick data is null");
            return;
        }

        LiveConfigManger liveConfigManger = LiveConfigManger.getInstance();
        if (!liveConfigManger.isConfigValid()) {
            L.error(TAG, "mic seat onclick VoiceChatLiveConfig is null");
            return;
        }

        VoiceChatClickUserDialogFragment fragment = VoiceChatClickUserDialogFragment.getInstance(getFragmentManager());
        fragment.show(getFragmentManager(), liveConfigManger.getSessionId(), data.getMicSeat());
    }

    /**
     * Patches a single seat after an action response. The adapter finds the item by request
     * position and operated uid, and -1 means no match. The seat's iPos must be between 0 and 8.
     * The possibly replaced data is written back, and a non-null payload asks the adapter for a
     * partial rebind.
     */
    public void updateMicSeatInfo(MeetingActionRsp rsp, VoiceChatInterface.VoiceChatActionRequest request) {
        if (request == null) {
            return;
        }
        int itemPosition = mMicSeatAdapter.getUpdateItemPositionByUid(request.position, request.mOperatedUid);
        if (itemPosition == -1) {
            L.info(TAG, "updateMicSeatInfo position is -1");
            return;
        }

        MicSeatData data = mMicSeatAdapter.getData().get(itemPosition);
        MeetingSeat seatInfo = data.getMicSeat();
        if (seatInfo == null || seatInfo.getIPos() < 0 || seatInfo.getIPos() > 8) {
            L.info(TAG, "updateMicSeatInfo getIPos error");
            return;
        }

        data = handleSeatInfoUpdate(request, data);
        mMicSeatAdapter.getData().set(itemPosition, data);
        mMicSeatAdapter.notifyItemChanged(itemPosition, "");
    }

    /**
     * Maps action codes to seat changes. 1 sets locked. 10 sets mute to 1 and 11 sets it to 0. 2
     * and 7 replace the seat with a fresh MeetingSeat that keeps only iPos. Any other code returns
     * the data unchanged. Codes 2 and 7 return a new object, which is why the caller stores the
     * result back into the list.
     */
    private MicSeatData handleSeatInfoUpdate(VoiceChatInterface.VoiceChatActionRequest request, MicSeatData seatData) {
        switch (request.mAction) {
            case 1:
                seatData.getMicSeat().setILocked(1);
                break;
            case 2:
                MeetingSeat micSeatNew = new MeetingSeat();
                micSeatNew.setIPos(seatData.getMicSeat().getIPos());
                seatData = new MicSeatData(micSeatNew);
                break;
            case 7:
                MeetingSeat info = new MeetingSeat();
                info.setIPos(seatData.getMicSeat().getIPos());
                seatData = new MicSeatData(info);
                break;
            case 10:
                seatData.getMicSeat().setIMute(1);
                break;
            case 11:
                seatData.getMicSeat().setIMute(0);
                break;
        }
        return seatData;
    }

    /**
     * Replaces the whole seat list; updateMicSeatInfo handles one-seat changes.
     */
    @Override
    public void updateMicSeatList(ArrayList<MicSeatData> micSeatData) {
        mMicSeatAdapter.setDatas(micSeatData);
    }

    @Override
    public void showRoomLock(boolean lock) {
        mAnchorInfoContainer.get().showRoomLock(lock);
    }

    /**
     * Tip alert that cannot be cancelled, with a single acknowledge button and no follow-up
     * action.
     */
    @Override
    public void showNoAudioPermission() {
        L.error(TAG, "no permission RECORD_AUDIO");
        LiveAlert useTipAlert = new LiveAlert.Builder(this).title("")
                .message(R.string.no_audio_record_permission)
                .positive(R.string.i_known).cancelable(false).show();

    }

    @Override
    public boolean isMusicPlaying() {
        return mMusicContainer.get().isPlaying();
    }

    @Override
    public void stopMusic() {
        mMusicContainer.get().close();
    }

    /**
     * Uses mStopLiveAlert, so it is skipped while a stop alert is up, and the reverse also holds.
     * Any click declines the restart, then opens login without finishing this activity.
     */
    @Override
    public void showLoginInfoFail(String msg) {
        if (mStopLiveAlert == null) {
            mStopLiveAlert = new LiveAlert.Builder(this)
                    .title(R.string.living_start_alert_title).message(msg)
                    .positive(R.string.confirm)
                    .cancelable(false)
                    .onCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            mStopLiveAlert = null;
                        }
                    })
                    .onClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (mVoiceChatLivingPresenterImpl != null) {
                                mVoiceChatLivingPresenterImpl.onRestartConfirm(false);
                            }
                            StartActivity.login(VoiceChatLivingActivity.this, false);
                            mStopLiveAlert = null;
                        }
                    }).show();
        }
    }

    /**
     * Result 4 shows nothing. 1 shows the accepted message and 2 or 3 the rejected one, both
     * naming the owner; any other value falls back to the generic error text.
     */
    @Override
    public void showTransferRoomResult(String owner, int result) {
        if (result == 4) {
            return;
        }
        String msg = BaseApp.gContext.getString(R.string.unknow_error_please_try);
        if(result == 1) {
            msg = BaseApp.gContext.getString(R.string.transfer_room_result_accetp, owner);
        } else if(result == 3 || result == 2) {
            msg = BaseApp.gContext.getString(R.string.transfer_room_result_reject, owner);
        }
        LiveAlert alert = new LiveAlert.Builder(this).title(R.string.tips)
                .message(msg).positive(R.string.confirm).show();
    }

    /**
     * Loads the room background image into the background view through ImageBind.
     */
    @Override
    public void setRoomBackground(String imageUrl) {
        ImageBind.displayRoomBackground(mIvRoomBackground.get(),imageUrl);
    }
}
