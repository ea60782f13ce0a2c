/*
 * Defines the virtual PK extid default, picked by whether the build is debuggable, and two named
 * properties built from it and from a true default.
 */
package app.config4;

import com.duowan.auk.ArkValue;
import com.duowan.auk.asignal.BooleanProperty;
import com.duowan.auk.asignal.StringProperty;

public class ConfigProperties {

    /**
     * Read only once when the class loads, so reassigning this field later leaves the property's
     * default unchanged.
     */
    public static String virtualPkExtid = ArkValue.debuggable() ? "apbylbsd" : "q38kw656";
    public final static StringProperty virtualPkExtidProperty = new StringProperty(virtualPkExtid,
            "vcVirtualPKExtid");

    public final static BooleanProperty enableVoicePushTimeOutProperty = new BooleanProperty(Boolean.TRUE, "enableVoicePushTimeOut");
}
