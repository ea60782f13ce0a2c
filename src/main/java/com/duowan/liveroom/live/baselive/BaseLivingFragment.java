/*
 * Provides the behaviour shared by live-broadcast screens. Subclasses supply the presenter, live
 * option and views, and this fragment ties the presenter to lifecycle events, runs the start
 * countdown, shows confirmation and error dialogs, and hands end-of-live data to the end-live
 * service. Setup happens in onActivityCreated, where the live option is built first so the new
 * presenter can be attached to it. Dialog choices and countdown completion are reported back to
 * the presenter. The stop alerts share one dialog field, so only one shows at a time, and
 * event-bus slots forward start-success and noble-level updates to the anchor info.
 */
package com.duowan.liveroom.live.baselive;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.common.login.LoginNavigator;
import com.duowan.live.common.widget.CommonDialog2;
import com.duowan.live.live.living.anchorinfo.api.IAnchorInfo;
import com.duowan.live.live.living.anchorinfo.api.IAnchorService;
import com.duowan.live.liveroom.R;
import com.duowan.live.one.module.live.LiveConstants;
import com.duowan.live.one.module.liveconfig.LiveConfig;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.util.NetworkUtil;
import com.duowan.live.one.util.ToastUtil;
import com.duowan.live.virtual.api.IVirtualService;
import com.duowan.live.virtual.event.AddNewTelbeRaEvent;
import com.duowan.liveroom.LiveRoomAction;
import com.duowan.liveroom.LiveRoomActivity;
import com.duowan.liveroom.LiveRoomBaseFragment;
import com.duowan.liveroom.channelsetting.ChannelConfig;
import com.duowan.liveroom.live.living.LiveOption;
import com.duowan.liveroom.live.living.LivingEvents;
import com.duowan.liveroom.live.living.RulesDialogFragment;
import com.duowan.liveroom.live.living.module.LiveModuleEvents;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.UserProperties;
import com.dallevex.endLive.api.IEndLiveService;
import com.dallevex.giftlist.callback.GiftListCallback;
import com.dallevex.live.common.util.TimeUtil;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.utils.statusbar.StatusBarUtil;
import com.dallevex.messageboard.widget.MuteUserRoomDialog;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 直播页面, 用于封装直播页面公用逻辑
 */
public abstract class BaseLivingFragment<Presenter extends IBaseLivingPresenter> extends LiveRoomBaseFragment implements IBaseLivingView {

    private static final String TAG = "BaseLivingFragment";

    public final static String KEY_LANDSCAPE = "live_landscape";

    /**
     * Created through onCreatePresenter in initPresenter. It is null before onActivityCreated and
     * after onDestroy, which is why every call site checks it first.
     */
    protected Presenter mPresenter;

    /**
     * Built by the subclass's initLiveOption. It also holds the presenter and supplies the share
     * info and anchor info read in liveEnd and the event slots.
     */
    protected LiveOption mLiveOption;

    private OrientationEventListener mOrientationEventListener;

    private MuteUserRoomDialog mMuteUserDialog;

    /**
     * The stop or login-failure alert currently on screen. While it is non-null, new alert
     * requests are ignored until a button click or a cancel sets it back to null.
     */
    private CommonDialog2 mStopLiveAlert;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Report.event("PageView/Preview", "PV/\u9884\u89c8\u9875");
        // The option must exist before initPresenter, which attaches the new presenter to it;
        // swapping these two lines would leave the option without a presenter.
        mLiveOption = initLiveOption();
        initPresenter();
        // Called only once the presenter and the live option are both set.
        super.onActivityCreated(savedInstanceState);
        mOrientationEventListener = new OrientationEventListener(mContext) {

            @Override
            public void onOrientationChanged(int orientation) {

            }
        };

        adjustStatusBarStyle();


        // Records a diagnostic description of this session in ChannelConfig before the views are
        // set up.
        initLastLiveState();
        initView();
    }

    private void initView(){
    }

    private void initLastLiveState(){
        // Only records the state when the fragment was started with arguments.
        if(getArguments() != null){
            // For sid 12, subid 34 and version 500 this yields "[sid:12|subid:34|net:" followed by
            // the network type, then "|livetime:" with the current time in the yyyy.MM.dd  HH:mm
            // pattern, then "|v:500]".
            String desc = String.format(Locale.CHINA, "[sid:%d|subid:%d|net:%s|livetime:%s|v:%d]"
                    , LiveConfig.getInstance().getSid()
                    , LiveConfig.getInstance().getSubSid()
                    , NetworkUtil.getNetworkType()
                    , new SimpleDateFormat("yyyy.MM.dd  HH:mm").format(new Date(System.currentTimeMillis()))
                    , ArkValue.versionCode());
            ChannelConfig.setLastLiveState(desc);
        }
    }
    protected abstract Presenter onCreatePresenter();

    public abstract LiveOption initLiveOption();


    protected abstract View getRlMainContent();

    protected abstract View getMainContentView();

    protected abstract TextView getTimeoutAnimationView();

    protected abstract TextView getLiveTimeView();

    /**
     * Pushes the main content below the status bar by setting its top margin to the bar height. A
     * missing view, or layout params that are not margin params, leave the layout unchanged.
     */
    protected void adjustStatusBarStyle() {
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(mContext);
        // 内容区下移状态栏高度
        if (getMainContentView() != null){
            ViewGroup.LayoutParams params = getMainContentView().getLayoutParams();
            if (params != null && params instanceof ViewGroup.MarginLayoutParams){
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
                marginParams.topMargin = statusBarHeight;
                getMainContentView().setLayoutParams(marginParams);
            }
        }
    }


    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    /**
     * Lets the subclass build the presenter and starts it with onCreate before linking it into the
     * live option; a null presenter is still stored in the option.
     */
    private void initPresenter() {
        mPresenter = onCreatePresenter();
        if (mPresenter != null) {
            mPresenter.onCreate();
        }
        if (mLiveOption != null) {
            mLiveOption.setLivingPresenter(mPresenter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is destroyed and dropped only after the base class's onDestroy has run.
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
        // Clears the session state held in ChannelConfig.
        ChannelConfig.reset();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
        }
        // Keeps the screen from sleeping only while the fragment is resumed; onPause clears the
        // same flag.
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.onPause();
        }
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onBackPressed() {
        // The presenter is told about the back press, but this method returns false whether or not
        // a presenter exists.
        if (mPresenter != null) {
            mPresenter.onBackPressed();
        }
        return false;
    }

    @Override
    public void onParamError() {
        // Shows an error toast, then closes the live room through an ArkUtils action.
        ToastUtil.show("\u53c2\u6570\u9519\u8bef");
        ArkUtils.send(new LiveRoomAction.CloseLiveRoom());
    }

    @Override
    public void onUidInvalid() {

        // The dialog cannot be cancelled, so only its confirm button dismisses it; that button
        // sends the user to login and finishes the hosting activity.
        new CommonDialog2.Builder(mContext).setTitle(R.string.tips).setMessage(R.string.uid_is_invalid_no_live).setCancelable(false).setPositiveText(R.string.confirm).setListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (which == DialogInterface.BUTTON_POSITIVE) {
                    LoginNavigator.toLogin(mActivity, false);
                    if (mActivity != null) {
                        mActivity.finish();
                    }

                }
            }
        }
        ).build().show();
    }


    @Override
    public void liveEnd(long p1, long p2, long p3, String playlength, int rcvGifts, int startCount) {
        L.info(LiveConstants.LOG_TAG, "liveEnd");
        // The screenshot, end-of-live report and counters are handled only for a logged-in user;
        // the live room is closed in every case.
        if(LoginApi.isLogined()) {
            String imgName = getLiveShot(mActivity);
            boolean isOffcialLive = false;
            // A live option without share info is treated as an official live and reported with
            // share id 0; otherwise the share's own id is used.
            if (mLiveOption.getShare() == null) {
                isOffcialLive = true;
            }
            int shareId = isOffcialLive ? 0 : mLiveOption.getShare().getId();
            IEndLiveService endLiveService = ServiceManager.getInstance().getService(IEndLiveService.class);
            if(endLiveService != null) {
                endLiveService.liveEnd(mActivity, p1, p2, p3, playlength, rcvGifts, startCount, isOffcialLive, imgName, shareId);
            }
            IAnchorService anchorService = ServiceManager.getInstance().getService(IAnchorService.class);
            if (anchorService != null) {
                anchorService.addLiveCount();
            }
            // Stores the start count and the current time as the last live end in ChannelConfig.
            ChannelConfig.setStartCount(startCount);
            ChannelConfig.setLastLiveEndTime(System.currentTimeMillis());
        }
        ArkUtils.send(new LiveRoomAction.CloseLiveRoom());
    }

    /**
     * Writes the held live screenshot to app-private "liveshot.png", replacing the previous one.
     * Returns an empty name when no shot is held or the write throws.
     */
    private String getLiveShot(Activity activity) {
        Bitmap bitmap = UserProperties.liveShot.get();
        if (bitmap == null) {
            return "";
        }
        String imgName = "";
        try {
            imgName = "liveshot.png";
            // The try-with-resources closes the stream before the outer catch runs, including when
            // compress throws.
            try (FileOutputStream out = mActivity.openFileOutput(imgName, Context.MODE_PRIVATE)) {
                // PNG is lossless, so compress ignores the quality argument 0.
                bitmap.compress(Bitmap.CompressFormat.PNG, 0, out);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
        return imgName;
    }

    @Override
    public void backToChannelSetting(String tips) {
        // Reopens the channel-setting screen with the tips text, then closes this live room.
        LiveRoomActivity.start(mContext,tips);
        ArkUtils.send(new LiveRoomAction.CloseLiveRoom());
    }

    @Override
    public void setLiveTime(int time) {
        if (getLiveTimeView() != null){
            // The time is passed to TimeUtil.formatDuration unchanged, and nothing is shown when
            // the subclass supplies no view.
            getLiveTimeView().setText(TimeUtil.formatDuration(time));
        }
    }

    @Override
    public void setOnlineUser(int online) {

    }

    @Override
    public void showUserGuide() {
        // The dialog's dismissal comes back through the onRulesDialogFragmentDismissed event slot.
        RulesDialogFragment.getInstance(getFragmentManager()).show(getFragmentManager(), RulesDialogFragment.TAG);
    }

    @Override
    public void startTimeoutAnimation() {
        // The countdown runs only when the subclass provides a view for it, and it starts from 3.
        if (getTimeoutAnimationView() != null) {
            getTimeoutAnimationView().setVisibility(View.VISIBLE);
            startTimeoutAnimationImpl(3);
        }
    }

    /**
     * Shows remaining, plays the countdown animation once, and when it ends calls itself with
     * remaining - 1. Starting from 3, the view shows 3, 2 and 1; at 0 it is hidden and the
     * presenter gets onTimeoutAnimationEnd.
     */
    private void startTimeoutAnimationImpl(final int remaining) {
        if (remaining <= 0) {
            getTimeoutAnimationView().setVisibility(View.GONE);
            if (mPresenter != null) {
                mPresenter.onTimeoutAnimationEnd();
            }
            return;
        }

        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.live_start_timeout);
        getTimeoutAnimationView().setText(String.valueOf(remaining));
        getTimeoutAnimationView().startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The next step goes through runOnUiThread so that its view updates happen on the
                // UI thread.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startTimeoutAnimationImpl(remaining - 1);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void showKickOtherConfirm(String tips) {
        // Both confirms use the shared stop alert and differ only in the positive button's text.
        showStopAlert(R.string.living_start_return, R.string.confirm, tips);
    }

    @Override
    public void showRestartLiveConfirm(String tips) {
        showStopAlert(R.string.living_start_return, R.string.living_start_again, tips);
    }

    @Override
    public void showEndLiveConfirm(String tips, boolean isOffcail) {
        // Only an official live (isOffcail true) gets a cancel button and can be dismissed with
        // back. Otherwise confirming, which ends the live with code 0, is the only way out.
        CommonDialog2 dialog = new CommonDialog2.Builder(mContext)
                .setTitle(R.string.tips).setMessage(tips)
                .setCancelable(isOffcail)
                .setPositiveText(R.string.confirm).setListener(
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    if (mPresenter != null){
                                        mPresenter.endLive(0);
                                    }
                                }
                            }
                        }
                ).build();
        if(isOffcail){
            dialog.setNegativeText(getString(R.string.cancel));
        }
        dialog.show();
    }

    @IASlot(executorID = 1)
    public void onRulesDialogFragmentDismissed(LivingEvents.RulesDialogDismissed event){
        // Forwards the rules-dialog dismissal to the presenter; a null event is ignored.
        if (event != null) {
            if (mPresenter != null) {
                mPresenter.onRulesDialogDismissed();
            }
        }
    }

    @Override
    public void showLoginInfoFail(String tip){
        // Shares mStopLiveAlert with showStopAlert, so this dialog is skipped while either alert
        // is on screen.
        if (mStopLiveAlert != null) {
            return;
        }

        mStopLiveAlert = new CommonDialog2.Builder(mContext).setTitle(R.string.living_start_alert_title).setMessage(tip).setPositiveText(R.string.confirm).setCancelable(false).setCancelListener(
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        mStopLiveAlert = null;
                    }
                }
        ).setListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Any button click reports false to the presenter and goes to login, while a
                // cancel only clears the field.
                if (mPresenter != null) {
                    mPresenter.onStopAlertResult(false);
                }
                LoginNavigator.toLogin(mActivity, false);

                mStopLiveAlert = null;
            }
        }).show();
    }

    /**
     * resTitle is used as the negative button's text and res as the positive one's, while the
     * title is always the alert-title string.
     */
    private void showStopAlert(int resTitle, int res, String tips) {
        if (mStopLiveAlert != null){
            return;
        }
        mStopLiveAlert = new CommonDialog2.Builder(mContext).
                setTitle(R.string.living_start_alert_title).setMessage(tips).setNegativeText(resTitle).setPositiveText(res).setCancelable(false).setCancelListener(
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        mStopLiveAlert = null;
                    }
                }
        ).setListener(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The positive button reports true and the negative reports false. The field is
                // cleared after any click so the next alert can show.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    if (mPresenter != null) {
                        mPresenter.onStopAlertResult(true);
                    }

                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                    if (mPresenter != null) {
                        mPresenter.onStopAlertResult(false);
                    }
                }
                mStopLiveAlert = null;
            }
        }).show();
    }

    public boolean isViewVisible(){
        return isVisible();
    }

    @IASlot(executorID = 1)
    public void onClickAddNewImage(AddNewTelbeRaEvent event) {
        // Opens the virtual model editor in edit or add mode, as the event says, when that service
        // is registered.
        IVirtualService service = ServiceManager.getInstance().getService(IVirtualService.class);
        if (service != null) {
            service.showVirtualModelEditorFragment(getFragmentManager(), event.isEditMode);
        }
    }

    @IASlot(executorID = 1)
    public void onStartLiveSuccess(LiveModuleEvents.StartLiveSuccess event) {
        // Tells the anchor info that the live has started; nothing happens when the live option
        // has none.
        IAnchorInfo anchorInfo = mLiveOption.getAnchorInfo();
        if (anchorInfo != null) {
            anchorInfo.onStartLiveSuccess();
        }
    }

    @IASlot(executorID = 1)
    public void onUpdateAnchorNobleLevel(GiftListCallback.CountData event) {
        // Applies the event's count as the anchor's noble level.
        IAnchorInfo anchorInfo = mLiveOption.getAnchorInfo();
        if (anchorInfo != null && event != null) {
            anchorInfo.setNobleLevel(event.count);
        }
    }

    @Override
    public LiveOption getLiveOption() {
        return mLiveOption;
    }
}
