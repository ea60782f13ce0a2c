/*
 * Owns one 2D, one GarroRo and one 3D live mode, registers them with LiveModeProviderRegistry, and
 * picks which one produces the video capture for a numeric live mode. Of the switch callbacks
 * inherited from NoOpLiveModeProvider, only the camera switch acts, by posting an event on the
 * ArkUtils bus; the others here only log or do nothing. releaseModes tears the modes down without
 * unregistering them.
 */
package app.virtual.live;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.virtual.data.VirtualModel2DConfig;
import com.duowan.live.virtual.event.CL2DEvent;
import com.dallevex.mint.capture.api.video.IVideoCapture;

import app.live.virtual2.Virtual2DLiveMode;
import app.live.virtual2.GarroRoLiveMode;
import app.live.virtual2.Virtual3DLiveMode;
import app.virtual.LiveModeProviderRegistry;
import app.virtual.NoOpLiveModeProvider;
import json.JsonUtils;

public class VirtualLiveController extends NoOpLiveModeProvider {

    public Virtual2DLiveMode virtual2DMode;

    public GarroRoLiveMode garroRoMode;

    public Virtual3DLiveMode virtual3DMode;

    /**
     * All three modes are created before registerModes, so the registry receives non-null
     * instances. Each new controller registers its own three modes.
     */
    public VirtualLiveController() {
        virtual2DMode = new Virtual2DLiveMode();
        garroRoMode = new GarroRoLiveMode();
        virtual3DMode = new Virtual3DLiveMode();
        registerModes();
    }

    public static VirtualLiveController getInstance() {
        return SingletonHolder.getInstance();
    }

    public Virtual2DLiveMode getVirtual2DMode() {
        return virtual2DMode;
    }

    public Virtual3DLiveMode getVirtual3DMode() {
        return virtual3DMode;
    }

    public void registerModes() {
        LiveModeProviderRegistry.register(virtual2DMode);
        LiveModeProviderRegistry.register(garroRoMode);
        LiveModeProviderRegistry.register(virtual3DMode);
    }

    /**
     * Each field is copied to a local before the null check and call. 2D and GarroRo release their
     * renderers, while 3D is reset. The fields keep their objects, so createVideoCapture can still
     * reach them afterwards.
     */
    public void releaseModes() {
        Virtual2DLiveMode virtual2DMode = this.virtual2DMode;
        if (virtual2DMode != null) {
            virtual2DMode.releaseRenderer();
        }
        GarroRoLiveMode garroRoMode = this.garroRoMode;
        if (garroRoMode != null) {
            garroRoMode.releaseRenderer();
        }
        Virtual3DLiveMode virtual3DMode = this.virtual3DMode;
        if (virtual3DMode != null) {
            virtual3DMode.reset();
        }
    }

    /**
     * Mode 1 restarts the 2D stream, mode 2 creates a 3D capture and mode 7 restarts the GarroRo
     * stream. Any other mode, such as 3, or a null field falls through, logs and returns null, so
     * callers must handle null.
     */
    public IVideoCapture createVideoCapture(int currentLiveMode) {
        L.info("VirtualLiveMode", "restartVideoStream liveMode=" + currentLiveMode);
        if (currentLiveMode == 1) {
            if (virtual2DMode != null) {
                return virtual2DMode.restartStream();
            }
        } else if (currentLiveMode == 2) {
            if (virtual3DMode != null) {
                return virtual3DMode.createCapture();
            }
        } else if (currentLiveMode == 7) {
            if (garroRoMode != null) {
                return garroRoMode.restartStream();
            }
        }
        L.info("VirtualLiveMode", "restartVideoStream error liveMode=%s", currentLiveMode);
        L.info("VirtualLiveMode", "restartVideoStream result empty");
        return null;
    }

    public void setModel2DScale(float scale) {
        if (virtual2DMode != null) {
            virtual2DMode.updateDriverValue(scale);
        }
    }

    @Override
    public void onSwitchToCameraMode() {
        L.info("VirtualLiveMode", "onSwitchToCameraMode");
        // Posts SwitchToCameraMode on the event bus.
        ArkUtils.send(new CL2DEvent.SwitchToCameraMode());
    }

    @Override
    public void onSwitchToVirtual2DMode(String modelNameEng, String bkgKey, String[] virtualTextureArray) {
        L.info("VirtualLiveMode", "onSwitchToVirtual2DMode modelNameEng=%s bkgKey=%s - virtualTextureArray=%s", modelNameEng,bkgKey, JsonUtils.toJsonString(virtualTextureArray));
    }

    @Override
    public void onSwitchToGarroRoMode(String pkg3DPath, String bkgKey) {
        L.info("VirtualLiveMode", "onSwitchToGarroRoMode bkbkb pkg3DPath=%s bkgKey=%s", pkg3DPath,bkgKey);
    }

    @Override
    public void onSwitchToVirtual3DMode() {
        L.info("VirtualLiveMode", "onSwitchToVirtual3DMode");
    }

    @Override
    public void onUpdate2DModelBkg(String bkgKey) {
        L.info("VirtualLiveMode", "onUpdate2DModelBkg bkgKey=%s", bkgKey);
    }

    @Override
    public void onUpdate2DModelConfig(VirtualModel2DConfig config) {

    }

    @Override
    public void onUpdate2DModelName(String modelNameEng) {
        L.info("VirtualLiveMode", "onUpdate2DModelName modelNameEng=%s", modelNameEng);
    }

    @Override
    public void onUpdate2DModelTex(String[] virtualTextureArray) {
        L.info("VirtualLiveMode", "onUpdate2DModelTex  virtualTextureArray=%s", JsonUtils.toJsonString(virtualTextureArray));
    }

    @Override
    public void onUpdate3DBKPkgPath(String pkg3DPath) {
        L.info("VirtualLiveMode", "onUpdate3DBKPkgPath pkg3DPath=%s", pkg3DPath);
    }

    @Override
    public void playMotion(String motionKey) {
        L.info("VirtualLiveMode", "playMotion motionKey=%s", motionKey);
    }

    /**
     * The instance is built when the holder class is first initialised, which happens on the first
     * getInstance call under Java's class-loading rules.
     */
    public static class SingletonHolder {

        public static VirtualLiveController instance = new VirtualLiveController();

        public static VirtualLiveController getInstance() {
            return instance;
        }
    }
}
