package com.dallevex.svkit.basic.entity;

/**
 * Stand-in for the video-edit engine's beauty effect choice (SvKit, no registry serves it): its
 * name and strength (0..1).
 */
public class BeautifyEffect {
    private final String name;
    private final float strength;

    public BeautifyEffect(String name, float strength) {
        this.name = name;
        this.strength = strength;
    }

    public String name() {
        return name;
    }

    public float strength() {
        return strength;
    }
}
