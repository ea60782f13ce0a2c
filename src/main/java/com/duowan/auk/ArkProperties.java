package com.duowan.auk;

import com.duowan.auk.asignal.Property;

/**
 * The framework's properties under the package's root name; the same objects as
 * {@link com.duowan.auk.module.ArkProperties}.
 */
public class ArkProperties {

    public static final Property<Boolean> networkAvailable = com.duowan.auk.module.ArkProperties.networkAvailable;
}
