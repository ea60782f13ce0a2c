package com.dallevex.live.sytavex.api;

/**
 * The room's SytaVex part (the co-play view in the control area), kept by the live room under
 * this type.
 */
public interface ISytaVexManager {

    /** Shows the view again when a SytaVex session is still running after the room came back. */
    void checkIsNeedRestore();

    /** The interact component whose fast entrance the view uses. */
    void setComponentId(int componentId);

    /** Opens the view. */
    void startView();
}
