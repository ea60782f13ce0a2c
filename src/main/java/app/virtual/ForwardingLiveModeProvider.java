/*
 * Wraps another live-mode provider so that each mode or model change goes first to the optional
 * delegate and then out through LiveModeProviderRegistry to every registered listener. Along the
 * way it keeps the latest 2D model name, background, texture array and 3D package path in public
 * fields, so the most recent state can be read back later. A null delegate is allowed; the
 * broadcast and the field updates still happen.
 */
package app.virtual;

import com.duowan.live.livevirtual.iinterface.IVirtualLiveLiveModeProvider;
import com.duowan.live.virtual.data.VirtualModel2DConfig;

public class ForwardingLiveModeProvider implements IVirtualLiveLiveModeProvider {

    public String name;

    public String background;

    public String[] textures;

    public String pkgPath3D;

    public IVirtualLiveLiveModeProvider delegate;

    @Override
    public void playMotion(String motion) {
        if (delegate != null) {
            delegate.playMotion(motion);
        }
        LiveModeProviderRegistry.notifyMotion(motion);
    }

    @Override
    public void onSwitchToCameraMode() {
        if (delegate != null) {
            delegate.onSwitchToCameraMode();
        }
        LiveModeProviderRegistry.notifyCameraMode();
    }

    @Override
    public void onSwitchToVirtual2DMode(String name2d, String picBkg, String[] texs) {
        if (delegate != null) {
            delegate.onSwitchToVirtual2DMode(name2d, picBkg, texs);
        }

        LiveModeProviderRegistry.notifyVirtual2DMode(name2d, picBkg, texs);
        // The fields are updated only after the delegate and the registry have been notified, so
        // listeners reached during the broadcast still see the previous values here.
        this.name = name2d;
        this.background = picBkg;
        this.textures = texs;
    }

    @Override
    public void onSwitchToGarroRoMode(String pkgPath3D, String picBkg) {
        if (delegate != null) {
            delegate.onSwitchToGarroRoMode(pkgPath3D, picBkg);
        }

        LiveModeProviderRegistry.notifyGarroRoMode(pkgPath3D, picBkg);
        // This mode also overwrites background, so background holds whichever background was set
        // last, from the 2D calls or from this one.
        this.background = picBkg;
        this.pkgPath3D = pkgPath3D;
    }

    @Override
    public void onSwitchToVirtual3DMode() {
        if (delegate != null) {
            delegate.onSwitchToVirtual3DMode();
        }

        LiveModeProviderRegistry.notifyVirtual3DMode();
    }

    @Override
    public void onUpdate2DModelBkg(String picBkg) {
        if (delegate != null) {
            delegate.onUpdate2DModelBkg(picBkg);
        }

        LiveModeProviderRegistry.notifyBkg2D(picBkg);
        this.background = picBkg;
    }

    @Override
    public void onUpdate2DModelConfig(VirtualModel2DConfig config) {
        if (delegate != null) {
            delegate.onUpdate2DModelConfig(config);
        }

        LiveModeProviderRegistry.notifyModelConfig(config);
    }

    @Override
    public void onUpdate2DModelName(String name2d) {
        if (delegate != null) {
            delegate.onUpdate2DModelName(name2d);
        }

        LiveModeProviderRegistry.notifyModelName(name2d);
        this.name = name2d;
    }

    @Override
    public void onUpdate2DModelTex(String[] texs) {
        if (delegate != null) {
            delegate.onUpdate2DModelTex(texs);
        }

        LiveModeProviderRegistry.notifyModelTex(texs);
        this.textures = texs;
    }

    /**
     * Stores the delegate; passing null gives a provider that only broadcasts and records state.
     */
    public ForwardingLiveModeProvider(IVirtualLiveLiveModeProvider p) {
        this.delegate = p;
    }

}
