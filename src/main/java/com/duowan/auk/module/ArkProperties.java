package com.duowan.auk.module;

import com.duowan.auk.asignal.Property;

/**
 * Properties of the framework; networkAvailable tells the slots marked "networkAvailable".
 */
public class ArkProperties {

    public static final String MarkNetworkAvailable = "networkAvailable";

    public static final Property<Boolean> networkAvailable = new Property<>(true, MarkNetworkAvailable);
}
