/*
 * Lists every voice change as a constant holding a mode, which picks the effect family (0, 512 or
 * 32768), and a type, which is the index inside that family. parseChanges turns a stored ordinal
 * back into a constant, so saved values depend on the declaration order staying as it is.
 */
package com.dallevex.svkit.basic.entity;

/**
 * The voice changes of the audio kit: none, each change-plus voice (mode 512, its index in
 * AudioKitWrapper.ChangePlusType) and each audio-mod effect (mode 32768, its index in
 * AudioKitWrapper.AudioModEffectType).
 */
public enum Changes {
    /**
     * Mode 0 with type 0 stands for no change, and it is also what parseChanges falls back to.
     */
    None(0, 0),
    CP_YUANSHENG(512, 0),
    CP_LUOLI(512, 1),
    CP_DASHU(512, 2),
    CP_YUJIE(512, 3),
    CP_ZHENGTAI(512, 4),
    CP_SHUAIGE(512, 5),
    CP_FEIZAI(512, 6),
    CP_KONGLING(512, 7),
    CP_HUAINANHAI(512, 8),
    CP_GANMAO(512, 9),
    CP_ZHONGJINSHU(512, 10),
    CP_LUBAN(512, 11),
    CP_QIANGDIANLIU(512, 12),
    CP_JINGSONG(512, 13),
    CP_KUNSHOU(512, 14),
    CP_MOSHOU(512, 15),
    CP_NAIGOU(512, 16),
    /**
     * Unlike None, this constant still carries the audio-mod mode 32768, with index 0 in that
     * family; its ordinal is 18.
     */
    AM_NoEffect(32768, 0),
    AM_100Robot(32768, 1),
    AM_165Robot(32768, 2),
    AM_200Robot(32768, 3),
    AM_MChords0(32768, 4),
    AM_MChords1(32768, 5),
    AM_WahWah(32768, 6),
    AM_Doublepitch(32768, 7),
    AM_RingModulation(32768, 8),
    AM_Fuzz(32768, 9),
    AM_Phaser(32768, 10),
    AM_Flanger(32768, 11),
    AM_Tremole(32768, 12),
    AM_Tractor(32768, 13),
    AM_Whisper(32768, 14),
    AM_Droppler(32768, 15),
    AM_Distortio0(32768, 16),
    AM_Distortio1(32768, 17),
    AM_DoublepitchUp(32768, 18),
    AM_DoublepitchDown(32768, 19),
    AM_Xiaohuangren(32768, 20),
    AM_Guaishou(32768, 21),
    AM_Nolinear(32768, 22),
    AM_Telephone(32768, 23),
    AM_Man2Woman(32768, 24),
    AM_WoMan2Man(32768, 25),
    AM_SecondEcho(32768, 26),
    AM_Panning(32768, 27),
    AM_Loudspeakers(32768, 28),
    AM_EightBit(32768, 29),
    AM_Pig(32768, 30),
    AM_Hulk(32768, 31);

    private final int mode;
    private final int type;

    Changes(int mode, int type) {
        this.mode = mode;
        this.type = type;
    }

    public int getMode() {
        return mode;
    }

    public int getType() {
        return type;
    }

    /**
     * The change with the given ordinal; None for an unknown one.
     */
    public static Changes parseChanges(int ordinal) {
        Changes[] values = values();
        // Example: ordinal 18 gives AM_NoEffect and 49 gives AM_Hulk, while 50 and -1 both give
        // None, since there are 50 constants.
        return ordinal >= 0 && ordinal < values.length ? values[ordinal] : None;
    }
}
