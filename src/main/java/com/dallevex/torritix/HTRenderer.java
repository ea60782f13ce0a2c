package com.dallevex.torritix;

/**
 * Handle of a native renderer component.
 */
public class HTRenderer extends HTComponent {

    public HTRenderer(long ptr) {
        super(ptr);
    }
}
