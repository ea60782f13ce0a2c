/*
 * Runs the screen where an anchor sets up a channel before going live: it reconciles the saved
 * channel type with the view's list, fetches sign-invite, popup, task and component data, and
 * pushes results into a view held by weak reference. The go-live path runs joinChannel, then an
 * optional resource interceptor, then gotoLive, then checkPresenterVerifyInfo, and ends in
 * proceedAfterVerify (which may show a rules dialog) or promptVerifyRequired. Task polling is a
 * loop: onProfileTaskList arms refreshTimer, whose tick calls updateRefreshState, which fetches
 * tasks through channelDataManager, which calls onProfileTaskList again. onCreate must run before
 * that loop, since it registers the event-bus slots and creates channelDataManager; onDestroy
 * reverses both and stops the timer.
 */
package com.dallevex.live.channelsetting.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.duowan.ActTask.GetProfileRecommendTaskListResp;
import com.duowan.AnchorPopupConfig.Content;
import com.duowan.AnchorPopupConfig.GetConfigReq;
import com.duowan.AnchorPopupConfig.GetConfigRsp;
import com.duowan.HUYA.GameLiveInfo;
import com.duowan.HUYA.GetPresenterHuYiEntranceInfoRsp;
import com.duowan.HUYA.GetPresenterSignInviteReq;
import com.duowan.HUYA.GetPresenterSignInviteRsp;
import com.duowan.HUYA.GetPresenterTaskInfoReq;
import com.duowan.HUYA.GetPresenterTaskInfoRsp;
import com.duowan.HUYA.GetPresenterVeriInfoRsp;
import com.duowan.HUYA.PresenterNotifyPopupReq;
import com.duowan.HUYA.PresenterNotifyPopupRsp;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.asignal.Property;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.live.channelsetting.entities.ChannelType;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.live.living.anchorinfo.api.IAnchorService;
import com.duowan.live.one.util.EasyTimer;
import com.duowan.live.one.util.NetworkUtil2;
import com.duowan.live.one.util.ToastHelper;
import com.duowan.live.virtual.ChannelTypeForLiveHelper;
import com.duowan.live.virtual.api.IVirtualService;
import com.duowan.live.webview.api.IWebViewService;
import com.duowan.live.webview.api.WebViewInfo;
import com.duowan.liveroom.channelsetting.LivingTipActivity;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.ciku.reddot.RedDotManager;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.IUserService;
import com.dallevex.component.user.api.UserApi;
import com.duowan.live.one.module.yysdk.user.module.login.LoginCallback;
import com.duowan.live.one.module.yysdk.user.module.login.LoginInterface.PresenterChannelInfo;
import com.dallevex.live.action.IHyActionService;
import com.dallevex.live.anchor.api.IVerifyService;
import com.dallevex.live.anchor.integral.IntegralHelper;
import com.dallevex.live.beauty.base.api.IStickerSetting;
import com.dallevex.live.channelinfo.api.ChannelInfoApi;
import com.dallevex.live.channelinfo.impl.channeltype.ChannelTypeConstant;
import com.dallevex.live.channelinfo.impl.wup.IChannelInfoWup;
import com.dallevex.live.channelsetting.Interface.IChannelSetting;
import com.dallevex.live.channelsetting.manager.ChannelDataManager;
import com.dallevex.live.common.base.feature.AppFeature;
import com.dallevex.live.common.base.feature.FeatureSwitch;
import com.dallevex.live.cover.api.ICoverService;
import com.dallevex.live.dynamicres.api.IDynamicResInterceptor;
import com.dallevex.live.interact.game.api.bean.BaseComponentInfo;
import com.dallevex.live.interact.game.api.bean.ComponentInfo;
import com.dallevex.live.leaf.api.LeafProcessorProperties;
import com.dallevex.live.leaf.api.LeafTaskHelper;
import com.dallevex.live.liveroom.rules.StartLiveRulesDialogFragment;
import com.duowan.live.liveroom.LiveRoomEvent;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.utils.image.ImageLoaderListener;
import com.dallevex.live.utils.UriUtils;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.utils.ThreadUtils;
import com.dallevex.mtp.utils.StringUtils2;
import com.dallevex.mtp.utils.VersionUtil;
import com.duowan.live.one.module.anchor.AnchorCallback;
import com.duowan.live.one.module.anchor.AnchorInterface;
import com.rxjava.rxlife.RxLife;

import app.ixteren.IxteRenManager2;
import app.ixteren.TaskState;
import app.channel.SalaryDisplayConfig;
import app.config6.AppConfig;
import app.core.LiveConfigManager;
import app.norbeza.LiveConfig;
import app.presenter2.PresenterConfig;
import app.presenter2.WebUrls;
import app.preview.StickerSettingImpl;
import com.duowan.live.one.module.props.PropsInterface.InitProps;
import com.duowan.live.one.module.props.PropsInterface.UpdateProps;
import app.qrscan.QrScanConfig;
import app.report4.ReportUtils2;
import app.session.AppSession;
import app.sticker.stats.StickerBgMissingEvent;
import app.sticker7.StickerPrefs;
import beauty3.StickerManager;
import channel.ChannelTypeHelper;
import cover.CoverInfo;
import cover.CoverSelection;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.duowan.live.channelsetting.ChannelSettingStore;
import liveinfo.SelfLiveInfoEvent;
import schedulers.RxSchedulers;
import presenter.PresenterConfigLoader;
import config.IntervalConfig;
import rx.schedulers.SchedulerTransformers;
import rxutil.EmptyObserver;
import imageloader.ImageLoader2;
import util.SafeLists;
import popup.PopupDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts both as the channel-setting presenter and as the callback target that ChannelDataManager
 * reports task lists and entrance info to. Its mutable fields are shared between the remote
 * callbacks, the bus slots marked with IASlot and the timer tick.
 */
public class BaseChannelSettingPresenter
        extends BasePresenter
        implements IChannelSetting.IBasePresenter, ChannelDataManager.MessageListReceiveCallBack {

    public final String TAG = "BaseChannelSettingPresenter";

    /**
     * Weak so the presenter does not keep the view alive. Several methods dereference get()
     * without a check, so they may only run while the view is attached.
     */
    public WeakReference<IChannelSetting.IBaseView> viewRef;

    /**
     * Reloaded from ChannelSettingStore in refreshChannelList and flipped in onCancelLive, which
     * also writes it back; it drives preview visibility.
     */
    public boolean liveNoticeEnabled;
    /**
     * Holds the last sign-invite response whose iHaveInvite was 1; a later response without an
     * invite leaves it unchanged, so it stays null until one arrives.
     */
    public GetPresenterSignInviteRsp signInviteRsp;
    /**
     * Created once in onCreate; most callers skip their work when it is null, but
     * updateRefreshState dereferences it directly.
     */
    public ChannelDataManager channelDataManager;
    /**
     * Created lazily by the first onProfileTaskList call that needs polling; onDestroy stops it
     * and drops it.
     */
    public EasyTimer refreshTimer;

    /**
     * Replaced by onGetSelfLiveInfo or setGameLiveInfo; handleJoinChannelClick reads its lLiveId
     * to decide whether a live is already running.
     */
    public GameLiveInfo gameLiveInfo = new GameLiveInfo();

    /**
     * Starts true so the first task list arms the refresh timer; afterwards updateRefreshState
     * sets it and it is passed on to showTaskCards.
     */
    public boolean needRefresh = true;
    /**
     * Armed by setAiTitleEnabled and consumed by the next onGetSelfLiveInfo, which hides the right
     * icon once and clears it.
     */
    public boolean waitingLiveInfo = false;
    public WeakReference<Context> contextRef;
    /**
     * Keeps the triggerLeafRequest argument of the last joinChannel call that passed the leaf-task
     * check.
     */
    public boolean pendingJoinChannel = false;

    /**
     * Red-dot id that updateHuyiEntryRedDot marks as unconsumed whenever a new card id shows up.
     */
    public final int REDDOT_ANCHOR_TASK = 789;

    /**
     * Asks the server for popup data for the given live type and the current user, with both
     * session ids sent as 0. The request runs on a background scheduler, the result arrives on the
     * main thread, and RxLife binds the subscription to this presenter.
     */
    @Override
    public void selectActionId(int liveType) {
        PresenterNotifyPopupReq presenterNotifyPopupReq = new PresenterNotifyPopupReq();
        presenterNotifyPopupReq.tId = UserApi.getUserId();
        presenterNotifyPopupReq.lSid = 0L;
        presenterNotifyPopupReq.lSubSid = 0L;
        presenterNotifyPopupReq.iLiveType = liveType;
        presenterNotifyPopupReq.iFromType = 2;
        presenterNotifyPopupReq.iProceesId = 0;
        NS.get(IChannelInfoWup.class).queryPopupData(presenterNotifyPopupReq)
                .subscribeOn(RxSchedulers.background())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(new EmptyObserver<PresenterNotifyPopupRsp>() {
                    @Override
                    public void onNext(PresenterNotifyPopupRsp presenterNotifyPopupRsp) {
                        // A null response is only logged and no popup is shown.
                        if (presenterNotifyPopupRsp == null) {
                            L.warn(TAG, "query popup data resp null");
                            return;
                        }
                        L.info(TAG, "query popup data resp " + presenterNotifyPopupRsp);
                        // The view may have gone away while the request was running, so the popup
                        // is shown only if it is still there.
                        if (viewRef.get() != null) {
                            viewRef.get().showPresenterPopup(presenterNotifyPopupRsp);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        L.error(TAG, "query popup data error %s", throwable.toString());
                    }
                });
    }

    /**
     * Makes the saved channel label agree with the view's channel types before the screen is
     * shown. A saved label missing from the list is replaced by the configured default type, or by
     * the first type if there is no default. A pending forced section id then overrides both. When
     * the label ends up different from the one at entry, the presenter config for the new label is
     * loaded.
     */
    @Override
    public void onCreateView() {
        // With no view or no type list, nothing is shown at all.
        if (viewRef.get() == null || viewRef.get().getChannelTypes() == null) {
            return;
        }
        ChannelInfoConfig.LastChannelLabel data = ChannelInfoConfig.getLastChannelLabelData();
        // Label id at entry; the end of the method compares against it to see whether the
        // selection changed.
        int liveTypeId = data.getLabelId();

        boolean showGame = false;

        // With an empty list the reconciliation is skipped, but the dialog, the name and the
        // channel views are still shown below.
        if (!viewRef.get().getChannelTypes().isEmpty()) {
            // An empty name together with id -1 means nothing was ever saved, so the fallback is
            // forced even if some type had id -1.
            if (StringUtils2.isEmpty(data.getLabelName()) &&
                    -1 == data.getLabelId()) {
                showGame = true;
            }

            // The scan stops at the saved label, so a default type is found only if it comes
            // earlier in the list. Example: list [id 1, id 2], default 2, saved 1: the loop breaks
            // at id 1 and defaultChannelType stays null.
            Iterator<ChannelType> iterator = viewRef.get().getChannelTypes().iterator();
            ChannelType defaultChannelType = null;
            boolean labelMissing = true;
            while (iterator.hasNext()) {
                ChannelType channelType = iterator.next();
                // Remembers the configured default type. A type for which isAudioLive holds
                // qualifies only when IVirtualService is available and the type is not virtual
                // audio live.
                if (channelType.getiGameId() == AppConfig.defaultLiveTypeId.get()) {
                    if (com.dallevex.live.common.channeltype.ChannelTypeHelper.isAudioLive(channelType.getiGameId())) {
                        IVirtualService iVirtualService = ServiceManager.getInstance().getService(IVirtualService.class);
                        if (iVirtualService != null && ChannelTypeForLiveHelper.isNotVirtualAudioLive(channelType)) {
                            defaultChannelType = channelType;
                        }
                    } else {
                        defaultChannelType = channelType;
                    }
                }
                if (channelType.getiGameId() == data.getLabelId()) {
                    labelMissing = false;
                    break;
                }
            }
            // Example: saved id 7 is not in [id 3, id 9] and the default is 9, so type 9 is saved
            // and data is re-read. If the default is absent, type 3, the first entry, is saved.
            if (showGame || labelMissing) {
                ChannelType firstLabel = SafeLists.get(viewRef.get().getChannelTypes(), 0, null);
                // 如果没有默认，则取第一个
                ChannelInfoConfig.saveLastChannelLabel(defaultChannelType == null ? firstLabel : defaultChannelType);
                data = ChannelInfoConfig.getLastChannelLabelData();
            }

            // 强制切换到指定分区
            if (ChannelInfoApi.mHuyaSectionid != 0) {
                for (ChannelType item : viewRef.get().getChannelTypes()) {
                    if (item.getiGameId() == ChannelInfoApi.mHuyaSectionid) {

                        ChannelInfoConfig.saveLastChannelLabel(item);
                        if (viewRef.get() != null) {
                            viewRef.get().updateChannelType(item);
                            viewRef.get().showJoinState(false, false, item.getSMultiPacketName());
                        }
                        data = ChannelInfoConfig.getLastChannelLabelData();
                        break;
                    }
                }
                ChannelInfoApi.mHuyaSectionid = 0;
            }
            // The join-state text uses the multi-packet name of the default type when the scan
            // found one; the config is reloaded for the label now stored.
            if (data.getLabelId() != liveTypeId) {
                if (viewRef.get() != null && defaultChannelType != null) {
                    viewRef.get().showJoinState(false, false, defaultChannelType.getSMultiPacketName());
                }
                PresenterConfigLoader.loadConfigWithFlags(ChannelInfoConfig.getLastLabelId(), 0, false, true);
            }
        }
        // These calls run even when the type list was empty, so the dialog always appears once the
        // guard above has passed.
        viewRef.get().showGoLiveDialog();
        // Landscape is allowed only if the label permits it, given the force-portrait flag from
        // ChannelInfoApi.
        viewRef.get().showChannelName(data.getLabelName(), data.isLandscapeAllowed(ChannelInfoApi.isForcePortrait()));
        viewRef.get().showViewByChannel(ChannelInfoConfig.getLastChannelLabelData());
    }

    @Override
    public String getChannelTitle() {
        return "";
    }

    /**
     * Verification gate of the go-live flow. A cached true flag skips the query. Otherwise
     * verified (iVerified == 1) continues, anything else shows the verify prompt, and a failed
     * query is treated like verified. When IVerifyService is unavailable and the flag is false,
     * neither follow-up runs.
     */
    public final void checkPresenterVerifyInfo() {
        L.info(TAG, " [开播过程]checkPresenterVerifyInfo");
        if (PresenterConfig.presenterVerifyInfo.get()) {
            proceedAfterVerify();
        } else {
            IVerifyService verifyService = ServiceManager.getInstance().getService(IVerifyService.class);
            if (verifyService != null) {
                verifyService.getPresenterVeriInfo().compose(SchedulerTransformers.ioObserveTransformer())
                        .as(RxLife.as(this))
                        .subscribe(new EmptyObserver<GetPresenterVeriInfoRsp>() {
                            @Override
                            public void onNext(GetPresenterVeriInfoRsp getPresenterVeriInfoRsp) {
                                if (getPresenterVeriInfoRsp.iVerified == 1) {            //已认证
                                    proceedAfterVerify();
                                } else {
                                    promptVerifyRequired();                               // 提示认证
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                proceedAfterVerify();
                            }
                        });
            }
        }
    }

    /**
     * On view teardown, asks for task info for the last label and stores the outcome in TaskState.
     * The anchor status is 1 only when the return code is 0 and the view is still attached when
     * the reply arrives; every other case, errors included, sets it to 0. This request is not
     * bound with RxLife, so it finishes after teardown, and by then the view may already be gone.
     */
    @Override
    @SuppressLint("CheckResult")
    public void onDestroyView() {
        GetPresenterTaskInfoReq getPresenterTaskInfoReq = new GetPresenterTaskInfoReq();
        getPresenterTaskInfoReq.tId = UserApi.getUserId();
        getPresenterTaskInfoReq.lPid = LoginApi.getUid();
        getPresenterTaskInfoReq.iGameType = ChannelInfoConfig.getLastLabelType();
        getPresenterTaskInfoReq.lGameId = ChannelInfoConfig.getLastLabelId();
        NS.get(IChannelInfoWup.class).getPresenterTaskInfos(getPresenterTaskInfoReq)
                .compose(SchedulerTransformers.ioObserveTransformer())
                .subscribe(new EmptyObserver<GetPresenterTaskInfoRsp>() {
                    @Override
                    public void onNext(GetPresenterTaskInfoRsp getPresenterTaskInfoRsp) {
                        L.info(TAG, "getPresenterTaskInfos:" + getPresenterTaskInfoRsp);
                        TaskState.requireInstance().setPendingTask(false);
                        if (viewRef.get() != null && getPresenterTaskInfoRsp.iReturnCode == 0) {
                            TaskState.requireInstance().setAnchorStatus(1);
                        } else {
                            TaskState.requireInstance().setAnchorStatus(0);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        TaskState.requireInstance().setAnchorStatus(0);
                        L.error(TAG, "getPresenterTaskToast error:" + throwable);
                    }
                });
    }

    /**
     * Returns false when the view is gone or no label is chosen, showing a toast in the second
     * case. Before the label check it stores the welcome string as the live name if the user has
     * none.
     */
    public boolean prepareGoLiving() {
        if (viewRef.get() == null) {
            return false;
        }
        L.info(TAG, " [开播过程]goLiving");
        String uidname = ChannelInfoConfig.getLastLiveName(LoginApi.getUid());
        // An empty stored name means the user never set one, so the default welcome text is saved
        // for this uid.
        if (uidname.isEmpty()) {
            //无直播名则记录默认直播名
            String name = String.format(ArkValue.gContext.getString(R.string.hyzs_channel_setting_welcome));
            ChannelInfoConfig.setLastLiveName(LoginApi.getUid(), name);
        }
        if (-1 == ChannelInfoConfig.getLastLabelId()) {
            ArkToast.show(R.string.hyzs_channel_setting_no_label);
            return false;
        }
        return true;
    }

    /**
     * Entry into the verification step; callers reach it directly or after the resource
     * interceptor agrees.
     */
    public final void gotoLive() {
        L.info(TAG, " [开播过程]gotoLive");
        checkPresenterVerifyInfo();
    }

    @Override
    public void startVirtualOnSolriDexType() {
    }

    /**
     * Chooses the right-side icon from the entrance-info response and shows the reclaim tips only
     * when channelDataManager exists; the red-dot update runs in either case.
     */
    @Override
    public void onHuYiEntranceInfo(GetPresenterHuYiEntranceInfoRsp response) {
        if (channelDataManager != null) {
            selectRightIconInfo(response, channelDataManager.getComponentInfos());
            viewRef.get().showReclaimTips();
        }
        updateHuyiEntryRedDot(response);
    }

    /**
     * Shows at most one image popup from the config reply, and only when sMsg equals "success" and
     * a context is still held. Entries are tried from highest weight down. An entry qualifies when
     * the current time is inside its effective window, it has a jump URL and a name, its own count
     * allows it, and the global daily count is below the configured maximum. Example: maximum 3
     * and global count already 3 today: nothing is shown.
     */
    public final void showPopupFromConfig(GetConfigRsp rsp) {
        if (rsp != null && Objects.equals(rsp.sMsg, "success")) {
            Context context = contextRef.get();
            if (context == null) {
                return;
            }
            ArrayList<Content> listContent = rsp.vContent;
            if (listContent != null) {
                // Sorts vContent in place in descending weight: weights 5 and 9 give 9 first.
                Collections.sort(listContent, new Comparator<Content>() {
                    @Override
                    public int compare(Content o1, Content o2) {
                        return (o2.iWeight - o1.iWeight);
                    }
                });

                boolean isShowImg = false;

                // Global cap on popups per day, shared by all entries; gameDisplayCount is how
                // many were shown on the stored day.
                int maxDisplayCount = SalaryDisplayConfig.patFrequency.get();
                int gameDisplayCount = ChannelInfoConfig.getGameDisplay();
                // The day of the last global display is taken once here, outside the loop.
                long gameDisplayTime = ChannelInfoConfig.getLastGamePatDisplayTime();
                Date date = new Date(gameDisplayTime);
                Calendar gameDisplayCalendar = Calendar.getInstance();
                gameDisplayCalendar.setTime(date);
                int oldYear = gameDisplayCalendar.get(Calendar.YEAR);
                int oldMouth = gameDisplayCalendar.get(Calendar.MONTH);
                int oldDay = gameDisplayCalendar.get(Calendar.DAY_OF_MONTH);

                for (Content content : listContent) {

                    long curTime = System.currentTimeMillis();
                    Date nowDate = new Date(curTime);
                    Calendar nowCalendar = Calendar.getInstance();
                    nowCalendar.setTime(nowDate);
                    int nowYear = nowCalendar.get(Calendar.YEAR);
                    int nowMouth = nowCalendar.get(Calendar.MONTH);
                    int nowDay = nowCalendar.get(Calendar.DAY_OF_MONTH);

                    // A stored display on an earlier calendar day resets the global count to 0,
                    // but only locally; the stored value changes only when a popup is shown.
                    if (oldYear < nowYear || oldMouth < nowMouth || oldDay < nowDay) {
                        gameDisplayCount = 0;
                    }

                    // Begin and end times are multiplied by 1000, so they are held in seconds: a
                    // begin of 100 becomes 100000 ms.
                    if (curTime >= content.iEffectiveBeginTime * 1000L &&
                            curTime <= content.iEffectiveEndTime * 1000L &&
                            content.sJumpUrl != null && content.sPopupName != null) {

                        int displayCount = ChannelInfoConfig.getLastPatDisplayCount(content.iId);

                        // Count type 0 caps an entry over its whole life at iCounts, and type 1
                        // caps it per day; any other type never shows.
                        if (content.iCountType == 0) {
                            if (displayCount < content.iCounts && maxDisplayCount > gameDisplayCount) {
                                ChannelInfoConfig.setGameDisplay(gameDisplayCount + 1);
                                isShowImg = true;
                            }
                        } else if (content.iCountType == 1) {
                            long displayTime = ChannelInfoConfig.getLastPatDisplayTime(content.iId);

                            Date showDate = new Date(displayTime);
                            Calendar displayCalendar = Calendar.getInstance();
                            displayCalendar.setTime(showDate);
                            int displayYear = displayCalendar.get(Calendar.YEAR);
                            int displayMouth = displayCalendar.get(Calendar.MONTH);
                            int displayDay = displayCalendar.get(Calendar.DAY_OF_MONTH);

                            // For a per-day entry last shown on an earlier day, its count restarts
                            // at 0, so the stored count becomes 1 after this display and only the
                            // global cap applies.
                            if (nowYear > displayYear || nowMouth > displayMouth || nowDay > displayDay) {
                                displayCount = 0;
                                if (maxDisplayCount > gameDisplayCount) {
                                    ChannelInfoConfig.setGameDisplay(gameDisplayCount + 1);
                                    isShowImg = true;
                                }
                            } else if (displayCount < content.iCounts && maxDisplayCount > gameDisplayCount) {
                                ChannelInfoConfig.setGameDisplay(gameDisplayCount + 1);
                                isShowImg = true;
                            }
                        }

                        if (isShowImg) {
                            // Count and time are stored before the image loads, so a display
                            // counts even if the image later fails and no dialog appears.
                            ChannelInfoConfig.setLastPatDisplayCount(content.iId, displayCount + 1);
                            ChannelInfoConfig.setLastPatDisplayTime(content.iId, curTime);
                            // The image is fetched asynchronously; the dialog is built on the main
                            // thread with the context held at that moment.
                            ImageLoader2.getInstance().loadFile(context, content.sImgUrl, new ImageLoaderListener<File>() {

                                public final void showPopup(File loadedImage, Content content) {
                                    PopupDialog popupDialog = new PopupDialog(contextRef.get());
                                    popupDialog.setImage(loadedImage);
                                    popupDialog.setJumpInfo(content.sJumpUrl,content.sPopupName,content.iId);
                                    popupDialog.show();
                                }

                                @Override
                                public void onLoadSuccess(File loadedImage) {
                                    ThreadUtils.runOnMainThread(() -> showPopup(loadedImage, content));
                                }

                                @Override
                                public void onFail() {
                                    L.info(TAG, "loadImageCacheOnly onFail");
                                }
                            });
                            // Returning right after the first chosen entry is what limits each
                            // call to one popup.
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Callback from the resource interceptor in joinChannel: true moves on to verification, false
     * only logs.
     */
    public final void onJoinChannelResult(Boolean success) {
        if (success) {
            gotoLive();
        } else {
            L.error("join_channel failed");
        }
    }

    /**
     * Reloads the live-notice flag from ChannelSettingStore and shows or hides the preview to
     * match.
     */
    @Override
    public void refreshChannelList() {
        liveNoticeEnabled = ChannelSettingStore.isLiveNoticeOn();
        if (viewRef.get() != null) {
            viewRef.get().setPreviewVisible(liveNoticeEnabled);
        }
    }

    /**
     * Besides the reload, it turns on the gift count when the sticker setting is the
     * StickerSettingImpl class; other implementations are left alone.
     */
    @Override
    public void onResumePreview() {
        refreshChannelList();
        IStickerSetting setting = StickerManager.getInstance().getStickerSetting();
        if (setting instanceof StickerSettingImpl) {
            ((StickerSettingImpl) setting).setGiftCountEnabled(true);
        }
    }

    /**
     * Sends an UpdateProps event with the stored channel id in both channel slots and the last
     * label id; a label id of 0 sends nothing.
     */
    @Override
    public void onStartLive() {
        long channelId = ChannelInfoConfig.getLastChannel(LoginApi.getUid());
        int labelId = ChannelInfoConfig.getLastLabelId();
        if (labelId != 0) {
            L.info(TAG, "ChannelSettingContainer: update props");
            ArkUtils.send(new UpdateProps(LoginApi.getUid(), channelId, channelId, labelId));
        } else {
            L.error(TAG, "ChannelSettingContainer: not update props");
        }
    }

    /**
     * Receives the recommended task list from ChannelDataManager and keeps the polling loop going.
     * The entrance-info fetch is started first, even for a null response. With a response, the
     * task cards and right icon are updated, and when needRefresh is true the timer is restarted
     * with a fresh interval so its tick calls updateRefreshState. When needRefresh is false the
     * timer is left as it is.
     */
    @Override
    public void onProfileTaskList(GetProfileRecommendTaskListResp response) {
        if (channelDataManager != null) {
            channelDataManager.fetchHuYiEntranceInfo(this);
        }
        if (response == null) {
            return;
        }
        if (channelDataManager != null) {
            viewRef.get().showTaskCards(response.userTaskList, needRefresh);
            selectRightIconInfo(response, channelDataManager.getComponentInfos());
        }

        // The anchor status takes the number of tasks; an empty or missing list leaves the earlier
        // status untouched.
        if (response.userTaskList != null && !response.userTaskList.isEmpty()) {
            TaskState.requireInstance().setAnchorStatus(response.userTaskList.size());
        }
        if (needRefresh) {
            if (refreshTimer == null) {
                refreshTimer = new EasyTimer();
            }
            // Stopping before re-arming keeps one pending tick even when task lists arrive back to
            // back.
            refreshTimer.stop();
            refreshTimer.setRunnable(this::onRefreshTimerTick);
            // The interval depends on whether a recommend task with integral exists; each choice
            // comes from its own IntervalConfig property.
            int interval = (IntegralHelper.hasProfileRecommendTask() ?
                    IntervalConfig.recommendTaskPollingInterval : IntervalConfig.taskPollingInterval).get();
            refreshTimer.setDuration(interval);
            refreshTimer.start(interval);
        }
    }

    /**
     * Button listener for the verify prompt; only the positive button acts, opening the verify URL
     * in a login-bound web view whose title can change with the page.
     */
    public final void openVerifyWebPage(DialogInterface dialogInterface, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            IWebViewService iWebViewService = ServiceManager.getInstance().getService(IWebViewService.class);
            if (iWebViewService != null) {
                WebViewInfo webViewInfo = new WebViewInfo.Builder()
                        .setUrl(WebUrls.verifyUrl.get())
                        .setTitle(contextRef.get().getResources().getString(R.string.hyzs_verify_title))
                        .setDynamicTitle(true)
                        .setBindLogin(true)
                        .build();
                iWebViewService.openWebViewActivity(contextRef.get(), webViewInfo);
            }
        }
    }

    /**
     * A timer tick asks for a refresh without forcing it, so whether cards reload depends on the
     * day check in updateRefreshState.
     */
    public final void onRefreshTimerTick() {
        updateRefreshState(false);
    }

    /**
     * Forwards a click on the right icon currently shown to IHyActionService with source
     * "channel"; a report is sent only when the icon title equals one fixed string. The context
     * must be a FragmentActivity.
     */
    @Override
    public void onIxteRenClicked() {
        IHyActionService hyActionService = ServiceManager.getInstance().getService(IHyActionService.class);
        if (hyActionService != null) {
            ComponentInfo componentInfo = viewRef.get().getRightIconInfo();
            if (componentInfo != null) {
                hyActionService.onComponentInfoClick(componentInfo,
                        "channel", (FragmentActivity) contextRef.get());
                if ("主播任务".equals(componentInfo.sTitle)) {
                    ReportUtils2.report("usr/click/task/setting", "用户/点击/主播任务/设置页");
                }
            }
        }
    }

    /**
     * Callback from the interceptor in checkCachedChannel; the cache is checked again because it
     * may have changed while the interceptor was busy.
     */
    public final void onUserConfirmedLive(Boolean yes) {
        if (yes && isChannelCacheValid()) {
            resetChannelTypeSelection();
        }
    }

    /**
     * Stores the current time in LiveConfig.lastLiveEndTime before any of the join checks run.
     */
    public final void onJoinChannelClicked() {
        LiveConfig.lastLiveEndTime.set(System.currentTimeMillis());
        handleJoinChannelClick();
    }

    /**
     * Runs the join checks in order and stops at the first that fails: a running live with QR-scan
     * login enabled opens the living tip, then network availability, then the default live name,
     * then a chosen label. prepareGoLiving repeats the name and label checks at the end.
     */
    public final void handleJoinChannelClick() {
        Property<Boolean> enableQRScanLogin = QrScanConfig.enableQrScanLogin;

        L.info(TAG, " [开播过程]onJoinChannelClickedImpl eanbleQRScanLogin " + enableQRScanLogin.get() + ",lLiveId " + gameLiveInfo.lLiveId + ",mode " + ChannelInfoConfig.liveConfigData.getNewMode());
        // Example: QR-scan login on, lLiveId non-zero and mode 1: the living tip opens and the
        // rest is skipped. Mode 4 always goes past this branch.
        if (enableQRScanLogin.get() && gameLiveInfo.lLiveId != 0 && ChannelInfoConfig.liveConfigData.getNewMode() != 4) {
            // The held context must be an Activity for this cast.
            Activity activity = (Activity) contextRef.get();
            LivingTipActivity.startLivingTip(activity, gameLiveInfo.sGameName, gameLiveInfo.sLiveDesc,
                    gameLiveInfo.lUid, gameLiveInfo.lLiveId);
            return;
        }
        boolean isNetworkAvailable = NetworkUtil2.isNetworkAvailable(contextRef.get());
        if (!isNetworkAvailable) {
            ArkToast.show(R.string.hyzs_network_tips);
            return;
        }
        String uidname = ChannelInfoConfig.getLastLiveName(LoginApi.getUid());
        if (uidname.isEmpty()) {
            //无直播名则记录默认直播名
            String name = String.format(ArkValue.gContext.getString(R.string.hyzs_channel_setting_welcome));
            ChannelInfoConfig.setLastLiveName(LoginApi.getUid(), name);
        }
        ChannelInfoConfig.LastChannelLabel data = ChannelInfoConfig.getLastChannelLabelData();
        if (-1 == data.getLabelId()) {
            ArkToast.show(R.string.hyzs_channel_setting_no_label);
            return;
        }
        // A null label name is only logged; the flow still continues.
        if (data.getLabelName() == null) {
            L.error(TAG, "game label null");
        }
        prepareGoLiving();
    }

    /**
     * Flips the live-notice flag, reports the new state as action "on" or "off", updates both
     * button states with it, saves it to ChannelSettingStore and sets preview visibility. Nothing
     * happens when the view is gone.
     */
    @Override
    public void onCancelLive() {
        if (viewRef.get() == null) {
            return;
        }
        liveNoticeEnabled = !liveNoticeEnabled;
        if (liveNoticeEnabled) {
            try {
                JSONObject object = new JSONObject();
                object.put("action", "on");
                ReportUtils2.reportEventWithFields("Usr/Click/Livenotice/Preview", "用户/点击/开播提醒/准备页", "", object.toString());
            } catch (JSONException e) {
                // Only JSONObject.put can throw here; the report is then skipped but the toggle
                // still completes.
                e.printStackTrace();
            }

            viewRef.get().updateButtonsState(liveNoticeEnabled, liveNoticeEnabled);
        } else {
            try {
                JSONObject object = new JSONObject();
                object.put("action", "off");
                ReportUtils2.reportEventWithFields("Usr/Click/Livenotice/Preview", "用户/点击/开播提醒/准备页", "", object.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            viewRef.get().updateButtonsState(liveNoticeEnabled, liveNoticeEnabled);
        }

        ChannelSettingStore.setLiveNoticeOn(liveNoticeEnabled);
        viewRef.get().setPreviewVisible(liveNoticeEnabled);

    }

    /**
     * Fetches the sign-invite state for terminal type 1 on a background scheduler and hands it
     * over on the main thread. Every non-null response goes to the view, while signInviteRsp keeps
     * only those with an invite.
     */
    @Override
    @SuppressLint("CheckResult")
    public void loadChannelTypes() {
        GetPresenterSignInviteReq getPresenterSignInviteReq = new GetPresenterSignInviteReq();
        getPresenterSignInviteReq.tId = UserApi.getUserId();
        getPresenterSignInviteReq.iTermType = 1;
        NS.get(IChannelInfoWup.class).getPresenterSignInvite(getPresenterSignInviteReq)
                .subscribeOn(RxSchedulers.background())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(new EmptyObserver<GetPresenterSignInviteRsp>() {
                    @Override
                    public void onNext(GetPresenterSignInviteRsp getPresenterSignInviteRsp) {
                        if (getPresenterSignInviteRsp == null) {
                            L.warn(TAG, "getPresenterSignInvite resp null");
                            return;
                        }
                        if (getPresenterSignInviteRsp.iHaveInvite == 1) {
                            signInviteRsp = getPresenterSignInviteRsp;
                        }
                        L.info(TAG, "getPresenterSignInvite resp " + getPresenterSignInviteRsp);
                        if (viewRef.get() != null) {
                            viewRef.get().onSignInviteResult(getPresenterSignInviteRsp);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        L.error(TAG, "getPresenterSignInvite error %s", throwable);
                    }
                });
    }

    /**
     * Returns the last response that had an invite, or null if none has arrived.
     */
    @Override
    public GetPresenterSignInviteRsp getPresenterSignInvite() {
        return signInviteRsp;
    }

    @Override
    public boolean isLiveReady() {
        return false;
    }

    /**
     * Event-bus slot for the live-permission check result: from 1 starts the join-click flow, 2
     * shows the empty state, 3 hides loading, and any other value does nothing.
     */
    @IASlot(executorID = 1)
    public void onCheckLivePermissionCallback(LiveRoomEvent.CheckLivePermissionCallback callback) {
        if (viewRef.get() == null) {
            return;
        }
        L.info(TAG, " [开播过程]onCheckLivePermissionCallback " + callback.from);
        if (callback.from == 1) {
            onJoinChannelClicked();
        } else if (callback.from == 2) {
            viewRef.get().showEmptyState();
        } else if (callback.from == 3) {
            viewRef.get().hideLoading();
        }
    }

    /**
     * Registering with ArkUtils is what lets the IASlot methods receive events. channelDataManager
     * is made only once, and the held context must be a FragmentActivity.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        ArkUtils.register(this);
        if (channelDataManager == null) {
            channelDataManager = new ChannelDataManager((FragmentActivity) contextRef.get());
            channelDataManager.onCreate();
        }
    }

    /**
     * Unregisters from the bus, destroys the data manager and stops the timer; dropping the timer
     * means a later task list would create a new one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ArkUtils.unregister(this);
        if (channelDataManager != null) {
            channelDataManager.onDestroy();
        }
        if (refreshTimer != null) {
            refreshTimer.stop();
            refreshTimer = null;
        }
    }

    /**
     * When a message-session reply shows zero new messages and its session id equals 1749441550,
     * it requests the session 1749462776 with no extra data; other replies are ignored.
     */
    @IASlot(executorID = 1)
    public void onGetMsgSession(AnchorCallback.GetMsgSession getMsgSession) {
        if (getMsgSession == null || getMsgSession.rsp == null ||
                getMsgSession.rsp.tMsgSession == null) {
            return;
        }
        if (getMsgSession.rsp.tMsgSession.iNewMsgCount == 0) {
            if (getMsgSession.sessionId != 1749462776L && getMsgSession.sessionId == 1749441550L) {
                ArkUtils.send(new AnchorInterface.GetMsgSession(1749462776L, null));
            }
        }
    }

    /**
     * Takes the live info only while the view is attached and reads event.liveInfo without a
     * check. A pending AI-title wait hides the right icon once and is cleared.
     */
    @IASlot(executorID = 1)
    public void onGetSelfLiveInfo(SelfLiveInfoEvent event) {
        if (viewRef.get() == null) {
            L.info(TAG, "setGameLiveInfo mView.get() == null");
            return;
        }
        gameLiveInfo = event.liveInfo;
        L.info(TAG, "onGetSelfLiveInfo " + event.liveInfo.lLiveId);
        if (waitingLiveInfo) {
            waitingLiveInfo = false;
            viewRef.get().hideRightIcon();
        }
    }

    /**
     * Clears the saved living background flag and path, then shows the AI title only if
     * LiveProperties.hasAiTitle is set.
     */
    @IASlot(executorID = 1)
    public void onImageLiveClear(StickerBgMissingEvent event) {
        StickerPrefs.saveLivingBg(false, "");
        if (viewRef.get() != null) {
            viewRef.get().setAiTitleVisible(LiveProperties.hasAiTitle.get());
        }
    }

    /**
     * On success, shows a toast and records the upload time through IAnchorService. A failure with
     * status 929 shows nothing; other failures show the server message, or a fixed string when it
     * is empty.
     */
    @IASlot(executorID = 1)
    public void onModifyHuyaPortraitResult(LoginCallback.ModifyHuyaPortraitResult result) {
        if (result == null) {
            return;
        }
        if (result.success) {
            ArkToast.show(R.string.hyzs_upload_photo_success);
            IAnchorService iAnchorService = ServiceManager.getInstance().getService(IAnchorService.class);
            if (iAnchorService != null) {
                iAnchorService.updateUploadTime();
            }
        } else if (result.status != 929) {
            if (!TextUtils.isEmpty(result.msg)) {
                ToastHelper.postToast(result.msg, true);
            } else {
                ToastHelper.showResToastWithGravity(R.string.hyzs_upload_photo_fail, true);
            }
        }
    }

    /**
     * Passes pause on to the data manager when one exists.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (channelDataManager != null) {
            channelDataManager.onPause();
        }
    }

    /**
     * Passes resume on to the data manager when one exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (channelDataManager != null) {
            channelDataManager.onResume();
        }
    }

    @Override
    public void onPauseLive() {
    }

    /**
     * Opens the cover screen only for a selected cover of type 0 with no URL, passing the last
     * label id, or 0 when no label data exists. The held context must be an Activity.
     */
    @IASlot(executorID = 1)
    public void queryCoverInfo(final CoverSelection selection) {
        if (contextRef.get() == null) {
            return;
        }

        if (selection != null && selection.selected
                && selection.info != null
                && selection.info.getType() == 0
                && TextUtils.isEmpty(selection.info.getUrl())) {

            ChannelInfoConfig.LastChannelLabel data = ChannelInfoConfig.getLastChannelLabelData();
            ICoverService coverService = ServiceManager.getInstance().getService(ICoverService.class);
            if (coverService != null) {
                coverService.coverActivity((Activity) contextRef.get(), true, data == null ? 0 : data.getLabelId());
            }
        }
    }

    /**
     * Asks for the verification info but ignores its content: channel info is submitted after the
     * query whether it succeeds or fails. With no IVerifyService nothing is submitted.
     */
    @Override
    public void onSwitchScreen() {
        IVerifyService verifyService = ServiceManager.getInstance().getService(IVerifyService.class);
        if (verifyService != null) {
            verifyService.getPresenterVeriInfo().compose(SchedulerTransformers.ioObserveTransformer())
                    .as(RxLife.as(this))
                    .subscribe(new EmptyObserver<GetPresenterVeriInfoRsp>() {
                        @Override
                        public void onNext(GetPresenterVeriInfoRsp getPresenterVeriInfoRsp) {
                            submitCurrentChannelInfo();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            submitCurrentChannelInfo();
                        }
                    });
        }
    }

    /**
     * The cached session counts only when its user id is positive and its channel id equals the
     * login uid. A mismatch resets both to 0, so later calls fail at the first check. Example:
     * user 5, channel 10, uid 12: both reset, false.
     */
    private boolean isChannelCacheValid() {
        if (AppSession.getInstance().getUserId() <= 0) {
            return false;
        }

        if (AppSession.getInstance().getChannelId() != LoginApi.getUid()) {
            AppSession.getInstance().setUserId(0);
            AppSession.getInstance().setChannelId(0);
            return false;
        }
        return true;
    }

    /**
     * Shows game id 0 in the view and loads the presenter config for the default channel type with
     * the cached session user id.
     */
    private void resetChannelTypeSelection() {
        viewRef.get().onDisplayGameId(0);
        PresenterConfigLoader.loadPresenterConfigForId((int) ChannelTypeConstant.DEFAULT_CHANNEL_TYPE_ID, AppSession.getInstance().getUserId());
    }

    /**
     * With a valid cached channel and a live context, asks the resource interceptor first and
     * resets the type only once it confirms; without an interceptor the reset happens at once.
     */
    @Override
    public void checkCachedChannel() {
        if (viewRef.get() != null) {
            if (contextRef != null) {
                Context context = contextRef.get();
                if (isChannelCacheValid() && context != null) {
                    IDynamicResInterceptor resInterceptor = ServiceManager.getInstance().getService(IDynamicResInterceptor.class);
                    if (resInterceptor != null) {
                        resInterceptor.goToLive(aBoolean -> onUserConfirmedLive(aBoolean), context);
                    } else {
                        resetChannelTypeSelection();
                    }
                }
            }
        }
    }

    /**
     * Starts the join flow unless a leaf task is still starting, in which case a toast names the
     * leaf tag and the call ends before pendingJoinChannel is touched. When the main module is
     * "AudienceSdk" the interceptor is bypassed; otherwise its answer goes through
     * onJoinChannelResult. The held context must be an Activity.
     */
    @Override
    public void joinChannel(boolean triggerLeafRequest) {
        L.info(TAG, " [开播过程]onClick join_channel");
        if (LeafProcessorProperties.isStartingLeafTask.get()) {
            ToastHelper.getToastApi().setType(0)
                    .showToast(String.format(Locale.CHINA, ArkValue.gContext.getString(R.string.hyzs_leaftask_starting), LeafTaskHelper.getLeafTagName()));
            L.info(TAG, " [开播过程]onClick 为了防止状态错乱，先等LeafTask的推流成功");
            return;
        }
        pendingJoinChannel = triggerLeafRequest;
        if ("AudienceSdk".equals(LiveProperties.mainModuleName.get())) {

            gotoLive();

        } else {
            IDynamicResInterceptor resInterceptor = ServiceManager.getInstance().getService(IDynamicResInterceptor.class);
            if (resInterceptor != null) {
                resInterceptor.goToLive(aBoolean -> onJoinChannelResult(aBoolean), (Activity) contextRef.get());
            } else {
                gotoLive();
            }
        }
    }
    /**
     * Requests the popup config for the last label: client type 9 when the audience SDK feature is
     * on, otherwise 5, with the current live-type id and the app version name. A reply feeds
     * showPopupFromConfig; errors are only logged, and the request is not bound with RxLife.
     */
    @Override
    public void onExitRequested() {
        GetConfigReq req = new GetConfigReq();
        req.tId = UserApi.getUserId();
        req.iClientType = FeatureSwitch.isAudienceSdkEnabled() ? 9 : 5;
        req.iTemplateType = ChannelTypeHelper.getLiveTypeId();
        req.iGameId = ChannelInfoConfig.getLastLabelId();
        req.sClientVerNum = String.format("%s", VersionUtil.getVersionName(ArkValue.gContext));
        NS.get(IChannelInfoWup.class).getPopupConfig(req)
                .compose(SchedulerTransformers.ioObserveTransformer())
                .subscribe(new EmptyObserver<GetConfigRsp>() {
                    @Override
                    public void onNext(GetConfigRsp getConfigRsp) {
                        showPopupFromConfig(getConfigRsp);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        L.info(TAG, "getPopupConfig onError");
                    }
                });
    }

    /**
     * Shows a cancelable alert asking for verification; all its buttons report to
     * openVerifyWebPage, which acts only on the positive one.
     */
    public final void promptVerifyRequired() {
        L.info(TAG, " [开播过程]checkPresenterVerifyInfo");
        new LiveAlert.Builder(contextRef.get())
                .setTitle(R.string.hyzs_verify_title)
                .setMessage(R.string.hyzs_verify_tips)
                .setNegativeButton(R.string.hyzs_common_have_known)
                .setPositiveButton(R.string.hyzs_hurry_to_verify)
                .setCancelable(true)
                .setButtonListener(this::openVerifyWebPage)
                .show();
    }

    /**
     * Final step after verification. When the audience feature is on and the live rules still need
     * showing, the rules dialog runs first and only agreeing moves the view to the checking state;
     * disagreeing just logs. Otherwise the checking state is shown directly. The view is read
     * once, so a view that goes away before the user answers is not updated.
     */
    public final void proceedAfterVerify() {
        L.info(TAG, " [开播过程]onCheckPresenterVerifyInfoSuccess");
        if (viewRef == null) {
            return;
        }
        IChannelSetting.IBaseView channelSetting = viewRef.get();
        if (AppFeature.audienceEnabled && StartLiveRulesDialogFragment.needShowLiveRules()) {
            final StartLiveRulesDialogFragment dialogFragment =
                    StartLiveRulesDialogFragment.getInstance(((FragmentActivity) contextRef.get()).getSupportFragmentManager());
            dialogFragment.setListener(new StartLiveRulesDialogFragment.Listener() {
                @Override
                public void onAgree() {
                    if (channelSetting != null) {
                        channelSetting.showCheckingState();
                    }
                }

                @Override
                public void onDisagree() {
                    L.info(TAG, " [开播过程]gotoLive onDisagree");
                }
            });
            dialogFragment.show(((FragmentActivity) contextRef.get()).getSupportFragmentManager(),
                    StartLiveRulesDialogFragment.TAG);
        } else if (channelSetting != null) {
            channelSetting.showCheckingState();
        }
    }

    /**
     * Loads the "channel_head" function entries for the last label and live type, with 49 as the
     * fixed number argument, and passes the result to updateComponentInfos. showLoading becomes
     * the force flag of the refresh that follows.
     */
    @Override
    public synchronized void setBeautifyEnabled(boolean showLoading) {
        if (channelDataManager == null) {
            return;
        }
        channelDataManager.loadFunctionEntries(ChannelInfoConfig.getLastLabelId(), ChannelTypeHelper.getLiveTypeId(), "channel_head", 49,
                response -> updateComponentInfos(showLoading, response));
    }

    /**
     * With no struct, selectRightIconInfo picks the first entry that can be shown; after that the
     * task refresh runs with the given force flag.
     */
    public final void updateComponentInfos(boolean showLoading, ArrayList response) {
        selectRightIconInfo(null, response);
        updateRefreshState(showLoading);
    }

    /**
     * Decides whether task cards reload and starts the next fetch. Unless forced, it reloads when
     * the stored time is 0, or when its calendar fields differ from those of
     * SystemClock.elapsedRealtime() read as a Date. A reload resets the stored time. needRefresh
     * records the decision, and the fetch calls onProfileTaskList. It needs channelDataManager,
     * which onCreate creates.
     */
    public void updateRefreshState(boolean forceReload) {
        if (!forceReload) {
            long refreshTime = ChannelInfoConfig.getIxteRenTime();
            boolean needChange = refreshTime == 0;
            if (!needChange) {
                Calendar refreshCalendar = Calendar.getInstance();
                refreshCalendar.setTime(new Date(refreshTime));
                Calendar curCalendar = Calendar.getInstance();
                curCalendar.setTime(new Date(SystemClock.elapsedRealtime()));
                if (refreshCalendar.get(Calendar.DAY_OF_YEAR) != curCalendar.get(Calendar.DAY_OF_YEAR)
                        || refreshCalendar.get(Calendar.DAY_OF_MONTH) != curCalendar.get(Calendar.DAY_OF_MONTH)
                        || refreshCalendar.get(Calendar.YEAR) != curCalendar.get(Calendar.YEAR)) {
                    needChange = true;
                }
            }
            forceReload = needChange;
        }

        if (forceReload) {
            ChannelInfoConfig.resetIxteRenTime();
        }
        needRefresh = forceReload;
        channelDataManager.fetchProfileRecommendTasks(this);
    }

    /**
     * Replaces the live info used by the join checks; lLiveId is logged, so the argument must not
     * be null.
     */
    public void setGameLiveInfo(GameLiveInfo gameLiveInfo1) {
        gameLiveInfo = gameLiveInfo1;
        L.info(TAG, "setGameLiveInfo " + gameLiveInfo1.lLiveId);
    }

    /**
     * Arms a one-time hide of the right icon, which takes effect on the next self live info event.
     */
    @Override
    public void setAiTitleEnabled(boolean enable) {
        waitingLiveInfo = enable;
    }

    /**
     * Sends the channel auth info through IUserService and discards the result; nothing is sent
     * without the service.
     */
    public final void submitPresenterChannelInfo(PresenterChannelInfo presenterChannelInfo) {
        IUserService iUserService = ServiceManager.getInstance().getService(IUserService.class);
        if (iUserService != null) {
            iUserService.setPresenterPCAuthInfo(presenterChannelInfo).compose(SchedulerTransformers.ioObserveTransformer())
                    .as(RxLife.as(this))
                    .subscribe(new EmptyObserver<>());
        }
    }

    /**
     * Sends the verify flag as 1 or 0 with the stored channel id in both id fields; a stored
     * channel id of 0 sends nothing.
     */
    public void submitCurrentChannelInfo() {
        long channelId = ChannelInfoConfig.getLastChannel(LoginApi.getUid());
        if (channelId != 0) {
            PresenterChannelInfo presenterChannelInfo = new PresenterChannelInfo(PresenterConfig.presenterVerifyInfo.get() ? 1 : 0, channelId, channelId);
            submitPresenterChannelInfo(presenterChannelInfo);
        }
    }

    /**
     * Fetches the user profile for the login uid; the result is not used here, since the
     * EmptyObserver only ends the subscription.
     */
    @Override
    @SuppressLint("CheckResult")
    public void onChannelSettingShown() {
        IUserService iUserService = ServiceManager.getInstance().getService(IUserService.class);
        if (iUserService != null) {
            iUserService.getUserProfile(LoginApi.getUid()).compose(SchedulerTransformers.ioObserveDefaultTransformer()).
                    as(RxLife.as(this)).
                    subscribe(new EmptyObserver<>());
        }
    }

    /**
     * Compares the card ids in the response map keys with the stored list and marks the
     * anchor-task red dot as unconsumed for each id not seen before, then stores the new ids.
     * Example: stored [a, b], new [b, c]: c is new, so the dot is marked and [b, c] is stored. A
     * missing map stores an empty list, so every card in the next response counts as new.
     */
    public final void updateHuyiEntryRedDot(GetPresenterHuYiEntranceInfoRsp rsp) {
        if (rsp != null && rsp.mpCardId2BriefInfo != null) {
            String[] newCards = rsp.mpCardId2BriefInfo.keySet().toArray(new String[0]);
            String[] oldCards = ChannelInfoConfig.getHuyiCard();
            L.info(TAG, "updateHuyiEntryReddot newCards:" + Arrays.toString(newCards)
                    + " oldCards:" + Arrays.toString(oldCards));
            for (String newCard : newCards) {
                boolean hasNewCard = true;
                for (String oldCard : oldCards) {
                    if (newCard.equals(oldCard)) {
                        hasNewCard = false;
                        break;
                    }
                }
                if (hasNewCard) {
                    RedDotManager.getShared().unconsumeRedDot(REDDOT_ANCHOR_TASK);
                }
            }

            ChannelInfoConfig.setHuyiCard(newCards);
        } else {
            ChannelInfoConfig.setHuyiCard(new String[0]);
            L.info(TAG, "updateHuyiEntryReddot rsp.mpCardId2BriefInfo");
        }
    }

    /**
     * Sends InitProps before UpdateProps, so the props are reset before they are loaded for the
     * chosen type with the stored channel id.
     */
    @Override
    public void onChannelTypeChosen(ChannelType channelType) {
        long channelId = ChannelInfoConfig.getLastChannel(LoginApi.getUid());
        L.info(TAG, "onChangeChannelType: changed");
        ArkUtils.send(new InitProps());
        ArkUtils.send(new UpdateProps(LoginApi.getUid(), channelId, channelId, channelType.getiGameId()));

    }

    /**
     * Only an intent with extras changes anything. An empty or missing "password_data" sets mode 1
     * with an empty password; a present one sets mode 3, stores it, and shows the live status with
     * the last label id.
     */
    @Override
    public void handleActivityIntent(Intent intent) {
        ChannelInfoConfig.LastChannelLabel label = ChannelInfoConfig.getLastChannelLabelData();
        if (intent != null && intent.getExtras() != null) {
            String password = intent.getStringExtra("password_data");
            if (TextUtils.isEmpty(password)) {
                ChannelInfoConfig.liveConfigData.setPassword("");
                ChannelInfoConfig.liveConfigData.setMode(1);
            } else {
                ChannelInfoConfig.liveConfigData.setPassword(password);
                ChannelInfoConfig.liveConfigData.setMode(3);
                viewRef.get().showLiveStatus(true, password, label.getLabelId());
            }
        }
    }

    /**
     * Chooses the right-side icon from the component list in one of three ways. With no struct it
     * takes the first entry whose URL "display" parameter is missing or "true". An entrance
     * response with cards takes the entry whose "extuuid" equals sSmallTools. A task list with
     * status 200 and tasks takes the entry whose "extuuid" equals IxteRenManager2.getExtUuid().
     * Other structs select nothing. Every element must be a ComponentInfo, and a failed selection
     * never hides the icon already shown.
     */
    @SuppressWarnings("unchecked")
    public final synchronized <T extends JceStruct> void selectRightIconInfo(T struct,
                                                                        ArrayList<BaseComponentInfo> infos) {
        ComponentInfo componentInfo = null;
        ComponentInfo curIconInfo;

        if (struct == null) {
            for (BaseComponentInfo target : infos) {
                curIconInfo = (ComponentInfo) target;

                String display = UriUtils.getQueryParameter(Uri.parse(curIconInfo.sUrl),
                        "display", null);

                // A "display" value such as "false" skips the entry; only a missing parameter or
                // exactly "true" qualifies.
                if (display == null || "true".equals(display)) {
                    componentInfo = curIconInfo;
                    break;
                }
            }
        } else if (struct instanceof GetPresenterHuYiEntranceInfoRsp) {
            GetPresenterHuYiEntranceInfoRsp response = (GetPresenterHuYiEntranceInfoRsp) struct;
            if (response.mpCardId2BriefInfo == null || response.mpCardId2BriefInfo.isEmpty()) {
                componentInfo = null;
            } else {
                for (BaseComponentInfo target : infos) {
                    curIconInfo = (ComponentInfo) target;
                    String components = UriUtils.getQueryParameter(Uri.parse(curIconInfo.sUrl),
                            "extuuid", null);
                    if (components != null && TextUtils.equals(components, response.sSmallTools)) {
                        componentInfo = curIconInfo;
                        break;
                    }
                }
            }
        } else if(struct instanceof GetProfileRecommendTaskListResp) {
            GetProfileRecommendTaskListResp response = (GetProfileRecommendTaskListResp) struct;
            if (response.status != 200 || response.userTaskList == null || response.userTaskList.isEmpty()) {
                componentInfo = null;
            } else {
                for (BaseComponentInfo target : infos) {
                    curIconInfo = (ComponentInfo) target;
                    String components = UriUtils.getQueryParameter(Uri.parse(curIconInfo.sUrl),
                            "extuuid", null);
                    if (components != null && IxteRenManager2.getExtUuid().equals(components)) {
                        componentInfo = curIconInfo;
                        break;
                    }
                }
            }
        }

        ComponentInfo shownIconInfo = viewRef.get().getRightIconInfo();
        // The new icon replaces the shown one only when it weighs more: shown heavy 3 and
        // candidate 5 gives a switch, while a candidate of 3 keeps the old icon.
        if (componentInfo != null &&
                (shownIconInfo == null || shownIconInfo.heavy < componentInfo.heavy)) {
            viewRef.get().showRightIcon(componentInfo);
        }
    }
}
