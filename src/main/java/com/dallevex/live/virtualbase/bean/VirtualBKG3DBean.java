package com.dallevex.live.virtualbase.bean;

/**
 * A 3D background (type 3), known by its name.
 */
public class VirtualBKG3DBean extends VirtualBeanBase {
    public VirtualBKG3DBean() {
        setType(3);
    }
}
