/*
 * Abstract base fragment for the camera live-room screen, which wires a presenter and a registry
 * of live-room APIs to the view callbacks that the presenter drives. In onActivityCreated it
 * builds the LiveRoomComponent registry, lets the subclass finish it, and publishes it to the live
 * and exclude services. It then creates the presenter, and only after that runs the superclass
 * setup and the view setup. The resume, pause and destroy callbacks are forwarded to the
 * presenter, and onDestroy also tears down the alerts, notices and service hooks. The rest answers
 * presenter calls and @IASlot signals, mostly by forwarding to optional APIs looked up in
 * mLiveOption.
 */
package com.duowan.liveroom.live.baselive;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.duowan.HUYA.PresenterPopData;
import com.duowan.HUYA.ZhixuPopupNotify;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.live.channelsetting.data.LiveConfigData;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.live.living.anchorinfo.api.IAnchorInfo;
import com.duowan.live.live.living.anchorinfo.api.IAnchorService;
import com.duowan.live.live.living.guess.GuessWupHelper;
import com.duowan.live.live.living.guess.IGuess;
import com.duowan.live.live.living.userinfo.UserManageDialog;
import com.duowan.live.music.IMusic;
import com.duowan.live.music.atmosphere.shortcut.AtmosphereShortcutEvent;
import com.duowan.live.one.util.ToastHelper;
import com.duowan.live.ordercover.IOrderCallback;
import com.duowan.live.room.api.ILiveService;
import com.duowan.live.webp.WebpAnimSurfaceView;
import com.duowan.liveroom.BaseLiveFragment;
import com.duowan.liveroom.api.PopupData;
import com.duowan.liveroom.live.living.cameralive.ICameraLiveView;
import com.duowan.liveroom.live.living.cameralive.bridge.LiveBridgeApi;
import com.duowan.liveroom.live.living.cameralive.bridge.LiveBridgeApiImpl;
import com.duowan.liveroom.live.living.react.IReactManager;
import com.dallevex.ciku.apm.function.Func;
import com.dallevex.component.login.api.ILoginNavigationService;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.endLive.api.IEndLiveService;
import com.dallevex.live.api.INewPkManager;
import com.dallevex.live.assist.api.ISmartAssistApi;
import com.dallevex.live.exclude.IExcludeService;
import com.dallevex.live.talnoto.api.IHYExtNativeInterceptor;
import com.dallevex.live.talnoto.api.IReactService;
import com.dallevex.live.talnoto.event.TalnoToEndLiveEvent;
import com.dallevex.live.interact.IInteract;
import com.dallevex.live.liveroom.baselive.IBaseLivingPresenter;
import com.dallevex.live.liveroom.rules.RulesDialogFragment;
import com.dallevex.live.multilive.even.MultiLiveEvent;
import com.duowan.live.liveroom.LiveRoomEvent;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.share.api.IShareInterface;
import com.dallevex.live.ui.TopSnackBar;
import com.dallevex.live.webp.utils.WebpPlayer;
import com.dallevex.messageboard.api.ICameraLiveMsgBoard;
import com.dallevex.messageboard.api.base.IBaseMsgBoard;
import com.hy.component.im.api.IIMLiving;

import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import app.base.LiveRoomComponent;
import app.overlay.PopupHelper;
import app.report4.ReportUtils2;
import app.sticker.stats.ToggleEvent;
import app.sticker.stats.VisibilityState;
import app.core.LiveConfigManager;
import app.live.multilive.MultiLiveManager2;
import com.duowan.live.one.util.LiveLog;
import live.LiveEndStatus;
import login.alert.LoginOutAlertManager;
import notice.bean.UserInfoHolder;
import screencapture.StatusBarUtil;
import util.SafeMaps;
import appversion.AppVersionUtil;
import avatar.AvatarConfig;
import reactmanager.ReactManagerImpl;
import startlive.StartLiveSuccessEvent;
import rules.RulesDialogDismissedEvent;
import com.dallevex.mtp.utils.DensityUtil;
import com.dallevex.live.utils.TimeFormatUtil;

/**
 * Subclasses supply the views, the presenter and the final component through the abstract methods;
 * every presenter call below is null-checked because onCreatePresenter may return null and
 * onDestroy nulls it.
 */
public abstract class BaseCameraFragment<Presenter extends IBaseLivingPresenter> extends BaseLiveFragment
        implements ICameraLiveView, IOrderCallback {

    private static final String TAG = "BaseLivingFragment";
    public static final String KEY_LANDSCAPE = "live_landscape";

    protected LiveBridgeApiImpl mLiveBridgeApiImpl;
    protected Presenter mPresenter;
    protected LiveRoomComponent mLiveOption;
    /**
     * Holds the latest alert given to putAlert weakly, so a dismissed dialog can still be
     * collected; onDestroy dismisses it if it is still showing.
     */
    private WeakReference<LiveAlert> mAlertWeak;
    /**
     * Non-null only while the login-failure alert exists; showLoginInfoFail uses it to avoid
     * stacking a second copy.
     */
    private LiveAlert mStopLiveAlert;
    /**
     * The current end-live confirm; it is replaced on each showEndLiveConfirm and dismissed by
     * liveEnd and onDestroy.
     */
    private LiveAlert mEndLiveAlert;
    private OrientationEventListener mOrientationEventListener;
    // 直播过程中付费直播倒计时结束的提示
    private TopSnackBar mPayLiveEndTimeNotice;

    public Activity getViewActivity() {
        return mActivity;
    }

    public boolean isViewVisible() {
        return isVisible();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        ReportUtils2.reportEventWithValue("PageView/Preview", "PV/预览页");
        // The registry and the presenter are both built before super.onActivityCreated, so they
        // already exist when the superclass setup runs.
        mSignalRegisterLifeCycle = 1;
        createLiveApiOption();
        initPresenter();

        super.onActivityCreated(savedInstanceState);

        mOrientationEventListener = new OrientationEventListener(mContext) {
            @Override
            public void onOrientationChanged(int orientation) {

            }
        };
        // The status-bar margin is applied before the subclass hook initSelfView, so the hook sees
        // the final layout params.
        adjustStatusBarStyle();
        initSelfView();
        if (mTintManager != null) {
            // A translucent black tint, with alpha 0x70 out of 0xFF.
            mTintManager.setTintColor(Color.parseColor("#70000000"));
        }
        // Clearing fullscreen keeps the status bar visible, which matches the top margin set by
        // adjustStatusBarStyle.
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Bound to the view lifecycle owner, so updates stop once the fragment's view is
        // destroyed.
        ChannelInfoConfig.liveConfigData.observe(getViewLifecycleOwner(), new Observer<LiveConfigData>() {
            @Override
            public void onChanged(LiveConfigData liveConfigData) {
                // Only a change from old mode 2 to new mode 1 raises the notice; any other
                // transition is ignored.
                if (liveConfigData.getOldMode() == 2 &&
                        liveConfigData.getNewMode() == 1) {
                    ChannelInfoConfig.liveConfigData.commitChanges();
                    // Indefinite duration, so the notice stays until its action button hides it or
                    // onDestroy does.
                    mPayLiveEndTimeNotice = TopSnackBar.makeWithResource(mActivity, R.string.hyzs_pay_live_end_notice, TopSnackBar.indefiniteDuration)
                            .setType(TopSnackBar.SnackBarType.TYPE_NORMAL)
                            .setActionText(ArkValue.gContext.getString(R.string.hyzs_i_known), new TopSnackBar.OnActionClickListener() {
                                @Override
                                public void onActionClick(TopSnackBar bar, View v) {
                                    bar.hide();
                                }
                            });
                    mPayLiveEndTimeNotice.show();
                }
            }
        });

    }

    /**
     * Registers the bridge and the react manager under their interface keys, then lets the
     * subclass finish the component through initLiveOption.
     */
    private void createLiveApiOption() {

        mLiveOption = new LiveRoomComponent(this, mActivity);
        mLiveBridgeApiImpl = new LiveBridgeApiImpl(mLiveOption, mActivity);
        mLiveOption.putApi(LiveBridgeApi.class, mLiveBridgeApiImpl);
        mLiveOption.putApi(IReactManager.class, new ReactManagerImpl(mLiveOption));
        // Whatever the subclass returns replaces the locally built component, and that result is
        // what the services and getLiveOption see; the bridge was constructed with the first
        // component.
        mLiveOption = initLiveOption(mLiveBridgeApiImpl);

        // Both services are optional, and a null lookup simply skips that registration.
        ILiveService liveService = ServiceManager.getInstance().getService(ILiveService.class);
        if (liveService != null) {
            liveService.setLiveApiOption(mLiveOption);
        }
        IExcludeService excludeService = ServiceManager.getInstance().getService(IExcludeService.class);
        if (excludeService != null) {
            excludeService.setLiveOption(mLiveOption);
        }

    }

    /**
     * Receives the bridge already registered on the base component and must return the component
     * the fragment should use.
     */
    public abstract LiveRoomComponent initLiveOption(LiveBridgeApiImpl l);

    /**
     * 沉浸式，按状态栏高度设置主内容的上边距
     */
    public void adjustStatusBarStyle() {
        // Example: a status bar 72 px tall sets the content's topMargin to 72 px, pushing it below
        // the bar.
        int totalStatusBarH = StatusBarUtil.getStatusBarHeight(mContext);
        if (getMainContentView() != null) {
            ViewGroup.LayoutParams params = getMainContentView().getLayoutParams();
            // Only margin-capable layout params are changed; any other params type leaves the view
            // unchanged (the instanceof test also rules out null).
            if (params != null && params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) params;
                margin.topMargin = totalStatusBarH;
                getMainContentView().setLayoutParams(margin);
            }
        }
    }

    /**
     * An empty hook, called once from onActivityCreated after the status-bar margin is applied.
     */
    public void initSelfView() {

    }

    /**
     * The view that receives the status-bar top margin; when it is null, the margin step is
     * skipped.
     */
    public abstract View getMainContentView();

    /**
     * The parent view that startTimeoutAnimation plays the countdown into.
     */
    public abstract ViewGroup getMainView();

    @Override
    public void afterCreate(Bundle savedInstanceState) {

    }

    public abstract RelativeLayout getRlMainContent();


    /**
     * 初始化presenter
     */
    private void initPresenter() {
        // A null presenter is allowed; every later call checks for it.
        mPresenter = onCreatePresenter();
        if (mPresenter != null) {
            mPresenter.onCreate();
        }
    }

    public abstract Presenter onCreatePresenter();


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onBackPressed() {
        // Stops the live when one is running, but still returns false in every case.
        if (mPresenter != null) {
            mPresenter.stopLiving();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
        }
        // The screen stays on only between onResume and onPause, which clears the flag again.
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
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // The presenter is destroyed and dropped first, so alert callbacks that fire later
            // skip their presenter calls.
            mPresenter.onDestroy();
            mPresenter = null;
        }
        if (mStopLiveAlert != null) {
            // Copy, null, then dismiss, so the field never keeps pointing at a dismissed dialog.
            Dialog dialog = mStopLiveAlert;
            mStopLiveAlert = null;
            dialog.dismiss();
        }

        if (mEndLiveAlert != null) {
            Dialog d = mEndLiveAlert;
            mEndLiveAlert = null;
            d.dismiss();
        }

        if (mAlertWeak != null) {
            LiveAlert alert = mAlertWeak.get();
            // Clearing the reference means a later putAlert finds no old alert to dismiss.
            mAlertWeak.clear();
            if (alert != null && alert.isShowing()) {
                alert.dismiss();
            }
        }
        LoginOutAlertManager.INSTANCE.dismissAlert();
        IReactService reactService = ServiceManager.getInstance().getService(IReactService.class);
        if (reactService != null) {
            // Lets the react service react to the end of the live using the activity's fragment
            // manager.
            reactService.onEndLive(getActivity().getSupportFragmentManager());
        }

        AppVersionUtil.clearLiveRecord();

        ISmartAssistApi api = ServiceManager.getInstance().getService(ISmartAssistApi.class);
        if (api != null) {
            api.releaseSmartAssistEntry();
        }
        ChannelInfoConfig.liveConfigData.removeObservers(this);
        // The notice has indefinite duration, so it is hidden here to keep it from outliving the
        // fragment.
        if (mPayLiveEndTimeNotice != null) {
            mPayLiveEndTimeNotice.hide();
            mPayLiveEndTimeNotice = null;
        }
    }


    @Override
    public void backToChannelSetting(String errorMsg) {
        // The error text travels to transferHome under the key "fail_reason".
        Bundle bundle = new Bundle();
        bundle.putString("fail_reason", errorMsg);
        transferHome(bundle);
    }

    @Override
    public LiveRoomComponent getLiveOption() {
        return mLiveOption;
    }

    @Override
    public void setSwitchCamera(boolean front) {
    }

    @Override
    public void setFlashlightOn(boolean on, boolean front) {
    }

    @Override
    public void setLiveTime(int liveTimeSeconds) {
        // The presenter passes the live's length in milliseconds (its liveTimeMs), shown as
        // hh:mm:ss. Nothing happens when the subclass has no time view.
        if (getLiveTimeView() != null) {
            getLiveTimeView().setText(TimeFormatUtil.formatDuration(liveTimeSeconds));
        }
    }

    public abstract TextView getLiveTimeView();

    @Override
    public void liveEnd(long presenterUid, long LiveId, long recordUid, String activityText, int activityId, int statistics) {
        L.info(LiveLog.moduleName, "liveEnd");
        if (LoginApi.isLogined()) {
            // Either the saved snapshot's file name, or "" when there is no bitmap or the write
            // fails.
            String file = getLiveShot(mActivity);
            // Traced: when the component has no share API, needShare is true and the count is 0;
            // when the share API reports 3 share types, needShare is false and the count is 3.
            boolean needShare = (mLiveOption.getApi(IShareInterface.class) == null);
            int shareTypeCount = needShare ? 0 : mLiveOption.getApi(IShareInterface.class).getShareCount();
            IEndLiveService endLiveService = ServiceManager.getInstance().getService(IEndLiveService.class);
            if (endLiveService != null) {
                endLiveService.liveEnd(mActivity, presenterUid, LiveId, recordUid, activityText, activityId, statistics, needShare, file, shareTypeCount);
            }
            IAnchorService anchorService = ServiceManager.getInstance().getService(IAnchorService.class);
            if (anchorService != null) {
                anchorService.addLiveCount();
            }
            AppVersionUtil.setLastLiveStatistics(statistics);
            // Stored as wall-clock milliseconds since the epoch.
            AppVersionUtil.setLastLiveEndTime(System.currentTimeMillis());
        }
        ArkUtils.send(new LiveRoomEvent.EndLiving());

        if (mEndLiveAlert != null && mEndLiveAlert.isShowing()) {
            mEndLiveAlert.dismiss();
        }
    }


    @IASlot(executorID = 1)
    public void onGetEndLiveMessage(TalnoToEndLiveEvent endLiveEvent) {
        if (mPresenter != null) {
            L.info(TAG, "end live from Intercept");
            mPresenter.setLiveState(0);

            HashMap<String, String> map = new HashMap<>();
            SafeMaps.put(map, "source", "ext");
            SafeMaps.put(map, "uid", endLiveEvent.uuid);
            Func.report(LiveEndStatus.LiveEndCodes.confirm, map);
        }
    }

    @Override
    public void showEndLiveConfirm(final String msg, final boolean cancelable) {
        L.info(TAG, "showEndLiveConfirm msg = [" + msg + "], cancelable = [" + cancelable + "]");
        IHYExtNativeInterceptor interceptor = ServiceManager.getInstance().getService(IHYExtNativeInterceptor.class);
        if (interceptor == null) {
            return;
        }
        interceptor.commonInterceptOperation(mActivity.getSupportFragmentManager(), new IHYExtNativeInterceptor.OnCallback() {
            @Override
            public void onCallback() {
                // Any earlier confirm is dismissed and dropped first, so at most one end-live
                // confirm is tracked at a time.
                final Dialog d = mEndLiveAlert;
                mEndLiveAlert = null;

                if (d != null && d.isShowing()) {
                    d.dismiss();
                }

                LiveAlert alert = new LiveAlert.Builder(mContext)
                        .setTitle(R.string.hyzs_tips).setMessage(msg).setCancelable(cancelable)
                        .setPositiveButton(R.string.hyzs_confirm).
                                setButtonListener(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Only the positive button has an action; the negative
                                        // one, added below, just closes the dialog.
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE: {
                                                if (mPresenter != null) {
                                                    L.info(TAG, "showEndLiveConfirm onClick BUTTON_POSITIVE");

                                                    mPresenter.setLiveState(0);
                                                    HashMap<String, String> map = new HashMap<>();
                                                    SafeMaps.put(map, "source", "native");
                                                    Func.report(LiveEndStatus.LiveEndCodes.confirm, map);
                                                }
                                            }
                                            break;
                                        }
                                    }
                                }).create();
                // The cancel button is added after create() and only when cancelable is true, so a
                // non-cancelable confirm offers confirm as its only choice.
                if (cancelable) {
                    //添加取消选项
                    alert.setNegativeButton(getString(R.string.hyzs_cancel));
                }
                alert.show();
                // Stored so that liveEnd and onDestroy can dismiss it.
                mEndLiveAlert = alert;
            }
        }, "event_end_live");

    }

    public abstract void showStartLiveShare();

    public abstract void showShare();

    @Override
    public void startTimeoutAnimation() {
        L.info(TAG, "startTimeoutAnimation()");
        new WebpPlayer()
                .setAnimView(new WebpAnimSurfaceView(mContext))
                .play(mContext, getMainView(), DensityUtil.dp2px(mContext, 225.0F),
                        DensityUtil.dp2px(mContext, 225.0F), View.MeasureSpec.EXACTLY, "file:///android_asset/countdown321.webp",
                        new WebpPlayer.OnCallback() {
                            @Override
                            public void onPlayFinished(final ViewGroup root, final View bg,
                                                       final View animView) {
                                // The cleanup is posted to the main thread because Android views
                                // may only be changed there.
                                runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        L.info(TAG, "startTimeoutAnimation playFinish root:" + root + " bg:" + bg + " anim:" + animView);
                                        // A null root means there is nothing to remove.
                                        if (root != null) {
                                            root.removeView(bg);
                                            root.removeView(animView);
                                        }
                                    }
                                });
                            }
                        });
        // Without the message-board API, the share-tip report and the start system message are
        // skipped together.
        IBaseMsgBoard msgBoard = mLiveOption.getApi(ICameraLiveMsgBoard.class);
        if (msgBoard != null) {
            msgBoard.showShareMsg(false);
            ReportUtils2.reportEventWithValue("sys/pageshow/share-tips/chatarea", "系统/页面展示/分享提示/公屏区");
            msgBoard.showStartSystemMsg();
        }

        ILiveService liveService = ServiceManager.getInstance().getService(ILiveService.class);
        if (liveService != null) {
            liveService.showLiveDelayPopups(mActivity, 4);
        }
    }

    @Override
    public abstract void showProgress(String msg, boolean success, boolean allowOthers);

    @Override
    public abstract void dismissProgress();

    @Override
    public void showKickOtherConfirm(String desc) {
        showStopAlert(R.string.hyzs_living_start_return, R.string.hyzs_confirm, desc, false);
    }

    @Override
    public void showRestartLiveConfirm(String desc, boolean canFeePlayEnded) {
        showStopAlert(desc, canFeePlayEnded);
    }

    @Override
    public void showLoginInfoFail(String errorMsg) {
        // A second failure is ignored while the first alert still exists; both the button and the
        // cancel listener reset the field so that a later failure can show again.
        if (mStopLiveAlert == null) {
            mStopLiveAlert = new LiveAlert.Builder(mContext)
                    .setTitle(R.string.hyzs_living_start_alert_title).
                            setMessage(errorMsg).setPositiveButton(R.string.hyzs_confirm).
                            setCancelable(false)
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            mStopLiveAlert = null;
                        }
                    }).
                            setButtonListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Mic remix is turned off before the user is sent to the login
                                    // flow.
                                    if (mPresenter != null) {
                                        L.info(TAG, "showLoginInfoFail->onRestartConfirm->false");
                                        mPresenter.setMicRemix(false);
                                    }
                                    final ILoginNavigationService service = ServiceManager.getInstance().getService(ILoginNavigationService.class);
                                    if (service != null) {
                                        service.login(mActivity, false);
                                    }
                                    mStopLiveAlert = null;
                                }
                            }).show();
        }
    }

    @Override
    public void onParamError() {
        // Ends the live through the EndLiving event alone, without going through the presenter.
        ToastHelper.showToastShort("参数错误");
        ArkUtils.send(new LiveRoomEvent.EndLiving());
    }

    @Override
    public void onUidInvalid() {
        LoginOutAlertManager.INSTANCE.showUidInvalidAlert(mActivity);
    }

    @Override
    public void afterConfirmEndLive(int reason) {
        IGuess guess = mLiveOption.getApi(IGuess.class);
        // Guessing stops when reason is 1 or a guess is still active; for example, reason 0 with
        // no IGuess API skips it, while the PK is closed whenever that API exists.
        if (reason == 1 || ((guess != null) && (guess.isActive()))) {
            GuessWupHelper.stopGuess();
        }
        INewPkManager newPkManager = mLiveOption.getApi(INewPkManager.class);
        if (newPkManager != null) {
            newPkManager.closePk();
        }
    }


    /**
     * 弹出用户管理弹窗
     */
    @IASlot(executorID = 1)
    public void onShowRnPage(final UserInfoHolder holder) {
        // The holder's user id, nickname, content and icon URL are passed through unchanged.
        UserManageDialog.showManageDialog(getActivity(), holder.userId, holder.nickName, holder.content, holder.iconUrl);
    }

    @Override
    public void showUserGuide() {
        RulesDialogFragment rulesDialogFragment = RulesDialogFragment.getInstance(mActivity.getSupportFragmentManager());
        rulesDialogFragment.show(mActivity.getSupportFragmentManager(), RulesDialogFragment.TAG);
    }


    @IASlot(executorID = 1)
    public void onRulesDialogFragmentDismissed(RulesDialogDismissedEvent event) {
        // A null event is ignored; otherwise closing the rules dialog leads on to the presenter's
        // start-live notice.
        if (event == null) {
            return;
        }
        if (mPresenter != null) {
            mPresenter.startLiveNotice();
        }
    }

    @Override
    public void onLiveConfigValid() {
    }

    @Override
    public void onRestartConfirm(boolean remixAudioChange) {
        if (mPresenter != null) {
            mPresenter.setMicRemix(remixAudioChange);
        }
    }

    /**
     * Dismisses the previous alert if it is still showing, then tracks the new one weakly; the new
     * alert is not shown here.
     */
    public void putAlert(LiveAlert alert) {
        LiveAlert oldAlert;
        if (mAlertWeak != null) {
            oldAlert = mAlertWeak.get();
            if (oldAlert != null && oldAlert.isShowing()) {
                oldAlert.dismiss();
            }
        }
        mAlertWeak = new WeakReference<>(alert);
    }

    private String getLiveShot(FragmentActivity activity) {
        // No snapshot bitmap means no file, and the method returns "".
        Bitmap liveShotBitmap = AvatarConfig.liveShotBitmap.get();
        if (liveShotBitmap == null) {
            return "";
        }
        try {
            // Written to the app-private files directory, replacing any earlier snapshot;
            // try-with-resources closes the stream even when compress throws.
            try (FileOutputStream fos = mActivity.openFileOutput("liveshot.png", Context.MODE_PRIVATE)) {
                // PNG is lossless, so Android ignores the quality value 0 here.
                liveShotBitmap.compress(Bitmap.CompressFormat.PNG, 0, fos);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        // Returns only the file name, not a full path; the caller passes it on to the end-live
        // service.
        return "liveshot.png";
    }

    public boolean isApiOptionAvailable(Class c) {
        // False when the component is not built yet or the API is not registered, which lets
        // callers fetch the API right after this check without a null test.
        if (mLiveOption != null && mLiveOption.getApi(c) != null) {
            return true;
        }

        return false;
    }

    @IASlot(executorID = 1)
    public void onStickerDeleteAreaShow(VisibilityState visibility) {
        // The flag is inverted, so the top layout hides while the sticker delete area is visible
        // and returns when it goes away.
        setTopLayoutVisibility(!visibility.visible);
    }


    public abstract void setTopLayoutVisibility(boolean visible);


    @Override
    public abstract void onNetWorkLoss(int what);

    @Override
    public abstract void showEndAnchorVideoConfirm();

    @Override
    public boolean isDirectorMode() {
        // Reports LiveConfigManager's stopped state directly.
        return LiveConfigManager.getInstance().isStopped();
    }

    @IASlot(executorID = 1)
    public void onSwitchDevice(MultiLiveEvent.DeviceSelectEvent event) {
        // Only when the multi-live manager has a selection are both shortcuts turned off and
        // playing music paused; otherwise the signal does nothing.
        if (MultiLiveManager2.getInstance().hasSelection()) {
            ArkUtils.call(new AtmosphereShortcutEvent(false));
            ArkUtils.call(new ToggleEvent(false));
            if (mLiveOption != null) {
                IMusic musicApi = mLiveOption.getApi(IMusic.class);
                if (musicApi != null) {
                    if (musicApi.isPlaying()) {
                        musicApi.pause();
                    }
                }
            }
        }
    }


    @IASlot(executorID = 1)
    public void onShowSelfDevice(MultiLiveEvent.ReservedEvent reservedEvent) {
        // Turns both shortcuts back on, but does not resume the music paused in onSwitchDevice.
        ArkUtils.call(new AtmosphereShortcutEvent(true));
        ArkUtils.call(new ToggleEvent(true));
    }

    /**
     * 更新“更多”按钮的小红点
     */
    @Override
    public boolean updateMoreRedPoint(boolean showPoint) {
        // Returns true whatever showPoint is, and changes nothing.
        return true;
    }

    /**
     * 更新UI上的消息数量
     */
    @Override
    public void updateUnreadNumber() {
        if (isApiOptionAvailable(IIMLiving.class)) {
            mLiveOption.getApi(IIMLiving.class).updateUnreadNumber();
        }
    }

    @Override
    public void getComponentDistribute(long number, boolean spa, boolean emoticon) {

        if (isApiOptionAvailable(IInteract.class)) {
            mLiveOption.getApi(IInteract.class).getComponentDistribute(number, spa, emoticon);
        }
    }

    @Override
    public void dealPopupData(ZhixuPopupNotify inComeData) {
        // Each entry is shown as its own popup of type 2; an empty vData shows none, and vData
        // must not be null.
        for (PresenterPopData data : inComeData.vData) {
            PopupData adTypeData = new PopupData(data);
            PopupHelper.showPopup(2, adTypeData);
        }
    }

    /**
     * 设置当前直播在线人数
     */
    @Override
    public void setOnlineUser(int num) {
    }


    @IASlot(executorID = 1)
    public void onStartLiveSuccess(StartLiveSuccessEvent event) {
        // Tells the anchor-info API the start succeeded, and marks the music API paused when it
        // exists; both steps are skipped for an API that is not registered.
        IAnchorInfo anchorInfo = mLiveOption.getApi(IAnchorInfo.class);
        if (anchorInfo != null) {
            anchorInfo.onStartLiveSuccess();
        }
        if (getLiveOption() != null && getLiveOption().getApi(IMusic.class) != null) {
            getLiveOption().getApi(IMusic.class).setPaused(true);
        }
    }
}
