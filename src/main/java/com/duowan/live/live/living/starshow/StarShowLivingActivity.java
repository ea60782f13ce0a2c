/*
 * Runs the star-show live room: a preparation screen for naming the stream, picking a channel type
 * and tuning the camera, then the live screen with its tool bar, PK and link features, gift
 * effects and danmaku. A ViewFlipper holds that preparation flow, with child 0 as the form and
 * child 1 as the channel-type list. One click listener routes taps to the presenter, to dialog
 * fragments or to ChannelConfig flags. Methods marked IASlot take bus events, and the base class
 * fetches this layout's views through the getter overrides. The PK invite manager, the SytaTo
 * manager and the lazily built FaceUView are created and freed across onCreate, gift handling and
 * onDestroy.
 */
package com.duowan.live.live.living.starshow;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.baidu.location.BDLocation;
import com.duowan.HUYA.SendItemPresenterNotify;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkToast;
import com.duowan.auk.ui.ArkView;
import com.duowan.auk.ui.annotation.IAActivity;
import com.duowan.auk.util.FP;
import com.duowan.auk.util.L;
import com.duowan.auk.util.StringUtils;
import com.duowan.kiwi.webp.WebpAnimationView;
import com.duowan.live.R;
import com.duowan.live.common.CookieHelper;
import com.duowan.live.common.StartActivity;
import com.duowan.live.common.webview.KiwiWeb;
import com.duowan.live.common.widget.CustomTitleBar;
import com.duowan.live.live.baselive.BaseLivingActivity;
import com.duowan.live.live.baselive.IBaseLivingPresenter;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.channelsetting.ChannelTypeList;
import com.duowan.live.live.channelsetting.entities.ChannelType;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.live.living.anchorinfo.AnchorInfoLandContainer;
import com.dallevex.live.ui.LivingContainerLayout;
import com.duowan.live.live.living.banner.BannerContainer;
import com.dallevex.live.interact.game.api.bean.BaseComponentInfo;
import com.duowan.live.live.living.component.ComponentDialogFragment;
import com.duowan.live.live.living.component.ComponentIconContainer;
import com.dallevex.live.interact.game.api.bean.ComponentInfo;
import com.duowan.live.live.living.component.LocalComponentInfo;
import com.duowan.live.live.living.component.lottery.LotteryContainer;
import com.duowan.live.live.living.component.ontv.OnTvContainer;
import com.dallevex.live.faceu.FaceUData;
import com.dallevex.live.faceu.FaceUView;
import com.duowan.live.live.living.giftlist.GiftRankPortraitFragment;
import com.duowan.live.live.living.h5fun.PortH5FunDialogFragment;
import com.duowan.live.live.living.sytato.SytaToContainer;
import com.duowan.live.live.living.marquee.MarqueeContainer;
import com.duowan.live.live.living.media.cameralive.CameraLiveContainer;
import com.duowan.live.live.living.messageboard.newboard.NewMessageContainer;
import com.duowan.live.live.living.music.IMusicView;
import com.duowan.live.live.living.music.MusicContainer;
import com.duowan.live.live.living.newlinkmic.ISytaToCallback;
import com.duowan.live.live.living.newlinkmic.SytaToManager;
import com.duowan.live.live.living.noble.NewNobleEffect3Container;
import com.duowan.live.live.living.noble.NewNobleEffectContainer;
import com.duowan.live.live.living.settingboard.PortBeautySettingDialogFragment;
import com.duowan.live.live.living.settingboard.StarShowPortVolumeFragment;
import com.duowan.live.live.living.starshow.component.StarShowComponentFragment;
import com.duowan.live.live.living.starshow.pkinvitelist.StarShowPkInviteListFragment;
import com.duowan.live.live.living.starshow.pkinvitelist.StarShowPkInviteManager;
import com.duowan.live.live.living.starshow.settingboard.StarShowScreenFragment;
import com.duowan.live.live.living.starshow.settingboard.StarShowSettingBoardFragment;
import com.duowan.live.live.living.lanlevia.LanleViaPopFragment;
import com.duowan.live.live.living.virtual.VirtualModelManager;
import com.duowan.live.live.living.virtual.event.VirtualModelReportEvent;
import com.duowan.live.live.living.virtual.fragment.VirtualModelDialogFragment;
import com.duowan.live.live.living.virtual.model.ModelItem;
import com.duowan.live.live.living.widget.BravaTra;
import com.duowan.live.one.module.channeltype.ChannelTypeHelper;
import com.duowan.live.one.module.live.LiveCallback;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.liveconfig.LiveConfigManger;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.util.location.LocationBDUtil;
import com.duowan.live.share.ShareUtils;
import com.dallevex.ciku.danmaku.DanmakuManager;
import com.dallevex.ciku.danmaku.stuffer.LiveViewCacheStuffer;
import com.dallevex.live.cl2d.CL2DEvent;
import com.dallevex.live.common.FunSwitch;
import com.duowan.auk.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * The layout comes from the IAActivity annotation, and the ArkView fields are read through get().
 * The activity serves as the star-show view for StarShowPresenter and as the music view for its
 * MusicContainer. BaseLivingActivity calls the protected getters below to reach this layout's
 * containers.
 */
@IAActivity(R.layout.activity_star_show)
public class StarShowLivingActivity extends BaseLivingActivity implements IStarShowView, IMusicView {
    private static final String TAG = "StarShowLivingActivity";


    /**
     * Shown or hidden by onBeautyFragment and onVirtualFragment, so it is gone while either of
     * those fragments is open.
     */
    private ArkView<RelativeLayout> mRlPreview; //预览
    private ArkView<RelativeLayout> mRlControlContainer;
    private ArkView<RelativeLayout> mRlMainContent;

    /**
     * Child 0 is the preparation form and child 1 is the channel-type list. The channel-type
     * button, the title-bar back action, onBackPressed and onChangeChannelType switch between
     * them.
     */
    private ArkView<ViewFlipper> mVfPrepareContainer;
    private ArkView<Button> mBtnStartLive;
    private ArkView<TextView> mTvLocation;
    private ArkView<TextView> mTvChooseChannelType;
    private ArkView<TextView> mTvChannelShare;
    private ArkView<TextView> mTvBeauty;
    private ArkView<EditText> mEtLiveName;
    private ArkView<ImageView> mIvBack;
    private ArkView<ImageView> mIvCameraSwitch; //摄像头切换
    private ArkView<RelativeLayout> mRlTop;
    private ArkView<ImageView> mIvBackground;
    private ArkView<TextView> mTvLiveTime;

    // for message
    private ArkView<TextView> mTvMyMessagesUnreadNumber;
    private ArkView<NewMessageContainer> mMessageContainer;

    private ArkView<TextView> mTvTimeoutAnimation;

    // tool panel
    private ArkView<RelativeLayout> mRlVirtualModel;
    private ArkView<Button> mBtnToolVirtualModel;//虚拟形象
    private ArkView<ImageView> mIvIconNew;
    private ArkView<ImageView> mIvVirtualModelPoint;
    private ArkView<RelativeLayout> mRlToolVirtualModel;//虚拟形象
    private ArkView<RelativeLayout> mRlToolPlugin;//插件
    private ArkView<Button> mBtnToolRank;
    private ArkView<Button> mBtnToolInteractive;
    private ArkView<Button> mBtnToolBeauty;
    private ArkView<Button> mBtnToolMusic;
    private ArkView<Button> mBtnToolMessage; //私信
    private ArkView<Button> mBtnToolPublicScreen; //公屏
    private ArkView<Button> mBtnToolMore;
    private ArkView<Button> mBtnToolPlugin;//插件
    private ArkView<Button> mBtnToolLanleVia;
    /**
     * Gone when initComponentPoint gets a null or empty component list, and visible otherwise.
     */
    private ArkView<Button> mRlToolInteractive;
    private ArkView<ImageView> mIvComponentPotint;
    private ArkView<ImageView> mIvMoreTipArrow;
    private ArkView<LinearLayout> mLlFloatingButton;
    private ArkView<RelativeLayout> mRlPkInfoParent;
    private ArkView<RelativeLayout> mRlPkTopParent;

    private ArkView<TextView> mStop;


    private ArkView<RelativeLayout> mVipTimeAnimator;
    private ArkView<RelativeLayout> mGiftTimeAnimator;
    private ArkView<WebpAnimationView> mWebpAnimationView;
    private ArkView<TextView> mNewVipTipsTv; // 新手礼包

    private ArkView<CustomTitleBar> mCustomTitleBar;

    private ArkView<ChannelTypeList> mCommonListBlock;

    private ArkView<ComponentIconContainer> mComponentIconContainer;

    private ArkView<CameraLiveContainer> mCameraLiveContainer;

    private ArkView<DanmakuView> mDanmakuView;

    private ArkView<LivingContainerLayout> mMain;

    private ArkView<KiwiWeb> mHwvAnnualActivity;
    private ArkView<BannerContainer> mActivityBannerContainer;
    private ArkView<MusicContainer> mMusicContainer;

    private OnTvContainer mOnTvContainer;

    private ArkView<MarqueeContainer> mMarqueeContainer;

    private ArkView<TextView> mTvLoading;

    private ArkView<TextView> mTvStickerNoFace;


    private ArkView<SytaToContainer>  mSytatoContainer;

    private ArkView<LotteryContainer> mLotteryContainer;

    private ArkView<NewNobleEffect3Container> mNobleEffectContainer;

    private ArkView<NewNobleEffectContainer> mNewGuardEffectContainer;

    private ArkView<LinearLayout> mLlPointResultPop;
    private ArkView<LinearLayout> mLlPointCdPop;
    private ArkView<View> mViewLanleViaPoint;
    private ArkView<View> mViewMorePoint;
    private ArkView<TextView> mTvPointResult;
    private ArkView<TextView> mTvPointResultTip;
    private ArkView<TextView> mTvPointCdTip;

    /**
     * Null until the first gift notify that carries an index. After that faceUView() reuses the
     * same instance, and onDestroy and stickerFace check it for null first.
     */
    private FaceUView mFaceUView = null;

    private StarShowComponentFragment mLiveComponentCallFragment;
    private GiftRankPortraitFragment mGiftListDialogFragment;
    private StarShowSettingBoardFragment mSettingBoardDialogFragment;

    /**
     * Taken from the "live_landscape" intent extra in onCreate. It stays false when the intent has
     * no extras, and it is passed to the danmaku setup.
     */
    private boolean mIsLandscape;
    /**
     * Holds the mute tip that is showing now. Each mute event dismisses the old tip before making
     * a new one, so only one tip is on screen at a time.
     */
    private BravaTra mMuteModeTips;

    private SytaToManager mSytaToManager;
    /**
     * The message from the last SytaTo privilege reply. While it is empty, a tap on the multi-link
     * component sends a new privilege request; once it is filled, the tap only toasts it.
     */
    private String mSytaToTip;

    private ArkView<AnchorInfoLandContainer> mAnchorInfoContainer;

    /**
     * Created in initView and set to null in onDestroy. Every callback that uses it checks for
     * null, so after teardown they report "not in PK" and touches go unhandled.
     */
    private StarShowPkInviteManager mStarShowPkInviteManager;

    @Override
    protected IBaseLivingPresenter onCreatePresenter() {
        // The presenter gets the same intent extras this activity reads in onCreate.
        return new StarShowPresenter(this, getIntent().getExtras());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getExtras() != null){
            mIsLandscape = getIntent().getExtras().getBoolean("live_landscape");
        }
        // mIsLandscape must be set before initDanmakuView runs, because that call passes the flag
        // to the danmaku manager.
        initView();
        initDanmakuView();
    }

    private void initDanmakuView() {
        DanmakuManager.getInstance().initDanmakuView(mDanmakuView.get(), new LiveViewCacheStuffer(this), mIsLandscape);
    }

    @Override
    protected void adjustStatusBarLayout(int statusBarHeight) {
        // Only FrameLayout params are changed. The prepare container gets a top margin equal to
        // the status bar height so the form sits below it. Other param types leave the layout as
        // it is.
        ViewGroup.LayoutParams prepareLayoutParams = mVfPrepareContainer.get().getLayoutParams();
        if (prepareLayoutParams != null && prepareLayoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) prepareLayoutParams;
            lp.topMargin = statusBarHeight;
            mVfPrepareContainer.get().setLayoutParams(lp);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with the DanmakuManager onPause and onDestroy calls, so the danmaku view follows
        // this activity's lifecycle.
        DanmakuManager.getInstance().onResume();
        // Checked on every resume because the virtual-model "new" flag can be cleared by the
        // tool-bar button while the preview icon is not in view.
        showVirtualModelNewIcon4Preview();
        // The screen size is set 500 ms after resume through BaseApp's delayed runner, not inside
        // onResume itself.
        BaseApp.runAsyncDelayed(new Runnable() {
            @Override
            public void run() {
                com.dallevex.live.media.video.utils.Utils.setScreenSize(StarShowLivingActivity.this);
            }
        }, 500);
    }

    @Override
    protected void onPause() {
        super.onPause();
        DanmakuManager.getInstance().onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The stored last virtual model is reset to a copy of the "none" item. A later session
        // therefore starts with no model selected.
        ModelItem item = ModelItem.sNoneModelItem.cloneSelf();
        ChannelConfig.setLastSelectedVirtualModel(item);
        DanmakuManager.getInstance().onDestroy();

        // The SytaTo manager is released before super.onDestroy and the PK manager after it. Both
        // fields are then set to null, so the null checks in isPKing, isPKMode and the touch
        // forwarder fall back to false.
        if (mSytaToManager != null) {
            mSytaToManager.onDestroy();
            mSytaToManager = null;
        }

        super.onDestroy();
        if (mStarShowPkInviteManager != null) {
            mStarShowPkInviteManager.onDestroy();
            mStarShowPkInviteManager = null;
        }
        if (mFaceUView != null) {
            mFaceUView.onDestroy();
        }
        // Clears the living flag that the beauty buttons, the camera-switch handler and the
        // no-support toasts check.
        VirtualModelManager.getInstance().setVirtualModelLiving(false);
    }

    @Override
    protected CameraLiveContainer getCameraLiveContainer() {
        return mCameraLiveContainer.get();
    }

    @Override
    protected View getMainContentView() {
        return mRlMainContent.get();
    }

    @Override
    protected com.duowan.live.live.living.messageboard.newboard.NewMessageContainer getMessageContainer() {
        return mMessageContainer.get();
    }

    private void initView() {

        // initView sets up the live tool bar first, then the PK and SytaTo managers, then the
        // preparation form with its saved name, channel label and location.
        mRlVirtualModel.setVisibility(View.VISIBLE);
        mBtnToolVirtualModel.setOnClickListener(clickListener);
        mBtnToolPlugin.setOnClickListener(clickListener);
        mRlVirtualModel.setOnClickListener(clickListener);
        mBtnToolRank.setOnClickListener(clickListener);
        mBtnToolInteractive.setOnClickListener(clickListener);
        mBtnToolBeauty.setOnClickListener(clickListener);
        mBtnToolMusic.setOnClickListener(clickListener);
        mBtnToolMessage.setOnClickListener(clickListener);
        mBtnToolPublicScreen.setOnClickListener(clickListener);
        mBtnToolMore.setOnClickListener(clickListener);
        mBtnToolLanleVia.setOnClickListener(clickListener);

        // These two buttons get listeners above but start hidden. The click cases for them only
        // run if other code makes them visible.
        mBtnToolMessage.setVisibility(View.GONE);
        mBtnToolPublicScreen.setVisibility(View.GONE);

        long gameId = LiveConfigManger.getInstance().getGameId();
        // Star-show game ids show the plugin tool and hide the virtual-model tool. Every other
        // game id does the reverse, so exactly one of the two is visible.
        mRlToolVirtualModel.setVisibility(ChannelTypeHelper.isStarShowLive(gameId)?View.GONE : View.VISIBLE);
        mRlToolPlugin.setVisibility(ChannelTypeHelper.isStarShowLive(gameId)? View.VISIBLE : View.GONE);

        updateMoreRedPoint();
        updateVirtualModelRedPoint();


        // The PK manager is built first so the SytaTo callbacks below can read its PK state. Its
        // onCreate must follow the constructor.
        mStarShowPkInviteManager = new StarShowPkInviteManager(this, mRlPkInfoParent.get(), mRlPkTopParent.get(), mLlFloatingButton.get(), this);
        mStarShowPkInviteManager.onCreate();
        // The callback gives the SytaTo manager this activity's fragment manager, context and live
        // state. pkOtherLinkStarted and multiLinkOtherLinkStarted go to the overrides further
        // down.
        mSytaToManager = new SytaToManager(new ISytaToCallback() {
            @Override
            public FragmentManager getActivityFragmentManager() {
                return getFragmentManager();
            }

            @Override
            public Activity getActivityContext() {
                return getActivity();
            }

            @Override
            public boolean isPKing() {
                return mStarShowPkInviteManager != null && mStarShowPkInviteManager.isInPKMode();
            }

            @Override
            public boolean pkOtherLinkStarted() {
                return StarShowLivingActivity.this.pkOtherGameStarted();
            }

            @Override
            public boolean multiLinkOtherLinkStarted() {
                return StarShowLivingActivity.this.multiLinkOtherGameStarted();
            }
        });
        // The invite tip view is attached to the same floating-button layout that the PK manager
        // uses, and this happens before onCreate.
        mSytaToManager.createInviteTipView(this, mLlFloatingButton.get());
        mSytaToManager.onCreate();
        mStop.setOnClickListener(clickListener);
        // Touches on the main container go to the PK manager when one exists. With no manager,
        // false is returned and the event is left unhandled.
        mMain.get().setOnTouchEvent(new LivingContainerLayout.OnTouchEvent() {

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                boolean handle = false;
                if (mStarShowPkInviteManager != null) {
                    handle = mStarShowPkInviteManager.onTouchEvent(event);
                }
                return handle;

            }
        });
        // Jumps from the activity web view open the URL in the H5 dialog through showH5Fun; the
        // title is not used.
        mHwvAnnualActivity.get().setOnJumpListener(new KiwiWeb.OnJumpListener() {

            @Override
            public void onJump(String title, String url) {
                showH5Fun(url);
            }
        });

        mAnchorInfoContainer.get().setShowCharm(false);
        mAnchorInfoContainer.get().enableShowMore(false);
        mMusicContainer.get().setMusicView(this);

        // Besides the default back action, the title bar returns the flipper to the preparation
        // form.
        mCustomTitleBar.get().setCustomTitleBarClickAction(new CustomTitleBar.CustomTitleBarClickActionImp(){
            @Override
            public void onClickBack() {
                super.onClickBack();
                mVfPrepareContainer.get().setDisplayedChild(0);
            }
        });
        mTvChooseChannelType.get().setOnClickListener(clickListener);
        // The listener is set before refresh so the list results reach onGetChannelTypeList.
        mCommonListBlock.get().setListener(mChannelTypeListListener);
        mCommonListBlock.get().refresh();
        mIvBack.setOnClickListener(clickListener);
        mTvLocation.setOnClickListener(clickListener);

        mIvCameraSwitch.setOnClickListener(clickListener);
        mTvBeauty.setOnClickListener(clickListener);
        mTvChannelShare.setOnClickListener(clickListener);

        mTvChooseChannelType.get().setOnClickListener(clickListener);
        // A stored label with a null or empty game name shows the "no label" text.
        ChannelConfig.LabelData channelType = ChannelConfig.getLastChannelLabelData();
        if (StringUtils.isNullOrEmpty(channelType.getGameName())) {
            mTvChooseChannelType.get().setText(getString(R.string.channel_setting_no_label));
        } else {
            mTvChooseChannelType.get().setText(channelType.getGameName());
        }

        mBtnStartLive.setOnClickListener(clickListener);

        // The live name is saved per uid. The start button's selected state shows whether a
        // non-empty name exists, and the text watcher below keeps it in step.
        String liveName = ChannelConfig.getLastLiveName(Properties.uid.get());
        if (!StringUtils.isNullOrEmpty(liveName)) {
            mBtnStartLive.get().setSelected(true);
        }
        mEtLiveName.get().setText(liveName);
        mEtLiveName.get().addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            // The trimmed text is saved on every edit. For example, "  My show " is stored as "My
            // show", while text of only spaces is stored as "" and the start button is deselected.
            public void afterTextChanged(Editable s) {
                if (s != null && s.toString().trim().length()!=0) {
                    ChannelConfig.setLastLiveName(Properties.uid.get(),s.toString().trim());
                    mBtnStartLive.get().setSelected(true);
                }
                else {
                    ChannelConfig.setLastLiveName(Properties.uid.get(),"");
                    mBtnStartLive.get().setSelected(false);
                }
            }
        });

        // The city is written only when the location lookup succeeded; otherwise the label keeps
        // its layout text.
        BDLocation location = LocationBDUtil.getInstance().getLocation();
        if (LocationBDUtil.isSuccess(location)) {
            mTvLocation.get().setText(LocationBDUtil.getCity(location));
        }

        // Both side margins of the beauty button scale with screen width by 61/750. For example, a
        // 1080 px screen gives 1080 * 61 / 750.0 = 87.84, which is truncated to 87 px.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int margin = (int) (screenWidth * 61 / 750.0);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTvBeauty.get().getLayoutParams();
        layoutParams.leftMargin = margin;
        layoutParams.rightMargin = margin;
        mTvBeauty.get().setLayoutParams(layoutParams);
    }


    /**
     * One listener serves the preview and live buttons and dispatches on view id. Ids without a
     * case fall through to default and do nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_choose_channel_type:
                    // The list is refreshed before the flipper moves to child 1, so the
                    // channel-type page shows current data.
                    mCommonListBlock.get().refresh();
                    mVfPrepareContainer.get().setDisplayedChild(1);
                    Report.event("PageView/LiveType", "PV/直播类型页");
                    break;
                case R.id.tv_channel_share:
                    shareToFriend();
                    Report.event("Click/Preview/Share", "点击/预览页/分享给好友");
                    break;
                case R.id.iv_back:
                    onBackPressed();
                    break;
                case R.id.btn_tool_video_point:
                    // The red-point flag is cleared before updateLanleViaRedPoint reads it, so the
                    // dot disappears before the presenter is called.
                    ChannelConfig.setNewFlag(ChannelConfig.NewFlag.Video_Point_Red_Point, false);
                    updateLanleViaRedPoint();
                    Report.event("Status/Live2/More/Excerpt", "点击/直播间/更多/直播节选");
                    if (mPresenter != null) {
                        mPresenter.onLanleVia();
                    }
                    break;
                case R.id.stop:
                    onBackPressed();
                    break;
                case R.id.iv_camera_switch:
                    mPresenter.onSwitchCamera();
                    Report.event("Click/Preview/Camera", "点击/预览页/摄像头切换");
                    break;
                case R.id.btn_tool_rank: {
                    Report.event("Click/Live2/RankingList", "点击/直播间新版/榜单");
                    // The rank fragment is made once and then reused, so later taps show the same
                    // instance.
                    if (mGiftListDialogFragment == null) {
                        mGiftListDialogFragment = GiftRankPortraitFragment.getInstance(getFragmentManager());
                    }
                    mGiftListDialogFragment.show(getFragmentManager());
                    break;
                }
                case R.id.btn_tool_interactive: {
                    Report.event("Click/Live2/RankingList/Interaction", "点击/直播间/互动");
                    mPresenter.onShowComponent();
                    break;
                }
                case R.id.btn_tool_music: {
                    Report.event("Click/Live2/Music", "点击/直播间/音乐");
                    mPresenter.onSwitchMuisc();
                    break;
                }
                case R.id.btn_tool_message: {
                    Report.event("Click/Live2/Message", "点击/直播间/消息");
                    StartActivity.conversationList(getFragmentManager());
                    break;
                }
                case R.id.btn_tool_more: {

                    Report.event("Click/Live2/More", "点击/直播间新版/更多");
                    // The setting board is cached like the rank fragment, but the presenter is
                    // handed to it again before every show.
                    if (mSettingBoardDialogFragment == null) {
                        mSettingBoardDialogFragment = StarShowSettingBoardFragment.getInstance(getFragmentManager());
                    }
                    mSettingBoardDialogFragment.setLivingPresenter(mPresenter);
                    mSettingBoardDialogFragment.show(getFragmentManager());
                    break;
                }
                case R.id.btn_start_live: {
                    Report.event("Click/Preview/Play", "点击/预览页/开播");
                    startLive();
                    break;
                }
                case R.id.tv_beauty: {
                    // While a virtual model is live, beauty settings are refused with a toast, and
                    // return skips the report.
                    if (VirtualModelManager.getInstance().isVirtualModelLiving()){
                        ArkToast.show("虚拟形象开启时，无法使用该功能");
                        return;
                    }
                    PortBeautySettingDialogFragment dialogFragment = PortBeautySettingDialogFragment.getInstance(getFragmentManager());
                    dialogFragment.show(getFragmentManager());
                    Report.event("Click/Preview/Filter", "点击/预览页/美颜设置");
                    break;
                }
                case R.id.rl_virtual_model: {
                    // Opening the model dialog also clears the "new" flag.
                    // updateVirtualModelRedPoint then reads that cleared flag and hides the
                    // tool-bar dot too.
                    hideVirtualModelNewIcon();
                    updateVirtualModelRedPoint();
                    break;
                }

                case R.id.btn_tool_beauty:
                    // Same guard as the preview beauty button, but here VirtualModelManager shows
                    // its own tip instead of a fixed toast.
                    if (VirtualModelManager.getInstance().isVirtualModelLiving()){
                        VirtualModelManager.showVirtualModelLivingTips();
                        return;
                    }
                    Report.event("Status/Live2/More/Beautify", "点击/直播间/更多/美化设置");
                    PortBeautySettingDialogFragment portBeautySettingDialogFragment = PortBeautySettingDialogFragment.getInstance(getFragmentManager());
                    portBeautySettingDialogFragment.show(getFragmentManager());
                    break;
                case R.id.btn_tool_virtual_model: {// 点击虚拟形象
                    // Clearing this flag hides both the tool-bar dot and, on the next resume, the
                    // preview "new" icon, because both read it.
                    ChannelConfig.setNewFlag(ChannelConfig.NewFlag.Virtual_Model_New, false);
                    updateVirtualModelRedPoint();
                    VirtualModelDialogFragment virtualModelDialogFragment = VirtualModelDialogFragment.getInstance(getFragmentManager());
                    virtualModelDialogFragment.show(getFragmentManager());
                    Report.event(VirtualModelReportEvent.ClickLive2Avatar.key, VirtualModelReportEvent.ClickLive2Avatar.value);
                    break;
                }
                case  R.id.btn_tool_plugin: {// 点击文字插件
                    // Starts the plugin editor with the current landscape setting. The text-widget
                    // component case passes false instead.
                    com.dallevex.live.textwidget.activity.PluginEditGameActivity.startGameEdit(getActivity(), LiveConfigManger.getInstance().getLandscape(), false);
                    break;
                }

                case R.id.btn_tool_public_screen: {
                    StarShowScreenFragment fragment = StarShowScreenFragment.getInstance(getFragmentManager());
                    fragment.setLivingPresenter(mPresenter);
                    fragment.show(getFragmentManager());
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * The dot follows the Virtual_Model_New flag, which the virtual-model button and
     * hideVirtualModelNewIcon clear.
     */
    private void updateVirtualModelRedPoint() {
        if(ChannelConfig.newFlag(ChannelConfig.NewFlag.Virtual_Model_New)) {
            mIvVirtualModelPoint.get().setVisibility(View.VISIBLE);
        } else {
            mIvVirtualModelPoint.get().setVisibility(View.GONE);
        }
    }

    /**
     * Reads the same flag as the tool-bar dot, but drives the preview screen's "new" icon.
     * onResume calls it.
     */
    private void showVirtualModelNewIcon4Preview() {
        if(ChannelConfig.newFlag(ChannelConfig.NewFlag.Virtual_Model_New)) {
            mIvIconNew.get().setVisibility(View.VISIBLE);
        } else {
            mIvIconNew.get().setVisibility(View.GONE);
        }
    }

    /**
     * Hides the icon and clears the flag at once, then opens the virtual-model dialog and reports
     * the preview click.
     */
    private void hideVirtualModelNewIcon() {
        mIvIconNew.get().setVisibility(View.GONE);
        ChannelConfig.setNewFlag(ChannelConfig.NewFlag.Virtual_Model_New, false);
        VirtualModelDialogFragment fragment = VirtualModelDialogFragment.getInstance(getFragmentManager());
        fragment.show(getFragmentManager());
        Report.event(VirtualModelReportEvent.ClickPreviewAvatar.key, VirtualModelReportEvent.ClickPreviewAvatar.value);
    }



    // ----------------------------------- 准备一套的view -----------------------------------------

    @Override
    public void onBackPressed() {
        //点击返回键的时候,判断是否在预览
        if (LiveConfigManger.getInstance().requestPreview() && mVfPrepareContainer.get().getDisplayedChild() != 0) {
            // When preview is requested and the channel-type list is showing, back returns to the
            // form instead of leaving the activity.
            mVfPrepareContainer.get().setDisplayedChild(0);
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public boolean pkOtherGameStarted() {
        // Used by the SytaTo callback's pkOtherLinkStarted, so the multi-link code can check
        // whether an anchor link is already running.
        return isAnchorLinkStarted();
    }

    @Override
    public boolean multiLinkOtherGameStarted() {
        // Reports PK mode. The SytaTo callback's multiLinkOtherLinkStarted reads this to keep
        // multi-link and PK apart.
        return isPKMode();
    }

    private boolean isPKMode() {
        return mStarShowPkInviteManager != null && mStarShowPkInviteManager.isInPKMode();
    }


    @Override
    public void initComponentPoint(ArrayList<BaseComponentInfo> componentList) {
        // The dot shows when any type-2 component, cast to ComponentInfo, has bRedIcon set and
        // passes isDynamicRead. A null list leaves the dot as it was, and all tool buttons are
        // enabled again at the end.
        if (componentList != null) {
            boolean pointShow = false;
            for (BaseComponentInfo comp : componentList) {
                if (comp.getType() == 2) {
                    ComponentInfo componentInfo = (ComponentInfo) comp;
                    if (componentInfo.bRedIcon && ChannelConfig.isDynamicRead(componentInfo.iComID)) { //bRedIcon=true，代表显示红点
                        pointShow = true;
                    }
                }
            }
            mIvComponentPotint.setVisibility(pointShow ? View.VISIBLE : View.INVISIBLE);
        }
        // A null or empty list hides the interactive tool; any entry shows it.
        mRlToolInteractive.setVisibility(componentList == null || componentList.isEmpty() ? View.GONE : View.VISIBLE);
        setToolBtnsEnable(true, true);
    }

    @Override
    public void initComponentIcon(ComponentInfo componentInfo) {
        // The icon data goes straight to the component icon container, which
        // getComponentIconContainer also returns to the base class.
        mComponentIconContainer.get().setData(componentInfo);
    }

    @Override
    public void showComponent(ArrayList<BaseComponentInfo> componentInfos) {
        // A new component fragment is made on every call. The other tool buttons are disabled
        // while it shows, and initComponentPoint turns them back on.
        mLiveComponentCallFragment = StarShowComponentFragment.getInstance(getFragmentManager(), componentInfos);
        mLiveComponentCallFragment.show(getFragmentManager());
        setToolBtnsEnable(false, true);
    }


    // ----------------------------------- 下面四套都用的 -----------------------------------------

    @Override
    public void showMessageUnreadNumber(boolean current, int count) {
        // The badge shows only when current is true and count is non-zero. Utils.getUnReadCount
        // formats the text; otherwise the badge is gone.
        if (mBtnToolMessage.get() != null) {
            if (current && count != 0) {
                mTvMyMessagesUnreadNumber.get().setText(com.duowan.live.one.util.Utils.getUnReadCount(count));
                mTvMyMessagesUnreadNumber.get().setVisibility(View.VISIBLE);
            } else {
                mTvMyMessagesUnreadNumber.get().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showLivingShareTips() {
        // The share tip stays above the "more" button for 3000 ms.
        showMoreBtnTips(getString(R.string.living_share_tips), 3000);
    }

    @Override
    public void onMarkLanleVia(boolean isSucceed) {
        showPointResultPop(isSucceed);
    }

    @Override
    public void updateMoreRedPoint() {

    }

    @Override
    public void startTimeoutAnimation() {
        super.startTimeoutAnimation();
    }

    private void showMoreBtnTips(String tip, int time) {
        // The tip pop is placed over the "more" button through the shared showToolBtnTips layout
        // code.
        showToolBtnTips(tip, time, mBtnToolMore.get());
    }


    private void shareToFriend() {
        ShareUtils.shareToFriend(this, "PortLivingPreviewShare");
    }

    @IASlot(executorID = 1)
    public void onSwitchMuteMode(LiveEvent.SwitchMuteMode muteMode) {
        // A null event counts as mute off. The "on" tip is shown with no timeout, while the "off"
        // tip closes after 2000 ms; both replace any tip already showing.
        if (muteMode != null && muteMode.isOn) {
            if (mMuteModeTips != null) {
                mMuteModeTips.dismiss();
                mMuteModeTips = null;
            }
            mMuteModeTips = new BravaTra(this, mRlPkTopParent.get(), getString(R.string.mute_on_tips));
            mMuteModeTips.init();
            mMuteModeTips.show();

            Report.event("Status/Live2/More/MuteOn", "点击/直播间/更多/静音开启");
        } else {
            if (mMuteModeTips != null) {
                mMuteModeTips.dismiss();
                mMuteModeTips = null;
            }
            mMuteModeTips = new BravaTra(this, mRlPkTopParent.get(), getString(R.string.mute_off_tips));
            mMuteModeTips.init();
            mMuteModeTips.show(2000);

            Report.event("Status/Live2/More/MuteOff", "点击/直播间/更多/静音关闭");
        }
    }

    @Override
    public void onMultiLinkInviteMe() {
        if (mSytaToManager != null) {
            // The invite-me tip is handed to the SytaTo manager's delayed handler and is skipped
            // after teardown.
            mSytaToManager.delayDealInviteMeTip();
        }
    }

    @Override
    public void showMuiscDialogFragment() {
        // Does nothing when the music container or its view is missing.
        if (mMusicContainer != null && mMusicContainer.get() != null) {
            mMusicContainer.get().showMusicFragment();
        }
    }

    @Override
    public void pointVideo() {
        // Marks are allowed at most once per 300000 ms, five minutes by cdTime's 60000 ms minute.
        // If the last mark was 120000 ms ago, the toast shows 3 minutes left; after 300000 ms the
        // presenter marks.
        if (mPresenter.canMarkLanleVia()) {
            long lastTime = ChannelConfig.lastLanleViaTime();
            long time = System.currentTimeMillis() - lastTime;
            if (time <= 300000) {
                showPointCoolTimeTip(cdTime(time));
            } else {
                mPresenter.markLanleVia();
            }
        }else{
            com.duowan.auk.ui.widget.ArkToast.show(R.string.cannot_point);
        }
    }

    @Override
    public void afterConfirmEndLive(int type) {
        // Type 1 stops guessing through the bus. Type 2 closes the SytaTo link and stops PK mode.
        // Any other type does nothing.
        if (type == 1) {
            ArkUtils.send(new LiveInterface.StopGuess());
        }else if (type == 2){
            if (mSytaToManager != null) {
                mSytaToManager.onCloseLink();
            }

            if (mStarShowPkInviteManager != null) {
                mStarShowPkInviteManager.stopPkMode();
            }
        }
    }

    // 剩余冷却时间
    private String cdTime(long time) {
        // Returns "" once the cooldown has passed. Otherwise the remaining time is truncated to
        // whole units: 250000 ms elapsed leaves 50000 ms, shown as 50 seconds, and 100000 ms
        // elapsed leaves 200000 ms, shown as 3 minutes.
        String tip = "";
        if (time > 300000) {
            return tip;
        }
        time = 300000 - time;
        if (time >= 60000) {
            tip = getString(R.string.x_minutes, time / 60000);
        } else {
            tip = getString(R.string.x_seconds, time / 1000);
        }
        return tip;
    }

    /**
     * 重复打点的提示
     * @param timeStr
     */
    private void showPointCoolTimeTip(String timeStr) {
        // The remaining-time text from cdTime is placed into the cooldown string resource.
        String s = getString(R.string.video_point_cool_down_tip, timeStr);
        com.duowan.auk.ui.widget.ArkToast.show(s);
    }

    private void updateLanleViaRedPoint() {
        // The dot follows Video_Point_Red_Point, which the LanleVia button clears.
        boolean point = ChannelConfig.newFlag(ChannelConfig.NewFlag.Video_Point_Red_Point);
        mViewLanleViaPoint.setVisibility(point ? View.VISIBLE : View.GONE);
    }

    private void showFirstLanleViaTip() {
        // Shows the first-time tip only once: the Video_Point flag is cleared before the 5000 ms
        // tip appears, and nothing shows unless LanleVia is enabled.
        if (Properties.enableLanleVia.get() && ChannelConfig.newFlag(ChannelConfig.NewFlag.Video_Point)) {
            ChannelConfig.setNewFlag(ChannelConfig.NewFlag.Video_Point, false);
            showToolBtnTips(getString(R.string.living_point_tip), 5000, mBtnToolLanleVia.get());
        }
    }

    // 直播间竖屏显示更多的提示
    private void showToolBtnTips(final String tip, final int time, final Button view) {
        // A null anchor does nothing. Otherwise the result pop is hidden, the tip text is set, and
        // positioning is posted because the pop and arrow widths are known only after layout.
        if (view!=null){
            mLlPointResultPop.setVisibility(View.GONE);
            mTvPointCdTip.get().setText(tip);
            mLlPointCdPop.setVisibility(View.VISIBLE);
            mLlPointCdPop.get().post(new Runnable() {
                @Override
                public void run() {
                    // 按钮在屏幕上的位置
                    int[] locInLottery = new int[2];
                    view.getLocationOnScreen(locInLottery);
                    int screenWidth = getResources().getDisplayMetrics().widthPixels;
                    // 提示框居中对齐按钮，箭头再相对提示框定位
                    int rightMargin = 0;
                    if (mLlPointCdPop.get().getLayoutParams() != null
                            && mLlPointCdPop.get().getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLlPointCdPop.get().getLayoutParams();
                        int x = locInLottery[0];
                        int middleX = x + view.getWidth()/2;
                        // The pop is centred on the button. With a 1080 px screen, a button at x
                        // 900 and 100 px wide, and a pop 200 px wide, the margin is 1080 - (950 +
                        // 100) = 30. It is kept at least 5 dp from the edge.
                        params.rightMargin = screenWidth - (middleX + mLlPointCdPop.get().getWidth()/2);
                        if (params.rightMargin < DensityUtil.dip2px(StarShowLivingActivity.this, 5)){
                            params.rightMargin = DensityUtil.dip2px(StarShowLivingActivity.this, 5);
                        }
                        rightMargin = params.rightMargin;
                        // height
                        params.bottomMargin = mSytatoContainer.getVisibility() != View.VISIBLE ? DensityUtil.dip2px(StarShowLivingActivity.this, 50 * 1):DensityUtil.dip2px(StarShowLivingActivity.this, 45 * 2);
                        mLlPointCdPop.get().setLayoutParams(params);

                    }
                    if (mIvMoreTipArrow.get().getLayoutParams() != null
                            && mIvMoreTipArrow.get().getLayoutParams() instanceof LinearLayout.LayoutParams) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mIvMoreTipArrow.get().getLayoutParams();
                        int x = locInLottery[0];
                        int middleX = x + view.getWidth()/2;
                        // The arrow is centred on the same button, but its margin is relative to
                        // the pop. With a 20 px arrow, 1080 - (950 + 10) = 120, minus the pop's 30
                        // gives 90.
                        params.rightMargin = screenWidth - (middleX + mIvMoreTipArrow.get().getWidth()/2);
                        params.rightMargin = params.rightMargin - rightMargin;
                        mIvMoreTipArrow.get().setLayoutParams(params);

                    }
                }
            });
            // Any pending hide is removed first, so the latest call's duration decides when the
            // pop closes.
            BaseApp.removeRunAsync(mHidePointCdPop);
            BaseApp.runAsyncDelayed(mHidePointCdPop, time);
        }

    }

    private Runnable mHidePointCdPop = new Runnable() {
        @Override
        public void run() {
            // Only the cooldown pop is hidden; the result pop is not touched.
            mLlPointCdPop.setVisibility(View.GONE);
        }
    };



    /**
     * 打点结果
     * @param isSuccess
     */
    private void showPointResultPop(final boolean isSuccess) {

        // While the Video_Point_Success flag is set, a success opens the LanleVia pop fragment. A
        // failure, or a success after the flag is cleared, only toasts.
        if (mBtnToolMore.get() != null) {
            if (ChannelConfig.newFlag(ChannelConfig.NewFlag.Video_Point_Success) && isSuccess) {
                LanleViaPopFragment fragment = LanleViaPopFragment.getInstance(getFragmentManager());
                fragment.show(getFragmentManager());
            } else {
                ArkToast.show(isSuccess ? R.string.point_success : R.string.point_fail);
            }
        }
    }

    /**
     * The interactive button follows isShowInteract alone. The other five tool buttons follow
     * enable, so showComponent can disable them and leave interactive on.
     */
    public void setToolBtnsEnable(boolean enable, boolean isShowInteract) {
        mBtnToolRank.get().setEnabled(enable);
        mBtnToolInteractive.get().setEnabled(isShowInteract);
        mBtnToolMore.get().setEnabled(enable);
        mBtnToolMusic.get().setEnabled(enable);
        mBtnToolMessage.get().setEnabled(enable);
        mBtnToolLanleVia.get().setEnabled(enable);
    }


    // 点星秀的 { =================================================================================
    @Override
    public void showGiftStreamTips(boolean show) {
        if (show) {
            // Shows or hides the new-gift tip text directly from the presenter's flag.
            mNewVipTipsTv.get().setVisibility(View.VISIBLE);
        } else {
            mNewVipTipsTv.get().setVisibility(View.GONE);
        }
    }

    @Override
    public void showGiftStream(SendItemPresenterNotify presenterNotify) {
        super.showGiftStream(presenterNotify);
        // Each entry in vIndex adds one FaceUData; for example, vIndex [3, 5] queues two. With no
        // vIndex, a single iIndex of 0 or more is queued, and a negative iIndex adds nothing.
        if (!com.yy.hymedia.utils.FP.empty(presenterNotify.vIndex)) {
            for (int index : presenterNotify.vIndex) {
                faceUView().add(new FaceUData(presenterNotify.iItemType, presenterNotify.lSenderUid, presenterNotify.iItemGroup, index, presenterNotify));
            }
        } else if (presenterNotify.iIndex > -1) {
            faceUView().add(new FaceUData(presenterNotify.iItemType, presenterNotify.lSenderUid, presenterNotify.iItemGroup, presenterNotify.iIndex, presenterNotify));
        }
    }

    private FaceUView faceUView() {
        // The view is created and given onCreate only once, on first use.
        if (mFaceUView == null) {
            mFaceUView = new FaceUView();
            mFaceUView.onCreate();
        }
        return mFaceUView;
    }

    @Override
    protected AnchorInfoLandContainer getAnchorInfoContainer() {
        return mAnchorInfoContainer.get();
    }

    @Override
    protected ImageView getLivingBackground() {
        return mIvBackground.get();
    }

    @Override
    protected TextView getLiveTimeView() {
        return mTvLiveTime.get();
    }

    @IASlot(executorID = 1)
    public void getPKPrivilege(LiveCallback.GetPKPrivilege getIsOpenPK) {
        if (getIsOpenPK != null) {
            // An empty msg opens the PK invite list, but only when star-show PK is enabled and the
            // reply came from a PK tap. A non-empty or null msg toasts only if tips is set, and a
            // null msg shows the network-error text.
            if ("".equals(getIsOpenPK.msg)) {
                // 只有点击PK时触发的才打开PK邀请列表
                if(Properties.enableStarShowPk.get() && getIsOpenPK.clickPk){
                    Properties.videoLinkType.set(1);
                    StarShowPkInviteListFragment starShowPkInviteListFragment = StarShowPkInviteListFragment.getInstance(getFragmentManager());
                    starShowPkInviteListFragment.show(getFragmentManager());
                }
            } else if (getIsOpenPK.tips) {
                ArkToast.show(getIsOpenPK.msg == null ? BaseApp.gContext.getString(R.string.network_error_retry) : getIsOpenPK.msg);
            }
        }
    }

    @Override
    protected RelativeLayout getGiftTimeAnimatorView() {
        return mGiftTimeAnimator.get();
    }

    @Override
    protected RelativeLayout getVipTimeAnimatorView() {
        return  mVipTimeAnimator.get();
    }

    @Override
    protected WebpAnimationView getWebpAnimatorView() {
        return mWebpAnimationView.get();
    }

    @IASlot(executorID = 1)
    public void onComponentClick(LiveEvent.ComponentClick componentClick) {
        // Type 2 data is handled as an H5 ComponentInfo and type 1 data as a LocalComponentInfo
        // command. Other types and null data are ignored.
        if (componentClick.data != null) {
            if (componentClick.data.getType() == 2) {
                final ComponentInfo componentInfo = (ComponentInfo) componentClick.data;
                if (componentInfo != null && !isFinishing()) {
                    String url;
                    // When iLoginStatus is 0 and no cookie is set, the URL goes through
                    // CookieHelper.getLoginUrl before the dialog loads it.
                    if (componentInfo.iLoginStatus == 0 && !Properties.isCookieSet.get()) {
                        url = CookieHelper.getLoginUrl(componentInfo.sUrl);
                    } else {
                        url = componentInfo.sUrl;
                    }

                    ComponentDialogFragment dialogFragment = ComponentDialogFragment.getInstance(getFragmentManager());
                    L.info(this, "showH5Fun,url:" + url);
                    dialogFragment.setUrl(url);
                    dialogFragment.show(getFragmentManager());
                }
            } else if (componentClick.data.getType() == 1) {
                LocalComponentInfo data = (LocalComponentInfo) componentClick.data;
                switch (data.cmdId) {
                    case 4://pk
                        // PK is refused with a mutex toast when star-show PK is not open and the
                        // anchor-link switch is on.
                        if (!Properties.openStarShowPk.get() && FunSwitch.i().anchorLink.get()) {
                            ArkToast.show(R.string.pk_mutex_multi_link);
                            break;
                        }
                        if(!Properties.enableStarShowPk.get()){
                            // Without PK privilege a request is sent with the last flag true,
                            // which is the clickPk that getPKPrivilege checks before opening the
                            // invite list.
                            ArkUtils.send(new LiveInterface.GetPKPrivilege(LiveConfigManger.getInstance().getSid(), LiveConfigManger.getInstance().getSubSid(),true, true));
                        } else {
                            // If the manager force-stops an active PK, the tap ends there; this
                            // break also skips the entry report below.
                            if (mStarShowPkInviteManager != null && mStarShowPkInviteManager.forceStopPKMode()) {
                                break;
                            }
                            // The video link type is set to 1 before the invite list opens, the
                            // same as in getPKPrivilege.
                            Properties.videoLinkType.set(1);
                            StarShowPkInviteListFragment starShowPkInviteListFragment = StarShowPkInviteListFragment.getInstance(getFragmentManager());
                            starShowPkInviteListFragment.show(getFragmentManager());
                        }
                        Report.event("Click/Live2/PKmode/Strat", "点击/直播间/ PK模式/入口");
                        break;
                    case 5://多人连麦
                        Report.event("Click/Live2/VideoSpeech/Strat", "点击/直播间/多人连麦 /入口");
                        // The report is sent before the mutex check, so a tap that is refused
                        // while PK is open is still counted.
                        if (Properties.openStarShowPk.get()) {
                            ArkToast.show(R.string.multi_link_mutex_pk);
                            return;
                        }
                        if(!Properties.enableAnchorLink.get()){
                            // With no cached tip, privilege is requested, and the reply is handled
                            // in getSytaToPrivilege. Once a tip is cached, later clicks show it
                            // without asking again.
                            if (TextUtils.isEmpty(mSytaToTip)) {
                                ArkUtils.send(new LiveInterface.GetSytaToPrivilege());
                            } else
                                ArkToast.show(mSytaToTip);
                        }else
                            mPresenter.onSwitchAnchorLink();
                        break;
                    case 6://文字控件
                        // The text widget always opens with landscape false, whatever the current
                        // screen setting.
                        com.dallevex.live.textwidget.activity.PluginEditGameActivity.startGameEdit(getActivity(), false, false);
                        Report.event("Click/Live2/Script", "点击/直播间/文字控件");
                        break;
                    default:
                        break;
                }


            }
        }
    }

    private void showH5Fun(String url) {
        // Skipped while finishing. Unlike the other dialogs, this one uses the support fragment
        // manager.
        if (!isFinishing()) {
            PortH5FunDialogFragment dialogFragment = PortH5FunDialogFragment.getInstance(getSupportFragmentManager());
            dialogFragment.setUrl(url);
            dialogFragment.show(getSupportFragmentManager());
        }
    }

    @Override
    protected KiwiWeb getH5ActivityWebview() {
        return mHwvAnnualActivity.get();
    }

    @Override
    protected MarqueeContainer getMarqueeContainer() {
        return mMarqueeContainer.get();
    }

    @Override
    protected NewNobleEffect3Container getNewNobleEffectContainer() {
        return mNobleEffectContainer.get();
    }

    @Override
    protected NewNobleEffectContainer getNewGuardEffectContainer() {
        return mNewGuardEffectContainer.get();
    }

    @Override
    protected TextView getTimeoutAnimationView() {
        return mTvTimeoutAnimation.get();
    }

    @Override
    protected BannerContainer getActivityBannerContainer() {
        return mActivityBannerContainer.get();
    }

    @Override
    public void stickerFace(boolean show) {
        // The no-face hint shows only when stickers are queued and no face is detected. The face
        // state goes to FaceUView only if it already exists.
        boolean hasSticker = mFaceUView != null && mFaceUView.getDataSize() > 0;
        if (mTvStickerNoFace != null) {
            mTvStickerNoFace.setVisibility(hasSticker && !show ? View.VISIBLE : View.GONE);
        }
        if (mFaceUView != null) {
            mFaceUView.setHasFace(show);
        }
    }

    @Override
    protected OnTvContainer getOnTvContainer() {
        return mOnTvContainer;
    }

    @Override
    protected LotteryContainer getLotteryContainer() {
        return mLotteryContainer.get();
    }

    @Override
    protected ComponentIconContainer getComponentIconContainer() {
        return mComponentIconContainer.get();
    }

    // ---------------------------准备一套的鸡肋---------------------------------
    @Override
    public void switchPrepareView(boolean show) {
        // Preview mode hides the controls and main content and shows the prepare container; live
        // mode does the reverse. INVISIBLE keeps their layout space.
        if (show) {
            mRlControlContainer.setVisibility(View.INVISIBLE);
            mRlMainContent.setVisibility(View.INVISIBLE);
            mVfPrepareContainer.setVisibility(View.VISIBLE);
        } else {
            mRlControlContainer.setVisibility(View.VISIBLE);
            mRlMainContent.setVisibility(View.VISIBLE);
            mVfPrepareContainer.setVisibility(View.INVISIBLE);

        }
    }

    @Override
    public void showControlContainer(boolean show) {
        super.showControlContainer(show);
        final boolean finalShow = show;
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The change is posted through runOnUiThread, so callers do not have to be on the
                // UI thread. The base class's showControlContainer runs first.
                mRlControlContainer.get().setVisibility(finalShow ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    @Override
    public void onBeautyFragment(boolean show) {
        super.onBeautyFragment(show);
        // The preview controls are hidden while the beauty fragment is open so they do not cover
        // it.
        mRlPreview.get().setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onVirtualFragment(boolean show) {
        super.onVirtualFragment(show);
        // Same handling as onBeautyFragment, for the virtual-model fragment.
        mRlPreview.get().setVisibility(show ? View.GONE : View.VISIBLE);
    }

    // -------------------------- 选择游戏 --------------------------------------
    private ChannelTypeList.Listener mChannelTypeListListener = new ChannelTypeList.Listener() {

        @Override
        public void onGetChannelTypeList(List<ChannelType> gameNameInfo) {
            // An empty server list resets the saved label to name "" with id -1. startLive rejects
            // that id until a type is chosen.
            if (FP.empty(gameNameInfo)) {
                ChannelConfig.setLastChannelLabelData("", -1, false);
                L.error(TAG, " getGameNameInfo, gameNameInfos from server is empty.");
            }
        }

        @Override
        public boolean onFilterItem(ChannelType itemValue) {
            // No item is filtered out of the list.
            return false;
        }

        @Override
        public boolean onClickItem(ChannelType item) {
            // A null item clears the label and the saved data. Items that are not allowed are
            // refused without changes. Only allowed items reach onChangeChannelType and return
            // true.
            if (item == null) {
                mTvChooseChannelType.get().setText(getString(R.string.channel_setting_no_label));
                ChannelConfig.setLastChannelLabelData("", -1, false);
                return false;
            } else {
                if (item.isAllowCheck()) {
                    onChangeChannelType(item);
                    return true;
                }
                return false;
            }
        }

        @Override
        public void onFinish() {
            // When the list finishes, the label text is refreshed and the saved game id is marked
            // as current.
            ChannelConfig.LabelData channelType = ChannelConfig.getLastChannelLabelData();
            if (StringUtils.isNullOrEmpty(channelType.getGameName())) {
                mTvChooseChannelType.get().setText(getString(R.string.channel_setting_no_label));
            } else {
                mTvChooseChannelType.get().setText(channelType.getGameName());
            }
            mCommonListBlock.get().setCurrentType(channelType.getGameId());
        }
    };

    private void onChangeChannelType(ChannelType channelType) {
        if (channelType == null) {
            L.error(TAG, "channelType == null");
        } else {
            // Audio types that are not virtual, and voice-chat types, are refused with a toast and
            // nothing is saved.
            if (VirtualModelManager.isNotVirtualAudioLive(channelType)){
                ArkToast.show(R.string.audio_live_no_support_preview);
            }else if (ChannelTypeHelper.isVoiceChatLive(channelType.getiGameId())) {
                ArkToast.show(R.string.voice_chat_live_no_support_preview);
            } else {
                // Screen type 0 means landscape and any other value means portrait. Comic types
                // are then forced to portrait, so a comic type with screen type 0 still shows the
                // portrait tip.
                boolean islandscape = channelType.getiScreenType() == 0 ? true : false;

                mTvChooseChannelType.get().setText(channelType.getsChineseName());
                // The choice is saved and the list redrawn before the flipper goes back to the
                // form.
                ChannelConfig.setLastChannelLabelData(channelType);
                mCommonListBlock.get().notifyDataSetChange();

                mVfPrepareContainer.get().setDisplayedChild(0);
                if (ChannelTypeHelper.isComicLive(channelType.getiGameId())) {
                    islandscape = false;
                }

                ArkToast.show(String.format(getString(islandscape ? R.string.swtich_live_type_land_tip : R.string.swtich_live_type_tip), channelType.getsChineseName()));

                if (mPresenter != null) {
                    // Preview stops first, then this activity finishes, then switchChannel runs.
                    mPresenter.stopPreview();
                }
                finish();
                StartActivity.switchChannel(this);
            }
        }

    }

    private void startLive() {
        // Three checks must pass in order: a saved channel, a non-empty live name and a label id
        // other than -1. Each failure toasts and returns before the presenter is called.
        if (ChannelConfig.getLastChannel(Properties.uid.get()) == null) {
            com.duowan.auk.ui.widget.ArkToast.show(R.string.channel_setting_no_channel_id);
            return;
        }
        String liveName = ChannelConfig.getLastLiveName(Properties.uid.get());
        if(liveName.isEmpty()){
            com.duowan.auk.ui.widget.ArkToast.show(R.string.channel_setting_no_channel_name);
            return;
        }

        ChannelConfig.LabelData channelType = ChannelConfig.getLastChannelLabelData();
        long gameId = channelType.getGameId();
        if (-1L == gameId) {
            com.duowan.auk.ui.widget.ArkToast.show(R.string.channel_setting_no_label);
            return;
        }
        // The topic and game id go into LiveConfigManger before readyLive. The id is cast to int,
        // so only its low 32 bits are kept.
        LiveConfigManger.getInstance().setTopic(liveName);
        LiveConfigManger.getInstance().setGameId((int) gameId);
        mPresenter.readyLive();
    }

    @Override
    public void onBtnVolume(boolean isLandscape) {
        // The volume fragment opens the same way whatever isLandscape is.
        StarShowPortVolumeFragment fragment = StarShowPortVolumeFragment.getInstance(getFragmentManager());
        fragment.show(getFragmentManager());
    }

    @Override
    public boolean isMusicPlaying() {
        // Reads the playing state straight from the music container.
        return mMusicContainer.get().isPlaying();
    }

    @Override
    public void stopMusic() {
        //停止播放音乐
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The close is posted through runOnUiThread, as with the other view updates that
                // callers may request from other threads.
                mMusicContainer.get().close();
            }
        });
    }

    @Override
    public void showProgress(String content, boolean could, boolean no) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The text is set even when no is true; no only chooses whether the label is gone
                // or visible.
                mTvLoading.get().setText(content);
                mTvLoading.get().setVisibility(no ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void dismissProgress() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Hides the loading label on the UI thread and leaves its text as it is.
                mTvLoading.get().setVisibility(View.GONE);
            }
        });
    }

    @IASlot(executorID = 1)
    public void onVirtualModelSelectedNotice(LiveEvent.VirtualModelSelectedNotice event) {
        // Any virtual-model selection hides the camera-switch button.
        mIvCameraSwitch.get().setVisibility(View.GONE);
    }

    @IASlot(executorID = 1)
    public void onSwitchToCameraMode(CL2DEvent.SwitchToCameraMode event) {
        //延迟后按虚拟形象状态更新摄像头切换按钮
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The button is updated 100 ms after the event, using the virtual-model living
                // flag at that moment.
                if (VirtualModelManager.getInstance().isVirtualModelLiving()) {
                    mIvCameraSwitch.get().setVisibility(View.GONE);
                } else {
                    mIvCameraSwitch.get().setVisibility(View.VISIBLE);
                }
            }
        }, 100);
    }

    @IASlot(executorID = 1)
    public void getSytaToPrivilege(LiveCallback.GetSytaToPrivilege getSytaToPrivilege) {
        if (getSytaToPrivilege != null) {
            // The reply message is always cached, which decides how the next multi-link tap
            // behaves. Only an empty message while anchor link is enabled switches the link on
            // now.
            mSytaToTip = getSytaToPrivilege.msg;
            if (TextUtils.isEmpty(mSytaToTip) && Properties.enableAnchorLink.get()) {
                mPresenter.onSwitchAnchorLink();
            }
        }
    }
}
