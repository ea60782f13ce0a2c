/*
 * Runs the live-broadcast screen's logic as a presenter between an ILivingView and the app's event
 * bus. Requests go out through ArkUtils.send or ArkUtils.call, and their results come back in the
 * @IASlot and @IAEvent handlers once onCreate has registered the object. parseAndSetLiveConfig
 * must run before onResume, because onResume reads getLiveConfig().getLiveStep() to choose between
 * starting a preview and starting the live. A live counts as running once onStartLiveSuccess
 * stores the LiveManager; endLive and stopPreview clear it, and many handlers check it before
 * acting. Shared fields also carry the live duration, the audience peak, the link-selector state
 * and the component list to the view.
 */
package com.duowan.live.live.living;

import android.app.FragmentManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.duowan.HUYA.AdvanceUserEnterNotice;
import com.duowan.HUYA.PridaTorPopupNotify;
import com.duowan.HUYA.ChangePushStreamNotice;
import com.duowan.HUYA.CharadesQuestionInfo;
import com.duowan.HUYA.CharadesRankNotice;
import com.duowan.HUYA.ComponentItem;
import com.duowan.HUYA.GiftItem;
import com.duowan.HUYA.LiveShareRankRsp;
import com.duowan.HUYA.PopupWindowNotify;
import com.duowan.HUYA.PresenterPopData;
import com.duowan.HUYA.ZhixuPopupNotify;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.def.Event;
import com.duowan.auk.event.IAEvent;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.auk.util.NetworkUtil;
import com.duowan.auk.util.StringUtils;
import com.duowan.injection.model.DataManager;
import com.duowan.kiwi.base.im.IMService;
import com.duowan.kiwi.base.im.api.IImModel;
import com.duowan.kiwi.base.im.events.ConversationUpdateNotify;
import com.duowan.kiwi.base.im.events.MarkMsgReadNotify;
import com.duowan.live.R;
import com.duowan.live.common.FunSwitch;
import com.duowan.live.common.LIVE;
import com.duowan.live.common.popup.PopupData;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.dallevex.live.interact.game.api.bean.BaseComponentInfo;
import com.dallevex.live.interact.game.api.bean.ComponentInfo;
import com.duowan.live.live.living.component.LocalComponentInfo;
import com.duowan.live.live.living.ordercover.OrderCoverHelper;
import com.duowan.live.live.living.performance.PerformanceParams;
import com.duowan.live.live.living.phonereceiver.PhoneReceiver;
import com.duowan.live.live.living.share.LandShareDialogFragment;
import com.duowan.live.live.living.share.PortShareDialogFragment;
import com.duowan.live.live.living.share.ReportShareListener;
import com.duowan.live.one.framework.Helper;
import com.duowan.live.one.framework.SS;
import com.duowan.live.one.framework.preference.GlobalPreference;
import com.duowan.live.one.library.media.manager.LivingOptions;
import com.duowan.live.one.library.media.manager.LivingParams;
import com.duowan.live.one.module.anchor.AnchorCallback;
import com.duowan.live.one.module.anchor.AnchorInterface;
import com.duowan.live.one.module.huyasdk.event.HuyaSdkCallback;
import com.duowan.live.one.module.huyasdk.event.HuyaSdkInterface;
import com.duowan.live.one.module.live.LiveCallback;
import com.duowan.live.one.module.live.LiveConstants;
import com.duowan.live.one.module.live.LiveDefine;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.live.LiveManager;
import com.duowan.live.one.module.live.LiveModule;
import com.duowan.live.one.module.live.link.core.LinkManager;
import com.duowan.live.one.module.live.model.LiveConfig;
import com.duowan.live.one.module.live.model.LivingData;
import com.duowan.live.one.module.props.PropsMgr;
import com.duowan.live.one.module.props.prop.PropItem;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.report.damo.DamoReport;
import com.duowan.live.one.module.yysdk.Event_SDK;
import com.duowan.live.one.module.yysdk.IAEvent_SDK;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.live.one.module.yysdk.media.YYMediaCallback;
import com.duowan.live.one.module.yysdk.service.YYServiceCallback;
import com.duowan.live.one.module.yysdk.service.YYServiceModule;
import com.duowan.live.one.module.yysdk.user.module.login.LoginCallback;
import com.duowan.live.one.util.AppStatusReportUtil;
import com.duowan.live.one.util.EasyTimer;
import com.duowan.live.one.util.ToastUtil;
import com.duowan.live.one.util.Utils;
import com.yy.hymedia.utils.FP;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

public class LivingPresenter implements ILivingPresenter {
    /**
     * Passed both to register in onCreate and to unregister in onDestroy, so the two calls use the
     * same key.
     */
    private static final String BASE_CLASS_NAME = LivingPresenter.class.getName();
    public static final String TAG = LiveConstants.TAG;

    /**
     * These reason strings become the first field of the end-of-live feedback text built in
     * sendFeedback.
     */
    private static final String ENDLIVE_REASON_NORMAL = "正常结束"; // 正常结束
    private static final String ENDLIVE_REASON_START_FAIL = "开播失败"; // 开播失败
    private static final String ENDLIVE_REASON_START_CANCEL = "取消开播"; // 取消开播

    /**
     * Both the live timer's tick period and the step added to mLiveTime on each tick, so mLiveTime
     * holds milliseconds.
     */
    private static final int LIVE_DURATION_COUNTER = 1000;  // 开播时长计数
    /**
     * Period of the performance check timer; six ticks of this length make the thirty seconds that
     * MAX_CHECK_COUNT requires.
     */
    private static final int LIVING_PERFORMANCE_DURATION = 5000; // 开播性能提示间隔
    /**
     * Example: the first ERR_START_LIVE_TIMEOUT raises mTimeoutRetryCount to 1, which is below 2,
     * so the live restarts on its own. The second timeout raises it to 2, and the restart dialog
     * is shown instead.
     */
    private static final int MAX_TIMEOUT_RETRY_COUNT = 2; // 开播超时最大重试次数
    /**
     * A bad-network or low-fps warning only appears after this many consecutive bad 5-second
     * checks, which is about thirty seconds.
     */
    private static final int MAX_CHECK_COUNT = 6; // 开播性能等提示最大次数

    @Inject
    DataManager mDataManager;
    /**
     * Held weakly so the presenter does not keep the screen alive. Every use first checks both the
     * reference and get() for null, because onDestroy sets the field to null.
     */
    private WeakReference<ILivingView> mView = null;
    private EasyTimer mLiveTimer = new EasyTimer();
    /**
     * Non-null only between onStartLiveSuccess and endLive or stopPreview. Together with
     * isLiving(), it is the test used throughout for whether a live is running.
     */
    private LiveManager mLiveManager;
    /**
     * Milliseconds of live time, advanced by the live timer. It is shown in the view, sent in
     * feedback as seconds and used to skip the first 20 seconds of performance checks.
     */
    private int mLiveTime = 0;
    private int mOnlineUserNum = 0;
    /**
     * Highest count ever passed to setOnlineUser; passed to the statistics screen by goLiveEnd.
     */
    private int mMaxOnlineUserNum = 0;
    /**
     * Counts consecutive start timeouts. startLive resets it, so onStartLiveFail saves it and
     * restores it around its automatic restart.
     */
    private int mTimeoutRetryCount = 0;
    /**
     * True from startLive until the start succeeds or fails, or until stopLive runs; readyLive and
     * onResume use it to avoid a second start.
     */
    private boolean mLiveStarting = false;
    /**
     * Set by onPause when the screen is paused during a start; the next onResume then cancels the
     * start.
     */
    private boolean mRequestCancle = false;
    private boolean mIsPrepareing= false;

    /**
     * Actual uplink video flow from the media callback; in the performance check it is divided by
     * mDynamicFlow.
     */
    private int mUploadFlow = 0;
    /**
     * Target bitrate from the dynamic bitrate callback; used as the denominator of the upload
     * ratio and reported as totalBitRate.
     */
    private int mDynamicFlow = 0;
    /**
     * Whether the link selector is shown; the no-argument toggleLinkSelector flips it.
     */
    private boolean mShowSytaToSelector = false;
    /**
     * Last message shown in a start-failure or end dialog. It is reused as the endLive feedback
     * reason and appended to the start-failure feedback.
     */
    private String mEndLiveConfirmMsg = "";
    /**
     * Reset on each start success, so that only the first gift response after that start sets the
     * received-gift total.
     */
    private boolean mIsFirstGift = true;
    private boolean mIsFirstSubscribe = true;
    /**
     * Read by onEndLiveConfirm(EndLiveConfirm) to send the anchor back to channel setting instead
     * of the statistics page, and cleared there.
     */
    private boolean mIsServerEndLive = false; //是否服务器端主动断开直播
    /**
     * Passed to backToChannelSetting and then emptied, so the message is shown once.
     */
    private String mServerEndMsg = "";
    private boolean mEnableFaceActivity = false;
    /**
     * Set when the last start was more than three days ago; it makes the share prompt follow the
     * start or the user guide.
     */
    private boolean mShowLivingShare = false;
    private PerformanceParams mPerformanceParams = new PerformanceParams();
    private OrderCoverHelper mOrderCoverHelper = null;
    /**
     * Components for the view: the local anchor-link entry first, then the server's entries after
     * each distribution response, sorted.
     */
    private ArrayList<BaseComponentInfo> mComponentList = new ArrayList<>();
    private boolean mIsWifiLive = true;
    private LiveConfig mLiveConfig;
    private EasyTimer mLivingPerformanceTipsTimer = new EasyTimer();
    /**
     * Consecutive 5-second checks with a low upload ratio or low fps; each resets to zero on a
     * good check.
     */
    int mBadNetworkCount = 0;
    int mLowPerformanceCount = 0;
    /**
     * Values for mLastNetworkType, whose initial 0 means no change has been seen yet.
     */
    private static int NETWORK_TYPE_WIFI = 1;
    private static int NETWORK_TYPE_3G = 2;
    private static int NETWORK_TYPE_NO = 3;
    private int mLastNetworkType = 0;

    /**
     * Injection runs here and fills mDataManager, which parseAndSetLiveConfig writes video size
     * into.
     */
    public LivingPresenter(ILivingView activity) {
        mView = new WeakReference<>(activity);

        LIVE.applicationComponent().inject(this);
    }

    /**
     * A cancel requested during pause is applied first. Step 1 (prepare mode) then opens the
     * preview, and step 2 starts the live only when none is starting or running, or when the
     * current one has stopped.
     */
    @Override
    public void onResume() {
        L.info(TAG, "on Resume");
        if (mRequestCancle) {
            cancleStartLive();
        }

        if (getLiveConfig().getLiveStep() == 1) {
            if (!mIsPrepareing) {
                prepareingLive();
            }
        } else if (getLiveConfig().getLiveStep() == 2) {
            if ((!mLiveStarting && mLiveManager == null)
                    || (mLiveManager != null && !mLiveManager.isLiving())) { // 未开始直播或已停止直播时，调用开始直播
                startLive();
            }
        }

        if (mView != null && mView.get() != null) {
            // The beauty, praise and definition controls are refreshed from the config, since they
            // can change while the screen is away.
            mView.get().setBeautyOn(mLiveConfig.isBeautyOn(), false);
            mView.get().setPraiseOn(mLiveConfig.isPraiseOn(), false);
            mView.get().setDefinitionOption(LivingData.getInstance().getDefinition());
        }

        ArkUtils.send(new LiveInterface.TransMsgToViewer(String.valueOf(YY.getUid()), 1000110));
        // Refreshes the unread IM badge; updateUnreadNumber does nothing until a live manager
        // exists.
        updateUnreadNumber();
    }

    /**
     * Switches the view to its prepare layout and asks the live module to start a camera preview
     * with the current config.
     */
    private void prepareingLive() {
        if (mView != null && mView.get() != null) {
            mView.get().switchPrepareView(true);
        }
        ArkUtils.send(new LiveInterface.StartPreview(mLiveConfig));
    }

    /**
     * Ends any running live with the cancel reason and returns to channel setting without
     * statistics. The toast is skipped in prepare step 1, where nothing had been started yet.
     */
    @Override
    public void cancleStartLive() {
        L.info(TAG, "cancleStartLive");
        mRequestCancle = false;

        if (getLiveConfig().getLiveStep() != 1) {
            ToastUtil.showToast(R.string.startlive_cancle);
        }

        endLive(ENDLIVE_REASON_START_CANCEL);
        goLiveEnd(false, false);
    }

    /**
     * Only a start that is still in progress, outside preview mode, is marked for cancelling. A
     * running live keeps going while the screen is paused.
     */
    @Override
    public void onPause() {
        L.info(TAG, "onPause-->mLiveStarting:%b", mLiveStarting);
        if (mLiveStarting && !mLiveConfig.isPreviewMode()) {
            mRequestCancle = true;
        }

        // 直播页暂停
        ArkUtils.send(new LiveInterface.TransMsgToViewer(String.valueOf(YY.getUid()), 1000109));
    }

    @Override
    public void onCreate() {
        SS.register(this, BASE_CLASS_NAME);
        ArkUtils.register(this);
    }

    @Override
    public void onDestroy() {
        L.info(TAG, "onDestroy");
        // endLive does nothing unless a live manager is held, so this is harmless after the live
        // has already ended.
        endLive(ENDLIVE_REASON_NORMAL); //直播界面destroy时，说明直播已经结束
        mView = null; //view clear
        if(mOrderCoverHelper != null) {
            mOrderCoverHelper.onDestroy();
        }

        ArkUtils.unregister(this);
        SS.unregister(this, BASE_CLASS_NAME);
    }

    /**
     * Refuses to start without a logged-in, non-zero uid, or before the config is set. Otherwise
     * it shows progress, marks the start as pending and sends StartLive, whose outcome arrives in
     * onStartLiveSuccess or onStartLiveFail.
     */
    private void startLive() { // 开始直播
        L.info(TAG, "startLive");
        if (mView != null && mView.get() != null) {
            mView.get().switchPrepareView(false);
        }

        if (Properties.uid.get() == 0 || !YY.isLogined()) {
            if (mView != null && mView.get() != null) {
                mView.get().onUidInvalid();
            }
            L.error(TAG, "Properties.uid.get() == 0 || !YY.isLogined()");
        } else {
            if (mLiveConfig == null) {
                L.error(TAG, "mLiveConfig is null.must setLiveConfig first");
            } else {
                if (mView != null && mView.get() != null) {
                    mView.get().showProgress(BaseApp.gContext.getString(R.string.startlive_ing), false, true);
                    // The flash control is only enabled for the back camera; onSwitchFlashlight
                    // refuses the front camera as well.
                    mView.get().setFlashEnable(mLiveConfig.getLivingParams().getCameraType() == LivingParams.CameraType.FACING_BACK);
                }

                setStarting(true);
                // Resetting here means that every manual restart gets a fresh timeout budget; the
                // automatic retry path restores the count after calling this.
                mTimeoutRetryCount = 0;
                ArkUtils.send(new LiveInterface.StartLive(mLiveConfig));

                // Only warns about a mobile connection; the start goes ahead anyway.
                if (NetworkUtil.is2GOr3GActive(BaseApp.gContext)) { // 通知3G
                    ArkToast.show(R.string.net_wifi_3G);
                }

                ArkUtils.send(new LiveInterface.GetBadgeConfigInfo());
            }
        }
    }

    /**
     * Clears the pending flag, asks the live module to stop and halts the performance checks; the
     * caller clears mLiveManager.
     */
    private void stopLive() { // 结束直播
        L.info(TAG, "stopLive");
        setStarting(false);
        ArkUtils.send(new LiveInterface.StopLive());
        mLivingPerformanceTipsTimer.stop();
    }

    private void setStarting(boolean starting) {
        mLiveStarting = starting;
    }

    /**
     * Feedback is sent while the manager is still set, then everything is torn down. Because the
     * manager is cleared first, a second call finds it null and does nothing, so no feedback is
     * sent twice.
     */
    private void endLive(String endReason) {
        L.info(TAG, "endLive--mLiveManager-->" + mLiveManager);
        if (mLiveManager != null) {
            sendFeedback(endReason);
            mLiveManager = null;
            stopLive();
            stopLiveTimer();
        }
    }

    /**
     * 发送直播结束反馈，包含频道、清晰度、横竖屏、网络、时长、在线人数和版本号
     * @param endReason
     */
    private void sendFeedback(String endReason) {
        // Example: reason "正常结束", sid 100, subsid 200, definition 1, portrait, wifi, mLiveTime
        // 125000 and 30 viewers give
        // "正常结束[sid:100|subid:200|def:1|land:false|net:…|time:125|u:30|v:…]". Time is converted
        // from milliseconds to seconds.
        String info = String.format(Locale.CHINA, "%s[sid:%d|subid:%d|def:%d|land:%b|net:%s|time:%d|u:%d|v:%d]",
                endReason,
                mLiveConfig.getSid(), mLiveConfig.getSubSid(),
                mLiveConfig.getLivingParams().getDefinition(),
                mLiveConfig.getLivingParams().getLandscape(),
                AppStatusReportUtil.getNetworkConnectionName(),
                mLiveTime / 1000,
                mOnlineUserNum,
                ArkValue.versionCode());
        String title = BaseApp.gContext.getResources().getString(R.string.feedback_liveend_prefix);
        // The sub-channel id is passed as the third argument next to the title and text.
        DamoReport.sendFeedback(title, info, String.valueOf(mLiveConfig.getSubSid()));
    }

    /**
     * needStatitis chooses between the statistics screen, which gets the live id, channel ids,
     * topic, peak viewers and duration, and a return to channel setting that carries any server
     * end message.
     */
    private void goLiveEnd(boolean needStatitis, boolean switchChannelType) {
        L.info(TAG, "goLiveEnd " + needStatitis + ", " + ((null == mView) ? "null" : mView.get()));
        ChannelConfig.liveEnd();
        if (mView != null && mView.get() != null) {
            if (needStatitis) {
                mView.get().liveEnd(mLiveConfig.getLiveId(),
                                    mLiveConfig.getSid(),
                                    mLiveConfig.getSubSid(),
                                    mLiveConfig.getTopic(),
                                    mMaxOnlineUserNum,
                                    mLiveTime);
            } else {  // 跳到直播设置页
                mView.get().backToChannelSetting(mServerEndMsg);
                // Cleared after use, so a later return to channel setting does not show a stale
                // server message.
                mServerEndMsg ="";
            }
        }
    }

    /**
     * Handles a successful start: it stores the LiveManager, which marks the live as running,
     * starts the duration timer and the performance checks, and fires the first gift, subscriber,
     * component and unread queries. Work that is not needed at once is scheduled with delays.
     */
    @IASlot(executorID = 1)
    public void onStartLiveSuccess(LiveCallback.StartLiveSuccess live) {
        if (mView != null && mView.get() != null) {
            FunSwitch.i().clear();
            mView.get().showControlContainer(true);
            setStarting(false);
            // From here on mLiveManager is non-null, which enables endLive, sharing, music, anchor
            // link and the unread badge.
            mLiveManager = live.liveManager;
            mView.get().showProgress("开播成功", true, true);
            // The success text stays visible for 500 ms; the runnable checks the view again
            // because the screen may be gone by then.
            BaseApp.runAsyncDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mView != null && mView.get() != null) {
                        mView.get().dismissProgress();
                    }
                }
            }, 500); // 延迟0.5秒关闭

            // 开始直播计时
            startLiveTimer();

            // Three days is 259,200,000 ms, which still fits in an int before it is widened to
            // long for the subtraction.
            if (ChannelConfig.lastStartLiveTime() < System.currentTimeMillis() - 1000 * 60 * 60 * 24 * 3) {
                // 距离上次开播超过3天
                mShowLivingShare = true;
            }

            // At most one follow-up starts here: the user guide (shown once per uid), then the
            // share prompt, then the timeout animation. onUserGuideClose and onLivingShareClose
            // continue this chain.
            if (GlobalPreference.livingNewRules(Properties.uid.get())) {
                mView.get().showUserGuide();
                GlobalPreference.setLivingNewRules(Properties.uid.get(), false);
            } else if (mShowLivingShare) {
                ArkUtils.send(new AnchorInterface.GetShareUrl("LivingPresenter"));
            } else {
                mView.get().startTimeoutAnimation();
            }

            //回传码率
            Report.event("Status/Live/StartLiveResult", "", "成功");
            // Reports a successful start with the configured video bitrate; the sid is passed in
            // two argument positions.
            ArkUtils.call(new LiveInterface.ReportLiveDetItem(false, 0, 0,
                    mLiveConfig.getLivingParams().getVideoBitrate(),
                    mLiveConfig.getSid(),
                    mLiveConfig.getSid(), ""));

            //电话开关
            PhoneReceiver.mFlag = true;
            // Cleared on each successful start; it is not read anywhere in this class.
            Properties.stopLiveForCall.set(false);

            //礼物
            mIsFirstGift = true;
            // The response is handled by onQueryCurrentGift, which uses mIsFirstGift, reset just
            // above, to accept only this first answer.
            ArkUtils.send(new AnchorInterface.QueryGiftDetails());

            //订阅
            mIsFirstSubscribe = true;
            // The answer goes to onGetAttentionNumber, where the first response seeds the stored
            // subscriber count.
            ArkUtils.send(new AnchorInterface.GetAttentionNumber());

            if (mEnableFaceActivity) {
                // H5 activity info is fetched two seconds after the start and only when the bundle
                // enabled it; the result arrives in onGetH5ActivityInfo.
                BaseApp.runAsyncDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ArkUtils.send(new LiveInterface.GetH5ActivityInfo());
                    }
                }, 2000);
            }

            final LiveModule module = (LiveModule) Helper.getModule(LiveModule.class);
            //初始化一些数据
            if (module != null && !module.getLiveConfig().isPreviewMode()) {
                // Channel metadata is initialised three seconds later and only outside preview
                // mode; the module reference is final so the runnable can capture it.
                BaseApp.runAsyncDelayed(new Runnable() {
                    @Override
                    public void run() {
                        module.initChannelMetaData();
                    }
                }, 3000L);
            }

            // A new live resets the LanleVia mark time and records the start time that the next
            // three-day share check compares against.
            ChannelConfig.setLastLanleViaTime(0);
            ChannelConfig.setLastStartLiveTime(System.currentTimeMillis());

            if (Properties.enableTelecomSpeedup.get()) {
                ArkUtils.send(new LiveInterface.StartSpeedup());
            }

            updateUnreadNumber();

            // Requests the components for this game; onComponentDistributeRes merges them with the
            // local anchor-link entry.
            ArkUtils.send(new LiveInterface.GetComponentDistribute(mLiveConfig.getGameId()));

            startLivingPerformanceTips();
        }
    }

    /**
     * Runs when the start animation ends and posts the start-of-live system text to the chat as a
     * PubTextNotice with uid -1.
     */
    @Override
    public void onStartTimeoutAnimationEnd() {
        if (mLiveConfig == null) {
            L.error(TAG, "mLiveConfig == null");
        } else {
            YYServiceModule.ChatText chatText = new YYServiceModule.ChatText();
            chatText.uid = -1;
            chatText.text = BaseApp.gContext.getString(R.string.live_start_sys_msg);
            ArkUtils.send(new YYServiceCallback.PubTextNotice(chatText));
        }
    }

    /**
     * Sums the counts of all received gifts whose id the props manager knows. Null entries and
     * unknown ids are skipped; a null map stores 0. Example: gift 1 ×3 and gift 2 ×5 that are both
     * known give 8.
     */
    @IASlot(executorID = 1)
    public void onQueryCurrentGift(AnchorCallback.QueryGiftDetails response) {
        if (mIsFirstGift  && response != null) {
            mIsFirstGift = false;
            int receivedGift = 0;
            if (response.mReceivedGifts == null) {
                Properties.receviedGifts.set(0);
            } else {
                long totalMoney = 0;

                for (Map.Entry<Integer, GiftItem> item: response.mReceivedGifts.entrySet()) {
                    if (item.getValue() != null) {
                        Integer id  = item.getKey();
                        PropItem propItem = PropsMgr.instance().getProp(id);
                        if (propItem != null) {
                            // 计算礼物收入
                            receivedGift += item.getValue().getICount();
                            //计算金豆收入
                            totalMoney += item.getValue().getLGoldenBean();
                        }
                    }
                }
                Properties.receviedGifts.set(receivedGift);
            }
        }
    }

    /**
     * Every response is forwarded as a SubscribeCount event, but only the first one after a start
     * is stored in the subscribesCount property.
     */
    @IASlot(executorID = 1)
    public void onGetAttentionNumber(AnchorCallback.GetAttentionNumber resp) {
        if (resp != null) {
            if (mIsFirstSubscribe) {
                mIsFirstSubscribe = false;
                Properties.subscribesCount.set(resp.attentionNumber);
            }
            ArkUtils.send(new LiveEvent.SubscribeCount(resp.attentionNumber));
        }
    }

    /**
     * Shows each progress message from the live module during the start.
     */
    @IASlot(executorID = 1)
    public void updateLoadingStatus(LiveCallback.UpdateLivingStatus status) {
        if (mView != null && mView.get() != null) {
            mView.get().showProgress(status.msg, true, true);
        }
    }

    /**
     * A popup is usable only with a non-empty title, non-empty content and at least one button;
     * otherwise the plain restart dialog is used.
     */
    private boolean isValid(PopupWindowNotify notify) {
        if (notify != null && !TextUtils.isEmpty(notify.getSContent()) && !TextUtils.isEmpty(notify.getSTitle()) && !FP.empty(notify.getVButtonInfo())) {
            return true;
        }

        return false;
    }

    /**
     * Handles a failed start; the view must still exist. Each error code takes its own path: a
     * kick confirmation, an automatic retry for timeouts, a server popup, or the restart dialog.
     * Every path except the first and the automatic retry reports the failure.
     */
    @IASlot(executorID = 1)
    public void onStartLiveFail(LiveCallback.StartLiveFail live) {
        if (mView != null && mView.get() != null) {
            setStarting(false);
            mView.get().dismissProgress();

            boolean needReport = true;
            // Another session holds the live, so the user is asked whether to kick it; this path
            // is not reported as a failure.
            if (live.code.equals(LiveConstants.Code.ERR_NEED_KICK_OTHER)) {
                mEndLiveConfirmMsg = live.code.getMsg();
                mView.get().showKickOtherConfirm(live.code.getMsg());
                needReport = false;
            } else if (live.code.equals(LiveConstants.Code.ERR_START_LIVE_TIMEOUT)) {
                mTimeoutRetryCount++;
                if (mTimeoutRetryCount < MAX_TIMEOUT_RETRY_COUNT) {
                    int retryCount = mTimeoutRetryCount;
                    // The restart path calls startLive, which sets the counter back to 0;
                    // restoring the saved value lets the next timeout count towards the limit.
                    onRestartConfirm(true);
                    mTimeoutRetryCount = retryCount;
                    needReport = false;
                } else {
                    String msg = String.format(Locale.US, "%s(%d)", live.code.getMsg(), live.code.getCode());
                    mEndLiveConfirmMsg = msg;
                    mView.get().showRestartLiveConfirm(msg);
                }
            }
            else if (live.code.equals(LiveConstants.Code.ERR_BEGIN_LIVE)) {
                // The message is stored first so that the feedback sent by onRestartConfirm(false)
                // includes it.
                mEndLiveConfirmMsg = String.format(Locale.US, "%s(%d)", live.code.getMsg(), live.code.getCode());
                if (live.code.getObject() != null && (live.code.getObject() instanceof PopupWindowNotify)
                        && isValid((PopupWindowNotify) live.code.getObject())) {
                    // With a valid server popup the anchor is sent back to channel setting and the
                    // popup is queued; there is no restart dialog in this case.
                    onRestartConfirm(false);
                    LIVE.addPopupData(0, new PopupData((PopupWindowNotify) live.code.getObject()));
                } else {
                    mView.get().showRestartLiveConfirm(mEndLiveConfirmMsg);
                }
            } else {
                String msg = String.format(Locale.US, "%s(%d)", live.code.getMsg(), live.code.getCode());
                mEndLiveConfirmMsg = msg;
                mView.get().showRestartLiveConfirm(msg);
            }

            // Reports the same failure text under three event names and sends a detail item with
            // the server response code when there is one.
            if (needReport) {
                Report.event("Status/Live/StartLiveResult", "",
                        "失败_" + String.valueOf(live.code.getCode()) + "_" + live.code.getMsg());
                Report.event("Status/Live2/Fail", "状态/直播间新版/开播失败",
                        "失败_" + String.valueOf(live.code.getCode()) + "_" + live.code.getMsg());
                Report.event("Status/Live2/Fail",
                        "失败_" + String.valueOf(live.code.getCode()) + "_" + live.code.getMsg());

                ArkUtils.call(new LiveInterface.ReportLiveDetItem(live.code.isHasSvrCode(),
                        live.code.getSvrRespCode(),
                        live.code.getCode(),
                        mLiveConfig.getLivingParams().getVideoBitrate(),
                        mLiveConfig.getSid(),
                        mLiveConfig.getSid(),
                        String.format("%s(%d)", live.code.getMsg(), live.code.getCode())
                ));
            }
        }
    }

    /**
     * Stores the actual upload flow for the performance ratio and as the bitRate of
     * PerformanceParams.
     */
    @IASlot(executorID = 1)
    public void onVideoUplinkFlowInfo(YYMediaCallback.VideoUplinkFlowInfo info) {
        mUploadFlow = info.flow;
        mPerformanceParams.bitRate = mUploadFlow;
        L.info(TAG, String.format("videoUpFlow:%d/%d", mUploadFlow, mDynamicFlow));
    }

    /**
     * Stores the dynamic target bitrate for the performance ratio and shows it in the view.
     */
    @IASlot(executorID = 1)
    public void onDynamicBitrateInfo(YYMediaCallback.DynamicBitrateInfo info) {
        mDynamicFlow = info.flow;
        if (mView != null && mView.get() != null) {
            mView.get().setDynamicVideoBitrate(info.flow);
        }
    }

    /**
     * A missing payload is ignored; otherwise the loss rate is kept for PerformanceParams and the
     * loss rate and round-trip time are shown.
     */
    @IASlot(executorID = 1)
    public void onVideoUplinkLossRateInfo(YYMediaCallback.VideoUplinkLossRateInfo info) {
        if (info == null || info.info == null) {
            return;
        }
        mPerformanceParams.lossRate = info.info.lossRate;

        if(mView != null && mView.get() != null) {
            L.info(TAG, "lossRate %d  rtt %d", info.info.lossRate, info.info.rtt);
            mView.get().videoUplinkLossRateInfo(info.info.lossRate, info.info.rtt);
        }
    }

    /**
     * A failed acknowledgement only matters while a real live is running. With H.265 on, the flag
     * is turned off and the live is started again, which per the log falls back to H.264;
     * otherwise the end-live dialog is shown without a cancel button.
     */
    @IASlot
    public void onYYMediaSDKACK(YYMediaCallback.MediaSDKACK ack) {
        L.info(TAG, "onYYMediaSDKACK..."+ack.mSuccess);
        if (!mLiveConfig.isPreviewMode() && mLiveManager != null && mLiveManager.isLiving() && !ack.mSuccess) {
            if (Properties.enableH265.get()) {
                L.error(TAG, "h265 upload stream timeout, so switch to h264");
                Properties.enableH265.set(false);
                startLive();
            } else {
                showEndLiveConfirm(R.string.msg_mediasdk_ack_timeout, false);
            }
        }
    }

    /**
     * Handles the second media SDK's acknowledgement with the same rule as onYYMediaSDKACK: drop
     * H.265 and restart once, or else offer only to end the live.
     */
    @IASlot
    public void onHuyaMediaSDKACK(HuyaSdkCallback.MediaSDKACK ack) {
        L.info(TAG, "onHuyaMediaSDKACK..." + ack.mSuccess);
        if (!mLiveConfig.isPreviewMode() && mLiveManager != null && mLiveManager.isLiving() && !ack.mSuccess) {
            if (Properties.enableH265.get()) {
                L.error(TAG, "h265 upload stream timeout, so switch to h264");
                Properties.enableH265.set(false);
                startLive();
            } else {
                showEndLiveConfirm(R.string.msg_mediasdk_ack_timeout, false);
            }
        }
    }

    /**
     * A heartbeat error is handled as a server-side end, so the anchor goes back to channel
     * setting with this message.
     */
    @IASlot
    public void onHeartBeatError(LiveCallback.HeartBeatError error) {
        L.error(TAG, "onHeartBeatError");
        onServerEndLive(R.string.living_hearbeat_error);
    }

    /**
     * A matching server end notice ends the live with the notice's reason as the message.
     * mIsServerEndLive is cleared so that the statistics page follows rather than channel setting.
     */
    @IASlot
    public void onEndLiveNotice(YYServiceCallback.EndLiveNotify notify) {
        if (notify == null || notify.endLiveNotice == null) {
            return;
        }

        L.info(TAG, "onEndLiveNotice:" + notify.endLiveNotice.toString());
        if (mLiveManager == null || !mLiveManager.isLiving()
                || mLiveConfig == null) {
            return;
        }
        // Notices for another live id are dropped. Preview mode skips this check; its id is taken
        // from onPridaTorNotice.
        if (!mLiveConfig.isPreviewMode() && mLiveConfig.getLiveId() != notify.endLiveNotice.getLLiveId()) {
            L.error(TAG, String.format("not this live, this live id is %d, server notify live id is %d:",
                    mLiveConfig.getLiveId(), notify.endLiveNotice.getLLiveId()));
            return;
        }

        mIsServerEndLive = false;
        mEndLiveConfirmMsg = BaseApp.gContext.getString(R.string.live_endlive_notice, notify.endLiveNotice.sReason);
        onEndLiveConfirm();
    }

    /**
     * The notice is only used in preview mode, where it supplies the live id that onEndLiveNotice
     * and markLanleVia later read.
     */
    @IASlot
    public void onPridaTorNotice(YYServiceCallback.PridaTorNotify notify) {
        if (notify == null || notify.pridaTorNotice == null) {
            return;
        }

        L.info(TAG, "onPridaTorNotice:" + notify.pridaTorNotice.toString());
        if (mLiveConfig != null && mLiveConfig.isPreviewMode()) {
            mLiveConfig.setLiveId(notify.pridaTorNotice.getLLiveId());
        }
    }

    /**
     * Any anchor link is ended before the resource message is resolved and the live is closed as a
     * server-side end.
     */
    private void onServerEndLive(int resId) {
        ArkUtils.send(new LiveEvent.EndAnchorLink());
        String msg = BaseApp.gContext.getResources().getString(resId);
        L.error(TAG, "onServerEndLive-> %s", msg);
        onServerEndLive(msg);
    }

    /**
     * Ending with this flag set sends the anchor to channel setting with msg instead of to
     * statistics; see onEndLiveConfirm(EndLiveConfirm).
     */
    private void onServerEndLive(String msg) {
        mIsServerEndLive = true;    // 服务器端关闭直播
        mServerEndMsg = msg; // 服务器结束直播信息，返回到CS页面时提示
        onEndLiveConfirm();
    }

    /**
     * Resolves the string resource and shows the end-live dialog.
     */
    private void showEndLiveConfirm(int resId, boolean showCancel) {
        showEndLiveConfirm(LIVE.getString(resId), showCancel);
    }

    /**
     * The message is stored even if the view is gone, because endLive later uses it as the
     * feedback reason.
     */
    private void showEndLiveConfirm(String message, boolean showCancel) {
        mEndLiveConfirmMsg = message;
        if (mView != null && mView.get() != null) {
            mView.get().showEndLiveConfirm(message, showCancel);
        }
    }

    /**
     * A null update is logged and dropped; otherwise the count updates the current and peak viewer
     * numbers.
     */
    @IASlot(executorID = 1)
    public void onLiveViewerCountPushed(YYServiceCallback.WebTotalCount update) {
        if (update == null) {
            L.error(TAG, "method->onLiveViewerCountPushed argument is illegal");
            return;
        }
        setOnlineUser(update.count);
        L.info(TAG, "WebTotalCount UserNum: " + mOnlineUserNum);
    }

    /**
     * Only logs the current count; the list count itself is not used.
     */
    @IASlot(executorID = 1)
    public void onUserListCount(LiveEvent.UserListCount update) {
        L.debug(TAG, "UserListCount count: " + mOnlineUserNum);
    }

    /**
     * Clears the progress shown by onSwitchSytaTo, hides the selector when the feature turns on,
     * and starts or stops the audio link for this live id only when that property is enabled.
     */
    @IASlot(executorID = 1)
    public void onSytaToOpen(LiveEvent.OnSytaToSwitch notify) {
        if (mView != null && mView.get() != null) {
            mView.get().dismissProgress();
            if (notify.isOn) {
                toggleLinkSelector(false);
            }
            mView.get().setSytaToOn(notify.isOn);
        }

        if (mLiveConfig == null) {
            L.error(TAG, "mLiveConfig == null");
        } else if (Properties.enableHuyaAudioLink.get()) {
            if (notify.isOn) {
                ArkUtils.send(new HuyaSdkInterface.StartAudioLink(mLiveConfig.getLiveId()));
            } else {
                ArkUtils.send(new HuyaSdkInterface.StopAudioLink(mLiveConfig.getLiveId()));
            }
        }
    }

    @IASlot(executorID = 1)
    public void onLinkVideoStart(LiveEvent.OnLinkVideoStart notify) {
        if (mView != null) {
            toggleLinkSelector(false);
        }

        Report.event("Status/Live/VideoConnect/Success", "状态/直播间/连麦成功（视频）");
    }

    /**
     * Keeps the peak for the statistics page, then publishes the current count on the bus and to
     * the view.
     */
    private void setOnlineUser(int num) {
        if (num > mMaxOnlineUserNum ) {
            mMaxOnlineUserNum = num;
        }

        mOnlineUserNum = num;
        ArkUtils.send(new LiveEvent.OnlineUser(mOnlineUserNum));
        if (mView != null && mView.get() != null) {
            mView.get().setOnlineUser(mOnlineUserNum);
        }
    }

    /**
     * Each tick hands the update to the async runner, which shows mLiveTime and only then adds
     * 1000; the first tick shows 0, the second 1000, and so on.
     */
    private void startLiveTimer() {
        mLiveTimer.resetAndStart(LIVE_DURATION_COUNTER, new Runnable() {
            @Override
            public void run() {
                BaseApp.runAsync(new Runnable() {
                    @Override
                    public void run() {
                        setLiveTime(mLiveTime);
                        mLiveTime += LIVE_DURATION_COUNTER;
                    }
                });
            }
        });
    }

    private void setLiveTime(int time) {
        if (mView != null && mView.get() != null) {
            mView.get().setLiveTime(mLiveTime);
        }
        ArkUtils.send(new LiveEvent.LiveTime(mLiveTime));
    }

    /**
     * Stops the duration timer; mLiveTime keeps its value for feedback and statistics.
     */
    private void stopLiveTimer() {
        if (mLiveTimer != null) {
            mLiveTimer.stop();
        }
    }

    /**
     * Each of the click handlers here reports the click and then asks the view to open the
     * matching panel; without a view only the report is sent.
     */
    @Override
    public void onClickGift() {
        Report.event("Click/Live/GiftList");
        if (mView != null && mView.get() != null) {
            mView.get().showGiftFragment();
        }
    }

    @Override
    public void onClickGiftStream() {
        Report.event("Click/Live/GiftList");
        if (mView != null && mView.get() != null) {
            mView.get().showGiftStreamFragment();
        }
    }

    @Override
    public void onToggleChat(boolean isOn) {
        Report.event("Click/Live/Dialogue");
        if (mView != null && mView.get() != null) {
            mView.get().toggleMessageBoard(isOn);
        }
    }

    @Override
    public void onClickFeedback() {
        Report.event("Click/Live/Feedback");
        if (mView != null && mView.get() != null) {
            mView.get().showFeedbackFragment();
        }
    }

    /**
     * true restarts the start sequence; false returns to channel setting and sends feedback that
     * combines the start-fail reason with the last dialog message.
     */
    @Override
    public void onRestartConfirm(boolean isRestart) {
        if (isRestart) {
            startLive();
        } else {    // 返回频道设置
            goLiveEnd(false, false);
            sendFeedback(String.format("%s|%s", ENDLIVE_REASON_START_FAIL, mEndLiveConfirmMsg));
        }
    }

    /**
     * Flips praise in the config, updates the view, tells the live module through SwitchPraise,
     * and reports on or off.
     */
    @Override
    public void onSwitchPraise() {
        boolean isPraiseOn = !mLiveConfig.isPraiseOn();
        mLiveConfig.setIsPraiseOn(isPraiseOn);
        if (mView != null && mView.get() != null) {
            mView.get().setPraiseOn(isPraiseOn, true);
        }

        ArkUtils.send(new LiveEvent.SwitchPraise(isPraiseOn));
        if (isPraiseOn) {
            Report.event("Click/Live/FavorOn", "点击/直播间/打开点赞");
        } else {
            Report.event("Click/Live/FavorOff", "点击/直播间/关闭点赞");
        }
    }

    /**
     * The front camera cannot light the flash, so a toast is shown. Otherwise the flag in the
     * config is flipped, the view is updated and SwitchFlash is sent.
     */
    @Override
    public void onSwitchFlashlight() {
        if (mLiveConfig.getCamaraType() == LivingParams.CameraType.FACING_FRONT) {
            ArkToast.show(R.string.front_camera_can_not_use_flash_light);
        } else {
            boolean isFlashlightOn = !mLiveConfig.isFlashlightOn();
            mLiveConfig.setIsFlashlightOn(isFlashlightOn);
            if (mView != null && mView.get() != null) {
                mView.get().setFlashlightOn(isFlashlightOn, true);
            }

            ArkUtils.send(new LiveEvent.SwitchFlash(isFlashlightOn));
            if (isFlashlightOn) {
                Report.event("Click/Live/FlashlightOn", "点击/直播间/打开手电筒");
            } else {
                Report.event("Click/Live/FlashlightOff", "点击/直播间/关闭手电筒");
            }
        }
    }

    /**
     * The checks run in order. A guess blocks any link; an open SytaTo link asks for confirmation
     * to close; landscape goes straight to the voice link; an open video link asks to close;
     * otherwise the selector is toggled.
     */
    @Override
    public void onSwitchLink() {
        if (LinkManager.getInstance() == null) {
            L.error(TAG, "onSwitchLink LinkManager.getInstance() == null");
        } else if (mLiveConfig != null && mLiveConfig.isGuess()) {
            ArkToast.show(R.string.not_link_because_guessing);
        } else {
            Report.event("Click/Live/Connect", "点击/直播间/连麦ICON");
            if (LinkManager.getInstance().isSytaToOpen()) {
                if (mView != null && mView.get() != null) {
                    mView.get().showCloseLinkConfirm(R.string.living_confirm_close_sytato);
                }
            } else if (mLiveConfig.getLivingParams().getLandscape()) { // 横屏时直接语音连麦
                onSwitchSytaTo();
            } else if (LinkManager.getInstance().hasVideoLink()) {
                if (mView != null && mView.get() != null) {
                    mView.get().showCloseLinkConfirm(R.string.living_confirm_close_linkvideo);
                }
            } else {
                toggleLinkSelector();
            }
        }
    }

    /**
     * Flips the current selector state.
     */
    private void toggleLinkSelector() {
        toggleLinkSelector(!mShowSytaToSelector);
    }

    /**
     * An anchor link needs a running live, no guess, and no SytaTo, video or anchor link already
     * open. It sets videoLinkType to 1 before sending SwitchAnchorLink.
     */
    private void switchAnchorLink() {
        if (mLiveManager != null && mLiveManager.isLiving()) {
            if (LinkManager.getInstance() == null) {
                L.error(TAG, "onSwitchAnchorLink, LinkManager.getInstance() == null");
            } else if (mLiveConfig != null && mLiveConfig.isGuess()) {
                ArkToast.show(R.string.not_link_because_guessing);
            } else if (LinkManager.getInstance().isSytaToOpen() || LinkManager.getInstance().isLinkVideoOpen() || FunSwitch.i().anchorLink.get()) {
                ArkToast.show(R.string.not_link_because_linking);
            } else {
                Properties.videoLinkType.set(1);
                ArkUtils.send(new LiveEvent.SwitchAnchorLink());
            }
        } else {
            ToastUtil.showToast(R.string.no_living_no_link);
        }
    }

    /**
     * The one place where the selector flag changes, keeping the field and the view in step.
     */
    private void toggleLinkSelector(boolean on) {
        mShowSytaToSelector = on;
        if (mView != null && mView.get() != null) {
            mView.get().setLinkSelectorOn(mShowSytaToSelector);
        }
    }

    /**
     * SwitchSytaTo toggles the voice link and is blocked by a guess or an anchor link. Progress
     * stays up until onSytaToOpen reports the new state, and videoLinkType is set to -1.
     */
    @Override
    public void onSwitchSytaTo() {
        if (mLiveConfig != null && mLiveConfig.isGuess()) {
            ArkToast.show(R.string.not_link_because_guessing);
        } else if (LinkManager.getInstance() == null) {
            L.error(TAG, "onSwitchSytaTo, LinkManager.getInstance() == null");
        } else if (FunSwitch.i().anchorLink.get()) {
            ArkToast.show(R.string.not_link_because_linking);
        } else {
            if (mView != null && mView.get() != null) {
                mView.get().showProgress(BaseApp.gContext.getString(R.string.live_sytato_switch), true, false);
            }

            Properties.videoLinkType.set(-1);
            ArkUtils.send(new LiveEvent.SwitchSytaTo());
            Report.event("Click/Live/Connect/Voice", "点击/直播间/语音连麦");
        }
    }

    /**
     * A video link is refused during a guess or while any link is open; otherwise videoLinkType
     * becomes 0 and SwitchLinkVideo is sent.
     */
    @Override
    public void onSwitchLinkVideo() {
        if (mLiveConfig != null && mLiveConfig.isGuess()) {
            ArkToast.show(R.string.not_link_because_guessing);
        } else if (LinkManager.getInstance() == null) {
            L.error(TAG, "onSwitchLinkVideo, LinkManager.getInstance() == null");
        } else if (LinkManager.getInstance().isSytaToOpen() || LinkManager.getInstance().isLinkVideoOpen() || FunSwitch.i().anchorLink.get()) {
            ArkToast.show(R.string.not_link_because_linking);
        } else {
            Report.event("Click/Live/Connect/Video", "点击/直播间/视频连麦");
            Properties.videoLinkType.set(0);
            ArkUtils.send(new LiveEvent.SwitchLinkVideo());
        }
    }

    /**
     * Delegates to switchAnchorLink, which onGetAnchorLinkAuth also calls after an auth check.
     */
    @Override
    public void onSwitchAnchorLink() {
        switchAnchorLink();
    }

    /**
     * Closes whichever link is open: SwitchSytaTo if the voice link is open, otherwise
     * SwitchLinkVideo.
     */
    @Override
    public void onCloseLinkConfirm() {
        toggleLinkSelector(false);
        if (LinkManager.getInstance().isSytaToOpen()) {
            if (mView != null && mView.get() != null) {
                mView.get().showProgress(BaseApp.gContext.getString(R.string.live_sytato_switch), true, false);
            }

            ArkUtils.send(new LiveEvent.SwitchSytaTo());
            Report.event("Click/Live/Connect/Voice", "点击/直播间/语音连麦");
        } else {
            Report.event("Click/Live/Connect/Video", "点击/直播间/视频连麦");
            ArkUtils.send(new LiveEvent.SwitchLinkVideo());
        }
    }

    /**
     * Switches to the other camera. Moving to the front camera also turns the flashlight off in
     * the view and the config, since the front camera cannot use it. setSwitchCamera receives true
     * when the new camera is the back one, and the report names the previous camera.
     */
    @Override
    public void onSwitchCamera() {
        boolean front = mLiveConfig.getCamaraType() == LivingParams.CameraType.FACING_FRONT;
        LivingParams.CameraType type;
        if (front) {
            type = LivingParams.CameraType.FACING_BACK;
        } else {
            type = LivingParams.CameraType.FACING_FRONT;
            if (mView != null && mView.get() != null) {
                mView.get().setFlashlightOn(false, false);
            }
            mLiveConfig.setIsFlashlightOn(false);
        }

        if (mView != null && mView.get() != null) {
            mView.get().setSwitchCamera(!front);
        }
        mLiveConfig.setCameraType(type);
        ArkUtils.send(new LiveEvent.SwitchCamera());
        Report.event("Click/Live/Camera", "点击/直播间/摄像头", front?"front":"back");
    }

    /**
     * Flips beauty in the config, updates the view, sends BeautyFace and reports on or off.
     */
    @Override
    public void onSwitchBeauty() {
        boolean isBeautyOn = !mLiveConfig.isBeautyOn();

        mLiveConfig.setIsBeautyOn(isBeautyOn);
        if (mView != null && mView.get() != null) {
            mView.get().setBeautyOn(isBeautyOn, true);
        }
        ArkUtils.send(new LiveEvent.BeautyFace(isBeautyOn));
        Report.event("Click/Live/Filter", "点击/直播间/美颜", isBeautyOn ? "on" : "off");

    }

    /**
     * Sharing needs a running live; the dialog opens only after the rank request returns in
     * onGetLiveShareRank.
     */
    @Override
    public void onClickShare() {
        if (mLiveConfig != null && mLiveManager != null && mLiveManager.isLiving()) {
            ArkUtils.send(new AnchorInterface.GetLiveShareRank(mLiveConfig.getGameId(), Properties.uid.get()));
        } else {
            L.error(TAG, "mLiveConfig == null || mLiveManager == null || !mLiveManager.isLiving()");
        }
    }

    /**
     * Opens the share dialog with the topic and the anchor's rank from the response; a null
     * response is only logged.
     */
    @IASlot(executorID = 1)
    public void onGetLiveShareRank(AnchorCallback.GetLiveShareRank getLiveShareRank) {
        if (getLiveShareRank == null || getLiveShareRank.liveShareRankRsp == null) {
            L.error(TAG, "getLiveShareRank == null || getLiveShareRank.liveShareRankRsp == null");
        } else {
            LiveShareRankRsp resp = getLiveShareRank.liveShareRankRsp;
            if (mView != null && mView.get() != null) {
                mView.get().showShareDialog(mLiveConfig.getTopic(), resp.iHostRank);
            }
            Report.event("Click/Live/Share", "点击/直播间/分享");
        }
    }

    /**
     * In prepare step 1, back cancels. After that it asks in order about ending a guess, an anchor
     * video link or a running live, and otherwise explains with a toast, chosen by preview mode,
     * why there is nothing to stop.
     */
    @Override
    public void onBackPressed() {
        if (getLiveConfig().getLiveStep() == 1) {
            cancleStartLive();
        } else {
            if (mLiveConfig != null && mLiveConfig.isGuess()) {
                if (mView.get() != null) {
                    mView.get().showEndGuessConfirm();
                }
            } else if (FunSwitch.i().anchorLink.get()) {
                if (mView.get() != null) {
                    mView.get().showEndAnchorVideoConfirm();
                }
            } else if (mLiveManager != null && mLiveManager.isLiving()) {
                showEndLiveConfirm(R.string.confirm_end_live, true);
            } else if (mLiveConfig != null && !mLiveConfig.isPreviewMode()) {
                ArkToast.show(R.string.not_living_not_stop);
            } else {
                ArkToast.show(R.string.not_preview_not_stop);
            }
        }
    }

    /**
     * Shows progress and ends the live with the stored dialog message as reason; the module's
     * EndLiveConfirm callback finishes the flow.
     */
    @Override
    public void onEndLiveConfirm() {
        if (mView != null && mView.get() != null) {
            mView.get().showProgress(LIVE.getString(R.string.live_endlive_ing), false, false);
        }
        endLive(mEndLiveConfirmMsg);
    }

    /**
     * Runs when the live module confirms the end. Server-side ends go to channel setting and user
     * ends to statistics; the flag is then cleared for the next live.
     */
    @IASlot(executorID = 1)
    public void onEndLiveConfirm(LiveCallback.EndLiveConfirm notify) {
        if (mView != null && mView.get() != null) {
            mView.get().dismissProgress();
        }
        goLiveEnd(!mIsServerEndLive, false);
        mIsServerEndLive = false;
    }

    /**
     * Sends the new definition to the live module and on the bus. For the report, 1 is "high", 2
     * is "low" and any other value "super"; the flashlight state is sent again afterwards.
     */
    @Override
    public void onChangeDefinition(int which) {
        ArkUtils.send(new LiveInterface.ChangeRate(which));
        ArkUtils.send(new LiveEvent.ChangeRate(which));
        String definition = "super";
        switch (which) {
            case 1:
                definition = "high";
                break;
            case 2:
                definition = "low";
                break;
        }
        Report.event("Click/Live/BitRate", "点击/直播间/码率", definition);

        // 手电筒在切换清晰度之后，重新设置
        ArkUtils.send(new LiveEvent.SwitchFlash(mLiveConfig.isFlashlightOn()));
    }

    @Override
    public void parseAndSetLiveConfig(Bundle bundle) {
        // Hardware encoding is forced off below Jelly Bean or when the enableSydaLin property
        // is off, whatever the bundle asked for.
        boolean enableSydaLin = bundle.getBoolean("live_enable_hardware");
        // Reads the face-activity switch that onStartLiveSuccess uses to fetch H5 activity info.
        mEnableFaceActivity = bundle.getBoolean("live_enable_face_activity");
        if (Utils.isLowerJelly() || !Properties.enableSydaLin.get()) {
            enableSydaLin = false;
        }
        LiveConfig config = new LiveConfig();
        config.setTopic(bundle.getString("live_name"));
        config.setAppId(ArkValue.debuggable() ? 10060 : 10057);
        config.setSid(bundle.getLong("live_sid"));
        config.setSubSid(bundle.getLong("live_subsid"));
        config.setGameId(bundle.getInt("live_gameid"));

        config.setIsOW(bundle.getBoolean("is_own", false));
        config.setPreviewMode(bundle.getBoolean("is_preview_mode", false));
        config.setPrepareMode(bundle.getBoolean("is_prepare_mode", false));

        // Video parameters come from the stored definition and the final hardware choice; with
        // null parameters the config is left without LivingParams.
        LivingParams lp = LivingOptions.getLivingParamsByDef(LivingData.getInstance().getDefinition(), enableSydaLin);
        if (lp != null) {
            // Landscape uses the default camera type and portrait the front camera; the same
            // bundle flag also sets landscape and the global isLandscape property.
            lp.setCameraType(bundle.getBoolean("live_landscape") ? LiveDefine.DEFAULT_CAMERA_TYPE : LivingParams.CameraType.FACING_FRONT);
            lp.setEnableSDK(bundle.getBoolean("live_enable_sdk", true));
            lp.setEnableHardware(enableSydaLin);
            boolean isLandscape = bundle.getBoolean("live_landscape");
            lp.setLandscape(isLandscape);
            Properties.isLandscape.set(isLandscape);
            // The transfer strategy follows the channel's mirror setting: 2 when mirrored, 0
            // otherwise.
            lp.setTransStrategy(ChannelConfig.isMirror() ? 2 : 0);
            lp.setSid(config.getSid());
            lp.setSubSid(config.getSubSid());
            config.setLivingParams(lp);

            // The shared data manager gets the chosen video size for other components to read.
            mDataManager.videoParams.width = lp.getVideoWidth();
            mDataManager.videoParams.height = lp.getVideoHeight();
        }
        // Prepare mode starts at step 1 (preview, then readyLive); otherwise step 2 makes onResume
        // start the live directly.
        if (config.isPrepareMode()) {
            config.setLiveStep(1);
        } else {
            config.setLiveStep(2);
        }
        mLiveConfig = config;

        // The local anchor-link component is added to the existing list here, before any server
        // components arrive.
        addLocalComponent(mComponentList);
    }

    @Override
    public LiveConfig getLiveConfig() {
        return mLiveConfig;
    }

    /**
     * Latest actual upload flow from onVideoUplinkFlowInfo.
     */
    @Override
    public int getUploadFlow() {
        return mUploadFlow;
    }

    /**
     * Blocked while any link is open or when no live runs. Otherwise the view toggles the guess
     * against the current config flag; the flag itself changes only when the guess callbacks
     * arrive.
     */
    @Override
    public void onStartGuess() {
        Report.event("Click/Live2/Interaction/DrawAndGuess", "点击/直播间/互动/你画我猜");
        if (LinkManager.getInstance() != null && (LinkManager.getInstance().isSytaToOpen() || LinkManager.getInstance().isLinkVideoOpen() || FunSwitch.i().anchorLink.get())) {
            ArkToast.show(R.string.not_guess_because_linking);
        } else if (mView != null && mView.get() != null && mLiveConfig != null) {
            if (mLiveManager == null || !mLiveManager.isLiving()) {
                ArkToast.show(R.string.not_guess_because_not_living);
            } else {
                mView.get().setGuess(!mLiveConfig.isGuess());
            }
        } else {
            L.error(TAG, "onStartGuess, mView == null || mLiveConfig == null");
        }
    }

    /**
     * Flips mirroring through setVideoMirror, which only sends an update when the value changes.
     */
    @Override
    public void onSwitchMirror() {
        if (mLiveConfig != null && mLiveConfig.getLivingParams() != null) {
            setVideoMirror(!mLiveConfig.getLivingParams().isMirror());
        } else {
            L.error(TAG, "mLiveConfig == null || mLiveConfig.getLivingParams() == null");
        }
    }

    /**
     * Being moved to another channel ends the live as a server-side end.
     */
    @IAEvent_SDK(invokeInMain = true, value = Event_SDK.ChannelKickOut)
    public void onImUserChannelChanged() {
        onServerEndLive(R.string.kicked_joinchannel_other);
    }

    //IM被管理员踢出房间
    @IAEvent_SDK(invokeInMain = true, value = Event_SDK.SessionEvent)
    public void onKickOff(int event) {
        // Only session event 1 is handled as an admin kick; other values are ignored.
        if (event == 1) {
            onServerEndLive(R.string.kickoff_by_admin);
        }
    }

    @IAEvent_SDK(invokeInMain = true, value = Event_SDK.ChannelKickOutByPerson)
    public void onKickOffByPerson(int reason, String nick) {
        // An empty nick gives the generic admin-kick message; otherwise the nick itself is used as
        // the end message.
        if (nick.isEmpty()) {
            onServerEndLive(R.string.kickoff_by_admin);
        } else {
            onServerEndLive(nick);
        }
    }

    @IASlot(executorID = 1)
    public void onLoggedOut(LoginCallback.LogOutFinished event) {
        // A kick-off by another device login or a ban ends the live; other logout reasons are
        // ignored.
        if (event.reason == LoginCallback.LogOutFinished.Reason.KickOff) {
            onServerEndLive(R.string.login_in_other_equipment);
        } else if (event.reason ==LoginCallback.LogOutFinished.Reason.Ban) {
            onServerEndLive(R.string.account_ban);
        }
    }

    /**
     * Tracks the last network type so that the mobile-data toast only appears after a move from
     * wifi or from no network. Before any change the type is 0, so a first mobile report shows no
     * toast. Wifi always shows its toast.
     */
    @IAEvent(invokeInMain = true, value = Event.NetworkStatusChanged)
    public void onNetworkStatusChanged(boolean connection) {
        if (!connection) {
            mLastNetworkType = NETWORK_TYPE_NO;
        }

        if (NetworkUtil.isWifiActive(BaseApp.gContext)) {
            ToastUtil.showToast(R.string.net_3G_wifi);
            mLastNetworkType = NETWORK_TYPE_WIFI;
        }

        if (NetworkUtil.is2GOr3GActive(BaseApp.gContext) ) {
            if (mLastNetworkType == NETWORK_TYPE_WIFI || mLastNetworkType == NETWORK_TYPE_NO) {
                ToastUtil.showToast(R.string.net_wifi_3G);
            }
            mLastNetworkType = NETWORK_TYPE_3G;
        }
    }

    @IASlot(executorID = 1)
    public void onLiveEndLiveNotice(LiveCallback.EndLiveNotify notify) {
        // Only the error for losing first place on the mic ends the live; other codes are ignored.
        if (notify.code.getCode() == LiveConstants.Code.ERR_MIC_NOT_FIRST.getCode()) { // 连麦不是第一，被迫下麦
            L.info(TAG, "onEndLiveNotice--->ERR_MIC_NOT_FIRST");
            onServerEndLive(R.string.live_mic_be_kick);
        }
    }

    /**
     * The cover helper is created once with the view's activity and reused for later covers;
     * onDestroy releases it.
     */
    @IASlot(executorID = 1)
    public void onReceivedCover(LiveCallback.Cover cover) {
        if(cover != null) {
            if (cover.coverHostInfo != null && mView != null && mView.get() != null) {
                if (mOrderCoverHelper == null) {
                    mOrderCoverHelper = new OrderCoverHelper(mView.get().getActivity());
                }
                mOrderCoverHelper.showCoverView(cover.coverHostInfo);
            }
        }
    }

    @IASlot(executorID = 1)
    public void onSendGameItemSuccess(YYServiceCallback.SendGameItemSuccess item) {
        // Plays the gift animation only when the item payload is present.
        if (mView != null && mView.get() != null && item != null && item.info != null) {
            mView.get().showGiftAnimation(item.info);
        }
    }

    @IASlot(executorID = 1)
    public void onNewNobleNotice(YYServiceCallback.NewNobleNotice newNobleNotice){
        // Only shows the noble animation when the notice's channel matches the current sub
        // channel.
        if(newNobleNotice != null && newNobleNotice.nobleNotice != null && newNobleNotice.nobleNotice.tNobleInfo != null && newNobleNotice.nobleNotice.tNobleInfo.lSid == Properties.longChannelSubSid.get()){
            if (mView != null && mView.get() != null) {
                mView.get().showNewNobleAnimation(newNobleNotice.nobleNotice);
            }
        }
    }

    @IASlot(executorID = 1)
    public void onNewGuardianNotice(YYServiceCallback.NewGuardianNotice newGuardianNotice){
        if (mView != null && mView.get() != null) {
            mView.get().showNewGuardianNotice(newGuardianNotice.info);
        }
    }

    @IASlot(executorID = 1)
    public void onVipEnterNotice(YYServiceCallback.VipEnterNotice vipEnterNotice){
        if (mView != null && mView.get() != null) {
            AdvanceUserEnterNotice enterBanner = vipEnterNotice.vipEnterBanner;
            mView.get().showVipEnterAnimation(enterBanner);
        }
    }

    @IASlot(executorID = 1)
    public void muteRoomUserRsp(LiveCallback.MuteUserRsp muteUserRsp){
        // A non-zero return code means muting failed, and the message is shown in a dialog.
        if(muteUserRsp.retCode != 0){
            if (mView != null && mView.get() != null) {
                mView.get().showMuteUserDialog(muteUserRsp.msg);
            }
        }
    }

    @IASlot(executorID = 1)
    public void onGiftDialogDismiss(LiveInterface.GiftListDialogDismiss dialogDismiss){
        // The control bar returns after the gift list closes, except in prepare step 1.
        if (getLiveConfig().getLiveStep() != 1) {
            if (mView != null && mView.get() != null) {
                mView.get().showControlContainer(true);
            }
        }
    }

    /**
     * Each start or next-question answer goes through initGuess, which sets the guess flag and
     * shows the question.
     */
    @IASlot(executorID = 1)
    public void onStartGuess(LiveCallback.StartGuess startGuess) {
        if (startGuess == null) {
            L.error(TAG, " onGetNextQuestion, getNextQuestion == null");
        } else {
            initGuess(startGuess.resp);
        }
    }

    /**
     * On a successful stop it clears the guess flag, turns mirroring off and closes the guess UI.
     */
    @IASlot(executorID = 1)
    public void onStopGuess(LiveCallback.StopGuess stopGuess) {
        if (stopGuess == null || !stopGuess.isSuccess) {
            L.error(TAG, "onStopGuess, stopGuess == null || !stopGuess.isSuccess || mView == null");
            return;
        }

        if (mLiveConfig != null) {
            mLiveConfig.setIsGuess(false);
        }
        setVideoMirror(false);
        if (mView != null && mView.get() != null) {
            mView.get().stopGuess();
        }
        ArkToast.show(stopGuess.isSuccess ? R.string.stop_guess_successd : R.string.stop_guess_failed);
    }

    /**
     * A non-zero iStatus marks a guess in progress in the config; the view then shows the title
     * dialog and starts the round.
     */
    private void initGuess(CharadesQuestionInfo info) {
        if (info == null) {
            L.error(TAG, " initGuess, info == null");
        } else {
            if (mLiveConfig != null) {
                mLiveConfig.setIsGuess(info.iStatus != 0);
            }


            if (mView != null && mView.get() != null) {
                mView.get().showGuessTitleDialog(info);
                mView.get().startGuess(info);
            }
        }
    }
    @IASlot(executorID = 1)
    public void onGetNextQuestion(LiveCallback.GetNextQuestion getNextQuestion) {
        if (getNextQuestion == null) {
            L.error(TAG, " onGetNextQuestion, getNextQuestion == null");
        } else {
           initGuess(getNextQuestion.resp);
        }
    }

    /**
     * Sends the notice to the view according to iStatus, then sets the guess flag from it, so
     * status 0 ends the guess and 1 to 3 keep it running.
     */
    private void dealCharadesRankNotice(CharadesRankNotice notice) {
        if (notice != null) {
            L.info(TAG, "dealCharadesRankNotice, iPart=%d", notice.iPart);
            switch (notice.iStatus) {
                // 0:你画我猜结束
                case 0:
                    if (mLiveConfig != null && !mLiveConfig.isGuess() || mView == null || mView.get() == null) {
                        break;
                    }
                    mView.get().stopGuess();
                    break;
                // 1:刷新排行榜
                case 1:
                    if (mView != null && mView.get() != null) {
                        mView.get().updateGuess(notice, false);
                    }
                    break;
                // 2:某个小节结束
                case 2:
                    if (mView != null && mView.get() != null) {
                        mView.get().onGuessPartStop(notice);
                    }
                    break;
                // 3:本轮结束
                case 3:
                    if (mView != null && mView.get() != null) {
                        mView.get().onGuessRoundStop(notice);
                    }
                    break;
                default:
                    break;
            }
            if (mLiveConfig != null) {
                mLiveConfig.setIsGuess(notice.iStatus != 0);
            }
        }
    }

    @IASlot(executorID = 1)
    public void onGetCharadesRankNotice(LiveCallback.GetCharadesRankNotice getCharadesRankNotice) {
        if (getCharadesRankNotice != null) {
            dealCharadesRankNotice(getCharadesRankNotice.resp);
        }
    }

    @IASlot(executorID = 1)
    public void onCharadesRankNotice(YYServiceCallback.OnCharadesRankNotice onCharadesRankNotice) {
        if (onCharadesRankNotice != null)  {
            dealCharadesRankNotice(onCharadesRankNotice.info);
        }
    }

    /**
     * Only a real change updates LivingParams and sends UpdateMirror, so repeated calls with the
     * same value send nothing.
     */
    private void setVideoMirror(boolean mirror) {
        if (mLiveConfig == null || mLiveConfig.getLivingParams() == null) {
            L.error(TAG, "mLiveConfig == null || mLiveConfig.getLivingParams() == null");
        } else if (mirror != mLiveConfig.getLivingParams().isMirror()) {
            mLiveConfig.getLivingParams().setIsMirror(mirror);
            ArkUtils.send(new LiveEvent.UpdateMirror());
        }
    }

    /**
     * Shows the next-question dialog when a round ends; notices without a view are dropped.
     */
    @IASlot(executorID = 1)
    public void onGuessRoundStop(LiveEvent.GuessRoundStop guessRoundStop) {
        if (guessRoundStop == null || guessRoundStop.notice == null || mView == null || mView.get() == null) {
            return;
        }

        mView.get().showNextGuessDialog(guessRoundStop.notice);
    }

    /**
     * Each notice adds the number of share entries in the list to the count shown in the view and
     * on the bus.
     */
    @IASlot(executorID = 1)
    public void onLiveSharedNotify(YYServiceCallback.OnLiveSharedNotify notify) {
        if (notify == null || FP.empty(notify.vInfos)) {
            L.error(TAG, "notify == null || notify.info == null || FP.empty(notify.info.vInfos)");
        } else {
            if (mView != null && mView.get() != null) {
                mView.get().addShare(notify.vInfos.size());
            }

            ArkUtils.send(new LiveEvent.AddShareCount(notify.vInfos.size()));
        }
    }

    @IASlot(executorID = 1)
    public void onGetH5ActivityInfo(LiveCallback.GetH5ActivityInfo getH5ActivityInfo) {
        if (getH5ActivityInfo == null || getH5ActivityInfo.resp == null) {
            L.error(TAG, "getH5ActivityInfo == null || getH5ActivityInfo.resp == null");
        } else {
            if (mView != null && mView.get() != null) {
                mView.get().onGetH5ActivityInfo(getH5ActivityInfo.resp);
            }
        }
    }

    /**
     * A uid of 0 is ignored; otherwise the user card opens with the nick, avatar and noble level.
     */
    @IASlot(executorID = 1)
    public void onShowUserInfo(LiveEvent.ShowUserInfo showUserInfo) {
        if (showUserInfo == null || showUserInfo.uid == 0 || mView == null || mView.get() == null) {
            return;
        }

        mView.get().showUserInfoDialog(showUserInfo.uid, showUserInfo.nick, showUserInfo.avatar, showUserInfo.nobleLevel);
    }

    @IASlot(executorID = 1)
    public void onSetMirror(LiveEvent.SetMirror mirror) {
        if (mirror == null) {
            return;
        }
        setVideoMirror(mirror.isMirror);
    }

    /**
     * Takes a new non-empty title as the topic used by sharing and statistics.
     */
    @IASlot(executorID = 1)
    public void onSetMirror(LiveEvent.TitleChanged titleChanged) {
        if (titleChanged == null || TextUtils.isEmpty(titleChanged.title) || mLiveConfig == null) {
            return;
        }

        mLiveConfig.setTopic(titleChanged.title);
    }

    /**
     * Reuses the voice-link toggle, which turns the open link off.
     */
    @IASlot(executorID = 1)
    public void onSwitchAudioLinkOff(LiveEvent.SwitchAudioLinkOff switchAudioLinkOff) {
        onSwitchSytaTo();
    }

    /**
     * Shows the gift stream entry from the presenter notice.
     */
    @IASlot(executorID = 1)
    public void onSendGameItemSuccess(YYServiceCallback.SendItemPresenterNotice notice) {
        if (notice != null && notice.info != null && mView != null && mView.get() != null) {
            mView.get().showGiftStream(notice.info);
        }
    }

    /**
     * Marks a point in the live for this live id; the bus request carries the current time in
     * whole seconds.
     */
    @Override
    public void markLanleVia() {
        if (mLiveConfig == null) {
            return;
        }

        // The local time is saved before the server answers. onMarkLanleVia resets it to 0 if
        // marking fails.
        ChannelConfig.setLastLanleViaTime(System.currentTimeMillis());
        String liveId = String.valueOf(mLiveConfig.getLiveId());
        ArkUtils.send(new AnchorInterface.MarkLanleVia(liveId, (int) (System.currentTimeMillis()/1000L)));
    }

    /**
     * Marking is only allowed while a live runs.
     */
    @Override
    public boolean canMarkLanleVia() {
        return mLiveManager != null && mLiveManager.isLiving();
    }

    /**
     * A failed mark sets the saved time back to 0, so no mark is recorded locally; the view is
     * told either way.
     */
    @IASlot(executorID = 1)
    public void onMarkLanleVia(AnchorCallback.MarkLanleVia markLanleVia) {
        if (markLanleVia == null) {
            return;
        }

        if (!markLanleVia.isSuccess) {
            ChannelConfig.setLastLanleViaTime(0);
        }

        if (mView != null && mView.get() != null) {
            mView.get().onMarkLanleVia(markLanleVia.isSuccess);
        }
    }

    /**
     * Moves from prepare step 1 to a real start. It returns if the step is already 2, a start is
     * pending or a live runs. The last channel ids must both be positive, the name non-empty and
     * the label game id not -1, or a toast names what is missing.
     */
    @Override
    public void readyLive() {
        if (getLiveConfig().getLiveStep() == 2 || mLiveStarting
                || (mLiveManager != null && mLiveManager.isLiving())) {
            return;
        }

        // 请求服务器之前先做前置检查
        ChannelConfig.ChannelData channelData = ChannelConfig.getLastChannel(Properties.uid.get());
        if (channelData == null || 0 >= channelData.getSid() || 0 >= channelData.getSubSid()) {
            ArkToast.show(R.string.channel_setting_no_channel_id);
            return;
        }
        String channelName = ChannelConfig.getLastLiveName(Properties.uid.get());
        if (channelName.isEmpty()) {
            ArkToast.show(R.string.channel_setting_no_channel_name);
            return;
        }
        ChannelConfig.LabelData labelData = ChannelConfig.getLastChannelLabelData();
        long gameId = labelData.getGameId();
        if (-1 == gameId) {
            ArkToast.show(R.string.channel_setting_no_label);
            return;
        }

        // The step is set to 2 before starting, so a later onResume takes the start branch instead
        // of preview.
        getLiveConfig().setLiveStep(2);
        if (mView != null && mView.get() != null) {
            mView.get().switchPrepareView(false);
        }
        startLive();
    }

    /**
     * Tears down like endLive but without sending feedback; it does nothing when no manager is
     * held.
     */
    @Override
    public void stopPreview() {
        L.info(TAG, "stopPreview");
        if (mLiveManager != null) {
            mLiveManager = null;
            stopLive();
            stopLiveTimer();
        }
    }

    @Override
    public void onLanleVia() {
        if (mView != null && mView.get() != null) {
            mView.get().pointVideo();
        }
    }

    @Override
    public void onBeautyFragment(boolean isShow) {
        if (mView != null && mView.get() != null) {
            mView.get().onBeautyFragment(isShow);
        }
    }

    /**
     * The music dialog is only available during a running live.
     */
    @Override
    public void onSwitchMuisc() {
        if (mLiveManager != null && mLiveManager.isLiving()) {
            if (mView != null && mView.get() != null) {
                mView.get().showMuiscDialogFragment();
            }
        } else {
            ArkToast.show(R.string.no_living_no_music);
        }
    }

    @IASlot(executorID = 1)
    public void onStickerFace(LiveEvent.StickerFace stickerFace) {
        if (stickerFace == null) {
            return;
        }

        if (mView != null && mView.get() != null) {
            mView.get().stickerFace(stickerFace.hasFace);
        }
    }

    /**
     * Keeps the upload fps that the performance check compares against 10.
     */
    @IASlot(executorID = 1)
    public void onSetUploadFps(LiveInterface.SetUploadFps setUploadFps) {
        if (setUploadFps != null) {
            mPerformanceParams.fps = setUploadFps.fps;
        }
    }

    /**
     * CPU rate and dynamic bitrate are refreshed on each call; fps, bitRate and lossRate come from
     * the bus handlers as they arrive.
     */
    @Override
    public PerformanceParams getPerformanceParams() {
        mPerformanceParams.cpu = (int)AppStatusReportUtil.getProcessCpuRate();
        mPerformanceParams.totalBitRate = mDynamicFlow;
        return mPerformanceParams;
    }

    /**
     * Bus requests for a new definition take the same path as the user's choice.
     */
    @IASlot(executorID = 1)
    public void onChangeDefinition(LiveEvent.ChangeDefinition changeDefinition) {
        if (changeDefinition != null) {
            onChangeDefinition(changeDefinition.definition);
        }
    }

    /**
     * Queues each popup entry with priority argument 0; notices are dropped while no view exists.
     */
    @IASlot(executorID = 1)
    public void onPridaTorPopupNotice(YYServiceCallback.PridaTorPopupNotice notice) {
        if (notice == null || notice.notify == null || mView == null || mView.get() == null) {
            return;
        }

        PridaTorPopupNotify pridaTorPopupNotify = notice.notify;
        if (pridaTorPopupNotify.getVData() != null) {
            for (PresenterPopData popData : pridaTorPopupNotify.getVData()) {
                LIVE.addPopupData(0, new PopupData(popData));
            }
        }
    }

    /**
     * Like the PridaTor popup handler, but entries are queued with argument 2.
     */
    @IASlot(executorID = 1)
    public void onZhixuPopupNotice(YYServiceCallback.ZhixuPopupNotice notice) {
        if (notice == null || notice.notify == null || mView == null || mView.get() == null) {
            return;
        }

        ZhixuPopupNotify zhixuPopupNotify = notice.notify;
        if (zhixuPopupNotify.getVData() != null) {
            for (PresenterPopData popData : zhixuPopupNotify.getVData()) {
                LIVE.addPopupData(2, new PopupData(popData));
            }
        }
    }

    /**
     * Switches the push stream when the line id differs from the current one, updating the
     * transfer URLs and upload address and sending SwitchPushStream.
     */
    @IASlot(executorID = 1)
    public void onChangePushStreamNotice(YYServiceCallback.OnChangePushStreamNotice notice) {
        if (notice == null || notice.notice == null || mLiveConfig == null || mLiveConfig.getLivingParams() == null) {
            return;
        }

        ChangePushStreamNotice changeNotice = notice.notice;
        if (mLiveConfig.getLivingParams().getIStreamType() == changeNotice.getILineId()) {
            return;
        }

        // The H.265 flag is read before and after setIStreamType, and ChangeCodecId is sent only
        // when the two readings differ.
        boolean oldIsH265 = Properties.enableH265.get();
        mLiveConfig.getLivingParams().setIStreamType(changeNotice.getILineId());
        boolean newIsH265 = Properties.enableH265.get();

        mLiveConfig.getLivingParams().setVSwitchStreamUrl(changeNotice.getVTransUrls());
        mLiveConfig.getLivingParams().setsUpStreamAddress(changeNotice.getSUpUrl());

        ArkUtils.send(new LiveEvent.SwitchPushStream());

        if (oldIsH265 != newIsH265) {
            ArkUtils.send(new LiveInterface.ChangeCodecId());
        }
    }

    /**
     * After the guide closes, a pending share prompt is shown once; otherwise the start animation
     * runs.
     */
    @Override
    public void onUserGuideClose() {
        if (mShowLivingShare) {
            mShowLivingShare = false;
            mView.get().showLivingShare();
        } else {
            mView.get().startTimeoutAnimation();
        }
    }

    /**
     * After the share prompt closes, the start animation runs, the first-share flag for this uid
     * is cleared, and the share tips appear.
     */
    @Override
    public void onLivingShareClose() {
        mView.get().startTimeoutAnimation();
        if (GlobalPreference.isFirstLivingShare(Properties.uid.get())) {
            GlobalPreference.setFirstLivingShare(Properties.uid.get(), false);
        }
        mView.get().showLivingShareTips();
    }

    /**
     * IM conversation changes and read marks both refresh the unread badge.
     */
    @IASlot(executorID = 1)
    public void onConversationUpdateNotify(ConversationUpdateNotify notify) {
        updateUnreadNumber();
    }

    @IASlot(executorID = 1)
    public void onMarkMsgReadNotify(MarkMsgReadNotify notify) {
        updateUnreadNumber();
    }

    /**
     * Only queries while a live manager exists and IM is enabled. Only a 200 response updates the
     * view, and the badge shows when the count is above zero.
     */
    private void updateUnreadNumber() {
        if (mLiveManager != null && Properties.imEnable.get()) {
                IMService.getModule().getNewMsgItemCount(new IImModel.MsgCallBack<Integer>() {
                    @Override
                    public void callBack(int responseCode, Integer responseData) {
                        if (responseCode == 200 && mView != null && mView.get() != null) {
                            mView.get().showMessageUnreadNumber((responseData != null && responseData > 0), responseData);
                        }
                    }
                });
        }
    }

    /**
     * Adds the built-in anchor-link entry, which parseAndSetLiveConfig and
     * onComponentDistributeRes both put in the list before server entries.
     */
    private void addLocalComponent(ArrayList<BaseComponentInfo> list) {
        LocalComponentInfo localComponentInfo = new LocalComponentInfo();
        localComponentInfo.title = BaseApp.gContext.getString(R.string.anchor_link_mic);
        localComponentInfo.iconResId = R.drawable.switch_anchor_link;
        localComponentInfo.cmdId = 1;
        list.add(localComponentInfo);
    }

    /**
     * Builds a new list with the local entry first and then wraps each server item, adding channel
     * query parameters to its URL. The list is sorted by its natural order and replaces
     * mComponentList. With a null server list only the local entry is kept and the view is not
     * refreshed.
     */
    @IASlot(executorID = 1)
    public void onComponentDistributeRes(LiveCallback.ComponentDistributeRes resp) {
        if (resp.rsp != null) {
            L.info(TAG, "resp.rsp.vComList:" + resp.rsp.vComList);
            ArrayList<BaseComponentInfo> list = new ArrayList<>();
            addLocalComponent(list);
            if (resp.rsp.vComList == null) {
                mComponentList = list;
            } else {
                for (ComponentItem componentItem : resp.rsp.vComList) {
                    ComponentInfo componentInfo = new ComponentInfo(0, componentItem);
                    list.add(componentInfo);
                    componentInfo.sUrl = fullUrlParam(componentInfo.sUrl);
                }
                Collections.sort(list);
                mComponentList = list;
                if (mView.get() != null) {
                    mView.get().initComponentPoint(mComponentList);
                }
            }
        }
    }

    /**
     * 判断给定的url本身是否有指定参数，没有的话在最后添加上key-value参数
     */
    private String fullUrlParam(String url, String key, String value) {
        if (url == null) {
            return null;
        }
        try {
            Uri uri = Uri.parse(url);
            if (StringUtils.isNullOrEmpty(uri.getQueryParameter(key))) {
                if (!url.contains("?")) {
                    return url + "?" + key + "=" + value;
                } else {
                    return url + "&" + key + "=" + value;
                }
            }
        } catch (Exception e) {
            L.error(TAG, e);
        }
        return url;
    }

    private String fullUrlParam(String url) {
        // Adds anchorUid, channelId, SubChannelId and userId from the current uid and the last
        // channel; without a saved channel the URL is returned as is.
        if (url == null) {
            return null;
        }
        ChannelConfig.ChannelData channelData = ChannelConfig.getLastChannel(Properties.uid.get());
        if (channelData == null) {
            return url;
        } else {
            url = fullUrlParam(url, "anchorUid", String.valueOf(Properties.uid.get()));
            url = fullUrlParam(url, "channelId", String.valueOf(channelData.getSid()));
            url = fullUrlParam(url, "SubChannelId", String.valueOf(channelData.getSubSid()));
            url = fullUrlParam(url, "userId", String.valueOf(Properties.uid.get()));
        }
        return url;
    }

    //更新点位显隐
    @IASlot(executorID = 1)
    public void onLivingDynamicFragmentDismissed(LiveEvent.LivingDynamicFragmentDismissed resp) {
        // Redraws the component points from the current list when the dynamic panel closes.
        if (mView.get() != null) {
            mView.get().initComponentPoint(mComponentList);
        }
    }

    /**
     * Opens the component panel with the current list.
     */
    @Override
    public void onShowComponent() {
        if (mView.get() != null) {
            mView.get().showComponent(mComponentList);
        }
    }

    /**
     * Auth means the response has a non-empty game-live list. The result is stored in
     * enableAnchorLink, and on success the usual anchor-link checks and request follow.
     */
    @IASlot(executorID = 1)
    public void onGetAnchorLinkAuth(LiveCallback.GetAnchorLinkAuth getAnchorLinkAuth) {
        boolean hasAuth = getAnchorLinkAuth != null
                && getAnchorLinkAuth.getDynamicListByNameRsp != null
                && !FP.empty(getAnchorLinkAuth.getDynamicListByNameRsp.getVGameLiveInfo());
        Properties.enableAnchorLink.set(hasAuth);
        if (hasAuth) {
            switchAnchorLink();
        } else {
            ArkToast.show(R.string.not_enable_anchor_link);
        }
    }

    /**
     * Every 5 seconds it checks the upload ratio and fps, counting consecutive bad checks, and
     * passes three flags to the view: sustained bad network, no network, and sustained low fps.
     */
    private void startLivingPerformanceTips() {
        // 每5秒来一次，如果存在异常情况则出现气泡提示
        mLivingPerformanceTipsTimer.resetAndStart(LIVING_PERFORMANCE_DURATION, new Runnable() {
            @Override
            public void run() {
                // The first 20 seconds of live time are skipped, so a slow start does not count as
                // a bad check.
                if (mLiveTime < 20 * 1000) {
                    return;
                }

                // Without a dynamic target the ratio stays 1.0 and the network counts as good.
                float rate = 1.0f;
                if (mDynamicFlow != 0) {
                    rate = mUploadFlow * 1.0f / mDynamicFlow;
                }
                // Example: 300 uploaded against a 600 target gives 0.5, below 0.6, so the counter
                // rises; six such checks in a row, about thirty seconds, raise the bad-network
                // tip.
                boolean isBadNetwork = rate < 0.6;
                if (isBadNetwork) {
                    mBadNetworkCount++;
                } else {
                    mBadNetworkCount = 0;
                }

                // An fps below 10 counts as low performance; any check at 10 or more resets the
                // counter.
                if (mPerformanceParams.fps < 10) {
                    mLowPerformanceCount++;
                } else {
                    mLowPerformanceCount = 0;
                }

                if (mView != null && mView.get() != null) {
                    mView.get().onLivingPerformanceTips(mBadNetworkCount >= MAX_CHECK_COUNT, !NetworkUtil.isNetworkAvailable(BaseApp.gContext), mLowPerformanceCount >= MAX_CHECK_COUNT);
                }
            }
        });
    }

    /**
     * Routes a share URL answer by its request key. The "LivingPresenter" key is the one sent from
     * onStartLiveSuccess. The settings and activity keys open the portrait or landscape share
     * dialog according to the key or the concrete activity class, and unknown keys are ignored.
     */
    @IASlot(executorID = 1)
    public void onGetShareUrl(AnchorCallback.GetShareUrl getShareUrl) {
        if (getShareUrl == null) {
            return;
        }

        if ("LivingPresenter".equals(getShareUrl.requestKey)) {
            mShowLivingShare = false;
            mView.get().showLivingShare();
        }  else if ("PortSettingBoardFragment".equals(getShareUrl.requestKey)) {
            FragmentManager fragmentManager = null;
            // The fragment manager comes from the portrait or landscape activity; any other view
            // type ends the handling.
            if (mView.get() instanceof LivingActivity) {
                LivingActivity livingActivity = (LivingActivity)mView.get();
                fragmentManager = livingActivity.getFragmentManager();
            } else if (mView.get() instanceof LivingLandActivity) {
                LivingLandActivity livingLandActivity = (LivingLandActivity)mView.get();
                fragmentManager = livingLandActivity.getFragmentManager();
            } else {
                return;
            }

            if (fragmentManager != null) {
                Report.event("Status/Live2/More/Share", "点击/直播间/更多/分享");
                PortShareDialogFragment shareDialogFragment = PortShareDialogFragment.getInstance(fragmentManager);
                shareDialogFragment.setShareListener(new ReportShareListener());
                shareDialogFragment.show(fragmentManager);
            }
        } else if ("SettingBoardDialogFragment".equals(getShareUrl.requestKey)) {
            FragmentManager fragmentManager = null;
            if (mView.get() instanceof LivingActivity) {
                LivingActivity livingActivity = (LivingActivity)mView.get();
                fragmentManager = livingActivity.getFragmentManager();
            } else if (mView.get() instanceof LivingLandActivity) {
                LivingLandActivity livingLandActivity = (LivingLandActivity)mView.get();
                fragmentManager = livingLandActivity.getFragmentManager();
            } else {
                return;
            }

            if (fragmentManager != null) {
                Report.event("Status/Live2/More/Share", "点击/直播间/更多/分享");
                LandShareDialogFragment shareDialogFragment = LandShareDialogFragment.getInstance(fragmentManager);
                shareDialogFragment.setShareListener(new ReportShareListener());
                shareDialogFragment.show(fragmentManager);
            }
        } else if ("LivingActivity".equals(getShareUrl.requestKey)) {
            // Only the portrait activity passes its presenter to the dialog, and both activity
            // keys use a share listener created with true.
            if (mView.get() instanceof LivingActivity) {
                LivingActivity livingActivity = (LivingActivity)mView.get();
                FragmentManager fragmentManager = livingActivity.getFragmentManager();
                PortShareDialogFragment shareDialogFragment = PortShareDialogFragment.getInstance(fragmentManager);
                shareDialogFragment.setLivingPresenter(livingActivity.getLivingPresenter());
                shareDialogFragment.setShareListener(new ReportShareListener(true));
                shareDialogFragment.show(fragmentManager);
            }
        } else if ("LivingLandActivity".equals(getShareUrl.requestKey)) {
            if (mView.get() instanceof LivingLandActivity) {
                LivingLandActivity livingLandActivity = (LivingLandActivity)mView.get();
                FragmentManager fragmentManager = livingLandActivity.getFragmentManager();
                LandShareDialogFragment shareDialogFragment = LandShareDialogFragment.getInstance(fragmentManager);
                shareDialogFragment.setShareListener(new ReportShareListener(true));
                shareDialogFragment.show(fragmentManager);
            }
        }
    }
}
