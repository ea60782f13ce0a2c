/*
 * Adds the voice-chat channel steps of going live and keeps the link-match animation files on
 * disk. prepareGoLiving mirrors the game presenter but loads config by the last label id.
 * checkCachedChannel checks a cached session against the logged-in uid and, through the dynamic
 * resource service when one exists, resets the channel to the voice-chat id. onPauseLive looks for
 * three animation files in the linkMatch folder. When they are not all found, it asks the server
 * for the resource, downloads the zip and sets resourceReady on success.
 */
package app.channelsetting.presenter;

import android.content.Context;
import android.os.SystemClock;

import com.duowan.HUYA.GetPresenterResourceRsp;
import com.duowan.HUYA.PresenterResourceConf;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.channelinfo.impl.channeltype.ChannelTypeConstant;
import com.dallevex.live.channelsetting.Interface.IChannelSetting;
import com.dallevex.live.channelsetting.base.BaseChannelSettingPresenter;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.download.DownloadCallback;
import com.dallevex.live.dynamicres.api.IDynamicResInterceptor;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.liveconfig.api.LiveProperties;

import io.reactivex.functions.Function;

import java.io.File;
import java.lang.ref.WeakReference;

import channel.ChannelTypeHelper;
import calrador.CalraDorState;
import metric.MetricReporter;
import presenter.PresenterConfigLoader;
import presenter.resource.PresenterResourceApi;
import rx.schedulers.SchedulerTransformers;
import app.session.AppSession;

public class VoiceChatChannelSettingPresenter extends BaseChannelSettingPresenter {
    public final String tag = "VoiceChatChannelSettingPresenter";
    /**
     * Set once the three files are found or a download succeeds; while it is true, onPauseLive
     * returns at once.
     */
    public boolean resourceReady = false;

    public VoiceChatChannelSettingPresenter(IChannelSetting.IBaseView view, Context context) {
        viewRef = new WeakReference<>(view);
        contextRef = new WeakReference<>(context);
    }

    @Override
    public boolean prepareGoLiving() {
        boolean prepareSuccess = super.prepareGoLiving();
        if (!prepareSuccess) {
            return false;
        }
        int labelId = ChannelInfoConfig.getLastLabelId();
        MetricReporter.getInstance().setLabelName(ChannelInfoConfig.getLastLabelName());
        viewRef.get().setLoadingVisible(false);
        CalraDorState.getInstance().setBeginTime(0, SystemClock.elapsedRealtime());
        if (LiveProperties.sreLiveOpen.get() || pendingJoinChannel) {
            L.info(tag, "goLiving sre request");
            PresenterConfigLoader.loadPresenterConfig(labelId);
            viewRef.get().onJoinChannelABEnabled(false);
        } else {
            viewRef.get().showGoLiveProgress();
        }
        return true;
    }

    @Override
    public void checkCachedChannel() {
        // Needs a live view and a context reference; an invalid cache or a cleared context returns
        // without doing anything.
        if (null != viewRef.get() && null != contextRef) {
            Context context = contextRef.get();
            if (!isChannelCacheValid() || null == context) {
                return;
            }
            IDynamicResInterceptor dynamicResManager = ServiceManager.getInstance().getService(IDynamicResInterceptor.class);
            if (null != dynamicResManager) {
                // The callback runs later, so onDynamicResReady checks the cache again rather than
                // relying on the earlier check.
                dynamicResManager.goToLive(ready -> onDynamicResReady(ready), context);
            } else {
                // With no dynamic resource service, the reset happens at once.
                resetChannelTypeSelection();
            }
        }
    }

    public final void onDynamicResReady(Boolean ready) {
        if (ready && isChannelCacheValid()) {
            resetChannelTypeSelection();
        }
    }

    public final void resetChannelTypeSelection() {
        // Shows game id 0 on the view, then loads presenter config for the fixed voice-chat id and
        // the session's user id.
        viewRef.get().onDisplayGameId(0);
        PresenterConfigLoader.loadPresenterConfigForId((int) ChannelTypeConstant.VOICE_CHAT_GAME_ID, AppSession.getInstance().getUserId());
    }

    /**
     * Has a side effect: a session whose channel id differs from the logged-in uid is wiped, so
     * later calls fail at the first check. For example, user id 5 with channel id 7 and uid 9
     * clears both and returns false.
     */
    public final boolean isChannelCacheValid() {
        if (AppSession.getInstance().getUserId() <= 0) {
            return false;
        }
        long uid = LoginApi.getUid();
        if (AppSession.getInstance().getChannelId() != uid) {
            AppSession.getInstance().setUserId(0);
            AppSession.getInstance().setChannelId(0);
            return false;
        }
        return true;
    }

    @Override
    public void onPauseLive() {
        int resourceType;
        if (resourceReady) {
            return;
        }
        File fileDirRoot = new File(ArkValue.gContext.getFilesDir().getAbsolutePath(), "/linkMatch");
        String tempDirFiles[] = fileDirRoot.list();
        // the three link-match animation files must all be present
        if (tempDirFiles != null && tempDirFiles.length >= 3) {
            resourceReady = false;
            int fileCount = 0;
            for (String fileName : tempDirFiles) {
                L.info(tag, "getLiveResource file=" + fileName);
                if (fileName.contains("hyzs_link_match_loop")) {
                    fileCount++;
                }
                if (fileName.contains("hyzs_link_match_start")) {
                    fileCount++;
                }
                if (fileName.contains("hyzs_link_match_success")) {
                    fileCount++;
                }
            }
            // Matches are counted rather than distinct files, so exactly three matches are needed;
            // four entries with an extra loop file give 4 and trigger another download.
            if (fileCount == 3) {
                resourceReady = true;
            } else {
                resourceReady = false;
            }
        } else {
            resourceReady = false;
        }

        if (resourceReady) {
            return;
        }
        // Game labels request resource type 1 and other labels type 2.
        if (ChannelTypeHelper.isGameId(ChannelInfoConfig.getLastLabelType())) {
            resourceType = 1;
        } else {
            resourceType = 2;
        }
        PresenterResourceApi.getPresenterResource(
                ChannelInfoConfig.getLastLabelId(),
                resourceType,
                "18")
                .map(new Function<GetPresenterResourceRsp, String>() {
                    @Override
                    public String apply(GetPresenterResourceRsp getPresenterResourceRsp) throws Exception {
                        String downloadUrl = "";
                        // Only the last entry's file URL survives the loop. With no entries the
                        // URL stays empty, no download starts and the empty string is returned.
                        for (PresenterResourceConf presenterResourceConf : getPresenterResourceRsp.vConf) {
                            String timeTag = String.valueOf(presenterResourceConf.iId);

                            L.info(tag, "sName=" + presenterResourceConf.sName + ", " +
                                    "sFileUrl=" + presenterResourceConf.sFileUrl + ",sFileMD5=" + presenterResourceConf.sFileMD5);
                            downloadUrl = presenterResourceConf.sFileUrl;
                        }

                        if (!downloadUrl.isEmpty()) {
                            BaseApi.getDownloadApi().
                                    downloadZip(downloadUrl, ArkValue.gContext.getFilesDir().getAbsolutePath() + "/linkMatch",
                                            "linkMatch", 400, 2, "RES_UPDATE", new DownloadCallback() {
                                        @Override
                                        public void onSuccess(String s, String s1, String s2) {
                                            // Only success sets the flag; a failed download leaves
                                            // it false, so the next pause checks the folder and
                                            // requests again.
                                            resourceReady = true;
                                        }

                                        @Override
                                        public void onFailed(String s, String s1, String s2, Throwable throwable) {

                                        }

                                        @Override
                                        public void onProgress(String s, String s1, String s2, int i, long l, long l1) {
                                        }
                                    });
                        }

                        return downloadUrl;
                    }
                })
                .compose(SchedulerTransformers.ioObserveTransformer())
                .subscribe();
    }
}
