/*
 * Adapts HuyaSdkManager to the module lifecycle: onStart configures LoginProxy with the log path,
 * two metadata values, test mode and app ids, then creates and starts the manager, and onStop asks
 * it to shut down. Methods marked @IASlot receive signals and the rest are called directly; all
 * forward to the manager, which queues the work on its own thread. Live params arrive with the
 * startLive signal, but streaming only begins with startPublish.
 */
package com.duowan.live.one.module.huyasdk;

import com.duowan.auk.ArkValue;
import com.duowan.auk.asignal.notify.PropertySet;
import com.duowan.auk.module.ArkModule;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.one.AppCommon;
import com.duowan.live.one.framework.Helper;
import com.duowan.live.one.library.media.manager.LivingParams;
import com.duowan.live.one.module.huyasdk.event.HuyaSdkInterface;
import com.duowan.live.one.module.huyasdk.link.MediaTrans;
import com.duowan.live.one.module.huyasdk.live.AudioLink;
import com.duowan.live.one.module.huyasdk.utils.Constants;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.yysdk.user.module.login.LoginCallback;
import com.duowan.live.one.module.yysdk.user.module.login.LoginConfig;
import com.duowan.live.one.util.ResourceUtils;
import com.duowan.live.one.wup.WupHelper;
import com.solletix.LoginProxy;

/**
 * HuyaSdkModule
 * 最外面，管理生命周期
 */
public class HuyaSdkModule extends ArkModule {
    public static final String TAG = "HuyaMediaModule";

    /**
     * Created in onStart; apart from the two guarded methods, everything here uses it without a
     * null check, so onStart must run first.
     */
    private HuyaSdkManager mHuyaSdkManager;
    /**
     * Set once the manager exists, so network signals arriving before onStart are ignored.
     */
    private boolean mInit = false;

    @Override
    public void onStart() {
        super.onStart();

        String path = Helper.getLogsDir();
        String tokenId = ResourceUtils.getMetaValue(ArkValue.gContext, "YY_TOKEN");
        String appKey = ResourceUtils.getMetaValue(ArkValue.gContext, "YY_APP_KEY");
        boolean isDeveloper = LoginConfig.getLoginTestMode();
        L.info(TAG, "setDeveloper " + isDeveloper);
        // LoginProxy gets developer mode, log path and app id before init is called with the
        // context and the two metadata values.
        LoginProxy.getInstance().setDeveloper(isDeveloper);
        LoginProxy.getInstance().setTcpLogPath(path);
        LoginProxy.getInstance().setTcpAppId(Constants.APP_KEY);
        LoginProxy.getInstance().init(ArkValue.gContext, tokenId, appKey, WupHelper.getClientType());
        LoginProxy.insertVerifyAppid(AppCommon.getUdbVerifyAppId());

        // Its onStart queues TafMgr creation on the manager's new thread.
        mHuyaSdkManager = new HuyaSdkManager();
        mHuyaSdkManager.onStart();
        mInit = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Returns once ON_STOP is queued; teardown finishes later on the manager's thread.
        mHuyaSdkManager.onStop();
    }

    @IASlot
    public void startLive(LiveInterface.StartLive startLive) {
        // Only records the params; nothing streams until startPublish.
        if (startLive == null || startLive.config == null) {
            L.error(TAG, "startLive, startLive == null || startLive.config == null");
            return;
        }
        mHuyaSdkManager.setLivingParams(startLive.config.getLivingParams());
    }

    public void startPublish(LivingParams livingParams) {
        // Both calls are queued in this order, so startLiveImpl sees these params.
        mHuyaSdkManager.setLivingParams(livingParams);
        mHuyaSdkManager.startLive();
    }

    public void stopPublish() {
        mHuyaSdkManager.stopLive();
    }

    public void changeRate(LivingParams livingParams) {
        // The queued params reach LiveMedia before its changeRate runs.
        mHuyaSdkManager.setLivingParams(livingParams);
        mHuyaSdkManager.changeRate();
    }

    @IASlot
    public void startLink(HuyaSdkInterface.StartAnchorLink startAnchorLink) {
        mHuyaSdkManager.startLink(startAnchorLink);
    }

    @IASlot
    public void stopLink(HuyaSdkInterface.StopAnchorLink stopAnchorLink) {
        mHuyaSdkManager.stopLink(stopAnchorLink);
    }

    public void setLinkRenderCB(MediaTrans.IHuyaLinkData renderCB) {
        mHuyaSdkManager.setLinkRenderCB((renderCB));
    }

    public void sendLinkAudioData(byte[] data, int len, long pts, int sampleRate, int channels, int bits) {
        mHuyaSdkManager.sendLinkAudioData(data, len, pts, sampleRate, channels, bits);
    }

    public void sendLinkVideoData(byte[] data, int len, long pts, int width, int height) {
        mHuyaSdkManager.sendLinkVideoData(data, len, pts, width, height);
    }

    @IASlot(mark = "networkAvailable")
    public void onNetworkStatusChanged(PropertySet<Boolean> set) {
        if (mInit) {
            if (set == null) {
                L.error(TAG, "set == null");
            } else {
                // newValue is the updated networkAvailable value.
                mHuyaSdkManager.onNetworkStatusChanged(set.newValue);
            }
        }
    }

    @IASlot
    public void onUserInfoChanged(LoginCallback.UidChanged uidChanged) {
        // Equal uids, for example old 5 and new 5, mean nothing changed, so nothing is sent.
        if (uidChanged == null || uidChanged.newUid == uidChanged.oldUid) {
            return;
        }
        mHuyaSdkManager.onUserInfoChanged();
    }

    public void startAudioLink(HuyaSdkInterface.StartAudioLink startAudioLink) {
        mHuyaSdkManager.startAudioLink(startAudioLink);
    }

    public void stopAudioLink(HuyaSdkInterface.StopAudioLink stopAudioLink) {
        mHuyaSdkManager.stopAudioLink(stopAudioLink);
    }

    @IASlot
    public void onAddAudioLinkSeat(HuyaSdkInterface.AddAudioLinkSeat addAudioLinkSeat) {
        mHuyaSdkManager.addAudioLinkSeat(addAudioLinkSeat);
    }

    @IASlot
    public void onRemoveAudioLinkSeat(HuyaSdkInterface.RemoveAudioLinkSeat removeAudioLinkSeat) {
        mHuyaSdkManager.removeAudioLinkSeat(removeAudioLinkSeat);
    }

    public void rePullAudioLink() {
        mHuyaSdkManager.rePullAudioLink();
    }

    public void setAudioLinkListener(AudioLink.Listener listener) {
        mHuyaSdkManager.setAudioLinkListener(listener);
    }

    public void setAudioPlayBufferTime(int playBufferTime) {
        // Calls made before onStart, while the manager is null, are ignored.
        if (mHuyaSdkManager != null) {
            mHuyaSdkManager.setAudioPlayBufferTime(playBufferTime);
        }
    }
}
