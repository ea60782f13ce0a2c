/*
 * Text style for an input item: size, color and an optional alignment string.
 */
package com.dallevex.live.link.media.pkbar.model;

import com.duowan.auk.NoProguard;

public class Property implements NoProguard {
    public int size;
    public int color;
    public String textAlignment;

    public Property(int size, int color, String textAlignment) {
        this.size = size;
        this.color = color;
        this.textAlignment = textAlignment;
    }

    /**
     * Leaves textAlignment null.
     */
    public Property(int size, int color) {
        this(size, color, null);
    }
}
