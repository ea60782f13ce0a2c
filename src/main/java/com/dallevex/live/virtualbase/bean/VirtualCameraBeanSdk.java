package com.dallevex.live.virtualbase.bean;

/**
 * Camera choice (type 7): typeCamera "0" full body or "1" half body, typeScreen "1" landscape or
 * "0" portrait.
 */
public class VirtualCameraBeanSdk extends VirtualBeanBase {
    private String typeCamera;
    private String typeScreen;

    public VirtualCameraBeanSdk() {
        setType(7);
    }

    public String getTypeCamera() {
        return typeCamera;
    }

    public void setTypeCamera(String typeCamera) {
        this.typeCamera = typeCamera;
    }

    public String getTypeScreen() {
        return typeScreen;
    }

    public void setTypeScreen(String typeScreen) {
        this.typeScreen = typeScreen;
    }
}
