/*
 * Holds shared message-display properties: a hidden-message count, an auto-message toggle and
 * three delay values.
 */
package push.settings;

import com.duowan.auk.asignal.Property;

public class MessageSettings {
    public static Property<Integer> hideMsgNumber = new Property(0, "HideMsgNumber");
    public static Property<Boolean> showAutoMessage = new Property<Boolean>(true, "ShowAutoMessage");

    /**
     * These three delay properties take no name argument, unlike the two above. Read as
     * milliseconds, the values are 90, 5 and 10 seconds.
     */
    public static final Property<Long> delayLongMillis = new Property(90000L);
    public static final Property<Long> delayShortMillis = new Property(5000L);
    public static final Property<Long> delayMediumMillis = new Property(10000L);
}
