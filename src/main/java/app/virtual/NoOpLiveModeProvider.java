/*
 * Implements the live-mode listener interface with bodies that do nothing. It can stand in
 * wherever a provider is required but no reaction is wanted.
 */
package app.virtual;

import com.duowan.live.livevirtual.iinterface.IVirtualLiveLiveModeProvider;
import com.duowan.live.virtual.data.VirtualModel2DConfig;

public class NoOpLiveModeProvider implements IVirtualLiveLiveModeProvider {


    /**
     * Like the overridden callbacks, these two extra methods ignore their arguments, so any value,
     * null included, is accepted.
     */
    public void onUpdateVirtualBackground(String zipPath) {

    }

    public void onUpdate3DBKPkgPath(String path3d) {

    }

    @Override
    public void playMotion(String motion) {

    }

    @Override
    public void onSwitchToCameraMode() {

    }

    @Override
    public void onSwitchToVirtual2DMode(String name2d, String picBkg, String[] texs) {

    }

    @Override
    public void onSwitchToGarroRoMode(String pkgPath3d, String picBkg) {

    }
    @Override
    public void onSwitchToVirtual3DMode() {

    }
    @Override
    public void onUpdate2DModelBkg(String picBkg) {

    }
    @Override
    public void onUpdate2DModelConfig(VirtualModel2DConfig config) {

    }
    @Override
    public void onUpdate2DModelName(String name2d) {

    }
    @Override
    public void onUpdate2DModelTex(String[] texs) {

    }
}
