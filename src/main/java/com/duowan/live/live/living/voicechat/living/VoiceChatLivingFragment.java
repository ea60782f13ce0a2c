/*
 * Runs the host's side of a voice-chat live room: a four-column mic-seat grid, a toolbar, a text
 * and emoticon input menu, gift, VIP, noble and PK animations, and the many alerts and dialogs the
 * room needs. The fragment is the view half of a presenter pair. It creates
 * VoiceChatLivingPresenterImpl with itself as the view, forwards clicks, back presses and
 * lifecycle calls to it, and the presenter calls back through the IVoiceChatLivingView methods to
 * change the screen. Setup happens in onActivityCreated, and onResume and onPause pass the same
 * calls on to every container. mStopLiveAlert is shared by two alert builders so that only one of
 * those alerts shows at a time. mApplyUserList and mShareAdd carry state from presenter callbacks
 * to later dialogs and to the end-of-live page.
 */
package com.duowan.live.live.living.voicechat.living;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.duowan.auk.ui.annotation.IAFragment;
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
import com.duowan.live.emotion.impl.model.EaseEmojicon;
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
import com.duowan.live.liveroom.LiveRoomBaseFragment;
import com.duowan.live.liveroom.LiveRoomEvent;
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
import com.yy.hymedia.utils.FP;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The layout comes from the annotation. None of the ArkView fields below is assigned in this
 * class; they are used as views of that layout and read through get().
 */
@IAFragment(R.layout.fragment_voice_chat_living)
public class VoiceChatLivingFragment extends LiveRoomBaseFragment implements IVoiceChatLivingView, View.OnClickListener, IMusicView, BaseRecyclerAdapter.OnItemClick<MicSeatData> {

    public static final String FRAG_TAG = "VoiceChatLivingFragment";
    private static final String TAG = "VoiceChatLivingFragment";
    /**
     * Used as the span count of the mic-seat GridLayoutManager, so seats fill rows of four from
     * left to right.
     */
    public static final int MIC_SEAT_COLUMN_COUNT = 4;
    /**
     * Views of the layout. Fields used with setVisibility or setOnClickListener directly on the
     * ArkView, such as mIvMorePoint or mFlApplyMicNum, go through ArkView itself, and get()
     * reaches the underlying view.
     */
    private ArkView<MarqueeContainer> mMarqueeContainer;
    private ArkView<MessageContainer> mMessageContainer;
    private ArkView<BannerContainer> mBannerContainer;
    private ArkView<MusicContainer> mMusicContainer;
    private ArkView<VoiceChatAnchorInfoContainer> mAnchorInfoContainer;
    private ArkView<ImageView> mIvComponentPotint;
    private ArkView<View> mIvMorePoint;
    private ArkView<OnTvContainer> mOnTvContainer;
    private ArkView<TextView> mTvLoading;
    private ArkView<RelativeLayout> mGiftTimeAnimator;
    private ArkView<RelativeLayout> mVipTimeAnimator;
    private ArkView<Button> mRlToolInteractive;
    private ArkView<Button> mBtnToolInteractive;
    private ArkView<Button> mBtnToolMusic;
    private ArkView<Button> mBtnToolMessage;
    private ArkView<Button> mBtnToolIm;
    private ArkView<FrameLayout> mFlApplyMicNum;
    private ArkView<TextView> mtvApplyNumber;
    private ArkView<Button> mBtnToolShare;
    private ArkView<Button> mBtnToolRank;
    private ArkView<ImageView> mIvStop;
    private ArkView<KiwiWeb> mHwvAnnualActivity;
    private ArkView<Button> mBtnToolMore;
    private ArkView<TextView> mTvTimeoutAnimation;
    private ArkView<WebpAnimationView> mWebpAnimationView;
    private ArkView<TextView> mTvMyMessagesUnreadNumber;
    private ArkView<RecyclerView> mRecyclerView;
    private ArkView<NewNobleEffectContainer> mNewNobleEffectContainer;
    private ArkView<NewNobleEffect3Container> mNobleEffectContainer;
    private ArkView<VoiceChatPkInfoContainer> mPkInfoContainer;
    private ArkView<FrameAnimationImageView> mPkAnimImg;
    private ArkView<RelativeLayout> mRlVoiceChatContent;
    private ArkView<LivingMainLayout> mMainLayout;
    private ArkView<ImageView> mIvRoomBackground;
    private ArkView<View> mViewMask;

    /**
     * Created once in initData and set to null in onDestroy. The dialog callbacks below check it
     * for null because a dialog can still be clicked after the fragment is gone.
     */
    private IVoiceChatLivingPresenter mVoiceChatLivingPresenterImpl;
    /**
     * Keeps the component popup most recently opened by showComponent.
     */
    private LiveComponentFragment mLiveComponentCallFragment;
    private MicSeatAdapter mMicSeatAdapter;
    private MuteUserRoomDialog mMuteUserDialog;
    private NewGiftTimeManager mNewGiftTimeManager;
    private VipTimeManager mVipTimeManager;
    private LiveAlert mStopLiveAlert;
    private LiveAlert mMeetingFailAlert;
    private GridPkDecoration mPkDecoration;
    private VoiceChatPkManager mVoiceChatPkManager;
    protected EaseChatInputMenu inputMenu;
    /**
     * Holds the same list object passed in by the latest updateMeetingStat. showApplyMicFragment
     * hands it to the apply dialog, and onDestroy empties it.
     */
    private ArrayList<ApplyUser> mApplyUserList;
    /**
     * Running total of addShare calls. liveEnd passes it to the end page as the share count.
     */
    private int mShareAdd = 0 ;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Order matters: initData runs first so the presenter and the gift and VIP managers exist
        // before initToolBtn wires up click handlers. Several of those handlers call the presenter
        // without a null check.
        super.onActivityCreated(savedInstanceState);

        initData(savedInstanceState);
        initInputMenu();
        initView();
        initLastLiveState();
    }

    /**
     * Left empty; all setup happens in onActivityCreated once the activity and the bound views are
     * available.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    /**
     * Pushes the content area down by the status-bar height, for example a 72 px top margin for a
     * 72 px bar, so content does not sit under the bar.
     */
    private void adjustStatusBarStyle() {
        int statusBarHeight = StatusBarHelper.getStatusBarHeight(mContext);

        ViewGroup.LayoutParams contentLayoutParams = mRlVoiceChatContent.get().getLayoutParams();
        // The instanceof test already excludes null, and it ensures topMargin can be set without a
        // ClassCastException.
        if (contentLayoutParams != null && contentLayoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentLayoutParams;
            lp.topMargin = statusBarHeight;

            mRlVoiceChatContent.get().setLayoutParams(lp);
        }
    }

    /**
     * The input menu is hidden by default. btn_tool_im opens it and hideInputMenu closes it. Both
     * message and big-emoticon sends close it again.
     */
    private void initInputMenu() {
        inputMenu = (EaseChatInputMenu) findViewById(R.id.input_menu);
        inputMenu.setChatInputMenuListener(new EaseChatInputMenu.ChatInputMenuListener() {

            @Override
            public void onTyping(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onSendMessage(String content) {
                // Null stays null and other text is trimmed, so whitespace-only input such as "
                // " becomes empty and shows the empty-message toast instead of being sent.
                String message = TextUtils.isEmpty(content) ? null : content.trim();
                if (TextUtils.isEmpty(message)) {
                    ArkToast.show(R.string.tips_for_empty_message_content);
                } else {
                    ArkUtils.send(new LiveInterface.MessageSendRequest(message, 1));
                }

                // The menu is closed whether or not anything was sent.
                hideInputMenu();
            }

            @Override
            public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unhandled by this listener.
                return false;
            }

            @Override
            public void onBigExpressionClicked(EaseEmojicon emojicon) {
                // Only the emoticon's identity code is sent, not the emoticon object.
                ArkUtils.send(new LiveInterface.ExpressionEmoticonPushRequest(emojicon.getIdentityCode()));
                hideInputMenu();
            }
        });
    }

    private void initView() {
        initToolBtn();
        initMicSeatList();
        // Installs the voice-chat binding defined at the bottom of this class, which builds the
        // gift caption shown with the WebP effect.
        mWebpAnimationView.get().setWebpViewBind(new VoiceChatWebpViewBind());
        mMusicContainer.get().setMusicView(this);
        // These clicks, and those set in initToolBtn, all go to this fragment's onClick switch.
        mFlApplyMicNum.setOnClickListener(this);
        mViewMask.setOnClickListener(this);
        mIvStop.setOnClickListener(this);
        //加载H5活动
        mHwvAnnualActivity.get().setOnJumpListener(new KiwiWeb.OnJumpListener() {
            @Override
            public void onJump(String title, String url) {
                showH5Fun(url);
            }
        });

        // Loads the 16 PK frames pk_0 to pk_15 in order.
        mPkAnimImg.get().setAnimationRes(getPkRes());
        mPkAnimImg.get().setAnimationListener(new FrameAnimationImageView.AnimationListener() {
            @Override
            public void onAnimationStart() {

            }

            // After the frame sequence, the last frame pk_15 stays on as a still background and
            // the view shrinks over 400 ms through scales 1.2, 0.6 and 0.4, ending at 0.5.
            // stopPkAnim resets the scale to 1 and clears that background.
            @Override
            public void onAnimationEnd() {
                mPkAnimImg.get().stopAnimation();
                mPkAnimImg.get().setVisibility(View.VISIBLE);
                mPkAnimImg.get().setBackgroundResource(R.drawable.pk_15);

                AnimatorSet animatorSet = new AnimatorSet();
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(mPkAnimImg.get(), "scaleX", 1.2f, 0.6f, 0.4f, 0.5f);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(mPkAnimImg.get(), "scaleY", 1.2f, 0.6f, 0.4f, 0.5f);
                animatorSet.setDuration(400);
                animatorSet.play(scaleX).with(scaleY);
                animatorSet.start();
            }
        });

        // The PK manager shares the PK info container and this view. Its onCreate here is matched
        // by the onResume, onPause and onDestroy calls in this fragment's lifecycle methods.
        mVoiceChatPkManager = new VoiceChatPkManager(mActivity, mPkInfoContainer.get(), this);
        mVoiceChatPkManager.onCreate();

        // onClick has no case for this id, so such clicks fall to its default branch and do
        // nothing. The listener still makes the content area clickable, so it consumes those taps.
        findViewById(R.id.rl_voice_chat_content).setOnClickListener(this);
    }

    /**
     * The adapter is built once and kept, but a new PK decoration and layout manager are set on
     * every call.
     */
    private void initMicSeatList() {
        if (mMicSeatAdapter == null) {
            mMicSeatAdapter = new MicSeatAdapter();
            mMicSeatAdapter.setOnItemClick(this);
        }
        mPkDecoration = new GridPkDecoration();
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(mContext, MIC_SEAT_COLUMN_COUNT);
        mRecyclerView.get().setLayoutManager(layoutManager);
        ((SimpleItemAnimator) mRecyclerView.get().getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.get().setItemAnimator(null);
        mRecyclerView.get().setAdapter(mMicSeatAdapter);
        // showPkAnim and stopPkAnim call requestLayout on this list so the grid is laid out again,
        // item decorations included.
        mRecyclerView.get().addItemDecoration(mPkDecoration);

    }

    /**
     * Frame order is the play order. The last entry, pk_15, is also the still image used when the
     * sequence ends.
     */
    private int[] getPkRes() {
        int res[] = new int[]{
                R.drawable.pk_0,R.drawable.pk_1,R.drawable.pk_2,R.drawable.pk_3,R.drawable.pk_4,
                R.drawable.pk_5,R.drawable.pk_6,R.drawable.pk_7,R.drawable.pk_8,R.drawable.pk_9,
                R.drawable.pk_10,R.drawable.pk_11,R.drawable.pk_12,R.drawable.pk_13,R.drawable.pk_14,
                R.drawable.pk_15};

        return res;
    }

    /**
     * Seven tool buttons share onClick. The interactive button's listener is replaced again by
     * initComponentPoint depending on whether any components exist.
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

    private void initData(Bundle savedInstanceState) {
        // The null check keeps a second call from creating another presenter. beforeOnCreate
        // receives the fragment arguments before onCreate runs.
        if (mVoiceChatLivingPresenterImpl == null) {
            mVoiceChatLivingPresenterImpl = new VoiceChatLivingPresenterImpl(this);
            mVoiceChatLivingPresenterImpl.beforeOnCreate(getArguments());
            mVoiceChatLivingPresenterImpl.onCreate();
        }

        // The gift queue draws into mGiftTimeAnimator, and isFromRight(false) selects the
        // non-right entry side. The VIP queue draws into mVipTimeAnimator and also gets the
        // activity.
        mNewGiftTimeManager = new NewGiftTimeManager(mGiftTimeAnimator.get(), BaseApp.gContext);
        mNewGiftTimeManager.isFromRight(false);
        mVipTimeManager = new VipTimeManager(mVipTimeAnimator.get(), BaseApp.gContext, mActivity);
    }

    /**
     * Stores a one-line summary of this live session through ChannelConfig, for example
     * "[sid:12|subid:34|net:...|livetime:...|v:...]". Missing sid or subsid keys read as 0 through
     * Bundle.getLong. Nothing is stored when there are no arguments.
     */
    private void initLastLiveState() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String liveState = String.format(Locale.CHINA, "[sid:%d|subid:%d|net:%s|livetime:%s|v:%d]",
                    bundle.getLong("live_sid"),
                    bundle.getLong("live_subsid"),
                    AppStatusReportUtil.getNetworkConnectionName(),
                    new SimpleDateFormat("yyyy.MM.dd  HH:mm", Locale.US).format(new Date(System.currentTimeMillis())),
                    ArkValue.versionCode());
            ChannelConfig.setLastLiveState(liveState);
        }
    }

    private void showH5Fun(String url) {
        // Skipped while the fragment is not visible, so a jump from the widget while the room is
        // hidden opens no dialog.
        if (isVisible()) {
            PortH5FunDialogFragment dialogFragment = PortH5FunDialogFragment.getInstance(getFragmentManager());
            dialogFragment.setUrl(url);
            dialogFragment.show(getFragmentManager());
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is torn down first and set to null so that late dialog callbacks see null
        // and do nothing.
        if (mVoiceChatLivingPresenterImpl != null) {
            mVoiceChatLivingPresenterImpl.onDestroy();
            mVoiceChatLivingPresenterImpl = null;
        }

        // Setting the managers to null makes the null checks in showGiftStream and
        // showVipEnterAnimation skip any notice that arrives after teardown.
        mNewGiftTimeManager.clean();
        mNewGiftTimeManager = null;
        mVipTimeManager.clean();
        mVipTimeManager = null;

        mWebpAnimationView.get().close();

        // Detaching the click callback stops the adapter from holding this fragment through its
        // listener.
        if (mMicSeatAdapter != null) {
            mMicSeatAdapter.setOnItemClick(null);
            mMicSeatAdapter = null;
        }

        if (mApplyUserList != null) {
            mApplyUserList.clear();
            mApplyUserList = null;
        }

        // Marks the live session as ended in ChannelConfig before the PK manager and base class
        // are torn down.
        ChannelConfig.liveEnd();

        mVoiceChatPkManager.onDestroy();

        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Keeps the screen awake while the room is in front. The navigation bar is hidden again
        // below on every resume, since leaving and returning can bring it back.
        EmoticonDownloaderManager.getInstance().onResume();
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onResume();

        // Every container that gets onResume here also gets onPause in onPause, so the two lists
        // must be kept in step when containers are added.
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
        StatusBarHelper.hideNavigationBar(mActivity);
        mMarqueeContainer.get().onResume();

        mVoiceChatPkManager.onResume();
    }

    @Override
    public void onPause() {
        // Unlike onResume, the base class is paused before the containers.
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

    @Override
    public void showComponent(ArrayList<BaseComponentInfo> infos) {
        // The flag is a constant false, so the offset passed to the popup is 60 dp here; the 126
        // dp branch is not taken.
        boolean isMicContainerVisible = false;
        int offset = isMicContainerVisible ? SystemUI.dpToPx(126) : SystemUI.dpToPx(60);

        int[] xy = new int[2];
        mBtnToolInteractive.get().getLocationOnScreen(xy);

        // xy[0] is the button's left edge on screen. With right = 2 × left, centerInteractive =
        // (width + 2 × left) / 2 = left + width / 2. For left 500 and width 100 that is 550, the
        // button's horizontal centre.
        int leftInteractive = xy[0];
        int rightInteractive = leftInteractive + xy[0];
        int centerInteractive = (mBtnToolInteractive.get().getWidth() + rightInteractive) / 2;

        mLiveComponentCallFragment = LiveComponentFragment.getInstance(getFragmentManager(), infos, centerInteractive, offset);
        mLiveComponentCallFragment.show(getFragmentManager());
    }

    /**
     * Shows mIvComponentPotint when at least one type-2 component has bRedIcon set and
     * ChannelConfig.isDynamicRead returns true for its iComID; the loop stops at the first such
     * match. A null list leaves the dot as it was, while an empty list hides it. Either way the
     * interactive button is hidden and its click listener removed.
     */
    @Override
    public void initComponentPoint(ArrayList<BaseComponentInfo> infos) {
        boolean hasRead = false;
        if (infos != null) {
            for (BaseComponentInfo info : infos) {
                if (info.getType() == 2) {
                    // Entries of type 2 are treated as ComponentInfo; the cast relies on that type
                    // code.
                    ComponentInfo h5Info = (ComponentInfo) info;
                    if (h5Info.bRedIcon) {
                        if (ChannelConfig.isDynamicRead(h5Info.iComID)) {
                            hasRead = true;
                            break;
                        }
                    }
                }
            }

            mIvComponentPotint.setVisibility(hasRead ? View.VISIBLE : View.INVISIBLE);
        }

        boolean showComponent = infos != null && !infos.isEmpty();
        mRlToolInteractive.setVisibility(showComponent ? View.VISIBLE : View.INVISIBLE);
        mBtnToolInteractive.setOnClickListener(showComponent ? this : null);
    }

    @Override
    public void showPkAnim() {
        // requestLayout lets the mic-seat grid lay itself out again along with the PK animation.
        mPkAnimImg.get().startAnimation();
        mRecyclerView.get().requestLayout();
    }

    @Override
    public void stopPkAnim() {
        mPkAnimImg.get().stopAnimation();
        mPkAnimImg.get().setScaleX(1);
        mPkAnimImg.get().setScaleY(1);
        // A resource id of 0 removes the still pk_15 background set when the animation ended.
        mPkAnimImg.get().setBackgroundResource(0);
        mRecyclerView.get().requestLayout();
    }

    /**
     * Receives ComponentClick events sent through ArkUtils on the executor given in the
     * annotation. Only type-2 components are handled, and only while the fragment is visible.
     */
    @IASlot(executorID = 1)
    public void onComponentClick(LiveEvent.ComponentClick componentClick) {
        if (componentClick.data != null) {

            if (componentClick.data.getType() == 2) {
                ComponentInfo componentInfo = (ComponentInfo) componentClick.data;
                if (componentInfo != null && isVisible()) {

                    String url;
                    // When the component has iLoginStatus 0 and no login cookie is set yet, the
                    // URL is passed through CookieHelper.getLoginUrl. Otherwise the component URL
                    // is used as is.
                    if (componentInfo.iLoginStatus == 0 && !Properties.isCookieSet.get()) {
                        url = CookieHelper.getLoginUrl(componentInfo.sUrl);
                    } else {
                        url = componentInfo.sUrl;
                    }

                    ComponentDialogFragment dialogFragment = ComponentDialogFragment.getInstance(getFragmentManager());
                    L.info(TAG,"showH5Fun,url:" + url) ;
                    dialogFragment.setUrl(url);
                    dialogFragment.show(getFragmentManager());
                }
            }
        }
    }

    @Override
    public void setLiveTime(long time) {
        // The raw time is turned into an hours-minutes-seconds string by TimeUtil before reaching
        // the anchor info container.
        mAnchorInfoContainer.get().setLiveTime(TimeUtil.parseTimeHMSWithGMT(time));
    }

    @Override
    public void showMusicDialogFragment() {
        if (mMusicContainer != null && mMusicContainer.get() != null) {
            mMusicContainer.get().showMusicFragment();
        }
    }


    @Override
    public void showMessageUnreadNumber(boolean refreshMsg, Integer num) {
        // The count and the dot on the More button show or hide together. For example, refreshMsg
        // true with num 0 hides both.
        if (refreshMsg && num != null && num != 0) { // 未读数刷新时 才更新红点显示
            mTvMyMessagesUnreadNumber.get().setText(Utils.getUnReadCount(num));
            mTvMyMessagesUnreadNumber.get().setVisibility(View.VISIBLE);
            mIvMorePoint.setVisibility(View.VISIBLE);
        } else {
            mTvMyMessagesUnreadNumber.get().setVisibility(View.GONE);
            mIvMorePoint.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUidInvalid() {
        // The alert cannot be cancelled, so the only way out is confirm, which opens the login
        // screen and finishes the current activity.
        LiveAlert alert = new LiveAlert.Builder(mContext).title(R.string.tips).message(R.string.uid_is_invalid_no_live).cancelable(false).positive(R.string.confirm).onClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    StartActivity.login(mActivity, false);
                    if (mActivity != null) {
                        mActivity.finish();
                    }
                }
            }
        }).create();
        alert.show();
    }

    @Override
    public void showProgress(final String msg, boolean cancelable, final boolean isStart) {
        // Posted to the UI thread, so the presenter may call this from any thread. The loading
        // text is visible when isStart is false and hidden when it is true. The cancelable
        // argument is not used.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTvLoading.get().setText(msg);
                mTvLoading.get().setVisibility(isStart ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void liveEnd(long liveId, long tid, long sid, String liveName, int onlineUser, int time) {
        L.info(TAG, "liveEnd");
        // The end page and the saved live statistics depend on being logged in, but EndLiving is
        // sent on both paths.
        if (YY.isLogined()) {
            String snapshotFile = getLiveShot(mActivity);
            LivingEndParam param = new LivingEndParam();
            param.setLiveId(liveId);
            param.setTid(tid);
            param.setSid(sid);
            param.setLiveName(liveName);
            param.setAttendance(onlineUser);
            // time is in milliseconds and is truncated to whole seconds for the end page, for
            // example 90500 becomes 90. The raw millisecond value is what setLastLiveTime stores.
            param.setLiveTime(time / 1000);
            param.setLiveShotFile(snapshotFile);
            param.setShareCount(mShareAdd);
            StartActivity.livingEnd(mActivity, param);
            ChannelConfig.setLiveCount(ChannelConfig.getLiveCount() + 1);
            ChannelConfig.setLastLiveTime(time);
            ChannelConfig.setEndLastLiveTime(System.currentTimeMillis());
        }
        ArkUtils.send(new LiveRoomEvent.EndLiving());
    }

    /**
     * Returns "" when there is no avatar bitmap. Otherwise it returns a file name in the app's
     * private files directory and overwrites the previous shot on each call. A failed write
     * returns "".
     */
    private String getLiveShot(Activity activity) {
        // The snapshot is whatever bitmap Properties.avatar currently holds.
        Bitmap bmp = Properties.avatar.get();
        if (bmp == null) {
            return "";
        }
        String filename = "liveshot.png";
        try {
            FileOutputStream stream = mActivity.openFileOutput(filename, Activity.MODE_PRIVATE);
            try {
                // PNG is lossless, so the quality argument of 0 has no effect on the output.
                bmp.compress(Bitmap.CompressFormat.PNG, 0, stream);
            } finally {
                // The finally block closes the stream even when compress throws, and the outer
                // catch then turns that failure into "".
                stream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return filename;
    }

    /**
     * Opens the go-live screen with the failure reason, then ends this room through the same
     * EndLiving event as liveEnd.
     */
    @Override
    public void backToChannelSetting(final String failReason) {
        StartActivity.goLive(mContext, failReason);
        ArkUtils.send(new LiveRoomEvent.EndLiving());
    }

    @Override
    public void showEndLiveConfirm(String msg, boolean cancelable) {
        LiveAlert alert = new LiveAlert.Builder(mContext)
                .title(R.string.tips)
                .message(msg)
                .cancelable(cancelable)
                .positive(R.string.confirm)
                .onClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            if (mVoiceChatLivingPresenterImpl != null) {
                                mVoiceChatLivingPresenterImpl.onEndLiveConfirm();
                            }
                        }
                    }
                }).create();

        // A Cancel button is added only for a cancelable prompt, so a forced end-of-live prompt
        // offers just Confirm.
        if (cancelable) {
            alert.setNegative(getString(R.string.cancel));
        }

        alert.show();
    }

    @Override
    public boolean onBackPressed() {
        if (inputMenu.getVisibility() == View.VISIBLE) {
            hideInputMenu();
        } else if (mVoiceChatLivingPresenterImpl != null) {
            mVoiceChatLivingPresenterImpl.onBackPressed();
        }
        return false;
    }

    private void hideInputMenu() {
        // The keyboard is dismissed first, then the menu gets its own back handling before it and
        // the dimming mask are hidden.
        inputMenu.hideKeyboard();
        inputMenu.onBackPressed();
        inputMenu.setVisibility(View.GONE);
        mViewMask.setVisibility(View.GONE);
    }

    @Override
    public void setOnlineUser(int onlineUserNum) {
    }

    @Override
    public void dismissProgress() {
        // Hides the loading text set by showProgress without changing its text.
        mTvLoading.get().setVisibility(View.GONE);
    }

    @Override
    public void showUserGuide() {
        // Posted to the UI thread so the presenter can trigger the rules dialog from any thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RulesDialogFragment rulesDialogFragment = RulesDialogFragment.getInstance(getFragmentManager());
                rulesDialogFragment.show(getFragmentManager(), RulesDialogFragment.TAG);
            }
        });
    }

    @Override
    public void startTimeoutAnimation() {
        // Starts a 3-2-1 on-screen countdown. startTimeoutAnimationImpl shows one digit per run of
        // R.anim.live_start_timeout and hides the view when the count reaches 0.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTvTimeoutAnimation.get().setVisibility(View.VISIBLE);
                startTimeoutAnimationImpl(3);
            }
        });
    }

    /**
     * Recursion runs through the animation listener: a call with 3 shows "3", its animation end
     * calls with 2, then 1, and the call with 0 hides the view. A call with 0 or less hides the
     * view at once.
     */
    private void startTimeoutAnimationImpl(final int timeout) {
        if (timeout <= 0) {
            mTvTimeoutAnimation.get().setVisibility(View.GONE);
        } else {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.live_start_timeout);
            mTvTimeoutAnimation.get().setText(String.valueOf(timeout));
            mTvTimeoutAnimation.get().startAnimation(animation);
            // The listener is attached after startAnimation. Its end callback posts the next step
            // to the UI thread, so each digit starts from a fresh UI-thread turn.
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }


                @Override
                public void onAnimationEnd(Animation animation) {
                    mActivity.runOnUiThread(new Runnable() {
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

    @Override
    public void showKickOtherConfirm(String msg) {
        // Offers a return button and a confirm button; both choices reach the presenter through
        // showStopAlert.
        showStopAlert(R.string.living_start_return, R.string.confirm, msg);
    }

    private void showStopAlert(int negative, int positive, String msg) {
        // The non-null check drops a second request while an alert is already showing.
        // showLoginInfoFail uses the same field, so either alert blocks the other until its button
        // or cancel sets the field back to null.
        if (mStopLiveAlert == null) {
            mStopLiveAlert = new LiveAlert.Builder(mContext)
                    .title(R.string.living_start_alert_title)
                    .message(msg)
                    .negative(negative)
                    .positive(positive)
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
                            // Positive calls onRestartConfirm(true) and negative calls
                            // onRestartConfirm(false). The field is cleared after either click.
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
                    })
                    .show();
        }
    }

    @Override
    public void showRestartLiveConfirm(String msg) {
        // Same alert as showKickOtherConfirm except that the positive button reads as starting
        // again.
        showStopAlert(R.string.living_start_return, R.string.living_start_again, msg);
    }

    @Override
    public void showGiftFragment() {
    }

    @Override
    public void showGiftStreamFragment() {
    }

    @Override
    public void showGiftAnimation(GamePacket.SendItemSuccess info) {
        // Only gifts flagged with a special effect are queued for the full-screen WebP animation.
        // Others produce nothing here.
        if (info.mSpecialEffect) {
            mWebpAnimationView.get().addWebpAnimation(info);
        }
    }

    @Override
    public void showNewNobleAnimation(NobleNotice noticeInfo) {
    }

    @Override
    public void showNewGuardianNotice(GuardianPresenterInfoNotice guardianPresenterInfoNotice) {
    }

    @Override
    public void showVipEnterAnimation(AdvanceUserEnterNotice notice) {
        // After onDestroy sets mVipTimeManager to null, late entry notices are ignored here.
        if (notice == null || mVipTimeAnimator == null || mVipTimeManager == null) {
            return;
        }
        StreamBase model = new VoiceVipStream(notice, mContext, mVipTimeAnimator.get());
        mVipTimeManager.addAnimationItem(model);
    }

    @Override
    public void showMuteUserDialog(String msg) {
        // The dialog instance is reused across calls. Each call schedules a dismissal 2000 ms
        // later on the base class's mHandler, and dismissAllowingStateLoss lets that dismissal go
        // through even after the state has been saved.
        if (mMuteUserDialog == null) {
            mMuteUserDialog = new MuteUserRoomDialog();
        }
        mMuteUserDialog.show(getFragmentManager(), MuteUserRoomDialog.TAG, msg);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mMuteUserDialog != null) {
                    mMuteUserDialog.dismissAllowingStateLoss();
                }
            }
        }, 2 * 1000);
    }

    @Override
    public void onGetH5ActivityInfo(H5ActivityInfoRsp activityInfo) {
        // The widget becomes visible only when the helper info carries a non-empty URL. A
        // background colour of 0 makes the web view transparent over the room.
        if (activityInfo.tHelperInfo != null && !TextUtils.isEmpty(activityInfo.tHelperInfo.sUrl)) {
            Report.event("Click/Live2/Activity", "点击/直播间新版/活动挂件");
            mHwvAnnualActivity.get().setBackgroundColor(0);
            mHwvAnnualActivity.get().setVisibility(View.VISIBLE);
            mHwvAnnualActivity.get().loadUrl(activityInfo.tHelperInfo.sUrl);
        }
    }

    @Override
    public void showUserInfoDialog(long uid, String nick, String avatar, int nobleLevel) {
        // The dialog instance comes from getInstance with the fragment manager, and the user
        // fields are passed through show.
        UserInfoDialogFragment dialog = UserInfoDialogFragment.getInstance(getFragmentManager());
        dialog.show(getFragmentManager(), uid, nick, avatar, nobleLevel);
    }

    @Override
    public void showGiftStream(SendItemPresenterNotify notify) {
        // Gift notices that arrive while the fragment is not visible are dropped entirely, FaceU
        // effects included.
        if (!isVisible()) {
            return;
        }

        // A negative colour-effect type skips the gift banner. Zero and above build a banner item
        // whose mGiftLevel is that same type value.
        if (notify.getIColorEfeectType() >= 0 && mNewGiftTimeManager != null) {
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
            // The sender's noble level is decoded from their decoration prefixes. A null user info
            // gives a null list, which getUserNobel turns into 0.
            model.mNobleLevel = getUserNobel(notify.getUserInfo() == null ? null : notify.getUserInfo().getVDecorationPrefix());
            model.mReceiverUid = notify.getLPresenterUid();
            mNewGiftTimeManager.addAnimationItem(model);
        }

        // A non-empty vIndex adds one FaceU entry per index, for example [2, 5] adds two.
        // Otherwise a single entry is added when iIndex is 0 or more.
        if (!FP.empty(notify.vIndex)) {
            for (int index : notify.vIndex) {
                faceUView().add(new FaceUData(notify.iItemType, notify.lSenderUid, index, notify.iItemGroup));
            }
        } else if (notify.iIndex > -1) {
            faceUView().add(new FaceUData(notify.iItemType, notify.lSenderUid, notify.iIndex, notify.iItemGroup));
        }
    }

    /**
     * Scans decorations with iViewType 0 and decodes the noble level from vData. If several match,
     * the last one wins. A decode failure is logged and leaves the level from earlier entries, and
     * a null or empty list gives 0.
     */
    private int getUserNobel(ArrayList<DecorationInfo> prefixList) {
        if (FP.empty(prefixList)) {
            return 0;
        }
        int level = 0;
        for (DecorationInfo data : prefixList) {
            if (data != null && data.iViewType == 0) {
                switch (data.iAppId) {
                    // noble level decoration
                    case 10200:
                        try {
                            NobleBase rsp = new NobleBase();
                            // vData is read as a JCE-encoded NobleBase. NobleLevelExtraHandler
                            // adjusts the decoded record before iLevel is taken.
                            rsp.readFrom(new JceInputStream(data.vData));
                            NobleLevelExtraHandler.handle(rsp);
                            level = rsp.iLevel;
                        } catch (Exception e) {
                            L.error(TAG, e);
                        }
                        break;

                }
            }
        }
        return level;
    }

    /**
     * Created lazily by faceUView on first use, with its onCreate called once at that point.
     */
    private FaceUView mFaceUView;

    private FaceUView faceUView() {
        if (mFaceUView == null) {
            mFaceUView = new FaceUView();
            mFaceUView.onCreate();
        }
        return mFaceUView;
    }

    @Override
    public void showLivingShare() {
        // The presenter's share request ends in the same share dialog as the toolbar path.
        showShareFragment();
    }

    @Override
    public void showLivingShareTips() {
    }

    @Override
    public void showMeetingBeginFail() {
        // Single-instance alert in the same pattern as showStopAlert, but with its own field.
        // Retry calls onRestartMeetingConfirm(true), quit calls onRestartMeetingConfirm(false),
        // and either click or cancel clears the field.
        if (mMeetingFailAlert == null) {
            mMeetingFailAlert = new LiveAlert.Builder(mContext)
                    .title(R.string.living_start_alert_title)
                    .message(getString(R.string.voice_chat_meeting_fail))
                    .negative(getString(R.string.voice_chat_quit))
                    .positive(getString(R.string.voice_chat_retry))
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
                    })
                    .show();
        }
    }

    @Override
    public void addShare(int shareNum) {
        // Accumulates; liveEnd reads the total as the share count for the end page.
        mShareAdd+=shareNum;
    }

    @Override
    public void updateMeetingStat(MeetingStat meetingStat) {
        // Only the apply list of the meeting stat is used on this screen.
        showAndUpdateApplyMicNum(meetingStat.getVApplyList());
    }

    private void showAndUpdateApplyMicNum(ArrayList<ApplyUser> vApplyList) {
        // Stored even when empty, so showApplyMicFragment sees the latest list and opens nothing
        // for an empty one.
        mApplyUserList = vApplyList;
        if (!FP.empty(vApplyList)) {
            mFlApplyMicNum.get().setVisibility(View.VISIBLE);

            // The ternary covers the whole expression: 5 applicants gives "5 " plus the
            // apply_mic_num string, 99 gives "99 " plus that string, and 100 or more gives just
            // "99+" without the suffix.
            String shotDes = (vApplyList.size() >= 100) ? "99+" :vApplyList.size() + " "+getString(R.string.apply_mic_num);
            mtvApplyNumber.get().setText(shotDes);
        } else {
            mFlApplyMicNum.get().setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Routes every click listener this fragment set. Ids without a case, such as the content
        // area, fall to default and do nothing.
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
                // The presenter decides which components to show and calls back into
                // showComponent.
                mVoiceChatLivingPresenterImpl.onShowComponent();
                break;


            case R.id.btn_tool_music:
                mVoiceChatLivingPresenterImpl.onSwitchMusic();
                Report.event("Click/Live2/Music", "点击/直播间/音乐");
                break;
            case R.id.btn_tool_message:
                Report.event("Click/Makefriends/Letter", "点击/交友/私信");
                // The conversation list uses the activity's fragment manager rather than this
                // fragment's.
                StartActivity.conversationList(getActivity().getFragmentManager());
                break;

            case R.id.btn_tool_more:
                showMoreSettingFragment();
                break;
            case R.id.btn_tool_im:
                // The menu is reset before it is shown, and the mask goes up with it so that a tap
                // outside reaches view_mask and closes the menu again.
                inputMenu.init(null);
                inputMenu.setVisibility(View.VISIBLE);
                inputMenu.showKeyboard();
                mViewMask.setVisibility(View.VISIBLE);
                break;

            case R.id.btn_tool_share:
                // The share button only sends a share-URL request tagged with the presenter's
                // name; no dialog opens here.
                ArkUtils.send(new AnchorInterface.GetShareUrl("VoiceChatLivingPresenterImpl"));
                break;

            case R.id.iv_stop:
                // The stop button behaves exactly like the back key, including closing the input
                // menu first.
                onBackPressed();
                break;

            default:
                break;
        }
    }

    private void showTv() {
    }

    /**
     * Opens the apply list only when there are applicants and LiveConfigManger reports a non-zero
     * session id. Otherwise it only logs or does nothing.
     */
    private void showApplyMicFragment() {
        if (!FP.empty(mApplyUserList)) {
            LiveConfigManger liveConfigManger = LiveConfigManger.getInstance();
            if (liveConfigManger.getSessionId() == 0) {
                L.info(TAG, "showApplyMicFragment VoiceChatLiveConfig is null or getSessionId == 0");
            } else {
                VoiceChatMicApplyDialogFragment fragment = VoiceChatMicApplyDialogFragment.getInstance(getFragmentManager());
                fragment.show(getFragmentManager(), mApplyUserList, liveConfigManger.getSessionId());
            }
        }
    }

    private void showShareFragment() {
        VoiceChatShareDialogFragment fragment = VoiceChatShareDialogFragment.getInstance(getFragmentManager());
        fragment.show(getFragmentManager());
    }

    @Override
    public void showMoreSettingFragment() {
        // A session id of 0 means no active session, so the settings dialog is not opened and the
        // case is only logged.
        if (LiveConfigManger.getInstance().getSessionId() == 0) {
            L.info(TAG, "showMoreSettingFragment VoiceChatLiveConfig is null or getSessionId == 0");
        } else {
            VoiceChatMoreSettingDialogFragment fragment = VoiceChatMoreSettingDialogFragment.getInstance(getFragmentManager());
            fragment.show(getFragmentManager());
        }
    }

    private void showContributionFragment() {
        VoiceChatGiftRankDialogFragment fragment = VoiceChatGiftRankDialogFragment.getInstance(getFragmentManager());
        fragment.show(getFragmentManager());
    }

    @Override
    public void onBtnVolume(boolean isMusicBar) {
        // Opens the same volume dialog whatever isMusicBar says.
        MusicVolumeDialogFragment fragment = MusicVolumeDialogFragment.getInstance(getFragmentManager());
        fragment.show(getFragmentManager());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys go to the music container, which can adjust music playback. Every key,
        // volume keys included, returns false, so the event is not reported as consumed.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (mMusicContainer != null && mMusicContainer.get() != null) {
                    mMusicContainer.get().dealKeyDown(keyCode, event);
                }
                break;
            default:
        }
        return false;
    }

    /**
     * Builds the caption "sender 送给 receiver" followed by the gift name. If both nicks are longer
     * than 5 by EllipSize's length measure, each is limited to 6 instead of 10 so the caption
     * stays short. For example, nicks of length 8 and 8 are each limited to 6, while 8 and 3 keep
     * the limit of 10.
     */
    public static class VoiceChatWebpViewBind extends WebpAnimationView.DefaultWebpViewBind {

        @Override
        protected String getGiftInfo(GamePacket.SendItemSuccess notify) {
            int maxLength = 10;
            if (EllipSize.getStringLength(notify.mSenderNick) > maxLength / 2 &&
                    EllipSize.getStringLength(notify.mReceiverNick) > maxLength / 2) {
                maxLength = maxLength / 2 + 1;
            }
            String strGiftInfo = EllipSize.limitStringLength(notify.mSenderNick, maxLength);
            strGiftInfo += " 送给 " + EllipSize.limitStringLength(notify.mReceiverNick, maxLength);
            // When PropsMgr does not know the item type, the numeric type is appended in place of
            // a name.
            PropItem prop = PropsMgr.instance().getProp(notify.mItemType);
            if (prop != null) {
                strGiftInfo += prop.getName();
            } else {
                strGiftInfo += notify.mItemType;
            }
            return strGiftInfo;
        }
    }

    /**
     * Left empty, so results delivered to this fragment are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are never consumed here and go on to normal handling.
        return false;
    }

    @Override
    public void onItemClick(MicSeatData data, int position) {
        // A seat click needs both seat data and a valid live config. The dialog then gets the
        // current session id together with the clicked seat.
        if (data != null && data.getMicSeat() != null) {
            LiveConfigManger liveConfigManger = LiveConfigManger.getInstance();

            if (!liveConfigManger.isConfigValid()) {
                L.error(TAG, "mic seat onclick VoiceChatLiveConfig is null");
            } else {
                VoiceChatClickUserDialogFragment fragment = VoiceChatClickUserDialogFragment.getInstance(getFragmentManager());
                fragment.show(getFragmentManager(), liveConfigManger.getSessionId(), data.getMicSeat());
            }
        } else {
            L.error(TAG, "mic seat onclick data is null");
        }
    }

    /**
     * Applies a mic action locally after the server response. A null request is ignored. The seat
     * is found by the request's position and operated uid, and -1 means no match, so nothing
     * changes.
     */
    public void updateMicSeatInfo(MeetingActionRsp rsp, VoiceChatInterface.VoiceChatActionRequest req) {
        if (req == null) {
            return;
        }

        int index = mMicSeatAdapter.getUpdateItemPositionByUid(req.position, req.mOperatedUid);
        if (index == -1) {
            L.info(TAG, "updateMicSeatInfo position is -1");
            return;
        }

        MicSeatData seatData = mMicSeatAdapter.getData().get(index);
        MeetingSeat seat = seatData.getMicSeat();
        // Only seat positions 0 to 8 are updated. The entry is replaced in the adapter's list and
        // redrawn with a non-null payload, which asks for a partial rebind of that one item.
        if (seat != null && seat.getIPos() >= 0 && seat.getIPos() <= 8) {
            mMicSeatAdapter.getData().set(index, handleSeatInfoUpdate(req, seatData));
            mMicSeatAdapter.notifyItemChanged(index, "");
        } else {
            L.info(TAG, "updateMicSeatInfo getIPos error");
        }
    }

    private MicSeatData handleSeatInfoUpdate(VoiceChatInterface.VoiceChatActionRequest req, MicSeatData seatData) {
        // Action 1 sets the lock flag and action 10 sets the mute flag on the existing seat;
        // action 11 clears the mute flag. Actions 2 and 7 replace the entry with a new seat that
        // keeps only its position, so every other field returns to MeetingSeat's defaults. Any
        // other action returns the data unchanged.
        switch (req.mAction) {
            case 1:
                seatData.getMicSeat().setILocked(1);
                break;
            case 2:
                MeetingSeat unlockSeat = new MeetingSeat();
                unlockSeat.setIPos(seatData.getMicSeat().getIPos());
                seatData = new MicSeatData(unlockSeat);
                break;
            case 7:
                MeetingSeat seat = new MeetingSeat();
                seat.setIPos(seatData.getMicSeat().getIPos());
                seatData = new MicSeatData(seat);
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

    @Override
    public void updateMicSeatList(ArrayList<MicSeatData> result) {
        // Replaces the whole seat list; per-seat changes go through updateMicSeatInfo instead.
        mMicSeatAdapter.setDatas(result);
    }

    @Override
    public void showRoomLock(boolean isShown) {
        mAnchorInfoContainer.get().showRoomLock(isShown);
    }

    @Override
    public void stopMusic() {
        mMusicContainer.get().close();
    }

    @Override
    public void showNoAudioPermission() {
        L.error(TAG, "no permission RECORD_AUDIO");
        // Cannot be cancelled and offers a single acknowledge button with no click handler, so
        // recording does not start again from here.
        new LiveAlert.Builder(mContext)
                .title("")
                .message(R.string.no_audio_record_permission)
                .positive(R.string.i_known)
                .cancelable(false)
                .show();
    }

    @Override
    public boolean isMusicPlaying() {
        return mMusicContainer.get().isPlaying();
    }

    @Override
    public void showLoginInfoFail(String msg) {
        // Shares mStopLiveAlert with showStopAlert, so it is skipped while that alert is up. Its
        // one button tells the presenter not to restart and then opens the login screen.
        if (mStopLiveAlert == null) {
            mStopLiveAlert = new LiveAlert.Builder(mContext)
                    .title(R.string.living_start_alert_title)
                    .message(msg)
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

                            StartActivity.login(mActivity, false);
                            mStopLiveAlert = null;
                        }
                    })
                    .show();
        }
    }

    @Override
    public void showTransferRoomResult(String nick, int result) {
        // Result 4 shows nothing. 1 gives the accepted message and 2 or 3 give the rejected
        // message, both with the nick. Any other value falls back to the unknown-error text.
        if (result == 4) {
            return;
        }
        String msg = BaseApp.gContext.getString(R.string.unknow_error_please_try);
        if (result == 1) {
            msg = BaseApp.gContext.getString(R.string.transfer_room_result_accetp, nick);
        } else if (result == 3 || result == 2) {
            msg = BaseApp.gContext.getString(R.string.transfer_room_result_reject, nick);
        }

        new LiveAlert.Builder(mContext)
                .title(R.string.tips)
                .message(msg)
                .positive(R.string.confirm)
                .show();
    }

    @Override
    public void setRoomBackground(String s) {
        // The background image is loaded from the given string by ImageBind.
        ImageBind.displayRoomBackground(mIvRoomBackground.get(), s);
    }
}
