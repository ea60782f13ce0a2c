/*
 * Mutable holder for face-gesture settings: frequency, type, index and stopGame.
 */
package com.dallevex.live.rnai.api.bean;

import com.duowan.auk.NoProguard;

public class FaceGestureBean implements NoProguard {

    /**
     * The no-argument constructor keeps these defaults: -1 for frequency and index, 0 for type,
     * and 1 for stopGame.
     */
    public int frequency = -1;
    public int faceGestureIndex = -1;
    public int faceGestureType;
    public int stopGame = 1;

    public FaceGestureBean() {
    }

    public FaceGestureBean(int frequency, int faceGestureType, int faceGestureIndex, int stopGame) {
        this.frequency = frequency;
        this.faceGestureIndex = faceGestureIndex;
        this.faceGestureType = faceGestureType;
        this.stopGame = stopGame;
    }
}
