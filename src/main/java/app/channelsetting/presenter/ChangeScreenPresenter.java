/*
 * Switches the live picture between portrait and landscape, or full screen and windowed, for the
 * last chosen channel label. Each public switch first saves the new flag with
 * setLastChannelLabelInfo and shows loading on the view. It then calls applyChannelSetting, which
 * saves the orientation, rebuilds the beauty panel config, starts AI module downloads and
 * re-requests both beauty filters. syncOrientation and restoreScreenMode only reconcile saved
 * values and do not touch the view.
 */
package app.channelsetting.presenter;

import android.content.res.Configuration;

import com.duowan.auk.ArkValue;
import com.duowan.live.beauty.face.BeautyFaceManager;
import com.duowan.live.beauty.filter.BeautyFilterManager;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.live.channelsetting.ChannelInfoConfig.LastChannelLabel;
import com.duowan.live.common.framework.BasePresenter;
import com.dallevex.live.channelinfo.api.ChannelInfoApi;
import com.dallevex.live.channelsetting.presenter.IChangeScreenContract$IView;

import java.lang.ref.WeakReference;

import aimodule.AiModuleManager;
import app.device.AppConfig;
import app.device.BeautyPanelBean;
import app.channel.setting.ChannelInfoProperties;
import channel.ChannelTypeHelper;
import app.core.LiveConfigManager;

public class ChangeScreenPresenter extends BasePresenter {
    /**
     * Held weakly so the presenter does not keep the view alive after it is destroyed.
     */
    public WeakReference<IChangeScreenContract$IView> viewRef;

    public ChangeScreenPresenter(IChangeScreenContract$IView view) {
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setPortraitMode(boolean isPortrait) {
        int orientation;
        LastChannelLabel lastChannelLabel = ChannelInfoConfig.getLastChannelLabelData();
        // Read before the new flag is saved, so it describes the label before this switch and is
        // passed to the view as the earlier state.
        boolean isFirstPortrait = lastChannelLabel.isLandscapeAllowed(false);
        // Portrait maps to 0 and landscape to 1, so setPortraitMode(false) applies orientation 1.
        orientation = !isPortrait ? 1 : 0;
        ChannelInfoConfig.setLastChannelLabelInfo(lastChannelLabel.getLabelName(), lastChannelLabel.getLabelId(), isPortrait);
        if (null != viewRef) {
            viewRef.get().showLoading();
        }
        applyChannelSetting(lastChannelLabel.getLabelName(), orientation);
        if (null != viewRef) {
            viewRef.get().updateFlashLightState(isFirstPortrait, isPortrait);
        }
    }

    /**
     * 竖横屏切换
     */
    public void toggleOrientation() {
        int orientation = 0;
        LastChannelLabel lastChannelLabel = ChannelInfoConfig.getLastChannelLabelData();
        // The saved flag is true exactly when the label does not allow landscape under the current
        // force-portrait setting.
        boolean portrait = !lastChannelLabel.isLandscapeAllowed(ChannelInfoApi.isForcePortrait());
        ChannelInfoConfig.setLastChannelLabelInfo(lastChannelLabel.getLabelName(), lastChannelLabel.getLabelId(), portrait);
        if (null != viewRef) {
            viewRef.get().showLoading();
        }
        // Asked again after the save; orientation becomes 1 only when landscape is still allowed,
        // otherwise the initial 0 stands.
        if (lastChannelLabel.isLandscapeAllowed(ChannelInfoApi.isForcePortrait())) {
            orientation = 1;
        }
        applyChannelSetting(lastChannelLabel.getLabelName(), orientation);
    }

    /**
     * Reads ChannelInfoConfig and LiveConfigManager at call time, so the bean reflects whatever
     * label data was saved just before it.
     */
    private BeautyPanelBean buildConfig() {
        LastChannelLabel lastChannelLabel = ChannelInfoConfig.getLastChannelLabelData();
        BeautyPanelBean cfg = BeautyPanelBean.Builder.newBuilder()
                .setLabelId(lastChannelLabel.getLabelId())
                .setHighDefinition(ChannelInfoConfig.isHighDefinitionMode())
                .setFrontCamera(LiveConfigManager.getInstance().isFrontCamera())
                .setScreenCapture(LiveConfigManager.getInstance().isScreenCapture())
                .setMirror(LiveConfigManager.getInstance().isMirror2())
                .setLandscape(ChannelInfoConfig.isLastGameLandscape())
                .setLabelName(lastChannelLabel.getLabelName())
                .build();
        return cfg;
    }

    public void setFullScreenMode(boolean isFullScreen) {
        LastChannelLabel lastChannelLabel = ChannelInfoConfig.getLastChannelLabelData();
        ChannelInfoConfig.setLastChannelLabelInfo(lastChannelLabel.getLabelName(), lastChannelLabel.getLabelId(), isFullScreen);
        // Full screen applies orientation 0 and windowed applies 1, the same codes setPortraitMode
        // uses for portrait and landscape.
        applyChannelSetting(lastChannelLabel.getLabelName(), isFullScreen ? 0 : 1);
        if (null != viewRef) {
            viewRef.get().setFlashLightChecked(isFullScreen);
        }
        if (null != viewRef) {
            // Passes the opposite of the new state as the earlier state, so entering full screen
            // sends (false, true).
            viewRef.get().updateFlashLightState(!isFullScreen, isFullScreen);
        }
    }

    public final void releaseResources() {
        AiModuleManager.downloadAll();
    }

    /**
     * The orientation is saved before the beauty panel config is built and stored, and both beauty
     * managers re-request their filter only after that.
     */
    public final void applyChannelSetting(String lastLabelName, int orientation) {
        ChannelInfoConfig.setChannelOrientation(lastLabelName, orientation);
        AppConfig.getInstance().setBeautyPanelConfig(buildConfig());
        releaseResources();
        BeautyFilterManager.getInstance().requestBeautyFilter(null);
        BeautyFaceManager.Companion.getInstance().requestBeautyFilter(null);
    }

    public void syncOrientation() {
        LastChannelLabel lastChannelLabel = ChannelInfoConfig.getLastChannelLabelData();
        if (!(ChannelInfoProperties.enableScreenOrientation.get() || ChannelInfoProperties.enableGameOrientation.get())) {
            int confitOrientation = ChannelInfoConfig.getOrientationByKey(lastChannelLabel.getLabelName());
            // Device landscape maps to 0 and anything else to 1.
            int currentOrientation = ArkValue.gContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 0 : 1;
            // -1 means no orientation is saved for the label. When none is saved, or the saved one
            // differs from the device, nothing is written; with the device in landscape (0), saved
            // 0 is rewritten while saved 1 returns.
            if (confitOrientation == -1 || currentOrientation != confitOrientation) {
                return;
            }

            ChannelInfoConfig.setChannelOrientation(lastChannelLabel.getLabelName(), confitOrientation);
        }
    }

    public void restoreScreenMode() {
        boolean isLast = ChannelInfoConfig.isLastGameLandscape();
        int orientation;
        // Game labels keep the saved game-landscape flag, and only other labels take it from the
        // per-label setting.
        if (!ChannelTypeHelper.isGameId(ChannelInfoConfig.getLastLabelType())) {
            orientation = ChannelInfoConfig.getSettingInt(ChannelInfoConfig.getLastLabelName());
            // A saved value equal to Configuration.ORIENTATION_PORTRAIT (1) stores false and saved
            // 0 stores true; any other value, such as -1, keeps the game-landscape flag.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                isLast = false;
            } else if (orientation == 0) {
                isLast = true;
            }
        }

        ChannelInfoConfig.setLastChannelLabelInfo(ChannelInfoConfig.getLastLabelName(), ChannelInfoConfig.getLastLabelId(), isLast);
    }
}
