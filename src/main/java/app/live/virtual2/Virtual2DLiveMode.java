/*
 * Drives a 2D virtual-model capture by keeping the model name, background key and texture list,
 * and pushing them to a Virtual2DCapture renderer. Entering 2D mode stops any old renderer, builds
 * a new one pointed at the model's directory, and announces it in an event. It then applies a
 * parameter set that buildConfig makes from the stored fields. Each update handler stores its
 * value and broadcasts the full model state. When the renderer already has a render object, the
 * handler also sends the change to it live. Whenever a renderer exists, the handler re-applies the
 * full parameters. Switching to 3D, camera or GarroRo mode clears the state and stops the
 * renderer.
 */
package app.live.virtual2;

import android.text.TextUtils;

import app.virtual.NoOpLiveModeProvider;
import app.virtual.live.VirtualBkgLandUtils;
import app.virtual4.VirtualSessionManager;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.virtual.data.VirtualModel2DConfig;
import com.duowan.live.virtual.event.CL2DEvent;
import com.dallevex.live.virtual.capture.virtual2d.Virtual2DCapture;
import com.dallevex.live.virtual.capture.virtual2d.VirtualDriverBean;
import com.dallevex.live.virtual.capture.virtual2d.VirtualModeParams;

import java.io.File;

public class Virtual2DLiveMode extends NoOpLiveModeProvider {
	public String modelName;
	public String bkgKey;
	public String[] textureArray;
	public Virtual2DCapture renderer;
	
	public void reset() {
		modelName = null;
		bkgKey = null;
		textureArray = null;
		if (renderer != null) {
			renderer.stop();
		}
		renderer = null;
	}
	
	/**
	 * Rebuilds the renderer from the stored fields: model path first, then the background key
	 * adjusted for orientation, then the full parameter set.
	 */
	public Virtual2DCapture restartStream() {
        //recreate renderer
        renderer = null;
        renderer = new Virtual2DCapture();
		final String filePath = resolvePath(modelName);
		L.info("Virtual2DLiveModeConsum", "restartVideoStream virtual2DCacheRootPath=%s", filePath);
		renderer.setModelPath(filePath);
		L.info("Virtual2DLiveModeConsum", "restartVideoStream before bkgKey="+bkgKey);
		// The adjusted key replaces the stored one, so it is also what buildConfig and later
		// model-update events use.
		bkgKey = VirtualBkgLandUtils.adjustBkgForOrientation(bkgKey);
		L.info("Virtual2DLiveModeConsum", "restartVideoStream after bkgKey="+bkgKey);
		final VirtualModeParams config = buildConfig();
		renderer.applyModeConfig(config);
		return renderer;
	}
	
	/**
	 * Only drops the reference; unlike reset, it does not stop the renderer.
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
	public void onSwitchToVirtual2DMode(String modelName, String bkgKey, String[] virtualTextureArray) {
		super.onSwitchToVirtual2DMode(modelName, bkgKey, virtualTextureArray);
        if (renderer != null) {
            //recreate renderer
            renderer.stop();
            renderer = null;
        }
		renderer = new Virtual2DCapture();
        final String modelPath = resolvePath(modelName);
        L.info("Virtual2DLiveModeConsum", "virtual2DCacheRootPath=%s", modelPath);
        renderer.setModelPath(modelPath);

		// The event is built from the arguments and sent before the fields are assigned;
		// buildConfig must run after the assignments below, or it would still describe the
		// previous model.
		CL2DEvent.SwitchToVirtual2DMode event = new CL2DEvent.SwitchToVirtual2DMode(modelName, bkgKey, virtualTextureArray);
        event.setCaptureImpl(renderer);
		ArkUtils.send(event);

        this.modelName = modelName;
        this.bkgKey = bkgKey;
        this.textureArray = virtualTextureArray;

        final VirtualModeParams config = buildConfig();
        renderer.applyModeConfig(config);
	}
	
	@Override
	public void onSwitchToGarroRoMode(String modelName, String bkgKey) {
		super.onSwitchToGarroRoMode(modelName, bkgKey);
		reset();
	}

	@Override
	public void onUpdate2DModelBkg(String bkgKey) {
		super.onUpdate2DModelBkg(bkgKey);
        // The key is stored and broadcast even when no renderer exists; the live send happens only
        // once the renderer has a render object.
        this.bkgKey = bkgKey;
        sendModelUpdate();
        if (renderer != null && renderer.getRender() != null) {
            renderer.sendBackground(bkgKey);
        }
        if (renderer != null) {
            final VirtualModeParams config = buildConfig();
            renderer.applyModeConfig(config);
        }
	}

	@Override
	public void onUpdate2DModelTex(String[] virtualTexArr) {
		super.onUpdate2DModelTex(virtualTexArr);
        this.textureArray = virtualTexArr;
        // Textures are sent live only when a render object exists; otherwise applyModeConfig alone
        // records them for when rendering starts.
        if (renderer != null && renderer.getRender() != null) {
            renderer.sendTextures(virtualTexArr);
        }
        if (renderer != null) {
            final VirtualModeParams config = buildConfig();
            renderer.applyModeConfig(config);
        }
        sendModelUpdate();
    }

	@Override
	public void onUpdate2DModelName(String modelName) {
		super.onUpdate2DModelName(modelName);
        // Textures are cleared only when a non-empty new name differs from the stored one. For
        // example, switching from "a" to "b" (or from null to "a") clears them, while "a" to "a"
        // or "a" to an empty name keeps them.
        if (!TextUtils.isEmpty(modelName) && !modelName.equals(this.modelName)) {
            //clear textures when switch model
            this.textureArray = null;
        }
        this.modelName = modelName;
        sendModelUpdate();
        final String modelRoot = resolvePath(modelName);
        L.info("Virtual2DLiveModeConsum", "virtual2DCacheRootPath=%s", modelRoot);
        if (renderer != null && renderer.getRender() != null) {
            // The live message carries the name, path and textures but not the background key.
            final VirtualModeParams modeParams = new VirtualModeParams();
            modeParams.setModeName(modelName);
            modeParams.setModelPath(modelRoot);
            modeParams.setTextureArray(textureArray);
            renderer.sendMode(modeParams);
        }
        if (renderer != null) {
            renderer.setModelPath(modelRoot);
            final VirtualModeParams config = buildConfig();
            config.setModelPath(modelRoot);
            renderer.applyModeConfig(config);
        }
	}

	@Override
	public void onUpdate2DModelConfig(VirtualModel2DConfig modelConfig) {
		super.onUpdate2DModelConfig(modelConfig);
        // Records whether the config was sent live; it is used only in the log line.
        boolean dirty = false;
        final VirtualModeParams config = buildConfig();
        // Overwrites the incoming config's name, background key and textures with the stored
        // values, so the renderer never receives a config that disagrees with this mode's state.
        if (config != null && modelConfig != null) {
            modelConfig.setVirtualModeName(config.getModeName());
            modelConfig.setBgKey(config.getBgKey());
            modelConfig.setVirtualTextureArray(config.getTextureArray());
        }
        if (renderer != null && renderer.getRender() != null) {
            dirty = true;
            renderer.sendModelConfig(modelConfig);
        }
        if (renderer != null) {
            renderer.setModelConfig(modelConfig);
        }
        L.info("Virtual2DLiveModeConsum", "onUpdate2DModelConfig hasRender=%s scale=%s  xOffset=%s  yOffset=%s", dirty, modelConfig.getScale(), modelConfig.getxOffset(),
                modelConfig.getyOffset());
	}
	
	@Override
	public void playMotion(String motionNameEng) {
		super.playMotion(motionNameEng);
        if (renderer != null && renderer.getRender() != null) {
            renderer.sendPlayMotion(motionNameEng);
        }
	}

	public void updateDriverValue(float value) {
		// Reads the field once, so every check and the final call use the same renderer object.
		// The value is dropped when there is no renderer, no render object, or the capture reports
		// no face.
		final Virtual2DCapture capture = renderer;
		if (capture == null) {
			return;
		}
		if (capture.getRender() == null) {
			return;
		}
		if (capture.isNoFace()) {
			return;
		}
		final VirtualDriverBean driver2DBean = new VirtualDriverBean();
		driver2DBean.type = 1;
		driver2DBean.setValue(value);
		capture.updateDriverBean(driver2DBean);
	}

	public final VirtualModeParams buildConfig(){
        final VirtualModeParams params = new VirtualModeParams();
        params.setModelPath(resolvePath(modelName));
		params.setModeName(modelName);
		params.setBgKey(bkgKey);
		params.setTextureArray(textureArray);
		return params;
	}
	
	/**
	 * A null or empty name yields the base URL alone. Otherwise the name is appended after the
	 * platform separator, so a base "/res" with name "cat" on a '/' system gives "/res/cat".
	 */
	public final String resolvePath(String modelName) {
		final String baseUrl = VirtualSessionManager.getResourceBaseUrl();
		if (TextUtils.isEmpty(modelName)) {
			return baseUrl;
		}
		return baseUrl + File.separator + modelName;
	}

    /**
     * Broadcasts all three stored fields with the same update-type constant, whichever handler
     * calls it.
     */
    public final void sendModelUpdate() {
        final CL2DEvent.Update2DModel event = new CL2DEvent.Update2DModel();
        event.bkgKey = bkgKey;
        event.modelNameEng = modelName;
        event.virtualTextureArray = textureArray;
        event.typeUpdate = CL2DEvent.Update2DModel.typeUpdateModelBkg;
        ArkUtils.send(event);
    }
}
