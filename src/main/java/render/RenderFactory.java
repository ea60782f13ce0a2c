package render;

import app.render.RawDataRender;

import com.dallevex.hyrender.HYRDefine;
import com.dallevex.hyrender.IRender;
import com.dallevex.hyrender.vrrenderer.VRRawDataRender;
import com.dallevex.hyrender.vrrenderer.VRSurfaceRender;

/**
 * Creates the render of a player. Mode 0 is the hardware-decode path: the decoder writes into the
 * offscreen surface that the render hands to the listener, which only the surface render does.
 * Mode 1 is the software path that pushes raw frames: render type 1 (VR) gets the VR raw-data
 * render, any other type the plain raw-data render.
 */
public class RenderFactory {
    public static IRender create(int mode, int renderType, HYRDefine.OnOffscreenSurfaceListener listener) {
        if (mode == 0) {
            return new VRSurfaceRender(listener);
        }
        return renderType == 1 ? new VRRawDataRender() : new RawDataRender();
    }
}
