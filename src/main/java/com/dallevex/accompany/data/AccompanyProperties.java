package com.dallevex.accompany.data;

import com.duowan.auk.asignal.Property;

/**
 * State of the accompany (play-together) orders of the voice-chat room; reset when the room closes.
 */
public class AccompanyProperties {
    public static final Property<Integer> accompanyState = new Property<>(0, "accompanyState");
}
