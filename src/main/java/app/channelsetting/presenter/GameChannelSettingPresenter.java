/*
 * Adds the game-channel steps of going live to the base presenter's checks. It records the label
 * name for metrics, hides loading and stamps the begin time. It then either loads the presenter
 * config for the game id or only shows the go-live progress.
 */
package app.channelsetting.presenter;

import android.content.Context;
import android.os.SystemClock;

import com.duowan.auk.util.L;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.dallevex.live.channelsetting.Interface.IChannelSetting;
import com.dallevex.live.channelsetting.base.BaseChannelSettingPresenter;
import com.dallevex.liveconfig.api.LiveProperties;

import java.lang.ref.WeakReference;

import channel.ChannelTypeHelper;
import calrador.CalraDorState;
import metric.MetricReporter;
import presenter.PresenterConfigLoader;

public class GameChannelSettingPresenter extends BaseChannelSettingPresenter {
    public final String tag = "GameChannelSettingPresenter";

    public GameChannelSettingPresenter(IChannelSetting.IBaseView view, Context context) {
        viewRef = new WeakReference<>(view);
        contextRef = new WeakReference<>(context);
    }

    @Override
    public boolean prepareGoLiving() {
        // When the base checks fail, none of the steps below run and false is returned.
        boolean prepareSuccess = super.prepareGoLiving();
        if (!prepareSuccess) {
            return false;
        }
        int gameId = ChannelInfoConfig.getLastLabelId();

        MetricReporter.getInstance().setLabelName(ChannelInfoConfig.getLastLabelName());
        viewRef.get().setLoadingVisible(false);
        // The begin time comes from elapsedRealtime, which does not change when the wall clock is
        // changed.
        CalraDorState.getInstance().setBeginTime(0, SystemClock.elapsedRealtime());
        if (ChannelTypeHelper.isGameNow()) {
            L.info(tag, "goLiving gameId=" + gameId + " GameOrientation=" + ChannelInfoConfig.getGameOrientation(gameId));
        }
        // The sre property or a pending join takes the config-loading path and disables the
        // join-channel option on the view; otherwise only the progress is shown.
        if (LiveProperties.sreLiveOpen.get() || pendingJoinChannel) {
            L.info(tag, "goLiving sre request");
            PresenterConfigLoader.loadPresenterConfig(gameId);
            viewRef.get().onJoinChannelABEnabled(false);
        } else {
            viewRef.get().showGoLiveProgress();
        }
        return true;
    }
}
