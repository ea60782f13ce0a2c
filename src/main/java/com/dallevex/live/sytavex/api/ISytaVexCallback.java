package com.dallevex.live.sytavex.api;

/**
 * What the SytaVex part asks of the live room: the fast entrance of its interact component while
 * it runs, and closing that entrance at the end.
 */
public interface ISytaVexCallback {

    /** The fast entrance (an IInteractFastEntrance) of the component, or null. */
    Object createFastEntrance(int componentId);

    void closeSytaVexEntrance(int componentId);
}
