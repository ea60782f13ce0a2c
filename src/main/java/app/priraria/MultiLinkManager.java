/*
 * Runs one multi-user audio link session. startLink records the session id, builds a local or
 * cloud media policy, and replays any cached notice. onStatusNotice keeps only notices for the
 * local uid and the current session, and handleMGGUUserInfo turns each notice's user list into mix
 * inputs and a UserList event. A notice with a different non-zero session id is cached in
 * pendingNotice for the next startLink, while session id 0 or status 0 stops the link. The first
 * accepted notice starts the heartbeat and volume helper and sets hasAudioLink, which later
 * decides whether stopLink does a full teardown or only releases the policy.
 */
package app.priraria;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.duowan.HUYA.MGGUStatusNotice;
import com.duowan.HUYA.MGGUUserInfo;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.one.library.media.manager.LivingParams;
import com.duowan.live.one.module.live.link.LinkContext;
import com.duowan.live.one.util.ThrottledLogger;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.game.link.base.IMultiLink;
import com.dallevex.live.link.MixMode;
import com.dallevex.live.link.MixType;
import com.dallevex.live.sytavex.event.SytaVexEvent;
import com.dallevex.live.sytavex.helper.VolumeHeartHelper;
import com.dallevex.live.utils.heartbeat.BaseHeartBeat;
import com.dallevex.mint.client.base.BaseClient;
import com.dallevex.mint.client.screen.MediaProjectionClient;

import app.velnofen.StreamNameManager;
import config.HeartBeatConfig;
import app.core.LiveConfigManager;
import app.heartbeat.MultiLinkHeartBeat;
import app.link.LinkConfig;
import app.linklayout.LinkInputData;
import app.live2.LiveTypeHelper;
import app.mgg.data.FlagOnly;
import app.mgg.data.SytaVexInfo;
import app.mgg.data.UserList;
import util.SafeLists;
import util.SafeMaps;

import java.util.ArrayList;
import java.util.Map;

public class MultiLinkManager implements IMultiLink {
    private static final String TAG = "MultiLinkManager";

    public BaseClient client;
    /**
     * Holds the latest notice whose non-zero lGameUpId differed from sessionId; startLink replays
     * it once and then clears it.
     */
    public volatile MGGUStatusNotice pendingNotice;
    public MultiLinkHeartBeat heartBeat;
    public VolumeHeartHelper volumeHelper;
    /**
     * Last non-zero iStatus accepted by onStatusNotice; a full stopLink resets it to 0.
     */
    public int status;
    /**
     * Set by startLink and compared with each notice's lGameUpId; it is 0 before the first
     * startLink, so a notice with lGameUpId 0 passes that check and goes on to the status test.
     */
    public long sessionId;
    /**
     * Remote users (local uid excluded) from the last list judged changed; each new list is
     * compared against it entry by entry.
     */
    public ArrayList<SytaVexInfo> lastUsers;

    /**
     * Null before startLink and after releaseMediaPolicy, so every use of it is null-guarded.
     */
    public MediaPolicy mediaPolicy;
    /**
     * Set true by startHeartBeat and false only by a full stopLink.
     */
    public boolean hasAudioLink = false;
    /**
     * Built with a 10 * 1000 ms interval and used only for the per-notice summary in
     * handleMGGUUserInfo.
     */
    public ThrottledLogger notifyThrottle = new ThrottledLogger("SytaToTag_HandleNewNotify", 10 * 1000L);

    public MultiLinkManager() {
        lastUsers = new ArrayList<>();
    }

    /**
     * Adds one mix input for a user with a non-empty stream name and appends "uid->stream; " to
     * builder for the log. The local user gets the encoder width and height from LivingParams (0 x
     * 0 when absent) with VIDEO_AND_AUDIO and ALL_MIX. Any other user gets 0 x 0, ONLY_AUDIO and
     * NOVOICE_PRIVACY_NO_MIX. A null or empty name adds nothing and is only logged.
     */
    public final void addLinkData(ArrayList<LinkInputData> mixList, String streamName, long uid, StringBuilder builder) {
        L.info(TAG, "addLinkData, uid=%d, streamName=%s", uid, streamName);
        if (!TextUtils.isEmpty(streamName)) {
            LinkInputData linkInputData;
            if (uid == LoginApi.getUid()) {
                LivingParams livingParams = LiveConfigManager.getInstance().getLivingParams();
                int height = 0;
                int width = 0;
                if (livingParams != null) {
                    width = livingParams.encodeWidth();
                    height = livingParams.encodeHeight();
                }
                linkInputData = new LinkInputData(LoginApi.getUid(), streamName, width, height, MixType.VIDEO_AND_AUDIO, MixMode.ALL_MIX);
            } else {
                linkInputData = new LinkInputData(uid, streamName, 0, 0, MixType.ONLY_AUDIO, MixMode.NOVOICE_PRIVACY_NO_MIX);
            }
            SafeLists.add(mixList, linkInputData);
            builder.append(uid).append("->").append(streamName).append("; ");
        } else {
            L.error(TAG, "addLinkData, %d streamName is empty", uid);
        }
    }

    @Override
    public void updateMix() {
        L.info(TAG, "updateMix");
        if (null != mediaPolicy) {
            mediaPolicy.requestUpdateMix();
        }
    }

    @Override
    public void onStatusNotice(MGGUStatusNotice notice) {
        if (null == notice) {
            L.error(TAG, "handleNewNotify, notice is null");
            return;
        }

        // Notices addressed to any uid other than the logged-in one are dropped.
        if (notice.lPid != LoginApi.getUid()) {
            L.error(TAG, "handleNewNotify, lpid is error:%d", notice.lPid);
            return;
        }

        // A session mismatch never reaches status handling: lGameUpId 0 stops the link, and any
        // other id is cached so the next startLink can replay it after it has stored its own
        // session id.
        if (sessionId != notice.lGameUpId) {
            L.info(TAG, "handleNewNotify, not same: lGameUpId=%d, mSessionId=%d", notice.lGameUpId, sessionId);
            if (notice.lGameUpId == 0) {
                stopLink();//Stop link
            } else {
                pendingNotice = notice;
            }
            return;
        }

        // Status 0 on the current session stops the link.
        if (notice.iStatus == 0) {
            L.info(TAG, "handleNewNotify, iStatus is _MGGU_STATUS_NONE.");
            stopLink();//Stop link
            return;
        }

        L.info(TAG, "handleNewNotify");

        // Only the first accepted notice of a link starts the heartbeat; later notices skip this
        // because hasAudioLink is already true.
        if (!hasAudioLink) {
            startHeartBeat();
        }

        status = notice.iStatus;
        // The user list is processed only in mode 5; in other stream types the notice updates
        // status and heartbeat state and only logs a warning.
        if (!LiveTypeHelper.isMode5(LiveConfigManager.getInstance().getStreamType())) {
            L.warn(TAG, "handleNewNotify, switch to huya push");
        } else {
            handleMGGUUserInfo(notice.vUsers, status);
        }
    }

    @Override
    public void startLink(long sponsorUid, long sessionId, MediaProjectionClient client) {
        L.info(TAG, "startLink, sponsorUid=%d, sessionId=%d", sponsorUid, sessionId);
        // The id is stored before the policy is built, so the pending notice replayed below is
        // checked against this session.
        this.sessionId = sessionId;
        // A policy left from an earlier link is stopped and dropped before the new one replaces
        // it.
        if (null != mediaPolicy) {
            L.info(TAG, "startLink, mMediaPolicy is not null");
            releaseMediaPolicy();
        }
        // mixWayType 1 selects LocalPriraRiaPolicy and any other value selects
        // CloudPriraRiaPolicy; both use the client passed here, not the field set by setClient.
        if (LinkContext.mixWayType.get() == 1) {
            mediaPolicy = new LocalPriraRiaPolicy(client);
        } else {
            mediaPolicy = new CloudPriraRiaPolicy(client);
        }
        mediaPolicy.void_form_linklayout(sponsorUid, sessionId);
        mediaPolicy.requestStart();
        // The replayed notice is cleared after the call, so a notice that still mismatches is
        // dropped rather than cached again.
        if (pendingNotice != null) {
            L.info(TAG, "startLink by cache notice");
            onStatusNotice(pendingNotice);
            pendingNotice = null;
        }
    }

    @Override
    public void stopLink() {
        L.info(TAG, "stopLink");

        // Without an active link, only the media policy is released and the stream-name timing is reset.
        if (!hasAudioLink) {
            L.warn(TAG, "stopLink, mHasAudioLink is false");
            releaseMediaPolicy();
            StreamNameManager.getInstance().resetLastTimes();
            return;
        }

        // Teardown order: reset state, stop the heartbeat and volume helper (which also disables
        // audio capture), post StopEvent, then stop the policy.
        status = 0;
        hasAudioLink = false;
        stopHeartBeat();
        ArkUtils.send(new SytaVexEvent.StopEvent());
        releaseMediaPolicy();
        StreamNameManager.getInstance().resetLastTimes();
    }

    @Override
    public void resumeLink() {
        if (null != mediaPolicy) {
            mediaPolicy.postHuyaPushSuccess();
        }
    }


    @Override
    public void setClient(BaseClient client) {
        this.client = client;
    }

    @Override
    public void onStreamNameChanged(String streamName) {
        L.info(TAG, "onStreamNameChanged=%s", streamName);
        if (null != mediaPolicy) {
            mediaPolicy.postStreamNameChanged(streamName);
        }
    }

    /**
     * @param users  users 为空，说明没人连线或不更新UI
     * @param status 连麦状态
     */
    public final void handleMGGUUserInfo(ArrayList<MGGUUserInfo> users, int status) {
        L.info(TAG, "handleMGGUUserInfo, users size=%d, status=%d", users != null ? users.size() : 0, status);
        // A null or empty list changes nothing: lastUsers is kept and no mix update is posted.
        if (users != null && users.size() > 0) {
            ArrayList<LinkInputData> mixList = new ArrayList<>();
            ArrayList<SytaVexInfo> newUsers = new ArrayList<>();
            String streamName;
            StringBuilder builder = new StringBuilder();
            boolean finalUserListChanged = false;
            boolean finalMixListChanged = false;
            for (int i = 0; i < users.size(); i++) {
                MGGUUserInfo info = SafeLists.get(users, i, null);
                if (null != info) {
                    streamName = null;
                    // Only users with the mic open, not shut up and a non-zero uid become mix
                    // inputs; stream_name falls back to "", which addLinkData rejects.
                    if (info.iMicClose == 0 && info.iShutUp == 0 && info.lUid != 0) {
                        Map mapContext = info.mapContext;
                        if (mapContext != null)
                            streamName = SafeMaps.get(mapContext, "stream_name", "");
                        //增加混流数据，包含开流副播
                        addLinkData(mixList, streamName, info.lUid, builder);
                    }
                    // Every user other than the local one goes into newUsers with index i, whether
                    // or not it was mixed.
                    if (info.lUid != LoginApi.getUid()) {
                        SytaVexInfo newInfo = new SytaVexInfo(info, i, status, streamName);
                        SafeLists.add(newUsers, newInfo);
                        // Comparison stops once both flags are set. When the local user is at
                        // index 0, the remote user at i = 2 is compared with lastUsers[1], its
                        // place in the previous remote-only list; index 0 itself always counts as
                        // changed.
                        if (!finalUserListChanged || !finalMixListChanged) {
                            if (lastUsers == null || lastUsers.size() < i || i == 0) {
                                finalUserListChanged = true;
                                finalMixListChanged = true;
                            } else {
                                SytaVexInfo oldInfo = SafeLists.get(lastUsers, i - 1, null);
                                if (oldInfo == null) {
                                    finalUserListChanged = true;
                                    finalMixListChanged = true;
                                } else {
                                    if (!finalUserListChanged)
                                        finalUserListChanged = !newInfo.equals(oldInfo);
                                    if (!finalMixListChanged) {
                                        // the mix list changes when the stream name differs from the previous one
                                        finalMixListChanged = TextUtils.isEmpty(newInfo.tag) ? !TextUtils.isEmpty(oldInfo.tag)
                                                : TextUtils.isEmpty(newInfo.tag) || !newInfo.tag.equals(oldInfo.tag);
                                    }
                                }
                            }
                        }
                    }

                }
            }
            // A different count of remote users marks both flags even when every compared entry
            // matched, for example when the last user has left.
            if (lastUsers == null || newUsers.size() != lastUsers.size()) {
                finalUserListChanged = true;
                finalMixListChanged = true;
            }
            notifyThrottle.logInfoFormatted("handleMGGUUserInfo: mStatus=%d, mHasAudioLink=%s, mSessionId=%d," +
                    "newStream=%s", this.status, hasAudioLink, this.sessionId, builder);
            // The mix list is posted on every non-empty notice; changed tells the policy whether
            // the inputs differ.
            applyMixList(mixList, finalMixListChanged);
            // lastUsers is replaced only on a change, and UserList is sent only when
            // finalUserListChanged is set.
            if (finalUserListChanged || finalMixListChanged) {
                this.lastUsers = newUsers;
                if (finalUserListChanged)
                    ArkUtils.send(new UserList(newUsers));
            }
        }
    }

    public final void applyMixList(ArrayList<LinkInputData> mixList, boolean changed) {
        if (mediaPolicy != null)
            mediaPolicy.postOtherStreamNameCome(mixList, changed);
    }

    /**
     * Marks the link active and starts the heartbeat and the volume helper, creating each only if
     * absent, then enables audio capture. A heartbeat error calls stopLink, which does the full
     * teardown because hasAudioLink is set here.
     */
    public final void startHeartBeat() {
        L.info(TAG, "startHeartBeat");
        LinkContext.gameLinking.set(Boolean.TRUE);
        hasAudioLink = true;
        if (heartBeat == null) {
            heartBeat = new MultiLinkHeartBeat(HeartBeatConfig.heartBeatInterval.get(), new BaseHeartBeat.HeartBeatListener() {
                @Override
                public void onHeartBeatSuccess() {
                }

                @Override
                public void onHeartBeatError(VolleyError volleyError) {
                    L.info(TAG, "handleNewNotify,onHeartBeatError = STOP!");
                    MultiLinkManager.this.stopLink();
                }
            });
        }
        heartBeat.start();
        if (volumeHelper == null) {
            volumeHelper = new VolumeHeartHelper(UserApi::getUserId);
            volumeHelper.setInterval(HeartBeatConfig.volumeHeartInterval.get());
            volumeHelper.setVolumeThreshold(LinkConfig.audioLinkVolume.get());

        }
        volumeHelper.start();
        if (null != client)
            client.setAudioCaptureEnabled(true);
    }

    /**
     * Stops and drops both helpers, so the next startHeartBeat rebuilds them from current config
     * values. It also clears gameLinking and disables audio capture.
     */
    public final void stopHeartBeat() {
        L.info(TAG, "stopHeartBeat");
        if (null != heartBeat) {
            heartBeat.stop();
            heartBeat = null;
        }
        if (null != volumeHelper) {
            volumeHelper.stop();
            volumeHelper = null;
        }
        LinkContext.gameLinking.set(Boolean.FALSE);
        if (null != client)
            client.setAudioCaptureEnabled(false);
    }

    /**
     * Clearing the reference makes later calls do nothing until a new policy is built.
     */
    public final void releaseMediaPolicy() {
        if (null != mediaPolicy) {
            mediaPolicy.requestStop();
            mediaPolicy = null;
        }
    }

    @Override
    public void onCaptureVolume(int volume) {
        // Samples arriving outside a link are dropped, because volumeHelper exists only between
        // startHeartBeat and stopHeartBeat.
        if (volumeHelper != null)
            volumeHelper.addVolume(volume);
    }

    @Override
    public void onDestroy() {
        L.info(TAG, "onDestroy");
        // FlagOnly is sent only while a link is active, before stopLink tears it down; the client
        // is cleared last so stopHeartBeat can still disable its capture.
        if (hasAudioLink)
            ArkUtils.send(new FlagOnly());
        stopLink();
        this.client = null;
    }
}
