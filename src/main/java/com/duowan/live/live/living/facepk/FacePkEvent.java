/*
 * Marker event classes for the face PK feature; PkInfoContainer posts FacePkRestart through
 * ArkUtils.
 */
package com.duowan.live.live.living.facepk;

public class FacePkEvent {

    static class CancelInvite {
    }

    static class StopPKMode {
    }

    static class FacePkRestart {
    }
}
