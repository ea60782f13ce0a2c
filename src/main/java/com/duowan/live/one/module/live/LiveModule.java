/*
 * Serves the anchor side of a broadcast: each @IASlot method turns a LiveInterface request into a
 * server request, usually filled from shared Properties values, and answers with a LiveCallback
 * through ArkUtils. Starting is the one multi-step path: startLive builds a LiveManager and a
 * StartLiveTask that joins the channel, may take the mic, sends PridaTor and writes the returned
 * stream settings into the shared LiveConfig. stopLive undoes this and ends the live on the
 * server. The presenter-config parsers set Properties flags and the static LivingOptions presets
 * that the start path and later requests read. mLiveConfig and mLiveManager are shared by most
 * methods and may be null.
 */
package com.duowan.live.one.module.live;

import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.duowan.HUYA.BadgeConfigInfoReq;
import com.duowan.HUYA.BadgeConfigInfoRsp;
import com.duowan.HUYA.BeginCharadesReq;
import com.duowan.HUYA.PridaTorReq;
import com.duowan.HUYA.PridaTorRsp;
import com.duowan.HUYA.ChangeStreamSettingReq;
import com.duowan.HUYA.ChangeUpStreamReq;
import com.duowan.HUYA.ChangeUpStreamRsp;
import com.duowan.HUYA.CharadesQuestionInfo;
import com.duowan.HUYA.CharadesRankNotice;
import com.duowan.HUYA.CloseVoteReq;
import com.duowan.HUYA.CloseVoteRsp;
import com.duowan.HUYA.ComponentDistributeReq;
import com.duowan.HUYA.ComponentDistributeRsp;
import com.duowan.HUYA.ContributionPresenterReq;
import com.duowan.HUYA.ContributionPresenterRsp;
import com.duowan.HUYA.ContributionRankItem;
import com.duowan.HUYA.ContributionRankReq;
import com.duowan.HUYA.ContributionRankRsp;
import com.duowan.HUYA.Dimension;
import com.duowan.HUYA.EndLiveReq;
import com.duowan.HUYA.FaceRankPresenterReq;
import com.duowan.HUYA.FaceRankPresenterRsp;
import com.duowan.HUYA.FansSupportListReq;
import com.duowan.HUYA.FansSupportListRsp;
import com.duowan.HUYA.Field;
import com.duowan.HUYA.GetBlockThresholdInfoReq;
import com.duowan.HUYA.GetBlockThresholdInfoRsp;
import com.duowan.HUYA.GetCharadesRankNoticeReq;
import com.duowan.HUYA.GetDynamicListByNameReq;
import com.duowan.HUYA.GetDynamicListByNameRsp;
import com.duowan.HUYA.GetIpByDomainReq;
import com.duowan.HUYA.GetIpByDomainRsp;
import com.duowan.HUYA.GetLivingInfoReq;
import com.duowan.HUYA.GetLivingInfoRsp;
import com.duowan.HUYA.GetLivingStreamInfoReq;
import com.duowan.HUYA.GetLivingStreamInfoRsp;
import com.duowan.HUYA.GetNextQuestionReq;
import com.duowan.HUYA.GetPresenterConfigReq;
import com.duowan.HUYA.GetPresenterConfigRsp;
import com.duowan.HUYA.H5ActivityInfoReq;
import com.duowan.HUYA.H5ActivityInfoRsp;
import com.duowan.HUYA.SytaToSearchReq;
import com.duowan.HUYA.SytaToSearchRsp;
import com.duowan.HUYA.LiveDetItem;
import com.duowan.HUYA.LiveInfoReq;
import com.duowan.HUYA.LiveInfoRsp;
import com.duowan.HUYA.MSytaToActionReq;
import com.duowan.HUYA.MSytaToActionRsp;
import com.duowan.HUYA.MSytaToStatReq;
import com.duowan.HUYA.MSytaToStatRsp;
import com.duowan.HUYA.MVideoSytaToActionReq;
import com.duowan.HUYA.MVideoSytaToActionRsp;
import com.duowan.HUYA.Metric;
import com.duowan.HUYA.MetricDetail;
import com.duowan.HUYA.MetricDetailSet;
import com.duowan.HUYA.MetricSet;
import com.duowan.HUYA.ModPresenterListReq;
import com.duowan.HUYA.ModPresenterListRsp;
import com.duowan.HUYA.MuteRoomUserReq;
import com.duowan.HUYA.MuteRoomUserRsp;
import com.duowan.HUYA.PopupWindowNotify;
import com.duowan.HUYA.GetPresenterAdReq;
import com.duowan.HUYA.GetPresenterAdRsp;
import com.duowan.HUYA.PushPresenterAdReq;
import com.duowan.HUYA.PushPresenterAdRsp;
import com.duowan.HUYA.VerifyAdReq;
import com.duowan.HUYA.HasSytaToPrivilegeReq;
import com.duowan.HUYA.HasSytaToPrivilegeRsp;
import com.duowan.HUYA.PKPresenterReq;
import com.duowan.HUYA.PKPrivilege;
import com.duowan.HUYA.PrensenterRankingsReq;
import com.duowan.HUYA.PrensenterRankingsRsp;
import com.duowan.HUYA.PresenterActiveReq;
import com.duowan.HUYA.PresenterActiveRsp;
import com.duowan.HUYA.QueryShowPanelReq;
import com.duowan.HUYA.QueryShowPanelRsp;
import com.duowan.HUYA.ShowConfReq;
import com.duowan.HUYA.ShowConfRsp;
import com.duowan.HUYA.SongListReq;
import com.duowan.HUYA.SongListRsp;
import com.duowan.HUYA.SongPlayReq;
import com.duowan.HUYA.SongSearchReq;
import com.duowan.HUYA.SongSearchRsp;
import com.duowan.HUYA.StartSpeedUpReq;
import com.duowan.HUYA.StartSpeedUpRsp;
import com.duowan.HUYA.StartVoteAndShowReq;
import com.duowan.HUYA.StartVoteAndShowRsp;
import com.duowan.HUYA.StartVoteReq;
import com.duowan.HUYA.StartVoteRsp;
import com.duowan.HUYA.StopCharadesReq;
import com.duowan.HUYA.StopShowReq;
import com.duowan.HUYA.StopShowRsp;
import com.duowan.HUYA.StopVoteReq;
import com.duowan.HUYA.StopVoteRsp;
import com.duowan.HUYA.TransMsg;
import com.duowan.HUYA.TransMsgToViewerReq;
import com.duowan.HUYA.TransMsgToViewerRsp;
import com.duowan.HUYA.UserId;
import com.duowan.HUYA.UserProfile;
import com.duowan.HUYA.VipBarItem;
import com.duowan.HUYA.VipBarListRsp;
import com.duowan.HUYA.VipListReq;
import com.duowan.HUYA.WeekRankListReq;
import com.duowan.HUYA.WeekRankListRsp;
import com.duowan.HUYA.WeekStarProps;
import com.duowan.HUYA.WeekStarPropsIds;
import com.duowan.HUYA.WeekStarPropsIdsReq;
import com.duowan.HUYA.WeekStarPropsReq;
import com.duowan.MLIVE.EnterLiveByChannelRsp;
import com.duowan.MLIVE.EnterLiveRsp;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.http.HttpClient;
import com.duowan.auk.http.v2.wup.WupError;
import com.duowan.ark.http.v2.wup.UniPacketHelper;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.FP;
import net.renvanix.GzipUtil;
import com.duowan.auk.util.L;
import com.duowan.auk.util.StringUtils;
import com.dallevex.mtp.utils.VersionUtil;
import com.duowan.jce.wup.UniPacket;
import com.duowan.live.one.Ln;
import com.duowan.live.one.framework.BaseModule;
import com.duowan.live.one.framework.Helper;
import com.duowan.live.one.framework.SS;
import com.duowan.live.one.library.media.manager.LivingOptions;
import com.duowan.live.one.library.media.manager.LivingParams;
import com.duowan.live.one.library.media.manager.RtmpPushHelper;
import com.duowan.live.one.module.anchor.PresentInfo;
import com.duowan.live.one.module.huyasdk.event.HuyaSdkInterface;
import com.duowan.live.one.module.live.helper.BaseTask;
import com.duowan.live.one.module.live.helper.ChannelTask;
import com.duowan.live.one.module.live.helper.MicTask;
import com.duowan.live.one.module.live.model.LiveConfig;
import com.duowan.live.one.module.live.model.LivingData;
import com.duowan.live.one.module.live.model.RatesConfig;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.live.one.module.yysdk.channel.ChannelHelper;
import com.duowan.live.one.module.yysdk.channel.ChannelModule;
import com.duowan.live.one.module.yysdk.service.YYServiceCallback;
import com.dallevex.component.user.api.data.UserInfo;
import com.duowan.live.one.util.AppStatusReportUtil;
import com.duowan.live.one.util.LUtil;
import com.duowan.live.one.util.Utils;
import app.live2.LivePropertyHelper;
import com.duowan.live.one.util.location.LocationBDUtil;
import com.duowan.live.one.wup.WupConstants;
import com.duowan.live.one.wup.WupHelper;
import com.duowan.live.R;
import com.dallevex.live.link.pk.wup.PkWupFunction;
import com.duowan.live.one.wup.gamelive.GameLiveWupFunction;
import com.duowan.mobile.mediaproxy.MediaInvoke;
import com.duowan.taf.jce.JceStruct;
import com.medialib.video.MediaVideoMsg;
import com.yyproto.outlet.SessRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.jetbrains.annotations.NotNull;

public class LiveModule extends BaseModule {
    private static final String TAG                = LiveConstants.TAG;
    /**
     * Toast text for a mute that the server accepted without sending a message of its own; its
     * single %s takes the muted user's nickname. A server-supplied message always wins over it.
     */
    private static final String MUTE_TIP           = "对%s禁言成功,可到用户中心进行解禁";
    /**
     * Text for a mute request that failed before any server reply; onSendRejectChatByUid sends it
     * with code -2 and the nickname filled into its single %s.
     */
    private static final String MUTE_ERROR_TIP     = "对%s禁言失败";
    /**
     * Set at the start of startLive and not cleared by stopLive, so getters and later requests may
     * still see the last broadcast's config. StartLiveTask writes the PridaTor results (live id,
     * stream name, upstream address, multi-stream map) back into this same object, and later slots
     * read those values from it.
     */
    private LiveConfig          mLiveConfig;
    /**
     * Non-null only between a startLive and a stopLive or failed start. Slots that need it either
     * return early or send no callback at all when it is null, so callers must not rely on an
     * answer in that state.
     */
    private LiveManager         mLiveManager;
    /**
     * The start attempt in flight. Both of its outcomes, success and failure, set this back to
     * null, so stopLive and a repeated startLive only cancel an attempt that has not reported yet.
     */
    private StartLiveTask       mStartLiveTask;

    /**
     * Kick context carried from a failed channel join into the next StartLiveTask: the failing
     * ChannelTask hands it over through setKickContext, the next task's constructor reads it, and
     * a successful start clears it.
     */
    private String              mKickContext;
    /**
     * Built on the thread that creates the module, so runnables posted by confirmEndLive run on
     * that thread's looper, after the current call has returned.
     */
    private Handler             mHandler = new Handler();

    /**
     * Registration with SS here is paired with SS.unregister in onStop, which runs before the base
     * class stops.
     */
    @Override
    public void onStart() {
        super.onStart();
        SS.register(this);
    }

    @Override
    public void onStop() {
        SS.unregister(this);

        super.onStop();
    }

    /**
     * Starts a broadcast. The order matters: the config is stored first because the StartLiveTask
     * constructor reads sid and subSid from mLiveConfig, and the LiveManager is created and
     * started before the task so the task's success and failure handlers can notify it. A null
     * config fails at once with ERR_PARAMS and leaves any earlier manager and task untouched.
     */
    @IASlot
    public void startLive(LiveInterface.StartLive startLive) {
        L.info(TAG, "startLive....");
        // mLiveConfig is overwritten before the null check, so a null config in the request also
        // clears the stored one.
        mLiveConfig = startLive.config;

        if (mLiveConfig == null) {
            L.error(LiveConstants.TAG, "liveconfig null");
            ArkUtils.call(new LiveCallback.StartLiveFail(LiveConstants.Code.ERR_PARAMS));
            return;
        }
        // PC link is turned on only when the configured game id is in pcLinkGameIds, which
        // parsePresenterConfig fills. A null list, as before any presenter config arrived, leaves
        // it off. For example, list [1, 2] with game id 2 enables it; game id 3 disables it.
        List<Integer> pcLinkGameIds = Properties.pcLinkGameIds.get();
        boolean enablePcLink = false;
        if (null != pcLinkGameIds && pcLinkGameIds.contains(mLiveConfig.getGameId())) {
            enablePcLink = true;
        }
        Properties.enablePcLink.set(enablePcLink);

        // H.265 stays on only if it was already on and the params ask for hardware encoding;
        // missing LivingParams counts as no hardware. Because the new value is ANDed with the old
        // one, a start without hardware turns it off until parsePresenterConfig sets it again.
        boolean hardWare = mLiveConfig.getLivingParams() != null && mLiveConfig.getLivingParams().isEnableHardware();
        Properties.enableH265.set(Properties.enableH265.get() && hardWare);

        // A manager left from an earlier start is stopped before it is replaced, so two managers
        // never run side by side.
        if (mLiveManager != null) {
            L.warn(TAG, "mLiveManager != null");
            mLiveManager.onStop();
        }
        // A fresh manager for every start; it receives the config before onStart so its start-up
        // can read it.
        mLiveManager = new LiveManager();

        mLiveManager.setLiveConfig(mLiveConfig);
        mLiveManager.onStart();

        // An unfinished earlier attempt is cancelled. Its cancle sends EndLive for any live id in
        // the config and leaves the channel, and both read mLiveConfig, which already holds the
        // new config at this point.
        if (mStartLiveTask != null) {
            mStartLiveTask.cancle();
        }
        // The anonymous subclass adds module-level effects to the task's own success and failure
        // handling; each handler calls super first, so the task's clean-up runs before the manager
        // and listeners are told.
        mStartLiveTask = new StartLiveTask() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                L.info(LiveConstants.TAG, "startLive success");

                // Cleared before the manager and listeners run, so a stopLive triggered by
                // StartLiveSuccess does not cancel this finished task.
                mStartLiveTask = null;
                if (mLiveManager != null) {
                    mLiveManager.onStartLiveSuccess();
                }
                // A successful start drops the kick context so the next ChannelTask begins without
                // one.
                setKickContext(null);
                ArkUtils.call(new LiveCallback.StartLiveSuccess(mLiveManager));

            }

            @Override
            public void onFail(LiveConstants.Code code) {
                super.onFail(code);
                L.info(LiveConstants.TAG, "startLive fail %d,%s", code.getCode(), code.toString());

                // On failure the manager is told, stopped and dropped, so getLiveManager returns
                // null afterwards and slots that need the manager become no-ops until the next
                // startLive.
                mStartLiveTask = null;
                if (mLiveManager != null) {
                    mLiveManager.onStartLiveFail();
                    mLiveManager.onStop();
                    mLiveManager = null;
                }
                // Sent after the clean-up above, so listeners of StartLiveFail already see no
                // manager.
                ArkUtils.call(new LiveCallback.StartLiveFail(code));
            }
        };
        // excute posts the 20 s timeout and begins the channel join; success or failure arrives
        // later through the overrides above.
        mStartLiveTask.excute();
    }


    /**
     * Written by a failed ChannelTask and read back by the next StartLiveTask's constructor, so a
     * kick context survives from one start attempt to the next.
     */
    private void setKickContext(String kickContext) {
        mKickContext = kickContext;
    }

    private String getKickContext() {
        return mKickContext;
    }

    /**
     * Delegates to the private overload. The answer is posted as PresenterActiveSuccess or
     * PresenterActiveFail, the same events StartLiveTask handles to continue or fail a start.
     */
    @IASlot
    public void activePresenter(LiveInterface.PresenterActive activePresenter) {
        activePresenter(activePresenter.mSid);
    }

    private void activePresenter(long mSid) {
        PresenterActiveReq req = new PresenterActiveReq();
        req.setTId(WupHelper.getUserId());
        req.setLChannelId(mSid);
        // Uses the caller's channel id together with the user id from WupHelper.
        new GameLiveWupFunction.PresenterActive(req) {
            @Override
            public void onResponse(PresenterActiveRsp response, boolean cache) {
                // A reply whose sErrMsg is empty counts as success; any non-empty message counts
                // as failure even though the request itself went through. A transport error also
                // ends in PresenterActiveFail.
                if (FP.empty(response.getSErrMsg())) {
                    L.info(TAG, "activePresenter success" + response.getSErrMsg());
                    ArkUtils.call(new LiveCallback.PresenterActiveSuccess());
                } else {
                    L.info(TAG, "activePresenter fail" + response.getSErrMsg());
                    ArkUtils.call(new LiveCallback.PresenterActiveFail());
                }
            }

            @Override
            public void onError(VolleyError error) {
                L.error(TAG, "activePresenter fail");
                ArkUtils.call(new LiveCallback.PresenterActiveFail());
            }
        }.execute();
    }

    /**
     * Ends a broadcast. The mic is restored first (unmuted and enabled, and with isHyMic every mic
     * holder is kicked), then any start attempt is cancelled and the manager is stopped. The
     * server EndLive and the channel exit follow only when the manager reported that it was
     * living, or when there was no manager but a config exists.
     */
    @IASlot
    public void stopLive(LiveInterface.StopLive stopLive) {
        L.info(LiveConstants.TAG, "stopLive");
        ChannelHelper.getInstance().unMuteMic();
        ChannelHelper.getInstance().enableMic();
        // isHyMic comes from the presenter config, where a missing key means on.
        if (Properties.isHyMic.get()) {
            ChannelHelper.getInstance().kickAllMic();
        }
        // Cancelling the attempt already sends its own EndLive for a known live id and leaves the
        // channel, so a half-started live is cleaned up even when the manager check below returns
        // early.
        if (mStartLiveTask != null) {
            L.info(LiveConstants.TAG, "mStartLiveTask.cancle()");
            mStartLiveTask.cancle();
        }

        if (mLiveManager != null) {
            // isLiving is read before onStop, which may change it. A manager that never went live
            // returns here without EndLive or EndLiveConfirm.
            boolean bLiving = mLiveManager.isLiving();
            L.info(LiveConstants.TAG, "mLiveManager.onStop();");
			mLiveManager.onStop();
            L.info(LiveConstants.TAG, "mLiveManager.onStop()1;");
            mLiveManager = null;
            if (!bLiving) {
                L.warn(TAG, "isLiving=false");
				return;
            }
        }
        // With no config there is no live id to end and no channel to leave, so no EndLiveConfirm
        // is sent either.
        if (mLiveConfig == null) {
            L.error(LiveConstants.TAG, "liveconfig null");
        } else {
            // Reason 0 and the stored live id are sent. The reply only reaches L.info or L.error;
            // nothing waits for it.
            EndLiveReq req = new EndLiveReq();
            req.setTId(WupHelper.getUserId());
            req.setIReason(0);
            req.setLLiveId(mLiveConfig != null ? mLiveConfig.getLiveId() : 0);
            new GameLiveWupFunction.EndLive(req) {
                @Override
                public void onResponse(JceStruct response, boolean cache) {
                    L.info(TAG, "EndLive success");
                }

                @Override
                public void onError(VolleyError error) {
                    L.error(TAG, "EndLive fail");
                }

            }.execute();
            // Runs right after EndLive is sent, without waiting for its answer, so the channel
            // exit does not depend on the server reply.
            confirmEndLive();
        }

    }

    /**
     * Posts the channel exit and EndLiveConfirm to mHandler instead of running them inline, so
     * they run after stopLive has returned, on the handler's thread, and listeners get the
     * confirmation only after the channel is left.
     */
    private void confirmEndLive() {

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                leaveChannel();
                ArkUtils.call(new LiveCallback.EndLiveConfirm());
            }
        });
    }


    /**
     * Quits only while the client is still in the config's channel and sub-channel, so a second
     * call, or a call after a failed join, does nothing. The sid is narrowed to int for that
     * check. The mic is closed only after the quit.
     */
    private void leaveChannel() {
        if (mLiveConfig != null
                && ChannelHelper.getInstance().isInChannel((int) mLiveConfig.getSid(), mLiveConfig.getSubSid())) {
            ChannelModule ycModule = Helper.getModule(ChannelModule.class);
            ycModule.quitChannel();
            Ln.mediaVideo().closeMic();
        }
    }

    /**
     * Answers from the manager's in-memory data only. With no running manager no callback is sent
     * at all, so callers must not wait for one.
     */
    @IASlot
    public void getPropList(LiveInterface.GetPropList getPropList) {
        if (mLiveManager != null) {
            ArkUtils.call(new LiveCallback.GetPropListSuccess(mLiveManager.getPropInfoList(), mLiveManager.getReceiveGoldBean()));
        }
    }

    /**
     * Same rule as getPropList: no manager means no answer.
     */
    @IASlot
    public void getPropUserList(LiveInterface.GetPropUserList getPropUserList) {
        if (mLiveManager != null) {
            ArkUtils.call(new LiveCallback.GetPropUserListSuccess(mLiveManager.getPropUserList()));
        }
    }

    /**
     * Has the server audit the plug-in text: it fails when an entry is refused (iRet or iCode), and
     * answers isError too when the audit got no answer.
     */
    @IASlot
    public void checkPlugin(LiveInterface.CheckPlugin checkPlugin) {
        // The audit request carries a one-entry list holding the plug-in text and the user id from
        // UserApi, sent to the presenterui servant's zhixuAudit function.
        ArrayList<String> contents = new ArrayList<>();
        contents.add(checkPlugin.content);
        com.duowan.HUYA.PresenterZhixuAuditReq req = new com.duowan.HUYA.PresenterZhixuAuditReq(
                com.dallevex.component.user.api.UserApi.getUserId(), contents);
        new com.duowan.networkmars.wup.WupFunction<com.duowan.HUYA.PresenterZhixuAuditReq, com.duowan.HUYA.TextReportBatchRsp>(req) {
            @Override
            public String getServantName() {
                return "presenterui";
            }

            @Override
            public String getFuncName() {
                return "zhixuAudit";
            }

            @Override
            public com.duowan.HUYA.TextReportBatchRsp getRspProxy() {
                return new com.duowan.HUYA.TextReportBatchRsp();
            }

            @Override
            public void onResponse(com.duowan.HUYA.TextReportBatchRsp rsp, boolean isFromCache) {
                boolean isFail = false;
                // A null reply or a null result list counts as a pass: isFail stays false and the
                // error flag is false.
                if (rsp != null && rsp.vRsp != null) {
                    for (com.duowan.HUYA.TextReportResult result : rsp.vRsp) {
                        // An entry fails when iRet is non-zero, or when it carries a report result
                        // whose iCode is anything but 1. An entry with iRet 0 and no report result
                        // passes. The loop stops at the first failing entry.
                        if (result.iRet != 0 || (result.tReportRsp != null && result.tReportRsp.iCode != 1)) {
                            isFail = true;
                            break;
                        }
                    }
                }
                ArkUtils.send(new LiveCallback.CheckPluginRes(isFail, false));
            }

            @Override
            public void onError(VolleyError error) {
                ArkUtils.send(new LiveCallback.CheckPluginRes(true, true));
            }
        }.execute();
    }

    /**
     * Switches the stream definition on the running manager, then tells the server the new
     * settings. Without a manager nothing changes and no request is sent.
     */
    @IASlot
    public void onChangeRate(final LiveInterface.ChangeRate changeRate) {
        if (mLiveManager == null) {
            L.error(TAG, "onChangeRate, mLiveManager == null");
            return;
        }

        // changeDefinition returns the params now in effect; their definition is recorded in
        // LivingData before the request is built, so it is updated even if the server request
        // later fails.
        LivingParams livingParams = mLiveManager.changeDefinition(changeRate.definition);
        LivingData.getInstance().setDefinition(livingParams.getDefinition());

        ChangeStreamSettingReq req = new ChangeStreamSettingReq();
        req.setTId(WupHelper.getUserId());
        // Bitrate is sent divided by 1000, the inverse of the factor 1000 applied when presets are
        // parsed: 1,500,000 becomes 1500. Resolution is the video height alone, and codec type is
        // 1 when H.265 is on, else 0.
        req.setIBitRate(livingParams.getVideoBitrate() / 1000);
        req.setIFrameRate(livingParams.getVideoFrameRate());
        req.setIResolution(livingParams.getVideoHeight());
        req.setICodecType(Properties.enableH265.get() ? 1 : 0);
        // The server reply never undoes the local change; the new definition stays whatever the
        // server answers.
        new GameLiveWupFunction.ChangeStreamSetting(req) {
            @Override
            public void onResponse(JceStruct response, boolean cache) {
                L.info(TAG, "wup changeRate success");
            }

            public void onError(VolleyError error) {
                L.error(TAG, "wup changeRate fail");
            }
        }.execute();
    }

    /**
     * 开播里面的连麦申请
     *
     * @param sytaToRequest
     */
    @IASlot
    public void onSendSytaToRequest(final LiveInterface.SendSytaToRequest sytaToRequest) {
        // Carries the action, seat position, target uid and uid list from the request plus the
        // live id stored by the start path, so it is meant for use after startLive has stored a
        // config.
        final MSytaToActionReq req = new MSytaToActionReq();
        UserId userId = WupHelper.getUserId();
        req.setTId(userId);
        req.setIAction(sytaToRequest.mAction);
        req.setLLiveId(mLiveConfig.getLiveId());
        req.setIPos(sytaToRequest.mIndex);
        req.setLUid(sytaToRequest.mUid);
        req.setVUids(sytaToRequest.mUids);
        new GameLiveWupFunction.SendSytaToRequest(req) {
            @Override
            public void onResponse(MSytaToActionRsp response, boolean cache) {
                ArkUtils.call(new LiveCallback.SendSytaToReqSuccess(response));
            }

            // A WupError supplies the server's code; any other failure reports code 0. The
            // original request goes back with the failure so the receiver can tell which action
            // failed.
            @Override
            public void onError(VolleyError error) {
                L.error(TAG, error);
                int code = 0;
                if (error instanceof WupError) {
                    code = ((WupError) error).mCode;
                }
                ArkUtils.call(new LiveCallback.SendSytaToReqFail(req, code));
            }
        }.execute();
    }

    @IASlot
    public void onGetSytaToStat(final LiveInterface.GetSytaToStatRequest statRequest) {
        // Only the user id is sent. A failure returns the request itself with GetSytaToStatFail.
        final MSytaToStatReq req = new MSytaToStatReq();
        UserId userId = WupHelper.getUserId();
        req.setTId(userId);
        new GameLiveWupFunction.GetSytaToStat(req) {

            @Override
            public void onResponse(MSytaToStatRsp response, boolean cache) {
                ArkUtils.call(new LiveCallback.GetSytaToStatSuccess(response));
            }

            @Override
            public void onError(VolleyError error) {
                L.error(TAG, error);
                ArkUtils.call(new LiveCallback.GetSytaToStatFail(req));
            }
        }.execute();
    }

    /**
     * Sends a video-link action. iUserType, taken from videoLinkType, picks both the server-side
     * user type and the callback family: 1 uses the anchor-link success and fail events, any other
     * value the plain video-link ones.
     */
    @IASlot
    public void onSendLinkVideoRequest(final LiveInterface.SendLinkVideoRequest sytaToRequest) {
        final MVideoSytaToActionReq req = new MVideoSytaToActionReq();
        UserId userId = WupHelper.getUserId();
        // When WupHelper has no uid yet (lUid is 0), the request's uid is placed into the id, so
        // the request still names a user.
        if (userId.lUid == 0) {
            userId.lUid = sytaToRequest.mUid;
        }
        req.setTId(userId);
        req.setIAction(sytaToRequest.mAction);
        req.setLSessionId(sytaToRequest.mSessionId);
        req.setIPos(sytaToRequest.mIndex);
        req.setLUid(sytaToRequest.mUid);
        req.setIUserType(Properties.videoLinkType.get());
        // The caller's context object is passed through to the server as is.
        req.setTContext(sytaToRequest.mContext);
        LUtil.info(TAG, "onSendLinkVideoRequest, req=%s", req.toString());

        new GameLiveWupFunction.SendLinkVideoAction(req) {
            @Override
            public void onResponse(MVideoSytaToActionRsp rsp, boolean cache) {
                if (req.getIUserType() == 1) {
                    ArkUtils.call(new LiveCallback.SendAnchorLinkReqSuccess(rsp));
                } else {
                    ArkUtils.call(new LiveCallback.SendLinkVideoReqSuccess(rsp));
                }
                LUtil.info(TAG, "onSendLinkVideoRequest, rsp=%s", rsp.toString());
            }

            @Override
            public void onError(VolleyError error) {
                L.error(TAG, error);
                // Same error mapping as the syta-to request: a WupError supplies its code,
                // anything else gives 0.
                int code = 0;
                if (error instanceof WupError) {
                    code = ((WupError) error).mCode;
                }
                LUtil.error(TAG, "onSendLinkVideoRequest, error=%s", error.toString());

                if (req.getIUserType() == 1) {
                    ArkUtils.call(new LiveCallback.SendAnchorLinkReqFail(req, code));
                } else {
                    ArkUtils.call(new LiveCallback.SendLinkVideoReqFail(req, code));
                }
            }
        }.execute();
    }

    @IASlot
    public void onGetVipBarList(LiveInterface.GetVipBarList getVipBarList) {
        // Both ids come straight from the event; the answer arrives through requestVipBarList's
        // callbacks.
        requestVipBarList(getVipBarList.tid, getVipBarList.sid);
    }

    /**
     * Fetches the room's vip bar list, stores it in the manager and announces it twice: once as
     * UserInfo objects and once as raw items with total and logo.
     */
    public void requestVipBarList(long tid, long sid) {
        final VipListReq listReq;
        // Besides the two ids, the request carries fixed 1, -1 and 0 around Properties.uid, in
        // that positional order.
        listReq = new VipListReq(WupHelper.getUserId(), tid, sid, 1, -1, Properties.uid.get(), 0);
        L.debug(TAG, "[requestVipBarList] start load data");
        new GameLiveWupFunction.GetVipBarList(listReq) {
            @Override
            public void onResponse(VipBarListRsp vipBarListRsp, boolean cache) {
                if (vipBarListRsp != null) {
                    L.debug(TAG, "[response][" + vipBarListRsp.toString() + "]");
                    // With no manager the whole response is dropped; neither GetVipBarListSuccess
                    // nor the raw GetVipBarList event is sent.
                    if (mLiveManager == null) {
                        L.warn(TAG, "mLiveManager == null");
                        return;
                    }
                    // A null item list skips the manager update and the UserInfo event, but the
                    // raw event below is still sent.
                    if (vipBarListRsp.getVVipBarItem() != null) {
                        L.info(TAG, "varbarList size:%d", vipBarListRsp.getICount());
                        mLiveManager.setBadgeName(vipBarListRsp.getSBadgeName());
                        ArrayList<UserInfo> vipBarList = new ArrayList<>();
                        // Items whose uid equals YY.getUid() are left out. Each kept item becomes
                        // a UserInfo that keeps the raw VipBarItem as extra and carries its user
                        // level.
                        for (VipBarItem item : vipBarListRsp.getVVipBarItem()) {
                            if (item.getLUid() != YY.getUid()) {
                                UserInfo userInfo = new UserInfo(item.getLUid(),
                                        item.getSLogo(), item.getSNickName());
                                userInfo.setExtra(item);
                                userInfo.userLevel = item.getIUserLevel();
                                vipBarList.add(userInfo);
                            }
                        }
                        mLiveManager.onGetVipBarList(vipBarList);
                        ArkUtils.call(new LiveCallback.GetVipBarListSuccess(vipBarList, vipBarListRsp.getSBadgeName()));
                    }
                    // Sent for every non-null response. The state is EMPTY when FP.empty reports
                    // the item list empty, NORMAL otherwise.
                    ArkUtils.call(new LiveCallback.GetVipBarList(vipBarListRsp.getVVipBarItem(),
                            vipBarListRsp.getSBadgeName(),
                            vipBarListRsp.getITotal(),
                            vipBarListRsp.getSVLogo(), FP.empty(vipBarListRsp.getVVipBarItem()) ? LiveCallback.RESPONSE_STATE.EMPTY : LiveCallback.RESPONSE_STATE.NORMAL));
                }
            }

            @Override
            public void onError(VolleyError error) {
                L.debug(TAG, "[onError][" + error.toString() + "]");
                // Errors send the same event with null lists, total 0 and the ERROR state.
                ArkUtils.call(new LiveCallback.GetVipBarList(null, null, 0L, null, LiveCallback.RESPONSE_STATE.ERROR));
            }

        }.execute();
    }

    /**
     * No manager means no answer.
     */
    @IASlot
    public void onGetSytaToUserList(LiveInterface.GetSytaToUserList getSytaToUserList) {
        if (mLiveManager != null) {
            ArkUtils.call(new LiveCallback.GetSytaToUserList(mLiveManager.getSytaToUserList()));
        }
    }

    /**
     * Searches the manager's own user data by name; no manager means no answer.
     */
    @IASlot
    public void onSearchUser(LiveInterface.SearchUser req) {
        if (mLiveManager != null) {
            ArkUtils.call(new LiveCallback.SearchUserList(mLiveManager.searchUser(req.name)));
        }
    }

    /**
     * Serves the week rank list, treating the manager's list as a cache.
     */
    @IASlot
    public void onGetWeekRankList(LiveInterface.GetWeekRankList getWeekRankList) {
        if (mLiveManager == null) {
            L.error(TAG, "onGetWeekRankList, mLiveManager == null");
            return;
        }

        // Only an empty cached list triggers a server request; otherwise the stored list is sent
        // at once. A server answer with no items sends nothing, so the next call asks again.
        if (mLiveManager.getWeekRankList().size() == 0) {
            // Channel ids come from Properties, not from mLiveConfig.
            final WeekRankListReq req = new WeekRankListReq(WupHelper.getUserId(), Properties.longChannelTopSid.get(), Properties.longChannelSubSid.get(), Properties.uid.get());
            new GameLiveWupFunction.ContributeWeekRank(req) {
                @Override
                public void onError(VolleyError error) {
                    super.onError(error);
                }

                @Override
                public void onResponse(WeekRankListRsp response, boolean cache) {
                    super.onResponse(response, cache);
                    L.info(TAG, "onGetWeekRankList->resp:%s", response);
                    // The manager is checked again because the broadcast may have stopped while
                    // the request was out.
                    if (response.getVWeekRankItem() != null && mLiveManager != null) {
                        mLiveManager.addWeekRankListByNet(response.getVWeekRankItem());
                        ArkUtils.call(new LiveCallback.WeekRankList(mLiveManager.getWeekRankList()));
                    }
                }
            }.execute();
        } else {
            ArkUtils.call(new LiveCallback.WeekRankList(mLiveManager.getWeekRankList()));
        }
    }

    @IASlot
    public void onGetContributionRankList(LiveInterface.GetContributionRankList getContributionRankList) {
        ContributionRankReq req = new ContributionRankReq(WupHelper.getUserId(), getContributionRankList.tid, getContributionRankList.sid, getContributionRankList.pid);
        new GameLiveWupFunction.ContributionRankListReq(req) {
            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                // Errors send an empty list, not null, with the ERROR state.
                ArkUtils.call(new LiveCallback.ContributeRankList(new ArrayList<UserInfo>(), LiveCallback.RESPONSE_STATE.ERROR));
            }

            @Override
            public void onResponse(ContributionRankRsp response, boolean cache) {
                super.onResponse(response, cache);
                // Each rank item becomes a UserInfo with its score as extra and its noble level
                // set. A missing or empty list sends an empty list with EMPTY, so receivers never
                // get null from this slot.
                ArrayList<UserInfo> rankList = new ArrayList<>();
                ArrayList<ContributionRankItem> contributionRankItems = response.getVRank();
                if (contributionRankItems != null && contributionRankItems.size() != 0) {
                    for (ContributionRankItem item : contributionRankItems) {
                        UserInfo userInfo = new UserInfo(item.getLUid(), item.getSLogoUrl(), item.getSName());
                        userInfo.setExtra(item.getLScore());
                        userInfo.nobleLevel = item.getINobleLevel();
                        rankList.add(userInfo);
                    }
                    ArkUtils.call(new LiveCallback.ContributeRankList(rankList, LiveCallback.RESPONSE_STATE.NORMAL));
                } else {
                    ArkUtils.call(new LiveCallback.ContributeRankList(rankList, LiveCallback.RESPONSE_STATE.EMPTY));
                }
            }
        }.execute();
    }

    @IASlot
    public void queryContributionPresenterInfo(LiveInterface.ContributePresenterInfo contributePresenterInfo) {
        // Argument order differs from the rank list request: pid comes before tid and sid here.
        ContributionPresenterReq req = new ContributionPresenterReq(WupHelper.getUserId(), contributePresenterInfo.pid, contributePresenterInfo.tid, contributePresenterInfo.sid);
        new GameLiveWupFunction.ContributionPresenterInfoReq(req) {
            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                // Errors send a null PresentInfo with ERROR; receivers must check the state before
                // reading it.
                ArkUtils.call(new LiveCallback.ContributePresenterInfo(null, LiveCallback.RESPONSE_STATE.ERROR));
            }

            @Override
            public void onResponse(ContributionPresenterRsp response, boolean cache) {
                super.onResponse(response, cache);
                // Only the uid and score of the reply are passed on, wrapped in a PresentInfo.
                ArkUtils.call(new LiveCallback.ContributePresenterInfo(new PresentInfo(response.getLUid(), response.getLScore()), LiveCallback.RESPONSE_STATE.NORMAL));

            }
        }.execute();
    }

    /**
     * Mutes a user in the current sub-channel for the given duration and reports the result with a
     * ready-made toast text.
     */
    @IASlot
    public void onSendRejectChatByUid(final LiveInterface.RejectChat rejectChat) {
        final UserId userId = WupHelper.getUserId();
        // The request carries the target uid, the message, Properties.uid, the sub-channel id from
        // Properties and the duration, in that order.
        final MuteRoomUserReq req = new MuteRoomUserReq(userId, rejectChat.uid, rejectChat.msg, Properties.uid.get(), Properties.longChannelSubSid.get(), rejectChat.duration);
        new GameLiveWupFunction.SendMuteRoomUserReq(req) {
            @Override
            public void onError(VolleyError error) {
                // The failure text is sent only when WupHelper still returns an id equal to the
                // one used for the request, so a user change while the request was out produces no
                // stale message.
                if (userId.equals(WupHelper.getUserId())) {
                    ArkUtils.call(new LiveCallback.MuteUserRsp(-2, String.format(MUTE_ERROR_TIP, rejectChat.nickName)));
                }
            }

            @Override
            public void onResponse(MuteRoomUserRsp response, boolean cache) {
                String msg = response.sMsg;
                // A server message wins; when it is null or empty, MUTE_TIP with the nickname is
                // used. The server's iRetCode is passed through unchanged, so receivers must check
                // it for success.
                if (StringUtils.isNullOrEmpty(msg)) {
                    msg = String.format(MUTE_TIP, rejectChat.nickName);
                }
                ArkUtils.call(new LiveCallback.MuteUserRsp(response.iRetCode, msg));
            }
        }.execute();
    }


    @IASlot
    public void reportLiveDetItem(final LiveInterface.ReportLiveDetItem reportLiveDetItem) {
        // The encode field is fixed to 0; every other value comes from the event.
        LiveDetItem liveDetItem = buildLiveDetItem(reportLiveDetItem.bHasSvrResp, reportLiveDetItem.iSvrRespCode, 0, reportLiveDetItem.iRetCode, reportLiveDetItem.lSid, reportLiveDetItem.lTid, reportLiveDetItem.lCodeRate, reportLiveDetItem.reason);
        doWupLiveDetReportItem(liveDetItem);
    }

    /**
     * Fills a LiveDetItem with uid from Properties, terminal type 10 and the app version. The
     * error text is the server code as a decimal string when a server answer exists, else the
     * caller's reason: bHasSvrResp true with code 404 gives "404".
     */
    public LiveDetItem buildLiveDetItem(boolean bHasSvrResp, int iSvrRespCode, int iEncode, int iRetCode, long lSid, long lTid, long lCodeRate, String reason) {
        LiveDetItem item = new LiveDetItem();
        item.setIEncode(iEncode);
        item.setIRetCode(iRetCode);
        item.setLSid(lSid);
        item.setLTid(lTid);
        item.setLUid(Properties.uid.get());
        item.setITermType(10);
        item.setLCodeRate(lCodeRate);
        // The version falls back to "0.0.0" when the lookup throws or returns null or empty; the
        // finally block covers both paths.
        String strVersion = "0.0.0";
        try {
            strVersion = VersionUtil.getVersionName(ArkValue.gContext);
        } catch (Exception e) {
            L.error(TAG, e);
        } finally {
            if (StringUtils.isNullOrEmpty(strVersion)) {
                strVersion = "0.0.0";
            }
        }
        item.setSVersion(strVersion);
        if (bHasSvrResp) {
            String errorStr = String.format("%d", iSvrRespCode);
            item.setSError(errorStr);
        } else {
            item.setSError(reason);
        }
        L.info(TAG, "doWupLiveDetReport LiveDetItem: %s", item);
        return item;
    }

    private void doWupLiveDetReportItem(LiveDetItem liveDetItem) {
        // Source type 2 marks this item report.
        doWupLiveDetReport(2, liveDetItem.toByteArray());
    }

    /**
     * Posts report bytes over plain HTTP instead of through the WUP function classes: it builds a
     * version-3 UniPacket for the ReportServer servant's report_realtime function, with the source
     * type, fixed realtime type 43 and the bytes, and sends the encoded packet as an octet-stream
     * body to the default WUP url.
     */
    public void doWupLiveDetReport(final int iSourceType, @NotNull final byte[] byteData) {
        UniPacket uniPacket = new UniPacket();
        uniPacket.useVersion3();
        uniPacket.setServantName("ReportServer");
        uniPacket.setFuncName("report_realtime");
        uniPacket.put("sourceType", iSourceType);
        uniPacket.put("realTimeSourceType", 43);
        uniPacket.put("byteData", byteData);
        HttpClient.RequestParams params = new HttpClient.RequestParams();
        params.setBodyContentType("application/octet-stream");
        params.putBody(uniPacket.encode());
        L.info(TAG, "doWupLiveDetReport");
        HttpClient.post(WupConstants.DEFAULT_URL, params, new HttpClient.HttpHandler() {
            @Override
            public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] bytes) {
                byte[] responseBody = bytes;
                // A gzip Content-Encoding header means the body is decompressed first. If that
                // throws, the original bytes still go on to the decode, whose own failure is
                // caught below.
                if (headers.containsKey("Content-Encoding") && "gzip".equals(headers.get("Content-Encoding").get(0))) {
                    try {
                        responseBody = GzipUtil.decompress(responseBody);
                    } catch (IOException e) {
                        L.error(TAG, e);
                    }
                }
                // The reply is decoded only to read its result code; nothing is sent back to
                // callers, and a decode failure is caught here.
                try {
                    // 解析返回的结果
                    UniPacket uniPacket = new UniPacket();
                    uniPacket.decode(responseBody);
                    int code = UniPacketHelper.getResultCode(uniPacket, "");
                    L.info(TAG, "code: %d", code);
                } catch (Exception e) {
                    L.error(TAG, e);
                }
            }

            // No retry on failure; the exception is only handed to L.error when present.
            @Override
            public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] bytes, Exception exception) {
                L.error(TAG, "status code: %d", statusCode);
                if (exception != null) {
                    L.error(TAG, exception);
                }
            }
        });
    }


    /**
     * May be null before the first startLive; after a stop it still returns the last config.
     */
    public LiveConfig getLiveConfig() {
        return mLiveConfig;
    }

    /**
     * Null outside a running start or broadcast; see startLive and stopLive.
     */
    public LiveManager getLiveManager() {
        return mLiveManager;
    }

    /**
     * Fetches the enter-live data for a channel. A null reply and an error both send
     * EnterLiveHistoryUserList with viewer count 0 and null lists, so listeners get one answer.
     */
    @IASlot
    public void queryLiveInfoByChannel(LiveInterface.EnterLiveByChannelEvent event) {
        new GameLiveWupFunction.enterLiveByChannel(event.channelId, event.subSid) {

            @Override
            public void onResponse(EnterLiveByChannelRsp response, boolean cache) {
                if (response != null) {
                    onGetMobileLiveId(response);
                } else {
                    ArkUtils.send(new LiveCallback.EnterLiveHistoryUserList(0, null, null));
                }
            }

            @Override
            public void onError(VolleyError error) {
                ArkUtils.send(new LiveCallback.EnterLiveHistoryUserList(0, null, null));
                L.error(TAG, "enterLiveByChannel error");
            }
        }.execute();
    }

    /**
     * Unwraps the enter-live part of the channel reply.
     */
    private void onGetMobileLiveId(@NotNull EnterLiveByChannelRsp response) {
        onEnterLiveRsp(response.getTEnterRsp());

    }

    /**
     * A null inner reply sends nothing at all, unlike the null outer reply handled in
     * queryLiveInfoByChannel. The two sizes are computed only for the L.info line.
     */
    private void onEnterLiveRsp(EnterLiveRsp rsp) {
        if (rsp != null) {
            int historyCommentSize = 0;
            int historyUserSize = 0;
            if (rsp.getVComment() != null) {
                historyCommentSize = rsp.getVComment().size();
            }
            if (rsp.getVUserInfo() != null) {
                historyUserSize = rsp.getVUserInfo().size();
            }
            L.info(TAG, "onEnterLiveRsp, msg=%s, history Comment size:%d, history user size: %d, view cnt: %d", rsp.getSMessage(), historyCommentSize, historyUserSize, rsp.getIViewerCount());
            ArkUtils.send(new LiveCallback.EnterLiveHistoryUserList(rsp.getIViewerCount(), rsp.getSMessage(), rsp.getVUserInfo()));
        }
    }

    /**
     * No callback is sent in either case; the reply itself is not used.
     */
    @IASlot
    public void getLivingInfo(LiveInterface.GetLivingInfo getLivingInfo) {
        GetLivingInfoReq req = new GetLivingInfoReq(WupHelper.getUserId(), getLivingInfo.sid, getLivingInfo.subSid);
        new GameLiveWupFunction.GetLivingInfo(req) {
            @Override
            public void onResponse(GetLivingInfoRsp response, boolean cache) {
                L.info(TAG, "getLivingInfo success");
            }

            @Override
            public void onError(VolleyError error) {
                L.error(TAG, "getLivingInfo error");
            }
        }.execute();

    }

    /**
     * Asks for week-star props for the requested week offset with star type 3. The offset is
     * echoed in the callback so replies for different weeks can be told apart.
     */
    @IASlot
    public void WeekStarList(final LiveInterface.WeekStarList weekStarList) {
        final UserId userId = WupHelper.getUserId();
        WeekStarPropsReq req = new WeekStarPropsReq();
        req.setTUserId(userId);
        req.setIWeekDelta(weekStarList.iWeekDelta);
        req.setIWeekStarType(3);
        new GameLiveWupFunction.getWeekStarList(req) {
            @Override
            public void onResponse(WeekStarProps response, boolean cache) {
                ArkUtils.send(new LiveCallback.WeekStarCallback(response, weekStarList.iWeekDelta, false));
            }

            @Override
            public void onError(VolleyError error) {
                L.error(TAG, "[weekStarList]->[onError] error:%s", error);
                // An error sends an empty WeekStarProps with the flag true instead of null, so
                // receivers can read it without a null check.
                ArkUtils.send(new LiveCallback.WeekStarCallback(new WeekStarProps(), weekStarList.iWeekDelta, true));
            }
        }.execute();
    }

    @IASlot
    public void getWeekStarPropsIds(final LiveInterface.GetWeekStarPropsIds getWeekStarPropsIds) {

        // The fixed 3 matches the star type used by WeekStarList; the trailing 0 is passed as is.
        WeekStarPropsIdsReq req = new WeekStarPropsIdsReq(WupHelper.getUserId(), 3, 0);
        new GameLiveWupFunction.getWeekStarPropsIds(req) {
            @Override
            public void onError(VolleyError error) {
                L.error(TAG, "[getWeekStarPropsIds]->[onError] error:%s", error);
                ArkUtils.send(new LiveCallback.GetWeekStarPropsIdsCallback(new WeekStarPropsIds(), true));
            }

            @Override
            public void onResponse(WeekStarPropsIds response, boolean cache) {
                L.error(TAG, "[getWeekStarPropsIds]->[onResponse] response=%s", response);
                // The callback goes out before the null check below, so receivers may get a null
                // reply.
                ArkUtils.send(new LiveCallback.GetWeekStarPropsIdsCallback(response, false));
                // Only a non-empty id list is added to MobileLiveRankStore; a null or empty list
                // leaves the store as it was.
                if (response != null && response.getVPropsId() != null && response.getVPropsId().size() != 0) {
                    MobileLiveRankStore.getInstance().addPropIds(response.getVPropsId());
                } else {
                    L.debug(TAG, "[getWeekStarPropsIds]->[onResponse] response is null");
                }
            }
        }.execute();
    }

    @IASlot
    public void getPresenterRankings(final LiveInterface.GetPresenterRankings getPresenterRankings) {
        // The game id comes from the live config, or 0 before any startLive; 3 matches the star
        // type of the week-star requests.
        PrensenterRankingsReq listReq = new PrensenterRankingsReq(WupHelper.getUserId(), getPresenterRankings.anchorId, 3, mLiveConfig != null ? mLiveConfig.getGameId() : 0);
        L.error(TAG, "[getPresenterRankings] start load data");
        new GameLiveWupFunction.getWeekStarRankList(listReq) {
            @Override
            public void onResponse(PrensenterRankingsRsp prensenterRankingsRsp, boolean cache) {
                super.onResponse(prensenterRankingsRsp, cache);
                L.error(TAG, "[getPresenterRankings]->[onResponse] response=%s", prensenterRankingsRsp);
                ArkUtils.call(new LiveCallback.PresenterRankingsCallback(prensenterRankingsRsp, false));
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                // On error an empty PrensenterRankingsRsp with the error flag true is sent, never
                // null.
                ArkUtils.call(new LiveCallback.PresenterRankingsCallback(new PrensenterRankingsRsp(), true));
                L.error(TAG, "[getPresenterRankings]->[onError] error:%s", error);
            }
        }.execute();
    }

    /**
     * One request serves two parsers: isLocationRequest selects parseLocationPresenterConfig and
     * GetLocationPresenterConfig, otherwise parsePresenterConfig and GetPresenterConfig. Parsing
     * runs before the event, so listeners already see the updated Properties. An error sends the
     * matching event with null and leaves every setting as it was.
     */
    @IASlot
    public void getPresenterConfig(final LiveInterface.GetPresenterConfig getPresenterConfig) {
        final GetPresenterConfigReq configReq = new GetPresenterConfigReq(WupHelper.getUserId(), getPresenterConfig.params);
        L.info(TAG, "[getPresenterConfig] start load data");
        new GameLiveWupFunction.GetPresenterConfig(configReq) {
            @Override
            public void onResponse(GetPresenterConfigRsp getPresenterConfigRsp, boolean cache) {
                super.onResponse(getPresenterConfigRsp, cache);
                L.info(TAG, "[getPresenterConfig]->[onResponse] response=%s", getPresenterConfigRsp);
                // The location path tolerates a null reply; the event then carries a null map.
                if (getPresenterConfig.isLocationRequest) {
                    parseLocationPresenterConfig(getPresenterConfigRsp);
                    ArkUtils.call(new LiveCallback.GetLocationPresenterConfig(getPresenterConfigRsp != null ? getPresenterConfigRsp.mpConfig : null));
                } else {
                    parsePresenterConfig(getPresenterConfigRsp);
                    ArkUtils.call(new LiveCallback.GetPresenterConfig(getPresenterConfigRsp != null ? getPresenterConfigRsp.mpConfig : null));
                }
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                if (getPresenterConfig.isLocationRequest) {
                    ArkUtils.call(new LiveCallback.GetLocationPresenterConfig(null));
                } else {
                    ArkUtils.call(new LiveCallback.GetPresenterConfig(null));
                }
                L.info(TAG, "[getPresenterConfig]->[onError] error:%s", error);
            }
        }.execute();
    }

    /**
     * Writes the presenter config into process-wide state: the four LivingOptions presets, link
     * and cover sizes, many Properties flags, beauty values, RatesConfig entries and the
     * enableHttpWup setting. Most keys are read on every call, so a key missing from a later reply
     * resets its value to the default; musicDelayMs and the rate entries are written only when
     * present.
     */
    private void parsePresenterConfig(final GetPresenterConfigRsp response) {
        L.info(TAG, "onGetPresenterConfig");
        // A preset string must split on | into exactly seven fields: resolution, width, height,
        // min, max and current bitrate, then frame rate. E.g. "1|640|360|300|800|500|15" gives
        // 640x360, bitrates 300000, 800000 and 500000, and 15 fps. Any other count replaces the
        // preset with its default.
        String lowConfig = response.mpConfig.get("low");
        if (!TextUtils.isEmpty(lowConfig) && lowConfig.split("\\|").length == 7) {
            String[] cfgs = lowConfig.split("\\|");
            // The definition comes from the preset, not from the string: low 2, medium 1, high and
            // hardware 0.
            LivingOptions.OPTIONS_LOW.setDefinition(2);
            // Fields that fail to parse become 1 through parseResolutionInt, so a bad bitrate
            // field yields 1000.
            LivingOptions.OPTIONS_LOW.setResolution(parseResolutionInt(cfgs[0]));
            LivingOptions.OPTIONS_LOW.setVideoWidth(parseResolutionInt(cfgs[1]));
            LivingOptions.OPTIONS_LOW.setVideoHeight(parseResolutionInt(cfgs[2]));

            // The frame rate is the seventh field, index 6, after the three bitrate fields at
            // indexes 3 to 5.
            LivingOptions.OPTIONS_LOW.setVideoFrameRate(parseResolutionInt(cfgs[6]));
            LivingOptions.OPTIONS_LOW.setMinVideoBitrate(parseResolutionInt(cfgs[3]) * 1000);
            LivingOptions.OPTIONS_LOW.setMaxVideoBitrate((parseResolutionInt(cfgs[4])) * 1000);
            LivingOptions.OPTIONS_LOW.setVideoBitrate(parseResolutionInt(cfgs[5]) * 1000);
        } else {
            // The default replaces the static object itself, so code holding the old OPTIONS_LOW
            // reference keeps the old values.
            LivingOptions.OPTIONS_LOW = LivingOptions.defaultOptionsLow();
        }

        // Same seven-field layout as the low preset, with definition 1.
        String mediumConfig = response.mpConfig.get("medium");
        if (!TextUtils.isEmpty(mediumConfig) && mediumConfig.split("\\|").length == 7) {
            String[] cfgs = mediumConfig.split("\\|");
            LivingOptions.OPTIONS_MEDIUM.setDefinition(1);
            LivingOptions.OPTIONS_MEDIUM.setResolution(parseResolutionInt(cfgs[0]));
            LivingOptions.OPTIONS_MEDIUM.setVideoWidth(parseResolutionInt(cfgs[1]));
            LivingOptions.OPTIONS_MEDIUM.setVideoHeight(parseResolutionInt(cfgs[2]));

            LivingOptions.OPTIONS_MEDIUM.setVideoFrameRate(parseResolutionInt(cfgs[6]));
            LivingOptions.OPTIONS_MEDIUM.setMinVideoBitrate(parseResolutionInt(cfgs[3]) * 1000);
            LivingOptions.OPTIONS_MEDIUM.setMaxVideoBitrate((parseResolutionInt(cfgs[4])) * 1000);
            LivingOptions.OPTIONS_MEDIUM.setVideoBitrate(parseResolutionInt(cfgs[5]) * 1000);
        } else {
            LivingOptions.OPTIONS_MEDIUM = LivingOptions.defaultOptionsMedium();
        }

        // Same seven-field layout, with definition 0.
        String highConfig = response.mpConfig.get("high");
        if (!TextUtils.isEmpty(highConfig) && highConfig.split("\\|").length == 7) {
            String[] cfgs = highConfig.split("\\|");
            LivingOptions.OPTIONS_HIGH.setDefinition(0);
            LivingOptions.OPTIONS_HIGH.setResolution(parseResolutionInt(cfgs[0]));
            LivingOptions.OPTIONS_HIGH.setVideoWidth(parseResolutionInt(cfgs[1]));
            LivingOptions.OPTIONS_HIGH.setVideoHeight(parseResolutionInt(cfgs[2]));

            LivingOptions.OPTIONS_HIGH.setVideoFrameRate(parseResolutionInt(cfgs[6]));
            LivingOptions.OPTIONS_HIGH.setMinVideoBitrate(parseResolutionInt(cfgs[3]) * 1000);
            LivingOptions.OPTIONS_HIGH.setMaxVideoBitrate((parseResolutionInt(cfgs[4])) * 1000);
            LivingOptions.OPTIONS_HIGH.setVideoBitrate(parseResolutionInt(cfgs[5]) * 1000);
        } else {
            LivingOptions.OPTIONS_HIGH = LivingOptions.defaultOptionsHigh();
        }

        // The hardware preset uses the same layout and definition 0, like high.
        String hardwareConfig = response.mpConfig.get("hardware");
        if (!TextUtils.isEmpty(hardwareConfig) && hardwareConfig.split("\\|").length == 7) {
            String[] cfgs = hardwareConfig.split("\\|");
            LivingOptions.OPTIONS_HIGH_HARDWARE.setDefinition(0);
            LivingOptions.OPTIONS_HIGH_HARDWARE.setResolution(parseResolutionInt(cfgs[0]));
            LivingOptions.OPTIONS_HIGH_HARDWARE.setVideoWidth(parseResolutionInt(cfgs[1]));
            LivingOptions.OPTIONS_HIGH_HARDWARE.setVideoHeight(parseResolutionInt(cfgs[2]));

            LivingOptions.OPTIONS_HIGH_HARDWARE.setVideoFrameRate(parseResolutionInt(cfgs[6]));
            LivingOptions.OPTIONS_HIGH_HARDWARE.setMinVideoBitrate(parseResolutionInt(cfgs[3]) * 1000);
            LivingOptions.OPTIONS_HIGH_HARDWARE.setMaxVideoBitrate((parseResolutionInt(cfgs[4])) * 1000);
            LivingOptions.OPTIONS_HIGH_HARDWARE.setVideoBitrate(parseResolutionInt(cfgs[5]) * 1000);
        } else {
            LivingOptions.OPTIONS_HIGH_HARDWARE = LivingOptions.defaultOptionsHardware();
        }


        // anchorLinkSize is width|height; a missing part falls back to 512 or 288, and a missing
        // key to 512x288. E.g. "640" alone gives 640x288.
        String anchorLinkSize = response.mpConfig.get("anchorLinkSize");
        if (!TextUtils.isEmpty(anchorLinkSize)) {
            String[] cfgs = anchorLinkSize.split("\\|");
            Properties.anchorLinkWidth.set(cfgs.length > 0 ? Utils.parseInt(cfgs[0]) : 512);
            Properties.anchorLinkHeight.set(cfgs.length > 1 ? Utils.parseInt(cfgs[1]) : 288);
        } else {
            Properties.anchorLinkWidth.set(512);
            Properties.anchorLinkHeight.set(288);
        }


        // anchorLinkBitrate is min|real|max with defaults 300, 500 and 500 for missing parts; e.g.
        // "200|400" gives 200, 400 and 500.
        String anchorLinkBitrate = response.mpConfig.get("anchorLinkBitrate");
        if (!TextUtils.isEmpty(anchorLinkBitrate)) {
            String[] cfgs = anchorLinkBitrate.split("\\|");
            Properties.huyaLinkMinBitrate.set(cfgs.length > 0 ? Utils.parseInt(cfgs[0]) : 300);
            Properties.huyaLinkRealBitrate.set(cfgs.length > 1 ? Utils.parseInt(cfgs[1]) : 500);
            Properties.huyaLinkMaxBitrate.set(cfgs.length > 2 ? Utils.parseInt(cfgs[2]) : 500);
        } else {
            Properties.huyaLinkMinBitrate.set(300);
            Properties.huyaLinkRealBitrate.set(500);
            Properties.huyaLinkMaxBitrate.set(500);
        }


        // coverSize is width|height with defaults 1280 and 720; e.g. "720" alone gives 720x720.
        String coverSize = response.mpConfig.get("coverSize");
        if (!TextUtils.isEmpty(coverSize)) {
            String[] cfgs = coverSize.split("\\|");
            Properties.coverWidth.set(cfgs.length > 0 ? Utils.parseInt(cfgs[0]) : 1280);
            Properties.coverHeight.set(cfgs.length > 1 ? Utils.parseInt(cfgs[1]) : 720);
        } else {
            Properties.coverWidth.set(1280);
            Properties.coverHeight.set(720);
        }


        //开启enablesdk时不再启用enableGuess
        String enableSdk = response.mpConfig.get("enablesdk");
        // Flags follow two patterns. Most are on only when the value parses as true, so a missing
        // key means off. A few, namely enableFaceDetect, enableHttpWup, enableSydaLin, isHyMic and
        // enablePushSwitch, default to on when missing and turn off only for a present non-true
        // value.
        boolean mEnableSdk = !TextUtils.isEmpty(enableSdk) && Boolean.parseBoolean(enableSdk);
        Properties.enableSdk.set(mEnableSdk);

        String enableGuess = response.mpConfig.get("enableGuess");
        // enableGuess is forced off whenever enablesdk is on, whatever its own value; this relies
        // on mEnableSdk being computed first.
        boolean mEnableGuess = !mEnableSdk && !TextUtils.isEmpty(enableGuess) && Boolean.parseBoolean(enableGuess);
        Properties.enableGuess.set(mEnableGuess);

        String enableFaceActivity = response.mpConfig.get("enableFaceActivity");
        boolean mEnableFaceActivity = !TextUtils.isEmpty(enableFaceActivity) && Boolean.parseBoolean(enableFaceActivity);
        Properties.enableFaceActivity.set(mEnableFaceActivity);

        String enableFaceDetect = response.mpConfig.get("enableFaceDetect");
        // Face detection is on by default: only a present value that does not parse as true turns
        // it off.
        boolean mEnableFaceDetect = TextUtils.isEmpty(enableFaceDetect) || Boolean.parseBoolean(enableFaceDetect);
        Properties.enableFaceDetect.set(mEnableFaceDetect);


        String faceuMaxTime = response.mpConfig.get("faceuMaxTime");
        // faceuMaxTime is parsed with 300000 as the default passed to Utils.parseInt.
        Properties.faceuMaxTime.set(Utils.parseInt(faceuMaxTime, 300000));


        String musicDelayMs = response.mpConfig.get("musicDelayMs");
        // musicDelayMs is written only for a positive value; a missing, zero or negative value
        // keeps the current setting.
        if (!TextUtils.isEmpty(musicDelayMs)) {
            int ms = Utils.parseInt(musicDelayMs);
            if (ms > 0) {
                Properties.musicDelayMs.set(ms);
            }
        }

        String enableHttpWup = response.mpConfig.get("enableHttpWup");
        boolean httpWup = TextUtils.isEmpty(enableHttpWup) || Boolean.parseBoolean(enableHttpWup);
        // This one setting is stored through Ln.config() asynchronously rather than in Properties;
        // it defaults to true.
        Ln.config().setBooleanAsync("enableHttpWup", httpWup);


        String alipayCertification = response.mpConfig.get("alipayCertification");
        boolean mAlipayCertification = !TextUtils.isEmpty(alipayCertification) && Boolean.parseBoolean(alipayCertification);
        Properties.alipayCertification.set(mAlipayCertification);

        String enableMakeup = response.mpConfig.get("enableMakeup");
        boolean mEnableMakeup = !TextUtils.isEmpty(enableMakeup) && Boolean.parseBoolean(enableMakeup);
        Properties.enableMakeup.set(mEnableMakeup);

        String enableTelecomSpeedup = response.mpConfig.get("enableTelecomSpeedup");
        Properties.enableTelecomSpeedup.set(!TextUtils.isEmpty(enableTelecomSpeedup) && Boolean.parseBoolean(enableTelecomSpeedup));

        String enableOldBeauty = response.mpConfig.get("enableOldBeauty");
        Properties.enableOldBeauty.set(!TextUtils.isEmpty(enableOldBeauty) && Boolean.parseBoolean(enableOldBeauty));

        String enableSydaLin = response.mpConfig.get("enableSydaLin");
        Properties.enableSydaLin.set(TextUtils.isEmpty(enableSydaLin) || Boolean.parseBoolean(enableSydaLin));

        String dynamicBitrate = response.mpConfig.get("enableDynamicBitrate");
        boolean bDynamicBitrate = !TextUtils.isEmpty(dynamicBitrate) && Boolean.parseBoolean(dynamicBitrate);
        Properties.enableDynamicBitrate.set(bDynamicBitrate);

        String bExposureCompensation = response.mpConfig.get("enableExposureCompensation");
        boolean bExposureComp = !TextUtils.isEmpty(bExposureCompensation) && Boolean.parseBoolean(bExposureCompensation);
        Properties.enableExposureCompensation.set(bExposureComp);

        String touchFocus = response.mpConfig.get("enableTouchFocus");
        boolean bTouchFocus = !TextUtils.isEmpty(touchFocus) && Boolean.parseBoolean(touchFocus);
        Properties.enableTouchFocus.set(bTouchFocus);

        String huyaAudioLink = response.mpConfig.get("enableHuyaAudioLink");
        boolean bHuyaAudioLink = !TextUtils.isEmpty(huyaAudioLink) && Boolean.parseBoolean(huyaAudioLink);
        Properties.enableHuyaAudioLink.set(bHuyaAudioLink);

        String h265 = response.mpConfig.get("enableH265");
        boolean bH265 = !TextUtils.isEmpty(h265) && Boolean.parseBoolean(h265);
        // H.265 needs both the config flag and device support from LivePropertyHelper; startLive
        // may still turn it off when hardware encoding is not requested.
        Properties.enableH265.set(bH265 && LivePropertyHelper.isSupportH265());

        String hyMic = response.mpConfig.get("isHyMic");
        // isHyMic later decides whether StartLiveTask skips MicTask, whether stopLive kicks every
        // mic holder and whether PridaTor carries the two extra mic keys.
        boolean bHyMic = TextUtils.isEmpty(hyMic) || Boolean.parseBoolean(hyMic);
        Properties.isHyMic.set(bHyMic);

        String mEnableLinkSync = response.mpConfig.get("enableLinkSync");
        boolean bEnableLinkSync = !TextUtils.isEmpty(mEnableLinkSync) && Boolean.parseBoolean(mEnableLinkSync);
        Properties.enableLinkSync.set(bEnableLinkSync);

        String isFullScreenPhone = response.mpConfig.get("isFullScreenPhone");
        boolean bIsFullScreenPhone = !TextUtils.isEmpty(isFullScreenPhone) && Boolean.parseBoolean(isFullScreenPhone);
        Properties.isFullScreenPhone.set(bIsFullScreenPhone);

        String mEnableGiftVote = response.mpConfig.get("enableGiftVote");
        boolean bEnableGiftVote = !TextUtils.isEmpty(mEnableGiftVote) && Boolean.parseBoolean(mEnableGiftVote);
        Properties.enableGiftVote.set(bEnableGiftVote);

        // pcLinkGameIds is a |-separated id list; ids that parse to 0 are dropped, e.g. "1|0|3"
        // gives [1, 3]. A missing key stores null, which startLive reads as no PC-link games.
        String pcLinkGameIds = response.mpConfig.get("pcLinkGameIds");

        List<Integer> gameIds = null;
        if (!TextUtils.isEmpty(pcLinkGameIds)) {
            String[] cfgs = pcLinkGameIds.split("\\|");
            if (cfgs.length > 0) {
                gameIds = new ArrayList<>();
                for (String cfg : cfgs) {
                    int cfgInt = Utils.parseInt(cfg);
                    if (cfgInt != 0) {
                        gameIds.add(cfgInt);
                    }
                }
            }
        }
        Properties.pcLinkGameIds.set(gameIds);

        // The PC link tip is read from the pkLinkSearchLabel key and stored as is, null included.
        String pcLinkTip = response.mpConfig.get("pkLinkSearchLabel");
        Properties.pcLinkTip.set(pcLinkTip);
        String enAnchorLink = response.mpConfig.get("enableAnchorSytaTo");
        // Anchor link is on only for a present true value here, but enableFacePk below and a later
        // onGetSytaToPrivilege can overwrite it.
        boolean bEnAnchorLink = !TextUtils.isEmpty(enAnchorLink) && Boolean.parseBoolean(enAnchorLink);
        Properties.enableAnchorLink.set(bEnAnchorLink);

        String enFacePk = response.mpConfig.get("enableFacePk");
        boolean bEnFacePk = !TextUtils.isEmpty(enFacePk) && Boolean.parseBoolean(enFacePk);
        Properties.enableFacePk.set(bEnFacePk);

        // Face PK forces anchor link on, whatever enableAnchorSytaTo said. This must stay after
        // the anchor-link flag is set, or it would be overwritten.
        if (bEnFacePk) {
            Properties.enableAnchorLink.set(true);
        }

        String pushSwitch = response.mpConfig.get("enablePushSwitch");
        boolean bPushSwitch = TextUtils.isEmpty(pushSwitch) || Boolean.parseBoolean(pushSwitch);
        // Push switching is on by default: only a present non-true value turns it off.
        Properties.enablePushSwitch.set(bPushSwitch);

        String mEnableLinkHighAudio = response.mpConfig.get("enableLinkHighAudio");
        boolean bEnableLinkHighAudio = !TextUtils.isEmpty(mEnableLinkHighAudio) && Boolean.parseBoolean(mEnableLinkHighAudio);
        Properties.enableLinkHighAudio.set(bEnableLinkHighAudio);

        String beautyParam = response.mpConfig.get("beautyParam");

        // The beauty defaults apply unless beautyParam splits into exactly five fields: intensity,
        // skin Cb, skin Cr, max skin value and white value. E.g. "0.6|0.4|0.5|0.2|0.3" sets
        // intensity 0.6 and white 0.3.
        float Intensity = 0.5f;
        float SkinCb = 0.4f;
        float SkinCr = 0.574f;
        float MaxSkinVal = 0.183f;
        float WhiteVal = 0.2f;

        if (!TextUtils.isEmpty(beautyParam) && beautyParam.split("\\|").length == 5) {
            String[] cfgs = beautyParam.split("\\|");
            Intensity = Utils.parseFloat(cfgs[0]);
            SkinCb = Utils.parseFloat(cfgs[1]);
            SkinCr = Utils.parseFloat(cfgs[2]);
            MaxSkinVal = Utils.parseFloat(cfgs[3]);
            WhiteVal = Utils.parseFloat(cfgs[4]);
        }

        // The same beauty values go into all four presets, after any preset was replaced by its
        // default above, so they are not lost by that replacement.
        LivingOptions.OPTIONS_LOW.setIntensity(Intensity);
        LivingOptions.OPTIONS_MEDIUM.setIntensity(Intensity);
        LivingOptions.OPTIONS_HIGH.setIntensity(Intensity);
        LivingOptions.OPTIONS_HIGH_HARDWARE.setIntensity(Intensity);

        LivingOptions.OPTIONS_LOW.setSkinCb(SkinCb);
        LivingOptions.OPTIONS_MEDIUM.setSkinCb(SkinCb);
        LivingOptions.OPTIONS_HIGH.setSkinCb(SkinCb);
        LivingOptions.OPTIONS_HIGH_HARDWARE.setSkinCb(SkinCb);

        LivingOptions.OPTIONS_LOW.setSkinCr(SkinCr);
        LivingOptions.OPTIONS_MEDIUM.setSkinCr(SkinCr);
        LivingOptions.OPTIONS_HIGH.setSkinCr(SkinCr);
        LivingOptions.OPTIONS_HIGH_HARDWARE.setSkinCr(SkinCr);

        LivingOptions.OPTIONS_LOW.setMaxSkinVal(MaxSkinVal);
        LivingOptions.OPTIONS_MEDIUM.setMaxSkinVal(MaxSkinVal);
        LivingOptions.OPTIONS_HIGH.setMaxSkinVal(MaxSkinVal);
        LivingOptions.OPTIONS_HIGH_HARDWARE.setMaxSkinVal(MaxSkinVal);

        LivingOptions.OPTIONS_LOW.setWhiteVal(WhiteVal);
        LivingOptions.OPTIONS_MEDIUM.setWhiteVal(WhiteVal);
        LivingOptions.OPTIONS_HIGH.setWhiteVal(WhiteVal);
        LivingOptions.OPTIONS_HIGH_HARDWARE.setWhiteVal(WhiteVal);

        // For each rate in RatesConfig.RATES, the key from getRateKeyByIndex is looked up; only
        // present values are parsed and stored, so rates absent from this reply keep earlier
        // entries. initChannelMetaData later reads these through getRate.
        RatesConfig mRatesConfig = RatesConfig.getInstance();
        for (int i = 0; i < RatesConfig.RATES.length; i++) {
            String key = mRatesConfig.getRateKeyByIndex(i);
            String value = response.mpConfig.get(key);
            if (!TextUtils.isEmpty(value)) {
                RatesConfig.RateInfo info = mRatesConfig.parseRateInfo(RatesConfig.RATES[i], value);
                L.info(TAG, "码率:%s", info.toString());
                mRatesConfig.putRateMap(RatesConfig.RATES[i], info);
            }
        }

        // Both hit call flags are off unless present and true; enableHitCallPlay is also
        // overwritten by onGetHitCallPrivilege from enableGiftVote.
        String mHitCall = response.mpConfig.get("enableHitCall");
        boolean bHitCall = !TextUtils.isEmpty(mHitCall) && Boolean.parseBoolean(mHitCall);
        Properties.enableHitCall.set(bHitCall);

        String mHitCallPlay = response.mpConfig.get("enableHitCallPlay");
        boolean bHitCallPlay = !TextUtils.isEmpty(mHitCallPlay) && Boolean.parseBoolean(mHitCallPlay);
        Properties.enableHitCallPlay.set(bHitCallPlay);
    }

    /**
     * Applies the config answered for a location request. It tolerates a null reply or map by
     * changing nothing. The URL keys are written only when present and non-empty, so an earlier
     * URL survives a reply that lacks it.
     */
    private void parseLocationPresenterConfig(final GetPresenterConfigRsp response) {
        if (null == response || null == response.mpConfig) {
            return;
        }
        // enablesdk
        String enableSdk = response.mpConfig.get("enablesdk");
        // enablesdk and alipayCertification are also written by parsePresenterConfig, so whichever
        // reply arrives last decides them.
        boolean mEnableSdk = !TextUtils.isEmpty(enableSdk) && Boolean.parseBoolean(enableSdk);
        Properties.enableSdk.set(mEnableSdk);
        // enable log
        String enableLog = response.mpConfig.get("enableLog");
        Properties.enableLog.set(!TextUtils.isEmpty(enableLog) && Boolean.parseBoolean(enableLog));

        // video upload
        String enableUploadVideo = response.mpConfig.get("enableUploadVideo");
        Properties.enableUploadVideo.set(!TextUtils.isEmpty(enableUploadVideo) && Boolean.parseBoolean(enableUploadVideo));

        // show roomId
        String enableShowRoomId = response.mpConfig.get("enableShowRoomId");
        boolean bShowRoomId = !TextUtils.isEmpty(enableShowRoomId) && Boolean.parseBoolean(enableShowRoomId);
        Properties.enableShowRoomId.set(bShowRoomId);

        //Active Center
        String enableActiveCenter = response.mpConfig.get("enableActiveCenter");
        boolean bEnableActiveCenter = !TextUtils.isEmpty(enableActiveCenter) && Boolean.parseBoolean(enableActiveCenter);
        Properties.enableActiveCenter.set(bEnableActiveCenter);

        String enableLocation = response.mpConfig.get("location_enable");
        boolean bEnableLocation = !TextUtils.isEmpty(enableLocation) && Boolean.parseBoolean(enableLocation);
        Properties.enableLocation.set(bEnableLocation);
        // location_per_day is parsed with 1 as the default passed to Utils.parseInt.
        int mPerDay = Utils.parseInt(response.mpConfig.get("location_per_day"), 1);
        Properties.locationPerDay.set(mPerDay);

        // The tip text is stored even when the key is missing and the value is null.
        String locationTip = response.mpConfig.get("location_text");
        Properties.locationTipText.set(locationTip);

        // The service URL is replaced only by a present, non-empty value.
        if (response.mpConfig.containsKey("online_service_url")) {
            String mUrl = response.mpConfig.get("online_service_url");
            if (!TextUtils.isEmpty(mUrl)) {
                Properties.onlineServiceUrl.set(mUrl);
            }
        }

        // Set only when the key exists: exactly "true", case-sensitive unlike the other flags,
        // turns it on, and any other value, including an empty one, turns it off. A missing key
        // leaves it unchanged.
        if (response.mpConfig.containsKey("online_service_open")) {
            String mOpen = response.mpConfig.get("online_service_open");
            if (!TextUtils.isEmpty(mOpen) && mOpen.equals("true")) {
                Properties.onlineServiceOpen.set(true);
            } else {
                Properties.onlineServiceOpen.set(false);
            }
        }


        // Same keep-unless-replaced rule as the other URL keys.
        if (response.mpConfig.containsKey("recruitmen_new_url")) {
            String url = response.mpConfig.get("recruitmen_new_url");
            if (!TextUtils.isEmpty(url)) {
                Properties.recruitmenUrl.set(url);
            }
        }


        if (response.mpConfig.containsKey("official_news_url")) {
            String url = response.mpConfig.get("official_news_url");
            if (!TextUtils.isEmpty(url)) {
                Properties.officialNewsUrl.set(url);
            }
        }


        // QR scan login is off unless the value parses as true.
        String eanbleQRScan = response.mpConfig.get("enable_qrscan_login");
        Properties.eanbleQRScanLogin.set(!TextUtils.isEmpty(eanbleQRScan) && Boolean.parseBoolean(eanbleQRScan));
        L.debug(TAG, "mEanbleQRScanLogin:" + eanbleQRScan);

        String alipayCertification = response.mpConfig.get("alipayCertification");
        boolean mAlipayCertification = !TextUtils.isEmpty(alipayCertification) && Boolean.parseBoolean(alipayCertification);
        Properties.alipayCertification.set(mAlipayCertification);
        L.debug(TAG, "alipayCertification:" + mAlipayCertification);

        String enableFansH5 = response.mpConfig.get("enableFansH5");
        boolean bFansH5 = !TextUtils.isEmpty(enableFansH5) && Boolean.parseBoolean(enableFansH5);
        Properties.enableFansH5.set(bFansH5);
        L.debug(TAG, "enableFansH5:" + bFansH5);
        // The verify URL follows the same keep-unless-replaced rule.
        if (response.mpConfig.containsKey("new_verify_url")) {
            String url = response.mpConfig.get("new_verify_url");
            if (!TextUtils.isEmpty(url)) {
                Properties.verifyUrl.set(url);
            }
        }


        String enableIM = response.mpConfig.get("imEnable");
        // IM is on by default: only a present non-true value turns it off.
        boolean bImEnable = TextUtils.isEmpty(enableIM) || Boolean.parseBoolean(enableIM);
        Properties.imEnable.set(bImEnable);


        String historyUrl = response.mpConfig.get("enableHistoryUrl");
        boolean bHistoryUrl = !TextUtils.isEmpty(historyUrl) && Boolean.parseBoolean(historyUrl);
        Properties.mHistoryUrlEnable.set(bHistoryUrl);

    }


    /**
     * Parses one preset field with 1 as the default passed to Utils.parseInt, so a bad field
     * yields 1 rather than 0.
     */
    private int parseResolutionInt(String param) {

        return Utils.parseInt(param, 1);
    }

    /**
     * Starts a charades round in the channel given by Properties; the callback carries the
     * question info, or null on error.
     */
    @IASlot
    public void startGuess(LiveInterface.StartGuess startGuess) {
        final BeginCharadesReq beginCharadesReq = new BeginCharadesReq(WupHelper.getUserId(),
                Properties.longChannelTopSid.get(), Properties.longChannelSubSid.get());
        L.info(TAG, "[startGuess] req=%s", beginCharadesReq.toString());
        new GameLiveWupFunction.BeginCharades(beginCharadesReq) {
            @Override
            public void onResponse(CharadesQuestionInfo response, boolean cache) {
                super.onResponse(response, cache);
                L.info(TAG, "[startGuess]->[onResponse] response=%s", response);
                ArkUtils.call(new LiveCallback.StartGuess(response == null ? null : response));
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                ArkUtils.call(new LiveCallback.StartGuess(null));
                L.info(TAG, "[startGuess]->[onError] error:%s", error);
            }
        }.execute();
    }


    /**
     * Same channel ids as startGuess, plus the part number from the request.
     */
    @IASlot
    public void getNextQuestion(LiveInterface.GetNextQuestion getNextQuestion) {
        final GetNextQuestionReq getNextQuestionReq = new GetNextQuestionReq(WupHelper.getUserId(),
                Properties.longChannelTopSid.get(), Properties.longChannelSubSid.get(), getNextQuestion.part);
        L.info(TAG, "[getNextQuestion] req=%s", getNextQuestionReq.toString());
        new GameLiveWupFunction.GetNextQuestion(getNextQuestionReq) {
            @Override
            public void onResponse(CharadesQuestionInfo response, boolean cache) {
                super.onResponse(response, cache);
                L.info(TAG, "[getNextQuestion]->[onResponse] response=%s", response);
                ArkUtils.call(new LiveCallback.GetNextQuestion(response == null ? null : response));
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                ArkUtils.call(new LiveCallback.GetNextQuestion(null));
                L.info(TAG, "[getNextQuestion]->[onError] error:%s", error);
            }

        }.execute();
    }

    /**
     * StopGuess carries true for any server reply and false for an error; the reply body is not
     * inspected.
     */
    @IASlot
    public void stopCharades(LiveInterface.StopGuess stopGuess) {
        final StopCharadesReq stopCharadesReq = new StopCharadesReq(WupHelper.getUserId(),
                Properties.longChannelTopSid.get(), Properties.longChannelSubSid.get());
        L.info(TAG, "[stopCharades] req=%s", stopCharadesReq.toString());
        new GameLiveWupFunction.StopCharades(stopCharadesReq) {
            @Override
            public void onResponse(JceStruct response, boolean cache) {
                super.onResponse(response, cache);
                L.info(TAG, "[stopCharades]->[onResponse] result=%d", 1);
                ArkUtils.call(new LiveCallback.StopGuess(true));
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                ArkUtils.call(new LiveCallback.StopGuess(false));
                L.info(TAG, "[stopCharades]->[onError] error:%s", error);
            }
        }.execute();
    }

    /**
     * Same channel ids as the other charades calls; the notice or null goes to listeners.
     */
    @IASlot
    public void getCharadesRankNotice(LiveInterface.GetCharadesRankNotice getCharadesRankNotice) {
        final GetCharadesRankNoticeReq getCharadesRankNoticeReq = new GetCharadesRankNoticeReq(WupHelper.getUserId(),
                Properties.longChannelTopSid.get(), Properties.longChannelSubSid.get());
        L.info(TAG, "[getCharadesRankNotice] req=%s", getCharadesRankNoticeReq.toString());
        new GameLiveWupFunction.GetCharadesRankNotice(getCharadesRankNoticeReq) {
            @Override
            public void onResponse(CharadesRankNotice response, boolean cache) {
                super.onResponse(response, cache);
                L.info(TAG, "[getCharadesRankNotice]->[onResponse] response=%s", response);
                ArkUtils.call(new LiveCallback.GetCharadesRankNotice(response == null ? null : response));
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                ArkUtils.call(new LiveCallback.GetCharadesRankNotice(null));
                L.info(TAG, "[getCharadesRankNotice]->[onError] error:%s", error);
            }
        }.execute();
    }


    /**
     * Fills the activity query from Properties: room uid, channel ids, source type 6, screen type
     * 1 for landscape and 0 otherwise, and the game id, which is 0 before any startLive.
     */
    @IASlot
    public void getH5ActivityInfo(LiveInterface.GetH5ActivityInfo getH5ActivityInfo) {
        final H5ActivityInfoReq h5ActivityInfoReq = new H5ActivityInfoReq();
        h5ActivityInfoReq.setTId(WupHelper.getUserId());
        h5ActivityInfoReq.setLPid(Properties.uid.get());
        h5ActivityInfoReq.setLTid(Properties.longChannelTopSid.get());
        h5ActivityInfoReq.setLSid(Properties.longChannelSubSid.get());
        h5ActivityInfoReq.setISourceType(6);
        h5ActivityInfoReq.setIScreenType(Properties.isLandscape.get() ? 1 : 0);
        h5ActivityInfoReq.setIGameId(mLiveConfig != null ? mLiveConfig.getGameId() : 0);
        L.info(TAG, "[getH5ActivityInfo] req=%s", h5ActivityInfoReq.toString());
        new GameLiveWupFunction.GetH5ActivityInfo(h5ActivityInfoReq) {
            @Override
            public void onResponse(H5ActivityInfoRsp response, boolean cache) {
                super.onResponse(response, cache);
                L.info(TAG, "[getH5ActivityInfo]->[onResponse] response=%s", response);
                ArkUtils.call(new LiveCallback.GetH5ActivityInfo(response == null ? null : response));
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                ArkUtils.call(new LiveCallback.GetH5ActivityInfo(null));
                L.info(TAG, "[getH5ActivityInfo]->[onError] error:%s", error);
            }
        }.execute();
    }

    /**
     * Does nothing when Properties.uid is unset. An error sends an empty LiveInfoRsp rather than
     * null, so receivers can read its fields directly.
     */
    @IASlot
    public void onRequestSelfLiveInfo(final LiveInterface.RequestSelfLiveInfo info) {
        if (Properties.uid.get() == null) {
            return;
        }
        final LiveInfoReq req = new LiveInfoReq(WupHelper.getUserId(), 0, Properties.uid.get());

        new GameLiveWupFunction.GetLiveInfoByUid(req) {
            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                ArkUtils.send(new LiveCallback.GetSelfLiveInfo(new LiveInfoRsp()));
            }

            @Override
            public void onResponse(LiveInfoRsp response, boolean cache) {
                super.onResponse(response, cache);
                ArkUtils.send(new LiveCallback.GetSelfLiveInfo(response));
            }
        }.execute();
    }

    /**
     * Unlike stopLive, this sends only EndLive with reason 0 and no live id, and leaves the
     * manager, mic and channel alone. EndLiveCallback reports whether the server answered.
     */
    @IASlot
    public void onRequestStopLive(final LiveInterface.RequestStopLive stopLive) {
        if (Properties.uid.get() == null) {
            return;
        }
        final EndLiveReq req = new EndLiveReq();
        req.setTId(WupHelper.getUserId());
        req.setIReason(0);
        new GameLiveWupFunction.EndLive(req) {

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                ArkUtils.send(new LiveCallback.EndLiveCallback(false));
            }

            @Override
            public void onResponse(JceStruct response, boolean cache) {
                super.onResponse(response, cache);
                ArkUtils.send(new LiveCallback.EndLiveCallback(true));
            }
        }.execute();
    }

    /**
     * Requests the dynamic list named "sytato" for the given game with begin 0 and end 100000. A
     * null reply and an error both send a null callback.
     */
    @IASlot
    public void getDynamicListByName(LiveInterface.GetDynamicListByName info) {
        Map<String, String> params = new HashMap<>();
        params.put("gid", String.valueOf(info.gameId));
        params.put("begin", "0");
        params.put("end", "100000");

        final GetDynamicListByNameReq req = new GetDynamicListByNameReq(WupHelper.getUserId(), "sytato",
                1, params);
        new GameLiveWupFunction.GetDynamicListByName(req) {
            @Override
            public void onResponse(GetDynamicListByNameRsp getDynamicListByNameRsp, boolean cache) {
                if (null == getDynamicListByNameRsp) {
                    L.error(TAG, "getDynamicListByName response is null");
                    ArkUtils.send(new LiveCallback.GetDynamicListByName(null));
                } else {
                    L.debug(TAG, "getDynamicListByName, resp=" + getDynamicListByNameRsp.toString());
                    ArkUtils.send(new LiveCallback.GetDynamicListByName(getDynamicListByNameRsp));

                }
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.error(TAG, "--------getDynamicListByName error");
                ArkUtils.send(new LiveCallback.GetDynamicListByName(null));
            }
        }.execute();
    }


    /**
     * 判定主播是否有权限
     *
     * @param info
     */
    @IASlot
    public void getAnchorLinkAuth(LiveInterface.GetAnchorLinkAuth info) {
        // Uses the same dynamic-list request under the name "sytato_auth", with only the pid
        // parameter taken from YY.getUid().
        Map<String, String> params = new HashMap<>();
        params.put("pid", String.valueOf(YY.getUid()));
        L.info(TAG, "getAnchorLinkAuth, uid=%d", YY.getUid());
        final GetDynamicListByNameReq req = new GetDynamicListByNameReq(WupHelper.getUserId(), "sytato_auth",
                1, params);
        new GameLiveWupFunction.GetDynamicListByName(req) {
            @Override
            public void onResponse(GetDynamicListByNameRsp getDynamicListByNameRsp, boolean cache) {
                if (null == getDynamicListByNameRsp) {
                    L.error(TAG, "getAnchorLinkAuth response is null");
                    ArkUtils.send(new LiveCallback.GetAnchorLinkAuth(null));
                } else {
                    L.info(TAG, "getAnchorLinkAuth, resp=" + getDynamicListByNameRsp.toString());
                    ArkUtils.send(new LiveCallback.GetAnchorLinkAuth(getDynamicListByNameRsp));

                }
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.error(TAG, "--------getAnchorLinkAuth error");
                ArkUtils.send(new LiveCallback.GetAnchorLinkAuth(null));
            }
        }.execute();
    }


    /**
     * Builds per-channel transcoding metadata from the multi-stream map (channel id to rate) and
     * hands it to the media layer under the config's app id. Every entry gets its transcode rate;
     * a non-zero rate also gets a frame rate and a packed resolution from RatesConfig. A non-zero
     * rate missing from RatesConfig leaves that channel out.
     */
    public void initChannelMetaData() {
        LiveConfig config = getLiveConfig();
        if (config == null) {
            L.error(TAG, "config == null");
            return;
        }

        // A null map means no multi-stream, and nothing is sent to the media layer.
        final Map<Long, Long> mpMulti = config.getLivingParams().getMpMultiStream();
        if (mpMulti != null) {
            final Map<Long, MediaInvoke.ChannelMetaData> channelsMetaData = new HashMap<>();
            for (Map.Entry<Long, Long> entry : mpMulti.entrySet()) {

                long rate = entry.getValue();
                long channelID = entry.getKey();
                MediaInvoke.ChannelMetaData metaData = new MediaInvoke.ChannelMetaData();
                Map<Byte, Integer> channelMetaData = new HashMap<>();
                // The rate is multiplied by 1000, so 1200 is stored as 1200000.
                channelMetaData.put((byte) MediaVideoMsg.ChannelMetaDataKey.MST_TRANS_CODE_RATE, (int) (rate * 1000));

                // Channels with rate 0 keep only the zero transcode rate, with no frame rate or
                // resolution.
                if (entry.getValue() != 0) {
                    RatesConfig.RateInfo rateInfo = RatesConfig.getInstance().getRate(rate);
                    // The missing rate skips this channel only; the loop goes on with the others.
                    if (rateInfo == null) {
                        L.error(TAG, "当前码率%entry.getValue()为空 ", rate);
                        continue;
                    }
                    channelMetaData.put((byte) MediaVideoMsg.ChannelMetaDataKey.MST_TRANS_FRAME_RATE, rateInfo.getmFrameRate());
                    int resolution = parseResolution(rateInfo.mHeight);
                    channelMetaData.put((byte) MediaVideoMsg.ChannelMetaDataKey.MST_TRANS_RESOLUTION, resolution);
                }
                metaData.channelMetaData = channelMetaData;
                channelsMetaData.put(channelID, metaData);
            }

            // All channels are sent together in one call after the loop.
            Ln.mediaVideo().setChannelMetaData(config.getAppId(), channelsMetaData);
        }
    }


    /**
     * Derives the transcode size for a target height: it scales the shorter screen side down to
     * the target and keeps the aspect ratio, never scaling up. E.g. 720x1280 portrait with target
     * 540: width 540, height (int)(1280 / 1.3333334f) = 959, then width rounds to 544 and height
     * to 960.
     */
    private int parseResolution(int rateHeight) {
        int resolution; //高16位是宽，低16位是高
        LiveConfig config = getLiveConfig();
        LivingParams params = config.getLivingParams();
        int width, height;
        int screenW, screenH;
        // Landscape swaps the stored width and height to get the on-screen orientation.
        if (params.getLandscape()) {
            screenW = params.getVideoHeight();
            screenH = params.getVideoWidth();
        } else {
            screenW = params.getVideoWidth();
            screenH = params.getVideoHeight();
        }

        int rateW, rateH;
        // When the target is at least the shorter side, the full screen size is kept unchanged.
        if (screenW > screenH) {
            if (rateHeight < screenH) {
                rateH = rateHeight;
                float rate = screenH * 1.0f / rateHeight;
                rateW = (int) (screenW / rate);
            } else {
                rateW = screenW;
                rateH = screenH;
            }
        } else {
            // Portrait, or square, path: the width is the shorter side, so it takes the target and
            // the height is scaled.
            if (rateHeight < screenW) {
                rateW = rateHeight;
                float rate = screenW * 1.0f / rateHeight;
                rateH = (int) (screenH / rate);
            } else {
                rateW = screenW;
                rateH = screenH;
            }
        }

        // Width is rounded up to a multiple of 16 and height up to an even number: 540 becomes
        // 544, 959 becomes 960.
        if (rateW % 16 != 0) {
            width = rateW + (16 - rateW % 16);
        } else {
            width = rateW;
        }
        if (rateH % 2 != 0) {
            height = rateH + 1;
        } else {
            height = rateH;
        }

        L.error(TAG, "parseResolution 原始：w:%d ; h:%d ;rateH:%d; w:%d ; h:%d", params.getVideoWidth(), params.getVideoHeight(), rateHeight, width, height);
        // Each part is masked to 16 bits before packing.
        resolution = ((width << 16) & 0xFFFF0000) + (height & 0xFFFF);
        return resolution;
    }

    /**
     * Applies a server-forced multi-stream map to the live params and, outside preview mode,
     * rebuilds the channel metadata. Without a config or params the notice is ignored; a notice
     * without a map still rebuilds from the current map.
     */
    @IASlot
    public void onForceChangeStreamSettingNotice(YYServiceCallback.OnForceChangeStreamSettingNotice request) {
        if (request != null && request.info != null && mLiveConfig != null && mLiveConfig.getLivingParams() != null) {
            L.info(TAG, "onForceChangeStreamSettingNotice:" + request.info.toString());
            if (request.info.mpMultiStream != null) {
                mLiveConfig.getLivingParams().setMpMultiStream(request.info.getMpMultiStream());
            }
            if (!mLiveConfig.isPreviewMode()) {
                initChannelMetaData();
            }
        }
    }


    /**
     * Asks for the fans support list of the uid from YY.getUid(); a null reply and an error both
     * send null.
     */
    @IASlot
    public void getFansSupportList(final LiveInterface.GetFansSupportList req) {
        final FansSupportListReq listReq = new FansSupportListReq(WupHelper.getUserId(), YY.getUid());
        new GameLiveWupFunction.GetFansSupportList(listReq) {
            @Override
            public void onResponse(FansSupportListRsp getFansSupportListRsp, boolean cache) {
                if (null == getFansSupportListRsp) {
                    L.error(TAG, "getFansSupportList response is null");
                    ArkUtils.send(new LiveCallback.GetFansSupportList(null));
                } else {
                    L.debug(TAG, "getFansSupportList, resp=" + getFansSupportListRsp.toString());
                    ArkUtils.send(new LiveCallback.GetFansSupportList(getFansSupportListRsp));

                }
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.error(TAG, "--------getFansSupportList error");
                ArkUtils.send(new LiveCallback.GetFansSupportList(null));
            }
        }.execute();
    }

    /**
     * Fetches a song list by id and version; a null reply and an error both send null.
     */
    @IASlot
    public void getSongList(final LiveInterface.GetSongList req) {
        final SongListReq listReq = new SongListReq(WupHelper.getUserId(), req.id, req.ver);
        new GameLiveWupFunction.GetSongList(listReq) {
            @Override
            public void onResponse(SongListRsp getSongListRsp, boolean cache) {
                if (null == getSongListRsp) {
                    L.error(TAG, "getSongList response is null");
                    ArkUtils.send(new LiveCallback.GetSongList(null));
                } else {
                    L.debug(TAG, "getSongList, resp=" + getSongListRsp.toString());
                    ArkUtils.send(new LiveCallback.GetSongList(getSongListRsp));
                }
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.error(TAG, "--------getSongList error");
                ArkUtils.send(new LiveCallback.GetSongList(null));
            }
        }.execute();
    }


    /**
     * A keyword search; a null reply and an error both send null.
     */
    @IASlot
    public void searchSong(final LiveInterface.SearchSong req) {
        final SongSearchReq songReq = new SongSearchReq(WupHelper.getUserId(), req.key);
        new GameLiveWupFunction.SearchSong(songReq) {
            @Override
            public void onResponse(SongSearchRsp getSongSearchRsp, boolean cache) {
                if (null == getSongSearchRsp) {
                    L.error(TAG, "searchSong response is null");
                    ArkUtils.send(new LiveCallback.SearchSong(null));
                } else {
                    L.debug(TAG, "searchSong, resp=" + getSongSearchRsp.toString());
                    ArkUtils.send(new LiveCallback.SearchSong(getSongSearchRsp));
                }
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.error(TAG, "--------searchSong error");
                ArkUtils.send(new LiveCallback.SearchSong(null));
            }
        }.execute();

    }


    /**
     * Success is only whether a non-null reply came back; its content is not checked.
     */
    @IASlot
    public void reportSongPlay(final LiveInterface.ReportSongPlay req) {
        final SongPlayReq playReq = new SongPlayReq(WupHelper.getUserId(), req.id);
        new GameLiveWupFunction.ReportSongPlay(playReq) {
            @Override
            public void onResponse(JceStruct getSongSearchRsp, boolean cache) {
                if (null == getSongSearchRsp) {
                    L.error(TAG, "reportSongPlay response is null");
                    ArkUtils.send(new LiveCallback.ReportSongPlay(false));
                } else {
                    L.debug(TAG, "reportSongPlay, resp=" + getSongSearchRsp.toString());
                    ArkUtils.send(new LiveCallback.ReportSongPlay(true));
                }
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.error(TAG, "--------reportSongPlay error");
                ArkUtils.send(new LiveCallback.ReportSongPlay(false));
            }
        }.execute();

    }


    /**
     * Starts a speed-up with nothing but the user id; a null reply and an error both send null.
     */
    @IASlot
    public void startSpeedup(final LiveInterface.StartSpeedup req) {
        final StartSpeedUpReq startSpeedUpReq = new StartSpeedUpReq(WupHelper.getUserId());
        new GameLiveWupFunction.StartSpeedup(startSpeedUpReq) {
            @Override
            public void onResponse(StartSpeedUpRsp rsp, boolean cache) {
                if (null == rsp) {
                    L.error(TAG, "startSpeedup response is null");
                    ArkUtils.send(new LiveCallback.StartSpeedup(null));
                } else {
                    L.info(TAG, "startSpeedup, resp=" + rsp.toString());
                    ArkUtils.send(new LiveCallback.StartSpeedup(rsp));
                }

            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.error(TAG, "--------startSpeedup error");
                ArkUtils.send(new LiveCallback.StartSpeedup(null));
            }
        }.execute();
    }


    /**
     * Sends eleven timing and load metrics in one MetricSet. They share one dimension list,
     * holding the uid, and one timestamp taken before any is built, so they form a single sample.
     * Unit codes are fixed per metric: 3 for the times and the capture deviation, 26 for fps, 14
     * for loss rate and CPU.
     */
    @IASlot
    public void metricReport(final LiveInterface.WupMetricReport req) {
        MetricSet metricSet = new MetricSet();
        metricSet.setTId(WupHelper.getUserId());

        ArrayList<Metric> metrics = new ArrayList<>();
        // The same dimensions list object goes into every metric, so a later change to it would
        // affect them all.
        ArrayList<Dimension> dimensions = new ArrayList<>();

        dimensions.add(new Dimension("uid", YY.getUid() + ""));
        // One timestamp for every metric in this report.
        long ts = System.currentTimeMillis();

        //捕获耗时
        Metric captureTime = new Metric();
        captureTime.setSMetricName("anchor.video.captureTime");
        captureTime.setFValue(req.captureTime);
        captureTime.setEUnit(3);
        captureTime.setVDimension(dimensions);
        captureTime.setITS(ts);
        metrics.add(captureTime);

        //处理耗时
        Metric processTime = new Metric();
        processTime.setSMetricName("anchor.video.processTime");
        processTime.setFValue(req.processTime);
        processTime.setEUnit(3);
        processTime.setVDimension(dimensions);
        processTime.setITS(ts);
        metrics.add(processTime);

        //连麦时间
        Metric linkTime = new Metric();
        linkTime.setSMetricName("anchor.video.linkTime");
        linkTime.setFValue(req.linkTime);
        linkTime.setEUnit(3);
        linkTime.setVDimension(dimensions);
        linkTime.setITS(ts);
        metrics.add(linkTime);

        //本地预览耗时
        Metric previewTime = new Metric();
        previewTime.setSMetricName("anchor.video.previewTime");
        previewTime.setFValue(req.previewTime);
        previewTime.setEUnit(3);
        previewTime.setVDimension(dimensions);
        previewTime.setITS(ts);
        metrics.add(previewTime);

        //视频截图耗时
        Metric screenshotTime = new Metric();
        screenshotTime.setSMetricName("anchor.video.screenshotTime");
        screenshotTime.setFValue(req.screenshotTime);
        screenshotTime.setEUnit(3);
        screenshotTime.setVDimension(dimensions);
        screenshotTime.setITS(ts);
        metrics.add(screenshotTime);

        //编码耗时
        Metric encodeTime = new Metric();
        encodeTime.setSMetricName("anchor.video.encodeTime");
        encodeTime.setFValue(req.encodeTime);
        encodeTime.setEUnit(3);
        encodeTime.setVDimension(dimensions);
        encodeTime.setITS(ts);
        metrics.add(encodeTime);

        //上传耗时
        Metric uploadTime = new Metric();
        uploadTime.setSMetricName("anchor.video.uploadTime");
        uploadTime.setFValue(req.uploadTime);
        uploadTime.setEUnit(3);
        uploadTime.setVDimension(dimensions);
        uploadTime.setITS(ts);
        metrics.add(uploadTime);

        //帧率
        Metric fps = new Metric();
        fps.setSMetricName("anchor.video.fps");
        fps.setFValue(req.fps);
        fps.setEUnit(26);
        fps.setVDimension(dimensions);
        fps.setITS(ts);
        metrics.add(fps);

        //丢包率
        Metric lossRate = new Metric();
        lossRate.setSMetricName("anchor.video.lossRate");
        lossRate.setFValue(req.lossRate);
        lossRate.setEUnit(14);
        lossRate.setVDimension(dimensions);
        lossRate.setITS(ts);
        metrics.add(lossRate);

        //主播端CPU占用
        Metric cpuOccupy = new Metric();
        cpuOccupy.setSMetricName("anchor.video.cpuOccupy");
        cpuOccupy.setFValue(req.cpuOccupy);
        cpuOccupy.setEUnit(14);
        cpuOccupy.setVDimension(dimensions);
        cpuOccupy.setITS(ts);
        metrics.add(cpuOccupy);

        //采集时间偏差
        Metric captureDeviation = new Metric();
        captureDeviation.setSMetricName("anchor.video.captureDeviation");
        captureDeviation.setFValue(req.captureDeviation);
        captureDeviation.setEUnit(3);
        captureDeviation.setVDimension(dimensions);
        captureDeviation.setITS(ts);
        metrics.add(captureDeviation);

        metricSet.setVMetric(metrics);

        // The reply is ignored and no callback is sent either way.
        new GameLiveWupFunction.MetricReport(metricSet) {

            @Override
            public void onResponse(JceStruct rsp, boolean cache) {

            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.error(TAG, "--------metricReport error");
            }
        }.execute();
    }

    /**
     * Same search as searchSong, but the key is echoed in the callback so a reply can be matched
     * to the query that produced it. A null request is ignored.
     */
    @IASlot
    public void tryMusicSearch(final LiveInterface.TryMusicSearch req) {
        if (req == null) {
            return;
        }
        final String mKey = req.key;
        final SongSearchReq searchReq = new SongSearchReq(WupHelper.getUserId(), req.key);
        new GameLiveWupFunction.SearchSong(searchReq) {
            @Override
            public void onResponse(SongSearchRsp rsp, boolean cache) {
                if (null == rsp) {
                    L.error(TAG, "tryMusicSearch response is null");
                    ArkUtils.send(new LiveCallback.TryMusicSearch(mKey, null));
                } else {
                    L.debug(TAG, "tryMusicSearch, resp=" + rsp.toString());
                    ArkUtils.send(new LiveCallback.TryMusicSearch(mKey, rsp));
                }
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.error(TAG, "--------tryMusicSearch error");
                ArkUtils.send(new LiveCallback.TryMusicSearch(mKey, null));
            }
        }.execute();
    }

    @IASlot
    public void searchMusic(final LiveInterface.SearchMusic req) {
        // Same request as searchSong, reported through the SearchMusic event instead.
        final SongSearchReq songRq = new SongSearchReq(WupHelper.getUserId(), req.key);
        new GameLiveWupFunction.SearchSong(songRq) {
            @Override
            public void onResponse(SongSearchRsp rsp, boolean cache) {
                if (null == rsp) {
                    L.error(TAG, "searchMusic response is null");
                    ArkUtils.send(new LiveCallback.SearchMusic(null));
                } else {
                    L.debug(TAG, "searchMusic, resp=" + rsp.toString());
                    ArkUtils.send(new LiveCallback.SearchMusic(rsp));
                }
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.error(TAG, "--------searchMusic error");
                ArkUtils.send(new LiveCallback.SearchMusic(null));
            }
        }.execute();
    }


    @IASlot
    public void transMsgToViewer(final LiveInterface.TransMsgToViewer req) {

        // Wraps the request buffer and type in a TransMsg and sends it for the channel ids from
        // Properties; a null reply and an error both send null.
        final TransMsgToViewerReq mMsgToViewerReq = new TransMsgToViewerReq(WupHelper.getUserId(),
                new TransMsg(req.buffer, req.type),
                Properties.longChannelTopSid.get(),
                Properties.longChannelSubSid.get());
        new GameLiveWupFunction.TransMsgToViewer(mMsgToViewerReq) {
            @Override
            public void onResponse(TransMsgToViewerRsp rsp, boolean cache) {
                if (null == rsp) {
                    L.error(TAG, "transMsgToViewer response is null");
                    ArkUtils.send(new LiveCallback.TransMsgToViewer(null));
                } else {
                    L.debug(TAG, "transMsgToViewer, resp=" + rsp.toString());
                    ArkUtils.send(new LiveCallback.TransMsgToViewer(rsp));
                }
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.error(TAG, "--------transMsgToViewer error");
                ArkUtils.send(new LiveCallback.TransMsgToViewer(null));
            }
        }.execute();

    }

    @IASlot
    public void onStartHitCall(final LiveInterface.StartHitCall req) {
        // Starts a two-gift hit call show: each gift has its id, show type and name, followed by
        // Properties.uid and the show duration.
        final StartVoteAndShowReq r = new StartVoteAndShowReq(WupHelper.getUserId(),
                req.firstGiftId, req.firstShowType, req.firstShowName, req.secondGiftId,
                req.secondShowType, req.secondShowName, Properties.uid.get(), req.showDuration);
        new GameLiveWupFunction.HitCallStartPlay(r) {
            @Override
            public void onResponse(StartVoteAndShowRsp rsp, boolean cache) {
                super.onResponse(rsp, cache);
                L.info(TAG, "onStartHitCall resp=" + rsp);
                // Only a reply code of 0 passes the show panel on; any other code sends null, the
                // same as an error.
                if (rsp.getIRspCode() == 0) {
                    ArkUtils.send(new LiveCallback.StartHitCall(rsp.tShowPanel));
                } else {
                    ArkUtils.send(new LiveCallback.StartHitCall(null));
                }
            }

            @Override
            public void onError(VolleyError error) {
                ArkUtils.send(new LiveCallback.StartHitCall(null));
                L.error(TAG, "onStartHitCall error=" + error);
                super.onError(error);
            }
        }.execute();
    }

    @IASlot
    public void onStopHitCall(final LiveInterface.StopHitCall req) {
        // Success means a non-null reply with code 0.
        final StopShowReq r = new StopShowReq(WupHelper.getUserId(), Properties.uid.get());
        new GameLiveWupFunction.HitCallStopPlay(r) {
            @Override
            public void onResponse(StopShowRsp rsp, boolean cache) {
                super.onResponse(rsp, cache);
                L.info(TAG, "onStopHitCall resp=" + rsp);
                ArkUtils.send(new LiveCallback.StopHitCall(rsp != null && rsp.iRspCode == 0));
            }

            @Override
            public void onError(VolleyError error) {
                ArkUtils.send(new LiveCallback.StopHitCall(false));
                L.error(TAG, "onStopHitCall error=" + error);
                super.onError(error);
            }
        }.execute();
    }

    @IASlot
    public void onQueryHitCall(final LiveInterface.QueryHitCall req) {
        // The request's showAward flag is echoed with the panel on both paths.
        final QueryShowPanelReq r = new QueryShowPanelReq(WupHelper.getUserId(), Properties.uid.get());
        new GameLiveWupFunction.HitCallQueryPannel(r) {
            @Override
            public void onResponse(QueryShowPanelRsp rsp, boolean cache) {
                super.onResponse(rsp, cache);
                L.info(TAG, "onQueryHitCall resp=" + rsp);
                ArkUtils.send(new LiveCallback.QueryHitCall(rsp.tShowPanel, req.showAward));
            }

            @Override
            public void onError(VolleyError error) {
                ArkUtils.send(new LiveCallback.QueryHitCall(null, req.showAward));
                L.error(TAG, "onQueryHitCall error=" + error);
                super.onError(error);
            }
        }.execute();
    }


    @IASlot
    public void getFaceRankPresenter(final LiveInterface.GetFaceRankPresenter getFaceRankPresenter) {
        // Asks for the face rank of the uid from YY.getUid(); a null reply and an error both send
        // null.
        final FaceRankPresenterReq req = new FaceRankPresenterReq(WupHelper.getUserId(), YY.getUid());
        new GameLiveWupFunction.GetFaceRankPresenter(req) {
            @Override
            public void onResponse(FaceRankPresenterRsp response, boolean cache) {
                if (null == response) {
                    L.error(TAG, "getFaceRankPresenter response is null");
                    ArkUtils.send(new LiveCallback.GetFaceRankPresenter(null));
                } else {
                    L.debug(TAG, "getFaceRankPresenter, resp=" + response.toString());
                    ArkUtils.send(new LiveCallback.GetFaceRankPresenter(response));

                }
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.error(TAG, "--------getFaceRankPresenter error");
                ArkUtils.send(new LiveCallback.GetFaceRankPresenter(null));
            }
        }.execute();
    }


    @IASlot
    public void onGetLivingStreamInfo(final LiveInterface.GetLivingStreamInfo getLivingStreamInfo) {
        // A null request is ignored. The sponsor's stream info is looked up in the Properties
        // channel with a fixed context string.
        if (getLivingStreamInfo == null) {
            return;
        }
        final GetLivingStreamInfoReq req = new GetLivingStreamInfoReq(WupHelper.getUserId(),
                Properties.longChannelTopSid.get(),
                Properties.longChannelSubSid.get(),
                getLivingStreamInfo.sponsorUid,
                "adr_zs/anchor/link");
        new GameLiveWupFunction.GetLivingStreamInfo(req) {

            @Override
            public void onResponse(GetLivingStreamInfoRsp response, boolean cache) {
                if (null == response) {
                    L.error(TAG, "onGetLivingStreamInfo response is null");
                    ArkUtils.send(new LiveCallback.GetLivingStreamInfo(null));
                } else {
                    L.debug(TAG, "onGetLivingStreamInfo, resp=" + response.toString());
                    ArkUtils.send(new LiveCallback.GetLivingStreamInfo(response));
                }
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.error(TAG, "--------onGetLivingStreamInfo error");
                ArkUtils.send(new LiveCallback.GetLivingStreamInfo(null));
            }
        }.execute();
    }


    /**
     * Re-sends the current stream settings so the server learns the codec chosen by enableH265. It
     * uses the same field mapping as onChangeRate but reads the stored params and leaves the
     * definition unchanged.
     */
    @IASlot
    public void onChangeCodecId(final LiveInterface.ChangeCodecId changeCodecId) {
        if (mLiveManager == null) {
            L.error(TAG, "onChangeCodecId, mLiveManager == null");
            return;
        }

        if (mLiveConfig == null || mLiveConfig.getLivingParams() == null) {
            L.error(TAG, "onChangeCodecId, mLiveConfig == null || mLiveConfig.getLivingParams() == null");
            return;
        }

        ChangeStreamSettingReq req = new ChangeStreamSettingReq();
        req.setTId(WupHelper.getUserId());
        // Bitrate divided by 1000, frame rate, video height as resolution, and codec type 1 for
        // H.265, else 0.
        req.setIBitRate(mLiveConfig.getLivingParams().getVideoBitrate() / 1000);
        req.setIFrameRate(mLiveConfig.getLivingParams().getVideoFrameRate());
        req.setIResolution(mLiveConfig.getLivingParams().getVideoHeight());
        req.setICodecType(Properties.enableH265.get() ? 1 : 0);
        new GameLiveWupFunction.ChangeStreamSetting(req) {
            @Override
            public void onResponse(JceStruct response, boolean cache) {
                L.info(TAG, "wup onChangeCodecId success");
            }

            public void onError(VolleyError error) {
                L.error(TAG, "wup onChangeCodecId fail");
            }
        }.execute();
    }


    /**
     * Linear search for uid in a profile list, skipping null entries and entries without a user
     * base; it returns false for an empty list.
     */
    private boolean contains(ArrayList<UserProfile> userList, long uid) {
        boolean result = false;
        for (UserProfile item : userList) {
            if (item == null || item.getTUserBase() == null) {
                continue;
            }

            if (item.getTUserBase().getLUid() == uid) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Sends a presenter-list change for uid and modType, then uses the updated list from the reply
     * to drive the audio seat.
     */
    @IASlot
    public void onModPresenterList(final LiveInterface.ModPresenterList modPresenterList) {
        if (modPresenterList == null) {
            return;
        }

        final ModPresenterListReq req = new ModPresenterListReq(WupHelper.getUserId(), modPresenterList.uid, modPresenterList.modType, YY.getUid());
        new GameLiveWupFunction.ModPresenterList(req) {

            @Override
            public void onResponse(ModPresenterListRsp response, boolean cache) {
                if (null == response) {
                    L.error(TAG, "onModPresenterList response is null");
                    ArkUtils.send(new LiveCallback.ModPresenterList(null));
                } else {
                    L.debug(TAG, "onModPresenterList, resp=" + response.toString());

                    // Type 1 adds a seat only if uid is now in the list; type 2 removes it only if
                    // uid is no longer there. Other types send no seat event.
                    if (modPresenterList.modType == 1 && contains(response.getVUserProfile(), modPresenterList.uid)) {
                        HuyaSdkInterface.AddAudioLinkSeat seat = new HuyaSdkInterface.AddAudioLinkSeat(modPresenterList.uid);
                        ArkUtils.send(seat);
                    } else if (modPresenterList.modType == 2 && !contains(response.getVUserProfile(), modPresenterList.uid)) {
                        HuyaSdkInterface.RemoveAudioLinkSeat seat = new HuyaSdkInterface.RemoveAudioLinkSeat(modPresenterList.uid);
                        ArkUtils.send(seat);
                    }

                    // The list event follows any seat event, for every non-null reply.
                    ArkUtils.send(new LiveCallback.ModPresenterList(response));
                }
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.error(TAG, "--------onModPresenterList error");
                ArkUtils.send(new LiveCallback.ModPresenterList(null));
            }
        }.execute();
    }


    @IASlot
    public void onComponentDistribute(LiveInterface.GetComponentDistribute req) {
        final UserId userId = WupHelper.getUserId();
        // The request carries fixed 3, the WUP version, the user id and the game id, in that
        // order.
        ComponentDistributeReq mDistributeReq = new ComponentDistributeReq(3, WupHelper.getVersion(), userId, req.gameId);
        new GameLiveWupFunction.GetComponentDistribute(mDistributeReq) {

            @Override
            public void onError(VolleyError error) {
                L.error(TAG, "onComponentDistribute error:" + error);
                ArkUtils.send(new LiveCallback.ComponentDistributeRes(null));
            }

            @Override
            public void onResponse(ComponentDistributeRsp rsp, boolean cache) {
                L.info(TAG, "onComponentDistribute:" + rsp);
                ArkUtils.send(new LiveCallback.ComponentDistributeRes(rsp));
            }
        }.execute();

    }

    @IASlot
    public void onStartVote(final LiveInterface.StartVote req) {
        final UserId userId = WupHelper.getUserId();
        // The vote info is passed through as given; an error sends null.
        StartVoteReq r = new StartVoteReq(userId, req.voteInfo);
        new GameLiveWupFunction.StartVote(r) {

            @Override
            public void onError(VolleyError error) {
                L.error(TAG, "onStartVote error:" + error);
                ArkUtils.send(new LiveCallback.StartVote(null));
            }

            @Override
            public void onResponse(StartVoteRsp rsp, boolean cache) {
                L.info(TAG, "onStartVote:" + rsp);
                ArkUtils.send(new LiveCallback.StartVote(rsp));
            }
        }.execute();

    }

    @IASlot
    public void onStopVote(final LiveInterface.StopVote req) {
        final UserId userId = WupHelper.getUserId();
        // Names the vote by id along with YY.getUid(); an error sends null.
        StopVoteReq r = new StopVoteReq(userId, YY.getUid(), req.iVoteId);
        new GameLiveWupFunction.StopVote(r) {

            @Override
            public void onError(VolleyError error) {
                L.error(TAG, "onStopVote error:" + error);
                ArkUtils.send(new LiveCallback.StopVote(null));
            }

            @Override
            public void onResponse(StopVoteRsp rsp, boolean cache) {
                L.info(TAG, "onStopVote:" + rsp);
                ArkUtils.send(new LiveCallback.StopVote(rsp));
            }
        }.execute();

    }

    @IASlot
    public void onCloseVote(final LiveInterface.CloseVote req) {
        final UserId userId = WupHelper.getUserId();
        // Same request shape as onStopVote, for closing the vote.
        CloseVoteReq r = new CloseVoteReq(userId, YY.getUid(), req.iVoteId);
        new GameLiveWupFunction.CloseVote(r) {
            @Override
            public void onError(VolleyError error) {
                L.error(TAG, "onCloseVote error:" + error);
                ArkUtils.send(new LiveCallback.CloseVote(null));
            }

            @Override
            public void onResponse(CloseVoteRsp rsp, boolean cache) {
                L.info(TAG, "onCloseVote:" + rsp);
                ArkUtils.send(new LiveCallback.CloseVote(rsp));

            }
        }.execute();

    }


    /**
     * Fetches the same PK anchor list as getAnchorPkList and keeps the entry of the anchor asked
     * for; an empty list means that anchor is not live for PK now.
     */
    @IASlot
    public void searchAnchorPkListByUid(final LiveInterface.SearchAnchorPkListByUid search) {
        // Uses the "pk2168" list with gid "0", begin 0 and end 100000, and filters the reply
        // locally.
        Map<String, String> params = new HashMap<>();
        params.put("gid", "0");
        params.put("begin", "0");
        params.put("end", "100000");

        final GetDynamicListByNameReq req = new GetDynamicListByNameReq(WupHelper.getUserId(), "pk2168",
                1, params);
        new GameLiveWupFunction.GetDynamicListByName(req) {
            @Override
            public void onResponse(GetDynamicListByNameRsp rsp, boolean cache) {
                // A null reply or a null list sends null, so receivers can tell a failed fetch
                // from an empty search result.
                if (null == rsp || rsp.vGameLiveInfo == null) {
                    ArkUtils.send(new LiveCallback.SearchAnchorPkListByUid(null));
                    return;
                }
                ArrayList<com.duowan.HUYA.GameLiveInfo> found = new ArrayList<>();
                for (com.duowan.HUYA.GameLiveInfo info : rsp.vGameLiveInfo) {
                    if (info != null && info.lUid == search.uid) {
                        found.add(info);
                    }
                }
                // The reply is filtered in place: vGameLiveInfo is replaced by the matches, so an
                // anchor absent from the list gives an empty list, not null.
                rsp.vGameLiveInfo = found;
                ArkUtils.send(new LiveCallback.SearchAnchorPkListByUid(rsp));
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.error(TAG, "searchAnchorPkListByUid error");
                ArkUtils.send(new LiveCallback.SearchAnchorPkListByUid(null));
            }
        }.execute();
    }

    /**
     * Fetches the same PK anchor list as getAnchorPkList and keeps the entries whose nick
     * contains the key.
     */
    @IASlot
    public void searchAnchorPkListByNick(final LiveInterface.SearchAnchorPkListByNick search) {
        Map<String, String> params = new HashMap<>();
        params.put("gid", "0");
        params.put("begin", "0");
        params.put("end", "100000");

        final GetDynamicListByNameReq req = new GetDynamicListByNameReq(WupHelper.getUserId(), "pk2168",
                1, params);
        new GameLiveWupFunction.GetDynamicListByName(req) {
            @Override
            public void onResponse(GetDynamicListByNameRsp rsp, boolean cache) {
                if (null == rsp || rsp.vGameLiveInfo == null) {
                    ArkUtils.send(new LiveCallback.SearchAnchorPkListByNick(null));
                    return;
                }
                ArrayList<com.duowan.HUYA.GameLiveInfo> found = new ArrayList<>();
                for (com.duowan.HUYA.GameLiveInfo info : rsp.vGameLiveInfo) {
                    // Matching is a case-sensitive substring test on the nick; a null key or a
                    // null nick matches nothing.
                    if (info != null && info.sNick != null && search.key != null && info.sNick.contains(search.key)) {
                        found.add(info);
                    }
                }
                // Filtered in place like the uid search, so no match leaves an empty list.
                rsp.vGameLiveInfo = found;
                ArkUtils.send(new LiveCallback.SearchAnchorPkListByNick(rsp));
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.error(TAG, "searchAnchorPkListByNick error");
                ArkUtils.send(new LiveCallback.SearchAnchorPkListByNick(null));
            }
        }.execute();
    }

    @IASlot
    public void getAnchorPkList(LiveInterface.GetAnchorPkList getAnchorPkList) {
        // Unlike the two searches, this passes the caller's game id as gid.
        Map<String, String> params = new HashMap<>();
        params.put("gid", String.valueOf(getAnchorPkList.gameId));
        params.put("begin", "0");
        params.put("end", "100000");

        final GetDynamicListByNameReq req = new GetDynamicListByNameReq(WupHelper.getUserId(), "pk2168",
                1, params);
        new GameLiveWupFunction.GetDynamicListByName(req) {
            @Override
            public void onResponse(GetDynamicListByNameRsp getDynamicListByNameRsp, boolean cache) {
                if (null == getDynamicListByNameRsp) {
                    L.error(TAG, "getAnchorPkList response is null");
                    ArkUtils.send(new LiveCallback.GetAnchorPkList(null));
                } else {
                    ArkUtils.send(new LiveCallback.GetAnchorPkList(getDynamicListByNameRsp));

                }
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.error(TAG, "--------getAnchorPkList error");
                ArkUtils.send(new LiveCallback.GetAnchorPkList(null));
            }
        }.execute();
    }


    @IASlot
    public void onQueryHitCall(final LiveInterface.GetHitCallConf req) {
        // Overload taking GetHitCallConf: fetches the hit call configuration for Properties.uid
        // and passes the reply, or null on error.
        final ShowConfReq r = new ShowConfReq(WupHelper.getUserId(), Properties.uid.get());
        new GameLiveWupFunction.HitCallGetConf(r) {
            @Override
            public void onResponse(ShowConfRsp rsp, boolean cache) {
                super.onResponse(rsp, cache);
                L.info(TAG, "onQueryHitCall resp=" + rsp);
                ArkUtils.send(new LiveCallback.GetHitCallConf(rsp));
            }

            @Override
            public void onError(VolleyError error) {
                ArkUtils.send(new LiveCallback.GetHitCallConf(null));
                L.error(TAG, "onQueryHitCall error=" + error);
                super.onError(error);
            }
        }.execute();
    }

    /**
     * A failed request or a non-zero code answers a null list.
     */
    @IASlot
    public void onGetPresenterAd(final LiveInterface.GetPresenterAd req) {
        final GetPresenterAdReq r = new GetPresenterAdReq(WupHelper.getUserId(), Properties.uid.get());
        new GameLiveWupFunction.GetPresenterAd(r) {
            @Override
            public void onResponse(GetPresenterAdRsp rsp, boolean cache) {
                super.onResponse(rsp, cache);
                L.info(TAG, "onGetPresenterAd resp=" + rsp);
                // The ad list passes only with a non-null reply and code 0; isRefresh is echoed so
                // receivers can tell a refresh from a first load.
                ArkUtils.send(new LiveCallback.PresenterAdResponse(rsp != null && rsp.code == 0 ? rsp.data : null, req.isRefresh));
            }

            @Override
            public void onError(VolleyError error) {
                L.error(TAG, "onGetPresenterAd error=" + error);
                ArkUtils.send(new LiveCallback.PresenterAdResponse(null, req.isRefresh));
                super.onError(error);
            }
        }.execute();
    }

    /**
     * Shows the ad on the stream: the server checks the ad (by the room and the ad's id) and
     * answers its verdict. A failed request answers null.
     */
    @IASlot
    public void onPushPresenterAd(final LiveInterface.PushPresenterAd req) {
        // Without an ad nothing is sent and no callback fires.
        if (req.ad == null) {
            return;
        }
        // The room id is converted to a string for the verify request; the request's time is sent
        // alongside.
        VerifyAdReq verify = new VerifyAdReq(String.valueOf(Properties.roomId.get()), req.ad.id, Properties.uid.get(), WupHelper.getUserId());
        new GameLiveWupFunction.PushPresenterAd(new PushPresenterAdReq(WupHelper.getUserId(), verify, req.time)) {
            @Override
            public void onResponse(PushPresenterAdRsp rsp, boolean cache) {
                super.onResponse(rsp, cache);
                L.info(TAG, "onPushPresenterAd resp=" + rsp);
                ArkUtils.send(new LiveCallback.PushPresenterAdResponse(rsp != null ? rsp.tAdInfo : null));
            }

            @Override
            public void onError(VolleyError error) {
                L.error(TAG, "onPushPresenterAd error=" + error);
                ArkUtils.send(new LiveCallback.PushPresenterAdResponse(null));
                super.onError(error);
            }
        }.execute();
    }

    /**
     * No privilege request exists for the hit call (the gift vote): it is granted when the
     * presenter config switched gift vote on for this anchor (enableGiftVote).
     */
    @IASlot
    public void onGetHitCallPrivilege(final LiveInterface.GetHitCallPrivilege req) {
        // Reads the gift-vote flag set by parsePresenterConfig and copies it into
        // enableHitCallPlay, overwriting the value that config gave it.
        boolean granted = Properties.enableGiftVote.get();
        Properties.enableHitCallPlay.set(granted);
        // An empty string signals a grant; otherwise the localized hit_call_auth_tips text is
        // passed.
        ArkUtils.send(new LiveCallback.GetHitCallPrivilege(granted ? "" : BaseApp.gContext.getString(R.string.hit_call_auth_tips)));
    }

    /**
     * PK is enabled (enableStarShowPk) only on privilege 1; a refusal passes the server tips and a
     * failed request null, each with the request's clickPk and tips.
     */
    @IASlot
    public void onGetPKPrivilege(final LiveInterface.GetPKPrivilege req) {
        final PKPresenterReq r = new PKPresenterReq(WupHelper.getUserId(), req.sid, req.subSid);
        new PkWupFunction.HasPKPrivilege(r) {
            @Override
            public void onResponse(PKPrivilege rsp, boolean cache) {
                super.onResponse(rsp, cache);
                L.info(TAG, "onGetPKPrivilege resp=" + rsp);
                // Only iPrivilege 1 grants; any other value, or a null reply, refuses.
                boolean granted = rsp != null && rsp.iPrivilege == 1;
                // enableStarShowPk changes only on a reply; an error leaves it as it was.
                Properties.enableStarShowPk.set(granted);
                ArkUtils.send(new LiveCallback.GetPKPrivilege(granted ? "" : (rsp == null ? null : rsp.sTips), req.clickPk, req.tips));
            }

            @Override
            public void onError(VolleyError error) {
                L.error(TAG, "onGetPKPrivilege error=" + error);
                ArkUtils.send(new LiveCallback.GetPKPrivilege(null, req.clickPk, req.tips));
                super.onError(error);
            }
        }.execute();
    }

    /**
     * Anchor link is enabled (enableAnchorLink) only on privilege 1; a refusal passes the server
     * message and a failed request null.
     */
    @IASlot
    public void onGetSytaToPrivilege(final LiveInterface.GetSytaToPrivilege req) {
        final HasSytaToPrivilegeReq r = new HasSytaToPrivilegeReq(WupHelper.getUserId());
        new GameLiveWupFunction.HasSytaToPrivilege(r) {
            @Override
            public void onResponse(HasSytaToPrivilegeRsp rsp, boolean cache) {
                super.onResponse(rsp, cache);
                L.info(TAG, "onGetSytaToPrivilege resp=" + rsp);
                // This overwrites enableAnchorLink from the presenter config, including the face
                // PK forcing, so whichever runs last decides. An error leaves it unchanged.
                boolean granted = rsp != null && rsp.iHasPrivilege == 1;
                Properties.enableAnchorLink.set(granted);
                ArkUtils.send(new LiveCallback.GetSytaToPrivilege(granted ? "" : (rsp == null ? null : rsp.sMessage)));
            }

            @Override
            public void onError(VolleyError error) {
                L.error(TAG, "onGetSytaToPrivilege error=" + error);
                ArkUtils.send(new LiveCallback.GetSytaToPrivilege(null));
                super.onError(error);
            }
        }.execute();
    }

    @IASlot
    public void onSytatoSearch(final LiveInterface.SytatoSearch req) {
        // A keyword search; a null reply and an error both send null.
        final SytaToSearchReq r = new SytaToSearchReq(WupHelper.getUserId(), req.key);
        new GameLiveWupFunction.SytatoSearch(r) {
            @Override
            public void onResponse(SytaToSearchRsp rsp, boolean cache) {
                if (null == rsp) {
                    L.error(TAG, "onSytatoSearch response is null");
                    ArkUtils.send(new LiveCallback.SytatoSearch(null));
                } else {
                    ArkUtils.send(new LiveCallback.SytatoSearch(rsp));
                }

            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.error(TAG, "--------onSytatoSearch error");
                ArkUtils.send(new LiveCallback.SytatoSearch(null));
            }
        }.execute();
    }


    @IASlot
    public void getBlockThresholdInfo(LiveInterface.GetBlockThresholdInfo req) {
        // Channel ids come from Properties; the app id is 0 before any startLive.
        final GetBlockThresholdInfoReq r = new GetBlockThresholdInfoReq(WupHelper.getUserId(), Properties.longChannelTopSid.get(), Properties.longChannelSubSid.get(), mLiveConfig != null ? mLiveConfig.getAppId() : 0);
        new GameLiveWupFunction.GetBlockThresholdInfo(r) {
            @Override
            public void onResponse(GetBlockThresholdInfoRsp rsp, boolean cache) {
                if (null == rsp) {
                    L.error(TAG, "getBlockThresholdInfo response is null");
                    ArkUtils.send(new LiveCallback.GetBlockThresholdInfo(null));
                } else {
                    ArkUtils.send(new LiveCallback.GetBlockThresholdInfo(rsp));
                }

            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.error(TAG, "--------getBlockThresholdInfo error");
                ArkUtils.send(new LiveCallback.GetBlockThresholdInfo(null));
            }
        }.execute();
    }

    @IASlot
    public void changeUpStream(final LiveInterface.ChangeUpStream req) {
        // Reports an upstream change with CDN ip, reason, block info, timing and stream type. App
        // id and stream name come from the config, or 0 and empty before startLive; the remaining
        // fields are fixed "NULL", an empty map and an empty string.
        final ChangeUpStreamReq r = new ChangeUpStreamReq(WupHelper.getUserId(), req.cdnIp, "NULL",
                req.changeReason, req.blockInfo, req.calcTime, req.streamType, mLiveConfig != null ? mLiveConfig.getAppId() : 0, mLiveConfig != null ? mLiveConfig.getLivingParams().getSStreamName() : "", new HashMap<String, String>(), "");
        new GameLiveWupFunction.ChangeUpStream(r) {
            @Override
            public void onResponse(ChangeUpStreamRsp rsp, boolean cache) {
                if (null == rsp) {
                    L.error(TAG, "changeUpStream response is null");
                    ArkUtils.send(new LiveCallback.ChangeUpStream(null));
                } else {
                    ArkUtils.send(new LiveCallback.ChangeUpStream(rsp));
                }

            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.error(TAG, "--------changeUpStream error");
                ArkUtils.send(new LiveCallback.ChangeUpStream(null));
            }
        }.execute();
    }

    @IASlot
    public void getIpByDomain(final LiveInterface.GetIpByDomain req) {
        // The app id fallback here is 66, not the 0 used by changeUpStream and
        // getBlockThresholdInfo.
        final GetIpByDomainReq r = new GetIpByDomainReq(WupHelper.getUserId(), req.domain, "", mLiveConfig != null ? mLiveConfig.getLivingParams().getSStreamName() : "", mLiveConfig != null ? mLiveConfig.getAppId() : 66);
        new GameLiveWupFunction.GetIpByDomain(r) {
            @Override
            public void onResponse(GetIpByDomainRsp rsp, boolean cache) {
                if (null == rsp) {
                    L.error(TAG, "getIpByDomain response is null");
                    ArkUtils.send(new LiveCallback.GetIpByDomain(null));
                } else {
                    ArkUtils.send(new LiveCallback.GetIpByDomain(rsp));
                }

            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.error(TAG, "--------getIpByDomain error");
                ArkUtils.send(new LiveCallback.GetIpByDomain(null));
            }
        }.execute();
    }

    @IASlot
    public void reportDetailV2(final LiveInterface.ReportDetailV2 req) {
        // Sends one detailed metric, shower.stream.present, with uid, stream type and system
        // version as dimensions and twenty fields of capture and send rates, timestamps, block
        // counts, CPU, memory, network and timeout figures.
        MetricDetailSet metricSet = new MetricDetailSet();
        metricSet.setTId(WupHelper.getUserId());

        ArrayList<MetricDetail> vMetricDetail = new ArrayList<>();
        metricSet.setVMetricDetail(vMetricDetail);

        MetricDetail metricDetail = new MetricDetail();
        vMetricDetail.add(metricDetail);
        metricDetail.setSMetricName("shower.stream.present");
        ArrayList<Dimension> dim = new ArrayList<>();
        metricDetail.setVDimension(dim);
        dim.add(new Dimension("uid", String.valueOf(YY.getUid())));
        dim.add(new Dimension("streamtype", String.valueOf(req.streamType)));
        dim.add(new Dimension("systemver", String.valueOf(req.systemver)));


        // The two DTS timestamps are cast to double to fit the Field value type.
        ArrayList<Field> fiels = new ArrayList<>();
        metricDetail.setVFiled(fiels);

        // 采集fps
        fiels.add(new Field("CapVideoFps", req.capVideoFps));
        // 采集fps
        fiels.add(new Field("CapAudioFps", req.capAudioFps));

        //发送fps
        fiels.add(new Field("ActVideoFps", req.actVideoFps));
        //发送fps
        fiels.add(new Field("ActAudioFps", req.actAudioFps));

        // 采集码率
        fiels.add(new Field("CapVideoBitrate", req.capVideoBitrate));

        // 采集码率
        fiels.add(new Field("CapAudioBitrate", req.capAudioBitrate));

        // 发送码率
        fiels.add(new Field("TransAVBitrate", req.transAVBitrate));

        // 视频时间戳
        fiels.add(new Field("VideoTimestamp", (double) req.lastVideoDts));

        // 音频时间戳
        fiels.add(new Field("AudioTimestamp", (double) req.lastAudioDts));

        // 内部block
        fiels.add(new Field("Block", req.block));

        // 内部block个数
        fiels.add(new Field("BlockNum", req.blockNum));

        // 连接中断码
        fiels.add(new Field("LinkBroken", req.brokenCode));

        // yy进程cpu
        fiels.add(new Field("CPUYY", req.cpuYY));

        // 开播进程cpu
        fiels.add(new Field("CPUGameLive", req.cpuGamelive));

        // 编码进程cpu
        fiels.add(new Field("CPUEncode", req.cpuEncode));

        // 总进程cpu
        fiels.add(new Field("CPUTotal", req.totalCPU));

        //内存
        fiels.add(new Field("Memory", req.memory));

        //上传
        fiels.add(new Field("Upload", req.upload));

        //下载
        fiels.add(new Field("Download", req.download));

        //超时次数
        fiels.add(new Field("SendTimeout", req.timeoutNum));

        // No callback is sent in either case.
        new GameLiveWupFunction.ReportDetailV2(metricSet) {

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.error(TAG, "--------reportDetailV2 error");
            }
        }.execute();
    }

    /**
     * Fetches badge logos by pid; the callback goes out in every case, null on error.
     */
    @IASlot
    public void onGetBadgeConfigInfo(LiveInterface.GetBadgeConfigInfo req) {
        final BadgeConfigInfoReq r = new BadgeConfigInfoReq(WupHelper.getUserId());
        new GameLiveWupFunction.getBadgeConfigInfo(r) {
            @Override
            public void onResponse(BadgeConfigInfoRsp rsp, boolean cache) {
                super.onResponse(rsp, cache);
                L.info(TAG, "onGetBadgeConfigInfo resp=" + rsp);
                // A reply with a logo map replaces Properties.pid2BadgeLogo wholesale; a reply
                // without one keeps the old map.
                if (rsp != null && rsp.mPid2BadgeLogo != null) {
                    Properties.pid2BadgeLogo = rsp.mPid2BadgeLogo;
                }
                ArkUtils.send(new LiveCallback.GetBadgeConfigInfo(rsp));
            }

            @Override
            public void onError(VolleyError error) {
                ArkUtils.send(new LiveCallback.GetBadgeConfigInfo(null));
                L.error(TAG, "onGetBadgeConfigInfo error=" + error);
                super.onError(error);
            }
        }.execute();
    }

    /**
     * Drives one start-live attempt. It first joins the channel. Unless isHyMic is set, it then
     * takes the mic through MicTask. Last, it sends PridaTor and subscribes to the session
     * broadcast. A 20 s timer fails the whole attempt with ERR_START_LIVE_TIMEOUT if markFinish or
     * markFail has not happened by then. finish() removes that timer, so it fires at most once per
     * task.
     */
    private class StartLiveTask extends BaseTask {

        private boolean mStarted         = false;

        /**
         * Runs on the main handler; its markFail goes through the same onFail path as every other
         * failure.
         */
        private Runnable mTimeoutRunner = new Runnable() {
            @Override
            public void run() {
                markFail(LiveConstants.Code.ERR_START_LIVE_TIMEOUT);
            }
        };

        /**
         * The mic step: success moves on to PridaTor, failure fails the whole attempt with the
         * mic's own code.
         */
        private MicTask             mMicTask    = new MicTask() {

            @Override
            public void onSuccess() {
                StartLiveTask.this.startLiveForGameLive();
            }

            @Override
            public void onFail(LiveConstants.Code code) {
                StartLiveTask.this.markFail(code);
            }
        };

        /**
         * The channel step, always first. Its outcome either continues the chain or fails the
         * attempt.
         */
        private ChannelTask         mChannelTask = new ChannelTask() {

            // Stores the channel asid in the config before anything else reads it. With isHyMic
            // set, the separate MicTask step is skipped and PridaTor is sent directly.
            @Override
            public void onSuccess() {
                mLiveConfig.setAsid(Properties.channelAsid.get());
                ArkUtils.send(new LiveCallback.UpdateLivingStatus(true, "开始上麦..."));
                if (Properties.isHyMic.get()) {
                    StartLiveTask.this.startLiveForGameLive();
                } else {
                    mMicTask.excute();
                }
            }

            @Override
            public void onFail(LiveConstants.Code code) {
                // The failing join's kick context is stored in the module, so the next
                // StartLiveTask passes it back to its ChannelTask.
                LiveModule.this.setKickContext(mChannelTask.getKickContext());
                StartLiveTask.this.markFail(code);
            }
        };

        /**
         * Reads sid and subSid from mLiveConfig, so startLive must store the config before
         * creating the task. The status event goes out at construction, before excute.
         */
        StartLiveTask() {
            ArkUtils.send(new LiveCallback.UpdateLivingStatus(true, "正在进频道..."));
            mChannelTask.setChannel(mLiveConfig.getSid(), mLiveConfig.getSubSid());
            mChannelTask.setKickContext(LiveModule.this.getKickContext());
        }

        @Override
        public void excute() {
            // The timer is posted before joining, so the 20 s window covers channel join, mic,
            // PridaTor and, for stream type 4, the IP lookup.
            BaseApp.gMainHandler.postDelayed(mTimeoutRunner, 20000L);
            // 先进频道
            joinChannel();
        }


        /**
         * Presenter activation success leads straight to PridaTor. Activation failure fails the
         * task with ERR_ACTIVE_PRESENTER.
         */
        @IASlot
        public void onPresenterActiveSuccess(LiveCallback.PresenterActiveSuccess presenterActiveSuccess) {
            startLiveForGameLive();
        }

        @IASlot
        public void onPresenterActiveFail(LiveCallback.PresenterActiveFail presenterActiveFail) {
            markFail(LiveConstants.Code.ERR_ACTIVE_PRESENTER);
        }

        /**
         * Cancels both sub-tasks and removes the timeout, so no step of this attempt runs after it
         * is done; the PridaTor callbacks check isFinish() for the same reason.
         */
        @Override
        protected void finish() {
            super.finish();

            mMicTask.cancle();
            mChannelTask.cancle();
            BaseApp.gMainHandler.removeCallbacks(mTimeoutRunner);
        }

        /**
         * Failure clean-up: outside preview mode, any live with a positive id is ended, then the
         * channel is left. startLive's subclass reaches this through super.onFail before stopping
         * the manager.
         */
        @Override
        public void onFail(LiveConstants.Code code) {
            L.error(TAG, "StartLiveTask onFail " + code);
            if (!mLiveConfig.isPreviewMode()) {
                endLive();
            }
            LiveModule.this.leaveChannel();

        }

        /**
         * Unlike onFail, this sends EndLive in preview mode too (still subject to the live id
         * check), then leaves the channel before the base cancel.
         */
        @Override
        public void cancle() {
            endLive();
            LiveModule.this.leaveChannel();

            super.cancle();
        }

        /**
         * EndLive is sent only when a positive live id is in the config. In this flow, such an id
         * is set by a successful PridaTor response.
         */
        private void endLive() {
            // A live id of 0 or less means no live to end, so nothing is sent; the reply is not
            // observed.
            if (mLiveConfig != null && mLiveConfig.getLiveId() > 0) {
                L.info(TAG, "startLive task endLive");
                EndLiveReq req = new EndLiveReq();
                req.setTId(WupHelper.getUserId());
                req.setIReason(0);

                new GameLiveWupFunction.EndLive(req).execute();
            }
        }

        private void joinChannel() {
            mChannelTask.excute();
        }

        /**
         * Last step of a successful start: opens the mic only when the params enable the SDK, then
         * sends a session broadcast subscription for the top channel with true and 3.
         */
        private void startLiveForSess() {
            if (mLiveConfig.getLivingParams().isEnableSDK()) {
                Ln.mediaVideo().openMic();
            }
            // The sid is narrowed to int for the session request.
            SessRequest.SessSubBroadcastReq sessReq = new SessRequest.SessSubBroadcastReq((int) mLiveConfig.getSid(), true, 3);
            Ln.session().sendRequest(sessReq);

        }

        /**
         * Preview mode never sends PridaTor. It joins the channel again and returns without
         * marking the task finished.
         */
        private void startLiveForGameLive() {
            if (mLiveConfig.isPreviewMode()) {
                joinChannel();
                L.info(TAG, "startLiveForGameLive().isPreviewMode()");
                return;
            }
            final LivingParams livingParams = mLiveConfig.getLivingParams();
            PridaTorReq pridaTorReq = new PridaTorReq();
            // When the login check fails, it returns without marking the task, leaving the 20 s
            // timeout to fail it.
            if (!YY.isLogined()) {
                L.error(TAG, "startLiveForGameLive, !YY.isLogined()");
                return;
            }
            UserId uid = WupHelper.getUserId();
            pridaTorReq.setTId(uid);
            // Bandwidth and bitrate both send the video bitrate divided by 1000, so 1,500,000
            // becomes 1500.
            pridaTorReq.setIBandWidth(livingParams.getVideoBitrate() / 1000);

            // Resolution is the video width when landscape and the height otherwise, so params
            // 1280 wide and 720 high give 1280 in landscape and 720 in portrait.
            int resolution = livingParams.getLandscape() ? livingParams.getVideoWidth() : livingParams.getVideoHeight();
            pridaTorReq.setIResolution(resolution);
            pridaTorReq.setLTopSid(mLiveConfig.getSid());
            pridaTorReq.setLSubSid(mLiveConfig.getSubSid());
            pridaTorReq.setIShortChannel((int) mLiveConfig.getSid());
            pridaTorReq.setINewGameId(mLiveConfig.getGameId());
            pridaTorReq.setSNickName(YY.getNickname());
            pridaTorReq.setSLiveDesc(mLiveConfig.getTopic());

            pridaTorReq.setIBitRate(livingParams.getVideoBitrate() / 1000);
            pridaTorReq.setIFrameRate(livingParams.getVideoFrameRate());
            pridaTorReq.setISourceType(6);
            pridaTorReq.setICodecType(Properties.enableH265.get() ? 1 : 0);
            pridaTorReq.setIScreenType(livingParams.getLandscape() ? 1 : 0);
            // Popup flags 1 and CDN support 1 are fixed; source type 6 matches getH5ActivityInfo.
            int iPopupFlags = 1;
            pridaTorReq.setIPopupFlags(iPopupFlags);
            pridaTorReq.setIIsCdnSupport(1);
            // Device and network details from getReportParams go in the misc info map.
            pridaTorReq.setMMiscInfo(getReportParams());
            //GPS信息
            BDLocation location = LocationBDUtil.getInstance().getLocation();
            // GPS info is "longitude,latitude" from the last known location, or empty when there
            // is none.
            pridaTorReq.setSGPSInfo(location != null ? (location.getLongitude() + "," + location.getLatitude()) : "");

            L.info(TAG, "pridaTor...uid:%d, sid:%d, subSid:%d, gameId:%d, topic:%s, bitrate:%d, resolution:%d, screenType:%d, GPSInfo:%s", YY.getUid(), pridaTorReq.getLTopSid(), pridaTorReq.getLSubSid(), pridaTorReq.getINewGameId(), pridaTorReq.getSLiveDesc(), pridaTorReq.getIBitRate(), pridaTorReq.getIResolution(), pridaTorReq.getIScreenType(), pridaTorReq.getSGPSInfo());

            new GameLiveWupFunction.PridaTor(pridaTorReq) {
                @Override
                public void onResponse(PridaTorRsp pridaTorRsp, boolean cache) {
                    // A late reply after the timeout or a cancel is dropped, so it does not act on
                    // a finished attempt.
                    if (StartLiveTask.this.isFinish()) {
                        return;
                    }
                    // On code 0 the reply fills the live id, heartbeat, multi-rate flag and stream
                    // settings into the shared config before the manager or session step reads
                    // them.
                    if (pridaTorRsp.getIRespCode() == 0) {
                        mLiveConfig.setHearbeatInterval(pridaTorRsp.getIHeartbeatInterval());
                        mLiveConfig.setLiveId(pridaTorRsp.getLLiveId());
                        mLiveConfig.setMultiRateEnable(pridaTorRsp.getIIsMultiStream() > 0);
                        mLiveConfig.getLivingParams().setIStreamType(pridaTorRsp.getIStreamType());
                        mLiveConfig.getLivingParams().setVSwitchStreamUrl(pridaTorRsp.getVSwitchStreamUrl());
                        mLiveConfig.getLivingParams().setMpMultiStream(pridaTorRsp.getMpMultiStream());
                        mLiveConfig.getLivingParams().setLMultiStreamFlag(pridaTorRsp.getLMultiStreamFlag());
                        mLiveConfig.getLivingParams().setsUpStreamAddress(pridaTorRsp.getSUpStreamAddress());
                        // The upstream address is stored both as the upstream address and as the
                        // RTMP url.
                        mLiveConfig.getLivingParams().setSRtmpUrl(pridaTorRsp.getSUpStreamAddress());
                        mLiveConfig.getLivingParams().setSStreamName(pridaTorRsp.getSStreamName());
                        mLiveConfig.getLivingParams().setSAdditionParam(pridaTorRsp.getSAdditionParam());
                        L.info(TAG, "pridator success.heartbeat:%d,liveId:%d,multiRate:%b, streamType:%d", mLiveConfig.getHearbeatInterval(), mLiveConfig.getLiveId(), mLiveConfig.isMultiRateEnable(), mLiveConfig.getLivingParams().getIStreamType());
                        // The stream type is announced, then the manager builds its living manager
                        // from the config just filled.
                        ArkUtils.send(new LiveInterface.LiveStreamType(pridaTorRsp.getIStreamType()));
                        if (mLiveManager != null) {
                            mLiveManager.createLivingManager();
                        }

                        // Stream type 4 first resolves the upstream host to an ip through
                        // RtmpPushHelper and stores that ip as the upstream address, while the
                        // RTMP url keeps the original value; other types go on at once. Every
                        // branch runs the session step before markFinish.
                        if (pridaTorRsp.getIStreamType() == 4) {
                            RtmpPushHelper.getRtmpIp(pridaTorRsp.getSUpStreamAddress(), mLiveConfig, new RtmpPushHelper.RtmpIpImp() {
                                @Override
                                public void onResult(boolean isSuccess, String ip) {
                                    mLiveConfig.getLivingParams().setsUpStreamAddress(ip);
                                    StartLiveTask.this.startLiveForSess();
                                    StartLiveTask.this.markFinish();
                                }
                            });
                        } else if (pridaTorRsp.getIStreamType() == 5) {
                            StartLiveTask.this.startLiveForSess();
                            StartLiveTask.this.markFinish();
                        } else {
                            StartLiveTask.this.startLiveForSess();
                            StartLiveTask.this.markFinish();
                        }

                    } else {
                        // A non-zero code fails with ERR_BEGIN_LIVE. Its message puts 0 first:
                        // code 5 and message "m" give "0_5_m". The server code is kept, and the
                        // object is a popup with the reply's title, message and buttons.
                        Report.event("Status/Live2/Fail", "状态/直播间/失败", pridaTorRsp.getSMesssage());
                        LiveConstants.Code code = LiveConstants.Code.ERR_BEGIN_LIVE;
                        //errMsg包含三个部分,以"_"分隔,依次是错误类型,返回码,返回信息
                        String errMsg = "0_" + pridaTorRsp.getIRespCode() + "_" + pridaTorRsp.getSMesssage();
                        code.setMsg(errMsg);
                        code.setHasSvrCode(true);
                        code.setSvrRespCode(pridaTorRsp.getIRespCode());

                        //服务器下发的弹窗信息
                        PopupWindowNotify popupWindowNotify = new PopupWindowNotify();
                        popupWindowNotify.setVButtonInfo(pridaTorRsp.getVButtonInfo());
                        popupWindowNotify.setSTitle(pridaTorRsp.getSTitle());
                        popupWindowNotify.setSContent(pridaTorRsp.getSMesssage());
                        code.setObject(popupWindowNotify);

                        L.error(TAG, "start live fail, resp failed %d %s", pridaTorRsp.getIRespCode(), pridaTorRsp.getSMesssage());
                        StartLiveTask.this.markFail(code);
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    // The same late-reply guard as in onResponse.
                    if (StartLiveTask.this.isFinish()) {
                        return;
                    }
                    // A WupError whose response is a PridaTorRsp gets the WUP code as server code
                    // and a message from the reply. Other WupErrors carry only the code, and
                    // non-WUP errors fail with ERR_START_LIVE_TIMEOUT.
                    if (error instanceof WupError) {
                        WupError wupError = (WupError) error;
                        if (wupError.mResponse instanceof PridaTorRsp) {
                            PridaTorRsp pridaTorRsp = (PridaTorRsp) wupError.mResponse;
                            LiveConstants.Code code = LiveConstants.Code.ERR_BEGIN_LIVE;
                            code.setHasSvrCode(true);
                            code.setSvrRespCode(wupError.mCode);

                            // The message is set from the server text when it is non-empty, else
                            // to the code's own text.
                            if (null != pridaTorRsp.getSMesssage() && !pridaTorRsp.getSMesssage().isEmpty()) {
                                //errMsg包含三个部分,以"_"分隔,依次是错误类型,返回码,返回信息
                                String errMsg = wupError.mCode + "_" + pridaTorRsp.getIRespCode() + "_" + pridaTorRsp.getSMesssage();
                                // Here the first part is the WUP error code, not the 0 used for a
                                // normal failed reply: WUP code 2 with reply code 5 and message
                                // "m" gives "2_5_m".
                                code.setMsg(errMsg);
                                L.error(TAG, "start live fail, resp failed reason: %s", error.getMessage());
                            } else {
                                // An empty server message gets a fixed local text instead.
                                code.setMsg("连接服务器失败,请重新开播");
                            }
                            StartLiveTask.this.markFail(code);
                        } else {
                            // Without a PridaTorRsp, there is no reply message or popup, only the
                            // code.
                            LiveConstants.Code code = LiveConstants.Code.ERR_BEGIN_LIVE;
                            code.setHasSvrCode(true);
                            code.setSvrRespCode(wupError.mCode);
                            StartLiveTask.this.markFail(code);
                            L.error(TAG, "start live fail, error code: %d", wupError.mCode);
                        }
                    } else {
                        // Any error that is not a WupError is reported with the timeout code
                        // rather than ERR_BEGIN_LIVE.
                        StartLiveTask.this.markFail(LiveConstants.Code.ERR_START_LIVE_TIMEOUT);
                        L.error(TAG, "start live fail, unknow error");
                    }
                }
            }.execute();
        }

        /**
         * Extra device and network details sent with PridaTor. The two mic keys are added only
         * when isHyMic is set.
         */
        private Map<String, String> getReportParams() {
            Map<String, String> params = new HashMap<String, String>();

            // Values come from Build, AppStatusReportUtil and the default time zone id, such as
            // "Europe/Berlin".
            params.put("DeviceName", Build.MODEL);
            params.put("Network", AppStatusReportUtil.getNetworkConnectionName());
            params.put("Baseband", Build.VERSION.INCREMENTAL);
            params.put("SDKVersion", AppStatusReportUtil.getYYSDKVersion());
            params.put("TimeZone", TimeZone.getDefault().getID());
            params.put("SystemVersion", Build.VERSION.RELEASE);
            params.put("AppVersion", AppStatusReportUtil.getVersion());
            // These two keys are sent only when isHyMic is set, the same flag that makes the start
            // skip MicTask.
            if (Properties.isHyMic.get()) {
                params.put("HUYA_MAIXU", "2");
                params.put("HuyaAudioACQEnable", "1");
            }

            return params;
        }
    }
}
