/*
 * Holds two shared upgrade-check boolean values, both starting false: a Property built with the
 * upGradeCheck mark and a DependencyProperty for the result.
 */
package com.duowan.sdk.upgrade;

import com.duowan.auk.asignal.Property;
import com.duowan.auk.bind.DependencyProperty;

public class UpgradeProperties {
    public final static String MarkUpGradeCheck = "upGradeCheck";
    public final static Property<Boolean> upGradeCheck =
            new Property<Boolean>(false, MarkUpGradeCheck);

    public static final DependencyProperty<Boolean> upGradeCheckResult =
            new DependencyProperty<Boolean>(false);
}
