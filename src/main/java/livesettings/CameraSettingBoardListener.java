/*
 * Connects setting-board actions to the camera-live presenter and the living view, both held
 * through weak references so the listener does not keep them alive. Camera, flashlight and mirror
 * switches go to the presenter and are silently dropped once it has been collected. Definition
 * changes go through the view's IClarity API. Performance figures are copied from the presenter
 * into one reused PerformanceParams object.
 */
package livesettings;

import androidx.fragment.app.FragmentActivity;

import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.live.settingboard.SettingBoardListener;
import com.duowan.liveroom.live.living.cameralive.ICameraLivePresenter;
import com.dallevex.live.beauty.provider.iinterface.ILiveBeauty;
import com.dallevex.live.liveroom.baselive.IBaseLivingPresenter;
import com.dallevex.live.liveroom.baselive.IBaseLivingView;
import com.dallevex.live.streamsetting.IClarity;

import app.base.LiveRoomComponent;
import app.core.LiveConfigManager;
import carousel.MultiDeviceHelper;
import com.duowan.live.live.living.performance.PerformanceParams;
import performance.PerformanceData;

import java.lang.ref.WeakReference;

public class CameraSettingBoardListener implements SettingBoardListener {

    /**
     * Created on the first getPerformanceParams call and then reused, so every caller receives the
     * same instance, overwritten in place on each call.
     */
    public PerformanceParams performanceParams;
    public final WeakReference<ICameraLivePresenter> presenterRef;
    public final WeakReference<IBaseLivingView> viewRef;

    public CameraSettingBoardListener(ICameraLivePresenter presenter, IBaseLivingView view) {
        presenterRef = new WeakReference<>(presenter);
        viewRef = new WeakReference<>(view);
    }

    @Override
    public PerformanceParams getPerformanceParams() {
        IBaseLivingPresenter mPresenter = presenterRef.get();

        if (performanceParams == null) {
            performanceParams = new PerformanceParams();
        }

        // Copies the presenter's figures under different names: cpuUsage becomes cpu and upFlow
        // becomes bitRate.
        if (mPresenter != null) {
            PerformanceData params = mPresenter.getPerformanceParams();
            performanceParams.fps = params.fps;
            performanceParams.cpu = params.cpuUsage;
            performanceParams.bitRate = params.upFlow;
            performanceParams.lossRate = params.lossRate;
            return performanceParams;
        }

        // Returns null once the presenter is collected, even though a filled object from an
        // earlier call still exists in the field.
        return null;
    }

    @Override
    public void onChangeDefinition(int definition) {
        IBaseLivingView view = viewRef.get();
        if (view != null) {
            // Nothing happens if the view has been collected or its live option exposes no
            // IClarity API.
            IClarity clarity = view.getLiveOption().getApi(IClarity.class);
            if (clarity != null) {
                clarity.changeResolution(definition, true);
            }
        }
    }

    @Override
    public void onMultiDevice(FragmentActivity mFragmentManager) {
        // Opens the multi-device screen for the id of the last channel label, passing a fixed
        // source tag string.
        MultiDeviceHelper.showMultiDevice(mFragmentManager, ChannelInfoConfig.getLastChannelLabelData().getLabelId(), "live-duoshouji");
    }

    @Override
    public void onSwitchCamera() {
        ICameraLivePresenter presenter = presenterRef.get();
        if (presenter != null) {
            presenter.onSwitchCamera();
        }
    }

    @Override
    public void onSwitchFlashlight() {
        ICameraLivePresenter presenter = presenterRef.get();
        if (presenter != null) {
            presenter.onSwitchFlashlight();
        }
    }

    @Override
    public void onSwitchMirror() {
        ICameraLivePresenter presenter = presenterRef.get();
        if (presenter != null) {
            presenter.onSwitchMirror();
        }

        // Runs even when the presenter is gone: after mirroring, the beauty API is enabled or
        // disabled to match the isMirror2 flag from LiveConfigManager.
        LiveRoomComponent liveOption = null;
        if (viewRef.get() != null) liveOption = viewRef.get().getLiveOption();
        if (liveOption != null) {
            if (liveOption.getApi(ILiveBeauty.class) != null) {
                liveOption.getApi(ILiveBeauty.class).setBeautyEnabled(LiveConfigManager.getInstance().isMirror2());
            }
        }
    }
};
