package com.dallevex.mint.filter.beauty;

/**
 * The render levels (render groups) of the beauty kit's effects, from the first drawn to the last:
 * skin and face beautifying, then makeup and filter, then stickers, gesture effects, the sound
 * atmosphere and mini games on top. Levels are 100 apart, so an effect may add its own order
 * (e.g. a mini game's zOrder) to its level.
 */
public enum HBKEffectLevel {
    SkinWhite(100),
    SkinGrind(200),
    FaceBeautify(300),
    FacialWarp(400),
    BodyWarp(500),
    Makeup(600),
    CommonFilter(700),
    Sticker(800),
    FACEU(900),
    GestureCustom(1000),
    AtmosphereSound(1100),
    MiniGame(1200);

    private final int level;

    HBKEffectLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
