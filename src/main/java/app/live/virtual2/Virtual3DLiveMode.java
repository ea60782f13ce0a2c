/*
 * Owns a Virtual3DCaptureBus for 3D mode and acts as its listener, forwarding face, expression and
 * gesture callbacks to the IVirtualService obtained from ServiceManager. Entering 3D mode stops
 * any previous bus, creates a new one registered with this object, and broadcasts it in an event.
 * Leaving for 2D, GarroRo or camera mode only drops the bus and clears the face flag. The hasFace
 * flag is updated by face and expression callbacks and decides whether expressions are forwarded.
 */
package app.live.virtual2;

import app.virtual.NoOpLiveModeProvider;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.virtual.api.IVirtualService;
import com.duowan.live.virtual.event.CL2DEvent;
import com.dallevex.ai.adapt.DetectInfo.HYFaceInfo;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.virtual.capture.virtual3d.Virtual3DCaptureBus;
import com.dallevex.mint.capture.api.video.IVideoCapture;
import com.dallevex.mtp.utils.FP;

import util.SafeArrays;

public class Virtual3DLiveMode
	extends NoOpLiveModeProvider
	implements Virtual3DCaptureBus.Virtual3DListener {

	public Virtual3DCaptureBus captureBus;
	public boolean hasFace;
	
	public boolean isFaceDetected() {
		return hasFace;
	}
	
	public Virtual3DCaptureBus getCaptureBus() {
		return captureBus;
	}
	
	public void reset() {
		clearState();
	}
	
	@Override
	public void onSwitchToVirtual2DMode(String modelName, String bkgKey, String[] virtualTextureArray) {
		super.onSwitchToVirtual2DMode(modelName, bkgKey, virtualTextureArray);
		clearState();
	}
	
	@Override
	public void onSwitchToGarroRoMode(String modelName, String bkgKey) {
		super.onSwitchToGarroRoMode(modelName, bkgKey);
		clearState();
	}
	
	@Override
	public void onSwitchToCameraMode() {
		super.onSwitchToCameraMode();
		clearState();
	}
	
	/**
	 * Drops the bus reference without stopping it.
	 */
	public void clearState() {
		hasFace = false;
		captureBus = null;
	}

	/**
	 * Unlike onSwitchToVirtual3DMode, this creates a bus without sending an event or resetting
	 * hasFace.
	 */
	public IVideoCapture createCapture() {
        captureBus = null;
        captureBus = new Virtual3DCaptureBus();
        captureBus.setVirtual3DListener(this);
        return captureBus;
	}

	@Override
	public void onSwitchToVirtual3DMode() {
		super.onSwitchToVirtual3DMode();
        if (captureBus != null) {
            captureBus.stop();
            captureBus = null;
			L.info("Virtual3DLiveModeConsum", "onSwitchToVirtual3DMode not empty");
        }
		hasFace = false;
        captureBus = new Virtual3DCaptureBus();
        captureBus.setVirtual3DListener(this);
		CL2DEvent.SwitchToVirtual3DMode event = new CL2DEvent.SwitchToVirtual3DMode();
        event.captureImpl = captureBus;
		ArkUtils.send(event);
	}

	@Override
	public void onFaceInfo(HYFaceInfo[] faces, int width, int height) {
		// Only the first detected face is used. A null or empty array leaves faceInfo null, which
		// sets hasFace to false and still passes null to the service.
		HYFaceInfo faceInfo = null;
		if (!FP.isArrayEmpty(faces)) {
			faceInfo = SafeArrays.getObject(faces, 0, null);
		}
		hasFace = faceInfo != null;
		IVirtualService service = ServiceManager.getInstance()
			.getService(IVirtualService.class);
		if (service != null) {
			service.updatePoints(faceInfo, width, height);
		}
	}

	@Override
	public void onExpressionInfo(String expression, HYFaceInfo faceInfo, boolean isEnd) {
		// Blend-shape data marks a face as present; otherwise the value last set by onFaceInfo
		// decides. This method never sets hasFace back to false.
		if (faceInfo != null
				&& faceInfo.hFaceAnimationBlendShape != null) {
			hasFace = true;
		}
		if (!hasFace) {
			return;
		}
		IVirtualService service = ServiceManager.getInstance()
			.getService(IVirtualService.class);
		if (service == null || faceInfo == null) {
			return;
		}
		service.onExpression(expression, faceInfo, -90, -0.5f, -3.8f, isEnd);
	}

	@Override
	public void onGestureInfo(int gestureType) {
		IVirtualService service = ServiceManager.getInstance()
			.getService(IVirtualService.class);
		if (service != null) {
			service.onGestureInfo(gestureType);
		}
	}

}
