/*
 * A live service that listens on the ArkUtils bus between onCreate and onDestroy. It reacts to
 * heartbeat errors, end-live notices, start notices, upload FPS changes and popup notices, mostly
 * by calling the host callback. Start notices fill in the live id in LiveConfig while it is still
 * pending. End-live notices are acted on only when their live id matches, or while the id is
 * pending. Sending a notice goes through PridaTorPresenter, which reports back through the IView
 * methods, and only a success is passed to the callback.
 */
package com.dallevex.live.pridator.api;

import com.duowan.HUYA.PridaTorPopupNotify;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.one.module.liveconfig.LiveConfig;
import com.dallevex.ciku.apm.ApmManager;
import com.dallevex.live.pridator.R;
import com.dallevex.live.pridator.event.PridaTorNoticeEvent;
import com.dallevex.live.pridator.event.EndLiveNoticeEvent;
import com.dallevex.live.pridator.event.HeartBeatErrorEvent;
import com.dallevex.live.pridator.event.SetUploadFpsEvent;
import com.dallevex.live.pridator.presenter.PridaTorPresenter;
import com.dallevex.live.service.BaseLiveService2;

/**
 * Turns bus events into IPridaTorCallback calls; every handler does nothing while no callback is
 * set.
 */
public class PridaTorManager extends BaseLiveService2 implements IPridaTor, IPridaTorInterface.IView {
    private static final String TAG = "PridaTorManager";

    private IPridaTorCallback mCallback;
    /**
     * Built with this object as its view, so presenter results arrive in onSendSuccess,
     * onSendFailed and updateTime.
     */
    private IPridaTorInterface.IPresenter mPresenter = new PridaTorPresenter(this);

    public static final int CONFIRM_END_LIVE_TYPE_DEFAULT = 0x00;


    @Override
    public void onCreate() {
        super.onCreate();
        // Registering makes the @IASlot methods receive bus events, and onDestroy unregisters
        // them.
        ArkUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ArkUtils.unregister(this);
    }

    public void setCallback(IPridaTorCallback callback) {
        mCallback = callback;
    }

    @IASlot
    public void onHeartBeatError(HeartBeatErrorEvent event) {
        L.error(TAG, "onHeartBeatError");

        if (mCallback != null) {
            // A heartbeat error is reported as a server end of live with a fixed message. The APM
            // report is sent only when a callback exists.
            mCallback.onServerEndLive(R.string.living_hearbeat_error);
            ApmManager.getInstance().report("断开");
        }
    }

    /**
     * 结束直播
     */
    @IASlot
    public void onEndLiveNotice(final EndLiveNoticeEvent event) {
        if (event == null || event.notice == null) {
            return;
        }

        if (mCallback == null) {
            return;
        }
        L.info(TAG, "onEndLiveNotice:" + event.notice.toString());
        // The host callback and LiveConfig must both say a live is running. If the host's manager
        // is gone or either one says not living, the notice is dropped.
        if (mCallback.isLiveManagerNull() || !mCallback.isLiving() || !LiveConfig.getInstance().isLiving()) {
            return;
        }

        LiveConfig config = LiveConfig.getInstance();
        // A pending id is accepted without a check, because onPridaTorNotice may not have filled
        // it in yet. Otherwise a mismatch, such as local 100 against notice 99, is logged and
        // ignored.
        if (!config.isLiveIdPending() && config.getLiveId() != event.notice.getLLiveId()) {
            L.error(TAG, String.format("not this live, this live id is %d, server notify live id is %d:", config.getLiveId(), event.notice.getLLiveId()));
            return;
        }

        // Clears the server-end flag and stores the confirm message, with sReason filled into the
        // string resource, before the confirm is posted.
        mCallback.setIsServerEndLive(false);
        mCallback.setEndLiveConfirmMsg(ArkValue.gContext.getString(R.string.live_endlive_notice, event.notice.sReason));
        // Posts the confirm to the main handler. mCallback is read when the runnable runs, not
        // when it is posted.
        ArkValue.gMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mCallback.onEndLiveConfirm(CONFIRM_END_LIVE_TYPE_DEFAULT);
            }
        });
    }

    /**
     * 系统广播开始直播
     */
    @IASlot
    public void onPridaTorNotice(PridaTorNoticeEvent event) {
        if (event == null || event.notice == null) {
            return;
        }

        L.info(TAG, "onPridaTorNotice:" + event.notice.toString());

        LiveConfig config = LiveConfig.getInstance();
        // Only a pending id is overwritten. Once an id is set, later start notices leave it alone,
        // so end-live notices keep being matched against the first one.
        if (config.isLiveIdPending()) {
            config.setLiveId(event.notice.getLLiveId());
        }
    }

    /**
     * 设置上传帧率
     */
    @IASlot(executorID = 1)
    public void onSetUploadFps(SetUploadFpsEvent event) {
        // Runs on the bus's executor 1, so the callback is called from that executor's thread.
        if (event == null || mCallback == null) {
            return;
        }
        mCallback.setUploadFps(event.fps);
    }

    /**
     * 处理系统推送到通知消息处理
     */
    @IASlot(executorID = 1)
    public void onPridaTorPopupNotice(PridaTorNoticeEvent.PridaTorPopupNoticeEvent event) {
        if (event == null || event.popupNotify == null || mCallback == null) {
            return;
        }

        PridaTorPopupNotify pridaTorPopupNotify = event.popupNotify;

        // A popup notice without a data list makes no callback call.
        if (pridaTorPopupNotify.getVData() != null) {
            mCallback.dealPopUpData(pridaTorPopupNotify.getVData());
        }
    }


    @Override
    public void onSendSuccess() {
        if (mCallback != null) {
            mCallback.onSendPridaTorNoticeSuccess();
        }
    }

    /**
     * Send failures and time updates from the presenter are ignored.
     */
    @Override
    public void onSendFailed() {

    }

    @Override
    public void updateTime(long time) {

    }

    @Override
    public void sendPridaTorNotice() {
        if (mPresenter != null) {
            mPresenter.sendPridaTorNotice();
        }
    }
}
