/*
 * Manages the live-start notice for a broadcast and reacts to server live events.
 * sendPridaTorNotice reports whether the notice setting is on and, if it is, schedules a send
 * through PridaTorNoticePresenter after 30 seconds. The outcome callbacks report the result, retry
 * errors up to twice and post a system message on success, sharing noticeTryNum as the attempt
 * counter. Event-bus slots record the live id and show end-of-live and heartbeat-error dialogs
 * through PridaTorCallback.
 */
package com.dallevex.live.liveroom.baselive.impl;

import android.graphics.Color;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.dallevex.live.pridator.api.IPridaTorInterface;
import com.dallevex.live.liveroom.baselive.api.PridaTorApi;
import com.dallevex.live.liveroom.baselive.api.LiveMsgBoardApi;
import com.dallevex.live.service.LifecycleHandlerManager;

import liveevent.PridaTorEvent;
import liveevent.EndLiveEvent;
import liveevent.LiveEventTypes;
import com.duowan.live.channelsetting.ChannelSettingStore;
import pridator.PridaTorNoticePresenter;
import app.base.LiveRoomComponent;
import metric.MetricReporter;
import app.bean.DecoderMessage;
import app.core.LiveConfigManager;
import app.report4.ReportUtils2;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开播提醒
 */
public class PridaTorApiImpl extends LifecycleHandlerManager implements PridaTorApi, IPridaTorInterface.IView {

    public static final int noticeColor = Color.argb(255, 253, 225, 98);

    /**
     * -1 means no notice attempt is active. sendPridaTorNotice moves it to 0, each retry adds
     * one, and every final outcome resets it to -1.
     */
    private int noticeTryNum = -1;
    /**
     * Built with this object as its view; onDestroy sets it to null, and that is what stops a late
     * sendNoticeRunnable from sending.
     */
    private PridaTorNoticePresenter noticeHelper = new PridaTorNoticePresenter(this);

    private LiveRoomComponent liveContext;
    private PridaTorCallback callback;

    public interface PridaTorCallback{
        void showNoticeDialog(final boolean closed, String text, int endType);
    }


    public PridaTorApiImpl(LiveRoomComponent liveContext,PridaTorCallback callback) {
        this.liveContext = liveContext;
        this.callback = callback;
    }

    @IASlot
    public void onPridaTorNotice(PridaTorEvent event) {
        if (event != null && event.notice != null) {
            L.info("PridaTorApiImpl", "onPridaTorNotice LiveId:" + event.notice.lLiveId);
            L.info("PridaTorApiImpl", "onPridaTorNotice:" + event.notice.toString());
            // The live id is stored only when transcoding is enabled; otherwise the event is only
            // logged.
            if (LiveConfigManager.getInstance().isTranscodeEnabled()) {
                LiveConfigManager.getInstance().setLiveId(event.notice.lLiveId);
            }
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        ArkUtils.register(this);
        if (noticeHelper != null) {
            noticeHelper.onCreate();
        }
        L.info("PridaTorApiImpl", "PridaTorApiImpl onCreate");
    }

    @Override
    public void onDestroy() {
        ArkUtils.unregister(this);
        if (noticeHelper != null) {
            noticeHelper.onDestroy();
            noticeHelper = null;
        }
        // Drops any notice send still waiting out its 30-second delay.
        ArkValue.gMainHandler.removeCallbacks(sendNoticeRunnable);
        L.info("PridaTorApiImpl", "PridaTorApiImpl onDestroy");
        super.onDestroy();
    }


    /**
     * Treated as a final failure: the current try number is reported with the count-limit reason,
     * and then the counter is reset.
     */
    @Override
    public void updateTime(long time) {
        LiveNoticeReport.LiveNoticeReporter.reportFailure(noticeTryNum, "数量超限制");
        noticeTryNum = -1;
    }

    @IASlot
    public void onEndLiveNotice(final EndLiveEvent event) {
        if (event != null && event.notice != null) {
            LiveConfigManager liveConfig = LiveConfigManager.getInstance();
            L.info("PridaTorApiImpl", "onEndLiveNotice LiveId:" + event.notice.lLiveId);
            L.info("PridaTorApiImpl", "onEndLiveNotice:" + event.notice.toString());
            // Unless transcoding is enabled, a notice whose lLiveId differs from
            // liveConfig.getRefreshInterval() is ignored and the counter is left as it is.
            if (!liveConfig.isTranscodeEnabled() && liveConfig.getRefreshInterval() != event.notice.lLiveId) {
                L.error("PridaTorApiImpl", String.format(Locale.CHINA, "not this live, this live id is %d, server notify live id is %d:", liveConfig.getRefreshInterval(), event.notice.lLiveId));
                return;
            }
            // The dialog, with closed false and the notice's sReason in its text, is shown later
            // on the main handler, while the counter is reset right away.
            ArkValue.gMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.showNoticeDialog(false,ArkValue.gContext.getString(R.string.hyzs_live_endlive_notice, event.notice.sReason),0);
                    }
                }
            });
            noticeTryNum = -1;
        }

    }

    @Override
    public void sendPridaTorNotice() {
        //添加开播提醒上报
        if (ChannelSettingStore.isLiveNoticeOn()) {
            try {
                JSONObject json = new JSONObject();
                json.put("status", "on");
                LiveNoticeReport.LiveNoticeReporter.reportStatus("on");
                ReportUtils2.reportEventWithFields("Sys/Broadcaststart/Livenotice", "系统/直播开始/开播提醒状态", "", json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // With the counter at -1 this makes the first attempt number 0; any send scheduled
            // earlier is replaced, and the request goes out after 30 seconds.
            noticeTryNum++;
            ArkValue.gMainHandler.removeCallbacks(sendNoticeRunnable);
            ArkValue.gMainHandler.postDelayed(sendNoticeRunnable, 30000);
        } else {
            try {
                JSONObject json = new JSONObject();
                json.put("status", "off");
                LiveNoticeReport.LiveNoticeReporter.reportStatus("off");
                ReportUtils2.reportEventWithFields("Sys/Broadcaststart/Livenotice", "系统/直播开始/开播提醒状态", "", json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onSendSuccess() {
        // The system message is added only when the room has a message board API; success is
        // reported either way, and then the counter resets.
        if (liveContext.getApi(LiveMsgBoardApi.class) != null) {
            DecoderMessage message = new DecoderMessage();
            message.color = noticeColor;
            message.uid = -1;
            message.content = ArkValue.gContext.getString(R.string.hyzs_begin_live_notice_sys_msg);
            liveContext.getApi(LiveMsgBoardApi.class).showMsg(message);
        }
        LiveNoticeReport.LiveNoticeReporter.reportSuccess(noticeTryNum);
        noticeTryNum = -1;
    }



    @Override
    public void onSendError(int resCode) {
        L.error("PridaTorApiImpl", "onSendError mNoticeTryNum:" + noticeTryNum);
        LiveNoticeReport.LiveNoticeReporter.reportInterfaceFailure(noticeTryNum, "接口失败：" + resCode);
        // Only attempts 0 and 1 are retried, each after another 30 seconds. An error on try 0
        // schedules try 1, an error on try 1 schedules try 2, and an error on try 2 is reported
        // but not retried, so at most three requests go out. An error at -1 is never retried.
        if (noticeTryNum >= 0 && noticeTryNum < 2) {
            noticeTryNum++;
            L.info("PridaTorApiImpl", "sendNoticeRunnable try:" + noticeTryNum);
            ArkValue.gMainHandler.removeCallbacks(sendNoticeRunnable);
            ArkValue.gMainHandler.postDelayed(sendNoticeRunnable, 30000);
        }
    }

    private Runnable sendNoticeRunnable = new Runnable() {
        @Override
        public void run() {
            // Skipped once onDestroy has nulled the helper; the request is reported with the try
            // number current when it fires.
            if (noticeHelper != null) {
                noticeHelper.sendPridaTorNotice();
                LiveNoticeReport.LiveNoticeReporter.reportRequest(noticeTryNum);
            }
        }
    };

    @Override
    public void onSendFailed() {
        // Reported as a final failure with its own reason and no retry; the counter resets.
        LiveNoticeReport.LiveNoticeReporter.reportFailure(noticeTryNum, "频率超限制");
        noticeTryNum = -1;
    }


    @IASlot(executorID = 1)
    public void onHeartBeatError(LiveEventTypes event) {
        L.error("PridaTorApiImpl", "onHeartBeatError");
        if (callback != null) {
            // Shows the dialog with closed true, reports a network-state change and resets the
            // counter; a send that is already scheduled still runs.
            callback.showNoticeDialog(true,ArkValue.gContext.getResources().getString(R.string.hyzs_living_hearbeat_error),0);
        }
        MetricReporter.getInstance().reportNetworkState("断开");
        noticeTryNum = -1;
    }
}
