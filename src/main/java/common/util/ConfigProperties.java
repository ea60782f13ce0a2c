/*
 * Declares two shared integer properties with defaults 600 and 7, each keyed by a string equal to
 * its field name.
 */
package common.util;

import com.duowan.auk.asignal.IntegerProperty;

public class ConfigProperties {

    public static final IntegerProperty maxHandleMessageCount = new IntegerProperty(600, "maxHandleMessageCount");

    public static final IntegerProperty giftConfigResetPeriod = new IntegerProperty(7, "giftConfigResetPeriod");
}
