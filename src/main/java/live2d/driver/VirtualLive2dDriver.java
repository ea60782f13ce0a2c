/*
 * Adapts a Live2D renderer to the virtual driver interface by forwarding eye blink, motion state
 * and parameter calls to it.
 */
package live2d.driver;

import com.dallevex.torritix.HBKLive2dRenderer;
import com.dallevex.live.virtual.capture.virtual2d.ivirtual.IVirtualLive2DDriver;

public class VirtualLive2dDriver implements IVirtualLive2DDriver {

    public final HBKLive2dRenderer renderer;

    public VirtualLive2dDriver(HBKLive2dRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void setAutoEyeBlink(boolean enable) {
        // Eye blink is skipped when no renderer was given, but the other two calls need one.
        if (renderer != null) {
            renderer.setEnableAutoEyeBlink(enable);
        }
    }

    @Override
    public boolean isMotionsFinished() {
        return renderer.isMotionsFinished();
    }

    @Override
    public void setParameterValue(String parameterId, float value) {
        renderer.setParameterValue(parameterId, value);
    }
}
