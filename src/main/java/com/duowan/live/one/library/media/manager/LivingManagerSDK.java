/*
 * Runs a live broadcast by handing the camera facing, size, frame rate and bitrate to the media
 * library rather than pushing encoded frames. startTube applies common config, prepares and starts
 * video live, starts server recording for the current uid, and then starts publishing with a
 * token. stopTube stops recording and video live, closes it, detaches the main-thread handler, and
 * reports the RTMP stream as stopped.
 */
package com.duowan.live.one.library.media.manager;

import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.L;
import com.duowan.live.one.AppCommon;
import com.duowan.live.one.Ln;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.mobile.Constant;
import com.medialib.video.MediaVideoMsg;

import java.util.HashSet;
import java.util.Set;

public class LivingManagerSDK extends LivingManagerBase {

    @Override
    public void startTube() {
        L.info("LiveMedia", "startSDKPush--:" + mLivingParams.toString());

        Constant.CameraType cameraType;
        LivingParams.CameraType type = mLivingParams.getCameraType();
        // FIXME: camera 封装避免使用枚举来判断
        if (type == LivingParams.CameraType.FACING_BACK) {
            cameraType = Constant.CameraType.FACING_BACK;
        } else {
            cameraType = Constant.CameraType.FACING_FRONT;
        }
        setSDKCommonConfig(mLivingParams);
        // Width and height are passed as stored, with no landscape swap, and rotation is fixed at
        // 0. The bitrate is divided by 1000, so 2000000 becomes 2000.
        Ln.mediaVideo().videoLivePrepareCustom(mLivingParams.getVideoWidth(), mLivingParams.getVideoHeight(), mLivingParams.getVideoFrameRate()
                , mLivingParams.getVideoBitrate() / 1000, 0, cameraType, Constant.RotationAngle.ROTATION_0);
        Ln.mediaVideo().videoLiveStart(getAppId());
        Set<Long> set = new HashSet<>(1);
        set.add(Properties.uid.get());
        Ln.mediaVideo().startVideoServerRecord(getAppId(), MediaVideoMsg.ServerRecordMode.SRM_SPEAKER, "huya_assist_android", set);

        String ticket = YY.safeGetToken(AppCommon.getUdbVerifyAppId());
        // A null or empty token is only logged, and publishing continues with it.
        if (ticket == null || ticket.isEmpty()) {
            L.error("LiveMedia", "get token empty");
        }

        startPublisherLive(ticket);
    }

    @Override
    protected void setSDKCommonConfig(LivingParams params) {
        super.setSDKCommonConfig(params);
    }

    @Override
    public void stopTube() {
        L.info("LiveMedia", "stopTube");
        // Server recording is stopped before video live is stopped and closed.
        Ln.mediaVideo().stopVideoServerRecord(getAppId());
        Ln.mediaVideo().videoLiveStop(getAppId());
        Ln.mediaVideo().videoLiveClose();
        Ln.mediaVideo().removeMsgHandler(BaseApp.gMainHandler);
        Ln.mediaVideo().notifyRtmpStream(getAppId(), false, cdnInfo);
    }
}
