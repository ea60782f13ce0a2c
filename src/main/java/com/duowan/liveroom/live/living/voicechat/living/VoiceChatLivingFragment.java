/*
 * Runs the anchor's side of a voice chat live room. initLiveOption ties the room's views to a set
 * of feature managers inside a LiveOption. initData creates the presenter, which drives the live
 * session and calls back into this fragment through the view interface to show dialogs, progress,
 * the start countdown, the mic-seat grid and the count of pending mic requests. The order in
 * onActivityCreated matters: the option is built first, then the presenter, then the input menu
 * and the views. Seat data arrives whole through updateMicSeatList and updateMeetingStat, and
 * single seats are patched later from seat-action events. The alert fields make sure only one
 * dialog of each kind is on screen.
 */
package com.duowan.liveroom.live.living.voicechat.living;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.HUYA.ApplyUser;
import com.duowan.HUYA.DecorationInfo;
import com.duowan.HUYA.MeetingActionRsp;
import com.duowan.HUYA.MeetingSeat;
import com.duowan.HUYA.MeetingStat;
import com.duowan.HUYA.NobleBase;
import com.duowan.HUYA.PresenterPopData;
import com.duowan.HUYA.ZhixuPopupNotify;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkView;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.FP;
import com.duowan.auk.util.L;
import com.duowan.kiwi.webp.WebpAnimationView;
import com.duowan.kiwi.webp.time.NewGiftTimeManager;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.helper.LiveExitHelper;
import com.duowan.live.common.webview.KiwiWeb;
import com.duowan.live.common.widget.CommonDialog2;
import com.duowan.live.emotion.api.SendExpEmEvent;
import com.duowan.live.emotion.impl.EmoticonDownloaderManager;
import com.duowan.live.emotion.impl.model.EaseEmojicon;
import com.duowan.live.emotion.impl.widget.EaseChatInputMenu;
import com.duowan.live.live.living.anchorinfo.api.AnchorInfoManager;
import com.duowan.live.live.living.anchorinfo.api.IAnchorInfo;
import com.duowan.live.live.living.anchorinfo.api.IAnchorService;
import com.duowan.live.live.living.anchorinfo.voicechat.VoiceChatAnchorInfoContainer;
import com.duowan.live.live.living.component.LiveComponentFragment;
import com.duowan.live.live.living.component.LiveComponentItem;
import com.duowan.live.live.living.component.ontv.OnTvContainer;
import com.duowan.live.live.living.noble.NewNobleEffect3Container;
import com.duowan.live.live.living.noble.NewNobleEffectContainer;
import com.duowan.live.liveroom.R;
import com.duowan.live.music.MusicContainer;
import com.duowan.live.music.MusicManager;
import com.duowan.live.music.event.MuteModeEvent;
import com.duowan.live.one.module.noble.NobleConfig;
import com.duowan.live.one.module.liveconfig.LiveConfig;
import com.duowan.live.one.util.NetworkUtil;
import com.duowan.live.one.util.ToastUtil;
import com.duowan.live.ordercover.IOrderCallback;
import com.duowan.live.ordercover.OrderManager;
import com.duowan.live.settingboard.api.ISettingBoard;
import com.duowan.liveroom.LiveRoomAction;
import com.duowan.liveroom.LiveRoomActivity;
import com.duowan.liveroom.LiveRoomBaseFragment;
import com.duowan.liveroom.channelsetting.ChannelConfig;
import com.duowan.liveroom.common.LiveRoomCommon;
import com.duowan.liveroom.common.popup.PopupDialogData;
import com.duowan.liveroom.live.living.LiveOption;
import com.duowan.liveroom.live.living.RulesDialogFragment;
import com.duowan.liveroom.live.living.manager.SettingBoardManager;
import com.duowan.liveroom.live.living.voicechat.IVoiceChatLivePresenter;
import com.duowan.liveroom.live.living.voicechat.IVoiceChatLiveView;
import com.duowan.liveroom.live.living.voicechat.VoiceChatLivePresenter;
import com.duowan.liveroom.live.living.voicechat.micaction.VoiceChatClickUserDialogFragment;
import com.duowan.liveroom.live.living.voicechat.micaction.VoiceChatMicApplyDialogFragment;
import com.duowan.liveroom.live.living.voicechat.micaction.VoiceChatMicApplyTabDialogFragment;
import com.duowan.liveroom.live.living.voicechat.module.VoiceChatCallback;
import com.duowan.liveroom.live.living.voicechat.module.VoiceChatEvents;
import com.duowan.taf.jce.JceInputStream;
import com.dallevex.IxleVikManager;
import com.dallevex.NobleEffectOption;
import com.dallevex.NobleManager;
import com.dallevex.api.IShareInterface;
import com.dallevex.api.IShareService;
import com.dallevex.banner.api.BannerManager;
import com.dallevex.banner.view.BannerContainer;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.UserImageCache;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.endLive.api.IEndLiveService;
import com.dallevex.giftlist.api.GiftListManager;
import com.dallevex.giftlist.callback.GiftListCallback;
import com.dallevex.live.GiftManager;
import com.dallevex.live.pridator.api.PridaTorManager;
import com.dallevex.live.pridator.widget.PridaTorNoticeDialog;
import com.dallevex.live.faceu.FaceUView;
import com.dallevex.live.interact.IInteract;
import com.dallevex.live.interact.InteractOption;
import com.dallevex.live.interact.VoiceChatInteractManager;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.streampolicy.api.StreamPolicyManager;
import com.dallevex.live.utils.statusbar.StatusBarUtil;
import com.dallevex.live.utils.image.AvatarImageLoader;
import com.dallevex.marquee.MarqueeContainer;
import com.dallevex.marquee.api.MarqueeManager;
import com.dallevex.messageboard.api.MsgBoardManager;
import com.dallevex.messageboard.callback.MessageBoardCallback;
import com.dallevex.messageboard.container.MessageContainer;
import com.dallevex.messageboard.widget.MuteUserRoomDialog;
import com.dallevex.pk.VoiceChatPkInfoContainer;
import com.dallevex.pk.api.VoiceChatPKLivingManager;
import com.dallevex.pk.api.VoiceChatPkOption;
import com.dallevex.pk.data.MicSeatData;
import com.dallevex.pk.widget.FrameAnimationImageView;
import com.hy.component.im.ImOption;
import com.hy.component.im.IMManager;
import com.hy.component.im.api.IIMLiving;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The fragment implements many callback interfaces, so one instance serves as the click listener,
 * the mic-seat item listener, the presenter's view and a callback for several managers, which
 * receive it as `this`.
 */
public class VoiceChatLivingFragment extends LiveRoomBaseFragment implements View.OnClickListener, BaseRecyclerAdapter.OnItemClick<MicSeatData>, IOrderCallback, ISettingBoard.Callback, IVoiceChatLiveView, IShareInterface.Callback, IInteract.Callback, IIMLiving.Callback {
    public static final String FRAG_TAG = "VoiceChatLivingFragment";
    private static final String TAG = FRAG_TAG;

    /**
     * Used as the GridLayoutManager span count for the mic-seat list, so the seats are laid out
     * four per row.
     */
    public static final int MIC_SEAT_COLUMN_COUNT = 4;

    /**
     * Created once in initData and set to null in onDestroy. Every use checks it for null, so
     * presenter-driven callbacks that run after destroy do nothing.
     */
    private IVoiceChatLivePresenter mPresenter;
    /**
     * Built in onActivityCreated before anything else. Many methods dereference it without a null
     * check, so they rely on that setup having run.
     */
    private LiveOption mLiveOption;

    private ArkView<TextView> mTvLoading;
    private ArkView<MusicContainer> mMusicContainer;
    private ArkView<NewNobleEffect3Container> mNobleEffectContainer;
    private ArkView<NewNobleEffectContainer> mNewNobleEffectContainer;
    private ArkView<RelativeLayout> mGiftTimeAnimator;
    private ArkView<RelativeLayout> mVipTimeAnimator;
    private ArkView<VoiceChatPkInfoContainer> mPkInfoContainer;
    private ArkView<BannerContainer> mBannerContainer;
    private ArkView<MarqueeContainer> mMarqueeContainer;
    private ArkView<VoiceChatAnchorInfoContainer> mAnchorInfoContainer;
    private ArkView<MessageContainer> mMessageContainer;
    private ArkView<WebpAnimationView> mWebpAnimationView;
    private ArkView<FrameAnimationImageView> mPkAnimImg;
    private ArkView<TextView> mTvTimeoutAnimation;
    private ArkView<OnTvContainer> mOnTvContainer;
    private ArkView<KiwiWeb> mHwvAnnualActivity;

    private ArkView<Button> mBtnToolRank;
    private ArkView<Button> mBtnToolMusic;
    private ArkView<Button> mBtnToolMessage;
    private ArkView<Button> mBtnToolShare;
    private ArkView<Button> mBtnToolMore;
    private ArkView<Button> mBtnToolInteractive;
    private ArkView<Button> mBtnToolIm;

    private ArkView<FrameLayout> mFlApplyMicNum;
    private ArkView<TextView> mtvApplyNumber;
    private ArkView<TextView> mTvMyMessagesUnreadNumber;
    private ArkView<ImageView> mIvComponentPotint;
    private ArkView<View> mIvMorePoint;
    private ArkView<Button> mRlToolInteractive;

    private ArkView<RecyclerView> mRecyclerView;
    private MicSeatAdapter mMicSeatAdapter;
    private ArkView<RelativeLayout> mRlVoiceChatContent;

    private ArkView<ImageView> mIvRoomBackground;
    private ArkView<ImageView> mIvStop;
    private ArkView<View> mViewMask;
    /**
     * Replaced wholesale on each meeting-stat update. showApplyMicFragment reads it and hands it
     * to the apply dialogs, and onDestroy clears it and sets it to null.
     */
    private ArrayList<ApplyUser> mApplyUserList;
    /**
     * The iMode from the last meeting-stat update. It is passed to the clicked-user dialog so seat
     * actions match the current mode.
     */
    private int mMeetingStatMode;
    private FaceUView mFaceUView;

    /**
     * Non-null while a start/stop or login-failure dialog is showing. showStopAlert and
     * showLoginInfoFail both return early when it is set, so at most one of those dialogs is on
     * screen at a time.
     */
    private CommonDialog2 mStopLiveAlert;
    private MuteUserRoomDialog mMuteUserDialog;
    /**
     * Same single-instance guard, used only by the meeting-start failure dialog.
     */
    private CommonDialog2 mMeetingFailAlert;
    private LiveComponentFragment mLiveComponentCallFragment;

    /**
     * Its visibility decides what back does: while it is visible, back only closes it.
     */
    protected EaseChatInputMenu inputMenu;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_voice_chat_living;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onActivityCreated, so the option already exists during the base
        // class work. initLiveOption calls get() on many ArkView fields, so it relies on those
        // views resolving at this point.
        mLiveOption = initLiveOption();
        super.onActivityCreated(savedInstanceState);
        // The presenter must exist before initView, because initMicSeatList and the click handlers
        // read mLiveOption, which receives the presenter inside initData.
        initData();
        initInputMenu();
        initView();
        initLastLiveState();

        // Registers the fragment as the music feature's callback last, once the option and views
        // are ready. This is skipped when there is no option or no music manager.
        if (mLiveOption != null && mLiveOption.getMusic() != null) {
            mLiveOption.getMusic().setCallback(this);
        }
    }

    /**
     * Wires the chat input. Sent text becomes a message-board SendMessage event with the second
     * argument 1. A tapped emoji becomes a SendExpEmEvent carrying the current user id. Both paths
     * close the menu afterwards.
     */
    private void initInputMenu(){
        inputMenu = (EaseChatInputMenu) findViewById(R.id.input_menu);

        inputMenu.setChatInputMenuListener((new EaseChatInputMenu.ChatInputMenuListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void onSendMessage(String content) {
                // Null or empty content becomes null, and other content is trimmed. For example, "
                // hi " is sent as "hi", while "   " trims to empty and shows the empty-message
                // toast instead. The menu hides in both cases.
                String str = TextUtils.isEmpty(content) ? null : content.trim();
                if (TextUtils.isEmpty(str)) {
                    ArkToast.show(R.string.tips_for_empty_message_content);
                } else {
                    ArkUtils.send(new MessageBoardCallback.SendMessage(str,1));
                }
                hideInputMenu();
            }

            @Override
            public void onEmojiClicked(EaseEmojicon emojicon) {
                ArkUtils.send(new SendExpEmEvent(emojicon.getEmojiId(), UserApi.getUserId()));
                hideInputMenu();
            }
        }));
    }

    private void initView() {
        initToolBtn();
        initMicSeatList();
        mFlApplyMicNum.setOnClickListener(this);
        mViewMask.setOnClickListener(this);
        mIvStop.setOnClickListener(this);
        findViewById(R.id.rl_voice_chat_content).setOnClickListener(this);
    }

    /**
     * The adapter is created only once and keeps this fragment as its item listener. The layout
     * manager and animator are set on each call.
     */
    private void initMicSeatList() {
        if (mMicSeatAdapter == null) {
            mMicSeatAdapter = new MicSeatAdapter();
            mMicSeatAdapter.setOnItemClick(this);
        }
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(mContext, MIC_SEAT_COLUMN_COUNT);
        mRecyclerView.get().setLayoutManager(layoutManager);
        ((SimpleItemAnimator) mRecyclerView.get().getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.get().setItemAnimator(null);
        mRecyclerView.get().setAdapter(mMicSeatAdapter);
        // The PK divider decoration is added only when a voice-chat PK manager is present in the
        // option.
        if (mLiveOption.getVoiceChatPK() != null) {
            mRecyclerView.get().addItemDecoration(mLiveOption.getVoiceChatPK().getPkDecoration());
        }
    }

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
     * A presenter is created and started only if none exists, using the fragment arguments. It is
     * then handed to the live option on every call.
     */
    private void initData() {
        if (mPresenter == null) {
            mPresenter = new VoiceChatLivePresenter(this, getArguments());
            mPresenter.onCreate();
        }
        if (mLiveOption != null) {
            mLiveOption.setLivingPresenter(mPresenter);
        }
    }

    private void initLastLiveState() {
        Bundle arg = getArguments();
        if (arg != null) {
            // Builds a one-line summary from the arguments live_sid and live_subsid, the network
            // name, the current time in "yyyy.MM.dd  HH:mm" format and the app version code. For
            // example, sid 12 and subid 34 give "[sid:12|subid:34|net:…|livetime:…|v:…]". Missing
            // keys read as 0.
            String liveInfo = String.format(Locale.CHINA, "[sid:%d|subid:%d|net:%s|livetime:%s|v:%d]",
                    arg.getLong("live_sid"), arg.getLong("live_subsid"),
                    NetworkUtil.getNetworkName(), new SimpleDateFormat("yyyy.MM.dd  HH:mm", Locale.US).format(new Date(System.currentTimeMillis())), ArkValue.versionCode());
            // Persisted through ChannelConfig and removed again by clearLiveInfo in onDestroy.
            ChannelConfig.saveLiveInfo(liveInfo);
        }
    }

    /**
     * Tears down in dependency order: first the presenter, then the adapter's back-reference to
     * this fragment, then the apply list and the saved live info. super runs last.
     */
    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
        if (mMicSeatAdapter != null) {
            mMicSeatAdapter.setOnItemClick(null);
            mMicSeatAdapter = null;
        }
        if (mApplyUserList != null) {
            mApplyUserList.clear();
            mApplyUserList = null;
        }
        ChannelConfig.clearLiveInfo();
        super.onDestroy();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        // Emoticon events are registered and the screen is kept on before super.onResume. The
        // presenter resumes after super, and the status bar is made transparent last.
        EmoticonDownloaderManager.getInstance().registerEvents();
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
        }
        StatusBarUtil.applyTransparent(mActivity);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume: the emoticon events registered there are unregistered here, after
        // super.onPause.
        EmoticonDownloaderManager.getInstance().unregisterEvents();
        if (mPresenter != null) {
            mPresenter.onPause();
        }
    }

    @Override
    public void setLiveTime(int time) {
        // Forwards the elapsed live time to the anchor info panel. Nothing happens when that panel
        // is absent.
        IAnchorInfo info = mLiveOption.getAnchorInfo();
        if (info != null) {
            info.setLiveTime(time);
        }
    }

    @Override
    public void onUidInvalid() {
        // The dialog cannot be cancelled, so the user must press confirm. Confirm leaves the room
        // and finishes the host activity.
        new CommonDialog2.Builder(mContext).setTitle(R.string.tips).setMessage(R.string.uid_is_invalid_no_live).setCancelable(false).setPositive(R.string.confirm).setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    LiveExitHelper.exitRoom(mActivity, false);
                    if (mActivity != null) {
                        mActivity.finish();
                    }
                }
            }
        }).create().show();
    }

    @Override
    public void showProgress(final String text, boolean force, final boolean hidden) {
        // Posted through runOnUiThread so the label is always touched on the main thread. The text
        // is set even when hidden is true, and hidden only chooses between GONE and VISIBLE.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTvLoading.get().setText(text);
                mTvLoading.get().setVisibility(hidden ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public boolean isLiving() {
        // Reports false once the presenter is gone.
        return mPresenter != null && mPresenter.isLiving();
    }

    @Override
    public void liveEnd(final long sId, final long subSid, long presenterUid, String title, final int duration, final int appId) {
        L.info(TAG, "liveEnd");
        // The end-of-live summary, the live count and the saved channel state are handled only for
        // a logged-in user. The Finish event at the end is posted either way.
        if (LoginApi.isLogined()) {
            String liveShot = getLiveShot(mActivity);
            boolean isRecord = false;
            // With no share manager the session counts as a record, and the share count passed on
            // is 0. Otherwise the count is read from the share manager.
            if (mLiveOption.getShare() == null) {
                isRecord = true;
            }
            int shareCount = isRecord ? 0 : mLiveOption.getShare().getShareCount();
            IEndLiveService endLiveService = ServiceManager.getInstance().getService(IEndLiveService.class);
            if (endLiveService != null) {
                endLiveService.liveEnd(mActivity, sId, subSid, presenterUid, title, duration, appId, isRecord, liveShot, shareCount);
            }

            IAnchorService anchorService = ServiceManager.getInstance().getService(IAnchorService.class);
            if(anchorService != null) {
                anchorService.addLiveCount();
            }

            // Stores the app id and the current time in ChannelConfig as the last live type and
            // start time.
            ChannelConfig.setLiveType(appId);
            ChannelConfig.setLiveStartTime(System.currentTimeMillis());
        }
        ArkUtils.send(new LiveRoomAction.Finish());
    }

    /**
     * Saves the cached live snapshot so the end-live screen can show it. It returns the empty file
     * name when there is no cached bitmap or the write throws, and otherwise returns
     * "liveshot.png", written to app-private storage.
     */
    private String getLiveShot(Activity activity) {
        Bitmap bitmap = UserImageCache.liveShot.get();
        String fileName = "";
        if (bitmap == null) {
            return fileName;
        }
        String name = "liveshot.png";
        try {
            FileOutputStream fileOutputStream = mActivity.openFileOutput(name, Activity.MODE_PRIVATE);
            try {
                // PNG is lossless, so the quality argument 0 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 0, fileOutputStream);
            } finally {
                // The stream is closed in finally, so it is released even if compress throws. The
                // outer catch then returns the empty name.
                fileOutputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return fileName;
        }
        fileName = name;
        return fileName;
    }

    @Override
    public void backToChannelSetting(final String url) {
        // Opens channel settings with the given url, then posts Finish to close the live room.
        LiveRoomActivity.backToChannelSetting(mContext, url);
        ArkUtils.send(new LiveRoomAction.Finish());
    }

    @Override
    public void showEndLiveConfirm(String message, boolean cancelFirst) {
        // cancelFirst makes the dialog cancellable and adds a cancel button. Only the positive
        // button acts, calling onConfirmEndLive with type 0.
        CommonDialog2.Builder builder = new CommonDialog2.Builder(mContext).setTitle(R.string.tips).setMessageText(message).setCancelable(cancelFirst).setPositive(R.string.confirm).setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    if (mPresenter != null) {
                        mPresenter.onConfirmEndLive(0);
                    }
                }
            }
        });

        CommonDialog2 commonDialog = builder.create();

        if (cancelFirst) {
            commonDialog.setCancelText(getString(R.string.cancel));
        }

        commonDialog.show();
    }

    @Override
    public boolean onBackPressed() {
        // The first back press only closes an open input menu. Only when the menu is hidden does
        // back ask the presenter to stop the live. Both paths return false.
        if(inputMenu.getVisibility() == View.VISIBLE) {
            hideInputMenu();
        } else if(mPresenter != null) {
            mPresenter.requestStopLive();
        }
        return false;
    }

    @Override
    public void updateMoreRedPoint(int count){}

    @Override
    public LiveOption getLiveOption() {
        return mLiveOption;
    }

    /**
     * Collapses the emoji panel, hides the keyboard, and hides both the menu and the mask. The
     * mask and the menu are shown together in the btn_tool_im branch of onClick.
     */
    private void hideInputMenu(){
        inputMenu.hideExtend();
        inputMenu.hideKeyboard();
        inputMenu.setVisibility(View.GONE);
        mViewMask.setVisibility(View.GONE);
    }

    @Override
    public void setOnlineUser(int onlineUser) {

    }

    @Override
    public void dismissProgress() {
        // Unlike showProgress, this is not posted to the UI thread, so it assumes the caller is
        // already on the main thread.
        mTvLoading.get().setVisibility(View.GONE);
    }

    @Override
    public void showUserGuide() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skipped when the fragment has no fragment manager, such as after it is detached.
                if (getFragmentManager() != null) {
                    RulesDialogFragment.getInstance(getFragmentManager()).show(VoiceChatLivingFragment.this.getFragmentManager(), RulesDialogFragment.TAG);
                }
            }
        });
    }

    @Override
    public void startTimeoutAnimation() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows the label and starts the countdown at 3. startTimeoutAnimationImpl hides
                // the label again when the count reaches 0.
                mTvTimeoutAnimation.get().setVisibility(View.VISIBLE);
                startTimeoutAnimationImpl(3);
            }
        });
    }

    public boolean isViewVisible() {
        return isVisible();
    }

    /**
     * Builds each feature's option object from its views, then chains every manager into a new
     * LiveOption. Several managers receive `this`, mActivity, mHandler or the fragment manager.
     * This runs before super.onActivityCreated and reads views through ArkView.get().
     */
    public LiveOption initLiveOption() {
        NewGiftTimeManager giftTimeManager = new NewGiftTimeManager(mGiftTimeAnimator.get(), getActivity());
        InteractOption interactOption = new InteractOption();
        interactOption
                .setInteractButton(mBtnToolInteractive.get())
                .setAnnualActivityView(mHwvAnnualActivity.get())
                .setOnTvContainer(mOnTvContainer.get());

        NobleEffectOption effectOption = new NobleEffectOption();
        effectOption.setNobleEffect(mNobleEffectContainer.get())
                .setNewNobleEffect(mNewNobleEffectContainer.get());

        VoiceChatPkOption vPkOption = new VoiceChatPkOption();
        vPkOption.setPkAnimImg(mPkAnimImg.get())
                .setPkInfoContainer(mPkInfoContainer.get())
                .setRecyclerView(mRecyclerView.get());

        ImOption imOption = new ImOption();
        imOption.setMessageButton(mBtnToolMessage.get()).setUnreadNumberView(mTvMyMessagesUnreadNumber.get())
        .setMorePoint(mIvMorePoint.get());

        return new LiveOption(this, mActivity).setGiftManager(new GiftManager(giftTimeManager, mWebpAnimationView.get(), mHandler))
                .setNobleManager(new NobleManager(mVipTimeAnimator.get(), ArkValue.gContext, getActivity(), effectOption))
                .setMusicManager(new MusicManager(mActivity, getFragmentManager(), mMusicContainer.get(), mBtnToolMusic.get()))
                .setIxleVikManager(new IxleVikManager(mActivity, this))
                .setMsgBoardManager(new MsgBoardManager(mMessageContainer.get(), getFragmentManager(), mHandler))
                .setAnchorInfoManager(new AnchorInfoManager(mAnchorInfoContainer.get(), mActivity))
                .setMarqueeManager(new MarqueeManager(mMarqueeContainer.get()))
                .setBannerManager(new BannerManager(mBannerContainer.get()))
                .setOrderManager(new OrderManager(this, mActivity))
                .setVoiceChatPKManager(new VoiceChatPKLivingManager(vPkOption, mActivity))
                .setGiftListManager(new GiftListManager(mActivity))
                .setInteractManager(new VoiceChatInteractManager(this, interactOption, this))
                .setStreamPolicyManager(new StreamPolicyManager())
                .setPridaTorManager(new PridaTorManager())
                .setSettingBoardManager(new SettingBoardManager(getFragmentManager(), this))
                .setImManager(new IMManager(this, imOption, mActivity));
    }

    @Override
    public void dealPopupData(ZhixuPopupNotify notify) {
        // Shows one popup per entry in the notify's data list, each with popup type 2.
        for (PresenterPopData data : notify.getVData()) {
            LiveRoomCommon.showPopup(2, new PopupDialogData(data));
        }
    }

    @Override
    public void updateComponentPoint(boolean isVisible) {
        // INVISIBLE rather than GONE, so the red dot keeps its layout space when hidden.
        mIvComponentPotint.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void updateRlToolInteractive(ArrayList<LiveComponentItem> itemList) {
        // The interactive entry shows only for a non-empty component list. INVISIBLE keeps its
        // space.
        boolean isShowRlToolInteractive = (itemList != null && !itemList.isEmpty());
        mRlToolInteractive.setVisibility(isShowRlToolInteractive ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void updateToolBtnEnable(ArrayList<LiveComponentItem> itemList) {
        // Instead of disabling the button, its click listener is removed when the list is null or
        // empty, so taps do nothing. A non-empty list restores this fragment as the listener.
        boolean enable = (itemList != null && !itemList.isEmpty());
        mBtnToolInteractive.setOnClickListener(enable ? this : null);
    }

    @Override
    public void showMoreBtnTips(String number, int originCount) {
    }

    /**
     * A recursive countdown. Each call shows the number and plays live_start_timeout, and when
     * that animation ends the next call gets countdown − 1. Starting from 3, the label shows 3,
     * then 2, then 1, and is hidden when the call with 0 arrives.
     */
    private void startTimeoutAnimationImpl(final int countdown) {
        if (countdown <= 0) {
            mTvTimeoutAnimation.get().setVisibility(View.GONE);
            return;
        }

        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.live_start_timeout);
        mTvTimeoutAnimation.get().setText(String.valueOf(countdown));
        mTvTimeoutAnimation.get().startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Posted back onto the UI thread before recursing.
                        startTimeoutAnimationImpl(countdown - 1);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void showKickOtherConfirm(String message) {
        // Negative button uses the "return" label; positive uses a plain confirm.
        showStopAlert(R.string.living_start_return, R.string.confirm, message);
    }

    /**
     * Returns early while another start/stop or login dialog is showing. Positive reports true and
     * negative reports false to onLiveStartResult. The guard field is cleared on either click or
     * on cancel, which allows the next dialog.
     */
    private void showStopAlert(int cancel, int confirm, String message) {
        if (mStopLiveAlert != null) {
            return;
        }

        CommonDialog2.Builder builder = new CommonDialog2.Builder(mContext).setTitle(R.string.living_start_alert_title).setMessageText(message).setNegative(cancel).setPositive(confirm).setCancelable(false).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mStopLiveAlert = null;
            }
        }).setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    if (mPresenter != null) {
                        mPresenter.onLiveStartResult(true);
                    }
                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                    if (mPresenter != null) {
                        mPresenter.onLiveStartResult(false);
                    }
                }

                mStopLiveAlert = null;
            }
        });
        mStopLiveAlert = builder.show();
    }

    @Override
    public void showRestartLiveConfirm(String message) {
        // Same dialog as the kick-other case, but the positive label offers to start again.
        showStopAlert(R.string.living_start_return, R.string.living_start_again, message);
    }

    @Override
    public void afterConfirmEndLive(int type) {
    }

    @Override
    public void setRoomBackground(final String url) {
        // The default activity background drawable is used until the url loads, or instead of it.
        AvatarImageLoader.load(mIvRoomBackground.get(), url, R.drawable.voice_chat_activity_bg);
    }

    @Override
    public void handlerStartLiveSuccess() {
        // Lets the anchor info panel react to a successful start. Nothing happens when that panel
        // is absent.
        IAnchorInfo info = mLiveOption.getAnchorInfo();
        if (info != null) {
            info.onStartLiveSuccess();
        }
    }

    @Override
    public void showNoAudioPermission() {
        L.error(TAG, "no permission RECORD_AUDIO");
        // Logs the missing RECORD_AUDIO permission and shows an info dialog with an empty title
        // that cannot be cancelled.
        new CommonDialog2.Builder(mContext).setTitleText("").setMessage(R.string.no_audio_record_permission).setPositive(R.string.i_known).setCancelable(false).show();
    }

    @Override
    public void showLoginInfoFail(String message) {
        // Shares the mStopLiveAlert guard with showStopAlert, so it is skipped while a start/stop
        // dialog is open, and the reverse also holds.
        if (mStopLiveAlert != null) {
            return;
        }

        CommonDialog2.Builder builder = new CommonDialog2.Builder(mContext).setTitle(R.string.living_start_alert_title).setMessageText(message).setPositive(R.string.confirm).setCancelable(false).setOnCancelListener(new DialogInterface
                .OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mStopLiveAlert = null;
            }
        }).setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Any button reports a failed start, leaves the room and releases the guard.
                if (mPresenter != null) {
                    mPresenter.onLiveStartResult(false);
                }
                LiveExitHelper.exitRoom(mActivity, false);
                mStopLiveAlert = null;
            }
        });
        mStopLiveAlert = builder.show();
    }

    /**
     * Scans the decorations for entries with iViewType 0 and iAppId 10200. It decodes each one's
     * vData as a NobleBase over a JCE stream, saves it and takes its iLevel. A later match
     * overwrites an earlier one. An empty or null list returns 0, and a decode error is logged
     * while the last level is kept.
     */
    private int getUserNobel(ArrayList<DecorationInfo> list) {
        int level = 0;
        if (!FP.empty(list)) {
            for (DecorationInfo info : list) {
                if (info == null || info.iViewType != 0) {
                    continue;
                }

                switch (info.iAppId) {
                    case 10200:
                        try {
                            NobleBase noble = new NobleBase();
                            JceInputStream jd = new JceInputStream(info.vData);
                            noble.readFrom(jd);
                            NobleConfig.saveNoble(noble);
                            level = noble.iLevel;
                        } catch (Exception e) {
                            L.error(TAG, e);
                        }
                        break;

                    default:
                        break;
                }
            }
        }
        return level;
    }

    @Override
    public void showMeetingBeginFail() {
        // Only one meeting-failure dialog is shown at a time. It is reset on cancel or on any
        // click.
        if (mMeetingFailAlert != null) {
            return;
        }

        CommonDialog2.Builder builder = new CommonDialog2.Builder(mContext).setTitle(R.string.living_start_alert_title).setMessageText(getString(R.string.voice_chat_meeting_fail)).setNegativeText(getString(R.string
                .voice_chat_quit)).setPositiveText(getString(R.string.voice_chat_retry)).setCancelable(false).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mMeetingFailAlert = null;
            }
        }).setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Retry reports true and quit reports false to onPridaTorResult, then the guard is
                // released.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    if (mPresenter != null) {
                        mPresenter.onPridaTorResult(true);
                    }
                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                    if (mPresenter != null) {
                        mPresenter.onPridaTorResult(false);
                    }
                }

                mMeetingFailAlert = null;
            }
        });
        mMeetingFailAlert = builder.show();
    }

    @Override
    public void showTransferRoomResult(String message, int code) {
        // Code 4 shows nothing. Code 1 formats the accept text with the message, codes 2 and 3
        // format the reject text, and any other code shows the generic retry error. For example,
        // code 3 with message "A" shows the reject string with "A" inserted.
        if (code == 4) {
            return;
        }

        String data = ArkValue.gContext.getString(R.string.unknow_error_please_try);
        if (code == 1) {
            data = ArkValue.gContext.getString(R.string.transfer_room_result_accetp, message);
        } else if (code == 3 || code == 2) {
            data = ArkValue.gContext.getString(R.string.transfer_room_result_reject, message);
        }

        new CommonDialog2.Builder(mContext).setTitle(R.string.tips).setMessageText(data).setPositive(R.string.confirm).show();
    }

    @Override
    public void updateMicSeatList(ArrayList<MicSeatData> list) {
        // Replaces the whole seat list. It relies on the adapter that initMicSeatList created.
        mMicSeatAdapter.setSeatList(list);
    }

    @Override
    public void updateMeetingStat(MeetingStat meetingStat) {
        // Refreshes the apply counter first. The seat mode is pushed into the adapter, then stored
        // for click dialogs, then forwarded to the anchor info panel.
        ArrayList<ApplyUser> applyUsers = meetingStat.getVApplyList();
        showAndUpdateApplyMicNum(applyUsers);
        setMeetingStatMode(meetingStat.iMode);
        mMeetingStatMode = meetingStat.iMode;

        if (mLiveOption.getAnchorInfo() != null) {
            mLiveOption.getAnchorInfo().setMeetingStatMode(mMeetingStatMode);
        }
    }

    private void showAndUpdateApplyMicNum(ArrayList<ApplyUser> applyUsers) {
        mApplyUserList = applyUsers;
        if (!FP.empty(mApplyUserList)) {
            mFlApplyMicNum.get().setVisibility(View.VISIBLE);
            // Precedence makes the suffix apply only in the else branch. 5 requests show "5 "
            // followed by the apply_mic_num text, 99 show "99 …", and 100 or more show just "99+".
            mtvApplyNumber.get().setText(mApplyUserList.size() >= 100 ? "99+" : mApplyUserList.size() + " " + getString(R.string.apply_mic_num));
        } else {
            // An empty or null list hides the whole counter, so it cannot be tapped.
            mFlApplyMicNum.get().setVisibility(View.GONE);
        }
    }

    private void setMeetingStatMode(int mode) {
        if (mMicSeatAdapter != null) {
            mMicSeatAdapter.setSeatMode(mode);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id, and each tool branch quietly skips a missing manager. The stop
        // icon reuses the back-press logic, and the mask tap closes the input menu.
        int id = v.getId();
        if (id == R.id.btn_tool_rank) {
            if (mLiveOption.getGiftList() != null) {
                mLiveOption.getGiftList().showContributionFragment();
            }
        } else if (id == R.id.btn_tool_music) {
            if (mLiveOption.getMusic() != null) {
                mLiveOption.getMusic().showMusicPanel();
            }
        } else if (id == R.id.btn_tool_message) {
            if(mLiveOption.getImManager() != null) {
                mLiveOption.getImManager().onBtnToolMessageClick();
            }
        } else if (id == R.id.btn_tool_share) {
            IShareInterface share = mLiveOption.getShare();
            if (share != null) {
                share.fetchShareUrl();
            }
        } else if (id == R.id.btn_tool_more) {
            ISettingBoard moreSetting = mLiveOption.getSettingBoard();
            if (moreSetting != null) {
                moreSetting.showVoiceChatMoreSettingFragment();
            }
        } else if (id == R.id.fl_apply_mic_num) {
            showApplyMicFragment();
        } else if (id == R.id.iv_stop) {
            onBackPressed();
        } else if (id == R.id.btn_tool_interactive) {
            IInteract interactFragment = mLiveOption.getInteract();
            if (interactFragment != null) {
                interactFragment.show(getFragmentManager());
            }
        } else if (id == R.id.btn_tool_im) {
            // 显示并弹出文本输入框
            inputMenu.showTextInput(null);
            // 显示执行输入动作
            inputMenu.setVisibility(View.VISIBLE);
            //打开键盘
            inputMenu.showKeyboard();
            //显示背景
            mViewMask.setVisibility(View.VISIBLE);
        } else if (id == R.id.view_mask) {
            hideInputMenu();
        }
    }

    private void showApplyMicFragment() {
        // Opens nothing when the apply list is empty, and also when the session id is 0. Seat mode
        // 1 uses the tabbed apply dialog, and any other mode uses the plain one.
        if (!FP.empty(mApplyUserList)) {
            LiveConfig config = LiveConfig.getInstance();
            if (config.getSessionId() == 0) {
                L.info(TAG, "showApplyMicFragment VoiceChatLiveConfig is null or getSessionId == 0");
                return;
            }

            if (mMicSeatAdapter != null && mMicSeatAdapter.getSeatMode() == 1) {
                VoiceChatMicApplyTabDialogFragment.getInstance(getFragmentManager()).show(getFragmentManager(), mApplyUserList, config.getSessionId());
            } else {
                VoiceChatMicApplyDialogFragment.getInstance(getFragmentManager()).show(getFragmentManager(), mApplyUserList, config.getSessionId());
            }
        }
    }

    private void showShareFragment() {
        // Shows the voice chat share dialog through the share service. Nothing happens when the
        // service is not registered.
        IShareService shareService = ServiceManager.getInstance().getService(IShareService.class);

        if (shareService != null) {
            shareService.showVoiceChatShareDialog(getFragmentManager());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys are forwarded to the music manager. Every key returns false, so none is
        // reported as consumed here.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (mLiveOption.getMusic() != null) {
                    mLiveOption.getMusic().onKeyDown(keyCode, event);
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void onItemClick(MicSeatData data, int position) {
        // Ignores taps on empty data or a seat without MeetingSeat info. Otherwise it needs a
        // valid LiveConfig and opens the clicked-user dialog with the session id, the seat and the
        // current meeting mode.
        if (data == null || data.getMicSeat() == null) {
            L.error(TAG, "mic seat onclick data is null");
            return;
        }
        LiveConfig config = LiveConfig.getInstance();
        if (!config.isValid()) {
            L.error(TAG, "mic seat onclick VoiceChatLiveConfig is null");
            return;
        }
        VoiceChatClickUserDialogFragment.getInstance(getFragmentManager()).show(getFragmentManager(), config.getSessionId(), data.getMicSeat(), mMeetingStatMode);
    }

    //麦位操作成功之后，更新相应麦位的显示状态及UI
    public void updateMicSeatInfo(final MeetingActionRsp rsp, @Nullable final VoiceChatEvents.MeetingContextInfo info) {
        // Patches one seat after a successful seat action. The seat is found by mode and uid, and
        // the update stops when there is no match (-1). Only seats whose iPos is between 0 and 8
        // inclusive are replaced. The item is then notified with a non-null payload, so only that
        // position is rebound.
        if (info != null) {
            int position = mMicSeatAdapter.findPositionByUid(info.mode, info.uid);
            if (position == -1) {
                L.info(TAG, "updateMicSeatInfo position is -1");
                return;
            }
            MicSeatData data = mMicSeatAdapter.getDataList().get(position);
            MeetingSeat meetingSeat = data.getMicSeat();
            if (meetingSeat != null && meetingSeat.getIPos() >= 0 && meetingSeat.getIPos() <= 8) {
                MicSeatData seatData = handleSeatInfoUpdate(info, data);
                mMicSeatAdapter.getDataList().set(position, seatData);
                mMicSeatAdapter.notifyItemChanged(position, "");
            } else {
                L.info(TAG, "updateMicSeatInfo getIPos error");
            }
        }
    }

    /**
     * Action types 2 and 7 replace the seat with a fresh MeetingSeat that keeps only its position;
     * iPos 3 with type 7 yields a new seat at position 3 with every other field at its default.
     * Type 1 marks the seat locked, 10 mutes and 11 unmutes, changing the existing object in
     * place. Other types return the data unchanged.
     */
    private MicSeatData handleSeatInfoUpdate(@NonNull VoiceChatEvents.MeetingContextInfo info, MicSeatData data) {
        switch (info.type) {
            case 2:
                MeetingSeat meetingSeat = new MeetingSeat();
                meetingSeat.setIPos(data.getMicSeat().getIPos());
                data = new MicSeatData(meetingSeat);
                break;
            case 1:
                data.getMicSeat().setILocked(1);
                break;
            case 7:
                MeetingSeat meetingSeat2 = new MeetingSeat();
                meetingSeat2.setIPos(data.getMicSeat().getIPos());
                data = new MicSeatData(meetingSeat2);
                break;
            case 10:
                data.getMicSeat().setIMute(1);
                break;
            case 11:
                data.getMicSeat().setIMute(0);
                break;
            default:
                break;
        }
        return data;
    }

    @IASlot(executorID = 1)
    public void onUpdateAnchorNobleLevel(GiftListCallback.CountData countData) {
        // Copies the count from the gift-list event into the anchor's noble level. A null event or
        // a missing panel is ignored.
        IAnchorInfo info = mLiveOption.getAnchorInfo();
        if (info != null && countData != null) {
            info.setNobleLevel(countData.count);
        }
    }

    /*如果切换到了自己开麦的模式，需要更新麦克风UI
    * */
    @IASlot(executorID = 1)
    public void updateAnchorMicState(MuteModeEvent event) {
        if (event != null) {
            IAnchorInfo info = mLiveOption.getAnchorInfo();
            // The panel takes an "on" flag, so it is the inverse of mute: a mute event passes
            // false.
            boolean mode = !event.mute;
            if(info != null){
                info.updateAnchorMicState(mode);
            }
        }
    }

    @IASlot(executorID = 1)
    public void onMicSeatActionSuccess(VoiceChatCallback.MeetingActionEvent event) {
        // Events without context info are dropped.
        if (event == null || event.info == null) {
            L.info(TAG, "onMicSeatActionSuccess but view or rsp is null");
            return;
        }

        // 既不是开麦/禁麦动作，也不是本人，不处理
        if (event.info.type != 11 && event.info.type != 10 && event.info.uid != LoginApi.getUid()) {
            L.info(TAG, "not this action ignore");
            return;
        }

        // Every type other than unmute counts as muting. For example, type 10 gives true, while
        // type 11 gives false and turns the anchor's mic icon on.
        boolean autoMute = event.info.type != 11;

        // 本人的麦克风状态更改时需要更新自己的UI
        if (event.info.uid == LoginApi.getUid()) {
            updateAnchorMicState(new MuteModeEvent(autoMute));
        }
    }

    @Override
    public void onParamError() {
        // Shows a parameter-error toast and closes the live room.
        ToastUtil.show("参数错误");
        ArkUtils.send(new LiveRoomAction.Finish());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After the view is torn down, a notice dialog that is still visible is dismissed so it
        // does not outlive the room screen.
        PridaTorNoticeDialog pridaTorNoticeDialog = PridaTorNoticeDialog.getInstance(getFragmentManager());
        if(pridaTorNoticeDialog != null && pridaTorNoticeDialog.isVisible()){
            pridaTorNoticeDialog.dismiss();
        }
    }

    @Override
    public void showMuteModeTips(final boolean isShow) {
    }
}
