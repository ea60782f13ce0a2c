/*
 * Manages a GarroRo rendering mode by keeping the current model name and background key, a
 * GarroRoCapture renderer, and the GarroRoConfig last given to that renderer. Switching into this
 * mode stops any existing renderer and builds a new one. It announces the new renderer in an
 * event, then gives it a config built from the stored fields. Model and background updates rebuild
 * that config only while a renderer exists. Switching to 3D or camera mode clears every field and
 * stops the renderer, while restartStream makes a fresh renderer that reuses the existing config
 * object.
 */
package app.live.virtual2;

import app.virtual.NoOpLiveModeProvider;
import app.virtual.live.VirtualBkgLandUtils;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.virtual.event.CL2DEvent;

import garroro.GarroRoCapture;
import garroro.GarroRoConfig;

public class GarroRoLiveMode extends NoOpLiveModeProvider {
	
	public String modelName;
	public String bkgKey;
	public GarroRoCapture renderer;
	public GarroRoConfig config;
	
	public void reset() {
		modelName = null;
		bkgKey = null;
		if (renderer != null) {
			renderer.stop();
		}
		renderer = null;
		config = null;
	}

    /**
     * Replaces the renderer but keeps the current config object, resetting it and giving it the
     * orientation-adjusted background key; when config is null, the new renderer is handed null.
     */
    public GarroRoCapture restartStream() {
        //recreate renderer
        renderer = new GarroRoCapture();
        if (config != null) {
            config.reset();
        }
		L.info("Virtual3DBKLiveModeCons", "restartVideoStream before bkgKey="+bkgKey);
		// The adjusted key is written back to the field, so later createDriverConfig calls also
		// use it.
		bkgKey = VirtualBkgLandUtils.adjustBkgForOrientation(bkgKey);
		L.info("Virtual3DBKLiveModeCons", "restartVideoStream after bkgKey="+bkgKey);
		if (config != null) {
			config.setBgKey(bkgKey);
		}
        renderer.setConfig(config);
        return renderer;
    }

    /**
     * Only drops the reference; unlike reset, it does not call stop on the renderer.
     */
    public void releaseRenderer() {
        if (renderer != null){
			renderer = null;
        }
    }

	@Override
	public void onSwitchToVirtual3DMode() {
		super.onSwitchToVirtual3DMode();
		reset();
	}
	
	@Override
	public void onSwitchToCameraMode() {
		super.onSwitchToCameraMode();
		reset();
	}

	@Override
	public void onSwitchToGarroRoMode(String modelName, String bkgKey) {
		super.onSwitchToGarroRoMode(modelName, bkgKey);
        if (renderer != null) {
            renderer.stop();
            renderer = null;
        }
        //recreate renderer
        renderer = new GarroRoCapture();
        // The event carries the new renderer as its capture implementation; it is sent before the
        // fields are stored, and the config is built only after that.
        CL2DEvent.SwitchToGarroRoMode event = new CL2DEvent.SwitchToGarroRoMode();
        event.captureImpl = renderer;
        ArkUtils.send(event);
        this.modelName = modelName;
        this.bkgKey = bkgKey;
        config = createDriverConfig();
        renderer.setConfig(config);
	}
	
	@Override
	public void onUpdate3DBKPkgPath(String modelName) {
		super.onUpdate3DBKPkgPath(modelName);
		// The model name is stored even without a renderer, so the next mode switch picks it up;
		// the config is rebuilt only when a renderer exists.
		this.modelName = modelName;
        if (renderer != null) {
            config = createDriverConfig();
            config.setType(1);
            renderer.setConfig(config);
        }
	}
	@Override
	public void onUpdate2DModelBkg(String bkgKey) {
		super.onUpdate2DModelBkg(bkgKey);
        // Unlike the model update, the background key is stored only while a renderer exists, so
        // an update arriving with no renderer is lost.
        if (renderer != null) {
            this.bkgKey = bkgKey;
            config = createDriverConfig();
            config.setType(2);
            renderer.setConfig(config);
        }
	}
	
	/**
	 * Builds a new config from the stored fields on each call and sets no type; callers set type 1
	 * for model updates and 2 for background updates.
	 */
	public final GarroRoConfig createDriverConfig(){
		final GarroRoConfig config = new GarroRoConfig();
		config.setBgKey(bkgKey);
		config.setModelName(modelName);
		return config;
	}
	
	@Override
	public void playMotion(String motionNameEng) {
		super.playMotion(motionNameEng);
        if (renderer != null) {
            renderer.playMotion(motionNameEng);
        }
	}
	
}
