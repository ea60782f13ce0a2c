package com.dallevex.live.rnai.api;

import com.duowan.auk.asignal.IntegerProperty;

/**
 * Dynamic-config values of the mini-app AI modules.
 */
public class RnAIProperties {

    /**
     * Face frames a second that go to an extension; 0 or less passes every frame.
     */
    public static final IntegerProperty faceFrequency = new IntegerProperty(0, "faceFrequency");
}
