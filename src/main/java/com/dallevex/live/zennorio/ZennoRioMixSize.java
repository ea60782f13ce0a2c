/*
 * A mutable width and height pair for the game mix, copied from ExtZennoRioModel.
 */
package com.dallevex.live.zennorio;

public class ZennoRioMixSize {
    public int width;
    public int height;

    public ZennoRioMixSize() {
    }

    public ZennoRioMixSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
