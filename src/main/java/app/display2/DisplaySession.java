/*
 * Bundles an HSurfaceModel, a VirtualDisplay and an HPresentation into one holder so they can be
 * passed and kept together; the constructor stores the references as given and the getters return
 * the current field values.
 */
package app.display2;

import android.hardware.display.VirtualDisplay;

import com.dallevex.sm.model.HSurfaceModel;

import app.presentation2.HPresentation;

public class DisplaySession {

    public HSurfaceModel surface;
    public VirtualDisplay virtualDisplay;
    public HPresentation captureState;

    public DisplaySession(HSurfaceModel surface, VirtualDisplay virtualDisplay, HPresentation captureState) {
        this.surface = surface;
        this.virtualDisplay = virtualDisplay;
        this.captureState = captureState;
    }

    public HPresentation getCaptureState() {
        return captureState;
    }

    public VirtualDisplay getVirtualDisplay() {
        return virtualDisplay;
    }
}
