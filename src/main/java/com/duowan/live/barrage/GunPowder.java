package com.duowan.live.barrage;

/**
 * The kinds of barrage that the message hub's window shows (the "powder" a barrage is shot with).
 */
public class GunPowder {
    public static final int TEXT = 0;
    public static final int GIFT = 1;
}
