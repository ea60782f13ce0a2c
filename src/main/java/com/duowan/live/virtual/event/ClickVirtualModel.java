package com.duowan.live.virtual.event;

/**
 * A virtual model was clicked: is3D tells a 3D image from a 2D model, sId is the id of the clicked
 * 3D image (empty when the click names none).
 */
public class ClickVirtualModel {
    public boolean is3D;
    public String sId = "";

    public ClickVirtualModel(boolean is3D) {
        this.is3D = is3D;
    }

    public ClickVirtualModel(boolean is3D, String sId) {
        this.is3D = is3D;
        this.sId = sId;
    }
}
