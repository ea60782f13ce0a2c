package ui;

import com.dallevex.anchor.framerender.RenderSurfaceView;
import com.duowan.live.live.living.noble.NewNobleEffect3Container;
import com.duowan.live.live.living.noble.NewNobleEffectContainer;

/**
 * The views the room's noble effects play in: the noble effect container, the new (guardian)
 * effect container and the render surface. NobleManager reads them back.
 */
public class NobleEffectBuilder {

    private NewNobleEffect3Container mNobleEffectContainer;
    private NewNobleEffectContainer mNewNobleEffectContainer;
    private RenderSurfaceView mRenderView;

    public NobleEffectBuilder setNobleEffectContainer(NewNobleEffect3Container container) {
        mNobleEffectContainer = container;
        return this;
    }

    public NobleEffectBuilder setNewNobleEffectContainer(NewNobleEffectContainer container) {
        mNewNobleEffectContainer = container;
        return this;
    }

    public NobleEffectBuilder setRenderView(RenderSurfaceView renderView) {
        mRenderView = renderView;
        return this;
    }

    public NewNobleEffect3Container getNobleEffectContainer() {
        return mNobleEffectContainer;
    }

    public NewNobleEffectContainer getNewNobleEffectContainer() {
        return mNewNobleEffectContainer;
    }

    public RenderSurfaceView getRenderView() {
        return mRenderView;
    }
}
