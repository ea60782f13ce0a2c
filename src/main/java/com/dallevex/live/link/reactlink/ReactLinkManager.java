/*
 * Runs one audio-link session driven by ReactLinkEvent ids, through a single ReactPriraRiaPolicy
 * built from mediaClient and mixCallback. Because of that, setMediaClient and setMixCallback only
 * reach a policy created after they are called. Starting replaces any old policy, points it at the
 * stream name and starts a reusable VolumeHeartHelper. Event 4 stores a play callback that
 * onCloudStreamTaskRes answers once and then clears. stopLink tears the policy, helper and
 * callback down. The manager joins the bus in onCreate and, in onDestroy, stops the link before
 * leaving it.
 */
package com.dallevex.live.link.reactlink;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.asignal.notify.PropertySet;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.talnoto.module.ReactLinkEvent;
import com.dallevex.live.service.LifecycleHandlerManager;
import com.dallevex.live.sytavex.helper.VolumeHeartHelper;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.mint.client.base.BaseClient;

import live.link.media.ReactPriraRiaPolicy;

import java.util.ArrayList;
import java.util.Map;

import util.SafeMaps;

import app.linklayout.LinkInputData;

import app.live2.StreamNames;

import app.velnofen.StreamNameManager;

import app.link.LinkSwitch;

import app.link.LinkConfig;

import config.HeartBeatConfig;

public class ReactLinkManager extends LifecycleHandlerManager {

    private static final String TAG = "ReactLinkManager";

    public ReactPriraRiaPolicy mediaPolicy;
    public BaseClient mediaClient;
    public IMixCallback mixCallback;
    public ReactLinkEvent.UpdateAudioPlayStatusCallback audioPlayCallback;
    public VolumeHeartHelper volumeHeartHelper;

    @Override
    public void onCreate() {
        L.info(TAG, "onCreate");
        super.onCreate();
        ArkUtils.register(this);
    }

    @Override
    public void onDestroy() {
        L.info(TAG, "onDestroy");
        super.onDestroy();
        stopLink();
        ArkUtils.unregister(this);
    }

    /**
     * Ids 1 and 2 start and stop the link, 3 sets the mic volume, 4 updates mixed inputs, and 5
     * installs a volume callback; a null event or any other id is ignored.
     */
    public void handleEvent(ReactLinkEvent event) {
        if (event == null) {
            return;
        }

        switch (event.eventId) {
            case 1: {
                Object data = event.data;
                startPushAudio(data);
            }
            break;
            case 2: {
                stopLink();
            }
            break;
            case 3:
                ReactLinkEvent.SetMicVolume setMicVolume = (ReactLinkEvent.SetMicVolume) event.data;
                changeVolume(setMicVolume.volume);
                break;
            case 4: {
                ReactLinkEvent.UpdateAudioPlay updateAudioPlay = (ReactLinkEvent.UpdateAudioPlay) event.data;
                // A mix update without a prior start creates and starts a policy so the inputs
                // have a target. Unlike id 1, this path sets no stream name and starts no volume
                // helper.
                if (mediaPolicy == null) {
                    mediaPolicy = new ReactPriraRiaPolicy();
                    mediaPolicy.setClient(mediaClient);
                    mediaPolicy.setMixCallback(mixCallback);
                    mediaPolicy.start();
                }
                // The callback is stored before the inputs change so the later cloud-task result
                // can answer it.
                audioPlayCallback = updateAudioPlay.callback;
                modifyVelnoFen(updateAudioPlay.linkInputItems);
            }
            break;
            case 5: {
                ReactLinkEvent.VolumeCallback volumeCallback = (ReactLinkEvent.VolumeCallback) event.data;
                // Without a policy the volume callback is dropped, not kept for later.
                if (mediaPolicy != null) {
                    mediaPolicy.setAudioChangeCallback(volumeCallback.interval, volumeCallback.cb);
                }
            }
            break;
            default:
                break;
        }
    }

    public final void startPushAudio(Object data) {
        ReactLinkEvent.StartPublishAudio startPublishAudio = (ReactLinkEvent.StartPublishAudio) data;
        String streamName = startPublishAudio.StreamName;

        // An existing policy is stopped first, so only one runs at a time.
        if (mediaPolicy != null) {
            L.info(TAG, "startLink, mMediaPolicy is not null");
            stopMediaPolicy();
        }

        L.info(TAG, "startPushAudio=%s", streamName);

        mediaPolicy = new ReactPriraRiaPolicy();
        mediaPolicy.setClient(mediaClient);
        mediaPolicy.setMixCallback(mixCallback);
        mediaPolicy.start();
        // The stream name is applied after start, to the new policy.
        onStreamNameChanged(streamName);

        // The helper is created once and reused across starts, so its interval and volume
        // threshold are read only at creation.
        if (volumeHeartHelper == null) {
            volumeHeartHelper = new VolumeHeartHelper(UserApi::getUserId);
            volumeHeartHelper.setInterval(HeartBeatConfig.volumeHeartInterval.get());
            volumeHeartHelper.setVolumeThreshold(LinkConfig.audioLinkVolume.get());
        }
        volumeHeartHelper.start();
    }

    public final void stopMediaPolicy() {
        if (mediaPolicy != null) {
            mediaPolicy.stop();
            mediaPolicy = null;
        }
    }

    public final void stopLink() {
        // Clears the reactLink switch before releasing resources; this is also the teardown that
        // onDestroy relies on.
        LinkSwitch.getInstance().reactLink.set(false);
        stopMediaPolicy();

        if (volumeHeartHelper != null) {
            volumeHeartHelper.stop();
            volumeHeartHelper = null;
        }

        // Clearing the callback keeps a late cloud-task result from answering a stopped session.
        audioPlayCallback = null;
    }

    public void modifyVelnoFen(ArrayList<LinkInputData> linkInputItems) {
        L.info(TAG, "modifyVelnoFen=%s", linkInputItems);
        if (mediaPolicy != null) {
            mediaPolicy.modifyVelnoFen(linkInputItems);
        }
    }

    public void updateMix() {
        L.info(TAG, "updateMix");
        if (mediaPolicy != null) {
            mediaPolicy.updateMix();
        }
    }

    public void changeVolume(int volume) {
        // 修改自己推流音量
        LiveProperties.changeAudio.set(volume / 100f);
        if (mediaClient != null && mediaClient.getAudioHandler() != null) {
            mediaClient.getAudioHandler().setVolume(volume);
        }
        if (volumeHeartHelper != null) {
            volumeHeartHelper.addVolume(volume);
        }
    }

    public void onCloudStreamTaskRes(Map<String, String> resJson) {
        if (resJson == null) {
            L.error(TAG, "onCloudStreamTaskRes, resJson is null");
            return;
        }
        L.info(TAG, "onCloudStreamTaskRes, resJson=%s", resJson.toString());
        String key = "low_latency_cloud_mix_key";
        // Success requires the low_latency_cloud_mix_key entry to be exactly "Success"; a missing
        // key reads "" and counts as failure.
        boolean isSuccess = "Success".equals(SafeMaps.get(resJson, key, ""));
        if (isSuccess) {
            // On success the policy switches to the mix stream name that StreamNameManager derives
            // from the live stream name, and the callback gets "ok". On failure it gets "". Either
            // way the callback fires at most once and is then cleared.
            String lowLatencyStreamName = StreamNameManager.getInstance().getMixStreamName(false, StreamNames.getLiveStreamName());
            L.info(TAG, "onCloudStreamTaskRes, lowLatencyStreamName=%s", lowLatencyStreamName);
            onStreamNameChanged(lowLatencyStreamName);
            if (audioPlayCallback != null) {
                audioPlayCallback.updateAudioPlayStatus("ok");
                audioPlayCallback = null;
                L.info(TAG, "onCloudStreamTaskRes, updateAudioPlayStatus=ok");
            }
        } else {
            if (audioPlayCallback != null) {
                audioPlayCallback.updateAudioPlayStatus("");
                audioPlayCallback = null;
                L.info(TAG, "onCloudStreamTaskRes, updateAudioPlayStatus=fail");
            }
        }
    }

    public void onStreamNameChanged(String streamName) {
        L.info(TAG, "onStreamNameChanged=%s", streamName);
        if (mediaPolicy != null) {
            mediaPolicy.changeStreamName(streamName);
        }
    }

    public void setMediaClient(BaseClient baseClient) {
        mediaClient = baseClient;
    }

    public void setMixCallback(IMixCallback callback) {
        mixCallback = callback;
    }

    @IASlot(mark = "changeAudio")
    public void onOpenAudio(PropertySet<Float> set) {
        // A mix update happens only when the audio level crosses zero. For example, 0.5 to 0 or 0
        // to 0.3 triggers it, while 0.5 to 0.8 does not.
        if ((set.oldValue != 0f && set.newValue == 0f)
                || (set.oldValue == 0f && set.newValue != 0f)) {
            updateMix();
        }
    }
}
