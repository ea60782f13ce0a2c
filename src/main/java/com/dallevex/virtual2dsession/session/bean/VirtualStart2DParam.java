package com.dallevex.virtual2dsession.session.bean;

/**
 * Output frame of a 2D virtual session: its size and whether it is landscape.
 */
public class VirtualStart2DParam {
    private final int width;
    private final int height;
    private final boolean land;

    public VirtualStart2DParam(int width, int height, boolean land) {
        this.width = width;
        this.height = height;
        this.land = land;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isLand() {
        return land;
    }

    @Override
    public String toString() {
        return "VirtualStart2DParam{width=" + width + ", height=" + height + ", land=" + land + '}';
    }
}
