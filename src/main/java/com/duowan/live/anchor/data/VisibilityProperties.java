/*
 * Two observable switches, both defaulting to true, that control whether the account and violation
 * settings entries are shown.
 */
package com.duowan.live.anchor.data;

import com.duowan.auk.asignal.BooleanProperty;

public class VisibilityProperties {
    public static final BooleanProperty settingAccountVisibility = new BooleanProperty(true, "settingAccountVisibility");
    public static final BooleanProperty settingViolationVisibility = new BooleanProperty(true, "settingViolationVisibility");
}
