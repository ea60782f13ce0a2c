package com.duowan.live.settingboard;

import com.duowan.auk.asignal.StringProperty;

/**
 * Dynamic settings of the "more" boards.
 */
public class SettingBoardProperties {
    /** Ext uuid of the special effects lab; empty hides its entry. */
    public static final StringProperty specialEffectsUuid = new StringProperty("", "specialEffectsUuid");
}
