package com.dallevex.live.virtualbase.bean;

/**
 * Start parameters of a virtual session. type 1 is the 2D session, 2 the 3D one.
 */
public class IVirtualInputParam {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean is2D() {
        return type == 1;
    }

    public boolean is3D() {
        return type == 2;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{type=" + type + '}';
    }
}
