/*
 * Process-wide location settings held as static properties, each built from a default and a string
 * key. The defaults are: location off, the system locator on, 1 per day and empty text.
 */
package com.dallevex.live.location;

import com.duowan.auk.asignal.BooleanProperty;
import com.duowan.auk.asignal.IntegerProperty;
import com.duowan.auk.asignal.StringProperty;

public class LocationConfig {

    public static final BooleanProperty enableLocation = new BooleanProperty(false, "location_enable");

    public static final BooleanProperty useSystemLocation = new BooleanProperty(true, "usingSysLocation");

    public static final IntegerProperty locationPerDay = new IntegerProperty(1, "location_per_day");

    public static final StringProperty locationText = new StringProperty("", "location_text");

}
