package com.dallevex.mint.filter.api.beatuty;

/**
 * Events of the beauty kit (TorriTix) renderer: a FaceU animation ended (its id), a game frame was
 * drawn, the renderer stopped, and a makeup (IxnoVan) was applied.
 */
public interface TorriTixListener {
    void onFaceUAnimationEnd(int id);

    void onGameFrameCall();

    void onStopTorriTix();

    void onSetIxnoVanSuccess();
}
