package com.duowan.live.livevirtual.iinterface;

import com.duowan.live.virtual.data.VirtualModel2DConfig;

/**
 * 虚拟直播模式切换，对外提供方法: the live side switches between camera, 2D, GarroRo and 3D modes
 * and updates the 2D model through it.
 */
public interface IVirtualLiveLiveModeProvider {

    void playMotion(String motion);

    void onSwitchToCameraMode();

    void onSwitchToVirtual2DMode(String name2d, String picBkg, String[] texs);

    void onSwitchToGarroRoMode(String pkgPath3D, String picBkg);

    void onSwitchToVirtual3DMode();

    void onUpdate2DModelBkg(String picBkg);

    void onUpdate2DModelConfig(VirtualModel2DConfig config);

    void onUpdate2DModelName(String name2d);

    void onUpdate2DModelTex(String[] texs);
}
